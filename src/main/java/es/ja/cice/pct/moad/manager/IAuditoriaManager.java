package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

import trewa.bd.trapi.tpo.TrUsuario;

/**
 * Audit trail of the Trew@ users created or changed from this application.
 */
public interface IAuditoriaManager {

	/** Records that the Trew@ user has just been created (its CODUSUARIO is already set) by usuarioAuditoria. */
	void insertarUsuarioAuditoria(TrUsuario usuario, String usuarioAuditoria) throws MoadException;

	/** Records that usuarioAuditoria changed the Trew@ user from anterior (the stored row read before the update) to nuevo. */
	void actualizarUsuarioAuditoria(TrUsuario nuevo, TrUsuario anterior, String usuarioAuditoria) throws MoadException;
}
