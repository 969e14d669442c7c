/*
 * Checks that a menu created through the procedures manager, together with its submenu, is visible
 * through the header-menu manager. The menu name carries System.nanoTime() so each run adds a
 * distinct menu. The test also relies on preloaded data. The first menu returned must be named
 * Usuarios and must have exactly two submenus.
 */
package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Men&uacute;s de cabecera y sus submen&uacute;s.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MenuCabeceraManagerImplTest {

	@Autowired
	private IMenuCabeceraManager manager;

	@Autowired
	private IProcedimientosManager procedimientos;

	@Test
	public void menusCreadosEnProcedimientosYSubmenus() throws Exception {
		Menu menu = new Menu();
		menu.setNombre("Cabecera" + System.nanoTime());
		BigDecimal idMenu = procedimientos.insertarMenu(menu);
		SubMenu sub = new SubMenu();
		sub.setIdMenu(idMenu);
		sub.setNombre("Sub");
		procedimientos.insertarSubMenu(sub);

		List<Menu> menus = manager.obtenerMenus();
		// The returned order must put the preloaded Usuarios menu ahead of any menu created by
		// tests.
		assertEquals("Usuarios", menus.get(0).getNombre());
		assertTrue(menus.stream().anyMatch(m -> idMenu.equals(m.getId())));
		// The new menu must have exactly one submenu, the one inserted above, compared by name.
		assertEquals(List.of("Sub"), manager.obtenerSubMenuPorMenu(idMenu).stream().map(SubMenu::getNombre)
				.collect(Collectors.toList()));
		assertEquals(2, manager.obtenerSubMenuPorMenu(menus.get(0).getId()).size());
	}
}
