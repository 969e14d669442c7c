/*
 * Stand-in for the shared security library of the platform (es.ja.cice.pct.common), written from
 * its callers in this project, not from the real library.
 */
package es.ja.cice.pct.common.security.model;

import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Autorizaci&oacute;n de acceso: el usuario (nulo si es an&oacute;nimo), los procedimientos
 * a los que tiene acceso y c&oacute;mo se ha autenticado. Se guarda serializada con su ticket.
 * 
 */
public class Autorizacion implements Serializable {

	private static final long serialVersionUID = 1L;

	private UsuarioImpl usuario;

	/**
	 * Procedimientos autorizados.
	 */
	private List<ProcedimientoImpl> procedimientos;

	private FiltroAutorizacion filtro;

	private Certificado certificado;

	/**
	 * Tipo de autenticaci&oacute;n: "an" (an&oacute;nima), "cd" (certificado digital), "lp"
	 * (usuario y contrase&ntilde;a) o "fw" (ticket).
	 */
	private String tipoAutenticacion;

	/**
	 * Clave del ticket en el que se guarda la autorizaci&oacute;n.
	 */
	private String ticket;

	/**
	 * Crea la autorizaci&oacute;n.
	 * 
	 * @param usuario
	 *            usuario autorizado, nulo si es an&oacute;nimo.
	 * @param procedimientos
	 *            procedimientos autorizados.
	 * @param filtro
	 *            filtro de la autorizaci&oacute;n, puede ser nulo.
	 * @param certificado
	 *            certificado con el que se ha autenticado, puede ser nulo.
	 * @param tipoAutenticacion
	 *            tipo de autenticaci&oacute;n.
	 */
	public Autorizacion(UsuarioImpl usuario, List<ProcedimientoImpl> procedimientos,
			FiltroAutorizacion filtro, Certificado certificado, String tipoAutenticacion) {
		this.usuario = usuario;
		// Copia propia (serializable y modificable)
		this.procedimientos = new ArrayList<ProcedimientoImpl>();
		if (procedimientos != null) {
			this.procedimientos.addAll(procedimientos);
		}
		this.filtro = filtro;
		this.certificado = certificado;
		this.tipoAutenticacion = tipoAutenticacion;
	}

	/**
	 * Deja solo los procedimientos que selecciona el filtro: el procedimiento activo. Sin
	 * filtro o sin procedimiento activo no se quita ninguno.
	 */
	public void aplicarFiltro() {
		if (filtro == null || filtro.getIdProcedimientoActivo() == null) {
			return;
		}
		BigDecimal idActivo = filtro.getIdProcedimientoActivo();
		List<ProcedimientoImpl> filtrados = new ArrayList<ProcedimientoImpl>();
		for (ProcedimientoImpl procedimiento : procedimientos) {
			if (procedimiento != null && procedimiento.getId() != null
					&& procedimiento.getId().compareTo(idActivo) == 0) {
				filtrados.add(procedimiento);
			}
		}
		procedimientos = filtrados;
	}

	public UsuarioImpl getUsuario() {
		return usuario;
	}

	public List<ProcedimientoImpl> getProcedimientos() {
		return procedimientos;
	}

	public FiltroAutorizacion getFiltro() {
		return filtro;
	}

	public void setFiltro(FiltroAutorizacion filtro) {
		this.filtro = filtro;
	}

	public Certificado getCertificado() {
		return certificado;
	}

	public String getTipoAutenticacion() {
		return tipoAutenticacion;
	}

	public void setTipoAutenticacion(String tipoAutenticacion) {
		this.tipoAutenticacion = tipoAutenticacion;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
}
