/*
 * Base for tools reached through the Aries service. It holds the service URL, the credentials, and
 * the real and test subject and recipient codes, fills them from a parameter map, and builds an
 * APIAries client for a test message. The constructor installs a ComprobadorAccesoAriesImpl as
 * tester, so the inherited validarConexion runs that checker against this object.
 * establecerParametros should run before obtenerAPIAries, since the client is filled from the
 * fields it sets.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.APIAries;
import es.ja.cice.pct.moad.integridad.ComprobadorAccesoAriesImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public abstract class AbstractHerramientaAries extends AbstractHerramientaBase implements IAriesAccesible {

	private String urlServicio;
	private String usuarioAries;
	private String passwordAries;
	
	/**
	 * Real and test codes are kept apart; obtenerAPIAries reads only the test ones.
	 */
	private String codigoAsunto;
	private String codigoAsuntoPrueba;
	private String codigoDestinatario;
	private String codigoDestinatarioPruebas;
	
	public AbstractHerramientaAries(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		// Replaceable later through setTester.
		this.setTester(new ComprobadorAccesoAriesImpl());
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public APIAries obtenerAPIAries() {
		// A new client is built on each call, so field changes show up on the next call.
		// Destination and subject come from the test codes, while sender data, sender id and
		// summary are fixed constants.
		APIAries apiAries = new APIAries();
		apiAries.setUsuario(getUsuarioAries());
		apiAries.setClave(getPasswordAries());
		apiAries.setUrlServicio(getUrlServicio());
		apiAries.setCodigoDestino(getCodigoDestinatarioPruebas());
		apiAries.setCodigoAsunto(getCodigoAsuntoPrueba());
		apiAries.setDatosRemitente(ConstantesHeramientas.DATOSREMITENTE_PRUEBA_ARIES);
		apiAries.setIdRemitente(ConstantesHeramientas.IDREMITENTE_PRUEBA_ARIES);
		apiAries.setResumen(ConstantesHeramientas.RESUMEN_PRUEBA_ARIES);

		return apiAries;
	}	
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getCodigoAsunto() {
		return codigoAsunto;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setCodigoAsunto(String codigoAsunto) {
		this.codigoAsunto = codigoAsunto;
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getCodigoAsuntoPrueba() {
		return codigoAsuntoPrueba;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setCodigoAsuntoPrueba(String codigoAsuntoPrueba) {
		this.codigoAsuntoPrueba = codigoAsuntoPrueba;
	}
	
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getCodigoDestinatario() {
		return codigoDestinatario;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setCodigoDestinatario(String codigoDestinatario) {
		this.codigoDestinatario = codigoDestinatario;
	}

	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getCodigoDestinatarioPruebas() {
		return codigoDestinatarioPruebas;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setCodigoDestinatarioPruebas(String codigoDestinatarioPruebas) {
		this.codigoDestinatarioPruebas = codigoDestinatarioPruebas;
	}
	
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getPasswordAries() {
		return passwordAries;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setPasswordAries(String passwordAries) {
		this.passwordAries = passwordAries;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getUrlServicio() {
		return urlServicio;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setUrlServicio(String urlServicio) {
		this.urlServicio = urlServicio;
	}
	

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public String getUsuarioAries() {
		return usuarioAries;
	}

	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void setUsuarioAries(String usuarioAries) {
		this.usuarioAries = usuarioAries;
	}
	
	/**
	 * {@inheritDoc}}
	 */
	@Override
	public void establecerParametros(Map<String, String> params) {
		// A key missing from the map sets its field to null, overwriting any earlier value, and is
		// only logged through warnNull, not rejected.
		this.urlServicio = params.get(ConstantesHeramientas.PARAM_URL_SERVICIO);
		warnNull(ConstantesHeramientas.PARAM_URL_SERVICIO, this.urlServicio);
		
		
		// A test user, when present, takes precedence over the regular one. The warning names the
		// regular parameter but checks the chosen value, so it fires only when both keys are
		// missing.
		String usuarioPrueba = params.get(ConstantesHeramientas.PARAM_USUARIO_ARIES_PRUEBA);
		
		if (usuarioPrueba != null) {
			this.usuarioAries = usuarioPrueba;
		}
		else {
			this.usuarioAries = params.get(ConstantesHeramientas.PARAM_USUARIO_ARIES);
		}
		warnNull(ConstantesHeramientas.PARAM_USUARIO_ARIES, this.usuarioAries);
		
		
		// Same precedence as for the user: a test password wins, and the regular one is used only
		// when it is absent.
		String passwordPrueba = params.get(ConstantesHeramientas.PARAM_PASSWORD_ARIES_PRUEBA);
		this.passwordAries = passwordPrueba;
		
		if (passwordPrueba != null) {
			this.passwordAries = passwordPrueba;
		}
		else {
			this.passwordAries = params.get(ConstantesHeramientas.PARAM_PASSWORD_ARIES);
		}
		warnNull(ConstantesHeramientas.PARAM_PASSWORD_ARIES, this.passwordAries);
		
		
		// Test and real codes are read independently, with no fallback from one to the other.
		this.codigoAsuntoPrueba = params.get(ConstantesHeramientas.PARAM_CODIGO_ASUNTO_PRUEBA);
		warnNull(ConstantesHeramientas.PARAM_CODIGO_ASUNTO_PRUEBA, this.codigoAsuntoPrueba);
		
		this.codigoDestinatarioPruebas = params.get(ConstantesHeramientas.PARAM_CODIGO_DESTINATARIO_PRUEBA);
		warnNull(ConstantesHeramientas.PARAM_CODIGO_DESTINATARIO_PRUEBA, this.codigoDestinatarioPruebas);
		
		this.codigoAsunto = params.get(ConstantesHeramientas.PARAM_CODIGO_ASUNTO);
		warnNull(ConstantesHeramientas.PARAM_CODIGO_ASUNTO, this.codigoAsunto);
	
		this.codigoDestinatario = params.get(ConstantesHeramientas.PARAM_CODIGO_DESTINATARIO);
		warnNull(ConstantesHeramientas.PARAM_CODIGO_DESTINATARIO, this.codigoDestinatario);
	}

	
}
