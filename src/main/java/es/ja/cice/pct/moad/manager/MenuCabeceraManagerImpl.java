/*
 * Serves menus and their submenus by forwarding to an injected IMenuCabeceraFacade and returning
 * its lists unchanged. setFachadaMC must be called first, since both lookups dereference the
 * field.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IMenuCabeceraFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Menu;
import es.ja.cice.pct.moad.model.SubMenu;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuCabeceraManagerImpl implements IMenuCabeceraManager {

	private final static Logger log = LoggerFactory.getLogger(MenuCabeceraManagerImpl.class);

	/**
	 * Null until setFachadaMC runs.
	 */
	private IMenuCabeceraFacade fachadaMC;

	public void setFachadaMC(IMenuCabeceraFacade fachadaMC) {
		this.fachadaMC = fachadaMC;
	}

	/**
	 * Both lookups are declared final, so a subclass cannot override these delegations.
	 */
	@Override
	public final List<Menu> obtenerMenus() throws MoadException {
		return this.fachadaMC.obtenerMenus();
	}

	@Override
	public final List<SubMenu> obtenerSubMenuPorMenu(BigDecimal idMenu)
			throws MoadException {
		return this.fachadaMC.obtenerSubMenuPorMenu(idMenu);
	}

}
