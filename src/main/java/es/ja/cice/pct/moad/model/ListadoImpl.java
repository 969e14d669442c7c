/*
 * Represents one configurable listing: numeric id, code, name, description and a consulta text,
 * plus an optional list of CampoListadoImpl fields. The scalar values are stored as given, and the
 * field list stays null unless setCampos is called.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Listado configurable, asociable a procedimientos.
 */
public class ListadoImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;
	private String codigo;
	private String nombre;
	private String descripcion;
	private String consulta;
	/** Campos del listado; sólo se cargan en la consulta con campos; no es columna. */
	private List<CampoListadoImpl> campos;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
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

	public String getConsulta() {
		return consulta;
	}

	public void setConsulta(String consulta) {
		this.consulta = consulta;
	}

	/**
	 * Returns null, not an empty list, unless setCampos was called, so check before iterating.
	 */
	public List<CampoListadoImpl> getCampos() {
		return campos;
	}

	public void setCampos(List<CampoListadoImpl> campos) {
		this.campos = campos;
	}
}
