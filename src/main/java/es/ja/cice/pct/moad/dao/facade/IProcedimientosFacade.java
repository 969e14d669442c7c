package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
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

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Data access for procedures, orders, calls, procedures' certificate types, applications and related catalogues.
 */
public interface IProcedimientosFacade {

	/** Update application; returns rows affected (passed through). */
	int actualizarAplicacion(Aplicacion aplicacion) throws MoadException;

	/** Update a call (convocatoria) by getId(), INCLUDING idOrden: actualizarConvocatoriaOrden moves a call to another order only through this update. */
	void actualizarConvocatoria(ConvocatoriaImpl convocatoria) throws MoadException;

	/** Update associated document. */
	void actualizarDocsAsociado(DocsAsociados docsAsociado) throws MoadException;

	/** Update menu. */
	void actualizarMenu(Menu menu) throws MoadException;

	/** Update an order by getId(), INCLUDING idProcedimiento (actualizarOrdenProced moves an order to another procedure through it). */
	void actualizarOrden(OrdenImpl orden) throws MoadException;

	/** Update procedure by getId(); the importer uses it to store cdSistemaTrewa on the procedure just inserted (see insertarProcedimiento) or found by name. */
	void actualizarProcedimiento(ProcedimientoImpl procedimiento) throws MoadException;

	/** Update submenu. */
	void actualizarSubMenu(SubMenu subMenu) throws MoadException;

	/** Update certificate type. */
	void actualizarTipoCertificado(TipoCertificado tipoCertificado) throws MoadException;

	/** Update procedure step. */
	void actualizarTramite(Tramite tramite) throws MoadException;

	/** Insert certificate-type-procedure link (relation object carries idTipoCertificado + idProcedimiento), returns new link id (importers discard it). Importers check 'already assigned' themselves via obtenerTiposCertificadoProcedimiento. */
	BigDecimal asignarTipoCertificadoProcedimiento(TipoCertProcedimiento tipoCertProc) throws MoadException;

	/** Insert certificate-type-procedure-profile link, returns new link id (importer discards it). */
	BigDecimal asignarTipoCertificadoProcedimientoPerfil(TipoCertProcedimientoPerfil tipoCertProcPerfil) throws MoadException;

	/** Remove the attached file of a call; returns rows affected. */
	int borrarAdjuntoConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	/** Remove the attached file of a procedure; returns rows affected. */
	int borrarAdjuntoProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Delete application; returns rows affected. */
	int borrarAplicacion(BigDecimal idAplicacion) throws MoadException;

	/** Delete a call by id; no cascade: while it still has profiles the database constraint fails (DataAccessException). */
	void borrarConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	/** Delete a call in the context of an order, keyed by both ids (impl order: idConvocatoria, idOrden; IProcedimientosManager declares (idOrden, idConvocatoria)). */
	void borrarConvocatoriaOrden(BigDecimal idConvocatoria, BigDecimal idOrden) throws MoadException;

	/** Delete associated document. */
	void borrarDocsAsociado(BigDecimal idDocsAsociados) throws MoadException;

	/** Delete a menu by id; no cascade (submenus are deleted with borrarSubMenuPorMenu), so while it has submenus the constraint fails. */
	void borrarMenuPorId(BigDecimal idMenu) throws MoadException;

	/** Delete an order by id; no cascade: while it still has calls or procedure links the database constraint fails (DataAccessException). */
	void borrarOrden(BigDecimal idOrden) throws MoadException;

	/** Delete an order in the context of a procedure, keyed by both ids (impl order: idOrden, idProcedimiento; interface says (idProcedimiento, idOrden)). */
	void borrarOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException;

	/** Delete a procedure by id; no cascade: while it still has dependent rows the database constraint fails (DataAccessException). */
	void borrarProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Delete one submenu. */
	void borrarSubMenuPorId(BigDecimal idSubMenu) throws MoadException;

	/** Delete all submenus of a menu. */
	void borrarSubMenuPorMenu(BigDecimal idMenu) throws MoadException;

	/** Delete certificate type. */
	void borrarTipoCertificadoPorId(BigDecimal idTipoCertificado) throws MoadException;

	/** Delete procedure step; returns rows affected. */
	int borrarTramitePorId(BigDecimal idTramite) throws MoadException;

	/** Whether a certificate type is accepted by the procedure; returns the WRAPPER Boolean and a null is passed to the caller as is (deprecated in the interface). */
	Boolean esAdmitido(TipoCertificado tipoCertificado, BigDecimal idProcedimiento) throws MoadException;

