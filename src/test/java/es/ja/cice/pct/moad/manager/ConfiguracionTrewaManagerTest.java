/*
 * Exercises the Trew@ configuration manager against the test database: reading and updating
 * configurations, granting them to users and revoking them, paged search by criteria, re-granting
 * when a connection changes, and connection validation. Each test creates its own users and
 * configurations with nanoTime-suffixed names, so tests do not rely on one another's data in the
 * shared context.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Configuraciones Trew@ y su concesión a usuarios a través de IConfiguracionTrewaManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ConfiguracionTrewaManagerTest {

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IConfiguracionTrewaManager manager;
	@Autowired
	private IUsuariosManager usuarios;

	private static String unico(String prefijo) {
		return prefijo + System.nanoTime();
	}

	/**
	 * Builds a criteria map from alternating key and value arguments: criterios("idUsuario", 5,
	 * "inicio", 1) gives {idUsuario=5, inicio=1}. An odd count throws
	 * ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a repeated
	 * key keeps its last value.
	 */
	private static Map<String, Object> criterios(Object... claveValor) {
		Map<String, Object> mapa = new HashMap<>();
		for (int i = 0; i < claveValor.length; i += 2) {
			mapa.put((String) claveValor[i], claveValor[i + 1]);
		}
		return mapa;
	}

	@Test
	public void creaConsultaActualizaYBorra() throws Exception {
		BigDecimal id = DatosPrueba.confTrewa(ctx, unico("Conf"));
		ConfiguracionTrewa conf = manager.obtenerConfTrewa(id);
		// Lookup by key must return the connection that DatosPrueba wrote.
		assertEquals(DatosPrueba.TREWA_URL, manager.obtenerConfiguracionTrewaPorClave(id).getConexion());
		// The no-argument overload lists every configuration, so the new one just has to be among
		// them.
		assertTrue(manager.obtenerConfTrewa().stream().anyMatch(c -> c.getIdConfTrewa().equals(id)));

		conf.setDescripcion("cambiada");
		manager.actualizarConfTrewaTx(conf, "auditor");
		assertEquals("cambiada", manager.obtenerConfTrewa(id).getDescripcion());
		manager.borrarConfTrewa(id, "auditor");
		// A deleted configuration reads back as null rather than throwing.
		assertNull(manager.obtenerConfTrewa(id));
	}

	@Test
	public void concedeConsultaYRevocaAUnUsuario() throws Exception {
		UsuarioImpl usu = UsuariosPrueba.alta(usuarios);
		BigDecimal idConf1 = DatosPrueba.confTrewa(ctx, unico("Conf"));
		BigDecimal idConf2 = DatosPrueba.confTrewa(ctx, unico("Conf"));
		BigDecimal idUsuConf1 = manager.concederConfTrewaTx(idConf1, usu.getId(), "auditor");
		BigDecimal idUsuConf2 = manager.concederConfTrewaTx(idConf2, usu.getId(), "auditor");
		// Each grant creates its own user–configuration link with a distinct id.
		assertNotEquals(idUsuConf1, idUsuConf2);

		// A configuration already granted to the user is not assignable, while a newly created one
		// is.
		assertFalse(manager.obtenerConfTrewaAsignables(usu.getId()).stream().anyMatch(c -> c.getIdConfTrewa().equals(idConf1)));
		BigDecimal libre = DatosPrueba.confTrewa(ctx, unico("Libre"));
		assertTrue(manager.obtenerConfTrewaAsignables(usu.getId()).stream().anyMatch(c -> c.getIdConfTrewa().equals(libre)));
		// Both grants are found through the user's code.
		assertEquals(2, manager.obtenerConfTrewaPorCdUsuario(usu.getCodigo()).size());

		// With inicio 1 and numRegistros 1 the page holds one row, and the assertions pin that row
		// to the second grant, with its user and configuration loaded.
		List<UsuarioConfTrewa> pagina = manager.obtenerUsuarioConfTrewaEXTPaginable(criterios("cdUsuario", usu.getCodigo(), "inicio", 1, "numRegistros", 1));
		assertEquals(1, pagina.size());
		assertEquals(idUsuConf2, pagina.get(0).getId());
		assertEquals(usu.getCodigo(), pagina.get(0).getUsuario().getCodigo());
		assertEquals(idConf2, pagina.get(0).getConfTrewa().getIdConfTrewa());
		// Criteria combine: user plus configuration narrows the search to the single first grant.
		assertEquals(1, manager.obtenerUsuarioConfTrewaEXTPaginable(criterios("idUsuario", usu.getId(), "idConfTrewa", idConf1)).size());

		manager.revocarConfTrewa(idUsuConf1, "auditor");
		// After revocation only the second link remains, and the revoked configuration becomes
		// assignable again.
		assertEquals(1, manager.obtenerUsuarioConfTrewaEXTPaginable(criterios("idUsuario", usu.getId())).size());
		assertTrue(manager.obtenerConfTrewaAsignables(usu.getId()).stream().anyMatch(c -> c.getIdConfTrewa().equals(idConf1)));
	}

	@Test
	public void alCambiarLaConexionSeVuelvenAConcederLosUsuarios() throws Exception {
		UsuarioImpl usu = UsuariosPrueba.alta(usuarios);
		BigDecimal idConf = DatosPrueba.confTrewa(ctx, unico("Conf"));
		BigDecimal idUsuConf = manager.concederConfTrewaTx(idConf, usu.getId(), "auditor");

		ConfiguracionTrewa conf = manager.obtenerConfTrewa(idConf);
		conf.setConexion("jdbc:h2:mem:trewa;MODE=Oracle;DB_CLOSE_DELAY=-1");
		// Changing the connection causes the user's grant to be made again: the same user stays
		// linked, but the link carries a new id.
		manager.actualizarConfTrewaTx(conf, "auditor");

		List<UsuarioConfTrewa> enlaces = manager.obtenerUsuarioConfTrewaEXTPaginable(criterios("idConfTrewa", idConf));
		assertEquals(1, enlaces.size());
		assertEquals(usu.getId(), enlaces.get(0).getIdUsuarios());
		assertNotEquals(idUsuConf, enlaces.get(0).getId());
		assertEquals(conf.getConexion(), manager.obtenerConfTrewa(idConf).getConexion());
	}

	@Test
	public void validaLaConexionDeUnaConfiguracion() throws Exception {
		assertTrue(manager.validarConfiguracionTrewa(DatosPrueba.TREWA_URL, DatosPrueba.TREWA_USUARIO, DatosPrueba.TREWA_PASSWORD));
		// Port 1 on loopback cannot be reached, and validation reports false rather than throwing.
		assertFalse(manager.validarConfiguracionTrewa("jdbc:h2:tcp://127.0.0.1:1/nada", "x", "x"));
	}
}
