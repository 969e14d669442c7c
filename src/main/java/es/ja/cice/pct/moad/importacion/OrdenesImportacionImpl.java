/*
 * Imports a procedure's orders from exported XML and returns a timestamped report, one
 * "<br>"-ended line per event. Parsing walks Orden, then Convocatorias/Convocatoria, then
 * Perfiles/Perfil, then TiposIdentificacion/TipoIdentificacion. Each order and call is checked
 * against Trewa data before it is inserted or an existing row is reused. Each level hands the id
 * of the row it inserted or reused down as the parent key for the next level, and every level
 * appends to the same StringBuffer. The three setters must be called before importing, because
 * every import path dereferences these collaborators.
 */
package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.ConstantesInformeImportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IGeneralTrewaManager;
import es.ja.cice.pct.moad.manager.IPerfilesManager;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.FechaPresentacionConvocatoria;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.relation.TipoIdentificaPerfil;
import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;
import es.ja.cice.pct.moad.tao.model.TrewaVersion;
import es.ja.cice.pct.moad.util.DateConverter;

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
 * Holds no import state between calls: all per-import data lives in locals and in the report
 * buffer passed down the call chain.
 */
public class OrdenesImportacionImpl implements IOrdenesImportacion
{
	// Manager para consultar versiones y tipos de expediente trewa
	private IGeneralTrewaManager		managerTrewa;
	// Fachada para consultar e insertar procedimientos, ordenes y convocatorias
	private IProcedimientosFacade	fachadaProcedimientos;
	// Manager para insertar perfiles y asignar tipos de identificacion a los perfiles
	private IPerfilesManager			managerPerfiles;

	/**
	 * Leaves all three collaborators null; they are filled only through the setters below.
	 */
	public OrdenesImportacionImpl()
	{
	}

	public void setManagerTrewa(IGeneralTrewaManager manager)
	{
		this.managerTrewa = manager;
	}

	public void setFachadaProcedimientos(IProcedimientosFacade facade)
	{
		this.fachadaProcedimientos = facade;
	}

	public void setManagerPerfiles(IPerfilesManager manager)
	{
		this.managerPerfiles = manager;
	}

