package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.VersionPresenta;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for presentation versions.
 */
public interface IVersionesPresentaFacade {

	/** Update version; returns rows affected. */
	int actualizarVersionPresenta(VersionPresenta versionPresenta) throws MoadException;

	/** Clear the file of a presentation version (arg is the VERSION id per the impl; IPresentaManager says idFichero); returns rows affected. */
	int borrarFichero(BigDecimal idVersionPresenta) throws MoadException;

	/** Delete version; returns rows affected. */
	int borrarVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarVersionPresenta(VersionPresenta versionPresenta) throws MoadException;

	/** Versions of a PROCEDURE (unlike the annex/template lists, which take a version id; interface calls the arg idPlantilla). */
	List<VersionPresenta> obtenerVersionesPresenta(BigDecimal idProcedimiento) throws MoadException;

	/** Version by PK. */
	VersionPresenta obtenerVersionPresenta(BigDecimal idVersionPresenta) throws MoadException;
}
