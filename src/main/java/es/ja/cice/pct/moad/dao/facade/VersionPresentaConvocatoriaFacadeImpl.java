package es.ja.cice.pct.moad.dao.facade;

public class VersionPresentaConvocatoriaFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IVersionPresentaConvocatoriaFacade {

	@Override
	public java.math.BigDecimal asignarConvocatoriaVersionPresenta(java.math.BigDecimal arg0, java.math.BigDecimal arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int revocarConvocatoriaVersionPresenta(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
