/*
 * Declares one operation that stores a RegistroAcceso, and it reports failure through
 * MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.RegistroAcceso;

public interface IRegistrosManager {

	public abstract void insertarAccesos(final RegistroAcceso acceso)
			throws MoadException;

}
