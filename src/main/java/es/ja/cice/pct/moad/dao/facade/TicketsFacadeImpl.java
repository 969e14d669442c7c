package es.ja.cice.pct.moad.dao.facade;

public class TicketsFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements ITicketsFacade {

	@Override
	public int desconectar(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void insertar(es.ja.cice.pct.common.security.model.Ticket arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.common.security.model.Ticket obtenerTicket(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void purgarTickets() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal validarTicket(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
