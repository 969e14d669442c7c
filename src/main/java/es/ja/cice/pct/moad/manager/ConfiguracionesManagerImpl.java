/*
 * Manages configurations, tool definitions, tool instances, parameter definitions and parameter
 * instances, mostly by passing calls straight to the configuration facade, with XML export and
 * import handed to their own collaborators. The logic of its own concerns encrypted parameter
 * values. Each procedure has a stored key that is itself encrypted, so every read path first
 * decrypts it with desencriptarClaveAplicaciones and then decrypts in place the instance values
 * whose parameter definition has tipoCifrado "S", through descifrarHerramientas and
 * descifrarParametros. actualizarParametro runs the other way and re-encrypts or decrypts every
 * stored instance value of a parameter after its definition changes. The four collaborators are
 * injected through setters and must be set before any method that uses them is called.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IConfiguracionesFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.exportacion.IConfiguracionesExportacion;
import es.ja.cice.pct.moad.importacion.IConfiguracionesImportacion;
import es.ja.cice.pct.moad.model.ClaveCifradoImpl;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.TipoHerramientaImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;
import es.ja.cice.pct.moad.util.Logging;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfiguracionesManagerImpl
	extends BaseManager
	implements IConfiguracionesManager
{
    private static final Logger log = LoggerFactory.getLogger(ConfiguracionesManagerImpl.class);

    /**
     * Decrypts the stored procedure keys and encrypts or decrypts individual parameter values with
     * the resulting plain key.
     */
    private IServicioCriptografico servicioCriptografico;

    /**
     * Persistence facade. Almost every method here reads or writes through it, and it also
     * supplies the encrypted keys.
     */
    private IConfiguracionesFacade fachadaConfiguraciones;

    /**
     * Used only by generarXMLConfiguracion.
     */
    private IConfiguracionesExportacion exportacion;

    /**
     * Used only by leerXMLConfiguracion.
     */
    private IConfiguracionesImportacion importacion;

    public void setServicioCriptografico(IServicioCriptografico servicioCriptografico)
    {
        this.servicioCriptografico = servicioCriptografico;
    }

    public void setFachadaConfiguraciones(IConfiguracionesFacade fachadaConfiguraciones)
    {
        this.fachadaConfiguraciones = fachadaConfiguraciones;
    }

    public void setImportacion(IConfiguracionesImportacion importar)
    {
        this.importacion = importar;
    }

    public void setExportacion(IConfiguracionesExportacion exportacion)
    {
        this.exportacion = exportacion;
    }

    public void actualizarConfiguracion(ConfiguracionImpl conf)
        throws MoadException
    {
        fachadaConfiguraciones.actualizarConfiguracion(conf);
    }

    public void actualizarHerramienta(HerramientaImpl herr)
        throws MoadException
    {
        fachadaConfiguraciones.actualizarHerramienta(herr);
    }

    public void actualizarInstHerram(InstHerramientaImpl instHerr)
        throws MoadException
    {
        fachadaConfiguraciones.actualizarInstHerram(instHerr);
    }

    /**
     * Saves the parameter definition and then, if cifrarValores is true, rewrites every stored
     * instance value of that parameter. Values are encrypted when the definition's tipoCifrado is
     * "S" and decrypted otherwise, each with the key found for its own tool instance. A failure on
     * one instance is recorded and the loop moves on, so the other instances are still processed.
     * A single MoadException is thrown only at the end, after the definition and the successful
     * instances have already been updated through the facade.
     */
    public void actualizarParametro(ParametroImpl param, boolean cifrarValores)
        throws MoadException
    {
        // The definition is saved first. Its tipoCifrado, as passed in, decides below which
        // direction the instance values are converted.
        fachadaConfiguraciones.actualizarParametro(param);
        // Each entry is {tool instance name, configuration name, procedure name}. These are read
        // back in reverse order when the log message is built.
        List<String[]> errores = new ArrayList<String[]>();
        // Holds the verb used in both messages. It stays empty when nothing failed, and then no
        // message is built.
        String tipoError = "";
        if (cifrarValores)
        {
            BigDecimal idParametro = param.getId();
            String cifradoActual = param.getTipoCifrado();
            // Collects the instances of this parameter across all tool instances that use it, each
            // paired later with its own tool's key.
            List<InstParametroImpl> instParametros = obtenerInstParametroByIdParametro(idParametro);
            // The literal is compared against the field, so a null tipoCifrado takes the
            // decrypting branch rather than throwing.
            if ("S".equals(cifradoActual))
            {
                for (InstParametroImpl instParametro : instParametros)
                {
                    String valor = instParametro.getValor();
                    // The key is looked up through the instance's idInstHerramienta.
                    ClaveCifradoImpl claveCifradoObject =
                        obtenerClaveCifradoPorIdHerramienta(instParametro.getIdInstHerramienta());
                    // Instances whose tool has no key (no record, null or empty) are skipped
                    // silently. They keep their value as it is and are not counted as errors.
                    if (claveCifradoObject != null && StringUtils.isNotEmpty(claveCifradoObject.getClaveCifrado()))
                    {
                        try
                        {
                            // The stored key is encrypted, so it is decrypted first and the plain
                            // key is what encrypts the value.
                            String claveProc =
                                servicioCriptografico.desencriptarClaveAplicaciones(claveCifradoObject.getClaveCifrado());
                            String mensajeEncriptado = servicioCriptografico.encriptarMensaje(valor, claveProc);
                            // The new value is set on the instance and persisted one instance at a
                            // time. A failure in actualizarInstParam also lands in the catch
                            // below.
                            instParametro.setValor(mensajeEncriptado);
                            actualizarInstParam(instParametro);
                        }
                        catch (Exception e)
                        {

                            // Catching Exception means a failure in key decryption, value
                            // encryption or the update all end up here. The instance is reloaded
                            // only to get its name for the report.
                            InstHerramientaImpl instHerramienta =
                                obtenerInstHerramientaEXT(instParametro.getIdInstHerramienta());
                            String nombreHerramienta = instHerramienta.getNombre();
                            String[] error =
                                {nombreHerramienta, claveCifradoObject.getNombreConfiguracion(),
                                 claveCifradoObject.getNombreProcedimiento()};
                            errores.add(error);
                            tipoError = "encriptando";
                        }
                    }
                }
            }
            else
            {
                // Mirror of the branch above, decrypting each value instead of encrypting it.
                for (InstParametroImpl instParametro : instParametros)
                {
                    String valor = instParametro.getValor();
                    ClaveCifradoImpl claveCifradoObject =
                        obtenerClaveCifradoPorIdHerramienta(instParametro.getIdInstHerramienta());
                    // As in the encrypting branch, instances with no key record or an empty key
                    // are skipped without being reported.
                    if (claveCifradoObject != null && StringUtils.isNotEmpty(claveCifradoObject.getClaveCifrado()))
                    {
                        try
                        {
                            String claveProc =
                                servicioCriptografico.desencriptarClaveAplicaciones(claveCifradoObject.getClaveCifrado());
                            // Replaces the stored value with its decrypted form using the tool's
                            // plain key.
                            String mensajeDesencriptado = servicioCriptografico.desencriptarMensaje(valor, claveProc);
                            instParametro.setValor(mensajeDesencriptado);
                            actualizarInstParam(instParametro);
                        }
                        catch (Exception e)
                        {
                            InstHerramientaImpl instHerramienta =
                                obtenerInstHerramientaEXT(instParametro.getIdInstHerramienta());
                            String nombreHerramienta = instHerramienta.getNombre();
                            String[] error =
                                {nombreHerramienta, claveCifradoObject.getNombreConfiguracion(),
                                 claveCifradoObject.getNombreProcedimiento()};
                            errores.add(error);
                            // If failures occurred in both branches across calls, only this call's
                            // branch matters, because tipoError is local.
                            tipoError = "desencriptando";

                        }
                    }
                }
            }
        }

        // Example: two instances failing while encrypting produce one log entry with a header and
        // two "* Procedimiento: … Configuración: … Herramienta: …" lines. The caller receives only
        // the short generic message.
        if (errores.size() > 0)
        {
            String mensajeLog =
                "#####  ERROR DE ENCRIPTACIÓN  #####\n" + "Ha habido errores " + tipoError + " el parámetro "
                        + param.getNombre() + " en las siguientes herramientas: ";
            for (String[] strings : errores)
            {

                // strings[2] is the procedure, strings[1] the configuration and strings[0] the
                // tool instance name, as stored in the error array.
                mensajeLog =
                    mensajeLog + "\n* Procedimiento: " + strings[2] + ". Configuración: " + strings[1]
                            + ". Herramienta: " + strings[0];
            }
            log.error(mensajeLog);
            String mensaje = "Ha habido errores " + tipoError + " las herramientas, por favor revise log para más detalles.";
            // Raised after logging, so the detailed list is in the log while the exception carries
            // only the summary.
            throw new MoadException(mensaje, "");
        }
    }

    public void eliminarConfiguracion(BigDecimal idConf)
        throws MoadException
    {
        fachadaConfiguraciones.eliminarConfiguracion(idConf);
    }

    public void eliminarInstHerramienta(BigDecimal idInst)
        throws MoadException
    {
        fachadaConfiguraciones.eliminarInstHerramienta(idInst);
    }

    public void eliminarHerramienta(BigDecimal idHerr)
        throws MoadException
    {
        fachadaConfiguraciones.eliminarHerramienta(idHerr);
    }

    public void eliminarParametro(BigDecimal idParam)
        throws MoadException
    {
        fachadaConfiguraciones.eliminarParametro(idParam);
    }

    public BigDecimal insertarConfiguracion(ConfiguracionImpl conf)
        throws MoadException
    {
        return fachadaConfiguraciones.insertarConfiguracionTx(conf);
    }

    public BigDecimal insertarHerramienta(HerramientaImpl herr)
        throws MoadException
    {
        // Overwrites whatever tool type the caller set. Every tool inserted through this method
        // gets the generic type constant.
        herr.setIdTipoHerramienta(new BigDecimal(ConstantesHeramientas.TIPO_HERRAMIENTA_GENERICA));
        return fachadaConfiguraciones.insertarHerramientaTx(herr);
    }

    public BigDecimal insertarInstHerram(InstHerramientaImpl instHerr)
        throws MoadException
    {
        return fachadaConfiguraciones.insertarInstHerramTx(instHerr);
    }

    public BigDecimal insertarInstParam(InstParametroImpl instParam)
        throws MoadException
    {
        return fachadaConfiguraciones.insertarInstParamTx(instParam);
    }

    public BigDecimal insertarInstParamConValor(InstParametroImpl instParam)
        throws MoadException
    {
        return fachadaConfiguraciones.insertarInstParamConValor(instParam);
    }

    public BigDecimal insertarParametro(ParametroImpl param)
        throws MoadException
    {
        return fachadaConfiguraciones.insertarParametroTx(param);
    }

    /**
     * Unlike the other lookups, this one throws instead of returning null when no configuration
     * exists for the id.
     */
    public ConfiguracionImpl obtenerConfiguracion(BigDecimal idConf)
        throws MoadException
    {
        ConfiguracionImpl configuracion = null;

        configuracion = fachadaConfiguraciones.obtenerConfiguracion(idConf);

        if (configuracion == null)
        {
            log.error("CONFIGURACIONES_S");
            // The same key string is logged and passed to ExceptionUtil to build the exception.
            throw ExceptionUtil.crearMoadException("CONFIGURACIONES_S");
        }
        return configuracion;

    }

    public List<ConfiguracionImpl> obtenerConfiguraciones(BigDecimal idProc)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerConfiguraciones(idProc);
    }

    /**
     * Lists the configurations stored under procedure id 0, using the same facade query as
     * obtenerConfiguraciones.
     */
    public List<ConfiguracionImpl> obtenerConfiguracionesGenericas()
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerConfiguraciones(BigDecimal.ZERO);
    }

    public HerramientaImpl obtenerHerramienta(BigDecimal idHerr)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerHerramienta(idHerr);
    }

    public List<HerramientaImpl> obtenerHerramientasPorTipoHerramienta(BigDecimal idTipoHerramienta)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerHerramientasPorTipoHerramienta(idTipoHerramienta);
    }

    public List<HerramientaImpl> obtenerHerramientas()
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerHerramientas();
    }

    public List<InstHerramientaImpl> obtenerInstHerramientas(BigDecimal idConf)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerInstHerramientas(idConf);
    }

    /**
     * Returns values exactly as stored, without decryption. obtenerInstParametrosDescifrados is
     * the decrypting variant.
     */
    public List<InstParametroImpl> obtenerInstParametros(BigDecimal idInstHerramienta)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerInstParametrosEXT(idInstHerramienta);
    }

    /**
     * Loads the parameter instances and, when a non-empty key is found, decrypts the flagged
     * values in place before returning the same list.
     */
    public List<InstParametroImpl> obtenerInstParametrosDescifrados(BigDecimal idInstHerramienta)
        throws MoadException
    {
        List<InstParametroImpl> lista = fachadaConfiguraciones.obtenerInstParametrosEXT(idInstHerramienta);

        // idInstHerramienta is used both to list the instances and to look up the key.
        ClaveCifradoImpl claveCifrado = this.obtenerClaveCifradoPorIdHerramienta(idInstHerramienta);

        // With no key record or an empty key, the list is returned as stored.
        if (claveCifrado != null)
        {
            String claveCifradaProc = claveCifrado.getClaveCifrado();

            if (StringUtils.isNotEmpty(claveCifradaProc))
            {
                String claveDescifradaProc = servicioCriptografico.desencriptarClaveAplicaciones(claveCifradaProc);

                // descifrarParametros changes the objects in the list itself, so nothing needs to
                // be reassigned here.
                descifrarParametros(lista, claveDescifradaProc);

            }
        }

        return lista;
    }

    public ParametroImpl obtenerParametro(BigDecimal idParam)
        throws MoadException
    {

        return fachadaConfiguraciones.obtenerParametro(idParam);
    }

    public List<ParametroImpl> obtenerParametros(BigDecimal idHerr)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerParametros(idHerr);
    }

    public byte[] generarXMLConfiguracion(BigDecimal idConf)
        throws MoadException
    {
        return exportacion.generarXMLConfiguracion(idConf);
    }

    public StringBuffer leerXMLConfiguracion(InputStream asXml, BigDecimal idProcedimiento)
        throws MoadException
    {
        return importacion.importarConfiguracion(asXml, idProcedimiento);
    }

    /**
     * Returns null when the configuration has no instance of that tool type. Otherwise the
     * instance is returned with its parameter instances attached, undecrypted.
     */
    public InstHerramientaImpl obtenerInstHerramienta(BigDecimal idConfiguracion, BigDecimal idTipoHerramienta)
        throws MoadException
    {
        InstHerramientaImpl instHerra = null;
        List<InstParametroImpl> instParametros = null;

        instHerra = fachadaConfiguraciones.obtenerInstHerramienta(idConfiguracion, idTipoHerramienta);

        if (instHerra != null)
        {
            instParametros = fachadaConfiguraciones.obtenerInstParametrosEXT(instHerra.getId());
            instHerra.setInstParametros(instParametros);
        }

        return instHerra;
    }

    /**
     * Builds the active configuration of a procedure with its tool instances, each carrying its
     * tool definition and its parameter instances. Flagged values are decrypted with the
     * procedure's key. Returns null when the procedure has no active configuration.
     */
    public ConfiguracionImpl obtenerConfiguracionEXT(BigDecimal idProcedimiento)
        throws MoadException
    {
        List<InstHerramientaImpl> listaInstHerra = null;
        HerramientaImpl herramienta = null;
        List<InstParametroImpl> listaInstParam = null;
        InstHerramientaImpl instHerra = null;
        ClaveCifradoImpl claveCifrada = null;

        ConfiguracionImpl configuracion = obtenerConfiguracionActiva(idProcedimiento);

        if (configuracion != null)
        {
            listaInstHerra = fachadaConfiguraciones.obtenerInstHerramientas(configuracion.getId());
            if (listaInstHerra != null && !listaInstHerra.isEmpty())
            {
                // The key is fetched only when there is at least one tool instance to fill.
                claveCifrada = fachadaConfiguraciones.obtenerClaveCifradoPorIdProcedimiento(idProcedimiento);

                String claveCifradaProc = null;

                String claveDescifradaProc = null;

                if (claveCifrada != null)
                {
                    claveCifradaProc = claveCifrada.getClaveCifrado();

                    // A blank or missing key leaves claveDescifradaProc null. descifrarParametros
                    // then does nothing, and values stay as stored.
                    if (claveCifradaProc != null && claveCifradaProc.trim().length() > 0)
                    {
                        claveDescifradaProc = servicioCriptografico.desencriptarClaveAplicaciones(claveCifradaProc);
                    }

                }

                for (Iterator<InstHerramientaImpl> it = listaInstHerra.iterator(); it.hasNext();)
                {
                    instHerra = it.next();

                    // Null entries and entries without a tool id stay in the list, but without a
                    // tool definition or parameters.
                    if (instHerra != null && instHerra.getIdHerramienta() != null)
                    {
                        herramienta = fachadaConfiguraciones.obtenerHerramienta(instHerra.getIdHerramienta());
                        instHerra.setHerramienta(herramienta);

                        listaInstParam = fachadaConfiguraciones.obtenerInstParamPorHerrEXT(instHerra.getId());

                        descifrarParametros(listaInstParam, claveDescifradaProc);

                        instHerra.setInstParametros(listaInstParam);

                    }

                }

            }
            // Runs whether the list came back empty, null or filled, so the configuration always
            // reflects what the facade returned.
            configuracion.setListaHerr(listaInstHerra);
        }

        return configuracion;
    }

    public List<TipoHerramientaImpl> obtenerTiposHerramienta()
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerTiposHerramienta();
    }

    public TipoHerramientaImpl obtenerTipoHerramienta(BigDecimal idTipoHerramienta)
        throws MoadException
    {

        return fachadaConfiguraciones.obtenerTipoHerramienta(idTipoHerramienta);
    }

    /**
     * Loads a tool instance and attaches its parameter instances. Values are not decrypted here.
     */
    public InstHerramientaImpl obtenerInstHerramientaEXT(BigDecimal idInstHerramienta)
        throws MoadException
    {
        InstHerramientaImpl instHerramienta = null;
        List<InstParametroImpl> instParametros = null;
        instHerramienta = fachadaConfiguraciones.obtenerInstHerramientaEXT(idInstHerramienta);
        instParametros = fachadaConfiguraciones.obtenerInstParamPorHerrEXT(idInstHerramienta);
        instHerramienta.setInstParametros(instParametros);

        return instHerramienta;
    }

    public List<InstParametroImpl> obtenerInstParamPorHerrEXT(BigDecimal idInstHerramienta)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerInstParamPorHerrEXT(idInstHerramienta);
    }

    public ConfiguracionImpl obtenerDatosBasicosConfiguracion(BigDecimal idConfiguracion)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerDatosBasicosConfiguracion(idConfiguracion);
    }

    /**
     * Completes a tool instance before saving it. It copies the tool definition and its type onto
     * the instance and creates one empty parameter instance for each parameter definition of the
     * tool. For example, a tool with three parameter definitions yields three new parameter
     * instances, each linked to its definition and carrying no value.
     */
    public BigDecimal insertarInstHerramTx(InstHerramientaImpl instHerr)
        throws MoadException
    {
        Logging.debug(log, "Obteniendo la herramienta correspondiente a la instancia de herramienta...");

        HerramientaImpl herramienta = fachadaConfiguraciones.obtenerHerramienta(instHerr.getIdHerramienta());

        Logging.debug(log, "Actualizando la instancia de herramienta con los datos obtenidos...");

        instHerr.setHerramienta(herramienta);
        // The type comes from the tool definition, overriding whatever the caller set on the
        // instance.
        instHerr.setIdTipoHerramienta(herramienta.getIdTipoHerramienta());

        Logging.debug(log, "Obteniendo los parámetros correspondientes a la herramienta...");
        List<ParametroImpl> parametros = fachadaConfiguraciones.obtenerParametros(instHerr.getIdHerramienta());

        // When the facade returns null, the instance is saved with whatever parameter list it
        // already carried.
        if (parametros != null)
        {
            Logging.debug(log, "Iterando sobre todos los parámetros encontrados...");
            // Sized to the definition count, since exactly one instance is added per definition.
            List<InstParametroImpl> instParametros = new ArrayList<InstParametroImpl>(parametros.size());

            Iterator<ParametroImpl> i = parametros.iterator();
            ParametroImpl parametro = null;
            while (i.hasNext())
            {
                parametro = i.next();
                InstParametroImpl instParametro = new InstParametroImpl();
                instParametro.setIdInstHerramienta(instHerr.getId());
                instParametro.setIdParametro(parametro.getId());
                instParametro.setParametro(parametro);

                Logging.debug(log, "Añadiendo la nueva instancia de parámetro a la instancia de la herramienta...");
                instParametros.add(instParametro);

            }

            instHerr.setInstParametros(instParametros);

        }

        Logging.debug(log, "La instancia de herramienta está ahora completa. Guardando...");

        return fachadaConfiguraciones.insertarInstHerramTx(instHerr);
    }

    public ConfiguracionImpl obtenerConfiguracionActiva(BigDecimal idProcedimiento)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerConfiguracionActiva(idProcedimiento);
    }

    public ConfiguracionImpl obtenerConfiguracion(BigDecimal idProcedimiento, String NombreConfiguracion)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerConfiguracion(idProcedimiento, NombreConfiguracion);
    }

    public HerramientaImpl obtenerHerramienta(String NombreHerramienta)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerHerramienta(NombreHerramienta);
    }

    public InstHerramientaImpl obtenerInstHerramientas(BigDecimal idConfiguracion, String NombreInstHerramienta)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerInstHerramientas(idConfiguracion, NombreInstHerramienta);
    }

    public InstParametroImpl obtenerInstParametros(BigDecimal idInstHerramienta, BigDecimal idParametro)
        throws MoadException

    {
        return fachadaConfiguraciones.obtenerInstParametros(idInstHerramienta, idParametro);
    }

    public ParametroImpl obtenerParametro(BigDecimal idHerramienta, String dsNombreParametro)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerParametro(idHerramienta, dsNombreParametro);
    }

    public void actualizarInstParam(InstParametroImpl InstParam)
        throws MoadException
    {
        fachadaConfiguraciones.actualizarInstParam(InstParam);

    }

    /**
     * Merges all active configurations of an application into one configuration, whose id and
     * procedure id are both -1 and which exists only in memory. The result holds every tool
     * instance of those configurations, each decrypted with its own procedure's key. Returns null
     * when the application has no active configurations.
     */
    public ConfiguracionImpl obtenerConfiguracionActiva(String cdAplicacion)
        throws MoadException
    {
        ConfiguracionImpl confVirtual = null;
        List<ConfiguracionImpl> listConfiguraciones = null;
        List<InstHerramientaImpl> listHerr = null;
        List<InstHerramientaImpl> herramientas = null;

        listConfiguraciones = fachadaConfiguraciones.obtenerConfiguracionesActivas(cdAplicacion);

        if (listConfiguraciones != null && !listConfiguraciones.isEmpty())
        {
            confVirtual = new ConfiguracionImpl();
            confVirtual.setHabilitada(true);
            confVirtual.setId(new BigDecimal(-1));
            confVirtual.setIdProcedimiento(new BigDecimal(-1));
            confVirtual.setNombre("Configuración virtual");
            confVirtual.setDescripcion("Configuración virtual creada para devolver todas las herramientas de los procedimientos asociados a un aplicación");
            listHerr = new ArrayList<InstHerramientaImpl>();
            confVirtual.setListaHerr(listHerr);

            // Claves descifradas ya obtenidas, por id de procedimiento
            Map<BigDecimal, String> claves = new HashMap<BigDecimal, String>();

            for (ConfiguracionImpl conf : listConfiguraciones)
            {
                herramientas = conf.getListaHerr();

                // BigDecimal equality counts scale, so 5 and 5.0 would be separate entries in this
                // map.
                String claveDescifradaProc = claves.get(conf.getIdProcedimiento());

                if (claveDescifradaProc == null)
                {
                    BigDecimal idProcedimiento = conf.getIdProcedimiento();

                    ClaveCifradoImpl claveCifrada =
                        fachadaConfiguraciones.obtenerClaveCifradoPorIdProcedimiento(idProcedimiento);

                    String claveCifradaProc = null;

                    if (claveCifrada != null)
                    {

                        claveCifradaProc = claveCifrada.getClaveCifrado();

                        if (claveCifradaProc != null && claveCifradaProc.trim().length() > 0)
                        {
                            claveDescifradaProc = servicioCriptografico.desencriptarClaveAplicaciones(claveCifradaProc);
                            claves.put(idProcedimiento, claveDescifradaProc);
                        }
                    }
                }

                // The same instance objects are added to the merged list, so the decryption also
                // changes what the original configuration objects hold.
                for (InstHerramientaImpl herr : herramientas)
                {
                    descifrarHerramientas(herr, claveDescifradaProc);
                    listHerr.add(herr);
                }

            }

            // Both returns yield confVirtual, which stays null when the list was null or empty.
            return confVirtual;
        }
        return confVirtual;
    }

    /**
     * Same key caching and decryption as the merged variant, but returns the facade's list itself
     * with values decrypted in place. Returns the facade's result unchanged when it is null or
     * empty.
     */
    public List<ConfiguracionImpl> obtenerConfiguracionesActivas(String cdAplicacion)
        throws MoadException
    {
        List<ConfiguracionImpl> listConfiguraciones = null;
        List<InstHerramientaImpl> herramientas = null;

        listConfiguraciones = fachadaConfiguraciones.obtenerConfiguracionesActivas(cdAplicacion);

        if (listConfiguraciones != null && !listConfiguraciones.isEmpty())
        {
            Map<BigDecimal, String> claves = new HashMap<BigDecimal, String>();

            for (ConfiguracionImpl conf : listConfiguraciones)
            {
                herramientas = conf.getListaHerr();

                String claveDescifradaProc = claves.get(conf.getIdProcedimiento());

                if (claveDescifradaProc == null)
                {
                    BigDecimal idProcedimiento = conf.getIdProcedimiento();

                    ClaveCifradoImpl claveCifrada =
                        fachadaConfiguraciones.obtenerClaveCifradoPorIdProcedimiento(idProcedimiento);

                    String claveCifradaProc = null;

                    if (claveCifrada != null)
                    {

                        claveCifradaProc = claveCifrada.getClaveCifrado();

                        if (claveCifradaProc != null && claveCifradaProc.trim().length() > 0)
                        {
                            claveDescifradaProc = servicioCriptografico.desencriptarClaveAplicaciones(claveCifradaProc);
                            claves.put(idProcedimiento, claveDescifradaProc);
                        }
                    }
                }

                // A procedure without a usable key passes null here, and descifrarHerramientas
                // then leaves the values untouched.
                for (InstHerramientaImpl herr : herramientas)
                {
                    descifrarHerramientas(herr, claveDescifradaProc);
                }

            }
            return listConfiguraciones;
        }
        return listConfiguraciones;
    }

    /**
     * Returns null when the system has no active configuration. Values are decrypted only when
     * the procedure has a non-blank key.
     */
    public ConfiguracionImpl obtenerConfiguracionActivaPorSistema(String sistemaTrewa)
        throws MoadException
    {

        ConfiguracionImpl conf = fachadaConfiguraciones.obtenerConfiguracionActivaPorSistema(sistemaTrewa);

        if (conf == null)
        {
            return null;
        }

        BigDecimal idProcedimiento = conf.getIdProcedimiento();

        ClaveCifradoImpl claveCifrada = fachadaConfiguraciones.obtenerClaveCifradoPorIdProcedimiento(idProcedimiento);

        String claveCifradaProc = null;

        String claveDescifradaProc = null;

        if (claveCifrada != null)
        {
            claveCifradaProc = claveCifrada.getClaveCifrado();

            if (claveCifradaProc != null && claveCifradaProc.trim().length() > 0)
            {
                claveDescifradaProc = servicioCriptografico.desencriptarClaveAplicaciones(claveCifradaProc);
                // Every tool instance of the configuration is decrypted with the single key of the
                // configuration's procedure.
                for (InstHerramientaImpl herr : conf.getListaHerr())
                {
                    descifrarHerramientas(herr, claveDescifradaProc);
                }
                return conf;
            }
        }
        return conf;
    }

    /**
     * Does nothing for a null or blank key. Otherwise it decrypts the instance's own parameter
     * list in place.
     */
    private void descifrarHerramientas(InstHerramientaImpl herr, String claveDescifradaProc)
    {
        if (claveDescifradaProc != null && claveDescifradaProc.trim().length() > 0)
        {
            List<InstParametroImpl> instParametros = herr.getInstParametros();
            descifrarParametros(instParametros, claveDescifradaProc);
        }
    }

    // Descifra en el sitio los valores de los parámetros marcados como cifrados
    private void descifrarParametros(List<InstParametroImpl> instParametros, String claveDescifradaProc)
    {
        // Does nothing for a null or blank key or a null list. Only values whose parameter
        // definition has tipoCifrado "S" and whose value is non-blank are decrypted. Each instance
        // therefore needs its parameter definition attached.
        if (claveDescifradaProc != null && (claveDescifradaProc.trim().length() > 0 && instParametros != null))
        {
            if ((!instParametros.isEmpty() && instParametros != null))
            {
                for (InstParametroImpl p : instParametros)
                {
                    if ("S".equals(p.getParametro().getTipoCifrado()))
                    {
                        String valor = p.getValor();
                        if (valor != null && valor.trim().length() > 0)
                        {
                            try
                            {
                                // Only MoadException is caught. A failing instance is logged with
                                // its id and keeps its stored value, and the remaining instances
                                // are still processed.
                                valor = servicioCriptografico.desencriptarMensaje(valor, claveDescifradaProc);
                                p.setValor(valor);
                            }
                            catch (MoadException e)
                            {
                                log
                                    .error(new StringBuilder("Error desencriptando la clave de la instancia de parámetro con ID [")
                                                                                                                                  .append(p.getId()
                                                                                                                                           .toPlainString())
                                                                                                                                  .append("]: ")
                                                                                                                                  .toString(),
                                           e);
                            }
                        }
                    }
                }
            }
        }
    }

    public List<ConfiguracionImpl> obtenerConfiguracionesEXT(BigDecimal idProc)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerConfiguracionesEXT(idProc);
    }

    /**
     * Looks the key up by the id it is given. actualizarParametro and
     * obtenerInstParametrosDescifrados pass tool instance ids here.
     */
    public ClaveCifradoImpl obtenerClaveCifradoPorIdHerramienta(BigDecimal idHerramienta)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerClaveCifradoPorIdHerramienta(idHerramienta);
    }

    public List<InstParametroImpl> obtenerInstParametroByIdParametro(BigDecimal idParametro)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerInstParametrosByIdParametro(idParametro);
    }

    /**
     * Pure delegation. The values come back as the facade returns them, with no decryption applied
     * in this class.
     */
    public List<InstParametroImpl> obtenerInstParametrosCifradosPorIdProcedimiento(BigDecimal idProcedimiento)
        throws MoadException
    {
        return fachadaConfiguraciones.obtenerInstParametrosCifradosPorIdProcedimiento(idProcedimiento);
    }

}
