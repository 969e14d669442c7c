/*
 * Connection pool settings: credentials, a URL, a JNDI context and a pool name, which
 * HerramientaConfTrewa builds as BBDD plus its id.
 */
package es.ja.cice.pct.moad.herramientas;

public interface IPoolable {
	public String getUsername();
	public void setUsername(String username);
	public String getPassword();
	public void setPassword(String password);
	public String getUrl();
	public void setUrl(String url);
	public String getContextJNDI();
	public String getPoolName();
}
