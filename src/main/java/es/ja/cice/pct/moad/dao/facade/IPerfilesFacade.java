package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil;
import es.ja.cice.pct.moad.model.relation.TipoIdentificaPerfil;
import es.ja.cice.pct.moad.model.relation.UsuarioPerfil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** Acceso a datos de perfiles, sus concesiones y sus tipos de identificaci&oacute;n. */
@SuppressWarnings("rawtypes")
public interface IPerfilesFacade {

	void actualizarPerfil(PerfilImpl perfil) throws MoadException;

	/**
	 * Assign and revoke take the same relation object, TipoIdentificaPerfil.
	 */
	BigDecimal asignarTipoIdentificacionPerfil(TipoIdentificaPerfil tipoIdentPerf) throws MoadException;

	void borrarPerfil(BigDecimal idPerfil) throws MoadException;

	/** Concede el perfil; si ya estaba concedido devuelve la clave existente. */
	BigDecimal concederPerfil(BigDecimal idPerfil, String cdUsuario) throws MoadException;

	/** Concede el perfil a la relaci&oacute;n usuario-configuraci&oacute;n; si ya estaba concedido devuelve la clave existente. */
	BigDecimal concederPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa, String cdUsuario) throws MoadException;

	/**
	 * Returns an int, while the other profile deletions here return nothing.
	 */
	int eliminarPerfilesByUsuario(BigDecimal idUsuario) throws MoadException;

	/** Inserta el perfil con una clave nueva (no la que traiga), se la asigna y la devuelve. */
	BigDecimal insertarPerfil(PerfilImpl perfil) throws MoadException;

	/** Perfil por clave, o null. */
	PerfilImpl obtenerPerfil(BigDecimal idPerfil) throws MoadException;

	/**
	 * The two-argument form has no relation key; the three-argument overload restricts the result
	 * to one user-configuration relation.
	 */
	List<PerfilImpl> obtenerPerfiles(String cdNombreTrewa, String cdSistemaTrewa) throws MoadException;

	/** Perfiles con ese nombre y sistema Trew@ concedidos a la relaci&oacute;n usuario-configuraci&oacute;n. */
	List<PerfilImpl> obtenerPerfiles(String cdNombreTrewa, String cdSistemaTrewa, BigDecimal idUsuConfTrewa) throws MoadException;

	List<PerfilImpl> obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(TipoCertProcedimientoPerfil tipoCertProcPerfil) throws MoadException;

	/** P&aacute;gina de perfiles del usuario; claves del mapa: "cdUsuario" y, opcionales, "inicio" y "numRegistros". */
	List<PerfilImpl> obtenerPerfilesDeUsuarioEXTPaginable(Map criterios) throws MoadException;

	/** Perfiles concedidos a la relaci&oacute;n usuario-configuraci&oacute;n, en una lista modificable. */
	List<PerfilImpl> obtenerPerfilesDeUsuConfTrewaEXT(BigDecimal idUsuConfTrewa) throws MoadException;

	List<PerfilImpl> obtenerPerfilesPorConvocatoriaEXT(BigDecimal idConvocatoria) throws MoadException;

	/** Perfil de la convocatoria con ese nombre Trew@, o null. */
	PerfilImpl obtenerPerfilesPorConvocatoriaYNombreTrewa(BigDecimal idConvocatoria, String cdNombreTrewa) throws MoadException;

	List<PerfilImpl> obtenerPerfilesPorNombreTrewa(String cdNombreTrewa) throws MoadException;

	List<PerfilImpl> obtenerPerfilesPorOrdenEXT(BigDecimal idOrden) throws MoadException;

	List<PerfilImpl> obtenerPerfilesPorTipoCertificadoProcedimiento(TipoCertProcedimiento tipoCertProc) throws MoadException;

	/**
	 * Returns the grants (UsuarioPerfil) of the relation, not the profiles themselves.
	 */
	List<UsuarioPerfil> obtenerPerfilesPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	List<PerfilImpl> obtenerPerfilesProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	List<PerfilImpl> obtenerPerfilesUsuarioEXT(String cdUsuario) throws MoadException;

	/**
	 * Trew@ name first, then procedure key.
	 */
	PerfilImpl obtenerPerfilPorCodigoTrewaProcedimiento(String cdNombreTrewa, BigDecimal idProcedimiento) throws MoadException;

	TipoIdentificacion obtenerTipoIdentificacionPorClave(BigDecimal idTipoIdentificacion) throws MoadException;

	List<TipoIdentificacion> obtenerTiposIdentificacion() throws MoadException;

	/**
	 * Takes the same profile key as obtenerTiposIdentificacionAsignadosAPerfil.
	 */
	List<TipoIdentificacion> obtenerTiposIdentificacionAsignablesAPerfil(BigDecimal idPerfil) throws MoadException;

	List<TipoIdentificacion> obtenerTiposIdentificacionAsignadosAPerfil(BigDecimal idPerfil) throws MoadException;

	/** C&oacute;digo del usuario p&uacute;blico del perfil, o null si no tiene. */
	String obtenerUsuarioPublicoRelacionado(BigDecimal idPerfil) throws MoadException;

	/**
	 * Overload taking a user code. A null second argument matches both revocarPerfil overloads and
	 * does not compile.
	 */
	void revocarPerfil(BigDecimal idPerfil, String cdUsuario) throws MoadException;

	/**
	 * Revokes from a user-configuration relation by its key, the counterpart of the three-argument
	 * concederPerfil.
	 */
	void revocarPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa) throws MoadException;

	void revocarTipoIdentificacionPerfil(TipoIdentificaPerfil tipoIdentPerf) throws MoadException;

	/**
	 * Returns the grants (UsuarioPerfil), so the same user may appear under several relations.
	 */
	List<UsuarioPerfil> usuariosMismoPerfil(BigDecimal idPerfil) throws MoadException;
}
