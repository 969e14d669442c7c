/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and returns the 20-byte digest as 28 Base64
 * characters; the result is one-way and cannot be decrypted.
 */
package es.ja.cice.pct.moad.security;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Componente para cifrar una cadena mediante SHA-1
 */
public class SHA1CryptoHelper implements ICryptoHelper {
	
	private static final Logger log = LoggerFactory.getLogger(SHA1CryptoHelper.class);

	@Override
	public String encrypt(String password) {
		String hash = null;

		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			sha.update(password.getBytes("UTF-8"));
			byte[] raw = sha.digest();
			hash = new String(Base64.encodeBase64(raw), "UTF-8");
		} catch (Exception | Error e) {
			log.error("Error al transformar a SHA-1 y luego a Base64 la cadena: ",e);
		}
		// Any failure, a null input included, is only logged, so callers get null instead of an
		// exception.
		return hash;
	}
}
