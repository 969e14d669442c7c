/*
 * Stand-in for the @ries registry server (the registry service that APIAries calls at
 * URL_SERVICIO), written from its callers in this project, not from the real service.
 */
package aries;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Servidor de registro @ries de prueba, en 127.0.0.1.
 * <p>
 * Petición: HTTP POST (application/x-www-form-urlencoded, UTF-8) a cualquier ruta, con los campos
 * usuario, clave, tipoRegistro (1 telemático, 2 intranet), codigoAsunto, codigoDestino,
 * codigoOrigen (obligatorio en intranet), idRemitente, datosRemitente y resumen.
 * <p>
 * Respuesta: texto UTF-8, una línea CLAVE=valor por dato. Si se registra (HTTP 200):
 * {@code RESULTADO=OK}, {@code NUMERO_REGISTRO=aaaa/nnnnnnn} (números crecientes) y
 * {@code FECHA_REGISTRO=dd/MM/yyyy HH:mm:ss}. Si se rechaza (HTTP 401 credenciales, 400 datos,
 * 405 método): {@code RESULTADO=ERROR} y una línea {@code ERROR=mensaje} por error.
 * <p>
 * Arranque: {@code java -cp <clases> aries.ServidorAries <puerto> <usuario> <clave>}.
 */
public class ServidorAries {

	private final HttpServer servidor;
	private final String usuario;
	private final String clave;
	private final AtomicLong contador = new AtomicLong();

	/**
	 * @param puerto puerto en 127.0.0.1 (0 para uno libre, ver getPuerto()).
	 */
	public ServidorAries(int puerto, String usuario, String clave) throws IOException {
		this.usuario = usuario;
		this.clave = clave;
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/", this::atender);
	}

	public void arrancar() {
		servidor.start();
	}

	public void parar() {
		servidor.stop(0);
	}

	public int getPuerto() {
		return servidor.getAddress().getPort();
	}

	private void atender(HttpExchange peticion) throws IOException {
		List<String> errores = new ArrayList<String>();
		int estado = 200;
		StringBuilder respuesta = new StringBuilder();
		if (!"POST".equals(peticion.getRequestMethod())) {
			estado = 405;
			errores.add("Método no admitido: " + peticion.getRequestMethod());
		} else {
			Map<String, String> campos = leerCampos(
					new String(peticion.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!usuario.equals(campos.get("usuario")) || !clave.equals(campos.get("clave"))) {
				estado = 401;
				errores.add("Usuario o clave de @ries incorrectos");
			} else {
				String tipo = campos.get("tipoRegistro");
				if (!"1".equals(tipo) && !"2".equals(tipo)) {
					errores.add("Tipo de registro no válido: " + tipo);
				}
				exigir(campos, "codigoAsunto", errores);
				exigir(campos, "codigoDestino", errores);
				exigir(campos, "resumen", errores);
				if ("2".equals(tipo)) {
					exigir(campos, "codigoOrigen", errores);
				}
				if (!errores.isEmpty()) {
					estado = 400;
				}
			}
		}
		if (errores.isEmpty()) {
			respuesta.append("RESULTADO=OK\n");
			respuesta.append(String.format("NUMERO_REGISTRO=%d/%07d%n", Calendar.getInstance().get(Calendar.YEAR),
					contador.incrementAndGet()));
			respuesta.append("FECHA_REGISTRO=").append(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()))
					.append('\n');
		} else {
			respuesta.append("RESULTADO=ERROR\n");
			for (String error : errores) {
				respuesta.append("ERROR=").append(error).append('\n');
			}
		}
		byte[] cuerpo = respuesta.toString().getBytes(StandardCharsets.UTF_8);
		peticion.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		peticion.sendResponseHeaders(estado, cuerpo.length);
		try (OutputStream os = peticion.getResponseBody()) {
			os.write(cuerpo);
		}
	}

	private static void exigir(Map<String, String> campos, String nombre, List<String> errores) {
		String valor = campos.get(nombre);
		if (valor == null || valor.trim().isEmpty()) {
			errores.add("Falta el dato obligatorio: " + nombre);
		}
	}

	private static Map<String, String> leerCampos(String cuerpo) {
		Map<String, String> campos = new HashMap<String, String>();
		for (String par : cuerpo.split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0) {
				campos.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
			}
		}
		return campos;
	}

	/**
	 * Arranca el servidor: argumentos puerto, usuario y clave.
	 */
	public static void main(String[] args) throws IOException {
		if (args.length != 3) {
			System.err.println("Uso: aries.ServidorAries <puerto> <usuario> <clave>");
			System.exit(1);
		}
		ServidorAries servidor = new ServidorAries(Integer.parseInt(args[0]), args[1], args[2]);
		servidor.arrancar();
		System.out.println("Servidor @ries de prueba en http://127.0.0.1:" + servidor.getPuerto() + "/");
	}
}
