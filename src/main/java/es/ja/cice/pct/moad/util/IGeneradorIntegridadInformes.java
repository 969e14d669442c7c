package es.ja.cice.pct.moad.util;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ITrewaComparable;

import java.util.List;
import java.util.Map;

/**
 * Define los métodos exportados por una clase que implemente el comportamiento para
 * generar un informe a partir de los datos recuperados en una comprobación de
 * integridad.
 */
public interface IGeneradorIntegridadInformes {
    
    /**
     * Identificador del tipo de informe del sistema principal (MOAD en este caso).
     */
    public final static int TIPO_INFORME_MOAD = 1;
    
    /**
     * Identificador del tipo de informe del sistema secundario (TREWA en este caso).
     */
    public final static int TIPO_INFORME_TREWA = 2; 
    
    /**
     * Identificador del tipo de informe completo.
     */
    public final static int TIPO_INFORME_COMPLETO = 3;

    /**
     * Propiedad para indicar la entidad donde hay que realizar la comprobación. Puede venir nula.
     */
    public final static String KEY_PROPERTY_ENTIDAD = "entidad";
    
    /**
     * Propiedad para indicar el procedimiento donde comprobar la integridad. Puede venir nula.
     */
    public final static String KEY_PROPERTY_PROCEDIMIENTO = "procedimiento";
    
    /**
     * Utilizando las diferencias encontradas, genera un informe HTML convenientemente formateado.
     *  
     * @param diferencias Colección de diferencias a generar. (Parcial, total, entre tal y tal orígenes)
     * @param properties Propiedades extra. Si viene nulo se procesa igual.
     * @param tipoInforme Tipo de informe a generar (completo o de un sistema concreto).
     * @return Cadena con el documento HTML que implementa los datos recogidos.
     * @throws MoadException
     */
    public String generarInforme(List<Diferencia<ITrewaComparable>> diferencias, Map properties, int tipoInforme) throws MoadException;
}
