package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IRolesFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.relation.FuncionalidadRol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.List;

/**
 * Every operation delegates straight to the facade, which must be injected through setFachada
 * before any call or a NullPointerException follows.
 */
public class RolesManagerImpl implements IRolesManager {
	private IRolesFacade fachada;
	public RolesManagerImpl() {}
	
	public void setFachada(IRolesFacade fachada) {
		this.fachada = fachada;
	}
	/**
	 * Returns whatever identifier the facade assigns to the new role.
	 */
	public BigDecimal insertarRol(Rol nuevo) throws MoadException {
		return fachada.insertarRol(nuevo);
	}
	public void actualizarRol(Rol modificado) throws MoadException {
		fachada.actualizarRol(modificado);
	}
	public void borrarRol(BigDecimal idRoles) throws MoadException {
		fachada.borrarRol(idRoles);
	}
	public Rol obtenerRol(BigDecimal idRoles) throws MoadException {
		Rol roles = null; 
		roles = fachada.obtenerRol(idRoles); 
		return roles;
	}
	public List<Rol> obtenerRoles(Rol filtro) throws MoadException {
		List<Rol> lista = null;
		lista = fachada.obtenerRoles(filtro);
		return lista;
	}
	public List<Rol> obtenerRoles(String filtro) throws MoadException {
		List<Rol> lista = null; 
		lista = fachada.obtenerRoles(filtro);
		return lista;
	}
	/**
	 * Roles are looked up per user and per procedure, so the same user can hold different roles in
	 * different procedures.
	 */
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
	public List<Funcionalidad> obtenerFuncionalidades(BigDecimal idRoles) throws MoadException {
		List<Funcionalidad> lista = null; 
		lista = fachada.obtenerFuncionalidades(idRoles);
		return lista;
	}
	/**
	 * Returns the identifier the facade gives to the new role-functionality link.
	 */
	public BigDecimal concederFuncionalidad(BigDecimal idRoles, BigDecimal idFuncionalidad)
			throws MoadException {
		return fachada.concederFuncionalidad(idRoles, idFuncionalidad);
	}
	public void revocarFuncionalidad(BigDecimal idRoles, BigDecimal idFuncionalidad)
			throws MoadException {
		fachada.revocarFuncionalidad(idRoles, idFuncionalidad);
	}
	public BigDecimal concederRol(BigDecimal idRoles, String idUsuario, BigDecimal idProcedimiento)
			throws MoadException {
		return fachada.concederRol(idRoles, idUsuario, idProcedimiento);
	}
	/**
	 * Revokes by the triple of role, user and procedure; revocarRolUsuaProcPorClave removes the
	 * same kind of grant by its own key instead.
	 */
	public void revocarRol(BigDecimal idRoles, String idUsuario, BigDecimal idProcedimiento)
			throws MoadException {
		fachada.revocarRol(idRoles, idUsuario, idProcedimiento);
	}
	public FuncionalidadRol obtenerRelacionFuncsRoles(BigDecimal idRoles,BigDecimal idFuncionalidades)throws MoadException {
		FuncionalidadRol roles = null; 
		roles = fachada.obtenerRelacionFuncsRoles(idRoles,idFuncionalidades); 
		return roles;
	}
	public List<RolProcedimiento> obtenerRolProcedimientoPorUsuario(
			String cdUsuarios) throws MoadException {
		return fachada.obtenerRolProcedimientoPorUsuario(cdUsuarios);
	}
	/**
	 * Declared final, so a subclass cannot change how a grant is revoked by key.
	 */
	public final void revocarRolUsuaProcPorClave(BigDecimal idRolUsuaProc) throws MoadException {
		fachada.revocarRolUsuaProcPorClave(idRolUsuaProc);
	}
	@Override public List<Funcionalidad> obtenerFuncionalidadesAsignables(
			BigDecimal idRol) throws MoadException {
		return fachada.obtenerFuncionalidadesAsignables(idRol);
	}

}
