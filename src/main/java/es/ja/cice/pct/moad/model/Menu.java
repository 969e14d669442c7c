/*
 * Describes one header menu entry as a serializable bean of numeric id, name, description, url and
 * numeric order, each stored as given with no checks.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Menú de cabecera.
 */
public class Menu implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String nombre;
	private String descripcion;
	private String url;
	/**
	 * Order is a BigDecimal; sort with compareTo, because equals also compares scale and treats 1
	 * and 1.0 as different.
	 */
	private BigDecimal orden;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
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

	public BigDecimal getOrden() {
		return orden;
	}

	public void setOrden(BigDecimal orden) {
		this.orden = orden;
	}
}
