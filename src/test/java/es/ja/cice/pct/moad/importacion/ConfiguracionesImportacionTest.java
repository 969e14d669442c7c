/*
 * Round-trips configurations through XML in two formats: the DTD format of
 * IConfiguracionesManager, also read by the procedure import through IConfiguracionesImportacion,
 * and the format of IExportacionConfiguracionesUtil. Each test builds a source procedure with
 * configuracion, which has a new tool with one encrypted and one plain parameter. It exports that
 * configuration, imports it into another procedure and reads the stored values back through
 * valores. Decrypting with AESCryptoHelper under a given key shows which key protects the stored
 * value, and so whether the import re-encrypted it.
 */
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
import java.util.Collections;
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

	/**
	 * CLAVE_ORIGEN encrypts SECRETO in the source; the other two act as destination procedure
	 * keys. The test stores each one encrypted with the application key.
	 */
	private static final String CLAVE_ORIGEN = "ClaveOrigen12345";
	private static final String CLAVE_DESTINO = "ClaveDestino1234";
	private static final String CLAVE_PROCEDIMIENTO = "ClaveProcedim123";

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
	@Autowired
	private IConfiguracionesImportacion importacion;

	/**
	 * Used with the plain keys and a null third argument, both to build the encrypted source value
	 * and to check the imported one.
	 */
	private final AESCryptoHelper aes = new AESCryptoHelper();

	/** Los valores cifrados se vuelven a cifrar con la clave del procedimiento de destino. */
	@Test
	public void exportaEImportaConfiguracionRecifrando() throws Exception {
		// The nanoTime suffix keeps the tool, configuration and instance names of each run
		// distinct, because the tool is later looked up by name alone.
		String sufijo = "CONF-XML-" + System.nanoTime();
		BigDecimal origen = DatosPrueba.procedimiento(ctx, sufijo);
		BigDecimal destino = DatosPrueba.procedimiento(ctx, sufijo + "-DESTINO");
		// Gives each procedure its own key. The import needs the source key to read the value and
		// the destination key to encrypt it again.
		procFacade.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_ORIGEN), origen);
		procFacade.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_DESTINO), destino);
		BigDecimal idConf = configuracion(origen, sufijo);

		byte[] xml = confs.generarXMLConfiguracion(idConf);
		// El documento cumple su DTD
		new SAXBuilder(true).build(new ByteArrayInputStream(xml));
		String informe = confs.leerXMLConfiguracion(new ByteArrayInputStream(xml), destino).toString();

		// The tool named sufijo was already created for the source procedure, so the report must
		// name it, ending with the <br> separator.
		assertTrue(informe, informe.contains("ya existe una herramienta con el mismo nombre. (Herramienta: " + sufijo + ")<br>"));
		Map<String, String> valores = valores(destino, sufijo);
		// SECRETO was encrypted again, so it now opens with CLAVE_DESTINO; PLANO is copied as it
		// is.
		assertEquals("secreto", aes.decrypt(valores.get("SECRETO"), CLAVE_DESTINO, null));
		assertEquals("plano", valores.get("PLANO"));

		// Sin clave en el procedimiento de destino los valores se guardan tal como vienen
		BigDecimal sinClave = DatosPrueba.procedimiento(ctx, sufijo + "-SIN-CLAVE");
		confs.leerXMLConfiguracion(new ByteArrayInputStream(xml), sinClave);
		// With no destination key the value still opens only with CLAVE_ORIGEN, which shows that
		// nothing was re-encrypted.
		assertEquals("secreto", aes.decrypt(valores(sinClave, sufijo).get("SECRETO"), CLAVE_ORIGEN, null));
	}

	/**
	 * En la importación de un procedimiento los valores cifrados pasan de la clave de la
	 * configuración del fichero a la del procedimiento.
	 */
	@Test
	public void importaConfiguracionesDeProcedimientoRecifrando() throws Exception {
		String sufijo = "CONF-PROC-" + System.nanoTime();
		BigDecimal origen = DatosPrueba.procedimiento(ctx, sufijo);
		BigDecimal destino = DatosPrueba.procedimiento(ctx, sufijo + "-DESTINO");
		procFacade.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_ORIGEN), origen);
		// The destination key differs from the source key, so a successful decrypt below proves
		// the value was re-encrypted.
		procFacade.insertarClaveProcedimientoByConfiguracion(cripto.encriptarClaveAplicaciones(CLAVE_PROCEDIMIENTO), destino);
		byte[] xml = confs.generarXMLConfiguracion(configuracion(origen, sufijo));
		// La configuración ya existe en el destino, que conserva su clave
		ConfiguracionImpl existente = new ConfiguracionImpl();
		existente.setIdProcedimiento(destino);
		existente.setNombre(sufijo);
		// Only the procedure and name are set, which is enough for the importer to find this
		// configuration by name in the destination.
		confs.insertarConfiguracion(existente);

		Element configuraciones = new Element("Configuraciones");
		// JDOM refuses to add an element that still has a parent, so the root is detached from its
		// parsed document before it goes under the new Configuraciones element.
		configuraciones.addContent(new SAXBuilder(true).build(new ByteArrayInputStream(xml)).detachRootElement());
		// The report buffer is discarded; only the stored value is checked.
		importacion.obtenerConfiguraciones(Collections.singletonList(configuraciones), destino, new StringBuffer());

		// The existing configuration received the instance, and its value is now encrypted with
		// the destination procedure key.
		assertEquals("secreto", aes.decrypt(valores(destino, sufijo).get("SECRETO"), CLAVE_PROCEDIMIENTO, null));
	}

	@Test
	public void exportaEImportaConfiguracionUtil() throws Exception {
		String sufijo = "CONF-UTIL-" + System.nanoTime();
		BigDecimal origen = DatosPrueba.procedimiento(ctx, sufijo);
		BigDecimal destino = DatosPrueba.procedimiento(ctx, sufijo + "-DESTINO");
		// No procedure key is stored in this test, so the util format keeps values encrypted
		// exactly as exported.
		BigDecimal idConf = configuracion(origen, sufijo);

		Element raiz = new Element("Configuraciones");
		Element conf = util.exportarConfiguracion(idConf);
		// Una instancia sin herramienta no impide importar las demás
		conf.addContent(0, new Element("InstHerramientas").setAttribute("DsNombreIH", "SIN-HERRAMIENTA"));
		raiz.addContent(conf);
		// importarConfiguracion reads a stream, so the document is serialised to UTF-8 bytes.
		byte[] xml = new XMLOutputter().outputString(new Document(raiz)).getBytes(StandardCharsets.UTF_8);
		util.importarConfiguracion(new ByteArrayInputStream(xml), destino);

		assertEquals(sufijo, confs.obtenerConfiguracion(destino, sufijo).getDescripcion());
		Map<String, String> valores = valores(destino, sufijo);
		// The util import copies the value unchanged: it still opens with CLAVE_ORIGEN.
		assertEquals("secreto", aes.decrypt(valores.get("SECRETO"), CLAVE_ORIGEN, null));
		assertEquals("plano", valores.get("PLANO"));
		// El parámetro ya existente conserva sus datos
		ParametroImpl secreto = confs.obtenerParametro(confs.obtenerHerramienta(sufijo).getId(), "SECRETO");
		assertTrue(secreto.isObligatorio());
		assertEquals("S", secreto.getTipoCifrado());
		assertEquals("SECRETO", secreto.getDescripcionCorta());
		// La configuración ya existente conserva su habilitación
		ConfiguracionImpl habilitada = confs.obtenerConfiguracion(idConf);
		// Enables the source configuration and then imports the same XML into origen itself. After
		// that second import it must still be enabled.
		habilitada.setHabilitada(true);
		confs.actualizarConfiguracion(habilitada);
		util.importarConfiguracion(new ByteArrayInputStream(xml), origen);
		assertTrue(confs.obtenerConfiguracion(idConf).isHabilitada());
	}

	/**
	 * Configuración del procedimiento con una instancia de una herramienta nueva con un parámetro
	 * cifrado (SECRETO, cifrado con CLAVE_ORIGEN) y otro sin cifrar (PLANO), ambos obligatorios y con
	 * su nombre como descripción corta. Todo se llama sufijo.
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
			param.setDescripcionCorta(nombre);
			param.setObligatorio(true);
			param.setTipo("TEXTO");
			// "S" marks SECRETO as encrypted and "N" leaves PLANO plain; the import uses this flag
			// to decide which values to re-encrypt.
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
		// insertarInstHerramTx returns the instance id; its parameter values are then fetched and
		// filled one by one.
		for (InstParametroImpl ip : confs.obtenerInstParametros(confs.insertarInstHerramTx(inst))) {
			boolean secreto = "SECRETO".equals(ip.getParametro().getNombre());
			// Only SECRETO is stored encrypted, using the source key.
			ip.setValor(secreto ? aes.encrypt("secreto", CLAVE_ORIGEN, null) : "plano");
			confs.actualizarInstParam(ip);
		}
		return idConf;
	}

	/** Valores por nombre de parámetro de la instancia sufijo de la configuración sufijo. */
	private Map<String, String> valores(BigDecimal idProc, String sufijo) throws Exception {
		// The configuration is found by procedure and name, and the instance by configuration id
		// and name, both equal to sufijo.
		ConfiguracionImpl conf = confs.obtenerConfiguracion(idProc, sufijo);
		InstHerramientaImpl inst = confs.obtenerInstHerramientas(conf.getId(), sufijo);
		Map<String, String> valores = new HashMap<>();
		for (InstParametroImpl ip : confs.obtenerInstParametros(inst.getId())) {
			// Keyed by parameter name; a repeated name would overwrite the earlier value, but
			// configuracion creates only SECRETO and PLANO.
			valores.put(ip.getParametro().getNombre(), ip.getValor());
		}
		return valores;
	}
}