	/** Presentable flag of the procedure (interface names the arg idVersionPresenta). */
	boolean esPresentable(BigDecimal idProcedimiento) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarAplicacion(Aplicacion aplicacion) throws MoadException;

	/** Store the procedure's cipher key (already encrypted with the application key by the caller), read back by IConfiguracionesFacade.obtenerClaveCifradoPorIdProcedimiento; insert-or-update, one key per procedure (called again for each new configuration carrying a key). */
	void insertarClaveProcedimientoByConfiguracion(String claveEncriptada, BigDecimal idProcedimiento) throws MoadException;

	/** Insert a call (idOrden set by the caller) together with its getFechaPresentacion() start/end dates; returns the new id, used as FK for its profiles. */
	BigDecimal insertarConvocatoria(ConvocatoriaImpl convocatoria) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarDocsAsociado(DocsAsociados docsAsociado) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarMenu(Menu menu) throws MoadException;

	/** Insert order (idProcedimiento set by caller), returns new id used as FK of its calls. */
	BigDecimal insertarOrden(OrdenImpl orden) throws MoadException;

	/** Insert procedure, returns new id (sequence). DEPENDENCY: ProcedimientosImportacionImpl keeps the same object (procBD = proc), never calls setId(procPK), and later calls actualizarProcedimiento(procBD), so the insert must also write the generated id back into the argument (or that update hits a null id). Same write-back is implied for IPerfilesFacade.insertarPerfil (importer saves/restores the id around it). */
	BigDecimal insertarProcedimiento(ProcedimientoImpl procedimiento) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarSubMenu(SubMenu subMenu) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarTipoCertificado(TipoCertificado tipoCertificado) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarTramite(Tramite tramite) throws MoadException;

	/** Application by PK; returns null when not found (importer reports it and leaves the procedure without application). */
	Aplicacion obtenerAplicacion(BigDecimal idAplicacion) throws MoadException;

	/** All applications. */
	List<Aplicacion> obtenerAplicaciones() throws MoadException;

	/** Applications linked to a procedure. */
	List<Aplicacion> obtenerAplicacionesPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Certificate types of a procedure (overlaps obtenerTiposCertificadoProcedimiento). */
	List<TipoCertificado> obtenerCertificados(BigDecimal idProcedimiento) throws MoadException;

	/** All Trew@ configurations (same data as IConfTrewaFacade.obtenerConfTrewa()). */
	List<ConfiguracionTrewa> obtenerConfiguracionTrewa() throws MoadException;

	/** Call by PK. */
	ConvocatoriaImpl obtenerConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	/** Calls of an order. */
	List<ConvocatoriaImpl> obtenerConvocatorias(BigDecimal idOrden) throws MoadException;

	/** Calls of the procedure not yet assigned to the presentation version (interface names the 2nd arg idAplicacion). */
	List<ConvocatoriaImpl> obtenerConvocatoriasAsignablesAVersionPresenta(BigDecimal idVersionPresenta, BigDecimal idProcedimiento) throws MoadException;

	/** ONE call (despite the plural; interface doc says so) by (Trew@ procedure code, Trew@ expedient type code); null when none, so importer inserts; otherwise the importer compares getTitulo() (must be non-null). */
	ConvocatoriaImpl obtenerConvocatoriasPorProcTrewaYExpTrewa(String cdProcTrewa, String cdTipoExpTrewa) throws MoadException;

	/** Calls assigned to a presentation version. */
	List<ConvocatoriaImpl> obtenerConvocatoriasPorVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;

	/** All calls of a procedure (integrity check vs Trew@ versions); element type must implement ITrewaComparable (assigned to List&lt;? extends ITrewaComparable&gt;). */
	List<ConvocatoriaImpl> obtenerConvocatoriasProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Order row without children. */
	OrdenImpl obtenerDatosBasicosOrden(BigDecimal idOrden) throws MoadException;

	/** Procedure row without children. */
	ProcedimientoImpl obtenerDatosBasicosProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Associated document by PK. */
	DocsAsociados obtenerDocsAsociado(BigDecimal idDocsAsociado) throws MoadException;

	/** Associated documents of a procedure. */
	List<DocsAsociados> obtenerDocsAsociadosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** All mandatory states. */
	List<EstadosObligatorios> obtenerEstadosObligatorios() throws MoadException;

	/** All menus (same data as IMenuCabeceraFacade.obtenerMenus()). */
	List<Menu> obtenerMenu() throws MoadException;

	/** Menu by PK. */
	Menu obtenerMenuPorClave(BigDecimal idMenu) throws MoadException;

