package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.OrdenImpl;

import java.math.BigDecimal;

import org.jdom.Element;

/**
 * Builds the exported XML for an order, as bytes or as its root JDOM element.
 */
public interface IOrdenesExportacion {

	/**
	 * Genera un xml con todos los datos relacionados con la orden indicada
	 *
	 * @param idOrden
	 * @return
	 * @throws MoadException
	 */
	byte[] generarXMLOrden(BigDecimal idOrden) throws MoadException;

	/**
	 * Builds the Orden element from an already loaded order, including its nested calls and
	 * profiles.
	 */
	Element crearOrden(OrdenImpl orden);

}
