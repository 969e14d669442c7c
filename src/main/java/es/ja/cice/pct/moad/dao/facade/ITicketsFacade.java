package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.common.security.model.Ticket;
import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

/** Acceso a datos de los tickets de sesi&oacute;n. */
public interface ITicketsFacade {

	/** Elimina el ticket; devuelve las filas afectadas. */
	int desconectar(String ticket) throws MoadException;

	/**
	 * Stores the ticket; lookup, validation and removal all take its string form instead of the
	 * object.
	 */
	void insertar(Ticket ticket) throws MoadException;

	/** Ticket con su autorizaci&oacute;n, o null si no existe. */
	Ticket obtenerTicket(String ticket) throws MoadException;

	/** Elimina los tickets caducados. */
	void purgarTickets() throws MoadException;

	/** Clave del ticket si existe y sigue vigente, o null. */
	BigDecimal validarTicket(String ticket) throws MoadException;
}
