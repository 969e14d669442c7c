package es.ja.cice.pct.moad.herramientas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import aries.ServidorAries;

/**
 * Las herramientas @ries validan su conexión dando de alta un registro de prueba en el servidor
 * de registro (stand-in local): el alta devuelve número y fecha; un rechazo devuelve los errores
 * del servicio.
 */
public class HerramientasAriesTest {

	private static ServidorAries servidor;

	@BeforeClass
	public static void arrancar() throws Exception {
		servidor = new ServidorAries(0, "usuaries", "clavearies");
		servidor.arrancar();
	}

	@AfterClass
	public static void parar() {
		servidor.parar();
	}

	private static ResultadoIntegridad validar(AbstractHerramientaAries herramienta, String password, String origen) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("URL_SERVICIO", "http://127.0.0.1:" + servidor.getPuerto() + "/aries/registro");
		params.put("USUARIO_ARIES", "usuaries");
		params.put("PASSWORD_ARIES", password);
		params.put("CODIGO_ASUNTO_PRUEBA", "ASU_PRUEBA");
		params.put("CODIGO_DESTINATARIO_PRUEBA", "DEST_PRUEBA");
		params.put("CODIGO_ORIGEN_PRUEBA", origen);
		herramienta.establecerParametros(params);
		return herramienta.validarConexion();
	}

	@Test
	public void altaDeRegistroDePrueba() {
		ResultadoIntegridad resultado = validar(new HerramientaAriesTelematico(new BigDecimal(5), BigDecimal.ONE),
				"clavearies", null);
		assertEquals(resultado.getMensajes().toString(), 1, resultado.getExitoOperacion());
		assertTrue(resultado.getMensajes().get(0).matches("1 - Núm\\. de Reg\\.: \\d{4}/\\d{7} - Fecha de Reg\\.: .+"));
	}

	@Test
	public void rechazosDelServicio() {
		BigDecimal tipo = new BigDecimal(10);
		ResultadoIntegridad clave = validar(new HerramientaAriesIntranet(tipo, BigDecimal.ONE), "otra", "ORIGEN");
		assertEquals(2, clave.getExitoOperacion());
		assertEquals("[Usuario o clave de @ries incorrectos]", clave.getMensajes().toString());
		// El registro de intranet exige el código de origen
		ResultadoIntegridad origen = validar(new HerramientaAriesIntranet(tipo, BigDecimal.ONE), "clavearies", null);
		assertEquals(2, origen.getExitoOperacion());
		assertEquals("[Falta el dato obligatorio: codigoOrigen]", origen.getMensajes().toString());
	}
}
