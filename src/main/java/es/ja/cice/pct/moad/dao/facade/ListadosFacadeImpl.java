/*
 * Stores and reads report listings, their fields and their links to procedures through the
 * JdbcTemplate inherited from JdbcDaoSupport, so a DataSource or template must be set on the bean
 * before any call. New rows take keys from the SEQ_MOAD sequence, and each insert writes the key
 * back onto the passed object. Single-row reads return the first match or null.
 * obtenerListadoConCampos chains the listing read with the field read, and deleting a listing
 * removes its child rows first.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.CampoListadoImpl;
import es.ja.cice.pct.moad.model.ListadoImpl;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de los listados, sus campos y su asociación con procedimientos, sobre JdbcTemplate.
 */
public class ListadosFacadeImpl extends JdbcDaoSupport implements IListadosFacade {

	/**
	 * Shared select prefix that callers extend with a where or order by clause, which is why it
	 * ends with a space.
	 */
	private static final String SELECT_LISTADO = "select l.id, l.codigo, l.nombre, l.descripcion, l.consulta from LISTADOS l ";

	private static final String SELECT_CAMPO = "select id, id_listado, nombre, descripcion, tipo, orden from CAMPOS_LISTADO ";

	/**
	 * Built once and reused. BeanPropertyRowMapper matches columns such as id_listado to bean
	 * properties like idListado by turning underscores into camel case.
	 */
	private final BeanPropertyRowMapper<ListadoImpl> mapperListado = new BeanPropertyRowMapper<>(ListadoImpl.class);

	private final BeanPropertyRowMapper<CampoListadoImpl> mapperCampo = new BeanPropertyRowMapper<>(CampoListadoImpl.class);

	/**
	 * Takes the next value from SEQ_MOAD. Every insert here calls it first, so the key is known
	 * before the row is written and can be returned.
	 */
	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * Reduces a query result to one value: null for an empty list, otherwise the first element, so
	 * any further matches are ignored.
	 */
	private static <T> T primero(List<T> lista) {
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public BigDecimal insertarListado(ListadoImpl l) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into LISTADOS (id, codigo, nombre, descripcion, consulta) values (?,?,?,?,?)",
				id, l.getCodigo(), l.getNombre(), l.getDescripcion(), l.getConsulta());
		// The generated key is also set on the argument, so the caller's object carries the stored
		// key.
		l.setId(id);
		return id;
	}

	@Override
	public void actualizarListado(ListadoImpl l) throws MoadException {
		// Updates by id and discards the update count. If no row has that id, nothing changes and
		// no error is raised.
		getJdbcTemplate().update("update LISTADOS set codigo = ?, nombre = ?, descripcion = ?, consulta = ? where id = ?",
				l.getCodigo(), l.getNombre(), l.getDescripcion(), l.getConsulta(), l.getId());
	}

	@Override
	public void borrarListado(BigDecimal idListado) throws MoadException {
		// Procedure links go first, then fields, then the listing itself, so no remaining row in
		// these tables refers to the listing when it is deleted.
		getJdbcTemplate().update("delete from LISTADOS_PROCEDIMIENTO where id_listado = ?", idListado);
		getJdbcTemplate().update("delete from CAMPOS_LISTADO where id_listado = ?", idListado);
		getJdbcTemplate().update("delete from LISTADOS where id = ?", idListado);
	}

	@Override
	public ListadoImpl obtenerListado(BigDecimal idListado) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_LISTADO + "where l.id = ?", mapperListado, idListado));
	}

	@Override
	public ListadoImpl obtenerListadoConCampos(BigDecimal idListado) throws MoadException {
		// Returns null without querying fields when the listing does not exist.
		ListadoImpl listado = obtenerListado(idListado);
		if (listado != null) {
			listado.setCampos(obtenerCampos(idListado));
		}
		return listado;
	}

	/** Listados cuyo código o nombre contiene el filtro (sin distinguir mayúsculas); todos si es nulo o vacío. */
	@Override
	public List<ListadoImpl> obtenerListados(String filtro) throws MoadException {
		if (filtro == null || filtro.isEmpty()) {
			return getJdbcTemplate().query(SELECT_LISTADO + "order by l.id", mapperListado);
		}
		// Wraps the upper-cased filter in wildcards and matches it against the upper-cased code
		// and name. For example, "ven" becomes "%VEN%". Any % or _ typed in the filter also act as
		// wildcards.
		String patron = "%" + filtro.toUpperCase() + "%";
		return getJdbcTemplate().query(SELECT_LISTADO + "where upper(l.codigo) like ? or upper(l.nombre) like ? order by l.id",
				mapperListado, patron, patron);
	}

	@Override
	public List<ListadoImpl> obtenerListadosDeProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// Listings linked to the procedure through LISTADOS_PROCEDIMIENTO.
		// obtenerListadoNotProcedimiento below uses the same subquery with NOT IN to return the
		// complement.
		return getJdbcTemplate().query(SELECT_LISTADO + "where l.id in (select lp.id_listado from LISTADOS_PROCEDIMIENTO lp"
				+ " where lp.id_procedimiento = ?) order by l.id", mapperListado, idProcedimiento);
	}

	@Override
	public List<ListadoImpl> obtenerListadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return getJdbcTemplate().query(SELECT_LISTADO + "where l.id not in (select lp.id_listado from LISTADOS_PROCEDIMIENTO lp"
				+ " where lp.id_procedimiento = ?) order by l.id", mapperListado, idProcedimiento);
	}

	@Override
	public BigDecimal asociarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException {
		// Each call inserts a new link row with its own key. Nothing here looks for an existing
		// link of the same pair.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into LISTADOS_PROCEDIMIENTO (id, id_listado, id_procedimiento) values (?,?,?)",
				id, idListado, idProcedimiento);
		return id;
	}

	@Override
	public void revocarListadoAProcedimiento(BigDecimal idListado, BigDecimal idProcedimiento) throws MoadException {
		// Deletes every link row for the pair, so links created by repeated association are all
		// removed together.
		getJdbcTemplate().update("delete from LISTADOS_PROCEDIMIENTO where id_listado = ? and id_procedimiento = ?", idListado, idProcedimiento);
	}

	@Override
	public BigDecimal insertarCampo(CampoListadoImpl c) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into CAMPOS_LISTADO (id, id_listado, nombre, descripcion, tipo, orden) values (?,?,?,?,?,?)",
				id, c.getIdListado(), c.getNombre(), c.getDescripcion(), c.getTipo(), c.getOrden());
		c.setId(id);
		return id;
	}

	@Override
	public void actualizarCampo(CampoListadoImpl c) throws MoadException {
		getJdbcTemplate().update("update CAMPOS_LISTADO set id_listado = ?, nombre = ?, descripcion = ?, tipo = ?, orden = ? where id = ?",
				c.getIdListado(), c.getNombre(), c.getDescripcion(), c.getTipo(), c.getOrden(), c.getId());
	}

	@Override
	public void borrarCampo(BigDecimal idCampo) throws MoadException {
		getJdbcTemplate().update("delete from CAMPOS_LISTADO where id = ?", idCampo);
	}

	@Override
	public CampoListadoImpl obtenerCampo(BigDecimal idCampo) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_CAMPO + "where id = ?", mapperCampo, idCampo));
	}

	@Override
	public List<CampoListadoImpl> obtenerCampos(BigDecimal idListado) throws MoadException {
		// Fields are ordered by orden, with id breaking ties, so fields with equal orden come back
		// in key order.
		return getJdbcTemplate().query(SELECT_CAMPO + "where id_listado = ? order by orden, id", mapperCampo, idListado);
	}
}
