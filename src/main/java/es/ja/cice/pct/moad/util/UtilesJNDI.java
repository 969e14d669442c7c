/*
 * Manages pooled DataSources bound in a JNDI naming context: it lists, looks up, creates,
 * replaces, removes and test-connects them under a slash-separated context path. Every method
 * works against the one InitialContext opened in the constructor. New DataSources are built by
 * commons-dbcp from a set of default Oracle properties overlaid with the caller's properties.
 * Before binding, missing subcontexts are created recursively from the nearest existing ancestor
 * down. Most failures are logged and rethrown as MoadException through ExceptionUtil, while
 * lookups and path checks report absence as null or false.
 */
package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSourceFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilesJNDI implements IUtilesJNDI {
    private static final Logger log = LoggerFactory.getLogger(UtilesJNDI.class);

	
	/**
	 * Shared by every method; all names are resolved relative to this context.
	 */
	protected Context cntx = null;

	public UtilesJNDI() throws MoadException {
		super();
		try {
			cntx = new InitialContext();
		} catch (Exception e) {
		  log.error("JNDI_ERROR_RECUPERACION_CONTEXTO",e.getCause());  
		  throw ExceptionUtil.crearMoadException("JNDI_ERROR_RECUPERACION_CONTEXTO", e.getCause());
		}
	}
		
	public void eliminarDataSource(String contextPath, String nombreDS) throws MoadException {
		try {		    
		  // The full name joins path and name with a slash, e.g. "jdbc/app" and "ds1" give
		  // "jdbc/app/ds1".
		  cntx.unbind(contextPath+"/"+nombreDS);
	      log.debug("DataSource Eliminado correctamente (contextPath: "+contextPath+"): " + nombreDS);		  
		  
		}catch (Exception e) {
		  log.error("JNDI_ERROR_ELIMINACION_DATASOURCE",e.getCause());  
		  throw ExceptionUtil.crearMoadException("JNDI_ERROR_ELIMINACION_DATASOURCE", e.getCause());
		}
	}
	 
	public HashMap<String,DataSource> obtenerDataSources(String contextPath) throws MoadException {
		HashMap<String,DataSource> contenedor = new HashMap<String,DataSource>();		
		
		// An undefined path gives an empty map rather than an exception.
		if( !validarContextPath(contextPath)){
			log.warn("ContextPath no definido: "+contextPath);
			return contenedor;
		}		
		
		try {
			NamingEnumeration<Binding> bindings = cntx.listBindings(contextPath);					
			
			while (bindings.hasMore()) {
				Binding bindingTemp = bindings.next();
				// Only DataSource bindings are collected; subcontexts and other objects are
				// skipped, and keys are the names relative to contextPath.
				if( bindingTemp.getObject() instanceof DataSource) {
					log.debug("Binding encontrado (contextPath: "+contextPath+") : "+bindingTemp.getName());
					contenedor.put(bindingTemp.getName(), (DataSource)bindingTemp.getObject());
				}				 
			}
			
		} catch (Exception e) {
		  log.error("JNDI_ERROR_OBTENER_DATASOURCES",e.getCause());  
		  throw ExceptionUtil.crearMoadException("JNDI_ERROR_OBTENER_DATASOURCES", e.getCause());
		}
		return contenedor;
	}

	public void limpiarContexto(String contextPath) throws MoadException {
		try {
			if( validarContextPath(contextPath)) {

				// Names are gathered first and then unbound one by one, so only DataSources
				// directly under the path are removed; subcontexts remain.
				HashMap<String,DataSource> contenedor = this.obtenerDataSources(contextPath);
				Iterator<String> iter = contenedor.keySet().iterator();				
				while (iter.hasNext()) {
					this.eliminarDataSource(contextPath, iter.next());					
				}
			}
		} catch(MoadException moadExc) {
		  throw moadExc;	
		}catch (Exception e) {
		  log.error("JNDI_ERROR_LIMPIANDO_SUBCONTEXTO",e.getCause());  
		  throw ExceptionUtil.crearMoadException("JNDI_ERROR_LIMPIANDO_SUBCONTEXTO", e.getCause());
		}
	}
	  
	/**
	 * Recupera una serie de propiedades básicas necesarias en cualquier
	 *  llamada para la creación de un datasource
	 */
	public Properties obtenerPropiedadesBasicas()  throws MoadException {
		// These are defaults only; registrarDataSource lets any key in the caller's properties
		// override them.
		Properties prop = new Properties();
		try {
			prop.setProperty(PROP_DRIVERCLASSNAME, "oracle.jdbc.driver.OracleDriver");
			prop.setProperty(PROP_MAXACTIVE, "20");
			prop.setProperty(PROP_MAXIDLE, "20");
			// In commons-dbcp a negative maxWait makes a borrower wait indefinitely for a free
			// connection.
			prop.setProperty(PROP_MAXWAIT, "-1");
			prop.setProperty(PROP_DEFAULTAUTOCOMMIT, (new Boolean(false)).toString());
			prop.setProperty(PROP_VALIDATIONQUERY, "select sysdate as fecha from dual");
		} catch (Exception e) {
			log.error("JNDI_ERROR_OBTENIENDO_PROPIEDADES_BASICAS",e.getCause());  
			throw ExceptionUtil.crearMoadException("JNDI_ERROR_OBTENIENDO_PROPIEDADES_BASICAS", e.getCause());
		}
		return prop;
	}
	
	 
	/**
	 * Permite registrar un Datasource en JNDI.
	 */
	public void registrarDataSource(String contextPath, String nombreDS, Properties prop) throws MoadException {
		Properties propBase = this.obtenerPropiedadesBasicas();  
		try {
			//Obtenemos las propiedades que se recogen por parámetro y las añadimos al Default
			Enumeration keys = prop.keys();
			while(keys.hasMoreElements()) {
			  // Each key must be a String; any other key fails the cast and is reported as
			  // JNDI_ERROR_REGISTRANDO_DATASOURCE.
			  String KeyTemp = (String)keys.nextElement();	
			  propBase.put(KeyTemp, prop.get(KeyTemp) );
			}
			
			//Creamos el Datasource con la configuración establecida
			DataSource ds = BasicDataSourceFactory.createDataSource(propBase);
		    //Registramos el contextPath si es que no existe
		    asegurarDefinicionContextPath(contextPath);
		    //Si ya existe el datasource, se elimina
		    if( this.existeDS(contextPath,nombreDS)) {
			  // An existing binding is replaced by unbinding first, because JNDI bind refuses a
			  // name that is already bound.
			  cntx.unbind(contextPath+"/"+nombreDS);
		    }
		    //Bindeamos el Datasource	
			cntx.bind(contextPath+"/"+nombreDS, ds);
		} catch(MoadException moadExc) {
			throw moadExc;
		}catch (Exception e) {
			log.error("JNDI_ERROR_REGISTRANDO_DATASOURCE",e.getCause());  
			throw ExceptionUtil.crearMoadException("JNDI_ERROR_REGISTRANDO_DATASOURCE", e.getCause());
		}

	}
	
	 
	public DataSource obtenerDataSource(String contextPath, String nombreDS) throws MoadException {
		DataSource dev = null;
		try {
			// A NamingException means not found and gives null, as does an object that is not a
			// DataSource; other exceptions are not caught here.
			Object lookup = cntx.lookup(contextPath+"/"+nombreDS);
			if( lookup instanceof DataSource)  {
			  dev = (DataSource)lookup;
			}
		} catch (NamingException e) {
		  log.warn("No se ha localizado el datasource ["+contextPath+"]/["+nombreDS+"] en el contexto de la aplicación.");
		}
		return dev;
	}

	 
	public boolean existeDS(String contextPath, String nombreDS) throws MoadException {
		// True only when the lookup yields an actual DataSource object.
		DataSource ds = obtenerDataSource(contextPath,nombreDS);
		if( ds != null)
			return true;
		else 
			return false;
	}
	 
	
	public boolean validarConexionDS(String contextPath, String nombreDS) throws MoadException {
		boolean resultado = false;
		Connection conexion = null;
		Statement st = null;
		ResultSet rs = null;
		
		//Obtenemos el Datasource a validar
		DataSource ds = this.obtenerDataSource(contextPath, nombreDS);
		// Unlike obtenerDataSource, a missing DataSource is an error here.
		if( ds == null) {
			throw ExceptionUtil.crearMoadException("JNDI_ERROR_NO_EXISTE_DATASOURCE");
		}
		try {
			
			//Validación de la Conexión con una query
			conexion = ds.getConnection();

			st = conexion.createStatement();
			// The query's rows are never read; if the connection, statement and query all succeed,
			// the DataSource counts as valid.
			rs = st.executeQuery("select sysdate as fecha from dual");			
			resultado = true;			
		} catch (Exception e) {
			log.error("JNDI_ERROR_DURANTE_LA_VALIDACION_CONEXION",e.getCause());
			// Any failure while connecting or querying gives false instead of an exception.
			resultado = false;			
		} finally {
			//Realizando limpieza			
			try {
				if( st!=null) st.close();
				if( rs!=null) rs.close();
				if( conexion != null) conexion.close();
			} catch (Exception e) {
				log.error("JNDI_ERROR_DURANTE_LA_VALIDACION_CONEXION",e.getCause());
			}
		}
	
		return resultado;
	}
	 
    /**
     * For "a/b/c" with only "a" defined, the call for "a/b/c" recurses to "a/b", which recurses to
     * "a"; that path is accepted, then "a/b" is created, then "a/b/c", so each parent exists
     * before its child.
     */
    protected void asegurarDefinicionContextPath(String contextPath ) throws MoadException {
    	try {
    		//Validamos que exista
			if( !validarContextPath(contextPath)) {
				//Si no existe validamos su antecesor
				asegurarDefinicionContextPath(obtenerNivelInferior(contextPath));
				//Al asegurarnos que su antecesor existe podemos crearlo
				cntx.createSubcontext(contextPath);				
			}
		} catch (Exception e) {
			// Errors from createSubcontext or from deeper recursion are wrapped under one error
			// code.
			throw ExceptionUtil.crearMoadException("JNDI_ERROR_CONSTRUCCION_CONTEXTPATH",e.getCause());
		} 	
    }

    /**
     * A path counts as defined when listing its bindings succeeds; any exception counts as
     * undefined.
     */
    protected boolean validarContextPath(String contextPath) {
    	boolean salida = true;
        try {
            cntx.listBindings(contextPath);            
        } catch (Exception e) {
        	salida = false;
        }
        return salida;
    }

    protected static String obtenerNivelInferior(String contextPath) {
    	String salida = "";
    	// For "jdbc/app/ds1" this gives ["jdbc","app","ds1"], and the loop rejoins the first two
    	// as "jdbc/app".
    	String[] elementos = contextPath.split("/");
    	int numElems = elementos.length;
    	// Ruta sin el último elemento; con un solo elemento queda la cadena vacía
        for (int i = 0; i < (numElems - 1); i++) {
          if( i != 0 ) {
            salida+= "/";        	  
          }
      	  salida+= elementos[i];        	
        }
        
        return salida;
    }	
	 
}
