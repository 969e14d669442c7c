/*
 * Stores and queries users in USUARIOS through JdbcTemplate: lookups by code, id or DNI, text
 * searches, inserts of the three user types, updates and password checks. Each insert takes its id
 * from SEQ_MOAD. Each password write (insertar with a password, actualizarContrasena) also adds a
 * row to HISTORICO_CONTRASENAS with the same timestamp, and estaRepetida later reads that history
 * newest first. Stored and compared passwords are expected to be hashed already, except in
 * estaRepetidaParaUsuario and validarUsuario(username, password), which hash the given text with
 * the shared helper. setPreferencias must run before activarUsuarioBorrado or
 * diasCaducaContrasena, which read settings from it.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EstadoUsuario;
import es.ja.cice.pct.moad.model.Municipio;
import es.ja.cice.pct.moad.model.Pais;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.Provincia;
import es.ja.cice.pct.moad.model.TipoVia;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.security.UsuarioAutorizado;
import es.ja.cice.pct.moad.security.SHA1CryptoHelper;
import es.ja.cice.pct.moad.util.IManejadorPreferencias;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de los usuarios (tabla USUARIOS, de tipo 'N' normal, 'A' de aplicaci&oacute;n o
 * 'P' p&uacute;blico de perfil), su hist&oacute;rico de contrase&ntilde;as y sus cat&aacute;logos. Las
 * contrase&ntilde;as se guardan como el SHA-1 de SHA1CryptoHelper. El c&oacute;digo del usuario es su
 * nombre de usuario.
 */
public class UsuariosFacadeImpl extends JdbcDaoSupport implements IUsuariosFacade {

	/** Estado de un usuario activo. */
	private static final String ESTADO_ACTIVO = "1";

	private static final String TIPO_NORMAL = "N";

	private static final String TIPO_APLICACION = "A";

	private static final String TIPO_PUBLICO = "P";

	/** Perfil de actor que hace administrador al usuario. */
	private static final String PERFIL_ADMINISTRADOR = "ADMINISTRADOR";

	/**
	 * The left joins keep users whose state or street-type code has no catalogue row; the
	 * descriptions then come back null.
	 */
	private static final String FROM_USUARIOS = " from USUARIOS u"
			+ " left join ESTADOS_USUARIO e on e.CODIGO = u.CD_ESTADO_USUARIO"
			+ " left join TIPOS_VIA t on t.CODIGO = u.CD_TIPO_VIA";

	/** Datos completos del usuario salvo la contrase&ntilde;a. */
	private static final String SELECT_USUARIO = "select u.ID, u.CODIGO, u.NOMBRE, u.APELLIDO1, u.APELLIDO2, u.DNI,"
			+ " u.FECHA_ALTA, u.ANAGRAMA_FISCAL, u.SEXO, u.EMAIL, u.FAX, u.MOVIL, u.TELEFONO, u.CD_ESTADO_USUARIO,"
			+ " e.DESCRIPCION ESTADO_USUARIO, u.CD_TIPO_VIA, t.DESCRIPCION TIPO_VIA, u.NOMBRE_VIA, u.NUMERO,"
			+ " u.ESCALERA, u.PISO, u.PUERTA, u.LETRA, u.CODIGO_POSTAL, u.CD_MUNICIPIO, u.CD_PROVINCIA" + FROM_USUARIOS;

	/**
	 * Only these columns are read, so the other bean properties keep their defaults.
	 */
	private static final String SELECT_DATOS_BASICOS = "select u.ID, u.CODIGO, u.NOMBRE, u.APELLIDO1, u.APELLIDO2,"
			+ " u.DNI, u.EMAIL, u.CD_ESTADO_USUARIO, e.DESCRIPCION ESTADO_USUARIO" + FROM_USUARIOS;

	/**
	 * ID comes last to break ties between users with identical names, so the order is repeatable.
	 */
	private static final String ORDEN_USUARIOS = " order by u.APELLIDO1, u.APELLIDO2, u.NOMBRE, u.ID";

