package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import java.math.BigDecimal;

/**
 * Interface para el motor de validaci&oacute;n de las configuraciones.
 * 
 */
public interface IComprobadorConfiguraciones {

	/**
	 * Valida todas las herramientas y par&aacute;metros de una configuraci&oacute;n.
	 * @param idPet Identificador del procedimiento al que est&aacute; asociada la configuraci&oacute;n.
	 * @param dsConfiguracion Descripci&oacute;n de la configuraci&oacute;n concreta de un
	 * procedimiento (debe ser &uacute;nica para un procedimiento).
	 * @return Resumen de la evaluaci&oacute;n. Si el atributo valido toma el
	 * valor "true" la configuraci&oacute;n es v&aacute;lida.
	 * @throws MoadException Errores de comprobaci&oacute;n.
	 */
	public ResultadoIntegridad comprobar(final BigDecimal idPet, final String dsConfiguracion)
		throws MoadException;
}
