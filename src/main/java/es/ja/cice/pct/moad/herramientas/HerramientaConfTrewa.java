/*
 * Describes a database connection pool for one configuration entry through the IPoolable contract,
 * outside the AbstractHerramientaBase hierarchy. The constructor fixes the JNDI context and
 * installs a database checker that runs a sysdate query against dual. establecerParametros then
 * fills the user, password and URL from the parameter map and logs a warning for each missing key.
 * The pool name is derived from the configuration id.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.ComprobadorAccesoBDImpl;
import es.ja.cice.pct.moad.integridad.IComprobadorIntegridad;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HerramientaConfTrewa implements IPoolable {
	private static final String PREFIJO = "BBDD";
	private static final String CONTEXT_JNDI = "jdbc/conf_trewa";
	private static final String BBDD_TESTING_STATEMENT = "select sysdate from dual";
	private static final Logger log = LoggerFactory
			.getLogger(HerramientaConfTrewa.class);
	protected IComprobadorIntegridad tester;
	private BigDecimal idConfTrewa;
	private final String contextJNDI;
	private String username, password, url, driver;

	public HerramientaConfTrewa(BigDecimal idConfTrewa) {
		this.idConfTrewa = idConfTrewa;
		this.contextJNDI = CONTEXT_JNDI;
		tester = new ComprobadorAccesoBDImpl(BBDD_TESTING_STATEMENT);
	}

	/**
	 * Logs a warning naming the key when the looked-up value is null; processing continues, so the
	 * field keeps the null.
	 */
	protected void warnNull(String parametro, Object valor) {
		if (valor == null) {
			log.warn(new StringBuilder(
					"No se ha establecido un valor para el parametro: ")
					.append(parametro).toString());
		}
	}

	/**
	 * Each call overwrites all three fields, so a key absent from params resets its field to null
	 * even if a setter had filled it earlier.
	 */
	public void establecerParametros(Map<String, String> params) {
		this.password = params.get(ConstantesHeramientas.PARAM_PASSWORD);
		warnNull(ConstantesHeramientas.PARAM_PASSWORD, password);
		this.username = params.get(ConstantesHeramientas.PARAM_USUARIO);
		warnNull(ConstantesHeramientas.PARAM_USUARIO, username);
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
	public String getContextJNDI() {
		return contextJNDI;
	}

	@Override
	public String getPoolName() {
		// Concatenates the prefix with the id's string form: an id of 12 gives BBDD12, and a null
		// id gives BBDDnull.
		StringBuffer sb = new StringBuffer();
		sb.append(PREFIJO).append(idConfTrewa);
		return sb.toString();
	}

	public void setIdConfTrewa(BigDecimal idConfTrewa) {
		this.idConfTrewa = idConfTrewa;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}
}
