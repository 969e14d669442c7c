/*
 * Loads employees for comparison from two sides: the organisational-units facade on the MOAD side
 * and the Trewa manager on the Trewa side. Both are injected through setters and must be set
 * before use.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.dao.facade.IUnidadesOrganicasFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IGeneralTrewaManager;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.math.BigDecimal;
import java.util.List;

public class EmpleadosComparableLoaderWrapper implements
		ITrewaComparableLoader {
	
	private IUnidadesOrganicasFacade fachada;
	private IGeneralTrewaManager trewaManager;
	
	public void setFachada(IUnidadesOrganicasFacade fachada)
	{
		this.fachada = fachada;
	}
	
	public void setTrewaManager(IGeneralTrewaManager trewaManager)
	{
		this.trewaManager = trewaManager;
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesMoad(
			BigDecimal idProcedimiento) throws MoadException {
		// Returns the facade's whole employee list.
		return fachada.obtenerEmpleados();
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesTrewa(
			BigDecimal idProcedimiento) throws MoadException {
		String codUsuario = null;
		// Passes a null user code to obtenerEmpleados.
		return trewaManager.obtenerEmpleados(idProcedimiento, codUsuario);
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesTrewa(
			BigDecimal idProcedimiento, BigDecimal idConfTrewa)
			throws MoadException 
	{
		String codUsuario = null;
		// Unlike the single-argument overload, this calls obtenerEmpleadosIntegridad, also with a
		// null user code.
		return trewaManager.obtenerEmpleadosIntegridad(idProcedimiento, codUsuario);
	}

}
