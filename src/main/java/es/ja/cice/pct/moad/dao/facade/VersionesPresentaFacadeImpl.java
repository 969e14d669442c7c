/*
 * Reads and writes rows of the VERSIONES_PRESENTA table through the JdbcTemplate that
 * JdbcDaoSupport supplies, with one SQL statement per method except insertion. Reads map each row
 * onto VersionPresenta with BeanPropertyRowMapper, which matches a column such as id_procedimiento
 * to the property idProcedimiento. The update and delete methods return the JDBC affected-row
 * count, which is 0 when no row has the given id. Database failures surface as Spring's unchecked
 * DataAccessException rather than as MoadException.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.VersionPresenta;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a las versiones de presentación de un procedimiento (tabla VERSIONES_PRESENTA).
 */
public class VersionesPresentaFacadeImpl extends JdbcDaoSupport implements IVersionesPresentaFacade {

	private static final Logger log = LoggerFactory.getLogger(VersionesPresentaFacadeImpl.class);

	/**
	 * The fichero column that borrarFichero clears is not selected, so beans read here never carry
	 * file content.
	 */
	private static final String SELECT = "select id, id_procedimiento, version, descripcion, fecha from VERSIONES_PRESENTA";

	@Override
	public int actualizarVersionPresenta(VersionPresenta versionPresenta) throws MoadException {
		// Every column except id is overwritten, so a property left null on the bean becomes NULL
		// in the row.
		return getJdbcTemplate().update(
				"update VERSIONES_PRESENTA set id_procedimiento = ?, version = ?, descripcion = ?, fecha = ? where id = ?",
				versionPresenta.getIdProcedimiento(), versionPresenta.getVersion(), versionPresenta.getDescripcion(),
				versionPresenta.getFecha(), versionPresenta.getId());
	}

	@Override
	public int borrarFichero(BigDecimal idVersionPresenta) throws MoadException {
		// Only the file column is emptied; the row and its other columns remain.
		return getJdbcTemplate().update("update VERSIONES_PRESENTA set fichero = null where id = ?", idVersionPresenta);
	}

	@Override
	public int borrarVersionPresenta(BigDecimal idVersionPresenta) throws MoadException {
		return getJdbcTemplate().update("delete from VERSIONES_PRESENTA where id = ?", idVersionPresenta);
	}

	@Override
	public BigDecimal insertarVersionPresenta(VersionPresenta versionPresenta) throws MoadException {
		// The key is drawn from SEQ_MOAD before the insert so that the same value can be stored,
		// set on the bean and returned. If the insert throws, that drawn value is not used again.
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		getJdbcTemplate().update(
				"insert into VERSIONES_PRESENTA (id, id_procedimiento, version, descripcion, fecha) values (?, ?, ?, ?, ?)",
				id, versionPresenta.getIdProcedimiento(), versionPresenta.getVersion(), versionPresenta.getDescripcion(),
				versionPresenta.getFecha());
		// The caller's own bean receives the new id, so it can be used directly in later updates.
		versionPresenta.setId(id);
		Logging.debug(log, "Versión de presentación insertada: " + id);
		return id;
	}

	@Override
	public List<VersionPresenta> obtenerVersionesPresenta(BigDecimal idProcedimiento) throws MoadException {
		// Returns an empty list when the procedure has no versions, with the rows ordered by id.
		return getJdbcTemplate().query(SELECT + " where id_procedimiento = ? order by id",
				new BeanPropertyRowMapper<>(VersionPresenta.class), idProcedimiento);
	}

	@Override
	public VersionPresenta obtenerVersionPresenta(BigDecimal idVersionPresenta) throws MoadException {
		List<VersionPresenta> lista = getJdbcTemplate().query(SELECT + " where id = ?",
				new BeanPropertyRowMapper<>(VersionPresenta.class), idVersionPresenta);
		// Using query instead of queryForObject returns null for an unknown id instead of throwing
		// EmptyResultDataAccessException.
		return lista.isEmpty() ? null : lista.get(0);
	}
}
