/*
 * Stand-in for the shared security library of the platform (es.ja.cice.pct.common), written from
 * its callers in this project, not from the real library.
 */
package es.ja.cice.pct.common.security.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Ticket de acceso: guarda una autorizaci&oacute;n bajo una clave.
 * 
 */
public class Ticket {

	private BigDecimal id;

	/**
	 * Clave del ticket.
	 */
	private String ticket;

	/**
	 * Tipo de autenticaci&oacute;n de la autorizaci&oacute;n.
	 */
	private String tipoAutentica;

	/**
	 * Usuario autorizado, nulo si es an&oacute;nimo.
	 */
	private BigDecimal idUsuario;

	/**
	 * Procedimiento activo del filtro, puede ser nulo.
	 */
	private BigDecimal idProcedimiento;

	/**
	 * Fecha de creaci&oacute;n, para purgar los tickets caducados.
	 */
	private Date fechaCreacion;

	private Autorizacion autorizacion;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getTipoAutentica() {
		return tipoAutentica;
	}

	public void setTipoAutentica(String tipoAutentica) {
		this.tipoAutentica = tipoAutentica;
	}

	public BigDecimal getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(BigDecimal idUsuario) {
		this.idUsuario = idUsuario;
	}

	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(BigDecimal idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	public Date getFechaCreacion() {
		return fechaCreacion;
	}

	public void setFechaCreacion(Date fechaCreacion) {
		this.fechaCreacion = fechaCreacion;
	}

	public Autorizacion getAutorizacion() {
		return autorizacion;
	}

	public void setAutorizacion(Autorizacion autorizacion) {
		this.autorizacion = autorizacion;
	}
}
