/*
 * Stand-in for the shared security library of the platform (es.ja.cice.pct.common), written from
 * its callers in this project, not from the real library.
 */
package es.ja.cice.pct.common.security.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Filtro que restringe una autorizaci&oacute;n al procedimiento activo.
 * 
 */
public class FiltroAutorizacion implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Procedimiento al que se restringe la autorizaci&oacute;n.
	 */
	private BigDecimal idProcedimientoActivo;

	public BigDecimal getIdProcedimientoActivo() {
		return idProcedimientoActivo;
	}

	public void setIdProcedimientoActivo(BigDecimal idProcedimientoActivo) {
		this.idProcedimientoActivo = idProcedimientoActivo;
	}
}
