package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * El comprobador de configuraciones valida cada herramienta de una configuración con sus
 * parámetros descifrados y solo da la configuración por válida si todas responden.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ComprobadorConfiguracionesImplTest {

	private static final String URL_BD = "jdbc:h2:mem:comprobador7;DB_CLOSE_DELAY=-1;MODE=Oracle";

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IComprobadorConfiguraciones comprobador;
	@Autowired
	private IConfiguracionesManager manager;
	@Autowired
	private IServicioCriptografico cripto;
	@Autowired
	private IProcedimientosFacade fachadaProc;

	@Test
	public void validaCadaHerramientaDeLaConfiguracion() throws Exception {
		DriverManager.getConnection(URL_BD, "usucomp", "clavecomp").close();
		BigDecimal idProc = DatosPrueba.procedimiento(ctx, "Proc" + System.nanoTime());
		String claveProc = "ClaveProcedim123";
		fachadaProc.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(claveProc), idProc);

		// Herramienta de base de datos (tipo 7) con la contraseña guardada cifrada
		HerramientaImpl herr = new HerramientaImpl();
		herr.setNombre("BD" + System.nanoTime());
		manager.insertarHerramienta(herr);
		herr.setIdTipoHerramienta(new BigDecimal(7));
		manager.actualizarHerramienta(herr);
		for (String nombre : new String[] {"USERNAME", "PASSWORD", "CADENA_CONEXION_BD"}) {
			ParametroImpl p = new ParametroImpl();
			p.setIdHerramienta(herr.getId());
			p.setNombre(nombre);
			p.setTipoCifrado("PASSWORD".equals(nombre) ? "S" : "N");
			manager.insertarParametro(p);
		}
		ConfiguracionImpl conf = new ConfiguracionImpl();
		conf.setIdProcedimiento(idProc);
		conf.setNombre("Conf" + System.nanoTime());
		manager.insertarConfiguracion(conf);
		instancia(conf, herr, "buena", cripto.encriptarMensaje("clavecomp", claveProc));
		instancia(conf, herr, "mala", cripto.encriptarMensaje("otra", claveProc));

		ResultadoIntegridad resultado = comprobador.comprobar(idProc, conf.getNombre());
		assertEquals(2, resultado.getExitoOperacion());
		List<String> mensajes = resultado.getMensajes();
		Collections.sort(mensajes);
		assertEquals(2, mensajes.size());
		assertTrue(mensajes.get(0), mensajes.get(0).startsWith("buena: OK - "));
		assertTrue(mensajes.get(1), mensajes.get(1).startsWith("mala: ERROR - "));

		try {
			comprobador.comprobar(idProc, "Ninguna" + System.nanoTime());
			fail("configuración inexistente");
		} catch (MoadException e) {
			// esperado
		}
	}

	private void instancia(ConfiguracionImpl conf, HerramientaImpl herr, String nombre, String passwordCifrada)
			throws MoadException {
		InstHerramientaImpl inst = new InstHerramientaImpl();
		inst.setIdConfiguracion(conf.getId());
		inst.setIdHerramienta(herr.getId());
		inst.setNombre(nombre);
		manager.insertarInstHerramTx(inst);
		for (InstParametroImpl ip : manager.obtenerInstParametros(inst.getId())) {
			String param = ip.getParametro().getNombre();
			ip.setValor("USERNAME".equals(param) ? "usucomp" : "PASSWORD".equals(param) ? passwordCifrada : URL_BD);
			manager.actualizarInstParam(ip);
		}
	}
}
