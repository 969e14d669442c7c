package es.ja.cice.pct.moad.dao.facade;

public class FacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements Facade {

	@Override
	public java.lang.Object getObject(java.lang.Class arg0, java.io.Serializable arg1) {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List getObjects(java.lang.Class arg0) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeObject(java.lang.Class arg0, java.io.Serializable arg1) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void saveObject(java.lang.Object arg0) {
		throw new UnsupportedOperationException();
	}
}
