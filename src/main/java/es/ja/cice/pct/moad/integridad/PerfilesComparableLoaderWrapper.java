/*
 * Supplies the two lists that an ITrewaComparableLoader compares for one procedure id: the Moad
 * side comes from the profiles facade's obtenerPerfilesProcedimiento and the Trewa side from the
 * manager's obtenerPerfilesSistema. Facade and manager are injected through setters and must both
 * be set before any load call.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IGeneralTrewaManager;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.math.BigDecimal;
import java.util.List;

public class PerfilesComparableLoaderWrapper implements ITrewaComparableLoader {
	
	private IPerfilesFacade fachada;
	private IGeneralTrewaManager trewaManager;

	public void setFachada(IPerfilesFacade fachada) {
		this.fachada = fachada;
	}
	
	public void setTrewaManager(IGeneralTrewaManager trewaManager) {
		this.trewaManager = trewaManager;
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesMoad(
			BigDecimal idProcedimiento) throws MoadException {
		return fachada.obtenerPerfilesProcedimiento(idProcedimiento);
	}
	
	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesTrewa(
			BigDecimal idProcedimiento) throws MoadException {
		return trewaManager.obtenerPerfilesSistema(idProcedimiento);
	}

	/**
	 * Yields the same list as the one-argument overload, passing only idProcedimiento on.
	 */
	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesTrewa(
			BigDecimal idProcedimiento, BigDecimal idConfTrewa)
			throws MoadException {
		return trewaManager.obtenerPerfilesSistema(idProcedimiento);
	}

}
