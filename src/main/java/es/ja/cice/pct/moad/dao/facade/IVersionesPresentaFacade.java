/*
 * Declares the data-access calls for presentation versions. Insert returns a BigDecimal, update
 * and two deletes return ints, and lookups go by version id or by procedure id; every call may
 * throw MoadException.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.VersionPresenta;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de las versiones de presentaci&oacute;n. */
public interface IVersionesPresentaFacade {

	int actualizarVersionPresenta(VersionPresenta versionPresenta) throws MoadException;

	int borrarFichero(BigDecimal idVersionPresenta) throws MoadException;

	int borrarVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;

	BigDecimal insertarVersionPresenta(VersionPresenta versionPresenta) throws MoadException;

	List<VersionPresenta> obtenerVersionesPresenta(BigDecimal idProcedimiento) throws MoadException;

	VersionPresenta obtenerVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;
}
