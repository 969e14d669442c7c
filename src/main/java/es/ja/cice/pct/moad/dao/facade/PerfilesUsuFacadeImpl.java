package es.ja.cice.pct.moad.dao.facade;

public class PerfilesUsuFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IPerfilesUsuFacade {

	@Override
	public java.math.BigDecimal asignarPerfilesUsuAUsuario(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilUsu> obtenerPerfilesUsu() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilUsu> obtenerPerfilesUsuNoAsignadosPorIdUsuario(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilUsu> obtenerPerfilesUsuPorCodigoUsuario(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilUsu> obtenerPerfilesUsuPorIdUsuario(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Privilegio> obtenerPrivilegiosPorCodigoPerfil(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.Privilegio> obtenerPrivilegiosPorIdPerfil(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarPerfilesUsuAUsuario(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
