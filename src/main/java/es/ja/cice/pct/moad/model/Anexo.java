/*
 * Serializable bean for an annex, linked to its presentation version through idVersionPresenta; it
 * does no validation, and every field except obligatorio may be null.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Anexo de una versión de presentación.
 */
public class Anexo implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idVersionPresenta;
	private String nombre;
	private String descripcion;
	/**
	 * As a primitive, this field is false until set, so an annex is optional by default.
	 */
	private boolean obligatorio;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdVersionPresenta() {
		return idVersionPresenta;
	}

	public void setIdVersionPresenta(BigDecimal idVersionPresenta) {
		this.idVersionPresenta = idVersionPresenta;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public boolean isObligatorio() {
		return obligatorio;
	}

	public void setObligatorio(boolean obligatorio) {
		this.obligatorio = obligatorio;
	}
}
