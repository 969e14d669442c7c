/*
 * Manages Trewa configurations and their links to users. It keeps them in MOAD through
 * fachadaConfTrewa and in Trew@ through managerTrewa, and it restores or removes each user's jobs
 * and profiles through managerUO and managerPerfiles. Granting inserts the MOAD user-configuration
 * record first, because its id keys every later step. Revoking removes jobs, then profiles, then
 * the Trew@ link, then the MOAD link. When a configuration's connection changes, its users are
 * revoked, the configuration is updated, and the users are granted again. A separate method tests
 * JDBC credentials by running a fixed query.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IConfTrewaFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;
import es.ja.cice.pct.moad.model.relation.UsuarioPerfil;
import es.ja.cice.pct.moad.util.Logging;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/** Servicios de la configuracion de Trewa */

public class ConfiguracionTrewaManagerImpl implements IConfiguracionTrewaManager {
    private static final Logger log = LoggerFactory.getLogger(ConfiguracionTrewaManagerImpl.class);
	
	/**
	 * Oracle-style query on dual; validarConfiguracionTrewa only checks that it runs and never
	 * reads its rows.
	 */
	private static final String BBDD_TESTING_STATEMENT = "select sysdate from dual";
	public static final String MENSAJE_CONEXION_CON_EXITO = "Conexion realizada correctamente";
	public static final String ERROR_GENERICO_INTEGRACION_BBDD = "Error NO ESPERADO durante las pruebas de comprobacion de integracion para herramientas de accesso a Base de Datos.";
	public static final String ERROR_EJECUCION_SENTENCIA_SQL = "Ocurrio un error durante la ejecucion de la sentencia SQL para la comprobacion de la herramienta.";
    
    /**
     * The collaborators below are set through the setters and never null-checked, so each must be
     * injected before any service method is called.
     */
    private IConfTrewaFacade fachadaConfTrewa;
    private IGeneralTrewaManager managerTrewa;
    private IUnidadesOrganicasManager managerUO;
    private IPerfilesManager managerPerfiles;
    private IProcedimientosFacade fachadaProced;
    
    public final void setFachadaConfTrewa(IConfTrewaFacade fachadaConfTrewa) {
        this.fachadaConfTrewa = fachadaConfTrewa;
    }
    
    public final void setManagerTrewa(IGeneralTrewaManager managerTrewa) {
        this.managerTrewa = managerTrewa;
    }
    
    public final void setManagerUO(IUnidadesOrganicasManager managerUO) {
        this.managerUO = managerUO;
    }

    public final void setManagerPerfiles(IPerfilesManager managerPerfiles) {
        this.managerPerfiles = managerPerfiles;
    }
    
    
    public final void setFachadaProced(IProcedimientosFacade fachadaProced) {
        this.fachadaProced = fachadaProced;
    }

    @Override
    public final void actualizarConfTrewaTx(ConfiguracionTrewa modificado, String usuarioAuditoria) throws MoadException {
        BigDecimal idConfTrewa = modificado.getIdConfTrewa();
        Boolean bTrewaDistinto = false;
        ConfiguracionTrewa confTrewaOld;
        UsuarioConfTrewa usuConfTrewa;
        List<UsuarioConfTrewa> lista;
        Iterator<UsuarioConfTrewa> iterator;
		
		// Vemos si se ha cambiado de Trewa
        Logging.debug(log, "Obteniendo los datos antiguos de la Configuracion Trewa modificada...");
        confTrewaOld = fachadaConfTrewa.obtenerConfTrewa(idConfTrewa);
        // Only a change of connection triggers the revoke-and-regrant path; any other change is a
        // plain update. A null connection on modificado throws NullPointerException here.
        if (!modificado.getConexion().equals(confTrewaOld.getConexion())) {
        	bTrewaDistinto = true;
        }
        // SI En caso de que se haya modificado el Trewa
        if (bTrewaDistinto) {
            // Obtenemos los usuarios de la <ConfiguracionTrewa>, los revocamos, actualizamos la <ConfiguracionTrewa> y luego los volvemos a conceder
            Logging.debug(log, "Obteniendo los usuarios de la Configuracion Trewa...");
            // The user list is read before revoking, because revocation deletes these relations,
            // and it is kept to regrant the same users after the update.
            lista = fachadaConfTrewa.usuariosMismoConfTrewa(idConfTrewa);
            if (lista != null && !lista.isEmpty()) {
                iterator = lista.iterator();
                while (iterator.hasNext()) {
                    usuConfTrewa = iterator.next();
                    Logging.debug(log, "Revocando el usuario a la Configuracion Trewa...");
                    // Revocation takes the relation id (getId), while regranting below takes the
                    // user id (getIdUsuarios), so each user gets a new relation id.
                    revocarConfTrewa(usuConfTrewa.getId(), usuarioAuditoria);
                }
            }
            Logging.debug(log, "Actualizando la Configuracion Trewa en MOAD...");
            // The update sits between the two loops: revocation runs while the stored record still
            // has the old connection. Each grant reloads the configuration through
            // obtenerConfTrewa, so it sees the new connection.
            fachadaConfTrewa.actualizarConfTrewa(modificado);
            // Concedemos los usuarios de la Configuración Trewa
            if (lista != null && !lista.isEmpty()) {
                iterator = lista.iterator();
                while (iterator.hasNext()) {
                    usuConfTrewa = iterator.next();
                    Logging.debug(log, "Asociando el usuario a la Configuracion Trewa...");
                    // With two linked users this gives two revocations, one update and two grants,
                    // and each grant creates a fresh relation with its jobs and profiles restored.
                    concederConfTrewa(idConfTrewa, usuConfTrewa.getIdUsuarios(), usuarioAuditoria);
                }
            }
        } else {
            Logging.debug(log, "Actualizando la Configuracion Trewa en MOAD...");
            fachadaConfTrewa.actualizarConfTrewa(modificado);
        }
    }

