package es.ja.cice.pct.moad.dao.facade;

public class ConfTrewaFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IConfTrewaFacade {

	@Override
	public void actualizarConfTrewa(es.ja.cice.pct.moad.model.ConfiguracionTrewa arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void borrarConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal concederConfTrewa(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarConfTrewa(es.ja.cice.pct.moad.model.ConfiguracionTrewa arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void modificarUsuConfTrewa(es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionTrewa> obtenerConfTrewa() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionTrewa obtenerConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionTrewa> obtenerConfTrewaAsignables(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionTrewa> obtenerConfTrewaUsuario(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa> obtenerUsuarioConfTrewaByIdUsuario(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa> obtenerUsuarioConfTrewaByUsuario(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa> obtenerUsuarioConfTrewaEXTPaginable(java.util.Map arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa obtenerUsuConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int revocarConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarUsuConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa> usuariosMismoConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
