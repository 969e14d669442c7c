/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

import java.math.BigDecimal;

/**
 * Puesto de trabajo de una unidad orgánica (tabla TR_PUESTOS_TRABAJO).
 */
public class TrPuestoTrabajo {

	private BigDecimal IDUO;
	private String CODPUESTO;
	private String DESCRIPCION;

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

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String DESCRIPCION) {
		this.DESCRIPCION = DESCRIPCION;
	}
}
