/*
 * Holds only static final constants and no behaviour: the text keys under which each tool's
 * connection parameters are named, the numeric codes of tool types, protocol names, the service
 * name, namespace prefix, namespace value and access path for each web service connection test,
 * and the fixed texts of a test registration. Because every field is a compile-time constant, Java
 * copies its value into each class that reads it, so changing a value here takes effect only after
 * those classes are recompiled too.
 */
package es.ja.cice.pct.moad.util;

/**
 * All members are static, so callers read them through the class name; no instance is needed and
 * none holds state.
 */
public class ConstantesHeramientas {
	
	/**
	 * The string value, not the field name, is what matches a stored parameter name, so a field
	 * can be renamed freely while its text must stay exactly as it is.
	 */
	public static final String PARAM_USUARIO = "USERNAME";
	public static final String PARAM_PASSWORD = "PASSWORD";
	public static final String PARAM_CADENA_CONEXION_BD = "CADENA_CONEXION_BD";
	public static final String PARAM_PERFIL = "PERFILCONEXION";
	public static final String PARAM_URL_ENDPOINT_WS = "URL_ENDPOINT_WS";
	public static final String PARAM_PASSWORD_AUTH_WS = "PASSWORD_AUTH_WS";
	public static final String PARAM_USUARIO_AUTH_WS = "USUARIO_AUTH_WS";
	public static final String PARAM_SERVIDOR_FACHADA = "SERVIDOR_FACHADA";
	
	/**
	 * Proxy settings use one key each for the on/off flag, host, port, login and password rather
	 * than one combined value.
	 */
	public static final String PARAM_TRIPLEDESKEY = "TRIPLEDESKEY";
	public static final String PARAM_ID_APLICACION = "ID_APLICACION";
	public static final String PARAM_CONEXION_PROXY = "CONEXION_PROXY";
	public static final String PARAM_SERVIDOR_PROXY = "SERVIDOR_PROXY";
	public static final String PARAM_PUERTO_PROXY = "PUERTO_PROXY";
	public static final String PARAM_LOGIN_PROXY = "LOGIN_PROXY";
	public static final String PARAM_PASSWORD_PROXY = "PASSWORD_PROXY";
	
	
	
	/**
	 * Three keys cover a PKCS12 store: the file, its password and the password class.
	 */
	public static final String PARAM_CODIGO_SERVICIO = "CODIGO_SERVICIO";
	public static final String PARAM_PKCS12_ARCHIVO = "PKCS12_ARCHIVO";
	public static final String PARAM_PKCS12_PASS = "PKCS12_PASS";
	public static final String PARAM_PKCS12_CLASEPWD = "PKCS12_CLASEPWD";


	/**
	 * FTP access is described by four separate keys: server, port, user and password.
	 */
	public static final String PARAM_SERVIDOR_FTP = "SERVIDOR_FTP";
	public static final String PARAM_PUERTO_FTP = "PUERTO_FTP";
	public static final String PARAM_USUARIO_FTP = "USUARIO_FTP";
	public static final String PARAM_PASSWORD_FTP = "PASSWORD_FTP";

	public static final String PARAM_USUARIO_ALFRESCO = "USUARIO_ALFRESCO";
	public static final String PARAM_PASSWORD_ALFRESCO = "PASSWORD_ALFRESCO";
	public static final String PARAM_URL_SERVICIO = "URL_SERVICIO";

	/**
	 * Subject, recipient and origin codes each come in a plain and a _PRUEBA form, so test and
	 * real values sit under distinct keys and can be set independently.
	 */
	public static final String PARAM_USUARIO_ARIES = "USUARIO_ARIES";
	public static final String PARAM_PASSWORD_ARIES = "PASSWORD_ARIES";
	public static final String PARAM_CODIGO_ASUNTO_PRUEBA = "CODIGO_ASUNTO_PRUEBA";
	public static final String PARAM_CODIGO_DESTINATARIO_PRUEBA = "CODIGO_DESTINATARIO_PRUEBA";
	public static final String PARAM_CODIGO_ASUNTO = "CODIGO_ASUNTO";
	public static final String PARAM_CODIGO_DESTINATARIO = "CODIGO_DESTINATARIO";
	
	public static final String PARAM_USUARIO_ARIES_PRUEBA = "USUARIO_ARIES_PRUEBA";
	public static final String PARAM_PASSWORD_ARIES_PRUEBA = "PASSWORD_ARIES_PRUEBA";
	public static final String PARAM_CODIGO_ORIGEN_PRUEBA = "CODIGO_ORIGEN_PRUEBA";
	public static final String PARAM_CODIGO_ORIGEN = "CODIGO_ORIGEN";
	
