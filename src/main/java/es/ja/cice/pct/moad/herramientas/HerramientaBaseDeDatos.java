package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.ComprobadorAccesoBDImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Database tool: its connection data feeds a JNDI pool under the context given to the constructor,
 * and its connection is checked with "select sysdate from dual".
 */
public class HerramientaBaseDeDatos extends AbstractHerramientaBase implements IPoolable {
	private static final String PREFIJO = "BBDD";
	private static final String BBDD_TESTING_STATEMENT = "select sysdate from dual";

	private final String contextJNDI;
	private String username, password, url;

	public HerramientaBaseDeDatos(String contextoJNDI, BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		this.contextJNDI = contextoJNDI;
		tester = new ComprobadorAccesoBDImpl(BBDD_TESTING_STATEMENT);
	}

	/**
	 * Reads USERNAME, PASSWORD and CADENA_CONEXION_BD; missing ones are only warned about and
	 * stay null.
	 */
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

	/**
	 * Pool name is the prefix, the procedure id and the tool type, e.g. procedure 5 and type 2 give
	 * "BBDD5_2", so the tools of types 2 and 13 of one procedure get different pools in the same
	 * context.
	 */
	@Override
	public String getPoolName() {
		return PREFIJO + getIdProcedimiento() + "_" + getTipo();
	}
}
