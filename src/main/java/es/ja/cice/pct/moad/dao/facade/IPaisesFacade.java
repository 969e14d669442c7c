package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.AgrupacionPais;
import es.ja.cice.pct.moad.model.Pais;

import java.util.Calendar;
import java.util.List;

/**
 * Data access for countries and country groupings.
 */
public interface IPaisesFacade {

	/** All countries (IUsuariosFacade.obtenerPaises() returns the same kind of list). */
	List<Pais> obtenerPaises() throws MoadException;

	/** Countries of a grouping; the grouping code is a String. */
	List<Pais> obtenerPaisesPorAgrupacion(String codigoAgrupacion) throws MoadException;

	/** Countries valid at the given date. */
	List<Pais> obtenerPaisesVigentes(Calendar fechaVigencia) throws MoadException;

	/** Countries of a grouping valid at the date (date first). */
	List<Pais> obtenerPaisesVigentesPorAgrupacion(Calendar fechaVigencia, String codigoAgrupacion) throws MoadException;

	/** All country groupings. */
	List<AgrupacionPais> obtenerTiposAgrupacionesPaises() throws MoadException;
}
