/*
 * Reads and writes organisational units, their job posts, employees and registry offices through
 * Spring's JdbcTemplate. Each query joins a fixed column list to a condition and maps rows to
 * beans by matching column names to properties. Two helpers are shared by all methods: nuevoId
 * draws each new primary key from SEQ_MOAD before the insert, and primero reduces a result list to
 * its first element. Because of primero, single-object lookups return null instead of throwing
 * when no row matches. Inserts set the generated id back on the bean they receive, and list
 * results are copied into a new ArrayList.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OficinaRegistro;
import es.ja.cice.pct.moad.model.PuestoTrabajoImpl;
import es.ja.cice.pct.moad.model.UnidadOrganicaImpl;
import es.ja.cice.pct.moad.model.view.PuestoTrabajoUO;
import es.ja.cice.pct.moad.model.view.UnidadOrganicaArbol;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de unidades org&aacute;nicas, puestos de trabajo, empleados y oficinas de registro.
 */
public class UnidadesOrganicasFacadeImpl extends JdbcDaoSupport implements IUnidadesOrganicasFacade {

	private static final Logger log = LoggerFactory.getLogger(UnidadesOrganicasFacadeImpl.class);

	/**
	 * Row mappers are built once and reused by every query of the same type; BeanPropertyRowMapper
	 * turns a column such as ID_USUARIO_CONF_TREWA into the property idUsuarioConfTrewa.
	 */
	private static final RowMapper<EmpleadoImpl> MAPPER_EMPLEADO = new BeanPropertyRowMapper<>(EmpleadoImpl.class);

	private static final RowMapper<UnidadOrganicaImpl> MAPPER_UO = new BeanPropertyRowMapper<>(UnidadOrganicaImpl.class);

	private static final RowMapper<OficinaRegistro> MAPPER_OFICINA = new BeanPropertyRowMapper<>(OficinaRegistro.class);

	private static final RowMapper<PuestoTrabajoUO> MAPPER_PUESTO_UO = new BeanPropertyRowMapper<>(PuestoTrabajoUO.class);

	/** Columnas de un empleado (la propiedad idUO se llama IDUO en la consulta) */
	private static final String SELECT_EMPLEADO = "select e.ID, e.ID_USUARIO_CONF_TREWA, e.ID_UO IDUO,"
			+ " e.CD_PUESTO_TRABAJO, e.CD_USUARIO, e.FECHA_CESE from EMPLEADOS e ";

	/**
	 * Like every SELECT_ constant here it ends in a space, so callers append a where or order
	 * clause directly.
	 */
	private static final String SELECT_UO = "select u.ID, u.CODIGO, u.DESCRIPCION, u.ID_PADRE from UNIDADES_ORGANICAS u ";

	private static final String SELECT_OFICINA = "select o.ID, o.CODIGO, o.DESCRIPCION, o.CD_UNIDAD_ORGANICA,"
			+ " o.CONTRASENA from OFICINAS_REGISTRO o ";

	/**
	 * The inner join leaves out employees whose ID_UO matches no unit, while the left join keeps
	 * employees whose post has no PUESTOS_TRABAJO row, with DESCRIPCION_PUESTO then null; the
	 * aliases give the bean mapper its property names.
	 */
	private static final String SELECT_PUESTO_UO = "select e.ID, e.ID_USUARIO_CONF_TREWA, e.CD_USUARIO,"
			+ " e.CD_PUESTO_TRABAJO, p.DESCRIPCION DESCRIPCION_PUESTO, u.ID ID_UNIDAD_ORGANICA,"
			+ " u.CODIGO CD_UNIDAD_ORGANICA, u.DESCRIPCION DESCRIPCION_UNIDAD from EMPLEADOS e"
			+ " join UNIDADES_ORGANICAS u on u.ID = e.ID_UO"
			+ " left join PUESTOS_TRABAJO p on p.ID_UO = e.ID_UO and p.CD_PUESTO_TRABAJO = e.CD_PUESTO_TRABAJO ";

