/*
 * Converts between the project's user, employment and profile objects (and the Trewa system,
 * expedient type and version models) and Trew@ TrAPIADM records, always working on the connection
 * passed to each method. The class keeps no state besides the static logger. Queries build their
 * filters with donde, or with explicit ClausulaWhere and ClausulaOrderBy clauses for user lookups,
 * and map each returned array element into a new object added to a fresh ArrayList. Every TrAPIADM
 * call is wrapped so that a TrException is logged and rethrown as a MoadException under a
 * per-operation code through error. User updates and deactivations locate the Trew@ user by
 * identifier (dni), not by user code.
 */
package es.ja.cice.pct.moad.tao.facade;

import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.tao.model.TrewaSistema;
import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;
import es.ja.cice.pct.moad.tao.model.TrewaVersion;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import trewa.bd.sql.ClausulaOrderBy;
import trewa.bd.sql.ClausulaWhere;
import trewa.bd.sql.OperadorOrderBy;
import trewa.bd.sql.OperadorWhere;
import trewa.bd.trapi.tpo.TrEmpleado;
import trewa.bd.trapi.tpo.TrPerfilUsuario;
import trewa.bd.trapi.tpo.TrSistema;
import trewa.bd.trapi.tpo.TrTipoExpediente;
import trewa.bd.trapi.tpo.TrUsuario;
import trewa.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import trewa.bd.trapi.tpo.TrVersion;
import trewa.bd.trapi.trapiadm.TrAPIADM;
import trewa.exception.TrException;

/**
 * Acceso a Trew@ a trav&eacute;s de una sesi&oacute;n TrAPIADM abierta por el llamador, que es
 * quien confirma, deshace y cierra. Los errores de Trew@ se devuelven como MoadException.
 */
public class GeneralTrewaFacadeImpl implements IGeneralTrewaFacade {

	/**
	 * Shared by the debug traces and by error, which logs each wrapped TrException together with
	 * its cause.
	 */
	private static final Logger log = LoggerFactory.getLogger(GeneralTrewaFacadeImpl.class);

	// ---------------------------------------------------------------- sistemas, tipos y versiones

	@Override
	public List<TrewaSistema> obtenerSistemas(final TrAPIADM conexion) throws MoadException {
		List<TrewaSistema> lista = new ArrayList<TrewaSistema>();
		try {
			// Each TrSistema becomes a TrewaSistema holding only its code and description; a
			// TrException part-way through throws before the partial list is returned.
			for (TrSistema trSistema : conexion.obtenerSistema(null, null, null)) {
				TrewaSistema sistema = new TrewaSistema();
				sistema.setCdSistema(trSistema.getCODSTMA());
				sistema.setDescripcion(trSistema.getDESCRIPCION());
				lista.add(sistema);
			}
		} catch (TrException e) {
			// TREWA_S is the error code shared by every read in this class except the user
			// queries, which use TREWA_USUARIO_SS.
			throw error("TREWA_S", e);
		}
		return lista;
	}

	@Override
	public List<TrewaTipoExpediente> obtenerTiposExpedientes(final TrAPIADM conexion, final String cdSistema)
			throws MoadException {
		List<TrewaTipoExpediente> lista = new ArrayList<TrewaTipoExpediente>();
		// cdSistema becomes an equality filter through donde, so a null code is passed on as a
		// filter value instead of skipping the filter as obtenerVersiones does.
		for (TrTipoExpediente trTipo : tiposExpediente(conexion, TrTipoExpediente.CAMPO_CODSTMA, cdSistema)) {
			TrewaTipoExpediente tipo = new TrewaTipoExpediente();
			tipo.setIdTipoExpediente(trTipo.getREFTIPOEXP());
			tipo.setCdTipoExpediente(trTipo.getCODTIPOEXP());
			// The system code comes from the nested STMA record of each type, not from the
			// cdSistema argument.
			tipo.setCdSistema(trTipo.getSTMA().getCODSTMA());
			tipo.setDescripcion(trTipo.getDESCRIPCION());
			lista.add(tipo);
		}
		return lista;
	}

