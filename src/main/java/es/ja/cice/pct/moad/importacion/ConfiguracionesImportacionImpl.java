package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.ConstantesInformeImportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IConfiguracionesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IPoolManager;
import es.ja.cice.pct.moad.manager.ServicioCriptografico;
import es.ja.cice.pct.moad.model.ClaveCifradoImpl;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.security.AESCryptoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestiona los flujos de informacion de la importacion de configuraciones.
 */
public class ConfiguracionesImportacionImpl implements IConfiguracionesImportacion {
	
	private static final Logger LOG = LoggerFactory.getLogger(ConfiguracionesImportacionImpl.class);

	private IPoolManager poolManager;

	private IConfiguracionesFacade fachadaConfiguraciones;
	private IProcedimientosFacade fachadaProcedimientos;

	private ServicioCriptografico servicioCriptograficoKey;

	private String claveCifradoOrigen;
	private String claveCifradoNueva;


	/**
	 * Establece el valor de {@link poolManager}.
	 * @param pPoolManager Nuevo valor para poolManager.
	 */
	public void setPoolManager(IPoolManager pPoolManager) {
		this.poolManager = pPoolManager;
	}


	public IProcedimientosFacade getFachadaProcedimientos() {
		return fachadaProcedimientos;
	}

	public void setFachadaProcedimientos(IProcedimientosFacade fachadaProcedimientos) {
		this.fachadaProcedimientos = fachadaProcedimientos;
	}

	/**
	 * @param pFachadaConfiguraciones Fachada de configuraciones a establecer.
	 */
	public void setFachadaConfiguraciones(IConfiguracionesFacade pFachadaConfiguraciones) {
		this.fachadaConfiguraciones = pFachadaConfiguraciones;
	}


	public final void setServicioCriptograficoKey(
			ServicioCriptografico servicioCriptograficoKey) {
		this.servicioCriptograficoKey = servicioCriptograficoKey;
	}



	private boolean habilitada = false;

	/**
	 * Importar La configuración con los datos proporcionados.
	 *
	 * @param asXmlConf
	 *            Flujo con la configuración a importar en formato XML.
	 * @param idProcedimiento
	 *            Id del procedimiento al que pertenece la configuración.
	 * @throws MoadException Moad Exception.
	 *
	 */

