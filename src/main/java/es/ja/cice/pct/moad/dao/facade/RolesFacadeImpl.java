/*
 * Reads and writes roles, functionalities and the two link tables that tie functionalities to
 * roles and roles to a user within a procedure. Every insert first draws a key from SEQ_MOAD
 * through nuevoId, then writes it together with the row. Queries map rows to beans by column name,
 * copy the results into a new list and order them by ID. The filter-based lookups share
 * porEjemplo, which builds its where clause from whichever filter fields are not null.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.relation.FuncionalidadRol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de roles, funcionalidades y sus concesiones.
 */
public class RolesFacadeImpl extends JdbcDaoSupport implements IRolesFacade {

	/**
	 * BeanPropertyRowMapper fills bean properties whose names match the selected columns, so these
	 * selects must keep their column names in step with the model properties.
	 */
	private static final RowMapper<Rol> MAPPER_ROL = new BeanPropertyRowMapper<>(Rol.class);

	private static final RowMapper<Funcionalidad> MAPPER_FUNC = new BeanPropertyRowMapper<>(Funcionalidad.class);

	/**
	 * The trailing space is needed because callers append "where ..." straight after this text.
	 */
	private static final String SELECT_ROL = "select r.ID, r.CODIGO, r.DESCRIPCION, r.CODIGO_APLICACION from ROLES r ";

	private static final String SELECT_FUNC = "select f.ID, f.CODIGO, f.DESCRIPCION, f.CODIGO_APLICACION"
			+ " from FUNCIONALIDADES f ";

	/**
	 * Each call advances the sequence, so a key drawn here is used up even if the insert after it
	 * fails.
	 */
	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * Consulta por ejemplo: condiciones de igualdad sobre los campos no nulos.
	 */
	private <T> List<T> porEjemplo(String select, String alias, RowMapper<T> mapper, BigDecimal id, String codigo,
			String descripcion, String codigoAplicacion) {
		// "1 = 1" lets each condition start with " and " whatever fields are set; with every
		// filter field null, the query returns all rows.
		StringBuilder sql = new StringBuilder(select).append("where 1 = 1");
		List<Object> args = new ArrayList<>();
		// The columns and values arrays are matched by index, so their order must agree. For
		// example, a filter with only codigo "X" and codigoAplicacion "A" gives "where 1 = 1 and
		// r.CODIGO = ? and r.CODIGO_APLICACION = ? order by r.ID" with the arguments [X, A].
		String[] columnas = { "ID", "CODIGO", "DESCRIPCION", "CODIGO_APLICACION" };
		Object[] valores = { id, codigo, descripcion, codigoAplicacion };
		for (int i = 0; i < columnas.length; i++) {
			if (valores[i] != null) {
				// Column names come from the fixed array above and the values go in as bind
				// parameters.
				sql.append(" and ").append(alias).append('.').append(columnas[i]).append(" = ?");
				args.add(valores[i]);
			}
		}
		sql.append(" order by ").append(alias).append(".ID");
		return new ArrayList<>(getJdbcTemplate().query(sql.toString(), mapper, args.toArray()));
	}

	@Override
	public void actualizarRol(Rol rol) throws MoadException {
		// All three columns are overwritten, so null fields in the role clear the stored values.
		getJdbcTemplate().update("update ROLES set CODIGO = ?, DESCRIPCION = ?, CODIGO_APLICACION = ? where ID = ?",
				rol.getCodigo(), rol.getDescripcion(), rol.getCodigoAplicacion(), rol.getId());
	}

	@Override
	public void borrarRol(BigDecimal idRol) throws MoadException {
		// Deletes the row from ROLES alone; links in FUNCIONALIDADES_ROL and ROLES_USUARIO_PROC
		// are not touched here.
		getJdbcTemplate().update("delete from ROLES where ID = ?", idRol);
	}

