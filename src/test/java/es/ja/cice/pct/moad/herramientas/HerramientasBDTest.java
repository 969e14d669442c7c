package es.ja.cice.pct.moad.herramientas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Las herramientas de base de datos validan su conexión sobre H2: la genérica con
 * "select sysdate from dual" y la de Trew@ consultando TR_EXPEDIENTES.
 */
public class HerramientasBDTest {

	private static final String URL = "jdbc:h2:mem:herrbd7_%s;DB_CLOSE_DELAY=-1;MODE=Oracle";

	private static ResultadoIntegridad validar(HerramientaBaseDeDatos herramienta, String url, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("USERNAME", "usubd");
		params.put("PASSWORD", password);
		params.put("CADENA_CONEXION_BD", url);
		params.put("PERFILCONEXION", "perfil");
		herramienta.establecerParametros(params);
		return herramienta.validarConexion();
	}

	@Test
	public void baseDeDatosConCredencialesBuenasYMalas() throws Exception {
		String url = String.format(URL, "bd");
		DriverManager.getConnection(url, "usubd", "clavebd").close();
		BigDecimal tipo = new BigDecimal(7);
		assertEquals(1, validar(new HerramientaBaseDeDatos("jdbc/bbdd", tipo, BigDecimal.ONE), url, "clavebd")
				.getExitoOperacion());
		ResultadoIntegridad malo = validar(new HerramientaBaseDeDatos("jdbc/bbdd", tipo, BigDecimal.ONE), url, "otra");
		assertEquals(2, malo.getExitoOperacion());
		assertTrue(malo.getMensajes().get(0).startsWith(ExceptionUtil.getMessage("ERROR_EJECUCION_SENTENCIA_SQL")));
	}

	@Test
	public void trewaConsultaTrExpedientes() throws Exception {
		String url = String.format(URL, "trewa");
		try (Connection con = DriverManager.getConnection(url, "usubd", "clavebd")) {
			BigDecimal tipo = new BigDecimal(2);
			// Sin la tabla de expedientes de Trew@ la base de datos no es de Trew@
			assertEquals(2, validar(new HerramientaTrewa("jdbc/trewa", tipo, BigDecimal.ONE), url, "clavebd")
					.getExitoOperacion());
			con.createStatement().execute("CREATE TABLE TR_EXPEDIENTES (REFEXP NUMBER PRIMARY KEY)");
			assertEquals(1, validar(new HerramientaTrewa("jdbc/trewa", tipo, BigDecimal.ONE), url, "clavebd")
					.getExitoOperacion());
		}
	}
}
