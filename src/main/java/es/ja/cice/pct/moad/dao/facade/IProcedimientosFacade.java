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

/** Acceso a datos de procedimientos, &oacute;rdenes, convocatorias, aplicaciones y cat&aacute;logos relacionados. */
public interface IProcedimientosFacade {

	/**
	 * The aplicacion and tramite update or delete calls return int; most others here return
	 * nothing.
	 */
	int actualizarAplicacion(Aplicacion aplicacion) throws MoadException;

	/** Actualiza la convocatoria, incluida su orden. */
	void actualizarConvocatoria(ConvocatoriaImpl convocatoria) throws MoadException;

	void actualizarDocsAsociado(DocsAsociados docsAsociado) throws MoadException;

	void actualizarMenu(Menu menu) throws MoadException;

	/** Actualiza la orden, incluido su procedimiento. */
	void actualizarOrden(OrdenImpl orden) throws MoadException;

	void actualizarProcedimiento(ProcedimientoImpl procedimiento) throws MoadException;

	void actualizarSubMenu(SubMenu subMenu) throws MoadException;

	void actualizarTipoCertificado(TipoCertificado tipoCertificado) throws MoadException;

	void actualizarTramite(Tramite tramite) throws MoadException;

	BigDecimal asignarTipoCertificadoProcedimiento(TipoCertProcedimiento tipoCertProc) throws MoadException;

	BigDecimal asignarTipoCertificadoProcedimientoPerfil(TipoCertProcedimientoPerfil tipoCertProcPerfil) throws MoadException;

	int borrarAdjuntoConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	int borrarAdjuntoProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	int borrarAplicacion(BigDecimal idAplicacion) throws MoadException;

	/** Elimina la convocatoria; falla si a&uacute;n tiene perfiles. */
	void borrarConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	/**
	 * Convocatoria key first, then order key.
	 */
	void borrarConvocatoriaOrden(BigDecimal idConvocatoria, BigDecimal idOrden) throws MoadException;

	void borrarDocsAsociado(BigDecimal idDocsAsociados) throws MoadException;

	/** Elimina el men&uacute;; falla si a&uacute;n tiene submen&uacute;s. */
	void borrarMenuPorId(BigDecimal idMenu) throws MoadException;

	/** Elimina la orden; falla si a&uacute;n tiene convocatorias. */
	void borrarOrden(BigDecimal idOrden) throws MoadException;

	/**
	 * Order key first, then procedure key.
	 */
	void borrarOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException;

	/** Elimina el procedimiento; falla si a&uacute;n tiene datos dependientes. */
	void borrarProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	void borrarSubMenuPorId(BigDecimal idSubMenu) throws MoadException;

	/**
	 * By menu key, unlike borrarSubMenuPorId, which takes the submenu key.
	 */
	void borrarSubMenuPorMenu(BigDecimal idMenu) throws MoadException;

	void borrarTipoCertificadoPorId(BigDecimal idTipoCertificado) throws MoadException;

	int borrarTramitePorId(BigDecimal idTramite) throws MoadException;

	/**
	 * Returns a boxed Boolean, so unboxing a null result into a boolean throws
	 * NullPointerException; esPresentable returns a primitive.
	 */
	Boolean esAdmitido(TipoCertificado tipoCertificado, BigDecimal idProcedimiento) throws MoadException;

	boolean esPresentable(BigDecimal idProcedimiento) throws MoadException;

	BigDecimal insertarAplicacion(Aplicacion aplicacion) throws MoadException;

	/** Inserta o actualiza la clave de cifrado (ya cifrada) del procedimiento. */
	void insertarClaveProcedimientoByConfiguracion(String claveEncriptada, BigDecimal idProcedimiento) throws MoadException;

	/** Inserta la convocatoria con sus fechas de presentaci&oacute;n y devuelve la clave nueva. */
	BigDecimal insertarConvocatoria(ConvocatoriaImpl convocatoria) throws MoadException;

	BigDecimal insertarDocsAsociado(DocsAsociados docsAsociado) throws MoadException;

	BigDecimal insertarMenu(Menu menu) throws MoadException;

