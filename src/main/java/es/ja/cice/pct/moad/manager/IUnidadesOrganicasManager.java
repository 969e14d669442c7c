/*
 * Declares the operations on employees and their job posts, organisational units and registry
 * offices. Employees are looked up by a user String, by BigDecimal ids, or by a user, post and
 * unit triple. Every method declares MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OficinaRegistro;
import es.ja.cice.pct.moad.model.PuestoTrabajoImpl;
import es.ja.cice.pct.moad.model.UnidadOrganicaImpl;
import es.ja.cice.pct.moad.model.view.PuestoTrabajoUO;
import es.ja.cice.pct.moad.model.view.UnidadOrganicaArbol;

import java.math.BigDecimal;
import java.util.List;

public interface IUnidadesOrganicasManager {
	/**
	 * Both this method and actualizarPuestoTrabajoTx take the whole EmpleadoImpl plus a separate
	 * String for the auditing user.
	 */
	void asignarPuestoTrabajoTx(EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;
	
	void actualizarPuestoTrabajoTx(EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;
	
	/**
	 * This deprecated overload identifies the post by the user, post and unit triple that
	 * obtenerEmpleado also takes. The overload below identifies it by a single BigDecimal id
	 * instead.
	 */
	@Deprecated
	void revocarPuestoTrabajoTx(String usuario, String puesto, BigDecimal unidad, String usuarioAuditoria) throws MoadException;

	/**
	 * baja is a boxed Boolean, so it can be null, and unboxing a null value inside an
	 * implementation would throw NullPointerException.
	 */
	void revocarPuestoTrabajoTx(BigDecimal idPuestoTrabajo, Boolean baja, String motivoBaja) throws MoadException;
	
	void reponerPuestosTrabajo(BigDecimal claveUnidad) throws MoadException;
	
	EmpleadoImpl obtenerEmpleado(String usuario, String puesto, BigDecimal unidad) throws MoadException;

	List<EmpleadoImpl> obtenerEmpleados(BigDecimal idUsuConfTrewa) throws MoadException;
	
	EmpleadoImpl obtenerEmpleadoPorId(BigDecimal idEmpleado) throws MoadException;
	
	List<UnidadOrganicaImpl> obtenerUnidadesOrganicasNivelRaiz() throws MoadException;
	
	List<UnidadOrganicaImpl> obtenerUnidadesOrganicasDependientes(BigDecimal idPadre) throws MoadException;
	
	UnidadOrganicaImpl obtenerUnidadOrganicaPorCodigo(String codigo) throws MoadException;

	List<PuestoTrabajoImpl> obtenerPuestosTrabajo(BigDecimal unidad) throws MoadException;

	List<EmpleadoImpl> obtenerEmpleadosPorUsuario(String usuario) throws MoadException;
	
	List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;
	
	List<EmpleadoImpl> obtenerEmpleadosPorUnidad(BigDecimal idUnidad) throws MoadException;

	/**
	 * The two obtenerEmpleadosEXT overloads take a String and a BigDecimal. A literal null
	 * argument does not compile without a cast.
	 */
	List<EmpleadoImpl> obtenerEmpleadosEXT(String usuario)throws MoadException;
	
	List<EmpleadoImpl> obtenerEmpleadosEXT(BigDecimal id)throws MoadException;

	List<UnidadOrganicaArbol> obtenerArbolUnidadesOrganicas() throws MoadException;

	/**
	 * Deprecated. obtenerUnidadPuestoPorUsuConfTrewa returns the same PuestoTrabajoUO list type
	 * but is keyed by a BigDecimal instead of a String.
	 */
	@Deprecated
	List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuario(String usuario) throws MoadException;

	List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	void actualizarEmpleado(EmpleadoImpl empleado)  throws MoadException;

	/**
	 * Insertion returns a BigDecimal key, while the update and delete methods for OficinaRegistro
	 * return int.
	 */
	BigDecimal insertarOficinaRegistro(final OficinaRegistro oficinaRegistro) throws MoadException;

	int actualizarOficinaRegistro(final OficinaRegistro oficinaRegistro) throws MoadException;
	
	int borrarOficinaRegistro(final BigDecimal idOficinaRegistro) throws MoadException;

	OficinaRegistro obtenerOficinaRegistro(final BigDecimal idOficinaRegistro) throws MoadException;

	List<OficinaRegistro> obtenerOficinasRegistro() throws MoadException;

	List<OficinaRegistro> obtenerOficinasRegistroPorUO(final String codigoUO) throws MoadException;

}
