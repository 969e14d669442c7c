package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.CampoListadoImpl;
import es.ja.cice.pct.moad.model.ListadoImpl;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de los listados, sus campos y sus asociaciones a procedimientos. */
public interface IListadosFacade {

	void actualizarCampo(CampoListadoImpl campo) throws MoadException;

	void actualizarListado(ListadoImpl listado) throws MoadException;

	/**
	 * Returns the key of the new association, but revocarListadoAProcedimiento undoes it by the
	 * same pair of keys, not by that key.
	 */
	BigDecimal asociarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException;

	void borrarCampo(BigDecimal idCampo) throws MoadException;

	/** Elimina el listado con sus campos y sus asociaciones a procedimientos. */
	void borrarListado(BigDecimal idListado) throws MoadException;

	BigDecimal insertarCampo(CampoListadoImpl campo) throws MoadException;

	BigDecimal insertarListado(ListadoImpl listado) throws MoadException;

	CampoListadoImpl obtenerCampo(BigDecimal idCampo) throws MoadException;

	List<CampoListadoImpl> obtenerCampos(BigDecimal idListado) throws MoadException;

	ListadoImpl obtenerListado(BigDecimal idListado) throws MoadException;

	ListadoImpl obtenerListadoConCampos(BigDecimal idListado) throws MoadException;

	/**
	 * Takes the same procedure key as obtenerListadosDeProcedimiento.
	 */
	List<ListadoImpl> obtenerListadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Listados que cumplen el filtro (todos si es null o vac&iacute;o). */
	List<ListadoImpl> obtenerListados(String filtro) throws MoadException;

	List<ListadoImpl> obtenerListadosDeProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	void revocarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException;
}
