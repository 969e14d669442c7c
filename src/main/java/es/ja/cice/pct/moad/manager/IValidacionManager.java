/*
 * Declares the authentication and session operations for a user, taking a user String, a password
 * typed as Object and a String authentication type. Several of them produce an Autorizacion. All
 * the methods declare MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;

import java.math.BigDecimal;
import java.util.List;

public interface IValidacionManager {

	/**
	 * The password parameters are typed Object rather than String, so any credential object
	 * compiles. The single-argument overload further down takes only the user.
	 */
	public abstract Autorizacion obtenerAutorizacion(final String codUsuario, final Object password,
			final String tipoAutenticacion) throws MoadException;

	public abstract boolean validar(final String usuario, final Object contrasena, final String tipoAutenticacion)
			throws MoadException;

	public abstract Autorizacion conectar(final String usuario, final Object password, final String tipoAutenticacion)
			throws MoadException;

	public abstract Autorizacion registrarTicketAcceso(final String usuario, final Object password,
			final String tipoAutenticacion) throws MoadException;

	public abstract void desconectar(final String usuario) throws MoadException;

    public abstract Autorizacion obtenerAutorizacion(final String usuario) throws MoadException;

    /**
     * Takes a list of PerfilImpl values plus a BigDecimal configuration key and a user code, and
     * returns a List<PerfilImpl>.
     */
    public List<PerfilImpl> comprobarPerfilesTrewa(BigDecimal idConfTrewa, 
    		List<PerfilImpl> perfilesValidos, String codigoUsuario) throws MoadException;

}