	/** Procedimientos en los que el usuario (c&oacute;digo) tiene concedido alg&uacute;n perfil. */
	private static final String EXISTE_PERFIL_EN_PROCEDIMIENTO = "select 1 from USUARIOS_PERFILES up"
			+ " join PERFILES pf on pf.ID = up.ID_PERFIL join CONVOCATORIAS c on c.ID = pf.ID_CONVOCATORIA"
			+ " join ORDENES o on o.ID = c.ID_ORDEN";

	private static final BeanPropertyRowMapper<UsuarioImpl> MAPPER_USUARIO = new BeanPropertyRowMapper<>(
			UsuarioImpl.class);

	/**
	 * One helper instance serves both methods that hash a given password.
	 */
	private final SHA1CryptoHelper encriptador = new SHA1CryptoHelper();

	/**
	 * Set through setPreferencias; until then it is null and the methods that read settings throw
	 * NullPointerException.
	 */
	private IManejadorPreferencias preferencias;

	public void setPreferencias(IManejadorPreferencias preferencias) {
		this.preferencias = preferencias;
	}

	private static <T> T primero(List<T> lista) {
		return lista.isEmpty() ? null : lista.get(0);
	}

	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * Compares CODIGO exactly, without the upper() used by comprobarNombreUsuario; null when
	 * absent.
	 */
	private BigDecimal obtenerIdUsuario(String cdUsuario) {
		return primero(getJdbcTemplate().queryForList("select ID from USUARIOS where CODIGO = ?", BigDecimal.class,
				cdUsuario));
	}

	/**
	 * Each history row gets its own sequence id; the caller passes the timestamp so the user row
	 * and its history entry share it.
	 */
	private void insertarHistorico(BigDecimal idUsuario, String contrasenaEncriptada, Timestamp fecha) {
		getJdbcTemplate().update("insert into HISTORICO_CONTRASENAS (ID, ID_USUARIO, CONTRASENA, FECHA)"
				+ " values (?, ?, ?, ?)", nuevoId(), idUsuario, contrasenaEncriptada, fecha);
	}

	/**
	 * Fills defaults, inserts the row, records the password in the history and writes the id and
	 * defaults back to the bean.
	 */
	private BigDecimal insertar(UsuarioImpl usuario, String tipo) {
		BigDecimal id = nuevoId();
		Timestamp ahora = new Timestamp(System.currentTimeMillis());
		// A missing registration date and state default to now and ESTADO_ACTIVO.
		Date fechaAlta = usuario.getFechaAlta() != null ? usuario.getFechaAlta() : ahora;
		String estado = usuario.getCdEstadoUsuario() != null ? usuario.getCdEstadoUsuario() : ESTADO_ACTIVO;
		// The 27 columns, 27 placeholders and 27 arguments pair up by position, so a new column
		// needs all three. FECHA_CONTRASENA is set only when a password is given, and the password
		// is stored exactly as received.
		getJdbcTemplate().update("insert into USUARIOS (ID, CODIGO, NOMBRE, APELLIDO1, APELLIDO2, DNI, CONTRASENA,"
				+ " FECHA_CONTRASENA, FECHA_ALTA, ANAGRAMA_FISCAL, SEXO, EMAIL, FAX, MOVIL, TELEFONO, CD_ESTADO_USUARIO,"
				+ " CD_TIPO_VIA, NOMBRE_VIA, NUMERO, ESCALERA, PISO, PUERTA, LETRA, CODIGO_POSTAL, CD_MUNICIPIO,"
				+ " CD_PROVINCIA, TIPO_USUARIO) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,"
				+ " ?, ?, ?, ?, ?, ?)", id, usuario.getCodigo(), usuario.getNombre(), usuario.getApellido1(),
				usuario.getApellido2(), usuario.getDni(), usuario.getContrasena(),
				usuario.getContrasena() != null ? ahora : null, new Timestamp(fechaAlta.getTime()),
				usuario.getAnagramaFiscal(), usuario.getSexo(), usuario.getEmail(), usuario.getFax(),
				usuario.getMovil(), usuario.getTelefono(), estado, usuario.getCdTipoVia(), usuario.getNombreVia(),
				usuario.getNumero(), usuario.getEscalera(), usuario.getPiso(), usuario.getPuerta(),
				usuario.getLetra(), usuario.getCodigoPostal(), usuario.getCdMunicipio(), usuario.getCdProvincia(),
				tipo);
		// A user created without a password gets no history row and no FECHA_CONTRASENA.
		if (usuario.getContrasena() != null) {
			insertarHistorico(id, usuario.getContrasena(), ahora);
		}
		// The caller's bean ends up matching the stored row, defaults included.
		usuario.setId(id);
		usuario.setFechaAlta(fechaAlta);
		usuario.setCdEstadoUsuario(estado);
		return id;
	}

