/*
 * Stores and reads PLANTILLAS rows over JdbcTemplate. Inserts take their id from the shared
 * sequence, updates and deletes go by id, and each of the three file columns can be cleared on its
 * own. Reads fetch one template or all templates of a presentation version, using a column list
 * that leaves out the file columns.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Plantilla;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a las plantillas de una versión de presentación (tabla PLANTILLAS).
 */
public class PlantillasFacadeImpl extends JdbcDaoSupport implements IPlantillasFacade {

	private static final Logger log = LoggerFactory.getLogger(PlantillasFacadeImpl.class);

	/**
	 * No file columns, so a loaded Plantilla never carries file content; appended fragments start
	 * with a space.
	 */
	private static final String SELECT = "select id, id_version_presenta, nombre, descripcion from PLANTILLAS";

	@Override
	public int actualizarPlantilla(Plantilla plantilla) throws MoadException {
		// Only descriptive columns change, so stored files survive an update; the count is 0 when
		// no row has the id.
		return getJdbcTemplate().update(
				"update PLANTILLAS set id_version_presenta = ?, nombre = ?, descripcion = ? where id = ?",
				plantilla.getIdVersionPresenta(), plantilla.getNombre(), plantilla.getDescripcion(), plantilla.getId());
	}

	@Override
	public int borrarPlantilla(BigDecimal idPlantilla) throws MoadException {
		return getJdbcTemplate().update("delete from PLANTILLAS where id = ?", idPlantilla);
	}

	@Override
	public int borrarPlantillaAdjunto(BigDecimal idPlantilla) throws MoadException {
		// Nulls only the attachment column and keeps the row; the anon and imp variants below do
		// the same for their own columns.
		return getJdbcTemplate().update("update PLANTILLAS set fichero_adjunto = null where id = ?", idPlantilla);
	}

	@Override
	public int borrarPlantillaAnon(BigDecimal idPlantilla) throws MoadException {
		return getJdbcTemplate().update("update PLANTILLAS set fichero_anon = null where id = ?", idPlantilla);
	}

	@Override
	public int borrarPlantillaImp(BigDecimal idPlantilla) throws MoadException {
		return getJdbcTemplate().update("update PLANTILLAS set fichero_imp = null where id = ?", idPlantilla);
	}

	@Override
	public BigDecimal insertarPlantilla(Plantilla plantilla) throws MoadException {
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		getJdbcTemplate().update("insert into PLANTILLAS (id, id_version_presenta, nombre, descripcion) values (?, ?, ?, ?)",
				id, plantilla.getIdVersionPresenta(), plantilla.getNombre(), plantilla.getDescripcion());
		// The generated id is also set on the argument so the caller's object matches the stored
		// row.
		plantilla.setId(id);
		Logging.debug(log, "Plantilla insertada: " + id);
		return id;
	}

	@Override
	public Plantilla obtenerPlantilla(BigDecimal idPlantilla) throws MoadException {
		List<Plantilla> lista = getJdbcTemplate().query(SELECT + " where id = ?",
				new BeanPropertyRowMapper<>(Plantilla.class), idPlantilla);
		// An unknown id yields null instead of the exception queryForObject would throw.
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public List<Plantilla> obtenerPlantillas(BigDecimal idVersionPresenta) throws MoadException {
		return getJdbcTemplate().query(SELECT + " where id_version_presenta = ? order by id",
				new BeanPropertyRowMapper<>(Plantilla.class), idVersionPresenta);
	}
}
