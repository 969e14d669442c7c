package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.integridad.AuthorizationProviderImpl;
import es.ja.cice.pct.moad.integridad.ComprobadorAccesoWSImpl;
import es.ja.cice.pct.moad.integridad.IAuthorizationProvider;
import es.ja.cice.pct.moad.integridad.IConnectionProvider;
import es.ja.cice.pct.moad.integridad.SSLConnectionProvider;
import es.ja.cice.pct.moad.integridad.SimpleConnectionProvider;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.net.URLConnection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHerramientaWSAccesible extends AbstractHerramientaBase
		implements IWSAccesible {

	private static final Logger log = LoggerFactory.getLogger(AbstractHerramientaWSAccesible.class);

	/**
	 * indica si la operacion es anonima, si requiere autenticacion para acceder
	 * a los servicios del ma
	 */
	protected boolean anonimo= true;

	/**
	 * indica el el valor de endPoint del wsdl
	 */
	protected String endPoint="";

	/**
	 * indica el el nombre del servicio para hacer la prueba
	 */
	protected String serviceTestName="";

	/**
	 * indica el el nombre del namespace para hacer la prueba
	 */
	protected String nameSpaceTestName="";

	/**
	 * indica el valor del namespace para hacer la prueba
	 */	
	protected String nameSpaceTestValue="";
	
	/**
	 * indica el valor del password de autenticacion del servicio
	 */	
	protected String passwordAuth="";	

	/**
	 * indica el valor del usuario para la autenticacion de los servicios
	 */		
	protected String usuarioAuth="";
	
	/**
	 * Proveedor de Autorizaciones para conexiones
	 */
	protected IAuthorizationProvider authorizationProvider = null;
	
	/**
	 * Proveedor de conexiones
	 */
	protected IConnectionProvider connectionProvider = null;
	
	
	public AbstractHerramientaWSAccesible(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		this.setTester(new ComprobadorAccesoWSImpl());
	}
	
	/**
	 * Obtiene una conexion autorizada para el acceso al servicio.
	 * @param urlConn conexion preparada para el acceso al servicio
	 * @param usr usuario necesario para autorzar el acceso
	 * @param pssw password necesario para autorizar el acceso
	 * @return La conexion autorizada mediante usuario y clave y lista a acceder al servicio.
	 * @throws MoadException
	 */
	protected URLConnection getConexionAutorizada(final URLConnection urlConn, final String usr, final String pssw) throws MoadException {
		// Without an authorization provider the connection is returned untouched, as for anonymous
		// access.
		URLConnection result = urlConn;

		if (authorizationProvider != null) {
			result = authorizationProvider.autorizarConexion(result, usr, pssw);
		}
		
		return result;
	}

	
	/**
	 * Configura la URL del wsdl asociado a un servicio para la prueba del servicio.
	 * @return URL del wsdl para la prueba del servicio.
	 * @throws MoadException 
	 */
	@Override
	public String getWsdlURI() throws MoadException {
		StringBuffer urlWsdl = new StringBuffer("");
		try {
			urlWsdl.append(endPoint);
	    urlWsdl.append((!serviceTestName.equals(""))?"/"+serviceTestName:"");
	    urlWsdl.append("?wsdl");		
		}
		catch (Exception e) {
			log.error("Excepci\u00f3n: " + e.getMessage());
			throw ExceptionUtil.crearMoadException(
					"ERROR_GENERANDO_URL_CONEXION_SERVICIO");
		}
		
		return urlWsdl.toString();
	}	
	
	/**
	 * obtiene la conexion el wsdl necesario para invocar el servicio
	 * @return urlconnection para la URL del wsdl del servicio de prueba.
	 */
	@Override
	public URLConnection getHttpURLConnectionServiceTest() throws MoadException {
		URLConnection urlConn = null;
		// connectionProvider is set only by establecerParametros or its setter; calling this
		// method before either one throws a NullPointerException.
		urlConn = this.connectionProvider.establecerConexion(this.getWsdlURI());
		urlConn = getConexionAutorizada(urlConn, usuarioAuth, passwordAuth);
		
		return urlConn;
	}	

	/**
	 * Establece el valor del nombre del namespace para la prueba
	 * @param nameSpaceTestName variable donde se establece valor del nombre del namespace para la prueba 
	 */
	@Override
	public void setNameSpaceTestName(String nameSpaceTestName) {
		this.nameSpaceTestName = nameSpaceTestName;
	}
	/**
	 * Establece el valor del namespace para la prueba
	 * @param nameSpaceTestValue variable donde se establece valor del namespace para la prueba 
	 */
	@Override
	public void setNameSpaceTestValue(String nameSpaceTestValue) {
		this.nameSpaceTestValue = nameSpaceTestValue;
	}	
	
	
	/**
	 * Obtiene el valor del nombre del namespace para la prueba
	 * @return el valor del nombre del namespace para la prueba
	 */
	@Override
	public String getNameSpaceTestName() {
		return nameSpaceTestName;
	}
	/**
	 * Obtiene el valor del namespace para la prueba
	 * @return el valor del namespace para la prueba
	 */
	@Override
	public String getNameSpaceTestValue() {
		return nameSpaceTestValue;
	}
	
	/**
	 * Obtiene el valor del nombre del servicio
	 * @return el valor del nombre del servicio
	 */
	@Override
	public String getServiceTestName() {
		return serviceTestName;
	}
	
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void establecerParametros(Map<String, String> params) {
		String strTemp = null;

		// A missing endpoint is stored as null, replacing the "" default.
		endPoint = params.get(ConstantesHeramientas.PARAM_URL_ENDPOINT_WS);

		warnNull(ConstantesHeramientas.PARAM_URL_ENDPOINT_WS, endPoint);
		
		strTemp = params.get(ConstantesHeramientas.PARAM_USUARIO_AUTH_WS);
		// Empty or absent credentials keep the previous values, "" by default. Either credential
		// alone is enough to switch to authenticated access.
		if ((strTemp != null) && (!strTemp.equals(""))) {
			usuarioAuth=strTemp;
			anonimo=false;
		}
		strTemp = params.get(ConstantesHeramientas.PARAM_PASSWORD_AUTH_WS);
		if ((strTemp != null) && (!strTemp.equals(""))) {
			passwordAuth=strTemp;
			anonimo=false;
		}
		
		if (!anonimo) {
			this.authorizationProvider = new AuthorizationProviderImpl();
		}
		
		// Case-insensitive prefix test: only endpoints starting with "https" use the SSL provider,
		// everything else, including null, uses the plain one.
		if ((endPoint != null) && (endPoint.toUpperCase().indexOf(ConstantesHeramientas.PROTOCOLO_HTTPS)==0)) {
			this.connectionProvider = new SSLConnectionProvider();	
		}
		else {
			this.connectionProvider = new SimpleConnectionProvider();
		}

	}
	
	

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getPasswordAuth() {
		return passwordAuth;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setPasswordAuth(String passwordAuth) {
		this.passwordAuth = passwordAuth;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getUsuarioAuth() {
		return usuarioAuth;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setUsuarioAuth(String usuarioAuth) {
		this.usuarioAuth = usuarioAuth;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setAuthorizationProvider(IAuthorizationProvider authorizationProvider) {
		this.authorizationProvider = authorizationProvider;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setConnectionProvider(IConnectionProvider connectionProvider) {
		this.connectionProvider = connectionProvider;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getEndPoint() {
		return endPoint;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public boolean isAnonimo() {
		return anonimo;
	}	
}
