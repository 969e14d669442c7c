package es.ja.cice.pct.moad.herramientas;

import static org.junit.Assert.assertEquals;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.integridad.ConstantesIntegridad;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Las herramientas de servicios web validan su conexión leyendo el WSDL de un servidor local
 * (endpoint/servicio?wsdl) cuyo espacio de nombres contiene el valor de validación del tipo:
 * por HTTP, con autorización Basic y por HTTPS con certificado autofirmado.
 */
public class HerramientasWSTest {

	private static HttpServer http;
	private static HttpsServer https;

	@BeforeClass
	public static void arrancar() throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/ws", HerramientasWSTest::wsdl);
		http.createContext("/seguro", HerramientasWSTest::wsdl).setAuthenticator(new BasicAuthenticator("ws") {
			@Override
			public boolean checkCredentials(String usuario, String clave) {
				return "usuws".equals(usuario) && "clavews".equals(clave);
			}
		});
		http.start();

		File almacen = new File(Files.createTempDirectory("ws").toFile(), "servidor.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "servidor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
				"-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", almacen.getPath(),
				"-storepass", "cambiame", "-keypass", "cambiame").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(almacen)) {
			ks.load(in, "cambiame".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "cambiame".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/ws", HerramientasWSTest::wsdl);
		https.start();
	}

	@AfterClass
	public static void parar() {
		http.stop(0);
		https.stop(0);
	}

	/** Sirve un WSDL con el espacio de nombres http://pct.local/<servicio> en /<ruta>/<servicio>?wsdl. */
	private static void wsdl(HttpExchange peticion) throws java.io.IOException {
		String ruta = peticion.getRequestURI().getPath();
		String servicio = ruta.substring(ruta.lastIndexOf('/') + 1);
		byte[] cuerpo = ("<?xml version=\"1.0\"?><definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
				+ " xmlns:tns1=\"http://pct.local/" + servicio + "\" targetNamespace=\"http://pct.local/" + servicio
				+ "\"/>").getBytes(StandardCharsets.UTF_8);
		peticion.sendResponseHeaders("wsdl".equals(peticion.getRequestURI().getQuery()) ? 200 : 404, cuerpo.length);
		try (OutputStream os = peticion.getResponseBody()) {
			os.write(cuerpo);
		}
	}

	private static ResultadoIntegridad validar(AbstractHerramientaWSAccesible herramienta, String endpoint,
			String usuario, String clave, String valorValidacion) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("URL_ENDPOINT_WS", endpoint);
		params.put("USUARIO_AUTH_WS", usuario);
		params.put("PASSWORD_AUTH_WS", clave);
		herramienta.establecerParametros(params);
		herramienta.setNameSpaceTestValue(valorValidacion);
		return herramienta.validarConexion();
	}

	private static String url(HttpServer servidor, String esquema, String ruta) {
		return esquema + "://127.0.0.1:" + servidor.getAddress().getPort() + ruta;
	}

	@Test
	public void servicioAnonimoPorHttp() {
		BigDecimal proc = BigDecimal.ONE;
		ResultadoIntegridad bueno = validar(new HerramientaAFirma(new BigDecimal(4), proc), url(http, "http", "/ws"),
				null, null, "FirmaFicheros");
		assertEquals(bueno.getMensajes().toString(), 1, bueno.getExitoOperacion());
		// Un servicio cuyo espacio de nombres no es el del tipo de herramienta no se reconoce
		ResultadoIntegridad otro = validar(new HerramientaPortafirma(new BigDecimal(8), proc), url(http, "http", "/ws"),
				null, null, "AlfrescoWS");
		assertEquals(2, otro.getExitoOperacion());
		assertEquals(ConstantesIntegridad.ERROR_SERVICIO_NO_RECONOCIDO, otro.getMensajes().get(0));
	}

	@Test
	public void servicioConAutorizacionBasic() {
		BigDecimal tipo = new BigDecimal(3);
		ResultadoIntegridad bueno = validar(new HerramientaNotifica(tipo, BigDecimal.ONE),
				url(http, "http", "/seguro/NotificaWS"), "usuws", "clavews", "NotificaWS");
		assertEquals(bueno.getMensajes().toString(), 1, bueno.getExitoOperacion());
		ResultadoIntegridad malo = validar(new HerramientaNotifica(tipo, BigDecimal.ONE),
				url(http, "http", "/seguro/NotificaWS"), "usuws", "otra", "NotificaWS");
		assertEquals(2, malo.getExitoOperacion());
		assertEquals(ExceptionUtil.getMessage("ERROR_AUTORIZACION_NO_VALIDA"), malo.getMensajes().get(0));
	}

	@Test
	public void servicioPorHttpsConCertificadoAutofirmado() {
		ResultadoIntegridad resultado = validar(new HerramientaAlfresco(new BigDecimal(6), BigDecimal.ONE),
				url(https, "https", "/ws"), null, null, "AuthenticationService");
		assertEquals(resultado.getMensajes().toString(), 1, resultado.getExitoOperacion());
	}
}
