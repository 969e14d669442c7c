/*
 * Answers country queries by forwarding each call and its arguments directly to an injected
 * IPaisesFacade. These cover grouping types, all countries, countries by grouping code and
 * countries filtered by a Calendar date. The class keeps no state other than that facade, so
 * setFachadaPaises must run before any query, or the call throws a NullPointerException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IPaisesFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.AgrupacionPais;
import es.ja.cice.pct.moad.model.Pais;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaisesManagerImpl implements IPaisesManager {

	private final static Logger log = LoggerFactory.getLogger(PaisesManagerImpl.class);

	private IPaisesFacade fachadaPaises;

	public void setFachadaPaises(IPaisesFacade fachadaPaises) {
		this.fachadaPaises = fachadaPaises;
	}

	@Override
	public List<AgrupacionPais> obtenerTiposAgrupacionesPaises() throws MoadException {
		return fachadaPaises.obtenerTiposAgrupacionesPaises();
	}

	@Override
	public List<Pais> obtenerPaises() throws MoadException {
		return fachadaPaises.obtenerPaises();
	}

	@Override
	public List<Pais> obtenerPaisesPorAgrupacion(String codigoAgrupacion) throws MoadException {
		return fachadaPaises.obtenerPaisesPorAgrupacion(codigoAgrupacion);
	}

	@Override
	public List<Pais> obtenerPaisesVigentes(Calendar fechaVigencia) throws MoadException {
		return fachadaPaises.obtenerPaisesVigentes(fechaVigencia);
	}

	/**
	 * Combines both filters: the date and the grouping code go to the facade's matching method in
	 * that order, with no null check on either.
	 */
	@Override
	public List<Pais> obtenerPaisesVigentesPorAgrupacion(Calendar fechaVigencia,
			String codigoAgrupacion) throws MoadException {
		return fachadaPaises.obtenerPaisesVigentesPorAgrupacion(fechaVigencia, codigoAgrupacion);
	}

}
