/*
 * Serializable bean for a tool type: an identifier, a name, a description and a namespace test
 * value. The accessors store and return the fields unchanged, with no validation.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Tipo de herramienta.
 */
public class TipoHerramientaImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	/**
	 * The name and description are free text; this class checks neither of them for null or
	 * length.
	 */
	private String nombre;
	private String descripcion;
	/** Valor de prueba del espacio de nombres para la comprobación de los servicios web. */
	private String valorValidacion;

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

	public String getValorValidacion() {
		return valorValidacion;
	}

	public void setValorValidacion(String valorValidacion) {
		this.valorValidacion = valorValidacion;
	}
}