	@Override
	public BigDecimal obtenerIdTipoExpediente(final TrAPIADM conexion, final String cdTipoExpediente)
			throws MoadException {
		// When several types share the code, the first element returned is used. An empty result
		// raises TREWA_TIPO_EXPEDIENTE_NO_EXISTE directly, without going through error, so nothing
		// is logged for it.
		TrTipoExpediente[] tipos = tiposExpediente(conexion, TrTipoExpediente.CAMPO_CODTIPOEXP, cdTipoExpediente);
		if (tipos.length == 0) {
			throw ExceptionUtil.crearMoadException("TREWA_TIPO_EXPEDIENTE_NO_EXISTE");
		}
		return tipos[0].getREFTIPOEXP();
	}

	/**
	 * Single lookup used by both type queries: one equality condition on the given field, with
	 * failures wrapped as TREWA_S.
	 */
	private TrTipoExpediente[] tiposExpediente(final TrAPIADM conexion, final String campo, final String valor)
			throws MoadException {
		try {
			return conexion.obtenerTipoExpediente(null, donde(campo, valor), null);
		} catch (TrException e) {
			throw error("TREWA_S", e);
		}
	}

	@Override
	public List<TrewaVersion> obtenerVersiones(final TrAPIADM conexion, final BigDecimal idTipoExpediente)
			throws MoadException {
		List<TrewaVersion> lista = new ArrayList<TrewaVersion>();
		try {
			// Sin tipo de expediente no se filtra: todas las versiones (comprobación de integridad)
			for (TrVersion trVersion : conexion.obtenerVersion(idTipoExpediente, null, null)) {
				TrewaVersion version = new TrewaVersion();
				version.setIdTipoExpediente(trVersion.getREFTIPOEXP());
				version.setCdProcedimiento(trVersion.getCODPROC());
				version.setDescripcion(trVersion.getDESCRIPCION());
				lista.add(version);
			}
		} catch (TrException e) {
			throw error("TREWA_S", e);
		}
		return lista;
	}

	// ---------------------------------------------------------------- usuarios

	@Override
	public List<UsuarioImpl> obtenerUsuarios(final TrAPIADM conexion) throws MoadException {
		List<UsuarioImpl> lista = new ArrayList<UsuarioImpl>();
		// All three filter arguments are null here, while obtenerUsuario passes only the code and
		// buscarUsuario only a where and an order.
		for (TrUsuario trUsuario : usuarios(conexion, null, null, null)) {
			lista.add(usuario(trUsuario));
		}
		return lista;
	}

	@Override
	public UsuarioImpl obtenerUsuario(final TrAPIADM conexion, final String cdUsuario) throws MoadException {
		// A null code returns null without querying Trew@. Otherwise the first match is mapped, or
		// null when there is none.
		if (cdUsuario == null) {
			return null;
		}
		TrUsuario[] usuarios = usuarios(conexion, cdUsuario, null, null);
		return usuarios.length > 0 ? usuario(usuarios[0]) : null;
	}

	@Override
	public void insertarUsuario(final TrAPIADM conexion, final UsuarioImpl usuario, final String usuarioAuditoria)
			throws MoadException {
		Logging.debug(log, "Insertando en Trew@ el usuario " + usuario.getCodigo() + " (" + usuarioAuditoria + ")");
		// The record carries the given code plus the personal data from copiarDatosPersonales
		// (uppercased identifier, type D/N/O). A null fechaAlta stays null through marca.
		TrUsuario trUsuario = new TrUsuario();
		trUsuario.setCODUSUARIO(usuario.getCodigo());
		copiarDatosPersonales(usuario, trUsuario);
		trUsuario.setFECHAALTA(marca(usuario.getFechaAlta()));
		try {
			conexion.insertarUsuario(trUsuario);
		} catch (TrException e) {
			throw error("TREWA_USUARIO_I", e);
		}
	}

