package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IUnidadesOrganicasFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OficinaRegistro;
import es.ja.cice.pct.moad.model.PuestoTrabajoImpl;
import es.ja.cice.pct.moad.model.UnidadOrganicaImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;
import es.ja.cice.pct.moad.model.view.PuestoTrabajoUO;
import es.ja.cice.pct.moad.model.view.UnidadOrganicaArbol;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementacion de {@link IUnidadesOrganicasManager} para la gestion de las Unidades Organicas
 */
public class UnidadesOrganicasManagerImpl implements IUnidadesOrganicasManager {

	/** log */
	private static final Logger log = LoggerFactory.getLogger(UnidadesOrganicasManagerImpl.class);

	/** fachadaUO Fachada de acceso a las Unidades Organicas de Moad */
	private IUnidadesOrganicasFacade fachadaUO;

	/** managerTrewa Manager de acceso a Trewa */
	private IGeneralTrewaManager managerTrewa;

	/**
	 * Injected dependency; every method uses it with no null check, so it must be set before first
	 * use.
	 */
	public void setFachadaUO(final IUnidadesOrganicasFacade fachadaUO) {
		this.fachadaUO = fachadaUO;
	}

	/**
	 * Injected dependency for the Trew@ side of the transactional methods; it must be set before
	 * those methods are called.
	 */
	public void setManagerTrewa(final IGeneralTrewaManager managerTrewa) {
		this.managerTrewa = managerTrewa;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleado(java.lang.String, java.lang.String,
	 *      java.math.BigDecimal)
	 */
	@Override
	public final EmpleadoImpl obtenerEmpleado(final String cdUsuario, final String cdPuesto,
			final BigDecimal idUO) throws MoadException {

		// The employee is found by user code, post code and unit id together; a missing match is
		// returned as-is, with no check here.
		return fachadaUO.obtenerEmpleadoPorUsuarioPuestoUnidad(cdUsuario, cdPuesto,
				idUO);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleados(java.math.BigDecimal)
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleados(final BigDecimal idUsuConfTrewa)
			throws MoadException {
		return fachadaUO.obtenerEmpleadoPorUsuConfTrewa(idUsuConfTrewa);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleadoPorId(java.math.BigDecimal)
	 */
	@Override
	public final EmpleadoImpl obtenerEmpleadoPorId(final BigDecimal idEmpleado) throws MoadException {
		return fachadaUO.obtenerEmpleadoPorId(idEmpleado);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerUnidadesOrganicasNivelRaiz()
	 */
	@Override
	public final List<UnidadOrganicaImpl> obtenerUnidadesOrganicasNivelRaiz() throws MoadException {
		return fachadaUO.obtenerUnidadesOrganicasNivelRaiz();
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerUnidadOrganicaPorCodigo(java.lang.String)
	 */
	@Override
	public final UnidadOrganicaImpl obtenerUnidadOrganicaPorCodigo(final String cdUnidadOrganica)
			throws MoadException {
		return fachadaUO.obtenerUniOrgPorCodigo(cdUnidadOrganica);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerUnidadesOrganicasDependientes(java.math.BigDecimal)
	 */
	@Override
	public final List<UnidadOrganicaImpl> obtenerUnidadesOrganicasDependientes(final BigDecimal idUnidad)
			throws MoadException {
		return fachadaUO.obtenerUniOrgDependientes(idUnidad);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerPuestosTrabajo(java.math.BigDecimal)
	 */
	@Override
	public final List<PuestoTrabajoImpl> obtenerPuestosTrabajo(final BigDecimal idUO)
			throws MoadException {
		return fachadaUO.obtenerPuestosTrabajo(idUO);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#asignarPuestoTrabajoTx(es.ja.cice.pct.moad.model.EmpleadoImpl,
	 *      java.lang.String)
	 */
	@Override
	public final void asignarPuestoTrabajoTx(final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		Logging.debug(log, "Insertando el empleado en MOAD...");
		// MOAD is written before Trew@; if the Trew@ step fails, the MOAD insert is only undone
		// when a transaction wraps this call.
		fachadaUO.insertarEmpleado(empleado);
		Logging.debug(log, "Insertando el empleado en Trew@...");
		// A zero return from the Trew@ insert means no row was written there; the exception is
		// thrown after the MOAD insert has already run, so undoing that MOAD row depends on a
		// surrounding transaction, not on this method.
		if (managerTrewa.insertarEmpleado(empleado, usuarioAuditoria) == 0) {
			throw ExceptionUtil.crearMoadException("TREWA_EMPLEADO_I");
		}
		Logging.debug(log, "Empleado insertado correctamente.");
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#actualizarPuestoTrabajoTx(es.ja.cice.pct.moad.model.EmpleadoImpl,
	 *      java.lang.String)
	 */
	@Override
	public final void actualizarPuestoTrabajoTx(final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		// The MOAD update runs before the Trew@ update; the result of the Trew@ call is ignored,
		// so a change that affects no rows there is not reported.
		Logging.debug(log, "Actualizadno el empleado en MOAD...");
		fachadaUO.actualizarEmpleado(empleado);
		Logging.debug(log, "Actualizando el empleado en Trew@...");
		// Se modifica el empleado
		managerTrewa.modificarEmpleado(empleado, usuarioAuditoria);
		Logging.debug(log, "Empleado actualizado correctamente.");
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#revocarPuestoTrabajoTx(java.lang.String, java.lang.String,
	 *      java.math.BigDecimal, java.lang.String)
	 */
	@Override
	@Deprecated
	public final void revocarPuestoTrabajoTx(final String cdUsuario, final String cdPuesto,
			final BigDecimal idUO, final String usuarioAuditoria) throws MoadException {

		// Se obtiene el empleado
		EmpleadoImpl empleado = fachadaUO.obtenerEmpleadoPorUsuarioPuestoUnidad(cdUsuario, cdPuesto,
				idUO);

		// Se elimina el empleado
		Logging.debug(log, "Eliminando el empleado en MOAD...");
		// If no employee matches the user, post and unit, empleado is null and this line throws
		// NullPointerException before anything is deleted.
		fachadaUO.eliminarEmpleado(empleado.getId());

		Logging.debug(log, "Eliminando el empleado en Trew@...");

		// Si no se puede se lanza un error
		if (managerTrewa.eliminarEmpleado(empleado, usuarioAuditoria) == 0) {
			throw ExceptionUtil.crearMoadException("TREWA_EMPLEADO_D");
		}

	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#revocarPuestoTrabajoTx(java.math.BigDecimal, java.lang.Boolean,
	 *      java.lang.String)
	 */
	@Override
	public final void revocarPuestoTrabajoTx(final BigDecimal idEmpleado, final Boolean bElimina,
			final String usuarioAuditoria) throws MoadException {

		int numElimina = 0;
		int numBaja = 0;

		// Se obtiene el empleado
		EmpleadoImpl empleado = fachadaUO.obtenerEmpleadoPorId(idEmpleado);

		// Se elimina el empleado
		Logging.debug(log, "Eliminando el empleado en MOAD...");
		// The employee is deleted in MOAD before Trew@ is touched, using the record read just
		// above; that record must stay loaded because the Trew@ call receives the whole object.
		fachadaUO.eliminarEmpleado(idEmpleado);

		// Unboxing a null bElimina throws NullPointerException, and by then the MOAD delete has
		// already run.
		if (bElimina) {
			Logging.debug(log,
					("Eliminando el empleado en Trew@...").concat(empleado.getId().toString()));
			// The affected-row count from Trew@ is stored but never checked here, so a zero result
			// is not an error in this overload, unlike the deprecated one.
			numElimina = managerTrewa.eliminarEmpleado(empleado, usuarioAuditoria);
		} else {
			Logging.debug(log,
					("Dando de baja el empleado en Trew@...").concat(empleado.getId().toString()));
			// The else branch marks the employee as dropped in Trew@ instead of deleting it; as
			// with the delete branch, the returned count is not checked.
			numBaja = managerTrewa.bajaEmpleado(empleado, usuarioAuditoria);
		}
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#reponerPuestosTrabajo(java.math.BigDecimal)
	 */
	@Override
	public final void reponerPuestosTrabajo(final BigDecimal idUsuConfTrewa) throws MoadException {

		// Caching de un empleo actual desde Trew@
		EmpleadoImpl empleoTrewaActual = null;

		// bolean , por si el puesto trabajo existe en MOAD
		Boolean existe = false;

		// id de la configuracion de Trew@
		BigDecimal idConfTrewa;

		// codigo del usuario en Trew@
		String cdUsuario;

		// The whole restore starts from the Trew@ user configuration; its configuration id and
		// Trew@ user code select which jobs are read.
		log.info("Recuperando el usuario a traves de su idUsuConfTrewa");
		// Se recupera el usuario de Trewa a partir de su id
		UsuarioConfTrewa usuConfTrewa = managerTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);

		// Se obtiene el idconftrewa
		idConfTrewa = usuConfTrewa.getIdConfTrewa();

		// Se recupera el cdusuario
		cdUsuario = usuConfTrewa.getCdUsuarioTrewa();

		// Se obtienen los Empleos desde Trew@
		log.info("Recuperando los Empleos de Trew@");

		// Obtenemos los puestos desde Trew@
		List<EmpleadoImpl> liEmpleosTREWA = managerTrewa.obtenerEmpleados(idConfTrewa, cdUsuario);

		// numero de empleos en trewa para recorrerlos
		int numEmpleosTREWA = liEmpleosTREWA.size();

		// This loop only adds records; it never deletes or updates anything in MOAD or Trew@, so
		// running it twice inserts duplicates unless the facade rejects them.
		log.info("Se recorren los Empleos en Trew@");
		// Se obtienen los detalles de cada empleo..
		for (int i = 0; i < numEmpleosTREWA; i++) {
			// The flag must be cleared on every pass; otherwise one match would mark every later
			// job as existing too.
			existe = false;
			// Se obtiene el empleo actual de la lista
			empleoTrewaActual = liEmpleosTREWA.get(i);

			Logging.debug(log, "Insertando el empleado en MOAD...");

			// Se setean sus datos directamente
			empleoTrewaActual.setIdUsuarioConfTrewa(idUsuConfTrewa);
			// The user code comes from the linked user of the Trew@ configuration, not from the
			// code read from Trew@ (cdUsuario), so both sides use the MOAD identity.
			empleoTrewaActual.setCdUsuario(usuConfTrewa.getUsuario().getCodigo());

			// Se obtiene la lista de trabajo de moad
			List<PuestoTrabajoImpl> liPuestos = fachadaUO.obtenerPuestosTrabajo(empleoTrewaActual
					.getIdUO());

			// Se obtiene el total de puestos para recorrerlos
			int numPuestos = liPuestos.size();

			// Se recorre la lista de puestos desde moad para comprobar si existe uno ya hecho
			for (int p = 0; p < numPuestos; p++) {

				PuestoTrabajoImpl puestoAct = liPuestos.get(p);

				// The comparison calls equals on the MOAD post code, so a post with a null code
				// throws NullPointerException; the Trew@ code may be null without harm.
				if (puestoAct.getCdPuestoTrabajo().equals(empleoTrewaActual.getCdPuestoTrabajo())) {
					existe = true;
					break;
				}
			}

			// A job read from Trew@ is copied into MOAD only when its post code already exists in
			// that unit's MOAD posts. For example, if Trew@ returns three jobs and only two posts
			// match, two inserts are done. Jobs that are already in MOAD are inserted again,
			// because nothing here checks existing employees.
			if (existe) {
				// Se inserta solo si el puesto de trabajo existe en MOAD
				fachadaUO.insertarEmpleado(empleoTrewaActual);
			}
		}

		// No se borra nada ni en MOAD ni en Trew@

	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleadosPorUnidad(java.math.BigDecimal)
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleadosPorUnidad(final BigDecimal idUnidad)
			throws MoadException {
		return fachadaUO.obtenerEmpleadoPorUnidad(idUnidad);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleadosPorUsuario(java.lang.String)
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleadosPorUsuario(final String cdUsuario)
			throws MoadException {
		return fachadaUO.obtenerEmpleadoPorUsuario(cdUsuario);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleadoPorUsuConfTrewa(java.math.BigDecimal)
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewa(final BigDecimal idUsuConfTrewa)
			throws MoadException {
		return fachadaUO.obtenerEmpleadoPorUsuConfTrewa(idUsuConfTrewa);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleadosEXT(java.lang.String)
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleadosEXT(final String cdUsuario) throws MoadException {
		return fachadaUO.obtenerEmpleadoPorUsuarioEXT(cdUsuario);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerEmpleadosEXT(java.math.BigDecimal)
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleadosEXT(final BigDecimal idUsuConfTrewa)
			throws MoadException {
		return fachadaUO.obtenerEmpleadoPorUsuConfTrewaEXT(idUsuConfTrewa);
	}
	
	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerArbolUnidadesOrganicas()
	 */
	@Override
	public final List<UnidadOrganicaArbol> obtenerArbolUnidadesOrganicas() throws MoadException {
		return fachadaUO.obtenerArbol();
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerUnidadPuestoPorUsuario(java.lang.String)
	 */
	@Override
	@Deprecated
	public final List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuario(final String cdUsuario)
			throws MoadException {
		return fachadaUO.obtenerUnidadPuestoPorUsuario(cdUsuario);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#obtenerUnidadPuestoPorUsuConfTrewa(java.math.BigDecimal)
	 */
	@Override
	public final List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuConfTrewa(final BigDecimal idUsuConfTrewa)
			throws MoadException {
		return fachadaUO.obtenerUnidadPuestoPorUsuConfTrewa(idUsuConfTrewa);
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IUnidadesOrganicasManager#actualizarEmpleado(es.ja.cice.pct.moad.model.EmpleadoImpl)
	 */
	@Override
	public final void actualizarEmpleado(EmpleadoImpl empleado) throws MoadException {
		// This delegates to the facade update that leaves out identifier fields, unlike
		// actualizarPuestoTrabajoTx, which also updates Trew@.
		fachadaUO.actualizarEmpleadoSinIdentificadores(empleado);

	}
	
	@Override
	public final int actualizarOficinaRegistro(OficinaRegistro oficina) throws MoadException {
		// The row count returned by the facade is passed on unchanged.
		return fachadaUO.actualizarOficinaRegistro(oficina);
	}

	@Override
	public final int borrarOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException {
		return fachadaUO.borrarOficinaRegistro(idOficinaRegistro);
	}

	@Override
	public final BigDecimal insertarOficinaRegistro(OficinaRegistro oficina) throws MoadException {
		return fachadaUO.insertarOficinaRegistro(oficina);
	}

	@Override
	public final OficinaRegistro obtenerOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException {
		return fachadaUO.obtenerOficinaRegistro(idOficinaRegistro);
	}

	@Override
	public final List<OficinaRegistro> obtenerOficinasRegistro() throws MoadException {
		return fachadaUO.obtenerOficinasRegistro();
	}
	
	@Override
	public final List<OficinaRegistro> obtenerOficinasRegistroPorUO(String cdUnidadOrganica) throws MoadException{
		return fachadaUO.obtenerOficinasRegistroPorUO(cdUnidadOrganica);
	}
	
}
