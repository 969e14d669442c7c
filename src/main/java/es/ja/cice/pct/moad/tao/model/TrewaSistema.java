package es.ja.cice.pct.moad.tao.model;

import es.ja.cice.pct.moad.model.ITrewaComparable;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

/**
 * Sistema de Trew@. En MOAD se corresponde con un procedimiento.
 * 
 */
public class TrewaSistema implements ITrewaComparable {

	/**
	 * Matched against the code of the MOAD procedure.
	 */
	private String cdSistema;

	private String descripcion;

	/**
	 * Un sistema solo se corresponde con el procedimiento de MOAD de su mismo c&oacute;digo.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// The rule lives on ProcedimientoImpl, and the call is handed back to it. Any other type
		// gets SIN_CORRESPONDENCIA.
		if (otro instanceof ProcedimientoImpl) {
			return otro.compararIntegridad(this);
		}
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * C&oacute;digo y descripci&oacute;n del sistema.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		if (descripcion == null) {
			// String.valueOf keeps a null code printable as "null".
			return String.valueOf(cdSistema);
		}
		return cdSistema + " (" + descripcion + ")";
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
