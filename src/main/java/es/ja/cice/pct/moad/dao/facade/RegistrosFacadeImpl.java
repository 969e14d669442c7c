package es.ja.cice.pct.moad.dao.facade;

public class RegistrosFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IRegistrosFacade {

	@Override
	public void insertarAccesos(es.ja.cice.pct.moad.model.RegistroAcceso arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
