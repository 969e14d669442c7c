/*
 * Manages user accounts by passing storage to injected data facades and adding password rules,
 * access logging and synchronization with Trew@ on top. Setters wire in the facades, the Trew@
 * manager, the preferences handler and the cryptographic service, and each operation uses them as
 * already set. Passwords are checked for length and characters, hashed with SHA-1 before being
 * stored or compared, and checked against the user's recent history when changed. Logins by
 * password or by NIF each write an access record. Deleting a user revokes its Trew@ setup,
 * profiles and employee links before marking it with a deleted state.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.dao.facade.IConfTrewaFacade;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.dao.facade.IRegistrosFacade;
import es.ja.cice.pct.moad.dao.facade.IUnidadesOrganicasFacade;
import es.ja.cice.pct.moad.dao.facade.IUsuariosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.EstadoUsuario;
import es.ja.cice.pct.moad.model.Municipio;
import es.ja.cice.pct.moad.model.Pais;
import es.ja.cice.pct.moad.model.Provincia;
import es.ja.cice.pct.moad.model.RegistroAcceso;
import es.ja.cice.pct.moad.model.TipoVia;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.security.UsuarioAutorizado;
import es.ja.cice.pct.moad.security.IAuthenticationHandler;
import es.ja.cice.pct.moad.security.SHA1CryptoHelper;
import es.ja.cice.pct.moad.util.IManejadorPreferencias;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * Implementacion funcional del manager de usuarios.
 */
