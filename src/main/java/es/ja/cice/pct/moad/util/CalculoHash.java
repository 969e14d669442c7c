package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.Tramite;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class CalculoHash implements ICalculoHash {

		/**
	 * Separador entre los campos
	 */
	private static final String SEPARADOR = "_";
	/**
	 * Modo de codificación
	 */
	private static final String ENCODING = "ISO-8859-1";
	/*
	 * Algoritmo del hash
	 */
	private static final String ALGORITMO = "MD5";
	

	/**
	 * Función que calcula el HASH a partir de la lista de procedimientos
	 * */
	@Override
	public String calcularHashProcedimientos(List<ProcedimientoImpl> procedimientosList) throws MoadException{
		String resultado = null;
		// A null or empty list returns null rather than the hash of an empty string. Callers must
		// handle a null result.
		if(procedimientosList != null && !procedimientosList.isEmpty()){
			StringBuffer hashProcedimientos = new StringBuffer();
			// Añadimos los hashes por procedimiento
			for(ProcedimientoImpl procedimiento : procedimientosList){
				// Añadimos el hash de los datos del procedimiento
				serializarProcedimiento(procedimiento, hashProcedimientos);
				// The order in which elements are appended is part of the hash. Each procedure is
				// written first, then its trámites, then each orden followed by its convocatorias
				// and their perfiles. Reordering these loops or the input lists changes the result
				// even when the data is the same.
				List<Tramite> tramites = procedimiento.getTramites();
				// Null and empty child lists add nothing, so the two cases give the same hash.
				if(tramites != null && !tramites.isEmpty()){
					for(Tramite tramite : tramites){
						serializarTramite(tramite, hashProcedimientos);
					}
				}
				List<OrdenImpl> ordenes = procedimiento.getOrdenes();
				if(ordenes != null && !ordenes.isEmpty()){
					for(OrdenImpl orden : ordenes){
						// Añadimos el hash de la información de la orden
						serializarOrden(orden, hashProcedimientos);
						List<ConvocatoriaImpl> convocatorias = orden.getConvocatorias();
						if(convocatorias != null && !convocatorias.isEmpty()){
							for(ConvocatoriaImpl convocatoria : convocatorias){
								// Añadimos el hash de la información de la convocatoria
								serializarConvocatoria(convocatoria, hashProcedimientos);
								List<PerfilImpl> perfiles = convocatoria.getPerfiles();
								if(perfiles != null && !perfiles.isEmpty()){
									for(PerfilImpl perfil : perfiles){
										// Añadimos el hash del perfil
										serializarPerfil(perfil, hashProcedimientos);
									}
								}
							}
						}
					}
				}
			}
			resultado = hashProcedimientos.toString();
			// Every serializer ends with SEPARADOR. Any non-empty list therefore yields at least
			// one trailing "_", which is removed before hashing.
			if(resultado != null && resultado.length() > 1){
				try {
					// For example, "1_a_" is hashed as "1_a".
					resultado = calcularHash(resultado.substring(0, resultado.length()-1));
				} catch (Exception e) {
					// Any failure in the digest or the encoding is reported under code N00005,
					// with the cause attached.
					throw new MoadException("N00005", "Se ha producido un error al intentar calcular el hash de los procedimientos.", e);
				}
			}
		}
		return resultado;
	}
	
	/**
	 * Funcion que obtiene la cadena con los datos del perfil a serializar
	 * formato:
	 * idPerfil + SEPARADOR + descripcion + SEPARADOR + defecto + SEPARADOR 
	 * + publico + SEPARADOR + cdNombreTrewa + SEPARADOR + cdUsuarioTrewa + SEPARADOR
	 * */
	private void serializarPerfil(PerfilImpl perfil, StringBuffer hash) {
		BigDecimal id = perfil.getId();
		String descripcion = perfil.getDescripcion();
		boolean porDefecto = perfil.isDefecto();
		boolean publico = perfil.isPublico();
		String nombreTrewa = perfil.getCdNombreTrewa();
		String codUsuTrewa = perfil.getCdUsuarioTrewa();
		// Añadimos al buffer el HASH del perfil
		hash.append(obtenerStringDeBigDecimal(id)).append(SEPARADOR);
		// A null String and an empty String serialize identically, so switching between them does
		// not change the hash.
		hash.append(obtenerStringDeString(descripcion)).append(SEPARADOR);
		hash.append(obtenerStringDeBoolean(porDefecto)).append(SEPARADOR);
		hash.append(obtenerStringDeBoolean(publico)).append(SEPARADOR);
		hash.append(obtenerStringDeString(nombreTrewa)).append(SEPARADOR);
		hash.append(obtenerStringDeString(codUsuTrewa)).append(SEPARADOR);
	}
	
	/**
	 * Funcion que obtiene la cadena con los datos del tramite a serializar
	 * formato:
	 * idTramite + SEPARADOR + descripcion + SEPARADOR + visible + SEPARADOR 
	 * + codigo + SEPARADOR + nombre + SEPARADOR + urlTramite + SEPARADOR
	 * */
	private void serializarTramite(Tramite tramite, StringBuffer hash) {
		BigDecimal id = tramite.getId();
		boolean visible = tramite.isVisible();
		String descripcion = tramite.getDescripcion();
		String codigo = tramite.getCodigo();
		String nombre = tramite.getNombre();
		String url = tramite.getUrlTramite();
		// Añadimos al buffer el HASH del trámite
		hash.append(obtenerStringDeBigDecimal(id)).append(SEPARADOR);
		hash.append(obtenerStringDeString(descripcion)).append(SEPARADOR);
		hash.append(obtenerStringDeBoolean(visible)).append(SEPARADOR);
		hash.append(obtenerStringDeString(codigo)).append(SEPARADOR);
		hash.append(obtenerStringDeString(nombre)).append(SEPARADOR);
		hash.append(obtenerStringDeString(url)).append(SEPARADOR);		
	}

	/**
	 * Funcion que obtiene la cadena con los datos de la convocatoria a serializar
	 * formato:
	 * idConvocatoria + SEPARADOR + fechacomienzo + SEPARADOR + fechafin + SEPARADOR 
	 * + descripcion + SEPARADOR + codigoProcedimientoTrewa + SEPARADOR + codigoExpedienteTrewa + SEPARADOR
	 * + titulo + SEPARADOR + fechaInicioPresentacion + SEPARADOR + fechaFinPresentacion + SEPARADOR
	 * */
	private void serializarConvocatoria(ConvocatoriaImpl convocatoria, StringBuffer hash) {
		BigDecimal id = convocatoria.getId();
		// Null dates come back as null and are then written as "" by obtenerStringDeString.
		String fechaComienzo = obtenerStringDeDate(convocatoria.getFechaComienzo());
		String fechaFin = obtenerStringDeDate(convocatoria.getFechaFin());
		String descripcion = convocatoria.getDescripcion();
		String codigoProcedimientoTrewa = convocatoria.getCdProcTrewa();
		String codigoExpedienteTrewa = convocatoria.getCdTipoExpTrewa();
		String titulo = convocatoria.getTitulo();
		String fechaInicioPresentacion = obtenerStringDeDate(convocatoria.getFechaInicioPresentacion());
		String fechaFinPresentacion = obtenerStringDeDate(convocatoria.getFechaFinPresentacion());
		// Añadimos al buffer el HASH de la convocatoria
		hash.append(obtenerStringDeBigDecimal(id)).append(SEPARADOR);
		hash.append(obtenerStringDeString(fechaComienzo)).append(SEPARADOR);
		hash.append(obtenerStringDeString(fechaFin)).append(SEPARADOR);
		hash.append(obtenerStringDeString(descripcion)).append(SEPARADOR);
		hash.append(obtenerStringDeString(codigoProcedimientoTrewa)).append(SEPARADOR);
		hash.append(obtenerStringDeString(codigoExpedienteTrewa)).append(SEPARADOR);
		hash.append(obtenerStringDeString(titulo)).append(SEPARADOR);
		hash.append(obtenerStringDeString(fechaInicioPresentacion)).append(SEPARADOR);		
		hash.append(obtenerStringDeString(fechaFinPresentacion)).append(SEPARADOR);
	}

	/**
	 * Funcion que obtiene la cadena con los datos de la orden a serializar
	 * formato:
	 * idOrden + SEPARADOR + titulo + SEPARADOR + fecha + SEPARADOR 
	 * + cdTipoExpTrewa + SEPARADOR + convocante + SEPARADOR + beneficiario + SEPARADOR
	 * + referencia boja + SEPARADOR
	 * */
	private void serializarOrden(OrdenImpl orden, StringBuffer hash) {
		BigDecimal id = orden.getId();
		String titulo = orden.getTitulo();
		String fecha = obtenerStringDeDate(orden.getFecha());
		String tipoExpTrewa = orden.getCdTipoExpTrewa();
		String convocante = orden.getConvocante();
		String beneficiario = orden.getBeneficiario();
		String refBoja = orden.getReferenciaBoja();		
		// Añadimos al buffer el HASH de la orden
		hash.append(obtenerStringDeBigDecimal(id)).append(SEPARADOR);
		hash.append(obtenerStringDeString(titulo)).append(SEPARADOR);
		hash.append(obtenerStringDeString(fecha)).append(SEPARADOR);
		hash.append(obtenerStringDeString(tipoExpTrewa)).append(SEPARADOR);
		hash.append(obtenerStringDeString(convocante)).append(SEPARADOR);
		hash.append(obtenerStringDeString(beneficiario)).append(SEPARADOR);
		hash.append(obtenerStringDeString(refBoja)).append(SEPARADOR);
	}

	/**
	 * Funcion que obtiene la cadena con los datos del procedimiento a serializar
	 * formato:
	 * idProcedimiento + SEPARADOR + descripcion + SEPARADOR + nombre + SEPARADOR 
	 * + url + SEPARADOR + codigoSistemaTrewa + SEPARADOR + ayudaAcceso + SEPARADOR
	 * + mensajeBienvenida + SEPARADOR + codigoAplicacion + SEPARADOR + presentable + SEPARADOR
	 * + visible + SEPARADOR + idTipoProcedimiento + SEPARADOR
	 * */
	private void serializarProcedimiento(ProcedimientoImpl procedimiento, StringBuffer hash) {
		BigDecimal id = procedimiento.getId();
		String nombre = procedimiento.getNombre();
		String descripcion = procedimiento.getDescripcion();
		String codTrewa = procedimiento.getCdSistemaTrewa();
		String ayuda = procedimiento.getAyudaAcceso();
		String mensaje = procedimiento.getMensajeBienvenida();
		String codigoAplicacion = procedimiento.getCodigoAplicacion();
		String url = procedimiento.getUrl();
		boolean presenta = procedimiento.isPresentable();
		boolean visible = procedimiento.isVisible();
		BigDecimal idTipoProcedimiento = procedimiento.getIdTipoProcedimiento();
		// Añadimos al buffer el HASH del procedimiento
		hash.append(obtenerStringDeBigDecimal(id)).append(SEPARADOR);
		hash.append(obtenerStringDeString(descripcion)).append(SEPARADOR);
		hash.append(obtenerStringDeString(nombre)).append(SEPARADOR);
		hash.append(obtenerStringDeString(url)).append(SEPARADOR);
		hash.append(obtenerStringDeString(codTrewa)).append(SEPARADOR);
		hash.append(obtenerStringDeString(ayuda)).append(SEPARADOR);
		hash.append(obtenerStringDeString(mensaje)).append(SEPARADOR);		
		hash.append(obtenerStringDeString(codigoAplicacion)).append(SEPARADOR);
		hash.append(obtenerStringDeBoolean(presenta)).append(SEPARADOR);
		hash.append(obtenerStringDeBoolean(visible)).append(SEPARADOR);
		hash.append(obtenerStringDeBigDecimal(idTipoProcedimiento)).append(SEPARADOR);
	}

	/**
	 * Funcion que obtiene el string del dato de entrada
	 * */
	private String obtenerStringDeBoolean(boolean booleano) {
		String cadena = "false";
		if(booleano){
			cadena = "true";
		}
		return cadena;
	}

	/**
	 * Funcion que obtiene el string del dato de entrada
	 * */
	private String obtenerStringDeString(String cadena) {
		// A null value maps to "". This means a missing value cannot be told apart from an empty
		// text in the hash.
		String cadenaResultado = cadena;
		if(cadena == null){
			cadenaResultado = "";
		}
		return cadenaResultado;
	}

	/**
	 * Funcion que obtiene el string del dato de entrada
	 * */
	private String obtenerStringDeBigDecimal(BigDecimal numero) {
		String cadena = "";
		if(numero != null){
			// toPlainString avoids exponent notation, so 1E+3 is written as "1000". The scale is
			// kept, so 1 and 1.0 produce different text and different hashes.
			cadena = numero.toPlainString();
		}
		return cadena;
	}
	
	/**
	 * Funcion que obtiene el string del dato de entrada
	 * */
	private String obtenerStringDeDate(Date fecha) {
		String fechaString = null;
		if(fecha != null){
			// A new formatter is created on each call because SimpleDateFormat is not thread-safe.
			// It uses the JVM default time zone, so the same instant can serialize differently on
			// servers set to different zones. Precision is one second, so dates differing only in
			// milliseconds hash the same.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			fechaString = sdf.format(fecha);
		}
		return fechaString;
	}

	/**
	 * Función que calcula el hash de un String
	 * Codificación: Latin-1
	 * Algoritmo: MD5
	 * */
	private String calcularHash(String cadena) throws Exception{
		// MD5 gives 16 bytes, which Base64 turns into 24 characters ending in "==". The trim
		// leaves this output unchanged.
		MessageDigest messageDigest = MessageDigest.getInstance(ALGORITMO);
		// Characters that ISO-8859-1 cannot represent are replaced by '?' when encoded. Texts that
		// differ only in such characters therefore hash the same.
		messageDigest.update(cadena.getBytes(ENCODING));
		byte[] raw = messageDigest.digest();
		return new String(Base64.encodeBase64(raw), ENCODING).trim();
	}

}
