/*
 * Serializable bean for one field of a listing, linked to it through idListado. tipo is free text,
 * and orden is a BigDecimal that stays null when no position is set; nothing here sorts by it.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Campo de un listado.
 */
public class CampoListadoImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idListado;
	private String nombre;
	private String descripcion;
	private String tipo;
	private BigDecimal orden;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdListado() {
		return idListado;
	}

	public void setIdListado(BigDecimal idListado) {
		this.idListado = idListado;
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

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getOrden() {
		return orden;
	}

	public void setOrden(BigDecimal orden) {
		this.orden = orden;
	}
}
