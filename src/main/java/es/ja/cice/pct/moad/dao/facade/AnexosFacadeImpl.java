/*
 * Maps the ANEXOS table to Anexo beans through Spring's JdbcTemplate. Inserts take their key from
 * the SEQ_MOAD sequence before writing, updates and deletes return the affected row count, and
 * both reads share one column list mapped by property name. The template comes from the DataSource
 * set on JdbcDaoSupport, so one must be wired before any call.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Anexo;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a los anexos de una versión de presentación (tabla ANEXOS).
 */
public class AnexosFacadeImpl extends JdbcDaoSupport implements IAnexosFacade {

	private static final Logger log = LoggerFactory.getLogger(AnexosFacadeImpl.class);

	/**
	 * BeanPropertyRowMapper matches these columns to properties by name (id_version_presenta to
	 * idVersionPresenta), so a renamed column must keep that match or the property stays unset.
	 */
	private static final String SELECT = "select id, id_version_presenta, nombre, descripcion, obligatorio from ANEXOS";

	@Override
	public int actualizarAnexo(Anexo anexo) throws MoadException {
		// Returns 0 when no row has the given id, 1 when one is updated.
		return getJdbcTemplate().update(
				"update ANEXOS set id_version_presenta = ?, nombre = ?, descripcion = ?, obligatorio = ? where id = ?",
				anexo.getIdVersionPresenta(), anexo.getNombre(), anexo.getDescripcion(), anexo.isObligatorio(),
				anexo.getId());
	}

	@Override
	public int borrarAnexo(BigDecimal idAnexo) throws MoadException {
		return getJdbcTemplate().update("delete from ANEXOS where id = ?", idAnexo);
	}

	@Override
	public BigDecimal insertarAnexo(Anexo anexo) throws MoadException {
		// The key is fetched in its own query before the insert, so it is known without reading
		// generated keys; if the insert then fails, that sequence value is simply unused.
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		getJdbcTemplate().update(
				"insert into ANEXOS (id, id_version_presenta, nombre, descripcion, obligatorio) values (?, ?, ?, ?, ?)",
				id, anexo.getIdVersionPresenta(), anexo.getNombre(), anexo.getDescripcion(), anexo.isObligatorio());
		// Writes the key back into the caller's object so it can be updated or deleted afterwards.
		anexo.setId(id);
		Logging.debug(log, "Anexo insertado: " + id);
		return id;
	}

	@Override
	public Anexo obtenerAnexo(BigDecimal idAnexo) throws MoadException {
		List<Anexo> lista = getJdbcTemplate().query(SELECT + " where id = ?", new BeanPropertyRowMapper<>(Anexo.class),
				idAnexo);
		// An unknown id gives an empty list and so null here, not an exception.
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	public List<Anexo> obtenerAnexos(BigDecimal idVersionPresenta) throws MoadException {
		// Sorted by sequence key; a version with no attachments gives an empty list.
		return getJdbcTemplate().query(SELECT + " where id_version_presenta = ? order by id",
				new BeanPropertyRowMapper<>(Anexo.class), idVersionPresenta);
	}
}
