/*
 * Declares the same seven signatures as the first seven of IPoolManager without extending it, so
 * an implementor of this interface cannot be used where an IPoolManager is expected.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;

public interface IPoolPropioManager {
	void refrescarPools () throws MoadException;
	
	void refrescarPool (BigDecimal idConfig) throws MoadException;
	
	void refrescarPool (BigDecimal idConfig, BigDecimal idHerramienta) throws MoadException;
	
	void eliminarPools (BigDecimal idConfig) throws MoadException;
	
	boolean validarConexionPool (BigDecimal idConfig, BigDecimal idHerramienta) throws MoadException;
	
	Connection getConexion (BigDecimal idConfig, BigDecimal idHerramienta) throws MoadException, SQLException;
	
	boolean esPoolable (BigDecimal idHerramienta);
	
}
