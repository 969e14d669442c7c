/*
 * Declares refreshing, removal and validation of connection pools keyed by a BigDecimal
 * configuration and, optionally, a tool, plus handing out java.sql.Connection objects from them. A
 * parallel group of ConfTrewa methods does the same work keyed by a single identifier.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

public interface IPoolManager {
    public void refrescarPools() throws MoadException;

    public void refrescarPool(BigDecimal idConfig) throws MoadException;

    public void refrescarPool(BigDecimal idConfig, BigDecimal idHerramienta) throws MoadException;

    public void eliminarPools(BigDecimal idConfig) throws MoadException;
    
    public boolean validarConexionPool(BigDecimal idConfig, BigDecimal idHerramienta) throws MoadException;
    
    /**
     * Declares SQLException as well as MoadException, so callers must handle both.
     */
    public Connection getConexion(BigDecimal idConfig, BigDecimal idHerramienta)
            throws MoadException, SQLException;
    
    /**
     * Declares no checked exception, unlike every other method here.
     */
    public boolean esPoolable(BigDecimal idHerramienta);
    
    public void eliminarPoolsConfTrewa() throws MoadException ;
    
    public void refrescarPoolsConfTrewa() throws MoadException;
    
    public void refrescarPoolConfTrewa(BigDecimal id) throws MoadException;
    
    public Connection getConexionConfTrewa(BigDecimal idConfig)
    		throws MoadException, SQLException ;

}
