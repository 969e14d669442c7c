/*
 * Declares insertion, update and deletion of ListadoImpl and CampoListadoImpl records, along with
 * lookups of them and linking of a listing to a procedure, keyed by BigDecimal.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.CampoListadoImpl;
import es.ja.cice.pct.moad.model.ListadoImpl;

import java.math.BigDecimal;
import java.util.List;

public interface IListadosManager {


	BigDecimal insertarListado (ListadoImpl listado) throws MoadException;
	
	void actualizarListado (ListadoImpl listado) throws MoadException;
	
	void borrarListado (BigDecimal idListado) throws MoadException;

	BigDecimal insertarCampo (CampoListadoImpl campoListado) throws MoadException;
	
	void actualizarCampo (CampoListadoImpl campoListado) throws MoadException;
	
	void borrarCampo (BigDecimal idCampo) throws MoadException;
	
	ListadoImpl obtenerListado (BigDecimal idListado) throws MoadException;

	/**
	 * The only lookup here that filters by a String rather than a BigDecimal.
	 */
	List<ListadoImpl> obtenerListados (String filtro) throws MoadException;

	List<ListadoImpl> obtenerListadosDeProcedimiento (BigDecimal idProcedimiento) throws MoadException;
	
	CampoListadoImpl obtenerCampo (BigDecimal idCampo) throws MoadException;
	
	List<CampoListadoImpl> obtenerCampos (BigDecimal idListado) throws MoadException;
	
	/**
	 * asociarListadoAProcedimiento returns a BigDecimal, while revocarListadoAProcedimiento
	 * returns void; both take the listing then the procedure, in that order.
	 */
	BigDecimal asociarListadoAProcedimiento (BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException;
	
	ListadoImpl obtenerListadoEXT (BigDecimal idListado) throws MoadException;
	
	void revocarListadoAProcedimiento (BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException;
	
	/**
	 * Takes the same single BigDecimal as obtenerListadosDeProcedimiento and returns the same list
	 * type, so only the name distinguishes them.
	 */
	List<ListadoImpl> obtenerListadoNotProcedimiento (BigDecimal idProcedimiento) throws MoadException;
}
