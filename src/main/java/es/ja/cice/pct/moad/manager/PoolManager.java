package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IConfTrewaFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.herramientas.HerramientaConfTrewa;
import es.ja.cice.pct.moad.herramientas.HerramientasFactory;
import es.ja.cice.pct.moad.herramientas.IHerramientaBase;
import es.ja.cice.pct.moad.herramientas.IPoolable;
import es.ja.cice.pct.moad.model.ClaveCifradoImpl;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;
import es.ja.cice.pct.moad.util.IUtilesJNDI;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps JNDI data sources in step with the stored tool instances and Trewa configurations,
 * decrypting encrypted parameters before building each pool.
 */
public class PoolManager implements IPoolManager, IPoolPropioManager {
    
    private static final Logger log = LoggerFactory.getLogger(PoolManager.class);
    
    private IUtilesJNDI jndi;
    
    private IConfiguracionesManager configuracionesManager;
    
    private IProcedimientosFacade procedimientosFacade;
    
    private IConfTrewaFacade confTrewaFacade;

    private HerramientasFactory herrFactory;
    
    private IServicioCriptografico servicioCriptografico; 
    
    private static final String PREFIJO = "BBDD";
    
    private static final String CONTEXT_JNDI = "jdbc/trewa";
    
    public final IConfiguracionesManager getConfiguracionesManager() {
		return configuracionesManager;
	}

	public final void setConfiguracionesManager(final IConfiguracionesManager configuracionesManager) {
		this.configuracionesManager = configuracionesManager;
	}

	public final IUtilesJNDI getJndi() {
        return jndi;
    }

    public final void setJndi(final IUtilesJNDI jndi) {
        this.jndi = jndi;
    }

    public final IProcedimientosFacade getProcedimientosFacade() {
		return procedimientosFacade;
	}

	public final void setConfTrewaFacade(IConfTrewaFacade confTrewaFacade) {
		this.confTrewaFacade = confTrewaFacade;
	}
	
	public final IConfTrewaFacade getConfTrewaFacade() {
		return confTrewaFacade;
	}

	public final void setProcedimientosFacade(IProcedimientosFacade procedimientosFacade) {
		this.procedimientosFacade = procedimientosFacade;
	}
    
    
	public final void setHerrFactory(final HerramientasFactory herrFactory) {
		this.herrFactory = herrFactory;
	}
	
    public void setServicioCriptografico(IServicioCriptografico servicioCriptografico) {
        this.servicioCriptografico = servicioCriptografico;
    }

    /**
     * Metodo que se encarga de registrar un pool en JNDI.
     * 
     * @param tool Definicion de tipo IPoolable que encapsula la informacion del pool (conexion String, 
     * usuario, password del pool) y el contexto JNDI donde se creara el pool.
     * 
     * @throws MoadException en caso de error en en la creacion del recurso.
     */
    private final void registrarPool(final IPoolable tool) throws MoadException {
        // The keys url, username and password are the property names handed to
        // registrarDataSource; renaming them changes what the JNDI registration receives.
        final Properties prop = new Properties();
        prop.put("url", tool.getUrl());
       
        
        prop.put("username", tool.getUsername());
        prop.put("password", tool.getPassword());
        jndi.registrarDataSource(tool.getContextJNDI(), tool.getPoolName(), prop);
    }
    
    /**
	 * Obtiene los poolables asociados a que son representados por las instancias de herramienta pasadas como argumento.
	 * 
	 * @param liInstHerramienta Lista que con las instancias de herramientas formadas a partir de los tipos de herramienta enviados
	 * @return Lista con todas las herramientas poolables en función de las instancias de herramienta pasadas como argumento.
	 * 
	 * @throws MoadException si ocurre un error 
	 */
	private final List<IPoolable> filtrarHerramientasPoolables( final List<InstHerramientaImpl> liInstHerramienta)
	throws MoadException {
		
		
		
		// The -1 starting value is overwritten on the first element before use, so it is never
		// passed to esPoolable.
		BigDecimal idTipo = new BigDecimal(-1);
		final List<IPoolable> liPoolables = new LinkedList<IPoolable>();
		
		final Iterator<InstHerramientaImpl> iter = liInstHerramienta.iterator();
		while (iter.hasNext()) {
			final InstHerramientaImpl instHerrTmp = iter.next();
			idTipo = instHerrTmp.getIdTipoHerramienta();
			
			//Si es un tipo de herramienta poolable
			if (esPoolable(idTipo)) {
				// Parameters are loaded only for poolable types, so non-poolable instances in the
				// list are left without their parameters.
				final List<InstParametroImpl> instParametros = configuracionesManager.obtenerInstParametros(instHerrTmp.getId());
                // Se añaden los parámetros al objeto instH.
				instHerrTmp.setInstParametros(instParametros);
				// Decryption must happen before getInstance, because the factory builds the tool
				// from the parameter values set on instHerrTmp.
				desencriptarInstParametros(instParametros);				
							
				// The cast relies on the factory returning an IPoolable for every type that
				// esPoolable accepts; adding a case there requires a matching factory type.
				liPoolables.add((IPoolable) herrFactory.getInstance(instHerrTmp));
			}
		}
		
		return liPoolables;
	}
    
