/*
 * Telematic variant of the APIAries-based tool: it takes the object its base class builds and only
 * sets registry type 1 on it.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.APIAries;

import java.math.BigDecimal;

public class HerramientaAriesTelematico extends AbstractHerramientaAries {
    public HerramientaAriesTelematico(BigDecimal tipo, BigDecimal idProcedimiento) {
        super(tipo, idProcedimiento);
    }
    @Override
    public APIAries obtenerAPIAries() {
        APIAries apiAries = super.obtenerAPIAries();
        apiAries.setTipoRegistro(1);
        return apiAries;
    }
}
