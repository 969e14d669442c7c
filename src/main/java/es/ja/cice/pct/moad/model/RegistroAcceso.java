/*
 * Records one user access attempt as a serializable bean: when it happened, which user name was
 * given and whether the attempt was valid.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Registro de un intento de acceso de un usuario.
 */
public class RegistroAcceso implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private Date fecha;
	private String usuario;
	/**
	 * This is a primitive boolean, so a new record starts as not valid (false) until
	 * setValido(true) is called.
	 */
	private boolean valido;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public boolean isValido() {
		return valido;
	}

	public void setValido(boolean valido) {
		this.valido = valido;
	}
}
