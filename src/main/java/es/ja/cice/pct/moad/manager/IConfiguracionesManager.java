/*
 * Declares the operations on ConfiguracionImpl, HerramientaImpl, ParametroImpl,
 * InstHerramientaImpl and InstParametroImpl records, most of them keyed by BigDecimal values. It
 * also declares XML reading and generation for a configuration and lookups of TipoHerramientaImpl
 * and ClaveCifradoImpl. Every method declares the checked MoadException, so each caller must catch
 * or rethrow it. The insertar methods return a BigDecimal, while the actualizar and eliminar
 * methods return void.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ClaveCifradoImpl;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.TipoHerramientaImpl;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;

public interface IConfiguracionesManager {

	void actualizarConfiguracion(ConfiguracionImpl configuracion) throws MoadException;

	void actualizarHerramienta(HerramientaImpl herramienta) throws MoadException;
	
	void actualizarInstHerram(InstHerramientaImpl relacion) throws MoadException;

	/**
	 * actualizarParametro is the only actualizar method with a second argument; the boolean
	 * generaDoc must be supplied on every call.
	 */
	void actualizarParametro(ParametroImpl parametro, boolean generaDoc) throws MoadException;

	void actualizarInstParam(InstParametroImpl relacion) throws MoadException;
	
	void eliminarConfiguracion (BigDecimal idConfiguracion) throws MoadException;
	
	void eliminarHerramienta(BigDecimal idHerramienta) throws MoadException;

	void eliminarParametro(BigDecimal idParametro) throws MoadException;
	
	void eliminarInstHerramienta (BigDecimal idConfiguracion) throws MoadException;

	
	BigDecimal insertarConfiguracion(ConfiguracionImpl configuracion) throws MoadException;
	
	BigDecimal insertarHerramienta(HerramientaImpl herramienta) throws MoadException;

	BigDecimal insertarInstHerram (InstHerramientaImpl relacion) throws MoadException;
	
	/**
	 * insertarInstParam and insertarInstParamConValor have identical signatures, so only the
	 * method name the caller picks tells them apart.
	 */
	BigDecimal insertarInstParam(InstParametroImpl relacion) throws MoadException;
	
	BigDecimal insertarInstParamConValor(InstParametroImpl relacion) throws MoadException;
	
	BigDecimal insertarParametro(ParametroImpl parametro) throws MoadException;

	
	ConfiguracionImpl obtenerConfiguracion (BigDecimal idConfiguracion) throws MoadException;
	
	/**
	 * This overload differs from the one above by arity, so a null String second argument still
	 * resolves without a cast.
	 */
	ConfiguracionImpl obtenerConfiguracion (BigDecimal idProcedimiento, String codigoModulo) throws MoadException;
	
	List<ConfiguracionImpl> obtenerConfiguraciones(BigDecimal idProcedimiento) throws MoadException;
	
	List<ConfiguracionImpl> obtenerConfiguracionesGenericas() throws MoadException;
	
	HerramientaImpl obtenerHerramienta (BigDecimal idHerramienta) throws MoadException;
	
	/**
	 * The overloads differ only in BigDecimal versus String, so a bare null argument is ambiguous
	 * and will not compile; cast it, as in obtenerHerramienta((String) null), to choose one.
	 */
	HerramientaImpl obtenerHerramienta (String codigo) throws MoadException;
	
	List<HerramientaImpl> obtenerHerramientasPorTipoHerramienta(BigDecimal tipoHerramienta) throws MoadException;

	List<HerramientaImpl> obtenerHerramientas() throws MoadException;

	List<InstHerramientaImpl> obtenerInstHerramientas(BigDecimal idConfiguracion) throws MoadException;
	
	/**
	 * This overload shares its name with the List-returning one above but returns a single
	 * InstHerramientaImpl for the extra String argument.
	 */
	InstHerramientaImpl obtenerInstHerramientas (BigDecimal idConfiguracion, String codigo) throws MoadException;
	
	List<InstParametroImpl> obtenerInstParametros(BigDecimal idInstHerramienta) throws MoadException;
	
	/**
	 * Takes the same single BigDecimal as obtenerInstParametros(BigDecimal) and returns the same
	 * element type, so the two are told apart only by name.
	 */
	List<InstParametroImpl> obtenerInstParametrosDescifrados(BigDecimal idInstHerr) throws MoadException;
	
	/**
	 * This two-argument overload returns one InstParametroImpl, while the one-argument form
	 * returns a List.
	 */
	InstParametroImpl obtenerInstParametros(BigDecimal idInstHerramienta, BigDecimal idParametro) throws MoadException;
	
	ParametroImpl obtenerParametro(BigDecimal idParametro) throws MoadException;
	
	List<ParametroImpl> obtenerParametros(BigDecimal idHerramienta) throws MoadException;

	ParametroImpl obtenerParametro(BigDecimal idConfiguracion, String codigo) throws MoadException;
	
	/**
	 * Differs from obtenerInstHerramientas(BigDecimal, String) both in name and in taking a
	 * BigDecimal second argument.
	 */
	InstHerramientaImpl obtenerInstHerramienta (BigDecimal idConfiguracion, BigDecimal idHerramienta) throws MoadException;	
	
	/**
	 * Reads from a caller-supplied InputStream together with a BigDecimal and hands back the
	 * result as a mutable java.lang.StringBuffer.
	 */
	StringBuffer leerXMLConfiguracion (InputStream fichBean, BigDecimal idProcedimiento) throws MoadException;

	/**
	 * Returns the generated document as a raw byte array rather than as text or an XML tree.
	 */
	byte [] generarXMLConfiguracion (BigDecimal idConfiguracion) throws MoadException;
	
	
	ConfiguracionImpl obtenerConfiguracionEXT (BigDecimal idProcedimiento) throws MoadException;

	List<TipoHerramientaImpl> obtenerTiposHerramienta () throws MoadException;
	
	TipoHerramientaImpl obtenerTipoHerramienta (BigDecimal idTipo) throws MoadException;
	
	InstHerramientaImpl obtenerInstHerramientaEXT (BigDecimal idInstHerramienta) throws MoadException;
	
	List<InstParametroImpl> obtenerInstParamPorHerrEXT (BigDecimal idInstHerramienta) throws MoadException;

	ConfiguracionImpl obtenerDatosBasicosConfiguracion (BigDecimal idConfig) throws MoadException;

	ConfiguracionImpl obtenerConfiguracionActiva (BigDecimal idProcedimiento) throws MoadException;
	
	/**
	 * Same signature and return type as insertarInstHerram, so callers choose between them by name
	 * alone.
	 */
	BigDecimal insertarInstHerramTx (InstHerramientaImpl relacion) throws MoadException;

	/**
	 * Overloads obtenerConfiguracionActiva(BigDecimal); a bare null argument is ambiguous between
	 * the two and needs a cast.
	 */
	ConfiguracionImpl obtenerConfiguracionActiva (String codAplicacion) throws MoadException;
	
	/**
	 * List counterpart of the String overload of obtenerConfiguracionActiva, taking the same
	 * single String.
	 */
	List<ConfiguracionImpl> obtenerConfiguracionesActivas (String codAplicacion) throws MoadException;
	
	List<ConfiguracionImpl> obtenerConfiguracionesEXT (BigDecimal idProcedimiento) throws MoadException;
	
	ConfiguracionImpl obtenerConfiguracionActivaPorSistema (String codSistema) throws MoadException;
	
	/**
	 * The only method here that returns a ClaveCifradoImpl.
	 */
	ClaveCifradoImpl obtenerClaveCifradoPorIdHerramienta (BigDecimal idHerramienta) throws MoadException;

	List<InstParametroImpl> obtenerInstParametroByIdParametro (BigDecimal idParam) throws MoadException;
	
	List<InstParametroImpl> obtenerInstParametrosCifradosPorIdProcedimiento (BigDecimal idProcedimiento) throws MoadException;

}
