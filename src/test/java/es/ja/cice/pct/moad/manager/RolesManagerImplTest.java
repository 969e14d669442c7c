/*
 * Exercises IRolesManager through the Spring context: creating, reading, updating and deleting
 * roles, granting and revoking functionalities on a role, and granting roles to a user within a
 * procedure. Each test makes its own role through nuevoRol and, where needed, its own application
 * code, user code or procedure, so counts such as exactly one hold even when data from earlier
 * runs stays in the database. Grants are checked on both sides: after a concession the item
 * appears in the lookups and leaves the assignable list, and after revocation the lookups are
 * empty again.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Roles, funcionalidades y concesiones de roles a usuarios en procedimientos, a través de IRolesManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class RolesManagerImplTest {

	@Autowired
	private IRolesManager manager;

	@Autowired
	private ApplicationContext contexto;

	/**
	 * Inserts a role with a unique ROL_ code under the given application and stores the id
	 * returned by insertarRol on it, so later calls can use rol.getId().
	 */
	private Rol nuevoRol(String aplicacion) throws Exception {
		Rol rol = new Rol();
		rol.setCodigo("ROL_" + System.nanoTime());
		rol.setDescripcion("Rol de prueba");
		rol.setCodigoAplicacion(aplicacion);
		rol.setId(manager.insertarRol(rol));
		return rol;
	}

	/**
	 * Compares ids with BigDecimal.equals, which also compares scale, so 1 and 1.00 would not
	 * count as the same id.
	 */
	private static boolean contiene(List<Funcionalidad> lista, BigDecimal id) {
		return lista.stream().anyMatch(f -> f.getId().equals(id));
	}

	@Test
	public void crudYConsultasDeRoles() throws Exception {
		String aplicacion = "APP_" + System.nanoTime();
		Rol rol = nuevoRol(aplicacion);
		assertEquals(aplicacion, manager.obtenerRol(rol.getId()).getCodigoAplicacion());

		rol.setDescripcion("Modificado");
		manager.actualizarRol(rol);
		Rol filtro = new Rol();
		filtro.setCodigo(rol.getCodigo());
		List<Rol> porFiltro = manager.obtenerRoles(filtro);
		assertEquals(1, porFiltro.size());
		assertEquals("Modificado", porFiltro.get(0).getDescripcion());
		// The application code is unique to this test, so exactly this role is listed.
		assertEquals(1, manager.obtenerRoles(aplicacion).size());

		manager.borrarRol(rol.getId());
		assertNull(manager.obtenerRol(rol.getId()));
		assertTrue(manager.obtenerRoles(aplicacion).isEmpty());
	}

	@Test
	public void funcionalidadesDeUnRol() throws Exception {
		Rol rol = nuevoRol("MOAD");
		Funcionalidad filtro = new Funcionalidad();
		filtro.setCodigo("GESTION_USUARIOS");
		// GESTION_USUARIOS must already exist for application MOAD in the test data, because
		// get(0) throws if the filter finds nothing.
		BigDecimal idFunc = manager.obtenerFuncionalidades(filtro).get(0).getId();
		assertTrue(contiene(manager.obtenerFuncionalidades("MOAD"), idFunc));
		assertTrue(contiene(manager.obtenerFuncionalidadesAsignables(rol.getId()), idFunc));

		// concederFuncionalidad returns the id of the new role-functionality relation, which
		// obtenerRelacionFuncsRoles must give back.
		BigDecimal idRelacion = manager.concederFuncionalidad(rol.getId(), idFunc);
		assertEquals(idRelacion, manager.obtenerRelacionFuncsRoles(rol.getId(), idFunc).getId());
		assertEquals(1, manager.obtenerFuncionalidades(rol.getId()).size());
		assertTrue(!contiene(manager.obtenerFuncionalidadesAsignables(rol.getId()), idFunc));

		manager.revocarFuncionalidad(rol.getId(), idFunc);
		assertNull(manager.obtenerRelacionFuncsRoles(rol.getId(), idFunc));
		assertTrue(manager.obtenerFuncionalidades(rol.getId()).isEmpty());
	}

	@Test
	public void rolesDeUnUsuarioEnUnProcedimiento() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimiento(contexto, "Roles " + System.nanoTime());
		Rol rol = nuevoRol("MOAD");
		String cdUsuario = "USU_" + System.nanoTime();

		BigDecimal idConcesion = manager.concederRol(rol.getId(), cdUsuario, idProc);
		assertEquals(rol.getId(), manager.obtenerRolesDeUsuario(cdUsuario, idProc).get(0).getId());
		List<RolProcedimiento> vista = manager.obtenerRolProcedimientoPorUsuario(cdUsuario);
		assertEquals(1, vista.size());
		assertEquals(idConcesion, vista.get(0).getId());
		assertEquals(rol.getCodigo(), vista.get(0).getCodigoRol());
		assertNotNull(vista.get(0).getNombreProcedimiento());

		// Revokes by role, user and procedure; the grant that follows is then revoked through its
		// concession id alone.
		manager.revocarRol(rol.getId(), cdUsuario, idProc);
		assertTrue(manager.obtenerRolesDeUsuario(cdUsuario, idProc).isEmpty());

		idConcesion = manager.concederRol(rol.getId(), cdUsuario, idProc);
		manager.revocarRolUsuaProcPorClave(idConcesion);
		assertTrue(manager.obtenerRolProcedimientoPorUsuario(cdUsuario).isEmpty());
	}
}