	BigDecimal insertarOrden(OrdenImpl orden) throws MoadException;

	/** Inserta el procedimiento, le asigna la clave nueva y la devuelve. */
	BigDecimal insertarProcedimiento(ProcedimientoImpl procedimiento) throws MoadException;

	BigDecimal insertarSubMenu(SubMenu subMenu) throws MoadException;

	BigDecimal insertarTipoCertificado(TipoCertificado tipoCertificado) throws MoadException;

	BigDecimal insertarTramite(Tramite tramite) throws MoadException;

	/** Aplicaci&oacute;n por clave, o null. */
	Aplicacion obtenerAplicacion(BigDecimal idAplicacion) throws MoadException;

	List<Aplicacion> obtenerAplicaciones() throws MoadException;

	List<Aplicacion> obtenerAplicacionesPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	List<TipoCertificado> obtenerCertificados(BigDecimal idProcedimiento) throws MoadException;

	List<ConfiguracionTrewa> obtenerConfiguracionTrewa() throws MoadException;

	ConvocatoriaImpl obtenerConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	List<ConvocatoriaImpl> obtenerConvocatorias(BigDecimal idOrden) throws MoadException;

	/**
	 * Presentation version key first, then procedure key.
	 */
	List<ConvocatoriaImpl> obtenerConvocatoriasAsignablesAVersionPresenta(BigDecimal idVersionPresenta, BigDecimal idProcedimiento) throws MoadException;

	/** Convocatoria con ese procedimiento y tipo de expediente Trew@, o null. */
	ConvocatoriaImpl obtenerConvocatoriasPorProcTrewaYExpTrewa(String cdProcTrewa, String cdTipoExpTrewa) throws MoadException;

	List<ConvocatoriaImpl> obtenerConvocatoriasPorVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;

	List<ConvocatoriaImpl> obtenerConvocatoriasProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/**
	 * Takes the same key as obtenerOrden.
	 */
	OrdenImpl obtenerDatosBasicosOrden(BigDecimal idOrden) throws MoadException;

	/**
	 * Takes the same key as obtenerProcedimiento.
	 */
	ProcedimientoImpl obtenerDatosBasicosProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	DocsAsociados obtenerDocsAsociado(BigDecimal idDocsAsociado) throws MoadException;

	List<DocsAsociados> obtenerDocsAsociadosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	List<EstadosObligatorios> obtenerEstadosObligatorios() throws MoadException;

	/**
	 * Returns the same element type as IMenuCabeceraFacade.obtenerMenus.
	 */
	List<Menu> obtenerMenu() throws MoadException;

	Menu obtenerMenuPorClave(BigDecimal idMenu) throws MoadException;

	/** Orden por clave, o null. */
	OrdenImpl obtenerOrden(BigDecimal idOrden) throws MoadException;

	List<OrdenImpl> obtenerOrdenes(BigDecimal idProcedimiento) throws MoadException;

	List<OrdenImpl> obtenerOrdenesBySistemaTrewa(String cdSistemaTrewa) throws MoadException;

	/**
	 * The no-argument overload covers every order; the keyed overload below restricts the result
	 * to one procedure.
	 */
	List<OrdenImpl> obtenerOrdenesEXT() throws MoadException;

	/** &Oacute;rdenes del procedimiento, cada una como obtenerOrdenEXT. */
	List<OrdenImpl> obtenerOrdenesEXT(BigDecimal idProcedimiento) throws MoadException;

	/** Orden del procedimiento con ese tipo de expediente Trew@, o null. */
	OrdenImpl obtenerOrdenesPorProcedimientoYTipoExpTrewa(BigDecimal idProcedimiento, String cdTipoExpTrewa) throws MoadException;

	/** Orden con sus convocatorias, perfiles y tipos de identificaci&oacute;n. */
	OrdenImpl obtenerOrdenEXT(BigDecimal idOrden) throws MoadException;

	/**
	 * Order key first, then procedure key.
	 */
	OrdenImpl obtenerOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException;

