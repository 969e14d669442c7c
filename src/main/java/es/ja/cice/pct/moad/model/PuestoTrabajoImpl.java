/*
 * Plain bean for a work post: its identifier, the identifier of the organic unit it belongs to and
 * its post code, with unchecked accessors. It does not implement Serializable.
 */
package es.ja.cice.pct.moad.model;

import java.math.BigDecimal;

/**
 * Puesto de trabajo de una unidad org&aacute;nica.
 * 
 */
public class PuestoTrabajoImpl {

	private BigDecimal id;

	private BigDecimal idUO;

	private String cdPuestoTrabajo;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdUO() {
		return idUO;
	}

	public void setIdUO(BigDecimal idUO) {
		this.idUO = idUO;
	}

	public String getCdPuestoTrabajo() {
		return cdPuestoTrabajo;
	}

	public void setCdPuestoTrabajo(String cdPuestoTrabajo) {
		this.cdPuestoTrabajo = cdPuestoTrabajo;
	}
}