	@Override
	public void insertarUsuarioPublico(final TrAPIADM conexion, final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		// The same code fills nombre, both surnames and dni. Because copiarDatosPersonales
		// uppercases the dni and types it, a code that is not a valid NIF or NIE is stored with
		// type O.
		UsuarioImpl usuario = new UsuarioImpl();
		usuario.setCodigo(cdUsuario);
		usuario.setNombre(cdUsuario);
		usuario.setApellido1(cdUsuario);
		usuario.setApellido2(cdUsuario);
		usuario.setDni(cdUsuario);
		usuario.setFechaAlta(new Date());
		insertarUsuario(conexion, usuario, usuarioAuditoria);
	}

	@Override
	public int modificarUsuario(final TrAPIADM conexion, final UsuarioImpl usuario, final String usuarioAuditoria)
			throws MoadException {
		// The match is by identifier, so the code inside usuario is ignored. A null usuario or
		// dni, or no match, returns 0 without writing. Fields that copiarDatosPersonales does not
		// touch, such as the code and the dates, keep their stored values.
		TrUsuario trUsuario = buscarUsuario(conexion, usuario);
		if (trUsuario == null) {
			Logging.debug(log, "No hay en Trew@ ningún usuario con el identificador " + usuario.getDni());
			return 0;
		}
		Logging.debug(log, "Modificando el usuario Trew@ " + trUsuario.getCODUSUARIO() + " (" + usuarioAuditoria + ")");
		copiarDatosPersonales(usuario, trUsuario);
		return modificar(conexion, trUsuario);
	}

	@Override
	public void bajaUsuario(final TrAPIADM conexion, final UsuarioImpl usuario, final String usuarioAuditoria)
			throws MoadException {
		TrUsuario trUsuario = buscarUsuario(conexion, usuario);
		if (trUsuario != null) {
			Logging.debug(log, "Dando de baja el usuario Trew@ " + trUsuario.getCODUSUARIO() + " (" + usuarioAuditoria
					+ ")");
			// Deactivation only sets FECHABAJA to the current time on the located record. The row
			// count is discarded, and nothing happens when no user matches.
			trUsuario.setFECHABAJA(new Timestamp(System.currentTimeMillis()));
			modificar(conexion, trUsuario);
		}
	}

	@Override
	public void eliminarUsuario(final TrAPIADM conexion, final String cdUsuario, final String usuarioAuditoria)
			throws MoadException {
		// Sin código no se borra nada (una clave nula no filtra en Trew@)
		if (cdUsuario == null) {
			return;
		}
		// Employments and then profile grants are removed before the user row itself. A failure
		// while deleting an employment surfaces as TREWA_EMPLEADO_D from eliminarEmpleado, not as
		// TREWA_USUARIO_D.
		Logging.debug(log, "Eliminando el usuario Trew@ " + cdUsuario + " (" + usuarioAuditoria + ")");
		for (EmpleadoImpl empleado : obtenerEmpleado(conexion, cdUsuario)) {
			eliminarEmpleado(conexion, empleado, usuarioAuditoria);
		}
		try {
			// Grants of the user in every system are fetched and each one is deleted by user code
			// and the referenced profile key.
			for (TrUsuarioPerfilUsuario concesion : conexion.obtenerUsuarioPerfilUsuario(null, cdUsuario, null, null)) {
				conexion.eliminarUsuarioPerfilUsuario(cdUsuario, concesion.getPERFILUSU().getREFPERFILUSU());
			}
			conexion.eliminarUsuario(cdUsuario);
		} catch (TrException e) {
			throw error("TREWA_USUARIO_D", e);
		}
	}

	@Override
	public void concederPerfilTrUsuario(final TrAPIADM conexion, final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		try {
			// Access is granted by user code alone. A failure is reported as TREWA_USUARIO_U, the
			// same code used by modificar and revocarPerfilTrUsuario.
			conexion.concederAccesoUsuario(cdUsuario);
		} catch (TrException e) {
			throw error("TREWA_USUARIO_U", e);
		}
	}

