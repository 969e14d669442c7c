/*
 * Exports an order with one call, one profile and an identification type from a procedure that has
 * its own Trew@ system. It imports the order into a second procedure given the same system and
 * checks that re-exporting the copy gives the same XML apart from profile ids. It then imports a
 * certificate type tied to the copied profile. A second test checks that an order whose Trew@
 * expedient type is unknown is rejected. The fixture helpers and constants come from
 * ProcedimientosImportacionTest.
 */
package es.ja.cice.pct.moad.importacion;

import static es.ja.cice.pct.moad.importacion.ProcedimientosImportacionTest.AUD;
import static es.ja.cice.pct.moad.importacion.ProcedimientosImportacionTest.UNO;
import static es.ja.cice.pct.moad.importacion.ProcedimientosImportacionTest.flujo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.exportacion.IOrdenesExportacion;
import es.ja.cice.pct.moad.manager.IPerfilesManager;
import es.ja.cice.pct.moad.manager.IProcedimientosManager;
import es.ja.cice.pct.moad.model.OrdenImpl;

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
 * Exportación e importación en XML de una orden (con convocatorias, perfiles y tipos de
 * identificación) y de un tipo de certificado con sus perfiles.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class OrdenesImportacionTest {

	@Autowired
	private ApplicationContext ctx;
	@Autowired
	private IProcedimientosManager procs;
	@Autowired
	private IPerfilesManager perfiles;
	@Autowired
	private IOrdenesExportacion exportacion;
	@Autowired
	private IOrdenesImportacion importacion;
	@Autowired
	private ITiposCertificadosImportacion importacionTipoCert;

	/**
	 * La orden importada en otro procedimiento se exporta igual que la original (salvo los ids de
	 * los perfiles); después se le asigna un tipo de certificado con su perfil.
	 */
	@Test
	public void exportaEImportaOrdenYTipoCertificado() throws Exception {
		BigDecimal origen = DatosPrueba.procedimientoConTrewa(ctx, "ORDEN-XML-" + System.nanoTime());
		// Creates system S<id> with expedient types T<id>_1 and T<id>_2 and versions P<id>_1 and
		// P<id>_2, and assigns it to the source procedure.
		String sistema = SistemaTrewaPrueba.crear(ctx, origen);
		// The _2 codes exist in the new Trew@ system, so the import should accept both the order
		// and its call.
		BigDecimal idOrden = ProcedimientosImportacionTest.orden(procs, origen, "T" + origen + "_2", "Orden " + origen);
		BigDecimal idConv = ProcedimientosImportacionTest.convocatoria(procs, idOrden, "P" + origen + "_2", "Convocatoria " + origen);
		BigDecimal idPerfil = ProcedimientosImportacionTest.perfil(perfiles, idConv, "TRAMITADOR");
		perfiles.asignarTipoIdentificacionPerfil(UNO, idPerfil);
		byte[] xml = exportacion.generarXMLOrden(idOrden);
		// El documento cumple su DTD
		new SAXBuilder(true).build(new ByteArrayInputStream(xml));
		// The import searches for repeated calls across all procedures, so the source call is set
		// aside before importing.
		ProcedimientosImportacionTest.apartar(procs, idOrden);

		BigDecimal destino = DatosPrueba.procedimientoConTrewa(ctx, "ORDEN-XML-DESTINO-" + System.nanoTime());
		// The destination gets the same system, otherwise T<origen>_2 would not be registered for
		// it and the order would be rejected.
		SistemaTrewaPrueba.asignar(ctx, destino, sistema);
		String informe = importacion.importarOrden(new ByteArrayInputStream(xml), destino, AUD).toString();

		// An empty report means nothing was rejected.
		assertEquals("", informe);
		List<OrdenImpl> ordenes = procs.obtenerOrdenes(destino);
		assertEquals(1, ordenes.size());
		// The profile gets a new id in the destination, so only the IdPerfiles attributes may
		// differ between the two exports.
		assertEquals(sinIds(xml), sinIds(exportacion.generarXMLOrden(ordenes.get(0).getId())));

		BigDecimal idPerfilDestino = perfiles.obtenerPerfilesPorOrdenEXT(ordenes.get(0).getId()).get(0).getId();
		// Inline document for certificate type 1 that references the imported profile by its
		// destination id.
		informe = importacionTipoCert.importarTipoCertificado(flujo("<TipoCertificado IdTiposCertificado=\"1\"><PerfilesTC>"
				+ "<PerfilTC IdPerfiles=\"" + idPerfilDestino + "\"/></PerfilesTC></TipoCertificado>"), destino).toString();
		assertEquals("", informe);
		assertEquals(UNO, procs.obtenerTiposCertificadoProcedimiento(destino).get(0).getId());
		assertEquals(idPerfilDestino, perfiles.obtenerPerfilesPorTipoCertificadoProcedimiento(UNO, destino).get(0).getId());
	}

	@Test
	public void rechazaOrdenDeTipoExpedienteInexistente() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimientoConTrewa(ctx, "ORDEN-XML-MAL-" + System.nanoTime());
		// No Trew@ system is created here, so NO_EXISTE cannot be found and the order must be
		// rejected.
		String informe = importacion.importarOrden(flujo("<Orden CdTipoExpTrewa=\"NO_EXISTE\" DsTitulo=\"Orden mala\" LgVisible=\"true\">"
				+ "<Convocatorias/></Orden>"), idProc, AUD).toString();
		assertTrue(informe, informe.contains("no est\u00e1 registrado para el procedimiento y el sistema trewa. (Orden: Orden mala, Tipo Expediente Trewa: NO_EXISTE)<br>"));
		// A rejected order leaves nothing behind.
		assertTrue(procs.obtenerOrdenes(idProc).isEmpty());
	}

	private static String sinIds(byte[] xml) {
		// Removes each IdPerfiles="<digits>" attribute, for example IdPerfiles="42", leaving the
		// rest of the XML to compare.
		return new String(xml, StandardCharsets.UTF_8).replaceAll("IdPerfiles=\"\\d+\"", "");
	}
}