	/** Actualiza los datos del usuario (por id o, sin id, por c&oacute;digo) con la condici&oacute;n extra dada. */
	private int actualizar(UsuarioImpl usuario, String estado, String condicion, Object... params) {
		// The order of args must follow the SET clause below: the 21 data values, then the key,
		// then the extra condition values.
		List<Object> args = new ArrayList<>();
		args.add(usuario.getNombre());
		args.add(usuario.getApellido1());
		args.add(usuario.getApellido2());
		args.add(usuario.getDni());
		args.add(usuario.getAnagramaFiscal());
		args.add(usuario.getSexo());
		args.add(usuario.getEmail());
		args.add(usuario.getFax());
		args.add(usuario.getMovil());
		args.add(usuario.getTelefono());
		// coalesce in the SQL keeps the stored state when estado is null.
		args.add(estado);
		args.add(usuario.getCdTipoVia());
		args.add(usuario.getNombreVia());
		args.add(usuario.getNumero());
		args.add(usuario.getEscalera());
		args.add(usuario.getPiso());
		args.add(usuario.getPuerta());
		args.add(usuario.getLetra());
		args.add(usuario.getCodigoPostal());
		args.add(usuario.getCdMunicipio());
		args.add(usuario.getCdProvincia());
		String clave;
		// The id is the key when present; without an id the row is found by CODIGO.
		if (usuario.getId() != null) {
			clave = "ID = ?";
			args.add(usuario.getId());
		} else {
			clave = "CODIGO = ?";
			args.add(usuario.getCodigo());
		}
		// Extra values come last because condicion is placed after the key in the where clause.
		for (Object param : params) {
			args.add(param);
		}
		// CODIGO, the password, FECHA_ALTA and TIPO_USUARIO are never changed here; every other
		// listed column is overwritten, nulls included.
		return getJdbcTemplate().update("update USUARIOS set NOMBRE = ?, APELLIDO1 = ?, APELLIDO2 = ?, DNI = ?,"
				+ " ANAGRAMA_FISCAL = ?, SEXO = ?, EMAIL = ?, FAX = ?, MOVIL = ?, TELEFONO = ?,"
				+ " CD_ESTADO_USUARIO = coalesce(?, CD_ESTADO_USUARIO), CD_TIPO_VIA = ?, NOMBRE_VIA = ?, NUMERO = ?,"
				+ " ESCALERA = ?, PISO = ?, PUERTA = ?, LETRA = ?, CODIGO_POSTAL = ?, CD_MUNICIPIO = ?,"
				+ " CD_PROVINCIA = ? where " + clave + condicion, args.toArray());
	}

	/** Usuarios normales cuyo dni o c&oacute;digo es el filtro o cuyo nombre o apellidos lo contienen. */
	private List<UsuarioImpl> buscarUsuarios(String filtro) {
		// A null or blank filter returns every normal user.
		if (filtro == null || filtro.trim().isEmpty()) {
			return getJdbcTemplate().query(SELECT_USUARIO + " where u.TIPO_USUARIO = ?" + ORDEN_USUARIOS,
					MAPPER_USUARIO, TIPO_NORMAL);
		}
		// Trimmed and upper-cased: DNI and code must match whole, while names only need to contain
		// it; " gar " becomes "GAR", which matches APELLIDO1 "García" through "%GAR%". A "%" or
		// "_" typed in the filter acts as a wildcard.
		String texto = filtro.trim().toUpperCase();
		String contiene = "%" + texto + "%";
		return getJdbcTemplate().query(SELECT_USUARIO + " where u.TIPO_USUARIO = ? and (upper(u.DNI) = ?"
				+ " or upper(u.CODIGO) = ? or upper(u.NOMBRE) like ? or upper(u.APELLIDO1) like ?"
				+ " or upper(u.APELLIDO2) like ?)" + ORDEN_USUARIOS, MAPPER_USUARIO, TIPO_NORMAL, texto, texto,
				contiene, contiene, contiene);
	}