    @Override
    public final void borrarConfTrewa(BigDecimal idConfTrewa, String usuarioAuditoria) throws MoadException {
    	List<UsuarioConfTrewa> liUsuConfTrewa;
    	UsuarioConfTrewa usuConfTrewa;
    	int nuUsuConfTrewa;
    	
        // Revocamos todos los usuarios asociados a la <ConfiguracionTrewa>
        liUsuConfTrewa = fachadaConfTrewa.usuariosMismoConfTrewa(idConfTrewa);
        // There is no null check here, unlike actualizarConfTrewaTx, so the facade must return a
        // list (possibly empty). All users are revoked before the configuration row is deleted.
        nuUsuConfTrewa = liUsuConfTrewa.size();
        if (nuUsuConfTrewa > 0) {
        	for (int i=0; i<nuUsuConfTrewa; i++) {
        		usuConfTrewa = liUsuConfTrewa.get(i);
        		revocarConfTrewa(usuConfTrewa.getId(), usuarioAuditoria);
        	}
        }
        // Borramos la <ConfiguracionTrewa>
        this.fachadaConfTrewa.borrarConfTrewa(idConfTrewa);
    }
    
    /** Concede la ConfiguracionTrewa a un usuario (Trew@/MOAD) */
    private final BigDecimal concederConfTrewa(ConfiguracionTrewa confTrewa, BigDecimal idUsuarios, String usuarioAuditoria) throws MoadException {
        BigDecimal idUsuConfTrewa = null;
       
		// Insertamos el nuevo registro de usuario-ConfiguracionTrewa
		Logging.debug(log, "Concediendo la Configuracion Trewa en MOAD...");
		// The MOAD insert comes first because the id it returns is what the Trew@ registration and
		// the job and profile restore are keyed on.
		idUsuConfTrewa = this.fachadaConfTrewa
				.concederConfTrewa(confTrewa.getIdConfTrewa(), idUsuarios);
		
		// Damos de alta el usuario-ConfiguracionTrewa en el Trewa especificado
		Logging.debug(log, "Concediendo la Configuracion Trewa en Trew@...");
		// Only getIdConfTrewa is used from confTrewa, so the other overload's lookup matters only
		// for the id it carries.
		this.managerTrewa.concederConfTrewa(idUsuConfTrewa, confTrewa.getIdConfTrewa(), idUsuarios, usuarioAuditoria);
		
		// Reponemos los empleos del nuevo usuario en el Trewa			
		Logging.debug(log, "Reponiendo los Empleos del sistema Trew@...");
        // Jobs and then profiles are restored for the new relation id, after it exists in both
        // MOAD and Trew@.
        this.managerUO.reponerPuestosTrabajo(idUsuConfTrewa);
		
        // Reponemos los perfiles del nuevo usuario en el Trewa
        Logging.debug(log, "Reponiendo los Perfiles del sistema Trew@...");
        this.managerPerfiles.reponerPerfiles(idUsuConfTrewa);

        // Devolvemos el código del nuevo usuario añadido
        return idUsuConfTrewa;
    }

