/*
 * Drives IGeneralTrewaManager against a Trew@ test database, reached through a procedure with a
 * Trew@ tool and through a Trew@ configuration. A shared fixture (procedure, configuration, order,
 * convocatoria and TRAMITADOR profile) is built once in preparar and kept in static fields,
 * because the setup needs autowired beans and JUnit creates a new test instance for each test.
 * Each test registers a new user and links it with vincular, then checks effects by reading Trew@
 * tables directly through the trewa JdbcTemplate and, for auditing, the main data source. The
 * error test uses deliberately broken configurations and a procedure without a system.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IConfTrewaFacade;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.dao.facade.IUnidadesOrganicasFacade;
import es.ja.cice.pct.moad.dao.facade.IUsuariosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.ITrewaComparable;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.tao.model.TrewaSistema;
import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;
import es.ja.cice.pct.moad.tao.model.TrewaVersion;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Operaciones con Trew@ (sustituto sobre la base de datos de prueba) a trav&eacute;s de un
 * procedimiento con herramienta Trew@ y de una configuraci&oacute;n Trew@, y su auditor&iacute;a.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class GeneralTrewaManagerImplTest {

	/**
	 * User name recorded in AUDITORIA_USUARIOS_TREWA for every change; one test asserts it is
	 * there.
	 */
	private static final String AUD = "auditor6";
	private static final String SISTEMA = DatosPrueba.SISTEMA_TREWA;

	/**
	 * Static so the fixture outlives each per-test instance; they remain null until preparar first
	 * runs.
	 */
	private static BigDecimal idProc;
	private static BigDecimal idConfTrewa;
	private static BigDecimal idOrden;
	private static BigDecimal idPerfil;
	private static JdbcTemplate trewa;

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IGeneralTrewaManager gtm;
	@Autowired
	private IPoolTrewaManager pool;
	@Autowired
	private IConfiguracionTrewaManager confTrewaManager;
	@Autowired
	private IServicioCriptografico cripto;
	@Autowired
	private IUsuariosFacade usuarios;
	@Autowired
	private IUsuariosManager usuariosManager;
	@Autowired
	private IConfTrewaFacade confTrewa;
	@Autowired
	private IUnidadesOrganicasFacade uo;
	@Autowired
	private IPerfilesFacade perfiles;
	@Autowired
	private IProcedimientosFacade procedimientos;

	@Before
	public void preparar() throws Exception {
		// The null check makes the setup run once per class, on the first test, while the
		// autowired beans are still reachable.
		if (idProc == null) {
			idProc = DatosPrueba.procedimientoConTrewa(ctx, "GTM" + System.nanoTime());
			idConfTrewa = DatosPrueba.confTrewa(ctx, "GTM" + System.nanoTime());
			// la primera sesión crea las tablas de Trew@
			gtm.obtenerSistemas(idProc);
			// A direct connection to the same Trew@ database, outside the manager, used to inspect
			// rows and to alter them to set up cases.
			trewa = new JdbcTemplate(new DriverManagerDataSource(DatosPrueba.TREWA_URL, DatosPrueba.TREWA_USUARIO,
					DatosPrueba.TREWA_PASSWORD));
			OrdenImpl orden = new OrdenImpl();
			orden.setIdProcedimiento(idProc);
			orden.setTitulo("Orden GTM");
			// These Trew@ codes are the ones the tests expect back for this order and its
			// convocatoria.
			orden.setCdTipoExpTrewa("TEXP_PRUEBA_2");
			idOrden = procedimientos.insertarOrden(orden);
			ConvocatoriaImpl conv = new ConvocatoriaImpl();
			conv.setIdOrden(idOrden);
			conv.setTitulo("Convocatoria GTM");
			conv.setCdProcTrewa("PROC_PRUEBA_2");
			BigDecimal idConv = procedimientos.insertarConvocatoria(conv);
			PerfilImpl perfil = new PerfilImpl();
			perfil.setIdConvocatoria(idConv);
			perfil.setCdNombreTrewa("TRAMITADOR");
			perfil.setDescripcion("Tramitador GTM");
			idPerfil = perfiles.insertarPerfil(perfil);
		}
	}

	/** Concede la configuraci&oacute;n Trew@ al usuario (en el proyecto y en Trew@). */
	private BigDecimal vincular(UsuarioImpl u) throws MoadException {
		// Linking takes two steps: the link row in MOAD, then the user's creation in Trew@ for
		// that link. The link id is returned.
		BigDecimal idUct = confTrewa.concederConfTrewa(idConfTrewa, u.getId());
		gtm.concederConfTrewa(idUct, idConfTrewa, u.getId(), AUD);
		return idUct;
	}

	private Map<String, Object> filaTrewa(String cdUsuario) {
		List<Map<String, Object>> filas = trewa.queryForList("select * from TR_USUARIOS where CODUSUARIO = ?", cdUsuario);
		// Null when the user has no row, so a physically deleted user can be checked with
		// assertNull.
		return filas.isEmpty() ? null : filas.get(0);
	}

	private List<String> puestosTrewa(String cdUsuario) {
		// The result is ordered so whole lists can be compared.
		return trewa.queryForList("select CODPUESTO from TR_EMPLEADOS where CODUSUARIO = ? order by CODPUESTO",
				String.class, cdUsuario);
	}

	private static TreeSet<String> descriptores(List<? extends ITrewaComparable> lista) {
		TreeSet<String> nombres = new TreeSet<String>();
		for (ITrewaComparable c : lista) {
			// Profiles are compared by their Trew@ name and everything else by its unique
			// descriptor. The TreeSet sorts the names and collapses duplicates.
			nombres.add(c instanceof PerfilImpl ? ((PerfilImpl) c).getCdNombreTrewa() : c.getDescriptorUnico());
		}
		return nombres;
	}

	private static EmpleadoImpl empleo(BigDecimal idUct, String puesto) {
		EmpleadoImpl e = new EmpleadoImpl();
		e.setIdUsuarioConfTrewa(idUct);
		// Every employment uses unit ONE; only the position changes between cases.
		e.setIdUO(BigDecimal.ONE);
		e.setCdPuestoTrabajo(puesto);
		return e;
	}

	@Test
	public void consultasDelSistemaDelProcedimiento() throws Exception {
		List<String> sistemas = new ArrayList<String>();
		for (TrewaSistema s : gtm.obtenerSistemas(idProc)) {
			sistemas.add(s.getCdSistema());
		}
		assertTrue(sistemas.contains(SISTEMA));
		// Both overloads, with the system taken from the procedure or given explicitly, must
		// return the same two codes in the same order.
		for (List<TrewaTipoExpediente> tipos : Arrays.asList(gtm.obtenerTiposExpediente(idProc),
				gtm.obtenerTiposExpediente(idProc, SISTEMA))) {
			List<String> codigos = new ArrayList<String>();
			for (TrewaTipoExpediente t : tipos) {
				codigos.add(t.getCdTipoExpediente());
			}
			assertEquals(Arrays.asList("TEXP_PRUEBA_1", "TEXP_PRUEBA_2"), codigos);
		}
		List<TrewaVersion> versiones = gtm.obtenerVersiones(idProc, "TEXP_PRUEBA_1");
		assertEquals(1, versiones.size());
		assertEquals("PROC_PRUEBA_1", versiones.get(0).getCdProcedimiento());
		// The lookup by order id reaches the procedure code of that order's convocatoria.
		assertEquals("PROC_PRUEBA_2", gtm.obtenerVersiones(idProc, idOrden).get(0).getCdProcedimiento());
		assertEquals(new TreeSet<String>(Arrays.asList("CONSULTA", "TRAMITADOR")),
				descriptores(gtm.obtenerPerfilesSistema(idProc)));
	}

	@Test
	public void concederYRevocarConfTrewaConAuditoria() throws Exception {
		UsuarioImpl u = UsuariosPrueba.alta(usuariosManager);
		String cd = u.getCodigo();
		BigDecimal idUct = vincular(u);
		assertEquals(cd, gtm.obtenerUsuConfTrewa(idUct).getCdUsuarioTrewa());
		Map<String, Object> fila = filaTrewa(cd);
		assertEquals(u.getDni().toUpperCase(), fila.get("IDENTIFICADOR"));
		assertEquals("APSN", fila.get("ANAGRAMAFISCAL"));
		boolean enTrewa = false;
		for (UsuarioImpl t : gtm.obtenerUsuarios(idProc)) {
			// Looks through every Trew@ user of the procedure for this code with the expected
			// fiscal anagram.
			enTrewa |= cd.equals(t.getCodigo()) && "APSN".equals(t.getAnagramaFiscal());
		}
		assertTrue(enTrewa);
		assertTrue(descriptores(gtm.obtenerOrdenes(idUct)).contains("TEXP_PRUEBA_2 (Orden GTM)"));

		// un segundo alta reactiva y actualiza el usuario existente, y audita su imagen anterior
		trewa.update("update TR_USUARIOS set EMAIL = 'antes@prueba.es', FECHABAJA = sysdate where CODUSUARIO = ?", cd);
		gtm.concederConfTrewa(idUct, idConfTrewa, u.getId(), AUD);
		fila = filaTrewa(cd);
		assertEquals(u.getEmail(), fila.get("EMAIL"));
		assertNull(fila.get("FECHABAJA"));
		List<Map<String, Object>> auditoria = new JdbcTemplate(ctx.getBean("dataSource", DataSource.class)).queryForList(
				"select * from AUDITORIA_USUARIOS_TREWA where CODUSUARIO = ? order by ID", cd);
		// Two audit rows: the insert with the current email, then the update holding the previous
		// image (old email and the termination date), the auditing user and a timestamp.
		assertEquals(2, auditoria.size());
		assertEquals("I", auditoria.get(0).get("OPERACION"));
		assertEquals(u.getEmail(), auditoria.get(0).get("EMAIL"));
		assertEquals("U", auditoria.get(1).get("OPERACION"));
		assertEquals("antes@prueba.es", auditoria.get(1).get("EMAIL"));
		assertNotNull(auditoria.get(1).get("FECHABAJA"));
		assertEquals(AUD, auditoria.get(1).get("USUARIO_AUDITORIA"));
		assertNotNull(auditoria.get(1).get("FECHA_AUDITORIA"));

		gtm.revocarUsuConfTrewa(idUct, AUD);
		// Revocation sets a termination date rather than deleting the row.
		assertNotNull(filaTrewa(cd).get("FECHABAJA"));
	}

	@Test
	public void concederYRevocarPerfiles() throws Exception {
		UsuarioImpl u = UsuariosPrueba.alta(usuariosManager);
		String cd = u.getCodigo();
		BigDecimal idUct = vincular(u);
		gtm.concederPerfil(idProc, "TRAMITADOR", idUct, false, AUD);
		// Granting twice is accepted. descriptores collapses duplicates, so it is revocarPerfil
		// returning 1 below that bears on the row count.
		gtm.concederPerfil(idProc, "TRAMITADOR", idUct, false, AUD);
		assertEquals(Collections.singleton("TRAMITADOR"), descriptores(gtm.obtenerPerfilesUsuario(idProc, cd)));
		assertEquals(Collections.singleton("TRAMITADOR"), descriptores(gtm.obtenerPerfilesUsuConfTrewa(idProc, idUct)));
		// A grant sets this flag on the Trew@ user; asignaPerfilTrUsuario later restores it after
		// it is cleared.
		assertEquals("S", filaTrewa(cd).get("TR_R_USUARIO"));
		assertEquals(1, gtm.revocarPerfil(idProc, "TRAMITADOR", idUct, AUD));
		assertTrue(gtm.obtenerPerfilesUsuario(idProc, cd).isEmpty());
		try {
			// An unknown profile name raises PERFIL_NO_EXISTE.
			gtm.concederPerfil(idProc, "NO_EXISTE", idUct, false, AUD);
			fail();
		} catch (MoadException e) {
			assertEquals("PERFIL_NO_EXISTE", e.getCodigo());
		}

		// usuario público: se crea en Trew@ al concederle el perfil por su código
		String pfl = "PFL_" + cd;
		// The overload that takes a user code creates the user in Trew@ if needed and grants the
		// profile.
		gtm.concederPerfil(idProc, "CONSULTA", pfl, AUD);
		assertEquals(Collections.singleton("CONSULTA"), descriptores(gtm.obtenerPerfilesUsuario(idProc, pfl)));
		assertEquals(1, gtm.revocarPerfil(idProc, "CONSULTA", pfl, AUD));
		// un usuario que ya existe en Trew@ también recibe el perfil por su código
		gtm.concederPerfil(idProc, "CONSULTA", pfl, AUD);
		assertEquals(Collections.singleton("CONSULTA"), descriptores(gtm.obtenerPerfilesUsuario(idProc, pfl)));
		try {
			// A code that matches no user is refused with USUARIO_NO_EXISTE.
			gtm.concederPerfil(idProc, "CONSULTA", "NADIE" + cd, AUD);
			fail();
		} catch (MoadException e) {
			assertEquals("USUARIO_NO_EXISTE", e.getCodigo());
		}
		trewa.update("update TR_USUARIOS set TR_R_USUARIO = 'N' where CODUSUARIO = ?", pfl);
		gtm.asignaPerfilTrUsuario(idProc, pfl, AUD);
		assertEquals("S", filaTrewa(pfl).get("TR_R_USUARIO"));
		gtm.eliminarUsuarioPublico(idProc, SISTEMA, "CONSULTA", pfl, AUD);
		// Deleting a public user removes the Trew@ row entirely.
		assertNull(filaTrewa(pfl));
	}

	@Test
	public void empleos() throws Exception {
		UsuarioImpl u = UsuariosPrueba.alta(usuariosManager);
		String cd = u.getCodigo();
		BigDecimal idUct = vincular(u);
		EmpleadoImpl e = empleo(idUct, "PUESTO_1");
		// Returns 1 for a position that exists in Trew@; PUESTO_3 below returns 0 and adds no row.
		assertEquals(1, gtm.insertarEmpleado(e, AUD));
		assertEquals(1, gtm.obtenerEmpleados(idConfTrewa, cd).size());
		assertTrue(descriptores(gtm.obtenerEmpleadosIntegridad(idProc, null)).contains(e.getDescriptorUnico()));
		// A fixed timestamp so the stored end date can be compared exactly.
		Timestamp cese = Timestamp.valueOf("2020-01-02 03:04:05");
		e.setFechaCese(cese);
		assertEquals(1, gtm.modificarEmpleado(e, AUD));
		assertEquals(cese, gtm.obtenerEmpleados(idConfTrewa, cd).get(0).getFechaCese());
		e.setFechaCese(null);
		// The end date is cleared both in the object and in Trew@, so the date seen afterwards
		// must come from bajaEmpleado.
		trewa.update("update TR_EMPLEADOS set FECHACESE = null where CODUSUARIO = ?", cd);
		assertEquals(1, gtm.bajaEmpleado(e, AUD));
		assertNotNull(gtm.obtenerEmpleados(idConfTrewa, cd).get(0).getFechaCese());
		assertEquals(1, gtm.eliminarEmpleado(e, AUD));
		assertTrue(gtm.obtenerEmpleados(idConfTrewa, cd).isEmpty());
		// un puesto que no existe en Trew@ no se inserta
		assertEquals(0, gtm.insertarEmpleado(empleo(idUct, "PUESTO_3"), AUD));
		assertTrue(puestosTrewa(cd).isEmpty());
	}

	@Test
	public void insertarModificarYEliminarUsuarios() throws Exception {
		UsuarioImpl u = UsuariosPrueba.alta(usuariosManager);
		String cd = u.getCodigo();
		BigDecimal idUct = vincular(u);
		u.setEmail("cambiado@prueba.es");
		usuarios.actualizarUsuario(u);
		// The email is changed in MOAD first; modificarUsuario copies the MOAD data to Trew@ by
		// user code.
		assertTrue(gtm.modificarUsuario(cd, AUD));
		assertEquals("cambiado@prueba.es", filaTrewa(cd).get("EMAIL"));

		// eliminarUsu only sets a termination date, while eliminarUsuario below deletes the row.
		gtm.eliminarUsu(cd, AUD);
		assertNotNull(filaTrewa(cd).get("FECHABAJA"));

		// borrado físico, con sus concesiones y empleos, en los Trew@ de los procedimientos del usuario
		gtm.concederPerfil(idProc, "TRAMITADOR", idUct, false, AUD);
		// The MOAD profile grant gives the user a procedure, which eliminarUsuario needs to find a
		// Trew@ to delete from.
		perfiles.concederPerfil(idPerfil, idUct, cd);
		assertTrue(gtm.eliminarUsuario(cd, AUD));
		assertNull(filaTrewa(cd));
		// A code with no procedures yields false.
		assertFalse(gtm.eliminarUsuario("U6_SIN_PROCEDIMIENTOS", AUD));
		// el mismo borrado en el Trew@ de las configuraciones del usuario
		gtm.concederConfTrewa(idUct, idConfTrewa, u.getId(), AUD);
		assertTrue(ctx.getBean(GeneralTrewaManagerImpl.class).eliminarUsuarioNuevo(cd, AUD));
		assertNull(filaTrewa(cd));

		UsuarioImpl nuevo = new UsuarioImpl();
		nuevo.setCodigo("N" + cd);
		nuevo.setDni("N" + u.getDni());
		nuevo.setNombre("Nuevo");
		nuevo.setFechaAlta(new Date());
		// The same object is inserted twice, first as an ordinary user and then, under a new code,
		// as a public user; only the ordinary one's TIPOIDENT is asserted.
		gtm.insertarUsuario(nuevo, idProc, AUD);
		nuevo.setCodigo("P" + cd);
		gtm.insertarUsuarioPublico(nuevo, idProc, AUD);
		assertEquals("O", filaTrewa("N" + cd).get("TIPOIDENT"));
		assertNotNull(filaTrewa("P" + cd));
		// This overload deletes only from the procedures passed in.
		gtm.eliminarUsuario("N" + cd, Collections.singletonList(procedimientos.obtenerProcedimiento(idProc)), AUD);
		assertNull(filaTrewa("N" + cd));
	}

	@Test
	public void sincronizarEmpleosPerfilesYConfTrewa() throws Exception {
		UsuarioImpl u = UsuariosPrueba.alta(usuariosManager);
		String cd = u.getCodigo();
		BigDecimal idUct = vincular(u);
		// PUESTO_2 exists only in Trew@ and PUESTO_1 only in MOAD; after synchronising, both sides
		// hold both positions.
		trewa.update("insert into TR_EMPLEADOS (CODUSUARIO, IDUO, CODPUESTO) values (?, 1, 'PUESTO_2')", cd);
		EmpleadoImpl e = empleo(idUct, "PUESTO_1");
		e.setCdUsuario(cd);
		uo.insertarEmpleado(e);
		gtm.sincronizarEmpleo(idUct, null, AUD);
		assertEquals(Arrays.asList("PUESTO_1", "PUESTO_2"), puestosTrewa(cd));
		TreeSet<String> puestos = new TreeSet<String>();
		for (EmpleadoImpl emp : uo.obtenerEmpleadoPorUsuConfTrewa(idUct)) {
			puestos.add(emp.getCdPuestoTrabajo());
		}
		assertEquals(new TreeSet<String>(Arrays.asList("PUESTO_1", "PUESTO_2")), puestos);

		// The profile is granted only in MOAD; sincronizarPerfil copies it to Trew@.
		perfiles.concederPerfil(idPerfil, idUct, cd);
		gtm.sincronizarPerfil(idUct, null, AUD);
		assertEquals(Collections.singleton("TRAMITADOR"), descriptores(gtm.obtenerPerfilesUsuario(idProc, cd)));
		assertEquals(idPerfil, gtm.obtenerPerfilesUsuConfTrewa(idUct).get(0).getId());

		// el usuario desaparece de Trew@: la sincronización lo vuelve a crear con sus empleos y perfiles
		trewa.update("delete from TR_USUARIOS_PERFILES_USUARIO where CODUSUARIO = ?", cd);
		trewa.update("delete from TR_EMPLEADOS where CODUSUARIO = ?", cd);
		trewa.update("delete from TR_USUARIOS where CODUSUARIO = ?", cd);
		// Synchronising by code rebuilds the user together with its positions and profiles.
		gtm.sincronizarConfTrewa(cd, AUD);
		assertEquals(Arrays.asList("PUESTO_1", "PUESTO_2"), puestosTrewa(cd));
		assertEquals(Collections.singleton("TRAMITADOR"), descriptores(gtm.obtenerPerfilesUsuario(idProc, cd)));
		trewa.update("update TR_USUARIOS set FECHABAJA = sysdate where CODUSUARIO = ?", cd);
		// The overload that takes the user id reactivates a user marked as terminated.
		gtm.sincronizarConfTrewa(u.getId(), AUD);
		assertNull(filaTrewa(cd).get("FECHABAJA"));
	}

	@Test
	public void erroresDeConexionYDeHerramienta() throws Exception {
		ConfiguracionTrewa mala = new ConfiguracionTrewa();
		mala.setNombre("GTM mala " + System.nanoTime());
		// IFEXISTS=TRUE stops H2 from creating a missing database, so the connection fails and the
		// manager reports TREWA_ERR_CONEX.
		mala.setConexion("jdbc:h2:mem:trewa_no_existe;IFEXISTS=TRUE");
		mala.setUsuario("nadie");
		// The password is stored encrypted with the Trew@ configuration key, in the form the
		// manager decrypts.
		mala.setPassword(cripto.encriptarClaveConfTrewa("nadie"));
		BigDecimal idMala = confTrewaManager.insertarConfTrewa(mala);
		try {
			gtm.obtenerEmpleados(idMala, "X");
			fail();
		} catch (MoadException e) {
			assertEquals("TREWA_ERR_CONEX", e.getCodigo());
		}
		// A procedure with a null system makes both queries that need the system fail with
		// PROCEDIMIENTO_SIN_CDSISTEMA_TREWA.
		BigDecimal sinSistema = DatosPrueba.procedimiento(ctx, "GTM" + System.nanoTime(), null);
		try {
			gtm.obtenerPerfilesUsuario(sinSistema, "X");
			fail();
		} catch (MoadException e) {
			assertEquals("PROCEDIMIENTO_SIN_CDSISTEMA_TREWA", e.getCodigo());
		}
		UsuarioImpl u = UsuariosPrueba.alta(usuariosManager);
		try {
			gtm.obtenerPerfilesUsuConfTrewa(sinSistema, vincular(u));
			fail();
		} catch (MoadException e) {
			assertEquals("PROCEDIMIENTO_SIN_CDSISTEMA_TREWA", e.getCodigo());
		}
		// un Trew@ sin las tablas de perfiles: la lectura de los perfiles del usuario falla
		String sinPerfiles = "jdbc:h2:mem:trewa_sin_perfiles;DB_CLOSE_DELAY=-1;MODE=Oracle";
		// Only TR_SISTEMAS is created, so connecting works but reading the profiles fails with
		// TREWA_S.
		new JdbcTemplate(new DriverManagerDataSource(sinPerfiles, "trewa", "trewa"))
				.execute("create table if not exists TR_SISTEMAS (CODSTMA varchar2(30) primary key)");
		ConfiguracionTrewa sinTablas = new ConfiguracionTrewa();
		sinTablas.setNombre("GTM sin perfiles " + System.nanoTime());
		sinTablas.setConexion(sinPerfiles);
		sinTablas.setUsuario("trewa");
		sinTablas.setPassword(cripto.encriptarClaveConfTrewa("trewa"));
		BigDecimal idSinPerfiles = confTrewaManager.insertarConfTrewa(sinTablas);
		try {
			gtm.obtenerPerfilesUsuConfTrewa(confTrewa.concederConfTrewa(idSinPerfiles, u.getId()));
			fail();
		} catch (MoadException e) {
			assertEquals("TREWA_S", e.getCodigo());
		}
		try {
			// Asking for a Trew@ connection with the second argument 7 is refused with
			// ERROR_HERRAMIENTA_NO_TREWA.
			pool.getConexionTrewa(idProc, new BigDecimal(7));
			fail();
		} catch (MoadException e) {
			assertEquals("ERROR_HERRAMIENTA_NO_TREWA", e.getCodigo());
		}
	}
}
