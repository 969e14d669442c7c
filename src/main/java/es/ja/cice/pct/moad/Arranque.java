package es.ja.cice.pct.moad;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Arranque de la capa de servicios: carga el contexto de Spring (que arranca el planificador
 * de la purga de tickets) y queda en ejecución hasta que se detiene el proceso.
 */
public final class Arranque {

	private static final Logger log = LoggerFactory.getLogger(Arranque.class);

	private Arranque() {
	}

	public static void main(String[] args) throws InterruptedException {
		ClassPathXmlApplicationContext contexto = new ClassPathXmlApplicationContext("applicationContext.xml");
		// Closes the context, and with it the scheduler, when the JVM stops.
		contexto.registerShutdownHook();
		log.info("Contexto cargado con " + contexto.getBeanDefinitionCount() + " beans; en ejecución hasta que se detenga");
		// A thread joining itself never returns, so main blocks until the process is stopped.
		Thread.currentThread().join();
	}
}
