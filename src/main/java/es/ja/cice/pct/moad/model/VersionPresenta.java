/*
 * Serializable bean for a presentation version of a procedure: an identifier, the procedure's
 * identifier, a version label, a description and a date, all kept as set.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Versión de presentación de un procedimiento.
 */
public class VersionPresenta implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idProcedimiento;
	/**
	 * The version is free text, and this class neither parses it nor orders versions.
	 */
	private String version;
	private String descripcion;
	/**
	 * java.util.Date is mutable, and the getter returns this same object, so changing it through
	 * the getter changes this bean.
	 */
	private Date fecha;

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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
}
