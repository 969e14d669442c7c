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
	 * @param usuarioAuditoria Usuario que realiza la importación.
	 * @return una cadena de texto con información sobre la operación si se ejecuta correctamente.
	 * @throws MoadException Moad Exception.
	 */
	StringBuffer importarProcedimiento(InputStream asXml, String usuarioAuditoria)
	 		 throws MoadException;
}
