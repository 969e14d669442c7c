/*
 * Trust manager whose server check never throws, so any server certificate chain is accepted; it
 * only logs the subject of the first certificate. One shared instance is created lazily by
 * getInstance.
 */
package es.ja.cice.pct.moad.integridad;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Acepta cualquier certificado de servidor al comprobar las herramientas. */
public final class X509TrustManagerImpl implements X509TrustManager {
	private static final Logger log = LoggerFactory.getLogger(X509TrustManagerImpl.class);

	private static X509TrustManagerImpl instancia = null;

	private X509TrustManagerImpl() {
		super();
	}

	public static X509TrustManagerImpl getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (instancia == null) {
			instancia = new X509TrustManagerImpl();
		}
		return instancia;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		// Sin certificados de cliente: no hay nada que comprobar
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {
		// A null or empty chain is accepted without logging.
		if (chain != null && chain.length > 0) {
			log.info("Certificado de servidor aceptado: " + chain[0].getSubjectX500Principal().getName());
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array means no issuers are advertised to the peer.
		return new X509Certificate[0];
	}
}
