package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Clave cifrada de un procedimiento, con los nombres de la configuración y del procedimiento.
 */
public class ClaveCifradoImpl implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal idProcedimiento;
	/** Clave del procedimiento cifrada con la clave de aplicaciones. */
	private String claveCifrado;
	/**
	 * Names of the configuration and of the procedure that the encrypted key belongs to. They are
	 * carried alongside the key.
	 */
	private String nombreConfiguracion;
	private String nombreProcedimiento;

	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}

	public void setIdProcedimiento(BigDecimal idProcedimiento) {
		this.idProcedimiento = idProcedimiento;
	}

	public String getClaveCifrado() {
		return claveCifrado;
	}

	public void setClaveCifrado(String claveCifrado) {
		this.claveCifrado = claveCifrado;
	}

	public String getNombreConfiguracion() {
		return nombreConfiguracion;
	}

	public void setNombreConfiguracion(String nombreConfiguracion) {
		this.nombreConfiguracion = nombreConfiguracion;
	}

	public String getNombreProcedimiento() {
		return nombreProcedimiento;
	}

	public void setNombreProcedimiento(String nombreProcedimiento) {
		this.nombreProcedimiento = nombreProcedimiento;
	}
}