    /** Concede la ConfiguracionTrewa a un usuario (Trew@/MOAD) */
    private final BigDecimal concederConfTrewa(BigDecimal idConfTrewa, BigDecimal idUsuarios, String usuarioAuditoria) throws MoadException {
        // Obtenemos los datos de la ConfiguracionTrewa
        ConfiguracionTrewa confTrewa = fachadaConfTrewa.obtenerConfTrewa(idConfTrewa);  	
        // Loads the stored configuration by id so grants use the current record, including right
        // after an update in actualizarConfTrewaTx.
        return concederConfTrewa(confTrewa, idUsuarios, usuarioAuditoria);
    }

    /** Concede la ConfiguracionTrewa en transacción a un usuario (Trew@/MOAD) */
    @Override
    public final BigDecimal concederConfTrewaTx(BigDecimal idConfTrewa, BigDecimal idUsuarios, String usuarioAuditoria) throws MoadException {
        // Delegates unchanged to the private overload; no extra logic is added here.
        return concederConfTrewa(idConfTrewa, idUsuarios, usuarioAuditoria);
    }

    /** Ins un nuevo conf de trewa */
    @Override
    public final BigDecimal insertarConfTrewa(ConfiguracionTrewa nuevo) throws MoadException {
        BigDecimal idConfTrewa = null;
        
        // Insertamos el nuevo registro de la nueva configuracion
        Logging.debug(log, "Insertando la Configuracion Trewa en MOAD...");
        // Returns the id produced by the facade; no Trew@ side effect or user grant happens on
        // insert.
        idConfTrewa = this.fachadaConfTrewa.insertarConfTrewa(nuevo);
        Logging.debug(log, "Configuracion Trewa insertada en MOAD");
        return idConfTrewa;
    }

    /** Obtiene todas las configuraciones de trewa */
    @Override
    public final List<ConfiguracionTrewa> obtenerConfTrewa() throws MoadException {
        return this.fachadaConfTrewa.obtenerConfTrewa();
    }

    @Override
    public final List<ConfiguracionTrewa> obtenerConfTrewaAsignables(BigDecimal idUsuario) throws MoadException {
        // Passes the user id straight to the facade; which configurations count as assignable is
        // decided there.
        return this.fachadaConfTrewa.obtenerConfTrewaAsignables(idUsuario);
    }
    
    /** Obtiene la configuracion de Trewa especificada por su codigo */
    @Override
    public final ConfiguracionTrewa obtenerConfTrewa(BigDecimal idConfTrewa) throws MoadException {
    	return this.fachadaConfTrewa.obtenerConfTrewa(idConfTrewa);
    }

    /** Obtiene las configuraciones de Trewa asociadas a un usuario TreWa  
     * @deprecated*/
    @Override
    @Deprecated
    public final List<ConfiguracionTrewa> obtenerConfTrewaPorCdUsuario(String cdUsuario) throws MoadException {
    	return this.fachadaConfTrewa.obtenerConfTrewaPorCdUsuario(cdUsuario);
    }
    
    @Override
    public final ConfiguracionTrewa obtenerConfiguracionTrewaPorClave(BigDecimal idConfTrewa) throws MoadException {
    	ConfiguracionTrewa configuracionTrewa = null;
		try {
			// The same lookup as obtenerConfTrewa(BigDecimal), but a DataAccessException is
			// converted to a MoadException with key CONFTREWA_S, logged and rethrown. Other
			// exceptions propagate untouched.
			configuracionTrewa = this.fachadaConfTrewa.obtenerConfTrewa(idConfTrewa);
		}catch (DataAccessException e) {
			// Propagamos la excepcion
			MoadException me = ExceptionUtil.crearMoadException("CONFTREWA_S", e);
			Logging.write(log, me);
			throw me;
		}
		return configuracionTrewa;

    }  
    
    @Override
    public List<UsuarioConfTrewa> obtenerUsuarioConfTrewaEXTPaginable(Map map) throws MoadException {
    	// The raw map of paging and filter values is passed through unchanged. Unlike the other
    	// service methods, this one is not final.
    	return fachadaConfTrewa.obtenerUsuarioConfTrewaEXTPaginable(map);
	}     
    
