/*
 * Holds state shared by the tools: a type, a procedure id and an integrity tester, plus a helper
 * that logs missing parameters. validarConexion passes this tool to the tester at the basic check
 * level. When no tester is set it returns the default error result instead.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.ConstantesIntegridad;
import es.ja.cice.pct.moad.integridad.IComprobadorIntegridad;
import es.ja.cice.pct.moad.integridad.ResultadoIntegridad;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHerramientaBase implements IHerramientaBase {

	private static final Logger log = LoggerFactory.getLogger(AbstractHerramientaBase.class);

	/**
	 * Subclass constructors set this through setTester.
	 */
	protected IComprobadorIntegridad tester;
	protected BigDecimal idProcedimiento;
	
	public AbstractHerramientaBase(BigDecimal tipo, BigDecimal idProcedimiento) {
		super();
		this.tipo = tipo;
		this.idProcedimiento = idProcedimiento;
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public ResultadoIntegridad validarConexion() {
		ResultadoIntegridad resultado = null;
		
		if (tester != null) {
			resultado =  tester.verificar(this, ConstantesIntegridad.NIVEL_COMPROBACION_BASICO );
		}
		else {
			resultado = ResultadoIntegridad.getDefaultError();
		}
		
		return resultado;
	}
	
	
	/**
	 * @return Returns the tipo.
	 */
	public BigDecimal getTipo() {
		return tipo;
	}
	
	/**
	 * @param tipo The tipo to set.
	 */
	public void setTipo(BigDecimal tipo) {
		this.tipo = tipo;
	}
	
	
	private BigDecimal tipo;
	
	
	/**
	 * Only logs a warning; the null value itself is still stored by the caller.
	 */
	protected void warnNull(String parametro, Object valor) {
		if (valor == null) {
		    log.warn( "No se ha establecido un valor para el par\u00e1metro: " + parametro);
		}
	}


	/**
	 * {@inheritDoc}}
	 */
	@Override
	public BigDecimal getIdProcedimiento() {
		return idProcedimiento;
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setTester(IComprobadorIntegridad tester) {
		this.tester = tester;
	}
	
	
}
