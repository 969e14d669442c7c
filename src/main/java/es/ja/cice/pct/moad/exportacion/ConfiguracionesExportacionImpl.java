/*
 * Builds an XML export of one stored configuration. generarXMLConfiguracion loads the
 * configuration through the configurations facade, and crearConfiguracion turns it into a JDOM
 * tree. That tree is wrapped in a document whose DOCTYPE embeds the DTD read from the classpath,
 * then pretty-printed to bytes. The tree nests configuration, then a container of tool instances,
 * each holding a tool container and a container of parameter instances, each of which holds a
 * parameter container. Both injected collaborators must be set before export; the cryptographic
 * service is used only to decrypt the configuration key, which is written in plain form into the
 * XML.
 */
package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IConfiguracionesFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.ServicioCriptografico;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.util.BigUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Implementación de la generación del xml de una configuración.
 *
 */
public class ConfiguracionesExportacionImpl implements IConfiguracionesExportacion{

    /** SLF4J Logging */
	private static final Logger log = LoggerFactory.getLogger(ConfiguracionesExportacionImpl.class);

	/** Fachada de configuraciones */
	private IConfiguracionesFacade fachadaConf;


	/**
	 * Used only in addAtributosConfiguracion, and only when the configuration has a stored key
	 * value, so configurations without a key export even if it was never injected.
	 */
	private ServicioCriptografico servicioCriptograficoKey;

	/**
	 * Inyección de fachadaConf
	 */
	public final void setFachadaConf(
			final IConfiguracionesFacade fachada) {
		this.fachadaConf = fachada;
	}

	public void setServicioCriptograficoKey(
			ServicioCriptografico servicioCriptograficoKey) {
		this.servicioCriptograficoKey = servicioCriptograficoKey;
	}

	/* (non-Javadoc)
     * @see es.ja.cice.pct.moad.exportacion.IConfiguracionesExportacion#generarXMLConfiguracion(java.math.BigDecimal)
     */
	@Override
	public byte[] generarXMLConfiguracion(BigDecimal idConf) throws MoadException{
		byte[] result = null;
		DocType type = null;
		Document doc = null;
		// Root element of the document; it stays null when idConf is null, because the lookup
		// below is then skipped.
		Element configuracion  = null;
		ConfiguracionImpl conf = null;
		// Obtiene la configuración
		if (idConf != null){
			// Convierte ConfiguracionImpl a Element
			try {
				// Any MoadException from loading or from building the tree is rewrapped under the
				// configurations export key, so callers see a single failure kind for this step.
				conf = fachadaConf.obtenerConfiguracionEXT(idConf);
				configuracion = crearConfiguracion(conf);
			} catch (MoadException e) {
				throw ExceptionUtil.crearMoadException("PROCESO_EXPORTACION_CONFIGURACIONES",e);
			}

		}

		// The DOCTYPE is named with the same constant as the root element, since XML validity
		// requires the DOCTYPE name to match the root element name.
		type = new DocType(ConstantesExportacionProcedimiento.CONFIGURACION);



		// Leer el fichero DTD
		InputStream is = this.getClass().getClassLoader().getResourceAsStream(ConstantesExportacionProcedimiento.CONFIGURACION_DTD);
		// The DTD text becomes the internal subset, so the exported XML carries its own grammar
		// and can be validated without an external DTD file.
		type.setInternalSubset(parseISToString(is));
		// Crear el documento
		doc = new Document(configuracion, type);
		// The pretty format indents nested elements; XMLOutputter writes the bytes in the format's
		// encoding, which is UTF-8 unless it is changed.
		XMLOutputter out = new XMLOutputter( Format.getPrettyFormat() );
		try {
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
			out.output( doc,  output);
			// The buffer lives in memory, so the returned array is the complete serialized
			// document, DOCTYPE included.
			result = output.toByteArray();
		} catch (IOException e) {
			throw ExceptionUtil.crearMoadException("PROCESO_EXPORTACION_CONFIGURACIONES",e);
		}

		// El XML contiene la clave descifrada, por lo que no se vuelca al log
		log.debug("XML generado para la configuración " + idConf);
		return result;
	}


	/* (non-Javadoc)
     * @see es.ja.cice.pct.moad.exportacion.IConfiguracionesExportacion#crearConfiguracion(es.ja.cice.pct.moad.model.ConfiguracionImpl)
     */
	@Override
	public Element crearConfiguracion(ConfiguracionImpl conf) throws MoadException {

		// The root first receives its scalar attributes and then exactly one tool-instance
		// container, which is present even when the configuration lists no instances.
		Element configuracion = new Element(ConstantesExportacionProcedimiento.CONFIGURACION);

		// addAtributosConfiguracion modifies and returns the same element, so this reassignment
		// keeps the same object.
		configuracion = addAtributosConfiguracion(configuracion,conf);

		// InstHerramientas
		List<InstHerramientaImpl> listaInsHerr = conf.getListaHerr();
		Element instHerramientas = crearInstHerramientas(listaInsHerr);

		configuracion.addContent(instHerramientas);


		return configuracion;
	}


