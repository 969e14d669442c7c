package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Configuración de herramientas de un procedimiento (idProcedimiento 0 = configuración genérica).
 */
public class ConfiguracionImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	/** Procedimiento al que pertenece; BigDecimal.ZERO en la configuración genérica. */
	private BigDecimal idProcedimiento;
	private String nombre;
	private String descripcion;
	/**
	 * A primitive, so it is false until set, and a new bean starts disabled.
	 */
	private boolean habilitada;
	/** Valor de la clave del procedimiento (atributo "key" del XML), cifrado. */
	private String txClaveValor;
	/** Instancias de herramienta de la configuración; no es columna. */
	private List<InstHerramientaImpl> listaHerr;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	/**
	 * To detect the generic configuration, compare with BigDecimal.ZERO using compareTo, because
	 * new BigDecimal("0.00").equals(BigDecimal.ZERO) is false.
	 */
	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(BigDecimal idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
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

	public boolean isHabilitada() {
		return habilitada;
	}

	public void setHabilitada(boolean habilitada) {
		this.habilitada = habilitada;
	}

	public String getTxClaveValor() {
		return txClaveValor;
	}

	public void setTxClaveValor(String txClaveValor) {
		this.txClaveValor = txClaveValor;
	}

	/**
	 * Returns null until setListaHerr is called. The list is returned as stored, not copied.
	 */
	public List<InstHerramientaImpl> getListaHerr() {
		return listaHerr;
	}

	public void setListaHerr(List<InstHerramientaImpl> listaHerr) {
		this.listaHerr = listaHerr;
	}
}
