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

/**
 * Data access for profiles, their grants to users and their identification types.
 */
@SuppressWarnings("rawtypes")
public interface IPerfilesFacade {

	/** Update profile (incl. defecto/publico flags); the grant done right after re-reads the profile and must see the new flags. */
	void actualizarPerfil(PerfilImpl perfil) throws MoadException;

	/** Insert profile-identification-type link (object carries idPerfil + idTipoIdentifica), returns new link id. */
	BigDecimal asignarTipoIdentificacionPerfil(TipoIdentificaPerfil tipoIdentPerf) throws MoadException;

	/** Delete profile (no public-user / Trew@ cleanup done by the caller). */
	void borrarPerfil(BigDecimal idPerfil) throws MoadException;

	/** Grant profile to a user identified by user CODE (project only); returns the id of the new grant row (manager returns it). */
	BigDecimal concederPerfil(BigDecimal idPerfil, String cdUsuario) throws MoadException;

	/** Grant profile to a user-Trew@-configuration link; the grant row records BOTH idUsuConfTrewa and the user code; returns new grant id (2 of 3 callers discard it). No duplicate check by callers (reponerPerfiles / sincronizarPerfil may re-grant). */
	BigDecimal concederPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa, String cdUsuario) throws MoadException;

	/** Delete every profile grant of a user; returns number of rows (logged). */
	int eliminarPerfilesByUsuario(BigDecimal idUsuario) throws MoadException;

	/** Insert, returns new id (sequence); the id is then used to build the public user code Utiles.getCdUsuarioPublico(idPerfil). The XML importer (OrdenesImportacionImpl.obtenerPerfiles, through PerfilesManagerImpl.insertarPerfilTx) passes a PerfilImpl whose id is the FOREIGN id read from the XML and saves/restores that id around the call ('the id read from the XML is saved and put back after the insert'), so the insert must ignore getId() and generate a new one, and apparently overwrites the object's id with it. */
	BigDecimal insertarPerfil(PerfilImpl perfil) throws MoadException;

	/** Profile by PK; returns null when not found (actualizarPerfilTx throws PERFIL_NO_EXISTE); other callers dereference isDefecto()/isPublico()/getId()/getCdNombreTrewa(). */
	PerfilImpl obtenerPerfil(BigDecimal idPerfil) throws MoadException;

	/** Project profiles with a given Trew@ name in a given Trew@ system (one Trew@ profile can map to several project profiles); size() called unchecked, so empty list, never null. */
	List<PerfilImpl> obtenerPerfiles(String cdNombreTrewa, String cdSistemaTrewa) throws MoadException;

	/** Profiles with that Trew@ name in that Trew@ system still granted to the user-configuration link. Called right AFTER the project revoke of the profile, and the Trew@ grant is removed only when size()==0 (other calls sharing the Trew@ name keep it), so must see the revoke just made (same transaction); empty list, never null. */
	List<PerfilImpl> obtenerPerfiles(String cdNombreTrewa, String cdSistemaTrewa, BigDecimal idUsuConfTrewa) throws MoadException;

	/** Profiles that can still be linked to (certificate type, procedure); relation object carries only idTipoCertificado + idProcedimiento. */
	List<PerfilImpl> obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(TipoCertProcedimientoPerfil tipoCertProcPerfil) throws MoadException;

	/** Page of the profiles granted to a user, with joined data; criteria keys: "cdUsuario" (String, user code, required), "inicio" (Integer, 0-based first row, optional, default 0), "numRegistros" (Integer, page size, optional, absent = all rows); order by profile id; empty list, never null. */
	List<PerfilImpl> obtenerPerfilesDeUsuarioEXTPaginable(Map criterios) throws MoadException;

	/** Profiles granted to a user-configuration link, with joined data; sincronizarPerfil calls size() unchecked and removes entries from the returned list, so return a mutable, non-null list; elements need getId(), getCdNombreTrewa(), getIdConvocatoria(). */
	List<PerfilImpl> obtenerPerfilesDeUsuConfTrewaEXT(BigDecimal idUsuConfTrewa) throws MoadException;

	/** Profiles of a call, extended data. */
	List<PerfilImpl> obtenerPerfilesPorConvocatoriaEXT(BigDecimal idConvocatoria) throws MoadException;

	/** ONE profile (despite the plural) by (call id, Trew@ name); null when no match (both sync loops skip null; OrdenesImportacionImpl and TiposCertificadosImportacionImpl, through PerfilesManagerImpl, insert / report on null). */
	PerfilImpl obtenerPerfilesPorConvocatoriaYNombreTrewa(BigDecimal idConvocatoria, String cdNombreTrewa) throws MoadException;

	/** Profiles with that Trew@ name. */
	List<PerfilImpl> obtenerPerfilesPorNombreTrewa(String cdNombreTrewa) throws MoadException;

	/** Profiles of all calls of an order, extended data. */
	List<PerfilImpl> obtenerPerfilesPorOrdenEXT(BigDecimal idOrden) throws MoadException;

	/** Profiles linked to (certificate type, procedure) (relation object: idTipoCertificado + idProcedimiento). Exporter tolerates null; importer (via manager) iterates it unchecked, so empty list. */
	List<PerfilImpl> obtenerPerfilesPorTipoCertificadoProcedimiento(TipoCertProcedimiento tipoCertProc) throws MoadException;

	/** Grant rows (UsuarioPerfil: getIdPerfil(), getIdUsuarioConfTrewa()) of a user-configuration link; ConfiguracionTrewaManagerImpl.revocarConfTrewa (through PerfilesManagerImpl) calls size() unchecked, so empty list. */
	List<UsuarioPerfil> obtenerPerfilesPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;

	/** All profiles of a procedure (integrity check vs Trew@); PerfilImpl must implement ITrewaComparable. */
	List<PerfilImpl> obtenerPerfilesProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Profiles of a user by user CODE, extended data (manager name obtenerPerfilesDeUsuarioEXT); null/empty tolerated by revocarPerfilesTx, null entries skipped. */
	List<PerfilImpl> obtenerPerfilesUsuarioEXT(String cdUsuario) throws MoadException;

	/** The profile with that Trew@ name within a procedure (single object; dereferenced by callers). */
	PerfilImpl obtenerPerfilPorCodigoTrewaProcedimiento(String cdNombreTrewa, BigDecimal idProcedimiento) throws MoadException;

	/** Identification type by PK. */
	TipoIdentificacion obtenerTipoIdentificacionPorClave(BigDecimal idTipoIdentificacion) throws MoadException;

	/** All identification types. */
	List<TipoIdentificacion> obtenerTiposIdentificacion() throws MoadException;

	/** Identification types NOT yet assigned to the profile (complement of the next one). */
	List<TipoIdentificacion> obtenerTiposIdentificacionAsignablesAPerfil(BigDecimal idPerfil) throws MoadException;

	/** Identification types assigned to the profile. */
	List<TipoIdentificacion> obtenerTiposIdentificacionAsignadosAPerfil(BigDecimal idPerfil) throws MoadException;

	/** Code of the public user linked to the profile, or NULL when there is none (null = create one; non-null = revoke + delete it). */
	String obtenerUsuarioPublicoRelacionado(BigDecimal idPerfil) throws MoadException;

	/** Delete the grant of a profile to a user identified by CODE. */
	void revocarPerfil(BigDecimal idPerfil, String cdUsuario) throws MoadException;

	/** Delete the grant of a profile to a user-configuration link (keyed by idUsuConfTrewa). One call runs inside a catch(MoadException) handler (rollback of a failed Trew@ grant). */
	void revocarPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa) throws MoadException;

	/** Delete the profile-identification-type link identified by the two ids in the object. */
	void revocarTipoIdentificacionPerfil(TipoIdentificaPerfil tipoIdentPerf) throws MoadException;

	/** Grant rows (UsuarioPerfil, getCdUsuario() used) of every user holding the profile; null or empty both mean 'no holders'. */
	List<UsuarioPerfil> usuariosMismoPerfil(BigDecimal idPerfil) throws MoadException;
}
