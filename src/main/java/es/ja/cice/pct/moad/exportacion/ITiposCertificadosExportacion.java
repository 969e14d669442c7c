package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;

import org.jdom.Element;

/**
 * Builds the XML element for one certificate type linked to a procedure.
 */
public interface ITiposCertificadosExportacion {

	/**
	 * Crea el elemento xml del tipo de certificado del procedimiento indicado
	 *
	 * @param tipoCertificado
	 * @return
	 * @throws MoadException
	 */
	Element crearTipoCertificado(TipoCertProcedimiento tipoCertificado) throws MoadException;

}
