/*
 * Checks the cryptographic service from the Spring context: a round trip with the configuration
 * key, and the key validation that init performs on an instance built by hand.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import es.ja.cice.pct.moad.exception.MoadException;

/**
 * Cifrado AES con las claves del servicio y validación de las claves al arrancar.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ServicioCriptograficoTest {

	@Autowired
	private IServicioCriptografico servicio;

	@Test
	public void cifraConSuClaveYDescifraElOriginal() throws Exception {
		String texto = "contraseña de prueba";
		String cifrado = servicio.encriptarClaveConfTrewa(texto);
		assertNotEquals(texto, cifrado);
		// Encrypting the same text with the configuration key through encriptarMensaje must give
		// the same result, so encryption is deterministic for a given key.
		assertEquals(servicio.encriptarMensaje(texto, servicio.getClaveCifradoConfTrewa()), cifrado);
		assertEquals(texto, servicio.desencriptarClaveConfTrewa(cifrado));
	}

	@Test
	public void initRechazaUnaClaveDeOtraLongitud() {
		// Built outside Spring so init can be called directly; it copies the key length and two
		// valid keys, then sets one key whose length differs.
		ServicioCriptografico otro = new ServicioCriptografico();
		otro.setLongitudClave(servicio.getLongitudClave());
		otro.setClaveCifradoAplicaciones(servicio.getClaveCifradoAplicaciones());
		otro.setClaveCifradoConfTrewa(servicio.getClaveCifradoConfTrewa());
		otro.setClaveCifradoOficinas("ClaveCorta");
		try {
			otro.init();
			fail("init acepta una clave de otra longitud");
		} catch (MoadException e) {
			assertEquals("COMPROBACION_CLAVES_NO_VALIDAS", e.getCodigo());
		}
	}
}
