package es.ja.cice.pct.moad.dao.facade;

public class AnexosFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IAnexosFacade {

	@Override
	public int actualizarAnexo(es.ja.cice.pct.moad.model.Anexo arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int borrarAnexo(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarAnexo(es.ja.cice.pct.moad.model.Anexo arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.Anexo obtenerAnexo(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Anexo> obtenerAnexos(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