	@Override
	public void revocarPerfilTrUsuario(final TrAPIADM conexion, final String cdUsuario,
			final String usuarioAuditoria) throws MoadException {
		try {
			conexion.revocarAccesoUsuario(cdUsuario);
		} catch (TrException e) {
			throw error("TREWA_USUARIO_U", e);
		}
	}

	/**
	 * Usuario Trew@ del usuario del proyecto: el de su mismo identificador (sin distinguir
	 * may&uacute;sculas), y entre varios el de su mismo anagrama fiscal o, si no lo hay, el primero
	 * por anagrama fiscal y fecha de baja (activos primero).
	 */
	private TrUsuario buscarUsuario(final TrAPIADM conexion, final UsuarioImpl usuario) throws MoadException {
		// With no dni there is nothing to match on, which is why modificarUsuario then returns 0
		// and bajaUsuario does nothing.
		if (usuario == null || usuario.getDni() == null) {
			return null;
		}
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(TrUsuario.CAMPO_IDENTIFICADOR, OperadorWhere.OP_LIKE_IGNORE_CASE, usuario.getDni());
		ClausulaOrderBy order = new ClausulaOrderBy();
		order.addExpresion(TrUsuario.CAMPO_ANAGRAMAFISCAL, OperadorOrderBy.ASCENDENTE);
		order.addExpresion(TrUsuario.CAMPO_FECHABAJA, OperadorOrderBy.DESCENDENTE);
		// Example: for dni "A1" and anagram "XYZ", rows "a1"/"ABC" then "A1"/"XYZ" arrive in that
		// order. The first is kept as the fallback and the second is returned because its anagram
		// matches; with a null anagram the first row would be returned.
		TrUsuario elegido = null;
		for (TrUsuario trUsuario : usuarios(conexion, null, where, order)) {
			// LIKE trata '_' y '%' como comodines: solo valen los identificadores iguales
			if (!usuario.getDni().equalsIgnoreCase(trUsuario.getIDENTIFICADOR())) {
				continue;
			}
			if (usuario.getAnagramaFiscal() != null
					&& usuario.getAnagramaFiscal().equalsIgnoreCase(trUsuario.getANAGRAMAFISCAL())) {
				return trUsuario;
			}
			if (elegido == null) {
				elegido = trUsuario;
			}
		}
		return elegido;
	}

	/**
	 * Every user query goes through here, so any read failure is wrapped as TREWA_USUARIO_SS.
	 */
	private TrUsuario[] usuarios(final TrAPIADM conexion, final String cdUsuario, final ClausulaWhere where,
			final ClausulaOrderBy order) throws MoadException {
		try {
			return conexion.obtenerUsuario(cdUsuario, where, order);
		} catch (TrException e) {
			throw error("TREWA_USUARIO_SS", e);
		}
	}

	/**
	 * Returns the row count reported by Trew@, which modificarUsuario passes back to its caller.
	 */
	private int modificar(final TrAPIADM conexion, final TrUsuario trUsuario) throws MoadException {
		try {
			return conexion.modificarUsuario(trUsuario);
		} catch (TrException e) {
			throw error("TREWA_USUARIO_U", e);
		}
	}

	/**
	 * Datos personales del usuario del proyecto en el usuario Trew@, como en
	 * GeneralTrewaManagerImpl.concederConfTrewa (identificador en may&uacute;sculas, tipo D/N/O).
	 */
	private static void copiarDatosPersonales(final UsuarioImpl usuario, final TrUsuario trUsuario) {
		// The uppercased value is both checked and stored. NIF is tested before NIE, and a null
		// identifier or one that passes neither test gets type O.
		String dni = usuario.getDni() != null ? usuario.getDni().toUpperCase() : null;
		String tipoIdentificador = "O";
		if (dni != null && Utiles.esNIFCorrecto(dni)) {
			tipoIdentificador = "D";
		} else if (dni != null && Utiles.esNIECorrecto(dni)) {
			tipoIdentificador = "N";
		}
		trUsuario.setTIPOIDENT(tipoIdentificador);
		trUsuario.setIDENTIFICADOR(dni);
		trUsuario.setNOMBRE(usuario.getNombre());
		trUsuario.setAPELLIDO1(usuario.getApellido1());
		trUsuario.setAPELLIDO2(usuario.getApellido2());
		trUsuario.setSEXO(Utiles.devuelveSexoTrewa(usuario.getSexo()));
		trUsuario.setANAGRAMAFISCAL(usuario.getAnagramaFiscal());
		trUsuario.setEMAIL(usuario.getEmail());
	}

