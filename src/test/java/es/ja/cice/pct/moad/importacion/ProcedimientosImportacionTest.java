/*
 * Round-trips a whole procedure through XML with leerXMLProcedimiento. The main test builds a
 * source that mixes accepted items with rejected ones: an unknown expedient type, an unknown
 * version and a default profile. It exports the procedure, moves the source aside and imports. It
 * then checks that only the accepted items arrived and that the report names each rejection. The
 * package-private static helpers and constants are also used by OrdenesImportacionTest.
 */
package es.ja.cice.pct.moad.importacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.ConstantesInformeImportacionProcedimiento;
import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.manager.IConfiguracionesManager;
import es.ja.cice.pct.moad.manager.IPerfilesManager;
import es.ja.cice.pct.moad.manager.IProcedimientosManager;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.jdom.input.SAXBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Exportación e importación en XML de un procedimiento con sus configuraciones, órdenes,
 * convocatorias, perfiles, tipos de identificación y tipos de certificado.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ProcedimientosImportacionTest {

	/**
	 * AUD is passed as the auditing user; UNO and DOS serve as ids of procedure, identification
	 * and certificate types.
	 */
	static final String AUD = "auditor8";
	static final BigDecimal UNO = BigDecimal.ONE;
	static final BigDecimal DOS = new BigDecimal(2);

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IProcedimientosManager procs;
	@Autowired
	private IConfiguracionesManager confs;
	@Autowired
	private IPerfilesManager perfiles;
	@Autowired
	private IPerfilesFacade perfilesFacade;

	/**
	 * Ida y vuelta: lo rechazado (una orden con un tipo de expediente inexistente, una convocatoria
	 * con una versión inexistente y un perfil por defecto no público) no impide importar lo que le
	 * sigue, y los tipos de identificación del perfil rechazado no pasan al anterior.
	 */
	@Test
	public void exportaEImportaProcedimiento() throws Exception {
		String nombre = "PROC-XML-" + System.nanoTime();
		BigDecimal origen = DatosPrueba.procedimientoConTrewa(ctx, nombre);
		String sistema = SistemaTrewaPrueba.crear(ctx, origen);
		ProcedimientoImpl proc = procs.obtenerProcedimiento(origen);
		proc.setIdTipoProcedimiento(UNO);
		procs.actualizarProcedimiento(proc);
		// NO_EXISTE is not an expedient type of the new system, so this order must be dropped
		// while the next one is still imported.
		orden(procs, origen, "NO_EXISTE", "Orden rechazada");
		BigDecimal idOrden = orden(procs, origen, "T" + origen + "_1", "Orden buena");
		// A call whose version code does not exist, placed before the valid call of the same
		// order.
		convocatoria(procs, idOrden, "NO_EXISTE", "Convocatoria rechazada");
		BigDecimal idConv = convocatoria(procs, idOrden, "P" + origen + "_1", "Convocatoria buena");
		BigDecimal idPerfil = perfil(perfiles, idConv, "TRAMITADOR");
		perfiles.asignarTipoIdentificacionPerfil(UNO, idPerfil);
		PerfilImpl rechazado = new PerfilImpl();
		rechazado.setIdConvocatoria(idConv);
		rechazado.setCdNombreTrewa("CONSULTA");
		// A default profile named CONSULTA, which the import is expected to reject.
		rechazado.setDefecto(true);
		BigDecimal idRechazado = perfilesFacade.insertarPerfil(rechazado);
		// Identification type DOS on the rejected profile; the later check that TRAMITADOR has
		// only UNO proves it did not carry over.
		perfiles.asignarTipoIdentificacionPerfil(DOS, idRechazado);
		procs.asignarTipoCertificadoProcedimiento(UNO, origen);
		// Ties certificate type UNO to the procedure and to the accepted profile, which the
		// destination must reproduce.
		procs.asignarTipoCertificadoProcedimientoPerfil(UNO, origen, idPerfil);

		byte[] xml = procs.generarXMLProcedimiento(origen);
		// El documento cumple su DTD
		new SAXBuilder(true).build(new ByteArrayInputStream(xml));

		// Se aparta el origen: nombre, sistema Trew@ y convocatoria se comprueban en toda la base de datos
		proc = procs.obtenerProcedimiento(origen);
		// Name, Trew@ system and calls are checked across the whole database, so the source is
		// renamed, loses its system and has its calls set aside. Otherwise the import would clash
		// with it.
		proc.setNombre(nombre + "-origen");
		proc.setCdSistemaTrewa(null);
		procs.actualizarProcedimiento(proc);
		apartar(procs, idOrden);

		String informe = procs.leerXMLProcedimiento(new ByteArrayInputStream(xml), AUD).toString();

		// Only the import carries the original name now, so exactly one match is expected, and it
		// must be a new id.
		List<ProcedimientoImpl> importados = procs.obtenerProcedimientosPorNombre(nombre);
		assertEquals(1, importados.size());
		BigDecimal nuevo = importados.get(0).getId();
		assertNotEquals(origen, nuevo);
		// The system freed from the source moves to the imported procedure.
		assertEquals(sistema, importados.get(0).getCdSistemaTrewa());
		assertEquals(UNO, importados.get(0).getIdTipoProcedimiento());
		// The configuration name is the one set by DatosPrueba.procedimientoConTrewa.
		assertEquals("Configuración " + nombre, confs.obtenerConfiguraciones(nuevo).get(0).getNombre());
		List<OrdenImpl> ordenes = procs.obtenerOrdenes(nuevo);
		assertEquals(1, ordenes.size());
		assertEquals("Orden buena", ordenes.get(0).getTitulo());
		List<ConvocatoriaImpl> convs = procs.obtenerConvocatorias(ordenes.get(0).getId());
		assertEquals(1, convs.size());
		assertEquals("Convocatoria buena", convs.get(0).getTitulo());
		List<PerfilImpl> perfs = perfiles.obtenerPerfilesPorOrdenEXT(ordenes.get(0).getId());
		// Only TRAMITADOR arrives; the rejected CONSULTA profile is absent.
		assertEquals(1, perfs.size());
		assertEquals("TRAMITADOR", perfs.get(0).getCdNombreTrewa());
		List<TipoIdentificacion> tipos = perfiles.obtenerTiposIdentificacionAsignadosAPerfil(perfs.get(0).getId());
		assertEquals(1, tipos.size());
		assertEquals(UNO, tipos.get(0).getId());
		assertEquals(UNO, procs.obtenerTiposCertificadoProcedimiento(nuevo).get(0).getId());
		assertEquals(perfs.get(0).getId(), perfiles.obtenerPerfilesPorTipoCertificadoProcedimiento(UNO, nuevo).get(0).getId());
		// The report records each rejected item in its own "(...)<br>" entry.
		assertTrue(informe, informe.contains("(Orden: Orden rechazada, Tipo Expediente Trewa: NO_EXISTE)<br>"));
		assertTrue(informe, informe.contains("(Convocatoria : Convocatoria rechazada)<br>"));
		assertTrue(informe, informe.contains("(Perfil : CONSULTA)<br>"));
	}

	@Test
	public void rechazaRaizDistintaYNombreRepetido() throws Exception {
		String nombre = "PROC-XML-DUP-" + System.nanoTime();
		DatosPrueba.procedimiento(ctx, nombre);
		// Two procedures share one name, so the import cannot choose one.
		DatosPrueba.procedimiento(ctx, nombre);
		String xml = "<Procedimiento DsNombre=\"" + nombre + "\" IdTipoProcedimiento=\"1\"><Configuraciones/></Procedimiento>";
		String informe = procs.leerXMLProcedimiento(flujo(xml), AUD).toString();
		assertTrue(informe, informe.contains("existen varios procedimientos con el mismo nombre."));
		// The refused import created no third procedure.
		assertEquals(2, procs.obtenerProcedimientosPorNombre(nombre).size());

		// A root other than Procedimiento is reported with the INFO_0000 text.
		informe = procs.leerXMLProcedimiento(flujo("<Orden/>"), AUD).toString();
		assertTrue(informe, informe.contains(ConstantesInformeImportacionProcedimiento.INFO_0000));
	}

	static ByteArrayInputStream flujo(String xml) {
		// Wraps an inline XML string as a UTF-8 stream for the import methods.
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	static BigDecimal orden(IProcedimientosManager procs, BigDecimal idProc, String tipoExp, String titulo) throws Exception {
		OrdenImpl orden = new OrdenImpl();
		orden.setIdProcedimiento(idProc);
		orden.setCdTipoExpTrewa(tipoExp);
		orden.setTitulo(titulo);
		orden.setConvocante("Consejería");
		orden.setVisible(true);
		return procs.insertarOrden(orden);
	}

	static BigDecimal convocatoria(IProcedimientosManager procs, BigDecimal idOrden, String version, String titulo) throws Exception {
		ConvocatoriaImpl conv = new ConvocatoriaImpl();
		conv.setIdOrden(idOrden);
		conv.setCdProcTrewa(version);
		// The same code is used as both the Trew@ procedure and expedient type of the call, so one
		// value such as "P<id>_1" has to match the test system for both.
		conv.setCdTipoExpTrewa(version);
		conv.setTitulo(titulo);
		conv.setDescripcion(titulo);
		conv.setVisible(true);
		return procs.insertarConvocatoria(conv);
	}

	static BigDecimal perfil(IPerfilesManager perfiles, BigDecimal idConv, String nombreTrewa) throws Exception {
		PerfilImpl perfil = new PerfilImpl();
		perfil.setIdConvocatoria(idConv);
		perfil.setCdNombreTrewa(nombreTrewa);
		perfil.setDescripcion(nombreTrewa);
		// Inserted through the manager with AUD as the auditing user.
		return perfiles.insertarPerfilTx(perfil, AUD);
	}

	/** Las convocatorias repetidas se buscan en todos los procedimientos: se aparta la del origen. */
	static void apartar(IProcedimientosManager procs, BigDecimal idOrden) throws Exception {
		for (ConvocatoriaImpl conv : procs.obtenerConvocatorias(idOrden)) {
			// Changes only the expedient type; the version code stays, so the exported XML keeps
			// its original values.
			conv.setCdTipoExpTrewa("APARTADA");
			procs.actualizarConvocatoria(conv);
		}
	}
}
