/*
 * Checks one procedure configuration against local servers started once for the class: an HTTP
 * service that requires Basic credentials, an HTTPS service with a freshly generated self-signed
 * key, an FTP server and an @ries server. The servers live in static fields, start in arrancar
 * before any test and stop in parar afterwards; their ports are chosen by the system and read back
 * only after each has started. The test stores the procedure key first, because the database
 * tool's password value is encrypted with it. It then builds six tool instances that point at
 * those servers and asserts that the checker returns one message per instance, five OK and one
 * without a check.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import aries.ServidorAries;

/**
 * El comprobador de configuraciones valida cada herramienta de una configuración con sus
 * parámetros descifrados contra servidores locales (servicio web con autorización Basic, servicio
 * web por HTTPS, FTP, base de datos y @ries) y solo da la configuración por válida si todas
 * responden: la herramienta genérica no tiene comprobación posible.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ComprobadorConfiguracionesImplTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps this in-memory H2 database alive after its last connection closes,
	 * so the database created by the test's first connection is the same one the checker later
	 * opens by this URL.
	 */
	private static final String URL_BD = "jdbc:h2:mem:comprobador7;DB_CLOSE_DELAY=-1;MODE=Oracle";
	/**
	 * Plain procedure key: it is stored encrypted for the procedure and also used to encrypt the
	 * database PASSWORD value, so the checker can decrypt that value with it.
	 */
	private static final String CLAVE_PROC = "ClaveProcedim123";

	private static HttpServer http;
	private static HttpsServer https;
	private static FtpServer ftp;
	private static int puertoFtp;
	private static ServidorAries aries;

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IComprobadorConfiguraciones comprobador;
	@Autowired
	private IConfiguracionesManager manager;
	@Autowired
	private IServicioCriptografico cripto;
	@Autowired
	private IProcedimientosFacade fachadaProc;

	@BeforeClass
	public static void arrancar() throws Exception {
		// Port 0 lets the system pick a free loopback port; the test reads the real port through
		// getAddress().getPort() when it builds the endpoint URLs.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The authenticator accepts only this user and password pair, so the checker reaches the
		// handler only if it sends the credentials stored in the instance parameters.
		http.createContext("/ws", ComprobadorConfiguracionesImplTest::wsdl).setAuthenticator(new BasicAuthenticator("ws") {
			@Override
			public boolean checkCredentials(String usuario, String clave) {
				return "usuws".equals(usuario) && "clavews".equals(clave);
			}
		});
		http.start();

		// The keystore goes into a new temporary directory, so keytool never finds an existing
		// store at that path.
		File almacen = new File(Files.createTempDirectory("ws").toFile(), "servidor.p12");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "servidor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
				"-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", almacen.getPath(),
				"-storepass", "cambiame", "-keypass", "cambiame").inheritIO().start();
		// A non-zero exit from keytool fails setup here, before the keystore is loaded.
		assertEquals(0, keytool.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(almacen)) {
			ks.load(in, "cambiame".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "cambiame".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		// The server side needs only key managers, so null trust managers and a null random source
		// leave the JDK defaults in place.
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// No authenticator is set on this context, which is why the HTTPS instance carries only an
		// endpoint URL.
		https.createContext("/ws", ComprobadorConfiguracionesImplTest::wsdl);
		https.start();

		FtpServerFactory fabrica = new FtpServerFactory();
		ListenerFactory escucha = new ListenerFactory();
		escucha.setServerAddress("127.0.0.1");
		// Port 0 again; the real port is read from the listener only after ftp.start(), once the
		// listener has bound.
		escucha.setPort(0);
		Listener listener = escucha.createListener();
		fabrica.addListener("default", listener);
		// In-memory user store holding the single account that the FTP tool instance logs in with.
		UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
		BaseUser usuario = new BaseUser();
		usuario.setName("usuftp");
		usuario.setPassword("claveftp");
		// Each run gets a fresh temporary home directory for the FTP user.
		usuario.setHomeDirectory(Files.createTempDirectory("ftp").toString());
		usuarios.save(usuario);
		fabrica.setUserManager(usuarios);
		ftp = fabrica.createServer();
		ftp.start();
		puertoFtp = listener.getPort();

		// Port 0 and the credentials that the @ries instance parameters repeat; the chosen port
		// comes from getPuerto() after arrancar.
		aries = new ServidorAries(0, "usuaries", "clavearies");
		aries.arrancar();
	}

	@AfterClass
	public static void parar() {
		// A delay of 0 stops the HTTP servers without waiting for open exchanges to finish.
		http.stop(0);
		https.stop(0);
		ftp.stop();
		aries.parar();
	}

	/** Sirve en ruta?wsdl un WSDL cuyo espacio de nombres es http://pct.local&lt;ruta&gt;. */
	private static void wsdl(HttpExchange peticion) throws IOException {
		String ns = "http://pct.local" + peticion.getRequestURI().getPath();
		byte[] cuerpo = ("<?xml version=\"1.0\"?><definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
				+ " xmlns:tns1=\"" + ns + "\" targetNamespace=\"" + ns + "\"/>").getBytes(StandardCharsets.UTF_8);
		// Only a query that is exactly "wsdl" gets 200; any other request gets 404 with the same
		// body. The length is the UTF-8 byte count, not the character count.
		peticion.sendResponseHeaders("wsdl".equals(peticion.getRequestURI().getQuery()) ? 200 : 404, cuerpo.length);
		// Closing the response stream completes the exchange.
		try (OutputStream os = peticion.getResponseBody()) {
			os.write(cuerpo);
		}
	}

	@Test
	public void validaCadaHerramientaDeLaConfiguracion() throws Exception {
		// Opening and closing one connection creates the H2 database with this user and password
		// before the checker tries to log in with them.
		DriverManager.getConnection(URL_BD, "usucomp", "clavecomp").close();
		// The nanoTime suffixes keep procedure and configuration names unique within the shared
		// application context and database.
		BigDecimal idProc = DatosPrueba.procedimiento(ctx, "Proc" + System.nanoTime());
		// The procedure key is stored encrypted with the application key; the checker needs it to
		// decrypt the PASSWORD value of the database instance.
		fachadaProc.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_PROC), idProc);
		ConfiguracionImpl conf = new ConfiguracionImpl();
		conf.setIdProcedimiento(idProc);
		conf.setNombre("Conf" + System.nanoTime());
		// Insertion assigns the configuration id that instancia links each tool instance to.
		manager.insertarConfiguracion(conf);

		// El espacio de nombres del WSDL contiene el valor de validación del tipo (Notific@ y Alfresco)
		instancia(conf, 3, "a-ws", Map.of("URL_ENDPOINT_WS", "http://127.0.0.1:" + http.getAddress().getPort()
				+ "/ws/serviciosSN", "USUARIO_AUTH_WS", "usuws", "PASSWORD_AUTH_WS", "clavews"));
		instancia(conf, 6, "b-https", Map.of("URL_ENDPOINT_WS", "https://127.0.0.1:" + https.getAddress().getPort()
				+ "/ws/www.alfresco.org/ws/service/authentication"));
		// Parameter values are strings, so the FTP port is passed as text.
		instancia(conf, 11, "c-ftp", Map.of("SERVIDOR_FTP", "127.0.0.1", "PUERTO_FTP", String.valueOf(puertoFtp),
				"USUARIO_FTP", "usuftp", "PASSWORD_FTP", "claveftp"));
		// La contraseña de la base de datos se guarda cifrada con la clave del procedimiento
		instancia(conf, 7, "d-bd", Map.of("USERNAME", "usucomp", "PASSWORD",
				cripto.encriptarMensaje("clavecomp", CLAVE_PROC), "CADENA_CONEXION_BD", URL_BD));
		instancia(conf, 5, "e-aries", Map.of("URL_SERVICIO", "http://127.0.0.1:" + aries.getPuerto() + "/aries",
				"USUARIO_ARIES", "usuaries", "PASSWORD_ARIES", "clavearies", "CODIGO_ASUNTO_PRUEBA", "ASU_PRUEBA",
				"CODIGO_DESTINATARIO_PRUEBA", "DEST_PRUEBA"));
		// A type with no parameters; the checker answers it with SIN COMPROBACION instead of
		// contacting anything.
		instancia(conf, 1, "f-generica", Map.of());

		// The configuration is looked up by procedure id and name, the same pair a caller would
		// supply.
		ResultadoIntegridad resultado = comprobador.comprobar(idProc, conf.getNombre());
		List<String> mensajes = resultado.getMensajes();
		// Each message begins with the instance name, and the names run a- to f-, so sorting gives
		// a fixed order: five OK entries followed by the generic one.
		Collections.sort(mensajes);
		assertEquals(6, mensajes.size());
		for (int i = 0; i < 5; i++) {
			// The message itself is the assertion text, so a failure shows what the checker
			// reported for that instance.
			assertTrue(mensajes.get(i), mensajes.get(i).matches("[a-e]-[a-z]+: OK - .*"));
		}
		assertTrue(mensajes.get(5), mensajes.get(5).startsWith("f-generica: SIN COMPROBACION"));
		// The expected value 2 is the outcome code the checker gives for five successful checks
		// plus one unchecked instance.
		assertEquals(2, resultado.getExitoOperacion());

		try {
			// An unknown configuration name must raise MoadException rather than return an empty
			// result.
			comprobador.comprobar(idProc, "Ninguna" + System.nanoTime());
			fail("configuración inexistente");
		} catch (MoadException e) {
			// esperado
		}
	}

	/** Crea una herramienta del tipo dado con un parámetro por valor (PASSWORD cifrado) y su instancia. */
	private void instancia(ConfiguracionImpl conf, int tipo, String nombre, Map<String, String> valores)
			throws MoadException {
		// The tool name gets a nanoTime suffix to stay unique, while the instance keeps the bare
		// name so that messages start with a-ws, b-https and so on.
		HerramientaImpl herr = new HerramientaImpl();
		herr.setNombre(nombre + System.nanoTime());
		manager.insertarHerramienta(herr);
		// The type is applied through a separate update after insertion;
		// ConfiguracionesManagerTest shows that a freshly inserted tool is stored with type ONE.
		herr.setIdTipoHerramienta(new BigDecimal(tipo));
		manager.actualizarHerramienta(herr);
		for (String param : valores.keySet()) {
			ParametroImpl p = new ParametroImpl();
			p.setIdHerramienta(herr.getId());
			p.setNombre(param);
			// Only a parameter named PASSWORD is marked encrypted ("S"); the caller has already
			// encrypted its value with the procedure key.
			p.setTipoCifrado("PASSWORD".equals(param) ? "S" : "N");
			manager.insertarParametro(p);
		}
		InstHerramientaImpl inst = new InstHerramientaImpl();
		inst.setIdConfiguracion(conf.getId());
		inst.setIdHerramienta(herr.getId());
		inst.setNombre(nombre);
		// Inserting the instance creates one empty value row per tool parameter, and the loop
		// below fills those rows.
		manager.insertarInstHerramTx(inst);
		for (InstParametroImpl ip : manager.obtenerInstParametros(inst.getId())) {
			// Each value is found by its parameter name; every parameter was created from the same
			// map keys, so each gets its value. For an empty map the tool has no parameters and
			// the loop does nothing.
			ip.setValor(valores.get(ip.getParametro().getNombre()));
			manager.actualizarInstParam(ip);
		}
	}
}
