/*
 * Serializable link record that adds a profile identifier to the procedure and certificate-type
 * pair. One record therefore ties three keys together, alongside its own id.
 */
package es.ja.cice.pct.moad.model.relation;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Relación de un perfil con un tipo de certificado de un procedimiento.
 */
public class TipoCertProcedimientoPerfil implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idProcedimiento;
	private BigDecimal idTipoCertificado;
	/**
	 * The profile is the third key. It is added to the same two keys held by
	 * TipoCertProcedimiento, but nothing in this class links the two types.
	 */
	private BigDecimal idPerfil;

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

	public BigDecimal getIdTipoCertificado() {
		return idTipoCertificado;
	}

	public void setIdTipoCertificado(BigDecimal idTipoCertificado) {
		this.idTipoCertificado = idTipoCertificado;
	}

	public BigDecimal getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(BigDecimal idPerfil) {
		this.idPerfil = idPerfil;
	}
}
