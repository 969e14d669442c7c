package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Data access for Trew@ configurations and their links with users (UsuarioConfTrewa).
 */
@SuppressWarnings("rawtypes")
public interface IConfTrewaFacade {

	/** Update the Trew@ configuration row identified by getIdConfTrewa(). Caller first reads the old row and compares getConexion(); when it changed it revokes all users (old connection), calls this, then re-grants them. */
	void actualizarConfTrewa(ConfiguracionTrewa confTrewa) throws MoadException;

	/** Delete the Trew@ configuration. Caller has already revoked every user link (usuariosMismoConfTrewa + revocarUsuConfTrewa per link), so no cascade on links is needed. */
	void borrarConfTrewa(BigDecimal idConfTrewa) throws MoadException;

	/** Insert a user-configuration link (UsuarioConfTrewa) and return its NEW generated id; the caller immediately uses that id for the Trew@ grant and to restore jobs/profiles. cdUsuarioTrewa is not known yet (filled later through modificarUsuConfTrewa). Comment: each grant creates a new id, revoked ids are not reused. */
	BigDecimal concederConfTrewa(BigDecimal idConfTrewa, BigDecimal idUsuarios) throws MoadException;

	/** Insert, returns new idConfTrewa. */
	BigDecimal insertarConfTrewa(ConfiguracionTrewa nuevo) throws MoadException;

	/** Update a user-configuration link; used to store the Trew@ user code (setCdUsuarioTrewa) after the Trew@ user is created/updated. */
	void modificarUsuConfTrewa(UsuarioConfTrewa usuConfTrewa) throws MoadException;

	/** All Trew@ configurations. PoolManager iterates without null check, so return an empty list, never null; elements need getIdConfTrewa(). */
	List<ConfiguracionTrewa> obtenerConfTrewa() throws MoadException;

	/** Configuration by PK. The 6 internal callers (actualizarConfTrewaTx, concederConfTrewa, GeneralTrewaManagerImpl x3, PoolManager) dereference it without null check (getConexion, getPassword, getUsuario [a String here], getIdConfTrewa), so unknown id = NPE; two manager getters return it as is; password is returned still encrypted (PoolManager decrypts with desencriptarClaveConfTrewa). ConfiguracionTrewaManagerImpl.obtenerConfiguracionTrewaPorClave wraps a Spring DataAccessException into MoadException CONFTREWA_S, so the implementation may let DataAccessException escape. */
	ConfiguracionTrewa obtenerConfTrewa(BigDecimal idConfTrewa) throws MoadException;

	/** Configurations not yet assigned to the given user id (IConfiguracionTrewaManager doc). */
	List<ConfiguracionTrewa> obtenerConfTrewaAsignables(BigDecimal idUsuario) throws MoadException;

	/** Configurations (with their Trew@ permissions) of a user, by user CODE. UsuariosManagerImpl for-each's the result without null check, so empty list, never null; getPassword() comes back encrypted (manager decrypts it in place), getIdConfTrewa() used in the log. */
	List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(String cdUsuario) throws MoadException;

	/** Configurations of a user, by user ID. UsuariosManagerImpl.borrarUsuarioTx calls size() without null check, so empty list, never null (GeneralTrewaManagerImpl treats null/empty as error TREWA_PROCEDIMIENTO_USUARIO). Elements need getIdConfTrewa(). */
	List<ConfiguracionTrewa> obtenerConfTrewaUsuario(BigDecimal idUsuario) throws MoadException;

	/** All links of a user by user ID. sincronizarConfTrewa for-each's it, so empty list, never null. Each element needs getId(), getIdConfTrewa(), getIdUsuarios() and a populated getConfTrewa() (nested ConfiguracionTrewa, getNombre()). */
	List<UsuarioConfTrewa> obtenerUsuarioConfTrewaByIdUsuario(BigDecimal idUsuario) throws MoadException;

	/** All links of a user by user CODE. eliminarUsu tolerates null/empty (throws TREWA_PROCEDIMIENTO_USUARIO), sincronizarConfTrewa for-each's it, so prefer empty list. Elements need getConfTrewa().getNombre(), getUsuario() (nombre/apellidos/dni for the fiscal anagram), getId(), getIdConfTrewa(), getIdUsuarios(). */
	List<UsuarioConfTrewa> obtenerUsuarioConfTrewaByUsuario(String cdUsuario) throws MoadException;

	/** Page of user-configuration links (UsuarioConfTrewa with usuario and confTrewa filled); criteria keys, all optional, absent or null = no filter: "idUsuario" (BigDecimal), "cdUsuario" (String, user code), "idConfTrewa" (BigDecimal), "inicio" (Integer, 0-based first row, default 0), "numRegistros" (Integer, page size, absent = all rows); order by link id; empty list, never null. */
	List<UsuarioConfTrewa> obtenerUsuarioConfTrewaEXTPaginable(Map map) throws MoadException;

	/** User-configuration link by its PK. Must be returned fully joined: getUsuario() (UsuarioImpl with codigo, nombre, apellido1, apellido2, dni), getIdConfTrewa(), getCdUsuarioTrewa(), getIdUsuarios(), getId(). Never null-checked: 11 of the 12 call sites dereference it at once, the 12th (GeneralTrewaManagerImpl.obtenerUsuConfTrewa) returns it to callers that do. Two callers catch Spring DataAccessException around it and rethrow MoadException USU_CONFTREWA_S. */
	UsuarioConfTrewa obtenerUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Delete ALL user-configuration links of a user (arg is the user id); returns number of rows deleted (logged as 'Se ha revocado N Configuraciones Trewa'). Called after profiles/employees of the user were deleted. */
	int revocarConfTrewa(BigDecimal idUsuario) throws MoadException;

	/** Delete ONE user-configuration link by its PK; last step of ConfiguracionTrewaManagerImpl.revocarConfTrewa (jobs, profiles and the Trew@ user are removed first). */
	void revocarUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Links (UsuarioConfTrewa) of every user of a configuration. borrarConfTrewa calls size() without null check, so empty list, never null. Elements need getId() and getIdUsuarios(). List is kept in memory across the update (read before actualizarConfTrewa). */
	List<UsuarioConfTrewa> usuariosMismoConfTrewa(BigDecimal idConfTrewa) throws MoadException;
}
