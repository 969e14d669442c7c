/*
 * Holds the settings of this web-service tool on top of the endpoint and credentials that its base
 * class manages: proxy connection data, a service code, and a PKCS#12 file with its passwords. The
 * constructor picks the service and namespace names used by the connection test.
 * establecerParametros then reads every field from the parameter map after the base class has read
 * its own keys.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaNotifica extends AbstractHerramientaWSAccesible {
	  /**
	   * The proxy settings are kept as raw strings; the port is not parsed into a number in this
	   * class.
	   */
	  private String conexionProxy = "",servidorProxy = "",
			         loginProxy = "",passwordProxy = "",puertoProxy = "";
	  private String codigoServicio = "";
	  /**
	   * Location of the PKCS#12 file plus two password values. All start empty but become null
	   * when establecerParametros finds no matching key.
	   */
	  private String pkcs12Archivo = "",pkcs12Pass = "",pkcs12CasePWD="";

	
	public HerramientaNotifica(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		serviceTestName = ConstantesHeramientas.SERVICE_TESTER_NAME_NOTIFICA;
		nameSpaceTestName = ConstantesHeramientas.NAMESPACE_TESTER_NAME_NOTIFICA;
	}

	@Override
	public void establecerParametros(Map<String,String> params){
	    // The base class reads its keys first. Each of the nine lookups below is then passed to
	    // warnNull with its key, and a missing key overwrites the field with null rather than
	    // keeping the empty string.
	    super.establecerParametros(params);
	    conexionProxy= params.get(ConstantesHeramientas.PARAM_CONEXION_PROXY);
	    warnNull(ConstantesHeramientas.PARAM_CONEXION_PROXY, conexionProxy);
	    
        servidorProxy= params.get(ConstantesHeramientas.PARAM_SERVIDOR_PROXY);
        warnNull(ConstantesHeramientas.PARAM_SERVIDOR_PROXY, servidorProxy);

        // The port is read as text like the other proxy values, so a non-numeric port is accepted
        // at this point.
        puertoProxy= params.get(ConstantesHeramientas.PARAM_PUERTO_PROXY);
        warnNull(ConstantesHeramientas.PARAM_PUERTO_PROXY, puertoProxy);

        loginProxy= params.get(ConstantesHeramientas.PARAM_LOGIN_PROXY);
        warnNull(ConstantesHeramientas.PARAM_LOGIN_PROXY, loginProxy);

        passwordProxy= params.get(ConstantesHeramientas.PARAM_PASSWORD_PROXY);
        warnNull(ConstantesHeramientas.PARAM_PASSWORD_PROXY, passwordProxy);

        codigoServicio= params.get(ConstantesHeramientas.PARAM_CODIGO_SERVICIO);
        warnNull(ConstantesHeramientas.PARAM_CODIGO_SERVICIO, codigoServicio);

        pkcs12Archivo= params.get(ConstantesHeramientas.PARAM_PKCS12_ARCHIVO);
        warnNull(ConstantesHeramientas.PARAM_PKCS12_ARCHIVO, pkcs12Archivo);

        pkcs12Pass= params.get(ConstantesHeramientas.PARAM_PKCS12_PASS);
        warnNull(ConstantesHeramientas.PARAM_PKCS12_PASS, pkcs12Pass);

        pkcs12CasePWD= params.get(ConstantesHeramientas.PARAM_PKCS12_CLASEPWD);
        warnNull(ConstantesHeramientas.PARAM_PKCS12_CLASEPWD, pkcs12CasePWD);
	}

	public String getCodigoServicio() {
		return codigoServicio;
	}
	
	public void setCodigoServicio(String codigoServicio) {
		this.codigoServicio = codigoServicio;
	}
	
	public String getConexionProxy() {
		return conexionProxy;
	}
	
	public void setConexionProxy(String conexionProxy) {
		this.conexionProxy = conexionProxy;
	}
	
	public String getLoginProxy() {
		return loginProxy;
	}
	
	public void setLoginProxy(String loginProxy) {
		this.loginProxy = loginProxy;
	}
	
	public String getPasswordProxy() {
		return passwordProxy;
	}
	
	public void setPasswordProxy(String passwordProxy) {
		this.passwordProxy = passwordProxy;
	}
	
	public String getPkcs12Archivo() {
		return pkcs12Archivo;
	}
	
	public void setPkcs12Archivo(String pkcs12Archivo) {
		this.pkcs12Archivo = pkcs12Archivo;
	}
	
	public String getPkcs12CasePWD() {
		return pkcs12CasePWD;
	}
	
	public void setPkcs12CasePWD(String pkcs12CasePWD) {
		this.pkcs12CasePWD = pkcs12CasePWD;
	}
	
	public String getPkcs12Pass() {
		return pkcs12Pass;
	}
	
	public void setPkcs12Pass(String pkcs12Pass) {
		this.pkcs12Pass = pkcs12Pass;
	}
	
	public String getPuertoProxy() {
		return puertoProxy;
	}
	
	public void setPuertoProxy(String puertoProxy) {
		this.puertoProxy = puertoProxy;
	}
	
	public String getServidorProxy() {
		return servidorProxy;
	}
	
	public void setServidorProxy(String servidorProxy) {
		this.servidorProxy = servidorProxy;
	}
}