	/**
	 * Only a user whose current state equals the estadoUsuarioBorrado setting is updated and set
	 * active; otherwise 0 rows are returned, so the caller can tell whether anything was
	 * reactivated.
	 */
	@Override
	public int activarUsuarioBorrado(UsuarioImpl usuario) throws MoadException {
		return actualizar(usuario, ESTADO_ACTIVO, " and CD_ESTADO_USUARIO = ?",
				preferencias.getPropiedad("estadoUsuarioBorrado"));
	}

	/**
	 * An unknown code returns silently, with nothing written; otherwise the password change time
	 * and the new history row share one timestamp, which diasCaducaContrasena counts from.
	 */
	@Override
	public void actualizarContrasena(String cdUsuario, String contrasenaEncriptada) throws MoadException {
		BigDecimal idUsuario = obtenerIdUsuario(cdUsuario);
		if (idUsuario == null) {
			return;
		}
		Timestamp ahora = new Timestamp(System.currentTimeMillis());
		getJdbcTemplate().update("update USUARIOS set CONTRASENA = ?, FECHA_CONTRASENA = ? where ID = ?",
				contrasenaEncriptada, ahora, idUsuario);
		insertarHistorico(idUsuario, contrasenaEncriptada, ahora);
	}

	@Override
	public int actualizarEstadoUsuario(String cdUsuario, String estado) throws MoadException {
		return getJdbcTemplate().update("update USUARIOS set CD_ESTADO_USUARIO = ? where CODIGO = ?", estado,
				cdUsuario);
	}

	/**
	 * A null state on the bean leaves the stored state unchanged.
	 */
	@Override
	public int actualizarUsuario(UsuarioImpl usuario) throws MoadException {
		return actualizar(usuario, usuario.getCdEstadoUsuario(), "");
	}

	/**
	 * True when the user holds at least one link to the ADMINISTRADOR user profile; count(*)
	 * always returns a number, so the unboxing cannot fail.
	 */
	@Override
	public boolean comprobarAdministrador(String cdUsuario) throws MoadException {
		Integer n = getJdbcTemplate().queryForObject("select count(*) from USUARIOS u join USUARIOS_PERFILES_USU up"
				+ " on up.ID_USUARIO = u.ID join PERFILES_USU p on p.ID = up.ID_PERFIL_USU"
				+ " where u.CODIGO = ? and p.CODIGO = ?", Integer.class, cdUsuario, PERFIL_ADMINISTRADOR);
		return n > 0;
	}

	/**
	 * False when the code is unknown or the user has no password.
	 */
	@Override
	public boolean comprobarContrasena(String cdUsuario, String contrasenaEncriptada) throws MoadException {
		String actual = primero(getJdbcTemplate().queryForList("select CONTRASENA from USUARIOS where CODIGO = ?",
				String.class, cdUsuario));
		return actual != null && actual.equals(contrasenaEncriptada);
	}

	/**
	 * The comparison ignores case, so "ana" is reported as taken when "ANA" exists.
	 */
	@Override
	public boolean comprobarNombreUsuario(String nombreUsuario) {
		Integer n = getJdbcTemplate().queryForObject("select count(*) from USUARIOS where upper(CODIGO) = upper(?)",
				Integer.class, nombreUsuario);
		return n > 0;
	}

	/**
	 * Does nothing if the code exists with any type; otherwise it inserts a public user named
	 * after its code, with no password, so no history row is written.
	 */
	@Override
	public void crearUsuarioPublico(String cdUsuario) throws MoadException {
		if (obtenerIdUsuario(cdUsuario) != null) {
			return;
		}
		UsuarioImpl usuario = new UsuarioImpl();
		usuario.setCodigo(cdUsuario);
		usuario.setNombre(cdUsuario);
		insertar(usuario, TIPO_PUBLICO);
	}

