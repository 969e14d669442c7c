/*
 * Adds authorization to a URL connection from a user name and password, failing with
 * MoadException.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.MoadException;

import java.net.URLConnection;

public interface IAuthorizationProvider {

	URLConnection autorizarConexion(URLConnection urlCon, String userName, String password) throws MoadException;
}
