package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Configuración de acceso a una base de datos de Trew@.
 */
public class ConfiguracionTrewa implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Nullable until the configuration has been stored.
	 */
	private BigDecimal idConfTrewa;
	private String nombre;
	private String descripcion;
	/** Cadena de conexión a la base de datos. */
	private String conexion;
	private String usuario;
	/** Contraseña, cifrada con la clave de configuraciones de Trew@. */
	private String password;

	public BigDecimal getIdConfTrewa() {
		return idConfTrewa;
	}

	public void setIdConfTrewa(BigDecimal idConfTrewa) {
		this.idConfTrewa = idConfTrewa;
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

	public String getConexion() {
		return conexion;
	}

	public void setConexion(String conexion) {
		this.conexion = conexion;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * Returns the stored encrypted value. It must be decrypted with the Trew@ configuration key
	 * before it is used.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
