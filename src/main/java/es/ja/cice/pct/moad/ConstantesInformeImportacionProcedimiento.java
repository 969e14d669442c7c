/*
 * Spanish report messages for a procedure import, each giving the reason a step skipped inserting
 * or assigning an item. Codes run from INFO_0000 to INFO_0049 and are grouped roughly by the item
 * they concern: procedure, configurations, tool instances and tools, parameters, Trewa system,
 * orders and calls, profiles and identification types, certificate types, applications and
 * procedure type. All are compile-time constants, including those joined with +, so they stay
 * usable in switch labels and annotations.
 */
package es.ja.cice.pct.moad;

/**
 * The messages are plain text with no placeholders, so each reads the same whichever item was
 * skipped.
 */
public class ConstantesInformeImportacionProcedimiento {

	/**
	 * Codes 0000 to 0002 and 0048 to 0049 report that the procedure itself was not inserted: the
	 * Procedimiento tag is missing, one or several procedures already have the same name, or the
	 * procedure type is missing or invalid.
	 */
	public static final String INFO_0000 = "No se ha insertado el procedimiento porque no aparece la etiqueta <Procedimiento> en el fichero XML importado.";
	public static final String INFO_0001 = "No se ha insertado el procedimiento, existen varios procedimientos con el mismo nombre.";
	public static final String INFO_0002 = "No se ha insertado el procedimiento porque ya existe un procedimiento con el mismo nombre.";
	public static final String INFO_0003 = "No se ha insertado ninguna configuración porque no aparecen en el fichero XML importado.";
	public static final String INFO_0004 = "No se ha insertado la configuración porque ya existe una configuración con el mismo nombre.";
	/**
	 * Codes 0005 to 0012 cover the levels below a configuration; the "no aparecen" messages mean
	 * the XML lacked that section, and the others mean a same-named item already exists at that
	 * level.
	 */
	public static final String INFO_0005 = "No se ha insertado ninguna instancia de herramienta para la configuración porque no aparecen en el fichero XML importado.";
	public static final String INFO_0006 = "No se ha insertado ninguna herramienta para la configuración porque no aparecen en el fichero XML importado.";
	public static final String INFO_0007 = "No se ha insertado la herramienta porque ya existe una herramienta con el mismo nombre.";
	public static final String INFO_0008 = "No se ha insertado ninguna instancia de herramienta para la configuración porque ya existe una instancia de herramienta con el mismo nombre asociada a la misma configuración.";
	public static final String INFO_0009 = "No se ha insertado ninguna instancia de parámetro porque no aparecen en el fichero XML importado.";
	public static final String INFO_0010 = "No se ha insertado ningún parámetro porque no aparecen en el fichero XML importado.";
	public static final String INFO_0011 = "No se ha insertado el parámetro porque ya existe un parámetro con el mismo nombre asignado a la misma instancia de herramienta.";
	public static final String INFO_0012 = "No se ha insertado la instancia del parámetro porque ya existe una instancia de parámetro asignada al mismo parámetro.";
	/**
	 * Three messages explain a skipped Trewa system assignment: 0013 when there is no active
	 * configuration, 0015 when the system is not registered for the procedure, and 0047 when
	 * another procedure already holds the same system.
	 */
	public static final String INFO_0013 = "No se ha asignado el sistema Trewa al procedimiento porque el procedimiento no tiene ninguna configuración activa";
	public static final String INFO_0014 = "No se ha insertado ninguna orden para el procedimiento porque no aparecen en el fichero XML importado.";
	public static final String INFO_0015 = "No se ha asignado el sistema Trewa al procedimiento porque el procedimiento no tiene registrado el sistema en Trewa.";
	public static final String INFO_0016 = "No se ha insertado ninguna convocatoria para la orden porque no aparecen en el fichero XML importado.";
	/**
	 * Codes 0017 and 0018 differ only by title: the same Trewa expedient type with the same title
	 * gives 0017, and with a different title gives 0018, whose text adds that the calls for that
	 * order are not read.
	 */
	public static final String INFO_0017 = "No se ha insertado la orden porque ya existen una orden asignada al mismo procedimiento con el mismo tipo de expediente trewa "
			+ "y el mismo título.";
	public static final String INFO_0018 = "No se ha insertado la orden porque ya existen una orden asignada al mismo procedimiento con el mismo "
			+ "tipo de expediente trewa. Como tienen títulos distintos, no leemos las convocatorias para esta orden.";
	public static final String INFO_0019 = "No se ha insertado la orden porque el tipo de expediente trewa no está registrado para el procedimiento y el sistema trewa.";
	/**
	 * Likewise 0020 covers a call with the same Trewa procedure and expedient type, and 0021
	 * covers the same match with a different title.
	 */
	public static final String INFO_0020 = "No se ha insertado la convocatoria porque ya existe una convocatoria asignada al mismo procedimiento trewa y "
			+ "con el mismo tipo de expediente.";
	public static final String INFO_0021 = "No se ha insertado la convocatoria porque ya existe una convocatoria asignada al mismo procedimiento trewa, "
			+ "con el mismo tipo de expediente y distinto título.";
	public static final String INFO_0022 = "No se ha insertado la convocatoria porque el código del tipo de expediente trewa no está registrado para el "
			+ "procedimiento y la orden indicada.";
	public static final String INFO_0023 = "No se ha insertado ningún perfil para la convocatoria porque no aparecen en el fichero XML importado.";
	public static final String INFO_0024 = "No se ha insertado el perfil porque ya existe un perfil con el mismo nombre trewa asociado a la misma convocatoria.";
	public static final String INFO_0025 = "No se ha asignado el tipo de identificación al perfil porque no aparecen en el fichero XML importado.";
	/**
	 * Codes 0026 and 0046 state the default-profile rules: a default profile must be public, and
	 * an anonymous identification type may only go on a default profile.
	 */
	public static final String INFO_0026 = "No se ha insertado el perfil porque un perfil marcado por defecto tiene que ser público.";
	public static final String INFO_0027 = "No se ha asignado el tipo de identificación al perfil porque el tipo de identificación ya está asignado a este perfil.";
	/**
	 * Codes 0028 and 0029 say the orders in the XML are not read at all, because the procedure has
	 * no Trewa system or has one different from the XML's.
	 */
	public static final String INFO_0028 = "El procedimiento no tiene asignado ningún sistema trewa por lo que no se leerán las órdnes del XML";
	public static final String INFO_0029 = "El procedimiento tiene asignado un sistema trewa distinto al leido del XML por lo que no se leerán las órdnes del XML";
	public static final String INFO_0030 = "No se ha asignado ningún tipo de certificado al procedimiento porque no aparecen en el fichero XML importado.";
	public static final String INFO_0031 = "No se ha asignado ningún tipo de certificado al procedimiento porque no aparecen en el fichero XML importado.";
	/**
	 * Codes 0032 to 0035 are checks on assigning one certificate type: the procedure is missing,
	 * the XML gives no identifier, the type is missing, or it is already assigned.
	 */
	public static final String INFO_0032 = "No se ha asignado el tipo de certificado al procedimiento porque el procedimiento no existe.";
	public static final String INFO_0033 = "No se ha asignado el tipo de certificado al procedimiento porque no se ha especificado ningún identificador para el"
			+ " tipo de certificado en el fichero XML.";
	public static final String INFO_0034 = "No se ha asignado el tipo de certificado al procedimiento porque el tipo de certificado no existe.";
	public static final String INFO_0035 = "No se ha asignado el tipo de certificado al procedimiento porque este tipo de certificado ya está asignado a "
			+ "este procedimiento.";
	public static final String INFO_0036 = "No se ha asignado ningún perfil al tipo de certificado porque no aparecen en el fichero XML.";
	/**
	 * Codes 0037 to 0042 apply the same checks to a profile assigned to a certificate type and
	 * procedure, plus 0042, for a profile that belongs to no call of the procedure's orders.
	 */
	public static final String INFO_0037 = "No se ha asignado el perfil al tipo de certificado y al procedimiento porque el procedimiento no existe.";
	public static final String INFO_0038 = "No se ha asignado el perfil al tipo de certificado y al procedimiento porque el tipo de certificado no existe.";
	public static final String INFO_0039 = "No se ha asignado el perfil al tipo de certificado y al procedimiento porque no se ha especificado ningún "
			+ "identificador para el perfil en el fichero XML.";
	public static final String INFO_0040 = "No se ha asignado el perfil al tipo de certificado y al procedimiento porque este perfil ya está asignado a este "
			+ "tipo de certificado y procedimiento.";
	public static final String INFO_0041 = "No se ha asignado el perfil al tipo de certificado y al procedimiento porque el perfil no existe.";
	public static final String INFO_0042 = "No se ha asignado el perfil al tipo de certificado y al procedimiento porque el perfil no está asignado a ninguna "
			+ "convocatoria para las órdenes de este procedimiento.";
	/**
	 * Codes 0043 and 0044 concern the application: the identifier does not exist in the database,
	 * or the XML gives no identifier at all.
	 */
	public static final String INFO_0043 = "No se ha asignado la aplicación al procedimiento porque la aplicación indicada no existe en la base de datos";
	public static final String INFO_0044 = "No se ha asignado ninguna aplicación al procedimiento porque no se ha especificado ningún identificador de "
            + "aplicación en el fichero XML";
	/**
	 * Code 0045 rejects an identification type identifier read from the XML as not valid, while
	 * 0027 covers one already assigned to the profile.
	 */
	public static final String INFO_0045 = "No se ha asignado el tipo de identificación al perfil porque el identificador del tipo de identificación "
			+ "leido del fichero XML no es válido.";
	public static final String INFO_0046 = "No se ha asignado el tipo de identificación al perfil porque no se puede asignar un tipo de " + 
			" identificación anónimo a un perfil que no está marcado por defecto.";
	public static final String INFO_0047 = "No se ha asignado el sistema Trewa al procedimiento porque ya existe un procedimiento en la base de datos con "
			+ "el mismo sistema trewa asignado.";
	public static final String INFO_0048 = "No se ha insertado el procedimiento porque no se ha especificado ningún tipo de procedimiento.";
	public static final String INFO_0049 = "No se ha insertado el procedimiento porque el tipo de procedimiento especificado no es válido.";
	
	
}
