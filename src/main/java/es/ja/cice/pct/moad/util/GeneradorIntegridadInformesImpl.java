package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementación de la interfaz IGeneradorIntegridadInformes
 * para generar informes HTML con los resultados de la
 * comprobación de integridad.
 *  
 */
public class GeneradorIntegridadInformesImpl implements IGeneradorIntegridadInformes {

    /**
     * Para mensajes de depuración.
     */
    private static final Logger log = LoggerFactory.getLogger(GeneradorIntegridadInformesImpl.class);
    
    /**
     * Plantilla html (con los tags) donde colocar la información con resultados de la comprobación.
     */
    private String plantillaHTMLTrewa = null;
    
    /**
     * Plantilla html (con los tags) donde colocar la información con resultados de la comprobación.
     */
    private String plantillaHTMLCompleto = null;
    
    /**
     * Plantilla html (con los tags) donde colocar la información con resultados de la comprobación.
     */
    private String plantillaHTMLMOAD = null;

    /**
     * Plantilla por defecto.
     */
    private static final String plantillaDefecto = "es/ja/cice/pct/moad/util/plantillaInformeIntegridad.html";
    
    /**
     * Tag para indicar donde tomar el informe de diferencias entre sistemas.
     */
    public String TAG_INFORME_MOAD = "##INFORME_MOAD##";
    
    /**
     * Tag para indicar donde tomar el informe de diferencias entre sistemas.
     */
    public String TAG_INFORME_TREWA = "##INFORME_TREWA##";
    
    /**
     * Tag para indicar donde tomar el informe de diferencias entre sistemas al no corresponder nombres.
     */
    public String TAG_INFORME_DISTINTOS = "##INFORME_DISTINTOS##";
    
    /**
     * Tag para sustituir el titulo del informe
     */
    public String TAG_TITULO = "##TITULO##";
    
    /**
     * Tag para sustituir el procedimiento
     */
    public String TAG_PROCEDIMIENTO = "##PROCEDIMIENTO##";
    
    /**
     * Tag para sustituir la entidad
     */
    public String TAG_ENTIDAD = "##ENTIDAD##";
    
    /**
     * Tag para sustituir la fecha y hora
     */
    public String TAG_FECHAYHORA = "##FECHAYHORA##";
    
    /**
     * Titulo de la sección con el listado de entidades existentes
     * en el sistema de origen y no correspondidas en el sistema de destino.
     */
    private static final String TITULO_LISTADO_ORIGEN = "Entidades en el M&oacute;dulo de Administraci&oacute;n pero no en Trew@";
    
    /**
     * Titulo de la sección con el listado de entidades existentes
     * en el sistema de destino y no correspondidas en el sistema de origen.
     */
    private static final String TITULO_LISTADO_DESTINO = "Entidades en Trew@ pero no en el M&oacute;dulo de Administraci&oacute;n";
    
    /**
     * Titulo de la sección con el listado de entidades existentes
     * en ambos sistemas pero con diferencias.
     */
    private static final String TITULO_LISTADO_ORIGENDESTINO = "Entidades con diferencias entre sistemas";
    
    /**
     * Marca de inicio para el bloque que contiene un listado de diferencias.
     */
    private String abreLista = "<p class=\"azulInforme\">##TITULO##</p><div class=\"listado\"> <table width=\"100%\" border=\"0\" align=\"center\" cellpadding=\"0\" bordercolor=\"#999999\" bgcolor=\"#FFFFFF\"><tr><th class=\"titulo_tabla\">Identificador</th></tr>"; 
    
    /**
     * Marca de cierre.
     */
    private String cierraLista = "</table></div><div class=\"separador\"></div>";
    
    /**
     * Marca de inicio de fila en una tabla para las filas impares.
     */
    private String abreElementoPar = "<tr><td align=\'left\'>";
    
    /**
     * Marca de inicio de fila en una tabla. La diferencia con la par es que tiene estilo.
     */
    private String abreElementoImpar = "<tr class=\"trimpar\"><td>";
    
    /**
     * Marca de cierre de fila.
     */
    private String cierraElemento = "</td></tr>";
    
    /**
     * Marca para separar el identificativo del sistema de origen y destino
     */
    private String separadorOrigenDestino = " - ";
    
