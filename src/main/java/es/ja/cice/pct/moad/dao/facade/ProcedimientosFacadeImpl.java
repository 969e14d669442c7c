/*
 * Data access over Spring's JdbcTemplate for procedures and what hangs off them: orders under a
 * procedure, calls under an order and access profiles under a call. It also covers certificate
 * types, menus, applications, linked documents, steps (trámites) and lookup tables. Entity inserts
 * take ids from one shared sequence through nuevoId and write the id back onto the argument. Reads
 * join fixed column-list prefixes with where fragments and map rows by column name. The EXT
 * methods run cargarEXT and cargarOrdenesEXT, which query again for each row to fill in the nested
 * levels. obtenerProcedimientosAutorizacionEXT loads that tree and prunes it to the profiles a
 * requester can reach.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.common.security.model.FiltroAutorizacion;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Aplicacion;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.DocsAsociados;
import es.ja.cice.pct.moad.model.EstadosObligatorios;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.SubMenu;
import es.ja.cice.pct.moad.model.TipoCertificado;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.TipoProcedimiento;
import es.ja.cice.pct.moad.model.Tramite;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de procedimientos, órdenes, convocatorias, tipos de certificado, menús,
 * aplicaciones, documentos asociados, trámites y estados obligatorios, sobre JdbcTemplate.
 */
public class ProcedimientosFacadeImpl extends JdbcDaoSupport implements IProcedimientosFacade {

	private static final Logger log = LoggerFactory.getLogger(ProcedimientosFacadeImpl.class);

	/** Columnas del procedimiento (sin el fichero), con el código de su aplicación. */
	private static final String SELECT_PROC = "select p.id, p.nombre, p.descripcion, p.url, p.cd_sistema_trewa, p.ayuda_acceso,"
			+ " p.mensaje_bienvenida, p.id_aplicacion, p.id_tipo_procedimiento, p.visible, p.presentable, p.administrable,"
			+ " a.codigo as codigo_aplicacion from PROCEDIMIENTOS p left join APLICACIONES a on a.id = p.id_aplicacion ";

	/** Procedimientos de una aplicación (por código): su aplicación principal o las enlazadas. */
	private static final String WHERE_PROC_APLICACION = "where p.id in (select p2.id from PROCEDIMIENTOS p2 join APLICACIONES a2 on a2.id = p2.id_aplicacion where a2.codigo = ?"
			+ " union select pa.id_procedimiento from PROCEDIMIENTOS_APLICACIONES pa join APLICACIONES a3 on a3.id = pa.id_aplicacion where a3.codigo = ?) ";

	/**
	 * Ends after the from clause with a trailing space, so callers append a where, join or order
	 * by directly; fragments must use the alias o.
	 */
	private static final String SELECT_ORDEN = "select o.id, o.id_procedimiento, o.titulo, o.cd_tipo_exp_trewa, o.convocante, o.beneficiario,"
			+ " o.referencia_boja, o.fecha, o.visible from ORDENES o ";

	/**
	 * Same shape as SELECT_ORDEN with the alias c; fragments such as a join on ORDENES can follow
	 * it directly.
	 */
	private static final String SELECT_CONV = "select c.id, c.id_orden, c.titulo, c.descripcion, c.cd_proc_trewa, c.cd_tipo_exp_trewa,"
			+ " c.fecha_comienzo, c.fecha_fin, c.fecha_inicio_presentacion, c.fecha_fin_presentacion, c.visible from CONVOCATORIAS c ";

	/**
	 * Fragments appended here must refer to the table as tc.
	 */
	private static final String SELECT_TIPO_CERT = "select tc.id, tc.tipo from TIPOS_CERTIFICADO tc ";

	/**
	 * No alias, so fragments appended to it use bare column names such as id_procedimiento.
	 */
	private static final String SELECT_TRAMITE = "select id, id_procedimiento, codigo, nombre, descripcion, url_tramite, visible from TRAMITES ";

	/** Perfiles públicos (acceso anónimo). */
	private static final String PERFILES_PUBLICOS = "select pf.id from PERFILES pf where pf.publico = 1";

	/**
	 * Each mapper is built once per facade and reused by every query of its type;
	 * BeanPropertyRowMapper matches underscored columns to camel-case properties, so
	 * cd_sistema_trewa fills cdSistemaTrewa and the alias codigo_aplicacion fills
	 * codigoAplicacion.
	 */
	private final BeanPropertyRowMapper<ProcedimientoImpl> mapperProc = new BeanPropertyRowMapper<>(ProcedimientoImpl.class);
	private final BeanPropertyRowMapper<OrdenImpl> mapperOrden = new BeanPropertyRowMapper<>(OrdenImpl.class);
	private final BeanPropertyRowMapper<ConvocatoriaImpl> mapperConv = new BeanPropertyRowMapper<>(ConvocatoriaImpl.class);
	private final BeanPropertyRowMapper<TipoCertificado> mapperTipoCert = new BeanPropertyRowMapper<>(TipoCertificado.class);
	private final BeanPropertyRowMapper<Tramite> mapperTramite = new BeanPropertyRowMapper<>(Tramite.class);
	private final BeanPropertyRowMapper<Aplicacion> mapperAplicacion = new BeanPropertyRowMapper<>(Aplicacion.class);

	// ------------------------------------------------------------------ utilidades