	public StringBuffer importarConfiguracion(InputStream asXmlConf, BigDecimal idProcedimiento)
			 throws MoadException {
		Element raiz;
		ConfiguracionImpl configuracion = null;
		ConfiguracionImpl confBD = null;
		BigDecimal confPK = null;
		StringBuffer informeImportacionXML = new StringBuffer();
		try {
			SAXBuilder builder = new SAXBuilder();
			// No se resuelven entidades externas del XML recibido
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Obtenermos el fichero XML que contiene los datos de la configuracion
            Document doc = builder.build(asXmlConf);
			// Obtenemos la raiz del documento
			raiz = doc.getRootElement();
			//Obtenemos el nombre raiz
			String nombre = raiz.getName();
			// The root's "key" attribute is the key that encrypted parameter values in the file.
			// It stays in this field after the call and is read later by obtenerParametros when it
			// re-encrypts values.
			claveCifradoOrigen = raiz.getAttributeValue(ConstantesExportacionProcedimiento.TX_CLAVE_CIFRADO);
			// Verificamos que el fichero contiene informacion sobre la configuracion
			if (ConstantesExportacionProcedimiento.CONFIGURACION.equals(nombre)) {
				// Leemos la informacion Configuracion
				configuracion =
						leerElementoConfiguracion(raiz);
				configuracion.setIdProcedimiento(idProcedimiento);

				// The procedure's stored key is decrypted here to become the target key for
				// re-encryption. Without a stored key there is no target key, and values are stored
				// as given.
				claveCifradoNueva = obtenerClaveProcedimiento(idProcedimiento);

				// Configurations are matched by procedure id and name. When a match exists, its id
				// is reused so the tools and parameters below attach to the existing configuration
				// instead of a new one.
				confBD = fachadaConfiguraciones.obtenerConfiguracion(idProcedimiento,configuracion.getNombre());
				//Si ya existe una configuración con el mismo nombre que la configuración a insertar,
				//no se insertará la nueva configuración y se notificará al administrador.
				if (confBD != null){
					confPK = confBD.getId();
					informeImportacionXML.append("[" + new Date() + "] "
										         + ConstantesInformeImportacionProcedimiento.INFO_0004
					                             + " (configuracion: "+ configuracion.getNombre() + ")");
					informeImportacionXML.append("<br>");
				}else{
					//Insertamos la configuración en base de datos
					confPK = fachadaConfiguraciones.insertarConfiguracionTx(configuracion);
				}

				// Leemos la informacion InstHerramientas
				List instHerramientas = raiz.getChildren(ConstantesExportacionProcedimiento.INST_HERRAMIENTAS);
				//Si en el fichero XML no aparece información sobre la instancia de herramienta,
				//se notificará al administrador.
				if ((instHerramientas != null) && (!instHerramientas.isEmpty())){
					obtenerInstHerramientas(instHerramientas, confPK, informeImportacionXML);
				}else{
					informeImportacionXML.append("[" + new Date() + "] "
					                			 + ConstantesInformeImportacionProcedimiento.INFO_0005
					                		     + " (configuracion: "+ configuracion.getNombre() +")");
					informeImportacionXML.append("<br>");
				}
				// The pool is refreshed whenever the imported element says it is enabled, even if
				// the configuration was not inserted because it already existed.
				if (configuracion.isHabilitada())poolManager.refrescarPool(idProcedimiento);
			}else{ //si aparece alguna etiqueta que no sea Configuracion se le notificará al administrador.
				informeImportacionXML.append("[" + new Date() + "] "
							 				+ ConstantesInformeImportacionProcedimiento.INFO_0003);
				informeImportacionXML.append("<br>");
			}
		} catch (IOException e) {
			// I/O failures while reading the stream surface as FICHERO_NO_ENCONTRADO, whatever
			// their actual cause.
			throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", e);
		} catch (JDOMException jde) {
			// Malformed XML surfaces as ERROR_XML_MAL_FORMADO_O_INCORRECTO. Nothing has been
			// inserted at that point, because building the document happens before any insert.
			throw ExceptionUtil.crearMoadException("ERROR_XML_MAL_FORMADO_O_INCORRECTO", jde);
		}
		return informeImportacionXML;
	}



