/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

import java.sql.Timestamp;

/**
 * Usuario Trew@ (tabla TR_USUARIOS). FECHABAJA nula indica usuario activo.
 */
public class TrUsuario {

	/** Nombres de columna para ClausulaWhere/ClausulaOrderBy. */
	public static final String CAMPO_IDENTIFICADOR = "IDENTIFICADOR";
	public static final String CAMPO_ANAGRAMAFISCAL = "ANAGRAMAFISCAL";
	public static final String CAMPO_FECHABAJA = "FECHABAJA";

	private String CODUSUARIO;
	private String TIPOIDENT;
	private String IDENTIFICADOR;
	private String NOMBRE;
	private String APELLIDO1;
	private String APELLIDO2;
	private String SEXO;
	private String EMAIL;
	private String ANAGRAMAFISCAL;
	private Timestamp FECHAALTA;
	private Timestamp FECHABAJA;

	public String getCODUSUARIO() {
		return CODUSUARIO;
	}

	public void setCODUSUARIO(String CODUSUARIO) {
		this.CODUSUARIO = CODUSUARIO;
	}

	public String getTIPOIDENT() {
		return TIPOIDENT;
	}

	public void setTIPOIDENT(String TIPOIDENT) {
		this.TIPOIDENT = TIPOIDENT;
	}

	public String getIDENTIFICADOR() {
		return IDENTIFICADOR;
	}

	public void setIDENTIFICADOR(String IDENTIFICADOR) {
		this.IDENTIFICADOR = IDENTIFICADOR;
	}

	public String getNOMBRE() {
		return NOMBRE;
	}

	public void setNOMBRE(String NOMBRE) {
		this.NOMBRE = NOMBRE;
	}

	public String getAPELLIDO1() {
		return APELLIDO1;
	}

	public void setAPELLIDO1(String APELLIDO1) {
		this.APELLIDO1 = APELLIDO1;
	}

	public String getAPELLIDO2() {
		return APELLIDO2;
	}

	public void setAPELLIDO2(String APELLIDO2) {
		this.APELLIDO2 = APELLIDO2;
	}

	public String getSEXO() {
		return SEXO;
	}

	public void setSEXO(String SEXO) {
		this.SEXO = SEXO;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}

	public String getANAGRAMAFISCAL() {
		return ANAGRAMAFISCAL;
	}

	public void setANAGRAMAFISCAL(String ANAGRAMAFISCAL) {
		this.ANAGRAMAFISCAL = ANAGRAMAFISCAL;
	}

	public Timestamp getFECHAALTA() {
		return FECHAALTA;
	}

	public void setFECHAALTA(Timestamp FECHAALTA) {
		this.FECHAALTA = FECHAALTA;
	}

	public Timestamp getFECHABAJA() {
		return FECHABAJA;
	}

	public void setFECHABAJA(Timestamp FECHABAJA) {
		this.FECHABAJA = FECHABAJA;
	}
}
