/*
 * Serializable link record tying an identification type to a profile by identifier, with its own
 * id. It holds only numeric keys and no objects.
 */
package es.ja.cice.pct.moad.model.relation;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Relación de un tipo de identificación con un perfil.
 */
public class TipoIdentificaPerfil implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idPerfil;
	/**
	 * Key of the TipoIdentificacion side, which itself carries nothing but an id.
	 */
	private BigDecimal idTipoIdentifica;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdPerfil() {
		return idPerfil;
	}

	public void setIdPerfil(BigDecimal idPerfil) {
		this.idPerfil = idPerfil;
	}

	public BigDecimal getIdTipoIdentifica() {
		return idTipoIdentifica;
	}

	public void setIdTipoIdentifica(BigDecimal idTipoIdentifica) {
		this.idTipoIdentifica = idTipoIdentifica;
	}
}
