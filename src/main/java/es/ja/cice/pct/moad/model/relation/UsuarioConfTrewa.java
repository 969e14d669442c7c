/*
 * Serializable link between a MOAD user and a Trew@ configuration. It holds both identifiers, the
 * user's code in Trew@, and optional loaded objects for each side.
 */
package es.ja.cice.pct.moad.model.relation;

import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Relación de un usuario con una configuración de Trew@.
 */
public class UsuarioConfTrewa implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	/** Identificador del usuario. */
	private BigDecimal idUsuarios;
	/**
	 * Identifier of the linked ConfiguracionTrewa, kept next to the confTrewa object field.
	 */
	private BigDecimal idConfTrewa;
	/** Código del usuario en Trew@. */
	private String cdUsuarioTrewa;
	/** Usuario; no es columna. */
	private UsuarioImpl usuario;
	/** Configuración de Trew@; no es columna. */
	private ConfiguracionTrewa confTrewa;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdUsuarios() {
		return idUsuarios;
	}

	public void setIdUsuarios(BigDecimal idUsuarios) {
		this.idUsuarios = idUsuarios;
	}

	public BigDecimal getIdConfTrewa() {
		return idConfTrewa;
	}

	public void setIdConfTrewa(BigDecimal idConfTrewa) {
		this.idConfTrewa = idConfTrewa;
	}

	public String getCdUsuarioTrewa() {
		return cdUsuarioTrewa;
	}

	public void setCdUsuarioTrewa(String cdUsuarioTrewa) {
		this.cdUsuarioTrewa = cdUsuarioTrewa;
	}

	public UsuarioImpl getUsuario() {
		return usuario;
	}

	/**
	 * Does not touch idUsuarios. The id and the object are set independently, so changing only one
	 * leaves them pointing at different users.
	 */
	public void setUsuario(UsuarioImpl usuario) {
		this.usuario = usuario;
	}

	public ConfiguracionTrewa getConfTrewa() {
		return confTrewa;
	}

	/**
	 * Likewise leaves idConfTrewa as it was; both must be set when the configuration changes.
	 */
	public void setConfTrewa(ConfiguracionTrewa confTrewa) {
		this.confTrewa = confTrewa;
	}
}