	/**
	 * Método general que traera todas las configuraciones a través de la etiqueta Configuracion
	 * configuracion.
	 *
	 * @param listConf
	 *            Nodo de las configuraciones a importar.
	 * @throws MoadException Moad Exception.
	 *
	 */
	public void obtenerConfiguraciones(List<Element> listConf, BigDecimal idProcedimiento, StringBuffer informeImportacionXML)
			 throws MoadException {
		ConfiguracionImpl conf = null;
		ConfiguracionImpl confBD = null;
		BigDecimal confPK = null;
		// listConf must not be empty, otherwise get(0) throws IndexOutOfBoundsException. Elements
		// after the first are ignored.
		Element elemConfiguraciones = listConf.get(0);
		// Obtenermos todas las configuraciones
		List<Element> listConfiguracion = elemConfiguraciones.getChildren(ConstantesExportacionProcedimiento.CONFIGURACION);
		Iterator<Element> it = listConfiguracion.iterator();
		// Leemos todas las configuraciones obtenidas en el procedimiento anterior
		while (it.hasNext()) {
			Element eConfi = it.next();
			// Leemos la informacion Configuracion
			conf = leerElementoConfiguracion(eConfi);
			conf.setIdProcedimiento(idProcedimiento);
			
			confBD = fachadaConfiguraciones.obtenerConfiguracion(idProcedimiento,conf.getNombre());
			//Si ya existe una configuración con el mismo nombre que la configuración a insertar,
			//no se insertará la nueva configuración y se notificará al administrador.
			if (confBD != null){
				confPK = confBD.getId();
				informeImportacionXML.append("[" + new Date() + "] "
									         + ConstantesInformeImportacionProcedimiento.INFO_0004
				                             + " (configuracion: "+ conf.getNombre() + ")");
				informeImportacionXML.append("<br>");
			}else{
				//Insertamos la configuración en base de datos
				confPK = fachadaConfiguraciones.insertarConfiguracionTx(conf);
				
				// The configuration's key is stored, encrypted, only when the configuration is
				// newly inserted and the attribute is non-empty. A duplicate name leaves the
				// stored key unchanged.
				String claveProcedimiento = conf.getTxClaveValor();
				if (StringUtils.isNotEmpty(claveProcedimiento)) {
					String claveProcedimientoEncriptada = servicioCriptograficoKey.encriptarClaveAplicaciones(claveProcedimiento);
					fachadaProcedimientos.insertarClaveProcedimientoByConfiguracion(claveProcedimientoEncriptada, idProcedimiento);
				}
			}				
			// Clave del fichero (origen) y del procedimiento (destino) para volver a cifrar los valores
			claveCifradoOrigen = conf.getTxClaveValor();
			claveCifradoNueva = obtenerClaveProcedimiento(idProcedimiento);
			// Leemos la informacion InstHerramientas
			List instHerramientas = eConfi.getChildren(ConstantesExportacionProcedimiento.INST_HERRAMIENTAS);
			//Si en el fichero XML no aparece información sobre la instancia de herramienta,
			//se notificará al administrador.
			if ((instHerramientas != null) && (!instHerramientas.isEmpty())){
				obtenerInstHerramientas(instHerramientas, confPK, informeImportacionXML);
			}else{
				informeImportacionXML.append("[" + new Date() + "] "
				                			 + ConstantesInformeImportacionProcedimiento.INFO_0005
				                		     + " (configuracion: "+ conf.getNombre() +")");
				informeImportacionXML.append("<br>");
			}
			if (conf.isHabilitada())poolManager.refrescarPool(idProcedimiento);
		}
	}

