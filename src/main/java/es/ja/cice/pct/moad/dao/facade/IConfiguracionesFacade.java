package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ClaveCifradoImpl;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.TipoHerramientaImpl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data access for configurations, tools, tool instances, parameters and their values.
 */
public interface IConfiguracionesFacade {

	/** Update configuration by getId() (XML import sets the id of the existing row found by name before calling). */
	void actualizarConfiguracion(ConfiguracionImpl conf) throws MoadException;

	/** Update tool by getId() (import copies the stored id onto the XML object). */
	void actualizarHerramienta(HerramientaImpl herr) throws MoadException;

	/** Update tool instance by getId(). */
	void actualizarInstHerram(InstHerramientaImpl instHerr) throws MoadException;

	/** Update a parameter instance by getId(); must persist getValor() (ConfiguracionesManagerImpl.actualizarParametro re-encrypts/decrypts each value and saves it through this, one instance at a time, no rollback of earlier ones). */
	void actualizarInstParam(InstParametroImpl instParam) throws MoadException;

	/** Update parameter definition (incl. tipoCifrado 'S'/other, nombre). Saved BEFORE the instances are rewritten. */
	void actualizarParametro(ParametroImpl param) throws MoadException;

	/** Delete a configuration together with its tool instances and their parameter instances (the caller deletes nothing first). */
	void eliminarConfiguracion(BigDecimal idConf) throws MoadException;

	/** Delete a tool definition together with its parameter definitions; while instances of the tool exist the database constraint fails (DataAccessException). */
	void eliminarHerramienta(BigDecimal idHerr) throws MoadException;

	/** Delete a tool instance by its own id (not a configuration id) together with its parameter instances. */
	void eliminarInstHerramienta(BigDecimal idInst) throws MoadException;

	/** Delete a parameter definition together with its parameter instances. */
	void eliminarParametro(BigDecimal idParam) throws MoadException;

	/** Insert (own transaction, 'Tx'), returns new id; importers use that id as FK for the tool instances they insert next. */
	BigDecimal insertarConfiguracionTx(ConfiguracionImpl conf) throws MoadException;

	/** Insert tool, returns new id (manager forces idTipoHerramienta=1 before; ExportacionConfiguracionesUtilImpl assumes type 1 for a newly inserted tool). */
	BigDecimal insertarHerramientaTx(HerramientaImpl herr) throws MoadException;

	/** Insert tool instance, returns new id. CASCADE REQUIRED: ConfiguracionesManagerImpl.insertarInstHerramTx attaches getInstParametros() = one empty InstParametroImpl per ParametroImpl of the tool (idParametro + parametro set, idInstHerramienta = whatever id the caller had, usually null) and expects 'everything stored' by this call, so facade must insert those children with the new instance id. Other callers pass no child list (null), so must tolerate null. Importers copy the returned id into instHerr.setId(). */
	BigDecimal insertarInstHerramTx(InstHerramientaImpl instHerr) throws MoadException;

	/** Insert a parameter instance INCLUDING getValor() (IConfiguracionesManager: separate from insertarInstParam so the value is stored with the relation); returns new id (importers discard it). Value arrives already re-encrypted with the procedure key when the parameter is ciphered. */
	BigDecimal insertarInstParamConValor(InstParametroImpl instParam) throws MoadException;

	/** Insert a parameter instance storing getValor() as given (null when unset; the configuration importer passes imported values through it); returns the new id. */
	BigDecimal insertarInstParamTx(InstParametroImpl instParam) throws MoadException;

	/** Insert parameter definition (idHerramienta set), returns new id used as FK of the instances inserted next. */
	BigDecimal insertarParametroTx(ParametroImpl param) throws MoadException;

	/** Cipher key of the procedure that owns a TOOL INSTANCE: despite the name, every caller of the pass-through ConfiguracionesManagerImpl.obtenerClaveCifradoPorIdHerramienta passes a tool-instance id (actualizarParametro: instParametro.getIdInstHerramienta(); PoolManager: getIdInstHerramienta() / instHerramienta.getId(); obtenerInstParametrosDescifrados: its idHerr, also used as instance id). Result: ClaveCifradoImpl with getClaveCifrado() (key encrypted with the application key, may be null/empty), getNombreConfiguracion(), getNombreProcedimiento(). Null when none: checked by PoolManager and obtenerInstParametrosDescifrados, but actualizarParametro dereferences it (NPE). */
	ClaveCifradoImpl obtenerClaveCifradoPorIdHerramienta(BigDecimal idInstHerramienta) throws MoadException;

