package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Interfaz del manager para la gesti&oacute;n de las configuraciones
 * contra Trew@.
 * 
 */
public interface IConfiguracionTrewaManager {

	/**
	 * A&ntilde;ade una configuraci&oacute;n Trew@.
	 * @param confTrewa Objeto de negocio con la informaci&oacute;n
	 * de la configuraci&oacute;n a insertar
	 * @return identificador generado
	 * @throws MoadException Se han producido errores en la inserci&oacute;n.
	 */
	public BigDecimal insertarConfTrewa(
		final ConfiguracionTrewa confTrewa) throws MoadException;

	/**
	 * Permite modificar una configuraci&oacute;n Trew@ y sus usuarios asignados.
	 * 
	 * @param confTrewa
	 *            La informaci&oacute;n de la configuraci&oacute;n Trew@ a
	 *            actualizar.
	 * @param usuarioAuditoria
	 *            El nombre del usuario que realiza la modificaci&oacute;n de la configuraci&oacute;n Trew@.
	 * @throws MoadException
	 *             Errores producidos por la actualizaci&oacute;n de la
	 *             configuraci&oacute;n en bbdd o bien en Trew@.
	 */
	public void actualizarConfTrewaTx(ConfiguracionTrewa confTrewa, String usuarioAuditoria)
			throws MoadException;

	/**
	 * Borra una configuraci&oacute;n Trew@.
	 * @param idConfTrewa Clave de la configuraci&oacute;n a eliminar.
	 * @param usuarioAuditoria C&oacute;digo del usuario responsable de la acci&oacute;n
	 * @throws MoadException Se han producido errores en el borrado.
	 */
	public void borrarConfTrewa(
		final BigDecimal idConfTrewa, final String usuarioAuditoria) throws MoadException;

	/**
	 * Establece una configuraci&oacute;n Trew@ a un usuario.
	 * @param idConfTrewa Clave de la configuraci&oacute;n a conceder.
	 * @param idUsuario Clave del usuario al que se concede el acceso.
	 * @param usuarioAuditoria C&oacute;digo del usuario responsable de la acci&oacute;n
	 * @return id de la configuracion Trewa por si el usuario no existe aun en el sistema y se cree
	 * @throws MoadException Se han producido errores en la inserci&oacute;n.
	 */
	public BigDecimal concederConfTrewaTx(
			final BigDecimal idConfTrewa, final BigDecimal idUsuario,
			final String usuarioAuditoria) throws MoadException;

	/**
	 * Consulta todas las configuraciones Trew@
	 * @return Listado de configuraciones Trewa 
	 * @throws MoadException Se han producido errores en la consulta.
	 */
	public List<ConfiguracionTrewa> obtenerConfTrewa() throws MoadException;

	/**
	 * Cosulta todas las configuraciones Trew@ que no han sido asignadas a un usuario.
	 * @param idUsuario Clave del usuario.
	 * @return Listado de configuraciones Trewa a las que no se tiene acceso.
	 * @throws MoadException Se han producido errores en la consulta.
	 */
	public List<ConfiguracionTrewa> obtenerConfTrewaAsignables(final BigDecimal idUsuario)
	throws MoadException;

	/**
	 * Consulta una configuraci&oacute;n por su clave.
	 * @param idConfTrewa Clave de la configuraci&oacute;n
	 * @return Configuracion de Trewa que corresponde con la id indicada 
	 * @throws MoadException Se han producido errores en la consulta.
	 */
	public ConfiguracionTrewa obtenerConfTrewa(final BigDecimal idConfTrewa) throws MoadException;

	/**
	 * Consulta todas las configuraciones y sus permisos sobre Trew@ de un usuario.
	 * @param cdUsuario C&oacute;digo del usuario.
	 * @return Listado con las configuraciones Trew@ y si tiene acceso a ellas o no.
	 * @throws MoadException Se han producido errores en la consulta.
	 */
	@Deprecated
	public List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(final String cdUsuario)
			throws MoadException;
	/**
	 * Metodo para obtener la configuracion trew@ por su clave
	 */
	public ConfiguracionTrewa obtenerConfiguracionTrewaPorClave(BigDecimal idconftrewa) throws MoadException;
	
	
	/**
	 * M&eacute;todo para obtener los permisos sobre configuraciones Trewa
	 */
	public List<UsuarioConfTrewa> obtenerUsuarioConfTrewaEXTPaginable(Map map)
			throws MoadException;

	/**
	 * Elimina el permiso de acceso para un usuario a una configuracion Trewa.
	 * 
	 * @param idConfTrewa
	 *            Identificador de la configuracion Trewa.
	 * @param usuarioAuditoria
	 *            C&oacute;digo del usuario responsable de la acci&oacute;n
	 * @throws MoadException
	 *             Se han producido errores en el borrado.
	 */
	public void revocarConfTrewa(final BigDecimal idConfTrewa,
			final String usuarioAuditoria) throws MoadException;

	/**
	 * Valida que un usuario tiene acceso a la configuracion Trewa o no
	 */
	public Boolean validarConfiguracionTrewa(String url, String user,
			String password) throws MoadException, SQLException;
}
