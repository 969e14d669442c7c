/*
 * Declares a boolean check and a deletion returning int for a String user code, and the deletion
 * also takes a second String; public is implicit on interface methods.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

public interface IGeneralManager {

	public boolean esUsuarioPublico(String codUsuario) throws MoadException;

	public int eliminarUsuarioPublico(String codUsuario, String usuarioAuditoria) throws MoadException;
}
