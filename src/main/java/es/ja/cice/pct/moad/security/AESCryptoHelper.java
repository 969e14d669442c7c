package es.ja.cice.pct.moad.security;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Componente para cifrar y descifrar datos en AES
 *
 */
public class AESCryptoHelper {
	
	// algoritmos configurables
	public static final String ALGORITMO_ENCRIPTACION = "AES/ECB/PKCS7Padding";
	public static final String ENCODING_DEFAULT = "UTF-8";
	private static final String ALGORITHM = "AES";
	
    public String getAlgoritmo() {
		return algoritmo;
	}

	public void setAlgoritmo(String algoritmo) {
		this.algoritmo = algoritmo;
	}

	private String algoritmo = ALGORITMO_ENCRIPTACION;

	/**
	 * Encripta un dato claro mediante AES
	 * @param datoClaro dato sin cifrar
	 * @param clave clave de cifrado
	 * @param charset codificacion de los datos
	 * @return dato cifrado en base 64
	 * @throws Exception excepcion de acceso
	 */
	public String encrypt(String datoClaro, String clave, String charset) throws Exception{
		if(charset == null)
			charset = AESCryptoHelper.ENCODING_DEFAULT;
		
		// getInstance below names the BouncyCastle provider, so it is registered once per JVM if
		// missing. The default transformation also uses a padding name that provider supplies.
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
			Security.addProvider(new BouncyCastleProvider());
		
	    byte[] input =  datoClaro.getBytes(charset);
	    // The key bytes use the platform default charset and must come to 16, 24 or 32 bytes, or
	    // cipher.init fails.
	    SecretKeySpec skeySpec = new SecretKeySpec(clave.getBytes(), ALGORITHM);
	    // A null algorithm set through the setter falls back to the default transformation.
	    if(algoritmo == null)
	    	algoritmo = AESCryptoHelper.ALGORITMO_ENCRIPTACION; 
	    
	    Cipher cipher = Cipher.getInstance(algoritmo,BouncyCastleProvider.PROVIDER_NAME);
	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	    byte[] encryptedValue = cipher.doFinal(input);
	    byte[] enc = Base64.encodeBase64(encryptedValue);
	    // Base64 output is ASCII, so any ASCII-compatible charset turns it into the same string.
	    return new String(enc, charset);
	}
	
	/**
	 * Descifra un dato encriptado mediante AES en base 64 
	 * @param datoCifrado dato encriptado
	 * @param clave clave de descifrado
	 * @param charset codificacion de los datos
	 * @return dato desencriptado
	 * @throws Exception excepcion de acceso
	 */
	public String decrypt(String datoCifrado, String clave, String charset) throws Exception{
		if(charset == null)
			charset = AESCryptoHelper.ENCODING_DEFAULT;
		
		if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null)
			Security.addProvider(new BouncyCastleProvider());
		
		SecretKeySpec skeySpec = new SecretKeySpec(clave.getBytes(), ALGORITHM);
	    if(algoritmo == null)
	    	algoritmo = AESCryptoHelper.ALGORITMO_ENCRIPTACION; 
	    
	    Cipher cipher = Cipher.getInstance(algoritmo,BouncyCastleProvider.PROVIDER_NAME);
	    cipher.init(Cipher.DECRYPT_MODE, skeySpec);
	    // The input must be Base64 produced by encrypt with the same key and algorithm. With
	    // another key, doFinal normally fails on the padding.
	    byte[] cipherText = Base64.decodeBase64(datoCifrado);
	    byte[] original= cipher.doFinal(cipherText);
	    
	    return new String(original,charset);
	}

}
