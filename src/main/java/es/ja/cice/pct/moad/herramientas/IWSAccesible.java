/*
 * Settings of a tool reached as a web service: an endpoint, optional credentials, the service and
 * namespace names and value used for its connection test, and pluggable authorization and
 * connection providers. Building the WSDL location or the test connection may fail with
 * MoadException.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.integridad.IAuthorizationProvider;
import es.ja.cice.pct.moad.integridad.IConnectionProvider;

import java.net.URLConnection;

public interface IWSAccesible {
	public boolean isAnonimo();
	public String getEndPoint();
	public void setEndPoint(String endPoint);
	public String getUsuarioAuth();
	public void setUsuarioAuth(String usuarioAuth);
	public String getPasswordAuth();
	public void setPasswordAuth(String passwordAuth);
	public void setNameSpaceTestName(String nameSpaceTestName);
	/**
	 * HerramientasFactory sets this from the tool type's validation value, after
	 * establecerParametros has run.
	 */
	public void setNameSpaceTestValue(String nameSpaceTestValue);
	public String getServiceTestName();
	public String getNameSpaceTestName();
	public String getNameSpaceTestValue();
	public String getWsdlURI() throws MoadException;
	public URLConnection getHttpURLConnectionServiceTest() throws MoadException;
	public void setAuthorizationProvider(IAuthorizationProvider authorizationProvider);
	public void setConnectionProvider(IConnectionProvider connectionProvider);
}
