package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.MoadException;

import org.slf4j.Logger;

/**
 * Utilidades de log sobre slf4j.
 */
public final class Logging {

	private Logging() {
	}

	/**
	 * Escribe un mensaje de depuración si el nivel debug está activo.
	 * @param log logger de la clase
	 * @param mensaje texto (String, StringBuffer...) del mensaje
	 */
	public static void debug(Logger log, Object mensaje) {
		// The level check comes first so String.valueOf is skipped when debug is off. A null
		// message is logged as the text "null".
		if (log.isDebugEnabled()) {
			log.debug(String.valueOf(mensaje));
		}
	}

	/**
	 * Escribe un mensaje de depuración con la excepción, si el nivel debug está activo.
	 * @param log logger de la clase
	 * @param mensaje texto del mensaje
	 * @param t excepción a escribir
	 */
	public static void debug(Logger log, String mensaje, Throwable t) {
		if (log.isDebugEnabled()) {
			log.debug(mensaje, t);
		}
	}

	/**
	 * Escribe la excepción como error.
	 * @param log logger de la clase
	 * @param e excepción a escribir
	 */
	public static void write(Logger log, MoadException e) {
		// This always logs at error level, with the exception's own message and its stack trace.
		log.error(e.getMessage(), e);
	}
}
