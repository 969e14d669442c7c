package es.ja.cice.pct.moad.model.security;

import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.util.List;

/**
 * Usuario con los procedimientos sobre los que tiene autorizaci&oacute;n.
 * 
 */
public class UsuarioAutorizado extends UsuarioImpl {

	private static final long serialVersionUID = 1L;

	/**
	 * Procedimientos autorizados al usuario.
	 */
	private List<ProcedimientoImpl> procedimientos;

	public List<ProcedimientoImpl> getProcedimientos() {
		return procedimientos;
	}

	/**
	 * The list is kept as passed, so later changes the caller makes to it show here. It stays null
	 * until set.
	 */
	public void setProcedimientos(List<ProcedimientoImpl> procedimientos) {
		this.procedimientos = procedimientos;
	}
}
