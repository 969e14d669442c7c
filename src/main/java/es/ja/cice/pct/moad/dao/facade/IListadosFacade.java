package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.CampoListadoImpl;
import es.ja.cice.pct.moad.model.ListadoImpl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for listings, their fields and their association with procedures.
 */
public interface IListadosFacade {

	/** Update listing field. */
	void actualizarCampo(CampoListadoImpl campo) throws MoadException;

	/** Update listing. */
	void actualizarListado(ListadoImpl listado) throws MoadException;

	/** Insert listing-procedure association, returns new association id. */
	BigDecimal asociarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException;

	/** Delete field. */
	void borrarCampo(BigDecimal idCampo) throws MoadException;

	/** Delete a listing together with its fields and its procedure associations (the caller deletes nothing first). */
	void borrarListado(BigDecimal idListado) throws MoadException;

	/** Insert field, returns new id (id generation is the facade's job per the manager comment). */
	BigDecimal insertarCampo(CampoListadoImpl campo) throws MoadException;

	/** Insert listing, returns new id. */
	BigDecimal insertarListado(ListadoImpl listado) throws MoadException;

	/** Field by PK. */
	CampoListadoImpl obtenerCampo(BigDecimal idCampo) throws MoadException;

	/** Fields of a listing. */
	List<CampoListadoImpl> obtenerCampos(BigDecimal idListado) throws MoadException;

	/** Listing by PK, WITHOUT its fields (contrast obtenerListadoConCampos). */
	ListadoImpl obtenerListado(BigDecimal idListado) throws MoadException;

	/** Listing by PK WITH its fields loaded (manager method is obtenerListadoEXT). */
	ListadoImpl obtenerListadoConCampos(BigDecimal idListado) throws MoadException;

	/** Listings NOT associated with the procedure. */
	List<ListadoImpl> obtenerListadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Listings matching a filter string; the filter is passed through as given, INCLUDING null or empty; null or empty means all listings. */
	List<ListadoImpl> obtenerListados(String filtro) throws MoadException;

	/** Listings associated with the procedure. */
	List<ListadoImpl> obtenerListadosDeProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Delete only the association (the listing stays). */
	void revocarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException;
}