	/** Order by PK; null when not found, so GeneralTrewaManagerImpl throws ORDENES_NO_EXISTE; needs getCdTipoExpTrewa(). */
	OrdenImpl obtenerOrden(BigDecimal idOrden) throws MoadException;

	/** Orders of a procedure; also used by the integrity loader, so OrdenImpl must implement ITrewaComparable. */
	List<OrdenImpl> obtenerOrdenes(BigDecimal idProcedimiento) throws MoadException;

	/** Orders of the procedure(s) bound to a Trew@ system code. GeneralTrewaManagerImpl.obtenerOrdenes calls size() unchecked, so empty list, never null; results of several systems are concatenated (duplicates possible). */
	List<OrdenImpl> obtenerOrdenesBySistemaTrewa(String cdSistemaTrewa) throws MoadException;

	/** All orders with extended (joined) data. */
	List<OrdenImpl> obtenerOrdenesEXT() throws MoadException;

	/** Orders of ONE procedure, loaded as deep as obtenerOrdenEXT (calls, so profiles, so identification types, presentation dates) for the procedure export; null/empty tolerated. */
	List<OrdenImpl> obtenerOrdenesEXT(BigDecimal idProcedimiento) throws MoadException;

	/** ONE order (despite the plural) of a procedure with a given Trew@ expedient type; null when none, so importer inserts; otherwise importer compares getTitulo() (non-null). */
	OrdenImpl obtenerOrdenesPorProcedimientoYTipoExpTrewa(BigDecimal idProcedimiento, String cdTipoExpTrewa) throws MoadException;

	/** Order by PK fully loaded for XML export: getConvocatorias(), so each getPerfiles(), so each getTiposIdentificacion(); each call also getFechaPresentacion(). Null not handled (crearOrden NPE, not caught). Must declare throws MoadException: it is the only statement that can throw it inside OrdenesExportacionImpl's try/catch(MoadException). */
	OrdenImpl obtenerOrdenEXT(BigDecimal idOrden) throws MoadException;

	/** Order looked up through its procedure link, both keys (impl order idOrden, idProcedimiento; interface says (idProcedimiento, idOrden)). */
	OrdenImpl obtenerOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException;

	/** Procedure by PK; returns NULL when not found - checked by OrdenesImportacionImpl (silent), TiposCertificadosImportacionImpl (report line), GeneralTrewaManagerImpl (PROCEDIMIENTO_NO_EXISTE / TREWA_PROCEDIMIENTO_S), TrewaIntegridadManager; NOT checked in ProcedimientosExportacionImpl, GeneralTrewaManagerImpl.obtenerPerfilesSistema/obtenerPerfilesUsuario/obtenerPerfilesUsuConfTrewa (NPE), and ProcedimientosComparableLoaderWrapper adds it (even null) to its list. Needs every scalar used by the export (idAplicacion, idTipoProcedimiento, nombre, descripcion, url, cdSistemaTrewa, administrable, visible, mensajeBienvenida, ayudaAcceso, presentable). ProcedimientoImpl must implement ITrewaComparable. */
	ProcedimientoImpl obtenerProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Procedure owning a call. */
	ProcedimientoImpl obtenerProcedimientoPorConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	/** Procedure found by profile Trew@ name + order id. */
	ProcedimientoImpl obtenerProcedimientoPorNombrePerfilIdOrden(String cdNombreTrewa, BigDecimal idOrden) throws MoadException;

	/** Procedure owning an order (interface names the arg idProcedimiento). */
	ProcedimientoImpl obtenerProcedimientoPorOrden(BigDecimal idOrden) throws MoadException;

	/** Procedure owning a profile (profile, so call, so order, so procedure). Null-checked only in actualizarPerfilTx (PROCEDIMIENTO_NO_EXISTE); the other 5 callers dereference getId()/getCdSistemaTrewa(). */
	ProcedimientoImpl obtenerProcedimientoPorPerfil(BigDecimal idPerfil) throws MoadException;

	/** Returns another procedure that already has this Trew@ system, or null. The importer passes its own procedure id and treats non-null as 'system already used', so the query must EXCLUDE the given idProcedimiento (otherwise re-importing an existing procedure whose system already matches is always rejected). */
	ProcedimientoImpl obtenerProcedimientoPorSistemaTrewa(String cdSistemaTrewa, BigDecimal idProcedimiento) throws MoadException;

	/** All procedures; PoolManager.refrescarPools iterates unchecked, so empty list, never null; elements need getId(). */
	List<ProcedimientoImpl> obtenerProcedimientos() throws MoadException;

	/** Procedures flagged administrable. */
	List<ProcedimientoImpl> obtenerProcedimientosAdministrables() throws MoadException;

