/*
 * Defines one external tool as a serializable bean of numeric id, name, description and tool-type
 * id. InstHerramientaImpl refers to a definition through its idHerramienta field and can hold it
 * in its herramienta field, and ParametroImpl entries point to it through their own idHerramienta.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Herramienta externa (definición) a la que se instancian configuraciones.
 */
public class HerramientaImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String nombre;
	private String descripcion;
	/** Tipo de herramienta (código 1..13 de HerramientasFactory). */
	private BigDecimal idTipoHerramienta;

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

	public BigDecimal getIdTipoHerramienta() {
		return idTipoHerramienta;
	}

	public void setIdTipoHerramienta(BigDecimal idTipoHerramienta) {
		this.idTipoHerramienta = idTipoHerramienta;
	}
}
