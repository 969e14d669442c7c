package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.DatosFiscales;
import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.dao.facade.IConfTrewaFacade;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.dao.facade.IUnidadesOrganicasFacade;
import es.ja.cice.pct.moad.dao.facade.IUsuariosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.PuestoTrabajoImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;
import es.ja.cice.pct.moad.tao.facade.IGeneralTrewaFacade;
import es.ja.cice.pct.moad.tao.model.TrewaSistema;
import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;
import es.ja.cice.pct.moad.tao.model.TrewaVersion;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

import trewa.bd.sql.ClausulaOrderBy;
import trewa.bd.sql.ClausulaWhere;
import trewa.bd.sql.OperadorOrderBy;
import trewa.bd.sql.OperadorWhere;
import trewa.bd.trapi.tpo.TrPerfilUsuario;
import trewa.bd.trapi.tpo.TrUsuario;
import trewa.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import trewa.bd.trapi.trapiadm.TrAPIADM;
import trewa.exception.TrException;

/**
 * Este componente recoge operaciones generales con Trew@ necesarias en varios puntos distintos de la
 * p&aacute;gina.
 **/
public class GeneralTrewaManagerImpl implements IGeneralTrewaManager {

	/**
	 * componente de negocio que devuelve conectores con Trew@.
	 */
	private IPoolTrewaManager poolTrewaManager;

	/**
	 * fachada con los servicios Trew@.
	 */
	private IGeneralTrewaFacade fachadaTrewa;

	/**
	 * fachada de acceso a los datos de los usuarios.
	 */
	private IUsuariosFacade fachadaUsuarios;

	/**
	 * fachada de acceso a los datos de procedimientos.
	 */
	private IProcedimientosFacade fachadaProcedimientos;

	/**
	 * fachada de acceso a los datos de la configuración Trewa.
	 */
	private IConfTrewaFacade fachadaConfTrewa;

	/**
	 * fachada de acceso a los datos de perfiles.
	 */
	private IPerfilesFacade fachadaPerfiles;

	/**
	 * fachada de acceso a los datos de unidades orgánicas.
	 */
	private IUnidadesOrganicasFacade fachadaUO;

	/**
	 * Manager auditoria
	 */
	private IAuditoriaManager managerAuditoria;

	/**
	 * instancia del registro de logs.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(GeneralTrewaManagerImpl.class);

	/**
	 * Modifica la fachada para los servicios Trew@.
	 * @param fachadaTrewa
	 *            Fachada para los servicios de gesti&oacute;n de Trew@.
	 */
	public void setFachadaTrewa(
			final IGeneralTrewaFacade fachadaTrewa) {
		this.fachadaTrewa = fachadaTrewa;
	}

	/**
	 * Modifica la fachada para los servicios de Usuarios.
	 * @param fachadaUsuarios
	 *            Fachada para los servicios de gesti&oacute;n de Usuarios.
	 */
	public void setFachadaUsuarios(final IUsuariosFacade fachadaUsuarios) {
		this.fachadaUsuarios = fachadaUsuarios;
	}

	/**
	 * Modifica la fachada para los servicios de procedimientos.
	 * @param fachadaProcedimientos
	 *            Fachada para los servicios de gesti&oacute;n de procedimientos.
	 */
	public void setFachadaProcedimientos(
			final IProcedimientosFacade fachadaProcedimientos) {
		this.fachadaProcedimientos = fachadaProcedimientos;
	}

	/**
	 * Modifica la fachada para los servicios de Configuración Trewa.
	 * @param fachadaConfTrewa
	 *            Fachada para los servicios de gesti&oacute;n de Configuración Trewa.
	 */
	public void setFachadaConfTrewa(
			final IConfTrewaFacade fachadaConfTrewa) {
		this.fachadaConfTrewa = fachadaConfTrewa;
	}

	public void setFachadaPerfiles(
			final IPerfilesFacade fachadaPerfiles) {
		this.fachadaPerfiles = fachadaPerfiles;
	}

	/**
	 * Modifica la fachada para los servicios de unidades orgánicas.
	 * @param fachadaUO
	 *            Fachada para los servicios de gesti&oacute;n de unidades orgánicas.
	 */
	public void setFachadaUO(
			final IUnidadesOrganicasFacade fachadaUO) {
		this.fachadaUO = fachadaUO;
	}

	/**
	 * Modifica el componente de auditoría.
	 * @param managerAuditoria
	 *            Componente de auditoría.
	 */
	public void setManagerAuditoria(
			final IAuditoriaManager managerAuditoria) {
		this.managerAuditoria = managerAuditoria;
	}

	/**
	 * Realiza un commit de los cambios realizados.
	 * @param conexionTrewa
	 *            Conexión sobre la que realizar el commit.
	 * @return {@code true} si se realiza el commit y {@code false} en caso contrario.
	 */
	private final boolean commit(
			final TrAPIADM conexionTrewa) {
		boolean result = false;

		// Hacemos commit
		if (conexionTrewa != null && conexionTrewa.hayConexion()) {
			Logging.debug(log, "Haciendo commit...");
			result = conexionTrewa.commit();
		}
		return result;
	}

	/**
	 * Realiza un rollback de los cambios realizados.
	 * @param conexionTrewa
	 *            Conexión sobre la que realizar el rollback.
	 * @return {@code true} si se realiza el rollback y {@code false} en caso contrario.
	 */
	private final boolean rollback(
			final TrAPIADM conexionTrewa) {
		boolean result = false;
		if (conexionTrewa != null && conexionTrewa.hayConexion()) {

			Logging.debug(log, "Haciendo rollback...");
			result = conexionTrewa.rollback();
		}
		return result;
	}

	/**
	 * Cierra la conexión Trew@.
	 * @param conexionTrewa
	 *            Conexión activa con Trew@
	 */
	private final void cerrarConexion(
			final TrAPIADM conexionTrewa) {
		if (conexionTrewa != null && conexionTrewa.hayConexion()) {
			Logging.debug(log, "Cerrando la conexión con Trew@...");
			conexionTrewa.cerrarSesion();
			Logging.debug(log, "Conexión cerrada.");
		}
	}

	/**
	 * Recupera una conexión Trew@.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @return conexión Trew@.
	 * @throws MoadException
	 *             se ha producido un error al realizar la conexión.
	 */
	public final TrAPIADM crearConexion(
			final BigDecimal idProcedimiento) throws MoadException {
		// This overload opens the connection with autocommit on. The two-argument form is used
		// when commit and rollback must be explicit.
		return crearConexion(idProcedimiento, true);
	}

	/**
	 * Recupera una conexión Trew@ para la configuración Trewa especificada.
	 * @param idConfTrewa
	 *            identificador de la configuración Trewa.
	 * @param autoCommit
	 *            {@code true} si se va a establecer el autocommit y{@code false} en caso contrario.
	 * @return conexión Trew@.
	 * @throws MoadException
	 *             se ha producido un error al realizar la conexión.
	 */
	public final TrAPIADM crearConexionConfTrewa(
			final BigDecimal idConfTrewa,
			final boolean autoCommit) throws MoadException {
		Logging.debug(log, "Estableciendo una conexión con Trew@...");
		// The pool is refreshed before taking a connection, so changes to the configuration take
		// effect on the next request.
		poolTrewaManager.refrescarPoolConfTrewa(idConfTrewa); // idConfTrewa es el identificador de
																// la tabla de conf trewa
		Logging.debug(log, "Refrescamos el pool para la Configuracion Trewa: " + idConfTrewa);
		TrAPIADM trApiAdm = poolTrewaManager.getConexionTrewaConfTrewa(idConfTrewa);
		// A null connection, or one without a live session, becomes TREWA_ERR_CONEX. Callers
		// therefore always receive a connected instance.
		if (trApiAdm != null && trApiAdm.hayConexion()) {
			trApiAdm.setAutoCommit(autoCommit);
			Logging.debug(log, "Conexión establecida.");
		} else {
			throw ExceptionUtil.crearMoadException("TREWA_ERR_CONEX");
		}
		return trApiAdm;
	}

	/**
	 * Recupera una conexión Trew@.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param autoCommit
	 *            {@code true} si se va a establecer el autocommit y{@code false} en caso contrario.
	 * @return conexión Trew@.
	 * @throws MoadException
	 *             se ha producido un error al realizar la conexión.
	 */
	public final TrAPIADM crearConexion(
			final BigDecimal idProcedimiento,
			final boolean autoCommit) throws MoadException {
		Logging.debug(log, "Estableciendo una conexión con Trew@...");
		// The pool is refreshed for the procedure before taking its connection.
		poolTrewaManager.refrescarPool(idProcedimiento);
		Logging.debug(log, "Refrescamos el pool para el procedimiento: " + idProcedimiento);
		TrAPIADM trApiAdm = poolTrewaManager.getConexionTrewa(idProcedimiento);
		if (trApiAdm != null && trApiAdm.hayConexion()) {
			trApiAdm.setAutoCommit(autoCommit);
			Logging.debug(log, "Conexión establecida.");
		} else {
			throw ExceptionUtil.crearMoadException("TREWA_ERR_CONEX");
		}
		return trApiAdm;
	}

	/**
	 * Recupera los sistemas Trew@ definidos en la base de datos.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @return lista de sistemas Trew@.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los sistemas.
	 */
	@Override
	public final List<TrewaSistema> obtenerSistemas(
			final BigDecimal idProcedimiento) throws MoadException {
		// Reads use autocommit off. The connection is closed without a commit because nothing is
		// written.
		TrAPIADM conexionTrewa = crearConexion(idProcedimiento, false);
		List<TrewaSistema> liTrewaSistemas = null;
		try {
			Logging.debug(log, "Obteniendo los sistemas...");
			liTrewaSistemas = fachadaTrewa.obtenerSistemas(conexionTrewa);
		} finally {
			cerrarConexion(conexionTrewa);
		}
		return liTrewaSistemas;
	}

	/**
	 * Recupera los tipos de expediente definidos para el sistema especificado.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdSistema
	 *            c&oacute;digo de sistema Trew@.
	 * @return tipos de expedientes del sistema especificado.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los tipos de expediente.
	 */
	@Override
	public final List<TrewaTipoExpediente> obtenerTiposExpediente(
			final BigDecimal idProcedimiento,
			final String cdSistema) throws MoadException {
		TrAPIADM conexion = crearConexion(idProcedimiento, false);
		List<TrewaTipoExpediente> tiposExpediente = null;
		try {
			Logging.debug(log, "Obteniendo los tipos de expediente...");
			tiposExpediente = fachadaTrewa.obtenerTiposExpedientes(conexion, cdSistema);
		} finally {
			cerrarConexion(conexion);
		}
		return tiposExpediente;
	}

	/**
	 * Recupera los tipos de expediente definidos para el procedimiento especificado.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @return tipos de expedientes del procedimiento especificado.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los tipos de expediente.
	 */
	@Override
	public final List<TrewaTipoExpediente> obtenerTiposExpediente(
			final BigDecimal idProcedimiento) throws MoadException {
		List<TrewaTipoExpediente> liTrTpExp = null;
		Logging.debug(log, "Obteniendo el código del sistema...");
		ProcedimientoImpl procedimiento;

		procedimiento = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);

