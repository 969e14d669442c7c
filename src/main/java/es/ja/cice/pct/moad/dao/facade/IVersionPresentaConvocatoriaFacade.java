package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

/**
 * Data access for the link between presentation versions and calls.
 */
public interface IVersionPresentaConvocatoriaFacade {

	/** Insert call-presentation-version link with a title (passed through unvalidated); returns new link id. Impl order (idConvocatoria, idVersionPresenta, titulo); IPresentaManager declares (idVers, idConv, usuAplicacion). */
	BigDecimal asignarConvocatoriaVersionPresenta(BigDecimal idConvocatoria, BigDecimal idVersionPresenta, String titulo) throws MoadException;

	/** Delete that link (same pair of ids, no title); returns rows affected. */
	int revocarConvocatoriaVersionPresenta(BigDecimal idConvocatoria, BigDecimal idVersionPresenta) throws MoadException;
}
