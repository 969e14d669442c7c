/*
 * Quartz job that makes one purge call on the tickets facade; the facade must be set through
 * setTicketsFacade before Quartz runs executeInternal.
 */
package es.ja.cice.pct.moad.manager.jobs;

import es.ja.cice.pct.moad.dao.facade.ITicketsFacade;
import es.ja.cice.pct.moad.exception.MoadException;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

/**
 * Tarea programada para purgar los ticket caducados en la base de datos
 *
 */
public class TicketPurgeJob extends QuartzJobBean {
	private static final Logger log = LoggerFactory.getLogger(TicketPurgeJob.class);
	
	private ITicketsFacade ticketsFacade;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		try {
			ticketsFacade.purgarTickets();
		} catch (MoadException e) {//Sólo se capturan las MoadException.
			log.error("Error al intentar purgar la tabla de tickets:", e);
			// A MoadException is logged and rethrown wrapped in a JobExecutionException, so Quartz
			// records the run as failed; unchecked exceptions from the facade pass through
			// unwrapped.
			throw new JobExecutionException(e);
		}
	}

	public void setTicketsFacade(ITicketsFacade ticketsFacade) {
		this.ticketsFacade = ticketsFacade;
	}
}
