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

/** Acceso a datos de configuraciones, herramientas, par&aacute;metros y sus instancias. */
public interface IConfiguracionesFacade {

	/**
	 * Updates return nothing, so callers cannot tell from the result whether a row matched.
	 */
	void actualizarConfiguracion(ConfiguracionImpl conf) throws MoadException;

	void actualizarHerramienta(HerramientaImpl herr) throws MoadException;

	void actualizarInstHerram(InstHerramientaImpl instHerr) throws MoadException;

	void actualizarInstParam(InstParametroImpl instParam) throws MoadException;

	void actualizarParametro(ParametroImpl param) throws MoadException;

	/** Elimina la configuraci&oacute;n con sus instancias de herramientas y sus valores. */
	void eliminarConfiguracion(BigDecimal idConf) throws MoadException;

	/** Elimina la herramienta con sus par&aacute;metros. */
	void eliminarHerramienta(BigDecimal idHerr) throws MoadException;

	/** Elimina las instancias de herramienta de una configuraci&oacute;n, con sus valores. */
	void eliminarInstHerramienta(BigDecimal idConfiguracion) throws MoadException;

	/** Elimina el par&aacute;metro con sus instancias. */
	void eliminarParametro(BigDecimal idParam) throws MoadException;

	/**
	 * The Tx-suffixed inserts cover configuration, tool, tool instance, parameter instance and
	 * parameter; insertarInstParamConValor has no suffix.
	 */
	BigDecimal insertarConfiguracionTx(ConfiguracionImpl conf) throws MoadException;

	BigDecimal insertarHerramientaTx(HerramientaImpl herr) throws MoadException;

	/** Inserta la instancia con sus instancias de par&aacute;metros (si las trae) y devuelve la clave nueva. */
	BigDecimal insertarInstHerramTx(InstHerramientaImpl instHerr) throws MoadException;

	/** Inserta la instancia de par&aacute;metro con su valor y devuelve la clave nueva. */
	BigDecimal insertarInstParamConValor(InstParametroImpl instParam) throws MoadException;

	/** Inserta la instancia de par&aacute;metro (con su valor, si lo tiene) y devuelve la clave nueva. */
	BigDecimal insertarInstParamTx(InstParametroImpl instParam) throws MoadException;

	BigDecimal insertarParametroTx(ParametroImpl param) throws MoadException;

	/** Clave de cifrado del procedimiento de la instancia de herramienta, o null. */
	ClaveCifradoImpl obtenerClaveCifradoPorIdHerramienta(BigDecimal idInstHerramienta) throws MoadException;

	/** Clave de cifrado del procedimiento, o null si no tiene. */
	ClaveCifradoImpl obtenerClaveCifradoPorIdProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Configuraci&oacute;n por clave, o null. */
	ConfiguracionImpl obtenerConfiguracion(BigDecimal idConf) throws MoadException;

	/** Configuraci&oacute;n del procedimiento con ese nombre, o null. */
	ConfiguracionImpl obtenerConfiguracion(BigDecimal idProcedimiento, String nombre) throws MoadException;

	/** Configuraci&oacute;n habilitada del procedimiento, sin hijos, o null. */
	ConfiguracionImpl obtenerConfiguracionActiva(BigDecimal idProcedimiento) throws MoadException;

	/** Configuraci&oacute;n habilitada del procedimiento del sistema Trew@, con herramientas y par&aacute;metros cifrados. */
	ConfiguracionImpl obtenerConfiguracionActivaPorSistema(String sistemaTrewa) throws MoadException;

	/** Configuraciones del procedimiento (con BigDecimal.ZERO, las gen&eacute;ricas). */
	List<ConfiguracionImpl> obtenerConfiguraciones(BigDecimal idProc) throws MoadException;

	/** Configuraciones habilitadas de los procedimientos de la aplicaci&oacute;n, con herramientas y par&aacute;metros. */
	List<ConfiguracionImpl> obtenerConfiguracionesActivas(String cdAplicacion) throws MoadException;

