/*
 * Reads and writes Trew@ connection configurations and the grants that tie them to users, through
 * JdbcTemplate and bean-property row mappers. New keys come from the SEQ_MOAD sequence via nuevoId
 * and are returned to the caller. Grant reads, apart from usuariosMismoConfTrewa, pass through
 * completar, which runs two more queries per grant to attach its user and its configuration, so a
 * page of n grants costs 2n extra queries. The paged query builds its SQL from fixed fragments
 * chosen by which map keys are present, with every value bound as a parameter.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a las configuraciones Trew@ (CONF_TREWA) y a su concesión a usuarios
 * (USUARIOS_CONF_TREWA). La contraseña se guarda y se devuelve tal como llega (cifrada por quien
 * llama).
 */
@SuppressWarnings("rawtypes")
public class ConfTrewaFacadeImpl extends JdbcDaoSupport implements IConfTrewaFacade {

	/**
	 * The mappers hold no per-call state and are shared. Each one builds a new bean per row and
	 * fills the properties whose names match the columns.
	 */
	private static final RowMapper<ConfiguracionTrewa> MAPPER_CONF = new BeanPropertyRowMapper<>(ConfiguracionTrewa.class);
	private static final RowMapper<UsuarioConfTrewa> MAPPER_USU_CONF = new BeanPropertyRowMapper<>(UsuarioConfTrewa.class);
	private static final RowMapper<UsuarioImpl> MAPPER_USUARIO = new BeanPropertyRowMapper<>(UsuarioImpl.class);

	/**
	 * Both prefixes end in a space and use the aliases c and uc, which every appended condition
	 * and join relies on.
	 */
	private static final String SELECT_CONF = "select c.* from CONF_TREWA c ";
	private static final String SELECT_USU_CONF = "select uc.* from USUARIOS_CONF_TREWA uc ";

	/**
	 * Same sequence as the other facades here, so keys are unique across all these tables.
	 */
	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/** Completa cada relación con su usuario y su configuración Trew@. */
	private List<UsuarioConfTrewa> completar(List<UsuarioConfTrewa> lista) {
		// Fills each grant in place. A user id with no USUARIOS row leaves usuario null, and a
		// missing configuration leaves confTrewa null, since obtenerConfTrewa returns null for an
		// unknown id.
		for (UsuarioConfTrewa usuConf : lista) {
			List<UsuarioImpl> usuarios = getJdbcTemplate().query("select * from USUARIOS where ID = ?", MAPPER_USUARIO, usuConf.getIdUsuarios());
			usuConf.setUsuario(usuarios.isEmpty() ? null : usuarios.get(0));
			usuConf.setConfTrewa(obtenerConfTrewa(usuConf.getIdConfTrewa()));
		}
		return lista;
	}

	@Override
	public void actualizarConfTrewa(ConfiguracionTrewa confTrewa) throws MoadException {
		getJdbcTemplate().update("update CONF_TREWA set NOMBRE = ?, DESCRIPCION = ?, CONEXION = ?, USUARIO = ?, PASSWORD = ? where ID_CONF_TREWA = ?",
				confTrewa.getNombre(), confTrewa.getDescripcion(), confTrewa.getConexion(), confTrewa.getUsuario(), confTrewa.getPassword(),
				confTrewa.getIdConfTrewa());
	}

	@Override
	public void borrarConfTrewa(BigDecimal idConfTrewa) throws MoadException {
		// Only CONF_TREWA is touched; rows in USUARIOS_CONF_TREWA that point to this configuration
		// are left as they are.
		getJdbcTemplate().update("delete from CONF_TREWA where ID_CONF_TREWA = ?", idConfTrewa);
	}

	@Override
	public BigDecimal concederConfTrewa(BigDecimal idConfTrewa, BigDecimal idUsuarios) throws MoadException {
		BigDecimal id = nuevoId();
		// CD_USUARIO_TREWA is not set on insert; modificarUsuConfTrewa writes it later. Nothing
		// here checks for an existing grant of the same pair, so a repeated call inserts a second
		// row unless a database constraint rejects it.
		getJdbcTemplate().update("insert into USUARIOS_CONF_TREWA (ID, ID_USUARIOS, ID_CONF_TREWA) values (?, ?, ?)", id, idUsuarios, idConfTrewa);
		return id;
	}

