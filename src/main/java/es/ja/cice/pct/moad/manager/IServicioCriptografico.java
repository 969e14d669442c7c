/*
 * Declares encrypt and decrypt pairs for three fixed key kinds, plus one pair where the caller
 * supplies the key. Getters expose those keys and a key length as Strings.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

public interface IServicioCriptografico {

	/**
	 * The four getters declare no MoadException, unlike every encrypt and decrypt method below.
	 */
	public abstract String getClaveCifradoAplicaciones();
	
	public abstract String getClaveCifradoOficinas();
	
	public abstract String getClaveCifradoConfTrewa();
	
	public abstract String getLongitudClave();

	public abstract String encriptarClaveAplicaciones(final String entrada) throws MoadException;
	
	public abstract String encriptarClaveOficinasRegistro(final String entrada) throws MoadException;	
	
	public abstract String encriptarClaveConfTrewa(final String entrada) throws MoadException;

	public abstract String desencriptarClaveAplicaciones(final String entrada) throws MoadException;
	
	public abstract String desencriptarClaveOficinasRegistro(final String entrada) throws MoadException;
	
	public abstract String desencriptarClaveConfTrewa(final String entrada) throws MoadException;
	
	/**
	 * Unlike the methods above, the key is passed explicitly, so encriptarMensaje and
	 * desencriptarMensaje must receive the same clave for one message.
	 */
	public abstract String encriptarMensaje(final String entrada, final String clave) throws MoadException;
	
	public abstract String desencriptarMensaje(final String entrada, final String clave) throws MoadException;
	
}