    /* (non-Javadoc)
     * @see es.ja.cice.pct.moad.util.IGeneradorIntegridadInformes#generarInforme(java.util.List, java.util.Map, int)
     */
    @Override
    public String generarInforme(List<Diferencia<ITrewaComparable>> diferencias, Map properties, int tipoInforme)
            throws MoadException {
        // Each partial report stays null unless the requested type includes it. A null section
        // later replaces its tag with an empty string, so the template shows nothing there.
        StringBuffer informeMOAD = null;
        StringBuffer informeTREWA = null;
        StringBuffer informeDistintos = null;
        Map propiedades = properties;
        
        // Null properties are swapped for an empty map. The tag lookups in aplicarPlantilla then
        // find no value and leave the procedure and entity tags untouched instead of failing.
        if (properties == null) {
            propiedades = new HashMap();
        }
        // COMPLETO builds both one-sided lists. MOAD and TREWA each build only their own. Any
        // other value builds neither, yet the matched-with-differences list below is always built.
        if (IGeneradorIntegridadInformes.TIPO_INFORME_COMPLETO == tipoInforme || IGeneradorIntegridadInformes.TIPO_INFORME_MOAD == tipoInforme) { 
            informeMOAD = generarInformeOrigenes(diferencias, propiedades);
        }
        if (IGeneradorIntegridadInformes.TIPO_INFORME_COMPLETO == tipoInforme || IGeneradorIntegridadInformes.TIPO_INFORME_TREWA == tipoInforme) { 
            informeTREWA = generarInformeDestinos(diferencias, propiedades);
        }
        // This list is built for every report type, so any template with the DISTINTOS tag always
        // receives it.
        informeDistintos = generarInformeOrigenDestino(diferencias, propiedades);
        
        return aplicarPlantilla(informeMOAD, informeTREWA, informeDistintos, tipoInforme, propiedades);
    }

    /**
     * Método que aplica la plantilla seleccionada sobre los datos generados.
     * @param moad Informe del origen del MOAD introducido en la plantilla.
     * @param trewa Informe del destino de TREWA.
     * @param distintos Informe de las entidades con diferencias entre TREWA y MOAD.
     * @param tipoInforme Tipo de informe a emplear.
     * @param properties Mapa con propiedades extra para ser usadas en el informe.
     * @return Cadena con el informe ya en formato HTML.
     * @throws MoadException
     */
    private String aplicarPlantilla(StringBuffer moad, StringBuffer trewa, StringBuffer distintos, int tipoInforme, Map properties) throws MoadException {
        InputStream inputStream = null;
        String plantilla = null;
     
        
        // An unrecognised type uses the default classpath template directly. A recognised type
        // whose template was never set leaves plantilla null and falls through to the default
        // below, with a warning.
        switch (tipoInforme) {
            case IGeneradorIntegridadInformes.TIPO_INFORME_COMPLETO:
                plantilla = plantillaHTMLCompleto;
                break;
            case IGeneradorIntegridadInformes.TIPO_INFORME_MOAD:
                plantilla = plantillaHTMLMOAD;
                break;
            case IGeneradorIntegridadInformes.TIPO_INFORME_TREWA:
                plantilla = plantillaHTMLTrewa;
                break;
            default:
                plantilla = plantillaDefecto;
                break;
        }
        
        // Template values are classpath resource names, resolved through this class's loader
        // rather than as file paths.
        if (plantilla != null) { 
            inputStream = getClass().getClassLoader().getResourceAsStream(plantilla);
        }
        
        // A configured template that is missing from the classpath is not an error. The default
        // template is tried before giving up.
        if (inputStream == null) {
            log.warn("No se ha encontrado la plantilla para el tipo de informe seleccionado. Tomando plantilla de informe por defecto.");
            inputStream = getClass().getClassLoader().getResourceAsStream(plantillaDefecto);
        }
        
        // Only when the default template is also missing does report generation fail.
        if (inputStream == null) {
            throw ExceptionUtil.crearMoadException("COMPROBACION_INTEGRIDAD_PLANTILLA_NO_ENCONTRADA");    
        }
        
        // The reader uses the platform default charset, so a template with non-ASCII text depends
        // on the JVM's encoding.
        InputStreamReader reader =  new InputStreamReader(inputStream);
        BufferedReader buffer = new BufferedReader(reader);
        String linea = null;
        StringBuffer informe= new StringBuffer();
        
        try {
            // Lines are appended without their line terminators, so the HTML output is a single
            // line. A tag split across two template lines is never matched.
            linea = buffer.readLine();
            while (linea != null) {
                if (linea.contains(TAG_FECHAYHORA)) {
                    Calendar sysCal= Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    linea = linea.replace(TAG_FECHAYHORA, sdf.format(sysCal.getTime()));
                }
                
                if (linea.contains(TAG_PROCEDIMIENTO)) {
                    String procedimiento = (String) properties.get(KEY_PROPERTY_PROCEDIMIENTO);
                    // When the property is absent, the literal tag text stays in the output.
                    if (procedimiento != null) {
                        linea = linea.replace(TAG_PROCEDIMIENTO, procedimiento);
                    }
                }
                
                if (linea.contains(TAG_ENTIDAD)) {
                    String entidad = (String) properties.get(KEY_PROPERTY_ENTIDAD);
                    if (entidad != null) {
                        linea = linea.replace(TAG_ENTIDAD, entidad);
                    }
                }
                
                // Each section tag is checked separately, so one line may hold several tags, and
                // every occurrence of a tag on the line is replaced.
                if (linea.contains(TAG_INFORME_DISTINTOS)) {
                    linea = incluirInformeParcial(linea, TAG_INFORME_DISTINTOS, distintos);
                }
                
                if (linea.contains(TAG_INFORME_MOAD)) {
                    linea = incluirInformeParcial(linea, TAG_INFORME_MOAD, moad);
                }
                if (linea.contains(TAG_INFORME_TREWA)) {
                    linea = incluirInformeParcial(linea, TAG_INFORME_TREWA, trewa);
                }
                
                informe.append(linea);
                linea = buffer.readLine();
            }
        }
        catch (IOException ioEx) {
            throw ExceptionUtil.crearMoadException("FICHERO_LEER_ERROR");
        }
        finally {
            try {
                buffer.close();
            } catch (IOException ioEx) {
                // Se ignora el error al cerrar la plantilla
            }
        }
        
        return informe.toString();
    }
    
