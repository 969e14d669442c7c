package es.ja.cice.pct.moad.util;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Cliente FTP (commons-net) con conexión y autenticación en un solo paso.
 */
public class ClienteFTP extends FTPClient {

	/**
	 * Conecta con el servidor y se autentica. Si el servidor rechaza la conexión o el usuario,
	 * se desconecta y lanza IOException, de modo que tras un fallo isConnected() es false.
	 * @param host servidor FTP
	 * @param puerto puerto del servidor
	 * @param usuario usuario
	 * @param password contraseña
	 * @throws IOException si no se puede conectar o autenticar
	 */
	public void connectAndLogin(String host, int puerto, String usuario, String password) throws IOException {
		// connect() does not fail on a negative greeting, so the reply code has to be checked.
		connect(host, puerto);
		if (!FTPReply.isPositiveCompletion(getReplyCode())) {
			// Read before disconnect(), which discards the last reply.
			String respuesta = getReplyString();
			disconnect();
			throw new IOException("El servidor FTP ha rechazado la conexión: " + respuesta);
		}
		// login() reports rejection by returning false, not by throwing.
		if (!login(usuario, password)) {
			String respuesta = getReplyString();
			disconnect();
			throw new IOException("El servidor FTP ha rechazado el usuario: " + respuesta);
		}
	}
}