	private BigDecimal nuevoId() {
		// Each call uses up one value of SEQ_MOAD, the sequence every insert here draws from, so
		// ids are unique across all these tables.
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * Returns null for an empty list and otherwise the first row; queries that can match several
	 * rows carry an order by so the choice is repeatable.
	 */
	private static <T> T primero(List<T> lista) {
		return lista.isEmpty() ? null : lista.get(0);
	}

	/**
	 * The fragment must be empty or start with where, and args bind to its placeholders in order;
	 * ordering by p.id makes a multi-row match return the lowest id.
	 */
	private ProcedimientoImpl procedimiento(String where, Object... args) {
		return primero(getJdbcTemplate().query(SELECT_PROC + where + " order by p.id", mapperProc, args));
	}

	private List<ProcedimientoImpl> procedimientos(String where, Object... args) {
		// An empty fragment returns every procedure, ordered by id.
		return getJdbcTemplate().query(SELECT_PROC + where + " order by p.id", mapperProc, args);
	}

	/** Carga en el procedimiento sus trámites y sus órdenes completas. */
	private List<ProcedimientoImpl> cargarEXT(List<ProcedimientoImpl> procs) {
		// Mutates and returns the same list: per procedure one query for steps and one for orders,
		// then cargarOrdenesEXT goes deeper into each order.
		for (ProcedimientoImpl proc : procs) {
			proc.setTramites(obtenerTramitesPorProcedimiento(proc.getId()));
			proc.setOrdenes(cargarOrdenesEXT(getJdbcTemplate().query(SELECT_ORDEN + "where o.id_procedimiento = ? order by o.id", mapperOrden, proc.getId())));
		}
		return procs;
	}

	/** Carga en cada orden sus convocatorias, en éstas sus perfiles y en éstos sus tipos de identificación. */
	private List<OrdenImpl> cargarOrdenesEXT(List<OrdenImpl> ordenes) {
		// Queries level by level. For 2 orders with 3 calls each and 2 profiles per call, that is
		// 2 call queries, 6 profile queries and 12 identification queries, 20 in all.
		for (OrdenImpl orden : ordenes) {
			List<ConvocatoriaImpl> convocatorias = getJdbcTemplate().query(SELECT_CONV + "where c.id_orden = ? order by c.id", mapperConv, orden.getId());
			for (ConvocatoriaImpl conv : convocatorias) {
				List<PerfilImpl> perfiles = getJdbcTemplate().query("select * from PERFILES where id_convocatoria = ? order by id",
						new BeanPropertyRowMapper<>(PerfilImpl.class), conv.getId());
				for (PerfilImpl perfil : perfiles) {
					// The alias turns id_tipo_identifica into id, so each TipoIdentificacion gets
					// only its id and its other properties keep their defaults.
					perfil.setTiposIdentificacion(getJdbcTemplate().query(
							"select tip.id_tipo_identifica as id from TIPOS_IDENTIFICA_PERFIL tip where tip.id_perfil = ? order by tip.id_tipo_identifica",
							new BeanPropertyRowMapper<>(TipoIdentificacion.class), perfil.getId()));
				}
				conv.setPerfiles(perfiles);
			}
			orden.setConvocatorias(convocatorias);
		}
		return ordenes;
	}

	// ------------------------------------------------------------------ procedimientos

	@Override
	public BigDecimal insertarProcedimiento(ProcedimientoImpl p) throws MoadException {
		// The id is taken before the insert so one value can be stored, set on the argument and
		// returned.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into PROCEDIMIENTOS (id, nombre, descripcion, url, cd_sistema_trewa, ayuda_acceso, mensaje_bienvenida,"
				+ " id_aplicacion, id_tipo_procedimiento, visible, presentable, administrable) values (?,?,?,?,?,?,?,?,?,?,?,?)",
				id, p.getNombre(), p.getDescripcion(), p.getUrl(), p.getCdSistemaTrewa(), p.getAyudaAcceso(), p.getMensajeBienvenida(),
				p.getIdAplicacion(), p.getIdTipoProcedimiento(), p.isVisible(), p.isPresentable(), p.isAdministrable());
		p.setId(id);
		Logging.debug(log, "Procedimiento insertado: " + id);
		return id;
	}

	@Override
	public void actualizarProcedimiento(ProcedimientoImpl p) throws MoadException {
		// Overwrites every editable column from the argument, so null fields become nulls in the
		// row; an unknown id changes no row and raises nothing.
		getJdbcTemplate().update("update PROCEDIMIENTOS set nombre = ?, descripcion = ?, url = ?, cd_sistema_trewa = ?, ayuda_acceso = ?,"
				+ " mensaje_bienvenida = ?, id_aplicacion = ?, id_tipo_procedimiento = ?, visible = ?, presentable = ?, administrable = ? where id = ?",
				p.getNombre(), p.getDescripcion(), p.getUrl(), p.getCdSistemaTrewa(), p.getAyudaAcceso(), p.getMensajeBienvenida(),
				p.getIdAplicacion(), p.getIdTipoProcedimiento(), p.isVisible(), p.isPresentable(), p.isAdministrable(), p.getId());
	}

