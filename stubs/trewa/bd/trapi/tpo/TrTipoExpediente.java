/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

import java.math.BigDecimal;

/**
 * Tipo de expediente de un sistema (tabla TR_TIPOS_EXPEDIENTE); del sistema solo se rellena el código.
 */
public class TrTipoExpediente {

	/** Nombres de columna para ClausulaWhere/ClausulaOrderBy. */
	public static final String CAMPO_CODTIPOEXP = "CODTIPOEXP";
	public static final String CAMPO_CODSTMA = "CODSTMA";

	private BigDecimal REFTIPOEXP;
	private String CODTIPOEXP;
	private TrSistema STMA;
	private String DESCRIPCION;

	public BigDecimal getREFTIPOEXP() {
		return REFTIPOEXP;
	}

	public void setREFTIPOEXP(BigDecimal REFTIPOEXP) {
		this.REFTIPOEXP = REFTIPOEXP;
	}

	public String getCODTIPOEXP() {
		return CODTIPOEXP;
	}

	public void setCODTIPOEXP(String CODTIPOEXP) {
		this.CODTIPOEXP = CODTIPOEXP;
	}

	public TrSistema getSTMA() {
		return STMA;
	}

	public void setSTMA(TrSistema STMA) {
		this.STMA = STMA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String DESCRIPCION) {
		this.DESCRIPCION = DESCRIPCION;
	}
}