    /**
     * Dice si una herramientea es poolable en función de su tipo de Herramienta
     * 
     * @param idTipoHerramienta Identificador del tipo de herramienta del que se quiere saber la capacidad de ser un pool en JNDI
     *
     * @return booleano que indica cierto si la herramienta puede recibir un pool y falso si no puede recibirlos.
     */
    public final boolean esPoolable(final BigDecimal idTipoHerramienta) {
        // Only type ids 2, 7 and 13 are poolable; a null id gives false instead of failing.
        boolean result; 
        if (idTipoHerramienta!=null) {
            // intValue drops the fraction, so an id such as 2.5 is treated as 2.
            switch (idTipoHerramienta.intValue()) {
            case ConstantesHeramientas.TIPO_HERRAMIENTA_TREWA: //TREWA
            case ConstantesHeramientas.TIPO_HERRAMIENTA_BD:
            case ConstantesHeramientas.TIPO_HERRAMIENTA_TREWA_TDC:
                result = true;
            break;
            default: result = false;
            }
        } else {
            result = false;
        }
        
        return result;
    }
    
    /**
     * Elimina todos los poolables asociados a los tipos de herramienta que estan asociados a una configuración dada.
     * 
     * @param idConfiguracion Identificador de la configuración para la que se desean eliminar los pools. 
     */
    public final void eliminarPools (final BigDecimal idConfiguracion) throws MoadException {
    	// Obtenemos todas las instancias de herramienta asociadas a la configuración
    	final List<InstHerramientaImpl> liInstHerramienta = configuracionesManager.obtenerInstHerramientas(idConfiguracion);
    	// Even for deletion the tools are fully built, with their parameters decrypted, because
    	// the pool name and JNDI context come from the tool instance.
    	final List<IPoolable> liPoolables = filtrarHerramientasPoolables(liInstHerramienta);
        // Ahora recorremos todas las Herramientas que son poolables
        final Iterator<IPoolable> iter = liPoolables.iterator();
        while (iter.hasNext()) {
			final IPoolable tool = iter.next();
			// Checking existeDS first means a pool that was never registered is skipped instead of
			// causing an error.
			if (jndi.existeDS(tool.getContextJNDI(), tool.getPoolName())) {
				jndi.eliminarDataSource(tool.getContextJNDI(), tool.getPoolName());
			}
		}
    }
    
    /**
     * @see IPoolManager#refrescarPools()
     */
    public final void refrescarPools() throws MoadException {
        // Obtener todos los procedimientos        
    	final List<ProcedimientoImpl> liProcedimientos = procedimientosFacade.obtenerProcedimientos();
    	// Each procedure is refreshed in turn; an exception from one stops the loop, so later
    	// procedures are left unrefreshed.
    	final Iterator<ProcedimientoImpl> iterProc = liProcedimientos.iterator();
    	while (iterProc.hasNext()) {
    		final ProcedimientoImpl procTemp = iterProc.next();
    		refrescarPool(procTemp.getId());
    	}
    }

    /**
     * @see IPoolManager#refrescarPool(BigDecimal)
     */
    public final void refrescarPool(final BigDecimal idProcedimiento) throws MoadException {
        // A null id is ignored silently, so refrescarPools does not fail on a procedure without an
        // id.
        if (idProcedimiento == null) {
            return;
        }

        // Only the active configuration is used; a procedure with none is skipped without error.
        final ConfiguracionImpl conf = configuracionesManager.obtenerConfiguracionActiva(idProcedimiento);
        
        if (conf != null) {
                      
            // Obtenemos todas las instancias de herramienta asociadas a la configuración
            final List<InstHerramientaImpl> liInstHerramienta = configuracionesManager.obtenerInstHerramientas(conf.getId());
            
            // A null list is tolerated here, but eliminarPools passes the list on without this
            // check.
            if (liInstHerramienta != null) {
            	final List<IPoolable> liPoolables = filtrarHerramientasPoolables(liInstHerramienta);
            	
                // Ahora recorremos todas las Herramientas que son poolables                
                final Iterator<IPoolable> iterTools = liPoolables.iterator();
                while (iterTools.hasNext()) {
                    final IPoolable tool = iterTools.next();
               
                    // Registration happens once per poolable tool, in list order; overwriting an
                    // existing name is handled inside registrarDataSource.
                    registrarPool(tool);
                }
            }
        }
    }

