/*
 * Tests IUnidadesOrganicasManager against fixed organisational units from the test data and
 * against data each test creates. Tests that touch employees first call relacion, which makes a
 * new user and grants it the test configuration from DatosPrueba.confTrewa, storing the user and
 * the grant id in fields that asignar then reads, so relacion must run before asignar in each
 * test. Employment is checked through every lookup the manager offers, and revocation and
 * restoring through reponerPuestosTrabajo are checked for both revocation flags and for revocation
 * by user, job and unit.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OficinaRegistro;
import es.ja.cice.pct.moad.model.UnidadOrganicaImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.view.PuestoTrabajoUO;
import es.ja.cice.pct.moad.model.view.UnidadOrganicaArbol;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Unidades orgánicas, puestos de trabajo, empleos y oficinas de registro, a través de
 * IUnidadesOrganicasManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UnidadesOrganicasManagerImplTest {

	/**
	 * Id of the unit with code UO_1 in the test data, which has children UO_1_1 and UO_1_2 and
	 * jobs PUESTO_1 and PUESTO_2.
	 */
	private static final BigDecimal UO_1 = BigDecimal.ONE;

	@Autowired
	private IUnidadesOrganicasManager manager;

	@Autowired
	private IServicioCriptografico cripto;

	@Autowired
	private ApplicationContext contexto;

	private static final String AUDITORIA = "TEST";

	/**
	 * Static because JUnit makes a new instance for each test method; the configuration is created
	 * once and reused by later tests in the same run.
	 */
	private static BigDecimal idConfTrewa;

	/** Usuario nuevo con la configuraci&oacute;n Trew@ de prueba concedida. */
	private UsuarioImpl usuario;

	/**
	 * Id of the grant returned by concederConfTrewaTx; employees are tied to it and looked up by
	 * it.
	 */
	private BigDecimal idUct;

	private void relacion() throws Exception {
		if (idConfTrewa == null) {
			idConfTrewa = DatosPrueba.confTrewa(contexto, "UO " + System.nanoTime());
		}
		usuario = UsuariosPrueba.alta(contexto.getBean(IUsuariosManager.class));
		idUct = contexto.getBean(IConfiguracionTrewaManager.class).concederConfTrewaTx(idConfTrewa, usuario.getId(),
				AUDITORIA);
	}

	/**
	 * Uses usuario and idUct set by relacion; asignarPuestoTrabajoTx is expected to fill the new
	 * id into the passed employee, as the tests read it back with getId.
	 */
	private EmpleadoImpl asignar(BigDecimal idUO, String cdPuesto) throws Exception {
		EmpleadoImpl empleado = new EmpleadoImpl();
		empleado.setIdUsuarioConfTrewa(idUct);
		empleado.setIdUO(idUO);
		empleado.setCdPuestoTrabajo(cdPuesto);
		empleado.setCdUsuario(usuario.getCodigo());
		manager.asignarPuestoTrabajoTx(empleado, AUDITORIA);
		return empleado;
	}

	@Test
	public void arbolDeUnidadesYPuestos() throws Exception {
		List<UnidadOrganicaImpl> raices = manager.obtenerUnidadesOrganicasNivelRaiz();
		assertTrue(raices.stream().allMatch(u -> u.getIdPadre() == null));
		assertEquals(UO_1, manager.obtenerUnidadOrganicaPorCodigo("UO_1").getId());
		List<String> hijas = manager.obtenerUnidadesOrganicasDependientes(UO_1).stream()
				.map(UnidadOrganicaImpl::getCodigo).collect(Collectors.toList());
		assertEquals(List.of("UO_1_1", "UO_1_2"), hijas);

		// cada unidad aparece tras su padre, un nivel por debajo
		List<UnidadOrganicaArbol> arbol = manager.obtenerArbolUnidadesOrganicas();
		List<BigDecimal> vistos = new java.util.ArrayList<>();
		for (UnidadOrganicaArbol nodo : arbol) {
			if (nodo.getIdPadre() != null) {
				UnidadOrganicaArbol padre = arbol.get(vistos.indexOf(nodo.getIdPadre()));
				assertEquals(padre.getNivel().intValue() + 1, nodo.getNivel().intValue());
			}
			vistos.add(nodo.getId());
		}
		assertTrue(vistos.contains(new BigDecimal(2)));

		assertEquals(List.of("PUESTO_1", "PUESTO_2"), manager.obtenerPuestosTrabajo(UO_1).stream()
				.map(p -> p.getCdPuestoTrabajo()).collect(Collectors.toList()));
	}

	@Test
	public void oficinasDeRegistro() throws Exception {
		// A unique unit code makes obtenerOficinasRegistroPorUO below return only this office.
		String codigoUO = "UO_" + System.nanoTime();
		OficinaRegistro oficina = new OficinaRegistro();
		oficina.setCodigo("OF1");
		oficina.setDescripcion("Oficina");
		oficina.setCdUnidadOrganica(codigoUO);
		String cifrada = cripto.encriptarClaveOficinasRegistro("secreta");
		oficina.setContrasena(cifrada);
		BigDecimal id = manager.insertarOficinaRegistro(oficina);
		// The password is stored as given, already encrypted, and read back unchanged.
		assertEquals(cifrada, manager.obtenerOficinaRegistro(id).getContrasena());
		assertTrue(manager.obtenerOficinasRegistro().stream().anyMatch(o -> o.getId().equals(id)));

		oficina.setDescripcion("Modificada");
		// Update and delete return the number of affected rows.
		assertEquals(1, manager.actualizarOficinaRegistro(oficina));
		List<OficinaRegistro> deLaUO = manager.obtenerOficinasRegistroPorUO(codigoUO);
		assertEquals(1, deLaUO.size());
		assertEquals("Modificada", deLaUO.get(0).getDescripcion());

		assertEquals(1, manager.borrarOficinaRegistro(id));
		assertNull(manager.obtenerOficinaRegistro(id));
	}

	@Test
	public void asignarPuestoYConsultarEmpleos() throws Exception {
		relacion();
		String cd = usuario.getCodigo();
		BigDecimal id = asignar(UO_1, "PUESTO_1").getId();
		assertNotNull(id);
		// Every lookup, by grant id, by user code or by user, job and unit, must find the same
		// single employee.
		assertEquals(id, manager.obtenerEmpleados(idUct).get(0).getId());
		assertEquals(id, manager.obtenerEmpleadoPorUsuConfTrewa(idUct).get(0).getId());
		assertEquals(id, manager.obtenerEmpleadosEXT(idUct).get(0).getId());
		assertEquals(id, manager.obtenerEmpleadosPorUsuario(cd).get(0).getId());
		assertEquals(id, manager.obtenerEmpleadosEXT(cd).get(0).getId());
		assertEquals(id, manager.obtenerEmpleado(cd, "PUESTO_1", UO_1).getId());
		assertTrue(manager.obtenerEmpleadosPorUnidad(UO_1).stream().anyMatch(e -> e.getId().equals(id)));
		EmpleadoImpl leido = manager.obtenerEmpleadoPorId(id);
		assertEquals(idUct, leido.getIdUsuarioConfTrewa());
		assertEquals(UO_1, leido.getIdUO());

		// Both views, by grant and by user code, must give one row with the job description and
		// unit code from the test data.
		for (List<PuestoTrabajoUO> vista : List.of(manager.obtenerUnidadPuestoPorUsuConfTrewa(idUct),
				manager.obtenerUnidadPuestoPorUsuario(cd))) {
			assertEquals(1, vista.size());
			assertEquals("Puesto de trabajo 1", vista.get(0).getDescripcionPuesto());
			assertEquals("UO_1", vista.get(0).getCdUnidadOrganica());
		}
	}

	@Test
	public void actualizarEmpleo() throws Exception {
		relacion();
		EmpleadoImpl empleado = asignar(UO_1, "PUESTO_1");
		empleado.setFechaCese(new Date());
		manager.actualizarPuestoTrabajoTx(empleado, AUDITORIA);
		assertNotNull(manager.obtenerEmpleadoPorId(empleado.getId()).getFechaCese());

		empleado.setFechaCese(null);
		manager.actualizarEmpleado(empleado);
		assertNull(manager.obtenerEmpleadoPorId(empleado.getId()).getFechaCese());
	}

	@Test
	public void revocarYReponerPuestos() throws Exception {
		relacion();
		EmpleadoImpl empleado = asignar(UO_1, "PUESTO_1");
		// baja en Trew@: el empleo sigue allí y se repone una sola vez aunque se reponga dos
		manager.revocarPuestoTrabajoTx(empleado.getId(), false, AUDITORIA);
		assertTrue(manager.obtenerEmpleados(idUct).isEmpty());
		// Restoring twice yields one employee, so reponerPuestosTrabajo does not duplicate an
		// already restored job.
		manager.reponerPuestosTrabajo(idUct);
		manager.reponerPuestosTrabajo(idUct);
		List<EmpleadoImpl> repuestos = manager.obtenerEmpleados(idUct);
		assertEquals(1, repuestos.size());

		// eliminado también en Trew@: no se repone
		manager.revocarPuestoTrabajoTx(repuestos.get(0).getId(), true, AUDITORIA);
		manager.reponerPuestosTrabajo(idUct);
		assertTrue(manager.obtenerEmpleados(idUct).isEmpty());

		asignar(UO_1, "PUESTO_2");
		// Revocation by user code, job and unit instead of by employee id.
		manager.revocarPuestoTrabajoTx(usuario.getCodigo(), "PUESTO_2", UO_1, AUDITORIA);
		assertTrue(manager.obtenerEmpleados(idUct).isEmpty());
	}

	@Test
	public void noSeAsignaUnPuestoQueTrewaNoConoce() throws Exception {
		relacion();
		try {
			// Unit 2 with PUESTO_3 is expected to be refused with TREWA_EMPLEADO_I, and the check
			// after the catch confirms no employee remains for the grant.
			asignar(new BigDecimal(2), "PUESTO_3");
			fail();
		} catch (MoadException e) {
			assertEquals("TREWA_EMPLEADO_I", e.getCodigo());
		}
		assertTrue(manager.obtenerEmpleados(idUct).isEmpty());
	}
}
