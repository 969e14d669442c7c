/*
 * String constants for exporting a configuration: five grouping names (configuration, tool
 * instances, tools, parameters, parameter instances), then attribute names. Every field is public
 * static final and set from a literal, so each is a compile-time constant that the compiler copies
 * into any class using it; changing a value means recompiling those classes.
 */
package es.ja.cice.pct.moad;

/**
 * Constants Value for Exportation of Configuraciones
 * 
 */
public class ConstantesExportacionConfiguraciones {

	public static final String CONFIGURACION = "Configuracion";
	public static final String INSTHERRAMIENTAS = "InstHerramientas";
	public static final String HERRAMIENTAS = "Herramientas";
	public static final String PARAMETROS = "Parametros";
	public static final String INSTPARAM = "InstParam";
	// Atributos
	public static final String DS_DESCRIPCION = "DsDescripcion";
	public static final String DS_NOMBRE = "DsNombre";
	/**
	 * The _IH, _H and _P variants give the name and description attributes a separate key at each
	 * level, so the same attribute can appear more than once under different names.
	 */
	public static final String DS_DESCRIPCION_IH = "DsDescripcionIH";
	public static final String DS_NOMBRE_IH = "DsNombreIH";
	public static final String DS_DESCRIPCION_H = "DsDescripcionH";
	public static final String DS_NOMBRE_H = "DsNombreH";
	public static final String DS_DESCRIPCION_P = "DsDescripcionP";
	public static final String DS_NOMBRE_P = "DsNombreP";
	public static final String TX_VALOR = "TxValor";
	public static final String LG_OBLIGATORIO = "LgObligatorio";
	public static final String TX_TIPO = "TxTipo";
	public static final String ID_TIPOS_HERRAMIENTAS = "IdTiposHerramientas";
	public static final String ID_TIPOS_HERRAMIENTAS_IH = "IdTiposHerramientasIH";
}