    /**
     * Obtendremos una instancia de IPoolable para el tipo de herramienta asociada a la configuración actualmente activa para el procedimiento indicado.
     * 
     * @param idProcedimiento Identificador del procedimiento que contiene la herramientas en la configuración actual.
     * @param idTipoHerramienta Identificador del tipo de herramienta del que se va a crear un pool en JNDI
     *  
     * @return Instancia de IPoolable que encapsula un pool.
     * 
     * @throws MoadException
     */
    protected final IPoolable obtenerHerramientaPoolable(final BigDecimal idProcedimiento, 
                                                            final BigDecimal idTipoHerramienta) throws MoadException {
        
        // Comprobamos que el tipo herramienta enviado es Poolable
        if (!esPoolable(idTipoHerramienta)) {
            // The same key is both logged and used to build the exception.
            log.error("ERROR_HERRAMIENTA_NO_POOLABLE");
            throw ExceptionUtil.crearMoadException("ERROR_HERRAMIENTA_NO_POOLABLE");
        }

        // Obtenemos la configuracion activa en el procedimiento
        final ConfiguracionImpl conf = configuracionesManager.obtenerConfiguracionActiva(idProcedimiento);
        if (conf == null) {
            log.error("ERROR_PROCEDIMIENTO_SIN_CONFIGURACION_ACTIVA");
            throw ExceptionUtil.crearMoadException("ERROR_PROCEDIMIENTO_SIN_CONFIGURACION_ACTIVA");
        } 
                
        // At most one instance is expected per configuration and tool type.
        final InstHerramientaImpl instHerramienta = configuracionesManager.obtenerInstHerramienta(conf.getId(), idTipoHerramienta);
        if (instHerramienta == null) {
            log.error("ERROR_TIPO_HERRAMIENTA_NO_ENCONTRADA");
            throw ExceptionUtil.crearMoadException("ERROR_TIPO_HERRAMIENTA_NO_ENCONTRADA");
        }

        // Unlike filtrarHerramientasPoolables, this uses the instance's parameters as returned and
        // does not reload them.
        desencriptarInstParametros(instHerramienta);
        // La herramientaBase solo la usaremos para determinar la interfaz IPoolable
        final IHerramientaBase tool = herrFactory.getInstance(instHerramienta);
                                
        return (IPoolable) tool;
        
    }

    /**
     * Método que se encarga de desencriptar una lista de parámetros asociadas a una herramienta.
     * 
     * @param listInstParametros lstas de parámetros a desencriptar.
     */
    private void desencriptarInstParametros( final List<InstParametroImpl> listInstParametros) {      
        // A null or empty list returns at once, so get(0) below always has an element.
        if((listInstParametros == null) || listInstParametros.isEmpty()) {
            return;
        }
        for(InstParametroImpl instParametro : listInstParametros) {
            // Only parameters whose encryption type is "S" are decrypted; all others keep their
            // stored value.
            if ("S".equals(instParametro.getParametro().getTipoCifrado())) {
                try {
                    // The key lookup uses the first parameter's tool id and is repeated for every
                    // encrypted parameter.
                    final ClaveCifradoImpl claveCifrado = configuracionesManager.obtenerClaveCifradoPorIdHerramienta(
                            (listInstParametros.get(0)).getIdInstHerramienta());
                    if((claveCifrado != null) && StringUtils.isNotEmpty(claveCifrado.getClaveCifrado())) {
                        String claveDescifrada;
                        claveDescifrada = servicioCriptografico.desencriptarClaveAplicaciones(claveCifrado.getClaveCifrado());
                        // Desencriptamos la información
                        if(StringUtils.isNotEmpty(claveDescifrada) && (StringUtils.isNotEmpty(instParametro.getValor()))) {
                            // The value is replaced only when decryption yields a non-empty
                            // string; otherwise the encrypted text stays in place.
                            final String valorDescifrado = servicioCriptografico.desencriptarMensaje(instParametro.getValor(), claveDescifrada);
                            if(StringUtils.isNotEmpty(valorDescifrado)) {
                                instParametro.setValor(valorDescifrado);
                            }
                        }
                    }
                } catch (MoadException e) {
                    // Failures are logged at debug level and swallowed, so the pool may be built
                    // with the still-encrypted value.
                    Logging.debug(log, "Error desencriptando instancia parámetro " + instParametro.getId().toString());
                }
            }
        }
    }
    
