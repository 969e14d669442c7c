package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import org.jdom.Element;

/**
 * Define los flujos de información disponibles para la importación de ordenes de firma.
 */
public interface IOrdenesImportacion {
	/**
	 * Importar una orden.
	 * @param asXml Flujo que contiene la orden en formato XML.
	 * @param idProcedimiento Id del procedimiento al que pertenece la orden que se desea importar.
	 * @param usuarioAuditoria Usuario que realiza la importación.
	 * @return una cadena de texto con información sobre la operación si se ejecuta correctamente.
	 * @throws MoadException Moad Exception.
	 */
	StringBuffer importarOrden(InputStream asXml, BigDecimal idProcedimiento, String usuarioAuditoria)
			throws MoadException;
	
	/**
	 * Imports the orders under listOrdenes for the given procedure and profiles, appending report
	 * lines to informeImportacionXML. usuarioAuditoria has the same meaning as in importarOrden.
	 */
	void obtenerOrdenes (List<Element> listOrdenes, List<PerfilImpl> perfiles, BigDecimal idProcedimiento,
			String sistemaTrewa, StringBuffer informeImportacionXML, String usuarioAuditoria) throws MoadException;
}
