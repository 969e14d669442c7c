/*
 * Stores one access record in REGISTROS_ACCESO, taking its key from the SEQ_MOAD sequence before
 * the insert and writing that key back onto the record it was given.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.RegistroAcceso;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos del registro de accesos (tabla REGISTROS_ACCESO).
 */
public class RegistrosFacadeImpl extends JdbcDaoSupport implements IRegistrosFacade {

	@Override
	public void insertarAccesos(RegistroAcceso registro) throws MoadException {
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		// A null date falls back to the current time, so FECHA is never written as null.
		Timestamp fecha = new Timestamp(registro.getFecha() != null ? registro.getFecha().getTime()
				: System.currentTimeMillis());
		// VALIDO is stored as the number 1 or 0, not as a boolean.
		getJdbcTemplate().update("insert into REGISTROS_ACCESO (ID, FECHA, USUARIO, VALIDO) values (?, ?, ?, ?)",
				id, fecha, registro.getUsuario(), registro.isValido() ? 1 : 0);
		registro.setId(id);
	}
}
