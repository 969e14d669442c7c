/*
 * Serializable bean holding only the identifier of an identification type; it carries no code or
 * description of its own.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Tipo de identificaci&oacute;n admitido por un perfil.
 * 
 */
public class TipoIdentificacion implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}
}
