package es.ja.cice.pct.moad.util;

import java.math.BigDecimal;

/**
 * Utilidades para BigDecimal.
 */
public final class BigUtil {

	private BigUtil() {
	}

	/**
	 * Devuelve el valor como texto decimal sin exponente, legible de nuevo con new BigDecimal(texto).
	 * @param valor el número
	 * @return el texto, o null si el valor es null
	 */
	public static String toString(BigDecimal valor) {
		// A value with a positive exponent, such as 1E+3, becomes "1000" where toString() would
		// give "1E+3".
		return valor == null ? null : valor.toPlainString();
	}
}
