/*
 * Shared constants for the integrity checkers: check-level names, the numeric result codes stored
 * in ResultadoIntegridad, and fixed messages.
 */
package es.ja.cice.pct.moad.integridad;

public class ConstantesIntegridad {

	public static final String NIVEL_COMPROBACION_ALTO = "alto";
	public static final String NIVEL_COMPROBACION_MEDIO = "medio";
	public static final String NIVEL_COMPROBACION_BASICO = "basico";
	
	/**
	 * Package-private; the web-service checker looks for this text inside an IOException message
	 * to detect a rejected authorization.
	 */
	static final String ERROR_AUTORIZACION = "Server returned HTTP response code: 401 for URL";
	
	public static final int RESULTADO_CON_EXITO = 1;
	public static final int RESULTADO_CON_FALLO = 2;
	public static final int RESULTADO_SIN_COMPROBACION_POSIBLE = 3;
	
	public static final String MENSAJE_CONEXION_CON_EXITO = "Conexión realizada correctamente";
	
	public static final String ERROR_SERVICIO_NO_RECONOCIDO = "El servicio no se corresponde con el tipo de herramienta especificada";
}
