package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Perfil de una convocatoria. Se corresponde con el perfil de Trew@ de nombre
 * cdNombreTrewa; los perfiles le&iacute;dos de Trew@ tambi&eacute;n se representan con esta clase.
 * 
 */
public class PerfilImpl implements ITrewaComparable, Serializable {

	/**
	 * Fixed at 1; changing it breaks deserialization of earlier instances.
	 */
	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	private BigDecimal idConvocatoria;

	/**
	 * Nombre del perfil en Trew@.
	 */
	private String cdNombreTrewa;

	/**
	 * C&oacute;digo del usuario p&uacute;blico del perfil.
	 */
	private String cdUsuarioTrewa;

	private String descripcion;

	/**
	 * Both flags default to false until set.
	 */
	private boolean defecto;

	private boolean publico;

	/**
	 * May be null when not loaded; stored without copying.
	 */
	private List<TipoIdentificacion> tiposIdentificacion;

	/**
	 * Un perfil se corresponde con el perfil de Trew@ de su mismo nombre Trew@. El nombre es el
	 * &uacute;nico dato que comparten, as&iacute; que si coincide son id&eacute;nticos.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// The other side must also be a PerfilImpl, because profiles read from Trew@ use this
		// class too. A null name on this side never matches.
		if (!(otro instanceof PerfilImpl) || cdNombreTrewa == null) {
			return SIN_CORRESPONDENCIA;
		}
		// Exact, case-sensitive comparison. CON_DIFERENCIAS is never returned, so differences in
		// description or flags go unreported.
		if (cdNombreTrewa.equals(((PerfilImpl) otro).getCdNombreTrewa())) {
			return IDENTICAS;
		}
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * Nombre Trew@ y descripci&oacute;n del perfil.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		// Example: name "PUB" with description "Público" gives "PUB (Público)"; with no
		// description it gives "PUB". A null name prints as "null".
		if (descripcion == null) {
			return String.valueOf(cdNombreTrewa);
		}
		return cdNombreTrewa + " (" + descripcion + ")";
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdConvocatoria() {
		return idConvocatoria;
	}

	public void setIdConvocatoria(BigDecimal idConvocatoria) {
		this.idConvocatoria = idConvocatoria;
	}

	public String getCdNombreTrewa() {
		return cdNombreTrewa;
	}

	public void setCdNombreTrewa(String cdNombreTrewa) {
		this.cdNombreTrewa = cdNombreTrewa;
	}

	public String getCdUsuarioTrewa() {
		return cdUsuarioTrewa;
	}

	public void setCdUsuarioTrewa(String cdUsuarioTrewa) {
		this.cdUsuarioTrewa = cdUsuarioTrewa;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public boolean isDefecto() {
		return defecto;
	}

	public void setDefecto(boolean defecto) {
		this.defecto = defecto;
	}

	public boolean isPublico() {
		return publico;
	}

	public void setPublico(boolean publico) {
		this.publico = publico;
	}

	public List<TipoIdentificacion> getTiposIdentificacion() {
		return tiposIdentificacion;
	}

	public void setTiposIdentificacion(List<TipoIdentificacion> tiposIdentificacion) {
		this.tiposIdentificacion = tiposIdentificacion;
	}
}
