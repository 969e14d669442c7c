/*
 * Queries countries through the countries manager against preloaded reference data, filtering by
 * grouping and by validity date. It relies on ESP being in UE, MAR being outside UE and in NOUE,
 * and YUG being valid in 1990 but not today. MAR must not be valid on 1 January 1950.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.model.AgrupacionPais;
import es.ja.cice.pct.moad.model.Pais;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Pa&iacute;ses por agrupaci&oacute;n y por fecha de vigencia.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PaisesManagerImplTest {

	@Autowired
	private IPaisesManager manager;

	/**
	 * Reduces a country list to its codes so the assertions compare plain strings.
	 */
	private static List<String> codigos(List<Pais> paises) {
		return paises.stream().map(Pais::getCodigo).collect(Collectors.toList());
	}

	@Test
	public void paisesPorAgrupacionYVigencia() throws Exception {
		assertTrue(manager.obtenerTiposAgrupacionesPaises().stream().map(AgrupacionPais::getCodigo)
				.collect(Collectors.toList()).containsAll(List.of("UE", "NOUE")));
		assertTrue(codigos(manager.obtenerPaises()).containsAll(List.of("ESP", "MAR", "YUG")));
		List<String> ue = codigos(manager.obtenerPaisesPorAgrupacion("UE"));
		assertTrue(ue.contains("ESP") && !ue.contains("MAR"));

		Calendar hoy = Calendar.getInstance();
		// Calendar months are zero-based constants, so Calendar.JANUARY with 1990 and 1 gives 1
		// January 1990.
		Calendar en1990 = new GregorianCalendar(1990, Calendar.JANUARY, 1);
		List<String> vigentes = codigos(manager.obtenerPaisesVigentes(hoy));
		assertTrue(vigentes.contains("ESP") && !vigentes.contains("YUG"));
		assertTrue(codigos(manager.obtenerPaisesVigentes(en1990)).contains("YUG"));
		// Date and grouping filters combine, so YUG, valid in 1990, is returned for NOUE on that
		// date.
		assertTrue(codigos(manager.obtenerPaisesVigentesPorAgrupacion(en1990, "NOUE")).contains("YUG"));
		List<String> noUeHoy = codigos(manager.obtenerPaisesVigentesPorAgrupacion(hoy, "NOUE"));
		// For today, NOUE holds MAR but not YUG, which is no longer valid, and not ESP, which
		// belongs to UE.
		assertTrue(noUeHoy.contains("MAR") && !noUeHoy.contains("YUG") && !noUeHoy.contains("ESP"));
		// A date before a country's validity excludes it too, not only a date after it ends.
		assertFalse(codigos(manager.obtenerPaisesVigentes(new GregorianCalendar(1950, Calendar.JANUARY, 1)))
				.contains("MAR"));
	}
}
