/*
 * Adds an HTTP Basic Authorization header to the given connection and returns that same
 * connection. A null connection, or any exception while building or setting the header, becomes a
 * MoadException.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;

import java.net.URLConnection;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthorizationProviderImpl implements IAuthorizationProvider {

	private static final Logger log = LoggerFactory.getLogger(AuthorizationProviderImpl.class);
	
	
	public URLConnection autorizarConexion(URLConnection urlCon, String userName, String password) throws MoadException {
		
		String usuario = null;
		String pass = null;
		
		if (urlCon == null) {
			log.error("ERROR_CONEXION_NO_ESTABLECIDA");
			throw ExceptionUtil.crearMoadException("ERROR_CONEXION_NO_ESTABLECIDA");
		}
		
		try {
			
			// A null user name or password becomes empty, so a string such as "user:" or ":" is
			// still encoded instead of failing.
			usuario = (userName == null) ? "" : userName;
			pass = (password == null) ? "" : password;
			
			// The credentials are joined as user:password and Base64-encoded; for example, user
			// "a" and password "b" give "Basic YTpi".
			String authStr = "Basic " + new String(Base64.encodeBase64((usuario + ":" + pass).getBytes()));
			urlCon.setAllowUserInteraction(true);
			urlCon.setRequestProperty( "Authorization",authStr );
			
		} catch (Exception e) {
			log.error("Excepción: " + e.getMessage() );
			throw ExceptionUtil.crearMoadException("ERROR_GENERANDO_ESTABLECIENDO_AUTORIZACION", e.getCause());
		}
		
		return urlCon;
	}
}
