/*
 * Runs one integrity check against a tool at a given level and returns its result.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.herramientas.AbstractHerramientaBase;

public interface IComprobadorIntegridad {
	
	public ResultadoIntegridad verificar(AbstractHerramientaBase herr, String nivel);
	
}