	/**
	 * Clave descifrada del procedimiento, o null si no tiene clave guardada.
	 */
	private String obtenerClaveProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		ClaveCifradoImpl clave = fachadaConfiguraciones.obtenerClaveCifradoPorIdProcedimiento(idProcedimiento);
		String cifradoClave = (clave != null) ? clave.getClaveCifrado() : null;
		return (cifradoClave != null) ? servicioCriptograficoKey.desencriptarClaveAplicaciones(cifradoClave) : null;
	}

	/**
	 * Método auxiliar que traera todas los datos concernientes a la instancia herramienta en base a la herramienta
	 * que se esta ejecutando.
	 *
	 * @param instHerramientas Nodo de las instancias de herramientas a importar.
	 * @param iConfiguracionPK Nombre Id Configuracion que se le asignara a la instancia herramienta.
	 * @throws MoadException Moad Exception.
	 *
	 */
	private void obtenerInstHerramientas(List instHerramientas, BigDecimal iConfiguracionPK, StringBuffer informeImportacionXML)
			throws MoadException {
		InstHerramientaImpl instHerramienta = null;
		Element elemInstHerramientas = (Element) instHerramientas.get(0);
		List<Element> listInstHerramienta = elemInstHerramientas.getChildren(ConstantesExportacionProcedimiento.INST_HERRAMIENTA);
		Iterator<Element> it = listInstHerramienta.iterator();
		try {
			while (it.hasNext()) {
				Element instHerr = it.next();
				//leemos la instancia herramienta
				instHerramienta = leerElementoInstHerramientas(instHerr);
				instHerramienta.setIdConfiguracion(iConfiguracionPK);
				List herramientas = instHerr.getChildren(ConstantesExportacionProcedimiento.HERRAMIENTAS);
				//Si en el fichero XML no aparece información sobre la herramienta,
				//se notificará al administrador.
				if ((herramientas != null) && (!herramientas.isEmpty())){
					// Leemos la informacion Herramientas
					instHerramienta = obtenerHerramientas(herramientas, instHerramienta, informeImportacionXML);
					// Leemos la informacion InstParametros (solo si se ha guardado la instancia)
					if (instHerramienta.getId() != null) obtenerInstanciasParametros(instHerr, instHerramienta, informeImportacionXML);
				}else{
					informeImportacionXML.append("[" + new Date() + "] "
					                			 + ConstantesInformeImportacionProcedimiento.INFO_0006
					                		     + " (Instancia Herramienta: "+ instHerramienta.getNombre() +")");
					informeImportacionXML.append("<br>");
				}


			}
		} catch (MoadException e) {
			throw ExceptionUtil.crearMoadException("ERROR_LEER_XML", e);
		}
	}

	/**
	 * Método auxiliar que traera todas los datos concernientes a la herramienta.
	 *
	 * @param listHerramientas Nodo de las herramientas a importar.
	 * @throws MoadException Moad Exception.
	 *
	 */
	private InstHerramientaImpl obtenerHerramientas(List<Element> listHerramientas, InstHerramientaImpl instHerramienta, StringBuffer informeImportacionXML)
			throws MoadException {
		Element elemHerramientas = listHerramientas.get(0);
		List<Element> listHerramienta = elemHerramientas.getChildren(ConstantesExportacionProcedimiento.HERRAMIENTA);
		BigDecimal instHerramientaPK = null;
		BigDecimal herramientaPK = null;
		HerramientaImpl herramientaImpl = null;
		HerramientaImpl herramientaBD = null;
		//Si en el fichero XML no aparece información sobre la herramienta,
		//se notificará al administrador.
		if ((listHerramienta != null) && (!listHerramienta.isEmpty())){
			// Only the first Herramienta is used. Its name is the lookup key, so a tool of the
			// same name keeps its stored data.
			Element herramienta = listHerramienta.get(0);
			// Leemos la informacion Herramientas
			herramientaImpl = leerElementoHerramientas(herramienta);
			herramientaBD = fachadaConfiguraciones.obtenerHerramienta(herramientaImpl.getNombre());
			//Si ya existe una herramienta con el mismo nombre que la herramienta a insertar,
			//no se insertará la nueva herramienta y se notificará al administrador.
			if (herramientaBD != null){
				informeImportacionXML.append("[" + new Date() + "] "
						                     + ConstantesInformeImportacionProcedimiento.INFO_0007
	                                         + " (Herramienta: "+ herramientaImpl.getNombre() + ")");
			    informeImportacionXML.append("<br>");
			    instHerramienta.setIdHerramienta(herramientaBD.getId());
			    // The instance lookup uses the configuration id set earlier in
			    // obtenerInstHerramientas and the instance name from the XML.
			    InstHerramientaImpl instHerr = fachadaConfiguraciones.obtenerInstHerramientas(instHerramienta.getIdConfiguracion(),instHerramienta.getNombre());
			    //Si ya existe una instancia de herramienta con el mismo nombre que la herramienta a insertar,
			    //no se insertará la nueva instancia de Herramienta y se notificará al administrador.
			    if (instHerr == null) {
			    	//Insertamos la instancia de herramienta
					instHerramientaPK = fachadaConfiguraciones.insertarInstHerramTx(instHerramienta);
					instHerramienta.setId(instHerramientaPK);
			    } else {
			    	instHerramientaPK = instHerr.getId();
			    	instHerramienta.setId(instHerramientaPK);
				    informeImportacionXML.append("[" + new Date() + "] "
                             				     + ConstantesInformeImportacionProcedimiento.INFO_0008);
                    informeImportacionXML.append("<br>");
			    }
			}else{
			    //Insertamos la herramienta
				herramientaPK = fachadaConfiguraciones.insertarHerramientaTx(herramientaImpl);
				instHerramienta.setIdHerramienta(herramientaPK);
				//Insertamos la instancia de herramienta
				instHerramientaPK = fachadaConfiguraciones.insertarInstHerramTx(instHerramienta);
				instHerramienta.setId(instHerramientaPK);
			}
		}else{
			// In this branch instHerramienta keeps a null id and null tool id, so the caller
			// skips its parameters.
			informeImportacionXML.append("[" + new Date() + "] "
					                	 + ConstantesInformeImportacionProcedimiento.INFO_0006);
			informeImportacionXML.append("<br>");
		}
		return instHerramienta;
	}

	/**
	 * Método auxiliar que traera todas los datos concernientes a los parametros de la instancia de herramienta
	 * que se esta ejecutando.
	 *
	 * @param instHerramienta Nodo de la instancia de herramienta a importar.
	 * @param instHerr Objeto con los datos de la instancia de herramienta insertada.
	 * @throws MoadException Moad Exception.
	 *
	 */
	private void obtenerInstanciasParametros(Element instHerramienta, InstHerramientaImpl instHerr, StringBuffer informeImportacionXML)
			throws MoadException {
		// leemos las instancias de los parametros
		List instParametros = instHerramienta.getChildren(ConstantesExportacionProcedimiento.INST_PARAMETROS);
		//Si en el fichero XML no aparece información sobre la instancia de los parametros,
		//se notificará al administrador.
		if ((instParametros != null) && (!instParametros.isEmpty())) {
			obtenerInstParametros(instParametros, instHerr, informeImportacionXML);
		} else {
			informeImportacionXML.append("[" + new Date() + "] "
                	                     + ConstantesInformeImportacionProcedimiento.INFO_0009
                	                     + " (Instancia Herramienta: "+ instHerr.getNombre() +")");
				informeImportacionXML.append("<br>");
		}

	}

	/**
	 * Método auxiliar que traera todas los datos concernientes a la los Instancias Parametros de la instancia
	 * de herramienta que se esta ejecutando.
	 *
	 * @param listInstParametros Nodo de los instancias de parametros a importar.
	 * @param instHerramienta Objeto que contiene los datos de la instancia de herramienta.
	 * @throws MoadException Moad Exception.
	 *
	 */
	private void obtenerInstParametros(List<Element> listInstParametros, InstHerramientaImpl instHerramienta, StringBuffer informeImportacionXML)
			throws MoadException {
		InstParametroImpl instParamImpl = null;
		// Only the first InstParametros element is read, and each InstParam is tied to the
		// instance id resolved above.
		Element elemInstParametros = listInstParametros.get(0);
		List<Element> listInstParam = elemInstParametros.getChildren(ConstantesExportacionProcedimiento.INST_PARAM);
		Iterator<Element> it = listInstParam.iterator();
		while (it.hasNext()) {
			Element elemInstParam = it.next();
			instParamImpl = leerElementoInstParam(elemInstParam);
			instParamImpl.setIdInstHerramienta(instHerramienta.getId());
			// obtenemos los datos de los parametros
			obtenerParametros(elemInstParam, instParamImpl, instHerramienta, informeImportacionXML);
		}
	}

	/**
	 * Método auxiliar que traera todas los datos concernientes a los Parametros de la configuración
	 * que se esta ejecutando.
	 *
	 * @param instParam Nodo de la instancia de parametro con los parametros a importar.
	 * @param instHerramienta Objeto que contiene los parametros de la instancia de Herramienta.
	 * @throws MoadException Moad Exception.
	 *
	 */
	private void obtenerParametros(Element instParam, InstParametroImpl instParametro, InstHerramientaImpl instHerramienta, StringBuffer informeImportacionXML)
			throws MoadException {

		ParametroImpl param = null;
		ParametroImpl paramBD = null;
		InstParametroImpl instParametroBD = null;
		BigDecimal paramPK = null;
		List<Element> listParametros = instParam.getChildren(ConstantesExportacionProcedimiento.PARAMETROS);
		//Si en el fichero XML no aparece información sobre los parametros,
		//se notificará al administrador.
		if ((listParametros != null) && (!listParametros.isEmpty())){
			Element elemParametros = listParametros.get(0);
			List<Element> listParametro = elemParametros.getChildren(ConstantesExportacionProcedimiento.PARAMETRO);
			Iterator<Element> it = listParametro.iterator();
			while (it.hasNext()) {
				Element elemParametro = it.next();
				//leemos los parametros
				param = leerElementoParametro(elemParametro);
				// The tool id comes from the resolved instance, so parameters of a reused tool are
				// matched against that tool's stored parameters.
				param.setIdHerramienta(instHerramienta.getIdHerramienta());
				paramBD = fachadaConfiguraciones.obtenerParametro(param.getIdHerramienta(),param.getNombre());
				//Si ya existe un parametro con el mismo nombre que el parametro a insertar,
				//no se insertará el nuevo parametro y se notificará al administrador.
				if (paramBD == null){
				     // A newly inserted parameter has no stored cipher flag to check, so its value
				     // is stored exactly as read from the file.
				     paramPK = fachadaConfiguraciones.insertarParametroTx(param);
				     instParametro.setIdParametro(paramPK);
				     fachadaConfiguraciones.insertarInstParamConValor(instParametro);
				}else{
					paramPK = paramBD.getId();
					param.setId(paramPK);
					informeImportacionXML.append("[" + new Date() + "] "
							                     + ConstantesInformeImportacionProcedimiento.INFO_0011
                                                 + " (parametro: "+ param.getNombre() + ")");
					informeImportacionXML.append("<br>");
				    instParametro.setIdParametro(paramPK);
				    instParametroBD = fachadaConfiguraciones.obtenerInstParametros(instParametro.getIdInstHerramienta(), paramPK);
				    //Si ya existe una instancia de parametro con el mismo nombre que el parametro de la configuración
				    //a insertar, no se insertará el nuevo parametro y se notificará al administrador.
				    if (instParametroBD == null) {

				    	// Re-encryption runs only when the stored parameter is flagged "S", a
				    	// value is present and both keys are non-empty. The value is decrypted
				    	// with the file's key and encrypted with the procedure's key; otherwise it
				    	// is stored as given.
				    	if(instParametro.getValor() != null && "S".equals(paramBD.getTipoCifrado()) &&
				    			StringUtils.isNotEmpty(claveCifradoOrigen) && StringUtils.isNotEmpty(claveCifradoNueva)){
				    		AESCryptoHelper aescH = new AESCryptoHelper();

							String valorDescifrado;
							try {
								valorDescifrado = aescH.decrypt(instParametro.getValor(), claveCifradoOrigen, null);
								instParametro.setValor(aescH.encrypt(valorDescifrado,claveCifradoNueva, null));
							} catch (Exception e) {
								LOG.error("Se ha producido un error al desencriptar la cadena " + instParametro.getValor(), e);
								// Any failure in decrypting or encrypting aborts the import with
								// ERROR_ENC_POLITICAS_ENCRIPT, and values inserted earlier are
								// kept.
								throw ExceptionUtil.crearMoadException("ERROR_ENC_POLITICAS_ENCRIPT", e);
							}
				    	}

				    	fachadaConfiguraciones.insertarInstParamConValor(instParametro);

				    }else{
				    	informeImportacionXML.append("[" + new Date() + "] "
						 	                         + ConstantesInformeImportacionProcedimiento.INFO_0012);
					    informeImportacionXML.append("<br>");
				    }
				}

			}
		}else{
			informeImportacionXML.append("[" + new Date() + "] "
					 + ConstantesInformeImportacionProcedimiento.INFO_0010);
	                informeImportacionXML.append("<br>");
		}


	}

	/**
	 * Lee un nodo de configuracion y lo mapea a una instancia de ConfiguracionImpl.
	 *
	 * @param elemConf elemento a leer.
	 * @return una nueva instancia de ConfiguracionImpl con los datos leídos.
	 */
	private ConfiguracionImpl leerElementoConfiguracion(Element elemConf) throws MoadException {

		ConfiguracionImpl configuracion = new ConfiguracionImpl();


		configuracion.setNombre(elemConf.getAttributeValue(ConstantesExportacionProcedimiento.NOMBRE));
		configuracion.setDescripcion(elemConf.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		configuracion.setTxClaveValor(elemConf.getAttributeValue(ConstantesExportacionProcedimiento.TX_CLAVE_CIFRADO));
		// Boolean.valueOf yields true only for "true" in any case. A missing or other value gives
		// false, so such a configuration never triggers a pool refresh.
		this.habilitada = Boolean.valueOf(elemConf.getAttributeValue(ConstantesExportacionProcedimiento.HABILITADA));
		configuracion.setHabilitada(habilitada);

		return configuracion;
	}

	/**
	 * Lee un nodo de instancia Herramienta y lo mapea a una instancia de InstHerramientaImpl.
	 *
	 * @param elemInstHerramienta elemento a leer.
	 * @return una nueva instancia de InstHerramientaImpl con los datos leídos.
	 */
	private InstHerramientaImpl leerElementoInstHerramientas(Element elemInstHerramienta){

		InstHerramientaImpl instHerramienta = new InstHerramientaImpl();
		instHerramienta.setDescripcion(elemInstHerramienta.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		instHerramienta.setNombre(elemInstHerramienta.getAttributeValue(ConstantesExportacionProcedimiento.NOMBRE));
		// IdTiposHerramientas is optional. When present it must be a decimal number, or BigDecimal
		// throws NumberFormatException.
		String idTiposHerramientas = elemInstHerramienta.getAttributeValue(ConstantesExportacionProcedimiento.ID_TIPOSHERRAMIENT);
		if(idTiposHerramientas !=null){
			instHerramienta.setIdTipoHerramienta(new BigDecimal(idTiposHerramientas));
		}
		return instHerramienta;
	}

	/**
	 * Lee un nodo de Parametro y lo mapea a una instancia de ParametroImpl.
	 *
	 * @param elemParametro elemento a leer.
	 * @return una nueva instancia de ParametroImpl con los datos leídos.
	 */
	private ParametroImpl leerElementoParametro(Element elemParametro){

		ParametroImpl parametro = new ParametroImpl();
		parametro.setNombre(elemParametro.getAttributeValue(ConstantesExportacionProcedimiento.NOMBRE));
		parametro.setDescripcion(elemParametro.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		parametro.setTipo(elemParametro.getAttributeValue(ConstantesExportacionProcedimiento.TIPO));
		parametro.setDescripcionCorta(elemParametro.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION_CORTA));
		// A missing or non-"true" LgObligatorio makes the parameter not mandatory.
		parametro.setObligatorio(Boolean.valueOf(elemParametro.getAttributeValue(ConstantesExportacionProcedimiento.OBLIGATORIO)));

		return parametro;
	}

	/**
	 * Lee un nodo de herramienta y lo mapea a una instancia de HerramientaImpl.
	 *
	 * @param elemHerramienta elemento a leer.
	 * @return una nueva instancia de HerramientaImpl con los datos leídos.
	 */
	private HerramientaImpl leerElementoHerramientas(Element elemHerramienta){

		HerramientaImpl herramienta = new HerramientaImpl();
		herramienta.setNombre(elemHerramienta.getAttributeValue(ConstantesExportacionProcedimiento.NOMBRE));
		herramienta.setDescripcion(elemHerramienta.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		String idTiposHerramientas = elemHerramienta.getAttributeValue(ConstantesExportacionProcedimiento.ID_TIPOSHERRAMIENT);
		if(idTiposHerramientas !=null){
			herramienta.setIdTipoHerramienta(new BigDecimal(idTiposHerramientas));
		}
		return herramienta;
	}

	/**
	 * Lee un nodo de InstParam y lo mapea a una instancia de InstParametroImpl.
	 *
	 * @param elemParam elemento a leer.
	 * @return una nueva instancia de InstParametroImpl con los datos leídos.
	 */
	private InstParametroImpl leerElementoInstParam(Element elemParam){

		InstParametroImpl instParametro = new InstParametroImpl();
		// TxValor may be absent, giving a null value, which also skips re-encryption.
		instParametro.setValor(elemParam.getAttributeValue(ConstantesExportacionProcedimiento.VALOR));
		return instParametro;
	}


}
