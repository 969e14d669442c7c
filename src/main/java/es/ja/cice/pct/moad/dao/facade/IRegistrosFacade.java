package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.RegistroAcceso;


/**
 * Data access for the access records.
 */
public interface IRegistrosFacade {

	/** Insert one access-log row (fecha = now, usuario = username or NIF, valido = result). Written for failed logins too, right after validarUsuario. */
	void insertarAccesos(RegistroAcceso registro) throws MoadException;
}
