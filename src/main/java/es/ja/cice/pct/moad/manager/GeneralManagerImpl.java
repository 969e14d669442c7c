/*
 * Deletes a public user first from the local store through the users facade and then from Trew@
 * through the Trewa manager, and answers whether a user is public by asking the facade. Both
 * collaborators come in through setters and must be set before either method runs.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IUsuariosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementaci&oacute;n del interfaz manager para los aspectos generales del
 * sistema.
 * 
 */
public class GeneralManagerImpl implements IGeneralManager {

	/**
	 * The logger.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(GeneralManagerImpl.class);
	private IUsuariosFacade fachadaUsuarios;
	private IGeneralTrewaManager managerTrewa;

	public void setFachadaUsuarios(final IUsuariosFacade value) {
		this.fachadaUsuarios = value;
	}

	public void setManagerTrewa(final IGeneralTrewaManager value) {
		this.managerTrewa = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int eliminarUsuarioPublico(final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		Logging.debug(log, "Eliminando al usuario en MOAD");
		// numFilas is the count of local rows deleted, and it decides both the Trew@ call and the
		// result.
		int numFilas = this.fachadaUsuarios.eliminarUsuarioPublico(cdUsuario);
		if (numFilas > 0) {
			Logging.debug(log, "Eliminando al usuario en Trew@");
			// Trew@ is called only after local rows were deleted, and a false reply raises
			// TREWA_USUARIO_D.
			if (this.managerTrewa.eliminarUsuario(cdUsuario, usuarioAuditoria) == false) {
				throw ExceptionUtil.crearMoadException("TREWA_USUARIO_D");
			}
		}
		// Sin filas borradas el usuario no existe
		if (numFilas < 1) {
			// With zero rows deleted, Trew@ is never called and USUARIO_NO_EXISTE is raised.
			throw ExceptionUtil.crearMoadException("USUARIO_NO_EXISTE");
		}
		Logging.debug(log, "Usuarios eliminados: " + numFilas);
		// The returned count is always at least 1 here.
		return numFilas;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean esUsuarioPublico(final String cdUsuario)
			throws MoadException {
		return fachadaUsuarios.esUsuarioPublico(cdUsuario);
	}

}
