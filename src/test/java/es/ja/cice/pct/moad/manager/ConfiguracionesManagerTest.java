/*
 * Tests configurations, tools, tool instances and parameter values through
 * IConfiguracionesManager. The helpers build a tool with unencrypted parameters, a configuration
 * for a procedure and an instance that joins them; inserting an instance also creates one empty
 * value for each tool parameter. The tests cover create, read, update and delete with the order
 * deletions need, the lookup of the active configuration by procedure, application and system, how
 * stored values change when a parameter is switched between encrypted and plain, tool types and
 * error codes, and the generic Manager access the same bean offers.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Aplicacion;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.dao.DataAccessException;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Configuraciones, herramientas, instancias y parámetros a través de IConfiguracionesManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ConfiguracionesManagerTest {

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IConfiguracionesManager manager;
	@Autowired
	private IServicioCriptografico cripto;
	@Autowired
	private IProcedimientosFacade fachadaProc;

	private static String unico(String prefijo) {
		return prefijo + System.nanoTime();
	}

	private HerramientaImpl herramienta(String... parametros) throws MoadException {
		HerramientaImpl herr = new HerramientaImpl();
		herr.setNombre(unico("HERR"));
		// The type set here does not survive insertion: the first test asserts the stored tool has
		// type ONE.
		herr.setIdTipoHerramienta(new BigDecimal(7));
		manager.insertarHerramienta(herr);
		for (String nombre : parametros) {
			ParametroImpl p = new ParametroImpl();
			p.setIdHerramienta(herr.getId());
			p.setNombre(nombre);
			// Every parameter starts unencrypted ("N"); the encryption test switches its parameter
			// afterwards.
			p.setTipoCifrado("N");
			manager.insertarParametro(p);
		}
		return herr;
	}

	private ConfiguracionImpl configuracion(BigDecimal idProc, boolean habilitada) throws MoadException {
		ConfiguracionImpl conf = new ConfiguracionImpl();
		conf.setIdProcedimiento(idProc);
		conf.setNombre(unico("CONF"));
		// The flag decides which of a procedure's configurations counts as active in the lookups.
		conf.setHabilitada(habilitada);
		manager.insertarConfiguracion(conf);
		return conf;
	}

	private InstHerramientaImpl instancia(ConfiguracionImpl conf, HerramientaImpl herr) throws MoadException {
		InstHerramientaImpl inst = new InstHerramientaImpl();
		inst.setIdConfiguracion(conf.getId());
		inst.setIdHerramienta(herr.getId());
		inst.setNombre(unico("INST"));
		// Besides the instance row, insertion creates an empty value for each of the tool's
		// parameters.
		manager.insertarInstHerramTx(inst);
		return inst;
	}

	@Test
	public void creaConsultaActualizaYBorraConfiguracionesYHerramientas() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimiento(ctx, unico("Proc"));
		HerramientaImpl herr = herramienta("URL", "USUARIO");
		assertEquals("las herramientas nuevas son genéricas", BigDecimal.ONE, manager.obtenerHerramienta(herr.getNombre()).getIdTipoHerramienta());
		assertEquals(2, manager.obtenerParametros(herr.getId()).size());
		ParametroImpl url = manager.obtenerParametro(herr.getId(), "URL");

		ConfiguracionImpl conf = configuracion(idProc, false);
		InstHerramientaImpl inst = instancia(conf, herr);

		// la instancia se guarda con un valor vacío por cada parámetro de la herramienta
		List<InstParametroImpl> valores = manager.obtenerInstParametros(inst.getId());
		assertEquals(2, valores.size());
		// With a parameter id as well, the lookup returns a single value that carries its
		// parameter definition.
		InstParametroImpl valorUrl = manager.obtenerInstParametros(inst.getId(), url.getId());
		assertEquals("URL", valorUrl.getParametro().getNombre());
		valorUrl.setValor("jdbc:h2:mem:x");
		manager.actualizarInstParam(valorUrl);
		assertEquals("jdbc:h2:mem:x", manager.obtenerInstParametros(inst.getId(), url.getId()).getValor());

		assertEquals(conf.getNombre(), manager.obtenerConfiguracion(conf.getId()).getNombre());
		assertEquals(conf.getId(), manager.obtenerConfiguracion(idProc, conf.getNombre()).getId());
		assertEquals(1, manager.obtenerConfiguraciones(idProc).size());
		// The instance can be reached by configuration and name, or by configuration and tool
		// type; both resolve to the generic type ONE.
		assertEquals(BigDecimal.ONE, manager.obtenerInstHerramientas(conf.getId(), inst.getNombre()).getIdTipoHerramienta());
		assertEquals(inst.getId(), manager.obtenerInstHerramienta(conf.getId(), BigDecimal.ONE).getId());
		assertEquals(inst.getNombre(), manager.obtenerInstHerramientaEXT(inst.getId()).getNombre());

		conf.setDescripcion("cambiada");
		manager.actualizarConfiguracion(conf);
		assertEquals("cambiada", manager.obtenerDatosBasicosConfiguracion(conf.getId()).getDescripcion());
		inst.setNombre("otro nombre");
		manager.actualizarInstHerram(inst);
		assertEquals(1, manager.obtenerInstHerramientas(conf.getId()).size());
		assertEquals("otro nombre", manager.obtenerInstHerramientas(conf.getId()).get(0).getNombre());

		// una herramienta con instancias no se puede borrar
		try {
			manager.eliminarHerramienta(herr.getId());
			fail();
		} catch (DataAccessException e) {
			assertEquals(herr.getNombre(), manager.obtenerHerramienta(herr.getId()).getNombre());
		}
		// Deleting a parameter also removes its value from the instance, so two values drop to
		// one.
		manager.eliminarParametro(url.getId());
		assertEquals(1, manager.obtenerInstParametros(inst.getId()).size());
		// Takes the configuration id and removes every instance of that configuration, while the
		// configuration itself stays.
		manager.eliminarInstHerramienta(conf.getId());
		assertTrue(manager.obtenerInstHerramientas(conf.getId()).isEmpty());
		assertEquals(conf.getNombre(), manager.obtenerConfiguracion(conf.getId()).getNombre());
		instancia(conf, herr);
		// The configuration is deleted together with the instance just added, which leaves the
		// tool free to be deleted.
		manager.eliminarConfiguracion(conf.getId());
		assertTrue(manager.obtenerConfiguraciones(idProc).isEmpty());
		manager.eliminarHerramienta(herr.getId());
		assertNull(manager.obtenerHerramienta(herr.getId()));
	}

	@Test
	public void configuracionActivaPorProcedimientoAplicacionYSistema() throws Exception {
		String sistema = unico("STMA");
		BigDecimal idProc = DatosPrueba.procedimiento(ctx, unico("Proc"), sistema);
		Aplicacion app = new Aplicacion();
		app.setCodigo(unico("APP"));
		fachadaProc.insertarAplicacion(app);
		ProcedimientoImpl proc = fachadaProc.obtenerDatosBasicosProcedimiento(idProc);
		proc.setIdAplicacion(app.getId());
		// The procedure is linked to a new application so the lookups by application code below
		// can find it.
		fachadaProc.actualizarProcedimiento(proc);

		// One disabled and one enabled configuration: every active lookup must resolve to the
		// enabled one.
		configuracion(idProc, false);
		ConfiguracionImpl activa = configuracion(idProc, true);
		instancia(activa, herramienta("URL"));

		assertEquals(activa.getId(), manager.obtenerConfiguracionActiva(idProc).getId());
		ConfiguracionImpl porSistema = manager.obtenerConfiguracionActivaPorSistema(sistema);
		assertEquals(activa.getId(), porSistema.getId());
		// The lookup by system loads the tool instances together with their values and parameter
		// definitions.
		assertEquals("URL", porSistema.getListaHerr().get(0).getInstParametros().get(0).getParametro().getNombre());
		List<ConfiguracionImpl> activas = manager.obtenerConfiguracionesActivas(app.getCodigo());
		assertEquals(1, activas.size());
		assertEquals(activa.getId(), activas.get(0).getId());
		// The lookup by application code returns a configuration carrying the single tool
		// instance.
		ConfiguracionImpl virtual = manager.obtenerConfiguracionActiva(app.getCodigo());
		assertEquals(1, virtual.getListaHerr().size());
		assertEquals(1, manager.obtenerConfiguracionEXT(idProc).getListaHerr().size());
		// The EXT list includes disabled configurations as well, hence both.
		assertEquals(2, manager.obtenerConfiguracionesEXT(idProc).size());
		// Unknown application or system codes yield null rather than an exception.
		assertNull(manager.obtenerConfiguracionActiva(unico("NINGUNA")));
		assertNull(manager.obtenerConfiguracionActivaPorSistema(unico("NINGUNO")));
	}

	@Test
	public void losValoresCifradosSeDescifranYSeRecifranAlCambiarElParametro() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimiento(ctx, unico("Proc"));
		String claveProc = "ClaveProcedim123";
		// The procedure key is stored encrypted with the application key; the manager uses it to
		// encrypt and decrypt values.
		fachadaProc.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(claveProc), idProc);
		HerramientaImpl herr = herramienta("PASSWORD");
		ParametroImpl param = manager.obtenerParametros(herr.getId()).get(0);
		param.setTipoCifrado("S");
		// No instance exists yet, so there are no stored values to convert; the later calls pass
		// true once values are present.
		manager.actualizarParametro(param, false);
		ConfiguracionImpl conf = configuracion(idProc, true);
		InstHerramientaImpl inst = instancia(conf, herr);
		InstParametroImpl valor = manager.obtenerInstParametros(inst.getId()).get(0);
		// The value is stored already encrypted with the procedure key.
		valor.setValor(cripto.encriptarMensaje("secreto", claveProc));
		manager.actualizarInstParam(valor);

		// Takes the instance id and resolves the configuration that owns it.
		assertEquals(conf.getNombre(), manager.obtenerClaveCifradoPorIdHerramienta(inst.getId()).getNombreConfiguracion());
		assertEquals("secreto", manager.obtenerInstParametrosDescifrados(inst.getId()).get(0).getValor());
		assertEquals("secreto", manager.obtenerConfiguracionEXT(idProc).getListaHerr().get(0).getInstParametros().get(0).getValor());
		// Exactly one encrypted value belongs to the procedure.
		assertEquals(1, manager.obtenerInstParametrosCifradosPorIdProcedimiento(idProc).size());

		// sin cifrar: los valores guardados se descifran
		param.setTipoCifrado("N");
		// Switching to "N" with true rewrites the stored value as plain text, so it no longer
		// counts as encrypted.
		manager.actualizarParametro(param, true);
		assertEquals("secreto", manager.obtenerInstParamPorHerrEXT(inst.getId()).get(0).getValor());
		assertTrue(manager.obtenerInstParametrosCifradosPorIdProcedimiento(idProc).isEmpty());

		// cifrado de nuevo: se guardan cifrados con la clave del procedimiento
		param.setTipoCifrado("S");
		// Switching back to "S" with true encrypts the stored value again with the procedure key:
		// it differs from the plain text yet decrypts to it.
		manager.actualizarParametro(param, true);
		String guardado = manager.obtenerInstParametroByIdParametro(param.getId()).get(0).getValor();
		assertNotEquals("secreto", guardado);
		assertEquals("secreto", cripto.desencriptarMensaje(guardado, claveProc));
	}

	@Test
	public void tiposDeHerramientaYErrores() throws Exception {
		// The tool-type table is reference data that holds 13 rows.
		assertEquals(13, manager.obtenerTiposHerramienta().size());
		assertEquals("firmaweb.telventi.com", manager.obtenerTipoHerramienta(new BigDecimal(4)).getValorValidacion());
		BigDecimal idTrewa = DatosPrueba.herramientaTrewa(ctx);
		// The Trew@ tool created by DatosPrueba must be listed under type 2.
		assertTrue(manager.obtenerHerramientasPorTipoHerramienta(new BigDecimal(2)).stream().anyMatch(h -> h.getId().equals(idTrewa)));

		// tipo de herramienta desconocido
		HerramientaImpl herr = herramienta();
		// Type 99 is not in the tool-type table, so the update is rejected with
		// DataAccessException and the stored type stays ONE.
		herr.setIdTipoHerramienta(new BigDecimal(99));
		try {
			manager.actualizarHerramienta(herr);
			fail();
		} catch (DataAccessException e) {
			assertEquals(BigDecimal.ONE, manager.obtenerHerramienta(herr.getId()).getIdTipoHerramienta());
		}
		// configuración inexistente
		try {
			// Unlike obtenerHerramienta, which returns null, a missing configuration raises
			// MoadException with code CONFIGURACIONES_S.
			manager.obtenerConfiguracion(new BigDecimal(-7));
			fail();
		} catch (MoadException e) {
			assertEquals("CONFIGURACIONES_S", e.getCodigo());
		}
		assertFalse(manager.obtenerHerramientas().isEmpty());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void accesoGenericoDeBaseManager() {
		// The same bean also implements the generic Manager; the cast throws ClassCastException if
		// it ever stops doing so.
		Manager generico = (Manager) manager;
		HerramientaImpl herr = new HerramientaImpl();
		herr.setNombre(unico("GEN"));
		herr.setIdTipoHerramienta(new BigDecimal(3));
		// Through the generic save the type set before saving is kept, and the tool receives an
		// id; a second save of the same object updates it.
		generico.saveObject(herr);
		HerramientaImpl leida = (HerramientaImpl) generico.getObject(HerramientaImpl.class, herr.getId());
		assertEquals(new BigDecimal(3), leida.getIdTipoHerramienta());
		herr.setDescripcion("actualizada");
		generico.saveObject(herr);
		assertEquals("actualizada", ((HerramientaImpl) generico.getObject(HerramientaImpl.class, herr.getId())).getDescripcion());
		// getObjects returns an untyped list, hence the unchecked cast.
		assertTrue(((List<HerramientaImpl>) generico.getObjects(HerramientaImpl.class)).stream().anyMatch(h -> h.getId().equals(herr.getId())));
		generico.removeObject(HerramientaImpl.class, herr.getId());
		assertNull(generico.getObject(HerramientaImpl.class, herr.getId()));
	}
}
