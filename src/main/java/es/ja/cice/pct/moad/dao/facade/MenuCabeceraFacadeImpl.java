/*
 * Reads header menus and their submenus from MENUS and SUBMENUS with the inherited JdbcTemplate.
 * Every selected column is mapped by name onto Menu and SubMenu beans.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de los men&uacute;s de cabecera (tablas MENUS y SUBMENUS).
 */
public class MenuCabeceraFacadeImpl extends JdbcDaoSupport implements IMenuCabeceraFacade {

	@Override
	public List<Menu> obtenerMenus() throws MoadException {
		return getJdbcTemplate().query("select * from MENUS order by ORDEN, ID",
				new BeanPropertyRowMapper<>(Menu.class));
	}

	@Override
	public List<SubMenu> obtenerSubMenuPorMenu(BigDecimal idMenu) throws MoadException {
		// Submenus of one menu, sorted by ORDEN with ID as the tiebreaker. An unknown menu id
		// yields an empty list.
		return getJdbcTemplate().query("select * from SUBMENUS where ID_MENU = ? order by ORDEN, ID",
				new BeanPropertyRowMapper<>(SubMenu.class), idMenu);
	}
}
