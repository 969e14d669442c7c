package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.MoadException;

import java.util.HashMap;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Interfaz que aglutina las operaciones necesarias 
 * para gestionar data sources en contextos JNDI.
 */
public interface IUtilesJNDI {
	

	/**
	 * Configuration key names accepted when registering a data source with registrarDataSource.
	 * Each constant's value is the exact key expected in the Properties object, so renaming a
	 * value changes which entry is read.
	 */
	public static final String PROP_DEFAULTAUTOCOMMIT="defaultAutoCommit";
	public static final String PROP_DEFAULTREADONLY="defaultReadOnly";
	public static final String PROP_DEFAULTTRANSACTIONISOLATION="defaultTransactionIsolation";
	public static final String PROP_DEFAULTCATALOG="defaultCatalog";
	public static final String PROP_DRIVERCLASSNAME="driverClassName";
	public static final String PROP_MAXACTIVE="maxActive";
	public static final String PROP_MAXIDLE="maxIdle";
	public static final String PROP_MINIDLE="minIdle";
	public static final String PROP_INITIALSIZE="initialSize";
	public static final String PROP_MAXWAIT="maxWait";
	public static final String PROP_TESTONBORROW="testOnBorrow";
	public static final String PROP_TESTONRETURN="testOnReturn";
	public static final String PROP_TIMEBETWEENEVICTIONRUNSMILLIS="timeBetweenEvictionRunsMillis";
	public static final String PROP_NUMTESTSPEREVICTIONRUN="numTestsPerEvictionRun";
	public static final String PROP_MINEVICTABLEIDLETIMEMILLIS="minEvictableIdleTimeMillis";
	public static final String PROP_TESTWHILEIDLE="testWhileIdle";
	/**
	 * The password travels as a plain Properties entry together with the other pool settings.
	 */
	public static final String PROP_PASSWORD="password";
	public static final String PROP_URL="url";
	public static final String PROP_USERNAME="username";
	public static final String PROP_VALIDATIONQUERY="validationQuery";
	public static final String PROP_ACCESSTOUNDERLYINGCONNECTIONALLOWED="accessToUnderlyingConnectionAllowed";
	public static final String PROP_REMOVEABANDONED="removeAbandoned";
	public static final String PROP_REMOVEABANDONEDTIMEOUT="removeAbandonedTimeout";
	public static final String PROP_LOGABANDONED="logAbandoned";
	public static final String PROP_POOLPREPAREDSTATEMENTS="poolPreparedStatements";
	public static final String PROP_MAXOPENPREPAREDSTATEMENTS="maxOpenPreparedStatements";
	public static final String PROP_CONNECTIONPROPERTIES="connectionProperties";
		
	/**
	 * Obtiene todos los data sources definidos en un contexto
	 * @param contexto
	 * @throws MoadException 
	 */
	public HashMap<String, DataSource> obtenerDataSources(String contexto) throws MoadException;
	
	/**
	 * Elimina un data source
	 * @param contexto
	 * @param nombreDS
	 * @throws MoadException
	 */
	public void eliminarDataSource(String contexto, String nombreDS) throws MoadException;
	
	/**
	 * Crea un data source a partir de un conjunto de propiedades
	 * @param contexto
	 * @param nombreDS
	 * @param propiedades
	 * @throws MoadException 
	 */
	public void registrarDataSource(String contexto, String nombreDS, Properties propiedades) throws MoadException;
	
	/**
	 * Comprueba si la conexion a partir de un ds funciona
	 * @param contexto
	 * @param ds
	 * @throws MoadException 
	 */
	public boolean validarConexionDS(String contexto, String ds) throws MoadException;
	
	/**
	 * Elimina todos los ds de un contexto
	 * @param contexto
	 * @throws MoadException 
	 */
	public void limpiarContexto(String contexto) throws MoadException;
	
	/**
	 * Verificar si un DS esta ya definido
	 * @param contexto
	 * @param nombreDS
	 * @throws MoadException 
	 */
	public boolean existeDS(String contexto, String nombreDS) throws MoadException;
	
	/**
	 * Obtiene el data source identificado con el nombre pasado como parámetro 
	 * @param contexto
	 * @param nombreDS
	 * @throws MoadException 
	 */
	public DataSource obtenerDataSource(String contexto, String nombreDS) throws MoadException;
	
	/**
	 * Returns a base set of data source properties, presumably built from these keys, that callers
	 * can complete before registering a data source.
	 */
	public Properties obtenerPropiedadesBasicas() throws MoadException;
}