public class UsuariosManagerImpl implements IUsuariosManager,
		IAuthenticationHandler, InitializingBean {

	private static final Logger log = LoggerFactory
			.getLogger(UsuariosManagerImpl.class);

	// #########################################################################
	// Atributos
	// #########################################################################

	private IUsuariosFacade fachadaUsuarios;

	/**
	 * Receives one access record per call to either validate method.
	 */
	private IRegistrosFacade fachadaRegistro;

	/**
	 * Used to pass user modifications and removals on to Trew@ after the local data has changed.
	 */
	private IGeneralTrewaManager managerTrewa;

	private IUnidadesOrganicasFacade fachadaUO;

	private IConfTrewaFacade fachadaConfTrewa;

	private IPerfilesFacade fachadaPerfiles;

	/**
	 * Supplies the minimum password length, the password history limits and the state code used
	 * for deleted users.
	 */
	private IManejadorPreferencias preferencias;

	/**
	 * Only used to decrypt stored Trew@ configuration passwords when they are read back.
	 */
	private IServicioCriptografico servicioCriptografico;

	// #########################################################################
	// Operaciones
	// #########################################################################

	public void setServicioCriptografico(IServicioCriptografico servicioCriptografico) {
		this.servicioCriptografico = servicioCriptografico;
	}

	/**
	 * Encriptamos la cadena que se pasa como argumento, y se devuelve.
	 * 
	 * @param texto
	 * @return cadena encriptada
	 */
	private final String encriptar(final String texto) {

		// A new helper is created on each call; the comparisons and history checks below hash
		// their candidate with this same method before handing it to the facade.
		SHA1CryptoHelper encriptador = new SHA1CryptoHelper();
		return encriptador.encrypt(texto);
	}

	@Override
	public final UsuarioImpl obtenerUsuario(String cdUsuario)
			throws MoadException {
		return fachadaUsuarios.obtenerUsuario(cdUsuario);
	}

	@Override
	public final UsuarioImpl obtenerUsuarioDNI(String dni)
			throws MoadException {
		return fachadaUsuarios.obtenerUsuarioDNI(dni);
	}

	@Override
	@Deprecated
	public final UsuarioImpl obtenerDatosBasicosUsuario(String cdUsuario)
			throws MoadException {
		return fachadaUsuarios.obtenerDatosBasicosUsuario(cdUsuario);
	}

	@Override
	public final UsuarioImpl obtenerDatosBasicosUsuario(BigDecimal idUsuarios)
			throws MoadException {
		return fachadaUsuarios.obtenerDatosBasicosUsuario(idUsuarios);
	}

	/**
	 * Metodo para validar el formato de la contraseña.
	 * 
	 * @param contrasena
	 *            la contraseña a validar
	 */
	@Override
	public final void validarFormatoContrasena(String contrasena)
			throws MoadException {

		// A null password is reported as too short rather than as non-alphanumeric. Length is
		// checked first, so with a minimum of 8 the value "ab1" fails with CONTRASENA_CORTA before
		// its characters are examined.
		if (contrasena == null
				|| contrasena.length() < preferencias
						.getTamanoMinimoContrasena()) {
			throw ExceptionUtil.crearMoadException("CONTRASENA_CORTA");
		} else if (!Utiles.esAlfanumerica(contrasena)) {
			throw ExceptionUtil
					.crearMoadException("CONTRASENA_NO_ALFANUMERICA");
		}
	}

	/**
	 * Comprueba si la clave esta repetida.
	 * 
	 * @param username
	 * @param contrasena
	 *            La contraseña
	 * 
	 * @return true si la contraseña esta repetida
	 * @throws MoadException
	 */
	@Override
	public final boolean validarContrasenaRepetida(String username,
			String contrasena) throws MoadException {
		int diasAntiguedad = 0;
		int nUltimas = 0;
		// The password is passed to the facade as received, without hashing here, together with
		// the age limit in days and the number of previous passwords, both read from preferences
		// on each call.
		diasAntiguedad = preferencias.getDiasMaxContrasena();
		nUltimas = preferencias.getNUltimasContrasenas();

		return fachadaUsuarios.estaRepetidaParaUsuario(contrasena, username,
				diasAntiguedad, nUltimas);
	}

	@Override
	public final BigDecimal insertarUsuarioTx(UsuarioImpl usuario)
			throws MoadException {

		log.debug("Chequeando la nueva contraseña...");
		// Format is validated on the plain text before hashing, because the hash no longer
		// reflects the length or characters of the original.
		validarFormatoContrasena(usuario.getContrasena());

		// The DNI is accepted if it passes either the NIF or the NIE check. Otherwise nothing is
		// stored, and the password in the passed object stays unhashed.
		if (Utiles.esNIFCorrecto(usuario.getDni())
				|| Utiles.esNIECorrecto(usuario.getDni())) {

			// Replaces the plain password inside the caller's object, so after this call that
			// object holds the hash.
			usuario.setContrasena(encriptar(usuario.getContrasena()));

			return fachadaUsuarios.insertarUsuario(usuario);
		} else {
			// Raised only after the format check, so a short password is reported before a wrong
			// DNI.
			throw ExceptionUtil.crearMoadException("USUARIOS_CONSOLA_DNI_INCORRECTO");			
		}
	}

	@Override
	public final int actualizarUsuario(UsuarioImpl usuario,
			String usuarioAuditoria) throws MoadException {
		int numActualizados = 0;

		// Se actualiza el usuario en MOAD
		log.debug("Actualizacion de los datos del usuario en MOAD...");
		// The local update runs first; if it throws, Trew@ is not touched. The returned count
		// reflects only this local update.
		numActualizados = fachadaUsuarios.actualizarUsuario(usuario);

		// Modificacion del usuario en Trewa
		log.debug("Actualizacion de los datos del usuario en Trew@...");
		// Trew@ is notified with the user's code and the auditing user even when the local update
		// changed no rows.
		managerTrewa.modificarUsuario(usuario.getCodigo(), usuarioAuditoria);

		return numActualizados;
	}

	@Override
	public final int activarUsuarioBorrado(UsuarioImpl usuario,
			String usuarioAuditoria) throws MoadException {
		int numActualizados = 0;

		// Actualizar el usuario
		numActualizados = fachadaUsuarios.activarUsuarioBorrado(usuario);

		// Modificacion del usuario en Trewa
		log.debug("Actualizacion de los datos del usuario en Trew@...");
		// Same order as in actualizarUsuario: the local reactivation first, then the Trew@
		// modification with the auditing user.
		managerTrewa.modificarUsuario(usuario.getCodigo(), usuarioAuditoria);

		return numActualizados;
	}

	@Override
	public final List<UsuarioImpl> obtenerUsuarios(String filtro)
			throws MoadException {
		return fachadaUsuarios.obtenerUsuarios(filtro);
	}

	@Override
	public final List<UsuarioImpl> obtenerListadoUsuarios(String filtro)
			throws MoadException {
		return fachadaUsuarios.obtenerListadoUsuarios(filtro);
	}

	@Override
	public final int borrarUsuarioTx(String cdUsuario, String usuarioAuditoria)
			throws MoadException {
		int numFilas = 0;
		int numConfTrewa = 0;
		int numEmpleados = 0;
		int numPerfiles = 0;

		// se recuperan las configuraciones trewa del usuario
		UsuarioImpl usuario = null;
		BigDecimal idUsuario = null;

		// The internal id read here links this user's configurations, profiles and employee
		// records in the calls below.
		usuario = fachadaUsuarios.obtenerUsuario(cdUsuario);
		idUsuario = usuario.getId();

		log.debug("Obteniendo las Configuraciones Trewa en MOAD...");
		List<ConfiguracionTrewa> liConfTrewa = fachadaConfTrewa
				.obtenerConfTrewaUsuario(idUsuario);
		// At this point numConfTrewa holds how many configurations exist, and that count decides
		// whether the revocation block runs.
		numConfTrewa = liConfTrewa.size();

		// Only users with at least one Trew@ configuration are removed from Trew@ and have their
		// profiles, employee links and configurations revoked. Users without any go straight to
		// the state change below.
		if (numConfTrewa > 0) {

			log.debug("Eliminando el usuario en Trew@...");
			// Removal from Trew@ comes before the local revocations, so if it throws, no local
			// data has been revoked yet.
			managerTrewa.eliminarUsu(cdUsuario, usuarioAuditoria);

			log.debug("Revocando los Perfiles en MOAD...");
			numPerfiles = fachadaPerfiles.eliminarPerfilesByUsuario(idUsuario);
			log.debug("Se ha revocado " + numPerfiles + " Perfiles...");

			log.debug("Revocando los Empleados en MOAD...");
			numEmpleados = fachadaUO.eliminarEmpleadosByUsuario(idUsuario);
			log.debug("Se ha revocado " + numEmpleados + " Empleados...");

			log.debug("Revocando las Configuraciones Trewa en MOAD...");
			// numConfTrewa is reused to hold the revoked count, which is only logged.
			numConfTrewa = fachadaConfTrewa.revocarConfTrewa(idUsuario);
			log.debug("Se ha revocado " + numConfTrewa
					+ " Configuraciones Trewa...");
		}

		log.debug("Dando de baja el Usuario de MOAD...");
		// The user row is kept and given the state code configured under the estadoUsuarioBorrado
		// property.
		String estado = preferencias.getPropiedad("estadoUsuarioBorrado");
		numFilas = fachadaUsuarios.actualizarEstadoUsuario(cdUsuario, estado);

		// Only the rows changed by the state update are returned; the profile, employee and
		// configuration counts are just logged.
		return numFilas;
	}

	@Override
	public final List<EstadoUsuario> obtenerEstadosUsuario()
			throws MoadException {
		return fachadaUsuarios.obtenerEstadosUsuario();
	}

	@Override
	public final List<Pais> obtenerPaises() throws MoadException {
		return fachadaUsuarios.obtenerPaises();
	}

	@Override
	public final List<Provincia> obtenerProvincias(String cdPais)
			throws MoadException {
		return fachadaUsuarios.obtenerProvincias(cdPais);
	}

	@Override
	public final List<Municipio> obtenerMunicipios(String cdProvincia)
			throws MoadException {
		return fachadaUsuarios.obtenerMunicipios(cdProvincia);
	}

	@Override
	public final List<TipoVia> obtenerTiposVia() throws MoadException {
		return fachadaUsuarios.obtenerTiposVia();
	}

	@Override
	public final void actualizarContrasena(String cdUsuario, String actual,
			String nueva, boolean reseteo) throws MoadException {

		// A reset skips the current password check and the history check, so actual is not used;
		// only the format of the new password is validated.
		if (reseteo) {
			// Realizamos un reseteo de la contraseña actual.

			log.debug("Reseteando la contraseña actual...");

			validarFormatoContrasena(nueva);

			log.debug("Actualizando la contraseña...");
			fachadaUsuarios.actualizarContrasena(cdUsuario, encriptar(nueva));
		} else {
			// Reemplazamos la contraseña actual.

			log.debug("Comprobando la contraseña actual...");
			// The current password is hashed and compared by the facade. A mismatch stops the
			// change with CONTRASENA_NO_VALIDA before the new password is examined.
			if (!fachadaUsuarios.comprobarContrasena(cdUsuario,
					encriptar(actual))) {
				throw ExceptionUtil.crearMoadException("CONTRASENA_NO_VALIDA");
			}

			log.debug("Chequeando la nueva contraseña...");
			validarFormatoContrasena(nueva);

			// Unlike validarContrasenaRepetida, this history check receives the hashed new
			// password, with the same day and count limits from preferences.
			if (fachadaUsuarios.estaRepetida(encriptar(nueva), cdUsuario,
					preferencias.getDiasMaxContrasena(),
					preferencias.getNUltimasContrasenas())) {
				throw ExceptionUtil.crearMoadException("CONTRASENA_USADA");
			}

			log.debug("Actualizando la contraseña...");
			fachadaUsuarios.actualizarContrasena(cdUsuario, encriptar(nueva));
		}
	}

	/*********************************************************************************************
	 * Implementación del interfaz IAuthenticationHandler
	 *********************************************************************************************/

	/**
	 * Valida un usuario con contraseña
	 * 
	 * @param username
	 *            el nombre del usuario a validar
	 * @param password
	 *            la contraseña del usuario a validar
	 */
	@Override
	public final boolean validate(String username, String password)
			throws MoadException {

		// The record is stamped with the current system time and the given username before
		// validation runs.
		RegistroAcceso reg = new RegistroAcceso();
		boolean validado = false;
		Calendar sysCal;

		sysCal = Calendar.getInstance();
		reg.setFecha(sysCal.getTime());
		reg.setUsuario(username);

		log.debug("Validamos Usuario...");
		// The password is passed to the facade as received. Its result is stored in the record,
		// and the record is inserted whether the login succeeded or not.
		validado = fachadaUsuarios.validarUsuario(username, password);
		reg.setValido(validado);
		fachadaRegistro.insertarAccesos(reg);

		return validado;
	}

	/**
	 * Valida un usuario con certificado digital
	 * 
	 * @param nif
	 *            el nif del usuario a validar
	 * @return isValid
	 */
	@Override
	public boolean validate(String nif) throws MoadException {
		RegistroAcceso reg = new RegistroAcceso();
		boolean validado = false;
		Calendar sysCal;

		sysCal = Calendar.getInstance();
		reg.setFecha(sysCal.getTime());
		reg.setUsuario(nif);

		// Same logging as the password login, with the NIF recorded as the user.
		validado = fachadaUsuarios.validarUsuario(nif);

		reg.setValido(validado);

		fachadaRegistro.insertarAccesos(reg);

		return validado;
	}

	@Override
	public final void changePassword(final String username,
			final String password, final String newPassword)
			throws MoadException {
		// Always a change rather than a reset, so the current password must match and the history
		// check applies.
		actualizarContrasena(username, password, newPassword, false);
	}

	@Override
	public final UsuarioAutorizado loadUser(String username)
			throws MoadException {

		return obtenerUsuarioAutorizado(username, "username");
	}

	@Override
	public UsuarioAutorizado loadUserByID(String type, String id)
			throws MoadException {
		// The arguments are swapped to match the (id, type) order of obtenerUsuarioAutorizado.
		return obtenerUsuarioAutorizado(id, type);
	}

	@Override
	public final UsuarioImpl obtenerUsuarioPorNombreUsuario(
			String nombreUsuario) throws MoadException {

		return fachadaUsuarios.obtenerUsuarioPorNombreUsuario(nombreUsuario);
	}

	@Override
	public final List<UsuarioImpl> obtenerUsuarios(UsuarioImpl filtro)
			throws MoadException {
		List<UsuarioImpl> lista = null;
		// The first surname acts as the single search text. Its single quotes are removed, and the
		// result is copied into both surnames, the DNI and the name of the same filter object,
		// overwriting what the caller set there.
		String filtroReal = filtro.getApellido1().replace("'", "");

		filtro.setApellido1(filtroReal);
		filtro.setApellido2(filtroReal);
		filtro.setDni(filtroReal);
		filtro.setNombre(filtroReal);

		lista = fachadaUsuarios.obtenerUsuarios(filtro);

		return lista;
	}

	@Override
	public final UsuarioAutorizado obtenerUsuarioAutorizado(String id,
			String type) throws MoadException {

		// Only "nif" and "username" are accepted; any other type, including null, throws a
		// MoadException.
		if ("nif".equals(type)) {
			return fachadaUsuarios.obtenerUsuarioAutorizado(id, "nif");
		} else if ("username".equals(type)) {
			return fachadaUsuarios.obtenerUsuarioAutorizado(id, "username");
		} else {
			throw new MoadException("Tipo de autenticación no soportado");
		}
	}

	@Override
	public final List<UsuarioImpl> obtenerUsuariosPorProcedimiento(
			BigDecimal idProcedimiento) throws MoadException {

		return fachadaUsuarios.obtenerUsuariosPorProcedimiento(idProcedimiento);
	}

	@Override
	public BigDecimal insertarUsuarioAplicacionTx(UsuarioImpl usuario)
			throws MoadException {
		// Unlike insertarUsuarioTx, application users are stored without format or DNI checks;
		// only the password is hashed, in place.
		usuario.setContrasena(encriptar(usuario.getContrasena()));
		return fachadaUsuarios.insertarUsuarioAplicacion(usuario);
	}

	@Override
	public final boolean comprobarAdministrador(final String cdUsuario)
			throws MoadException {
		return fachadaUsuarios.comprobarAdministrador(cdUsuario);
	}

	@Override
	public final Integer diasCaducaContrasena(String cdUsuario)
			throws MoadException {
		return fachadaUsuarios.diasCaducaContrasena(cdUsuario);
	}

	@Override
	public UsuarioImpl obtenerUsuarioAplicacion(String cdUsuario)
			throws MoadException {
		return fachadaUsuarios.obtenerUsuarioAplicacion(cdUsuario);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
	}

	@Override
	public boolean comprobarNombreUsuario(String nombreUsuario) {
		return fachadaUsuarios.comprobarNombreUsuario(nombreUsuario);
	}

	@Override
	public final List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(
			String cdUsuario) throws MoadException {
		// The returned list is changed in place: each non-blank password is replaced by its
		// decrypted form.
		List<ConfiguracionTrewa> confTrewaPorCdUsuario = fachadaConfTrewa.obtenerConfTrewaPorCdUsuario(cdUsuario);
		
		for (ConfiguracionTrewa configuracionTrewa : confTrewaPorCdUsuario) {
			if (StringUtils.isNotBlank(configuracionTrewa.getPassword())) {
				try {
					configuracionTrewa.setPassword(servicioCriptografico.desencriptarClaveConfTrewa(configuracionTrewa.getPassword()));
				} catch (Exception e) {
					// A failed decryption is logged with the configuration id and the loop
					// continues, leaving that entry's password as it was stored.
					log.error(new StringBuilder("Error desencriptando la contraseña de la configuración Trewa ").append(configuracionTrewa.getIdConfTrewa()).append(" : ").toString(), e);
				}
			}
		}
		
		return confTrewaPorCdUsuario;
	}

	/**
	 * Establece el objeto Facade para acceso a datos
	 * 
	 * @param fachadaUO
	 *            the fachadaUO to set
	 */
	public final void setFachadaUO(IUnidadesOrganicasFacade fachadaUO) {
		this.fachadaUO = fachadaUO;
	}

	/**
	 * Establece el Manager de Trewa necesario para comunicarse con Trewa
	 * 
	 * @param managerTrewa
	 */
	public final void setManagerTrewa(IGeneralTrewaManager managerTrewa) {
		this.managerTrewa = managerTrewa;
	}

	/**
	 * Establece el objeto Facade para acceso a datos
	 * 
	 * @param fachadaUsuarios
	 *            the fachadaUsuarios to set
	 */
	public final void setFachadaUsuarios(IUsuariosFacade fachadaUsuarios) {
		this.fachadaUsuarios = fachadaUsuarios;
	}

	/**
	 * @param fachadaRegistro
	 *            the fachadaRegistro to set
	 */
	public final void setFachadaRegistro(
			final IRegistrosFacade fachadaRegistro) {
		this.fachadaRegistro = fachadaRegistro;
	}

	/**
	 * @return the fachadaRegistro
	 */
	public final IRegistrosFacade getFachadaRegistro() {
		return fachadaRegistro;
	}

	/**
	 * @param fachadaConfTrewa
	 *            the fachadaConfTrewa to set
	 */
	public final void setFachadaConfTrewa(
			final IConfTrewaFacade fachadaConfTrewa) {
		this.fachadaConfTrewa = fachadaConfTrewa;
	}

	/**
	 * @return the fachadaConfTrewa
	 */
	public final IConfTrewaFacade getFachadaConfTrewa() {
		return fachadaConfTrewa;
	}

	/**
	 * @param preferencias
	 *            the preferencias to set
	 */
	public final void setPreferencias(final IManejadorPreferencias preferencias) {
		// Read without a null check by validarFormatoContrasena, validarContrasenaRepetida,
		// borrarUsuarioTx and actualizarContrasena, so it must be set before any of them runs.
		this.preferencias = preferencias;
	}	

	/**
	 * @param fachadaPerfiles
	 *            the fachadaPerfiles to set
	 */
	public final void setFachadaPerfiles(
			final IPerfilesFacade fachadaPerfiles) {
		this.fachadaPerfiles = fachadaPerfiles;
	}

	/**
	 * @return the fachadaPerfiles
	 */
	public final IPerfilesFacade getFachadaPerfiles() {
		return fachadaPerfiles;
	}
}