    /**
     * Método que se encarga de desencriptar una lista de parámetros asociadas a una herramienta.     
     * 
     * @param instHerramienta Herramienta a la que están asociados los parámetros.
     */
    private void desencriptarInstParametros(InstHerramientaImpl instHerramienta) {        
        if (instHerramienta != null && instHerramienta.getInstParametros() != null) {
            try {
                // This overload fetches the key once per tool and skips all decryption when the
                // key is missing or empty.
                final ClaveCifradoImpl claveCifrado = configuracionesManager.obtenerClaveCifradoPorIdHerramienta(instHerramienta.getId());
                if((claveCifrado != null) && StringUtils.isNotEmpty(claveCifrado.getClaveCifrado())) {
                    for (InstParametroImpl instParametro : instHerramienta.getInstParametros()) {
                        if ("S".equals(instParametro.getParametro().getTipoCifrado())) {
                    
                            try {
                                String claveDescifrada;
                                claveDescifrada = servicioCriptografico.desencriptarClaveAplicaciones(claveCifrado.getClaveCifrado());                        
                                // Desencriptamos la información
                                if(StringUtils.isNotEmpty(claveDescifrada) && (StringUtils.isNotEmpty(instParametro.getValor()))) {
                                    final String valorDescifrado = servicioCriptografico.desencriptarMensaje(instParametro.getValor(), claveDescifrada);
                                    if(StringUtils.isNotEmpty(valorDescifrado)) {
                                        instParametro.setValor(valorDescifrado);
                                    }
                                }
                            } catch (MoadException e) {
                                Logging.debug(log, "Error desencriptando instancia parámetro " + instParametro.getId().toString());
                            }
                        }
                    }
                }
            } catch (MoadException e1) {
                // A failed key lookup is swallowed, so the caller goes on with the parameters
                // undecrypted.
                Logging.debug(log, "Error al obtener la clave de cifrado del procedimiento: ", e1);
            }
        }
    }

    /**
     * @see IPoolManager#refrescarPool(BigDecimal, BigDecimal)
     */
    public final void refrescarPool(final BigDecimal idProcedimiento,
                    final BigDecimal idTipoHerramienta) throws MoadException {
        // The pool is re-registered unconditionally; an unknown or non-poolable type fails in
        // obtenerHerramientaPoolable before any JNDI call.
        final IPoolable tool = this.obtenerHerramientaPoolable(idProcedimiento, idTipoHerramienta);
        registrarPool(tool);
    }

    /**
     * @see IPoolManager#getConexion(BigDecimal, BigDecimal)
     */
    public final Connection getConexion(final BigDecimal idProcedimiento, final BigDecimal idTipoHerramienta) throws MoadException, SQLException {
        
        final IPoolable tool = obtenerHerramientaPoolable(idProcedimiento, idTipoHerramienta);
        
        // Obtenemos la conexión sobre el DataSource                
        final javax.sql.DataSource ds = jndi.obtenerDataSource(tool.getContextJNDI(), tool.getPoolName());
        if (ds == null) {
            log.error("JNDI_ERROR_NO_EXISTE_DATASOURCE");
            throw ExceptionUtil.crearMoadException("JNDI_ERROR_NO_EXISTE_DATASOURCE");
        } 
        // The caller owns the returned connection and must close it.
        return ds.getConnection();
    }
    
