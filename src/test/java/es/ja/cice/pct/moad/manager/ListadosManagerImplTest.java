/*
 * Exercises the listing manager against the Spring context's database in one sequential test. It
 * seeds a procedure row through plain JDBC, then creates a listing, edits it, adds two fields,
 * links the listing to that procedure and finally deletes it. Each block of assertions depends on
 * the state the previous block left, so the steps cannot be reordered. The sequence value makes
 * both the procedure and the listing code unique, so repeated runs do not meet each other's rows.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.model.CampoListadoImpl;
import es.ja.cice.pct.moad.model.ListadoImpl;

import java.math.BigDecimal;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Listados, sus campos y su asociación con procedimientos, a través de IListadosManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ListadosManagerImplTest {

	@Autowired
	private IListadosManager manager;

	@Autowired
	private DataSource dataSource;

	@Test
	public void listadosCamposYProcedimientos() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Takes a fresh key from SEQ_MOAD so the procedure row inserted below does not need any
		// manager to create it.
		BigDecimal idProc = jdbc.queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		jdbc.update("insert into PROCEDIMIENTOS (id, nombre) values (?, ?)", idProc, "Listados " + idProc);
		String codigo = "LST" + idProc;

		ListadoImpl l = new ListadoImpl();
		l.setCodigo(codigo);
		l.setNombre("Listado");
		BigDecimal id = manager.insertarListado(l);
		l.setConsulta("select 1 from dual");
		manager.actualizarListado(l);
		assertEquals("select 1 from dual", manager.obtenerListado(id).getConsulta());
		// The search uses the lower-cased code and must still find exactly this listing, so the
		// filter is expected to ignore case.
		assertEquals(1, manager.obtenerListados(codigo.toLowerCase()).size());
		// A null filter returns every listing, this one included, and an empty filter returns at
		// least one.
		assertTrue(manager.obtenerListados(null).stream().anyMatch(x -> x.getId().equals(id)));
		assertTrue(manager.obtenerListados("").size() >= 1);

		CampoListadoImpl c = new CampoListadoImpl();
		c.setIdListado(id);
		c.setNombre("B");
		c.setOrden(new BigDecimal(2));
		BigDecimal idCampo = manager.insertarCampo(c);
		c.setNombre("A");
		c.setOrden(BigDecimal.ONE);
		// The same object is inserted twice, so idCampo still names the first field (B, order 2).
		// The next lines restore those values before the update so only its type changes.
		manager.insertarCampo(c);
		c.setId(idCampo);
		c.setTipo("TEXTO");
		c.setNombre("B");
		c.setOrden(new BigDecimal(2));
		manager.actualizarCampo(c);
		assertEquals("TEXTO", manager.obtenerCampo(idCampo).getTipo());
		// Fields come back sorted by order: A has order 1 and B has order 2, so A is first even
		// though it was inserted second.
		assertEquals("A", manager.obtenerCampos(id).get(0).getNombre());
		// The plain getter leaves campos null, while the EXT variant loads both fields.
		assertNull(manager.obtenerListado(id).getCampos());
		assertEquals(2, manager.obtenerListadoEXT(id).getCampos().size());
		manager.borrarCampo(idCampo);
		assertNull(manager.obtenerCampo(idCampo));

		// Before the link exists, the listing is offered among those not linked to the procedure.
		// Once linked, it must leave that list.
		assertTrue(manager.obtenerListadoNotProcedimiento(idProc).stream().anyMatch(x -> x.getId().equals(id)));
		manager.asociarListadoAProcedimiento(id, idProc);
		assertEquals(id, manager.obtenerListadosDeProcedimiento(idProc).get(0).getId());
		assertFalse(manager.obtenerListadoNotProcedimiento(idProc).stream().anyMatch(x -> x.getId().equals(id)));
		manager.revocarListadoAProcedimiento(id, idProc);
		assertTrue(manager.obtenerListadosDeProcedimiento(idProc).isEmpty());
		assertEquals(id, manager.obtenerListado(id).getId());

		// El borrado del listado se lleva sus campos y sus asociaciones
		manager.asociarListadoAProcedimiento(id, idProc);
		manager.borrarListado(id);
		assertNull(manager.obtenerListado(id));
		assertTrue(manager.obtenerCampos(id).isEmpty());
		assertTrue(manager.obtenerListadosDeProcedimiento(idProc).isEmpty());
	}
}
