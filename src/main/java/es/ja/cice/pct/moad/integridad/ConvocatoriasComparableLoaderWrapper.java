/*
 * Supplies comparable lists for one procedure: its convocatorias from the MOAD facade and its
 * versions from the Trewa manager. Both collaborators are injected through setters and must be set
 * before any load call.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IGeneralTrewaManager;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.math.BigDecimal;
import java.util.List;

public class ConvocatoriasComparableLoaderWrapper implements
		ITrewaComparableLoader {
	private IProcedimientosFacade fachada;
	private IGeneralTrewaManager trewaManager;
	
	public void setFachada(IProcedimientosFacade fachada) {
		this.fachada = fachada;
	}
	
	public void setTrewaManager(IGeneralTrewaManager trewaManager) {
		this.trewaManager = trewaManager;
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesMoad(
			BigDecimal idProcedimiento) throws MoadException {
		List<? extends ITrewaComparable> lista = null;
		
		// The facade's result is returned as is.
		lista = fachada.obtenerConvocatoriasProcedimiento(idProcedimiento);
		return lista;
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesTrewa(
			BigDecimal idProcedimiento) throws MoadException {
		String codSistema = null;
				
		// A null system code is passed to obtenerVersiones.
		return trewaManager.obtenerVersiones(idProcedimiento, codSistema);
	}

	@Override
	public List<? extends ITrewaComparable> obtenerEntidadesTrewa (BigDecimal idProcedimiento, BigDecimal idConfTrewa) throws MoadException
	{
		String codSistema = null;
				
		// Makes the same obtenerVersiones call as the single-argument overload, also with a null
		// system code.
		return trewaManager.obtenerVersiones(idProcedimiento, codSistema);
	}
}
