package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de los men&uacute;s de cabecera y sus submen&uacute;s. */
public interface IMenuCabeceraFacade {

	List<Menu> obtenerMenus() throws MoadException;

	/**
	 * By menu key, as found on the Menu objects returned by obtenerMenus.
	 */
	List<SubMenu> obtenerSubMenuPorMenu(BigDecimal idMenu) throws MoadException;
}
