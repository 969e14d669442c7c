package es.ja.cice.pct.moad.herramientas;

import static org.junit.Assert.assertEquals;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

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

/**
 * La herramienta FTP valida su conexión contra un servidor FTP local: acepta credenciales buenas y
 * rechaza las malas.
 */
public class HerramientasFTPTest {

	private static FtpServer servidor;
	private static int puerto;

	@BeforeClass
	public static void arrancar() throws Exception {
		FtpServerFactory fabrica = new FtpServerFactory();
		ListenerFactory escucha = new ListenerFactory();
		escucha.setServerAddress("127.0.0.1");
		escucha.setPort(0);
		Listener listener = escucha.createListener();
		fabrica.addListener("default", listener);
		UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
		BaseUser usuario = new BaseUser();
		usuario.setName("usuftp");
		usuario.setPassword("claveftp");
		usuario.setHomeDirectory(Files.createTempDirectory("ftp").toString());
		usuarios.save(usuario);
		fabrica.setUserManager(usuarios);
		servidor = fabrica.createServer();
		servidor.start();
		puerto = listener.getPort();
	}

	@AfterClass
	public static void parar() {
		servidor.stop();
	}

	private ResultadoIntegridad validar(String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("SERVIDOR_FTP", "127.0.0.1");
		params.put("PUERTO_FTP", String.valueOf(puerto));
		params.put("USUARIO_FTP", "usuftp");
		params.put("PASSWORD_FTP", password);
		HerramientasFTP herramienta = new HerramientasFTP(new BigDecimal(11), BigDecimal.ONE);
		herramienta.establecerParametros(params);
		return herramienta.validarConexion();
	}

	@Test
	public void credencialesBuenasYMalas() {
		assertEquals(1, validar("claveftp").getExitoOperacion());
		ResultadoIntegridad malo = validar("otra");
		assertEquals(2, malo.getExitoOperacion());
		assertEquals(ExceptionUtil.getMessage("ERROR_CONEXION_FTP"), malo.getMensajes().get(0));
	}
}
