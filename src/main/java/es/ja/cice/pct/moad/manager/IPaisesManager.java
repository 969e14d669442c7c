/*
 * Declares reads of AgrupacionPais and Pais lists, optionally narrowed by a String grouping key, a
 * Calendar date, or both.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.AgrupacionPais;
import es.ja.cice.pct.moad.model.Pais;

import java.util.Calendar;
import java.util.List;

public interface IPaisesManager {
	
List<AgrupacionPais> obtenerTiposAgrupacionesPaises() throws MoadException;

List<Pais> obtenerPaises() throws MoadException;

List<Pais> obtenerPaisesPorAgrupacion(String idAgrupacion) throws MoadException;

List<Pais> obtenerPaisesVigentes(Calendar fechaVigencia) throws MoadException;

/**
 * The Calendar comes first and the String grouping second, the reverse of how the single-filter
 * methods are split.
 */
List<Pais> obtenerPaisesVigentesPorAgrupacion(Calendar idVigente, String idAgrupacion) throws MoadException;
}
