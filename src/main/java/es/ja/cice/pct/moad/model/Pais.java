/*
 * Describes one country as a serializable bean: numeric id, code, description, grouping code and a
 * validity window of two dates. The class only stores these values; it does not decide whether the
 * country is in force on a given date or check that the window is ordered.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * País.
 */
public class Pais implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String codigo;
	private String descripcion;
	/** Código de la agrupación a la que pertenece. */
	private String codigoAgrupacion;
	/**
	 * Both dates are held as the caller's Date objects, so changing them afterwards changes this
	 * bean too.
	 */
	private Date fechaInicioVigencia;
	private Date fechaFinVigencia;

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

	public String getCodigoAgrupacion() {
		return codigoAgrupacion;
	}

	public void setCodigoAgrupacion(String codigoAgrupacion) {
		this.codigoAgrupacion = codigoAgrupacion;
	}

	public Date getFechaInicioVigencia() {
		return fechaInicioVigencia;
	}

	public void setFechaInicioVigencia(Date fechaInicioVigencia) {
		this.fechaInicioVigencia = fechaInicioVigencia;
	}

	public Date getFechaFinVigencia() {
		return fechaFinVigencia;
	}

	public void setFechaFinVigencia(Date fechaFinVigencia) {
		this.fechaFinVigencia = fechaFinVigencia;
	}
}
