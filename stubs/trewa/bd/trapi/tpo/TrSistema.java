/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

/**
 * Sistema Trew@ (tabla TR_SISTEMAS).
 */
public class TrSistema {

	private String CODSTMA;
	private String DESCRIPCION;

	public String getCODSTMA() {
		return CODSTMA;
	}

	public void setCODSTMA(String CODSTMA) {
		this.CODSTMA = CODSTMA;
	}

	public String getDESCRIPCION() {
		return DESCRIPCION;
	}

	public void setDESCRIPCION(String DESCRIPCION) {
		this.DESCRIPCION = DESCRIPCION;
	}
}
