/*
 * Checks every tool instance of a configuration. It loads the configuration, gives each instance
 * its configuration id and decrypted parameters, builds the tool through the factory, runs its
 * connection check and collects one line per tool into a single result. Both setters must be
 * called before comprobar.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.herramientas.HerramientasFactory;
import es.ja.cice.pct.moad.integridad.ConstantesIntegridad;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Comprueba cada herramienta de una configuración con su validarConexion(). Cada herramienta deja
 * un mensaje "nombre: OK|ERROR|SIN COMPROBACION - mensajes"; la configuración es válida (resultado 1)
 * sólo cuando todas responden, y si no, el resultado es 2.
 */
public class ComprobadorConfiguracionesImpl implements IComprobadorConfiguraciones {

	private static final Logger log = LoggerFactory.getLogger(ComprobadorConfiguracionesImpl.class);

	private IConfiguracionesManager configuracionesManager;

	private HerramientasFactory herrFactory;

	public void setConfiguracionesManager(IConfiguracionesManager configuracionesManager) {
		this.configuracionesManager = configuracionesManager;
	}

	public void setHerrFactory(HerramientasFactory herrFactory) {
		this.herrFactory = herrFactory;
	}

	@Override
	public ResultadoIntegridad comprobar(BigDecimal idPet, String dsConfiguracion) throws MoadException {
		ConfiguracionImpl conf = configuracionesManager.obtenerConfiguracion(idPet, dsConfiguracion);
		// An unknown configuration stops the check before any tool is tried, with the
		// CONFIGURACIONES_S error.
		if (conf == null) {
			log.error("CONFIGURACIONES_S");
			throw ExceptionUtil.crearMoadException("CONFIGURACIONES_S");
		}
		ResultadoIntegridad resultado = new ResultadoIntegridad();
		boolean valida = true;
		for (InstHerramientaImpl inst : configuracionesManager.obtenerInstHerramientas(conf.getId())) {
			// Each instance gets its configuration id before the factory builds the tool.
			inst.setIdConfiguracion(conf.getId());
			// Parámetros descifrados, como los usa PoolManager al construir la herramienta
			inst.setInstParametros(configuracionesManager.obtenerInstParametrosDescifrados(inst.getId()));
			ResultadoIntegridad parcial;
			// A MoadException from building or checking one tool becomes a failed partial result,
			// so the remaining tools are still checked; other exceptions propagate.
			try {
				parcial = herrFactory.getInstance(inst).validarConexion();
			} catch (MoadException e) {
				parcial = new ResultadoIntegridad();
				parcial.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
				parcial.addMensaje(e.getMessage());
			}
			int exito = parcial.getExitoOperacion();
			// An unknown exito value is labelled ERROR.
			String estado = (exito == ConstantesIntegridad.RESULTADO_CON_EXITO) ? "OK"
					: (exito == ConstantesIntegridad.RESULTADO_SIN_COMPROBACION_POSIBLE) ? "SIN COMPROBACION" : "ERROR";
			// SIN COMPROBACION also marks the whole configuration as failed, even though its label
			// differs from ERROR.
			if (exito != ConstantesIntegridad.RESULTADO_CON_EXITO) {
				valida = false;
			}
			// The partial messages are joined with "; ", so two messages give "name: ERROR - m1;
			// m2" and none give "name: OK - ".
			String mensaje = inst.getNombre() + ": " + estado + " - " + String.join("; ", parcial.getMensajes());
			Logging.debug(log, mensaje);
			resultado.addMensaje(mensaje);
		}
		// A configuration with no tool instances stays valid and returns success with no messages.
		resultado.setExitoOperacion(valida ? ConstantesIntegridad.RESULTADO_CON_EXITO
				: ConstantesIntegridad.RESULTADO_CON_FALLO);
		return resultado;
	}
}
