package es.ja.cice.pct.moad.herramientas;

import java.math.BigDecimal;

/**
 * Portafirma web-service tool; it only sets the probe service "PfServicioWS" and namespace "tns1".
 */
public class HerramientaPortafirma extends AbstractHerramientaWSAccesible {

	public HerramientaPortafirma(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		serviceTestName = "PfServicioWS";
		nameSpaceTestName = "tns1";
	}

}
