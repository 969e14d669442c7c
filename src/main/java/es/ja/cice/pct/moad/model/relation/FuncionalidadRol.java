/*
 * Serializable link record joining one role to one functionality by their numeric identifiers,
 * with its own id for the link. It references no objects, only keys.
 */
package es.ja.cice.pct.moad.model.relation;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Relación de una funcionalidad con un rol.
 */
public class FuncionalidadRol implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idRol;
	private BigDecimal idFuncionalidad;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdRol() {
		return idRol;
	}

	public void setIdRol(BigDecimal idRol) {
		this.idRol = idRol;
	}

	public BigDecimal getIdFuncionalidad() {
		return idFuncionalidad;
	}

	public void setIdFuncionalidad(BigDecimal idFuncionalidad) {
		this.idFuncionalidad = idFuncionalidad;
	}
}
