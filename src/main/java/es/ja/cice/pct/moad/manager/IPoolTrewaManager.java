/*
 * Extends IPoolManager, so implementors must also supply all of its pool methods, and adds
 * accessors that return a TrAPIADM handle instead of a java.sql.Connection.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

import trewa.bd.trapi.trapiadm.TrAPIADM;

public interface IPoolTrewaManager extends IPoolManager{
	public TrAPIADM getConexionTrewa(BigDecimal idConfig) throws MoadException ;
	
	public TrAPIADM getConexionTrewa(BigDecimal idConfig, BigDecimal idHerramienta) throws MoadException ;    
	
	/**
	 * Declares no checked exception and takes a BigDecimal, matching esPoolable in the parent
	 * interface.
	 */
	boolean esHerramientaTrewa(BigDecimal codigoHerramienta);

	TrAPIADM getConexionTrewaConfTrewa(BigDecimal idProc) throws MoadException ;
}
