/*
 * Declares read-only queries for countries and country groupings: all countries, countries by
 * grouping code, and countries in force on a given date, optionally limited to one grouping.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.AgrupacionPais;
import es.ja.cice.pct.moad.model.Pais;

import java.util.Calendar;
import java.util.List;

/** Acceso a datos de pa&iacute;ses y agrupaciones de pa&iacute;ses. */
public interface IPaisesFacade {

	List<Pais> obtenerPaises() throws MoadException;

	List<Pais> obtenerPaisesPorAgrupacion(String codigoAgrupacion) throws MoadException;

	/**
	 * The Calendar argument sets the date on which validity is judged.
	 */
	List<Pais> obtenerPaisesVigentes(Calendar fechaVigencia) throws MoadException;

	List<Pais> obtenerPaisesVigentesPorAgrupacion(Calendar fechaVigencia, String codigoAgrupacion) throws MoadException;

	List<AgrupacionPais> obtenerTiposAgrupacionesPaises() throws MoadException;
}
