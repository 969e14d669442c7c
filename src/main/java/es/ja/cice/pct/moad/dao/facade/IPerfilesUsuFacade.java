package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilUsu;
import es.ja.cice.pct.moad.model.Privilegio;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for user profiles (PerfilUsu) and their grants.
 */
public interface IPerfilesUsuFacade {

	/** Insert actor-profile-user link (profile id first), returns new id; the manager does no duplicate check, so duplicates are the facade's business. */
	BigDecimal asignarPerfilesUsuAUsuario(BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException;

	/** All actor profiles. */
	List<PerfilUsu> obtenerPerfilesUsu() throws MoadException;

	/** Actor profiles NOT assigned to the user. */
	List<PerfilUsu> obtenerPerfilesUsuNoAsignadosPorIdUsuario(BigDecimal idUsuario) throws MoadException;

	/** Actor profiles of a user by code. */
	List<PerfilUsu> obtenerPerfilesUsuPorCodigoUsuario(String codigoUsuario) throws MoadException;

	/** Actor profiles of a user by id. */
	List<PerfilUsu> obtenerPerfilesUsuPorIdUsuario(BigDecimal idUsuario) throws MoadException;

	/** Privileges of an actor profile by profile code. */
	List<Privilegio> obtenerPrivilegiosPorCodigoPerfil(String codigoPerfil) throws MoadException;

	/** Privileges of an actor profile by id. */
	List<Privilegio> obtenerPrivilegiosPorIdPerfil(BigDecimal idPerfil) throws MoadException;

	/** Delete the link; impl passes (idPerfilUsu, idUsuario) - same order as asignar - while IPerfilesUsuManager says user first. */
	void revocarPerfilesUsuAUsuario(BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException;
}