	/**
	 * Constantes de los códigos de tipo
	 */
	/**
	 * Genérica
	 */
	public static final int TIPO_HERRAMIENTA_GENERICA = 1;
	/**
	 * Trewa
	 */
	public static final int TIPO_HERRAMIENTA_TREWA = 2;
	/**
	 * Notifica
	 */
	public static final int TIPO_HERRAMIENTA_NOTIFICA = 3;
	/**
	 * Afirma
	 */
	public static final int TIPO_HERRAMIENTA_AFIRMA = 4;
	/**
	 * Aries telemático
	 */
	public static final int TIPO_HERRAMIENTA_ARIES_TELEMATICO = 5;
	/**
	 * Alfresco
	 */
	public static final int TIPO_HERRAMIENTA_ALFRESCO = 6;
	/**
	 * Base de Datos
	 */
	public static final int TIPO_HERRAMIENTA_BD = 7;
	/**
	 * Portafirma
	 */
	public static final int TIPO_HERRAMIENTA_PORTAFIRMA = 8;
	/**
	 * Avisador
	 */
	public static final int TIPO_HERRAMIENTA_AVISADOR = 9;
	/**
	 * Aries Intranet
	 */
	public static final int TIPO_HERRAMIENTA_ARIES_INTRANET = 10;
	
	/**
	 * FTP
	 */
	public static final int TIPO_HERRAMIENTA_FTP = 11;
	
	/**
	 * SURNET
	 */
	public static final int TIPO_HERRAMIENTA_SURNET = 12;
	
	/**
	 * TREWA TDC
	 */
	public static final int TIPO_HERRAMIENTA_TREWA_TDC = 13;
	
	/**
	 * Both values are upper case, so any exact string comparison against them is case sensitive.
	 */
	public static final String PROTOCOLO_HTTP = "HTTP";
	public static final String PROTOCOLO_HTTPS = "HTTPS";

	/**
	 * Constantes de la pruebas de conexión de herramientas
	 */
	public static final String SERVICE_TESTER_NAME_AFIRMA = "FirmaFicheros";
	/**
	 * In each tester group, the NAME constant is the namespace prefix and the VALUE constant the
	 * namespace it stands for; the values carry no scheme. PATH values have no leading or trailing
	 * slash, so code building a URL from them must add the separators itself.
	 */
	public static final String NAMESPACE_TESTER_NAME_AFIRMA = "tns1";
	public static final String NAMESPACE_TESTER_VALUE_AFIRMA = "firmaweb.telventi.com";
	public static final String PATH_ACCESO_AFIRMA = "axis/services";
	
	public static final String SERVICE_TESTER_NAME_PORTAFIRMA = "PfServicioWS";
	public static final String NAMESPACE_TESTER_NAME_PORTAFIRMA = "tns1";
	public static final String NAMESPACE_TESTER_VALUE_PORTAFIRMA = "ws.pfirma";
	public static final String PATH_ACCESO_PORTAFIRMA = "pfirma/services";
	
	public static final String SERVICE_TESTER_NAME_NOTIFICA = "";
	public static final String NAMESPACE_TESTER_NAME_NOTIFICA = "tns1";
	public static final String NAMESPACE_TESTER_VALUE_NOTIFICA = "serviciosSN";
	public static final String PATH_ACCESO_NOTIFICA = "jboss-net/services";
	
	/**
	 * This group uses its own namespace prefix, unlike the other three groups, which share "tns1".
	 */
	public static final String SERVICE_TESTER_NAME_ALFRESCO = "AuthenticationService";
	public static final String NAMESPACE_TESTER_NAME_ALFRESCO = "auth";
	public static final String NAMESPACE_TESTER_VALUE_ALFRESCO = "www.alfresco.org/ws/service/authentication";
	public static final String PATH_ACCESO_ALFRESCO = "alfresco/api";
	
	/**
	 * Summary, sender description and sender identifier for a registration made only to test the
	 * connection to the registry tool.
	 */
	public static final String RESUMEN_PRUEBA_ARIES = "MOAD-PCT: Registro de Prueba para el control de integración de la herramienta @ries.";
	public static final String DATOSREMITENTE_PRUEBA_ARIES = "Módulo de Administración de la Plataforma Común de Tramitación (PCT)";
	public static final String IDREMITENTE_PRUEBA_ARIES = "MOAD-PCT";
	
}
