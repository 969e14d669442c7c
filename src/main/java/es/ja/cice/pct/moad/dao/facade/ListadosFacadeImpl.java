package es.ja.cice.pct.moad.dao.facade;

public class ListadosFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IListadosFacade {

	@Override
	public void actualizarCampo(es.ja.cice.pct.moad.model.CampoListadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarListado(es.ja.cice.pct.moad.model.ListadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal asociarListadoAProcedimiento(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void borrarCampo(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void borrarListado(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarCampo(es.ja.cice.pct.moad.model.CampoListadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarListado(es.ja.cice.pct.moad.model.ListadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.CampoListadoImpl obtenerCampo(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.CampoListadoImpl> obtenerCampos(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ListadoImpl obtenerListado(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ListadoImpl obtenerListadoConCampos(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ListadoImpl> obtenerListadoNotProcedimiento(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ListadoImpl> obtenerListados(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ListadoImpl> obtenerListadosDeProcedimiento(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarListadoAProcedimiento(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
