/*
 * Declares the operations over ProcedimientoImpl, OrdenImpl, ConvocatoriaImpl, TipoCertificado,
 * Menu, SubMenu, DocsAsociados, Aplicacion, TipoProcedimiento and Tramite values. Most lookups,
 * updates and deletes take a BigDecimal key, and a few take String codes instead. Every insertar
 * method returns a BigDecimal, and that is the same type the matching obtener and borrar methods
 * accept. Every method except obtenerTramitesFiltrados declares the checked MoadException, so
 * callers must catch it or propagate it.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Aplicacion;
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

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

public interface IProcedimientosManager {

	/**
	 * Returns a BigDecimal of the same type that actualizar, borrar and obtener take as the
	 * procedure key, so a caller can keep the returned value and use it directly in those calls.
	 */
	BigDecimal insertarProcedimiento(ProcedimientoImpl procedimiento) throws MoadException;
	
	void actualizarProcedimiento(ProcedimientoImpl procedimiento) throws MoadException;

	void borrarProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	BigDecimal insertarOrden(OrdenImpl orden) throws MoadException;

	BigDecimal insertarTipoCertificado(TipoCertificado tipoCertificado) throws MoadException;

	void actualizarTipoCertificado(TipoCertificado tipoCertificado) throws MoadException;

	void borrarTipoCertificadoPorId(BigDecimal idTipoCertificado) throws MoadException;

	BigDecimal insertarMenu(Menu menu) throws MoadException;

	void actualizarMenu(Menu menu) throws MoadException;

	void borrarMenuPorId(BigDecimal id) throws MoadException;

	Menu obtenerMenuPorClave(BigDecimal id) throws MoadException;

	List<Menu> obtenerMenu() throws MoadException;

	BigDecimal insertarSubMenu(SubMenu submenu) throws MoadException;

	void actualizarSubMenu(SubMenu submenu) throws MoadException;

	void borrarSubMenuPorId(BigDecimal id) throws MoadException;

	/**
	 * Takes the Menu key rather than a SubMenu key. It is the same argument that obtenerSubMenu
	 * receives when it lists submenus, so both calls address the submenus of one menu.
	 */
	void borrarSubMenuPorMenu(BigDecimal idMenu) throws MoadException;

	SubMenu obtenerSubMenuPorClave(BigDecimal id) throws MoadException;

	List<SubMenu> obtenerSubMenu(BigDecimal idMenu) throws MoadException;

	void actualizarOrden(OrdenImpl orden) throws MoadException;

	void borrarOrden(BigDecimal idOrden) throws MoadException;

	BigDecimal insertarConvocatoria(ConvocatoriaImpl convocatoria) throws MoadException;

	void actualizarConvocatoria(ConvocatoriaImpl convocatoria) throws MoadException;

	void borrarConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientos() throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosEXT() throws MoadException;

	List<OrdenImpl> obtenerOrdenes(BigDecimal idProcedimiento) throws MoadException;

	List<ConvocatoriaImpl> obtenerConvocatorias(BigDecimal idOrden) throws MoadException;

	/**
	 * These pair-keyed variants take a second BigDecimal alongside the ConvocatoriaImpl or
	 * OrdenImpl. The single-key borrarConvocatoria, borrarOrden and obtenerOrden accept only one
	 * key.
	 */
	void borrarConvocatoriaOrden(BigDecimal idConvocatoria, BigDecimal idOrden) throws MoadException;

	void borrarOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException;

	void actualizarConvocatoriaOrden(ConvocatoriaImpl convocatoria, BigDecimal idOrden) throws MoadException;

	void actualizarOrdenProced(OrdenImpl orden, BigDecimal idProcedimiento) throws MoadException;

	OrdenImpl obtenerOrden(BigDecimal idOrden) throws MoadException;

	OrdenImpl obtenerOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException;

	ProcedimientoImpl obtenerProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	ConvocatoriaImpl obtenerConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	List<OrdenImpl> obtenerOrdenesEXT() throws MoadException;

	List<OrdenImpl> obtenerOrdenesBySistemaTrewa(String sistemaTrewa) throws MoadException;

	ProcedimientoImpl obtenerDatosBasicosProcedimiento(BigDecimal idProcedimiento) throws MoadException;
	
	OrdenImpl obtenerDatosBasicosOrden(BigDecimal idOrden) throws MoadException;
	
	List<TipoCertificado> obtenerTiposCertificadoProcedimiento(BigDecimal idProcedimiento) throws MoadException;
		
	List<TipoCertificado> obtenerTiposCertificadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException;
		
	List<TipoCertificado> obtenerTiposCertificado() throws MoadException;

	ProcedimientoImpl obtenerProcedimientoPorPerfil(BigDecimal idPerfil) throws MoadException;
	
	ProcedimientoImpl obtenerProcedimientoPorConvocatoria(BigDecimal idConvocatoria) throws MoadException;
	
	ProcedimientoImpl obtenerProcedimientoPorOrden(BigDecimal idProcedimiento) throws MoadException;
	
	ProcedimientoImpl obtenerProcedimientoPorNombrePerfilIdOrden(String nombrePerfil, BigDecimal idOrden) throws MoadException;
	
	void revocarTipoCertificadoProcedimientoPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento) throws MoadException;

	/**
	 * Returns a BigDecimal, but revocarTipoCertificadoProcedimientoPorClaves takes the same two
	 * keys again rather than that returned value. A caller therefore does not need to keep the
	 * result in order to undo the assignment.
	 */
	BigDecimal asignarTipoCertificadoProcedimiento(BigDecimal idTipoCertificado, BigDecimal idProcedimiento) throws MoadException;

	/**
	 * Adds a third key, idPerfil. Its matching revocation on the next declaration must receive the
	 * same three keys.
	 */
	BigDecimal asignarTipoCertificadoProcedimientoPerfil(BigDecimal idTipoCertificado, BigDecimal idProcedimiento, BigDecimal idPerfil) throws MoadException;
	
	void revocarTipoCertificadoProcedimientoPerfilPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento, BigDecimal idPerfil) throws MoadException;

	TipoCertificado obtenerTipoCertificadoPorClave(BigDecimal idTipoCertificado) throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosAdministrables() throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosPorUsuario(String codigoUsuario) throws MoadException;
	
	List<ConvocatoriaImpl> obtenerConvocatoriasPorVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;
	
	List<ConvocatoriaImpl> obtenerConvocatoriasAsignablesAVersionPresenta(BigDecimal idVersionPresenta, BigDecimal idProcedimiento) throws MoadException;

	/**
	 * Here the Aplicacion is identified by a String. obtenerAplicacion, borrarAplicacion and
	 * obtenerAplicacionesPorProcedimiento work with BigDecimal keys, so a caller may need to
	 * convert between the two forms.
	 */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacion(String idAplicacion) throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionEXT(String idAplicacion) throws MoadException;

	/**
	 * The boolean vigentes is the only difference in the parameter list from
	 * obtenerProcedimientosPorAplicacion.
	 */
	List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionSimple(String idAplicacion, boolean vigentes) throws MoadException;
	
	BigDecimal insertarDocsAsociado(DocsAsociados docsAsociados) throws MoadException;

	void actualizarDocsAsociado(DocsAsociados docsAsociados) throws MoadException;

	void borrarDocsAsociado(BigDecimal idDocAsociado) throws MoadException;

	DocsAsociados obtenerDocsAsociado(BigDecimal idDocAsociado) throws MoadException;

	List<DocsAsociados> obtenerDocsAsociadosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;
	
	/**
	 * Returns the result as a String, and the per-application overload below narrows it by the
	 * same String key used in obtenerProcedimientosPorAplicacion.
	 */
	String obtenerHashProcedimientos() throws MoadException;
	
	String obtenerHashProcedimientosPorAplicacion(String idAplicacion) throws MoadException;
	
	List<EstadosObligatorios> obtenerEstadosObligatorios() throws MoadException;
	
	boolean esPresentable(BigDecimal idProcedimiento) throws MoadException;
	
	List<Aplicacion> obtenerAplicaciones() throws MoadException;
	
	/**
	 * Returns an int rather than void, unlike most borrar methods here.
	 * borrarAdjuntoProcedimiento, actualizarAplicacion, borrarAplicacion and borrarTramitePorId
	 * also return int.
	 */
	int borrarAdjuntoConvocatoria(BigDecimal idConvocatoria) throws MoadException;

	int borrarAdjuntoProcedimiento(BigDecimal idProcedimiento) throws MoadException;
	
	BigDecimal insertarAplicacion(final Aplicacion aplicacion) throws MoadException;
	
	int actualizarAplicacion(final Aplicacion aplicacion) throws MoadException;
	
	int borrarAplicacion(final BigDecimal idAplicacion) throws MoadException;
	
	Aplicacion obtenerAplicacion(final BigDecimal idAplicacion) throws MoadException;
	
	/**
	 * Returns raw bytes, while leerXMLProcedimiento below consumes an InputStream and returns a
	 * StringBuffer. The input and output types of the two XML methods therefore differ.
	 */
	byte[] generarXMLProcedimiento(final BigDecimal idProcedimiento) throws MoadException;
	
	StringBuffer leerXMLProcedimiento(final InputStream xmlInputStream, final String aplicacion) throws MoadException;

	List<ProcedimientoImpl> obtenerProcedimientosPorNombre(final String nombre) throws MoadException;

	/**
	 * Returns a single ConvocatoriaImpl, not a List, despite the plural in its name. It takes two
	 * String codes rather than a BigDecimal key.
	 */
	ConvocatoriaImpl obtenerConvocatoriasPorProcTrewaYExpTrewa(final String procTrewa, final String expTrewa) throws MoadException;

	List<Aplicacion> obtenerAplicacionesPorProcedimiento(final BigDecimal idProcedimiento) throws MoadException;
	
	List<TipoProcedimiento> obtenerTiposProcedimiento() throws MoadException;
	
	TipoProcedimiento obtenerTipoProcedimientoById(final BigDecimal idTipoProcedimiento) throws MoadException;
	
	List<Tramite> obtenerTramitesPorProcedimiento(final BigDecimal idProcedimiento) throws MoadException;
	
	BigDecimal insertarTramite(final Tramite tramite) throws MoadException;
	
	void actualizarTramite(final Tramite tramite) throws MoadException;
	
	Tramite obtenerTramite(final BigDecimal idTramite) throws MoadException;
	
	int borrarTramitePorId(final BigDecimal idTramite) throws MoadException;
	
	/**
	 * This is the only method in the interface without a throws MoadException clause, so an
	 * implementation cannot throw that checked exception from it. The filter is passed as a
	 * Tramite value.
	 */
	List<Tramite> obtenerTramitesFiltrados(final Tramite filtro);
	
	/**
	 * Returns a boxed Boolean, so assigning the result to a primitive boolean throws
	 * NullPointerException whenever an implementation returns null.
	 */
	@Deprecated 
	Boolean esAdmitido(final TipoCertificado certificadoTipo, final BigDecimal idProcedimiento) throws MoadException;

	List<TipoCertificado> obtenerCertificados(final BigDecimal idProcedimiento) throws MoadException;
}
