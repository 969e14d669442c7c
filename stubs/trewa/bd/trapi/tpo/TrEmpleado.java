/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * Puesto de trabajo ocupado por un usuario (tabla TR_EMPLEADOS). FECHACESE nula indica empleo en vigor.
 */
public class TrEmpleado {

	private String CODUSUARIO;
	private BigDecimal IDUO;
	private String CODPUESTO;
	private Timestamp FECHACESE;

	public String getCODUSUARIO() {
		return CODUSUARIO;
	}

	public void setCODUSUARIO(String CODUSUARIO) {
		this.CODUSUARIO = CODUSUARIO;
	}

	public BigDecimal getIDUO() {
		return IDUO;
	}

	public void setIDUO(BigDecimal IDUO) {
		this.IDUO = IDUO;
	}

	public String getCODPUESTO() {
		return CODPUESTO;
	}

	public void setCODPUESTO(String CODPUESTO) {
		this.CODPUESTO = CODPUESTO;
	}

	public Timestamp getFECHACESE() {
		return FECHACESE;
	}

	public void setFECHACESE(Timestamp FECHACESE) {
		this.FECHACESE = FECHACESE;
	}
}
