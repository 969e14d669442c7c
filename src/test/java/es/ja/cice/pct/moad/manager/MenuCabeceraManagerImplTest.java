package es.ja.cice.pct.moad.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.util.List;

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

	@Test
	public void menusYSubmenus() throws Exception {
		List<Menu> menus = manager.obtenerMenus();
		assertFalse(menus.isEmpty());
		for (Menu menu : menus) {
			List<SubMenu> submenus = manager.obtenerSubMenuPorMenu(menu.getId());
			assertFalse(menu.getNombre(), submenus.isEmpty());
			assertTrue(submenus.stream().allMatch(s -> menu.getId().equals(s.getIdMenu())));
		}
	}
}