	/** Configuraciones del procedimiento, cada una como obtenerConfiguracionEXT. */
	List<ConfiguracionImpl> obtenerConfiguracionesEXT(BigDecimal idProc) throws MoadException;

	/** Configuraci&oacute;n con sus instancias de herramientas y par&aacute;metros y su clave cifrada. */
	ConfiguracionImpl obtenerConfiguracionEXT(BigDecimal idConf) throws MoadException;

	/**
	 * Takes the same configuration key as obtenerConfiguracion(BigDecimal).
	 */
	ConfiguracionImpl obtenerDatosBasicosConfiguracion(BigDecimal idConfiguracion) throws MoadException;

	/** Herramienta con ese nombre, o null. */
	HerramientaImpl obtenerHerramienta(String nombre) throws MoadException;

	/**
	 * Key overload of obtenerHerramienta(String). A bare null argument matches both overloads and
	 * does not compile.
	 */
	HerramientaImpl obtenerHerramienta(BigDecimal idHerr) throws MoadException;

	List<HerramientaImpl> obtenerHerramientas() throws MoadException;

	/**
	 * Filters by tool type key, as listed by obtenerTiposHerramienta.
	 */
	List<HerramientaImpl> obtenerHerramientasPorTipoHerramienta(BigDecimal idTipoHerramienta) throws MoadException;

	/** Instancia de herramienta del tipo dado en la configuraci&oacute;n, o null. */
	InstHerramientaImpl obtenerInstHerramienta(BigDecimal idConfiguracion, BigDecimal idTipoHerramienta) throws MoadException;

	/**
	 * Takes the instance key, unlike obtenerInstHerramienta, whose first argument is the
	 * configuration key.
	 */
	InstHerramientaImpl obtenerInstHerramientaEXT(BigDecimal idInstHerramienta) throws MoadException;

	/**
	 * The one-argument form returns a list for the configuration; the overload with a name returns
	 * a single instance or null.
	 */
	List<InstHerramientaImpl> obtenerInstHerramientas(BigDecimal idConf) throws MoadException;

	/** Instancia de herramienta de la configuraci&oacute;n con ese nombre, o null. */
	InstHerramientaImpl obtenerInstHerramientas(BigDecimal idConfiguracion, String nombre) throws MoadException;

	/** Instancia del par&aacute;metro en la instancia de herramienta, o null. */
	InstParametroImpl obtenerInstParametros(BigDecimal idInstHerramienta, BigDecimal idParametro) throws MoadException;

	/**
	 * By parameter key, across every tool instance that uses it.
	 */
	List<InstParametroImpl> obtenerInstParametrosByIdParametro(BigDecimal idParametro) throws MoadException;

	/**
	 * By procedure key, not by tool instance key.
	 */
	List<InstParametroImpl> obtenerInstParametrosCifradosPorIdProcedimiento(BigDecimal idProcedimiento) throws MoadException;

	/** Instancias de par&aacute;metros de una instancia de herramienta, con su par&aacute;metro. */
	List<InstParametroImpl> obtenerInstParametrosEXT(BigDecimal idInstHerramienta) throws MoadException;

	/** Instancias de par&aacute;metros de una instancia de herramienta, con su par&aacute;metro y el valor cifrado. */
	List<InstParametroImpl> obtenerInstParamPorHerrEXT(BigDecimal idInstHerramienta) throws MoadException;

	/**
	 * The one-argument form looks up by parameter key; the two-argument form needs the tool key
	 * before the name.
	 */
	ParametroImpl obtenerParametro(BigDecimal idParam) throws MoadException;

	/** Par&aacute;metro de la herramienta con ese nombre, o null. */
	ParametroImpl obtenerParametro(BigDecimal idHerramienta, String nombre) throws MoadException;

	/**
	 * By tool key; eliminarHerramienta removes these parameters together with the tool.
	 */
	List<ParametroImpl> obtenerParametros(BigDecimal idHerramienta) throws MoadException;

	TipoHerramientaImpl obtenerTipoHerramienta(BigDecimal idTipoHerramienta) throws MoadException;

	List<TipoHerramientaImpl> obtenerTiposHerramienta() throws MoadException;
}
