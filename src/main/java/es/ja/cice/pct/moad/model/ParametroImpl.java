/*
 * Defines one parameter of a tool: numeric id, the owning tool's id, name, long and short
 * descriptions, a type text, a required flag and an encryption flag. InstParametroImpl stores the
 * actual value for each tool instance and refers back here through idParametro.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Definición de un parámetro de una herramienta.
 */
public class ParametroImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	/**
	 * Matches HerramientaImpl.id of the tool this parameter belongs to.
	 */
	private BigDecimal idHerramienta;
	private String nombre;
	private String descripcion;
	private String descripcionCorta;
	private String tipo;
	/**
	 * Primitive boolean, so a new instance is optional (false) until setObligatorio(true) is
	 * called.
	 */
	private boolean obligatorio;
	/** "S" si el valor se guarda cifrado. */
	private String tipoCifrado;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdHerramienta() {
		return idHerramienta;
	}

	public void setIdHerramienta(BigDecimal idHerramienta) {
		this.idHerramienta = idHerramienta;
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

	public String getDescripcionCorta() {
		return descripcionCorta;
	}

	public void setDescripcionCorta(String descripcionCorta) {
		this.descripcionCorta = descripcionCorta;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public boolean isObligatorio() {
		return obligatorio;
	}

	public void setObligatorio(boolean obligatorio) {
		this.obligatorio = obligatorio;
	}

	/**
	 * Returns the flag exactly as stored; this class neither normalises case nor maps null.
	 */
	public String getTipoCifrado() {
		return tipoCifrado;
	}

	public void setTipoCifrado(String tipoCifrado) {
		this.tipoCifrado = tipoCifrado;
	}
}
