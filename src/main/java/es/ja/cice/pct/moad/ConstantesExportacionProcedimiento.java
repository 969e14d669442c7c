/*
 * String constants naming the elements and attributes of an exported procedure, plus one
 * BigDecimal identifier and three DTD resource paths. Grouping names mostly come in plural and
 * singular pairs, such as Ordenes/Orden and Perfiles/Perfil, while Procedimiento stands alone.
 * Several values repeat ones in ConstantesExportacionConfiguraciones, such as Configuracion,
 * Herramientas and TxValor. The two classes declare these separately, so editing one leaves the
 * other unchanged.
 */
package es.ja.cice.pct.moad;

import java.math.BigDecimal;

/**
 * Contains the control constants for the exportProcess to work
 * 
 */
public class ConstantesExportacionProcedimiento {
	public static final String PROCEDIMIENTO = "Procedimiento";
	public static final String CONFIGURACIONES = "Configuraciones";
	public static final String CONFIGURACION = "Configuracion";
	public static final String INST_HERRAMIENTAS = "InstHerramientas";
	public static final String INST_HERRAMIENTA = "InstHerramienta";
	public static final String HERRAMIENTAS = "Herramientas";
	public static final String HERRAMIENTA = "Herramienta";
	/**
	 * The singular partner of INST_PARAMETROS is INST_PARAM, whose value is InstParam rather than
	 * InstParametro.
	 */
	public static final String INST_PARAMETROS = "InstParametros";
	public static final String INST_PARAM = "InstParam";
	public static final String PARAMETROS = "Parametros";
	public static final String PARAMETRO = "Parametro";
	public static final String ORDENES = "Ordenes";
	public static final String ORDEN = "Orden";
	public static final String CONVOCATORIAS = "Convocatorias";
	public static final String CONVOCATORIA = "Convocatoria";
	public static final String PERFILES = "Perfiles";
	public static final String PERFIL = "Perfil";
	public static final String TIPOSCERTIFICADOS ="TiposCertificados";
	public static final String TIPOCERTIFICADO = "TipoCertificado";
	public static final String PERFILESTC = "PerfilesTC";
	public static final String PERFILTC = "PerfilTC";
	public static final String TIPOSIDENTIFICACION="TiposIdentificacion";
	public static final String TIPOIDENTIFICACION="TipoIdentificacion";

	/**
	 * Atributes
	 */
	public static final String NOMBRE = "DsNombre";
	public static final String DESCRIPCION = "DsDescripcion";
	public static final String DESCRIPCION_CORTA = "DescripcionCorta";
	public static final String TX_CLAVE_CIFRADO = "key";
	public static final String ID_APLICACIONES = "IdAplicaciones";
	public static final String ID_TIPO_PROCEDIMIENTO = "IdTipoProcedimiento";

	public static final String URL = "TxUrl";
	public static final String CD_SISTEMA_TREWA = "CdSistemaTrewa";

	public static final String ADMINISTRABLE = "LgAdministrable";
	public static final String VISIBLE = "LgVisible";
	/**
	 * Constant names and values differ here: MENSAJE_BIENVENIDA maps to TxMensaje and AYUDA_ACCESO
	 * maps to TxAyuda, so search by value when tracing where an attribute is used.
	 */
	public static final String MENSAJE_BIENVENIDA = "TxMensaje";
	public static final String AYUDA_ACCESO = "TxAyuda";
	public static final String AUTORIZABLE = "LgAutorizable";
	public static final String PRESENTABLE = "LgPresentable";
	public static final String ID_TIPOSHERRAMIENT = "IdTiposHerramientas";
	public static final String TIPO = "TxTipo";
	public static final String OBLIGATORIO = "LgObligatorio";
	public static final String VALOR = "TxValor";
	public static final String CD_TIPO_EXP_TREWA = "CdTipoExpTrewa";
	public static final String TITULO = "DsTitulo";
	public static final String FECHA = "FhFecha";
	public static final String CONVOCANTE = "TxConvocante";
	public static final String BENEFICIARIO = "TxBeneficiario";
	public static final String REFERENCIA_BOJA = "TxReferenciaBoja";
	public static final String FECHA_COMIENZO = "FhFechaComienzo";
	public static final String FECHA_FIN = "FhFechaFin";

	public static final String FECHA_INICIO_PRES = "FhFechaInicioPres";
	public static final String FECHA_FIN_PRES = "FhFechaFinPres";

	public static final String CD_PROC_TREWA = "CdProcTrewa";
	public static final String CD_NOMBRE_TREWA = "CdNombreTrewa";
	public static final String DEFAULT = "LgDefault";
	/**
	 * This is the only non-String constant. BigDecimal.equals also compares scale, so new
	 * BigDecimal(4) equals 4 but not 4.0 (scale 1), while compareTo returns 0 for both.
	 */
	public static final BigDecimal ID_TIPOIDENT_ANONIMO = new BigDecimal(4);

	public static final String PUBLICO = "LgPublico";
	public static final String HABILITADA = "LgHabilitada";

	public static final String ID_TIPO_IDENTIFICACION = "IdTipoIdentificacion";
	public static final String ID_TIPOS_CERTIFICADO = "IdTiposCertificado";
	public static final String ID_PERFILES = "IdPerfiles";

	/**
	 * DTD Files atributes
	 */
	public static final String PROCEDIMIENTO_DTD = "es/ja/cice/pct/moad/util/Procedimiento.dtd";
	public static final String CONFIGURACION_DTD = "es/ja/cice/pct/moad/util/Configuracion.dtd";
	public static final String ORDEN_DTD = "es/ja/cice/pct/moad/util/Orden.dtd";
}
