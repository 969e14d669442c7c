/*
 * Carries one mandatory procedimiento state as a serializable bean of numeric id, code and
 * description; setters store values unchecked, and ids, being BigDecimal, are best matched with
 * compareTo since equals also compares scale.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Estado obligatorio de los procedimientos.
 */
public class EstadosObligatorios implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String codigo;
	private String descripcion;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
