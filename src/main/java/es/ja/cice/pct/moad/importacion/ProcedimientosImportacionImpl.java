package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.ConstantesInformeImportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IConfiguracionesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IGeneralTrewaManager;
import es.ja.cice.pct.moad.model.Aplicacion;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.TipoProcedimiento;
import es.ja.cice.pct.moad.tao.model.TrewaSistema;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Implementación de la interfaz ProcedimientosImportacion.
 */
public class ProcedimientosImportacionImpl implements IProcedimientosImportacion {
	/** Fachada que permite importar las configuraciones a partir del XML */
	private IConfiguracionesImportacion importarConfiguracion;
	
	/** Fachada que permite importar las ordenes a partir del XML */
	private IOrdenesImportacion importarOrden;
	
	/** Fachada que permite importar los tipos de certificados a partir del XML */
	private ITiposCertificadosImportacion importarTipoCertificado;
	
	/** Fachada que permite comprobar las configuraciones */
	private IConfiguracionesFacade fachadaConfiguraciones;
	
	/** Fachada que obtiene los sistemas TREWA registrados */
	private IGeneralTrewaManager managerTrewa;
	
	/** Fachada procedimientos */
	private IProcedimientosFacade fachadaProcedimientos;
	
	/**
	 * Método para establecer fachada de importación de configuraciones
	 * @param importar
     *			Fachada de importación
	 */
	public void setImportarConfiguracion(IConfiguracionesImportacion importar) {
		this.importarConfiguracion = importar;
	}
	
	/**
	 * Método para establecer fachada de importación de ordenes
	 * @param importar
	 * 			Fachada de importación
	 */
	public void setImportarOrden(IOrdenesImportacion importar) {
		this.importarOrden = importar;
	}
	
	/**
	 * Método para establecer fachada de importación de tipos certificados
	 * @param importar
	 * 			Fachada de importación
	 */
	public void setImportarTipoCertificado(ITiposCertificadosImportacion importar) {
		this.importarTipoCertificado = importar;
	}
	
	/**
	 * Método para establecer fachada de configuraciones
	 * @param facade
	 * 			Fachada
	 */
	public void setFachadaConfiguraciones(IConfiguracionesFacade facade) {
		this.fachadaConfiguraciones = facade;
	}
	
	/**
	 * Método para establecer el manager de TREWA
	 * @param manager
	 * 			Manager
	 */
	public void setManagerTrewa(IGeneralTrewaManager manager) {
		this.managerTrewa = manager;
	}
	
	/**
	 * Método para establecer la fachada de procedimientos
	 * @param facade
	 * 			Fachada
	 */
	public void setFachadaProcedimientos(IProcedimientosFacade facade) {
		this.fachadaProcedimientos = facade;
	}