	@Override
	public BigDecimal insertarConfTrewa(ConfiguracionTrewa nuevo) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into CONF_TREWA (ID_CONF_TREWA, NOMBRE, DESCRIPCION, CONEXION, USUARIO, PASSWORD) values (?, ?, ?, ?, ?, ?)",
				id, nuevo.getNombre(), nuevo.getDescripcion(), nuevo.getConexion(), nuevo.getUsuario(), nuevo.getPassword());
		// The key is written back into the passed object as well as returned.
		nuevo.setIdConfTrewa(id);
		return id;
	}

	@Override
	public void modificarUsuConfTrewa(UsuarioConfTrewa usuConfTrewa) throws MoadException {
		getJdbcTemplate().update("update USUARIOS_CONF_TREWA set ID_USUARIOS = ?, ID_CONF_TREWA = ?, CD_USUARIO_TREWA = ? where ID = ?",
				usuConfTrewa.getIdUsuarios(), usuConfTrewa.getIdConfTrewa(), usuConfTrewa.getCdUsuarioTrewa(), usuConfTrewa.getId());
	}

	@Override
	public List<ConfiguracionTrewa> obtenerConfTrewa() throws MoadException {
		return getJdbcTemplate().query(SELECT_CONF + "order by c.NOMBRE", MAPPER_CONF);
	}

	@Override
	public ConfiguracionTrewa obtenerConfTrewa(BigDecimal idConfTrewa) {
		List<ConfiguracionTrewa> lista = getJdbcTemplate().query(SELECT_CONF + "where c.ID_CONF_TREWA = ?", MAPPER_CONF, idConfTrewa);
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public List<ConfiguracionTrewa> obtenerConfTrewaAsignables(BigDecimal idUsuario) throws MoadException {
		// The correlated NOT EXISTS keeps only configurations this user has not been granted; a
		// user with no grants gets every configuration.
		return getJdbcTemplate().query(SELECT_CONF + "where not exists (select 1 from USUARIOS_CONF_TREWA uc "
				+ "where uc.ID_CONF_TREWA = c.ID_CONF_TREWA and uc.ID_USUARIOS = ?) order by c.NOMBRE", MAPPER_CONF, idUsuario);
	}

	@Override
	public List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(String cdUsuario) throws MoadException {
		// Resolves the user by USUARIOS.CODIGO; an unknown code gives an empty list.
		return getJdbcTemplate().query(SELECT_CONF + "where c.ID_CONF_TREWA in (select uc.ID_CONF_TREWA from USUARIOS_CONF_TREWA uc "
				+ "join USUARIOS u on u.ID = uc.ID_USUARIOS where u.CODIGO = ?) order by c.NOMBRE", MAPPER_CONF, cdUsuario);
	}

	@Override
	public List<ConfiguracionTrewa> obtenerConfTrewaUsuario(BigDecimal idUsuario) throws MoadException {
		return getJdbcTemplate().query(SELECT_CONF + "where c.ID_CONF_TREWA in (select uc.ID_CONF_TREWA from USUARIOS_CONF_TREWA uc "
				+ "where uc.ID_USUARIOS = ?) order by c.NOMBRE", MAPPER_CONF, idUsuario);
	}

	@Override
	public List<UsuarioConfTrewa> obtenerUsuarioConfTrewaByIdUsuario(BigDecimal idUsuario) throws MoadException {
		return completar(getJdbcTemplate().query(SELECT_USU_CONF + "where uc.ID_USUARIOS = ? order by uc.ID", MAPPER_USU_CONF, idUsuario));
	}

	@Override
	public List<UsuarioConfTrewa> obtenerUsuarioConfTrewaByUsuario(String cdUsuario) throws MoadException {
		return completar(getJdbcTemplate().query(SELECT_USU_CONF + "join USUARIOS u on u.ID = uc.ID_USUARIOS where u.CODIGO = ? order by uc.ID",
				MAPPER_USU_CONF, cdUsuario));
	}

	@Override
	public List<UsuarioConfTrewa> obtenerUsuarioConfTrewaEXTPaginable(Map map) throws MoadException {
		// Starting with "where 1 = 1" lets each optional filter be appended as " and ...".
		// Placeholders and args are added in the same order, so they stay aligned. The left join
		// keeps grants whose user row is missing, unless the cdUsuario filter is used.
		StringBuilder sql = new StringBuilder(SELECT_USU_CONF).append("left join USUARIOS u on u.ID = uc.ID_USUARIOS where 1 = 1");
		List<Object> args = new ArrayList<>();
		if (map.get("idUsuario") != null) {
			sql.append(" and uc.ID_USUARIOS = ?");
			args.add(map.get("idUsuario"));
		}
		if (map.get("cdUsuario") != null) {
			sql.append(" and u.CODIGO = ?");
			args.add(map.get("cdUsuario"));
		}
		if (map.get("idConfTrewa") != null) {
			sql.append(" and uc.ID_CONF_TREWA = ?");
			args.add(map.get("idConfTrewa"));
		}
		// OFFSET is always present, defaulting to 0, and FETCH only when numRegistros is given.
		// For example, inicio 20 and numRegistros 10 return the 21st to 30th grants in uc.ID
		// order; this needs a database that accepts OFFSET/FETCH.
		sql.append(" order by uc.ID offset ? rows");
		args.add(map.get("inicio") != null ? map.get("inicio") : Integer.valueOf(0));
		if (map.get("numRegistros") != null) {
			sql.append(" fetch next ? rows only");
			args.add(map.get("numRegistros"));
		}
		return completar(getJdbcTemplate().query(sql.toString(), MAPPER_USU_CONF, args.toArray()));
	}

	@Override
	public UsuarioConfTrewa obtenerUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException {
		// completar runs on a list of at most one element; an unknown id gives null.
		List<UsuarioConfTrewa> lista = completar(getJdbcTemplate().query(SELECT_USU_CONF + "where uc.ID = ?", MAPPER_USU_CONF, idUsuConfTrewa));
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public int revocarConfTrewa(BigDecimal idUsuario) throws MoadException {
		// Removes every grant of the user and returns how many rows went, 0 if there were none.
		return getJdbcTemplate().update("delete from USUARIOS_CONF_TREWA where ID_USUARIOS = ?", idUsuario);
	}

	@Override
	public void revocarUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException {
		getJdbcTemplate().update("delete from USUARIOS_CONF_TREWA where ID = ?", idUsuConfTrewa);
	}

	@Override
	public List<UsuarioConfTrewa> usuariosMismoConfTrewa(BigDecimal idConfTrewa) throws MoadException {
		// Not passed through completar, so usuario and confTrewa stay unset on the returned
		// grants.
		return getJdbcTemplate().query(SELECT_USU_CONF + "where uc.ID_CONF_TREWA = ? order by uc.ID", MAPPER_USU_CONF, idConfTrewa);
	}
}
