package es.ja.cice.pct.moad.tao.model;

import es.ja.cice.pct.moad.model.ITrewaComparable;
import es.ja.cice.pct.moad.model.OrdenImpl;

import java.math.BigDecimal;

/**
 * Tipo de expediente de un sistema de Trew@. En MOAD se corresponde con una orden.
 * 
 */
public class TrewaTipoExpediente implements ITrewaComparable {

	/**
	 * Trew@ key (REFTIPOEXP). obtenerIdTipoExpediente returns it and obtenerVersiones filters by
	 * it.
	 */
	private BigDecimal idTipoExpediente;

	/**
	 * The code compared with the MOAD order, distinct from the numeric key.
	 */
	private String cdTipoExpediente;

	private String cdSistema;

	private String descripcion;

	/**
	 * Un tipo de expediente solo se corresponde con la orden de MOAD de su mismo c&oacute;digo.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// The rule lives on OrdenImpl, and the call is delegated back to it. Any other type gets
		// SIN_CORRESPONDENCIA.
		if (otro instanceof OrdenImpl) {
			return otro.compararIntegridad(this);
		}
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * C&oacute;digo y descripci&oacute;n del tipo de expediente.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		if (descripcion == null) {
			// With no description only the code is shown, printed as "null" if it is also missing.
			return String.valueOf(cdTipoExpediente);
		}
		return cdTipoExpediente + " (" + descripcion + ")";
	}

	public BigDecimal getIdTipoExpediente() {
		return idTipoExpediente;
	}

	public void setIdTipoExpediente(BigDecimal idTipoExpediente) {
		this.idTipoExpediente = idTipoExpediente;
	}

	public String getCdTipoExpediente() {
		return cdTipoExpediente;
	}

	public void setCdTipoExpediente(String cdTipoExpediente) {
		this.cdTipoExpediente = cdTipoExpediente;
	}

	public String getCdSistema() {
		return cdSistema;
	}

	public void setCdSistema(String cdSistema) {
		this.cdSistema = cdSistema;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
