/*
 * Serializable flat view joining a user's work post to its organic unit. It carries the
 * user-configuration link id and the user code, the post's code and description, and the unit's
 * id, code and description, all as independent plain fields.
 */
package es.ja.cice.pct.moad.model.view;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Vista de un puesto de trabajo de un usuario con su unidad orgánica.
 */
public class PuestoTrabajoUO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	/**
	 * Identifier of the UsuarioConfTrewa link that the post belongs to.
	 */
	private BigDecimal idUsuarioConfTrewa;
	private String cdUsuario;
	/**
	 * The post is identified here by its code string, not by a numeric id.
	 */
	private String cdPuestoTrabajo;
	private String descripcionPuesto;
	/**
	 * The unit's id, code and description sit side by side; setting one does not change the
	 * others.
	 */
	private BigDecimal idUnidadOrganica;
	private String cdUnidadOrganica;
	private String descripcionUnidad;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdUsuarioConfTrewa() {
		return idUsuarioConfTrewa;
	}

	public void setIdUsuarioConfTrewa(BigDecimal idUsuarioConfTrewa) {
		this.idUsuarioConfTrewa = idUsuarioConfTrewa;
	}

	public String getCdUsuario() {
		return cdUsuario;
	}

	public void setCdUsuario(String cdUsuario) {
		this.cdUsuario = cdUsuario;
	}

	public String getCdPuestoTrabajo() {
		return cdPuestoTrabajo;
	}

	public void setCdPuestoTrabajo(String cdPuestoTrabajo) {
		this.cdPuestoTrabajo = cdPuestoTrabajo;
	}

	public String getDescripcionPuesto() {
		return descripcionPuesto;
	}

	public void setDescripcionPuesto(String descripcionPuesto) {
		this.descripcionPuesto = descripcionPuesto;
	}

	public BigDecimal getIdUnidadOrganica() {
		return idUnidadOrganica;
	}

	public void setIdUnidadOrganica(BigDecimal idUnidadOrganica) {
		this.idUnidadOrganica = idUnidadOrganica;
	}

	public String getCdUnidadOrganica() {
		return cdUnidadOrganica;
	}

	public void setCdUnidadOrganica(String cdUnidadOrganica) {
		this.cdUnidadOrganica = cdUnidadOrganica;
	}

	public String getDescripcionUnidad() {
		return descripcionUnidad;
	}

	public void setDescripcionUnidad(String descripcionUnidad) {
		this.descripcionUnidad = descripcionUnidad;
	}
}
