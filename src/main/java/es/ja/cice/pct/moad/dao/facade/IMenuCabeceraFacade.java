package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for the header menus and their submenus.
 */
public interface IMenuCabeceraFacade {

	/** All header menus (same data as IProcedimientosFacade.obtenerMenu()). */
	List<Menu> obtenerMenus() throws MoadException;

	/** Submenus of a menu (id of a Menu returned by obtenerMenus); same data as IProcedimientosFacade.obtenerSubMenu. */
	List<SubMenu> obtenerSubMenuPorMenu(BigDecimal idMenu) throws MoadException;
}