    /**
     * Incluye un informe parcial en el informe general.
     * @param plantilla Cadena de texto donde incluir el informe parcial.
     * @param tag Marca a ser reemplazada en la plantilla por el informe parcial.
     * @param informeParcial Informe parcial a introducir en la plantilla.
     * @return Cadena que contiene el informe parcial introducido en la plantilla.
     */
    private String incluirInformeParcial(String plantilla, String tag, StringBuffer informeParcial) {
        String resultado = null;
        
        // Sections that are null or contain only whitespace are dropped, and their tag is replaced
        // with nothing.
        if (informeParcial != null && !"".equals(informeParcial.toString().trim())) {
            resultado = plantilla.replace(tag, informeParcial);
        }
        else {
            resultado = plantilla.replace(tag, "");
        }
        
        return resultado;
    }
    
    /**
     * A partir de los datos de diferencias, genera un listado con los elementos correspondidos
     * y con diferencias entre ambos.
     * @param diferencias Listado de diferencias entre origen y destino.
     * @param properties Propiedades extra. No se utilizan de momento.
     * @return StringBuffer con el listado introducido.
     */
    private StringBuffer generarInformeOrigenDestino(List<Diferencia<ITrewaComparable>> diferencias, Map properties) {
        // Only pairs with both sides present are listed here, shown as origin descriptor,
        // separator, destination descriptor.
        Diferencia<ITrewaComparable> diferencia = null;
        StringBuffer resultado = new StringBuffer();

        Iterator<Diferencia<ITrewaComparable>> iterador = diferencias.iterator();
        // abre counts the rows written. The header is emitted before the first row, and the
        // closing markup only when at least one row exists, so an empty result gives an empty
        // buffer.
        int abre = 0;
        
        while (iterador.hasNext()) {
            diferencia  = iterador.next();
            
            if (diferencia.getOrigen() != null &&
                diferencia.getDestino() != null) {
                
                if (abre == 0) {
                    String cabecera = this.abreLista.replace(TAG_TITULO, TITULO_LISTADO_ORIGENDESTINO);    
                    resultado.append(cabecera);
                }
                
                abre++;
                
                // Rows 1, 3, 5… use abreElementoPar, and rows 2, 4… use the styled
                // abreElementoImpar, despite the names.
                if (abre % 2 == 1) {
                    resultado.append(abreElementoPar);
                }
                else {
                    resultado.append(abreElementoImpar);
                }
                resultado.append(diferencia.getOrigen().getDescriptorUnico());
                resultado.append(separadorOrigenDestino);
                resultado.append(diferencia.getDestino().getDescriptorUnico());
                resultado.append(cierraElemento);
                
            }
        }
        
        if (abre != 0) {
            resultado.append(cierraLista);
        }
        
        return resultado; 
    }
    
