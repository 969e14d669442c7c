/*
 * Integration tests check the user-profile manager against the Spring context loaded from
 * applicationContext.xml. One test reads the privileges of the GESTOR profile both by profile id
 * and by profile code. The other runs the assign, list and revoke cycle of the CONSULTA profile on
 * a freshly registered user. Both profiles are looked up by code in the existing data, so the
 * tests need GESTOR and CONSULTA to be present there.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.model.PerfilUsu;
import es.ja.cice.pct.moad.model.Privilegio;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Perfiles de actor: privilegios, asignaci&oacute;n y revocaci&oacute;n a usuarios.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PerfilesUsuManagerImplTest {

	@Autowired
	private IPerfilesUsuManager manager;

	@Autowired
	private IUsuariosManager usuarios;

	/**
	 * Maps profiles to their codes in list order, so assertions can compare with List.of literals;
	 * those comparisons are therefore order-sensitive.
	 */
	private static List<String> codigos(List<PerfilUsu> perfiles) {
		return perfiles.stream().map(PerfilUsu::getCodigo).collect(Collectors.toList());
	}

	@Test
	public void privilegiosDeLosPerfiles() throws Exception {
		// get() throws NoSuchElementException when no GESTOR profile exists, so a missing profile
		// stops the test with an error rather than an assertion failure.
		PerfilUsu gestor = manager.obtenerPerfilesUsu().stream().filter(p -> "GESTOR".equals(p.getCodigo()))
				.findFirst().get();
		List<String> privilegios = manager.obtenerPrivilegiosPorIdPerfil(gestor.getId()).stream()
				.map(Privilegio::getCodigo).collect(Collectors.toList());
		// The comparison is exact list equality, so the privileges must come back in this order:
		// CONSULTA before GESTION_PROCEDIMIENTOS.
		assertEquals(List.of("CONSULTA", "GESTION_PROCEDIMIENTOS"), privilegios);
		assertEquals(privilegios, manager.obtenerPrivilegiosPorCodigoPerfil("GESTOR").stream()
				.map(Privilegio::getCodigo).collect(Collectors.toList()));
		// Each privilege carries the id of its owning profile; asignarYRevocar relies on this to
		// get the CONSULTA profile id without listing all profiles.
		assertEquals(gestor.getId(), manager.obtenerPrivilegiosPorCodigoPerfil("GESTOR").get(0).getIdPerfilUsu());
	}

	@Test
	public void asignarYRevocar() throws Exception {
		UsuarioImpl usuario = UsuariosPrueba.alta(usuarios);
		BigDecimal idUsuario = usuario.getId();
		int total = manager.obtenerPerfilesUsu().size();
		// A freshly registered user has no profiles, so the unassigned list must hold every
		// profile.
		assertEquals(total, manager.obtenerPerfilesUsuNoAsignadosPorIdUsuario(idUsuario).size());
		BigDecimal idConsulta = manager.obtenerPrivilegiosPorCodigoPerfil("CONSULTA").get(0).getIdPerfilUsu();

		BigDecimal id = manager.asignarPerfilesUsuAUsuario(idConsulta, idUsuario);
		// Assigning the same profile again returns the id of the existing assignment rather than
		// adding a second one, which is why the lists below still hold a single CONSULTA.
		assertEquals(id, manager.asignarPerfilesUsuAUsuario(idConsulta, idUsuario));
		assertEquals(List.of("CONSULTA"), codigos(manager.obtenerPerfilesUsuPorIdUsuario(idUsuario)));
		assertEquals(List.of("CONSULTA"), codigos(manager.obtenerPerfilesUsuPorCodigoUsuario(usuario.getCodigo())));
		List<String> noAsignados = codigos(manager.obtenerPerfilesUsuNoAsignadosPorIdUsuario(idUsuario));
		assertEquals(total - 1, noAsignados.size());
		assertFalse(noAsignados.contains("CONSULTA"));

		// The argument order differs from assign: revoke takes the user id first, while assign
		// takes the profile id first.
		manager.revocarPerfilesUsuAUsuario(idUsuario, idConsulta);
		assertTrue(manager.obtenerPerfilesUsuPorIdUsuario(idUsuario).isEmpty());
	}
}
