/*
 * Records access entries by passing each RegistroAcceso to an injected facade, which setFachada
 * must set before insertarAccesos runs.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IRegistrosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.RegistroAcceso;

/**
 * Implementación de los registros del sistema
 *
 */
public class RegistrosManagerImpl implements IRegistrosManager {

	private IRegistrosFacade fachada;

	public void setFachada(IRegistrosFacade fachada) {
		this.fachada = fachada;
	}

	@Override
	public void insertarAccesos(RegistroAcceso nuevo) throws MoadException {
		this.fachada.insertarAccesos(nuevo);
	}
}
