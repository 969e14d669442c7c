/*
 * Declares writes and lookups of PerfilImpl, of TipoIdentificacion assignments to a profile, and
 * of UsuarioPerfil links. Several overloads of concederPerfilTx and revocarPerfilTx are marked
 * @Deprecated alongside non-deprecated forms taking BigDecimal identifiers. Each method declares
 * MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.relation.UsuarioPerfil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface IPerfilesManager {
	
	BigDecimal insertarPerfilTx(PerfilImpl perfil, String usuAplicacion) throws MoadException;

	void actualizarPerfilTx(PerfilImpl perfil, String usuAplicacion) throws MoadException;
	
	void borrarPerfil(BigDecimal idPerfil) throws MoadException;
	
	PerfilImpl obtenerPerfil(BigDecimal idPerfil) throws MoadException;
	
	/**
	 * Two concederPerfilTx overloads are deprecated; the one taking a BigDecimal idPerfil, a
	 * BigDecimal idUsuConfTrewa and a String is not.
	 */
	@Deprecated
	BigDecimal concederPerfilTx(String codPerfil, String codigoUsuario, BigDecimal idProcedimiento, String usuAplicacion) throws MoadException;

	@Deprecated
	BigDecimal concederPerfilTx(BigDecimal idConfiguracion, String codigoUsuario, String codPerfil) throws MoadException;

	/**
	 * Shares its arity and first type with the deprecated three-argument overload, so a bare null
	 * second argument is ambiguous and needs a cast.
	 */
	BigDecimal concederPerfilTx(BigDecimal idPerfil, BigDecimal idUsuConfTrewa, String usuario) throws MoadException;
	
	@Deprecated
	void revocarPerfilTx(BigDecimal idConfiguracion, String codigoUsuario, String codPerfil) throws MoadException;
	
	/**
	 * Revokes by user id; the elimina flag is forwarded to the implementation.
	 */
	void revocarPerfilTx(BigDecimal idPerfil, BigDecimal idUsuConfTrewa, Boolean elimina, String usuario) throws MoadException;
		
	/**
	 * This String-first overload is not deprecated; calling revocarPerfilTx with four bare nulls
	 * is ambiguous against the Boolean overload.
	 */
	void revocarPerfilTx(String codPerfil, String codigoUsuario, BigDecimal idProcedimiento, String usuAplicacion) throws MoadException;
		
	List<PerfilImpl> obtenerPerfilesDeUsuarioEXT (String idUsuario) throws MoadException;
	
	List<PerfilImpl> obtenerPerfilesDeUsuConfTrewaEXT (BigDecimal usuConfTrewaId) throws MoadException;

	/**
	 * Takes a raw Map, so the compiler checks neither key nor value types of parametros.
	 */
	List<PerfilImpl> obtenerPerfilesDeUsuarioEXTPaginable (Map parametros) throws MoadException;
	
	List<PerfilImpl> obtenerPerfilesPorOrdenEXT (BigDecimal idOrden) throws MoadException;

	List<PerfilImpl> obtenerPerfilesPorConvocatoriaEXT (BigDecimal idConvocatoria) throws MoadException;
	
	List<PerfilImpl> obtenerPerfilesPorTipoCertificadoProcedimiento (BigDecimal idTipoCertificacion, BigDecimal idProcedimiento) throws MoadException;

	List<PerfilImpl> obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento (BigDecimal idTipoCertificacion, BigDecimal idProcedimiento) throws MoadException;

	List<TipoIdentificacion> obtenerTiposIdentificacion () throws MoadException;
	
	/**
	 * Deprecated, and takes only a user code and a String, with no profile or configuration.
	 */
	@Deprecated
	void revocarPerfilesTx(String codigoUsuario, String usuAplicacion) throws MoadException;
	
	/**
	 * Returns a single PerfilImpl for a BigDecimal and a String, not a List.
	 */
	PerfilImpl obtenerPerfilesPorConvocatoriaYNombreTrewa(BigDecimal idConvocatoria, String perfilTrewa) throws MoadException;
	
	/**
	 * revocarTipoIdentificacionPerfil returns void and asignarTipoIdentificacionPerfil returns a
	 * BigDecimal; both take the identification type first and the profile second.
	 */
	void revocarTipoIdentificacionPerfil (BigDecimal idTipoIdentificacion, BigDecimal idPerfil) throws MoadException;
	
	BigDecimal asignarTipoIdentificacionPerfil (BigDecimal idTipoIdentificacion, BigDecimal idPerfil) throws MoadException;
	
	List<TipoIdentificacion> obtenerTiposIdentificacionAsignadosAPerfil(BigDecimal idPerfil) throws MoadException;
	
	List<TipoIdentificacion> obtenerTiposIdentificacionAsignablesAPerfil(BigDecimal idPerfil) throws MoadException;
	
	TipoIdentificacion obtenerTipoIdentificacionPorClave(BigDecimal clave) throws MoadException;
	
	/**
	 * Returns UsuarioPerfil link objects rather than PerfilImpl.
	 */
	List<UsuarioPerfil> obtenerPerfilesPorUsuConfTrewa (BigDecimal idUsuConfTrewa) throws MoadException;

	List<PerfilImpl> obtenerPerfilesPorNombreTrewa(String nombrePerfilTrewa) throws MoadException ;

	void reponerPerfiles(BigDecimal idConfiguracion) throws MoadException;
}
