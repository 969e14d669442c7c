package es.ja.cice.pct.moad.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversor entre fechas y texto para los ficheros XML de exportación e importación.
 * Usa un único formato en los dos sentidos ({@link #FORMATO}), de modo que una fecha exportada
 * se importa igual (con precisión de segundos).
 */
public class DateConverter {

	/**
	 * Formato de las fechas en texto.
	 */
	public static final String FORMATO = "dd/MM/yyyy HH:mm:ss";

	/**
	 * Convierte el valor al tipo indicado.
	 * <ul>
	 * <li>tipo String: una fecha se devuelve con el formato {@link #FORMATO}.</li>
	 * <li>tipo Date: un texto con el formato {@link #FORMATO} se devuelve como fecha.</li>
	 * </ul>
	 * Un valor null (o un texto vacío hacia Date) devuelve null; un valor que ya es del tipo se
	 * devuelve tal cual.
	 * @param tipo clase destino (String o java.util.Date)
	 * @param valor valor a convertir
	 * @return el valor convertido
	 * @throws IllegalArgumentException si el texto no tiene el formato o la conversión no está soportada
	 */
	public Object convert(Class tipo, Object valor) {
		if (valor == null) {
			return null;
		}
		// A value already of the target type is returned unchanged, including a String asked for
		// as String.
		if (tipo.isInstance(valor)) {
			return valor;
		}
		// A new instance on each call, since SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATO);
		// Strict parsing rejects a day 31 in February instead of rolling it into March.
		sdf.setLenient(false);
		if (String.class.equals(tipo) && valor instanceof Date) {
			// Milliseconds are dropped: a date with 500 ms formats without them and imports 500 ms
			// earlier.
			return sdf.format((Date) valor);
		}
		if (Date.class.equals(tipo) && valor instanceof String) {
			// Surrounding blanks are ignored. A blank text means no date.
			String texto = ((String) valor).trim();
			if (texto.length() == 0) {
				return null;
			}
			try {
				return sdf.parse(texto);
			} catch (ParseException e) {
				throw new IllegalArgumentException("La fecha '" + texto + "' no tiene el formato " + FORMATO, e);
			}
		}
		// Any other pair of types, such as a Long to Date, is rejected.
		throw new IllegalArgumentException("Conversión no soportada de " + valor.getClass().getName()
				+ " a " + tipo.getName());
	}
}
