/*
 * Opens a URL connection from an access URL, failing with MoadException.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.MoadException;

import java.net.URLConnection;

public interface IConnectionProvider {
	
	public URLConnection establecerConexion (String urlAcceso) throws MoadException;

}