	/**
	 * Se utiliza para importar un procedimiento a partir de un XML y almacenar toda la información relacionada del procedimiento.
	 * Los datos almacenados del procedimiento son: Nombre, Descripción, URL, atributos administrable, visible y presentable,
	 * mensaje de bienvenida y ayuda de acceso.
	 * 
	 * Datos relacionados del procedimiento que se leen/insertan/actualiza del XML son:
	 * - Sistema trewa
	 * - Configuraciones
	 * - Órdenes
	 * - Tipos de Certificados
	 *              
     * @param asXmlConf El contenido del fichero XML
     * @param usuarioAuditoria
     * 			El usuario que realiza la importacion
     * @return StringBuffer    
     * 			El informe de la importación 
     * @throws MoadException
     */
	@Override
	public StringBuffer importarProcedimiento(InputStream asXmlConf, String usuarioAuditoria) throws MoadException {
		StringBuffer informeImportacionXML = new StringBuffer();
		
		Boolean errorProcedimientos = false;
		Boolean errorSistemaTrewa = false;
		Boolean sistemaTrewaRegistrado = false;
		
		BigDecimal procPK = null; 
		// Guarda el sistema trewa del XML
		String sistemaTrewa = null;
		
		ProcedimientoImpl proc = null;
		ProcedimientoImpl procBD = null;
		ConfiguracionImpl configuracionActiva = null;
		ProcedimientoImpl procST = null;
		List<ProcedimientoImpl> lisProc = null;
		List<TrewaSistema> listSistemasTrewa = null;
		
		// Lista de perfiles leidos del XML para pasar a la importacion de los tipos de certificados
		List<PerfilImpl> listaPerfiles = new ArrayList<PerfilImpl>();
		
		// Any IOException from reading the stream becomes FICHERO_NO_ENCONTRADO, and any JDOM
		// parse failure or non-numeric id attribute becomes ERROR_XML_MAL_FORMADO_O_INCORRECTO.
		// All other problems are reported as lines in the returned report, not thrown.
		try {
			SAXBuilder builder = new SAXBuilder();
			// No resolver entidades externas del XML importado
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// With external entities and the external DTD switched off, an imported file cannot
			// make the parser read other files or URLs while it builds the document.
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builder.build(asXmlConf);
			// Leer y obtener raiz del XML
			Element raiz = doc.getRootElement();
			
			// Comprobar que la etiqueta raiz sea Procedimiento
			String nombre = raiz.getName();
			if (ConstantesExportacionProcedimiento.PROCEDIMIENTO.equals(nombre)) {
				// Leer el procedimiento del XML
				proc = leerElementoProcedimiento(raiz);
				// Obtener el sistema Trewa
				sistemaTrewa = raiz.getAttributeValue(ConstantesExportacionProcedimiento.CD_SISTEMA_TREWA);
				
				// Comprobar si existe algún procedimiento con el mismo nombre en la BD
				lisProc = fachadaProcedimientos.obtenerProcedimientosPorNombre(proc.getNombre());
				// If the name lookup returns null, nothing at all is imported. The report is
				// returned as it stands, possibly empty.
				if (lisProc != null) {
					if (lisProc.isEmpty()) {
						// Establecer el tipo de procedimiento
						String idTipoProcedimiento = raiz.getAttributeValue(ConstantesExportacionProcedimiento.ID_TIPO_PROCEDIMIENTO);
						if (idTipoProcedimiento != null) {
							// A value that is not numeric throws NumberFormatException, which ends
							// the import as malformed XML before the procedure is inserted.
							BigDecimal idTipoProc = new BigDecimal(idTipoProcedimiento);
							TipoProcedimiento tipoProc = fachadaProcedimientos.obtenerTipoProcedimientoById(idTipoProc);
							if (tipoProc != null) {
								proc.setIdTipoProcedimiento(idTipoProc);
								// Establecer la aplicación que tendrá asignada el procedimiento
								String idAplicacion = raiz.getAttributeValue(ConstantesExportacionProcedimiento.ID_APLICACIONES);
								if (idAplicacion != null) {
									BigDecimal idApli = new BigDecimal(idAplicacion);
									Aplicacion aplicacion = fachadaProcedimientos.obtenerAplicacion(idApli);
									if (aplicacion != null) {
										proc.setIdAplicacion(idApli);
									} else {
										informeImportacionXML.append("[" + new Date() 
												+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0043
												+ " (ID aplicación: " + idAplicacion + ")");
										informeImportacionXML.append("<br>");
									}
								} else {
									informeImportacionXML.append("[" + new Date() 
											+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0044);
									informeImportacionXML.append("<br>");
								}
								
								// Guardar en BD el nuevo procedimiento
								procPK = fachadaProcedimientos.insertarProcedimiento(proc);
								// From here on procBD and proc are the same object. A new
								// procedure keeps errorSistemaTrewa false, so it can be given the
								// system read from the XML.
								procBD = proc;
								
							} else {
								informeImportacionXML.append("[" + new Date() 
										+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0049);
								informeImportacionXML.append("<br>");
								errorProcedimientos = true;
							}
						} else {
							informeImportacionXML.append("[" + new Date() 
									+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0048);
							informeImportacionXML.append("<br>");
							errorProcedimientos = true;
						}
					} else if (lisProc.size() == 1) {
						// En caso de encontrar el procedimiento recuperar el ID y el objeto Procedimiento
						procPK = lisProc.get(0).getId();
						procBD = lisProc.get(0);
						
						informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0002
													  + " (Procedimiento: " + proc.getNombre() + ")");
						informeImportacionXML.append("<br>");
						
						// For an existing procedure, errorSistemaTrewa blocks the system
						// assignment and the order import further down. Configurations and
						// certificate types are still imported.
						if (procBD.getCdSistemaTrewa() == null) {
							informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0028);
							informeImportacionXML.append("<br>");
							errorSistemaTrewa = true;
						} else if (!procBD.getCdSistemaTrewa().equals(sistemaTrewa)) {
							informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0029);
							informeImportacionXML.append("<br>");
							errorSistemaTrewa = true;
						}
					} else if (lisProc.size() > 1) {
						informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0001);
						informeImportacionXML.append("<br>");
						errorProcedimientos = true;
					}
					
