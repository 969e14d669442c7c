/*
 * Represents one tool instance inside a configuration: ids linking it to the configuration, the
 * tool definition and the tool type, plus its own name and description. It can also carry the
 * HerramientaImpl definition and the list of InstParametroImpl values, which stay null unless the
 * caller attaches them through the plain setters.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Instancia de una herramienta dentro de una configuración.
 */
public class InstHerramientaImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	/**
	 * Links to the owning configuration only by id; no configuration object is held here.
	 */
	private BigDecimal idConfiguracion;
	private BigDecimal idHerramienta;
	/**
	 * Repeats the tool type also kept in HerramientaImpl; nothing here keeps the two in step.
	 */
	private BigDecimal idTipoHerramienta;
	private String nombre;
	private String descripcion;
	/** Herramienta instanciada; no es columna. */
	private HerramientaImpl herramienta;
	/** Valores de los parámetros de la instancia; no es columna. */
	private List<InstParametroImpl> instParametros;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdConfiguracion() {
		return idConfiguracion;
	}

	public void setIdConfiguracion(BigDecimal idConfiguracion) {
		this.idConfiguracion = idConfiguracion;
	}

	public BigDecimal getIdHerramienta() {
		return idHerramienta;
	}

	public void setIdHerramienta(BigDecimal idHerramienta) {
		this.idHerramienta = idHerramienta;
	}

	public BigDecimal getIdTipoHerramienta() {
		return idTipoHerramienta;
	}

	public void setIdTipoHerramienta(BigDecimal idTipoHerramienta) {
		this.idTipoHerramienta = idTipoHerramienta;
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

	public HerramientaImpl getHerramienta() {
		return herramienta;
	}

	public void setHerramienta(HerramientaImpl herramienta) {
		this.herramienta = herramienta;
	}

	/**
	 * Returns the held list itself, or null if setInstParametros was never called.
	 */
	public List<InstParametroImpl> getInstParametros() {
		return instParametros;
	}

	public void setInstParametros(List<InstParametroImpl> instParametros) {
		this.instParametros = instParametros;
	}
}
