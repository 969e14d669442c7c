package es.ja.cice.pct.moad;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Utilidades de validaci&oacute;n y tratamiento de datos de usuarios y perfiles. */
public final class Utiles {

	private static final String LETRAS_NIF = "TRWAGMYFPDXBNJZSQVHLCKE";
	private static final String PREFIJO_USUARIO_PUBLICO = "PFL_";
	private static final String SEXO_TREWA_HOMBRE = "V";
	private static final String SEXO_TREWA_MUJER = "M";
	private static final Set<String> PREPOSICIONES_ARTICULOS = new HashSet<String>(Arrays.asList(
			"A", "AL", "CON", "DE", "DEL", "E", "EL", "EN", "LA", "LAS", "LO", "LOS", "PARA", "POR",
			"UN", "UNA", "UNAS", "UNOS", "Y"));

	private Utiles() {
	}

	/** Comprueba un NIF: ocho d&iacute;gitos y su letra de control. */
	public static boolean esNIFCorrecto(String nif) {
		if (nif == null) {
			return false;
		}
		// Surrounding spaces and a lowercase control letter are accepted.
		String valor = nif.trim().toUpperCase();
		if (!valor.matches("[0-9]{8}[A-Z]")) {
			return false;
		}
		return letraControl(valor.substring(0, 8)) == valor.charAt(8);
	}

	/** Comprueba un NIE: X, Y o Z, siete d&iacute;gitos y su letra de control. */
	public static boolean esNIECorrecto(String nie) {
		if (nie == null) {
			return false;
		}
		String valor = nie.trim().toUpperCase();
		if (!valor.matches("[XYZ][0-9]{7}[A-Z]")) {
			return false;
		}
		// The prefix letter becomes a leading digit (X 0, Y 1, Z 2), so "Y1234567" gives
		// "11234567", which is then checked like a NIF.
		String numero = "XYZ".indexOf(valor.charAt(0)) + valor.substring(1, 8);
		return letraControl(numero) == valor.charAt(8);
	}

	private static char letraControl(String numero) {
		// Eight digits always fit in an int. The remainder, 0 to 22, indexes the 23 letters; e.g.
		// 12345678 % 23 = 14 gives 'Z'.
		return LETRAS_NIF.charAt(Integer.parseInt(numero) % 23);
	}

	/** Indica si el texto solo tiene letras y d&iacute;gitos, con al menos uno de cada. */
	public static boolean esAlfanumerica(String texto) {
		if (texto == null) {
			return false;
		}
		boolean letra = false;
		boolean digito = false;
		for (int i = 0; i < texto.length(); i++) {
			char caracter = texto.charAt(i);
			if (Character.isDigit(caracter)) {
				digito = true;
			} else if (Character.isLetter(caracter)) {
				letra = true;
			} else {
				return false;
			}
		}
		// An empty text, or one with only letters or only digits, returns false.
		return letra && digito;
	}

	/** C&oacute;digo del usuario p&uacute;blico de un perfil. */
	public static String getCdUsuarioPublico(BigDecimal idPerfil) {
		// toPlainString avoids exponent notation, so 1E+3 gives "PFL_1000". A null idPerfil
		// throws.
		return PREFIJO_USUARIO_PUBLICO + idPerfil.toPlainString();
	}

	/** Quita los acentos de un texto, salvo la &ntilde;. */
	public static String removeAccents(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer resultado = new StringBuffer();
		for (int i = 0; i < texto.length(); i++) {
			char caracter = texto.charAt(i);
			// Ñ is kept before decomposing because NFD would split it into N plus a combining
			// tilde, and the next step removes the tilde.
			if (caracter == '\u00d1' || caracter == '\u00f1') {
				resultado.append(caracter);
			} else {
				String descompuesto = Normalizer.normalize(String.valueOf(caracter),
						Normalizer.Form.NFD);
				resultado.append(descompuesto.replaceAll("\\p{InCombiningDiacriticalMarks}+", ""));
			}
		}
		return resultado.toString();
	}

	/** Quita de un nombre o apellido las preposiciones, art&iacute;culos y conjunciones. */
	public static String removePrepArt(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer resultado = new StringBuffer();
		for (String palabra : texto.trim().split("\\s+")) {
			// Matching ignores case. Kept words are rejoined with single spaces.
			if (palabra.length() > 0 && !PREPOSICIONES_ARTICULOS.contains(palabra.toUpperCase())) {
				if (resultado.length() > 0) {
					resultado.append(' ');
				}
				resultado.append(palabra);
			}
		}
		// If every word is a particle, the trimmed input is returned; e.g. "DE LA" stays "DE LA".
		if (resultado.length() == 0) {
			return texto.trim();
		}
		return resultado.toString();
	}

	/** Traduce el sexo de MOAD al c&oacute;digo de Trew@ (V o M). */
	public static String devuelveSexoTrewa(String sexo) {
		if (sexo == null) {
			return null;
		}
		// Accents are removed so that "VARÓN" matches VARON. Any other value returns null.
		String valor = removeAccents(sexo.trim().toUpperCase());
		if ("H".equals(valor) || "V".equals(valor) || "1".equals(valor) || "HOMBRE".equals(valor)
				|| "VARON".equals(valor)) {
			return SEXO_TREWA_HOMBRE;
		}
		if ("M".equals(valor) || "2".equals(valor) || "MUJER".equals(valor)) {
			return SEXO_TREWA_MUJER;
		}
		return null;
	}
}
