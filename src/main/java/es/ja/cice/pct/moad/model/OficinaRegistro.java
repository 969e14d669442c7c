/*
 * Describes one registry office as a serializable bean: numeric id, code, description, the code of
 * its organic unit and a password. All values are stored and returned as given; no encryption or
 * decryption happens in this class.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Oficina de registro de una unidad orgánica.
 */
public class OficinaRegistro implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String codigo;
	private String descripcion;
	private String cdUnidadOrganica;
	private String contrasena;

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

	public String getCdUnidadOrganica() {
		return cdUnidadOrganica;
	}

	public void setCdUnidadOrganica(String cdUnidadOrganica) {
		this.cdUnidadOrganica = cdUnidadOrganica;
	}

	/** Contrase&ntilde;a de la oficina, cifrada con la clave de las oficinas de registro. */
	public String getContrasena() {
		return contrasena;
	}

	/**
	 * Stores the value unchanged, so callers must pass the password already in its stored,
	 * encrypted form.
	 */
	public void setContrasena(String contrasena) {
		this.contrasena = contrasena;
	}
}
