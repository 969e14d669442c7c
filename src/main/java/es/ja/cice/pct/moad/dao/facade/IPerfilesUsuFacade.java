/*
 * Declares operations on user profiles and their privileges: assigning and revoking a profile for
 * a user by key, listing profiles overall, by user key or code, or those not yet assigned to a
 * user, and listing privileges by profile key or code.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilUsu;
import es.ja.cice.pct.moad.model.Privilegio;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de los perfiles de usuario y sus privilegios. */
public interface IPerfilesUsuFacade {

	BigDecimal asignarPerfilesUsuAUsuario(BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException;

	List<PerfilUsu> obtenerPerfilesUsu() throws MoadException;

	List<PerfilUsu> obtenerPerfilesUsuNoAsignadosPorIdUsuario(BigDecimal idUsuario) throws MoadException;

	List<PerfilUsu> obtenerPerfilesUsuPorCodigoUsuario(String codigoUsuario) throws MoadException;

	List<PerfilUsu> obtenerPerfilesUsuPorIdUsuario(BigDecimal idUsuario) throws MoadException;

	List<Privilegio> obtenerPrivilegiosPorCodigoPerfil(String codigoPerfil) throws MoadException;

	List<Privilegio> obtenerPrivilegiosPorIdPerfil(BigDecimal idPerfil) throws MoadException;

	/**
	 * Takes the same pair of keys as asignarPerfilesUsuAUsuario, not the key that method returned.
	 */
	void revocarPerfilesUsuAUsuario(BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException;
}
