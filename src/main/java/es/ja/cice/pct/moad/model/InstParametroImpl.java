package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Valor de un parámetro en una instancia de herramienta.
 */
public class InstParametroImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private BigDecimal idInstHerramienta;
	private BigDecimal idParametro;
	/** Valor del parámetro; cifrado cuando el parámetro tiene tipoCifrado "S". */
	private String valor;
	/** Definición del parámetro; no es columna. */
	private ParametroImpl parametro;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public BigDecimal getIdInstHerramienta() {
		return idInstHerramienta;
	}

	public void setIdInstHerramienta(BigDecimal idInstHerramienta) {
		this.idInstHerramienta = idInstHerramienta;
	}

	/**
	 * This key stays set even when the parametro object below was not loaded.
	 */
	public BigDecimal getIdParametro() {
		return idParametro;
	}

	public void setIdParametro(BigDecimal idParametro) {
		this.idParametro = idParametro;
	}

	/**
	 * May be ciphertext; check the parametro's tipoCifrado before showing or using it.
	 */
	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	/**
	 * Null unless the definition was loaded along with the value.
	 */
	public ParametroImpl getParametro() {
		return parametro;
	}

	public void setParametro(ParametroImpl parametro) {
		this.parametro = parametro;
	}
}
