package es.ja.cice.pct.moad.security;

/**
 * Interfaz que define la operaci&oacute;n de encriptaci&oacute;n
 *
 */
public interface ICryptoHelper {

	/**
	 * Encripta un dato
	 * @param datoClaro dato a encriptar
	 * @return dato encriptado en base 64
	 */
	public String encrypt(String datoClaro);
}