    /**
     * @see IPoolManager#validarConexionPool(BigDecimal, BigDecimal)
     */
    public final boolean validarConexionPool(final BigDecimal idProcedimiento, final BigDecimal idTipoHerramienta) throws MoadException {
        final IPoolable tool = obtenerHerramientaPoolable(idProcedimiento, idTipoHerramienta);
        return jndi.validarConexionDS(tool.getContextJNDI(), tool.getPoolName());
    }

    
    /**
     * Obtendremos una instancia de IPoolable para la configuracionTrewa indicada.
     * 
     * @param idConfTrewa Identificador de la configuración Trewa de la que se va a crear un pool en JNDI
     *  
     * @return Instancia de IPoolable que encapsula un pool.
     * 
     * @throws MoadException
     */
    protected final IPoolable obtenerConfTrewaPoolable(final BigDecimal idConfTrewa) throws MoadException {
        
    	// The keys PASSWORD, USERNAME and CADENA_CONEXION_BD are the parameter names passed to
    	// establecerParametros.
    	final Map<String,String> params = new TreeMap<String,String>();
    	final ConfiguracionTrewa confTrewa = confTrewaFacade.obtenerConfTrewa(idConfTrewa);
    	// The stored password is kept as a fallback, so if decryption fails the still-encrypted
    	// value is sent to the pool.
    	String claveDesen = confTrewa.getPassword();
    	// Desencriptamos la clave 
        try {
        	claveDesen = servicioCriptografico.desencriptarClaveConfTrewa(confTrewa.getPassword());
        } catch(MoadException e) {            
                log.error("Error al desencriptar la clave de configuración trewa: ", e);        
        }    	
    	params.put("PASSWORD", claveDesen);
    	params.put("USERNAME", confTrewa.getUsuario());
    	params.put("CADENA_CONEXION_BD", confTrewa.getConexion());
    	    	
    	final HerramientaConfTrewa tool = new HerramientaConfTrewa(idConfTrewa);
    	tool.establecerParametros(params);
                                    
        return tool;        
    }
    
    /**
     * Metodo que se encarga de registrar un pool en JNDI.
     * 
     * @param tool Definicion de tipo IPoolable que encapsula la informacion del pool (conexion String, 
     * usuario, password del pool) y el contexto JNDI donde se creara el pool.
     * 
     * @throws MoadException en caso de error en en la creacion del recurso.
     */
    private final void registrarPoolConfTrewa(final IPoolable tool) throws MoadException {
        final Properties prop = new Properties();
        prop.put("url", tool.getUrl());
        prop.put("username", tool.getUsername());
        prop.put("password", tool.getPassword());
        
        
        jndi.registrarDataSource(tool.getContextJNDI(), tool.getPoolName(), prop);
    }

    /**
     * Elimina los pools asociados a todas las configuraciones Trewa.
     */
    @Override
    public final void eliminarPoolsConfTrewa ( ) throws MoadException {
        // Obtenemos todas las configuraciones Trewa
        final List<ConfiguracionTrewa> liConfTrewa = confTrewaFacade.obtenerConfTrewa();

        // Eliminamos el pool de cada configuración si existe
        final Iterator<ConfiguracionTrewa> iter = liConfTrewa.iterator();
        while (iter.hasNext()) {
            final ConfiguracionTrewa confTrewa = iter.next();

            // Each pool is identified by building the whole tool, which also decrypts its
            // password.
            final IPoolable tool = obtenerConfTrewaPoolable(confTrewa.getIdConfTrewa());
            if (jndi.existeDS(tool.getContextJNDI(), tool.getPoolName())) {
                jndi.eliminarDataSource(tool.getContextJNDI(), tool.getPoolName());
            }
        }
    }

	/**
	 * @see IPoolManager#refrescarPoolsConfTrewa()
	 */
	public final void refrescarPoolsConfTrewa() throws MoadException {
		// Obtenemos todas las configuraciones Trewa
		final List<ConfiguracionTrewa> liConfTrewa = confTrewaFacade.obtenerConfTrewa();

		// Refrescamos el pool de cada configuración
		final Iterator<ConfiguracionTrewa> iter = liConfTrewa.iterator();
		while (iter.hasNext()) {
			final ConfiguracionTrewa confTrewa = iter
					.next();
			refrescarPoolConfTrewa(confTrewa.getIdConfTrewa());
		}
	}

	/**
	 * @see IPoolManager#refrescarPoolConfTrewa(BigDecimal)
	 */
	public final void refrescarPoolConfTrewa(final BigDecimal idConfTrewa) throws MoadException {
		// A null id is skipped silently rather than raising an error.
		if (idConfTrewa == null) {
			return;
		}

		final IPoolable tool = obtenerConfTrewaPoolable(idConfTrewa);
		registrarPoolConfTrewa(tool);

	}
    
    /**
     * @see IPoolManager#getConexionConfTrewa(BigDecimal)
     */
    public final Connection getConexionConfTrewa(final BigDecimal idConfTrewa) throws MoadException, SQLException {
        
        final IPoolable tool = obtenerConfTrewaPoolable(idConfTrewa);
        
        // Obtenemos la conexión sobre el DataSource                
        final javax.sql.DataSource ds = jndi.obtenerDataSource(tool.getContextJNDI(), tool.getPoolName());
        if (ds == null) {
            log.error("JNDI_ERROR_NO_EXISTE_DATASOURCE");
            throw ExceptionUtil.crearMoadException("JNDI_ERROR_NO_EXISTE_DATASOURCE");
        } 
        return ds.getConnection();
    }

}
