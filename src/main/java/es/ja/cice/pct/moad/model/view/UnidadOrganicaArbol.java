/*
 * Serializable view of an organic unit placed in the unit tree. It has the same identifier, code,
 * description and parent id as the unit bean, plus a level.
 */
package es.ja.cice.pct.moad.model.view;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Vista de una unidad orgánica en el árbol de unidades.
 */
public class UnidadOrganicaArbol implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String codigo;
	private String descripcion;
	private BigDecimal idPadre;
	/**
	 * The level is held as a BigDecimal. This class neither computes it nor checks it against
	 * idPadre.
	 */
	private BigDecimal nivel;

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

	public BigDecimal getIdPadre() {
		return idPadre;
	}

	public void setIdPadre(BigDecimal idPadre) {
		this.idPadre = idPadre;
	}

	public BigDecimal getNivel() {
		return nivel;
	}

	public void setNivel(BigDecimal nivel) {
		this.nivel = nivel;
	}
}
