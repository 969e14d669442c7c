package es.ja.cice.pct.moad.dao.facade;

public class PaisesFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IPaisesFacade {

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Pais> obtenerPaises() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Pais> obtenerPaisesPorAgrupacion(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Pais> obtenerPaisesVigentes(java.util.Calendar arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Pais> obtenerPaisesVigentesPorAgrupacion(java.util.Calendar arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.AgrupacionPais> obtenerTiposAgrupacionesPaises() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
