/*
 * Imports certificate types and their profile links into an existing procedure from exported XML,
 * and writes a text report of every decision. importarTipoCertificado parses a document whose root
 * is a single certificate type. obtenerTiposCertificados walks a wrapper of several types, using a
 * profile list supplied by the caller. Each type goes through
 * asignableTipoCertificadoAProcedimiento and is inserted only when it is not yet linked to the
 * procedure. Each of its profile entries is then resolved by
 * asignadoPerfilAProcedimientoYTipoCertificado and inserted when an id comes back. Every step
 * appends to one shared StringBuffer report, and both collaborators must be set through the
 * setters before any import.
 */
package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.ConstantesInformeImportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IPerfilesManager;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.TipoCertificado;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil;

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
 * Keeps no per-import state in fields; the report, parsed objects and profile lists live in locals
 * and parameters.
 */
public class TiposCertificadosImportacionImpl implements
		ITiposCertificadosImportacion {
	
	/**
	 * Reads procedures, orders and certificate types, and inserts both kinds of assignment; null
	 * until setFachadaProcedimientos is called.
	 */
	private IProcedimientosFacade fachadaProcedimientos;
	
	/**
	 * Looks up profiles by order, by call-and-name pair, and by certificate type plus procedure.
	 */
	private IPerfilesManager managerPerfiles;
	
	
	public TiposCertificadosImportacionImpl() {}
	
	
	
	public void setFachadaProcedimientos(IProcedimientosFacade fachada) {
		this.fachadaProcedimientos = fachada;
	}
	
	public void setManagerPerfiles(IPerfilesManager manager) {
		this.managerPerfiles = manager;
	}
	
	
	
	/**
	 * Returns the report even when nothing was written: a root with another name yields only the
	 * INFO_0031 entry. Parse and I/O failures are wrapped into MoadException, but a non-numeric id
	 * attribute throws NumberFormatException from new BigDecimal, which is not caught here.
	 */
	@SuppressWarnings({ "unchecked", "null" })
	public StringBuffer importarTipoCertificado(InputStream asXmlTCertif,
			BigDecimal idProcedimiento) throws MoadException {
		
		Boolean asignable = false;
		TipoCertProcedimiento tipoCert = null;
		List<PerfilImpl> listaPerfiles = null;
		StringBuffer informeImportacionXML = new StringBuffer();
		
		try {
			SAXBuilder builder = new SAXBuilder();
			// No se resuelven entidades ni DTD externas del XML importado
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builder.build(asXmlTCertif);
			Element raiz = doc.getRootElement();
			String nombre = raiz.getName();
			
			if(ConstantesExportacionProcedimiento.TIPOCERTIFICADO.equals(nombre)) {
				tipoCert = this.leerElementoTipoCertificado(raiz);
				// The target procedure always comes from the caller, not from the XML.
				tipoCert.setIdProcedimiento(idProcedimiento);
				
				// true means the type is not yet assigned and may be
				// inserted now. When false, the reason is already in the report and the profiles
				// below are still processed.
				asignable = this.asignableTipoCertificadoAProcedimiento(idProcedimiento,
						tipoCert, informeImportacionXML);
				if (asignable) {
					fachadaProcedimientos.asignarTipoCertificadoProcedimiento(tipoCert);
				}
				
				
				// Only the first PERFILESTC child is read, inside obtenerPerfilesTC; an absent or
				// empty list produces the INFO_0036 entry instead.
				List perfilesTC = raiz.getChildren(ConstantesExportacionProcedimiento.PERFILESTC);
				if(perfilesTC != null && !perfilesTC.isEmpty()) {
					// The profiles of the procedure's orders play the part of the imported ones.
					listaPerfiles = new ArrayList<PerfilImpl>();
					// Every order of the procedure contributes its profiles, so an XML profile id
					// is matched against all of them. With no orders the list stays empty, and
					// each profile entry that passes the procedure and type checks ends in
					// INFO_0042.
					for (OrdenImpl orden : fachadaProcedimientos.obtenerOrdenes(idProcedimiento)) {
						listaPerfiles.addAll(managerPerfiles.obtenerPerfilesPorOrdenEXT(orden.getId()));
					}
					this.obtenerPerfilesTC(perfilesTC, listaPerfiles,
							idProcedimiento, tipoCert.getIdTipoCertificado(),
							informeImportacionXML);
				}
				else {
					// Every report entry has the shape [current date] message, then details, then
					// <br>, e.g. the INFO_0036 text followed by (ID Tipo de Certificado: 12).
					informeImportacionXML.append("[").append(new Date()).append("] ")
							.append(ConstantesInformeImportacionProcedimiento.INFO_0036)
							.append(" (ID Tipo de Certificado: ").append(tipoCert.getIdTipoCertificado()).append(")");
					informeImportacionXML.append("<br>");
				} 
			}
			else {
				informeImportacionXML.append("[").append(new Date()).append("] ")
						.append(ConstantesInformeImportacionProcedimiento.INFO_0031);
				informeImportacionXML.append("<br>");
			}
			
			
			return informeImportacionXML;
			
		} catch (IOException e) {
			throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", e);
		} catch (JDOMException jde) {
			throw ExceptionUtil.crearMoadException("ERROR_XML_MAL_FORMADO_O_INCORRECTO", jde);
		}
	}

	/**
	 * Handles a wrapper element holding several certificate types. Unlike importarTipoCertificado,
	 * the candidate profiles come from the caller instead of being collected from the procedure's
	 * orders.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public void obtenerTiposCertificados(List<Element> listTipoCert, BigDecimal idProcedimiento,
			List<PerfilImpl> listaPerfiles, StringBuffer info) throws MoadException {
		
		TipoCertProcedimiento tipoCert = null;
		Boolean asignable = false;
		
		// Only the first wrapper element is used; an empty listTipoCert makes get(0) throw
		// IndexOutOfBoundsException.
		Element elemTiposCertificados = listTipoCert.get(0);
		List<Element> listTipoCertificado = elemTiposCertificados.getChildren(ConstantesExportacionProcedimiento.TIPOCERTIFICADO);
		for (Iterator<Element> it = listTipoCertificado.iterator(); it.hasNext();) {
			Element eTipoCert = it.next();
			tipoCert = this.leerElementoTipoCertificado(eTipoCert);
			tipoCert.setIdProcedimiento(idProcedimiento);
			
			// Each type is checked and inserted on its own, so a rejected type does not stop the
			// following ones, and its profiles are still processed.
			asignable = this.asignableTipoCertificadoAProcedimiento(idProcedimiento,
					tipoCert, info);
			if (asignable) {
				fachadaProcedimientos.asignarTipoCertificadoProcedimiento(tipoCert);
			}
			
			
			List perfilesTC = eTipoCert.getChildren(ConstantesExportacionProcedimiento.PERFILESTC);
			if(perfilesTC != null && !perfilesTC.isEmpty()) {
				this.obtenerPerfilesTC(perfilesTC, listaPerfiles,
						idProcedimiento, tipoCert.getIdTipoCertificado(),
						info);
			}
			else {
				info.append("[").append(new Date()).append("] ")
						.append(ConstantesInformeImportacionProcedimiento.INFO_0036)
						.append(" (ID Tipo de Certificado: ").append(tipoCert.getIdTipoCertificado()).append(")");
				info.append("<br>");
			}
		}
	}
	
	/**
	 * Inserts a profile link for each PERFILTC child that resolves to a profile id. The link
	 * carries the given certificate type even when that type was not inserted in this run because
	 * it was already assigned.
	 */
	@SuppressWarnings("unchecked")
	public void obtenerPerfilesTC(List<Element> listPerfilesTC, List<PerfilImpl> listaPerfiles,
			BigDecimal idProcedimiento, BigDecimal idTipoCertificado,
			StringBuffer info) throws MoadException {
		
		TipoCertProcedimientoPerfil tipoCertPerfil = null;
		BigDecimal idPerfil = null;
		
		// Both callers check that the list is non-empty before calling; wrapper elements after the
		// first are ignored.
		Element elemTiposCertPerfil = listPerfilesTC.get(0);
		List<Element> listTipoCertPerfil = elemTiposCertPerfil.getChildren(ConstantesExportacionProcedimiento.PERFILTC);
		for (Iterator<Element> it = listTipoCertPerfil.iterator(); it.hasNext();) {
			Element eTipoCertPerfil = it.next();
			tipoCertPerfil = this.leerElementoPerfilTC(eTipoCertPerfil);
			tipoCertPerfil.setIdProcedimiento(idProcedimiento);
			tipoCertPerfil.setIdTipoCertificado(idTipoCertificado);
			
			// A null result means the entry was rejected and its reason is already in info. A
			// non-null id is the database profile found by call and name, not the id written in
			// the XML.
			idPerfil = this.asignadoPerfilAProcedimientoYTipoCertificado(idProcedimiento,
					idTipoCertificado, tipoCertPerfil, listaPerfiles, info);
			if(idPerfil != null) {
				tipoCertPerfil.setIdPerfil(idPerfil);
				fachadaProcedimientos.asignarTipoCertificadoProcedimientoPerfil(tipoCertPerfil);
			}
		}
	}
	
	
	
	/**
	 * Checks in order that the procedure exists (else INFO_0032), the type id is present
	 * (INFO_0033), the type exists (INFO_0034) and it is not yet linked to the procedure
	 * (INFO_0035). Returns true only when all pass, in which case nothing is appended.
	 */
	private Boolean asignableTipoCertificadoAProcedimiento(BigDecimal idProcedimiento,
			TipoCertProcedimiento tipoCert, StringBuffer info)
			throws MoadException {
		
		Boolean result = false;
		Boolean asignado = false;
		ProcedimientoImpl procBD = null;
		TipoCertificado tipoCertBD = null;
		List<TipoCertificado> listTcBD = null;
		
		
		procBD = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
		
		if (procBD != null) {
			if (tipoCert.getIdTipoCertificado() != null) {
				tipoCertBD = fachadaProcedimientos.obtenerTipoCertificadoPorClave(
						tipoCert.getIdTipoCertificado());
				
				if (tipoCertBD != null) {
					listTcBD = fachadaProcedimientos.obtenerTiposCertificadoProcedimiento(idProcedimiento);
					// The comparison uses the id of the stored record fetched by the same key.
					asignado = comprobarSiTipoCertificadoAsignadoAProcedimiento(listTcBD, tipoCertBD.getId());
					if (!asignado) {
						result = true;
					}
					else {
						info.append("[").append(new Date()).append("] ")
								.append(ConstantesInformeImportacionProcedimiento.INFO_0035)
								.append(" (Procedimiento: ").append(procBD.getNombre())
								.append(", Tipo de Certificado: ").append(tipoCertBD.getTipo())
								.append(")");
						info.append("<br>");
					}
				}
				else {
					info.append("[").append(new Date()).append("] ")
							.append(ConstantesInformeImportacionProcedimiento.INFO_0034);
					info.append("<br>");
				}
			}
			else {
				info.append("[").append(new Date()).append("] ")
						.append(ConstantesInformeImportacionProcedimiento.INFO_0033);
				info.append("<br>");
			}
		}
		else {
			info.append("[").append(new Date()).append("] ")
					.append(ConstantesInformeImportacionProcedimiento.INFO_0032);
			info.append("<br>");
		}		
		return result;
	}
	
	/**
	 * Runs the same chain for a profile link: procedure (INFO_0037), type (INFO_0038), profile id
	 * present (INFO_0039), id among the candidates (INFO_0042), stored profile with the same call
	 * and name (INFO_0041), and link not already there (INFO_0040). Returns the stored profile id
	 * only when every check passes.
	 */
	private BigDecimal asignadoPerfilAProcedimientoYTipoCertificado(BigDecimal idProcedimiento,
			BigDecimal idTipoCertificado, TipoCertProcedimientoPerfil tipoCertPerfil,
			List<PerfilImpl> listaPerfiles, StringBuffer info) throws MoadException {
		
		PerfilImpl perfil = null;
		BigDecimal result = null;
		Boolean asignado = false;
		ProcedimientoImpl procBD = null;
		TipoCertificado tipoCertBD = null;
		List<PerfilImpl> listPerfilBD = null;
		PerfilImpl perfilBD = null;
		
		
		procBD = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
		
		if (procBD != null) {
			tipoCertBD = fachadaProcedimientos.obtenerTipoCertificadoPorClave(idTipoCertificado);
			
			if (tipoCertBD != null) {
				if(tipoCertPerfil.getIdPerfil() != null) {
					perfil = comprobarSiPerfilAsignadoAConvocatoria(listaPerfiles, tipoCertPerfil.getIdPerfil());
					
					if (perfil != null) {
						// The candidate profile only supplies the call id and name; the record
						// actually linked is the one returned for that pair.
						perfilBD = managerPerfiles.obtenerPerfilesPorConvocatoriaYNombreTrewa(
								perfil.getIdConvocatoria(), perfil.getCdNombreTrewa());
						
						if (perfilBD != null) {
							listPerfilBD = managerPerfiles.obtenerPerfilesPorTipoCertificadoProcedimiento(
									idTipoCertificado, idProcedimiento);
							// The link is judged by the resolved profile's id, so a pair already
							// present is reported as INFO_0040 and not inserted again.
							asignado = comprobarSiPerfilAsignadoATipoCertificadoYProcedimiento(listPerfilBD, perfilBD.getId());
							
							if (!asignado) {
								result = perfilBD.getId();
							}
							else {
								info.append("[").append(new Date()).append("] ")
										.append(ConstantesInformeImportacionProcedimiento.INFO_0040)
										.append(" (Procedimiento: ").append(procBD.getNombre())
										.append(", Tipo de Certificado: ").append(tipoCertBD.getTipo())
										.append(", Perfil: ").append(perfilBD.getCdNombreTrewa())
										.append(")");
								info.append("<br>");
							}
						}
						else {
							info.append("[").append(new Date()).append("] ")
									.append(ConstantesInformeImportacionProcedimiento.INFO_0041);
							info.append("<br>");
						}
					}
					else {
						info.append("[").append(new Date()).append("] ")
								.append(ConstantesInformeImportacionProcedimiento.INFO_0042);
						info.append("<br>");
					}
				}
				else {
					info.append("[").append(new Date()).append("] ")
							.append(ConstantesInformeImportacionProcedimiento.INFO_0039);
					info.append("<br>");
				}
			}
			else {
				info.append("[").append(new Date()).append("] ")
						.append(ConstantesInformeImportacionProcedimiento.INFO_0038);
				info.append("<br>");
			}
		}
		else {
			info.append("[").append(new Date()).append("] ")
					.append(ConstantesInformeImportacionProcedimiento.INFO_0037);
			info.append("<br>");
		}
		
		return result;
	}
	
	/**
	 * Sets only the type id, leaving it null when the attribute is missing; a non-numeric value
	 * throws NumberFormatException.
	 */
	private TipoCertProcedimiento leerElementoTipoCertificado(Element elemTipoCertificado) {
		TipoCertProcedimiento tipoCert = new TipoCertProcedimiento();
		String idTipoCertificado = null;
		
		idTipoCertificado = elemTipoCertificado.getAttributeValue(ConstantesExportacionProcedimiento.ID_TIPOS_CERTIFICADO);
		if(idTipoCertificado != null) {
			tipoCert.setIdTipoCertificado(new BigDecimal(idTipoCertificado));
		}
		return tipoCert;
	}
	
	/**
	 * Sets only the profile id, null when the attribute is missing; procedure and type are filled
	 * in by the caller.
	 */
	private TipoCertProcedimientoPerfil leerElementoPerfilTC(Element elemPerfilTC) {
		TipoCertProcedimientoPerfil perfilTC = new TipoCertProcedimientoPerfil();
		String idPerfil = null;
		
		idPerfil = elemPerfilTC.getAttributeValue(ConstantesExportacionProcedimiento.ID_PERFILES);
		if(idPerfil != null) {
			perfilTC.setIdPerfil(new BigDecimal(idPerfil));
		}
		return perfilTC;
	}
	
	/**
	 * Linear search that stops at the first match. Searching 7 in ids [3, 7, 9] ends after two
	 * elements, and an empty list gives false.
	 */
	private Boolean comprobarSiTipoCertificadoAsignadoAProcedimiento(List<TipoCertificado> listTiposCert,
			BigDecimal idTipoCert) {
		Boolean asignado = false;
		TipoCertificado tipoCert = null;
		for (Iterator<TipoCertificado> it = listTiposCert.iterator(); !asignado && it.hasNext();) {
			tipoCert = it.next();
			if (idTipoCert.equals(tipoCert.getId())) {
				asignado = true;
			}
		}
		return asignado;
	}
	
	/**
	 * Same early-stopping search over profile ids; only presence matters, so duplicates in the
	 * list change nothing.
	 */
	private Boolean comprobarSiPerfilAsignadoATipoCertificadoYProcedimiento(List<PerfilImpl> listPerfiles,
			BigDecimal idPerfil) {
		Boolean asignado = false;
		PerfilImpl perfil = null;
		for (Iterator<PerfilImpl> it = listPerfiles.iterator(); !asignado && it.hasNext();) {
			perfil = it.next();
			if (idPerfil.equals(perfil.getId())) {
				asignado = true;
			}
		}
		return asignado;
	}
	
	/**
	 * Returns the first profile whose id equals idPerfil, or null when none matches or the list is
	 * empty.
	 */
	private PerfilImpl comprobarSiPerfilAsignadoAConvocatoria(List<PerfilImpl> listPerfiles,
			BigDecimal idPerfil) {
		PerfilImpl perfil = null;
		PerfilImpl result = null;
		for (Iterator<PerfilImpl> it = listPerfiles.iterator(); result == null && it.hasNext();) {
			perfil = it.next();
			// BigDecimal.equals also compares scale, so an XML value of 7.0 does not match a
			// profile whose id is 7.
			if (idPerfil.equals(perfil.getId())) {
				result = perfil;
			}
		}
		return result;
	}
}
