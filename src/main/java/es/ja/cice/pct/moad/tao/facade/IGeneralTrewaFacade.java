package es.ja.cice.pct.moad.tao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.tao.model.TrewaSistema;
import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;
import es.ja.cice.pct.moad.tao.model.TrewaVersion;
import trewa.bd.trapi.trapiadm.TrAPIADM;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a Trew@ con la conexi&oacute;n dada, sin confirmarla ni cerrarla; las listas devueltas son modificables. */
public interface IGeneralTrewaFacade {

	/** Fija la fecha de cese del empleo (ahora si no la trae); devuelve las filas modificadas. */
	int bajaEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Da de baja en Trew@ al usuario, buscado por dni. */
	void bajaUsuario(TrAPIADM conexion, UsuarioImpl usuario, String usuarioAuditoria) throws MoadException;

	/** Concede TR_R_USUARIO (acceso a Trew@) al usuario si no lo tiene. */
	void concederPerfilTrUsuario(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** Concede al usuario el perfil del sistema si no lo tiene. */
	void concederPerfilUsuario(TrAPIADM conexion, String cdPerfil, String cdSistema, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/**
	 * Deletes the empleo identified by user, unit and puesto, and returns the rows deleted.
	 */
	int eliminarEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Elimina el usuario de Trew@ con sus empleos y perfiles. */
	void eliminarUsuario(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/**
	 * True if the system has a profile with that name. A null name matches any profile of the
	 * system.
	 */
	boolean existePerfil(TrAPIADM conexion, String cdSistema, String cdPerfil) throws MoadException;

	/**
	 * False without querying when either key is null.
	 */
	boolean existePuestoTrabajo(TrAPIADM conexion, BigDecimal idUO, String cdPuestoTrabajo) throws MoadException;

	/**
	 * Inserts the empleo with its cese date, which may be null.
	 */
	void insertarEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/**
	 * Inserts the user with the identifier uppercased and typed D, N or O.
	 */
	void insertarUsuario(TrAPIADM conexion, UsuarioImpl usuario, String usuarioAuditoria) throws MoadException;

	/** Inserta un usuario m&iacute;nimo con nombre, apellidos y dni iguales al c&oacute;digo. */
	void insertarUsuarioPublico(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** Actualiza la fecha de cese del empleo; devuelve las filas modificadas. */
	int modificarEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Actualiza los datos personales del usuario de Trew@, buscado por dni. */
	int modificarUsuario(TrAPIADM conexion, UsuarioImpl usuario, String usuarioAuditoria) throws MoadException;

	/** Empleos del usuario (todos si cdUsuario es null). */
	List<EmpleadoImpl> obtenerEmpleado(TrAPIADM conexion, String cdUsuario) throws MoadException;

	/** Clave del tipo de expediente con ese c&oacute;digo; error si no existe. */
	BigDecimal obtenerIdTipoExpediente(TrAPIADM conexion, String cdTipoExpediente) throws MoadException;

	/**
	 * Profiles of the system, with only the Trew@ name filled.
	 */
	List<PerfilImpl> obtenerPerfiles(TrAPIADM conexion, String cdSistema) throws MoadException;

	/**
	 * Profiles granted to the user within the system. Empty when either code is null.
	 */
	List<PerfilImpl> obtenerPerfilesUsuario(TrAPIADM conexion, String cdUsuario, String cdSistema) throws MoadException;

	/**
	 * All Trew@ systems, with code and description.
	 */
	List<TrewaSistema> obtenerSistemas(TrAPIADM conexion) throws MoadException;

	/**
	 * Expedient types belonging to the given system.
	 */
	List<TrewaTipoExpediente> obtenerTiposExpedientes(TrAPIADM conexion, String cdSistema) throws MoadException;

	/** Usuario de Trew@ con ese c&oacute;digo, o null. */
	UsuarioImpl obtenerUsuario(TrAPIADM conexion, String cdUsuario) throws MoadException;

	/**
	 * Every Trew@ user, with no filter.
	 */
	List<UsuarioImpl> obtenerUsuarios(TrAPIADM conexion) throws MoadException;

	/** Versiones del tipo de expediente (todas si es null). */
	List<TrewaVersion> obtenerVersiones(TrAPIADM conexion, BigDecimal idTipoExpediente) throws MoadException;

	/** Retira TR_R_USUARIO al usuario si lo tiene. */
	void revocarPerfilTrUsuario(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/**
	 * Revokes the user's grants of every profile with that name in the system. Returns the rows
	 * removed, 0 if none.
	 */
	int revocarPerfilUsuario(TrAPIADM conexion, String cdUsuario, String cdPerfil, String cdSistema, String usuarioAuditoria) throws MoadException;
}
