package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Plantilla;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for presentation templates.
 */
public interface IPlantillasFacade {

	/** Update template; returns rows affected. */
	int actualizarPlantilla(Plantilla plantilla) throws MoadException;

	/** Delete template; returns rows affected. */
	int borrarPlantilla(BigDecimal idPlantilla) throws MoadException;

	/** Remove the ATTACHMENT file data of a template (one kind of file per method); returns rows affected. */
	int borrarPlantillaAdjunto(BigDecimal idPlantilla) throws MoadException;

	/** Remove the ANONYMOUS-variant file data of a template; returns rows affected. */
	int borrarPlantillaAnon(BigDecimal idPlantilla) throws MoadException;

	/** Remove the PRINTABLE ('Imp') file data of a template; returns rows affected. */
	int borrarPlantillaImp(BigDecimal idPlantilla) throws MoadException;

	/** Insert, returns new id. */
	BigDecimal insertarPlantilla(Plantilla plantilla) throws MoadException;

	/** Template by PK. */
	Plantilla obtenerPlantilla(BigDecimal idPlantilla) throws MoadException;

	/** Templates of a presentation version (IPresentaManager names the arg idProcedimiento). */
	List<Plantilla> obtenerPlantillas(BigDecimal idVersionPresenta) throws MoadException;
}
