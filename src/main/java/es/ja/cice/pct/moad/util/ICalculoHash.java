package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

import java.util.List;

/**
 * Interfaz que define los métodos exportados por las implementaciones que permitan calcular
 * un hash para un conjunto de procedimientos.
 */
public interface ICalculoHash {

    /**
     * Produces one hash string for the given collection of procedures.
     */
    public String calcularHashProcedimientos(List<ProcedimientoImpl> procedimientos) throws MoadException;
}
