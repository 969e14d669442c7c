/*
 * Declares the operations on user accounts, password checks and rules, lookup lists such as
 * countries and street types, and per-user Trewa configurations. Users are addressed by String
 * codes, a DNI or BigDecimal ids. Every method except comprobarNombreUsuario declares
 * MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.EstadoUsuario;
import es.ja.cice.pct.moad.model.Municipio;
import es.ja.cice.pct.moad.model.Pais;
import es.ja.cice.pct.moad.model.Provincia;
import es.ja.cice.pct.moad.model.TipoVia;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.security.UsuarioAutorizado;

import java.math.BigDecimal;
import java.util.List;

public interface IUsuariosManager {

	UsuarioImpl obtenerUsuario(String idUsuario) throws MoadException;
	
	UsuarioImpl obtenerUsuarioDNI(String dni) throws MoadException;
	
	/**
	 * Deprecated. The overload below takes a BigDecimal instead of a String, so a literal null
	 * argument needs a cast to choose between them.
	 */
	@Deprecated
	UsuarioImpl obtenerDatosBasicosUsuario(String codigoUsuario) throws MoadException;
	
	UsuarioImpl obtenerDatosBasicosUsuario(BigDecimal idUsuario) throws MoadException;
	
	void validarFormatoContrasena(String contrasena) throws MoadException;

	BigDecimal insertarUsuarioTx(final UsuarioImpl usuario) throws MoadException;
	
	BigDecimal insertarUsuarioAplicacionTx(final UsuarioImpl usuario) throws MoadException;

	/**
	 * Returns an int, and it takes the acting username separately from the UsuarioImpl being
	 * changed. activarUsuarioBorrado has the same shape.
	 */
	int actualizarUsuario(final UsuarioImpl usuario, final String username) throws MoadException;
	
	int activarUsuarioBorrado(final UsuarioImpl usuario, final String username) throws MoadException;
	
	/**
	 * obtenerUsuarios is overloaded on String and UsuarioImpl, so a bare null argument is
	 * ambiguous at compile time.
	 */
	List<UsuarioImpl> obtenerUsuarios(final String patron) throws MoadException;

	List<UsuarioImpl> obtenerListadoUsuarios(final String patron) throws MoadException;
	
	int borrarUsuarioTx(String usuario, String usuOrg) throws MoadException;	
	
	List<EstadoUsuario> obtenerEstadosUsuario() throws MoadException;
	
	List<Pais> obtenerPaises() throws MoadException;
	
	List<Provincia> obtenerProvincias(String codigoPais) throws MoadException;

	List<Municipio> obtenerMunicipios(String codigoProvincia) throws MoadException;

	List<TipoVia> obtenerTiposVia() throws MoadException;


	/**
	 * The boolean superusuario is passed alongside the current and new passwords.
	 */
	void actualizarContrasena(String usuario,
			String contrasenaActual, String contrasenaNueva,
			boolean superusuario) throws MoadException;
			
	UsuarioImpl obtenerUsuarioPorNombreUsuario(String nombreUsuario) throws MoadException;

	List<UsuarioImpl> obtenerUsuarios(final UsuarioImpl searchUsuario) throws MoadException;
	
    UsuarioAutorizado obtenerUsuarioAutorizado(String usuario, String contrasena) throws MoadException;

    List<UsuarioImpl> obtenerUsuariosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException;
	
    boolean validarContrasenaRepetida(final String username, final String contrasena) throws MoadException;

    boolean comprobarAdministrador(String username) throws MoadException;

	/**
	 * Returns a boxed Integer, which can be null. Unboxing it into an int would then throw
	 * NullPointerException.
	 */
	Integer diasCaducaContrasena(final String username) throws MoadException;

	UsuarioImpl obtenerUsuarioAplicacion(final String username) throws MoadException;
	
	/**
	 * This is the only method in the interface with no throws clause, so an implementation cannot
	 * throw MoadException from it.
	 */
	boolean comprobarNombreUsuario(String username);

	List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(String username) throws MoadException;
	
}
