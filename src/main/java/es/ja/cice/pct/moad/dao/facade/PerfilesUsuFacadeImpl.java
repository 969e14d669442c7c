/*
 * Reads and writes user profiles over Spring's JdbcTemplate. It lists PERFILES_USU rows: all of
 * them, those a user holds (by user id or user code) and those a user lacks. It lists the
 * privileges linked to a profile, found by profile id or profile code, and adds or removes the
 * USUARIOS_PERFILES_USU rows that link a profile to a user. All profile lists share one row mapper
 * and one ordering suffix, and both privilege lists start from the same join.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilUsu;
import es.ja.cice.pct.moad.model.Privilegio;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de los perfiles de actor, sus privilegios y su asignaci&oacute;n a usuarios
 * (tablas PERFILES_USU, PRIVILEGIOS, PERFILES_USU_PRIVILEGIOS y USUARIOS_PERFILES_USU).
 */
public class PerfilesUsuFacadeImpl extends JdbcDaoSupport implements IPerfilesUsuFacade {

	/**
	 * Shared by every profile query; it fills PerfilUsu properties by column name, so the p.*
	 * columns must keep names that match those properties.
	 */
	private static final BeanPropertyRowMapper<PerfilUsu> MAPPER_PERFIL = new BeanPropertyRowMapper<>(PerfilUsu.class);

	private static final BeanPropertyRowMapper<Privilegio> MAPPER_PRIVILEGIO = new BeanPropertyRowMapper<>(
			Privilegio.class);

	/**
	 * Callers append a further join or a where clause straight after this string, so each appended
	 * fragment must begin with a space. The extra ID_PERFIL_USU column is filled in only if
	 * Privilegio has a matching property.
	 */
	private static final String SELECT_PRIVILEGIOS = "select pr.*, pp.ID_PERFIL_USU from PRIVILEGIOS pr"
			+ " join PERFILES_USU_PRIVILEGIOS pp on pp.ID_PRIVILEGIO = pr.ID";

	/**
	 * The leading space lets it follow a where clause directly, and it needs the profiles table
	 * aliased as p; ID breaks ties between equal codes so the order is repeatable.
	 */
	private static final String ORDEN_PERFIL = " order by p.CODIGO, p.ID";

	@Override
	public BigDecimal asignarPerfilesUsuAUsuario(BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException {
		// Si ya estaba asignado se devuelve la asignación existente.
		List<BigDecimal> existente = getJdbcTemplate().queryForList(
				"select ID from USUARIOS_PERFILES_USU where ID_PERFIL_USU = ? and ID_USUARIO = ?", BigDecimal.class,
				idPerfilUsu, idUsuario);
		// An existing link is reused and nothing is inserted, so calling twice with profile 3 and
		// user 8 returns the same id both times.
		if (!existente.isEmpty()) {
			return existente.get(0);
		}
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		getJdbcTemplate().update("insert into USUARIOS_PERFILES_USU (ID, ID_PERFIL_USU, ID_USUARIO) values (?, ?, ?)",
				id, idPerfilUsu, idUsuario);
		return id;
	}

	@Override
	public List<PerfilUsu> obtenerPerfilesUsu() throws MoadException {
		return getJdbcTemplate().query("select p.* from PERFILES_USU p" + ORDEN_PERFIL, MAPPER_PERFIL);
	}

	@Override
	public List<PerfilUsu> obtenerPerfilesUsuNoAsignadosPorIdUsuario(BigDecimal idUsuario) throws MoadException {
		return getJdbcTemplate().query("select p.* from PERFILES_USU p where not exists (select 1 from"
				+ " USUARIOS_PERFILES_USU up where up.ID_PERFIL_USU = p.ID and up.ID_USUARIO = ?)" + ORDEN_PERFIL,
				MAPPER_PERFIL, idUsuario);
	}

	@Override
	public List<PerfilUsu> obtenerPerfilesUsuPorCodigoUsuario(String codigoUsuario) throws MoadException {
		return getJdbcTemplate().query("select p.* from PERFILES_USU p join USUARIOS_PERFILES_USU up on"
				+ " up.ID_PERFIL_USU = p.ID join USUARIOS u on u.ID = up.ID_USUARIO where u.CODIGO = ?" + ORDEN_PERFIL,
				MAPPER_PERFIL, codigoUsuario);
	}

	@Override
	public List<PerfilUsu> obtenerPerfilesUsuPorIdUsuario(BigDecimal idUsuario) throws MoadException {
		return getJdbcTemplate().query("select p.* from PERFILES_USU p join USUARIOS_PERFILES_USU up on"
				+ " up.ID_PERFIL_USU = p.ID where up.ID_USUARIO = ?" + ORDEN_PERFIL, MAPPER_PERFIL, idUsuario);
	}

	@Override
	public List<Privilegio> obtenerPrivilegiosPorCodigoPerfil(String codigoPerfil) throws MoadException {
		return getJdbcTemplate().query(SELECT_PRIVILEGIOS + " join PERFILES_USU p on p.ID = pp.ID_PERFIL_USU"
				+ " where p.CODIGO = ? order by pr.CODIGO, pr.ID", MAPPER_PRIVILEGIO, codigoPerfil);
	}

	@Override
	public List<Privilegio> obtenerPrivilegiosPorIdPerfil(BigDecimal idPerfil) throws MoadException {
		return getJdbcTemplate().query(SELECT_PRIVILEGIOS + " where pp.ID_PERFIL_USU = ? order by pr.CODIGO, pr.ID",
				MAPPER_PRIVILEGIO, idPerfil);
	}

	@Override
	public void revocarPerfilesUsuAUsuario(BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException {
		// Removes every link row for the pair; an unlinked pair deletes nothing and returns
		// normally.
		getJdbcTemplate().update("delete from USUARIOS_PERFILES_USU where ID_PERFIL_USU = ? and ID_USUARIO = ?",
				idPerfilUsu, idUsuario);
	}
}
