/*
 * FTP tool. establecerParametros reads the server, port, user and password from the parameter map,
 * and the constructor installs an FTP checker as its tester.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.ComprobadorFTPImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientasFTP extends AbstractHerramientaBase implements IFTPAccesible {
	private String servidorFTP;
	/**
	 * The port is kept as the text given in the parameters; no numeric check happens here.
	 */
	private String puertoFTP;
	private String usuarioFTP;
	private String passwordFTP;
	
	@Override
	public String getPuertoFTP() {
		return puertoFTP;
	}

	@Override
	public void setPuertoFTP(String puertoFTP) {
		this.puertoFTP = puertoFTP;
	}

	public HerramientasFTP(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		// Assigned after the base constructor, so the FTP checker takes the place of any tester
		// set there.
		tester = new ComprobadorFTPImpl();
	}

	@Override
	public String getPasswordFTP() {
		return passwordFTP;
	}

	@Override
	public void setPasswordFTP(String passwordFTP) {
		this.passwordFTP = passwordFTP;
	}

	@Override
	public String getServidorFTP() {
		return servidorFTP;
	}

	@Override
	public void setServidorFTP(String servidorFTP) {
		this.servidorFTP = servidorFTP;
	}

	@Override
	public String getUsuarioFTP() {
		return usuarioFTP;
	}

	@Override
	public void setUsuarioFTP(String usuarioFTP) {
		this.usuarioFTP = usuarioFTP;
	}

	@Override
	public void establecerParametros(Map<String,String> params) {
		// Every field is overwritten on each call, so a missing key stores null after being passed
		// to warnNull.
		this.servidorFTP = params.get(ConstantesHeramientas.PARAM_SERVIDOR_FTP);
		warnNull(ConstantesHeramientas.PARAM_SERVIDOR_FTP, servidorFTP);
		this.puertoFTP = params.get(ConstantesHeramientas.PARAM_PUERTO_FTP);
		warnNull(ConstantesHeramientas.PARAM_PUERTO_FTP, puertoFTP);
		this.usuarioFTP = params.get(ConstantesHeramientas.PARAM_USUARIO_FTP);
		warnNull(ConstantesHeramientas.PARAM_USUARIO_FTP, usuarioFTP);
		this.passwordFTP = params.get(ConstantesHeramientas.PARAM_PASSWORD_FTP);
		warnNull(ConstantesHeramientas.PARAM_PASSWORD_FTP, passwordFTP);
	}
}