	@Override
	public BigDecimal concederFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException {
		// No check is made for an existing grant of the same pair, so calling this twice adds a
		// second link row.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into FUNCIONALIDADES_ROL (ID, ID_ROL, ID_FUNCIONALIDAD) values (?, ?, ?)", id,
				idRol, idFuncionalidad);
		return id;
	}

	@Override
	public BigDecimal concederRol(BigDecimal idRol, String cdUsuario, BigDecimal idProcedimiento) throws MoadException {
		// The returned key identifies the link row and is what revocarRolUsuaProcPorClave takes.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into ROLES_USUARIO_PROC (ID, ID_ROL, CD_USUARIO, ID_PROCEDIMIENTO)"
				+ " values (?, ?, ?, ?)", id, idRol, cdUsuario, idProcedimiento);
		return id;
	}

	@Override
	public BigDecimal insertarRol(Rol rol) throws MoadException {
		// The new key is both set on the passed role and returned.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into ROLES (ID, CODIGO, DESCRIPCION, CODIGO_APLICACION) values (?, ?, ?, ?)",
				id, rol.getCodigo(), rol.getDescripcion(), rol.getCodigoAplicacion());
		rol.setId(id);
		return id;
	}

	@Override
	public List<Funcionalidad> obtenerFuncionalidades(String codigoAplicacion) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_FUNC + "where f.CODIGO_APLICACION = ? order by f.ID",
				MAPPER_FUNC, codigoAplicacion));
	}

	@Override
	public List<Funcionalidad> obtenerFuncionalidades(BigDecimal idRol) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_FUNC + "where f.ID in (select fr.ID_FUNCIONALIDAD"
				+ " from FUNCIONALIDADES_ROL fr where fr.ID_ROL = ?) order by f.ID", MAPPER_FUNC, idRol));
	}

	@Override
	public List<Funcionalidad> obtenerFuncionalidades(Funcionalidad filtro) throws MoadException {
		return porEjemplo(SELECT_FUNC, "f", MAPPER_FUNC, filtro.getId(), filtro.getCodigo(), filtro.getDescripcion(),
				filtro.getCodigoAplicacion());
	}

	@Override
	public List<Funcionalidad> obtenerFuncionalidadesAsignables(BigDecimal idRol) throws MoadException {
		// This is the complement of the query by role and has no application filter, so it lists
		// functionalities of every application that the role does not yet hold.
		return new ArrayList<>(getJdbcTemplate().query(SELECT_FUNC + "where f.ID not in (select fr.ID_FUNCIONALIDAD"
				+ " from FUNCIONALIDADES_ROL fr where fr.ID_ROL = ?) order by f.ID", MAPPER_FUNC, idRol));
	}

	@Override
	public FuncionalidadRol obtenerRelacionFuncsRoles(BigDecimal idRol, BigDecimal idFuncionalidad)
			throws MoadException {
		List<FuncionalidadRol> lista = getJdbcTemplate().query("select ID, ID_ROL, ID_FUNCIONALIDAD from"
				+ " FUNCIONALIDADES_ROL where ID_ROL = ? and ID_FUNCIONALIDAD = ? order by ID",
				new BeanPropertyRowMapper<>(FuncionalidadRol.class), idRol, idFuncionalidad);
		// If the pair was granted more than once, the row with the lowest ID is returned; if it
		// was never granted, null is returned.
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public Rol obtenerRol(BigDecimal idRol) throws MoadException {
		List<Rol> lista = getJdbcTemplate().query(SELECT_ROL + "where r.ID = ?", MAPPER_ROL, idRol);
		// Returns null, not an exception, when no role has that ID.
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public List<Rol> obtenerRoles(Rol filtro) throws MoadException {
		return porEjemplo(SELECT_ROL, "r", MAPPER_ROL, filtro.getId(), filtro.getCodigo(), filtro.getDescripcion(),
				filtro.getCodigoAplicacion());
	}

	@Override
	public List<Rol> obtenerRoles(String codigoAplicacion) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_ROL + "where r.CODIGO_APLICACION = ? order by r.ID",
				MAPPER_ROL, codigoAplicacion));
	}

	@Override
	public List<Rol> obtenerRolesDeUsuario(String cdUsuario, BigDecimal idProcedimiento) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_ROL + "where r.ID in (select rup.ID_ROL from"
				+ " ROLES_USUARIO_PROC rup where rup.CD_USUARIO = ? and rup.ID_PROCEDIMIENTO = ?) order by r.ID",
				MAPPER_ROL, cdUsuario, idProcedimiento));
	}

	@Override
	public List<RolProcedimiento> obtenerRolProcedimientoPorUsuario(String cdUsuario) throws MoadException {
		// The inner join drops grants whose role row is missing. The left join keeps grants with
		// no matching procedure, leaving NOMBRE_PROCEDIMIENTO null. The column aliases are chosen
		// to match the RolProcedimiento properties.
		return new ArrayList<>(getJdbcTemplate().query("select rup.ID, rup.CD_USUARIO, r.ID ID_ROL, r.CODIGO CODIGO_ROL,"
				+ " r.DESCRIPCION DESCRIPCION_ROL, rup.ID_PROCEDIMIENTO, p.NOMBRE NOMBRE_PROCEDIMIENTO"
				+ " from ROLES_USUARIO_PROC rup join ROLES r on r.ID = rup.ID_ROL"
				+ " left join PROCEDIMIENTOS p on p.ID = rup.ID_PROCEDIMIENTO where rup.CD_USUARIO = ? order by rup.ID",
				new BeanPropertyRowMapper<>(RolProcedimiento.class), cdUsuario));
	}

	@Override
	public void revocarFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException {
		// Removes every link row for the pair, including duplicates left by repeated grants.
		getJdbcTemplate().update("delete from FUNCIONALIDADES_ROL where ID_ROL = ? and ID_FUNCIONALIDAD = ?", idRol,
				idFuncionalidad);
	}

	@Override
	public void revocarRol(BigDecimal idRol, String cdUsuario, BigDecimal idProcedimiento) throws MoadException {
		getJdbcTemplate().update("delete from ROLES_USUARIO_PROC where ID_ROL = ? and CD_USUARIO = ?"
				+ " and ID_PROCEDIMIENTO = ?", idRol, cdUsuario, idProcedimiento);
	}

	@Override
	public void revocarRolUsuaProcPorClave(BigDecimal idRolUsuaProc) throws MoadException {
		// Deletes a single grant by the key that concederRol returned.
		getJdbcTemplate().update("delete from ROLES_USUARIO_PROC where ID = ?", idRolUsuaProc);
	}
}
