package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

/**
 * Exports a procedure with its related data as serialised XML.
 */
public interface IProcedimientosExportacion {

	/**
	 * Genera un xml con todos los datos relacionados con el procedimiento indicado
	 *
	 * @param idProc
	 * @return
	 * @throws MoadException
	 */
	byte[] generarXMLProcedimiento(BigDecimal idProc) throws MoadException;

}
