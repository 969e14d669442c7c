package es.ja.cice.pct.moad;

/**
 * C&aacute;lculo de datos fiscales de personas f&iacute;sicas.
 * 
 */
public final class DatosFiscales {

	/**
	 * Car&aacute;cter que ocupa la posici&oacute;n de una parte del nombre que falta.
	 */
	private static final char RELLENO = 'X';

	private DatosFiscales() {
	}

	/**
	 * Calcula el anagrama fiscal de una persona f&iacute;sica: las dos primeras letras del
	 * primer apellido, la primera del segundo apellido y la primera del nombre (p.ej. "JUAN",
	 * "GARCIA", "LOPEZ" da "GALJ"). Solo cuentan las letras; la posici&oacute;n de una parte
	 * que falte se rellena con X. Los nombres deben llegar sin acentos, preposiciones ni
	 * art&iacute;culos; el resultado va en may&uacute;sculas.
	 * 
	 * @param nif
	 *            NIF de la persona; no interviene en el anagrama de una persona f&iacute;sica.
	 * @param nombre
	 *            nombre.
	 * @param apellido1
	 *            primer apellido.
	 * @param apellido2
	 *            segundo apellido.
	 * @return anagrama fiscal de cuatro caracteres.
	 */
	public static String obtenerAnagramaFiscal(String nif, String nombre, String apellido1,
			String apellido2) {
		StringBuffer anagrama = new StringBuffer();
		// Each part always adds a fixed number of characters, so the result is always four long;
		// e.g. apellido1 null, apellido2 "Lopez", nombre "ana" gives "XXLA".
		anagrama.append(primerasLetras(apellido1, 2));
		anagrama.append(primerasLetras(apellido2, 1));
		anagrama.append(primerasLetras(nombre, 1));
		return anagrama.toString();
	}

	/**
	 * Primeras letras de un texto en may&uacute;sculas, rellenando con X las que falten.
	 */
	private static String primerasLetras(String texto, int numero) {
		StringBuffer letras = new StringBuffer();
		if (texto != null) {
			// Digits, spaces and punctuation are skipped, so "O'NEIL" gives "ON". Accented letters
			// count as letters and are kept, uppercased.
			for (int i = 0; i < texto.length() && letras.length() < numero; i++) {
				char caracter = texto.charAt(i);
				if (Character.isLetter(caracter)) {
					letras.append(Character.toUpperCase(caracter));
				}
			}
		}
		// A null or empty text yields only X.
		while (letras.length() < numero) {
			letras.append(RELLENO);
		}
		return letras.toString();
	}
}
