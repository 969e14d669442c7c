/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

import java.math.BigDecimal;

/**
 * Versión de un tipo de expediente (tabla TR_VERSIONES).
 */
public class TrVersion {

	private BigDecimal REFTIPOEXP;
	private String CODPROC;
	private String DESCRIPCION;

	public BigDecimal getREFTIPOEXP() {
		return REFTIPOEXP;
	}

	public void setREFTIPOEXP(BigDecimal REFTIPOEXP) {
		this.REFTIPOEXP = REFTIPOEXP;
	}

	public String getCODPROC() {
		return CODPROC;
	}

	public void setCODPROC(String CODPROC) {
		this.CODPROC = CODPROC;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String DESCRIPCION) {
		this.DESCRIPCION = DESCRIPCION;
	}
}
