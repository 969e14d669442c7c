package es.ja.cice.pct.moad.exception;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * El texto de una excepción se busca por su código en el catálogo de mensajes.
 */
public class ExceptionUtilTest {

	@Test
	public void buscaElMensajePorCodigo() {
		MoadException e = ExceptionUtil.crearMoadException("ERROR_CIFRANDO_MENSAJE");
		assertEquals("ERROR_CIFRANDO_MENSAJE", e.getCodigo());
		assertEquals("Error al cifrar el mensaje.", e.getMessage());
		assertEquals("CODIGO_SIN_TEXTO", ExceptionUtil.getMessage("CODIGO_SIN_TEXTO"));
	}
}
