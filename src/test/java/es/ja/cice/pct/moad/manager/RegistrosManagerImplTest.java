/*
 * Checks that IRegistrosManager.insertarAccesos stores an access record and writes back its
 * generated id, reading the stored row straight from the database through the injected DataSource
 * rather than through the manager.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import es.ja.cice.pct.moad.model.RegistroAcceso;

import java.util.Date;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Registro de accesos.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class RegistrosManagerImplTest {

	@Autowired
	private IRegistrosManager manager;

	@Autowired
	private DataSource dataSource;

	@Test
	public void insertarAccesos() throws Exception {
		RegistroAcceso registro = new RegistroAcceso();
		registro.setFecha(new Date());
		// The nanoTime suffix gives each run its own user, so the query below cannot match rows
		// left by earlier runs.
		registro.setUsuario("registro" + System.nanoTime());
		manager.insertarAccesos(registro);
		assertNotNull(registro.getId());
		// Both id and user must match, and a record inserted this way is expected to be stored
		// with VALIDO 0.
		assertEquals(Integer.valueOf(0), new JdbcTemplate(dataSource).queryForObject(
				"select VALIDO from REGISTROS_ACCESO where ID = ? and USUARIO = ?", Integer.class, registro.getId(),
				registro.getUsuario()));
	}
}
