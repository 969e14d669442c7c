package es.ja.cice.pct.moad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.common.security.model.FiltroAutorizacion;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

/**
 * Reglas de los datos personales (NIF, NIE, contraseñas, nombres, sexo) y del filtro de
 * autorizaciones.
 */
public class UtilesTest {

	@Test
	public void nifNieYContrasenas() {
		assertTrue(Utiles.esNIFCorrecto("12345678Z"));
		assertFalse(Utiles.esNIFCorrecto("12345678A"));
		assertFalse(Utiles.esNIFCorrecto("X1234567L"));
		assertTrue(Utiles.esNIECorrecto("X1234567L"));
		assertTrue(Utiles.esNIECorrecto("Y1234567X"));
		assertFalse(Utiles.esNIECorrecto("Y1234567L"));
		assertTrue(Utiles.esAlfanumerica("abc123"));
		assertFalse(Utiles.esAlfanumerica("abcdef"));
		assertFalse(Utiles.esAlfanumerica("abc-123"));
	}

	@Test
	public void nombresYSexo() {
		assertEquals("PEÑA", Utiles.removePrepArt(Utiles.removeAccents("DE LA PEÑA")));
		assertEquals("GARCIA", Utiles.removeAccents("GARCÍA"));
		assertEquals(Utiles.devuelveSexoTrewa("H"), Utiles.devuelveSexoTrewa("v"));
		assertFalse(Utiles.devuelveSexoTrewa("H").equals(Utiles.devuelveSexoTrewa("M")));
		assertNull(Utiles.devuelveSexoTrewa("X"));
		assertTrue(Utiles.getCdUsuarioPublico(new BigDecimal("12")).contains("PFL_"));
	}

	@Test
	public void filtroDejaSoloElProcedimientoActivo() {
		ProcedimientoImpl uno = new ProcedimientoImpl();
		uno.setId(new BigDecimal("1"));
		ProcedimientoImpl dos = new ProcedimientoImpl();
		dos.setId(new BigDecimal("2.0"));
		FiltroAutorizacion filtro = new FiltroAutorizacion();
		Autorizacion autorizacion = new Autorizacion(null, Arrays.asList(uno, dos), filtro, null, "fw");
		autorizacion.aplicarFiltro();
		assertEquals(2, autorizacion.getProcedimientos().size());
		filtro.setIdProcedimientoActivo(new BigDecimal("2"));
		autorizacion.aplicarFiltro();
		assertEquals(Arrays.asList(dos), autorizacion.getProcedimientos());
	}
}
