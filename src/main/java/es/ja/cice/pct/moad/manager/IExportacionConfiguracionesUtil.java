/*
 * Declares an export of a configuration to a JDOM Element and an import from an InputStream, both
 * keyed by BigDecimal and both declaring MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

import java.io.InputStream;
import java.math.BigDecimal;

import org.jdom.Element;

public interface IExportacionConfiguracionesUtil {

	Element exportarConfiguracion (BigDecimal idConfig) throws MoadException;	
	
	void importarConfiguracion (InputStream rutaFlujo, BigDecimal idProcedimiento) throws MoadException;

}
