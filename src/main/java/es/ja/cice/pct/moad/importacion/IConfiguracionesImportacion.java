package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.exception.MoadException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import org.jdom.Element;

/**
 * Define los flujos de información disponibles para la importación de configuracion.
 */
public interface IConfiguracionesImportacion {


	/**
	 * Importar una Configuracion.
	 * @param asXml Flujo que contiene la configuracion en formato XML.
	 * @param idProcedimientoPK Id del procedimiento al que pertenece la configuracion.
	 * @return una cadena de texto con información sobre la operación si se ejecuta correctamente.
	 * @throws MoadException MoadException.
	 */
	StringBuffer importarConfiguracion(InputStream asXml, BigDecimal idProcedimientoPK)
			 throws MoadException;
	
	/**
	 * Imports every configuration under the first element of listConf into the given procedure,
	 * appending report lines to informeImportacionXML. listConf must not be empty.
	 */
	void obtenerConfiguraciones (List<Element> listConf, BigDecimal idProcedimiento, StringBuffer informeImportacionXML)
	 throws MoadException;
}
