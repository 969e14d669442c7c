package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.common.security.model.Certificado;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

/**
 * Interfaz para manejar las autorizaciones externas que se encuentran en
 * controladores externos.
 * 
 */
public interface IAutorizacionExternaHandler {
	/**
	 * Actualiza las autorizaciones obtenidas de los controladores existentes
	 * para un usuario concreto.
	 * 
	 * @param cdUsuario
	 *            C&oacute;digo del usuario.
	 * @param cert
	 *            Certificado la peticion.
	 * @param pet
	 *            Petici&oacute;n actual.
	 */
	public void actualizarAutorizaciones(final String cdUsuario,
			final Certificado cert, final ProcedimientoImpl pet);

}