	/**
	 * Validity days minus calendar days since the last password change, in the system time zone:
	 * with 90 days of validity and a change 30 days ago it returns 60, and it turns negative once
	 * expired. Returns null when the user is unknown or has never had a password date.
	 */
	@Override
	public Integer diasCaducaContrasena(String cdUsuario) throws MoadException {
		Timestamp fecha = primero(getJdbcTemplate().queryForList(
				"select FECHA_CONTRASENA from USUARIOS where CODIGO = ?", Timestamp.class, cdUsuario));
		if (fecha == null) {
			return null;
		}
		LocalDate cambio = fecha.toLocalDateTime().toLocalDate();
		long transcurridos = ChronoUnit.DAYS.between(cambio, LocalDate.now(ZoneId.systemDefault()));
		return Integer.valueOf((int) (preferencias.getDiasValidezContrasena() - transcurridos));
	}

	/**
	 * Only public users are deleted. Dependent rows go first and the user row last. The result
	 * adds up the rows removed from all four tables: two profiles, one history row and the user
	 * give 4. A non-public or unknown code returns 0.
	 */
	@Override
	public int eliminarUsuarioPublico(String cdUsuario) throws MoadException {
		BigDecimal idUsuario = primero(getJdbcTemplate().queryForList(
				"select ID from USUARIOS where CODIGO = ? and TIPO_USUARIO = ?", BigDecimal.class, cdUsuario,
				TIPO_PUBLICO));
		if (idUsuario == null) {
			return 0;
		}
		int filas = getJdbcTemplate().update("delete from USUARIOS_PERFILES where CD_USUARIO = ?", cdUsuario);
		filas += getJdbcTemplate().update("delete from USUARIOS_PERFILES_USU where ID_USUARIO = ?", idUsuario);
		filas += getJdbcTemplate().update("delete from HISTORICO_CONTRASENAS where ID_USUARIO = ?", idUsuario);
		filas += getJdbcTemplate().update("delete from USUARIOS where ID = ?", idUsuario);
		return filas;
	}

	/**
	 * A password counts as repeated when it appears either among the nUltimasContrasenas newest
	 * history rows or in any row newer than diasMaxContrasena days; with 3 and 365, a match at
	 * position 5 dated 400 days ago is allowed, and the same match at position 1 is not.
	 */
	@Override
	public boolean estaRepetida(String contrasenaEncriptada, String cdUsuario, int diasMaxContrasena,
			int nUltimasContrasenas) throws MoadException {
		List<Map<String, Object>> historico = getJdbcTemplate().queryForList("select h.CONTRASENA, h.FECHA"
				+ " from HISTORICO_CONTRASENAS h join USUARIOS u on u.ID = h.ID_USUARIO where u.CODIGO = ?"
				+ " order by h.FECHA desc, h.ID desc", cdUsuario);
		// The L suffix keeps the day-to-millisecond product in long arithmetic.
		long limite = System.currentTimeMillis() - diasMaxContrasena * 86400000L;
		for (int i = 0; i < historico.size(); i++) {
			Map<String, Object> fila = historico.get(i);
			if (fila.get("CONTRASENA").equals(contrasenaEncriptada)
					&& (i < nUltimasContrasenas || ((Date) fila.get("FECHA")).getTime() >= limite)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hashes the given password, then applies the same history rules.
	 */
	@Override
	public boolean estaRepetidaParaUsuario(String contrasena, String username, int diasAntiguedad, int nUltimas)
			throws MoadException {
		return estaRepetida(encriptador.encrypt(contrasena), username, diasAntiguedad, nUltimas);
	}

	@Override
	public boolean esUsuarioPublico(String cdUsuario) throws MoadException {
		Integer n = getJdbcTemplate().queryForObject(
				"select count(*) from USUARIOS where CODIGO = ? and TIPO_USUARIO = ?", Integer.class, cdUsuario,
				TIPO_PUBLICO);
		return n > 0;
	}

	@Override
	public BigDecimal insertarUsuario(UsuarioImpl usuario) throws MoadException {
		return insertar(usuario, TIPO_NORMAL);
	}

	@Override
	public BigDecimal insertarUsuarioAplicacion(UsuarioImpl usuario) throws MoadException {
		return insertar(usuario, TIPO_APLICACION);
	}

	/**
	 * Reads only the basic columns, looking the user up by code.
	 */
	@Override
	@Deprecated
	public UsuarioImpl obtenerDatosBasicosUsuario(String cdUsuario) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_DATOS_BASICOS + " where u.CODIGO = ?", MAPPER_USUARIO,
				cdUsuario));
	}

