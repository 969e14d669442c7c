/*
 * Models an administrative procedimiento with its display texts, application and type links, three
 * boolean flags, and child lists of Tramite and OrdenImpl. For integrity checks it implements
 * ITrewaComparable: compararIntegridad matches it against a TrewaSistema purely by code, and
 * getDescriptorUnico builds the label that names it. Apart from those two methods it is a plain
 * serializable bean whose setters store values unchecked.
 */
package es.ja.cice.pct.moad.model;

import es.ja.cice.pct.moad.tao.model.TrewaSistema;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Procedimiento administrativo dado de alta en MOAD. En Trew@ se corresponde con un sistema.
 * 
 */
public class ProcedimientoImpl implements ITrewaComparable, Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	private String nombre;

	private String descripcion;

	private String url;

	/**
	 * C&oacute;digo del sistema Trew@ asociado al procedimiento.
	 */
	private String cdSistemaTrewa;

	private String ayudaAcceso;

	private String mensajeBienvenida;

	/**
	 * The application is carried both as a code and as a numeric id; nothing here keeps the two
	 * consistent.
	 */
	private String codigoAplicacion;

	private BigDecimal idAplicacion;

	private BigDecimal idTipoProcedimiento;

	/**
	 * Primitive flags default to false, so a new procedimiento is neither visible, presentable nor
	 * administrable until set.
	 */
	private boolean visible;

	private boolean presentable;

	private boolean administrable;

	/**
	 * Child lists stay null until set and are returned as the same list objects, not copies.
	 */
	private List<Tramite> tramites;

	private List<OrdenImpl> ordenes;

	/**
	 * Un procedimiento se corresponde con el sistema Trew@ de su mismo c&oacute;digo. El
	 * c&oacute;digo es el &uacute;nico dato que comparten, as&iacute; que si coincide son
	 * id&eacute;nticos.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// A null otro also fails instanceof, so passing null yields SIN_CORRESPONDENCIA rather
		// than an exception; a null own code cannot match anything.
		if (!(otro instanceof TrewaSistema) || cdSistemaTrewa == null) {
			return SIN_CORRESPONDENCIA;
		}
		// Case-sensitive string equality on the code: SIS1 against a sistema coded SIS1 gives
		// IDENTICAS (1), against sis1 it does not.
		if (cdSistemaTrewa.equals(((TrewaSistema) otro).getCdSistema())) {
			return IDENTICAS;
		}
		// Any code mismatch is reported as no correspondence; this method never returns
		// CON_DIFERENCIAS.
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * C&oacute;digo del sistema Trew@ y nombre del procedimiento.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		// String.valueOf turns a null code into the text null instead of throwing.
		if (nombre == null) {
			return String.valueOf(cdSistemaTrewa);
		}
		// Code SIS1 with nombre Ayudas gives SIS1 (Ayudas); a null code still concatenates, giving
		// null (Ayudas).
		return cdSistemaTrewa + " (" + nombre + ")";
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCdSistemaTrewa() {
		return cdSistemaTrewa;
	}

	public void setCdSistemaTrewa(String cdSistemaTrewa) {
		this.cdSistemaTrewa = cdSistemaTrewa;
	}

	public String getAyudaAcceso() {
		return ayudaAcceso;
	}

	public void setAyudaAcceso(String ayudaAcceso) {
		this.ayudaAcceso = ayudaAcceso;
	}

	public String getMensajeBienvenida() {
		return mensajeBienvenida;
	}

	public void setMensajeBienvenida(String mensajeBienvenida) {
		this.mensajeBienvenida = mensajeBienvenida;
	}

	public String getCodigoAplicacion() {
		return codigoAplicacion;
	}

	public void setCodigoAplicacion(String codigoAplicacion) {
		this.codigoAplicacion = codigoAplicacion;
	}

	public BigDecimal getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(BigDecimal idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public BigDecimal getIdTipoProcedimiento() {
		return idTipoProcedimiento;
	}

	public void setIdTipoProcedimiento(BigDecimal idTipoProcedimiento) {
		this.idTipoProcedimiento = idTipoProcedimiento;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isPresentable() {
		return presentable;
	}

	public void setPresentable(boolean presentable) {
		this.presentable = presentable;
	}

	public boolean isAdministrable() {
		return administrable;
	}

	public void setAdministrable(boolean administrable) {
		this.administrable = administrable;
	}

	public List<Tramite> getTramites() {
		return tramites;
	}

	public void setTramites(List<Tramite> tramites) {
		this.tramites = tramites;
	}

	public List<OrdenImpl> getOrdenes() {
		return ordenes;
	}

	public void setOrdenes(List<OrdenImpl> ordenes) {
		this.ordenes = ordenes;
	}
}
