package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.RegistroAcceso;


/** Acceso a datos del registro de accesos. */
public interface IRegistrosFacade {

	/**
	 * Persists one access record and returns nothing; any failure reaches the caller as
	 * MoadException.
	 */
	void insertarAccesos(RegistroAcceso registro) throws MoadException;
}
