/*
 * Passes every user-profile query, assignment and revocation straight to the injected profiles
 * facade, with no validation, caching or extra logic of its own. Each method returns whatever the
 * facade returns, and any MoadException the facade raises reaches the caller unchanged. The facade
 * field must be set before any other method is called; otherwise each call fails with a
 * NullPointerException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IPerfilesUsuFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilUsu;
import es.ja.cice.pct.moad.model.Privilegio;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerfilesUsuManagerImpl implements IPerfilesUsuManager {

    private static final Logger log = LoggerFactory.getLogger(PerfilesUsuManagerImpl.class);
    
    /**
     * Sole collaborator, shared by all methods and set only through the setter below.
     */
    private IPerfilesUsuFacade fachadaPerfilesUsu;
 
    public void setFachadaPerfilesUsu(IPerfilesUsuFacade fachadaPerfilesUsu) {
		this.fachadaPerfilesUsu = fachadaPerfilesUsu;
	}
    
    public List<PerfilUsu> obtenerPerfilesUsu() throws MoadException{
    	
    	return  fachadaPerfilesUsu.obtenerPerfilesUsu();
        
    }
    
    public List<Privilegio> obtenerPrivilegiosPorIdPerfil(java.math.BigDecimal idPerfil) throws MoadException{
    	
    	return  fachadaPerfilesUsu.obtenerPrivilegiosPorIdPerfil(idPerfil);
    }
    
      
    public List<Privilegio> obtenerPrivilegiosPorCodigoPerfil(String codigoPerfil) throws MoadException{
    	    	
    	return  fachadaPerfilesUsu.obtenerPrivilegiosPorCodigoPerfil(codigoPerfil);
    }
    
    public List<PerfilUsu> obtenerPerfilesUsuPorIdUsuario(BigDecimal idUsuario) throws MoadException {
    
    	return fachadaPerfilesUsu.obtenerPerfilesUsuPorIdUsuario(idUsuario);
    	
    }

 

    public List<PerfilUsu> obtenerPerfilesUsuPorCodigoUsuario(String codigoUsuario)throws MoadException {
     
    	return fachadaPerfilesUsu.obtenerPerfilesUsuPorCodigoUsuario(codigoUsuario);
    }
    
    public List<PerfilUsu> obtenerPerfilesUsuNoAsignadosPorIdUsuario(
    		BigDecimal idUsuario) throws MoadException {
    	
    	return fachadaPerfilesUsu.obtenerPerfilesUsuNoAsignadosPorIdUsuario(idUsuario);    	
    }

    /**
     * The BigDecimal the facade produces is handed back as is; this class never interprets it.
     */
    public java.math.BigDecimal asignarPerfilesUsuAUsuario(
    		BigDecimal idPerfilUsu, BigDecimal idUsuario) throws MoadException {
 
    	return fachadaPerfilesUsu.asignarPerfilesUsuAUsuario(idPerfilUsu, idUsuario);
    }

    public void revocarPerfilesUsuAUsuario(
    		BigDecimal idUsuario, BigDecimal idPerfilUsu) throws MoadException {
    	
       	// The facade receives the profile id first and the user id second. This is the reverse of
       	// this method's own parameter order, and the same order asignarPerfilesUsuAUsuario uses.
       	fachadaPerfilesUsu.revocarPerfilesUsuAUsuario(idPerfilUsu, idUsuario);    	
    }
    
    
	
}
