/*
 * Integration tests that drive IValidacionManager through connection, validation, ticket lookup
 * and disconnection for the "lp", "fw", "an" and "cd" authentication types, checking each stored
 * authorization by reading it back by ticket. Each test that needs a user creates a fresh one with
 * UsuariosPrueba.alta, so runs never reuse a user code. Expected failures are checked by the error
 * code of the MoadException, through esperarError.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.common.security.model.Certificado;
import es.ja.cice.pct.common.security.model.FiltroAutorizacion;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Conexi&oacute;n con ticket para los tipos de autenticaci&oacute;n lp, fw, an y cd, y sus errores.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ValidacionManagerImplTest {

	@Autowired
	private IValidacionManager manager;

	@Autowired
	private IUsuariosManager usuarios;

	/**
	 * Lets a lambda that throws checked exceptions be handed to esperarError.
	 */
	private interface Llamada {
		void ejecutar() throws Exception;
	}

	/**
	 * Passes only if the call throws a MoadException with exactly this code. fail() throws an
	 * AssertionError, which this catch does not handle, so a call that returns normally fails the
	 * test. Any other exception propagates and errors the test.
	 */
	private static void esperarError(String codigo, Llamada llamada) throws Exception {
		try {
			llamada.ejecutar();
			fail("Se esperaba " + codigo);
		} catch (MoadException e) {
			assertEquals(codigo, e.getCodigo());
		}
	}

	@Test
	public void conectarConUsuarioYContrasena() throws Exception {
		UsuarioImpl usuario = UsuariosPrueba.alta(usuarios);
		assertTrue(manager.validar(usuario.getCodigo(), UsuariosPrueba.CONTRASENA, "lp"));
		Autorizacion aut = manager.conectar(usuario.getCodigo(), UsuariosPrueba.CONTRASENA, "lp");
		assertEquals(usuario.getId(), aut.getUsuario().getId());
		assertNotNull(aut.getProcedimientos());

		// Reads the authorization back by its ticket, so these checks cover what was stored and
		// not just the returned object.
		Autorizacion guardada = manager.obtenerAutorizacion(aut.getTicket());
		assertEquals(usuario.getCodigo(), guardada.getUsuario().getCodigo());
		assertEquals("lp", guardada.getTipoAutenticacion());
		assertEquals(aut.getTicket(), guardada.getTicket());

		// A wrong password for an existing user is rejected with an error, not a false result.
		esperarError("USUARIOS_ERROR_CONEXION_AUTENTICACION_FALLIDA",
				() -> manager.conectar(usuario.getCodigo(), "mala12345", "lp"));
	}

	@Test
	public void conectarConTicketYDesconectar() throws Exception {
		UsuarioImpl usuario = UsuariosPrueba.alta(usuarios);
		// The ticket registered for the user under "lp" becomes the credential for the "fw" calls
		// below.
		String ticket = manager.registrarTicketAcceso(usuario.getCodigo(), null, "lp").getTicket();
		assertTrue(manager.validar(ticket, null, "fw"));

		Autorizacion fw = manager.conectar(ticket, new FiltroAutorizacion(), "fw");
		assertEquals("fw", fw.getTipoAutenticacion());
		assertEquals(usuario.getId(), fw.getUsuario().getId());
		// An "fw" connection issues its own ticket, different from the one presented.
		assertNotEquals(ticket, fw.getTicket());
		assertEquals("fw", manager.obtenerAutorizacion(fw.getTicket()).getTipoAutenticacion());

		// After disconnecting, lookup gives null and validar gives false. desconectar and the
		// three-argument obtenerAutorizacion report TICKET_NOT_EXISTS, while conectar reports an
		// invalid ticket instead.
		manager.desconectar(ticket);
		assertNull(manager.obtenerAutorizacion(ticket));
		assertFalse(manager.validar(ticket, null, "fw"));
		esperarError("TICKET_NOT_EXISTS", () -> manager.desconectar(ticket));
		esperarError("USUARIOS_ERROR_CONEXION_TICKET_NO_VALIDO", () -> manager.conectar(ticket, null, "fw"));
		esperarError("TICKET_NOT_EXISTS", () -> manager.obtenerAutorizacion(ticket, null, "fw"));
	}

	@Test
	public void conectarAnonimoYConCertificado() throws Exception {
		// An anonymous connection with an empty credential has no user but still gets a stored
		// ticket.
		Autorizacion anonima = manager.conectar("", null, "an");
		assertNull(anonima.getUsuario());
		assertNotNull(manager.obtenerAutorizacion(anonima.getTicket()));

		UsuarioImpl usuario = UsuariosPrueba.alta(usuarios);
		Certificado certificado = new Certificado();
		// A certificate login is looked up by DNI. The user it resolves to is matched by code,
		// which UsuariosPrueba builds as "u" plus the lowercased NIF.
		Autorizacion cd = manager.conectar(usuario.getDni(), certificado, "cd");
		assertEquals(usuario.getCodigo(), cd.getUsuario().getCodigo());
		assertNotNull(manager.obtenerAutorizacion(cd.getTicket()).getCertificado());
	}

	@Test
	public void tipoDeAutenticacionDesconocido() throws Exception {
		// For the same unknown type "xx", conectar and obtenerAutorizacion fail with different
		// codes.
		esperarError("TIPO_AUT_NO_VALIDO", () -> manager.conectar("x", null, "xx"));
		esperarError("TIPO_AUT_NO_EXISTE", () -> manager.obtenerAutorizacion("x", null, "xx"));
	}
}
