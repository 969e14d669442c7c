package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;

import java.math.BigDecimal;

import org.jdom.Element;

/**
 * Builds the exported XML for a configuration, as bytes or as a detached JDOM element.
 */
public interface IConfiguracionesExportacion {

	/**
	 * Genera un xml con todos los datos relacionados con la configuración indicada
	 *
	 * @param idConf
	 * @return
	 * @throws MoadException
	 */
	byte[] generarXMLConfiguracion(BigDecimal idConf)
			throws MoadException;

	/**
	 * Builds the Configuracion element for an already loaded configuration, without DOCTYPE or
	 * serialisation.
	 */
	Element crearConfiguracion(ConfiguracionImpl conf) throws MoadException;

}
