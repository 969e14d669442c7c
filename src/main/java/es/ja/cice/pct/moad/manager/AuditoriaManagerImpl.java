package es.ja.cice.pct.moad.manager;

public class AuditoriaManagerImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IAuditoriaManager {

	@Override
	public void insertarUsuarioAuditoria(trewa.bd.trapi.tpo.TrUsuario arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarUsuarioAuditoria(trewa.bd.trapi.tpo.TrUsuario arg0, trewa.bd.trapi.tpo.TrUsuario arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
