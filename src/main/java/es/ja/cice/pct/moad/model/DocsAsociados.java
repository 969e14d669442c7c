/*
 * Holds one document attached to a procedimiento as a mutable, serializable bean: a numeric id,
 * the owning procedimiento's id, and name, description and url text. Each field has a plain getter
 * and setter that store and return values as given, with no checks, so every field may be null.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Documento asociado a un procedimiento.
 */
public class DocsAsociados implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idProcedimiento;
	private String nombre;
	private String descripcion;
	private String url;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(BigDecimal idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
