package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.relation.FuncionalidadRol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for roles, functionalities and their grants.
 */
public interface IRolesFacade {

	/** Update role. */
	void actualizarRol(Rol rol) throws MoadException;

	/** Delete role. */
	void borrarRol(BigDecimal idRol) throws MoadException;

	/** Insert role-functionality link, returns new link id. */
	BigDecimal concederFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException;

	/** Grant role to a user (String; impl calls it idUsuario, interface codRol) within one procedure; returns new grant id (revocable later by revocarRolUsuaProcPorClave). */
	BigDecimal concederRol(BigDecimal idRol, String idUsuario, BigDecimal idProcedimiento) throws MoadException;

	/** Insert, returns the new role id assigned by the facade. */
	BigDecimal insertarRol(Rol rol) throws MoadException;

	/** Functionalities matching a filter string (interface: codAplicacion). */
	List<Funcionalidad> obtenerFuncionalidades(String filtro) throws MoadException;

	/** Functionalities of a role. */
	List<Funcionalidad> obtenerFuncionalidades(BigDecimal idRol) throws MoadException;

	/** Functionalities matching an example object. */
	List<Funcionalidad> obtenerFuncionalidades(Funcionalidad filtro) throws MoadException;

	/** Functionalities not yet linked to the role. */
	List<Funcionalidad> obtenerFuncionalidadesAsignables(BigDecimal idRol) throws MoadException;

	/** The single role-functionality link (FuncionalidadRol); null when not linked. */
	FuncionalidadRol obtenerRelacionFuncsRoles(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException;

	/** Role by PK. */
	Rol obtenerRol(BigDecimal idRol) throws MoadException;

	/** Roles matching an example object. */
	List<Rol> obtenerRoles(Rol filtro) throws MoadException;

	/** Roles matching a filter string (interface: codAplicacion). */
	List<Rol> obtenerRoles(String filtro) throws MoadException;

	/** Roles of a user (String code) in one procedure. */
	List<Rol> obtenerRolesDeUsuario(String idUsuario, BigDecimal idProcedimiento) throws MoadException;

	/** Role/procedure view rows of a user (by code). */
	List<RolProcedimiento> obtenerRolProcedimientoPorUsuario(String cdUsuario) throws MoadException;

	/** Delete role-functionality link. */
	void revocarFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException;

	/** Delete the grant identified by (role, user, procedure). */
	void revocarRol(BigDecimal idRol, String idUsuario, BigDecimal idProcedimiento) throws MoadException;

	/** Delete one role-user-procedure grant by ITS OWN PK (impl name idRolUsuaProc; interface calls it idUsuario). */
	void revocarRolUsuaProcPorClave(BigDecimal idRolUsuaProc) throws MoadException;
}
