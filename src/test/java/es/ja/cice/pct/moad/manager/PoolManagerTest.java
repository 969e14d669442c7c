/*
 * Integration tests for the JNDI pool manager. DatosPrueba helpers create either a procedure whose
 * active configuration has a Trew@ tool instance or a standalone Trew@ configuration, and the
 * tests then open, validate, drop and refresh the pools built from them. Connections are expected
 * to reach an in-memory H2 database whose URL starts with jdbc:h2:mem:trewa. Failures are checked
 * through the code carried by MoadException, using assertCodigo.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.InstParametroImpl;

import java.math.BigDecimal;
import java.sql.Connection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Pools JNDI de la configuración activa de un procedimiento y de las configuraciones Trew@.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PoolManagerTest {

	/**
	 * Tool-type id passed as the Trew@ type in every call; tiposPoolablesYErrores asserts that
	 * esHerramientaTrewa is true for it.
	 */
	private static final BigDecimal TREWA = new BigDecimal(2);

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IPoolTrewaManager pool;
	@Autowired
	private IConfiguracionesManager confManager;

	/**
	 * Appends System.nanoTime so that each test creates data under distinct names in the shared
	 * context and database.
	 */
	private static String unico(String prefijo) {
		return prefijo + System.nanoTime();
	}

	/**
	 * Passes only if accion throws a MoadException carrying exactly this code. fail() raises an
	 * AssertionError, which this catch does not trap, so a call that returns normally fails with
	 * the expected code as its message. Any other exception type propagates and fails the test.
	 */
	private static void assertCodigo(String codigo, Exec accion) throws Exception {
		try {
			accion.run();
			fail(codigo);
		} catch (MoadException e) {
			assertEquals(codigo, e.getCodigo());
		}
	}

	/**
	 * Like Runnable, but allowed to throw checked exceptions, so lambdas can call manager methods
	 * that declare throws Exception.
	 */
	private interface Exec {
		void run() throws Exception;
	}

	@Test
	public void registraValidaYEliminaElPoolDeUnProcedimiento() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimientoConTrewa(ctx, unico("Pool"));
		assertTrue(pool.validarConexionPool(idProc, TREWA));
		// try-with-resources closes the connection here, so it is not still held when
		// eliminarPools runs below.
		try (Connection con = pool.getConexion(idProc, TREWA)) {
			assertTrue(con.getMetaData().getURL().startsWith("jdbc:h2:mem:trewa"));
		}
		assertNotNull(pool.getConexionTrewa(idProc));

		// eliminarPools takes a configuration id rather than a procedure id, so the active
		// configuration is resolved first.
		pool.eliminarPools(confManager.obtenerConfiguracionActiva(idProc).getId());
		assertCodigo("JNDI_ERROR_NO_EXISTE_DATASOURCE", () -> pool.getConexion(idProc, TREWA));
		// Refreshing rebuilds the pool from the stored configuration, so validation succeeds again
		// after the drop.
		pool.refrescarPool(idProc, TREWA);
		assertTrue(pool.validarConexionPool(idProc, TREWA));
	}

	@Test
	public void registraElPoolDeUnaConfiguracionTrewa() throws Exception {
		BigDecimal idConf = DatosPrueba.confTrewa(ctx, unico("ConfPool"));
		try (Connection con = pool.getConexionConfTrewa(idConf)) {
			assertTrue(con.getMetaData().getURL().startsWith("jdbc:h2:mem:trewa"));
		}
		assertNotNull(pool.getConexionTrewaConfTrewa(idConf));
	}

	@Test
	public void unPoolCuyaUrlNoRespondeNoSeValida() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimientoConTrewa(ctx, unico("PoolMal"));
		// Finds the Trew@ tool instance of the active configuration and rewrites its
		// CADENA_CONEXION_BD parameter to a TCP URL on port 1.
		BigDecimal idInst = confManager.obtenerInstHerramienta(confManager.obtenerConfiguracionActiva(idProc).getId(), TREWA).getId();
		for (InstParametroImpl ip : confManager.obtenerInstParametros(idInst)) {
			if ("CADENA_CONEXION_BD".equals(ip.getParametro().getNombre())) {
				ip.setValor("jdbc:h2:tcp://127.0.0.1:1/nada");
				confManager.actualizarInstParam(ip);
			}
		}
		// The single-argument refresh runs after the parameter update, so the pool is rebuilt with
		// the new URL; validation then returns false instead of throwing.
		pool.refrescarPool(idProc);
		assertFalse(pool.validarConexionPool(idProc, TREWA));
	}

	@Test
	public void tiposPoolablesYErrores() throws Exception {
		// Types 2, 7 and 13 are accepted as poolable; 4 and null are not, and null yields false
		// rather than an exception.
		assertTrue(pool.esPoolable(TREWA) && pool.esPoolable(new BigDecimal(7)) && pool.esPoolable(new BigDecimal(13)));
		assertFalse(pool.esPoolable(new BigDecimal(4)) || pool.esPoolable(null));
		assertTrue(pool.esHerramientaTrewa(TREWA));
		assertFalse(pool.esHerramientaTrewa(new BigDecimal(13)));

		BigDecimal idProc = DatosPrueba.procedimientoConTrewa(ctx, unico("PoolErr"));
		assertCodigo("ERROR_HERRAMIENTA_NO_POOLABLE", () -> pool.getConexion(idProc, new BigDecimal(4)));
		// Type 7 is poolable, but this procedure's configuration has no instance of it, so
		// validation fails with the not-found code.
		assertCodigo("ERROR_TIPO_HERRAMIENTA_NO_ENCONTRADA", () -> pool.validarConexionPool(idProc, new BigDecimal(7)));
		BigDecimal sinConf = DatosPrueba.procedimiento(ctx, unico("SinConf"));
		// A procedure created by DatosPrueba.procedimiento has no active configuration, so
		// refreshing its pool fails with this code.
		assertCodigo("ERROR_PROCEDIMIENTO_SIN_CONFIGURACION_ACTIVA", () -> pool.refrescarPool(sinConf, TREWA));
	}
}
