package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Plantilla;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de las plantillas de presentaci&oacute;n. */
public interface IPlantillasFacade {

	/**
	 * Update and the deletions return int, as in IAnexosFacade.
	 */
	int actualizarPlantilla(Plantilla plantilla) throws MoadException;

	int borrarPlantilla(BigDecimal idPlantilla) throws MoadException;

	/** Borra el fichero adjunto de la plantilla. */
	int borrarPlantillaAdjunto(BigDecimal idPlantilla) throws MoadException;

	/** Borra el fichero an&oacute;nimo de la plantilla. */
	int borrarPlantillaAnon(BigDecimal idPlantilla) throws MoadException;

	/** Borra el fichero imprimible de la plantilla. */
	int borrarPlantillaImp(BigDecimal idPlantilla) throws MoadException;

	BigDecimal insertarPlantilla(Plantilla plantilla) throws MoadException;

	Plantilla obtenerPlantilla(BigDecimal idPlantilla) throws MoadException;

	/**
	 * By presentation version key, the same argument that obtenerAnexos takes.
	 */
	List<Plantilla> obtenerPlantillas(BigDecimal idVersionPresenta) throws MoadException;
}