	/** The procedure's cipher key (ClaveCifradoImpl, getClaveCifrado() encrypted with the application key, may be blank). Null when the procedure has no key record: null-checked in the 4 manager callers, NOT in ConfiguracionesImportacionImpl.importarConfiguracion (NPE). Counterpart of IProcedimientosFacade.insertarClaveProcedimientoByConfiguracion. */
	ClaveCifradoImpl obtenerClaveCifradoPorIdProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Configuration by PK; returns null when not found, so ConfiguracionesManagerImpl throws CONFIGURACIONES_S; ExportacionConfiguracionesUtilImpl then exports an empty element. */
	ConfiguracionImpl obtenerConfiguracion(BigDecimal idConf) throws MoadException;

	/** Configuration by (procedure id, configuration NAME), exact match, at most one; null when absent, so importers insert a new one, otherwise reuse its id (IConfiguracionesManager calls the 2nd arg codigoModulo). */
	ConfiguracionImpl obtenerConfiguracion(BigDecimal idProcedimiento, String nombre) throws MoadException;

	/** The single enabled (habilitada) configuration of a procedure, basic data only (callers load instances separately); null when none (checked by ProcedimientosImportacionImpl, ConfiguracionesManagerImpl.obtenerConfiguracionEXT and, through the manager, PoolManager). */
	ConfiguracionImpl obtenerConfiguracionActiva(BigDecimal idProcedimiento) throws MoadException;

	/** Enabled configuration of the procedure bound to a Trew@ system code. Must come with getIdProcedimiento() and a populated getListaHerr() (InstHerramientaImpl, so getInstParametros(), so getParametro().getTipoCifrado()); values still encrypted. Null is not handled (NPE in manager). */
	ConfiguracionImpl obtenerConfiguracionActivaPorSistema(String sistemaTrewa) throws MoadException;

	/** Configurations of a procedure; idProcedimiento = BigDecimal.ZERO means the generic configurations (stored under procedure 0). */
	List<ConfiguracionImpl> obtenerConfiguraciones(BigDecimal idProc) throws MoadException;

	/** Enabled configurations of every procedure of an application (cdAplicacion). Null/empty tolerated. Each element needs getIdProcedimiento() and a NON-NULL getListaHerr() (for-each), each InstHerramientaImpl with getInstParametros() and getParametro().getTipoCifrado(); values returned encrypted (manager decrypts them in place on the returned objects). */
	List<ConfiguracionImpl> obtenerConfiguracionesActivas(String cdAplicacion) throws MoadException;

	/** All configurations of a procedure, each fully loaded as in obtenerConfiguracionEXT (used for the procedure XML export). Null/empty tolerated by the exporter. */
	List<ConfiguracionImpl> obtenerConfiguracionesEXT(BigDecimal idProc) throws MoadException;

	/** Configuration by CONFIGURATION id, fully loaded for XML export: getListaHerr(), so each InstHerramientaImpl with getHerramienta() and getInstParametros() (each with getParametro()), plus getTxClaveValor() (encrypted key; exporter decrypts it). Null not handled (NPE in crearConfiguracion, not caught). Not to be confused with ConfiguracionesManagerImpl.obtenerConfiguracionEXT(idProcedimiento), which does not call it. */
	ConfiguracionImpl obtenerConfiguracionEXT(BigDecimal idConf) throws MoadException;

	/** Configuration row without children. */
	ConfiguracionImpl obtenerDatosBasicosConfiguracion(BigDecimal idConfiguracion) throws MoadException;

	/** Tool definition by NAME (exact, unique); null when absent, so importers insert it, otherwise reuse its id and type. */
	HerramientaImpl obtenerHerramienta(String nombre) throws MoadException;

	/** Tool definition by PK. Null tolerated by ExportacionConfiguracionesUtilImpl; ConfiguracionesManagerImpl.insertarInstHerramTx dereferences it (getIdTipoHerramienta) so an unknown id fails before anything is stored. */
	HerramientaImpl obtenerHerramienta(BigDecimal idHerr) throws MoadException;

