/*
 * Registers an in-memory H2 DataSource under a JNDI context through IUtilesJNDI. It checks that
 * the DataSource is listed and can connect, then removes it and expects validation to fail with
 * the not-exists error code.
 */
package es.ja.cice.pct.moad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import es.ja.cice.pct.moad.exception.MoadException;

/**
 * Registro, listado, validación y baja de un DataSource en el contexto JNDI de Tomcat, con una
 * base H2 detrás del pool DBCP.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class UtilesJNDITest {

	private static final String CONTEXTO = "java:comp/env/jdbc/pruebasUtilesJNDI";

	@Autowired
	private IUtilesJNDI jndi;

	@Test
	public void registraListaValidaYEliminaUnDataSource() throws Exception {
		Properties prop = new Properties();
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database open after its last connection closes.
		// MODE=Oracle turns on H2's Oracle compatibility.
		prop.put("url", "jdbc:h2:mem:utilesjndi;DB_CLOSE_DELAY=-1;MODE=Oracle");
		prop.put("username", "sa");
		prop.put("password", "");
		jndi.registrarDataSource(CONTEXTO, "poolH2", prop);

		// Exactly one entry is expected, so the context must hold no other data source.
		assertEquals(1, jndi.obtenerDataSources(CONTEXTO).size());
		assertTrue(jndi.obtenerDataSources(CONTEXTO).containsKey("poolH2"));
		assertTrue(jndi.validarConexionDS(CONTEXTO, "poolH2"));

		jndi.eliminarDataSource(CONTEXTO, "poolH2");
		assertFalse(jndi.existeDS(CONTEXTO, "poolH2"));
		// After removal, validarConexionDS throws rather than returning false.
		try {
			jndi.validarConexionDS(CONTEXTO, "poolH2");
			fail("valida un DataSource eliminado");
		} catch (MoadException e) {
			assertEquals("JNDI_ERROR_NO_EXISTE_DATASOURCE", e.getCodigo());
		}
	}
}