	/**
	 * The key is drawn before the insert so the caller knows it and can set it on the bean without
	 * reading the row back.
	 */
	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * Null on an empty list; rows after the first are ignored, so the query's order decides which
	 * row a single lookup returns.
	 */
	private static <T> T primero(List<T> lista) {
		return lista.isEmpty() ? null : lista.get(0);
	}

	/**
	 * condicion is appended verbatim, so it must be empty or start with "where"; for example
	 * empleados("where e.ID_UO = ?", 5) runs "... from EMPLEADOS e where e.ID_UO = ? order by
	 * e.ID", and results always come back in ID order.
	 */
	private List<EmpleadoImpl> empleados(String condicion, Object... args) {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_EMPLEADO + condicion + " order by e.ID", MAPPER_EMPLEADO,
				args));
	}

	/**
	 * All five columns are overwritten, nulls included; if no row has the ID nothing changes and
	 * no error is raised.
	 */
	@Override
	public void actualizarEmpleado(EmpleadoImpl empleado) throws MoadException {
		getJdbcTemplate().update("update EMPLEADOS set ID_USUARIO_CONF_TREWA = ?, ID_UO = ?, CD_PUESTO_TRABAJO = ?,"
				+ " CD_USUARIO = ?, FECHA_CESE = ? where ID = ?", empleado.getIdUsuarioConfTrewa(), empleado.getIdUO(),
				empleado.getCdPuestoTrabajo(), empleado.getCdUsuario(), empleado.getFechaCese(), empleado.getId());
	}

	/**
	 * Only the end date changes; the unit, post and user links stay as stored.
	 */
	@Override
	public void actualizarEmpleadoSinIdentificadores(EmpleadoImpl empleado) throws MoadException {
		getJdbcTemplate().update("update EMPLEADOS set FECHA_CESE = ? where ID = ?", empleado.getFechaCese(),
				empleado.getId());
	}

	/**
	 * Returns the number of rows updated, 0 when no office has that ID.
	 */
	@Override
	public int actualizarOficinaRegistro(OficinaRegistro oficina) throws MoadException {
		return getJdbcTemplate().update("update OFICINAS_REGISTRO set CODIGO = ?, DESCRIPCION = ?,"
				+ " CD_UNIDAD_ORGANICA = ?, CONTRASENA = ? where ID = ?", oficina.getCodigo(), oficina.getDescripcion(),
				oficina.getCdUnidadOrganica(), oficina.getContrasena(), oficina.getId());
	}

	@Override
	public int borrarOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException {
		return getJdbcTemplate().update("delete from OFICINAS_REGISTRO where ID = ?", idOficinaRegistro);
	}

	@Override
	public void eliminarEmpleado(BigDecimal idEmpleado) throws MoadException {
		getJdbcTemplate().update("delete from EMPLEADOS where ID = ?", idEmpleado);
	}

	/**
	 * idUsuario is bound twice: once to find the user's CODIGO, compared with CD_USUARIO, and once
	 * to find every Trew@ configuration of that user, compared with ID_USUARIO_CONF_TREWA; an
	 * employee matching either is deleted and the total count is returned.
	 */
	@Override
	public int eliminarEmpleadosByUsuario(BigDecimal idUsuario) throws MoadException {
		return getJdbcTemplate().update("delete from EMPLEADOS where CD_USUARIO in"
				+ " (select u.CODIGO from USUARIOS u where u.ID = ?) or ID_USUARIO_CONF_TREWA in"
				+ " (select uct.ID from USUARIOS_CONF_TREWA uct where uct.ID_USUARIOS = ?)", idUsuario, idUsuario);
	}

	/**
	 * "is not distinct from" treats two nulls as equal, so an employee without a Trew@
	 * configuration or user code still matches an existing one that also lacks it.
	 */
	@Override
	public void insertarEmpleado(EmpleadoImpl empleado) throws MoadException {
		// Un mismo puesto de una unidad no se repite para la misma relación usuario - configuración
		// Trew@ y usuario: si ya existe, el empleado toma su identificador y no se inserta otro.
		BigDecimal id = primero(getJdbcTemplate().queryForList("select ID from EMPLEADOS where ID_UO = ?"
				+ " and CD_PUESTO_TRABAJO = ? and ID_USUARIO_CONF_TREWA is not distinct from ?"
				+ " and CD_USUARIO is not distinct from ?", BigDecimal.class, empleado.getIdUO(),
				empleado.getCdPuestoTrabajo(), empleado.getIdUsuarioConfTrewa(), empleado.getCdUsuario()));
		// With no match a fresh id is drawn and the full row inserted; with a match nothing is
		// written, so a differing FECHA_CESE on the argument is not stored.
		if (id == null) {
			id = nuevoId();
			getJdbcTemplate().update("insert into EMPLEADOS (ID, ID_USUARIO_CONF_TREWA, ID_UO, CD_PUESTO_TRABAJO,"
					+ " CD_USUARIO, FECHA_CESE) values (?, ?, ?, ?, ?, ?)", id, empleado.getIdUsuarioConfTrewa(),
					empleado.getIdUO(), empleado.getCdPuestoTrabajo(), empleado.getCdUsuario(), empleado.getFechaCese());
		} else {
			Logging.debug(log, "El empleo ya existe: " + id);
		}
		// Either way the bean ends up holding the id of the stored row.
		empleado.setId(id);
	}

	/**
	 * Any id already on the bean is ignored and replaced by the drawn one, which is also returned.
	 */
	@Override
	public BigDecimal insertarOficinaRegistro(OficinaRegistro oficina) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into OFICINAS_REGISTRO (ID, CODIGO, DESCRIPCION, CD_UNIDAD_ORGANICA, CONTRASENA)"
				+ " values (?, ?, ?, ?, ?)", id, oficina.getCodigo(), oficina.getDescripcion(),
				oficina.getCdUnidadOrganica(), oficina.getContrasena());
		oficina.setId(id);
		return id;
	}

	/**
	 * Each path segment is the ID left-padded with zeros to 19 characters, so text order equals
	 * numeric order: child 9 ("...0009") sorts before child 12 ("...0012") under the same parent.
	 * NIVEL is 1 for roots and grows by one per level. The 4000-character path holds 200 levels
	 * (19 + 199 × 20 = 3999). Units whose parent chain never reaches a null ID_PADRE are not
	 * returned.
	 */
	@Override
	public List<UnidadOrganicaArbol> obtenerArbol() throws MoadException {
		// Recorrido en profundidad desde las unidades raíz; la ruta ordena cada unidad tras su padre
		return new ArrayList<>(getJdbcTemplate().query("with recursive ARBOL (ID, CODIGO, DESCRIPCION, ID_PADRE, NIVEL, RUTA)"
				+ " as (select ID, CODIGO, DESCRIPCION, ID_PADRE, 1, cast(lpad(ID, 19, '0') as VARCHAR2(4000))"
				+ " from UNIDADES_ORGANICAS where ID_PADRE is null union all"
				+ " select u.ID, u.CODIGO, u.DESCRIPCION, u.ID_PADRE, a.NIVEL + 1, a.RUTA || '/' || lpad(u.ID, 19, '0')"
				+ " from UNIDADES_ORGANICAS u join ARBOL a on u.ID_PADRE = a.ID)"
				+ " select ID, CODIGO, DESCRIPCION, ID_PADRE, NIVEL from ARBOL order by RUTA",
				new BeanPropertyRowMapper<>(UnidadOrganicaArbol.class)));
	}

	/**
	 * Null when no employee has that ID.
	 */
	@Override
	public EmpleadoImpl obtenerEmpleadoPorId(BigDecimal idEmpleado) throws MoadException {
		return primero(empleados("where e.ID = ?", idEmpleado));
	}

	@Override
	public List<EmpleadoImpl> obtenerEmpleadoPorUnidad(BigDecimal idUnidad) throws MoadException {
		return empleados("where e.ID_UO = ?", idUnidad);
	}

	@Override
	public List<EmpleadoImpl> obtenerEmpleadoPorUsuario(String cdUsuario) throws MoadException {
		return empleados("where e.CD_USUARIO = ?", cdUsuario);
	}

	/**
	 * Gives the same result as obtenerEmpleadoPorUsuario.
	 */
	@Override
	public List<EmpleadoImpl> obtenerEmpleadoPorUsuarioEXT(String cdUsuario) throws MoadException {
		return obtenerEmpleadoPorUsuario(cdUsuario);
	}

	/**
	 * The three conditions use "=", so a null argument matches no row; of several matches the
	 * lowest ID is returned.
	 */
	@Override
	public EmpleadoImpl obtenerEmpleadoPorUsuarioPuestoUnidad(String cdUsuario, String cdPuesto, BigDecimal idUO)
			throws MoadException {
		return primero(empleados("where e.CD_USUARIO = ? and e.CD_PUESTO_TRABAJO = ? and e.ID_UO = ?", cdUsuario,
				cdPuesto, idUO));
	}

	@Override
	public List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException {
		return empleados("where e.ID_USUARIO_CONF_TREWA = ?", idUsuConfTrewa);
	}

	@Override
	public List<EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewaEXT(BigDecimal idUsuConfTrewa) throws MoadException {
		return obtenerEmpleadoPorUsuConfTrewa(idUsuConfTrewa);
	}

	/**
	 * The empty condition returns every employee in ID order.
	 */
	@Override
	public List<EmpleadoImpl> obtenerEmpleados() throws MoadException {
		return empleados("");
	}

	@Override
	public OficinaRegistro obtenerOficinaRegistro(BigDecimal idOficinaRegistro) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_OFICINA + "where o.ID = ?", MAPPER_OFICINA, idOficinaRegistro));
	}

	@Override
	public List<OficinaRegistro> obtenerOficinasRegistro() throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_OFICINA + "order by o.ID", MAPPER_OFICINA));
	}

	/**
	 * Filters by the unit's code string, not by its numeric ID.
	 */
	@Override
	public List<OficinaRegistro> obtenerOficinasRegistroPorUO(String cdUnidadOrganica) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_OFICINA + "where o.CD_UNIDAD_ORGANICA = ? order by o.ID",
				MAPPER_OFICINA, cdUnidadOrganica));
	}

	/**
	 * Aliasing ID_UO as IDUO lets the bean mapper fill the idUO property.
	 */
	@Override
	public List<PuestoTrabajoImpl> obtenerPuestosTrabajo(BigDecimal idUO) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query("select ID, ID_UO IDUO, CD_PUESTO_TRABAJO from PUESTOS_TRABAJO"
				+ " where ID_UO = ? order by ID", new BeanPropertyRowMapper<>(PuestoTrabajoImpl.class), idUO));
	}

	/**
	 * Root units are those with no parent.
	 */
	@Override
	public List<UnidadOrganicaImpl> obtenerUnidadesOrganicasNivelRaiz() throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_UO + "where u.ID_PADRE is null order by u.ID", MAPPER_UO));
	}

	@Override
	public List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuario(String cdUsuario) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_PUESTO_UO + "where e.CD_USUARIO = ? order by e.ID",
				MAPPER_PUESTO_UO, cdUsuario));
	}

	@Override
	public List<PuestoTrabajoUO> obtenerUnidadPuestoPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_PUESTO_UO + "where e.ID_USUARIO_CONF_TREWA = ? order by e.ID",
				MAPPER_PUESTO_UO, idUsuConfTrewa));
	}

	/**
	 * Only direct children are returned, not deeper descendants; obtenerArbol gives the whole
	 * hierarchy.
	 */
	@Override
	public List<UnidadOrganicaImpl> obtenerUniOrgDependientes(BigDecimal idUnidad) throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query(SELECT_UO + "where u.ID_PADRE = ? order by u.ID", MAPPER_UO,
				idUnidad));
	}

	/**
	 * Null when no unit has that code.
	 */
	@Override
	public UnidadOrganicaImpl obtenerUniOrgPorCodigo(String cdUnidadOrganica) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_UO + "where u.CODIGO = ?", MAPPER_UO, cdUnidadOrganica));
	}
}
