/*
 * Serializable bean for an application, holding an id, a code, a name and a description with no
 * validation or defaults, so each field is null until set.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Aplicación a la que pertenecen procedimientos.
 */
public class Aplicacion implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String codigo;
	private String nombre;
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
}
