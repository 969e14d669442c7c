/*
 * Declares a read of all Menu entries and of the SubMenu entries under one BigDecimal menu key.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.math.BigDecimal;
import java.util.List;

public interface IMenuCabeceraManager {
List<Menu> obtenerMenus() throws MoadException;

List<SubMenu> obtenerSubMenuPorMenu(BigDecimal idMenu) throws MoadException;
}
