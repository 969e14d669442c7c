/*
 * Serializable flat view of one role granted to a user for a procedure. It carries the grant id,
 * the user code, the role's id, code and description, and the procedure's id and name.
 */
package es.ja.cice.pct.moad.model.view;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Vista de un rol concedido a un usuario en un procedimiento.
 */
public class RolProcedimiento implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Identificador de la concesión. */
	private BigDecimal id;
	/**
	 * The user is identified by code only; this view has no numeric user id.
	 */
	private String cdUsuario;
	/**
	 * The role's id, code and description are held flat, so no Rol object is referenced.
	 */
	private BigDecimal idRol;
	private String codigoRol;
	private String descripcionRol;
	/**
	 * The procedure's id is stored next to its name, and nothing here checks that the two belong
	 * together.
	 */
	private BigDecimal idProcedimiento;
	private String nombreProcedimiento;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getCdUsuario() {
		return cdUsuario;
	}

	public void setCdUsuario(String cdUsuario) {
		this.cdUsuario = cdUsuario;
	}

	public BigDecimal getIdRol() {
		return idRol;
	}

	public void setIdRol(BigDecimal idRol) {
		this.idRol = idRol;
	}

	public String getCodigoRol() {
		return codigoRol;
	}

	public void setCodigoRol(String codigoRol) {
		this.codigoRol = codigoRol;
	}

	public String getDescripcionRol() {
		return descripcionRol;
	}

	public void setDescripcionRol(String descripcionRol) {
		this.descripcionRol = descripcionRol;
	}

	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(BigDecimal idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	public String getNombreProcedimiento() {
		return nombreProcedimiento;
	}

	public void setNombreProcedimiento(String nombreProcedimiento) {
		this.nombreProcedimiento = nombreProcedimiento;
	}
}
