package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;

import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Esta clase carga las propiedades de configuración de la aplicación
 * desde un fichero de propiedades.
 */
public class ManejadorPreferenciasImpl implements IManejadorPreferencias {
	
	private static final Logger log = LoggerFactory.getLogger(ManejadorPreferenciasImpl.class);
	
	private static final String DIAS_VALIDEZ_CONTRASENA = "diasValidezContrasena";
	
		
	/**
	 * Propiedades a ser cargadas...
	 */
	private Properties propiedades = new Properties();
	
	/**
	 * Determina si se desea o no realizar cargas remotas. Por defecto no
	 * se carga remotamente.
	 */
	private boolean activaCargaRemota = false;
	
	
	/**
	 * Clase encargada de la carga remota de las preferencias
	 * de configuración de la aplicación.
	 */
	private ICargadorPreferencias cargador;
	
	/**
	 * Nombre del fichero donde se cargó la configuración por última vez.
	 * Utilizado para recargar la configuración.
	 */
	private String fichero;

	/**
	 * Constructor por defecto.
	 * Crea un ManejadorPreferenciasImpl vacío. No carga un fichero de
	 * valores automáticamente.
	 */
	public ManejadorPreferenciasImpl() {
		
	}
	
	/**
	 * Aquí se puede carga el archivo de configuración de la aplicación.
	 * @param nombreFichero Ruta del fichero donde están las preferencias en la aplicación.
	 * @throws MoadException
	 */
	public ManejadorPreferenciasImpl(String nombreFichero)  throws MoadException {
			// The no-argument constructor does nothing, so the field initialisers are all the
			// setup there is. A load failure here aborts construction.
			this();
			cargarConfiguracion(nombreFichero);
	}
	
	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#eliminarPreferencias()
	 */
	@Override
	public void eliminarPreferencias() {
		
		propiedades.clear();
	}
	
	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#recargarConfiguracion()
	 */
	@Override
	public void recargarConfiguracion() throws MoadException {
		// Reloading is a no-op until a load has succeeded once, since fichero is only set after a
		// successful load.
		if (fichero != null && !"".equals(fichero)) {
			cargarConfiguracion(fichero);
		}
	}
	
	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#cargarConfiguracion(java.lang.String)
	 */
	@Override
	public void cargarConfiguracion(String nombreFichero) throws MoadException {
		try {
			Logging.debug(log, new StringBuilder("Cargando valores desde archivo: ").append(nombreFichero).toString());

    		// The whole Properties object is replaced, not merged, so keys absent from the new
    		// file disappear. The name is a classpath resource, and every resource with that name
    		// on the classpath is combined.
    		propiedades = PropertiesLoaderUtils.loadAllProperties(nombreFichero);
    		
    		Logging.debug(log, "Valores de configuración cargados.");
        }
        catch (IOException ioEx) {   
	        throw ExceptionUtil.crearMoadException("LECTURA_FICHERO_CONFIGURACION", ioEx);
        }
        // This is reached only when loading succeeds. A failed reload keeps both the previous file
        // name and the previous values.
        fichero = nombreFichero; 
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#getPropiedad(java.lang.String)
	 */
	@Override
	public String getPropiedad(String nombre) throws MoadException {
		// A missing key raises MoadException instead of returning null, so every getter below
		// fails on an absent setting.
		String valor = (String) propiedades.get(nombre);
		StringBuffer mensaje = new StringBuffer("Recuperando preferencia: ");
		mensaje.append(nombre);
		
		Logging.debug(log, mensaje);
		
		if (valor == null) {
			mensaje = new StringBuffer("La propiedad ");
			mensaje.append(nombre).append(" no existe en el fichero de configuración.");
			Logging.debug(log, mensaje);
			throw new MoadException(mensaje.toString());
		}
		
		return valor;
	}
	
	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#getPropiedadShort(java.lang.String)
	 */
	@Override
	public Short getPropiedadShort(String nombre) throws MoadException {
			try {
				// A value outside the short range, -32768 to 32767, or a non-numeric value, is
				// wrapped as MoadException.
				return Short.valueOf(getPropiedad(nombre));
			} catch (NumberFormatException nfEx) {
				StringBuffer mensaje = new StringBuffer("La propiedad ");
				mensaje.append(nombre).append(" no tiene formato Short.");
				throw new MoadException(mensaje.toString(), nfEx);
			} 
	}
	

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#isActivaCargaRemota()
	 */
	@Override
	public boolean isActivaCargaRemota() {
		return activaCargaRemota;
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#setActivaCargaRemota(boolean)
	 */
	@Override
	public void setActivaCargaRemota(boolean activaCargaRemota) {
		this.activaCargaRemota = activaCargaRemota;
	}

	/**
	 * @return the cargador
	 */
	public ICargadorPreferencias getCargador() {
		return cargador;
	}

	/**
	 * @param cargador the cargador to set
	 */
	public void setCargador(ICargadorPreferencias cargador) {
		this.cargador = cargador;
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#getTamanoMinimoContrasena()
	 */
	@Override
	public short getTamanoMinimoContrasena() throws MoadException {
		// Unlike getPropiedadShort, the getters here let NumberFormatException escape unwrapped
		// when the value is not numeric.
		return Short.parseShort(getPropiedad("caracteresMinContrasenas"));
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#getDiasMaxContrasena()
	 */
	@Override
	public int getDiasMaxContrasena() throws MoadException {
		return Integer.parseInt(getPropiedad("diasMaxContrasenas"));
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#getNUltimasContrasenas()
	 */
	@Override
	public int getNUltimasContrasenas() throws MoadException {
		return Integer.parseInt(getPropiedad("nUltimasContrasenas"));
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.util.IManejadorPreferencias#getDiasValidezContrasena()
	 */
	@Override
	public int getDiasValidezContrasena() throws MoadException {
		return Integer.parseInt(getPropiedad(DIAS_VALIDEZ_CONTRASENA));
	}

	@Override
	public int getMaximoTamanoPlantillaPDF() throws MoadException {
		return Integer.parseInt(getPropiedad("maximoTamanoPlantillaPDF"));
	}

}