    /** Revoca la ConfiguracionTrewa a un usuario (Trew@/MOAD) */
    @Override
    public final void revocarConfTrewa(BigDecimal idUsuConfTrewa, String usuarioAuditoria) throws MoadException {
        EmpleadoImpl empleo = null;
        List<EmpleadoImpl> liEmpleos;
        int numEmpleos;
        
        UsuarioPerfil usuPerfil = null;
        List<UsuarioPerfil> liPerfiles;
        int numPerfiles;

        // Revocamos los empleos del usuario
        Logging.debug(log, "Obteniendo los empleos asociados al usuario-configuracion Trewa..");
        // Jobs and profiles are removed before the relation itself, so nothing is left pointing at
        // a relation that no longer exists.
        liEmpleos = this.managerUO.obtenerEmpleadoPorUsuConfTrewa(idUsuConfTrewa);
        // A null list would throw here; an empty list skips the loop.
        numEmpleos = liEmpleos.size();
        if (numEmpleos > 0) {
        	// Eliminanos los empleos del usuario
        	for (int i=0; i<numEmpleos; i++) {
        		empleo= liEmpleos.get(i);
            	Logging.debug(log, "Eliminando los empleos del usuario...");
        		this.managerUO.revocarPuestoTrabajoTx(empleo.getId(), false, usuarioAuditoria);
        	}           
        }

        // Revocamos los perfiles del usuario
        Logging.debug(log, "Obteniendo los perfiles asociados al usuario-configuracion Trewa..");
        liPerfiles = this.managerPerfiles.obtenerPerfilesPorUsuConfTrewa(idUsuConfTrewa);
        numPerfiles = liPerfiles.size();
        if (numPerfiles > 0) {
        	// Eliminanos los perfiles del usuario
        	for (int i=0; i<numPerfiles; i++) {
        		usuPerfil= liPerfiles.get(i);
            	Logging.debug(log, "Eliminando los perfiles del usuario en MOAD...");
        		// Each profile is revoked with its own relation id from UsuarioPerfil, not with
        		// idUsuConfTrewa directly.
        		this.managerPerfiles.revocarPerfilTx(usuPerfil.getIdPerfil(), usuPerfil.getIdUsuarioConfTrewa(), false, usuarioAuditoria);
        	}
		}
        
        // Revocamos la ConfiguracionTrewa del usuario en Trew@
        Logging.debug(log, "Revocando la Configuracion Trewa en Trew@...");
        // Trew@ is revoked before MOAD, while the MOAD record still exists.
        this.managerTrewa.revocarUsuConfTrewa(idUsuConfTrewa, usuarioAuditoria);
        
        // Revocamos la ConfiguracionTrewa del usuario en MOAD
        Logging.debug(log, "Revocando la Configuracion Trewa en MOAD...");
        this.fachadaConfTrewa.revocarUsuConfTrewa(idUsuConfTrewa);
    }
    
    
    @Override
	public final Boolean validarConfiguracionTrewa(String url, String user, String password)
            throws MoadException,SQLException{
		
		// Returns false on any failure instead of throwing, but an SQLException raised while
		// closing in the finally block still reaches the caller.
		Boolean result = false;
		
		Connection con = null;
		PreparedStatement statement = null;
		
		try{
			// DriverManager picks the driver from the URL, so a URL that no registered driver
			// accepts fails here and yields false.
			con = DriverManager.getConnection(url, user, password);
			statement = con.prepareStatement(BBDD_TESTING_STATEMENT);
			// The result set is not closed explicitly; closing the statement in the finally block
			// closes it under JDBC rules.
			statement.executeQuery();
			Logging.debug(log,MENSAJE_CONEXION_CON_EXITO);
			result = true;
		}catch(SQLException sqlEx){
			// Failures are logged at debug level only and without the exception, so the cause is
			// not recorded.
			Logging.debug(log,ERROR_EJECUCION_SENTENCIA_SQL);
		}catch(Exception ex){
			Logging.debug(log,ERROR_GENERICO_INTEGRACION_BBDD);
		}finally{
			// The statement is closed before the connection. Either may still be null if the
			// connection or the prepare step failed.
			if(statement != null){
				statement.close();
			}
			// The isClosed check avoids closing a connection twice; a null connection means
			// getConnection failed.
			if(con != null && !con.isClosed()){
				con.close();
			}
		}
		return result;
	}


}