	/** Procedimiento por clave, o null. */
	ProcedimientoImpl obtenerProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	ProcedimientoImpl obtenerProcedimientoPorConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	/**
	 * Trew@ profile name first, then order key.
	 */
	ProcedimientoImpl obtenerProcedimientoPorNombrePerfilIdOrden(String cdNombreTrewa, BigDecimal idOrden) throws MoadException;

	ProcedimientoImpl obtenerProcedimientoPorOrden(BigDecimal idOrden) throws MoadException;

	ProcedimientoImpl obtenerProcedimientoPorPerfil(BigDecimal idPerfil) throws MoadException;

	/** Otro procedimiento (distinto del dado) con ese sistema Trew@, o null. */
	ProcedimientoImpl obtenerProcedimientoPorSistemaTrewa(String cdSistemaTrewa, BigDecimal idProcedimiento) throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientos() throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosAdministrables() throws MoadException;

	/** Procedimientos accesibles; claves del mapa: "username", o "dni" y "certificado", o "cdUsuario" y "filtro". */
	List<ProcedimientoImpl> obtenerProcedimientosAutorizacionEXT(Map<String, Object> params) throws MoadException;

	/** Procedimientos con datos extendidos, en orden estable. */
	List<ProcedimientoImpl> obtenerProcedimientosEXT() throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacion(String cdAplicacion) throws MoadException;

	/** Procedimientos de la aplicaci&oacute;n con datos extendidos, en orden estable. */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionEXT(String cdAplicacion) throws MoadException;

	/** Procedimientos de la aplicaci&oacute;n; recuperarFichero indica si se cargan los ficheros. */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionSimple(String cdAplicacion, boolean recuperarFichero) throws MoadException;

	/** Procedimientos con exactamente ese nombre. */
	List<ProcedimientoImpl> obtenerProcedimientosPorNombre(String nombre) throws MoadException;

	/** Procedimientos en los que el usuario (c&oacute;digo) tiene alg&uacute;n perfil. */
	List<ProcedimientoImpl> obtenerProcedimientosPorUsuario(String cdUsuario) throws MoadException;

	/**
	 * Same argument and result type as IMenuCabeceraFacade.obtenerSubMenuPorMenu.
	 */
	List<SubMenu> obtenerSubMenu(BigDecimal idMenu) throws MoadException;

	SubMenu obtenerSubMenuPorClave(BigDecimal idSubMenu) throws MoadException;

	/** Tipo de certificado por clave, o null. */
	TipoCertificado obtenerTipoCertificadoPorClave(BigDecimal idTipoCertificado) throws MoadException;

	/**
	 * Returns the relation objects, not the certificate types;
	 * obtenerTiposCertificadoProcedimiento returns the types.
	 */
	List<TipoCertProcedimiento> obtenerTipoCertProc(BigDecimal idProcedimiento) throws MoadException;

	/** Tipo de procedimiento por clave, o null. */
	TipoProcedimiento obtenerTipoProcedimientoById(BigDecimal idTipoProcedimiento) throws MoadException;

	List<TipoCertificado> obtenerTiposCertificado() throws MoadException;

	/**
	 * Takes the same procedure key as obtenerTiposCertificadoProcedimiento.
	 */
	List<TipoCertificado> obtenerTiposCertificadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	List<TipoCertificado> obtenerTiposCertificadoProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	List<TipoProcedimiento> obtenerTiposProcedimiento() throws MoadException;

	Tramite obtenerTramite(BigDecimal idTramite) throws MoadException;

	/** Tr&aacute;mites que coinciden con los campos no nulos del filtro. */
	List<Tramite> obtenerTramitesFiltrados(Tramite filtro);

	/**
	 * Declares MoadException, unlike obtenerTramitesFiltrados above.
	 */
	List<Tramite> obtenerTramitesPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/**
	 * Three keys in order: certificate type, procedure, profile. The two-key form below also
	 * removes the profile relations.
	 */
	void revocarTipoCertificadoProcedimientoPerfilPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento, BigDecimal idPerfil) throws MoadException;

	/** Elimina la relaci&oacute;n del tipo de certificado con el procedimiento y sus perfiles. */
	void revocarTipoCertificadoProcedimientoPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento) throws MoadException;
}
