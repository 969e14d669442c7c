package es.ja.cice.pct.moad.security;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.security.UsuarioAutorizado;

/**
 * Interface con los m&eacute;todos t&iacute;picos relacionados con la autenticaci&oacute;n y
 * creaci&oacute;n de la autorizaci&oacute;n seg&uacute;n la implementaci&oacute;n elegida, los datos necesarios
 * y las restricciones del sistema en FWAG
 *
 */
public interface IAuthenticationHandler {
	/**
	 * NIF usado para el identificador del usuario
	 */
	public static final String ID_NIF = "nif";
	/**
	 * Nombre de usuario con el que se realiza la identificaci&oacute;n
	 */
	public static final String ID_USERNAME = "username";
	
	/**
	 * Validar el objeto usuario mediante nombre de usuario y contrase&ntilde;a suministrados
	 * @param user nombre de usuario
	 * @param password password de usuario
	 * @return devuelve si es v&aacute;lido o no
	 * @throws MoadException error al validar
	 */
	public abstract boolean validate(String user, String password)
			throws MoadException;
	/**
	 * Validar si existe el objeto usuario en el sistema a partir de un nombre de usuario como identificador
	 * @param user nombre de usuario
	 * @return devuelve si el usuario tiene autorizaci&oacute;n para entrar o no
	 * @throws MoadException error de acceso a datos
	 */
	public abstract boolean validate(String user) throws MoadException;
	
	/**
	 * Cargar los datos del usuario con su autorizaci&oacute;n en el sistema
	 * @param user nombre de usuario
	 * @return devuelve el usuario con los datos de autorizaci&oacute;n
	 * @throws MoadException excepcion de acceso a datos
	 */
	public abstract UsuarioAutorizado loadUser(String user)
			throws MoadException;
	
	/**
	 * Cargar los datos del usuario con su autorizaci&oacute;n en el sistema
	 * @param idType tipo de identificacion con la que se obtendr&aacute; al usuario: nif, nrp, dnie
	 * @param idValue valor con el que buscar al usuario 
	 * @return UsuarioAutorizado con los datos del usuario
	 * @throws MoadException excepcion de acceso a datos
	 */
	public abstract UsuarioAutorizado loadUserByID(String idType,String idValue) throws MoadException;

	/**
	 * Cambiar la contrase&ntilde;a del usuario
	 * @param username nombre de usuario
	 * @param oldPassword contrase&ntilde;a actual del usuario
	 * @param newPassword contrase&ntilde;a nueva para el usuario
	 * @throws MoadException excepcion de acceso a datos
	 */
	public abstract void changePassword(String username, String oldPassword,
			String newPassword) throws MoadException;

}
