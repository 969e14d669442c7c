/*
 * Wraps the platform's default HTTPS hostname verifier, captured once when the class loads, in a
 * lazily created single instance that logs each check and hands the decision to that default.
 */
package es.ja.cice.pct.moad.integridad;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HostnameVerifierImp implements HostnameVerifier {
	private static final Logger log = LoggerFactory.getLogger(HostnameVerifierImp.class);

	private static final HostnameVerifier verificadorPlataforma = HttpsURLConnection.getDefaultHostnameVerifier();

	private static HostnameVerifierImp instancia = null;
	
	private HostnameVerifierImp() {
		super();
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static HostnameVerifierImp getInstance() {
		HostnameVerifierImp resultado = null;
		
		if (instancia == null) {
			instancia = new HostnameVerifierImp();
			resultado = instancia;
		} else {
			resultado = instancia;
		}
		
		return resultado;
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session) {

		log.info("info: URL Host: " + hostname + " vs. " + session.getPeerHost());
		
		// Rejects the host when no default was captured or the default is this class; otherwise
		// the default verifier decides.
		if (verificadorPlataforma == null || verificadorPlataforma instanceof HostnameVerifierImp) {
			return false;
		}
		
		return verificadorPlataforma.verify(hostname, session);
	}
}
