/*
 * Opens HTTPS connections for a URL string. Before each connection it replaces the process-wide
 * default SSL socket factory and hostname verifier of HttpsURLConnection with ones built from the
 * X509TrustManagerImpl and HostnameVerifierImp singletons. These defaults then also apply to later
 * HTTPS connections in the JVM. Failures are logged and rethrown as MoadException carrying a
 * message key.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SSLConnectionProvider implements IConnectionProvider
{
    private static final Logger log = LoggerFactory.getLogger(SSLConnectionProvider.class);

    @Override
    public URLConnection establecerConexion(String strUrl) throws MoadException
    {
        // A null or empty URL skips all setup and falls through to the
        // ERROR_CONEXION_NO_ESTABLECIDA exception at the end.
        if (strUrl != null && !strUrl.equals(""))
        {
            try
            {
                // Install the application's trust manager as the default SSL socket factory
                TrustManager[] trustAllCerts = new TrustManager[]{X509TrustManagerImpl.getInstance()};

                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, trustAllCerts, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            }
            catch (Exception e)
            {
                log.error("Excepci\u00f3n: " + e.getMessage());
                // A failure while building the SSL context stops here, before the default hostname
                // verifier or any connection is touched.
                throw ExceptionUtil.crearMoadException("ERROR_ESTABLECIENDO_MANEJADOR_CERTIFICADOS");
            }

            // Install the application's host name verifier as the default
            HostnameVerifier hv = HostnameVerifierImp.getInstance();
            HttpsURLConnection.setDefaultHostnameVerifier(hv);

            URLConnection uc = null;
            HttpsURLConnection urlConn = null;

            try
            {
                URL url = new URL(strUrl);
                uc = url.openConnection();
                // The URL must be https, because the connection is cast to HttpsURLConnection.
                urlConn = (HttpsURLConnection) uc;

                urlConn.setDoInput(true);
                // Enables sending a request body as well as reading the response. Caching is
                // disabled so responses are not served from a cache.
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);
                return urlConn;
            }
            catch (MalformedURLException e)
            {
                log.error("Excepci\u00f3n: " + e.getMessage());
                throw ExceptionUtil.crearMoadException("ERROR_CONEXION_NO_ESTABLECIDA");
            }
            catch (IOException e)
            {
                log.error("Excepci\u00f3n: " + e.getMessage());
                // openConnection does not yet contact the server, so this covers only I/O errors
                // while creating the connection object.
                throw ExceptionUtil.crearMoadException("ERROR_ESTABLECIENDO_CONEXION_WS");
            }
        }
        log.error("Excepci\u00f3n: ERROR_CONEXION_NO_ESTABLECIDA");
        throw  ExceptionUtil.crearMoadException("ERROR_CONEXION_NO_ESTABLECIDA");
    }
}
