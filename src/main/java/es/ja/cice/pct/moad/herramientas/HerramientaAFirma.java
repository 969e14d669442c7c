/*
 * Web-service tool that reads three extra parameters, the facade server, tripledeskey and the
 * application id, on top of the endpoint and authentication settings read by its parent. The
 * constructor fixes the service and namespace names used for the connection test.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaAFirma extends AbstractHerramientaWSAccesible {
	
	private String servidorFachada="";
	private String tripledeskey="";
	private String idAplicacion="";
	
	public HerramientaAFirma(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		// With a non-empty service name, getWsdlURI builds endPoint, a slash, this name, then
		// ?wsdl.
		this.serviceTestName = ConstantesHeramientas.SERVICE_TESTER_NAME_AFIRMA;
		this.nameSpaceTestName=ConstantesHeramientas.NAMESPACE_TESTER_NAME_AFIRMA;
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void establecerParametros(Map<String, String> params) {
		// The parent runs first so endpoint, credentials and connection providers are set. A
		// missing extra key then replaces the empty-string default with null and is only logged.
		super.establecerParametros(params);
		this.servidorFachada = params.get(ConstantesHeramientas.PARAM_SERVIDOR_FACHADA);
		warnNull(ConstantesHeramientas.PARAM_SERVIDOR_FACHADA, this.servidorFachada);
		this.tripledeskey = params.get(ConstantesHeramientas.PARAM_TRIPLEDESKEY);
		warnNull(ConstantesHeramientas.PARAM_TRIPLEDESKEY, this.tripledeskey);
		this.idAplicacion = params.get(ConstantesHeramientas.PARAM_ID_APLICACION);
		warnNull(ConstantesHeramientas.PARAM_ID_APLICACION, this.idAplicacion);
	}
	
	public String getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public String getServidorFachada() {
		return servidorFachada;
	}

	public void setServidorFachada(String servidorFachada) {
		this.servidorFachada = servidorFachada;
	}

	public String getTripledeskey() {
		return tripledeskey;
	}

	public void setTripledeskey(String tripledeskey) {
		this.tripledeskey = tripledeskey;
	}
	
}
