package es.ja.cice.pct.moad.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Empleo de un usuario: puesto de trabajo en una unidad org&aacute;nica. Los empleos
 * le&iacute;dos de Trew@ tambi&eacute;n se representan con esta clase.
 * 
 */
public class EmpleadoImpl implements ITrewaComparable {

	private BigDecimal id;

	private BigDecimal idUsuarioConfTrewa;

	/**
	 * Unidad org&aacute;nica.
	 */
	private BigDecimal idUO;

	private String cdPuestoTrabajo;

	private String cdUsuario;

	private Date fechaCese;

	/**
	 * Dos empleos se corresponden si son del mismo usuario, unidad org&aacute;nica y puesto de
	 * trabajo. Difieren si solo uno tiene fecha de cese o si las fechas de cese no coinciden.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// All three key fields must be set on this side, because together they identify the
		// employment. If any is null, the result is never a match.
		if (!(otro instanceof EmpleadoImpl) || cdUsuario == null || idUO == null
				|| cdPuestoTrabajo == null) {
			return SIN_CORRESPONDENCIA;
		}
		EmpleadoImpl empleado = (EmpleadoImpl) otro;
		// The other side's idUO is null-checked first so compareTo cannot throw. compareTo ignores
		// scale, so 5 and 5.00 count as the same unit.
		if (!cdUsuario.equals(empleado.getCdUsuario()) || empleado.getIdUO() == null
				|| idUO.compareTo(empleado.getIdUO()) != 0
				|| !cdPuestoTrabajo.equals(empleado.getCdPuestoTrabajo())) {
			return SIN_CORRESPONDENCIA;
		}
		// Two current employments, with no end date on either side, count as identical.
		if (fechaCese == null && empleado.getFechaCese() == null) {
			return IDENTICAS;
		}
		// Compares instants with getTime, so a Date and a Timestamp holding the same millisecond
		// are equal.
		if (fechaCese != null && empleado.getFechaCese() != null
				&& fechaCese.getTime() == empleado.getFechaCese().getTime()) {
			return IDENTICAS;
		}
		// Reached when only one side has an end date, or when both have one and they differ.
		return CON_DIFERENCIAS;
	}

	/**
	 * Usuario, unidad org&aacute;nica y puesto de trabajo.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		// Example: user "U1", unit 1E+3, post "P7" gives "U1 / UO 1000 / P7". toPlainString avoids
		// exponent notation. A null field prints as "null".
		return cdUsuario + " / UO " + (idUO == null ? null : idUO.toPlainString()) + " / "
				+ cdPuestoTrabajo;
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdUsuarioConfTrewa() {
		return idUsuarioConfTrewa;
	}

	public void setIdUsuarioConfTrewa(BigDecimal idUsuarioConfTrewa) {
		this.idUsuarioConfTrewa = idUsuarioConfTrewa;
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

	public String getCdUsuario() {
		return cdUsuario;
	}

	public void setCdUsuario(String cdUsuario) {
		this.cdUsuario = cdUsuario;
	}

	public Date getFechaCese() {
		return fechaCese;
	}

	public void setFechaCese(Date fechaCese) {
		this.fechaCese = fechaCese;
	}
}
