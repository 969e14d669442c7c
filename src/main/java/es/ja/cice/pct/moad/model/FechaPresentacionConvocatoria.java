/*
 * Holds a submission period as start and end Date fields; nothing checks that both are set or
 * ordered, and the setters keep the caller's Date objects, so later changes to them show through.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Periodo de presentaci&oacute;n de solicitudes de una convocatoria.
 * 
 */
public class FechaPresentacionConvocatoria implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date fechaInicio;

	private Date fechaFin;

	public Date getFechaInicio() {
		return fechaInicio;
	}

	public void setFechaInicio(Date fechaInicio) {
		this.fechaInicio = fechaInicio;
	}

	public Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}
}
