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

/** Acceso a datos de usuarios, sus contrase&ntilde;as y los cat&aacute;logos de usuarios. */
public interface IUsuariosFacade {

	/**
	 * Returns an int, like the other user updates, while the password and public-user operations
	 * are void.
	 */
	int activarUsuarioBorrado(UsuarioImpl usuario) throws MoadException;

	/** Guarda la contrase&ntilde;a (ya cifrada con SHA-1) y la a&ntilde;ade al hist&oacute;rico. */
	void actualizarContrasena(String cdUsuario, String contrasenaEncriptada) throws MoadException;

	/**
	 * The state is passed as a plain String, not as an EstadoUsuario.
	 */
	int actualizarEstadoUsuario(String cdUsuario, String estado) throws MoadException;

	int actualizarUsuario(UsuarioImpl usuario) throws MoadException;

	/**
	 * Keyed by user code, like most methods here, unlike comprobarNombreUsuario and
	 * obtenerUsuarioPorNombreUsuario.
	 */
	boolean comprobarAdministrador(String cdUsuario) throws MoadException;

	/** Indica si la contrase&ntilde;a guardada es la dada (cifrada con SHA-1). */
	boolean comprobarContrasena(String cdUsuario, String contrasenaEncriptada) throws MoadException;

	/** Indica si ya existe un usuario con ese nombre de usuario. */
	boolean comprobarNombreUsuario(String nombreUsuario);

	/**
	 * Paired with eliminarUsuarioPublico, which removes the user together with its grants.
	 */
	void crearUsuarioPublico(String cdUsuario) throws MoadException;

	/**
	 * The result is a boxed Integer; unboxing a null result into an int throws
	 * NullPointerException.
	 */
	Integer diasCaducaContrasena(String cdUsuario) throws MoadException;

	/** Elimina el usuario p&uacute;blico con sus concesiones; devuelve el total de filas borradas. */
	int eliminarUsuarioPublico(String cdUsuario) throws MoadException;

	/** Indica si la contrase&ntilde;a (SHA-1) es una de las &uacute;ltimas o se us&oacute; en los &uacute;ltimos d&iacute;as dados. */
	boolean estaRepetida(String contrasenaEncriptada, String cdUsuario, int diasMaxContrasena, int nUltimasContrasenas) throws MoadException;

	/** Como estaRepetida, por nombre de usuario y con la contrase&ntilde;a en claro. */
	boolean estaRepetidaParaUsuario(String contrasena, String username, int diasAntiguedad, int nUltimas) throws MoadException;

	boolean esUsuarioPublico(String cdUsuario) throws MoadException;

	/** Inserta el usuario (contrase&ntilde;a ya cifrada) y devuelve la clave nueva. */
	BigDecimal insertarUsuario(UsuarioImpl usuario) throws MoadException;

	/** Inserta el usuario de aplicaci&oacute;n (contrase&ntilde;a ya cifrada) y devuelve la clave nueva. */
	BigDecimal insertarUsuarioAplicacion(UsuarioImpl usuario) throws MoadException;

	/**
	 * The String and BigDecimal overloads are ambiguous for a literal null, which must be cast.
	 */
	UsuarioImpl obtenerDatosBasicosUsuario(String cdUsuario) throws MoadException;

	UsuarioImpl obtenerDatosBasicosUsuario(BigDecimal idUsuario) throws MoadException;

	List<EstadoUsuario> obtenerEstadosUsuario() throws MoadException;

	List<UsuarioImpl> obtenerListadoUsuarios(String filtro) throws MoadException;

	List<Municipio> obtenerMunicipios(String cdProvincia) throws MoadException;

	List<Pais> obtenerPaises() throws MoadException;

	List<Provincia> obtenerProvincias(String cdPais) throws MoadException;

	List<TipoVia> obtenerTiposVia() throws MoadException;

	/**
	 * obtenerUsuario and obtenerUsuarioAplicacion take the same user code; insertarUsuario and
	 * insertarUsuarioAplicacion are their write counterparts.
	 */
	UsuarioImpl obtenerUsuario(String cdUsuario) throws MoadException;

	UsuarioImpl obtenerUsuarioAplicacion(String cdUsuario) throws MoadException;

	/** Usuario autorizado por NIF o nombre de usuario (tipo "nif" o "username"). */
	UsuarioAutorizado obtenerUsuarioAutorizado(String id, String tipo) throws MoadException;

	UsuarioImpl obtenerUsuarioById(BigDecimal idUsuario) throws MoadException;

	UsuarioImpl obtenerUsuarioDNI(String dni) throws MoadException;

	/** Usuario con ese nombre de usuario, o null. */
	UsuarioImpl obtenerUsuarioPorNombreUsuario(String nombreUsuario) throws MoadException;

	/** Usuarios cuyo dni o c&oacute;digo es el filtro o cuyo nombre o apellidos lo contienen. */
	List<UsuarioImpl> obtenerUsuarios(String filtro) throws MoadException;

	/** Usuarios que coinciden con alguno de los campos no nulos del filtro. */
	List<UsuarioImpl> obtenerUsuarios(UsuarioImpl filtro) throws MoadException;

	List<UsuarioImpl> obtenerUsuariosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Indica si existe un usuario v&aacute;lido con ese NIF. */
	boolean validarUsuario(String nif) throws MoadException;

	/** Comprueba las credenciales; la contrase&ntilde;a llega en claro. */
	boolean validarUsuario(String username, String password) throws MoadException;
}
