package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

import trewa.bd.trapi.tpo.TrUsuario;

/**
 * Registra en la tabla AUDITORIA_USUARIOS_TREWA de la base de datos propia las altas ('I') y
 * modificaciones ('U') de usuarios de Trew@: los datos del usuario (los insertados en un alta, los
 * anteriores al cambio en una modificaci&oacute;n), qui&eacute;n hizo la operaci&oacute;n y
 * cu&aacute;ndo.
 */
public class AuditoriaManagerImpl extends JdbcDaoSupport implements IAuditoriaManager {

	private static final Logger log = LoggerFactory.getLogger(AuditoriaManagerImpl.class);

	private static final String INSERTAR = "INSERT INTO AUDITORIA_USUARIOS_TREWA (ID, OPERACION, CODUSUARIO,"
			+ " TIPOIDENT, IDENTIFICADOR, NOMBRE, APELLIDO1, APELLIDO2, SEXO, EMAIL, ANAGRAMAFISCAL, FECHAALTA,"
			+ " FECHABAJA, USUARIO_AUDITORIA, FECHA_AUDITORIA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * @see es.ja.cice.pct.moad.manager.IAuditoriaManager#insertarUsuarioAuditoria(TrUsuario, String)
	 */
	@Override
	public void insertarUsuarioAuditoria(final TrUsuario usuario, final String usuarioAuditoria)
			throws MoadException {
		registrar("I", usuario, usuarioAuditoria);
	}

	/**
	 * Guarda la imagen anterior del usuario; la nueva es la que queda en Trew@.
	 * @see es.ja.cice.pct.moad.manager.IAuditoriaManager#actualizarUsuarioAuditoria(TrUsuario,
	 *      TrUsuario, String)
	 */
	@Override
	public void actualizarUsuarioAuditoria(final TrUsuario nuevo, final TrUsuario anterior,
			final String usuarioAuditoria) throws MoadException {
		// With no earlier image, the new user is stored instead, so the row then holds the data
		// after the change.
		registrar("U", anterior != null ? anterior : nuevo, usuarioAuditoria);
	}

	private void registrar(final String operacion, final TrUsuario usuario, final String usuarioAuditoria)
			throws MoadException {
		// usuario must not be null. It is dereferenced here, before the try, so a null fails with
		// NullPointerException, not MoadException.
		Logging.debug(log, "Auditando la operación " + operacion + " sobre el usuario Trew@ "
				+ usuario.getCODUSUARIO());
		try {
			// The row id comes from SEQ_MOAD, the sequence also used for VERSIONES_PRESENTA.
			BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual",
					BigDecimal.class);
			// The value order must match the column list in INSERTAR. FECHA_AUDITORIA comes from
			// the application server's clock, not the database's.
			getJdbcTemplate().update(INSERTAR, id, operacion, usuario.getCODUSUARIO(), usuario.getTIPOIDENT(),
					usuario.getIDENTIFICADOR(), usuario.getNOMBRE(), usuario.getAPELLIDO1(),
					usuario.getAPELLIDO2(), usuario.getSEXO(), usuario.getEMAIL(), usuario.getANAGRAMAFISCAL(),
					usuario.getFECHAALTA(), usuario.getFECHABAJA(), usuarioAuditoria,
					new Timestamp(System.currentTimeMillis()));
		} catch (DataAccessException e) {
			// Sin auditoría no se confirma el cambio en Trew@: el llamador deshace la operación.
			MoadException me = ExceptionUtil.crearMoadException("AUDITORIA_USUARIO_TREWA_I", e);
			// Logged here and also thrown. Only DataAccessException is converted; other runtime
			// errors pass through unchanged.
			log.error(me.getMessage(), e);
			throw me;
		}
	}
}
