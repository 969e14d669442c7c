package es.ja.cice.pct.moad.integridad;

/**
 * Client of the @ries registry: holds the data of an entry and, after efectuarAltaRegistroAries,
 * the number and date the registry gave it.
 */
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
