/*
 * Role and functionality operations that each forward their arguments unchanged to an injected
 * IRolesFacade and return its result. These cover creating, updating, deleting and querying roles,
 * granting and revoking functionalities on a role, and granting and revoking a role for a user
 * within a procedure. No method here adds validation, filtering or exception handling, so a
 * MoadException or a null or empty result from the facade reaches the caller as it is. setFachada
 * must run before any other method, because the facade field starts null and every call
 * dereferences it.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IRolesFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.relation.FuncionalidadRol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.List;

public class RolesManagerImpl implements IRolesManager {
	/**
	 * Sole collaborator, set only through setFachada and never null-checked, so an unset facade
	 * gives a NullPointerException on the first call.
	 */
	private IRolesFacade fachada;
	public RolesManagerImpl() {}
	
	public void setFachada(IRolesFacade fachada) {
		this.fachada = fachada;
	}
	public BigDecimal insertarRol(Rol nuevo) throws MoadException {
		return fachada.insertarRol(nuevo);
	}
	public void actualizarRol(Rol modificado) throws MoadException {
		fachada.actualizarRol(modificado);
	}
	public void borrarRol(BigDecimal idRol) throws MoadException {
		fachada.borrarRol(idRol);
	}
	public Rol obtenerRol(BigDecimal idRol) throws MoadException {
		// The null initial value is always overwritten; the method returns exactly what the
		// facade's obtenerRol produces, null included.
		Rol rol = null; 
		rol = fachada.obtenerRol(idRol); 
		return rol;
	}
	public List<Rol> obtenerRoles(Rol filtro) throws MoadException {
		List<Rol> lista = null;
		lista = fachada.obtenerRoles(filtro);
		return lista;
	}
	/**
	 * Overload that takes a text filter instead of an example Rol. The compiler chooses between
	 * them by the static type of the argument, so a null literal must be cast to pick one.
	 */
	public List<Rol> obtenerRoles(String filtro) throws MoadException {
		List<Rol> lista = null; 
		lista = fachada.obtenerRoles(filtro);
		return lista;
	}
	public List<Rol> obtenerRolesDeUsuario(String idUsuario, BigDecimal idProcedimiento)
			throws MoadException {
		List<Rol> lista = null; 
		lista = fachada.obtenerRolesDeUsuario(idUsuario, idProcedimiento);
		return lista;
	}
	public List<Funcionalidad> obtenerFuncionalidades(Funcionalidad filtro) throws MoadException {
		List<Funcionalidad> lista = null; 
		lista = fachada.obtenerFuncionalidades(filtro);
		return lista;
	}
	public List<Funcionalidad> obtenerFuncionalidades(String filtro) throws MoadException {
		List<Funcionalidad> lista = null; 
		lista = fachada.obtenerFuncionalidades(filtro);
		return lista;
	}
	public List<Funcionalidad> obtenerFuncionalidades(BigDecimal idRol) throws MoadException {
		List<Funcionalidad> lista = null; 
		lista = fachada.obtenerFuncionalidades(idRol);
		return lista;
	}
	public BigDecimal concederFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad)
			throws MoadException {
		return fachada.concederFuncionalidad(idRol, idFuncionalidad);
	}
	public void revocarFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad)
			throws MoadException {
		fachada.revocarFuncionalidad(idRol, idFuncionalidad);
	}
	/**
	 * The grant is scoped to a procedure, so the same role and user may be passed with different
	 * idProcedimiento values; revocarRol takes the same three arguments.
	 */
	public BigDecimal concederRol(BigDecimal idRol, String idUsuario, BigDecimal idProcedimiento)
			throws MoadException {
		return fachada.concederRol(idRol, idUsuario, idProcedimiento);
	}
	public void revocarRol(BigDecimal idRol, String idUsuario, BigDecimal idProcedimiento)
			throws MoadException {
		fachada.revocarRol(idRol, idUsuario, idProcedimiento);
	}
	public FuncionalidadRol obtenerRelacionFuncsRoles(BigDecimal idRol,BigDecimal idFuncionalidad)throws MoadException {
		FuncionalidadRol relacion = null; 
		relacion = fachada.obtenerRelacionFuncsRoles(idRol,idFuncionalidad); 
		return relacion;
	}
	public List<RolProcedimiento> obtenerRolProcedimientoPorUsuario(
			String cdUsuario) throws MoadException {
		return fachada.obtenerRolProcedimientoPorUsuario(cdUsuario);
	}
	/**
	 * Declared final, so subclasses cannot override this key-based revocation, unlike the other
	 * methods.
	 */
	public final void revocarRolUsuaProcPorClave(BigDecimal idRolUsuaProc) throws MoadException {
		fachada.revocarRolUsuaProcPorClave(idRolUsuaProc);
	}
	@Override public List<Funcionalidad> obtenerFuncionalidadesAsignables(
			BigDecimal idRol) throws MoadException {
		return fachada.obtenerFuncionalidadesAsignables(idRol);
	}

}
