/*
 * Web-service tool with no settings of its own: its constructor only chooses the service and
 * namespace names for the connection test.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;

public class HerramientaPortafirma extends AbstractHerramientaWSAccesible {

	public HerramientaPortafirma(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		serviceTestName = ConstantesHeramientas.SERVICE_TESTER_NAME_PORTAFIRMA;
		nameSpaceTestName = ConstantesHeramientas.NAMESPACE_TESTER_NAME_PORTAFIRMA;
	}

}
