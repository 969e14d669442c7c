package es.ja.cice.pct.moad.util;

/**
 * Define qué operaciones debe poder desarrollar
 * una clase que implemente esta interfaz.
 * Relacionado con la clase IManejadorPreferencias
 */
public interface ICargadorPreferencias {
    
    /**
     * 
     * @param preferencia Nombre de la preferencia a ser recuperada.
     * @return Objeto con el valor concreto que posea en ese momento la preferencia.
     */
    public Object getPreferencia(String preferencia);

}