					// Si no se produce ningún error se procederá a importar del XML las configuraciones, las órdenes y los tipos de certificados
					if (!errorProcedimientos) {
						// Obtener todas las etiquetas Configuraciones del XML
						List listConf = raiz.getChildren(ConstantesExportacionProcedimiento.CONFIGURACIONES);
						if (listConf != null && !listConf.isEmpty()) {
							// Importar las configuraciones
							importarConfiguracion.obtenerConfiguraciones(listConf, procPK, informeImportacionXML);
							
							// Comprobar que el procedimiento tenga una configuración activa.
							// En caso de que la tenga se podrá leer/insertar el sistema trewa del procedimiento y
							// las órdenes asociadas a la configuración activa
							configuracionActiva = fachadaConfiguraciones.obtenerConfiguracionActiva(procPK);
							if (configuracionActiva != null) {
								// Obtener los sistemas Trewa que tiene registrados el procedimiento
								listSistemasTrewa = managerTrewa.obtenerSistemas(procPK);
								// Comprobar que el sistema trewa leído del XML está registrado para el procedimiento
								sistemaTrewaRegistrado = comprobarSiSistemaTrewaEstaRegistrado(listSistemasTrewa, sistemaTrewa);
								// If the procedure has no registered systems, the lookup gives an
								// empty list, so the result is false. A null list would throw
								// instead.
								if (sistemaTrewaRegistrado) {
									// When the system is registered but errorSistemaTrewa is set,
									// nothing is added to the report at this point. The mismatch
									// was already reported above.
									if (!errorSistemaTrewa) {
										// Dar valor al Sistema Trewa del procedimiento
										procBD.setCdSistemaTrewa(sistemaTrewa);
										// Comprobar que el sistema trewa no está asignado a ningún procedimiento en la BD
										procST = fachadaProcedimientos.obtenerProcedimientoPorSistemaTrewa(sistemaTrewa, procPK);
										if (procST == null) {
											// Actualizar procedimiento con Sistema Trewa asignado
											fachadaProcedimientos.actualizarProcedimiento(procBD);
											
											// Obtener todas las etiquetas Ordenes del XML
											List listOrdenes = raiz.getChildren(ConstantesExportacionProcedimiento.ORDENES);
											if (listOrdenes != null && !listOrdenes.isEmpty()) {
												// Importar las Ordenes
												importarOrden.obtenerOrdenes(listOrdenes, listaPerfiles, procPK, sistemaTrewa, informeImportacionXML, usuarioAuditoria);
											} else {
												informeImportacionXML.append("[" + new Date() 
														+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0014);
												informeImportacionXML.append("<br>");
											}
										} else {
											informeImportacionXML.append("[" + new Date() 
													+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0047);
											informeImportacionXML.append("<br>");
										}
									}
								} else {
									informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0015
																 + " (Procedimiento: " + proc.getNombre() + ", Sistema Trewa: " + sistemaTrewa + ")");
									informeImportacionXML.append("<br>");
								}
							} else {
								informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0013);
								informeImportacionXML.append("<br>");
							}
						} else {
							informeImportacionXML.append("[" + new Date() 
									+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0003);
							informeImportacionXML.append("<br>");
						}
						
						// Obtener todas las etiquetas Tipos Certificados del XML
						List listTiposCert = raiz.getChildren(ConstantesExportacionProcedimiento.TIPOSCERTIFICADOS);
						if (listTiposCert != null && !listTiposCert.isEmpty()) {
							// Importar TiposCertificados
							importarTipoCertificado.obtenerTiposCertificados(listTiposCert, procPK, listaPerfiles, informeImportacionXML);
						} else {
							informeImportacionXML.append("[" + new Date() 
									+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0030);
							informeImportacionXML.append("<br>");
						}
					}
				}
			} else {
				informeImportacionXML.append("[" + new Date() 
						+ "] " + ConstantesInformeImportacionProcedimiento.INFO_0000);
				informeImportacionXML.append("<br>");
			}
		} catch (IOException e) {
            throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", e);
        } catch (JDOMException jde) {
        	throw ExceptionUtil.crearMoadException("ERROR_XML_MAL_FORMADO_O_INCORRECTO", jde);
        } catch (NumberFormatException nfe) {
        	throw ExceptionUtil.crearMoadException("ERROR_XML_MAL_FORMADO_O_INCORRECTO", nfe);
        }
		return informeImportacionXML;
	}
	
	/**
	 * Método para leer los atributos del XML y construir un objeto Procedimiento
	 * 
	 * @param elemProcedimiento
	 * 			El elemento Procedimiento leido del XML
	 * @return ProcedimientoImpl
     * 			El objeto Procedimiento con los atributos leidos del XML
	 */
	private ProcedimientoImpl leerElementoProcedimiento(Element elemProcedimiento) {
		
		ProcedimientoImpl proc = new ProcedimientoImpl();
		
		proc.setNombre(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.NOMBRE));
		proc.setDescripcion(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		proc.setUrl(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.URL));

		// Boolean.valueOf returns true only for "true", ignoring case. A missing or any other
		// value gives false.
		proc.setAdministrable(Boolean.valueOf(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.ADMINISTRABLE)));
		proc.setVisible(Boolean.valueOf(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.VISIBLE)));
		
		proc.setMensajeBienvenida(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.MENSAJE_BIENVENIDA));
		proc.setAyudaAcceso(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.AYUDA_ACCESO));
		proc.setPresentable(Boolean.valueOf(elemProcedimiento.getAttributeValue(ConstantesExportacionProcedimiento.PRESENTABLE)));
		
		return proc;
	}
	
	/**
	 * Se utiliza para comprobar si el sistema trewa leido del XML está registrado para el procedimiento.
	 * Compara el sistema trewa leido del XML con cada uno de los sistemas trewa de la lista. Si existe alguna coincidencia entonces se encuentra registrado.
	 *              
     * @param listSistemasTrewa
     * 			Lista de sistemas trewa del Procedimiento
     * @param sistTrewa
     * 			Sistema trewa leido del XML
     * @return Boolean    
     * 			TRUE en caso de que el sistema trewa esté registrado
     */
	private Boolean comprobarSiSistemaTrewaEstaRegistrado(List<TrewaSistema> listSistemasTrewa, String sistTrewa) {
		Boolean registrado = false;
		TrewaSistema sistema = null;
		
		// The search stops at the first match. The XML value is compared with equals on each
		// registered code, so a null system in the XML never matches, while a null registered code
		// throws.
		Iterator<TrewaSistema> it = listSistemasTrewa.iterator();
		while (!registrado && it.hasNext()) {
			sistema = it.next();
			if (sistema.getCdSistema().equals(sistTrewa))
				registrado = true;
		}
		return registrado;
	}

}
