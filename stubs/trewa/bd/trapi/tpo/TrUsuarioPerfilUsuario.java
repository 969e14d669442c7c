/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.tpo;

/**
 * Concesión de un perfil a un usuario (tabla TR_USUARIOS_PERFILES_USUARIO), con los datos del perfil.
 */
public class TrUsuarioPerfilUsuario {

	/** Nombres de columna para ClausulaWhere/ClausulaOrderBy (datos de la concesión y del perfil). */
	public static final String CAMPO_NOMBRE = "NOMBRE";
	public static final String CAMPO_CODSTMA = "CODSTMA";

	private String CODUSUARIO;
	private TrPerfilUsuario PERFILUSU;

	public String getCODUSUARIO() {
		return CODUSUARIO;
	}

	public void setCODUSUARIO(String CODUSUARIO) {
		this.CODUSUARIO = CODUSUARIO;
	}

	public TrPerfilUsuario getPERFILUSU() {
		return PERFILUSU;
	}

	public void setPERFILUSU(TrPerfilUsuario PERFILUSU) {
		this.PERFILUSU = PERFILUSU;
	}
}
