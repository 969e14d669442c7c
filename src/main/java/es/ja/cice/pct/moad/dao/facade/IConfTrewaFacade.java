package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** Acceso a datos de las configuraciones Trew@ y sus relaciones con usuarios. */
@SuppressWarnings("rawtypes")
public interface IConfTrewaFacade {

	/**
	 * Update and delete return nothing, so callers cannot tell from the result whether a row
	 * matched.
	 */
	void actualizarConfTrewa(ConfiguracionTrewa confTrewa) throws MoadException;

	void borrarConfTrewa(BigDecimal idConfTrewa) throws MoadException;

	/** Relaciona el usuario con la configuraci&oacute;n Trew@ y devuelve la clave nueva de la relaci&oacute;n. */
	BigDecimal concederConfTrewa(BigDecimal idConfTrewa, BigDecimal idUsuarios) throws MoadException;

	/**
	 * Returns the key as BigDecimal, the same type that borrarConfTrewa and the keyed lookups
	 * take.
	 */
	BigDecimal insertarConfTrewa(ConfiguracionTrewa nuevo) throws MoadException;

	/**
	 * Takes the whole relation object, whereas concederConfTrewa creates a relation from two keys.
	 */
	void modificarUsuConfTrewa(UsuarioConfTrewa usuConfTrewa) throws MoadException;

	/**
	 * The no-argument overload returns every configuration; the keyed overload below returns one.
	 */
	List<ConfiguracionTrewa> obtenerConfTrewa() throws MoadException;

	/** Configuraci&oacute;n Trew@ por clave, con la contrase&ntilde;a cifrada. */
	ConfiguracionTrewa obtenerConfTrewa(BigDecimal idConfTrewa) throws MoadException;

	/**
	 * Takes the numeric user key, as obtenerConfTrewaUsuario does; the PorCdUsuario lookup takes
	 * the user code instead.
	 */
	List<ConfiguracionTrewa> obtenerConfTrewaAsignables(BigDecimal idUsuario) throws MoadException;

	/** Configuraciones Trew@ del usuario (c&oacute;digo), con la contrase&ntilde;a cifrada. */
	List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(String cdUsuario) throws MoadException;

	List<ConfiguracionTrewa> obtenerConfTrewaUsuario(BigDecimal idUsuario) throws MoadException;

	/** Relaciones del usuario con configuraciones Trew@, con su configuraci&oacute;n. */
	List<UsuarioConfTrewa> obtenerUsuarioConfTrewaByIdUsuario(BigDecimal idUsuario) throws MoadException;

	/** Relaciones del usuario (c&oacute;digo) con configuraciones Trew@, con usuario y configuraci&oacute;n. */
	List<UsuarioConfTrewa> obtenerUsuarioConfTrewaByUsuario(String cdUsuario) throws MoadException;

	/** P&aacute;gina de relaciones; claves opcionales del mapa: "idUsuario", "cdUsuario", "idConfTrewa", "inicio", "numRegistros". */
	List<UsuarioConfTrewa> obtenerUsuarioConfTrewaEXTPaginable(Map map) throws MoadException;

	/** Relaci&oacute;n usuario-configuraci&oacute;n Trew@ por clave, con su usuario. */
	UsuarioConfTrewa obtenerUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Elimina todas las relaciones del usuario con configuraciones Trew@; devuelve cu&aacute;ntas. */
	int revocarConfTrewa(BigDecimal idUsuario) throws MoadException;

	/**
	 * Removes one relation by its own key, whereas revocarConfTrewa removes all of a user's
	 * relations.
	 */
	void revocarUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Relaciones de todos los usuarios con la configuraci&oacute;n Trew@. */
	List<UsuarioConfTrewa> usuariosMismoConfTrewa(BigDecimal idConfTrewa) throws MoadException;
}
