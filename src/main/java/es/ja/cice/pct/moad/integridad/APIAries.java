/*
 * Collects request data through setters, posts it as a URL-encoded form to urlServicio and parses
 * the line-based reply into a registration number and date. Call the setters first, then
 * efectuarAltaRegistroAries, then the getters. Results live in instance fields, so one call at a
 * time per instance keeps them consistent.
 */
package es.ja.cice.pct.moad.integridad;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Cliente del registro @ries: datos de un asiento y, tras el alta, su n&uacute;mero y fecha. */
public class APIAries {
	private String usuario;
	private String clave;
	private String urlServicio;
	private String codigoDestino;
	private String codigoAsunto;
	private String codigoOrigen;
	private String datosRemitente;
	private String idRemitente;
	private String resumen;
	/** 1 = telemático, 2 = intranet. */
	private int tipoRegistro;
	private String numeroRegistro;
	private String fechaRegistro;

	public APIAries() {
		super();
	}

	/**
	 * Da de alta en @ries un registro con los datos establecidos y guarda su número y fecha.
	 * @throws AriesException con los errores devueltos si no se ha podido registrar.
	 */
	public void efectuarAltaRegistroAries() throws AriesException {
		// Petición: POST de formulario a urlServicio; respuesta: líneas CLAVE=valor, con
		// RESULTADO=OK, NUMERO_REGISTRO y FECHA_REGISTRO, o RESULTADO=ERROR y una línea ERROR por error.
		numeroRegistro = null;
		// Together with the line above, this clears the previous call's results so a failed call
		// never exposes stale values.
		fechaRegistro = null;
		ArrayList<String> errores = new ArrayList<String>();
		String resultado = null;
		try {
			// The fields are joined in a fixed order, and campo sends a null as an empty value;
			// tipoRegistro 1 becomes tipoRegistro=1, or 0 if it was never set.
			String cuerpo = campo("usuario", usuario) + "&" + campo("clave", clave) + "&"
					+ campo("tipoRegistro", String.valueOf(tipoRegistro)) + "&" + campo("codigoAsunto", codigoAsunto) + "&"
					+ campo("codigoDestino", codigoDestino) + "&" + campo("codigoOrigen", codigoOrigen) + "&"
					+ campo("idRemitente", idRemitente) + "&" + campo("datosRemitente", datosRemitente) + "&"
					+ campo("resumen", resumen);
			// A null or malformed urlServicio throws MalformedURLException, an IOException, which
			// the catch below turns into an error entry.
			HttpURLConnection con = (HttpURLConnection) new URL(urlServicio).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// The declared charset matches the UTF-8 used both by campo and by getBytes below.
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream os = con.getOutputStream()) {
				os.write(cuerpo.getBytes(StandardCharsets.UTF_8));
			}
			// getResponseCode completes the exchange; a status of 400 or more is read from the
			// error stream so the service's ERROR lines are still parsed, and that stream may be
			// null.
			int estado = con.getResponseCode();
			InputStream is = (estado < 400) ? con.getInputStream() : con.getErrorStream();
			if (is != null) {
				try (BufferedReader lector = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
					for (String linea = lector.readLine(); linea != null; linea = lector.readLine()) {
						// The line is split at the first '=' only: ERROR=a=b gives the name ERROR
						// and the value a=b. A line without '=' is a name with an empty value. A
						// later RESULTADO line overrides an earlier one, while every ERROR line is
						// kept.
						int igual = linea.indexOf('=');
						String nombre = (igual < 0) ? linea : linea.substring(0, igual);
						String valor = (igual < 0) ? "" : linea.substring(igual + 1);
						if ("RESULTADO".equals(nombre)) {
							resultado = valor;
						} else if ("NUMERO_REGISTRO".equals(nombre)) {
							numeroRegistro = valor;
						} else if ("FECHA_REGISTRO".equals(nombre)) {
							fechaRegistro = valor;
						} else if ("ERROR".equals(nombre)) {
							errores.add(valor);
						}
					}
				}
			}
			// With no RESULTADO=OK and no ERROR lines, a generic message carrying the HTTP status
			// is the only error.
			if (!"OK".equals(resultado) && errores.isEmpty()) {
				errores.add("Respuesta no v\u00e1lida del servicio @ries (HTTP " + estado + ")");
			}
		} catch (IOException | RuntimeException e) {
			errores.add("No se ha podido conectar con el servicio @ries: " + e.getMessage());
		}
		// Any collected error fails the call, even when RESULTADO=OK was also received, and the
		// number and date are cleared before throwing.
		if (!errores.isEmpty()) {
			numeroRegistro = null;
			fechaRegistro = null;
			throw new AriesException(errores);
		}
	}

	private static String campo(String nombre, String valor) {
		// Spaces become '+' and reserved characters are percent-escaped, so a b&c is sent as
		// a+b%26c.
		return nombre + "=" + URLEncoder.encode(valor == null ? "" : valor, StandardCharsets.UTF_8);
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public void setClave(String clave) {
		this.clave = clave;
	}

	public void setUrlServicio(String urlServicio) {
		this.urlServicio = urlServicio;
	}

	public void setCodigoDestino(String codigoDestino) {
		this.codigoDestino = codigoDestino;
	}

	public void setCodigoAsunto(String codigoAsunto) {
		this.codigoAsunto = codigoAsunto;
	}

	public void setCodigoOrigen(String codigoOrigen) {
		this.codigoOrigen = codigoOrigen;
	}

	public void setDatosRemitente(String datosRemitente) {
		this.datosRemitente = datosRemitente;
	}

	public void setIdRemitente(String idRemitente) {
		this.idRemitente = idRemitente;
	}

	public void setResumen(String resumen) {
		this.resumen = resumen;
	}

	public void setTipoRegistro(int tipoRegistro) {
		this.tipoRegistro = tipoRegistro;
	}

	public String getNumeroRegistro() {
		return numeroRegistro;
	}

	public String getFechaRegistro() {
		return fechaRegistro;
	}
}
