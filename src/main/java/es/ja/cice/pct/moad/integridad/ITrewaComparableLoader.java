/*
 * Loads comparable entities for a procedure from the MOAD side and from the Trewa side; the Trewa
 * side also has an overload that takes a Trewa configuration id.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.math.BigDecimal;
import java.util.List;

public interface ITrewaComparableLoader {
    public List<? extends ITrewaComparable> obtenerEntidadesMoad(BigDecimal idProcedimiento) throws MoadException;
    
    public List<? extends ITrewaComparable> obtenerEntidadesTrewa(BigDecimal idProcedimiento) throws MoadException;
	
    public List<? extends ITrewaComparable> obtenerEntidadesTrewa(BigDecimal idProcedimiento, BigDecimal idConfTrewa) throws MoadException;
}