	/** All tool definitions. */
	List<HerramientaImpl> obtenerHerramientas() throws MoadException;

	/** Tools of a tool type. */
	List<HerramientaImpl> obtenerHerramientasPorTipoHerramienta(BigDecimal idTipoHerramienta) throws MoadException;

	/** The (at most one) instance of a given tool TYPE in a configuration; null when none, so manager returns null, PoolManager (through the manager) throws ERROR_TIPO_HERRAMIENTA_NO_ENCONTRADA. Parameters are loaded separately by the manager. */
	InstHerramientaImpl obtenerInstHerramienta(BigDecimal idConfiguracion, BigDecimal idTipoHerramienta) throws MoadException;

	/** Tool instance by PK with joined data (getNombre() used in error messages); manager attaches the parameters itself. Null not handled (NPE). */
	InstHerramientaImpl obtenerInstHerramientaEXT(BigDecimal idInstHerramienta) throws MoadException;

	/** Tool instances of a configuration. Null tolerated by ConfiguracionesManagerImpl.obtenerConfiguracionEXT, ExportacionConfiguracionesUtilImpl and (through the manager) PoolManager.refrescarPool, but PoolManager.eliminarPools iterates the manager's pass-through unchecked, so return empty list. Elements need getId(), getIdHerramienta(), getIdTipoHerramienta() (PoolManager decides poolability from it), getNombre(), getDescripcion(). */
	List<InstHerramientaImpl> obtenerInstHerramientas(BigDecimal idConf) throws MoadException;

	/** ONE instance (despite the plural) matched by instance NAME inside a configuration; null when absent, so importers insert. */
	InstHerramientaImpl obtenerInstHerramientas(BigDecimal idConfiguracion, String nombre) throws MoadException;

	/** The single parameter instance for (tool instance, parameter); null when absent, so importers insert, else update it. */
	InstParametroImpl obtenerInstParametros(BigDecimal idInstHerramienta, BigDecimal idParametro) throws MoadException;

	/** Every instance of one parameter definition (across all configurations/procedures); for-each'd unchecked, so empty list, never null; elements need getValor(), getIdInstHerramienta(). (Manager method is singular: obtenerInstParametroByIdParametro.). */
	List<InstParametroImpl> obtenerInstParametrosByIdParametro(BigDecimal idParametro) throws MoadException;

	/** Parameter instances of a procedure whose parameter is ciphered (tipoCifrado 'S'). */
	List<InstParametroImpl> obtenerInstParametrosCifradosPorIdProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Parameter instances of a tool INSTANCE (callers pass instHerra.getId()/lmih.getId(); manager calls the arg idHerr) with nested getParametro() populated (ExportacionConfiguracionesUtilImpl, ConfiguracionesManagerImpl.descifrarParametros and, through the manager, PoolManager dereference it). Null list tolerated by the exporter only. */
	List<InstParametroImpl> obtenerInstParametrosEXT(BigDecimal idInstHerramienta) throws MoadException;

	/** Parameter instances of a tool INSTANCE with the nested ParametroImpl populated (descifrarParametros reads p.getParametro().getTipoCifrado() without null check); values as stored (encrypted). Same contract as obtenerInstParametrosEXT. */
	List<InstParametroImpl> obtenerInstParamPorHerrEXT(BigDecimal idInstHerramienta) throws MoadException;

	/** Parameter definition by PK. */
	ParametroImpl obtenerParametro(BigDecimal idParam) throws MoadException;

	/** Parameter definition by (TOOL id, parameter NAME); null when absent, so importers insert. (IConfiguracionesManager says the first arg is a configuration id.). */
	ParametroImpl obtenerParametro(BigDecimal idHerramienta, String nombre) throws MoadException;

	/** Parameter definitions of a tool; null tolerated in insertarInstHerramTx (then no child instances are created). */
	List<ParametroImpl> obtenerParametros(BigDecimal idHerramienta) throws MoadException;

	/** Tool type by PK. */
	TipoHerramientaImpl obtenerTipoHerramienta(BigDecimal idTipoHerramienta) throws MoadException;

	/** All tool types. */
	List<TipoHerramientaImpl> obtenerTiposHerramienta() throws MoadException;
}
