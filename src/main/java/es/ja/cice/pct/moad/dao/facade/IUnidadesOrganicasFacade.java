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

/**
 * Data access for organic units, job posts and employees.
 */
public interface IUnidadesOrganicasFacade {

	/** Full update of an employee/job row (sincronizarEmpleo uses it to copy fechaCese from Trew@, incl. setting it back to null). */
	void actualizarEmpleado(EmpleadoImpl empleado) throws MoadException;

	/** Update an employee row leaving out the identifier/key columns (project only, no Trew@). */
	void actualizarEmpleadoSinIdentificadores(EmpleadoImpl empleado) throws MoadException;

	/** Update registry office; returns rows affected. */
	int actualizarOficinaRegistro(OficinaRegistro oficina) throws MoadException;

	/** Delete registry office; returns rows affected. */
	int borrarOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException;

	/** Delete the project employee/job row by id (also used to drop a job whose post no longer exists in Trew@). */
	void eliminarEmpleado(BigDecimal idEmpleado) throws MoadException;

	/** Delete every employee/job row of a user (through all its configuration links); returns number of rows (logged). */
	int eliminarEmpleadosByUsuario(BigDecimal idUsuario) throws MoadException;

	/** Insert employee/job row (idUsuarioConfTrewa, idUO, cdPuestoTrabajo, cdUsuario = project user code, fechaCese.). (void or id). reponerPuestosTrabajo calls it with no existence check - comment: 'running it twice inserts duplicates unless the facade rejects them'. */
	void insertarEmpleado(EmpleadoImpl empleado) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarOficinaRegistro(OficinaRegistro oficina) throws MoadException;

	/** Whole organic-unit tree as UnidadOrganicaArbol view rows. */
	List<UnidadOrganicaArbol> obtenerArbol() throws MoadException;

	/** Employee by PK; revocarPuestoTrabajoTx dereferences it after deleting the row (object must be fully loaded incl. getIdUsuarioConfTrewa for the Trew@ call). */
	EmpleadoImpl obtenerEmpleadoPorId(BigDecimal idEmpleado) throws MoadException;

	/** Employees of an organic unit (manager arg named cdUnidad but typed BigDecimal). */
	List<EmpleadoImpl> obtenerEmpleadoPorUnidad(BigDecimal idUnidad) throws MoadException;

	/** Employee rows of a user by code. */
	List<EmpleadoImpl> obtenerEmpleadoPorUsuario(String cdUsuario) throws MoadException;

	/** Employee rows of a user by code, EXT data. */
	List<EmpleadoImpl> obtenerEmpleadoPorUsuarioEXT(String cdUsuario) throws MoadException;

	/** The employee with (user code, post code, unit id); returned as-is (null when none) - the deprecated revoke dereferences it (NPE before any delete). */
	EmpleadoImpl obtenerEmpleadoPorUsuarioPuestoUnidad(String cdUsuario, String cdPuesto, BigDecimal idUO) throws MoadException;

	/** Employee/job rows of a user-configuration link. size() called unchecked in eliminarUsu, sincronizarEmpleo and ConfiguracionTrewaManagerImpl.revocarConfTrewa (via manager), so empty list, never null. Elements need getId(), getIdUO(), getCdUsuario(), getCdPuestoTrabajo(), getFechaCese(), getIdUsuarioConfTrewa(). */
	List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Same rows with joined descriptive data (EXT). */
	List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewaEXT(BigDecimal idUsuConfTrewa) throws MoadException;

	/** ALL employees (integrity check; idProcedimiento is not used); EmpleadoImpl must implement ITrewaComparable. */
	List<EmpleadoImpl> obtenerEmpleados() throws MoadException;

	/** Registry office by PK. */
	OficinaRegistro obtenerOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException;

	/** All registry offices. */
	List<OficinaRegistro> obtenerOficinasRegistro() throws MoadException;

	/** Registry offices of an organic unit (by unit CODE). */
	List<OficinaRegistro> obtenerOficinasRegistroPorUO(String cdUnidadOrganica) throws MoadException;

	/** Job posts of an organic unit; size() called unchecked (2 sync loops), so empty list; each element's getCdPuestoTrabajo() must be non-null (equals called on it). */
	List<PuestoTrabajoImpl> obtenerPuestosTrabajo(BigDecimal idUO) throws MoadException;

	/** Root-level organic units. */
	List<UnidadOrganicaImpl> obtenerUnidadesOrganicasNivelRaiz() throws MoadException;

	/** Unit/post view rows of a user by code (deprecated path). */
	List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuario(String cdUsuario) throws MoadException;

	/** Unit/post view rows of a user-configuration link. */
	List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Child units of a unit (tree navigation from obtenerUnidadesOrganicasNivelRaiz). */
	List<UnidadOrganicaImpl> obtenerUniOrgDependientes(BigDecimal idUnidad) throws MoadException;

	/** Unit by its code. */
	UnidadOrganicaImpl obtenerUniOrgPorCodigo(String cdUnidadOrganica) throws MoadException;
}
