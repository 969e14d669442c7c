/*
 * Declares the data-access calls for roles and functionalities. The calls read, create, update and
 * delete roles, link and unlink functionalities to a role, and link and unlink roles against a
 * user code and a procedure id. Every call can fail with MoadException.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.relation.FuncionalidadRol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.List;

/** Acceso a datos de roles, funcionalidades y sus concesiones. */
public interface IRolesFacade {

	void actualizarRol(Rol rol) throws MoadException;

	void borrarRol(BigDecimal idRol) throws MoadException;

	BigDecimal concederFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException;

	BigDecimal concederRol(BigDecimal idRol, String cdUsuario, BigDecimal idProcedimiento) throws MoadException;

	BigDecimal insertarRol(Rol rol) throws MoadException;

	List<Funcionalidad> obtenerFuncionalidades(String codigoAplicacion) throws MoadException;

	/**
	 * The three obtenerFuncionalidades overloads take a String, a BigDecimal or a Funcionalidad.
	 * Java picks one from the argument's static type, so a bare null literal will not compile as
	 * ambiguous and needs a cast.
	 */
	List<Funcionalidad> obtenerFuncionalidades(BigDecimal idRol) throws MoadException;

	List<Funcionalidad> obtenerFuncionalidades(Funcionalidad filtro) throws MoadException;

	List<Funcionalidad> obtenerFuncionalidadesAsignables(BigDecimal idRol) throws MoadException;

	FuncionalidadRol obtenerRelacionFuncsRoles(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException;

	Rol obtenerRol(BigDecimal idRol) throws MoadException;

	/**
	 * obtenerRoles overloads on Rol and String in the same way, so a null argument must be cast to
	 * choose one.
	 */
	List<Rol> obtenerRoles(Rol filtro) throws MoadException;

	List<Rol> obtenerRoles(String codigoAplicacion) throws MoadException;

	List<Rol> obtenerRolesDeUsuario(String cdUsuario, BigDecimal idProcedimiento) throws MoadException;

	List<RolProcedimiento> obtenerRolProcedimientoPorUsuario(String cdUsuario) throws MoadException;

	void revocarFuncionalidad(BigDecimal idRol, BigDecimal idFuncionalidad) throws MoadException;

	/**
	 * revocarRol takes the same role, user and procedure triple as concederRol.
	 * revocarRolUsuaProcPorClave takes a single BigDecimal, which is the type concederRol returns.
	 */
	void revocarRol(BigDecimal idRol, String cdUsuario, BigDecimal idProcedimiento) throws MoadException;

	void revocarRolUsuaProcPorClave(BigDecimal idRolUsuaProc) throws MoadException;
}
