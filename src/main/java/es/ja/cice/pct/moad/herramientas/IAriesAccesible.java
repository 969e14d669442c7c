/*
 * Paired getters and setters for the settings of an APIAries connection, several with a separate
 * test value: the asunto code, the destinatario code, credentials and the service URL.
 * obtenerAPIAries hands out the configured APIAries object; HerramientaAriesIntranet and
 * HerramientaAriesTelematico override that method to set their registry type.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.APIAries;

/**
 * Interfaz de herramientas que acceden a ARIES a través de APIAries.
 */
public interface IAriesAccesible {
	
	public String getCodigoAsunto();

	public void setCodigoAsunto(String codigoAsunto);

	public String getCodigoAsuntoPrueba();

	public void setCodigoAsuntoPrueba(String codigoAsuntoPrueba);

	public String getCodigoDestinatario();

	public void setCodigoDestinatario(String codigoDestinatario);
	public String getCodigoDestinatarioPruebas();

	public void setCodigoDestinatarioPruebas(String codigoDestinatarioPruebas);
	public String getPasswordAries();

	public void setPasswordAries(String passwordAries);

	public String getUrlServicio();

	public void setUrlServicio(String urlServicio);

	public String getUsuarioAries();

	public void setUsuarioAries(String usuarioAries);

	public APIAries obtenerAPIAries();
}
