/*
 * Intranet variant of the APIAries-based tool. It adds two origin codes read from the parameter
 * map and marks the APIAries object it hands out as registry type 2, where
 * HerramientaAriesTelematico uses 1. The base class builds the object, and this class only adjusts
 * it.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.APIAries;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaAriesIntranet extends AbstractHerramientaAries {
    private String codigoOrigenPrueba;
    private String codigoOrigen;

    public HerramientaAriesIntranet(BigDecimal tipo, BigDecimal idProcedimiento) {
        super(tipo, idProcedimiento);
    }
    @Override
    public void establecerParametros(Map<String,String> params){
        // The base keys are read first; then the two origin codes are looked up, and each missing
        // key stores null after being passed to warnNull.
        super.establecerParametros(params);
        codigoOrigen = params.get(ConstantesHeramientas.PARAM_CODIGO_ORIGEN);
        warnNull(ConstantesHeramientas.PARAM_CODIGO_ORIGEN, codigoOrigen);
        codigoOrigenPrueba = params.get(ConstantesHeramientas.PARAM_CODIGO_ORIGEN_PRUEBA);
        warnNull(ConstantesHeramientas.PARAM_CODIGO_ORIGEN_PRUEBA, codigoOrigenPrueba);
    }
    @Override
    public APIAries obtenerAPIAries() {
        // The base class builds the object from its own fields, and the two settings below are
        // applied on top of it on every call.
        APIAries apiAries = super.obtenerAPIAries();
        apiAries.setTipoRegistro(2);
        apiAries.setCodigoOrigen(this.codigoOrigenPrueba);
        return apiAries;
    }
    public String getCodigoOrigen() {
        return codigoOrigen;
    }
    public void setCodigoOrigen(String codigoOrigen) {
        this.codigoOrigen = codigoOrigen;
    }
    public String getCodigoOrigenPrueba() {
        return codigoOrigenPrueba;
    }
    public void setCodigoOrigenPrueba(String codigoOrigenPrueba) {
        this.codigoOrigenPrueba = codigoOrigenPrueba;
    }
}