	@Override
	public void borrarProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		getJdbcTemplate().update("delete from PROCEDIMIENTOS where id = ?", idProcedimiento);
	}

	@Override
	public int borrarAdjuntoProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// Returns 0 when the id is unknown; SELECT_PROC never reads the fichero column, so loaded
		// procedures don't show whether a file exists.
		return getJdbcTemplate().update("update PROCEDIMIENTOS set fichero = null where id = ?", idProcedimiento);
	}

	@Override
	public boolean esPresentable(BigDecimal idProcedimiento) throws MoadException {
		// An unknown id gives a null procedure, which is reported as not presentable rather than
		// as an error.
		ProcedimientoImpl proc = obtenerDatosBasicosProcedimiento(idProcedimiento);
		return proc != null && proc.isPresentable();
	}

	@Override
	public ProcedimientoImpl obtenerProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		return procedimiento("where p.id = ?", idProcedimiento);
	}

	@Override
	public ProcedimientoImpl obtenerDatosBasicosProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// Same query as obtenerProcedimiento: base columns plus the application code, with no
		// steps or orders loaded.
		return procedimiento("where p.id = ?", idProcedimiento);
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientos() throws MoadException {
		return procedimientos("");
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosEXT() throws MoadException {
		// Loads every procedure with its full tree, so the number of queries grows with the
		// procedures, orders, calls and profiles stored.
		return cargarEXT(procedimientos(""));
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosAdministrables() throws MoadException {
		return procedimientos("where p.administrable = true");
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosPorNombre(String nombre) throws MoadException {
		// Exact, case-as-stored match; several procedures may share a name, so a list is returned.
		return procedimientos("where p.nombre = ?", nombre);
	}

	@Override
	public ProcedimientoImpl obtenerProcedimientoPorSistemaTrewa(String cdSistemaTrewa, BigDecimal idProcedimiento) throws MoadException {
		// A null id looks for any procedure with the code. Otherwise that id is skipped: when
		// editing procedure 12, its own code does not count as taken, but procedure 15 with the
		// same code is returned.
		if (idProcedimiento == null) {
			return procedimiento("where p.cd_sistema_trewa = ?", cdSistemaTrewa);
		}
		return procedimiento("where p.cd_sistema_trewa = ? and p.id <> ?", cdSistemaTrewa, idProcedimiento);
	}

	@Override
	public ProcedimientoImpl obtenerProcedimientoPorOrden(BigDecimal idOrden) throws MoadException {
		// If the order is unknown the subquery yields no value, nothing matches and null comes
		// back.
		return procedimiento("where p.id = (select o.id_procedimiento from ORDENES o where o.id = ?)", idOrden);
	}

	@Override
	public ProcedimientoImpl obtenerProcedimientoPorConvocatoria(BigDecimal idConvocatoria) throws MoadException {
		// Climbs from call to order to procedure; an unknown call gives null.
		return procedimiento("where p.id = (select o.id_procedimiento from ORDENES o join CONVOCATORIAS c on c.id_orden = o.id where c.id = ?)", idConvocatoria);
	}

	@Override
	public ProcedimientoImpl obtenerProcedimientoPorPerfil(BigDecimal idPerfil) throws MoadException {
		return procedimiento("where p.id = (select o.id_procedimiento from ORDENES o join CONVOCATORIAS c on c.id_orden = o.id"
				+ " join PERFILES pf on pf.id_convocatoria = c.id where pf.id = ?)", idPerfil);
	}

	@Override
	public ProcedimientoImpl obtenerProcedimientoPorNombrePerfilIdOrden(String cdNombreTrewa, BigDecimal idOrden) throws MoadException {
		// Uses in because several profiles under the order may share the Trewa name; the lowest
		// matching procedure id wins.
		return procedimiento("where p.id in (select o.id_procedimiento from ORDENES o join CONVOCATORIAS c on c.id_orden = o.id"
				+ " join PERFILES pf on pf.id_convocatoria = c.id where pf.cd_nombre_trewa = ? and o.id = ?)", cdNombreTrewa, idOrden);
	}

	/**
	 * Matches procedures where the user holds a profile through USUARIOS_PERFILES or where the
	 * code equals PFL_ followed by a profile id, so code PFL_5 reaches the procedure of profile 5.
	 */
	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosPorUsuario(String cdUsuario) throws MoadException {
		// El usuario público de un perfil (Utiles.getCdUsuarioPublico) pertenece a los procedimientos de su perfil
		return procedimientos("where p.id in (select o.id_procedimiento from ORDENES o join CONVOCATORIAS c on c.id_orden = o.id"
				+ " join PERFILES pf on pf.id_convocatoria = c.id where pf.id in (select up.id_perfil from USUARIOS_PERFILES up"
				+ " where up.cd_usuario = ?) or 'PFL_' || pf.id = ?)", cdUsuario, cdUsuario);
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosPorAplicacion(String cdAplicacion) throws MoadException {
		// The application code is passed twice because the shared fragment has two placeholders,
		// one for the main application and one for linked ones; union keeps each procedure once.
		return procedimientos(WHERE_PROC_APLICACION, cdAplicacion, cdAplicacion);
	}

	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionEXT(String cdAplicacion) throws MoadException {
		// Same selection as obtenerProcedimientosPorAplicacion, then the full tree is loaded for
		// each procedure.
		return cargarEXT(procedimientos(WHERE_PROC_APLICACION, cdAplicacion, cdAplicacion));
	}

	/** El fichero adjunto no forma parte del modelo, así que recuperarFichero no cambia la consulta. */
	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosPorAplicacionSimple(String cdAplicacion, boolean recuperarFichero) throws MoadException {
		return procedimientos(WHERE_PROC_APLICACION, cdAplicacion, cdAplicacion);
	}

	/**
	 * Procedimientos con sus órdenes, convocatorias y perfiles a los que accede el solicitante: los
	 * perfiles públicos y, si se identifica (username = código de usuario, o dni), los concedidos a él.
	 * Sólo quedan las convocatorias y órdenes con algún perfil accesible; el filtro restringe al
	 * procedimiento activo.
	 */
	@Override
	public List<ProcedimientoImpl> obtenerProcedimientosAutorizacionEXT(Map<String, Object> params) throws MoadException {
		List<BigDecimal> idsPerfiles;
		// A username wins over a dni when both are present; each branch unions in the public
		// profiles, and union drops repeated ids.
		if (params.get("username") != null) {
			idsPerfiles = getJdbcTemplate().queryForList("select up.id_perfil from USUARIOS_PERFILES up where up.cd_usuario = ? union "
					+ PERFILES_PUBLICOS, BigDecimal.class, params.get("username"));
		} else if (params.get("dni") != null) {
			// Resolves the dni to user codes through USUARIOS before collecting their profiles.
			idsPerfiles = getJdbcTemplate().queryForList("select up.id_perfil from USUARIOS_PERFILES up join USUARIOS u on u.codigo = up.cd_usuario"
					+ " where u.dni = ? union " + PERFILES_PUBLICOS, BigDecimal.class, params.get("dni"));
		} else {
			// With neither key the requester is anonymous and reaches only public profiles.
			idsPerfiles = getJdbcTemplate().queryForList(PERFILES_PUBLICOS, BigDecimal.class);
		}
		// A set gives constant-time membership checks while pruning the profile lists.
		Set<BigDecimal> accesibles = new HashSet<>(idsPerfiles);
		List<ProcedimientoImpl> procs;
		Object filtro = params.get("filtro");
		// The instanceof check is also false for a missing filter, which falls back to loading
		// every procedure.
		if (filtro instanceof FiltroAutorizacion && ((FiltroAutorizacion) filtro).getIdProcedimientoActivo() != null) {
			procs = procedimientos("where p.id = ?", ((FiltroAutorizacion) filtro).getIdProcedimientoActivo());
		} else {
			procs = procedimientos("");
		}
		List<ProcedimientoImpl> resultado = new ArrayList<>();
		// The whole tree is loaded before pruning, so filtering happens in memory on fully
		// populated objects.
		for (ProcedimientoImpl proc : cargarEXT(procs)) {
			// Explicit iterators allow orders and calls to be removed while walking the lists.
			for (Iterator<OrdenImpl> itOrden = proc.getOrdenes().iterator(); itOrden.hasNext();) {
				OrdenImpl orden = itOrden.next();
				for (Iterator<ConvocatoriaImpl> itConv = orden.getConvocatorias().iterator(); itConv.hasNext();) {
					ConvocatoriaImpl conv = itConv.next();
					// With accessible ids {3, 7}, a call holding profiles 3 and 9 keeps only 3,
					// and a call holding only 9 is left empty.
					conv.getPerfiles().removeIf(perfil -> !accesibles.contains(perfil.getId()));
					// An empty call is dropped, and in the same way an order left with no calls
					// goes next.
					if (conv.getPerfiles().isEmpty()) {
						itConv.remove();
					}
				}
				if (orden.getConvocatorias().isEmpty()) {
					itOrden.remove();
				}
			}
			// A procedure survives only if some order still has a call with an accessible profile.
			if (!proc.getOrdenes().isEmpty()) {
				resultado.add(proc);
			}
		}
		return resultado;
	}

	// ------------------------------------------------------------------ órdenes

	@Override
	public BigDecimal insertarOrden(OrdenImpl o) throws MoadException {
		// Same pattern as the other inserts: sequence id first, then the row, then the id on the
		// argument.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into ORDENES (id, id_procedimiento, titulo, cd_tipo_exp_trewa, convocante, beneficiario, referencia_boja,"
				+ " fecha, visible) values (?,?,?,?,?,?,?,?,?)", id, o.getIdProcedimiento(), o.getTitulo(), o.getCdTipoExpTrewa(),
				o.getConvocante(), o.getBeneficiario(), o.getReferenciaBoja(), o.getFecha(), o.isVisible());
		o.setId(id);
		return id;
	}

	@Override
	public void actualizarOrden(OrdenImpl o) throws MoadException {
		getJdbcTemplate().update("update ORDENES set id_procedimiento = ?, titulo = ?, cd_tipo_exp_trewa = ?, convocante = ?, beneficiario = ?,"
				+ " referencia_boja = ?, fecha = ?, visible = ? where id = ?", o.getIdProcedimiento(), o.getTitulo(), o.getCdTipoExpTrewa(),
				o.getConvocante(), o.getBeneficiario(), o.getReferenciaBoja(), o.getFecha(), o.isVisible(), o.getId());
	}

	@Override
	public void borrarOrden(BigDecimal idOrden) throws MoadException {
		getJdbcTemplate().update("delete from ORDENES where id = ?", idOrden);
	}

	@Override
	public void borrarOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException {
		// Deletes only when the order belongs to that procedure; a mismatched pair removes
		// nothing.
		getJdbcTemplate().update("delete from ORDENES where id = ? and id_procedimiento = ?", idOrden, idProcedimiento);
	}

	@Override
	public OrdenImpl obtenerOrden(BigDecimal idOrden) throws MoadException {
		// Base columns only; null when the id is unknown.
		return primero(getJdbcTemplate().query(SELECT_ORDEN + "where o.id = ?", mapperOrden, idOrden));
	}

	@Override
	public OrdenImpl obtenerDatosBasicosOrden(BigDecimal idOrden) throws MoadException {
		return obtenerOrden(idOrden);
	}

	@Override
	public OrdenImpl obtenerOrdenProced(BigDecimal idOrden, BigDecimal idProcedimiento) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_ORDEN + "where o.id = ? and o.id_procedimiento = ?", mapperOrden, idOrden, idProcedimiento));
	}

	@Override
	public OrdenImpl obtenerOrdenEXT(BigDecimal idOrden) throws MoadException {
		// Loads the calls, profiles and identification types of a single order; null when the id
		// is unknown.
		return primero(cargarOrdenesEXT(getJdbcTemplate().query(SELECT_ORDEN + "where o.id = ?", mapperOrden, idOrden)));
	}

	@Override
	public List<OrdenImpl> obtenerOrdenes(BigDecimal idProcedimiento) throws MoadException {
		return getJdbcTemplate().query(SELECT_ORDEN + "where o.id_procedimiento = ? order by o.id", mapperOrden, idProcedimiento);
	}

	@Override
	public List<OrdenImpl> obtenerOrdenesEXT() throws MoadException {
		// Every order in the table with its full tree, ordered by id.
		return cargarOrdenesEXT(getJdbcTemplate().query(SELECT_ORDEN + "order by o.id", mapperOrden));
	}

	@Override
	public List<OrdenImpl> obtenerOrdenesEXT(BigDecimal idProcedimiento) throws MoadException {
		return cargarOrdenesEXT(obtenerOrdenes(idProcedimiento));
	}

	@Override
	public List<OrdenImpl> obtenerOrdenesBySistemaTrewa(String cdSistemaTrewa) throws MoadException {
		// The join can follow SELECT_ORDEN because that prefix ends with the from clause and a
		// space.
		return getJdbcTemplate().query(SELECT_ORDEN + "join PROCEDIMIENTOS p on p.id = o.id_procedimiento where p.cd_sistema_trewa = ? order by o.id",
				mapperOrden, cdSistemaTrewa);
	}

	@Override
	public OrdenImpl obtenerOrdenesPorProcedimientoYTipoExpTrewa(BigDecimal idProcedimiento, String cdTipoExpTrewa) throws MoadException {
		// Several orders may match; the one with the lowest id is returned, or null if none.
		return primero(getJdbcTemplate().query(SELECT_ORDEN + "where o.id_procedimiento = ? and o.cd_tipo_exp_trewa = ? order by o.id",
				mapperOrden, idProcedimiento, cdTipoExpTrewa));
	}

	// ------------------------------------------------------------------ convocatorias

	@Override
	public BigDecimal insertarConvocatoria(ConvocatoriaImpl c) throws MoadException {
		// Sequence id first so it can be stored, set on the argument and returned.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into CONVOCATORIAS (id, id_orden, titulo, descripcion, cd_proc_trewa, cd_tipo_exp_trewa, fecha_comienzo,"
				+ " fecha_fin, fecha_inicio_presentacion, fecha_fin_presentacion, visible) values (?,?,?,?,?,?,?,?,?,?,?)",
				id, c.getIdOrden(), c.getTitulo(), c.getDescripcion(), c.getCdProcTrewa(), c.getCdTipoExpTrewa(), c.getFechaComienzo(),
				c.getFechaFin(), c.getFechaInicioPresentacion(), c.getFechaFinPresentacion(), c.isVisible());
		c.setId(id);
		return id;
	}

	@Override
	public void actualizarConvocatoria(ConvocatoriaImpl c) throws MoadException {
		getJdbcTemplate().update("update CONVOCATORIAS set id_orden = ?, titulo = ?, descripcion = ?, cd_proc_trewa = ?, cd_tipo_exp_trewa = ?,"
				+ " fecha_comienzo = ?, fecha_fin = ?, fecha_inicio_presentacion = ?, fecha_fin_presentacion = ?, visible = ? where id = ?",
				c.getIdOrden(), c.getTitulo(), c.getDescripcion(), c.getCdProcTrewa(), c.getCdTipoExpTrewa(), c.getFechaComienzo(),
				c.getFechaFin(), c.getFechaInicioPresentacion(), c.getFechaFinPresentacion(), c.isVisible(), c.getId());
	}

	@Override
	public void borrarConvocatoria(BigDecimal idConvocatoria) throws MoadException {
		getJdbcTemplate().update("delete from CONVOCATORIAS where id = ?", idConvocatoria);
	}

	@Override
	public void borrarConvocatoriaOrden(BigDecimal idConvocatoria, BigDecimal idOrden) throws MoadException {
		// Deletes only when the call belongs to that order; a mismatched pair removes nothing.
		getJdbcTemplate().update("delete from CONVOCATORIAS where id = ? and id_orden = ?", idConvocatoria, idOrden);
	}

	@Override
	public int borrarAdjuntoConvocatoria(BigDecimal idConvocatoria) throws MoadException {
		// Returns 0 when the id is unknown; the fichero column is not among SELECT_CONV's columns.
		return getJdbcTemplate().update("update CONVOCATORIAS set fichero = null where id = ?", idConvocatoria);
	}

	@Override
	public ConvocatoriaImpl obtenerConvocatoria(BigDecimal idConvocatoria) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_CONV + "where c.id = ?", mapperConv, idConvocatoria));
	}

	@Override
	public List<ConvocatoriaImpl> obtenerConvocatorias(BigDecimal idOrden) throws MoadException {
		return getJdbcTemplate().query(SELECT_CONV + "where c.id_orden = ? order by c.id", mapperConv, idOrden);
	}

	@Override
	public List<ConvocatoriaImpl> obtenerConvocatoriasProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// The join on ORDENES filters calls by the procedure that owns their order.
		return getJdbcTemplate().query(SELECT_CONV + "join ORDENES o on o.id = c.id_orden where o.id_procedimiento = ? order by c.id",
				mapperConv, idProcedimiento);
	}

	@Override
	public ConvocatoriaImpl obtenerConvocatoriasPorProcTrewaYExpTrewa(String cdProcTrewa, String cdTipoExpTrewa) throws MoadException {
		// The lowest-id call matching both Trewa codes, or null.
		return primero(getJdbcTemplate().query(SELECT_CONV + "where c.cd_proc_trewa = ? and c.cd_tipo_exp_trewa = ? order by c.id",
				mapperConv, cdProcTrewa, cdTipoExpTrewa));
	}

	@Override
	public List<ConvocatoriaImpl> obtenerConvocatoriasPorVersionPresenta(BigDecimal idVersionPresenta) throws MoadException {
		// Calls linked to the presentation version through VERSIONES_PRESENTA_CONVOCATORIA.
		return getJdbcTemplate().query(SELECT_CONV + "where c.id in (select vpc.id_convocatoria from VERSIONES_PRESENTA_CONVOCATORIA vpc"
				+ " where vpc.id_version_presenta = ?) order by c.id", mapperConv, idVersionPresenta);
	}

	@Override
	public List<ConvocatoriaImpl> obtenerConvocatoriasAsignablesAVersionPresenta(BigDecimal idVersionPresenta, BigDecimal idProcedimiento)
			throws MoadException {
		// The calls of the procedure not yet linked to that version, so the two lists for one
		// version don't overlap.
		return getJdbcTemplate().query(SELECT_CONV + "join ORDENES o on o.id = c.id_orden where o.id_procedimiento = ? and c.id not in"
				+ " (select vpc.id_convocatoria from VERSIONES_PRESENTA_CONVOCATORIA vpc where vpc.id_version_presenta = ?) order by c.id",
				mapperConv, idProcedimiento, idVersionPresenta);
	}

	// ------------------------------------------------------------------ tipos de certificado

	@Override
	public BigDecimal insertarTipoCertificado(TipoCertificado t) throws MoadException {
		// Sequence id first, then the row, then the id on the argument.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into TIPOS_CERTIFICADO (id, tipo) values (?,?)", id, t.getTipo());
		t.setId(id);
		return id;
	}

	@Override
	public void actualizarTipoCertificado(TipoCertificado t) throws MoadException {
		getJdbcTemplate().update("update TIPOS_CERTIFICADO set tipo = ? where id = ?", t.getTipo(), t.getId());
	}

	@Override
	public void borrarTipoCertificadoPorId(BigDecimal idTipoCertificado) throws MoadException {
		getJdbcTemplate().update("delete from TIPOS_CERTIFICADO where id = ?", idTipoCertificado);
	}

	@Override
	public TipoCertificado obtenerTipoCertificadoPorClave(BigDecimal idTipoCertificado) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_TIPO_CERT + "where tc.id = ?", mapperTipoCert, idTipoCertificado));
	}

	@Override
	public List<TipoCertificado> obtenerTiposCertificado() throws MoadException {
		return getJdbcTemplate().query(SELECT_TIPO_CERT + "order by tc.id", mapperTipoCert);
	}

	@Override
	public List<TipoCertificado> obtenerTiposCertificadoProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// Certificate types assigned to the procedure through TIPOS_CERT_PROCEDIMIENTO.
		return getJdbcTemplate().query(SELECT_TIPO_CERT + "where tc.id in (select tcp.id_tipo_certificado from TIPOS_CERT_PROCEDIMIENTO tcp"
				+ " where tcp.id_procedimiento = ?) order by tc.id", mapperTipoCert, idProcedimiento);
	}

	@Override
	public List<TipoCertificado> obtenerCertificados(BigDecimal idProcedimiento) throws MoadException {
		// Same result as obtenerTiposCertificadoProcedimiento.
		return obtenerTiposCertificadoProcedimiento(idProcedimiento);
	}

	@Override
	public List<TipoCertificado> obtenerTiposCertificadoNotProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// The complement of the assigned types: those not linked to the procedure.
		return getJdbcTemplate().query(SELECT_TIPO_CERT + "where tc.id not in (select tcp.id_tipo_certificado from TIPOS_CERT_PROCEDIMIENTO tcp"
				+ " where tcp.id_procedimiento = ?) order by tc.id", mapperTipoCert, idProcedimiento);
	}

	@Override
	public Boolean esAdmitido(TipoCertificado tipoCertificado, BigDecimal idProcedimiento) throws MoadException {
		// Matches by id or by type text, so a certificate whose id is null is still recognised by
		// its tipo.
		Integer n = getJdbcTemplate().queryForObject("select count(*) from TIPOS_CERT_PROCEDIMIENTO tcp join TIPOS_CERTIFICADO tc"
				+ " on tc.id = tcp.id_tipo_certificado where tcp.id_procedimiento = ? and (tc.id = ? or tc.tipo = ?)", Integer.class,
				idProcedimiento, tipoCertificado.getId(), tipoCertificado.getTipo());
		// count always returns a number, so the comparison needs no null check.
		return n > 0;
	}

	@Override
	public List<TipoCertProcedimiento> obtenerTipoCertProc(BigDecimal idProcedimiento) throws MoadException {
		// The raw link rows, with their own ids, rather than the certificate types they point to.
		return getJdbcTemplate().query("select id, id_procedimiento, id_tipo_certificado from TIPOS_CERT_PROCEDIMIENTO where id_procedimiento = ?"
				+ " order by id", new BeanPropertyRowMapper<>(TipoCertProcedimiento.class), idProcedimiento);
	}

	@Override
	public BigDecimal asignarTipoCertificadoProcedimiento(TipoCertProcedimiento t) throws MoadException {
		BigDecimal id = nuevoId();
		// Adds a link row; the same pair can be linked more than once, since nothing checks first.
		getJdbcTemplate().update("insert into TIPOS_CERT_PROCEDIMIENTO (id, id_procedimiento, id_tipo_certificado) values (?,?,?)",
				id, t.getIdProcedimiento(), t.getIdTipoCertificado());
		t.setId(id);
		return id;
	}

	@Override
	public BigDecimal asignarTipoCertificadoProcedimientoPerfil(TipoCertProcedimientoPerfil t) throws MoadException {
		BigDecimal id = nuevoId();
		// Per-profile link, carrying the same procedure and certificate ids plus the profile.
		getJdbcTemplate().update("insert into TIPOS_CERT_PROC_PERFIL (id, id_procedimiento, id_tipo_certificado, id_perfil) values (?,?,?,?)",
				id, t.getIdProcedimiento(), t.getIdTipoCertificado(), t.getIdPerfil());
		t.setId(id);
		return id;
	}

	@Override
	public void revocarTipoCertificadoProcedimientoPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento) throws MoadException {
		// Profile-level grants for the pair go first, so revoking at procedure level also clears
		// every profile's grant of that certificate.
		getJdbcTemplate().update("delete from TIPOS_CERT_PROC_PERFIL where id_tipo_certificado = ? and id_procedimiento = ?",
				idTipoCertificado, idProcedimiento);
		getJdbcTemplate().update("delete from TIPOS_CERT_PROCEDIMIENTO where id_tipo_certificado = ? and id_procedimiento = ?",
				idTipoCertificado, idProcedimiento);
	}

	@Override
	public void revocarTipoCertificadoProcedimientoPerfilPorClaves(BigDecimal idTipoCertificado, BigDecimal idProcedimiento, BigDecimal idPerfil)
			throws MoadException {
		// Removes only the one profile's grant and leaves the procedure-level assignment in place.
		getJdbcTemplate().update("delete from TIPOS_CERT_PROC_PERFIL where id_tipo_certificado = ? and id_procedimiento = ? and id_perfil = ?",
				idTipoCertificado, idProcedimiento, idPerfil);
	}

	// ------------------------------------------------------------------ menús y submenús

	@Override
	public BigDecimal insertarMenu(Menu m) throws MoadException {
		BigDecimal id = nuevoId();
		// Sequence id first, then the row, then the id on the argument.
		getJdbcTemplate().update("insert into MENUS (id, nombre, descripcion, url, orden) values (?,?,?,?,?)",
				id, m.getNombre(), m.getDescripcion(), m.getUrl(), m.getOrden());
		m.setId(id);
		return id;
	}

	@Override
	public void actualizarMenu(Menu m) throws MoadException {
		getJdbcTemplate().update("update MENUS set nombre = ?, descripcion = ?, url = ?, orden = ? where id = ?",
				m.getNombre(), m.getDescripcion(), m.getUrl(), m.getOrden(), m.getId());
	}

	@Override
	public void borrarMenuPorId(BigDecimal idMenu) throws MoadException {
		// Only MENUS is touched here; borrarSubMenuPorMenu clears a menu's SUBMENUS rows.
		getJdbcTemplate().update("delete from MENUS where id = ?", idMenu);
	}

	@Override
	public Menu obtenerMenuPorClave(BigDecimal idMenu) throws MoadException {
		return primero(getJdbcTemplate().query("select id, nombre, descripcion, url, orden from MENUS where id = ?",
				new BeanPropertyRowMapper<>(Menu.class), idMenu));
	}

	@Override
	public List<Menu> obtenerMenu() throws MoadException {
		// Sorted by the stored orden value, with id breaking ties between equal positions.
		return getJdbcTemplate().query("select id, nombre, descripcion, url, orden from MENUS order by orden, id", new BeanPropertyRowMapper<>(Menu.class));
	}

	@Override
	public BigDecimal insertarSubMenu(SubMenu s) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into SUBMENUS (id, id_menu, nombre, descripcion, url, orden) values (?,?,?,?,?,?)",
				id, s.getIdMenu(), s.getNombre(), s.getDescripcion(), s.getUrl(), s.getOrden());
		s.setId(id);
		return id;
	}

	@Override
	public void actualizarSubMenu(SubMenu s) throws MoadException {
		getJdbcTemplate().update("update SUBMENUS set id_menu = ?, nombre = ?, descripcion = ?, url = ?, orden = ? where id = ?",
				s.getIdMenu(), s.getNombre(), s.getDescripcion(), s.getUrl(), s.getOrden(), s.getId());
	}

	@Override
	public void borrarSubMenuPorId(BigDecimal idSubMenu) throws MoadException {
		getJdbcTemplate().update("delete from SUBMENUS where id = ?", idSubMenu);
	}

	@Override
	public void borrarSubMenuPorMenu(BigDecimal idMenu) throws MoadException {
		// Removes every submenu of the menu at once; a menu with none deletes nothing.
		getJdbcTemplate().update("delete from SUBMENUS where id_menu = ?", idMenu);
	}

	@Override
	public SubMenu obtenerSubMenuPorClave(BigDecimal idSubMenu) throws MoadException {
		return primero(getJdbcTemplate().query("select id, id_menu, nombre, descripcion, url, orden from SUBMENUS where id = ?",
				new BeanPropertyRowMapper<>(SubMenu.class), idSubMenu));
	}

	@Override
	public List<SubMenu> obtenerSubMenu(BigDecimal idMenu) throws MoadException {
		// The submenus of one menu, in display order then by id.
		return getJdbcTemplate().query("select id, id_menu, nombre, descripcion, url, orden from SUBMENUS where id_menu = ? order by orden, id",
				new BeanPropertyRowMapper<>(SubMenu.class), idMenu);
	}

	// ------------------------------------------------------------------ aplicaciones

	@Override
	public BigDecimal insertarAplicacion(Aplicacion a) throws MoadException {
		BigDecimal id = nuevoId();
		// Sequence id first, then the row, then the id on the argument.
		getJdbcTemplate().update("insert into APLICACIONES (id, codigo, nombre, descripcion) values (?,?,?,?)",
				id, a.getCodigo(), a.getNombre(), a.getDescripcion());
		a.setId(id);
		return id;
	}

	@Override
	public int actualizarAplicacion(Aplicacion a) throws MoadException {
		// Returns the number of rows changed, 0 for an unknown id.
		return getJdbcTemplate().update("update APLICACIONES set codigo = ?, nombre = ?, descripcion = ? where id = ?",
				a.getCodigo(), a.getNombre(), a.getDescripcion(), a.getId());
	}

	@Override
	public int borrarAplicacion(BigDecimal idAplicacion) throws MoadException {
		// Returns 0 when no application has the id.
		return getJdbcTemplate().update("delete from APLICACIONES where id = ?", idAplicacion);
	}

	@Override
	public Aplicacion obtenerAplicacion(BigDecimal idAplicacion) throws MoadException {
		return primero(getJdbcTemplate().query("select id, codigo, nombre, descripcion from APLICACIONES where id = ?", mapperAplicacion, idAplicacion));
	}

	@Override
	public List<Aplicacion> obtenerAplicaciones() throws MoadException {
		return getJdbcTemplate().query("select id, codigo, nombre, descripcion from APLICACIONES order by id", mapperAplicacion);
	}

	/** La aplicación principal del procedimiento y las enlazadas en PROCEDIMIENTOS_APLICACIONES. */
	@Override
	public List<Aplicacion> obtenerAplicacionesPorProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// The main application and any linked through PROCEDIMIENTOS_APLICACIONES; an application
		// that is both appears once because of union and in.
		return getJdbcTemplate().query("select id, codigo, nombre, descripcion from APLICACIONES where id in"
				+ " (select p.id_aplicacion from PROCEDIMIENTOS p where p.id = ? union"
				+ " select pa.id_aplicacion from PROCEDIMIENTOS_APLICACIONES pa where pa.id_procedimiento = ?) order by id",
				mapperAplicacion, idProcedimiento, idProcedimiento);
	}

	// ------------------------------------------------------------------ documentos asociados

	@Override
	public BigDecimal insertarDocsAsociado(DocsAsociados d) throws MoadException {
		// Sequence id first, then the row, then the id on the argument.
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into DOCS_ASOCIADOS (id, id_procedimiento, nombre, descripcion, url) values (?,?,?,?,?)",
				id, d.getIdProcedimiento(), d.getNombre(), d.getDescripcion(), d.getUrl());
		d.setId(id);
		return id;
	}

	@Override
	public void actualizarDocsAsociado(DocsAsociados d) throws MoadException {
		getJdbcTemplate().update("update DOCS_ASOCIADOS set id_procedimiento = ?, nombre = ?, descripcion = ?, url = ? where id = ?",
				d.getIdProcedimiento(), d.getNombre(), d.getDescripcion(), d.getUrl(), d.getId());
	}

	@Override
	public void borrarDocsAsociado(BigDecimal idDocsAsociados) throws MoadException {
		getJdbcTemplate().update("delete from DOCS_ASOCIADOS where id = ?", idDocsAsociados);
	}

	@Override
	public DocsAsociados obtenerDocsAsociado(BigDecimal idDocsAsociado) throws MoadException {
		return primero(getJdbcTemplate().query("select id, id_procedimiento, nombre, descripcion, url from DOCS_ASOCIADOS where id = ?",
				new BeanPropertyRowMapper<>(DocsAsociados.class), idDocsAsociado));
	}

	@Override
	public List<DocsAsociados> obtenerDocsAsociadosPorProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// The documents of one procedure, in id order.
		return getJdbcTemplate().query("select id, id_procedimiento, nombre, descripcion, url from DOCS_ASOCIADOS where id_procedimiento = ? order by id",
				new BeanPropertyRowMapper<>(DocsAsociados.class), idProcedimiento);
	}

	// ------------------------------------------------------------------ trámites

	@Override
	public BigDecimal insertarTramite(Tramite t) throws MoadException {
		BigDecimal id = nuevoId();
		// Sequence id first, then the row, then the id on the argument.
		getJdbcTemplate().update("insert into TRAMITES (id, id_procedimiento, codigo, nombre, descripcion, url_tramite, visible) values (?,?,?,?,?,?,?)",
				id, t.getIdProcedimiento(), t.getCodigo(), t.getNombre(), t.getDescripcion(), t.getUrlTramite(), t.isVisible());
		t.setId(id);
		return id;
	}

	@Override
	public void actualizarTramite(Tramite t) throws MoadException {
		getJdbcTemplate().update("update TRAMITES set id_procedimiento = ?, codigo = ?, nombre = ?, descripcion = ?, url_tramite = ?, visible = ?"
				+ " where id = ?", t.getIdProcedimiento(), t.getCodigo(), t.getNombre(), t.getDescripcion(), t.getUrlTramite(), t.isVisible(), t.getId());
	}

	@Override
	public int borrarTramitePorId(BigDecimal idTramite) throws MoadException {
		// Returns 0 when no step has the id.
		return getJdbcTemplate().update("delete from TRAMITES where id = ?", idTramite);
	}

	@Override
	public Tramite obtenerTramite(BigDecimal idTramite) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_TRAMITE + "where id = ?", mapperTramite, idTramite));
	}

	@Override
	public List<Tramite> obtenerTramitesPorProcedimiento(BigDecimal idProcedimiento) {
		// Also used by cargarEXT to fill each procedure's steps.
		return getJdbcTemplate().query(SELECT_TRAMITE + "where id_procedimiento = ? order by id", mapperTramite, idProcedimiento);
	}

	/** Trámites que coinciden en los campos no nulos del ejemplo (visible, primitivo, no filtra). */
	@Override
	public List<Tramite> obtenerTramitesFiltrados(Tramite filtro) {
		// Starting from 1 = 1 lets every filter add the same and-prefixed clause. A filter with
		// idProcedimiento 4 and codigo T1 gives "where 1 = 1 and id_procedimiento = ? and codigo =
		// ?" with args [4, T1]; a null filter returns every step.
		StringBuilder where = new StringBuilder("where 1 = 1");
		List<Object> args = new ArrayList<>();
		if (filtro != null) {
			anadirFiltro(where, args, "id", filtro.getId());
			anadirFiltro(where, args, "id_procedimiento", filtro.getIdProcedimiento());
			anadirFiltro(where, args, "codigo", filtro.getCodigo());
			anadirFiltro(where, args, "nombre", filtro.getNombre());
			anadirFiltro(where, args, "descripcion", filtro.getDescripcion());
			anadirFiltro(where, args, "url_tramite", filtro.getUrlTramite());
		}
		// The list becomes an array so it binds to the varargs placeholders in the order the
		// clauses were added.
		return getJdbcTemplate().query(SELECT_TRAMITE + where + " order by id", mapperTramite, args.toArray());
	}

	/**
	 * The column name comes from the fixed constants passed by the caller; only the value is bound
	 * as a parameter, and null values add nothing.
	 */
	private static void anadirFiltro(StringBuilder where, List<Object> args, String columna, Object valor) {
		if (valor != null) {
			where.append(" and ").append(columna).append(" = ?");
			args.add(valor);
		}
	}

	// ------------------------------------------------------------------ catálogos y otros

	@Override
	public List<TipoProcedimiento> obtenerTiposProcedimiento() throws MoadException {
		// Lookup table of procedure types, ordered by id.
		return getJdbcTemplate().query("select id, codigo, descripcion from TIPOS_PROCEDIMIENTO order by id",
				new BeanPropertyRowMapper<>(TipoProcedimiento.class));
	}

	@Override
	public TipoProcedimiento obtenerTipoProcedimientoById(BigDecimal idTipoProcedimiento) throws MoadException {
		return primero(getJdbcTemplate().query("select id, codigo, descripcion from TIPOS_PROCEDIMIENTO where id = ?",
				new BeanPropertyRowMapper<>(TipoProcedimiento.class), idTipoProcedimiento));
	}

	@Override
	public List<EstadosObligatorios> obtenerEstadosObligatorios() throws MoadException {
		return getJdbcTemplate().query("select id, codigo, descripcion from ESTADOS_OBLIGATORIOS order by id",
				new BeanPropertyRowMapper<>(EstadosObligatorios.class));
	}

	@Override
	public List<ConfiguracionTrewa> obtenerConfiguracionTrewa() throws MoadException {
		// One row per Trewa configuration, including its connection and credential columns.
		return getJdbcTemplate().query("select id_conf_trewa, nombre, descripcion, conexion, usuario, password from CONF_TREWA order by id_conf_trewa",
				new BeanPropertyRowMapper<>(ConfiguracionTrewa.class));
	}

	@Override
	public void insertarClaveProcedimientoByConfiguracion(String claveEncriptada, BigDecimal idProcedimiento) throws MoadException {
		// Merge keyed on id_procedimiento, so a procedure that already has a row gets its key
		// replaced; otherwise a new row is inserted. Values bind in column order: procedure id,
		// then the encrypted key.
		getJdbcTemplate().update("merge into CLAVES_CIFRADO key(id_procedimiento) values (?, ?)", idProcedimiento, claveEncriptada);
	}
}
