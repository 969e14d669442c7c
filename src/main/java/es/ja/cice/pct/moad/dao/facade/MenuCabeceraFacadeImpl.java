package es.ja.cice.pct.moad.dao.facade;

public class MenuCabeceraFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IMenuCabeceraFacade {

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Menu> obtenerMenus() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.SubMenu> obtenerSubMenuPorMenu(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
