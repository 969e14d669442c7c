/*
 * Serializable bean for one step of a procedure. It holds the step's identifier and its
 * procedure's identifier, a code, a name, a description, a URL and a visibility flag, all with
 * unchecked accessors.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Tr&aacute;mite de un procedimiento.
 * 
 */
public class Tramite implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	/**
	 * Identifier of the owning procedure, held as a value rather than as an object reference.
	 */
	private BigDecimal idProcedimiento;

	private String codigo;

	private String nombre;

	private String descripcion;

	/**
	 * The step's link is stored as a plain string and is never parsed or checked as a URL.
	 */
	private String urlTramite;

	/**
	 * This is a primitive boolean, so a new step starts hidden (false) until setVisible(true) is
	 * called.
	 */
	private boolean visible;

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

	public String getUrlTramite() {
		return urlTramite;
	}

	public void setUrlTramite(String urlTramite) {
		this.urlTramite = urlTramite;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
