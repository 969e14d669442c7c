/*
 * Links a convocatoria to a presentation version in VERSIONES_PRESENTA_CONVOCATORIA: assigning
 * draws a new id from SEQ_MOAD, inserts the row with its title and logs the link, while revoking
 * deletes the rows for the pair.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a la asignación de convocatorias a versiones de presentación
 * (tabla VERSIONES_PRESENTA_CONVOCATORIA).
 */
public class VersionPresentaConvocatoriaFacadeImpl extends JdbcDaoSupport implements IVersionPresentaConvocatoriaFacade {

	private static final Logger log = LoggerFactory.getLogger(VersionPresentaConvocatoriaFacadeImpl.class);

	/**
	 * Each call inserts a new row, even for a pair already linked, and returns the new id.
	 */
	@Override
	public BigDecimal asignarConvocatoriaVersionPresenta(BigDecimal idConvocatoria, BigDecimal idVersionPresenta,
			String titulo) throws MoadException {
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		getJdbcTemplate().update(
				"insert into VERSIONES_PRESENTA_CONVOCATORIA (id, id_convocatoria, id_version_presenta, titulo) values (?, ?, ?, ?)",
				id, idConvocatoria, idVersionPresenta, titulo);
		Logging.debug(log, "Convocatoria " + idConvocatoria + " asignada a la versión de presentación " + idVersionPresenta);
		return id;
	}

	/**
	 * Removes every row for the pair and returns how many were deleted, 0 when none.
	 */
	@Override
	public int revocarConvocatoriaVersionPresenta(BigDecimal idConvocatoria, BigDecimal idVersionPresenta)
			throws MoadException {
		return getJdbcTemplate().update(
				"delete from VERSIONES_PRESENTA_CONVOCATORIA where id_convocatoria = ? and id_version_presenta = ?",
				idConvocatoria, idVersionPresenta);
	}
}
