/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

import java.math.BigDecimal;

/**
 * Perfil de usuario de un sistema (tabla TR_PERFILES_USUARIO); del sistema solo se rellena el código.
 */
public class TrPerfilUsuario {

	/** Nombres de columna para ClausulaWhere/ClausulaOrderBy. */
	public static final String CAMPO_NOMBRE = "NOMBRE";
	public static final String CAMPO_CODSTMA = "CODSTMA";

	private BigDecimal REFPERFILUSU;
	private String NOMBRE;
	private TrSistema STMA;

	public BigDecimal getREFPERFILUSU() {
		return REFPERFILUSU;
	}

	public void setREFPERFILUSU(BigDecimal REFPERFILUSU) {
		this.REFPERFILUSU = REFPERFILUSU;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public void setNOMBRE(String NOMBRE) {
		this.NOMBRE = NOMBRE;
	}

	public TrSistema getSTMA() {
		return STMA;
	}

	public void setSTMA(TrSistema STMA) {
		this.STMA = STMA;
	}
}
