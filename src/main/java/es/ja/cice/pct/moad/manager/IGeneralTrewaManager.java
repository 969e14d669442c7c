/*
 * Declares reads of TrewaSistema, TrewaTipoExpediente and TrewaVersion lists for a BigDecimal
 * configuration, along with reads and writes of UsuarioImpl, EmpleadoImpl, PerfilImpl, OrdenImpl
 * and UsuarioConfTrewa records. Every method whose name starts with insertar, eliminar, conceder,
 * revocar, modificar, baja, asigna or sincronizar takes a trailing String, usuAplicacion or, in
 * eliminarUsuarioPublico, codUsuarioAplicacion. UsuarioConfTrewa links several methods:
 * concederConfTrewa and obtenerUsuConfTrewa return it, and the sincronizar methods take it back.
 * obtenerAnagramaFiscal is the only method that does not declare MoadException.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.EmpleadoImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;
import es.ja.cice.pct.moad.tao.model.TrewaSistema;
import es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente;
import es.ja.cice.pct.moad.tao.model.TrewaVersion;

import java.math.BigDecimal;
import java.util.List;

public interface IGeneralTrewaManager {

	List<TrewaSistema> obtenerSistemas (BigDecimal idConfig) throws MoadException;

	List<TrewaTipoExpediente> obtenerTiposExpediente (BigDecimal idConfiguracion) throws MoadException;
	
	/**
	 * Adds a String to the one-argument form; the differing arity avoids any null ambiguity.
	 */
	List<TrewaTipoExpediente> obtenerTiposExpediente (BigDecimal idConfiguracion, String codSistema) throws MoadException;	

	List<TrewaVersion> obtenerVersiones (BigDecimal idConfiguracion, BigDecimal idSistema) throws MoadException;
	
	/**
	 * The two obtenerVersiones overloads differ only in their second type, BigDecimal or String,
	 * so a bare null there needs a cast.
	 */
	List<TrewaVersion> obtenerVersiones (BigDecimal idConfiguracion, String codSistema) throws MoadException;
	
	List<UsuarioImpl> obtenerUsuarios (BigDecimal idConfiguracion) throws MoadException;
	
	/**
	 * Same parameter types as obtenerEmpleados below, but the first argument is named
	 * idProcedimiento here and idConfTrewa there, so the two are not interchangeable by signature
	 * alone.
	 */
	List<EmpleadoImpl> obtenerEmpleadosIntegridad (BigDecimal idProcedimiento, String codUsuario) throws MoadException;
	List<EmpleadoImpl> obtenerEmpleados (BigDecimal idConfTrewa, String codUsuario) throws MoadException;

	List<PerfilImpl> obtenerPerfilesSistema (BigDecimal idConfiguracion) throws MoadException;
	/**
	 * This overload has the same parameter types as obtenerPerfilesUsuario, so a mix-up between
	 * the two names still compiles.
	 */
	List<PerfilImpl> obtenerPerfilesSistema (BigDecimal idConfiguracion, String codUsuario) throws MoadException;

	List<PerfilImpl> obtenerPerfilesUsuario (BigDecimal idConfiguracion, String codUsuario) throws MoadException;

	/**
	 * The two obtenerPerfilesUsuConfTrewa overloads differ by arity: this one takes a
	 * configuration and a BigDecimal, and the later one takes only the BigDecimal.
	 */
	List<PerfilImpl> obtenerPerfilesUsuConfTrewa (BigDecimal idConfiguracion, BigDecimal idUsuConfTrewa ) throws MoadException;
	
	UsuarioConfTrewa obtenerUsuConfTrewa (BigDecimal idUsuConfTrewa) throws MoadException;

	/**
	 * Has the same signature as insertarUsuarioPublico below, which is not deprecated.
	 */
	@Deprecated
	void insertarUsuario (UsuarioImpl usuario, BigDecimal idConfiguracion, String usuAplicacion) throws MoadException;
	
	void insertarUsuarioPublico (UsuarioImpl usuario, BigDecimal idConfiguracion, String usuAplicacion) throws MoadException;

	/**
	 * Same parameters as eliminarUsuario(String, String), but returns void where that method
	 * returns a boolean.
	 */
	void eliminarUsu (String codUsuario, String usuAplicacion) throws MoadException;
	
	void eliminarUsuarioPublico (BigDecimal idConfiguracion, String codSistema, String codPerfil, String codUsuario, String codUsuarioAplicacion) throws MoadException;
	
	boolean eliminarUsuario (String codUsuario, String usuAplicacion) throws MoadException;

	/**
	 * This overload takes a List of ProcedimientoImpl and returns void, unlike the
	 * boolean-returning two-String form.
	 */
	void eliminarUsuario (String codUsuario, List<ProcedimientoImpl> listaProc, String usuAplicacion) throws MoadException;
	
	boolean modificarUsuario (String codUsuario, String usuAplicacion) throws MoadException;
	
	void asignaPerfilTrUsuario (BigDecimal idConfiguracion, String codUsuario, String usuAplicacion) throws MoadException;

	void concederPerfil (BigDecimal idConfiguracion, String codPerfil, String codigoUsuario, String usuAplicacion) throws MoadException;
	
	/**
	 * Differs from the four-argument concederPerfil by arity; this form adds a BigDecimal idPerfil
	 * and a boolean indica.
	 */
	void concederPerfil (BigDecimal idUsuario, String usuario, BigDecimal idPerfil, boolean indica, String usuAplicacion) throws MoadException;

	/**
	 * A non-deprecated overload taking a BigDecimal idPerfil follows; because the overloads differ
	 * only in that third argument, a bare null there is ambiguous.
	 */
	@Deprecated
	int revocarPerfil (BigDecimal idUsuario, String usuario, String codPerfil, String usuAplicacion) throws MoadException;

	int revocarPerfil (BigDecimal idUsuario, String usuario, BigDecimal idPerfil, String usuAplicacion) throws MoadException;

	/**
	 * The four EmpleadoImpl methods return an int rather than void, so callers can inspect the
	 * result.
	 */
	int insertarEmpleado (EmpleadoImpl empleado, String usuAplicacion) throws MoadException;

	int eliminarEmpleado (EmpleadoImpl empleado, String usuAplicacion) throws MoadException;

	int bajaEmpleado (EmpleadoImpl empleado, String usuAplicacion) throws MoadException;

	int modificarEmpleado (EmpleadoImpl empleado, String usuAplicacion) throws MoadException;
	
	UsuarioConfTrewa concederConfTrewa(BigDecimal idUsuario, BigDecimal idConfig, BigDecimal idEmpleado, String usuAplicacion) throws MoadException;
	
	void revocarUsuConfTrewa(BigDecimal idUsuConfTrewa, String usuAplicacion) throws MoadException;
	
	List<OrdenImpl> obtenerOrdenes(BigDecimal idUsuConfTrewa) throws MoadException;
	
	/**
	 * Takes both the BigDecimal and a UsuarioConfTrewa object, so the caller must pass both and
	 * keep them consistent.
	 */
	void sincronizarEmpleo(BigDecimal idUsuConfTrewa, UsuarioConfTrewa usuConfTrewa, String usuAplicacion) throws MoadException;
	
	void sincronizarPerfil(BigDecimal idUsuConfTrewa, UsuarioConfTrewa usuConfTrewa, String usuAplicacion) throws MoadException;

	/**
	 * The two sincronizarConfTrewa overloads differ only in their first type, String or
	 * BigDecimal, so a bare null first argument needs a cast.
	 */
	void sincronizarConfTrewa(String codUsuario, String usuAplicacion) throws MoadException;

	void sincronizarConfTrewa(BigDecimal idConf, String usuAplicacion) throws MoadException;
	
	List<PerfilImpl> obtenerPerfilesUsuConfTrewa(BigDecimal idUsuConfTrewa) throws MoadException;
	
	/**
	 * Takes four Strings and declares no checked exception, unlike every other method here.
	 */
	String obtenerAnagramaFiscal (String nombre, String primerApellido, String segundoApellido, String nif);
}
