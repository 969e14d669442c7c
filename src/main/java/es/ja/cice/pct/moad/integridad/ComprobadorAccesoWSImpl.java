/*
 * Checks a web service by fetching its WSDL through the connection the tool supplies, parsing it
 * with the javax.wsdl reader, and confirming that one of its namespaces contains the namespace the
 * tool expects. Success and each kind of failure (wrong tool type, SSL handshake, refused
 * connection, HTTP 401, other errors) are written into the returned result with a message, and
 * most failures are also logged.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.herramientas.AbstractHerramientaBase;
import es.ja.cice.pct.moad.herramientas.IWSAccesible;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;
import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public class ComprobadorAccesoWSImpl implements IComprobadorIntegridad {

	private static final Logger log = LoggerFactory.getLogger(ComprobadorAccesoWSImpl.class);
	
	
	public ResultadoIntegridad verificar(AbstractHerramientaBase herr, String sNivel) {

		String strError = "";
		ResultadoIntegridad result = new ResultadoIntegridad();
		
		try {
			
			
			if (! (herr instanceof IWSAccesible) ) {
				log.error("ERROR_TESTEADOR_ERRONEO");
				throw ExceptionUtil.crearMoadException("ERROR_TESTEADOR_ERRONEO");
			}
			
			IWSAccesible herrWSAccesible = (IWSAccesible) herr;
			// The tool builds the test connection; reading its input stream below connects if it
			// is not already connected and sends the request.
			URLConnection uc = herrWSAccesible.getHttpURLConnectionServiceTest();
			
			
			WSDLReader wsdlReader = WSDLFactory.newInstance().newWSDLReader();

			Definition def;
			// try-with-resources closes the response stream once the WSDL is read, even if parsing
			// fails.
			try (InputStream entrada = uc.getInputStream()) {
				// No document base URI is given, so the definition is read only from the stream.
				def = wsdlReader.readWSDL(null, new InputSource(entrada) );
			}
			
			String nameSpace = herrWSAccesible.getNameSpaceTestValue();
			
			// A null expected namespace counts as a failure without searching the WSDL.
			if (nameSpace != null && nameSpaceAccesible(nameSpace, def)) {
				result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_EXITO);
				result.addMensaje(ConstantesIntegridad.MENSAJE_CONEXION_CON_EXITO);
			} else {
				
				result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
				result.addMensaje(ConstantesIntegridad.ERROR_SERVICIO_NO_RECONOCIDO);
			} 
						
			
		} catch (MoadException e) {
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(e.getMessage());
		} catch (SSLHandshakeException e) {
			strError = ExceptionUtil.getMessage("ERROR_ESTABLECIENDO_CONEXION_SSL");
			log.error(strError);
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError);
		} catch (ConnectException e) {
			strError = ExceptionUtil.getMessage("ERROR_CONEXION_FALLIDA");
			log.error(strError + ": " + e.getMessage());
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError  + ": " + e.getMessage());
		} catch (IOException e) {
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			
			// Detects a 401 by matching the exception text from HttpURLConnection.
			if (e.getMessage() != null && e.getMessage().indexOf(ConstantesIntegridad.ERROR_AUTORIZACION) >=  0) {
				strError = ExceptionUtil.getMessage("ERROR_AUTORIZACION_NO_VALIDA");
				log.error(strError);
				result.addMensaje(strError);
			} else {
				strError = ExceptionUtil.getMessage("ERROR_GENERICO_INTEGRACION_WS");
				log.error(strError + ": " + e.getMessage());
				result.addMensaje(strError + ": " + e.getMessage());
			}
		} catch (Exception e) {
			strError = ExceptionUtil.getMessage("ERROR_GENERICO_INTEGRACION_WS");
			log.error(strError + ": " + e.getMessage());
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError + ": " + e.getMessage());
		} 
	
		return result;
	}
	
	
	/**
	 * Returns true at the first namespace URI in the WSDL that contains nameSpaceValue as a
	 * substring; for example, "servicio" matches "urn:servicio:v1". An empty namespace map gives
	 * false.
	 */
	private final boolean nameSpaceAccesible(String nameSpaceValue, Definition def) {
		
		Map<String, String> nameSpaces = def.getNamespaces();
		boolean accesible = false;
		String nameValue = null;
		Iterator<String> nameSpaceValues = nameSpaces.values().iterator();
		
		while (!accesible && nameSpaceValues.hasNext()) {
			nameValue = nameSpaceValues.next();
				
			if (nameValue.indexOf(nameSpaceValue)>=0) {
				accesible = true;
			}
		}
		
		return accesible;
	}
}
