package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

/** Acceso a datos de la relaci&oacute;n entre versiones de presentaci&oacute;n y convocatorias. */
public interface IVersionPresentaConvocatoriaFacade {

	/**
	 * Takes the same key pair as revocarConvocatoriaVersionPresenta, plus a title.
	 */
	BigDecimal asignarConvocatoriaVersionPresenta(BigDecimal idConvocatoria, BigDecimal idVersionPresenta, String titulo) throws MoadException;

	int revocarConvocatoriaVersionPresenta(BigDecimal idConvocatoria, BigDecimal idVersionPresenta) throws MoadException;
}