	/**
	 * Reverse mapping. SEXO is copied as stored, without converting it back through Utiles, and
	 * TIPOIDENT and FECHABAJA are not carried over.
	 */
	private static UsuarioImpl usuario(final TrUsuario trUsuario) {
		UsuarioImpl usuario = new UsuarioImpl();
		usuario.setCodigo(trUsuario.getCODUSUARIO());
		usuario.setDni(trUsuario.getIDENTIFICADOR());
		usuario.setNombre(trUsuario.getNOMBRE());
		usuario.setApellido1(trUsuario.getAPELLIDO1());
		usuario.setApellido2(trUsuario.getAPELLIDO2());
		usuario.setEmail(trUsuario.getEMAIL());
		usuario.setSexo(trUsuario.getSEXO());
		usuario.setFechaAlta(trUsuario.getFECHAALTA());
		usuario.setAnagramaFiscal(trUsuario.getANAGRAMAFISCAL());
		return usuario;
	}

	// ---------------------------------------------------------------- perfiles

	@Override
	public List<PerfilImpl> obtenerPerfiles(final TrAPIADM conexion, final String cdSistema) throws MoadException {
		List<PerfilImpl> lista = new ArrayList<PerfilImpl>();
		// A null name makes perfiles return every profile of the system.
		for (TrPerfilUsuario trPerfil : perfiles(conexion, cdSistema, null)) {
			lista.add(perfil(trPerfil));
		}
		return lista;
	}

	@Override
	public List<PerfilImpl> obtenerPerfilesUsuario(final TrAPIADM conexion, final String cdUsuario,
			final String cdSistema) throws MoadException {
		List<PerfilImpl> lista = new ArrayList<PerfilImpl>();
		// A missing user or system returns an empty list without querying Trew@.
		if (cdUsuario == null || cdSistema == null) {
			return lista;
		}
		try {
			// Grants are filtered by their own system code and by the user code, and the profile
			// nested in each grant is mapped.
			for (TrUsuarioPerfilUsuario concesion : conexion.obtenerUsuarioPerfilUsuario(null, cdUsuario,
					donde(TrUsuarioPerfilUsuario.CAMPO_CODSTMA, cdSistema), null)) {
				lista.add(perfil(concesion.getPERFILUSU()));
			}
		} catch (TrException e) {
			throw error("TREWA_S", e);
		}
		return lista;
	}

	@Override
	public boolean existePerfil(final TrAPIADM conexion, final String cdSistema, final String cdPerfil)
			throws MoadException {
		// True when at least one profile with that name exists in the system.
		return perfiles(conexion, cdSistema, cdPerfil).length > 0;
	}

	@Override
	public void concederPerfilUsuario(final TrAPIADM conexion, final String cdPerfil, final String cdSistema,
			final String cdUsuario, final String usuarioAuditoria) throws MoadException {
		// A missing profile raises PERFIL_NO_EXISTE before anything is written.
		TrPerfilUsuario[] perfiles = perfiles(conexion, cdSistema, cdPerfil);
		if (perfiles.length == 0) {
			throw ExceptionUtil.crearMoadException("PERFIL_NO_EXISTE");
		}
		Logging.debug(log, "Concediendo el perfil " + cdPerfil + " al usuario Trew@ " + cdUsuario + " ("
				+ usuarioAuditoria + ")");
		try {
			// The grant is inserted only if the user has none for the first matching profile, so
			// repeated calls add nothing. Only that first profile is granted, even when several
			// share the name.
			if (conexion.obtenerUsuarioPerfilUsuario(perfiles[0].getREFPERFILUSU(), cdUsuario, null, null).length == 0) {
				TrUsuarioPerfilUsuario concesion = new TrUsuarioPerfilUsuario();
				concesion.setCODUSUARIO(cdUsuario);
				concesion.setPERFILUSU(perfiles[0]);
				conexion.insertarUsuarioPerfilUsuario(concesion);
			}
		} catch (TrException e) {
			throw error("TREWA_PERFIL_U", e);
		}
	}

