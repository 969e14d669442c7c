/*
 * Declares report calculation for one entity, identified by a BigDecimal key together with an int
 * type code. A shorter overload omits incluirDetalle.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;

import java.math.BigDecimal;

public interface ITrewaIntegridadManager {
	
	/**
	 * Values 1 to 6 are the codes accepted as tipoEntidad. No constants are declared here for
	 * formatoSalida.
	 */
	public final static int TIPO_ENTIDAD_ORDEN = 1;
	public final static int TIPO_ENTIDAD_CONVOCATORIA = 2;
	public final static int TIPO_ENTIDAD_PERFIL = 3;
	public final static int TIPO_ENTIDAD_EMPLEADO = 4;
	public final static int TIPO_ENTIDAD_USUARIO = 5;
	public final static int TIPO_ENTIDAD_PROCEDIMIENTO = 6;
	
    public String calcularInforme(BigDecimal idEntidad, int tipoEntidad, int formatoSalida, boolean incluirDetalle) throws MoadException;
    public String calcularInforme(BigDecimal idEntidad, int tipoEntidad, int formatoSalida) throws MoadException;    

}