	@Override
	public UsuarioImpl obtenerDatosBasicosUsuario(BigDecimal idUsuario) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_DATOS_BASICOS + " where u.ID = ?", MAPPER_USUARIO,
				idUsuario));
	}

	/**
	 * These catalogue queries map columns to bean properties by name.
	 */
	@Override
	public List<EstadoUsuario> obtenerEstadosUsuario() throws MoadException {
		return getJdbcTemplate().query("select * from ESTADOS_USUARIO order by CODIGO",
				new BeanPropertyRowMapper<>(EstadoUsuario.class));
	}

	/**
	 * Same search as obtenerUsuarios(String).
	 */
	@Override
	public List<UsuarioImpl> obtenerListadoUsuarios(String filtro) throws MoadException {
		return buscarUsuarios(filtro);
	}

	@Override
	public List<Municipio> obtenerMunicipios(String cdProvincia) throws MoadException {
		return getJdbcTemplate().query("select * from MUNICIPIOS where CODIGO_PROVINCIA = ? order by DESCRIPCION, ID",
				new BeanPropertyRowMapper<>(Municipio.class), cdProvincia);
	}

	@Override
	public List<Pais> obtenerPaises() throws MoadException {
		return getJdbcTemplate().query("select * from PAISES order by DESCRIPCION, ID",
				new BeanPropertyRowMapper<>(Pais.class));
	}

	@Override
	public List<Provincia> obtenerProvincias(String cdPais) throws MoadException {
		return getJdbcTemplate().query("select * from PROVINCIAS where CODIGO_PAIS = ? order by DESCRIPCION, ID",
				new BeanPropertyRowMapper<>(Provincia.class), cdPais);
	}

	@Override
	public List<TipoVia> obtenerTiposVia() throws MoadException {
		return getJdbcTemplate().query("select * from TIPOS_VIA order by DESCRIPCION, ID",
				new BeanPropertyRowMapper<>(TipoVia.class));
	}

	@Override
	public UsuarioImpl obtenerUsuario(String cdUsuario) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_USUARIO + " where u.CODIGO = ?", MAPPER_USUARIO, cdUsuario));
	}

	@Override
	public UsuarioImpl obtenerUsuarioAplicacion(String cdUsuario) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_USUARIO + " where u.CODIGO = ? and u.TIPO_USUARIO = ?",
				MAPPER_USUARIO, cdUsuario, TIPO_APLICACION));
	}

	/**
	 * With tipo "nif" the DNI is matched case-insensitively among normal users only; any other
	 * tipo matches the code across all types. The lowest ID wins. Procedures are those reached
	 * through any of the user's profiles via convocatoria and orden; exists lists each procedure
	 * once, even when several profiles lead to it.
	 */
	@Override
	public UsuarioAutorizado obtenerUsuarioAutorizado(String id, String tipo) throws MoadException {
		String condicion = "nif".equals(tipo) ? " where upper(u.DNI) = upper(?) and u.TIPO_USUARIO = '" + TIPO_NORMAL + "'"
				: " where u.CODIGO = ?";
		UsuarioAutorizado usuario = primero(getJdbcTemplate().query(SELECT_USUARIO + condicion + " order by u.ID",
				new BeanPropertyRowMapper<>(UsuarioAutorizado.class), id));
		if (usuario != null) {
			usuario.setProcedimientos(getJdbcTemplate().query("select p.ID, p.NOMBRE, p.DESCRIPCION, p.URL,"
					+ " p.CD_SISTEMA_TREWA from PROCEDIMIENTOS p where exists (" + EXISTE_PERFIL_EN_PROCEDIMIENTO
					+ " where o.ID_PROCEDIMIENTO = p.ID and up.CD_USUARIO = ?) order by p.NOMBRE, p.ID",
					new BeanPropertyRowMapper<>(ProcedimientoImpl.class), usuario.getCodigo()));
		}
		return usuario;
	}

	@Override
	public UsuarioImpl obtenerUsuarioById(BigDecimal idUsuario) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_USUARIO + " where u.ID = ?", MAPPER_USUARIO, idUsuario));
	}

	/**
	 * Case-insensitive DNI match among normal users; several matches yield the lowest ID.
	 */
	@Override
	public UsuarioImpl obtenerUsuarioDNI(String dni) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_USUARIO + " where upper(u.DNI) = upper(?)"
				+ " and u.TIPO_USUARIO = ? order by u.ID", MAPPER_USUARIO, dni, TIPO_NORMAL));
	}

	@Override
	public UsuarioImpl obtenerUsuarioPorNombreUsuario(String nombreUsuario) throws MoadException {
		return obtenerUsuario(nombreUsuario);
	}

	@Override
	public List<UsuarioImpl> obtenerUsuarios(String filtro) throws MoadException {
		return buscarUsuarios(filtro);
	}

	/**
	 * Each given field adds one condition, and the conditions are joined with "or": nombre "ana"
	 * and dni "1x" run "upper(u.NOMBRE) like ? or upper(u.DNI) = ?" with [N, %ANA%, 1X]. An empty
	 * string still adds "%%", which matches every non-null value. Column names come from the fixed
	 * array, not from the filter.
	 */
	@Override
	public List<UsuarioImpl> obtenerUsuarios(UsuarioImpl filtro) throws MoadException {
		List<String> condiciones = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		args.add(TIPO_NORMAL);
		String[][] campos = { { "NOMBRE", filtro.getNombre() }, { "APELLIDO1", filtro.getApellido1() },
				{ "APELLIDO2", filtro.getApellido2() } };
		for (String[] campo : campos) {
			if (campo[1] != null) {
				condiciones.add("upper(u." + campo[0] + ") like ?");
				args.add("%" + campo[1].toUpperCase() + "%");
			}
		}
		if (filtro.getDni() != null) {
			condiciones.add("upper(u.DNI) = ?");
			args.add(filtro.getDni().toUpperCase());
		}
		// With no field given it returns an empty list without querying.
		if (condiciones.isEmpty()) {
			return new ArrayList<>();
		}
		return getJdbcTemplate().query(SELECT_USUARIO + " where u.TIPO_USUARIO = ? and ("
				+ String.join(" or ", condiciones) + ")" + ORDEN_USUARIOS, MAPPER_USUARIO, args.toArray());
	}

	/**
	 * Users holding any profile whose convocatoria and orden belong to the procedure, in name
	 * order.
	 */
	@Override
	public List<UsuarioImpl> obtenerUsuariosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return getJdbcTemplate().query(SELECT_USUARIO + " where exists (" + EXISTE_PERFIL_EN_PROCEDIMIENTO
				+ " where o.ID_PROCEDIMIENTO = ? and up.CD_USUARIO = u.CODIGO)" + ORDEN_USUARIOS, MAPPER_USUARIO,
				idProcedimiento);
	}

	/**
	 * True only for an active normal user with that DNI, compared without regard to case.
	 */
	@Override
	public boolean validarUsuario(String nif) throws MoadException {
		Integer n = getJdbcTemplate().queryForObject("select count(*) from USUARIOS where upper(DNI) = upper(?)"
				+ " and TIPO_USUARIO = ? and CD_ESTADO_USUARIO = ?", Integer.class, nif, TIPO_NORMAL, ESTADO_ACTIVO);
		return n > 0;
	}

	/**
	 * A null password fails without a query. Only active normal or application users can pass, so
	 * public users always fail here. The stored value is compared with the hash of the given
	 * password.
	 */
	@Override
	public boolean validarUsuario(String username, String password) throws MoadException {
		if (password == null) {
			return false;
		}
		String actual = primero(getJdbcTemplate().queryForList("select CONTRASENA from USUARIOS where CODIGO = ?"
				+ " and TIPO_USUARIO in (?, ?) and CD_ESTADO_USUARIO = ?", String.class, username, TIPO_NORMAL,
				TIPO_APLICACION, ESTADO_ACTIVO));
		return actual != null && actual.equals(encriptador.encrypt(password));
	}
}