		if (procedimiento == null) {
			throw ExceptionUtil.crearMoadException("PROCEDIMIENTO_NO_EXISTE");
		}
		// Without a Trew@ system code the method returns null, not an empty list.
		if (procedimiento.getCdSistemaTrewa() != null) {
			Logging.debug(log, "Obteniendo los tipos de expediente...");
			liTrTpExp = obtenerTiposExpediente(idProcedimiento, procedimiento.getCdSistemaTrewa());
		}
		return liTrTpExp;
	}

	/**
	 * Recupera las versiones definidos para el tipo de expediente asociado a la orden especificada.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param idOrden
	 *            identificador de la orden.
	 * @return versiones del tipo de expediente.
	 * @throws MoadException
	 *             se ha producido un error al recuperar las versiones.
	 */
	@Override
	public final List<TrewaVersion> obtenerVersiones(
			final BigDecimal idProcedimiento,
			final BigDecimal idOrden) throws MoadException {
		Logging.debug(log, "Obteniendo el código del tipo de expediente...");
		OrdenImpl orden;
		orden = fachadaProcedimientos.obtenerOrden(idOrden);
		if (orden == null) {
			throw ExceptionUtil.crearMoadException("ORDENES_NO_EXISTE");
		}

		return obtenerVersiones(idProcedimiento, orden.getCdTipoExpTrewa());
	}

	/**
	 * Recupera las versiones definidas para el tipo de expediente especificado.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdTipoExpediente
	 *            c&oacute;digo del tipo de expediente.
	 * @return versiones del tipo de expediente.
	 * @throws MoadException
	 *             se ha producido un error al recuperar las versiones.
	 */
	@Override
	public final List<TrewaVersion> obtenerVersiones(
			final BigDecimal idProcedimiento,
			final String cdTipoExpediente) throws MoadException {
		BigDecimal idTipoExp = null;
		List<TrewaVersion> liTrewaVersion;

		TrAPIADM conexion = crearConexion(idProcedimiento, false);
		try {
			// With a null type code the id stays null, and that null is what gets passed to
			// obtenerVersiones.
			if (cdTipoExpediente != null) {
				Logging.debug(log, "Obteniendo el ID del tipo de expediente...");
				idTipoExp = fachadaTrewa.obtenerIdTipoExpediente(conexion, cdTipoExpediente);
			}
			Logging.debug(log, "Obteniendo las versiones...");

			liTrewaVersion = fachadaTrewa.obtenerVersiones(conexion, idTipoExp);
		} finally {
			cerrarConexion(conexion);
		}

		return liTrewaVersion;
	}

	/**
	 * Recupera los usuarios dados de alta en el sistema Trew@ asociado al procedimiento.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @return usuarios dados de alta en Trew@.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los usuarios.
	 */
	@Override
	public final List<UsuarioImpl> obtenerUsuarios(
			final BigDecimal idProcedimiento) throws MoadException {

		TrAPIADM conexion = crearConexion(idProcedimiento, false);
		List<UsuarioImpl> liUsuarios = null;
		try {
			Logging.debug(log, "Obteniendo los usuarios...");

			liUsuarios = fachadaTrewa.obtenerUsuarios(conexion);
		} finally {
			cerrarConexion(conexion);
		}

		return liUsuarios;
	}

	/**
	 * Recupera los empleos de un usuario en el sistema Trew@ asociado al procedimiento.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdUsuario
	 *            c&oacute;digo de identificaci&oacute;n del empleado.
	 * @return listado de empleos de un usuario. La lista estar&aacute; vac&iacute;a si el usuario
	 *         no tiene empleos asignados.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los empleos del usuario.
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleadosIntegridad(final BigDecimal idProcedimiento,
			final String cdUsuario) throws MoadException {
		TrAPIADM conexion = crearConexion(idProcedimiento, false);
		List<EmpleadoImpl> liEmpleados = null;
		try {
			Logging.debug(log, "Obteniendo los empleados...");
			liEmpleados = fachadaTrewa.obtenerEmpleado(conexion, cdUsuario);
		} finally {
			cerrarConexion(conexion);
		}

		return liEmpleados;
	}

	/**
	 * Recupera los empleos de un usuario en el sistema Trew@ asociado a la configuración Trewa.
	 * @param idConfTrewa
	 *            identificador de la configuración Trewa.
	 * @param cdUsuario
	 *            c&oacute;digo de identificaci&oacute;n del empleado.
	 * @return listado de empleos de un usuario. La lista estar&aacute; vac&iacute;a si el usuario
	 *         no tiene empleos asignados.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los empleos del usuario.
	 */
	@Override
	public final List<EmpleadoImpl> obtenerEmpleados(final BigDecimal idConfTrewa,
			final String cdUsuario) throws MoadException {
		TrAPIADM conexion = crearConexionConfTrewa(idConfTrewa, false);
		List<EmpleadoImpl> liEmpleados = null;
		try {
			Logging.debug(log, "Obteniendo los empleados...");
			liEmpleados = fachadaTrewa.obtenerEmpleado(conexion, cdUsuario);
		} finally {
			cerrarConexion(conexion);
		}

		return liEmpleados;
	}

	/**
	 * Recupera los perfiles definidos en el sistema Trew@ asociado a un procedimiento.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @return perfiles de Trew@.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los perfiles.
	 */
	@Override
	public final List<PerfilImpl> obtenerPerfilesSistema(
			final BigDecimal idProcedimiento) throws MoadException {
		Logging.debug(log, "Obteniendo el procedimiento...");
		ProcedimientoImpl procedimiento = fachadaProcedimientos
				.obtenerProcedimiento(idProcedimiento);

		return obtenerPerfilesSistema(idProcedimiento, procedimiento.getCdSistemaTrewa());
	}

	/**
	 * Recupera los perfiles definidos en el sistema Trew@.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdSistema
	 *            c&oacute;digo del sistema de Trew@
	 * @return perfiles de Trew@.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los perfiles.
	 */
	@Override
	public final List<PerfilImpl> obtenerPerfilesSistema(
			final BigDecimal idProcedimiento,
			final String cdSistema) throws MoadException {
		List<PerfilImpl> liPerfiles;

		TrAPIADM conexionTrewa = crearConexion(idProcedimiento, false);
		try {
			// Obtenemos los perfiles del sistema
			liPerfiles = fachadaTrewa.obtenerPerfiles(conexionTrewa, cdSistema);
		} finally {
			cerrarConexion(conexionTrewa);
		}
		return liPerfiles;
	}

	/**
	 * Recupera los perfiles asignados a un usuario de un sistema Trew@ asociado a un procedimiento.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdUsuario
	 *            c&oacute;digo del usuario.
	 * @return Lista de perfiles del usuario de Trew@.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los perfiles.
	 */
	@Override
	public final List<PerfilImpl> obtenerPerfilesUsuario(
			final BigDecimal idProcedimiento,
			final String cdUsuario) throws MoadException {
		List<PerfilImpl> listaPerfiles = null;
		TrAPIADM conexionTrewa = null;

		// conexionTrewa may still be null when finally runs, and cerrarConexion accepts that.
		try {
			// Recuperamos el procedimiento a través de su identificador
			ProcedimientoImpl proc = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);

			// Obtenemos el código del sistema Trewa al que está vinculado
			String cdSistema = proc.getCdSistemaTrewa();
			if (cdSistema == null) {
				Logging.debug(log, "El procedimiento no tiene asignando ningún sistema trewa.");
				throw ExceptionUtil.crearMoadException("PROCEDIMIENTO_SIN_CDSISTEMA_TREWA");
			}

			conexionTrewa = crearConexion(idProcedimiento, false);
			listaPerfiles = fachadaTrewa.obtenerPerfilesUsuario(conexionTrewa, cdUsuario, cdSistema);
		} catch (MoadException e) {
			log.error(e.getMessage());
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return listaPerfiles;
	}

	/**
	 * Recupera los perfiles asignados a un usuario de un sistema Trew@ asociado a una configuración
	 * Trewa.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param idUsuConfTrewa
	 *            identificador de la Configuración Trewa de un usuario.
	 * @return Lista de perfiles del usuario de Trew@.
	 * @throws MoadException
	 *             se ha producido un error al recuperar los perfiles.
	 */
	@Override
	public final List<PerfilImpl> obtenerPerfilesUsuConfTrewa(
			final BigDecimal idProcedimiento,
			final BigDecimal idUsuConfTrewa) throws MoadException {
		List<PerfilImpl> listaPerfiles = null;
		TrAPIADM conexionTrewa = null;
		UsuarioConfTrewa usuConfTrewa;

		try {
			// Recuperamos el UsuarioConfTrewa a través de su identificador
			usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);

			// Recuperamos el procedimiento a través de su identificador
			ProcedimientoImpl proc = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);

			// Obtenemos el código del sistema Trewa al que está vinculado
			String cdSistema = proc.getCdSistemaTrewa();
			if (cdSistema == null) {
				Logging.debug(log, "El procedimiento no tiene asignando ningún sistema trewa.");
				throw ExceptionUtil.crearMoadException("PROCEDIMIENTO_SIN_CDSISTEMA_TREWA");
			}

			// The connection comes from the user's own configuration, not from the procedure. The
			// Trew@ user code comes from the relation's user.
			conexionTrewa = crearConexionConfTrewa(usuConfTrewa.getIdConfTrewa(), false);
			listaPerfiles = fachadaTrewa.obtenerPerfilesUsuario(conexionTrewa,
					usuConfTrewa.getUsuario().getCodigo(), cdSistema);
		} catch (MoadException e) {
			log.error(e.getMessage());
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return listaPerfiles;
	}

	/**
	 * Recupera el objeto UsuarioConfTrewa a través de su identificador.
	 * @param idUsuConfTrewa
	 *            identificador del objeto UsuarioConfTrewa.
	 * @return objeto UsuarioConfTrewa requerido.
	 * @throws MoadException
	 *             se ha producido un error al recuperar la configuración del usuario.
	 */
	@Override
	public final UsuarioConfTrewa obtenerUsuConfTrewa(
			final BigDecimal idUsuConfTrewa) throws MoadException {
		UsuarioConfTrewa usuConfTrewa = null;
		try {
			usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
		} catch (DataAccessException e) {
			MoadException me = ExceptionUtil.crearMoadException("USU_CONFTREWA_S", e);
			Logging.write(log, me);
			throw me;
		}
		return usuConfTrewa;
	}

	/*
	 * (non-Javadoc)
	 * @see es.ja.cice.pct.moad.manager.IGeneralTrewaManager#obtenerOrdenes(java.math.BigDecimal)
	 */
	@Override
	public final List<OrdenImpl> obtenerOrdenes(
			final BigDecimal idUsuConfTrewa) throws MoadException {
		// The orders of every Trew@ system in the user's configuration are merged. An order
		// returned for two systems appears twice.
		List<OrdenImpl> liOrdenes = new ArrayList<OrdenImpl>();
		UsuarioConfTrewa usuConfTrewa;
		List<TrewaSistema> liTrewaSistema = null;
		TrAPIADM conexionTrewa = null;
		TrewaSistema sistema = null;
		BigDecimal idConfTrewa;
		List<OrdenImpl> liOrdSist;
		int numTrewaSistema;

		try {
			Logging.debug(log, "Obteniendo el objeto UsuarioConfTrewa a traves de su identificador.");

			// Recuperamos el UsuarioConfTrewa a través de su identificador
			usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
			// Obtenemos el identificador de la configuración trewa, recuperado del usuario
			idConfTrewa = usuConfTrewa.getIdConfTrewa();
			Logging.debug(log, "Creacion de la conexion Trewa del usuario...");

			conexionTrewa = crearConexionConfTrewa(idConfTrewa, false);

			liTrewaSistema = fachadaTrewa.obtenerSistemas(conexionTrewa);

			numTrewaSistema = liTrewaSistema.size();

			// The connection is used only to list systems. The orders themselves come from MOAD.
			for (int i = 0; i < numTrewaSistema; i++) {
				sistema = liTrewaSistema.get(i);

				liOrdSist = fachadaProcedimientos.obtenerOrdenesBySistemaTrewa(sistema
						.getCdSistema());

				if (liOrdSist.size() > 0) {
					for (OrdenImpl orden : liOrdSist) {
						liOrdenes.add(orden);
					}
				}
			}
		} catch (DataAccessException e) {
			MoadException me = ExceptionUtil.crearMoadException("USU_CONFTREWA_S", e);
			Logging.write(log, me);
			throw me;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return liOrdenes;
	}

	/**
	 * Introduce un usuario en la base de datos de Trew@ asociada al procedimiento.
	 * @param usuario
	 *            datos del usuario.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al insertar el usuario.
	 */
	@Override
	@Deprecated
	public final void insertarUsuario(
			final UsuarioImpl usuario,
			final BigDecimal idProcedimiento,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexion = crearConexion(idProcedimiento, false);

		try {
			Logging.debug(log, "Insertando el usuario...");
			fachadaTrewa.insertarUsuario(conexion, usuario, usuarioAuditoria);
			this.commit(conexion);
		} catch (MoadException e) {
			log.error(e.getMessage());
			this.rollback(conexion);
			throw e;
		} finally {
			cerrarConexion(conexion);
		}
	}

	/**
	 * Introduce un usuario en la base de datos de Trew@ asociada al procedimiento.
	 * @param usuario
	 *            datos del usuario.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al insertar el usuario.
	 */
	@Override
	public final void insertarUsuarioPublico(
			final UsuarioImpl usuario,
			final BigDecimal idProcedimiento,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexion = crearConexion(idProcedimiento, false);

		try {
			Logging.debug(log, "Insertando el usuario publico...");
			fachadaTrewa.insertarUsuario(conexion, usuario, usuarioAuditoria);
			this.commit(conexion);
		} catch (MoadException e) {
			log.error(e.getMessage());
			this.rollback(conexion);
			throw e;
		} finally {
			cerrarConexion(conexion);
		}
	}

	/**
	 * Elimina un usuario de la base de datos de Trew@ asociada al procedimiento.
	 * @param idProcedimiento
	 *            identficador del procedimiento.
	 * @param cdSistema
	 *            c&oacute;digo del sistema al que se desea revocar al usuario.
	 * @param cdPerfil
	 *            c&oacute;digo del perfil del que se desea revocar al usuario.
	 * @param cdUsuario
	 *            c&oacute;digo de identificación del usuario en Trew@
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario
	 */
	@Override
	public final void eliminarUsuarioPublico(
			final BigDecimal idProcedimiento,
			final String cdSistema,
			final String cdPerfil,
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexionTrewa = crearConexion(idProcedimiento, false);

		try {
			eliminarUsuarioPublico(conexionTrewa, cdSistema, cdPerfil, cdUsuario, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			// Comprobamos si tenemos conexión para cerrar la sesión
			this.cerrarConexion(conexionTrewa);
		}
	}

	/**
	 * Elimina un usuario de la base de datos de Trew@.
	 * @param conexionTrewa
	 *            conexi&oacute;n con Trew@.
	 * @param cdSistema
	 *            c&oacute;digo del sistema al que se desea revocar al usuario.
	 * @param cdPerfil
	 *            c&oacute;digo del perfil del que se desea revocar al usuario.
	 * @param cdUsuario
	 *            c&oacute;digo de identificación del usuario en Trew@
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario.
	 */
	private final void eliminarUsuarioPublico(
			final TrAPIADM conexionTrewa,
			final String cdSistema,
			final String cdPerfil,
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		// Revocamos los perfiles del usuario
		Logging.debug(log, "Revocando los perfiles...");

		fachadaTrewa.revocarPerfilUsuario(conexionTrewa, cdUsuario, cdPerfil, cdSistema,
				usuarioAuditoria);
		fachadaTrewa.revocarPerfilTrUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

		// Eliminamos el usuario de Trew@
		Logging.debug(log, "Eliminando al usuario...");

		fachadaTrewa.eliminarUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);
	}

	/**
	 * Elimina un usuario de todos los sistemas Trew@ correspondientes a los procedimientos de MOAD
	 * del usuario.
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return Resultado de la operación.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario
	 */
	@Override
	public final boolean eliminarUsuario(
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		// Any MoadException is turned into false here and only logged. Callers must check the
		// return value.
		boolean resultado = true;
		try {
			Logging.debug(log, "Obteniendo los procedimientos del usuario...");
			List<ProcedimientoImpl> procedimientos;

			procedimientos = fachadaProcedimientos.obtenerProcedimientosPorUsuario(cdUsuario);

			eliminarUsuario(cdUsuario, procedimientos, usuarioAuditoria);
		} catch (MoadException e) {
			log.error("TREWA_USUARIO_D");
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Elimina al usuario de los sistemas Trew@ de los procedimientos especificados.
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param liProcedimientos
	 *            Lista de procedimientos a los que pertenece el usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario.
	 */
	@Override
	public final void eliminarUsuario(
			final String cdUsuario,
			final List<ProcedimientoImpl> liProcedimientos,
			final String usuarioAuditoria) throws MoadException {
		int resultado = 0;
		ProcedimientoImpl procedimiento = null;
		TrAPIADM conexionTrewa = null;
		int nuProcedimientos = 0;
		// A null or empty list is an error, not a no-op.
		if (liProcedimientos != null && !liProcedimientos.isEmpty()) {
			nuProcedimientos = liProcedimientos.size();
		} else {
			log.error("TREWA_PROCEDIMIENTO_USUARIO");
			throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_USUARIO");
		}

		// Borramos al usuario de las bases de datos de Trew@ correspondientes
		Logging.debug(log, "Borrando usuario de los Trew@ correspondientes..");
		// Each procedure gets its own connection, and a failure rolls back only that procedure
		// before the loop moves on. The method therefore does not throw for per-procedure errors.
		for (int i = 0; i < nuProcedimientos; i++) {
			try {
				procedimiento = liProcedimientos.get(i);
				// Crear la conexión para realizar la operación
				conexionTrewa = crearConexion(procedimiento.getId(), false);

				// Revocamos los perfiles del usuario
				Logging.debug(log, "Revocando los perfiles del usuario...");
				PerfilImpl perfilTemp;
				List<PerfilImpl> liPerfiles = fachadaTrewa.obtenerPerfilesUsuario(conexionTrewa,
						cdUsuario, procedimiento.getCdSistemaTrewa());
				if (liPerfiles != null) {
					for (int j = 0; j < liPerfiles.size(); j++) {
						perfilTemp = liPerfiles.get(j);
						resultado = resultado
								+ fachadaTrewa.revocarPerfilUsuario(conexionTrewa, cdUsuario,
										perfilTemp.getCdNombreTrewa(),
										procedimiento.getCdSistemaTrewa(), usuarioAuditoria);
					}
				}

				// Revocamos el permiso de acceso al aplicativo Trew@
				Logging.debug(log, "Revocando el perfil TR_R_USUARIO");

				fachadaTrewa.revocarPerfilTrUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

				// Borramos los empleos del usuario
				Logging.debug(log, "Borrando los empleados del usuario...");
				EmpleadoImpl empleado;
				List<EmpleadoImpl> empleados = fachadaTrewa.obtenerEmpleado(conexionTrewa,
						cdUsuario);
				if (empleados != null) {
					for (int j = 0; j < empleados.size(); j++) {
						empleado = empleados.get(j);
						resultado = resultado
								+ fachadaTrewa
										.bajaEmpleado(conexionTrewa, empleado, usuarioAuditoria);
					}
				}

				// Eliminamos el usuario
				Logging.debug(log, "Eliminando el usuario...");

				fachadaTrewa.eliminarUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

				// Hacemos el commit
				this.commit(conexionTrewa);
			} catch (MoadException e) {
				this.rollback(conexionTrewa);
				log.error("TREWA_USUARIO_D");
			} finally {
				cerrarConexion(conexionTrewa);
			}
		}
	}

	/**
	 * Modifica el usuario en los sistemas Trew@ de sus Configuraciones Trewa.
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return Resultado de la operación.
	 * @throws MoadException
	 *             se ha producido un error al modificar el usuario.
	 */
	@Override
	public boolean modificarUsuario(
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		// Any MoadException is turned into false here and only logged. Callers must check the
		// return value.
		boolean resultado = true;
		try {
			Logging.debug(log, "Obteniendo las Configuraciones Trewa del usuario...");

			UsuarioImpl usuario = fachadaUsuarios.obtenerUsuario(cdUsuario);
			List<ConfiguracionTrewa> liConfTrewa = fachadaConfTrewa
					.obtenerConfTrewaUsuario(usuario.getId());
			modificarUsuario(cdUsuario, liConfTrewa, usuarioAuditoria);
		} catch (MoadException e) {
			log.error("TREWA_USUARIO_D");
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Modifica los datos del usuario con codigo 'cdUsuario' para las Configuraciones Trewa
	 * especificadas
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param liConfTrewa
	 *            Lista de Configuraciones Trewa del usuario que se quiere modificar
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al modificar el usuario.
	 */
	public final void modificarUsuario(
			final String cdUsuario,
			final List<ConfiguracionTrewa> liConfTrewa,
			final String usuarioAuditoria) throws MoadException {
		int resultado = 0;
		ConfiguracionTrewa confTrewa = null;
		TrAPIADM conexionTrewa = null;
		UsuarioImpl usuarioModif = null;
		int nuConfTrewa = 0;
		// A null or empty list of configurations is an error, not a no-op.
		if (liConfTrewa != null && !liConfTrewa.isEmpty()) {
			nuConfTrewa = liConfTrewa.size();
		} else {
			log.error("TREWA_PROCEDIMIENTO_USUARIO");
			throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_USUARIO");
		}

		// Modificamos al usuario en las bases de datos de Trew@ correspondientes
		for (int i = 0; i < nuConfTrewa; i++) {
			confTrewa = liConfTrewa.get(i);
			// Crear la conexión para realizar la operación
			conexionTrewa = crearConexionConfTrewa(confTrewa.getIdConfTrewa(), false);
			try {

				// The MOAD user is read again on every pass, and its fiscal anagram is recomputed
				// before sending it to Trew@.
				usuarioModif = fachadaUsuarios.obtenerUsuario(cdUsuario);
				Logging.debug(log, "Modificando el usuario en Trew@...");
				usuarioModif.setAnagramaFiscal(obtenerAnagramaFiscal(usuarioModif.getNombre(),
						usuarioModif.getApellido1(), usuarioModif.getApellido2(),
						usuarioModif.getDni()));
				resultado = fachadaTrewa.modificarUsuario(conexionTrewa, usuarioModif,
						usuarioAuditoria);

				// Hacemos el commit
				this.commit(conexionTrewa);

			} catch (MoadException e) {
				this.rollback(conexionTrewa);
				log.error("TREWA_USUARIO_D");
			} finally {
				cerrarConexion(conexionTrewa);
			}
		}
	}

	/**
	 * Elimina un usuario de todos los sistemas Trew@ correspondientes a los procedimientos de MOAD
	 * del usuario.
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return Resultado de la operación.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario
	 */
	@Deprecated
	public final boolean eliminarUsuarioNuevo(
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		boolean resultado = true;
		try {
			Logging.debug(log, "Obteniendo los procedimientos del usuario...");
			List<ProcedimientoImpl> procedimientos;

			procedimientos = fachadaProcedimientos.obtenerProcedimientosPorUsuario(cdUsuario);

			eliminarUsuarioNuevo(cdUsuario, procedimientos, usuarioAuditoria);
		} catch (MoadException e) {
			log.error("TREWA_USUARIO_D");
			resultado = false;
		}

		return resultado;
	}

	/**
	 * Elimina al usuario de los sistemas Trew@ de los procedimientos especificados.
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param liProcedimientos
	 *            Lista de procedimientos a los que pertenece el usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario.
	 */
	@Deprecated
	public final void eliminarUsuarioNuevo(
			final String cdUsuario,
			final List<ProcedimientoImpl> liProcedimientos,
			final String usuarioAuditoria) throws MoadException {
		int resultado = 0;
		ProcedimientoImpl procedimiento = null;
		ConfiguracionTrewa confTrewa = null;
		TrAPIADM conexionTrewa = null;
		int nuProcedimientos = 0;
		int nuConfTrewa = 0;

		UsuarioImpl usuario = fachadaUsuarios.obtenerUsuario(cdUsuario);
		List<ConfiguracionTrewa> liConfTrewa = fachadaConfTrewa.obtenerConfTrewaUsuario(usuario
				.getId());

		if (liConfTrewa != null && !liConfTrewa.isEmpty()) {
			nuConfTrewa = liConfTrewa.size();
		} else {
			log.error("TREWA_PROCEDIMIENTO_USUARIO");
			throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_USUARIO");
		}

		// Borramos al usuario de las bases de datos de Trew@ correspondientes
		for (int i = 0; i < nuConfTrewa; i++) {
			confTrewa = liConfTrewa.get(i);
			if (liProcedimientos != null && !liProcedimientos.isEmpty()) {
				nuProcedimientos = liProcedimientos.size();
			} else {
				log.error("TREWA_PROCEDIMIENTO_USUARIO");
				throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_USUARIO");
			}

			// Borramos al usuario de las bases de datos de Trew@ correspondientes
			Logging.debug(log, "Borrando usuario de los Trew@ correspondientes..");
			for (int x = 0; x < nuProcedimientos; x++) {
				try {
					// Crear la conexión para realizar la operación
					conexionTrewa = crearConexionConfTrewa(confTrewa.getIdConfTrewa(), false);
					procedimiento = liProcedimientos.get(x);

					// Revocamos los perfiles del usuario
					Logging.debug(log, "Revocando los perfiles del usuario...");
					PerfilImpl perfilTemp;
					List<PerfilImpl> liPerfiles = fachadaTrewa.obtenerPerfilesUsuario(
							conexionTrewa, cdUsuario, procedimiento.getCdSistemaTrewa());
					if (liPerfiles != null) {
						for (int j = 0; j < liPerfiles.size(); j++) {
							perfilTemp = liPerfiles.get(j);
							resultado = resultado
									+ fachadaTrewa.revocarPerfilUsuario(conexionTrewa, cdUsuario,
											perfilTemp.getCdNombreTrewa(),
											procedimiento.getCdSistemaTrewa(), usuarioAuditoria);
						}
					}

					// Revocamos el permiso de acceso al aplicativo Trew@
					Logging.debug(log, "Revocando el perfil TR_R_USUARIO");
					fachadaTrewa.revocarPerfilTrUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

					// Borramos los empleos del usuario
					Logging.debug(log, "Borrando los empleados del usuario...");
					EmpleadoImpl empleado;
					List<EmpleadoImpl> empleados = fachadaTrewa.obtenerEmpleado(conexionTrewa,
							cdUsuario);
					if (empleados != null) {
						for (int j = 0; j < empleados.size(); j++) {
							empleado = empleados.get(j);
							resultado = resultado
									+ fachadaTrewa.eliminarEmpleado(conexionTrewa, empleado,
											usuarioAuditoria);
						}
					}

					// Eliminamos el usuario
					Logging.debug(log, "Eliminando el usuario...");
					fachadaTrewa.eliminarUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

					// Hacemos el commit
					this.commit(conexionTrewa);
				} catch (MoadException e) {
					this.rollback(conexionTrewa);
					log.error("TREWA_USUARIO_D");
				} finally {
					cerrarConexion(conexionTrewa);
				}
			}
		}
	}

	/**
	 * Elimina al usuario a partir de su Configuración Trewa.
	 * @param cdUsuario
	 *            identificador del usuario en MOAD.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @throws MoadException
	 *             se ha producido un error al eliminar el usuario.
	 */
	@Override
	public final void eliminarUsu(
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		UsuarioConfTrewa usuConfTrewa = null;
		TrAPIADM conexionTrewa = null;
		int nuUsuConfTrewa = 0;
		List<UsuarioConfTrewa> liUsuConfTrewa = fachadaConfTrewa
				.obtenerUsuarioConfTrewaByUsuario(cdUsuario);

		// A user with no relations is an error, not a no-op.
		if (liUsuConfTrewa != null && !liUsuConfTrewa.isEmpty()) {
			nuUsuConfTrewa = liUsuConfTrewa.size();
		} else {
			log.error("TREWA_PROCEDIMIENTO_USUARIO");
			throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_USUARIO");
		}

		// Each relation is handled in its own connection. Its errors are rolled back and logged,
		// and do not stop the remaining relations.
		for (int i = 0; i < nuUsuConfTrewa; i++) {
			try {
				// Obtenemos el objeto de relación entre Configuración Trewa y el usuario
				usuConfTrewa = liUsuConfTrewa.get(i);
				// Crear la conexión para realizar la operación
				conexionTrewa = crearConexionConfTrewa(usuConfTrewa.getIdConfTrewa(), false);

				// Borramos al usuario de las bases de datos de Trew@ correspondientes
				Logging.debug(log, "Dando de baja los empleos del usuario en Trew@...");

				List<EmpleadoImpl> liEmpleos = fachadaUO.obtenerEmpleadoPorUsuConfTrewa(usuConfTrewa
						.getId());

				int numEmpleos = liEmpleos.size();
				EmpleadoImpl empleoActual;
				for (int x = 0; x < numEmpleos; x++) {
					empleoActual = liEmpleos.get(x);
					// bajaEmpleado opens and commits its own connection, separate from
					// conexionTrewa. Jobs given a baja here therefore stay that way even if the
					// user baja below is rolled back.
					this.bajaEmpleado(empleoActual, usuarioAuditoria);
				}

				// El usuario se da de baja cuando se eliminan sus empleos
				Logging.debug(log, "Dando de baja el usuario de los Trew@ correspondientes...");
				UsuarioImpl usuarioBaja = usuConfTrewa.getUsuario();
				// The fiscal anagram is set on the same relation user object that is then passed
				// to bajaUsuario.
				usuarioBaja.setAnagramaFiscal(obtenerAnagramaFiscal(usuarioBaja.getNombre(),
						usuarioBaja.getApellido1(), usuarioBaja.getApellido2(), usuarioBaja.getDni()));
				fachadaTrewa.bajaUsuario(conexionTrewa, usuConfTrewa.getUsuario(), usuarioAuditoria);

				// Hacemos el commit
				this.commit(conexionTrewa);
			} catch (MoadException e) {
				this.rollback(conexionTrewa);
				log.error("TREWA_USUARIO_D");
			} finally {
				cerrarConexion(conexionTrewa);
			}
		}
	}

	/**
	 * Obtiene el perfil TrUsuario desde Trew@ y lo asigna al usuario especificado.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdUsuario
	 *            c&oacute;digo de identificaci&oacute;n del usuario en Trew@.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 */
	@Override
	public final void asignaPerfilTrUsuario(
			final BigDecimal idProcedimiento,
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexionTrewa = null;

		conexionTrewa = crearConexion(idProcedimiento, false);

		try {
			// Concedemos el perfil
			fachadaTrewa.concederPerfilTrUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}
	}

	/**
	 * Concede una Configuración Trewa especificada a un usuario.
	 * @param idUsuConfTrewa
	 *            identificador del objeto UsuConfTrewa.
	 * @param idConfTrewa
	 *            identificador de la configuración Trewa.
	 * @param idUsuarios
	 *            identificador del usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return objeto UsuarioConfTrewa actualizado.
	 * @throws MoadException
	 *             se ha producido un error al conceder la configuración al usuario.
	 */
	@Override
	public final UsuarioConfTrewa concederConfTrewa(
			final BigDecimal idUsuConfTrewa,
			final BigDecimal idConfTrewa,
			final BigDecimal idUsuarios,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM apiADM = null;

		UsuarioImpl moadUsuario = null;
		UsuarioConfTrewa usuConfTrewa = null;

		try {
			// Obtenemos la conexión asociada a la Configuración Trewa
			apiADM = crearConexionConfTrewa(idConfTrewa, false);

			// Obtenemos el usuario a partir de su identificador
			moadUsuario = fachadaUsuarios.obtenerUsuarioById(idUsuarios);

			// Construimos el anagrama fiscal y lo asignamos al usuario
			String anagramaFiscal = obtenerAnagramaFiscal(moadUsuario.getNombre(),
					moadUsuario.getApellido1(), moadUsuario.getApellido2(), moadUsuario.getDni());
			moadUsuario.setAnagramaFiscal(anagramaFiscal);

			// Comprobamos si recuperamos el usuario
			TrUsuario trUsuario = null;

			try {
				ClausulaWhere where = new ClausulaWhere();
				ClausulaOrderBy order = new ClausulaOrderBy();

				where.addExpresion(TrUsuario.CAMPO_IDENTIFICADOR, OperadorWhere.OP_LIKE_IGNORE_CASE,
						moadUsuario.getDni());
				order.addExpresion(TrUsuario.CAMPO_ANAGRAMAFISCAL, OperadorOrderBy.ASCENDENTE);
				order.addExpresion(TrUsuario.CAMPO_FECHABAJA, OperadorOrderBy.DESCENDENTE);

				// Recuperamos el usuario para ver si existe
				TrUsuario[] arrUsuarios = apiADM.obtenerUsuario(null, where, order);

				// The search matches the identifier case-insensitively and can return several
				// users. By default the first one is taken, in ascending fiscal-anagram order and
				// then by descending fecha de baja.
				if (arrUsuarios != null && arrUsuarios.length > 0) {
					// Por defecto se toma el primer usuario según la ordenación por anagrama
					// fiscal y fecha de baja

					trUsuario = arrUsuarios[0];

					int numUsuarios = arrUsuarios.length;

					// With more than one candidate, a user whose fiscal anagram equals the
					// computed one, ignoring case, wins over the default first one.
					if (numUsuarios > 1) {

						// Comprobamos si existe uno con el mismo anagrama fiscal
						for (TrUsuario usu : arrUsuarios) {
							if (anagramaFiscal.equalsIgnoreCase(usu.getANAGRAMAFISCAL())) {
								trUsuario = usu;
								break;
							}
						}
					}

				}
			} catch (TrException e) {
				log.error("TREWA_USUARIO_SS", e);
				throw ExceptionUtil.crearMoadException("TREWA_USUARIO_SS");
			}

			// Si el usuario no existe en Trewa se inserta; si existe se actualizan sus datos
			String codigoUsuarioTrewa = null;
			// The identifier type starts as "O" and becomes "D" for a valid NIF or "N" for a valid
			// NIE. The NIF check runs first.
			String tipoIdentificador = "O";

			if (Utiles.esNIFCorrecto(moadUsuario.getDni().toUpperCase())) {
				tipoIdentificador = "D";
			} else if (Utiles.esNIECorrecto(moadUsuario.getDni().toUpperCase())) {
				tipoIdentificador = "N";
			}

			if (trUsuario == null) {
				trUsuario = new TrUsuario();
				trUsuario.setTIPOIDENT(tipoIdentificador);
				// The identifier is always stored in upper case, so later lookups by identifier
				// match regardless of how the DNI was typed in MOAD.
				trUsuario.setIDENTIFICADOR(moadUsuario.getDni().toUpperCase());
				// Se usa como código de usuario en Trewa el mismo código del usuario de Moad
				trUsuario.setCODUSUARIO(moadUsuario.getCodigo());
				trUsuario.setAPELLIDO1(moadUsuario.getApellido1());
				trUsuario.setAPELLIDO2(moadUsuario.getApellido2());
				trUsuario.setNOMBRE(moadUsuario.getNombre());
				trUsuario.setFECHAALTA(new Timestamp(moadUsuario.getFechaAlta().getTime()));
				trUsuario.setSEXO(Utiles.devuelveSexoTrewa(moadUsuario.getSexo()));
				trUsuario.setANAGRAMAFISCAL(anagramaFiscal);
				trUsuario.setEMAIL(moadUsuario.getEmail());

				try {
					// Insertamos al usuario
					Logging.debug(log, "Insertando al usuario...");
					codigoUsuarioTrewa = apiADM.insertarUsuario(trUsuario);
					// The audit row is written only when Trew@ returns a user code.
					if (codigoUsuarioTrewa != null) {
						// Insertamos al usuario en la auditoría
						managerAuditoria.insertarUsuarioAuditoria(trUsuario, usuarioAuditoria);
					}
				} catch (TrException e) {
					log.error("TREWA_USUARIO_I", e);
					throw ExceptionUtil.crearMoadException("TREWA_USUARIO_I");
				}
			} else {
				// El usuario existe en Trewa actualizamos sus datos

				trUsuario.setTIPOIDENT(tipoIdentificador);
				trUsuario.setIDENTIFICADOR(moadUsuario.getDni().toUpperCase());
				trUsuario.setAPELLIDO1(moadUsuario.getApellido1());
				trUsuario.setAPELLIDO2(moadUsuario.getApellido2());
				trUsuario.setNOMBRE(moadUsuario.getNombre());
				trUsuario.setSEXO(Utiles.devuelveSexoTrewa(moadUsuario.getSexo()));
				trUsuario.setANAGRAMAFISCAL(anagramaFiscal);
				trUsuario.setEMAIL(moadUsuario.getEmail());
				// Clearing the fecha de baja reactivates a user that was previously given a baja.
				trUsuario.setFECHABAJA(null);
				log.info("SE ACTUALIZA EL USUARIO [" + trUsuario.getCODUSUARIO()
						+ "] AL ANAGRAMA FISCAL [" + anagramaFiscal
						+ "] Y SE ELIMINA LA POSIBLE FECHA DE BAJA.");

				try {
					// The stored user is read before modifying it, so the audit receives both the
					// old and the new state.
					TrUsuario[] arrayUsuarios = apiADM.obtenerUsuario(trUsuario.getCODUSUARIO(),
							null, null);

					// Modificamos al usuario
					int numFilasModificadas = apiADM.modificarUsuario(trUsuario);

					// Se actualiza la auditoria
					if (numFilasModificadas > 0) {
						if (arrayUsuarios != null && arrayUsuarios.length > 0) {
							managerAuditoria.actualizarUsuarioAuditoria(trUsuario,
									arrayUsuarios[0], usuarioAuditoria);
						}
					}
				} catch (TrException e) {
					log.error("TREWA_USUARIO_U", e);
					throw ExceptionUtil.crearMoadException("TREWA_USUARIO_U");
				}
				codigoUsuarioTrewa = trUsuario.getCODUSUARIO();
			}

			// Asociamos la Configuración Trewa al usuario
			usuConfTrewa = actualizaUsuarioConfTrewa(idUsuConfTrewa, codigoUsuarioTrewa);

			// Hacemos el commit
			this.commit(apiADM);
		} catch (MoadException e) {
			this.rollback(apiADM);
			throw e;
		} finally {
			cerrarConexion(apiADM);
		}
		return usuConfTrewa;
	}

	/**
	 * Actualiza el c&oacute;digo de usuario en Trew@ de la Configuración Trewa de un usuario.
	 * @param idUsuConfTrewa
	 *            identificador del objeto UsuarioConfTrewa.
	 * @param cdUsuarioTrewa
	 *            c&oacute;digo de usuario en Trew@.
	 * @return objeto UsuarioConfTrewa actualizado.
	 */
	public final UsuarioConfTrewa actualizaUsuarioConfTrewa(
			final BigDecimal idUsuConfTrewa,
			final String cdUsuarioTrewa) throws MoadException {

		// The relation is loaded, its Trew@ user code is replaced, and it is saved through the
		// facade.
		UsuarioConfTrewa usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
		// Actualizamos el código del usuario
		usuConfTrewa.setCdUsuarioTrewa(cdUsuarioTrewa);

		// Actualizamos los cambios realizados sobre el usuario
		fachadaConfTrewa.modificarUsuConfTrewa(usuConfTrewa);

		return usuConfTrewa;
	}

	/**
	 * Actualiza un usuario de trewa con la informaci&oacute;n recuperada del formulario.
	 * @param trewaUsuario
	 *            usuario de Trewa con la informaci&oacute;n original.
	 * @param moadUsuario
	 *            usuario acturalizado con la informaci&oacute;n del formulario.
	 * @return usuario modificado.
	 */
	public final UsuarioImpl actualizaUsuarioTrewa(
			final UsuarioImpl trewaUsuario,
			final UsuarioImpl moadUsuario) {

		// Copies the personal, contact, state and address fields onto trewaUsuario in place and
		// returns the same object. The code and the ids are left unchanged.
		trewaUsuario.setNombre(moadUsuario.getNombre());
		trewaUsuario.setApellido1(moadUsuario.getApellido1());
		trewaUsuario.setApellido2(moadUsuario.getApellido2());
		trewaUsuario.setDni(moadUsuario.getDni());
		trewaUsuario.setSexo(moadUsuario.getSexo());
		trewaUsuario.setEmail(moadUsuario.getEmail());
		trewaUsuario.setFax(moadUsuario.getFax());
		trewaUsuario.setMovil(moadUsuario.getMovil());
		trewaUsuario.setTelefono(moadUsuario.getTelefono());
		trewaUsuario.setCdEstadoUsuario(moadUsuario.getCdEstadoUsuario());
		trewaUsuario.setEstadoUsuario(moadUsuario.getEstadoUsuario());
		trewaUsuario.setCdTipoVia(moadUsuario.getCdTipoVia());
		trewaUsuario.setEscalera(moadUsuario.getEscalera());
		trewaUsuario.setLetra(moadUsuario.getLetra());
		trewaUsuario.setPuerta(moadUsuario.getPuerta());
		trewaUsuario.setPiso(moadUsuario.getPiso());
		trewaUsuario.setTipoVia(moadUsuario.getTipoVia());
		trewaUsuario.setNombreVia(moadUsuario.getNombreVia());
		trewaUsuario.setNumero(moadUsuario.getNumero());
		trewaUsuario.setCodigoPostal(moadUsuario.getCodigoPostal());
		trewaUsuario.setCdMunicipio(moadUsuario.getCdMunicipio());
		trewaUsuario.setCdProvincia(moadUsuario.getCdProvincia());

		return trewaUsuario;
	}

	/**
	 * Concede el permiso para un perfil de Trew@ sobre un usuario p&uacute;blico. Si el usuario no
	 * existe en Trew@ y su c&oacute;digo contiene "PFL_", se crea uno nuevo.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdPerfil
	 *            c&oacute;digo del perfil.
	 * @param cdUsuario
	 *            c&oacute;digo del usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 */
	@Override
	public final void concederPerfil(
			final BigDecimal idProcedimiento,
			final String cdPerfil,
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexionTrewa = null;
		String sistema = null;
		ProcedimientoImpl procedimiento = null;

		UsuarioImpl trewaUsuario = null;

		conexionTrewa = crearConexion(idProcedimiento, false);

		try {
			// Obtenemos el código del sistema
			Logging.debug(log, "Obteniendo información del procedimiento...");
			procedimiento = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
			if (procedimiento == null) {
				throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_S");
			}
			sistema = procedimiento.getCdSistemaTrewa();

			// Verificamos si el usuario existe; solo se inserta si no existe y su código
			// contiene PFL_
			Logging.debug(log, "Comprobando si existe el usuario en Trew@...");
			trewaUsuario = fachadaTrewa.obtenerUsuario(conexionTrewa, cdUsuario);

			if (trewaUsuario == null && cdUsuario != null && cdUsuario.contains("PFL_")) {
				Logging.debug(log, "El usuario no existe en Trew@.");

				// El usuario no existe en el aplicativo Trew@, por lo que
				// construimos uno nuevo
				Logging.debug(log, "Insertando el usuario en Trew@...");
				fachadaTrewa.insertarUsuarioPublico(conexionTrewa, cdUsuario, usuarioAuditoria);
			} else if (trewaUsuario == null) {
				Logging.debug(log, "El usuario no existe en Trew@.");
				throw ExceptionUtil.crearMoadException("USUARIO_NO_EXISTE");
			}

			if (fachadaTrewa.existePerfil(conexionTrewa, sistema, cdPerfil)) {
				Logging.debug(log, "Concediendo el perfil al usuario...");
				fachadaTrewa.concederPerfilUsuario(conexionTrewa, cdPerfil, sistema, cdUsuario,
						usuarioAuditoria);
			} else {
				throw ExceptionUtil.crearMoadException("PERFIL_NO_EXISTE");
			}

			Logging.debug(log, "Concediendo el perfil TR_R_USUARIO...");
			fachadaTrewa.concederPerfilTrUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}
	}

	/**
	 * Concede el permiso para un perfil de Trew@ sobre un usuario. El usuario debe existir en
	 * Trew@.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdPerfil
	 *            c&oacute;digo del perfil.
	 * @param idUsuConfTrewa
	 *            identificador de la Configuración Trewa del usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 */
	@Override
	public final void concederPerfil(
			final BigDecimal idProcedimiento,
			final String cdPerfil,
			final BigDecimal idUsuConfTrewa,
			final boolean usuarioNuevo,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexionTrewa = null;
		String sistema = null;
		ProcedimientoImpl procedimiento = null;
		UsuarioImpl trewaUsuario = null;
		UsuarioConfTrewa usuConfTrewa;

		usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
		// The Trew@ user code comes from the relation, so concederConfTrewa must have filled it in
		// first.
		String cdUsuario = usuConfTrewa.getCdUsuarioTrewa();

		conexionTrewa = crearConexionConfTrewa(usuConfTrewa.getIdConfTrewa(), false);

		try {
			// Obtenemos el código del sistema
			Logging.debug(log, "Obteniendo información del procedimiento...");
			procedimiento = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
			if (procedimiento == null) {
				throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_S");
			}
			sistema = procedimiento.getCdSistemaTrewa();

			// Verificamos si el usuario existe en Trewa
			Logging.debug(log, "Comprobando si existe el usuario en Trew@...");
			// The user must already exist in Trew@. This overload never creates one.
			trewaUsuario = fachadaTrewa.obtenerUsuario(conexionTrewa, cdUsuario);

			if (trewaUsuario == null) {
				Logging.debug(log, "El usuario no existe en Trew@.");
				throw ExceptionUtil.crearMoadException("USUARIO_NO_EXISTE");
			}

			// Both the system profile and the TR_R_USUARIO profile are granted in the same
			// transaction, so a failure in either undoes both.
			if (fachadaTrewa.existePerfil(conexionTrewa, sistema, cdPerfil)) {
				Logging.debug(log, "Concediendo el perfil al usuario...");
				fachadaTrewa.concederPerfilUsuario(conexionTrewa, cdPerfil, sistema, cdUsuario,
						usuarioAuditoria);
			} else {
				throw ExceptionUtil.crearMoadException("PERFIL_NO_EXISTE");
			}

			Logging.debug(log, "Concediendo el perfil TR_R_USUARIO...");

			fachadaTrewa.concederPerfilTrUsuario(conexionTrewa, cdUsuario, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}
	}

	/**
	 * Crear un usuario básico con la información obtenida del código de usuario.
	 * @param cdUsuario
	 *            código del usuario del que se obtiene la información.
	 * @return usuario básico creado
	 */
	@SuppressWarnings("unused")
	private UsuarioImpl construirUsuarioPublico(
			final String cdUsuario) {
		// Every required field is filled with the user code itself, so the user can be created
		// from nothing but that code.
		UsuarioImpl usuario = new UsuarioImpl();

		// Asignamos los datos obligatorios al usuario
		usuario.setCodigo(cdUsuario);
		usuario.setApellido1(cdUsuario);
		usuario.setApellido2(cdUsuario);
		usuario.setNombre(cdUsuario);
		usuario.setDni(cdUsuario);
		usuario.setFechaAlta(new Date());

		return usuario;
	}

	/**
	 * Revoca un perfil a un usuario.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdPerfil
	 *            c&oacute;digo del perfil.
	 * @param cdUsuario
	 *            c&oacute;digo del usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return numero de filas afectadas.
	 */
	@Override
	@Deprecated
	public final int revocarPerfil(
			final BigDecimal idProcedimiento,
			final String cdPerfil,
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {

		TrAPIADM conexionTrewa = null;
		ProcedimientoImpl procedimiento = null;
		String cdSistema = null;
		int resultado = 0;

		// This opens the connection with autocommit on, so the explicit commit and rollback below
		// have no changes left to act on.
		conexionTrewa = crearConexion(idProcedimiento);

		try {
			// Obtenemos el código del sistema
			Logging.debug(log, "Obteniendo el código del sistema...");
			procedimiento = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
			if (procedimiento == null) {
				throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_S");
			}
			cdSistema = procedimiento.getCdSistemaTrewa();

			Logging.debug(log, "Revocando el perfil...");
			if (fachadaTrewa.existePerfil(conexionTrewa, cdSistema, cdPerfil)) {
				resultado = fachadaTrewa.revocarPerfilUsuario(conexionTrewa, cdUsuario, cdPerfil,
						cdSistema, usuarioAuditoria);
			} else {
				throw ExceptionUtil.crearMoadException("PERFIL_NO_EXISTE");
			}

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return resultado;
	}

	/**
	 * Revoca un perfil a un usuario.
	 * @param idProcedimiento
	 *            identificador del procedimiento.
	 * @param cdPerfil
	 *            c&oacute;digo del perfil.
	 * @param idUsuConfTrewa
	 *            identificador de la Configuración Trewa del usuario.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return numero de filas afectadas.
	 */
	@Override
	public final int revocarPerfil(
			final BigDecimal idProcedimiento,
			final String cdPerfil,
			final BigDecimal idUsuConfTrewa,
			final String usuarioAuditoria) throws MoadException {

		TrAPIADM conexionTrewa = null;
		ProcedimientoImpl procedimiento = null;
		String cdSistema = null;
		int resultado = 0;
		UsuarioConfTrewa usuConfTrewa;
		BigDecimal idConfTrewa;

		// Recuperamos el UsuarioConfTrewa a traves de su identificador
		usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
		// Obtenemos el identificador de la configuración trewa, recuperado del usuario
		idConfTrewa = usuConfTrewa.getIdConfTrewa();
		String cdUsuario = usuConfTrewa.getCdUsuarioTrewa();

		conexionTrewa = crearConexionConfTrewa(idConfTrewa, false);

		try {
			// Obtenemos el código del sistema
			Logging.debug(log, "Obteniendo el código del sistema...");
			procedimiento = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
			if (procedimiento == null) {
				throw ExceptionUtil.crearMoadException("TREWA_PROCEDIMIENTO_S");
			}
			cdSistema = procedimiento.getCdSistemaTrewa();

			Logging.debug(log, "Revocando el perfil...");
			if (fachadaTrewa.existePerfil(conexionTrewa, cdSistema, cdPerfil)) {
				resultado = fachadaTrewa.revocarPerfilUsuario(conexionTrewa, cdUsuario, cdPerfil,
						cdSistema, usuarioAuditoria);
			} else {
				throw ExceptionUtil.crearMoadException("PERFIL_NO_EXISTE");
			}

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return resultado;
	}

	/**
	 * Inserta un nuevo empleo sobre el usuario.
	 * @param empleado
	 *            empleo que se desea asignar.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return n&uacute;mero de filas a&ntilde;adidas.
	 */
	@Override
	public final int insertarEmpleado(final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		TrAPIADM conexionTrewa = null;

		UsuarioConfTrewa usuConfTrewa;
		BigDecimal idUO;

		usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(empleado.getIdUsuarioConfTrewa());
		idUO = empleado.getIdUO();
		String cdUsuario = usuConfTrewa.getCdUsuarioTrewa();
		String cdPuestoTrab = empleado.getCdPuestoTrabajo();
		int inserciones = 0;

		conexionTrewa = crearConexionConfTrewa(usuConfTrewa.getIdConfTrewa(), false);

		try {

			// El puesto de trabajo y la unidad orgánica existen por lo que el empleo se
			// puede insertar
			if (fachadaTrewa.existePuestoTrabajo(conexionTrewa, idUO, cdPuestoTrab)) {

				List<EmpleadoImpl> liEmpleo = fachadaTrewa.obtenerEmpleado(conexionTrewa,
						usuConfTrewa.getCdUsuarioTrewa());

				int numEmpleo = liEmpleo.size();
				boolean bEmpleoNuevo = true;
				for (int i = 0; i < numEmpleo; i++) {
					// A job already exists when UO, user and job code all match. In that case the
					// job is modified instead of inserted. Both paths count as one in inserciones.
					if (liEmpleo.get(i).getIdUO().equals(idUO)
							&& liEmpleo.get(i).getCdUsuario().equals(cdUsuario)
							&& liEmpleo.get(i).getCdPuestoTrabajo().equals(cdPuestoTrab)) {
						bEmpleoNuevo = false;
						break;
					}
				}

				empleado.setCdUsuario(cdUsuario);
				// Comprobamos que el empleo no exista para poder actualizar de forma adecuada
				if (bEmpleoNuevo) {

					fachadaTrewa.insertarEmpleado(conexionTrewa, empleado, usuarioAuditoria);
					inserciones++;
				} else {
					fachadaTrewa.modificarEmpleado(conexionTrewa, empleado, usuarioAuditoria);
					inserciones++;
				}
			}
			// El puesto de trabajo no existe para la unidad orgánica. Para evitar inconsistencia, el
			// empleo se elimina
			else {
				fachadaUO.eliminarEmpleado(empleado.getId());
			}
			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			// Errors are logged and rolled back but not rethrown. The caller only sees the count,
			// which is 0 at that point.
			log.error("TREWA_EMPLEADO_I", e);
			this.rollback(conexionTrewa);
			return inserciones;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return inserciones;
	}

	/**
	 * Elimina un empleo sobre un usuario.
	 * @param empleado
	 *            empleo que se especifica el borrado.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return numero de filas eliminadas.
	 */
	@Override
	public final int eliminarEmpleado(final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		int resultado = 0;
		TrAPIADM conexionTrewa = null;
		ConfiguracionTrewa confTrewa;

		UsuarioConfTrewa usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(empleado
				.getIdUsuarioConfTrewa());

		Logging.debug(log, "Obteniendo la Configuracion Trewa del usuario...");
		confTrewa = fachadaConfTrewa.obtenerConfTrewa(usuConfTrewa.getIdConfTrewa());

		conexionTrewa = crearConexionConfTrewa(confTrewa.getIdConfTrewa(), false);

		try {

			empleado.setCdUsuario(usuConfTrewa.getCdUsuarioTrewa());
			// Eliminamos el empleo del usuario en Trewa
			resultado = resultado
					+ fachadaTrewa.eliminarEmpleado(conexionTrewa, empleado, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			// Errors are not rethrown: after a rollback the count computed so far is returned.
			log.error("TREWA_EMPLEADO_D", e);
			this.rollback(conexionTrewa);
			return resultado;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return resultado;
	}

	/**
	 * Da de baja un empleo sobre un usuario.
	 * @param empleado
	 *            empleo que se especifica la baja.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return numero de filas afectadas.
	 */
	@Override
	public final int bajaEmpleado(final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		int resultado = 0;
		TrAPIADM conexionTrewa = null;
		ConfiguracionTrewa confTrewa;

		UsuarioConfTrewa usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(empleado
				.getIdUsuarioConfTrewa());

		Logging.debug(log, "Obteniendo la Configuracion Trewa del usuario...");
		confTrewa = fachadaConfTrewa.obtenerConfTrewa(usuConfTrewa.getIdConfTrewa());

		// Creamos la conexión con Trew@
		conexionTrewa = crearConexionConfTrewa(confTrewa.getIdConfTrewa(), false);

		try {

			empleado.setCdUsuario(usuConfTrewa.getCdUsuarioTrewa());
			// Damos de baja el empleo del usuario en Trewa
			resultado = resultado
					+ fachadaTrewa.bajaEmpleado(conexionTrewa, empleado, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			// Errors are not rethrown: after a rollback the count computed so far is returned.
			log.error("TREWA_EMPLEADO_D", e);
			this.rollback(conexionTrewa);
			return resultado;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return resultado;
	}

	/**
	 * Modifica un empleo de un usuario en Trew@.
	 * @param empleado
	 *            empleo que se desea modificar.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 * @return numero de filas modificadas.
	 */
	@Override
	public final int modificarEmpleado(final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		int resultado = 0;
		TrAPIADM conexionTrewa = null;
		ConfiguracionTrewa confTrewa;

		UsuarioConfTrewa usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(empleado
				.getIdUsuarioConfTrewa());

		Logging.debug(log, "Obteniendo la Configuracion Trewa del usuario...");
		confTrewa = fachadaConfTrewa.obtenerConfTrewa(usuConfTrewa.getIdConfTrewa());

		// Creamos la conexión con Trew@
		conexionTrewa = crearConexionConfTrewa(confTrewa.getIdConfTrewa(), false);

		try {

			empleado.setCdUsuario(usuConfTrewa.getCdUsuarioTrewa());
			// Modificamos el empleo del usuario.
			resultado = resultado
					+ fachadaTrewa.modificarEmpleado(conexionTrewa, empleado, usuarioAuditoria);

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			// Errors are not rethrown: after a rollback the count computed so far is returned.
			log.error("TREWA_EMPLEADO_U", e);
			this.rollback(conexionTrewa);
			return resultado;
		} finally {
			cerrarConexion(conexionTrewa);
		}

		return resultado;
	}

	/**
	 * Da de baja en Trew@ al usuario de una Configuración Trewa.
	 * @param idUsuConfTrewa
	 *            identificador del objeto UsuConfTrewa.
	 * @param usuarioAuditoria
	 *            identificador de la sesi&oacute;n del usuario realizando la operaci&oacute;n.
	 */
	@Override
	public final void revocarUsuConfTrewa(
			final BigDecimal idUsuConfTrewa,
			final String usuarioAuditoria) throws MoadException {
		TrAPIADM conexionTrewa = null;
		UsuarioImpl trewaUsuario = null;
		UsuarioConfTrewa usuConfTrewa;
		BigDecimal idConfTrewa;

		usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
		idConfTrewa = usuConfTrewa.getIdConfTrewa();
		String cdUsuario = usuConfTrewa.getCdUsuarioTrewa();

		conexionTrewa = crearConexionConfTrewa(idConfTrewa, false);

		try {
			// Verificamos si el usuario existe
			Logging.debug(log, "Comprobando si existe el usuario en Trew@...");
			trewaUsuario = fachadaTrewa.obtenerUsuario(conexionTrewa, cdUsuario);

			// When the user is not in Trew@ nothing is changed, and the empty transaction is
			// committed.
			if (trewaUsuario != null) {
				Logging.debug(log, "Eliminando el usuario en Trew@...");

				UsuarioImpl usuarioBaja = usuConfTrewa.getUsuario();
				usuarioBaja.setAnagramaFiscal(obtenerAnagramaFiscal(usuarioBaja.getNombre(),
						usuarioBaja.getApellido1(), usuarioBaja.getApellido2(), usuarioBaja.getDni()));
				fachadaTrewa.bajaUsuario(conexionTrewa, usuConfTrewa.getUsuario(), usuarioAuditoria);
			}

			// Hacemos el commit
			this.commit(conexionTrewa);
		} catch (MoadException e) {
			this.rollback(conexionTrewa);
			throw e;
		} finally {
			cerrarConexion(conexionTrewa);
		}
	}

	/**
	 * Sets the Pool Trewa manager.
	 * @param poolTrewaManager
	 *            pool Trewa manager.
	 */
	public void setPoolTrewaManager(final IPoolTrewaManager poolTrewaManager) {
		this.poolTrewaManager = poolTrewaManager;
	}

	@Override
	public void sincronizarEmpleo(
			final BigDecimal idUsuarioConfTrewa,
			final UsuarioConfTrewa usuConfTrewa,
			final String usuarioAuditoria) throws MoadException {

		List<EmpleadoImpl> liEmpleosMOAD;
		List<EmpleadoImpl> liEmpleosTREWA;
		EmpleadoImpl empleoTrewaActual = null;
		EmpleadoImpl empleoMoadActual = null;
		Boolean encontrado = false;
		Boolean existe = false;
		int numEmpleosMOAD;
		int numEmpleosTREWA;

		// Recuperamos el objeto UsuarioConfTrewa
		log.info("Recuperando el idUsuConfTrewa: " + idUsuarioConfTrewa);

		log.info("Recuperando el usuario a traves de su idUsuConfTrewa");
		UsuarioConfTrewa usuConfTrewaAux = usuConfTrewa;
		if (usuConfTrewaAux == null) {
			usuConfTrewaAux = obtenerUsuConfTrewa(idUsuarioConfTrewa);
		}

		BigDecimal idConfTrewa;
		String cdUsuarioTrewa;
		String cdUsuarioMoad;

		idConfTrewa = usuConfTrewaAux.getIdConfTrewa();
		cdUsuarioTrewa = usuConfTrewaAux.getCdUsuarioTrewa();
		cdUsuarioMoad = usuConfTrewaAux.getUsuario().getCodigo();

		log.info("Recuperando los empleos de MOAD");
		// The MOAD jobs are read by idUsuarioConfTrewa even when a relation object is passed in.
		// The Trew@ jobs are read through the configuration of that relation.
		liEmpleosMOAD = fachadaUO.obtenerEmpleadoPorUsuConfTrewa(idUsuarioConfTrewa);
		numEmpleosMOAD = liEmpleosMOAD.size();

		log.info("Recuperando los empleos de Trew@");
		liEmpleosTREWA = obtenerEmpleados(idConfTrewa, cdUsuarioTrewa);
		numEmpleosTREWA = liEmpleosTREWA.size();

		log.info("Se recorren los Empleos en Trew@");
		for (int i = 0; i < numEmpleosTREWA; i++) {
			encontrado = false;
			existe = false;
			empleoTrewaActual = liEmpleosTREWA.get(i);
			for (int x = 0; x < numEmpleosMOAD; x++) {
				empleoMoadActual = liEmpleosMOAD.get(x);

				// Recuperamos el usuario de trewa
				UsuarioConfTrewa usu = obtenerUsuConfTrewa(idUsuarioConfTrewa);
				String cdCodigoTrewa = usu.getCdUsuarioTrewa();

				// A Trew@ job matches a MOAD job on UO, job code and the Trew@ user code taken
				// from the relation. When the break fires, empleoMoadActual is left pointing at
				// the matching MOAD job, and the else branch below relies on that.
				if (empleoTrewaActual.getIdUO().equals(empleoMoadActual.getIdUO())
						&& empleoTrewaActual.getCdUsuario().equals(cdCodigoTrewa)
						&& empleoTrewaActual.getCdPuestoTrabajo().equals(
								empleoMoadActual.getCdPuestoTrabajo())) {
					encontrado = true;
					break;
				}
			}
			// Empleo en Trewa no encontrado en MOAD
			if (!encontrado) {
				// Insertamos el empleo en MOAD
				Logging.debug(log, "Insertando el empleado en MOAD...");
				empleoTrewaActual.setIdUsuarioConfTrewa(idUsuarioConfTrewa);

				// Comprobamos que el puesto de trabajo exista
				List<PuestoTrabajoImpl> liPuestos = fachadaUO.obtenerPuestosTrabajo(empleoTrewaActual
						.getIdUO());
				PuestoTrabajoImpl puestoAct;
				int numPuestos = liPuestos.size();
				for (int p = 0; p < numPuestos; p++) {
					puestoAct = liPuestos.get(p);
					if (puestoAct.getCdPuestoTrabajo().equals(
							empleoTrewaActual.getCdPuestoTrabajo())) {
						existe = true;
						break;
					}
				}
				// A Trew@ job is copied into MOAD only if its job code exists among the positions
				// of that UO in MOAD. It is stored under the MOAD user code, not the Trew@ one.
				if (existe) {
					empleoTrewaActual.setCdUsuario(cdUsuarioMoad);
					fachadaUO.insertarEmpleado(empleoTrewaActual);
				}
			} else {

				// This is true when exactly one side has a cese date, or when both have one and
				// they differ. For example, Trew@ null and MOAD set gives true, and the MOAD date
				// is cleared to null. Trew@ is the source here: only the MOAD record is updated.
				if ((empleoTrewaActual.getFechaCese() != null && empleoMoadActual.getFechaCese() == null)
						|| (empleoTrewaActual.getFechaCese() == null && empleoMoadActual
								.getFechaCese() != null)
						|| (!(empleoTrewaActual.getFechaCese() == null
								|| empleoMoadActual.getFechaCese() == null) && empleoTrewaActual
								.getFechaCese().compareTo(empleoMoadActual.getFechaCese()) != 0)) {

					empleoMoadActual.setFechaCese(empleoTrewaActual.getFechaCese());
					fachadaUO.actualizarEmpleado(empleoMoadActual);
				}
			}
		}
		log.info("Se recorren los Empleos en Moad");
		// This second pass pushes MOAD-only jobs to Trew@. insertarEmpleado opens its own
		// connection and commits on its own, so each job succeeds or fails independently.
		for (int i = 0; i < numEmpleosMOAD; i++) {
			encontrado = false;
			empleoMoadActual = liEmpleosMOAD.get(i);
			for (int x = 0; x < numEmpleosTREWA; x++) {
				empleoTrewaActual = liEmpleosTREWA.get(x);

				// Recuperamos el usuario de moad
				UsuarioConfTrewa usu = obtenerUsuConfTrewa(idUsuarioConfTrewa);
				String cdCodigoMoad = usu.getUsuario().getCodigo();

				if (empleoMoadActual.getIdUO().equals(empleoTrewaActual.getIdUO())
						&& empleoMoadActual.getCdUsuario().equals(cdCodigoMoad)
						&& empleoMoadActual.getCdPuestoTrabajo().equals(
								empleoTrewaActual.getCdPuestoTrabajo())) {
					encontrado = true;
					break;
				}
			}
			// Empleo en Moad no encontrado en Trewa
			if (!encontrado) {
				// Insertamos el empleo en Trewa
				Logging.debug(log, "Insertando el empleado en Trew@...");
				this.insertarEmpleado(empleoMoadActual, usuarioAuditoria);
			}
		}
	}

	@Override
	public void sincronizarPerfil(
			final BigDecimal idUsuarioConfTrewa,
			final UsuarioConfTrewa usuConfTrewa,
			final String usuarioAuditoria) throws MoadException {

		List<PerfilImpl> liPerfilesMOAD;
		List<PerfilImpl> liPerfilesTREWA = new ArrayList<PerfilImpl>();
		PerfilImpl perfilTrewaActual = null;
		PerfilImpl perfilMoadActual = null;
		Boolean encontrado = false;
		int numPerfilesMOAD;
		int numPerfilesTREWA;
		ProcedimientoImpl procedimiento;

		// Recuperamos el objeto UsuarioConfTrewa
		log.info("Recuperando el idUsuConfTrewa: " + idUsuarioConfTrewa);

		log.info("Recuperando el usuario a traves de su idUsuConfTrewa");
		UsuarioConfTrewa usuConfTrewaAux = usuConfTrewa;
		if (usuConfTrewaAux == null) {
			usuConfTrewaAux = obtenerUsuConfTrewa(idUsuarioConfTrewa);
		}

		log.info("Recuperando todos los datos del usuario");
		UsuarioImpl usuario = fachadaUsuarios.obtenerUsuarioById(usuConfTrewaAux.getIdUsuarios());

		log.info("Recuperando los perfiles de MOAD");
		liPerfilesMOAD = fachadaPerfiles.obtenerPerfilesDeUsuConfTrewaEXT(usuConfTrewaAux.getId());
		numPerfilesMOAD = liPerfilesMOAD.size();

		Logging.debug(log, "Comprobando si el usuario es público...");

		log.info("Recuperando los perfiles de Trew@");
		liPerfilesTREWA = obtenerPerfilesUsuConfTrewa(idUsuarioConfTrewa);
		numPerfilesTREWA = liPerfilesTREWA.size();

		log.info("Se recorren los Perfiles en Trew@");
		for (int i = 0; i < numPerfilesTREWA; i++) {
			encontrado = false;

			perfilTrewaActual = liPerfilesTREWA.get(i);

			for (int x = 0; x < numPerfilesMOAD; x++) {
				perfilMoadActual = liPerfilesMOAD.get(x);
				// A Trew@ profile matches a MOAD profile only when both the Trew@ name and the
				// convocatoria are equal. The same name under another convocatoria counts as a
				// different profile.
				if (perfilTrewaActual.getCdNombreTrewa().equals(
						perfilMoadActual.getCdNombreTrewa())
						&& perfilTrewaActual.getIdConvocatoria().equals(
								perfilMoadActual.getIdConvocatoria())) {

					encontrado = true;
					break;
				}
			}
			// Perfil no encontrado en MOAD pero si en trewa
			if (!encontrado) {
				// Insertamos el perfil en MOAD
				Logging.debug(log, "Insertando el perfil en MOAD...");
				PerfilImpl perfilActual = fachadaPerfiles.obtenerPerfilesPorConvocatoriaYNombreTrewa(
						perfilTrewaActual.getIdConvocatoria(), perfilTrewaActual.getCdNombreTrewa());
				// A profile is copied into MOAD only if MOAD has a profile for that convocatoria
				// and name and it is not public.
				if (perfilActual != null && !perfilActual.isPublico()) {
					fachadaPerfiles.concederPerfil(perfilActual.getId(), idUsuarioConfTrewa,
							usuario.getCodigo());
				}
			}
		}
		log.info("Se recorren los Perfiles en MOAD");
		for (int i = 0; i < numPerfilesMOAD; i++) {
			encontrado = false;
			perfilMoadActual = liPerfilesMOAD.get(i);
			for (int x = 0; x < numPerfilesTREWA; x++) {
				perfilTrewaActual = liPerfilesTREWA.get(x);

				// Comprobamos que no sea público
				if (!perfilTrewaActual.isPublico()
						&& perfilMoadActual.getCdNombreTrewa().equals(
								perfilTrewaActual.getCdNombreTrewa())) {
					encontrado = true;
					break;
				}
			}
			// Perfil no encontrado en Trewa
			if (!encontrado) {
				// Insertamos el perfil en Trewa
				// Recuperamos el procedimiento
				Logging.debug(log, "Obteniendo el procedimiento del perfil");
				procedimiento = fachadaProcedimientos.obtenerProcedimientoPorPerfil(perfilMoadActual
						.getId());

				Logging.debug(log, "Insertando el perfil en TREWA...");
				// A failed grant in Trew@ is not passed on. The profile is revoked in MOAD
				// instead, so after this loop MOAD only keeps the profiles Trew@ accepted.
				try {
					this.concederPerfil(procedimiento.getId(), perfilMoadActual.getCdNombreTrewa(),
							idUsuarioConfTrewa, false, usuarioAuditoria);
				} catch (MoadException e) {
					// No se ha podido conceder el perfil en TREWA: se revoca en MOAD
					fachadaPerfiles.revocarPerfil(perfilMoadActual.getId(), idUsuarioConfTrewa);
					// Removing entry i shifts the later entries down one place. Stepping i back
					// and lowering the total makes the next pass read the entry that moved into
					// slot i, and stops the loop from running past the new end of the list.
					liPerfilesMOAD.remove(i);
					// La lista se ha reducido: se ajustan el índice y el total
					i--;
					numPerfilesMOAD--;
				}
			}
		}
	}

	@Override
	public void sincronizarConfTrewa(
			final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		List<UsuarioConfTrewa> liUsuConfTrewa;

		String nombreConf;
		BigDecimal idUsuarioConfTrewa;
		BigDecimal idConfTrewa;
		BigDecimal idUsuarios;
		UsuarioConfTrewa usuConfTrewaAux;
		String usuarioTrewa;

		liUsuConfTrewa = fachadaConfTrewa.obtenerUsuarioConfTrewaByUsuario(cdUsuario);

		for (UsuarioConfTrewa usuConfTrewa : liUsuConfTrewa) {
			nombreConf = usuConfTrewa.getConfTrewa().getNombre();

			idUsuarioConfTrewa = usuConfTrewa.getId();
			idConfTrewa = usuConfTrewa.getIdConfTrewa();
			idUsuarios = usuConfTrewa.getIdUsuarios();

			// concederConfTrewa runs first so the Trew@ user exists and the relation holds its
			// Trew@ code before jobs and profiles are synchronised. Its exceptions stop the whole
			// loop.
			usuConfTrewaAux = concederConfTrewa(idUsuarioConfTrewa, idConfTrewa, idUsuarios,
					usuarioAuditoria);
			usuarioTrewa = usuConfTrewaAux.getCdUsuarioTrewa();

			Logging.debug(log, "Sincronizando los EMPLEOS de la Configuracion Trew@ [" + nombreConf
					+ "] para el usuario trewa [" + usuarioTrewa + "]");
			this.sincronizarEmpleo(idUsuarioConfTrewa, usuConfTrewaAux, usuarioAuditoria);
			Logging.debug(log, "Sincronizando los PERFILES de la Configuracion Trew@ [" + nombreConf
					+ "] para el usuario trewa [" + usuarioTrewa + "]");
			this.sincronizarPerfil(idUsuarioConfTrewa, usuConfTrewaAux, usuarioAuditoria);
		}
	}

	@Override
	public void sincronizarConfTrewa(
			final BigDecimal idUsuario,
			final String usuarioAuditoria) throws MoadException {
		List<UsuarioConfTrewa> liUsuConfTrewa;

		String nombreConf;
		BigDecimal idUsuarioConfTrewa;
		BigDecimal idConfTrewa;
		BigDecimal idUsuarios;
		UsuarioConfTrewa usuConfTrewaAux;
		String usuarioTrewa;

		liUsuConfTrewa = fachadaConfTrewa.obtenerUsuarioConfTrewaByIdUsuario(idUsuario);

		for (UsuarioConfTrewa usuConfTrewa : liUsuConfTrewa) {
			nombreConf = usuConfTrewa.getConfTrewa().getNombre();

			idUsuarioConfTrewa = usuConfTrewa.getId();
			idConfTrewa = usuConfTrewa.getIdConfTrewa();
			idUsuarios = usuConfTrewa.getIdUsuarios();

			// Same order as the by-code variant: the Trew@ user is created or updated before jobs
			// and profiles are synchronised.
			usuConfTrewaAux = concederConfTrewa(idUsuarioConfTrewa, idConfTrewa, idUsuarios,
					usuarioAuditoria);
			usuarioTrewa = usuConfTrewaAux.getCdUsuarioTrewa();

			Logging.debug(log, "Sincronizando los EMPLEOS de la Configuracion Trew@ [" + nombreConf
					+ "] para el usuario trewa [" + usuarioTrewa + "]");
			this.sincronizarEmpleo(idUsuarioConfTrewa, usuConfTrewaAux, usuarioAuditoria);
			Logging.debug(log, "Sincronizando los PERFILES de la Configuracion Trew@ [" + nombreConf
					+ "] para el usuario trewa [" + usuarioTrewa + "]");
			this.sincronizarPerfil(idUsuarioConfTrewa, usuConfTrewaAux, usuarioAuditoria);
		}
	}

	@Override
	public final List<PerfilImpl> obtenerPerfilesUsuConfTrewa(
			final BigDecimal idUsuConfTrewa) throws MoadException {

		UsuarioConfTrewa usuConfTrewa;
		String cdUsuario;
		List<PerfilImpl> listaPerfilesMOAD = new ArrayList<PerfilImpl>();
		TrAPIADM apiAdm = null;

		try {
			// Obtenemos el objeto UsuarioConfTrewa
			usuConfTrewa = fachadaConfTrewa.obtenerUsuConfTrewa(idUsuConfTrewa);
			cdUsuario = usuConfTrewa.getCdUsuarioTrewa();

			// Obtenemos de Trewa los perfiles del usuario
			apiAdm = crearConexionConfTrewa(usuConfTrewa.getIdConfTrewa(), false);
			try {
				// Perfiles de Trewa pertenecientes al usuario
				TrUsuarioPerfilUsuario[] arrPerfilesUsu = apiAdm.obtenerUsuarioPerfilUsuario(null,
						cdUsuario, null, null);

				// Recorremos los perfiles del usuario
				TrPerfilUsuario trPerfilTemp;
				TrPerfilUsuario[] arrTrperfilTemp;
				// obtenerUsuarioPerfilUsuario must not return null here. Only the detail lookup
				// below is checked for null or empty.
				int numListaPerfiles = arrPerfilesUsu.length;
				for (int i = 0; i < numListaPerfiles; i++) {

					// Datos completos del perfil en Trewa
					trPerfilTemp = arrPerfilesUsu[i].getPERFILUSU();
					arrTrperfilTemp = apiAdm.obtenerPerfilUsuario(trPerfilTemp.getREFPERFILUSU(),
							null, null);
					if (arrTrperfilTemp != null && arrTrperfilTemp.length > 0) {
						trPerfilTemp = arrTrperfilTemp[0];

						// Each Trew@ profile maps to every MOAD profile with the same name and
						// system, so one Trew@ profile can yield several entries.
						String cdSistema = trPerfilTemp.getSTMA().getCODSTMA();
						String cdNombreTrewa = trPerfilTemp.getNOMBRE();

						// Obtenemos los perfiles de MOAD correspondientes y los añadimos a la lista
						List<PerfilImpl> liPerfiles = fachadaPerfiles.obtenerPerfiles(cdNombreTrewa,
								cdSistema);
						PerfilImpl perfilActual;
						int numPerfiles = liPerfiles.size();
						for (int per = 0; per < numPerfiles; per++) {
							perfilActual = liPerfiles.get(per);
							listaPerfilesMOAD.add(perfilActual);
						}
					}
				}
			} catch (TrException e) {
				Logging.debug(log, "Se ha producido un error al obtener los perfiles del usuario: "
						+ e.getMessage());
				throw ExceptionUtil.crearMoadException("TREWA_S", e);
			}
		} catch (MoadException e) {
			log.error(e.getMessage());
			throw e;
		} finally {
			cerrarConexion(apiAdm);
		}

		return listaPerfilesMOAD;
	}

	@Override
	public final String obtenerAnagramaFiscal(
			final String nombre,
			final String apellido1,
			final String apellido2,
			final String nif) {
		StringBuffer datosUsuario = new StringBuffer("NOMBRE ");
		// All three name parts must be non-null. Each one is upper-cased, stripped of accents and
		// stripped of prepositions and articles before being passed on.
		String apellido1Limpio = apellido1.toUpperCase();
		apellido1Limpio = Utiles.removeAccents(apellido1Limpio);
		apellido1Limpio = Utiles.removePrepArt(apellido1Limpio);

		String apellido2Limpio = apellido2.toUpperCase();
		apellido2Limpio = Utiles.removeAccents(apellido2Limpio);
		apellido2Limpio = Utiles.removePrepArt(apellido2Limpio);

		String nombreLimpio = nombre.toUpperCase();
		nombreLimpio = Utiles.removeAccents(nombreLimpio);
		nombreLimpio = Utiles.removePrepArt(nombreLimpio);

		datosUsuario.append(apellido1Limpio);
		datosUsuario.append(" ");
		datosUsuario.append(apellido2Limpio);
		datosUsuario.append(" ");
		datosUsuario.append(nombreLimpio);
		datosUsuario.append(" - NIF ");
		datosUsuario.append(nif.toUpperCase());

		// The result comes only from DatosFiscales. The buffer built above does not take part in
		// it.
		return DatosFiscales.obtenerAnagramaFiscal(nif, nombreLimpio, apellido1Limpio,
				apellido2Limpio);
	}
}
