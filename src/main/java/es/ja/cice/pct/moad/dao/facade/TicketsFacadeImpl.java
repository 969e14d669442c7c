/*
 * Keeps session tickets in TICKETS with a sequence key, a creation time and their authorization
 * serialized to bytes. A ticket counts as valid only while its creation time is later than now
 * minus duracion minutes. obtenerTicket and validarTicket apply that limit when reading, and
 * purgarTickets deletes the rows that fall outside it. Because the limit is worked out at each
 * call, changing duracion affects tickets that already exist.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.common.security.model.Ticket;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.util.Logging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de los tickets de sesi&oacute;n (tabla TICKETS). La autorizaci&oacute;n se guarda
 * serializada y el ticket caduca {@link #setDuracion(int) duracion} minutos despu&eacute;s de crearse.
 */
public class TicketsFacadeImpl extends JdbcDaoSupport implements ITicketsFacade {

	private static final Logger log = LoggerFactory.getLogger(TicketsFacadeImpl.class);

	/** Vida de un ticket en minutos (moad.tickets.duracion). */
	private int duracion = 30;

	/**
	 * Takes the ticket lifetime in minutes.
	 */
	public void setDuracion(int duracion) {
		this.duracion = duracion;
	}

	/** Fecha de creaci&oacute;n a partir de la cual un ticket sigue vigente. */
	private Timestamp limiteVigencia() {
		// The long literal makes the multiplication run in long arithmetic; with 30 minutes the
		// limit is 1,800,000 ms before now.
		return new Timestamp(System.currentTimeMillis() - duracion * 60000L);
	}

	@Override
	public int desconectar(String ticket) throws MoadException {
		// Returns the number of rows deleted, which is 0 for an unknown ticket.
		return getJdbcTemplate().update("delete from TICKETS where TICKET = ?", ticket);
	}

	@Override
	public void insertar(Ticket ticket) throws MoadException {
		BigDecimal id = getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
		// A null creation date becomes the current time and is written back below, so the caller
		// sees the value that was stored.
		Date fecha = ticket.getFechaCreacion() != null ? ticket.getFechaCreacion() : new Date();
		getJdbcTemplate().update("insert into TICKETS (ID, TICKET, TIPO_AUTENTICA, ID_USUARIO, ID_PROCEDIMIENTO,"
				+ " FECHA_CREACION, AUTORIZACION) values (?, ?, ?, ?, ?, ?, ?)", id, ticket.getTicket(),
				ticket.getTipoAutentica(), ticket.getIdUsuario(), ticket.getIdProcedimiento(),
				new Timestamp(fecha.getTime()), serializar(ticket.getAutorizacion()));
		ticket.setId(id);
		ticket.setFechaCreacion(fecha);
	}

	@Override
	public Ticket obtenerTicket(String ticket) throws MoadException {
		// The strict ">" means a ticket created exactly at the limit has already expired, which
		// matches the "<=" used when purging.
		List<Ticket> tickets = getJdbcTemplate().query("select * from TICKETS where TICKET = ? and FECHA_CREACION > ?",
				(rs, n) -> {
					Ticket t = new Ticket();
					t.setId(rs.getBigDecimal("ID"));
					t.setTicket(rs.getString("TICKET"));
					t.setTipoAutentica(rs.getString("TIPO_AUTENTICA"));
					t.setIdUsuario(rs.getBigDecimal("ID_USUARIO"));
					t.setIdProcedimiento(rs.getBigDecimal("ID_PROCEDIMIENTO"));
					t.setFechaCreacion(rs.getTimestamp("FECHA_CREACION"));
					// A failure to deserialize surfaces as an unchecked IllegalStateException from
					// this method, not as a MoadException.
					t.setAutorizacion(deserializar(rs.getBytes("AUTORIZACION")));
					return t;
				}, ticket, limiteVigencia());
		return tickets.isEmpty() ? null : tickets.get(0);
	}

	@Override
	public void purgarTickets() throws MoadException {
		// This condition is the exact complement of the validity filter, so only expired tickets
		// are removed.
		int borrados = getJdbcTemplate().update("delete from TICKETS where FECHA_CREACION <= ?", limiteVigencia());
		Logging.debug(log, "Tickets caducados borrados: " + borrados);
	}

	@Override
	public BigDecimal validarTicket(String ticket) throws MoadException {
		// Checks validity without reading or deserializing the authorization.
		List<BigDecimal> ids = getJdbcTemplate().queryForList(
				"select ID from TICKETS where TICKET = ? and FECHA_CREACION > ?", BigDecimal.class, ticket,
				limiteVigencia());
		return ids.isEmpty() ? null : ids.get(0);
	}

	private static byte[] serializar(Autorizacion autorizacion) throws MoadException {
		// A null authorization is stored as a null column, and deserializar turns it back into
		// null.
		if (autorizacion == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The stream is closed before toByteArray so that its buffered data is flushed into
			// the byte array.
			try (ObjectOutputStream salida = new ObjectOutputStream(bytes)) {
				salida.writeObject(autorizacion);
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new MoadException("Error al serializar la autorizaci\u00f3n del ticket", e);
		}
	}

	private static Autorizacion deserializar(byte[] datos) {
		if (datos == null) {
			return null;
		}
		try (ObjectInputStream entrada = new ObjectInputStream(new ByteArrayInputStream(datos))) {
			// The cast throws ClassCastException, which is not caught here, if the stored object
			// is not an Autorizacion.
			return (Autorizacion) entrada.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalStateException("Error al recuperar la autorizaci\u00f3n del ticket", e);
		}
	}
}
