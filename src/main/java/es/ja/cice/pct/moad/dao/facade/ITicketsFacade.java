package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.common.security.model.Ticket;
import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

/**
 * Data access for session tickets.
 */
public interface ITicketsFacade {

	/** Invalidate/delete the ticket row; returns rows affected - 0 makes the caller throw TICKET_NOT_EXISTS. Caller catches org.springframework.dao.DataAccessException around it and rewraps it as MoadException, so the implementation may let DataAccessException escape. */
	int desconectar(String ticket) throws MoadException;

	/** Insert a ticket (common.security.model.Ticket: ticket key, tipoAutentica, idUsuario [null for anonymous], idProcedimiento [from filter, may be null], serialised Autorizacion). */
	void insertar(Ticket ticket) throws MoadException;

	/** Ticket by its key with getAutorizacion() restored; returns NULL when not found (both callers test it: obtenerAutorizacion returns null / throws TICKET_NOT_EXISTS). */
	Ticket obtenerTicket(String ticket) throws MoadException;

	/** Delete expired tickets (Quartz job). Must declare throws MoadException: the job's try contains only this call and catches only MoadException ('Solo se capturan las MoadException'), which does not compile unless it is declared (MoadException behaves as a checked exception everywhere in the tree). */
	void purgarTickets() throws MoadException;

	/** Id of the ticket if it exists and is still valid, otherwise NULL (null, so false). */
	BigDecimal validarTicket(String ticket) throws MoadException;
}
