/*
 * Provides the procedure-management operations by handing each call to collaborators injected
 * through three setters: the facade for persistence, an exporter for building XML and an importer
 * for reading it. Most methods only forward their arguments and return what the facade returns. A
 * few add logic of their own: the two update-with-parent methods check required fields and
 * reassign the parent id before updating, the certificate assignment methods build relation
 * objects from bare ids, and the two hash methods load procedure lists and hash them. The three
 * collaborators are the only state, and each must be set before any method that uses it, since the
 * fields start as null.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.exportacion.IProcedimientosExportacion;
import es.ja.cice.pct.moad.importacion.IProcedimientosImportacion;
import es.ja.cice.pct.moad.model.Aplicacion;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.DocsAsociados;
import es.ja.cice.pct.moad.model.EstadosObligatorios;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.SubMenu;
import es.ja.cice.pct.moad.model.TipoCertificado;
import es.ja.cice.pct.moad.model.TipoProcedimiento;
import es.ja.cice.pct.moad.model.Tramite;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil;
import es.ja.cice.pct.moad.util.CalculoHash;
import es.ja.cice.pct.moad.util.ICalculoHash;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Implementación del manager de la gestión de procedimientos
 * 
 */
public class ProcedimientosManagerImpl implements
		IProcedimientosManager {

	/**
	 * Used only by actualizarConvocatoriaOrden and actualizarOrdenProced, which log the error code
	 * just before throwing it.
	 */
	private final static Logger log = LoggerFactory.getLogger(ProcedimientosManagerImpl.class);

	/**
	 * Target of nearly every method here; if setFachada has not been called, any of those methods
	 * throws NullPointerException.
	 */
	private IProcedimientosFacade fachada;

	/**
	 * Used only by generarXMLProcedimiento, so only that method needs setExportacion to have run.
	 */
	private IProcedimientosExportacion exportacion;

	/**
	 * Used only by leerXMLProcedimiento, so only that method needs setImportarProc to have run.
	 */
	private IProcedimientosImportacion importarProc;

	/**
	 * Injection setter; nothing here checks for null or guards against being called twice, so the
	 * last value set wins.
	 */
	public void setFachada(IProcedimientosFacade fachada) {
		this.fachada = fachada;
	}

	public void setExportacion(IProcedimientosExportacion exportacion) {
		this.exportacion = exportacion;

	}

	public void setImportarProc(IProcedimientosImportacion importarProc) {
		this.importarProc = importarProc;

	}

	/**
	 * Returns the BigDecimal produced by the facade unchanged; no validation is done here, so
	 * rules on the procedure are left to the facade. Many methods in this class are final, so a
	 * subclass cannot change these forwarding paths.
	 */
	public final BigDecimal insertarProcedimiento(ProcedimientoImpl nuevo) throws MoadException {
		return fachada.insertarProcedimiento(nuevo);
	}


	public final void actualizarProcedimiento(ProcedimientoImpl modificado) throws MoadException {
		fachada.actualizarProcedimiento(modificado);
	}


	public final void borrarProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		fachada.borrarProcedimiento(idProcedimiento);
	}


	/**
	 * Inserts an order on its own; to attach an order to a procedure with checks, use
	 * actualizarOrdenProced.
	 */
	public final BigDecimal insertarOrden(OrdenImpl nuevo) throws MoadException {
		return fachada.insertarOrden(nuevo);
	}

	@Override
	public BigDecimal insertarTipoCertificado(TipoCertificado nuevo) throws MoadException {
		return fachada.insertarTipoCertificado(nuevo);
	}

	@Override
	public void actualizarTipoCertificado(TipoCertificado modificado)
			throws MoadException {
		fachada.actualizarTipoCertificado(modificado);
	}

	@Override
	public void borrarTipoCertificadoPorId(BigDecimal idTipoCertificado)
			throws MoadException {
		fachada.borrarTipoCertificadoPorId(idTipoCertificado);
	}

	@Override
	public BigDecimal insertarMenu(Menu nuevo) throws MoadException {
		return fachada.insertarMenu(nuevo);
	}

	@Override
	public void actualizarMenu(Menu modificado) throws MoadException {
		fachada.actualizarMenu(modificado);
	}

	@Override
	public void borrarMenuPorId(BigDecimal idMenu) throws MoadException {
		fachada.borrarMenuPorId(idMenu);
	}

	@Override
	public final Menu obtenerMenuPorClave(BigDecimal idMenu) throws MoadException {
		return fachada.obtenerMenuPorClave(idMenu);
	}

	@Override
	public List<Menu> obtenerMenu() throws MoadException {
		return fachada.obtenerMenu();
	}

	@Override
	public BigDecimal insertarSubMenu(SubMenu nuevo) throws MoadException {
		return fachada.insertarSubMenu(nuevo);
	}

	@Override
	public void actualizarSubMenu(SubMenu modificado) throws MoadException {
		fachada.actualizarSubMenu(modificado);
	}

	@Override
	public void borrarSubMenuPorId(BigDecimal idSubMenu) throws MoadException {
		fachada.borrarSubMenuPorId(idSubMenu);
	}

	/**
	 * Takes a menu id, unlike borrarSubMenuPorId, which takes a submenu id; both are BigDecimal,
	 * so swapping them compiles without error.
	 */
	@Override
	public void borrarSubMenuPorMenu(BigDecimal idMenu) throws MoadException {
		fachada.borrarSubMenuPorMenu(idMenu);
	}

	@Override
	public final SubMenu obtenerSubMenuPorClave(BigDecimal idSubMenu) throws MoadException {
		return fachada.obtenerSubMenuPorClave(idSubMenu);
	}

	@Override
	public List<SubMenu> obtenerSubMenu(BigDecimal idMenu)
			throws MoadException {
		return fachada.obtenerSubMenu(idMenu);
	}

	public final void actualizarOrden(OrdenImpl modificado) throws MoadException {
		fachada.actualizarOrden(modificado);
	}


	public final void borrarOrden(BigDecimal idOrden) throws MoadException {
		fachada.borrarOrden(idOrden);
	}


	/**
	 * Inserts a convocatoria without the required-field check that actualizarConvocatoriaOrden
	 * applies.
	 */
	public final BigDecimal insertarConvocatoria(ConvocatoriaImpl nueva) throws MoadException {
		return fachada.insertarConvocatoria(nueva);
	}


	public final void actualizarConvocatoria(ConvocatoriaImpl modificada) throws MoadException {
		fachada.actualizarConvocatoria(modificada);
	}

	public final void borrarConvocatoria(BigDecimal idConvocatoria) throws MoadException {
		fachada.borrarConvocatoria(idConvocatoria);
	}

	public final List<ProcedimientoImpl> obtenerProcedimientos() throws MoadException {
		return fachada.obtenerProcedimientos();
	}

	/**
	 * The hash in obtenerHashProcedimientos is computed over this same query, so a change to what
	 * it returns changes that hash as well.
	 */
	public final List<ProcedimientoImpl> obtenerProcedimientosEXT() throws MoadException {
		return fachada.obtenerProcedimientosEXT();
	}

	public final List<OrdenImpl> obtenerOrdenes(BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerOrdenes(idProcedimiento);
	}

	public final List<ConvocatoriaImpl> obtenerConvocatorias(BigDecimal idOrden) throws MoadException {
		return fachada.obtenerConvocatorias(idOrden);
	}

	/**
	 * Takes the convocatoria id first and the order id second; both are BigDecimal, so the
	 * compiler cannot catch them being passed in the wrong order.
	 */
	public final void borrarConvocatoriaOrden(BigDecimal idConvocatoria,
			BigDecimal idOrden) throws MoadException {
		fachada.borrarConvocatoriaOrden(idConvocatoria, idOrden);
	}

	public final void borrarOrdenProced(BigDecimal idOrden,
			BigDecimal idProcedimiento) throws MoadException {
		fachada.borrarOrdenProced(idOrden, idProcedimiento);
	}

	/**
	 * Updates a convocatoria and ties it to idOrden in one call. The update happens only if the
	 * required fields are present. When the current order already equals idOrden, the object is
	 * saved as is; otherwise idOrden is written into it first. Example: a convocatoria with
	 * idOrden null and argument 7 is set to 7, then updated. A null idOrden passed for a
	 * convocatoria holding 7 sets it to null before the update.
	 */
	public final void actualizarConvocatoriaOrden(ConvocatoriaImpl conv, BigDecimal idOrden) throws MoadException {

		// The check runs before any facade call, so an incomplete convocatoria never reaches the
		// update; a null conv throws NullPointerException inside the check.
		if (existenCamposObligatoriosConvocatoria(conv)) {

			// La orden actual de la convocatoria puede no estar asignada aún
			if (Objects.equals(conv.getIdOrden(), idOrden)) {
				fachada.actualizarConvocatoria(conv);
			} else {
				// Mutates the caller's object before the update, so the caller sees the new order
				// id even if the update then throws.
				conv.setIdOrden(idOrden);
				fachada.actualizarConvocatoria(conv);
			}
		} else {
			// The same error code is logged and used as the exception message, so the log line and
			// the exception match.
			log.error("CONVOCATORIA_U: CAMPOS_OBLIGATORIOS_VACIOS");
			throw ExceptionUtil.crearMoadException(
					"CONVOCATORIA_U: CAMPOS_OBLIGATORIOS_VACIOS");
		}
	}

	/**
	 * Same flow as actualizarConvocatoriaOrden, applied to an order and its procedure: check the
	 * required fields, write idProc into the order only if it differs, then update.
	 */
	public final void actualizarOrdenProced(OrdenImpl orden, BigDecimal idProc)
			throws MoadException {

		if (existenCamposObligatoriosOrden(orden)) {
			// El procedimiento actual de la orden puede no estar asignado aún
			if (Objects.equals(orden.getIdProcedimiento(), idProc)) {
				fachada.actualizarOrden(orden);
			} else {
				// Like the convocatoria case, this changes the caller's order in place before the
				// facade is called.
				orden.setIdProcedimiento(idProc);
				fachada.actualizarOrden(orden);
			}
		} else {
			log.error("ORDENES_U: CAMPOS_OBLIGATORIOS_VACIOS");
			throw ExceptionUtil.crearMoadException(
					"ORDENES_U: CAMPOS_OBLIGATORIOS_VACIOS");
		}
	}

	/**
	 * Returns true only when the id, start date and end date are all non-null. Only presence is
	 * checked; the date values and their order are not compared.
	 */
	private final boolean existenCamposObligatoriosConvocatoria(
			ConvocatoriaImpl conv) {
		if (conv.getId() == null || conv.getFechaComienzo() == null
				|| conv.getFechaFin() == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns true only when both the id and cdTipoExpTrewa are non-null; other fields of the
	 * order are not checked.
	 */
	private final boolean existenCamposObligatoriosOrden(OrdenImpl orden) {

		if (orden.getId() == null || orden.getCdTipoExpTrewa() == null) {
			return false;
		} else {
			return true;
		}

	}

	public final OrdenImpl obtenerOrden(BigDecimal idOrden) throws MoadException {
		return fachada.obtenerOrden(idOrden);
	}

	public final OrdenImpl obtenerOrdenProced(BigDecimal idOrden,
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerOrdenProced(idOrden, idProcedimiento);
	}

	public final ProcedimientoImpl obtenerProcedimiento(
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerProcedimiento(idProcedimiento);
	}

	public final ConvocatoriaImpl obtenerConvocatoria(BigDecimal idConvocatoria)
			throws MoadException {
		return fachada.obtenerConvocatoria(idConvocatoria);
	}

	public final List<OrdenImpl> obtenerOrdenesEXT() throws MoadException {
		return fachada.obtenerOrdenesEXT();
	}

	public final List<OrdenImpl> obtenerOrdenesBySistemaTrewa(String cdSistemaTrewa) throws MoadException {
		return fachada.obtenerOrdenesBySistemaTrewa(cdSistemaTrewa);
	}

	public final ProcedimientoImpl obtenerDatosBasicosProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerDatosBasicosProcedimiento(idProcedimiento);
	}

	public final OrdenImpl obtenerDatosBasicosOrden(BigDecimal idOrden) throws MoadException {
		return fachada.obtenerDatosBasicosOrden(idOrden);
	}

	public final List<TipoCertificado> obtenerTiposCertificadoProcedimiento(
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerTiposCertificadoProcedimiento(idProcedimiento);
	}

	public final List<TipoCertificado> obtenerTiposCertificadoNotProcedimiento(
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerTiposCertificadoNotProcedimiento(idProcedimiento);
	}

	public final List<TipoCertificado> obtenerTiposCertificado() throws MoadException {
		return fachada.obtenerTiposCertificado();
	}

	public final ProcedimientoImpl obtenerProcedimientoPorPerfil(
			BigDecimal idPerfil) throws MoadException {
		return fachada.obtenerProcedimientoPorPerfil(idPerfil);
	}

	public final ProcedimientoImpl obtenerProcedimientoPorConvocatoria(
			BigDecimal idConvocatoria) throws MoadException {
		return fachada.obtenerProcedimientoPorConvocatoria(idConvocatoria);
	}

	public final ProcedimientoImpl obtenerProcedimientoPorOrden(BigDecimal idOrden) throws MoadException {
		return fachada.obtenerProcedimientoPorOrden(idOrden);
	}

	public final void revocarTipoCertificadoProcedimientoPorClaves(
			BigDecimal idTipoCertificado, BigDecimal idProcedimiento)
			throws MoadException {
		fachada.revocarTipoCertificadoProcedimientoPorClaves(idTipoCertificado,
				idProcedimiento);
	}

	/**
	 * Wraps the two ids in a new TipoCertProcedimiento so the facade receives one relation object.
	 * The argument order is certificate type first, then procedure; since both are BigDecimal, a
	 * swap would compile.
	 */
	@Override
	public final BigDecimal asignarTipoCertificadoProcedimiento(
			BigDecimal idTipoCertificado, BigDecimal idProcedimiento)
			throws MoadException {
		TipoCertProcedimiento tipo = new TipoCertProcedimiento();
		tipo.setIdProcedimiento(idProcedimiento);
		tipo.setIdTipoCertificado(idTipoCertificado);
		return fachada.asignarTipoCertificadoProcedimiento(tipo);
	}

	/**
	 * Same as the method above with a profile id added; only these three fields are set on the new
	 * relation object, and the others keep their constructor defaults.
	 */
	public final BigDecimal asignarTipoCertificadoProcedimientoPerfil(
			BigDecimal idTipoCertificado, BigDecimal idProcedimiento, BigDecimal idPerfil)
			throws MoadException {
		TipoCertProcedimientoPerfil tipo = new TipoCertProcedimientoPerfil();
		tipo.setIdProcedimiento(idProcedimiento);
		tipo.setIdTipoCertificado(idTipoCertificado);
		tipo.setIdPerfil(idPerfil);
		return fachada.asignarTipoCertificadoProcedimientoPerfil(tipo);
	}

	/**
	 * Revokes by the same three keys, in the same order, as
	 * asignarTipoCertificadoProcedimientoPerfil.
	 */
	public final void revocarTipoCertificadoProcedimientoPerfilPorClaves(
			BigDecimal idTipoCertificado, BigDecimal idProcedimiento,
			BigDecimal idPerfil) throws MoadException {
		fachada.revocarTipoCertificadoProcedimientoPerfilPorClaves(
				idTipoCertificado, idProcedimiento, idPerfil);
	}

	public final TipoCertificado obtenerTipoCertificadoPorClave(
			BigDecimal idTipoCertificado) throws MoadException {
		return fachada.obtenerTipoCertificadoPorClave(idTipoCertificado);
	}

	@Override
	public final ProcedimientoImpl obtenerProcedimientoPorNombrePerfilIdOrden(String cdNombreTrewa,
			BigDecimal idOrden) throws MoadException {
		return fachada.obtenerProcedimientoPorNombrePerfilIdOrden(
				cdNombreTrewa, idOrden);
	}

	@Override
	public final List<ProcedimientoImpl> obtenerProcedimientosAdministrables()
			throws MoadException {
		return fachada.obtenerProcedimientosAdministrables();
	}


	@Override
	public final List<ProcedimientoImpl> obtenerProcedimientosPorUsuario(
			String cdUsuario) throws MoadException {
		return fachada.obtenerProcedimientosPorUsuario(cdUsuario);
	}

	@Override
	public final List<ConvocatoriaImpl> obtenerConvocatoriasPorVersionPresenta(BigDecimal idVersionPresenta) throws MoadException {
		return fachada.obtenerConvocatoriasPorVersionPresenta(idVersionPresenta);
	}

	@Override
	public final List<ConvocatoriaImpl> obtenerConvocatoriasAsignablesAVersionPresenta(BigDecimal idVersionPresenta,
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerConvocatoriasAsignablesAVersionPresenta(idVersionPresenta, idProcedimiento);
	}

	@Override
	public final List<ProcedimientoImpl> obtenerProcedimientosPorAplicacion(
			String cdAplicacion) throws MoadException {
		return fachada.obtenerProcedimientosPorAplicacion(cdAplicacion);
	}

	@Override
	public final List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionEXT(
			String cdAplicacion) throws MoadException {
		return fachada.obtenerProcedimientosPorAplicacionEXT(cdAplicacion);
	}

	@Override
	public final List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionSimple(String cdAplicacion, boolean recuperarFichero)
			throws MoadException {
		return fachada.obtenerProcedimientosPorAplicacionSimple(cdAplicacion,recuperarFichero);
	}

	@Override
	public final void actualizarDocsAsociado(DocsAsociados docsAsociado) throws MoadException {
		fachada.actualizarDocsAsociado(docsAsociado);
	}

	@Override
	public final void borrarDocsAsociado(BigDecimal idDocsAsociados) throws MoadException {
		fachada.borrarDocsAsociado(idDocsAsociados);
	}

	@Override
	public final BigDecimal insertarDocsAsociado(DocsAsociados docsAsociado) throws MoadException {
		return fachada.insertarDocsAsociado(docsAsociado);
	}

	@Override
	public final DocsAsociados obtenerDocsAsociado(BigDecimal idDocsAsociado) throws MoadException {
		return fachada.obtenerDocsAsociado(idDocsAsociado);
	}

	public final List<DocsAsociados> obtenerDocsAsociadosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerDocsAsociadosPorProcedimiento(idProcedimiento);
	}

	/**
	 * Loads the full list from obtenerProcedimientosEXT and hashes it with a fresh CalculoHash.
	 * Nothing is cached, so every call queries the facade again and recomputes the hash.
	 */
	@Override
	public final String obtenerHashProcedimientos() throws MoadException {
		List<ProcedimientoImpl> procedimientos = null;
		ICalculoHash calcularHash= new CalculoHash();

		procedimientos = fachada.obtenerProcedimientosEXT();
		return calcularHash.calcularHashProcedimientos(procedimientos);
	}

	/**
	 * Same as obtenerHashProcedimientos, limited to the list from
	 * obtenerProcedimientosPorAplicacionEXT for cdAplicacion.
	 */
	@Override
	public final String obtenerHashProcedimientosPorAplicacion(String cdAplicacion)
			throws MoadException {
		List<ProcedimientoImpl> procedimientos = null;
		ICalculoHash calcularHash= new CalculoHash();

		procedimientos = fachada.obtenerProcedimientosPorAplicacionEXT(cdAplicacion);
		return calcularHash.calcularHashProcedimientos(procedimientos);
	}

	@Override
	public final List<EstadosObligatorios> obtenerEstadosObligatorios()
			throws MoadException {
		return fachada.obtenerEstadosObligatorios();
	}

	@Override
	public final boolean esPresentable(BigDecimal idProcedimiento)
			throws MoadException {
		return fachada.esPresentable(idProcedimiento);
	}

	@Override
	public final List<Aplicacion> obtenerAplicaciones() throws MoadException {
		return fachada.obtenerAplicaciones();
	}

	/**
	 * The int from the facade is returned unchanged; its meaning is set by the facade.
	 */
	@Override
	public final int borrarAdjuntoConvocatoria(BigDecimal idConvocatoria) throws MoadException {
		return fachada.borrarAdjuntoConvocatoria(idConvocatoria);
	}

	@Override
	public final int borrarAdjuntoProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return fachada.borrarAdjuntoProcedimiento(idProcedimiento);
	}

	@Override
	public final int actualizarAplicacion(Aplicacion aplicacion) throws MoadException{
		return fachada.actualizarAplicacion(aplicacion);
	}

	@Override
	public final int borrarAplicacion(BigDecimal idAplicacion) throws MoadException{
		return fachada.borrarAplicacion(idAplicacion);
	}

	@Override
	public final BigDecimal insertarAplicacion(Aplicacion aplicacion) throws MoadException{
		return fachada.insertarAplicacion(aplicacion);
	}

	@Override
	public final Aplicacion obtenerAplicacion(BigDecimal idAplicacion) throws MoadException{
		return fachada.obtenerAplicacion(idAplicacion);
	}

	/**
	 * Goes to the exporter rather than the facade, so it depends on setExportacion and not on
	 * setFachada.
	 */
	@Override
	public byte[] generarXMLProcedimiento(BigDecimal idProc) throws MoadException {

		return exportacion.generarXMLProcedimiento(idProc);
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosPorNombre(String dsNombre) throws MoadException {
		return fachada.obtenerProcedimientosPorNombre(dsNombre);
	}


	/**
	 * Despite its name, this method imports: it passes the stream and the audit user to
	 * importarProcedimiento and returns that method's StringBuffer. The stream is not closed here.
	 */
	public final StringBuffer leerXMLProcedimiento(InputStream asXml, String usuarioAuditoria) throws MoadException {
		return importarProc.importarProcedimiento(asXml, usuarioAuditoria);
	}


	/**
	 * Returns a single ConvocatoriaImpl, not a list, for the pair of Trewa codes.
	 */
	public final ConvocatoriaImpl obtenerConvocatoriasPorProcTrewaYExpTrewa(
			String cdProcTrewa, String cdTipoExpTrewa) throws MoadException {

		return fachada.obtenerConvocatoriasPorProcTrewaYExpTrewa(cdProcTrewa, cdTipoExpTrewa);
	}

	@Override
	public final List<Aplicacion> obtenerAplicacionesPorProcedimiento(
			BigDecimal idProc) throws MoadException {

		return fachada.obtenerAplicacionesPorProcedimiento(idProc);
	}

	@Override
	public List<TipoProcedimiento> obtenerTiposProcedimiento() throws MoadException {

		return fachada.obtenerTiposProcedimiento();
	}

	@Override
	public TipoProcedimiento obtenerTipoProcedimientoById(BigDecimal idTipoProcedimiento) throws MoadException {
		return fachada.obtenerTipoProcedimientoById(idTipoProcedimiento);
	}

	@Override
	public List<Tramite> obtenerTramitesPorProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerTramitesPorProcedimiento(idProcedimiento);
	}


	public BigDecimal insertarTramite(Tramite nuevo) throws MoadException {
		return fachada.insertarTramite(nuevo);
	}

	@Override
	public void actualizarTramite(Tramite modificado) throws MoadException {
		fachada.actualizarTramite(modificado);
	}

	@Override
	public Tramite obtenerTramite(BigDecimal idTramite) throws MoadException {
		return fachada.obtenerTramite(idTramite);
	}

	@Override
	public int borrarTramitePorId(BigDecimal idTramite) throws MoadException {
		return fachada.borrarTramitePorId(idTramite);
	}

	/**
	 * Unlike its neighbours, this method declares no MoadException; the filter Tramite is passed
	 * through as given.
	 */
	@Override
	public List<Tramite> obtenerTramitesFiltrados(Tramite tramite) {
		return fachada.obtenerTramitesFiltrados(tramite);
	}


	/**
	 * Passes the whole TipoCertificado instead of its id, and returns the boxed Boolean exactly as
	 * the facade gives it.
	 */
	public Boolean esAdmitido(TipoCertificado tipoCertificado,
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.esAdmitido(tipoCertificado, idProcedimiento);
	}


	public List<TipoCertificado> obtenerCertificados(BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerCertificados(idProcedimiento);
	}


	public final List<ConfiguracionTrewa> obtenerConfiguracionTrewa() throws MoadException {
		return fachada.obtenerConfiguracionTrewa();
	}

}
