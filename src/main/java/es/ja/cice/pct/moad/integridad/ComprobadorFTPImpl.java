/*
 * Checks FTP access by parsing the tool's port, connecting and logging in with a ClienteFTP, and
 * reporting success when the client ends up connected. Each expected failure (bad port, unknown
 * host, closed connection, other I/O, any other exception) becomes a failure result with its own
 * message. The finally block logs out and disconnects any connection that was opened.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.herramientas.AbstractHerramientaBase;
import es.ja.cice.pct.moad.herramientas.IFTPAccesible;
import es.ja.cice.pct.moad.util.ClienteFTP;

import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComprobadorFTPImpl implements IComprobadorIntegridad {

	private static final Logger log = LoggerFactory.getLogger(ComprobadorFTPImpl.class);

	public ResultadoIntegridad verificar(AbstractHerramientaBase herr, String sNivel) {

		ResultadoIntegridad result = new ResultadoIntegridad();
		
		ClienteFTP ftp = null;
		
		String strError = "";
		
		try {
			
			if (! (herr instanceof IFTPAccesible)) {
				log.error("ERROR_TESTEADOR_ERRONEO");
				throw ExceptionUtil.crearMoadException("ERROR_TESTEADOR_ERRONEO");
			}
			
			IFTPAccesible herrFTP = (IFTPAccesible) herr;
			
			// A non-numeric or null port throws NumberFormatException, which is reported as an
			// invalid port before any connection is attempted.
			int puerto = Integer.parseInt(herrFTP.getPuertoFTP());
				
			ftp = new ClienteFTP();
			
			ftp.connectAndLogin(herrFTP.getServidorFTP(), puerto, herrFTP.getUsuarioFTP(), herrFTP.getPasswordFTP());
			
			if (ftp.isConnected()) {
				result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_EXITO);
				result.addMensaje(ConstantesIntegridad.MENSAJE_CONEXION_CON_EXITO);
			} else {
				log.error("ERROR_CONEXION_FTP");
				// Thrown inside the try so that the MoadException catch below turns it into a
				// failure result.
				throw ExceptionUtil.crearMoadException("ERROR_CONEXION_FTP");
			}
			
		} catch (NumberFormatException e) {
			strError = ExceptionUtil.getMessage("ERROR_PUERTO_NO_VALIDO");
			log.error(strError);
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError);
		} catch (MoadException e) {
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(e.getMessage());
		} catch (UnknownHostException e) {
			strError = ExceptionUtil.getMessage("ERROR_HOST_NO_ENCONTRADO");
			log.error(strError);
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError);
		} catch (FTPConnectionClosedException e) {
			strError = ExceptionUtil.getMessage("ERROR_CONEXION_FTP_CERRADA");
			log.error(strError);
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError);
		} catch (IOException e) {
			strError = ExceptionUtil.getMessage("ERROR_CONEXION_FTP");
			log.error(strError);
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError);
		} catch (Exception e) {
			strError = ExceptionUtil.getMessage("ERROR_GENERICO_FTP");
			log.error(strError + ": " + e.getMessage());
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError + ": " + e.getMessage());
		} finally {
			// Logout is tried first, and disconnect runs even if logout throws; any cleanup
			// exception is only logged as a warning, so the result already built is returned
			// unchanged.
			try {
				if ((ftp != null) && (ftp.isConnected())) {
					try {
						ftp.logout();
					} finally {
						ftp.disconnect();
					}
				}
				
				ftp = null;
			} catch (Exception  e) {
				log.warn("Error cerrando conexión FTP.");
			}
		}
		
		return result;
	}
}
