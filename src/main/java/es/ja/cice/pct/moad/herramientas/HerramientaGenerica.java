/*
 * Tool with no fixed fields: it keeps the whole parameter map and reads or writes single entries
 * by key.
 */
package es.ja.cice.pct.moad.herramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaGenerica extends AbstractHerramientaBase {
	private Map<String,String> parametros;

	public HerramientaGenerica(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
	}
	
	public String getParametro(String paramKey) {
		return parametros.get(paramKey);
	}
	
	public void setParametro(String paramKey, String value) {
		this.parametros.put(paramKey, value);
	}

	@Override
	public void establecerParametros(Map<String,String> params) {
		// Keeps the caller's map itself rather than a copy, so setParametro writes into that map;
		// parametros is null until this runs.
		this.parametros = params;
	}
}
