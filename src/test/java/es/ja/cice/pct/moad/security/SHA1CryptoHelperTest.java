package es.ja.cice.pct.moad.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * El resumen SHA-1 de una cadena se devuelve en Base64.
 */
public class SHA1CryptoHelperTest {

	@Test
	public void resumenSha1EnBase64() {
		// The standard SHA-1 test vector for "abc", encoded in Base64 rather than hex.
		assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", new SHA1CryptoHelper().encrypt("abc"));
	}
}
