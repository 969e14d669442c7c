/*
 * Checks the scheduled ticket purge end to end. It inserts two anonymous tickets straight through
 * the facade, one created past the ticket lifetime and one within it. It then fires the Quartz job
 * by its key and polls the TICKETS table until only the current ticket remains.
 */
package es.ja.cice.pct.moad.manager.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.common.security.model.Ticket;
import es.ja.cice.pct.moad.dao.facade.ITicketsFacade;

import java.util.Date;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * El planificador ejecuta la purga: borra los tickets caducados y deja los vigentes.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class TicketPurgeJobTest {

	@Autowired
	private ITicketsFacade tickets;

	@Autowired
	private Scheduler scheduler;

	@Autowired
	private DataSource dataSource;

	/**
	 * Inserts a ticket with the given key and creation date directly, with an anonymous "an"
	 * authorization that has no user, procedures, filter or certificate.
	 */
	private Ticket ticket(String clave, Date creacion) throws Exception {
		Ticket ticket = new Ticket();
		ticket.setTicket(clave);
		ticket.setTipoAutentica("an");
		ticket.setFechaCreacion(creacion);
		ticket.setAutorizacion(new Autorizacion(null, null, null, null, "an"));
		tickets.insertar(ticket);
		return ticket;
	}

	@Test
	public void purgaLosTicketsCaducados() throws Exception {
		// The nanoTime prefix makes the LIKE count below see only this run's rows.
		String prefijo = "purga" + System.nanoTime();
		// moad.tickets.duracion = 30 minutos
		ticket(prefijo + "caducado", new Date(System.currentTimeMillis() - 31 * 60000L));
		// Twenty-nine minutes old is one minute inside the lifetime, while the other ticket is one
		// minute past it.
		ticket(prefijo + "vigente", new Date(System.currentTimeMillis() - 29 * 60000L));
		// The expired ticket is already hidden from lookups, although its row is still counted
		// below.
		assertNull(tickets.validarTicket(prefijo + "caducado"));
		assertNull(tickets.obtenerTicket(prefijo + "caducado"));

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String cuenta = "select count(*) from TICKETS where TICKET like ?";
		assertEquals(Integer.valueOf(2), jdbc.queryForObject(cuenta, Integer.class, prefijo + "%"));
		// triggerJob returns without waiting for the job, so the loop polls up to 50 times every
		// 100 ms, about 5 seconds, while more than one row remains. The assertion after it then
		// fails if the purge did not finish.
		scheduler.triggerJob(JobKey.jobKey("ticketPurgeJob"));
		for (int i = 0; i < 50 && jdbc.queryForObject(cuenta, Integer.class, prefijo + "%") > 1; i++) {
			Thread.sleep(100);
		}
		assertEquals(Integer.valueOf(1), jdbc.queryForObject(cuenta, Integer.class, prefijo + "%"));
		// The current ticket survives, and its stored authorization reads back with its type.
		assertNotNull(tickets.validarTicket(prefijo + "vigente"));
		assertEquals("an", tickets.obtenerTicket(prefijo + "vigente").getAutorizacion().getTipoAutenticacion());
	}
}
