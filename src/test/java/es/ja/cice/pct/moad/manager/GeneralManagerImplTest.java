/*
 * Covers public users, the users created for public profiles. The helper builds an order, a
 * convocatoria and a public profile for a new procedure with Trew@, then derives the public user's
 * code from the profile id. The tests check that esUsuarioPublico tells public users from ordinary
 * ones, that deleting a non-public user fails and leaves that user in place, and that deletion
 * removes a public user from MOAD and Trew@, returning 2 when the profile grant still exists and 1
 * after it has been revoked.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Usuarios p&uacute;blicos de los perfiles p&uacute;blicos: consulta y borrado (en MOAD y en Trew@).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class GeneralManagerImplTest {

	@Autowired
	private IGeneralManager manager;

	@Autowired
	private IUsuariosManager usuarios;

	@Autowired
	private IPerfilesManager perfiles;

	@Autowired
	private IProcedimientosManager procedimientos;

	@Autowired
	private ApplicationContext ctx;

	/** Perfil p&uacute;blico nuevo (con su usuario p&uacute;blico) de un procedimiento con Trew@. */
	private String usuarioPublico() throws Exception {
		OrdenImpl orden = new OrdenImpl();
		// Each step needs the id returned by the one before: the order needs the procedure, the
		// convocatoria needs the order and the profile needs the convocatoria.
		orden.setIdProcedimiento(DatosPrueba.procedimientoConTrewa(ctx, "Publico " + System.nanoTime()));
		orden.setTitulo("Orden");
		ConvocatoriaImpl conv = new ConvocatoriaImpl();
		conv.setIdOrden(procedimientos.insertarOrden(orden));
		conv.setTitulo("Convocatoria");
		PerfilImpl perfil = new PerfilImpl();
		perfil.setIdConvocatoria(procedimientos.insertarConvocatoria(conv));
		perfil.setCdNombreTrewa("CONSULTA");
		// Inserting a public profile is what creates the public user, granted this profile and
		// present in Trew@.
		perfil.setPublico(true);
		BigDecimal idPerfil = perfiles.insertarPerfilTx(perfil, "auditor");
		// The code is computed from the profile id, not read back from storage.
		return Utiles.getCdUsuarioPublico(idPerfil);
	}

	@Test
	public void consultaDeUsuarioPublicoYBorradoDeUnoQueNoLoEs() throws Exception {
		String cdPublico = usuarioPublico();
		assertTrue(manager.esUsuarioPublico(cdPublico));
		String codigo = UsuariosPrueba.alta(usuarios).getCodigo();
		assertFalse(manager.esUsuarioPublico(codigo));
		try {
			// A user who is not public is refused with USUARIO_NO_EXISTE, and that user still
			// exists afterwards.
			manager.eliminarUsuarioPublico(codigo, "auditor");
			fail("Se esperaba USUARIO_NO_EXISTE");
		} catch (MoadException e) {
			assertEquals("USUARIO_NO_EXISTE", e.getCodigo());
		}
		assertNotNull(usuarios.obtenerUsuario(codigo));
	}

	@Test
	public void borradoDeUsuarioPublico() throws Exception {
		String cdPublico = usuarioPublico();
		assertNotNull(UsuariosPrueba.nombreEnTrewa(cdPublico));
		// The count is 2 while the user still holds the profile grant.
		assertEquals(2, manager.eliminarUsuarioPublico(cdPublico, "auditor"));
		assertFalse(manager.esUsuarioPublico(cdPublico));
		assertTrue(perfiles.obtenerPerfilesDeUsuarioEXT(cdPublico).isEmpty());
		assertNull(UsuariosPrueba.nombreEnTrewa(cdPublico));

		// sin su perfil concedido solo queda una fila del usuario, y también se borra
		String cdSinPerfil = usuarioPublico();
		// Revokes the only profile of the second public user, so deleting that user reports 1.
		perfiles.revocarPerfilTx(perfiles.obtenerPerfilesDeUsuarioEXT(cdSinPerfil).get(0).getId(), cdSinPerfil, "auditor");
		assertEquals(1, manager.eliminarUsuarioPublico(cdSinPerfil, "auditor"));
		assertFalse(manager.esUsuarioPublico(cdSinPerfil));
		assertNull(UsuariosPrueba.nombreEnTrewa(cdSinPerfil));
	}
}
