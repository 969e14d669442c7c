package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Anexo;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for the annexes of a presentation version.
 */
public interface IAnexosFacade {

	/** Update an annex; returns rows affected (IPresentaManager doc: updates/deletes return an int count of affected records); passed through unchanged. */
	int actualizarAnexo(Anexo anexo) throws MoadException;

	/** Delete an annex by id; returns rows affected. */
	int borrarAnexo(BigDecimal idAnexo) throws MoadException;

	/** Insert, returns the new (facade-generated) id. */
	BigDecimal insertarAnexo(Anexo anexo) throws MoadException;

	/** Get annex by PK (null/empty handling left entirely to the facade). */
	Anexo obtenerAnexo(BigDecimal idAnexo) throws MoadException;

	/** List the annexes of a presentation version (impl names the arg idVersionPresenta; IPresentaManager names it idPlantilla). List returned as-is, no null handling in the manager. */
	List<Anexo> obtenerAnexos(BigDecimal idVersionPresenta) throws MoadException;
}
