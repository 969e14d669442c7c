/*
 * Opens a plain HTTP connection for a URL string, set up for input and output without caching, and
 * maps failures to MoadException message keys.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleConnectionProvider implements IConnectionProvider
{
    private static final Logger log = LoggerFactory.getLogger(SimpleConnectionProvider.class);

    @Override
    public URLConnection establecerConexion(String strUrl) throws MoadException
    {


        URLConnection uc=null;
        HttpURLConnection urlConn = null;

        try
        {
            // No null or empty check is made here. new URL throws MalformedURLException for null,
            // empty or protocol-less input, which ends as ERROR_CONEXION_NO_ESTABLECIDA.
            URL url = new URL(strUrl);
            uc = url.openConnection();
            // The cast needs an http or https URL. No request reaches the server until the caller
            // uses the returned connection.
            urlConn=(HttpURLConnection)uc;

            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            return urlConn;
        }
        catch(MalformedURLException e)
        {
            log.error("Excepci\u00f3n: " + e.getMessage());
            throw ExceptionUtil.crearMoadException("ERROR_CONEXION_NO_ESTABLECIDA");
        }
        catch(IOException e)
        {
            log.error("Excepci\u00f3n: " + e.getMessage());
            throw ExceptionUtil.crearMoadException("ERROR_ESTABLECIENDO_CONEXION_WS");
        }
    }
}
