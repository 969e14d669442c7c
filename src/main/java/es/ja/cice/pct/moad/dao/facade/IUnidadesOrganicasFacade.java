/*
 * Declares the data-access calls for organisational units, job posts, employees and registry
 * offices. It covers reads of the unit tree, of root and dependent units, and of employees looked
 * up by id, unit, user code or configuration id. It also covers employee and office writes, and
 * every call may throw MoadException.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OficinaRegistro;
import es.ja.cice.pct.moad.model.PuestoTrabajoImpl;
import es.ja.cice.pct.moad.model.UnidadOrganicaImpl;
import es.ja.cice.pct.moad.model.view.PuestoTrabajoUO;
import es.ja.cice.pct.moad.model.view.UnidadOrganicaArbol;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de unidades org&aacute;nicas, puestos de trabajo y empleados. */
public interface IUnidadesOrganicasFacade {

	void actualizarEmpleado(EmpleadoImpl empleado) throws MoadException;

	void actualizarEmpleadoSinIdentificadores(EmpleadoImpl empleado) throws MoadException;

	/**
	 * Office update and delete return an int, while employee update and delete return nothing, so
	 * only the office calls hand a number back to the caller.
	 */
	int actualizarOficinaRegistro(OficinaRegistro oficina) throws MoadException;

	int borrarOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException;

	void eliminarEmpleado(BigDecimal idEmpleado) throws MoadException;

	/**
	 * This call takes a numeric user id and returns an int, unlike eliminarEmpleado, which takes
	 * an employee id and returns nothing.
	 */
	int eliminarEmpleadosByUsuario(BigDecimal idUsuario) throws MoadException;

	void insertarEmpleado(EmpleadoImpl empleado) throws MoadException;

	BigDecimal insertarOficinaRegistro(OficinaRegistro oficina) throws MoadException;

	List<UnidadOrganicaArbol> obtenerArbol() throws MoadException;

	EmpleadoImpl obtenerEmpleadoPorId(BigDecimal idEmpleado) throws MoadException;

	/**
	 * Lookups by unit, user code or configuration id return lists, so callers must handle zero or
	 * several employees. Only the lookup by id and the one also keyed by post and unit return a
	 * single EmpleadoImpl.
	 */
	List<EmpleadoImpl> obtenerEmpleadoPorUnidad(BigDecimal idUnidad) throws MoadException;

	List<EmpleadoImpl> obtenerEmpleadoPorUsuario(String cdUsuario) throws MoadException;

	/**
	 * Each user and configuration-id lookup has an EXT twin with the same parameter and return
	 * types.
	 */
	List<EmpleadoImpl> obtenerEmpleadoPorUsuarioEXT(String cdUsuario) throws MoadException;

	/** Empleado con ese usuario, puesto y unidad, o null. */
	EmpleadoImpl obtenerEmpleadoPorUsuarioPuestoUnidad(String cdUsuario, String cdPuesto, BigDecimal idUO) throws MoadException;

	List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewaEXT(BigDecimal idUsuConfTrewa) throws MoadException;

	List<EmpleadoImpl> obtenerEmpleados() throws MoadException;

	OficinaRegistro obtenerOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException;

	List<OficinaRegistro> obtenerOficinasRegistro() throws MoadException;

	List<OficinaRegistro> obtenerOficinasRegistroPorUO(String cdUnidadOrganica) throws MoadException;

	List<PuestoTrabajoImpl> obtenerPuestosTrabajo(BigDecimal idUO) throws MoadException;

	List<UnidadOrganicaImpl> obtenerUnidadesOrganicasNivelRaiz() throws MoadException;

	/**
	 * These two calls pair units with posts as PuestoTrabajoUO. One is keyed by user code and the
	 * other by configuration id.
	 */
	List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuario(String cdUsuario) throws MoadException;

	List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	List<UnidadOrganicaImpl> obtenerUniOrgDependientes(BigDecimal idUnidad) throws MoadException;

	UnidadOrganicaImpl obtenerUniOrgPorCodigo(String cdUnidadOrganica) throws MoadException;
}
