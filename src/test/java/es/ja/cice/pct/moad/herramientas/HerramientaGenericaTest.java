package es.ja.cice.pct.moad.herramientas;

import static org.junit.Assert.assertEquals;

import es.ja.cice.pct.moad.integridad.ConstantesIntegridad;

import java.math.BigDecimal;
import java.util.HashMap;

import org.junit.Test;

/**
 * La herramienta genérica no tiene conexión que comprobar y lo dice.
 */
public class HerramientaGenericaTest {

	@Test
	public void respondeSinComprobacionPosible() {
		HerramientaGenerica herramienta = new HerramientaGenerica(BigDecimal.ONE, BigDecimal.ONE);
		herramienta.establecerParametros(new HashMap<String, String>());
		assertEquals(ConstantesIntegridad.RESULTADO_SIN_COMPROBACION_POSIBLE, herramienta.validarConexion().getExitoOperacion());
	}
}
