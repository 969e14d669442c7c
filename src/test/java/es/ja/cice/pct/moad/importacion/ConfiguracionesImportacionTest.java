package es.ja.cice.pct.moad.importacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.manager.IConfiguracionesManager;
import es.ja.cice.pct.moad.manager.IExportacionConfiguracionesUtil;
import es.ja.cice.pct.moad.manager.IServicioCriptografico;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.security.AESCryptoHelper;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Exportación e importación en XML de configuraciones: el formato con DTD de
 * IConfiguracionesManager y el propio de IExportacionConfiguracionesUtil.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ConfiguracionesImportacionTest {

	private static final String CLAVE_ORIGEN = "ClaveOrigen12345";
	private static final String CLAVE_DESTINO = "ClaveDestino1234";

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IConfiguracionesManager confs;
	@Autowired
	private IProcedimientosFacade procFacade;
	@Autowired
	private IServicioCriptografico cripto;
	@Autowired
	private IExportacionConfiguracionesUtil util;

	private final AESCryptoHelper aes = new AESCryptoHelper();

	/** Los valores cifrados se vuelven a cifrar con la clave del procedimiento de destino. */
	@Test
	public void exportaEImportaConfiguracionRecifrando() throws Exception {
		String sufijo = "CONF-XML-" + System.nanoTime();
		BigDecimal origen = DatosPrueba.procedimiento(ctx, sufijo);
		BigDecimal destino = DatosPrueba.procedimiento(ctx, sufijo + "-DESTINO");
		procFacade.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_ORIGEN), origen);
		procFacade.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_DESTINO), destino);
		BigDecimal idConf = configuracion(origen, sufijo);

		byte[] xml = confs.generarXMLConfiguracion(idConf);
		// El documento cumple su DTD
		new SAXBuilder(true).build(new ByteArrayInputStream(xml));
		String informe = confs.leerXMLConfiguracion(new ByteArrayInputStream(xml), destino).toString();

		assertTrue(informe, informe.contains("ya existe una herramienta con el mismo nombre. (Herramienta: " + sufijo + ")<br>"));
		Map<String, String> valores = valores(destino, sufijo);
		assertEquals("secreto", aes.decrypt(valores.get("SECRETO"), CLAVE_DESTINO, null));
		assertEquals("plano", valores.get("PLANO"));
	}

	@Test
	public void exportaEImportaConfiguracionUtil() throws Exception {
		String sufijo = "CONF-UTIL-" + System.nanoTime();
		BigDecimal origen = DatosPrueba.procedimiento(ctx, sufijo);
		BigDecimal destino = DatosPrueba.procedimiento(ctx, sufijo + "-DESTINO");
		BigDecimal idConf = configuracion(origen, sufijo);

		Element raiz = new Element("Configuraciones");
		raiz.addContent(util.exportarConfiguracion(idConf));
		util.importarConfiguracion(new ByteArrayInputStream(new XMLOutputter().outputString(new Document(raiz))
				.getBytes(StandardCharsets.UTF_8)), destino);

		assertEquals(sufijo, confs.obtenerConfiguracion(destino, sufijo).getDescripcion());
		Map<String, String> valores = valores(destino, sufijo);
		assertEquals("secreto", aes.decrypt(valores.get("SECRETO"), CLAVE_ORIGEN, null));
		assertEquals("plano", valores.get("PLANO"));
	}

	/**
	 * Configuración del procedimiento con una instancia de una herramienta nueva con un parámetro
	 * cifrado (SECRETO, cifrado con CLAVE_ORIGEN) y otro sin cifrar (PLANO). Todo se llama sufijo.
	 */
	private BigDecimal configuracion(BigDecimal idProc, String sufijo) throws Exception {
		HerramientaImpl herr = new HerramientaImpl();
		herr.setNombre(sufijo);
		herr.setDescripcion(sufijo);
		BigDecimal idHerr = confs.insertarHerramienta(herr);
		for (String nombre : new String[] {"SECRETO", "PLANO"}) {
			ParametroImpl param = new ParametroImpl();
			param.setIdHerramienta(idHerr);
			param.setNombre(nombre);
			param.setDescripcion(nombre);
			param.setTipo("TEXTO");
			param.setTipoCifrado("SECRETO".equals(nombre) ? "S" : "N");
			confs.insertarParametro(param);
		}
		ConfiguracionImpl conf = new ConfiguracionImpl();
		conf.setIdProcedimiento(idProc);
		conf.setNombre(sufijo);
		conf.setDescripcion(sufijo);
		BigDecimal idConf = confs.insertarConfiguracion(conf);
		InstHerramientaImpl inst = new InstHerramientaImpl();
		inst.setIdConfiguracion(idConf);
		inst.setIdHerramienta(idHerr);
		inst.setNombre(sufijo);
		for (InstParametroImpl ip : confs.obtenerInstParametros(confs.insertarInstHerramTx(inst))) {
			boolean secreto = "SECRETO".equals(ip.getParametro().getNombre());
			ip.setValor(secreto ? aes.encrypt("secreto", CLAVE_ORIGEN, null) : "plano");
			confs.actualizarInstParam(ip);
		}
		return idConf;
	}

	/** Valores por nombre de parámetro de la instancia sufijo de la configuración sufijo. */
	private Map<String, String> valores(BigDecimal idProc, String sufijo) throws Exception {
		ConfiguracionImpl conf = confs.obtenerConfiguracion(idProc, sufijo);
		InstHerramientaImpl inst = confs.obtenerInstHerramientas(conf.getId(), sufijo);
		Map<String, String> valores = new HashMap<>();
		for (InstParametroImpl ip : confs.obtenerInstParametros(inst.getId())) {
			valores.put(ip.getParametro().getNombre(), ip.getValor());
		}
		return valores;
	}
}
