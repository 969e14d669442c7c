package es.ja.cice.pct.moad.tao.model;

import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.math.BigDecimal;

/**
 * Versi&oacute;n (procedimiento) de un tipo de expediente de Trew@. En MOAD se corresponde con
 * una convocatoria.
 * 
 */
public class TrewaVersion implements ITrewaComparable {

	/**
	 * Key of the owning expedient type. It holds the same value as
	 * TrewaTipoExpediente.idTipoExpediente.
	 */
	private BigDecimal idTipoExpediente;

	/**
	 * The procedure code, which is what the MOAD convocatoria is matched on.
	 */
	private String cdProcedimiento;

	private String descripcion;

	/**
	 * Una versi&oacute;n solo se corresponde con la convocatoria de MOAD de su mismo c&oacute;digo
	 * de procedimiento.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// The rule lives on ConvocatoriaImpl, and the call is delegated back to it. Any other type
		// gets SIN_CORRESPONDENCIA.
		if (otro instanceof ConvocatoriaImpl) {
			return otro.compararIntegridad(this);
		}
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * C&oacute;digo de procedimiento y descripci&oacute;n de la versi&oacute;n.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		if (descripcion == null) {
			return String.valueOf(cdProcedimiento);
		}
		return cdProcedimiento + " (" + descripcion + ")";
	}

	public BigDecimal getIdTipoExpediente() {
		return idTipoExpediente;
	}

	public void setIdTipoExpediente(BigDecimal idTipoExpediente) {
		this.idTipoExpediente = idTipoExpediente;
	}

	public String getCdProcedimiento() {
		return cdProcedimiento;
	}

	public void setCdProcedimiento(String cdProcedimiento) {
		this.cdProcedimiento = cdProcedimiento;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
}
