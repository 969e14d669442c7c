/*
 * Integration tests for the presentation manager: versions of a procedure, their templates and
 * annexes, and the links between versions and convocatorias. Each test gets its own procedure from
 * preparar and builds versions under it, so per-procedure lists start empty. Binary file columns
 * are filled with raw SQL through JdbcTemplate and checked the same way, while the manager only
 * clears them. The tests expect update and delete methods to return affected-row counts, with 0
 * when the id matches nothing.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.model.Anexo;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.Plantilla;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.VersionPresenta;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Versiones de presentación, plantillas, anexos y convocatorias asignadas, a través de IPresentaManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PresentaManagerImplTest {

	/**
	 * Id that no row is expected to have; deletes with it return 0 and reads return null.
	 */
	private static final BigDecimal INEXISTENTE = new BigDecimal(-1);

	@Autowired
	private IPresentaManager manager;

	@Autowired
	private IProcedimientosManager procedimientos;

	@Autowired
	private DataSource dataSource;

	/**
	 * Built in preparar from the injected DataSource to run SQL directly on the tables behind the
	 * manager.
	 */
	private JdbcTemplate jdbc;

	/** Procedimiento propio de cada prueba. */
	private BigDecimal idProcedimiento;

	/**
	 * Runs before each test, so every test works on a new procedure.
	 */
	@Before
	public void preparar() throws Exception {
		jdbc = new JdbcTemplate(dataSource);
		ProcedimientoImpl p = new ProcedimientoImpl();
		p.setNombre("Presenta");
		idProcedimiento = procedimientos.insertarProcedimiento(p);
	}

	/**
	 * The convocatoria hangs off the given orden, so that orden must already be inserted.
	 */
	private BigDecimal nuevaConvocatoria(BigDecimal idOrden) throws Exception {
		ConvocatoriaImpl c = new ConvocatoriaImpl();
		c.setIdOrden(idOrden);
		c.setTitulo("Convocatoria");
		return procedimientos.insertarConvocatoria(c);
	}

	private BigDecimal nuevaVersion(String version) throws Exception {
		VersionPresenta v = new VersionPresenta();
		v.setIdProcedimiento(idProcedimiento);
		v.setVersion(version);
		// Fixed instant, so the value read back can be compared to the exact millisecond.
		v.setFecha(new Date(1_600_000_000_000L));
		return manager.insertarVersionPresenta(v);
	}

	@Test
	public void versionesPorProcedimientoYFichero() throws Exception {
		BigDecimal id = nuevaVersion("1.0");
		nuevaVersion("2.0");
		VersionPresenta v = manager.obtenerVersionPresenta(id);
		assertEquals("1.0", v.getVersion());
		assertEquals(1_600_000_000_000L, v.getFecha().getTime());
		v.setDescripcion("modificada");
		// Update returns the number of rows changed: 1 for this existing version.
		assertEquals(1, manager.actualizarVersionPresenta(v));
		assertEquals("modificada", manager.obtenerVersionPresenta(id).getDescripcion());
		List<VersionPresenta> versiones = manager.obtenerVersionesPresenta(idProcedimiento);
		assertEquals(2, versiones.size());
		// The version inserted first comes first in the list, so the test depends on this
		// ordering.
		assertEquals(id, versiones.get(0).getId());

		// Stores a two-byte blob so that borrarFichero has something to clear; the column should
		// become null while the row stays.
		jdbc.update("update VERSIONES_PRESENTA set fichero = ? where id = ?", new byte[] {1, 2}, id);
		assertEquals(1, manager.borrarFichero(id));
		assertNull(jdbc.queryForObject("select fichero from VERSIONES_PRESENTA where id = ?", byte[].class, id));

		assertEquals(1, manager.borrarVersionPresenta(id));
		assertNull(manager.obtenerVersionPresenta(id));
		assertEquals(1, manager.obtenerVersionesPresenta(idProcedimiento).size());
	}

	@Test
	public void plantillasDeUnaVersionYSusFicheros() throws Exception {
		BigDecimal idVersion = nuevaVersion("1.0");
		Plantilla p = new Plantilla();
		p.setIdVersionPresenta(idVersion);
		p.setNombre("solicitud");
		BigDecimal id = manager.insertarPlantilla(p);
		// insertarPlantilla also writes the new id into p, which lets actualizarPlantilla below
		// reuse p directly.
		assertEquals(id, p.getId());
		p.setDescripcion("modelo de solicitud");
		assertEquals(1, manager.actualizarPlantilla(p));
		Plantilla leida = manager.obtenerPlantilla(id);
		assertEquals("solicitud", leida.getNombre());
		assertEquals("modelo de solicitud", leida.getDescripcion());
		assertEquals(1, manager.obtenerPlantillas(idVersion).size());

		byte[] b = {1};
		// Fills all three file columns; the sql query counts the row only when all three are null.
		jdbc.update("update PLANTILLAS set fichero_adjunto = ?, fichero_imp = ?, fichero_anon = ? where id = ?", b, b, b, id);
		String sql = "select count(*) from PLANTILLAS where id = ? and fichero_adjunto is null and fichero_imp is null"
				+ " and fichero_anon is null";
		assertEquals(1, manager.borrarPlantillaAdjunto(id));
		assertEquals(1, manager.borrarPlantillaImp(id));
		// After clearing two of the three columns the row still does not match, giving 0, because
		// each borrar method clears only its own column.
		assertEquals(0, jdbc.queryForObject(sql, Integer.class, id).intValue());
		assertEquals(1, manager.borrarPlantillaAnon(id));
		// Clearing the third column makes the row match, giving a count of 1.
		assertEquals(1, jdbc.queryForObject(sql, Integer.class, id).intValue());

		assertEquals(1, manager.borrarPlantilla(id));
		assertNull(manager.obtenerPlantilla(id));
		assertTrue(manager.obtenerPlantillas(idVersion).isEmpty());
	}

	@Test
	public void anexosDeUnaVersion() throws Exception {
		BigDecimal idVersion = nuevaVersion("1.0");
		Anexo a = new Anexo();
		a.setIdVersionPresenta(idVersion);
		a.setNombre("memoria");
		a.setObligatorio(true);
		BigDecimal id = manager.insertarAnexo(a);
		assertTrue(manager.obtenerAnexo(id).isObligatorio());
		a.setObligatorio(false);
		// Updating a changes the stored annex, as the next assertion shows, so insertarAnexo has
		// left the new id in a.
		assertEquals(1, manager.actualizarAnexo(a));
		assertFalse(manager.obtenerAnexo(id).isObligatorio());
		List<Anexo> anexos = manager.obtenerAnexos(idVersion);
		assertEquals(1, anexos.size());
		assertEquals("memoria", anexos.get(0).getNombre());
		assertEquals(1, manager.borrarAnexo(id));
		assertNull(manager.obtenerAnexo(id));
		assertTrue(manager.obtenerAnexos(idVersion).isEmpty());
	}

	@Test
	public void asignarYRevocarConvocatoria() throws Exception {
		BigDecimal idVersion = nuevaVersion("1.0");
		OrdenImpl o = new OrdenImpl();
		o.setIdProcedimiento(idProcedimiento);
		BigDecimal idOrden = procedimientos.insertarOrden(o);
		BigDecimal idConvocatoria = nuevaConvocatoria(idOrden);
		BigDecimal otra = nuevaConvocatoria(idOrden);
		// The third argument is the title stored on the link row; the query below checks it on the
		// row that matches id, convocatoria and version together.
		BigDecimal idAsignacion = manager.asignarConvocatoriaVersionPresenta(idConvocatoria, idVersion, "Convocatoria 2024");
		assertNotNull(idAsignacion);
		assertEquals("Convocatoria 2024", jdbc.queryForObject(
				"select titulo from VERSIONES_PRESENTA_CONVOCATORIA where id = ? and id_convocatoria = ? and id_version_presenta = ?",
				String.class, idAsignacion, idConvocatoria, idVersion));
		List<ConvocatoriaImpl> asignadas = procedimientos.obtenerConvocatoriasPorVersionPresenta(idVersion);
		assertEquals(1, asignadas.size());
		assertEquals(idConvocatoria, asignadas.get(0).getId());
		// Assignable convocatorias are the procedure's convocatorias not yet linked to this
		// version: of the two created, only otra.
		List<ConvocatoriaImpl> asignables = procedimientos.obtenerConvocatoriasAsignablesAVersionPresenta(idVersion, idProcedimiento);
		assertEquals(1, asignables.size());
		assertEquals(otra, asignables.get(0).getId());

		assertEquals(1, manager.revocarConvocatoriaVersionPresenta(idConvocatoria, idVersion));
		// Revoking a link that no longer exists affects 0 rows and does not throw.
		assertEquals(0, manager.revocarConvocatoriaVersionPresenta(idConvocatoria, idVersion));
		assertTrue(procedimientos.obtenerConvocatoriasPorVersionPresenta(idVersion).isEmpty());
		// Once the link is revoked, both convocatorias of the procedure are assignable again.
		assertEquals(2, procedimientos.obtenerConvocatoriasAsignablesAVersionPresenta(idVersion, idProcedimiento).size());
	}

	@Test
	public void idInexistenteNoAfectaANingunRegistro() throws Exception {
		// Deleting an unknown id returns 0, and reading it returns null rather than throwing.
		assertEquals(0, manager.borrarPlantilla(INEXISTENTE));
		assertNull(manager.obtenerPlantilla(INEXISTENTE));
	}
}