	/**
	 * Handles a document whose root is a single order. Parse and read failures become
	 * MoadException; every other outcome, including rejection, is only reported in the returned
	 * buffer. The stream is read but not closed here.
	 */
	@Override
	public StringBuffer importarOrden(InputStream asXmlOrden, BigDecimal idProcedimiento, String usuarioAuditoria) throws MoadException
	{
		// Set when the order was neither inserted nor matched by title; while set, its calls are
		// not imported.
		Boolean error = false;
		Boolean registrado = false;
		String sistemaTrewa = null;
		OrdenImpl orden = null;
		OrdenImpl ordenBD = null;
		BigDecimal ordenPK = null;
		List<TrewaTipoExpediente> listaTE = null;
		List<PerfilImpl> listaPerfiles = new ArrayList<PerfilImpl>();
		ProcedimientoImpl procBD = null;

		StringBuffer informeImportacionXML = new StringBuffer();

		try
		{
			SAXBuilder builder = new SAXBuilder();
			// No se resuelven entidades ni DTD externas del XML importado
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A read failure raises IOException and malformed XML raises JDOMException; both are
			// mapped to MoadException in the catch blocks below.
			Document doc = builder.build(asXmlOrden);

			Element raiz = doc.getRootElement();
			String nombre = raiz.getName();

			// Comprobamos si tag raiz del XML sea 'Orden'
			if (ConstantesExportacionProcedimiento.ORDEN.equals(nombre))
			{
				// The order is read before the procedure lookup so its title and type can appear
				// in any report line that follows.
				orden = leerElementoOrden(raiz);
				// Leemos el procedimiento para obtener el sistema trewa
				procBD = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
				// With no procedure found, none of the branches below run and the report is
				// returned as it stands.
				if (procBD != null)
				{
					sistemaTrewa = procBD.getCdSistemaTrewa();
					if (sistemaTrewa == null)
					{
						// Si el procedimiento no tiene sistema trewa asignado --> no se procesan las ordenes
						informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0028 + " (Orden: " + orden.getTitulo()
								+ ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
						informeImportacionXML.append("<br>");
					}
					else
					{
						// Obtenemos la lista de tipos de expediente existente en los sistemas de Trewa para el idProcedimiento
						listaTE = managerTrewa.obtenerTiposExpediente(idProcedimiento, sistemaTrewa);
						// Comprobamos si el Tipo de Expediente Trewa está en la lista
						registrado = comprobarSiTipoExpedienteTrewaEstaRegistrado(listaTE, orden.getCdTipoExpTrewa());
						if (registrado)
						{
							orden.setIdProcedimiento(idProcedimiento);

							// There are three outcomes. If no order exists, a new one is inserted.
							// If one exists with the same title, its id is reused (INFO_0017). If
							// one exists with a different title, it is rejected (INFO_0018); for
							// example, a stored "Orden 2020" against an imported "Orden 2021" for
							// the same type stops the import.
							ordenBD = fachadaProcedimientos.obtenerOrdenesPorProcedimientoYTipoExpTrewa(idProcedimiento, orden.getCdTipoExpTrewa());
							if (ordenBD == null)
							{
								// The key returned here becomes the parent id for every call
								// imported under this order.
								ordenPK = fachadaProcedimientos.insertarOrden(orden);
							}
							else
							{
								// Titles are compared with String.equals, so a difference only in
								// case or spacing counts as a different order.
								if (ordenBD.getTitulo().equals(orden.getTitulo()))
								{
									ordenPK = ordenBD.getId();
									informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0017 + " (Orden: "
											+ orden.getTitulo() + ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
									informeImportacionXML.append("<br>");
								}
								else
								{
									error = true;
									informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0018 + " (Orden: " + orden.getTitulo()
											+ ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
									informeImportacionXML.append("<br>");
								}
							}
						}
						else
						{
							error = true;
							informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0019 + " (Orden: "
									+ orden.getTitulo() + ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
							informeImportacionXML.append("<br>");
						}

						if (!error)
						{
							// getChildren returns the wrapper elements with this name; only the
							// first wrapper is read by obtenerConvocatorias.
							List listConvocatorias = raiz.getChildren(ConstantesExportacionProcedimiento.CONVOCATORIAS);
							if ((listConvocatorias == null) || (listConvocatorias.isEmpty()))
							{
								informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0016);
								informeImportacionXML.append("<br>");
							}
							else
							{
								obtenerConvocatorias(listConvocatorias, listaPerfiles, ordenPK, idProcedimiento, informeImportacionXML, usuarioAuditoria);
							}
							error = false;
						}
					}
				}
			}
			else
			{
				// Any other root name writes nothing and only reports INFO_0014.
				informeImportacionXML.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0014);
				informeImportacionXML.append("<br>");
			}
		}
		catch (IOException e)
		{
			throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", e);
		}
		catch (JDOMException jde)
		{
			throw ExceptionUtil.crearMoadException("ERROR_XML_MAL_FORMADO_O_INCORRECTO", jde);
		}

		return informeImportacionXML;
	}

	/**
	 * Batch form of importarOrden for orders nested under a wrapper element. Only the first
	 * wrapper in listOrdenes is read, so the list must not be empty. The caller supplies the Trewa
	 * system instead of it being looked up, and each order is handled on its own.
	 */
	@Override
	public void obtenerOrdenes(List<Element> listOrdenes, List<PerfilImpl> listaPerfiles, BigDecimal idProcedimiento, String sistemaTrewa, StringBuffer info, String usuarioAuditoria) throws MoadException
	{
		OrdenImpl orden = null;
		OrdenImpl ordenBD = null;
		BigDecimal ordenPK = null;
		Boolean error = false;
		Boolean registrado = false;
		List<TrewaTipoExpediente> listaTE = null;

		Element elemOrden = listOrdenes.get(0);

		List<Element> listOrden = elemOrden.getChildren(ConstantesExportacionProcedimiento.ORDEN);

		Iterator<Element> it = listOrden.iterator();
		while (it.hasNext())
		{
			Element eOrden = it.next();
			orden = leerElementoOrden(eOrden);

			// Obtenemos la lista de tipos de expediente existente en los sistemas de Trewa para el idProcedimiento
			// y los comparamos con la lista de tipos de expediente de las ordenes que queremos insertar
			listaTE = managerTrewa.obtenerTiposExpediente(idProcedimiento, sistemaTrewa);

			registrado = comprobarSiTipoExpedienteTrewaEstaRegistrado(listaTE, orden.getCdTipoExpTrewa());
			if (registrado)
			{
				orden.setIdProcedimiento(idProcedimiento);

				ordenBD = fachadaProcedimientos.obtenerOrdenesPorProcedimientoYTipoExpTrewa(idProcedimiento, orden.getCdTipoExpTrewa());
				if (ordenBD == null)
				{
					// The new key is kept in ordenPK and passed to obtenerConvocatorias for this
					// order's calls.
					ordenPK = fachadaProcedimientos.insertarOrden(orden);
				}
				else
				{
					if (ordenBD.getTitulo().equals(orden.getTitulo()))
					{
						ordenPK = ordenBD.getId();
						info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0017 + " (Orden: " + orden.getTitulo()
								+ ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
						info.append("<br>");
					}
					else
					{
						error = true;
						info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0018 + " (Orden: " + orden.getTitulo()
								+ ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
						info.append("<br>");
					}
				}
			}
			else
			{
				error = true;
				info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0019 + " (Orden: " + orden.getTitulo()
						+ ", Tipo Expediente Trewa: " + orden.getCdTipoExpTrewa() + ")");
				info.append("<br>");
			}

			if (!error)
			{
				List listConvocatorias = eOrden.getChildren(ConstantesExportacionProcedimiento.CONVOCATORIAS);
				if ((listConvocatorias == null) || (listConvocatorias.isEmpty()))
				{
					info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0016);
					info.append("<br>");
				}
				else
				{
					obtenerConvocatorias(listConvocatorias, listaPerfiles, ordenPK, idProcedimiento, info, usuarioAuditoria);
				}
			}
			// Reset on every pass, so one rejected order does not block the orders after it.
			error = false;
		}
	}

	/**
	 * Imports the calls of one order. A call is accepted only if its cdProcTrewa matches a Trewa
	 * version for the procedure and order. A possible duplicate is looked up by cdProcTrewa and
	 * cdTipoExpTrewa, not by order id, and reuse again requires an equal title.
	 */
	private void obtenerConvocatorias(List<Element> listConvocatorias, List<PerfilImpl> listaPerfiles, BigDecimal idOrden, BigDecimal idProcedimiento, StringBuffer info, String usuarioAuditoria) throws MoadException
	{
		ConvocatoriaImpl convocatoria = null;
		ConvocatoriaImpl convocatoriaBD = null;
		BigDecimal convocatoriaPK = null;
		Boolean error = false;
		Boolean registrado = false;
		List<TrewaVersion> listaTV = null;

		// Only the first Convocatorias wrapper is read; the caller has already ruled out an empty
		// list.
		Element elemConvocatoria = listConvocatorias.get(0);

		List<Element> listConvocatoria = elemConvocatoria.getChildren(ConstantesExportacionProcedimiento.CONVOCATORIA);

		Iterator<Element> it = listConvocatoria.iterator();
		while (it.hasNext())
		{
			Element eConvocatoria = it.next();
			convocatoria = leerElementoConvocatoria(eConvocatoria);

			// Obtenemos la lista de versiones existentes en los sistemas de Trewa para la orden
			// y las comparamos con el procedimiento trewa de la convocatoria que queremos insertar
			listaTV = managerTrewa.obtenerVersiones(idProcedimiento, idOrden);

			// The call's cdProcTrewa is compared with each version's cdProcedimiento; INFO_0022
			// reports a miss.
			registrado = comprobarSiVersionEstaRegistrada(listaTV, convocatoria.getCdProcTrewa());
			if (registrado)
			{
				convocatoria.setIdOrden(idOrden);

				// Comprobamos si ya existe o no una convocatoria con el mismo procedimiento y tipo de expediente trewa
				convocatoriaBD = this.fachadaProcedimientos.obtenerConvocatoriasPorProcTrewaYExpTrewa(convocatoria.getCdProcTrewa(), convocatoria.getCdTipoExpTrewa());
				if (convocatoriaBD == null)
				{
					// The returned key becomes idConvocatoria for the profiles nested in this
					// call.
					convocatoriaPK = fachadaProcedimientos.insertarConvocatoria(convocatoria);
				}
				else
				{
					if (convocatoriaBD.getTitulo().equals(convocatoria.getTitulo()))
					{
						// The id of the stored call is reused, so profiles from the XML attach to
						// the existing row.
						convocatoriaPK = convocatoriaBD.getId();
						info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0020 + " (Convocatoria : " + convocatoria.getTitulo()
								+ ")");
						info.append("<br>");
					}
					else
					{
						error = true;
						info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0021 + " (Convocatoria : "
								+ convocatoria.getTitulo() + ")");
						info.append("<br>");
					}
				}
			}
			else
			{
				error = true;
				info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0022 + " (Convocatoria : " + convocatoria.getTitulo() + ")");
				info.append("<br>");
			}

			if (!error)
			{
				List listPerfiles = eConvocatoria.getChildren(ConstantesExportacionProcedimiento.PERFILES);
				if ((listPerfiles == null) || (listPerfiles.isEmpty()))
				{
					info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0023);
					info.append("<br>");
				}
				else
				{
					obtenerPerfiles(listPerfiles, convocatoriaPK, listaPerfiles, info, usuarioAuditoria);
				}
			}
			// Cleared each pass so every call is judged on its own.
			error = false;
		}
	}

	/**
	 * Imports the profiles of one call. A profile already stored for this call with the same
	 * cdNombreTrewa is reused, not inserted. Every profile read, whether inserted, reused or
	 * refused, is appended to the caller's listaPerfiles.
	 */
	private void obtenerPerfiles(List<Element> listPerfiles, BigDecimal idConvocatoria, List<PerfilImpl> listaPerfiles, StringBuffer info, String usuarioAuditoria) throws MoadException
	{
		PerfilImpl perfil = null;
		PerfilImpl perfilBD = null;
		Boolean porDefecto = false;
		BigDecimal idPerfil = null;
		BigDecimal perfilPK = null;

		Element elemPerfiles = listPerfiles.get(0);

		List<Element> listPerfil = elemPerfiles.getChildren(ConstantesExportacionProcedimiento.PERFIL);

		Iterator<Element> it = listPerfil.iterator();
		while (it.hasNext())
		{
			Element ePerfil = it.next();
			perfil = leerElementoPerfil(ePerfil);
			// Set before the lookup and insert so the new row is tied to its call.
			perfil.setIdConvocatoria(idConvocatoria);

			// Comprobamos si ya existe o no un perfil asignado a la misma convocatoria con el mismo nombre de trewa
			perfilBD = this.managerPerfiles.obtenerPerfilesPorConvocatoriaYNombreTrewa(idConvocatoria, perfil.getCdNombreTrewa());
			if (perfilBD == null)
			{
				// A default profile must be public. One that is not is reported and not inserted,
				// but it still goes on to the list; its identification types are skipped.
				if ((perfil.isDefecto()) && (!perfil.isPublico()))
				{
					perfilPK = null;
					info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0026 + " (Perfil : " + perfil.getCdNombreTrewa() + ")");
					info.append("<br>");
				}
				else
				{
					// The id read from the XML is saved and restored after the insert, so the
					// object added to listaPerfiles carries the XML id rather than anything the
					// insert call may have set on it.
					idPerfil = perfil.getId();
					perfilPK = this.managerPerfiles.insertarPerfilTx(perfil, usuarioAuditoria);
					porDefecto = perfil.isDefecto();
					perfil.setId(idPerfil);
				}
			}
			else
			{
				// For an existing profile, its stored default flag drives the anonymous-type rule,
				// not the flag in the XML.
				perfilPK = perfilBD.getId();
				porDefecto = perfilBD.isDefecto();
				info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0024 + " (Perfil : " + perfil.getCdNombreTrewa() + ")");
				info.append("<br>");
			}

			listaPerfiles.add(perfil);

			// Identification types run only when perfilPK is set. A refused default profile with
			// types gets no report line for them. With no types at all, INFO_0025 is still
			// written.
			List listTiposIdentificacion = ePerfil.getChildren(ConstantesExportacionProcedimiento.TIPOSIDENTIFICACION);
			if ((listTiposIdentificacion == null) || (listTiposIdentificacion.isEmpty()))
			{
				info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0025);
				info.append("<br>");
			}
			else if (perfilPK != null)
			{
				obtenerTiposIdentificacion(listTiposIdentificacion, perfilPK, porDefecto, info);
			}
		}
	}

	/**
	 * Assigns identification types to one profile. A single TipoIdentificaPerfil is reused and its
	 * type id is overwritten on each pass. The anonymous type is assigned only when the profile is
	 * the default.
	 */
	@SuppressWarnings("unchecked")
	private void obtenerTiposIdentificacion(List<Element> listTiposIdentificacion, BigDecimal idPerfil, Boolean porDefecto, StringBuffer info) throws MoadException
	{
		List<TipoIdentificacion> lisTipos = null;
		Boolean asignado = false;
		TipoIdentificaPerfil tipoIdenPerfil = new TipoIdentificaPerfil();

		tipoIdenPerfil.setIdPerfil(idPerfil);
		String tipoIdentificacion = null;

		Element elemTiposIdentificacion = listTiposIdentificacion.get(0);

		List<Element> listTipoIdentificacion = elemTiposIdentificacion.getChildren(ConstantesExportacionProcedimiento.TIPOIDENTIFICACION);

		Iterator<Element> it = listTipoIdentificacion.iterator();
		while (it.hasNext())
		{
			Element eTipoIden = it.next();
			// A missing attribute is reported as INFO_0045. Text that is not a number makes the
			// BigDecimal constructor throw NumberFormatException, which ends the whole import.
			tipoIdentificacion = eTipoIden.getAttributeValue(ConstantesExportacionProcedimiento.ID_TIPO_IDENTIFICACION);

			if (tipoIdentificacion != null)
			{
				tipoIdenPerfil.setIdTipoIdentifica(new BigDecimal(tipoIdentificacion));

				// The assigned list is fetched again on each pass, so a type listed twice in the
				// XML is assigned the first time and reported as INFO_0027 the second time,
				// assuming the assignment is visible to this query straight away.
				lisTipos = managerPerfiles.obtenerTiposIdentificacionAsignadosAPerfil(idPerfil);

				asignado = comprobarAsignadoTipoIdenPerfil(lisTipos, tipoIdenPerfil);

				if (asignado)
				{
					info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0027 + " (ID perfil: " + idPerfil + ", ID tipo identificaci\u00f3n: "
							+ tipoIdentificacion + ")");
					info.append("<br>");
				}
				else if ((ConstantesExportacionProcedimiento.ID_TIPOIDENT_ANONIMO.equals(tipoIdenPerfil.getIdTipoIdentifica())) && (!porDefecto))
				{
					info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0046);
					info.append("<br>");
				}
				else
				{
					this.managerPerfiles.asignarTipoIdentificacionPerfil(tipoIdenPerfil.getIdTipoIdentifica(), idPerfil);
				}
			}
			else
			{
				info.append("[" + new Date() + "] " + ConstantesInformeImportacionProcedimiento.INFO_0045);
				info.append("<br>");
			}
		}
	}

	/**
	 * Copies the order's attributes. An attribute that is absent yields null; for visible,
	 * Boolean.valueOf turns null or anything other than "true" (in any case) into false.
	 */
	private OrdenImpl leerElementoOrden(Element elemOrden)
	{
		OrdenImpl orden = new OrdenImpl();
		DateConverter conversor = new DateConverter();

		orden.setCdTipoExpTrewa(elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.CD_TIPO_EXP_TREWA));
		orden.setTitulo(elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.TITULO));
		orden.setFecha((java.util.Date) conversor.convert(java.util.Date.class, elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.FECHA)));
		orden.setConvocante(elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.CONVOCANTE));
		orden.setBeneficiario(elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.BENEFICIARIO));
		orden.setReferenciaBoja(elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.REFERENCIA_BOJA));
		orden.setVisible(Boolean.valueOf(elemOrden.getAttributeValue(ConstantesExportacionProcedimiento.VISIBLE)));

		return orden;
	}

	/**
	 * The submission period dates go into a separate FechaPresentacionConvocatoria, which is
	 * attached to the call at the end. The call's own start and end dates are read from other
	 * attributes.
	 */
	private ConvocatoriaImpl leerElementoConvocatoria(Element elemConvocatoria)
	{
		ConvocatoriaImpl convocatoria = new ConvocatoriaImpl();
		FechaPresentacionConvocatoria fpc = new FechaPresentacionConvocatoria();
		DateConverter conversor = new DateConverter();

		convocatoria.setFechaComienzo((java.util.Date) conversor.convert(java.util.Date.class, elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.FECHA_COMIENZO)));
		convocatoria.setFechaFin((java.util.Date) conversor.convert(java.util.Date.class, elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.FECHA_FIN)));

		fpc.setFechaInicio((java.util.Date) conversor.convert(java.util.Date.class, elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.FECHA_INICIO_PRES)));
		fpc.setFechaFin((java.util.Date) conversor.convert(java.util.Date.class, elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.FECHA_FIN_PRES)));

		convocatoria.setTitulo(elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.TITULO));
		convocatoria.setCdProcTrewa(elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.CD_PROC_TREWA));
		convocatoria.setCdTipoExpTrewa(elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.CD_TIPO_EXP_TREWA));
		convocatoria.setVisible(Boolean.valueOf(elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.VISIBLE)));
		convocatoria.setDescripcion(elemConvocatoria.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		convocatoria.setFechaPresentacion(fpc);

		return convocatoria;
	}

	/**
	 * Default and public follow the same Boolean.valueOf rule, so a missing attribute means false.
	 * That makes a profile without a default attribute pass the public check. The id is set only
	 * when its attribute is present.
	 */
	private PerfilImpl leerElementoPerfil(Element elemPerfil)
	{
		PerfilImpl perfil = new PerfilImpl();

		perfil.setDescripcion(elemPerfil.getAttributeValue(ConstantesExportacionProcedimiento.DESCRIPCION));
		perfil.setCdNombreTrewa(elemPerfil.getAttributeValue(ConstantesExportacionProcedimiento.CD_NOMBRE_TREWA));
		perfil.setDefecto(Boolean.valueOf(elemPerfil.getAttributeValue(ConstantesExportacionProcedimiento.DEFAULT)));
		perfil.setPublico(Boolean.valueOf(elemPerfil.getAttributeValue(ConstantesExportacionProcedimiento.PUBLICO)));
		String idPerfil = elemPerfil.getAttributeValue(ConstantesExportacionProcedimiento.ID_PERFILES);
		if (idPerfil != null)
		{
			perfil.setId(new BigDecimal(idPerfil));
		}

		return perfil;
	}

	/**
	 * A linear search that stops at the first match; an empty list gives false. The searched code
	 * must not be null, because equals is called on it.
	 */
	private Boolean comprobarSiTipoExpedienteTrewaEstaRegistrado(List<TrewaTipoExpediente> listTiposExpediente, String tipoExpediente)
	{
		Boolean registrado = false;
		TrewaTipoExpediente trewaTipoExpediente = null;
		Iterator<TrewaTipoExpediente> it = listTiposExpediente.iterator();
		while (!registrado && it.hasNext())
		{
			trewaTipoExpediente = it.next();
			if (tipoExpediente.equals(trewaTipoExpediente.getCdTipoExpediente()))
			{
				registrado = true;
			}
		}
		return registrado;
	}

	/**
	 * Same search, matching the call's Trewa procedure code against each version's
	 * cdProcedimiento.
	 */
	private Boolean comprobarSiVersionEstaRegistrada(List<TrewaVersion> listTrewaVersion, String codigoTrewa)
	{
		Boolean registrado = false;
		TrewaVersion trewaVersion = null;
		Iterator<TrewaVersion> it = listTrewaVersion.iterator();
		while (!registrado && it.hasNext())
		{
			trewaVersion = it.next();
			if (codigoTrewa.equals(trewaVersion.getCdProcedimiento()))
			{
				registrado = true;
			}
		}
		return registrado;
	}

	/**
	 * Matches the profile link's type id against each assigned type's id with equals; an empty
	 * list means not assigned.
	 */
	private Boolean comprobarAsignadoTipoIdenPerfil(List<TipoIdentificacion> lisTipoIdentificacion, TipoIdentificaPerfil tipoIden)
	{
		Boolean registrado = false;
		TipoIdentificacion tIden = null;
		Iterator<TipoIdentificacion> it = lisTipoIdentificacion.iterator();
		while (!registrado && it.hasNext())
		{
			tIden = it.next();
			if (tipoIden.getIdTipoIdentifica().equals(tIden.getId()))
			{
				registrado = true;
			}
		}
		return registrado;
	}
}
