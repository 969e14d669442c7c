package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.exception.MoadException;

import java.io.InputStream;

/**
 * Define los flujos de información disponibles para la importación de procedimientos.
 */
public interface IProcedimientosImportacion {

	 /**
	 * Importar un procedimiento.
	 * @param asXml Flujo que contiene el procedimiento en formato XML.
	 * @param contacto Nombre del contacto asociado al procedimiento a importar.
	 * @return una cadena de texto con información sobre la operación si se ejecuta correctamente.
	 * @throws MoadException Moad Exception.
	 */
	StringBuffer importarProcedimiento(InputStream asXml, String contacto)
	 		 throws MoadException;
}
