package es.ja.cice.pct.moad.herramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaAFirma extends AbstractHerramientaWSAccesible {
	
	private String servidorFachada="";
	private String tripledeskey="";
	private String idAplicacion="";
	
	/**
	 * Fixes the test service path segment and namespace prefix used when building the WSDL URL.
	 */
	public HerramientaAFirma(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		this.serviceTestName = "FirmaFicheros";
		this.nameSpaceTestName="tns1";
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void establecerParametros(Map<String, String> params) {
		// The parent is called first so that endpoint, credentials and providers are set up before
		// the tool-specific keys are read. Missing keys replace the "" defaults with null.
		super.establecerParametros(params);
		this.servidorFachada = params.get("SERVIDOR_FACHADA");
		warnNull("SERVIDOR_FACHADA", this.servidorFachada);
		this.tripledeskey = params.get("TRIPLEDESKEY");
		warnNull("TRIPLEDESKEY", this.tripledeskey);
		this.idAplicacion = params.get("ID_APLICACION");
		warnNull("ID_APLICACION", this.idAplicacion);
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
