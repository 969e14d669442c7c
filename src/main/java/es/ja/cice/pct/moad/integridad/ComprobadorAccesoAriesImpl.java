/*
 * Checks @ries access by asking the tool for its API object and performing a registry entry. The
 * outcome goes into a ResultadoIntegridad, and MoadException and AriesException are reported there
 * instead of being thrown.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.herramientas.AbstractHerramientaBase;
import es.ja.cice.pct.moad.herramientas.IAriesAccesible;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComprobadorAccesoAriesImpl implements IComprobadorIntegridad {
	
	private static final Logger log = LoggerFactory.getLogger(ComprobadorAccesoAriesImpl.class);
	

	public ResultadoIntegridad verificar(AbstractHerramientaBase herr, String sNivel) {

		ResultadoIntegridad result = new ResultadoIntegridad();
		
		try {
		
			// A tool that does not implement IAriesAccesible is reported as a failure through the
			// MoadException catch below.
			if (! (herr instanceof IAriesAccesible)) {
				log.error("ERROR_TESTEADOR_ERRONEO");
				throw ExceptionUtil.crearMoadException("ERROR_TESTEADOR_ERRONEO");
			}
			
			IAriesAccesible herrAries = (IAriesAccesible) herr;
			
			APIAries apiAries = herrAries.obtenerAPIAries();
			
			apiAries.efectuarAltaRegistroAries();
			
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_EXITO);
			// The success message holds the registry number and date that the API returns after
			// the entry.
			result.addMensaje("1"  + " - " + "Núm. de Reg.: " + apiAries.getNumeroRegistro() + " - " + "Fecha de Reg.: " + apiAries.getFechaRegistro());
			
		} catch (MoadException e) {
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(e.getMessage());
		} catch (AriesException e) {
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			ArrayList<String> errores=e.errorList;
			// setMensaje replaces the message list with the exception's errors instead of adding
			// one message.
			result.setMensaje(errores);
		}
	
		return result;
	}
}
