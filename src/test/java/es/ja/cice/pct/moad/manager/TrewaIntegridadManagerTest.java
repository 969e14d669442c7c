/*
 * Builds one procedure with orders, calls, profiles, employees, users and systems spread across
 * the project database and a second database reached through DatosPrueba.TREWA_URL, then checks
 * the text reports that ITrewaIntegridadManager.calcularInforme produces for each entity. Helpers
 * insert project-side rows through the facades and managers, while the test writes the other
 * side's rows directly with a JdbcTemplate. For each of six entities, report types 1, 2 and 3 are
 * compared against one item known to exist only in the project, one only on the other side and one
 * on both, with and without detail.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.dao.facade.IUnidadesOrganicasFacade;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Informes de integridad entre el proyecto y Trew@ (sustituto sobre la base de datos de prueba).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TrewaIntegridadManagerTest {

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private ITrewaIntegridadManager integridad;
	@Autowired
	private IGeneralTrewaManager gtm;
	@Autowired
	private IProcedimientosFacade procedimientos;
	@Autowired
	private IPerfilesFacade perfiles;
	@Autowired
	private IUsuariosManager usuarios;
	@Autowired
	private IUnidadesOrganicasFacade uo;

	private BigDecimal orden(BigDecimal idProc, String cdTipoExp) throws Exception {
		OrdenImpl orden = new OrdenImpl();
		orden.setIdProcedimiento(idProc);
		orden.setTitulo("Orden " + cdTipoExp);
		orden.setCdTipoExpTrewa(cdTipoExp);
		return procedimientos.insertarOrden(orden);
	}

	private BigDecimal convocatoria(BigDecimal idOrden, String cdProc) throws Exception {
		ConvocatoriaImpl conv = new ConvocatoriaImpl();
		conv.setIdOrden(idOrden);
		conv.setTitulo("Convocatoria " + cdProc);
		conv.setCdProcTrewa(cdProc);
		return procedimientos.insertarConvocatoria(conv);
	}

	private BigDecimal perfil(BigDecimal idConv, String nombreTrewa) throws Exception {
		PerfilImpl perfil = new PerfilImpl();
		perfil.setIdConvocatoria(idConv);
		perfil.setCdNombreTrewa(nombreTrewa);
		return perfiles.insertarPerfil(perfil);
	}

	/**
	 * Creates a user through UsuariosPrueba and grants it the given profile by user code.
	 */
	private UsuarioImpl usuario(BigDecimal idPerfil) throws Exception {
		UsuarioImpl u = UsuariosPrueba.alta(usuarios);
		perfiles.concederPerfil(idPerfil, u.getCodigo());
		return u;
	}

	/**
	 * Inserts a project-side employee in organisational unit 1 with the given job and end date.
	 */
	private void empleo(String cdUsuario, String puesto, Date cese) throws Exception {
		EmpleadoImpl e = new EmpleadoImpl();
		e.setIdUO(BigDecimal.ONE);
		e.setCdPuestoTrabajo(puesto);
		e.setCdUsuario(cdUsuario);
		e.setFechaCese(cese);
		uo.insertarEmpleado(e);
	}

	@Test
	public void informesDeCadaEntidadYTipo() throws Exception {
		// Keeping at most nine digits of nanoTime keeps codes short while still unique per run,
		// for example 1234567890123 % 1000000000 gives 567890123.
		String n = String.valueOf(System.nanoTime() % 1000000000L);
		BigDecimal idProc = DatosPrueba.procedimientoConTrewa(ctx, "INT" + n);
		gtm.obtenerSistemas(idProc);
		JdbcTemplate trewa = new JdbcTemplate(new DriverManagerDataSource(DatosPrueba.TREWA_URL,
				DatosPrueba.TREWA_USUARIO, DatosPrueba.TREWA_PASSWORD));

		// en cada entidad: una solo en el proyecto, otra solo en Trew@ y otra en ambos
		BigDecimal idOrden = orden(idProc, "TEXP_PRUEBA_1");
		orden(idProc, "TEXP_M" + n);
		convocatoria(idOrden, "PROC_PRUEBA_1");
		BigDecimal idConv = convocatoria(idOrden, "PROC_M" + n);
		BigDecimal idPerfil = perfil(idConv, "TRAMITADOR");
		perfil(idConv, "PERFIL_M" + n);
		empleo("E6M" + n, "PUESTO_1", null);
		// Employee that exists only on the other side.
		trewa.update("insert into TR_EMPLEADOS (CODUSUARIO, IDUO, CODPUESTO) values (?, 1, 'PUESTO_1')", "E6T" + n);
		empleo("E6D" + n, "PUESTO_1", null);
		// The same employee exists on both sides, but the other side's row also has a timestamp in
		// its fourth column while the project row has no end date, so it matches with differences;
		// the check after the loop expects it in the type 3 report for entity 4.
		trewa.update("insert into TR_EMPLEADOS values (?, 1, 'PUESTO_1', ?)", "E6D" + n, Timestamp.valueOf("2020-01-01 00:00:00"));
		UsuarioImpl soloEnMoad = usuario(idPerfil);
		UsuarioImpl distinto = usuario(idPerfil);
		// This user exists on both sides with a different name and email on the other side, which
		// the type 1 user report must list as a difference.
		trewa.update("insert into TR_USUARIOS (CODUSUARIO, IDENTIFICADOR, NOMBRE, APELLIDO1, EMAIL) values (?, ?, ?, ?, ?)",
				distinto.getCodigo(), distinto.getDni(), "Nombre", "Apellido", "otro@trewa.es");
		trewa.update("insert into TR_USUARIOS (CODUSUARIO) values (?)", "U6T" + n);
		trewa.update("insert into TR_SISTEMAS values (?, 'Solo en Trew@')", "STMA_T" + n);

		// Row i holds the items for entity i + 1; the fixed codes such as TEXP_PRUEBA_2,
		// PROC_PRUEBA_2, CONSULTA and STMA_PRUEBA are expected in the other side's test data.
		String[][] esperado = {
			// solo proyecto, solo Trew@, en ambos (null: no hay)
			{"TEXP_M" + n, "TEXP_PRUEBA_2", "TEXP_PRUEBA_1"},
			{"PROC_M" + n, "PROC_PRUEBA_2", "PROC_PRUEBA_1"},
			{"PERFIL_M" + n, "CONSULTA", "TRAMITADOR"},
			{"E6M" + n, "E6T" + n, null},
			{soloEnMoad.getCodigo(), "U6T" + n, null},
			{null, "STMA_T" + n, "STMA_PRUEBA"}};
		for (int entidad = 1; entidad <= 6; entidad++) {
			String[] e = esperado[entidad - 1];
			for (boolean detalle : new boolean[] {false, true}) {
				String soloMoad = integridad.calcularInforme(idProc, entidad, 1, detalle);
				String soloTrewa = integridad.calcularInforme(idProc, entidad, 2, detalle);
				String completo = integridad.calcularInforme(idProc, entidad, 3, detalle);
				String caso = "entidad " + entidad + ", detalle " + detalle;
				// With no project-only item the type 1 report is null rather than an empty text.
				if (e[0] == null) {
					assertNull(caso, soloMoad);
				} else {
					assertTrue(caso, soloMoad.contains(e[0]) && !soloMoad.contains(e[1]));
				}
				assertTrue(caso, soloTrewa.contains(e[1]) && (e[0] == null || !soloTrewa.contains(e[0])));
				// The full report lists both kinds of item and must not contain the sequence ##.
				assertTrue(caso, completo.contains(e[1]) && (e[0] == null || completo.contains(e[0])));
				assertFalse(caso, completo.contains("##"));
				if (e[2] != null) {
					// las entidades de Trew@ que tienen correspondencia no son solo de Trew@, tampoco con detalle
					assertFalse(caso, soloTrewa.contains(e[2]));
				}
			}
		}
		// entidades que se corresponden con diferencias
		assertTrue(integridad.calcularInforme(idProc, 4, 3).contains("E6D" + n));
		// The three-argument calcularInforme is used here; for users even the type 1 report
		// carries a section of items that differ between systems, which must name the user changed
		// on the other side.
		String usuariosDistintos = integridad.calcularInforme(idProc, 5, 1);
		assertNotNull(usuariosDistintos);
		assertTrue(usuariosDistintos.contains("Entidades con diferencias entre sistemas")
				&& usuariosDistintos.contains(distinto.getCodigo()));
	}
}
