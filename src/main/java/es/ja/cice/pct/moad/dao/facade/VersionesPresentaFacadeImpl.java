package es.ja.cice.pct.moad.dao.facade;

public class VersionesPresentaFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IVersionesPresentaFacade {

	@Override
	public int actualizarVersionPresenta(es.ja.cice.pct.moad.model.VersionPresenta arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int borrarFichero(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int borrarVersionPresenta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarVersionPresenta(es.ja.cice.pct.moad.model.VersionPresenta arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.VersionPresenta> obtenerVersionesPresenta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.VersionPresenta obtenerVersionPresenta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
