/*
 * Reads and writes profiles, their grants to users and their identification types through the
 * inherited JdbcTemplate. Inserts draw a key from SEQ_MOAD before writing and put it back on the
 * passed object. Single-row reads take the first row of a list query, or null. Queries that need
 * the procedure reach it through convocation, order and procedure joins. Profile lists are sorted
 * by profile id and returned as fresh ArrayLists, and deleting a profile clears its dependent rows
 * first.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil;
import es.ja.cice.pct.moad.model.relation.TipoIdentificaPerfil;
import es.ja.cice.pct.moad.model.relation.UsuarioPerfil;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de perfiles, sus concesiones a usuarios y sus tipos de identificaci&oacute;n.
 */
@SuppressWarnings("rawtypes")
public class PerfilesFacadeImpl extends JdbcDaoSupport implements IPerfilesFacade {

	private static final Logger log = LoggerFactory.getLogger(PerfilesFacadeImpl.class);

	/**
	 * The mappers are static and shared by all instances. BeanPropertyRowMapper maps underscore
	 * columns such as ID_CONVOCATORIA to properties such as idConvocatoria.
	 */
	private static final RowMapper<PerfilImpl> MAPPER_PERFIL = new BeanPropertyRowMapper<>(PerfilImpl.class);

	private static final RowMapper<UsuarioPerfil> MAPPER_USUARIO_PERFIL = new BeanPropertyRowMapper<>(UsuarioPerfil.class);

	private static final RowMapper<TipoIdentificacion> MAPPER_TIPO_IDENT = new BeanPropertyRowMapper<>(TipoIdentificacion.class);

	/** Columnas de un perfil */
	private static final String SELECT_PERFIL = "select p.ID, p.ID_CONVOCATORIA, p.CD_NOMBRE_TREWA, p.CD_USUARIO_TREWA,"
			+ " p.DESCRIPCION, p.DEFECTO, p.PUBLICO from PERFILES p ";

	/** Perfiles con su procedimiento (convocatoria -> orden -> procedimiento) */
	private static final String SELECT_PERFIL_PROC = SELECT_PERFIL
			+ "join CONVOCATORIAS c on c.ID = p.ID_CONVOCATORIA join ORDENES o on o.ID = c.ID_ORDEN"
			+ " join PROCEDIMIENTOS pr on pr.ID = o.ID_PROCEDIMIENTO ";

	/**
	 * Appended last to profile queries, so results come back in profile id order.
	 */
	private static final String ORDEN = " order by p.ID";

	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * The boolean columns DEFECTO and PUBLICO are stored as 1 for true and 0 for false.
	 */
	private static int flag(boolean valor) {
		return valor ? 1 : 0;
	}

	private static <T> T primero(List<T> lista) {
		return lista.isEmpty() ? null : lista.get(0);
	}

	/**
	 * Runs a profile query and copies the result into a new ArrayList, so callers get a list they
	 * can modify.
	 */
	private List<PerfilImpl> perfiles(String sql, Object... args) {
		return new ArrayList<>(getJdbcTemplate().query(sql, MAPPER_PERFIL, args));
	}

	@Override
	public void actualizarPerfil(PerfilImpl perfil) throws MoadException {
		// Writes every column, including both flags. Fields left null on the object overwrite the
		// stored values with null.
		getJdbcTemplate().update("update PERFILES set ID_CONVOCATORIA = ?, CD_NOMBRE_TREWA = ?, CD_USUARIO_TREWA = ?,"
				+ " DESCRIPCION = ?, DEFECTO = ?, PUBLICO = ? where ID = ?", perfil.getIdConvocatoria(),
				perfil.getCdNombreTrewa(), perfil.getCdUsuarioTrewa(), perfil.getDescripcion(),
				flag(perfil.isDefecto()), flag(perfil.isPublico()), perfil.getId());
	}

