/*
 * Contract of every tool that HerramientasFactory returns. The factory calls establecerParametros
 * right after construction, validarConexion returns a ResultadoIntegridad, and setTester swaps the
 * checker.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.IComprobadorIntegridad;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import java.math.BigDecimal;
import java.util.Map;

public interface IHerramientaBase {

	ResultadoIntegridad validarConexion();
	void establecerParametros(final Map<String,String> params);
	BigDecimal getIdProcedimiento();
	void setTester(IComprobadorIntegridad tester);
}
