package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.herramientas.IPoolable;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import trewa.bd.trapi.trapiadm.TrAPIADM;
import trewa.bd.trapi.trapiadm.TrAPIADMFactory;

/**
 * Adds Trewa API access on top of the JNDI pools registered by PoolManager.
 */
public class PoolManagerTrewa extends PoolManager implements IPoolTrewaManager {
	private static final Logger log = LoggerFactory.getLogger(PoolManagerTrewa.class);

    /**
     * @see IPoolTrewaManager#getConexionTrewa(BigDecimal)
     */
    public final TrAPIADM getConexionTrewa(final BigDecimal idProcedimiento) throws MoadException {
        // The default tool type is 2, the one type accepted by esHerramientaTrewa.
        return getConexionTrewa(idProcedimiento, new BigDecimal(ConstantesHeramientas.TIPO_HERRAMIENTA_TREWA));
    }

	/**
	 * @see IPoolTrewaManager#getConexionTrewa(BigDecimal, BigDecimal)
	 */
	@Override
	public final TrAPIADM getConexionTrewa(BigDecimal idProcedimiento,
			BigDecimal idTipoHerramienta) throws MoadException {
		
		// Si no es un tipo de herramienta Trewa devolvemos una excepción.
        if (!esHerramientaTrewa(idTipoHerramienta)) {
            log.error("ERROR_HERRAMIENTA_NO_TREWA");
            throw ExceptionUtil.crearMoadException("ERROR_HERRAMIENTA_NO_TREWA");
        }
        
        // The pool must already be registered under this context and name for the API profile to
        // resolve.
        final IPoolable toolTrewa = obtenerHerramientaPoolable(idProcedimiento, idTipoHerramienta);
        
        // The profile string is the JNDI context and pool name joined with "/".
        final String perfilTrewa = toolTrewa.getContextJNDI() + "/" + toolTrewa.getPoolName();
        
        return TrAPIADMFactory.crearAPIADM(perfilTrewa);
    }
	
	
	/**
	 * @see IPoolTrewaManager#getConexionTrewaConfTrewa(BigDecimal)
	 */
	@Override
	public final TrAPIADM getConexionTrewaConfTrewa(BigDecimal idConfTrewa) throws MoadException {
        
        final IPoolable toolTrewa = obtenerConfTrewaPoolable(idConfTrewa);
        
        final String perfilTrewa = toolTrewa.getContextJNDI() + "/" + toolTrewa.getPoolName();
        
        return TrAPIADMFactory.crearAPIADM(perfilTrewa);
    }
	

	/**
	 * Dice si una herramientea es del tipo Trewa
	 * 
	 * @param idTipoHerramienta Identificador del tipo de herramienta a comprobar
	 *
	 * @return booleano que indica cierto si la herramienta es de tipo Trewa y falso en otro caso.
	 */
    @Override
	public final boolean esHerramientaTrewa(BigDecimal idTipoHerramienta) {
		boolean result; 
        if (idTipoHerramienta!=null) {
            // Only type 2 counts as Trewa; types 7 and 13 are poolable but rejected here.
            switch (idTipoHerramienta.intValue()) {
            case ConstantesHeramientas.TIPO_HERRAMIENTA_TREWA: result = true;
            break;
            default: result = false;
            }
        } else {
            result = false;
        }
        
        return result;
	}

	
    
}