    /**
     * A partir de una colección de diferencias genera un informe con las entidades que existen en el
     * destino Trewa pero no tienen correspondencia en el origen MOAD.
     * @param diferencias Colección de diferencias.
     * @param properties Propiedades extra. No se emplea de momento.
     * @return StringBuffer con el informe.
     */
    private StringBuffer generarInformeDestinos(List<Diferencia<ITrewaComparable>> diferencias, Map properties) {
        // Lists destination-only entries, where getOrigen() is null. Entries with both sides null
        // appear in none of the three lists.
        Diferencia<ITrewaComparable> diferencia = null;
        StringBuffer destino = new StringBuffer();

        Iterator<Diferencia<ITrewaComparable>> iterador = diferencias.iterator();
        int abre = 0;
        
        while (iterador.hasNext()) {
            diferencia  = iterador.next();
            
            if (diferencia.getDestino() != null &&
                diferencia.getOrigen() == null) {
                
                if (abre == 0) {
                    String cabecera = this.abreLista.replace(TAG_TITULO, TITULO_LISTADO_DESTINO);    
                    destino.append(cabecera);
                }
                
                abre++;
                
                if (abre % 2 == 1) {
                    destino.append(abreElementoPar);
                }
                else {
                    destino.append(abreElementoImpar);
                }
                destino.append(diferencia.getDestino().getDescriptorUnico());
                destino.append(cierraElemento);
                
            }
        }
        
        if (abre != 0) {
            destino.append(cierraLista);
            abre++;
        }
        
        return destino; 
    }
    
    /**
     * Compone un informe con aquellos elementos del sistema de origen MOAD
     * que no tienen correspondencia en el destino Trewa.
     * @param diferencias Colección de diferencias en principio.
     * @param properties No utilizadas de momento.
     * @return StringBuffer con el listado con los datos.
     */
    private StringBuffer generarInformeOrigenes(List<Diferencia<ITrewaComparable>> diferencias, Map properties) {
        // Lists origin-only entries, where getDestino() is null. The header and closing markup
        // follow the same count rule as the other lists.
        Diferencia<ITrewaComparable> diferencia = null;
        StringBuffer origen = new StringBuffer();

        Iterator<Diferencia<ITrewaComparable>> iterador = diferencias.iterator();
        int abre = 0;
        
        while (iterador.hasNext()) {
            diferencia  = iterador.next();
            
            if (diferencia.getOrigen() != null &&
                diferencia.getDestino() == null) {
                
                if (abre == 0) {
                    String cabecera = this.abreLista.replace(TAG_TITULO, TITULO_LISTADO_ORIGEN);    
                    origen.append(cabecera);
                }
                abre++;
                
                if (abre % 2 == 1) {
                    origen.append(abreElementoPar);
                }
                else {
                    origen.append(abreElementoImpar);
                }
                origen.append(diferencia.getOrigen().getDescriptorUnico());
                origen.append(cierraElemento);
            }
        }
        
        if (abre != 0) {
            origen.append(cierraLista);
        }
        
        return origen; 
    }

    /**
     * @param plantillaHTML the plantillaHTML to set
     */
    public void setPlantillaHTMLTrewa(String plantillaHTML) {
        this.plantillaHTMLTrewa = plantillaHTML;
    }

    /**
     * @param abreLista the abreLista to set
     */
    public void setAbreLista(String abreLista) {
        this.abreLista = abreLista;
    }

    /**
     * @param cierraLista the cierraLista to set
     */
    public void setCierraLista(String cierraLista) {
        this.cierraLista = cierraLista;
    }

    /**
     * @param abreElemento the abreElemento to set
     */
    public void setAbreElementoPar(String abreElemento) {
        this.abreElementoPar = abreElemento;
    }

    /**
     * @param cierraElemento the cierraElemento to set
     */
    public void setCierraElemento(String cierraElemento) {
        this.cierraElemento = cierraElemento;
    }

    /**
     * @param separadorOrigenDestino the separadorOrigenDestino to set
     */
    public void setSeparadorOrigenDestino(String separadorOrigenDestino) {
        this.separadorOrigenDestino = separadorOrigenDestino;
    }

    /**
     * @param plantillaHTMLCompleto the plantillaHTMLCompleto to set
     */
    public void setPlantillaHTMLCompleto(String plantillaHTMLCompleto) {
        this.plantillaHTMLCompleto = plantillaHTMLCompleto;
    }

    /**
     * @param plantillaHTMLMOAD the plantillaHTMLMOAD to set
     */
    public void setPlantillaHTMLMOAD(String plantillaHTMLMOAD) {
        this.plantillaHTMLMOAD = plantillaHTMLMOAD;
    }

}
