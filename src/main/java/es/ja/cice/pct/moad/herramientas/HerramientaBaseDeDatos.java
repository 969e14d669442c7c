/*
 * Holds the database user, password and connection URL taken from a tool's parameters, together
 * with the JNDI context fixed at construction. It names its connection pool after the procedure
 * and the tool type. The connection check is delegated to the inherited tester, which is built
 * here with only a test statement.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.ComprobadorAccesoBDImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

/** Herramienta de base de datos, con pool JNDI en el contexto indicado. */
public class HerramientaBaseDeDatos extends AbstractHerramientaBase implements IPoolable {
	private static final String PREFIJO = "BBDD";
	/**
	 * The query only needs the connection to answer with one row; dual is Oracle's single-row
	 * table.
	 */
	private static final String BBDD_TESTING_STATEMENT = "select sysdate from dual";

	private final String contextJNDI;
	private String username, password, url;

	public HerramientaBaseDeDatos(String contextoJNDI, BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		this.contextJNDI = contextoJNDI;
		tester = new ComprobadorAccesoBDImpl(BBDD_TESTING_STATEMENT);
	}

	@Override
	public void establecerParametros(Map<String, String> params) {
		this.username = params.get(ConstantesHeramientas.PARAM_USUARIO);
		warnNull(ConstantesHeramientas.PARAM_USUARIO, username);
		this.password = params.get(ConstantesHeramientas.PARAM_PASSWORD);
		warnNull(ConstantesHeramientas.PARAM_PASSWORD, password);
		this.url = params.get(ConstantesHeramientas.PARAM_CADENA_CONEXION_BD);
		warnNull(ConstantesHeramientas.PARAM_CADENA_CONEXION_BD, url);
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getContextJNDI() {
		return contextJNDI;
	}

	/** Un pool por procedimiento y tipo de herramienta (p.ej. BBDD5_2). */
	@Override
	public String getPoolName() {
		// The BigDecimal text keeps its scale, so idProcedimiento 5.0 and tipo 2 give BBDD5.0_2
		// rather than BBDD5_2.
		return PREFIJO + getIdProcedimiento() + "_" + getTipo();
	}
}
