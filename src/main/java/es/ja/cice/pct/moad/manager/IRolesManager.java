/*
 * Declares the operations on Rol and Funcionalidad values and on links from roles to
 * functionalities and from users to roles per procedure. Keys are BigDecimal, except where a
 * String application, user or role code is passed. Every method declares MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Funcionalidad;
import es.ja.cice.pct.moad.model.Rol;
import es.ja.cice.pct.moad.model.relation.FuncionalidadRol;
import es.ja.cice.pct.moad.model.view.RolProcedimiento;

import java.math.BigDecimal;
import java.util.List;

public interface IRolesManager {

	BigDecimal insertarRol(final Rol rol) throws MoadException;
	
	void actualizarRol(final Rol rol) throws MoadException;
	
	void borrarRol(final BigDecimal idRol) throws MoadException;
	
	Rol obtenerRol(final BigDecimal idRol) throws MoadException;
	
	/**
	 * obtenerRoles is overloaded on Rol and String. A call written as obtenerRoles(null) therefore
	 * does not compile until the null is cast to one of the two types.
	 */
	List<Rol> obtenerRoles(final Rol filtro) throws MoadException;
	
	List<Rol> obtenerRoles(final String codAplicacion) throws MoadException;
	
	List<Rol> obtenerRolesDeUsuario(final String codUsuario, final BigDecimal idProcedimiento) throws MoadException;
	
	/**
	 * obtenerFuncionalidades has three overloads, taking Funcionalidad, String and BigDecimal. A
	 * bare null argument is ambiguous and needs a cast.
	 */
	List<Funcionalidad> obtenerFuncionalidades(final Funcionalidad filtro) throws MoadException;
	
	List<Funcionalidad> obtenerFuncionalidades(final String codAplicacion) throws MoadException;
	
	List<Funcionalidad> obtenerFuncionalidades(final BigDecimal idRol) throws MoadException;
	
	/**
	 * Returns a BigDecimal, yet revocarFuncionalidad takes the same idRol and idFuncionalidad pair
	 * rather than that value.
	 */
	BigDecimal concederFuncionalidad(final BigDecimal idRol, final BigDecimal idFuncionalidad) throws MoadException;
	
	void revocarFuncionalidad(final BigDecimal idRol, final BigDecimal idFuncionalidad) throws MoadException;
	
	/**
	 * Identifies the role by its String code. obtenerRol and borrarRol use a BigDecimal id, and
	 * revocarRol must be given the same user, code and procedure triple.
	 */
	BigDecimal concederRol(final BigDecimal idUsuario, final String codRol, final BigDecimal idProcedimiento) throws MoadException;
	
	void revocarRol(final BigDecimal idUsuario, final String codRol, final BigDecimal idProcedimiento) throws MoadException;
	
	FuncionalidadRol obtenerRelacionFuncsRoles(final BigDecimal idRol, final BigDecimal idFuncionalidad) throws MoadException;

	List<RolProcedimiento> obtenerRolProcedimientoPorUsuario(String usuario) throws MoadException;

	void revocarRolUsuaProcPorClave(BigDecimal idUsuario) throws MoadException;
	
	List<Funcionalidad> obtenerFuncionalidadesAsignables(BigDecimal idPerfil) throws MoadException;

}