	/** Procedures (EXT, i.e. with the profile/authorisation data put into Autorizacion) a requester may access. Map keys actually built by ValidacionManagerImpl: 'username' (String, login+password); 'dni' (String) + 'certificado' (Certificado) for certificate login; 'cdUsuario' = "" + 'filtro' (FiltroAutorizacion, may be null) for anonymous. Result goes straight into new Autorizacion(.). */
	List<ProcedimientoImpl> obtenerProcedimientosAutorizacionEXT(Map<String, Object> params) throws MoadException;

	/** All procedures with extended data; ProcedimientosManagerImpl.obtenerHashProcedimientos hashes this list and callers compare hashes, so ordering and content must be deterministic (stable ORDER BY). */
	List<ProcedimientoImpl> obtenerProcedimientosEXT() throws MoadException;

	/** Procedures of an application (application CODE). */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacion(String cdAplicacion) throws MoadException;

	/** Procedures of an application with extended data; also hashed by obtenerHashProcedimientosPorAplicacion, so deterministic ordering needed. */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionEXT(String cdAplicacion) throws MoadException;

	/** Light list of an application's procedures; the boolean (impl: recuperarFichero) decides whether file contents are loaded (IProcedimientosManager calls it 'vigentes' = only current procedures). */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionSimple(String cdAplicacion, boolean recuperarFichero) throws MoadException;

	/** Procedures with exactly this name. Importer semantics: null, so nothing imported at all; empty, so insert; size 1, so reuse that procedure; size &gt; 1, so error. So return all matches (exact match, not LIKE). */
	List<ProcedimientoImpl> obtenerProcedimientosPorNombre(String nombre) throws MoadException;

	/** Procedures in which the user (by CODE) has profiles; null/empty is turned into TREWA_PROCEDIMIENTO_USUARIO by GeneralTrewaManagerImpl.eliminarUsuario(.). Elements need getId(), getCdSistemaTrewa(). */
	List<ProcedimientoImpl> obtenerProcedimientosPorUsuario(String cdUsuario) throws MoadException;

	/** Submenus of a menu (same data as IMenuCabeceraFacade.obtenerSubMenuPorMenu). */
	List<SubMenu> obtenerSubMenu(BigDecimal idMenu) throws MoadException;

	/** Submenu by PK. */
	SubMenu obtenerSubMenuPorClave(BigDecimal idSubMenu) throws MoadException;

	/** Certificate type by PK; null when not found (importer reports). Needs getId(), getTipo(). */
	TipoCertificado obtenerTipoCertificadoPorClave(BigDecimal idTipoCertificado) throws MoadException;

	/** Certificate-type-procedure links of a procedure; each TipoCertProcedimiento needs getIdTipoCertificado() (and idProcedimiento, because it is passed on to IPerfilesFacade.obtenerPerfilesPorTipoCertificadoProcedimiento). Null/empty tolerated. */
	List<TipoCertProcedimiento> obtenerTipoCertProc(BigDecimal idProcedimiento) throws MoadException;

	/** Procedure type by PK; null when not found (importer refuses to insert). */
	TipoProcedimiento obtenerTipoProcedimientoById(BigDecimal idTipoProcedimiento) throws MoadException;

	/** All certificate types. */
	List<TipoCertificado> obtenerTiposCertificado() throws MoadException;

	/** Certificate types NOT assigned to the procedure. */
	List<TipoCertificado> obtenerTiposCertificadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Certificate types assigned to the procedure; importer iterates it unchecked, so empty list, never null; elements need getId(). */
	List<TipoCertificado> obtenerTiposCertificadoProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** All procedure types. */
	List<TipoProcedimiento> obtenerTiposProcedimiento() throws MoadException;

	/** Procedure step by PK. */
	Tramite obtenerTramite(BigDecimal idTramite) throws MoadException;

	/** Procedure steps matching the non-null fields of the example object. */
	List<Tramite> obtenerTramitesFiltrados(Tramite filtro);

	/** Procedure steps of a procedure. */
	List<Tramite> obtenerTramitesPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Delete the cert-type/procedure/profile link by its three keys (impl order idTipoCertificado, idProcedimiento, idPerfil; interface declares (idPerfil, idTipoCertificado, idProcedimiento)). */
	void revocarTipoCertificadoProcedimientoPerfilPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento, BigDecimal idPerfil) throws MoadException;

	/** Delete the certificate type/procedure link of the two ids, together with its profile links (TipoCertProcedimientoPerfil of the same pair). */
	void revocarTipoCertificadoProcedimientoPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento) throws MoadException;
}
