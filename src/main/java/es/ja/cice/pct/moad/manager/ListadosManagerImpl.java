/*
 * Acts as a service layer for listados, their campos and their links to procedures, forwarding
 * each call and its arguments unchanged to an injected IListadosFacade. The class holds no state
 * besides that facade reference. Every method returns the facade's result as is or lets its
 * MoadException propagate, with no checks or conversion here. setFachadaList must run before any
 * other method, because each one dereferences the field.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IListadosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.CampoListadoImpl;
import es.ja.cice.pct.moad.model.ListadoImpl;

import java.math.BigDecimal;
import java.util.List;

public class ListadosManagerImpl implements IListadosManager {

	/**
	 * Set only through setFachadaList and null until then, so any call made before injection fails
	 * with a NullPointerException.
	 */
	private IListadosFacade fachadaList;

	public void setFachadaList(IListadosFacade fachadaList) {
		this.fachadaList = fachadaList;
		
	}
	

	
	/**
	 * Returns whatever BigDecimal the facade's insertarListado yields; the argument object is
	 * handed over without validation.
	 */
	@Override
	public BigDecimal insertarListado(ListadoImpl nuevo) throws MoadException {
		
		return this.fachadaList.insertarListado(nuevo);
	}

	@Override
	public void actualizarListado(ListadoImpl modificado) throws MoadException {
		this.fachadaList.actualizarListado(modificado);
		
	}

	@Override
	public void borrarListado(BigDecimal idListado) throws MoadException {
		this.fachadaList.borrarListado(idListado);
		
	}

	@Override
	public BigDecimal insertarCampo(CampoListadoImpl nuevo) throws MoadException {
		
		return this.fachadaList.insertarCampo(nuevo);
	}

	@Override
	public void actualizarCampo(CampoListadoImpl modificado) throws MoadException {
		this.fachadaList.actualizarCampo(modificado);
		
	}

	@Override
	public void borrarCampo(BigDecimal idCampo) throws MoadException {
		this.fachadaList.borrarCampo(idCampo);
		
	}

	@Override
	public ListadoImpl obtenerListado(BigDecimal idListado) throws MoadException {
		
		return this.fachadaList.obtenerListado(idListado);
	}

	@Override
	public List<ListadoImpl> obtenerListados(String filtro) throws MoadException {
		
		return this.fachadaList.obtenerListados(filtro);
	}

	@Override
	public List<ListadoImpl> obtenerListadosDeProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return this.fachadaList.obtenerListadosDeProcedimiento(idProcedimiento);
	}

	@Override
	public CampoListadoImpl obtenerCampo(BigDecimal idCampo) throws MoadException {
		
		return this.fachadaList.obtenerCampo(idCampo);
	}

	@Override
	public List<CampoListadoImpl> obtenerCampos(BigDecimal idListado) throws MoadException {
		
		return this.fachadaList.obtenerCampos(idListado);
	}

	@Override
	public BigDecimal asociarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException {
		
		return this.fachadaList.asociarListadoAProcedimiento(idListado, idProcedimiento);
	}

	/**
	 * Unlike obtenerListado, this maps to the facade's obtenerListadoConCampos, so the result
	 * comes from a different facade query than the plain lookup.
	 */
	@Override
	public ListadoImpl obtenerListadoEXT(BigDecimal idListado) throws MoadException {
		
		return this.fachadaList.obtenerListadoConCampos(idListado);
	}

	/**
	 * Counterpart of asociarListadoAProcedimiento: it takes the same pair of ids in the same
	 * order, but returns nothing.
	 */
	@Override
	public void revocarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException {
		this.fachadaList.revocarListadoAProcedimiento(idListado, idProcedimiento);		 
	}

	/**
	 * The procedure id is passed straight through, so any filtering of the result happens inside
	 * the facade.
	 */
	@Override
	public List<ListadoImpl> obtenerListadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		
		return this.fachadaList.obtenerListadoNotProcedimiento(idProcedimiento);
	}

}