	/**
	 * Encadena atributos de AddAtributosConfiguracion al Elemento configuracion
	 * @param configuracion
	 * @param conf
	 * @return
	 * @throws MoadException 
	 */
	private Element addAtributosConfiguracion(Element configuracion, ConfiguracionImpl conf) throws MoadException {
		// Nombre
		if (conf.getNombre()!= null){
			// Text attributes are set only when non-null, because JDOM rejects a null attribute
			// value with an IllegalDataException instead of omitting the attribute.
			configuracion.setAttribute(ConstantesExportacionProcedimiento.NOMBRE, conf.getNombre());
		}
		// Descripcion
		if (conf.getDescripcion()!= null){
			configuracion.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION, conf.getDescripcion());
		}
		// Habilitada
		
		configuracion.setAttribute(ConstantesExportacionProcedimiento.HABILITADA, String.valueOf(conf.isHabilitada()));
		
		// Key
		if (conf.getTxClaveValor()!= null){
			// The key is stored encrypted and is decrypted before writing, so the attribute holds
			// the plain key; the habilitada flag above is always written, as "true" or "false".
			String keyDescifrada = servicioCriptograficoKey.desencriptarClaveAplicaciones(conf.getTxClaveValor());
			configuracion.setAttribute(ConstantesExportacionProcedimiento.TX_CLAVE_CIFRADO, keyDescifrada);
		}
		return configuracion;
	}

	/**
	 * Obtiene los valores de instherramientas
	 * @param listaInsHerr
	 * @return
	 */
	private Element crearInstHerramientas(List<InstHerramientaImpl> listaInsHerr) {
		// The container is always returned, empty when the list is null or empty; null entries are
		// skipped, so a list [a, null, b] yields two children in list order.
		Element instHerramientas = new Element(ConstantesExportacionProcedimiento.INST_HERRAMIENTAS);
		if (listaInsHerr !=null && !listaInsHerr.isEmpty()){
			Iterator iterator = listaInsHerr.iterator();
			while ( iterator.hasNext() ){
				InstHerramientaImpl instHerr = (InstHerramientaImpl) iterator.next();
				if (instHerr != null){
					Element instancia = crearInstHerramienta(instHerr);
					instHerramientas.addContent(instancia);
				}
			}
		}
		return instHerramientas;
	}
	/**
	 * Crea el Elemento InstHerramientas y los asocia a sus Atributos.
	 * Tambien crea el Elemento InstParam
	 * @param instHerr
	 * @return
	 */
	private Element crearInstHerramienta(InstHerramientaImpl instHerr) {
		// Children go in a fixed order after the instance's own attributes: the tool container
		// first, then the parameter-instance container.
		Element instHerramienta = new Element(ConstantesExportacionProcedimiento.INST_HERRAMIENTA);
		instHerramienta = addAtributosInstHerramienta(instHerramienta,instHerr);
		// Crear Herramienta
		HerramientaImpl herr = instHerr.getHerramienta();
		// When the instance has no tool, crearHerramientas still returns an empty container, so
		// the instance element keeps the same child layout.
		Element herramienta = crearHerramientas(herr);
		instHerramienta.addContent(herramienta);
		// Crear InstParam
		List<InstParametroImpl> listaInstParam = instHerr.getInstParametros();
		Element instParametros = crearInstParametros(listaInstParam);
		instHerramienta.addContent(instParametros);
		return instHerramienta;
	}

	private Element crearHerramientas(HerramientaImpl herr) {
		// Wraps at most one tool: one child when herr is non-null, none otherwise.
		Element herramientas = new Element(ConstantesExportacionProcedimiento.HERRAMIENTAS);
		if (herr != null){
			Element herramienta = crearHerramienta(herr);
			herramientas.addContent(herramienta);
		}
		return herramientas;
	}

	private Element crearHerramienta(HerramientaImpl herr) {
		Element herramienta = new Element(ConstantesExportacionProcedimiento.HERRAMIENTA);
		// Tools get only attributes, no child elements.
		herramienta = addAtributosHerramienta(herramienta,herr);

		return herramienta;
	}
	private Element crearParametros(ParametroImpl param) {
		// Same wrapping rule as crearHerramientas: one parameter child, or an empty container when
		// the instance has no parameter.
		Element parametros = new Element(ConstantesExportacionProcedimiento.PARAMETROS);
		if (param != null){
			Element parametro = crearParametro(param);
			parametros.addContent(parametro);
		}
		return parametros;
	}

	private Element crearParametro(ParametroImpl param) {
		Element parametro = new Element(ConstantesExportacionProcedimiento.PARAMETRO);
		parametro = addAtributosParametro(parametro,param);


		return parametro;
	}

	/**
	 * Obtiene los valores de instparam
	 * @param listParam
	 * @return
	 */
	private Element crearInstParametros(List<InstParametroImpl> listParam) {
		// Same rule as crearInstHerramientas: a container that is always present, one child per
		// non-null entry, in list order.
		Element instParametros = new Element(ConstantesExportacionProcedimiento.INST_PARAMETROS);

		if (listParam !=null && !listParam.isEmpty()){
			Iterator iterator = listParam.iterator();
			while ( iterator.hasNext() ){
				InstParametroImpl instParam = (InstParametroImpl) iterator.next();
				if (instParam != null){
					Element instancia = crearInstParametro(instParam);
					instParametros.addContent(instancia);
				}
			}
		}
		return instParametros;
	}
	/**
	 * Crea el Elemento InstParam y lo asocia a sus Atributos.
	 * Tambien crea el Elemento Parametros
	 * @param instParam
	 * @return
	 */
	private Element crearInstParametro(InstParametroImpl instParam) {
		Element instParametro = new Element(ConstantesExportacionProcedimiento.INST_PARAM);
		// The value attribute comes first, then the container for the single referenced parameter.
		instParametro = addAtributosInstParam(instParametro,instParam);

		ParametroImpl param = instParam.getParametro();
		Element parametros = crearParametros(param);
		instParametro.addContent(parametros);


		return instParametro;
	}


	private Element addAtributosInstParam(Element instParametro,
			InstParametroImpl instParam) {
		// The value is optional; a parameter instance without one is exported with no attribute
		// but still gets its parameter container.
		if (instParam.getValor()!= null){
			instParametro.setAttribute(ConstantesExportacionProcedimiento.VALOR, instParam.getValor());
		}

		return instParametro;
	}

	private Element addAtributosParametro(Element parametro,
			ParametroImpl param) {

		if (param.getNombre()!= null){
			parametro.setAttribute(ConstantesExportacionProcedimiento.NOMBRE, param.getNombre());
		}
		if (param.getDescripcion()!= null){
			parametro.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION, param.getDescripcion());
		}
		if (param.getDescripcionCorta()!= null){
			parametro.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION_CORTA, param.getDescripcionCorta());
		}
		if (param.getTipo()!= null){
			parametro.setAttribute(ConstantesExportacionProcedimiento.TIPO, param.getTipo());
		}
		// The mandatory flag is always written, as "true" or "false", while the four text
		// attributes above appear only when set.
		parametro.setAttribute(ConstantesExportacionProcedimiento.OBLIGATORIO, String.valueOf(param.isObligatorio()));

		return parametro;
	}

	/**
	 * Añade Atributos a herramienta
	 * @param herramienta
	 * @param herr
	 * @return
	 */
	private Element addAtributosHerramienta(Element herramienta,
			HerramientaImpl herr) {
		if (herr.getNombre()!=null){
			herramienta.setAttribute(ConstantesExportacionProcedimiento.NOMBRE, herr.getNombre());
		}
		if (herr.getDescripcion() != null){
		    herramienta.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION, herr.getDescripcion());
	    }
		if (herr.getIdTipoHerramienta() != null){
		    // The numeric type id is turned into text by BigUtil before it becomes an attribute,
		    // since JDOM attributes hold strings only.
		    herramienta.setAttribute(ConstantesExportacionProcedimiento.ID_TIPOSHERRAMIENT, BigUtil.toString(herr.getIdTipoHerramienta()));
	    }

		return herramienta;
	}



	/**
	 * Añade Atributos a instherramienta
	 * @param instHerramienta
	 * @param instHerr
	 * @return
	 */
	private Element addAtributosInstHerramienta(Element instHerramienta,
			InstHerramientaImpl instHerr) {
		if (instHerr.getNombre()!=null){
			instHerramienta.setAttribute(ConstantesExportacionProcedimiento.NOMBRE, instHerr.getNombre());
		}
		if (instHerr.getDescripcion() != null){
			instHerramienta.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION, instHerr.getDescripcion());
	    }
		if (instHerr.getIdTipoHerramienta() != null){
			// Tool instances carry the same three attributes as tools, taken from the instance
			// itself.
			instHerramienta.setAttribute(ConstantesExportacionProcedimiento.ID_TIPOSHERRAMIENT, BigUtil.toString(instHerr.getIdTipoHerramienta()));
	    }
		return instHerramienta;
	}

	/**
	 * Transforma un InputStream en un String, normalmente utilizado para el DTD.
	 * Se omite la primera línea.
	 * @param is
	 * @return
	 * @throws MoadException 
	 */
	private String parseISToString(InputStream is) throws MoadException
	{
		//construct out BufferedReader object
		BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
		// Decodes the resource with the platform default charset and rejoins the lines with "\n";
		// a resource of lines A, B, C gives "B\nC\n".
		StringBuffer sb = new StringBuffer();
		String line = null;
		try
		{
			//read buffered all line
			int li=0;
			while ((line = buffer.readLine()) != null)
			{
				// Only the first line is dropped, through the li counter; an XML declaration is
				// not allowed inside an internal subset, so a DTD file beginning with one can be
				// embedded this way.
				if (li!=0) {
					sb.append(line).append("\n");
				}
				li++;
			}
		}
		catch (Exception ex)
		{
			// Read errors and close errors are both reported under the file-not-found key.
			throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", ex);
		}
		finally
		{
			//finaly closeout the InputStream
			try
			{
				// Closing the underlying stream in finally runs whether reading succeeded or
				// failed.
				is.close();
			}
			catch (Exception ex)
			{
				throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", ex);
			}
		}
		return sb.toString();
	}
}
