package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

import org.jdom.Element;

/**
 * Define los flujos de información disponibles para la importación de tipos de certificados.
 */

public interface ITiposCertificadosImportacion {

	/**
	 * Importar un tipo de Certificado.
	 * @param asXml Flujo que contiene el tipo de certificado en formato XML.
	 * @param idProcedimiento Id del procedimiento al que pertenece el tipo de certificado que se desea importar.
	 * @return una cadena de texto con información sobre la operación si se ejecuta correctamente.
	 * @throws MoadException Moad Exception.
	 */
	StringBuffer importarTipoCertificado(InputStream asXml, BigDecimal idProcedimiento)
			 throws MoadException;
	
	/**
	 * Imports the certificate types under listTiposCertificados for the given procedure and
	 * profiles, appending report lines to informeImportacionXML instead of returning a report.
	 */
	void obtenerTiposCertificados(List<Element> listTiposCertificados, BigDecimal idProcedimiento, List<PerfilImpl> perfiles, StringBuffer informeImportacionXML) throws MoadException;
}
