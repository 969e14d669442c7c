/*
 * Declares reads of PerfilUsu and Privilegio lists by numeric or String keys, plus linking and
 * unlinking a PerfilUsu to a user by BigDecimal keys.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilUsu;
import es.ja.cice.pct.moad.model.Privilegio;

import java.math.BigDecimal;
import java.util.List;

public interface IPerfilesUsuManager {
	List<PerfilUsu> obtenerPerfilesUsu() throws MoadException;
	
	List<Privilegio> obtenerPrivilegiosPorIdPerfil(BigDecimal idPerfActor) throws MoadException;
	
	List<Privilegio> obtenerPrivilegiosPorCodigoPerfil(String designacionPerfActor) throws MoadException;
	
	List<PerfilUsu> obtenerPerfilesUsuPorIdUsuario(BigDecimal idUsuActor) throws MoadException;
	
	List<PerfilUsu> obtenerPerfilesUsuPorCodigoUsuario(String codigoUsuActor) throws MoadException;
	
	List<PerfilUsu> obtenerPerfilesUsuNoAsignadosPorIdUsuario(BigDecimal idUsuActor) throws MoadException;
	
	/**
	 * The argument order is profile then user here but user then profile in
	 * revocarPerfilesUsuAUsuario; both are BigDecimal, so swapped arguments compile without error.
	 */
	BigDecimal asignarPerfilesUsuAUsuario(BigDecimal idPerfActor,BigDecimal idUsuActor) 
	throws MoadException;
	
	void revocarPerfilesUsuAUsuario(BigDecimal idUsuActor,BigDecimal idPerfActor)
	throws MoadException;
}
