package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.MoadException;

/**
 * Define qué operaciones deben permitir las clases que cargan
 * las propiedades de configuración de la aplicación.
 */
public interface IManejadorPreferencias {
    
    /**
     * Elimina todos los valores de configuración que se hayan cargado.
     */
    public void eliminarPreferencias();
    
    /**
     * Fuerza una recarga de la configuración. Útil sobre todo cuando el IManejadorPreferencias
     * utiliza cargadores de preferencias remotos.
     * @throws MoadException
     */
    public void recargarConfiguracion() throws MoadException;
    
    /**
     * Recibe un nombre de fichero desde el cual recuperar todos
     * los datos de preferencias que va disponer la aplicación.
     * @param nombreFichero Dirección completa del fichero donde están los pares nombre=valor de las preferencias y/o propiedades de la aplicación.
     * @throws MoadException Error al leer el fichero de configuración.
     */
    public void cargarConfiguracion(String nombreFichero) throws MoadException;
    
    /**
     * Recibe el nombre de una propiedad y devuelve el valor de la 
     * propiedad según el fichero cargado.
     * @param nombrePropiedad  Valor de la propiedad a recuperar.
     * @return El valor de la propiedad.
     * @throws MoadException Cuando la propiedad no existe.
     */
    public String getPropiedad(String nombrePropiedad) throws MoadException;

    /**
     * Recibe el nombre de una propiedad y devuelve el valor de la 
     * propiedad según el fichero cargado. Devuelve como valor numérico.
     * @param nombrePropiedad Valor de la propiedad a recuperar.
     * @return El valor de la propiedad.
     * @throws MoadException Cuando la propiedad no existe.
     */
    public Short getPropiedadShort(String nombrePropiedad) throws MoadException;
    
    /**
     * Devuelve si la actual implementación del IManejadorPreferencias
     * está configurado para intentar una recarga remota de las propiedades.
     * @return Booleano que indica si se interna una recarga remota.
     */
    public boolean isActivaCargaRemota();
    
    /**
     * Indica cual será el comportamiento a seguir por la implementación
     * del IManejadorPreferencias cuando necesite recuperar los datos de configuración.
     * @param activa Activa la recarga remota de las preferencias.
     */
    public void setActivaCargaRemota(boolean activa);
    
    /**
     * Devuelve el tamaño mínimo que debe tener una contraseña.
     * @return short 
     */
    public short getTamanoMinimoContrasena() throws MoadException;
    
    /**
     * Devuelve los días máximos que puede transcurrir hasta la renovación de 
     * una contraseña.
     * @return Número de días.
     */
    public int getDiasMaxContrasena() throws MoadException;
    
    /**
     * Devuelve el N para el control de privilegios de usuario: si se intenta configurar la contraseña del usuario
     * con una contraseña que haya sido utilizada en los últimos N cambios, se avisa al usuario de esta circunstancia.
     * @return N siendo N el número de veces que debe registrarse nuevas contraseñas antes de poder repetir alguna.
     */
    public int getNUltimasContrasenas() throws MoadException;
    
    /**
     * Devuelve lo número de días máximos que una contraseña puede ser utilizada una vez configurada.
     * @return Días.
     * @throws MoadException
     */
    public int getDiasValidezContrasena() throws MoadException;
    
    /**
     * Devuelve el tamaño máximo de la plantilla para generación de informes en PDF.
     * @throws MoadException
     */
    public int getMaximoTamanoPlantillaPDF() throws MoadException;
    
}
