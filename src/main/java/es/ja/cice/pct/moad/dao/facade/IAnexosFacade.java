/*
 * Declares data access for annexes of a presentation version: insert returning a new key, fetch by
 * annex or by version, update and delete returning int results.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Anexo;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de los anexos de una versi&oacute;n de presentaci&oacute;n. */
public interface IAnexosFacade {

	int actualizarAnexo(Anexo anexo) throws MoadException;

	int borrarAnexo(BigDecimal idAnexo) throws MoadException;

	BigDecimal insertarAnexo(Anexo anexo) throws MoadException;

	Anexo obtenerAnexo(BigDecimal idAnexo) throws MoadException;

	/**
	 * Lists annexes by presentation version key, not by annex key.
	 */
	List<Anexo> obtenerAnexos(BigDecimal idVersionPresenta) throws MoadException;
}
