package es.ja.cice.pct.moad.model;

import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Orden de un procedimiento. En Trew@ se corresponde con un tipo de expediente.
 * 
 */
public class OrdenImpl implements ITrewaComparable, Serializable {

	/**
	 * Fixed at 1; changing it breaks deserialization of earlier instances.
	 */
	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	private BigDecimal idProcedimiento;

	private String titulo;

	/**
	 * C&oacute;digo del tipo de expediente Trew@ asociado a la orden.
	 */
	private String cdTipoExpTrewa;

	private String convocante;

	private String beneficiario;

	private String referenciaBoja;

	private Date fecha;

	/**
	 * Defaults to false until set.
	 */
	private boolean visible;

	/**
	 * May be null when not loaded; stored without copying.
	 */
	private List<ConvocatoriaImpl> convocatorias;

	/**
	 * Una orden se corresponde con el tipo de expediente Trew@ de su mismo c&oacute;digo. El
	 * c&oacute;digo es el &uacute;nico dato que comparten, as&iacute; que si coincide son
	 * id&eacute;nticos.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// Only a TrewaTipoExpediente can match, so comparing two OrdenImpl objects always gives
		// SIN_CORRESPONDENCIA. A null code never matches.
		if (!(otro instanceof TrewaTipoExpediente) || cdTipoExpTrewa == null) {
			return SIN_CORRESPONDENCIA;
		}
		// Exact, case-sensitive comparison. This method never returns CON_DIFERENCIAS, so
		// differences in title, dates or other fields are not reported.
		if (cdTipoExpTrewa.equals(((TrewaTipoExpediente) otro).getCdTipoExpediente())) {
			return IDENTICAS;
		}
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * C&oacute;digo del tipo de expediente Trew@ y t&iacute;tulo de la orden.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		// Example: code "TE1" with title "Ayudas" gives "TE1 (Ayudas)"; with no title it gives
		// "TE1". A null code prints as "null".
		if (titulo == null) {
			return String.valueOf(cdTipoExpTrewa);
		}
		return cdTipoExpTrewa + " (" + titulo + ")";
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(BigDecimal idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getCdTipoExpTrewa() {
		return cdTipoExpTrewa;
	}

	public void setCdTipoExpTrewa(String cdTipoExpTrewa) {
		this.cdTipoExpTrewa = cdTipoExpTrewa;
	}

	public String getConvocante() {
		return convocante;
	}

	public void setConvocante(String convocante) {
		this.convocante = convocante;
	}

	public String getBeneficiario() {
		return beneficiario;
	}

	public void setBeneficiario(String beneficiario) {
		this.beneficiario = beneficiario;
	}

	public String getReferenciaBoja() {
		return referenciaBoja;
	}

	public void setReferenciaBoja(String referenciaBoja) {
		this.referenciaBoja = referenciaBoja;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<ConvocatoriaImpl> getConvocatorias() {
		return convocatorias;
	}

	public void setConvocatorias(List<ConvocatoriaImpl> convocatorias) {
		this.convocatorias = convocatorias;
	}
}