	@Override
	public int revocarPerfilUsuario(final TrAPIADM conexion, final String cdUsuario, final String cdPerfil,
			final String cdSistema, final String usuarioAuditoria) throws MoadException {
		// Counts deletions over every profile of that name in the system. Example: two profiles
		// named P and a grant on one of them give 1; no matching profile gives 0 and no error. A
		// null cdPerfil matches every profile of the system.
		int borradas = 0;
		Logging.debug(log, "Revocando el perfil " + cdPerfil + " al usuario Trew@ " + cdUsuario + " ("
				+ usuarioAuditoria + ")");
		try {
			for (TrPerfilUsuario perfil : perfiles(conexion, cdSistema, cdPerfil)) {
				borradas += conexion.eliminarUsuarioPerfilUsuario(cdUsuario, perfil.getREFPERFILUSU());
			}
		} catch (TrException e) {
			throw error("TREWA_PERFIL_U", e);
		}
		return borradas;
	}

	/**
	 * Perfiles del sistema (todos, o el de ese nombre si no es nulo).
	 */
	private TrPerfilUsuario[] perfiles(final TrAPIADM conexion, final String cdSistema, final String nombre)
			throws MoadException {
		// The system condition is always present; the name condition is added to the same clause
		// only when a name is given.
		ClausulaWhere where = donde(TrPerfilUsuario.CAMPO_CODSTMA, cdSistema);
		if (nombre != null) {
			where.addExpresion(TrPerfilUsuario.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, nombre);
		}
		try {
			return conexion.obtenerPerfilUsuario(null, where, null);
		} catch (TrException e) {
			throw error("TREWA_S", e);
		}
	}

	/**
	 * Only the profile name is carried over.
	 */
	private static PerfilImpl perfil(final TrPerfilUsuario trPerfil) {
		PerfilImpl perfil = new PerfilImpl();
		perfil.setCdNombreTrewa(trPerfil.getNOMBRE());
		return perfil;
	}

	// ---------------------------------------------------------------- puestos de trabajo y empleados

	@Override
	public boolean existePuestoTrabajo(final TrAPIADM conexion, final BigDecimal idUO, final String cdPuestoTrabajo)
			throws MoadException {
		// Missing keys answer false without querying Trew@.
		if (idUO == null || cdPuestoTrabajo == null) {
			return false;
		}
		try {
			return conexion.obtenerPuestoTrabajo(idUO, cdPuestoTrabajo, null, null).length > 0;
		} catch (TrException e) {
			throw error("TREWA_S", e);
		}
	}

	@Override
	public List<EmpleadoImpl> obtenerEmpleado(final TrAPIADM conexion, final String cdUsuario) throws MoadException {
		List<EmpleadoImpl> lista = new ArrayList<EmpleadoImpl>();
		try {
			// Sin usuario no se filtra: todos los empleos (comprobación de integridad)
			for (TrEmpleado trEmpleado : conexion.obtenerEmpleado(cdUsuario, null, null)) {
				// Each employment carries user, unit, position and cessation date, the same fields
				// that empleo writes back.
				EmpleadoImpl empleado = new EmpleadoImpl();
				empleado.setCdUsuario(trEmpleado.getCODUSUARIO());
				empleado.setIdUO(trEmpleado.getIDUO());
				empleado.setCdPuestoTrabajo(trEmpleado.getCODPUESTO());
				empleado.setFechaCese(trEmpleado.getFECHACESE());
				lista.add(empleado);
			}
		} catch (TrException e) {
			throw error("TREWA_S", e);
		}
		return lista;
	}

