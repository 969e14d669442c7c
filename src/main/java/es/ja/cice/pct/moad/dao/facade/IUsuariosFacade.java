package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EstadoUsuario;
import es.ja.cice.pct.moad.model.Municipio;
import es.ja.cice.pct.moad.model.Pais;
import es.ja.cice.pct.moad.model.Provincia;
import es.ja.cice.pct.moad.model.TipoVia;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.security.UsuarioAutorizado;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for users, their passwords and the user catalogues.
 */
public interface IUsuariosFacade {

	/** Reactivate a logically deleted user and store its data; returns rows affected. */
	int activarUsuarioBorrado(UsuarioImpl usuario) throws MoadException;

	/** Store the new password, which arrives already SHA-1 hashed, with the change date, and add it to the user's password history (read by estaRepetida and diasCaducaContrasena). */
	void actualizarContrasena(String cdUsuario, String contrasenaEncriptada) throws MoadException;

	/** Change the password of the user with that login name; the new password arrives in plain text, so hash it (SHA-1 hex, as UsuariosManagerImpl.encriptar) and store it as actualizarContrasena does. */
	void actualizarContrasenaParaUsuario(String username, String nuevaContrasena) throws MoadException;

	/** Logical delete: set the user's state code (value of preference 'estadoUsuarioBorrado'); returns rows affected (returned by borrarUsuarioTx). */
	int actualizarEstadoUsuario(String cdUsuario, String estado) throws MoadException;

	/** Update user data; returns rows affected. */
	int actualizarUsuario(UsuarioImpl usuario) throws MoadException;

	/** Whether the user (code) is an administrator. */
	boolean comprobarAdministrador(String cdUsuario) throws MoadException;

	/** True when the stored password equals the given SHA-1 hash (false, so CONTRASENA_NO_VALIDA). */
	boolean comprobarContrasena(String cdUsuario, String contrasenaEncriptada) throws MoadException;

	/** True when a user with that login name already exists (false = the name is free); declares no checked exception. */
	boolean comprobarNombreUsuario(String nombreUsuario);

	/** Create the project public user with that code (code = Utiles.getCdUsuarioPublico(idPerfil)); must exist before the following grant, which checks esUsuarioPublico(cdUsuario). */
	void crearUsuarioPublico(String cdUsuario) throws MoadException;

	/** Days until the password expires, boxed Integer (null allowed and passed through). */
	Integer diasCaducaContrasena(String cdUsuario) throws MoadException;

	/** Delete a public user; returns ROW COUNT and GeneralManagerImpl depends on it: &gt;0, so also delete in Trew@, &lt;2, so USUARIO_NO_EXISTE. So a successful delete must report at least 2 rows summed over all tables touched (e.g. the user row plus its profile grant/other dependent rows). PerfilesManagerImpl.actualizarPerfilTx revokes the grant itself just before and discards the count. */
	int eliminarUsuarioPublico(String cdUsuario) throws MoadException;

	/** True when the SHA-1 hashed password is one of the user's last nUltimasContrasenas passwords or was used within the last diasMaxContrasena days (password history). */
	boolean estaRepetida(String contrasenaEncriptada, String cdUsuario, int diasMaxContrasena, int nUltimasContrasenas) throws MoadException;

	/** Same check as estaRepetida keyed by login name; the password arrives in plain text, so hash it (SHA-1 hex) first. */
	boolean estaRepetidaParaUsuario(String contrasena, String username, int diasAntiguedad, int nUltimas) throws MoadException;

	/** Whether the user code belongs to a public (profile) user. */
	boolean esUsuarioPublico(String cdUsuario) throws MoadException;

	/** Insert user (password already SHA-1 hashed, DNI/NIE validated), returns new id. */
	BigDecimal insertarUsuario(UsuarioImpl usuario) throws MoadException;

	/** Insert an application (technical) user (password already hashed), returns new id. */
	BigDecimal insertarUsuarioAplicacion(UsuarioImpl usuario) throws MoadException;

	/** Basic user data by CODE (deprecated overload). */
	UsuarioImpl obtenerDatosBasicosUsuario(String cdUsuario) throws MoadException;

	/** Basic user data by id. */
	UsuarioImpl obtenerDatosBasicosUsuario(BigDecimal idUsuario) throws MoadException;

	/** All user states. */
	List<EstadoUsuario> obtenerEstadosUsuario() throws MoadException;

	/** User list for a search pattern (listing variant of obtenerUsuarios(String)). */
	List<UsuarioImpl> obtenerListadoUsuarios(String filtro) throws MoadException;

	/** Municipalities of a province (code). */
	List<Municipio> obtenerMunicipios(String cdProvincia) throws MoadException;

	/** All countries (duplicate of IPaisesFacade.obtenerPaises()). */
	List<Pais> obtenerPaises() throws MoadException;

	/** Provinces of a country (code). */
	List<Provincia> obtenerProvincias(String cdPais) throws MoadException;

	/** All street types. */
	List<TipoVia> obtenerTiposVia() throws MoadException;

	/** User by CODE, full data (getId(), nombre, apellido1, apellido2, dni for the Trew@ fiscal anagram). Never null-checked by its 4 internal callers (getId() dereferenced), so unknown code = NPE. */
	UsuarioImpl obtenerUsuario(String cdUsuario) throws MoadException;

	/** Application user by code. */
	UsuarioImpl obtenerUsuarioAplicacion(String cdUsuario) throws MoadException;

	/** Authorised-user view; 2nd arg is a selector literal, only "nif" or "username" are ever passed (anything else is rejected by the manager before the call). */
	UsuarioAutorizado obtenerUsuarioAutorizado(String id, String tipo) throws MoadException;

	/** User by id, full data: nombre, apellido1, apellido2, dni, codigo, sexo, email and getFechaAlta() non-null whenever the user does not exist yet in Trew@ (concederConfTrewa does new Timestamp(getFechaAlta().getTime()) in that branch). Result not null-checked (both callers dereference it). */
	UsuarioImpl obtenerUsuarioById(BigDecimal idUsuario) throws MoadException;

	/** User by DNI/NIF. */
	UsuarioImpl obtenerUsuarioDNI(String dni) throws MoadException;

	/** User by login name; ValidacionManagerImpl puts the result (possibly null) straight into the Autorizacion. */
	UsuarioImpl obtenerUsuarioPorNombreUsuario(String nombreUsuario) throws MoadException;

	/** Users whose dni or codigo equals the filter (ignoring case) or whose nombre/apellido1/apellido2 contain it; a NIF must match only its own user (ValidacionManagerImpl needs exactly one hit); empty list, never null. */
	List<UsuarioImpl> obtenerUsuarios(String filtro) throws MoadException;

	/** Query by example over the non-null fields (nombre, apellido1, apellido2 contain the text ignoring case; dni equals it ignoring case), combined with OR; null fields are ignored; empty list, never null. */
	List<UsuarioImpl> obtenerUsuarios(UsuarioImpl filtro) throws MoadException;

	/** Users with profiles in a procedure; also used by the integrity loader, so UsuarioImpl must implement ITrewaComparable. */
	List<UsuarioImpl> obtenerUsuariosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Certificate login: true when a valid user with that NIF exists. */
	boolean validarUsuario(String nif) throws MoadException;

	/** Credential check (username, password); the password is passed as received (not hashed by UsuariosManagerImpl.validate nor by ValidacionManagerImpl) while stored passwords are SHA-1, so hashing/comparison is the facade's job. Result is logged through IRegistrosFacade.insertarAccesos. */
	boolean validarUsuario(String username, String password) throws MoadException;
}
