/*
 * Integration tests for the procedure manager and, for authorizations, the validation manager, all
 * against one shared database. In preparar, each test takes a fresh SEQ_MOAD value and appends it
 * to names and codes, so lookups by name or code match only rows made by that test. Helpers build
 * the chain procedure, orden, convocatoria and perfil, the last by direct SQL. The tests then
 * cover reads, moves between parents, deletes that fail while children exist, nested EXT trees,
 * hashes, authorizations, certificate types, menus, applications, documents, tramites and
 * catalogs.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.common.security.model.FiltroAutorizacion;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Aplicacion;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.DocsAsociados;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.SubMenu;
import es.ja.cice.pct.moad.model.TipoCertificado;
import es.ja.cice.pct.moad.model.Tramite;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Procedimientos, órdenes, convocatorias, catálogos y hash de procedimientos, a través de IProcedimientosManager.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ProcedimientosManagerImplTest {

	/**
	 * Id that no row is expected to have; lookups with it return null or false, and deletes return
	 * 0.
	 */
	private static final BigDecimal INEXISTENTE = new BigDecimal(-1);

	@Autowired
	private IProcedimientosManager manager;

	@Autowired
	private IValidacionManager validacion;

	@Autowired
	private DataSource dataSource;

	private JdbcTemplate jdbc;

	/** Sufijo único de cada prueba (nombres y códigos). */
	private String unico;

	@Before
	public void preparar() {
		jdbc = new JdbcTemplate(dataSource);
		// toPlainString renders the sequence value without exponent notation, so the suffix stays
		// a plain digit string.
		unico = jdbc.queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class).toPlainString();
	}

	/**
	 * Inserts with procedure type 1 and a Trew@ system code built from the suffix;
	 * insertarProcedimiento both returns the id and sets it in p, as asserted, so callers can use
	 * p.getId().
	 */
	private ProcedimientoImpl nuevoProcedimiento(String nombre) throws MoadException {
		ProcedimientoImpl p = new ProcedimientoImpl();
		p.setNombre(nombre + unico);
		p.setCdSistemaTrewa("STMA" + unico);
		p.setIdTipoProcedimiento(BigDecimal.ONE);
		BigDecimal id = manager.insertarProcedimiento(p);
		assertEquals(id, p.getId());
		return p;
	}

	/**
	 * The return value of insertarOrden is not used; callers read the id from o.getId() after the
	 * insert.
	 */
	private OrdenImpl nuevaOrden(BigDecimal idProc, String tipoExp) throws MoadException {
		OrdenImpl o = new OrdenImpl();
		o.setIdProcedimiento(idProc);
		o.setTitulo("Orden " + tipoExp);
		o.setCdTipoExpTrewa(tipoExp);
		o.setFecha(new Date(1_600_000_000_000L));
		manager.insertarOrden(o);
		return o;
	}

	/**
	 * Every convocatoria of a test shares the tipo de expediente EXP plus suffix and differs only
	 * by cdProc. The presentation start falls between the start and end dates, and the end date is
	 * set because actualizarConvocatoriaOrden rejects a convocatoria without one, as
	 * ordenesYConvocatoriasConSusEnlaces shows.
	 */
	private ConvocatoriaImpl nuevaConvocatoria(BigDecimal idOrden, String cdProc) throws MoadException {
		ConvocatoriaImpl c = new ConvocatoriaImpl();
		c.setIdOrden(idOrden);
		c.setTitulo("Conv " + cdProc);
		c.setCdProcTrewa(cdProc);
		c.setCdTipoExpTrewa("EXP" + unico);
		c.setFechaComienzo(new Date(1_600_000_000_000L));
		c.setFechaFin(new Date(1_700_000_000_000L));
		c.setFechaInicioPresentacion(new Date(1_650_000_000_000L));
		manager.insertarConvocatoria(c);
		return c;
	}

	/**
	 * Inserts a perfil by direct SQL, taking its id from SEQ_MOAD and storing publico as 1 or 0.
	 */
	private BigDecimal nuevoPerfil(BigDecimal idConv, String nombreTrewa, boolean publico) {
		BigDecimal id = jdbc.queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		jdbc.update("insert into PERFILES (id, id_convocatoria, cd_nombre_trewa, publico) values (?,?,?,?)", id, idConv, nombreTrewa, publico ? 1 : 0);
		return id;
	}

	@Test
	public void procedimientoAltaConsultaModificacionYBaja() throws Exception {
		ProcedimientoImpl p = nuevoProcedimiento("Proc ");
		// The flags are changed after insertion and saved with actualizarProcedimiento;
		// esPresentable below reads the stored flag.
		p.setPresentable(true);
		p.setAdministrable(true);
		p.setDescripcion("desc");
		manager.actualizarProcedimiento(p);
		ProcedimientoImpl leido = manager.obtenerProcedimiento(p.getId());
		assertEquals("desc", leido.getDescripcion());
		assertEquals("STMA" + unico, leido.getCdSistemaTrewa());
		assertEquals(BigDecimal.ONE, leido.getIdTipoProcedimiento());
		assertTrue(manager.esPresentable(p.getId()));
		// An unknown id gives false, not an exception.
		assertFalse(manager.esPresentable(INEXISTENTE));
		assertEquals(p.getNombre(), manager.obtenerDatosBasicosProcedimiento(p.getId()).getNombre());
		assertEquals(1, manager.obtenerProcedimientosPorNombre(p.getNombre()).size());
		// The name search does not match on a prefix: "Proc" alone finds nothing, even though the
		// full name starts with it.
		assertTrue(manager.obtenerProcedimientosPorNombre("Proc").isEmpty());
		assertTrue(manager.obtenerProcedimientosAdministrables().stream().anyMatch(x -> x.getId().equals(p.getId())));
		assertTrue(manager.obtenerProcedimientos().stream().anyMatch(x -> x.getId().equals(p.getId())));
		manager.borrarProcedimiento(p.getId());
		assertNull(manager.obtenerProcedimiento(p.getId()));
	}

	@Test
	public void ordenesYConvocatoriasConSusEnlaces() throws Exception {
		ProcedimientoImpl p = nuevoProcedimiento("Ord ");
		ProcedimientoImpl otro = nuevoProcedimiento("Otro ");
		OrdenImpl o = nuevaOrden(p.getId(), "TE" + unico);
		OrdenImpl o2 = nuevaOrden(p.getId(), "TE2" + unico);
		ConvocatoriaImpl c = nuevaConvocatoria(o.getId(), "PT" + unico);

		// Both ordenes belong to p, so the list has two entries.
		assertEquals(2, manager.obtenerOrdenes(p.getId()).size());
		assertEquals("TE" + unico, manager.obtenerOrden(o.getId()).getCdTipoExpTrewa());
		assertEquals(1_600_000_000_000L, manager.obtenerDatosBasicosOrden(o.getId()).getFecha().getTime());
		assertNotNull(manager.obtenerOrdenProced(o.getId(), p.getId()));
		// obtenerOrdenProced returns the orden only when it belongs to the given procedure, and
		// null otherwise.
		assertNull(manager.obtenerOrdenProced(o.getId(), otro.getId()));
		assertNull(manager.obtenerOrden(INEXISTENTE));
		// Ordenes are found through their procedure's Trew@ system code, which matches both of
		// p's.
		assertEquals(2, manager.obtenerOrdenesBySistemaTrewa("STMA" + unico).size());
		ConvocatoriaImpl leida = manager.obtenerConvocatoria(c.getId());
		// The presentation start comes back inside a FechaPresentacion object rather than as a
		// direct field.
		assertEquals(1_650_000_000_000L, leida.getFechaPresentacion().getFechaInicio().getTime());
		// The lookup needs both codes to match; a wrong tipo de expediente gives null.
		assertEquals(c.getId(), manager.obtenerConvocatoriasPorProcTrewaYExpTrewa("PT" + unico, "EXP" + unico).getId());
		assertNull(manager.obtenerConvocatoriasPorProcTrewaYExpTrewa("PT" + unico, "otro"));
		assertEquals(p.getId(), manager.obtenerProcedimientoPorOrden(o.getId()).getId());
		assertEquals(p.getId(), manager.obtenerProcedimientoPorConvocatoria(c.getId()).getId());

		// Mover la convocatoria a otra orden y la orden a otro procedimiento
		manager.actualizarConvocatoriaOrden(leida, o2.getId());
		// After the move, o has no convocatorias left and o2 holds c.
		assertTrue(manager.obtenerConvocatorias(o.getId()).isEmpty());
		assertEquals(1, manager.obtenerConvocatorias(o2.getId()).size());
		// Moves orden o to procedure otro; p keeps only o2.
		manager.actualizarOrdenProced(o, otro.getId());
		assertEquals(otro.getId(), manager.obtenerOrden(o.getId()).getIdProcedimiento());
		leida.setFechaFin(null);
		// A convocatoria without an end date is rejected with MoadException, and nothing is
		// written: its orden is still o2.
		try {
			manager.actualizarConvocatoriaOrden(leida, o.getId());
			fail("convocatoria sin fecha de fin");
		} catch (MoadException e) {
			assertEquals(o2.getId(), manager.obtenerConvocatoria(c.getId()).getIdOrden());
		}

		// Sin borrado en cascada: una orden con convocatorias no se borra
		try {
			// Fails with DataAccessException because o2 still holds c, and the orden survives.
			manager.borrarOrden(o2.getId());
			fail("orden con convocatorias");
		} catch (DataAccessException e) {
			assertNotNull(manager.obtenerOrden(o2.getId()));
		}
		// With the wrong orden (c now belongs to o2) nothing is deleted, so the convocatoria and
		// orden ids must match as a pair.
		manager.borrarConvocatoriaOrden(c.getId(), o.getId());
		assertNotNull(manager.obtenerConvocatoria(c.getId()));
		manager.borrarConvocatoriaOrden(c.getId(), o2.getId());
		assertNull(manager.obtenerConvocatoria(c.getId()));
		// o2 has no convocatorias by now, so it can be deleted through its procedure pair.
		manager.borrarOrdenProced(o2.getId(), p.getId());
		assertNull(manager.obtenerOrden(o2.getId()));

		// una convocatoria sin orden y una orden sin procedimiento asignados aún también se asignan
		ConvocatoriaImpl c2 = nuevaConvocatoria(o.getId(), "PT2" + unico);
		// Only the in-memory object loses its orden; actualizarConvocatoriaOrden still has to
		// accept a null current orden and assign the new one.
		c2.setIdOrden(null);
		manager.actualizarConvocatoriaOrden(c2, o.getId());
		assertEquals(o.getId(), manager.obtenerConvocatoria(c2.getId()).getIdOrden());
		o.setIdProcedimiento(null);
		manager.actualizarOrdenProced(o, p.getId());
		assertEquals(p.getId(), manager.obtenerOrden(o.getId()).getIdProcedimiento());
	}

	@Test
	public void procedimientosEXTPorPerfilUsuarioYHash() throws Exception {
		Aplicacion app = new Aplicacion();
		app.setCodigo("APP" + unico);
		BigDecimal idApp = manager.insertarAplicacion(app);
		ProcedimientoImpl p = nuevoProcedimiento("Ext ");
		p.setIdAplicacion(idApp);
		manager.actualizarProcedimiento(p);
		Tramite t = new Tramite();
		t.setIdProcedimiento(p.getId());
		t.setCodigo("TR" + unico);
		manager.insertarTramite(t);
		OrdenImpl o = nuevaOrden(p.getId(), "TE" + unico);
		ConvocatoriaImpl c = nuevaConvocatoria(o.getId(), "PT" + unico);
		BigDecimal idPerfil = nuevoPerfil(c.getId(), "PERF" + unico, false);
		// Links the perfil to identification type 1 and to user usu plus suffix; the EXT tree and
		// obtenerProcedimientosPorUsuario read these rows.
		jdbc.update("insert into TIPOS_IDENTIFICA_PERFIL (id, id_perfil, id_tipo_identifica) values (SEQ_MOAD.nextval, ?, 1)", idPerfil);
		jdbc.update("insert into USUARIOS_PERFILES (id, id_perfil, cd_usuario) values (SEQ_MOAD.nextval, ?, ?)", idPerfil, "usu" + unico);

		// The EXT result nests procedure, ordenes, convocatorias, perfiles and identification
		// types, together with tramites and the application code; get() fails the test if p is
		// missing.
		ProcedimientoImpl ext = manager.obtenerProcedimientosEXT().stream().filter(x -> x.getId().equals(p.getId())).findFirst().get();
		assertEquals("APP" + unico, ext.getCodigoAplicacion());
		assertEquals(1, ext.getTramites().size());
		assertEquals(idPerfil, ext.getOrdenes().get(0).getConvocatorias().get(0).getPerfiles().get(0).getId());
		OrdenImpl ordenExt = manager.obtenerOrdenesEXT().stream().filter(x -> x.getId().equals(o.getId())).findFirst().get();
		assertEquals(BigDecimal.ONE, ordenExt.getConvocatorias().get(0).getPerfiles().get(0).getTiposIdentificacion().get(0).getId());
		assertEquals(p.getId(), manager.obtenerProcedimientoPorPerfil(idPerfil).getId());
		// The perfil is found by its Trew@ name within the given orden; an unknown name gives
		// null.
		assertEquals(p.getId(), manager.obtenerProcedimientoPorNombrePerfilIdOrden("PERF" + unico, o.getId()).getId());
		assertNull(manager.obtenerProcedimientoPorNombrePerfilIdOrden("otro", o.getId()));
		assertEquals(p.getId(), manager.obtenerProcedimientosPorUsuario("usu" + unico).get(0).getId());

		// Por aplicación
		assertEquals(1, manager.obtenerProcedimientosPorAplicacion("APP" + unico).size());
		// The simple variant takes an extra boolean flag; with false, it still returns p.
		assertEquals(1, manager.obtenerProcedimientosPorAplicacionSimple("APP" + unico, false).size());
		assertEquals(1, manager.obtenerProcedimientosPorAplicacionEXT("APP" + unico).get(0).getOrdenes().size());
		assertEquals(idApp, manager.obtenerAplicacionesPorProcedimiento(p.getId()).get(0).getId());

		// Hash: estable con los mismos datos, distinto tras un cambio
		String hash = manager.obtenerHashProcedimientos();
		String hashApp = manager.obtenerHashProcedimientosPorAplicacion("APP" + unico);
		// Calling again with the same data gives the same hash.
		assertEquals(hash, manager.obtenerHashProcedimientos());
		assertEquals(hashApp, manager.obtenerHashProcedimientosPorAplicacion("APP" + unico));
		// Changing only a convocatoria title changes both hashes, so convocatoria data is part of
		// what is hashed.
		c.setTitulo("cambiada");
		manager.actualizarConvocatoria(c);
		assertNotEquals(hash, manager.obtenerHashProcedimientos());
		assertNotEquals(hashApp, manager.obtenerHashProcedimientosPorAplicacion("APP" + unico));
		// An application with no procedures gives null rather than a hash.
		assertNull(manager.obtenerHashProcedimientosPorAplicacion("sin procedimientos"));
	}

	@Test
	public void autorizacionesAnonimaYPorUsuario() throws Exception {
		ProcedimientoImpl p = nuevoProcedimiento("Aut ");
		OrdenImpl o = nuevaOrden(p.getId(), "TE" + unico);
		ConvocatoriaImpl c = nuevaConvocatoria(o.getId(), "PT" + unico);
		// Two perfiles on the same convocatoria: one public, and one private that is linked to usu
		// plus suffix.
		BigDecimal publico = nuevoPerfil(c.getId(), "PUB" + unico, true);
		BigDecimal privado = nuevoPerfil(c.getId(), "PRIV" + unico, false);
		jdbc.update("insert into USUARIOS_PERFILES (id, id_perfil, cd_usuario) values (SEQ_MOAD.nextval, ?, ?)", privado, "usu" + unico);
		FiltroAutorizacion filtro = new FiltroAutorizacion();
		filtro.setIdProcedimientoActivo(p.getId());

		// Anonymous request: a null user, a filter with p as the active procedure, and "an" as the
		// third argument; only the public perfil is returned.
		Autorizacion anonima = validacion.obtenerAutorizacion(null, filtro, "an");
		assertEquals(1, anonima.getProcedimientos().size());
		assertEquals(publico, anonima.getProcedimientos().get(0).getOrdenes().get(0).getConvocatorias().get(0).getPerfiles().get(0).getId());
		assertEquals(1, anonima.getProcedimientos().get(0).getOrdenes().get(0).getConvocatorias().get(0).getPerfiles().size());

		// For the user, with no filter, both the public perfil and the linked private perfil
		// appear. The result can also hold other procedures, so p is picked out by id.
		Autorizacion usuario = validacion.obtenerAutorizacion("usu" + unico, null, "lp");
		ProcedimientoImpl autorizado = usuario.getProcedimientos().stream().filter(x -> x.getId().equals(p.getId())).findFirst().get();
		assertEquals(2, autorizado.getOrdenes().get(0).getConvocatorias().get(0).getPerfiles().size());
	}

	@Test
	public void tiposCertificadoYSuAsignacion() throws Exception {
		ProcedimientoImpl p = nuevoProcedimiento("Cert ");
		TipoCertificado tc = new TipoCertificado();
		tc.setTipo("TC" + unico);
		BigDecimal id = manager.insertarTipoCertificado(tc);
		tc.setTipo("TC2" + unico);
		manager.actualizarTipoCertificado(tc);
		assertEquals("TC2" + unico, manager.obtenerTipoCertificadoPorClave(id).getTipo());
		assertTrue(manager.obtenerTiposCertificado().size() >= 2);
		assertTrue(manager.obtenerTiposCertificadoNotProcedimiento(p.getId()).stream().anyMatch(x -> x.getId().equals(id)));
		// esAdmitido stays false until the type is assigned to the procedure.
		assertFalse(manager.esAdmitido(tc, p.getId()));

		manager.asignarTipoCertificadoProcedimiento(id, p.getId());
		// A per-perfil link using a perfil id that matches no row is still accepted; the
		// per-perfil revoke below removes it.
		manager.asignarTipoCertificadoProcedimientoPerfil(id, p.getId(), INEXISTENTE);
		assertTrue(manager.esAdmitido(tc, p.getId()));
		assertEquals(id, manager.obtenerTiposCertificadoProcedimiento(p.getId()).get(0).getId());
		assertEquals(1, manager.obtenerCertificados(p.getId()).size());
		assertFalse(manager.obtenerTiposCertificadoNotProcedimiento(p.getId()).stream().anyMatch(x -> x.getId().equals(id)));
		try {
			// Deletion is refused with DataAccessException while the type is assigned, and the
			// type survives.
			manager.borrarTipoCertificadoPorId(id);
			fail("tipo de certificado asignado");
		} catch (DataAccessException e) {
			assertNotNull(manager.obtenerTipoCertificadoPorClave(id));
		}
		manager.revocarTipoCertificadoProcedimientoPerfilPorClaves(id, p.getId(), INEXISTENTE);
		// Revoking per perfil leaves no row for this type in TIPOS_CERT_PROC_PERFIL.
		assertEquals(0, (int) jdbc.queryForObject("select count(*) from TIPOS_CERT_PROC_PERFIL where id_tipo_certificado = ?", Integer.class, id));
		manager.asignarTipoCertificadoProcedimientoPerfil(id, p.getId(), INEXISTENTE);
		// The per-perfil link is recreated, then the procedure-level revoke removes the
		// assignment; the delete at the end of the test must then succeed.
		manager.revocarTipoCertificadoProcedimientoPorClaves(id, p.getId());
		assertTrue(manager.obtenerTiposCertificadoProcedimiento(p.getId()).isEmpty());
		manager.borrarTipoCertificadoPorId(id);
		assertNull(manager.obtenerTipoCertificadoPorClave(id));
	}

	@Test
	public void menusYSubmenus() throws Exception {
		Menu m = new Menu();
		m.setNombre("Menu" + unico);
		BigDecimal idMenu = manager.insertarMenu(m);
		m.setUrl("/m");
		manager.actualizarMenu(m);
		assertEquals("/m", manager.obtenerMenuPorClave(idMenu).getUrl());
		assertTrue(manager.obtenerMenu().stream().anyMatch(x -> x.getId().equals(idMenu)));
		SubMenu s = new SubMenu();
		s.setIdMenu(idMenu);
		s.setNombre("Sub");
		BigDecimal idSub = manager.insertarSubMenu(s);
		s.setNombre("Sub2");
		manager.actualizarSubMenu(s);
		assertEquals("Sub2", manager.obtenerSubMenuPorClave(idSub).getNombre());
		// Inserting the same object again creates a second submenu row, so the menu has two.
		manager.insertarSubMenu(s);
		assertEquals(2, manager.obtenerSubMenu(idMenu).size());
		manager.borrarSubMenuPorId(idSub);
		assertNull(manager.obtenerSubMenuPorClave(idSub));
		try {
			// A menu with submenus cannot be deleted; the catch clears them with
			// borrarSubMenuPorMenu, so the delete after it succeeds.
			manager.borrarMenuPorId(idMenu);
			fail("menú con submenús");
		} catch (DataAccessException e) {
			manager.borrarSubMenuPorMenu(idMenu);
		}
		manager.borrarMenuPorId(idMenu);
		assertNull(manager.obtenerMenuPorClave(idMenu));
	}

	@Test
	public void aplicacionesYDocumentosAsociados() throws Exception {
		Aplicacion a = new Aplicacion();
		a.setCodigo("A" + unico);
		BigDecimal idApp = manager.insertarAplicacion(a);
		a.setNombre("Aplicación");
		// actualizarAplicacion returns the number of rows changed.
		assertEquals(1, manager.actualizarAplicacion(a));
		assertEquals("Aplicación", manager.obtenerAplicacion(idApp).getNombre());
		assertTrue(manager.obtenerAplicaciones().stream().anyMatch(x -> x.getId().equals(idApp)));
		assertEquals(1, manager.borrarAplicacion(idApp));
		assertNull(manager.obtenerAplicacion(idApp));

		ProcedimientoImpl p = nuevoProcedimiento("Docs ");
		DocsAsociados d = new DocsAsociados();
		d.setIdProcedimiento(p.getId());
		d.setNombre("Doc");
		BigDecimal idDoc = manager.insertarDocsAsociado(d);
		d.setUrl("/doc");
		manager.actualizarDocsAsociado(d);
		assertEquals("/doc", manager.obtenerDocsAsociado(idDoc).getUrl());
		assertEquals(1, manager.obtenerDocsAsociadosPorProcedimiento(p.getId()).size());
		manager.borrarDocsAsociado(idDoc);
		assertNull(manager.obtenerDocsAsociado(idDoc));
	}

	@Test
	public void tramitesYFiltrado() throws Exception {
		ProcedimientoImpl p = nuevoProcedimiento("Tram ");
		Tramite t = new Tramite();
		t.setIdProcedimiento(p.getId());
		t.setCodigo("A");
		// Inserting t twice with different codes creates two tramites, A and B.
		BigDecimal id = manager.insertarTramite(t);
		t.setCodigo("B");
		manager.insertarTramite(t);
		// Points t back at the first tramite, so the update below changes A and not B.
		t.setId(id);
		t.setNombre("Trámite A");
		t.setCodigo("A");
		manager.actualizarTramite(t);
		assertEquals("Trámite A", manager.obtenerTramite(id).getNombre());
		assertEquals(2, manager.obtenerTramitesPorProcedimiento(p.getId()).size());
		Tramite filtro = new Tramite();
		filtro.setIdProcedimiento(p.getId());
		filtro.setCodigo("B");
		// Filtering by procedure and code matches only tramite B.
		assertEquals(1, manager.obtenerTramitesFiltrados(filtro).size());
		assertEquals(1, manager.borrarTramitePorId(id));
		assertNull(manager.obtenerTramite(id));
	}

	@Test
	public void catalogosYAdjuntos() throws Exception {
		// Catalog procedure type 1 has code GEN; an unknown id gives null.
		assertEquals("GEN", manager.obtenerTipoProcedimientoById(BigDecimal.ONE).getCodigo());
		assertNull(manager.obtenerTipoProcedimientoById(INEXISTENTE));
		assertTrue(manager.obtenerTiposProcedimiento().size() >= 2);
		assertTrue(manager.obtenerEstadosObligatorios().size() >= 2);
		ProcedimientoImpl p = nuevoProcedimiento("Adj ");
		ConvocatoriaImpl c = nuevaConvocatoria(nuevaOrden(p.getId(), "TE").getId(), "PT");
		// Only the procedure gets a blob. borrarAdjuntoConvocatoria still reports 1 for an
		// existing convocatoria whose file was already null, so these counts are rows matched, not
		// files cleared.
		jdbc.update("update PROCEDIMIENTOS set fichero = ? where id = ?", new byte[] {1}, p.getId());
		assertEquals(1, manager.borrarAdjuntoProcedimiento(p.getId()));
		assertEquals(1, manager.borrarAdjuntoConvocatoria(c.getId()));
		assertEquals(0, manager.borrarAdjuntoConvocatoria(INEXISTENTE));
		assertNull(jdbc.queryForObject("select fichero from PROCEDIMIENTOS where id = ?", byte[].class, p.getId()));
	}
}
