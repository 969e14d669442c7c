/*
 * Exercises the profile manager: inserting, updating and deleting profiles, lookups by order,
 * call, Trew@ name and certificate type, identification types, and granting and revoking profiles
 * to users. Grants and revocations go through a user's relation to a Trew@ configuration. Tests
 * that need Trew@ share one Trew@ procedure and configuration, which procTrewa creates on first
 * use and keeps in static fields. Other data is built per test with names suffixed by
 * System.nanoTime(), so tests do not depend on each other's rows. List assertions compare ids in
 * sequence, so they also fix the order the manager returns.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.Utiles;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.TipoCertificado;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Perfiles, sus tipos de identificaci&oacute;n y sus concesiones a usuarios (en MOAD y en el
 * sustituto de Trew@), a trav&eacute;s de IPerfilesManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PerfilesManagerImplTest {

	/**
	 * Audit value passed to each call whose name ends in Tx.
	 */
	private static final String AUDITORIA = "TEST";

	@Autowired
	private IPerfilesManager manager;

	@Autowired
	private IProcedimientosManager procedimientos;

	@Autowired
	private IGeneralTrewaManager trewa;

	@Autowired
	private IUsuariosManager usuarios;

	@Autowired
	private ApplicationContext contexto;

	/** Procedimiento del sistema Trew@ de prueba y configuraci&oacute;n Trew@, comunes a las pruebas. */
	private static BigDecimal idProcTrewa;

	/**
	 * Set together with idProcTrewa in procTrewa, so it stays null until procTrewa has run once.
	 */
	private static BigDecimal idConfTrewa;

	private BigDecimal procTrewa() throws Exception {
		// JUnit creates a new instance for each test method, so only static fields let the tests
		// reuse the Trew@ data instead of creating it every time.
		if (idProcTrewa == null) {
			idProcTrewa = DatosPrueba.procedimientoConTrewa(contexto, "Perfiles Trew@ " + System.nanoTime());
			idConfTrewa = DatosPrueba.confTrewa(contexto, "Perfiles " + System.nanoTime());
		}
		return idProcTrewa;
	}

	/** Relaci&oacute;n usuario - configuraci&oacute;n Trew@ de un usuario nuevo. */
	private BigDecimal relacion(UsuarioImpl usuario) throws Exception {
		// Called only for its side effect: it makes sure idConfTrewa is set before it is used
		// below.
		procTrewa();
		// Returns the id of the new relation, which the grant and revoke calls take as idUct.
		return contexto.getBean(IConfiguracionTrewaManager.class).concederConfTrewaTx(idConfTrewa, usuario.getId(),
				AUDITORIA);
	}

	/** Convocatoria nueva de una orden nueva del procedimiento. */
	private BigDecimal convocatoria(BigDecimal idProc) throws Exception {
		OrdenImpl orden = new OrdenImpl();
		orden.setIdProcedimiento(idProc);
		orden.setTitulo("Orden de perfiles");
		// The order is inserted first because the call is created with the id of its order.
		BigDecimal idOrden = procedimientos.insertarOrden(orden);
		ConvocatoriaImpl conv = new ConvocatoriaImpl();
		conv.setIdOrden(idOrden);
		conv.setTitulo("Convocatoria de perfiles");
		return procedimientos.insertarConvocatoria(conv);
	}

	private PerfilImpl perfil(BigDecimal idConvocatoria, String cdNombreTrewa, boolean publico) throws Exception {
		PerfilImpl perfil = new PerfilImpl();
		perfil.setIdConvocatoria(idConvocatoria);
		perfil.setCdNombreTrewa(cdNombreTrewa);
		perfil.setDescripcion("Perfil " + cdNombreTrewa);
		perfil.setPublico(publico);
		// The returned id is ignored. Callers read perfil.getId(), which the insert fills in, as
		// altaModificacionYBorrado checks.
		manager.insertarPerfilTx(perfil, AUDITORIA);
		return perfil;
	}

	private static List<BigDecimal> ids(List<PerfilImpl> perfiles) {
		return perfiles.stream().map(PerfilImpl::getId).collect(Collectors.toList());
	}

	private static void assertCodigo(String codigo, MoadException e) {
		assertEquals(codigo, e.getCodigo());
	}

	@Test
	public void altaModificacionYBorrado() throws Exception {
		BigDecimal idConv = convocatoria(DatosPrueba.procedimiento(contexto, "Perfiles " + System.nanoTime()));
		PerfilImpl perfil = new PerfilImpl();
		// A preset id does not survive the insert: the manager assigns its own id and writes it
		// into the object, as the two assertions below check.
		perfil.setId(new BigDecimal(-77));
		perfil.setIdConvocatoria(idConv);
		perfil.setCdNombreTrewa("CONSULTA");
		BigDecimal id = manager.insertarPerfilTx(perfil, AUDITORIA);
		assertNotEquals(new BigDecimal(-77), id);
		assertEquals(id, perfil.getId());

		perfil.setDescripcion("Modificado");
		manager.actualizarPerfilTx(perfil, AUDITORIA);
		assertEquals("Modificado", manager.obtenerPerfil(id).getDescripcion());

		manager.borrarPerfil(id);
		assertNull(manager.obtenerPerfil(id));
	}

	@Test
	public void unPerfilPorDefectoHaDeSerPublico() throws Exception {
		PerfilImpl perfil = new PerfilImpl();
		// Nothing else is set, so the check that a default profile is public must fire before
		// anything that needs a call or a Trew@ name.
		perfil.setDefecto(true);
		try {
			manager.insertarPerfilTx(perfil, AUDITORIA);
			// Reached only if no exception is thrown. A MoadException with another code fails in
			// assertCodigo, and any other exception escapes the test.
			fail();
		} catch (MoadException e) {
			assertCodigo("PERFIL_DEFECTO_NOPUBLICO", e);
		}
	}

	@Test
	public void consultasPorOrdenConvocatoriaNombreTrewaYTipoCertificado() throws Exception {
		BigDecimal idProc = DatosPrueba.procedimiento(contexto, "Perfiles " + System.nanoTime());
		BigDecimal idConv = convocatoria(idProc);
		PerfilImpl tramitador = perfil(idConv, "TRAMITADOR", false);
		PerfilImpl consulta = perfil(idConv, "CONSULTA", false);
		// The order id is read back from the call so the by-order query can be checked against the
		// same two profiles.
		BigDecimal idOrden = procedimientos.obtenerConvocatoria(idConv).getIdOrden();

		List<BigDecimal> deLaConvocatoria = List.of(tramitador.getId(), consulta.getId());
		// Both profiles belong to the only call of this order, so the by-call and by-order queries
		// give the same list, in insertion order.
		assertEquals(deLaConvocatoria, ids(manager.obtenerPerfilesPorConvocatoriaEXT(idConv)));
		assertEquals(deLaConvocatoria, ids(manager.obtenerPerfilesPorOrdenEXT(idOrden)));
		assertEquals(consulta.getId(), manager.obtenerPerfilesPorConvocatoriaYNombreTrewa(idConv, "CONSULTA").getId());
		// A name with no profile in the call yields null rather than an exception.
		assertNull(manager.obtenerPerfilesPorConvocatoriaYNombreTrewa(idConv, "OTRO"));
		assertTrue(ids(manager.obtenerPerfilesPorNombreTrewa("CONSULTA")).contains(consulta.getId()));
		assertFalse(ids(manager.obtenerPerfilesPorNombreTrewa("CONSULTA")).contains(tramitador.getId()));

		TipoCertificado tipo = new TipoCertificado();
		tipo.setTipo("Certificado " + idProc);
		BigDecimal idTipo = procedimientos.insertarTipoCertificado(tipo);
		// Only TRAMITADOR is linked to the certificate type, so it comes back as assigned and
		// CONSULTA as the only one still assignable.
		procedimientos.asignarTipoCertificadoProcedimientoPerfil(idTipo, idProc, tramitador.getId());
		assertEquals(List.of(tramitador.getId()),
				ids(manager.obtenerPerfilesPorTipoCertificadoProcedimiento(idTipo, idProc)));
		assertEquals(List.of(consulta.getId()),
				ids(manager.obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(idTipo, idProc)));
	}

	@Test
	public void tiposDeIdentificacion() throws Exception {
		// Identification type 4 must already exist in the reference data.
		BigDecimal anonimo = new BigDecimal(4);
		assertTrue(manager.obtenerTiposIdentificacion().stream().anyMatch(t -> anonimo.equals(t.getId())));
		assertEquals(anonimo, manager.obtenerTipoIdentificacionPorClave(anonimo).getId());

		BigDecimal idPerfil = perfil(convocatoria(DatosPrueba.procedimiento(contexto, "Tipos " + System.nanoTime())),
				"CONSULTA", false).getId();
		manager.asignarTipoIdentificacionPerfil(anonimo, idPerfil);
		List<TipoIdentificacion> asignados = manager.obtenerTiposIdentificacionAsignadosAPerfil(idPerfil);
		assertEquals(1, asignados.size());
		assertEquals(anonimo, asignados.get(0).getId());
		// Once assigned, the type must drop out of the assignable list, so the two lists never
		// share an entry.
		assertTrue(manager.obtenerTiposIdentificacionAsignablesAPerfil(idPerfil).stream()
				.noneMatch(t -> anonimo.equals(t.getId())));

		manager.revocarTipoIdentificacionPerfil(anonimo, idPerfil);
		assertTrue(manager.obtenerTiposIdentificacionAsignadosAPerfil(idPerfil).isEmpty());
	}

	@Test
	public void perfilPublicoConSuUsuario() throws Exception {
		PerfilImpl perfil = perfil(convocatoria(procTrewa()), "CONSULTA", true);
		// The code of the user tied to a public profile is derived from the profile id, and that
		// user must see exactly this profile.
		String cdPublico = Utiles.getCdUsuarioPublico(perfil.getId());
		assertEquals(List.of(perfil.getId()), ids(manager.obtenerPerfilesDeUsuarioEXT(cdPublico)));

		// Making the profile non-public through an update takes it away from that user.
		perfil.setPublico(false);
		manager.actualizarPerfilTx(perfil, AUDITORIA);
		assertTrue(manager.obtenerPerfilesDeUsuarioEXT(cdPublico).isEmpty());
	}

	@Test
	public void concesionesARelacionYRevocacionDelUltimoPerfilConNombreTrewa() throws Exception {
		UsuarioImpl usuario = UsuariosPrueba.alta(usuarios);
		BigDecimal idUct = relacion(usuario);
		PerfilImpl t1 = perfil(convocatoria(procTrewa()), "TRAMITADOR", false);
		PerfilImpl t2 = perfil(convocatoria(procTrewa()), "TRAMITADOR", false);
		// Two profiles share the Trew@ name TRAMITADOR in different calls of the shared procedure
		// and are both granted to the same relation.
		manager.concederPerfilTx(t1.getId(), idUct, AUDITORIA);
		manager.concederPerfilTx(t2.getId(), idUct, AUDITORIA);

		List<BigDecimal> concedidos = List.of(t1.getId(), t2.getId());
		assertEquals(concedidos, ids(manager.obtenerPerfilesDeUsuConfTrewaEXT(idUct)));
		assertEquals(concedidos, ids(manager.obtenerPerfilesDeUsuarioEXT(usuario.getCodigo())));
		assertEquals(2, manager.obtenerPerfilesPorUsuConfTrewa(idUct).size());
		Map<String, Object> criterios = new HashMap<>();
		criterios.put("cdUsuario", usuario.getCodigo());
		// With the list ordered t1, t2, setting inicio to 1 and numRegistros to 1 returns only t2,
		// so inicio counts from zero.
		criterios.put("inicio", 1);
		criterios.put("numRegistros", 1);
		assertEquals(List.of(t2.getId()), ids(manager.obtenerPerfilesDeUsuarioEXTPaginable(criterios)));

		// Trew@ conserva TRAMITADOR mientras quede otro perfil del proyecto con ese nombre
		manager.revocarPerfilTx(t1.getId(), idUct, true, AUDITORIA);
		assertEquals(List.of(t2.getId()), ids(manager.obtenerPerfilesDeUsuConfTrewaEXT(idUct)));
		assertFalse(trewa.obtenerPerfilesUsuConfTrewa(idUct).isEmpty());
		// Revoking t2 with the Trew@ flag set removes the last TRAMITADOR, so both the project's
		// profiles and Trew@'s profiles for the relation become empty.
		manager.revocarPerfilTx(t2.getId(), idUct, true, AUDITORIA);
		assertTrue(manager.obtenerPerfilesDeUsuConfTrewaEXT(idUct).isEmpty());
		assertTrue(trewa.obtenerPerfilesUsuConfTrewa(idUct).isEmpty());
	}

	@Test
	public void reponerPerfilesDesdeTrewa() throws Exception {
		BigDecimal idUct = relacion(UsuariosPrueba.alta(usuarios));
		BigDecimal idConv = convocatoria(procTrewa());
		PerfilImpl perfil = perfil(idConv, "CONSULTA", false);
		// otro perfil, público, con el mismo nombre en la convocatoria: no se concede al reponer
		PerfilImpl publico = perfil(idConv, "CONSULTA", true);
		manager.concederPerfilTx(perfil.getId(), idUct, AUDITORIA);
		// se revoca solo en el proyecto: Trew@ lo conserva y se repone
		manager.revocarPerfilTx(perfil.getId(), idUct, false, AUDITORIA);
		assertTrue(manager.obtenerPerfilesDeUsuConfTrewaEXT(idUct).isEmpty());
		manager.reponerPerfiles(idUct);
		// A second call must not grant twice: the count below expects exactly one grant of the
		// profile.
		manager.reponerPerfiles(idUct);
		assertEquals(1, manager.obtenerPerfilesPorUsuConfTrewa(idUct).stream()
				.filter(c -> perfil.getId().equals(c.getIdPerfil())).count());
		assertTrue(manager.obtenerPerfilesPorUsuConfTrewa(idUct).stream()
				.noneMatch(c -> publico.getId().equals(c.getIdPerfil())));
	}

	@Test
	public void noSeConcedeUnPerfilQueTrewaNoConoce() throws Exception {
		BigDecimal idUct = relacion(UsuariosPrueba.alta(usuarios));
		PerfilImpl perfil = perfil(convocatoria(procTrewa()), "DESCONOCIDO", false);
		try {
			// DESCONOCIDO is a name the test expects Trew@ not to know, so the grant must fail
			// with PERFIL_NO_EXISTE.
			manager.concederPerfilTx(perfil.getId(), idUct, AUDITORIA);
			fail();
		} catch (MoadException e) {
			assertCodigo("PERFIL_NO_EXISTE", e);
		}
		// A failed grant must leave no profile on the relation.
		assertTrue(manager.obtenerPerfilesDeUsuConfTrewaEXT(idUct).isEmpty());
	}

	@Test
	public void concesionesPorCodigoDeUsuario() throws Exception {
		UsuarioImpl usuario = UsuariosPrueba.alta(usuarios);
		// The relation is created only for its side effect, since the calls below identify the
		// user by code.
		relacion(usuario);
		String cd = usuario.getCodigo();
		// A separate Trew@ procedure holds only this profile, so granting by name and procedure
		// must resolve TRAMITADOR to it.
		BigDecimal idProc = DatosPrueba.procedimientoConTrewa(contexto, "Perfiles por codigo " + System.nanoTime());
		PerfilImpl perfil = perfil(convocatoria(idProc), "TRAMITADOR", false);
		List<BigDecimal> concedido = List.of(perfil.getId());

		manager.concederPerfilTx(perfil.getId(), cd, AUDITORIA);
		assertEquals(concedido, ids(manager.obtenerPerfilesDeUsuarioEXT(cd)));
		// Revoking by user code takes no Trew@ flag, unlike revoking through the relation.
		manager.revocarPerfilTx(perfil.getId(), cd, AUDITORIA);
		assertTrue(manager.obtenerPerfilesDeUsuarioEXT(cd).isEmpty());

		// Granting by Trew@ name and procedure must pick the same profile as granting by id did.
		manager.concederPerfilTx("TRAMITADOR", cd, idProc, AUDITORIA);
		assertEquals(concedido, ids(manager.obtenerPerfilesDeUsuarioEXT(cd)));
		manager.revocarPerfilTx("TRAMITADOR", cd, idProc, AUDITORIA);
		assertTrue(manager.obtenerPerfilesDeUsuarioEXT(cd).isEmpty());

		manager.concederPerfilTx(perfil.getId(), cd, AUDITORIA);
		// Revokes every profile of the user in one call.
		manager.revocarPerfilesTx(cd, AUDITORIA);
		assertTrue(manager.obtenerPerfilesDeUsuarioEXT(cd).isEmpty());
	}
}
