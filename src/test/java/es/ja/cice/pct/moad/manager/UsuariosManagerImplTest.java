/*
 * Tests IUsuariosManager together with IAuthenticationHandler through the Spring context: user
 * creation and lookups, validation errors on creation, password change, reset and history, login
 * recording in REGISTROS_ACCESO, deletion and reactivation of a user granted a test configuration,
 * the administrator check and the reference catalogues. Most tests start from a fresh user made by
 * UsuariosPrueba.alta with the shared password UsuariosPrueba.CONTRASENA, and check the result of
 * a change both through manager lookups and by authenticating. Expected error codes are checked
 * with esperarError.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EstadoUsuario;
import es.ja.cice.pct.moad.model.Municipio;
import es.ja.cice.pct.moad.model.Pais;
import es.ja.cice.pct.moad.model.Provincia;
import es.ja.cice.pct.moad.model.TipoVia;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.security.UsuarioAutorizado;
import es.ja.cice.pct.moad.security.IAuthenticationHandler;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Usuarios: alta, consultas, contrase&ntilde;as, administradores, cat&aacute;logos y la
 * autenticaci&oacute;n (IAuthenticationHandler), a trav&eacute;s del contexto.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UsuariosManagerImplTest {

	@Autowired
	private IUsuariosManager manager;

	@Autowired
	private IAuthenticationHandler autenticacion;

	@Autowired
	private IPerfilesUsuManager perfilesUsu;

	@Autowired
	private DataSource dataSource;

	@Autowired
	private IConfiguracionTrewaManager confTrewa;

	@Autowired
	private ApplicationContext ctx;

	/**
	 * Runs the call and passes only if it throws a MoadException with the given code; fail raises
	 * an AssertionError, which this catch does not take, and other exception types propagate and
	 * fail the test.
	 */
	private static void esperarError(String codigo, Llamada llamada) throws Exception {
		try {
			llamada.ejecutar();
			fail("Se esperaba " + codigo);
		} catch (MoadException e) {
			assertEquals(codigo, e.getCodigo());
		}
	}

	/**
	 * Own functional interface because the manager calls throw checked exceptions, which Runnable
	 * cannot.
	 */
	private interface Llamada {
		void ejecutar() throws Exception;
	}

	private static <T> List<String> codigos(List<T> lista, Function<T, String> codigo) {
		return lista.stream().map(codigo).collect(Collectors.toList());
	}

	@Test
	public void altaYConsultas() throws Exception {
		UsuarioImpl alta = UsuariosPrueba.alta(manager);
		assertNotNull(alta.getId());
		// The password on the returned object is no longer the plain one, and obtenerUsuario below
		// returns none at all.
		assertNotEquals(UsuariosPrueba.CONTRASENA, alta.getContrasena());
		String codigo = alta.getCodigo();

		UsuarioImpl leido = manager.obtenerUsuario(codigo);
		assertEquals(alta.getId(), leido.getId());
		assertEquals(alta.getDni(), leido.getDni());
		assertNotNull(leido.getFechaAlta());
		assertEquals("Activo", leido.getEstadoUsuario());
		assertNull(leido.getContrasena());
		assertEquals(codigo, manager.obtenerUsuarioDNI(alta.getDni()).getCodigo());
		assertEquals(codigo, manager.obtenerUsuarioPorNombreUsuario(codigo).getCodigo());
		assertEquals(alta.getNombre(), manager.obtenerDatosBasicosUsuario(alta.getId()).getNombre());
		assertEquals(alta.getId(), manager.obtenerDatosBasicosUsuario(codigo).getId());
		// An unused NIF finds no user and yields null rather than an exception.
		assertNull(manager.obtenerUsuarioDNI(UsuariosPrueba.nuevoNif()));

		// The lower-cased DNI still matches, so the text search ignores case.
		assertEquals(1, manager.obtenerUsuarios(alta.getDni().toLowerCase()).size());
		assertEquals(1, manager.obtenerListadoUsuarios(alta.getApellido1()).size());
		UsuarioImpl filtro = new UsuarioImpl();
		// The filter wraps text taken from the name, from its seventh character on, in single
		// quotes as apellido1, and must still match only this user.
		filtro.setApellido1("'" + alta.getNombre().substring(6) + "'");
		List<UsuarioImpl> porEjemplo = manager.obtenerUsuarios(filtro);
		assertEquals(1, porEjemplo.size());
		assertEquals(codigo, porEjemplo.get(0).getCodigo());

		assertTrue(manager.comprobarNombreUsuario(codigo));
		assertFalse(manager.comprobarNombreUsuario(codigo + "x"));
	}

	@Test
	public void altaUsuarioAplicacion() throws Exception {
		UsuarioImpl aplicacion = new UsuarioImpl();
		aplicacion.setCodigo("app" + UsuariosPrueba.nuevoNif());
		aplicacion.setNombre("Aplicacion");
		aplicacion.setContrasena("claveApp1");
		BigDecimal id = manager.insertarUsuarioAplicacionTx(aplicacion);
		assertEquals(id, manager.obtenerUsuarioAplicacion(aplicacion.getCodigo()).getId());
		assertTrue(autenticacion.validate(aplicacion.getCodigo(), "claveApp1"));
		// An ordinary user is not returned as an application user.
		assertNull(manager.obtenerUsuarioAplicacion(UsuariosPrueba.alta(manager).getCodigo()));
	}

	@Test
	public void erroresDeAlta() throws Exception {
		UsuarioImpl alta = UsuariosPrueba.alta(manager);
		UsuarioImpl repetido = new UsuarioImpl();
		repetido.setCodigo(alta.getCodigo());
		repetido.setDni(UsuariosPrueba.nuevoNif());
		repetido.setContrasena(UsuariosPrueba.CONTRASENA);
		try {
			// A repeated user code surfaces as Spring's DuplicateKeyException, not as a
			// MoadException.
			manager.insertarUsuarioTx(repetido);
			fail("Nombre de usuario repetido");
		} catch (DuplicateKeyException e) {
			// el nombre de usuario es único
		}
		repetido.setCodigo(alta.getCodigo() + "b");
		repetido.setDni("12345678A");
		repetido.setContrasena(UsuariosPrueba.CONTRASENA);
		esperarError("USUARIOS_CONSOLA_DNI_INCORRECTO", () -> manager.insertarUsuarioTx(repetido));
		// The fixed NIF above is still set, yet the short password is reported, so the password
		// length check runs before the DNI check.
		repetido.setContrasena("corta1");
		esperarError("CONTRASENA_CORTA", () -> manager.insertarUsuarioTx(repetido));
		// Letters alone fail the alphanumeric rule.
		esperarError("CONTRASENA_NO_ALFANUMERICA", () -> manager.validarFormatoContrasena("soloLetras"));
	}

	@Test
	public void cambioYReseteoDeContrasena() throws Exception {
		String codigo = UsuariosPrueba.alta(manager).getCodigo();
		// A new user's password expires in 90 days.
		assertEquals(Integer.valueOf(90), manager.diasCaducaContrasena(codigo));
		esperarError("CONTRASENA_NO_VALIDA",
				() -> manager.actualizarContrasena(codigo, "otra12345", "nueva1234", false));
		// Reusing the current password is refused as already used.
		esperarError("CONTRASENA_USADA",
				() -> manager.actualizarContrasena(codigo, UsuariosPrueba.CONTRASENA, UsuariosPrueba.CONTRASENA, false));
		assertTrue(manager.validarContrasenaRepetida(codigo, UsuariosPrueba.CONTRASENA));
		assertFalse(manager.validarContrasenaRepetida(codigo, "nueva1234"));

		// After this change the original password is in the history, which the reset below does
		// not consult, and nueva1234 is found there by the last check.
		manager.actualizarContrasena(codigo, UsuariosPrueba.CONTRASENA, "nueva1234", false);
		assertTrue(autenticacion.validate(codigo, "nueva1234"));
		assertFalse(autenticacion.validate(codigo, UsuariosPrueba.CONTRASENA));
		// El reseteo no consulta el histórico
		manager.actualizarContrasena(codigo, null, UsuariosPrueba.CONTRASENA, true);
		assertTrue(autenticacion.validate(codigo, UsuariosPrueba.CONTRASENA));
		// The handler's changePassword rejects a wrong current password with the same error code
		// as the manager.
		esperarError("CONTRASENA_NO_VALIDA", () -> autenticacion.changePassword(codigo, "otra12345", "cambio1234"));
		autenticacion.changePassword(codigo, UsuariosPrueba.CONTRASENA, "cambio1234");
		assertTrue(autenticacion.validate(codigo, "cambio1234"));
		assertTrue(manager.validarContrasenaRepetida(codigo, "nueva1234"));
	}

	@Test
	public void autenticacionRegistraAccesos() throws Exception {
		UsuarioImpl alta = UsuariosPrueba.alta(manager);
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Counts access records by user and VALIDO flag; a successful login is stored with 1 and a
		// failed one with 0.
		String cuenta = "select count(*) from REGISTROS_ACCESO where USUARIO = ? and VALIDO = ?";
		assertTrue(autenticacion.validate(alta.getCodigo(), UsuariosPrueba.CONTRASENA));
		assertFalse(autenticacion.validate(alta.getCodigo(), "mala12345"));
		assertTrue(autenticacion.validate(alta.getDni()));
		assertFalse(autenticacion.validate(UsuariosPrueba.nuevoNif()));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject(cuenta, Integer.class, alta.getCodigo(), 1));
		assertEquals(Integer.valueOf(1), jdbc.queryForObject(cuenta, Integer.class, alta.getCodigo(), 0));
		// Login by DNI alone is recorded under the DNI, not the user code.
		assertEquals(Integer.valueOf(1), jdbc.queryForObject(cuenta, Integer.class, alta.getDni(), 1));

		UsuarioAutorizado autorizado = autenticacion.loadUser(alta.getCodigo());
		assertEquals(alta.getId(), autorizado.getId());
		// The procedure list is set even for a user without grants.
		assertNotNull(autorizado.getProcedimientos());
		assertEquals(alta.getCodigo(), autenticacion.loadUserByID(IAuthenticationHandler.ID_NIF, alta.getDni()).getCodigo());
		assertNull(autenticacion.loadUser(alta.getCodigo() + "x"));
		try {
			autenticacion.loadUserByID("nrp", alta.getDni());
			fail("Tipo de autenticación no soportado");
		} catch (MoadException e) {
			// solo nif y username
		}
	}

	@Test
	public void actualizarBorrarYReactivarConTrewa() throws Exception {
		UsuarioImpl usuario = UsuariosPrueba.alta(manager);
		String codigo = usuario.getCodigo();
		// The grant makes the user exist on the other side, where nombreEnTrewa reads its name.
		confTrewa.concederConfTrewaTx(DatosPrueba.confTrewa(ctx, "Conf" + codigo), usuario.getId(), "auditor");
		assertEquals(usuario.getNombre(), UsuariosPrueba.nombreEnTrewa(codigo));

		usuario.setNombre("Cambiado");
		// The update returns 1 for the changed row and also carries the new name to the other
		// side.
		assertEquals(1, manager.actualizarUsuario(usuario, "auditor"));
		assertEquals("Cambiado", manager.obtenerUsuario(codigo).getNombre());
		assertEquals("Cambiado", UsuariosPrueba.nombreEnTrewa(codigo));

		assertEquals(1, manager.borrarUsuarioTx(codigo, "auditor"));
		// Deletion sets state code 3 rather than removing the row, removes the configuration
		// grants and the user on the other side, and blocks login.
		assertEquals("3", manager.obtenerUsuario(codigo).getCdEstadoUsuario());
		assertTrue(manager.obtenerConfTrewaPorCdUsuario(codigo).isEmpty());
		assertNull(UsuariosPrueba.nombreEnTrewa(codigo));
		assertFalse(autenticacion.validate(codigo, UsuariosPrueba.CONTRASENA));

		usuario.setEmail("reactivado@correo.es");
		// Reactivation sets state code 1, saves the changed email and restores login with the old
		// password; a second call returns 0 because the user is no longer deleted.
		assertEquals(1, manager.activarUsuarioBorrado(usuario, "auditor"));
		assertEquals("1", manager.obtenerUsuario(codigo).getCdEstadoUsuario());
		assertEquals("reactivado@correo.es", manager.obtenerUsuario(codigo).getEmail());
		assertTrue(autenticacion.validate(codigo, UsuariosPrueba.CONTRASENA));
		assertEquals(0, manager.activarUsuarioBorrado(usuario, "auditor"));
	}

	@Test
	public void administrador() throws Exception {
		UsuarioImpl alta = UsuariosPrueba.alta(manager);
		assertFalse(manager.comprobarAdministrador(alta.getCodigo()));
		// The profile id comes from the first privilege listed for profile code ADMINISTRADOR.
		BigDecimal idAdministrador = perfilesUsu.obtenerPrivilegiosPorCodigoPerfil("ADMINISTRADOR").get(0)
				.getIdPerfilUsu();
		perfilesUsu.asignarPerfilesUsuAUsuario(idAdministrador, alta.getId());
		assertTrue(manager.comprobarAdministrador(alta.getCodigo()));
	}

	@Test
	public void catalogos() throws Exception {
		// Each catalogue must contain an entry expected in the test data; municipalities are
		// filtered by province code.
		assertTrue(codigos(manager.obtenerEstadosUsuario(), EstadoUsuario::getCodigo).contains("3"));
		assertTrue(codigos(manager.obtenerPaises(), Pais::getCodigo).contains("ESP"));
		assertTrue(codigos(manager.obtenerProvincias("ESP"), Provincia::getDescripcion).contains("Sevilla"));
		assertTrue(codigos(manager.obtenerMunicipios("41"), Municipio::getCodigo).contains("41091"));
		assertTrue(manager.obtenerMunicipios("29").stream().allMatch(m -> "29".equals(m.getCodigoProvincia())));
		assertTrue(codigos(manager.obtenerTiposVia(), TipoVia::getCodigo).contains("CL"));
	}
}
