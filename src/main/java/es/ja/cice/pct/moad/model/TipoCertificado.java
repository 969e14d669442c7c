/*
 * Minimal bean for a digital certificate type, holding an identifier and a type string; it is not
 * Serializable.
 */
package es.ja.cice.pct.moad.model;

import java.math.BigDecimal;

/**
 * Tipo de certificado digital.
 * 
 */
public class TipoCertificado {

	private BigDecimal id;

	private String tipo;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
}
