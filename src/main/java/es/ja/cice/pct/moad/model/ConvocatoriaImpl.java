package es.ja.cice.pct.moad.model;

import es.ja.cice.pct.moad.tao.model.TrewaVersion;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Convocatoria de una orden. En Trew@ se corresponde con una versi&oacute;n del tipo de
 * expediente (un procedimiento Trew@).
 * 
 */
public class ConvocatoriaImpl implements ITrewaComparable, Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	private BigDecimal idOrden;

	private String titulo;

	private String descripcion;

	/**
	 * C&oacute;digo del procedimiento Trew@ asociado a la convocatoria.
	 */
	private String cdProcTrewa;

	private String cdTipoExpTrewa;

	private Date fechaComienzo;

	private Date fechaFin;

	/**
	 * Periodo de presentaci&oacute;n de solicitudes.
	 */
	private FechaPresentacionConvocatoria fechaPresentacion;

	private boolean visible;

	/**
	 * Returns null until set.
	 */
	private List<PerfilImpl> perfiles;

	/**
	 * Una convocatoria se corresponde con la versi&oacute;n Trew@ de su mismo c&oacute;digo de
	 * procedimiento. El c&oacute;digo es el &uacute;nico dato que comparten, as&iacute; que si
	 * coincide son id&eacute;nticas.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// Only a TrewaVersion can match, and a convocatoria without a code never matches. The
		// result is always IDENTICAS or SIN_CORRESPONDENCIA.
		if (!(otro instanceof TrewaVersion) || cdProcTrewa == null) {
			return SIN_CORRESPONDENCIA;
		}
		// The codes are compared exactly, with case sensitivity.
		if (cdProcTrewa.equals(((TrewaVersion) otro).getCdProcedimiento())) {
			return IDENTICAS;
		}
		return SIN_CORRESPONDENCIA;
	}

	/**
	 * C&oacute;digo del procedimiento Trew@ y t&iacute;tulo de la convocatoria.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		// Without a title only the code is returned, and it reads "null" if the code is also
		// missing.
		if (titulo == null) {
			return String.valueOf(cdProcTrewa);
		}
		// For example, code "P01" and title "Ayudas" give "P01 (Ayudas)".
		return cdProcTrewa + " (" + titulo + ")";
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdOrden() {
		return idOrden;
	}

	public void setIdOrden(BigDecimal idOrden) {
		this.idOrden = idOrden;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getCdProcTrewa() {
		return cdProcTrewa;
	}

	public void setCdProcTrewa(String cdProcTrewa) {
		this.cdProcTrewa = cdProcTrewa;
	}

	public String getCdTipoExpTrewa() {
		return cdTipoExpTrewa;
	}

	public void setCdTipoExpTrewa(String cdTipoExpTrewa) {
		this.cdTipoExpTrewa = cdTipoExpTrewa;
	}

	public Date getFechaComienzo() {
		return fechaComienzo;
	}

	public void setFechaComienzo(Date fechaComienzo) {
		this.fechaComienzo = fechaComienzo;
	}

	public Date getFechaFin() {
		return fechaFin;
	}

	public void setFechaFin(Date fechaFin) {
		this.fechaFin = fechaFin;
	}

	/**
	 * Returns the same object that the two date setters modify, not a copy.
	 */
	public FechaPresentacionConvocatoria getFechaPresentacion() {
		return fechaPresentacion;
	}

	public void setFechaPresentacion(FechaPresentacionConvocatoria fechaPresentacion) {
		this.fechaPresentacion = fechaPresentacion;
	}

	/**
	 * Inicio del periodo de presentaci&oacute;n (el de {@link #getFechaPresentacion()}).
	 * 
	 * @return fecha de inicio o null si no hay periodo.
	 */
	public Date getFechaInicioPresentacion() {
		if (fechaPresentacion == null) {
			return null;
		}
		return fechaPresentacion.getFechaInicio();
	}

	/**
	 * Establece el inicio del periodo de presentaci&oacute;n (columna
	 * fecha_inicio_presentacion).
	 * 
	 * @param fechaInicioPresentacion
	 *            fecha de inicio.
	 */
	public void setFechaInicioPresentacion(Date fechaInicioPresentacion) {
		// Created on demand so either date can be set first. Setting null still creates an empty
		// period, after which getFechaPresentacion() is no longer null.
		if (fechaPresentacion == null) {
			fechaPresentacion = new FechaPresentacionConvocatoria();
		}
		fechaPresentacion.setFechaInicio(fechaInicioPresentacion);
	}

	/**
	 * Fin del periodo de presentaci&oacute;n (el de {@link #getFechaPresentacion()}).
	 * 
	 * @return fecha de fin o null si no hay periodo.
	 */
	public Date getFechaFinPresentacion() {
		if (fechaPresentacion == null) {
			return null;
		}
		return fechaPresentacion.getFechaFin();
	}

	/**
	 * Establece el fin del periodo de presentaci&oacute;n (columna fecha_fin_presentacion).
	 * 
	 * @param fechaFinPresentacion
	 *            fecha de fin.
	 */
	public void setFechaFinPresentacion(Date fechaFinPresentacion) {
		// Same rule as the start date. Setting the end alone leaves the start null.
		if (fechaPresentacion == null) {
			fechaPresentacion = new FechaPresentacionConvocatoria();
		}
		fechaPresentacion.setFechaFin(fechaFinPresentacion);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public List<PerfilImpl> getPerfiles() {
		return perfiles;
	}

	public void setPerfiles(List<PerfilImpl> perfiles) {
		this.perfiles = perfiles;
	}
}