	@Override
	public void insertarEmpleado(final TrAPIADM conexion, final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		Logging.debug(log, "Insertando el empleo " + empleado.getDescriptorUnico() + " (" + usuarioAuditoria + ")");
		try {
			// A null fechaCese is sent as null through marca.
			conexion.insertarEmpleado(empleo(empleado, marca(empleado.getFechaCese())));
		} catch (TrException e) {
			throw error("TREWA_EMPLEADO_I", e);
		}
	}

	@Override
	public int modificarEmpleado(final TrAPIADM conexion, final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		Logging.debug(log, "Modificando el empleo " + empleado.getDescriptorUnico() + " (" + usuarioAuditoria + ")");
		try {
			// Unlike bajaEmpleado, the employment's own cessation date is sent as given, null
			// included.
			return conexion.modificarEmpleado(empleo(empleado, marca(empleado.getFechaCese())));
		} catch (TrException e) {
			throw error("TREWA_EMPLEADO_U", e);
		}
	}

	@Override
	public int bajaEmpleado(final TrAPIADM conexion, final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		Logging.debug(log, "Dando de baja el empleo " + empleado.getDescriptorUnico() + " (" + usuarioAuditoria + ")");
		// Example: with no cessation date, the employment is ended at the current time; with a
		// date such as the first of a month, that date is kept and converted to a Timestamp.
		Timestamp cese = empleado.getFechaCese() != null ? marca(empleado.getFechaCese())
				: new Timestamp(System.currentTimeMillis());
		try {
			return conexion.modificarEmpleado(empleo(empleado, cese));
		} catch (TrException e) {
			throw error("TREWA_EMPLEADO_U", e);
		}
	}

	@Override
	public int eliminarEmpleado(final TrAPIADM conexion, final EmpleadoImpl empleado, final String usuarioAuditoria)
			throws MoadException {
		Logging.debug(log, "Eliminando el empleo " + empleado.getDescriptorUnico() + " (" + usuarioAuditoria + ")");
		try {
			// Only the key fields are filled; the cessation date plays no part in the deletion.
			return conexion.eliminarEmpleado(empleo(empleado, null));
		} catch (TrException e) {
			throw error("TREWA_EMPLEADO_D", e);
		}
	}

	/**
	 * The cessation date is passed separately so that each caller decides it: as given, now, or
	 * null for deletion.
	 */
	private static TrEmpleado empleo(final EmpleadoImpl empleado, final Timestamp fechaCese) {
		TrEmpleado trEmpleado = new TrEmpleado();
		trEmpleado.setCODUSUARIO(empleado.getCdUsuario());
		trEmpleado.setIDUO(empleado.getIdUO());
		trEmpleado.setCODPUESTO(empleado.getCdPuestoTrabajo());
		trEmpleado.setFECHACESE(fechaCese);
		return trEmpleado;
	}

	// ---------------------------------------------------------------- utilidades

	/**
	 * Condici&oacute;n "campo = valor" (IS NULL si el valor es nulo).
	 */
	private static ClausulaWhere donde(final String campo, final Object valor) {
		// Single-condition filter used for expedient types, profile grants and profiles.
		ClausulaWhere where = new ClausulaWhere();
		where.addExpresion(campo, OperadorWhere.OP_IGUAL, valor);
		return where;
	}

	private static Timestamp marca(final Date fecha) {
		// Keeps the millisecond value: a Date whose getTime is 1000 gives a Timestamp of 1000, and
		// null gives null.
		return fecha != null ? new Timestamp(fecha.getTime()) : null;
	}

	/**
	 * Returns the exception instead of throwing it so that callers can write "throw error(...)",
	 * which lets the compiler see that the method exits there. The log entry is written before the
	 * exception leaves.
	 */
	private static MoadException error(final String codigo, final TrException e) {
		log.error(codigo, e);
		return ExceptionUtil.crearMoadException(codigo, e);
	}
}
