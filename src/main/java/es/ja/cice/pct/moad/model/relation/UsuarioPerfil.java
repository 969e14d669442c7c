/*
 * Serializable record granting a profile to a user-configuration link. It is keyed by the profile
 * identifier and the UsuarioConfTrewa identifier, and it also holds a user code.
 */
package es.ja.cice.pct.moad.model.relation;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Concesión de un perfil a una relación usuario-configuración de Trew@.
 */
public class UsuarioPerfil implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idPerfil;
	private BigDecimal idUsuarioConfTrewa;
	/**
	 * The user code is held as a plain string next to idUsuarioConfTrewa. Nothing here keeps it in
	 * step with the code stored on that link.
	 */
	private String cdUsuario;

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
}
