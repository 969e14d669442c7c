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

/**
 * Access to the Trew@ database through an open TrAPIADM. It never commits, rolls back or closes the connection (the caller does); TrException and SQLException are wrapped into MoadException; lists are mutable and never null.
 */
public interface IGeneralTrewaFacade {

	/** Set the cese date of the job (cdUsuario, idUO, cdPuestoTrabajo) to empleado.getFechaCese(), or now when null; returns the rows changed. */
	int bajaEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Give the Trew@ user of this project user a baja (FECHABAJA = now); the row is found as in modificarUsuario: UPPER(IDENTIFICADOR) = UPPER(dni), preferring a matching ANAGRAMAFISCAL. */
	void bajaUsuario(TrAPIADM conexion, UsuarioImpl usuario, String usuarioAuditoria) throws MoadException;

	/** Grant TR_R_USUARIO (access to the Trew@ application) to the user; idempotent (runs on every profile grant). */
	void concederPerfilTrUsuario(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** Grant the profile named cdPerfil of system cdSistema to user cdUsuario (argument order differs from revocarPerfilUsuario); idempotent, an existing grant is left as is. */
	void concederPerfilUsuario(TrAPIADM conexion, String cdPerfil, String cdSistema, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** Delete the job row (cdUsuario, idUO, cdPuestoTrabajo); returns the rows deleted (0 makes the caller throw TREWA_EMPLEADO_D). */
	int eliminarEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Delete the Trew@ user cdUsuario physically, removing first its remaining job and grant rows. */
	void eliminarUsuario(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** True when a profile named cdPerfil exists in the system cdSistema (argument order cdSistema, cdPerfil). */
	boolean existePerfil(TrAPIADM conexion, String cdSistema, String cdPerfil) throws MoadException;

	/** True when the job post cdPuestoTrabajo exists for the organic unit idUO. */
	boolean existePuestoTrabajo(TrAPIADM conexion, BigDecimal idUO, String cdPuestoTrabajo) throws MoadException;

	/** Insert the job row (cdUsuario, idUO, cdPuestoTrabajo, fechaCese) of the EmpleadoImpl. */
	void insertarEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Insert a Trew@ user from the UsuarioImpl: codigo, dni upper-cased with TIPOIDENT D/N/O, nombre, apellidos, fechaAlta, sexo, anagramaFiscal, email. */
	void insertarUsuario(TrAPIADM conexion, UsuarioImpl usuario, String usuarioAuditoria) throws MoadException;

	/** Create a minimal Trew@ user from its code only: codigo, nombre, apellido1, apellido2 and dni set to cdUsuario, fechaAlta now. */
	void insertarUsuarioPublico(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** Update the job row (cdUsuario, idUO, cdPuestoTrabajo): only fechaCese changes; returns the rows changed. */
	int modificarEmpleado(TrAPIADM conexion, EmpleadoImpl empleado, String usuarioAuditoria) throws MoadException;

	/** Update the personal data (incl. anagramaFiscal) of the Trew@ user of this project user, found by UPPER(IDENTIFICADOR) = UPPER(dni), preferring the row whose ANAGRAMAFISCAL matches (not by getCodigo()); returns the rows changed. */
	int modificarUsuario(TrAPIADM conexion, UsuarioImpl usuario, String usuarioAuditoria) throws MoadException;

	/** Job rows of the Trew@ user cdUsuario (all rows when cdUsuario is null), each with non-null cdUsuario, idUO, cdPuestoTrabajo, plus fechaCese; mutable list, never null. */
	List<EmpleadoImpl> obtenerEmpleado(TrAPIADM conexion, String cdUsuario) throws MoadException;

	/** Numeric id of the expedient type with code cdTipoExpediente (unique per Trew@ database); throws MoadException when the code is unknown. */
	BigDecimal obtenerIdTipoExpediente(TrAPIADM conexion, String cdTipoExpediente) throws MoadException;

	/** Profiles defined for the system cdSistema, with cdNombreTrewa = the Trew@ profile name; mutable list, never null. */
	List<PerfilImpl> obtenerPerfiles(TrAPIADM conexion, String cdSistema) throws MoadException;

	/** Profiles of the system cdSistema granted to the user cdUsuario (cdNombreTrewa filled); mutable list supporting remove, never null. */
	List<PerfilImpl> obtenerPerfilesUsuario(TrAPIADM conexion, String cdUsuario, String cdSistema) throws MoadException;

	/** Every system of this Trew@ database (each with cdSistema); mutable list, never null. */
	List<TrewaSistema> obtenerSistemas(TrAPIADM conexion) throws MoadException;

	/** Expedient types of the system cdSistema (each with idTipoExpediente and cdTipoExpediente); mutable list, never null. */
	List<TrewaTipoExpediente> obtenerTiposExpedientes(TrAPIADM conexion, String cdSistema) throws MoadException;

	/** Trew@ user with code cdUsuario as a UsuarioImpl; null when absent. */
	UsuarioImpl obtenerUsuario(TrAPIADM conexion, String cdUsuario) throws MoadException;

	/** Every Trew@ user as a UsuarioImpl (codigo, dni, nombre, apellido1, apellido2, email, sexo, fechaAlta, anagramaFiscal filled); mutable list, never null. */
	List<UsuarioImpl> obtenerUsuarios(TrAPIADM conexion) throws MoadException;

	/** Versions (each with cdProcedimiento) of the expedient type idTipoExpediente; when the id is null, every version (integrity check); mutable list, never null. */
	List<TrewaVersion> obtenerVersiones(TrAPIADM conexion, BigDecimal idTipoExpediente) throws MoadException;

	/** Remove the TR_R_USUARIO grant (access to the Trew@ application) of the user; succeeds when already absent. */
	void revocarPerfilTrUsuario(TrAPIADM conexion, String cdUsuario, String usuarioAuditoria) throws MoadException;

	/** Delete the grant to user cdUsuario of the profile named cdPerfil of system cdSistema (argument order differs from concederPerfilUsuario); returns the rows deleted, 0 is not an error. */
	int revocarPerfilUsuario(TrAPIADM conexion, String cdUsuario, String cdPerfil, String cdSistema, String usuarioAuditoria) throws MoadException;
}
