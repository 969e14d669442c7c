package es.ja.cice.pct.moad;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Utilidades de validaci&oacute;n y tratamiento de datos de usuarios y perfiles.
 * 
 */
public final class Utiles {

	/**
	 * Letras de control del NIF, indexadas por el resto de dividir el n&uacute;mero entre 23.
	 */
	private static final String LETRAS_NIF = "TRWAGMYFPDXBNJZSQVHLCKE";

	/**
	 * Prefijo del c&oacute;digo del usuario p&uacute;blico de un perfil.
	 */
	private static final String PREFIJO_USUARIO_PUBLICO = "PFL_";

	/**
	 * C&oacute;digo de sexo de Trew@ para hombre.
	 */
	private static final String SEXO_TREWA_HOMBRE = "V";

	/**
	 * C&oacute;digo de sexo de Trew@ para mujer.
	 */
	private static final String SEXO_TREWA_MUJER = "M";

	/**
	 * Preposiciones, art&iacute;culos y conjunciones que se quitan de nombres y apellidos.
	 */
	private static final Set<String> PREPOSICIONES_ARTICULOS = new HashSet<String>(Arrays.asList(
			"A", "AL", "CON", "DE", "DEL", "E", "EL", "EN", "LA", "LAS", "LO", "LOS", "PARA", "POR",
			"UN", "UNA", "UNAS", "UNOS", "Y"));

	private Utiles() {
	}

	/**
	 * Comprueba un NIF (DNI): ocho d&iacute;gitos y la letra de control que les corresponde.
	 * 
	 * @param nif
	 *            NIF a comprobar (la letra puede ir en min&uacute;scula).
	 * @return true si el NIF es correcto.
	 */
	public static boolean esNIFCorrecto(String nif) {
		if (nif == null) {
			return false;
		}
		String valor = nif.trim().toUpperCase();
		if (!valor.matches("[0-9]{8}[A-Z]")) {
			return false;
		}
		return letraControl(valor.substring(0, 8)) == valor.charAt(8);
	}

	/**
	 * Comprueba un NIE: X, Y o Z, siete d&iacute;gitos y la letra de control, calculada como la
	 * del NIF sustituyendo la letra inicial por 0, 1 o 2.
	 * 
	 * @param nie
	 *            NIE a comprobar (las letras pueden ir en min&uacute;scula).
	 * @return true si el NIE es correcto.
	 */
	public static boolean esNIECorrecto(String nie) {
		if (nie == null) {
			return false;
		}
		String valor = nie.trim().toUpperCase();
		if (!valor.matches("[XYZ][0-9]{7}[A-Z]")) {
			return false;
		}
		String numero = "XYZ".indexOf(valor.charAt(0)) + valor.substring(1, 8);
		return letraControl(numero) == valor.charAt(8);
	}

	/**
	 * Letra de control del n&uacute;mero de un NIF o NIE.
	 */
	private static char letraControl(String numero) {
		return LETRAS_NIF.charAt(Integer.parseInt(numero) % 23);
	}

	/**
	 * Comprueba que un texto es alfanum&eacute;rico: solo letras y d&iacute;gitos, con al menos
	 * una letra y al menos un d&iacute;gito.
	 * 
	 * @param texto
	 *            texto a comprobar.
	 * @return true si el texto es alfanum&eacute;rico.
	 */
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
		return letra && digito;
	}

	/**
	 * C&oacute;digo del usuario p&uacute;blico de un perfil: "PFL_" seguido del identificador del
	 * perfil.
	 * 
	 * @param idPerfil
	 *            identificador del perfil.
	 * @return c&oacute;digo del usuario p&uacute;blico.
	 */
	public static String getCdUsuarioPublico(BigDecimal idPerfil) {
		return PREFIJO_USUARIO_PUBLICO + idPerfil.toPlainString();
	}

	/**
	 * Quita los acentos (tildes, di&eacute;resis y dem&aacute;s marcas) de un texto. La &ntilde;
	 * se conserva, porque es una letra y no una letra acentuada.
	 * 
	 * @param texto
	 *            texto de entrada.
	 * @return texto sin acentos, o null si el texto es null.
	 */
	public static String removeAccents(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer resultado = new StringBuffer();
		for (int i = 0; i < texto.length(); i++) {
			char caracter = texto.charAt(i);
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

	/**
	 * Quita de un nombre o apellido las preposiciones, art&iacute;culos y conjunciones
	 * (p.ej. "DE LA FUENTE" queda "FUENTE"). Las palabras restantes quedan separadas por un
	 * espacio. Si no quedara ninguna, se devuelve el texto original sin espacios a los lados.
	 * 
	 * @param texto
	 *            texto de entrada.
	 * @return texto sin preposiciones ni art&iacute;culos, o null si el texto es null.
	 */
	public static String removePrepArt(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer resultado = new StringBuffer();
		for (String palabra : texto.trim().split("\\s+")) {
			if (palabra.length() > 0 && !PREPOSICIONES_ARTICULOS.contains(palabra.toUpperCase())) {
				if (resultado.length() > 0) {
					resultado.append(' ');
				}
				resultado.append(palabra);
			}
		}
		if (resultado.length() == 0) {
			return texto.trim();
		}
		return resultado.toString();
	}

	/**
	 * Traduce el sexo de MOAD ("H" hombre, "M" mujer) al c&oacute;digo de Trew@ ("V"
	 * var&oacute;n, "M" mujer). Tambi&eacute;n admite "V", "1"/"2" y las palabras completas.
	 * 
	 * @param sexo
	 *            sexo en MOAD.
	 * @return sexo en Trew@, o null si no se reconoce.
	 */
	public static String devuelveSexoTrewa(String sexo) {
		if (sexo == null) {
			return null;
		}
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