	@Override
	public BigDecimal asignarTipoIdentificacionPerfil(TipoIdentificaPerfil tipoIdentPerf) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into TIPOS_IDENTIFICA_PERFIL (ID, ID_PERFIL, ID_TIPO_IDENTIFICA) values (?, ?, ?)",
				id, tipoIdentPerf.getIdPerfil(), tipoIdentPerf.getIdTipoIdentifica());
		tipoIdentPerf.setId(id);
		return id;
	}

	@Override
	public void borrarPerfil(BigDecimal idPerfil) throws MoadException {
		// Identification-type links and user grants are deleted before the profile row they point
		// to.
		getJdbcTemplate().update("delete from TIPOS_IDENTIFICA_PERFIL where ID_PERFIL = ?", idPerfil);
		getJdbcTemplate().update("delete from USUARIOS_PERFILES where ID_PERFIL = ?", idPerfil);
		getJdbcTemplate().update("delete from PERFILES where ID = ?", idPerfil);
	}

	@Override
	public BigDecimal concederPerfil(BigDecimal idPerfil, String cdUsuario) throws MoadException {
		// Delegates with a null configuration id, so the grant is matched and stored by profile
		// and user code only.
		return concederPerfil(idPerfil, null, cdUsuario);
	}

	@Override
	public BigDecimal concederPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa, String cdUsuario)
			throws MoadException {
		// Si el perfil ya está concedido a la misma relación (o usuario) se devuelve esa concesión
		BigDecimal id = primero(getJdbcTemplate().queryForList("select ID from USUARIOS_PERFILES where ID_PERFIL = ?"
				+ " and ID_USUARIO_CONF_TREWA is not distinct from ? and CD_USUARIO = ?", BigDecimal.class, idPerfil,
				idUsuConfTrewa, cdUsuario));
		// A new key is drawn and a row inserted only when no matching grant exists. Repeated calls
		// with the same profile, configuration id and user therefore return the same key. IS NOT
		// DISTINCT FROM makes two null configuration ids compare as equal.
		if (id == null) {
			id = nuevoId();
			getJdbcTemplate().update("insert into USUARIOS_PERFILES (ID, ID_PERFIL, ID_USUARIO_CONF_TREWA, CD_USUARIO)"
					+ " values (?, ?, ?, ?)", id, idPerfil, idUsuConfTrewa, cdUsuario);
		}
		return id;
	}

	@Override
	public int eliminarPerfilesByUsuario(BigDecimal idUsuario) throws MoadException {
		// Removes grants that match the user either by code, found in USUARIOS by id, or by any of
		// that user's configuration rows. The same id fills both placeholders, and the return is
		// the number of rows deleted.
		return getJdbcTemplate().update("delete from USUARIOS_PERFILES where CD_USUARIO in"
				+ " (select u.CODIGO from USUARIOS u where u.ID = ?) or ID_USUARIO_CONF_TREWA in"
				+ " (select uct.ID from USUARIOS_CONF_TREWA uct where uct.ID_USUARIOS = ?)", idUsuario, idUsuario);
	}

	@Override
	public BigDecimal insertarPerfil(PerfilImpl perfil) throws MoadException {
		// El identificador que traiga el perfil (p. ej. el leído de un XML) no se usa
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into PERFILES (ID, ID_CONVOCATORIA, CD_NOMBRE_TREWA, CD_USUARIO_TREWA,"
				+ " DESCRIPCION, DEFECTO, PUBLICO) values (?, ?, ?, ?, ?, ?, ?)", id, perfil.getIdConvocatoria(),
				perfil.getCdNombreTrewa(), perfil.getCdUsuarioTrewa(), perfil.getDescripcion(),
				flag(perfil.isDefecto()), flag(perfil.isPublico()));
		// Overwrites whatever id the object carried, so the caller sees the stored key.
		perfil.setId(id);
		Logging.debug(log, "Perfil insertado: " + id);
		return id;
	}

	@Override
	public PerfilImpl obtenerPerfil(BigDecimal idPerfil) throws MoadException {
		return primero(perfiles(SELECT_PERFIL + "where p.ID = ?", idPerfil));
	}

	@Override
	public List<PerfilImpl> obtenerPerfiles(String cdNombreTrewa, String cdSistemaTrewa) throws MoadException {
		// Matches the profile's name code and the procedure's system code, which is reached
		// through the convocation, order and procedure joins.
		return perfiles(SELECT_PERFIL_PROC + "where p.CD_NOMBRE_TREWA = ? and pr.CD_SISTEMA_TREWA = ?" + ORDEN,
				cdNombreTrewa, cdSistemaTrewa);
	}

	@Override
	public List<PerfilImpl> obtenerPerfiles(String cdNombreTrewa, String cdSistemaTrewa, BigDecimal idUsuConfTrewa)
			throws MoadException {
		// Same as the two-argument version, but kept only to profiles granted to the given
		// configuration id.
		return perfiles(SELECT_PERFIL_PROC + "where p.CD_NOMBRE_TREWA = ? and pr.CD_SISTEMA_TREWA = ? and p.ID in"
				+ " (select up.ID_PERFIL from USUARIOS_PERFILES up where up.ID_USUARIO_CONF_TREWA = ?)" + ORDEN,
				cdNombreTrewa, cdSistemaTrewa, idUsuConfTrewa);
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(
			TipoCertProcedimientoPerfil tipoCertProcPerfil) throws MoadException {
		// The procedure id fills two placeholders. It selects the procedure's profiles and scopes
		// the exclusion subquery, which drops profiles already linked to that certificate type for
		// that procedure.
		return perfiles(SELECT_PERFIL_PROC + "where pr.ID = ? and p.ID not in (select t.ID_PERFIL from"
				+ " TIPOS_CERT_PROC_PERFIL t where t.ID_TIPO_CERTIFICADO = ? and t.ID_PROCEDIMIENTO = ?)" + ORDEN,
				tipoCertProcPerfil.getIdProcedimiento(), tipoCertProcPerfil.getIdTipoCertificado(),
				tipoCertProcPerfil.getIdProcedimiento());
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesDeUsuarioEXTPaginable(Map criterios) throws MoadException {
		// Reads cdUsuario, inicio and numRegistros from the raw map. A value of another type
		// throws ClassCastException at the cast.
		String cdUsuario = (String) criterios.get("cdUsuario");
		Integer inicio = (Integer) criterios.get("inicio");
		Integer numRegistros = (Integer) criterios.get("numRegistros");
		String sql = SELECT_PERFIL + "where p.ID in (select up.ID_PERFIL from USUARIOS_PERFILES up where up.CD_USUARIO = ?)"
				+ ORDEN + " offset ? rows";
		// Without numRegistros only the offset applies, so all remaining rows come back; a null
		// inicio starts at 0. For example, inicio 20 and numRegistros 10 skip the first 20
		// profiles by id and return up to 10.
		if (numRegistros == null) {
			return perfiles(sql, cdUsuario, inicio == null ? 0 : inicio);
		}
		return perfiles(sql + " fetch next ? rows only", cdUsuario, inicio == null ? 0 : inicio, numRegistros);
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesDeUsuConfTrewaEXT(BigDecimal idUsuConfTrewa) throws MoadException {
		return perfiles(SELECT_PERFIL + "where p.ID in (select up.ID_PERFIL from USUARIOS_PERFILES up"
				+ " where up.ID_USUARIO_CONF_TREWA = ?)" + ORDEN, idUsuConfTrewa);
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesPorConvocatoriaEXT(BigDecimal idConvocatoria) throws MoadException {
		return perfiles(SELECT_PERFIL + "where p.ID_CONVOCATORIA = ?" + ORDEN, idConvocatoria);
	}

	@Override
	public PerfilImpl obtenerPerfilesPorConvocatoriaYNombreTrewa(BigDecimal idConvocatoria, String cdNombreTrewa)
			throws MoadException {
		return primero(perfiles(SELECT_PERFIL + "where p.ID_CONVOCATORIA = ? and p.CD_NOMBRE_TREWA = ?" + ORDEN,
				idConvocatoria, cdNombreTrewa));
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesPorNombreTrewa(String cdNombreTrewa) throws MoadException {
		return perfiles(SELECT_PERFIL + "where p.CD_NOMBRE_TREWA = ?" + ORDEN, cdNombreTrewa);
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesPorOrdenEXT(BigDecimal idOrden) throws MoadException {
		// Reaches the order through the convocation join only, without joining procedures.
		return perfiles(SELECT_PERFIL + "join CONVOCATORIAS c on c.ID = p.ID_CONVOCATORIA where c.ID_ORDEN = ?" + ORDEN,
				idOrden);
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesPorTipoCertificadoProcedimiento(TipoCertProcedimiento tipoCertProc)
			throws MoadException {
		// Profiles linked to the certificate type and procedure pair through
		// TIPOS_CERT_PROC_PERFIL.
		return perfiles(SELECT_PERFIL + "where p.ID in (select t.ID_PERFIL from TIPOS_CERT_PROC_PERFIL t"
				+ " where t.ID_TIPO_CERTIFICADO = ? and t.ID_PROCEDIMIENTO = ?)" + ORDEN,
				tipoCertProc.getIdTipoCertificado(), tipoCertProc.getIdProcedimiento());
	}

	@Override
	public List<UsuarioPerfil> obtenerPerfilesPorUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException {
		// Returns the grant rows themselves rather than the profiles they point to.
		return new ArrayList<>(getJdbcTemplate().query("select ID, ID_PERFIL, ID_USUARIO_CONF_TREWA, CD_USUARIO"
				+ " from USUARIOS_PERFILES where ID_USUARIO_CONF_TREWA = ? order by ID", MAPPER_USUARIO_PERFIL,
				idUsuConfTrewa));
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return perfiles(SELECT_PERFIL_PROC + "where pr.ID = ?" + ORDEN, idProcedimiento);
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesUsuarioEXT(String cdUsuario) throws MoadException {
		return perfiles(SELECT_PERFIL + "where p.ID in (select up.ID_PERFIL from USUARIOS_PERFILES up"
				+ " where up.CD_USUARIO = ?)" + ORDEN, cdUsuario);
	}

	@Override
	public PerfilImpl obtenerPerfilPorCodigoTrewaProcedimiento(String cdNombreTrewa, BigDecimal idProcedimiento)
			throws MoadException {
		// First profile with that name code within the procedure, or null.
		return primero(perfiles(SELECT_PERFIL_PROC + "where p.CD_NOMBRE_TREWA = ? and pr.ID = ?" + ORDEN,
				cdNombreTrewa, idProcedimiento));
	}

	@Override
	public TipoIdentificacion obtenerTipoIdentificacionPorClave(BigDecimal idTipoIdentificacion) throws MoadException {
		// Only ID is selected, so the other properties of the returned TipoIdentificacion keep
		// their defaults.
		return primero(getJdbcTemplate().query("select ID from TIPOS_IDENTIFICACION where ID = ?", MAPPER_TIPO_IDENT,
				idTipoIdentificacion));
	}

	@Override
	public List<TipoIdentificacion> obtenerTiposIdentificacion() throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query("select ID from TIPOS_IDENTIFICACION order by ID",
				MAPPER_TIPO_IDENT));
	}

	@Override
	public List<TipoIdentificacion> obtenerTiposIdentificacionAsignablesAPerfil(BigDecimal idPerfil)
			throws MoadException {
		// Complement of obtenerTiposIdentificacionAsignadosAPerfil: the types not yet linked to
		// the profile.
		return new ArrayList<>(getJdbcTemplate().query("select ID from TIPOS_IDENTIFICACION where ID not in"
				+ " (select ID_TIPO_IDENTIFICA from TIPOS_IDENTIFICA_PERFIL where ID_PERFIL = ?) order by ID",
				MAPPER_TIPO_IDENT, idPerfil));
	}

	@Override
	public List<TipoIdentificacion> obtenerTiposIdentificacionAsignadosAPerfil(BigDecimal idPerfil)
			throws MoadException {
		return new ArrayList<>(getJdbcTemplate().query("select ID from TIPOS_IDENTIFICACION where ID in"
				+ " (select ID_TIPO_IDENTIFICA from TIPOS_IDENTIFICA_PERFIL where ID_PERFIL = ?) order by ID",
				MAPPER_TIPO_IDENT, idPerfil));
	}

	/**
	 * Returns that code only when a grant row for this profile carries it; otherwise it returns
	 * null.
	 */
	@Override
	public String obtenerUsuarioPublicoRelacionado(BigDecimal idPerfil) throws MoadException {
		// El usuario público de un perfil es el que tiene el código formado con su identificador
		return primero(getJdbcTemplate().queryForList("select CD_USUARIO from USUARIOS_PERFILES"
				+ " where ID_PERFIL = ? and CD_USUARIO = ?", String.class, idPerfil, Utiles.getCdUsuarioPublico(idPerfil)));
	}

	@Override
	public void revocarPerfil(BigDecimal idPerfil, String cdUsuario) throws MoadException {
		// Revokes by profile and user code. The overload below revokes by configuration id
		// instead.
		getJdbcTemplate().update("delete from USUARIOS_PERFILES where ID_PERFIL = ? and CD_USUARIO = ?", idPerfil,
				cdUsuario);
	}

	@Override
	public void revocarPerfil(BigDecimal idPerfil, BigDecimal idUsuConfTrewa) throws MoadException {
		// Java picks this overload over the String one by the static type of the second argument,
		// so a bare null there would be ambiguous.
		getJdbcTemplate().update("delete from USUARIOS_PERFILES where ID_PERFIL = ? and ID_USUARIO_CONF_TREWA = ?",
				idPerfil, idUsuConfTrewa);
	}

	@Override
	public void revocarTipoIdentificacionPerfil(TipoIdentificaPerfil tipoIdentPerf) throws MoadException {
		getJdbcTemplate().update("delete from TIPOS_IDENTIFICA_PERFIL where ID_PERFIL = ? and ID_TIPO_IDENTIFICA = ?",
				tipoIdentPerf.getIdPerfil(), tipoIdentPerf.getIdTipoIdentifica());
	}

	@Override
	public List<UsuarioPerfil> usuariosMismoPerfil(BigDecimal idPerfil) throws MoadException {
		// Lists every grant row of the profile, ordered by grant id.
		return new ArrayList<>(getJdbcTemplate().query("select ID, ID_PERFIL, ID_USUARIO_CONF_TREWA, CD_USUARIO"
				+ " from USUARIOS_PERFILES where ID_PERFIL = ? order by ID", MAPPER_USUARIO_PERFIL, idPerfil));
	}
}
