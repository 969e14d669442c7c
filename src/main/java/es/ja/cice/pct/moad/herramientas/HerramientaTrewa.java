/*
 * Database tool that adds a profile setting to the parameters its base class reads.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.integridad.ComprobadorAccesoBDImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaTrewa extends HerramientaBaseDeDatos implements IHerramientaBase {
	private static final String TREWA_TESTING_STATEMENT = "select * from TR_EXPEDIENTES";
    private String perfil;

	public HerramientaTrewa(String contexto,BigDecimal tipo, BigDecimal idProcedimiento) {
		super(contexto,tipo, idProcedimiento);
		// Only a database checker has a statement to swap. The query against TR_EXPEDIENTES
		// replaces the base test statement, and any other tester type is left as it is.
		if(tester instanceof ComprobadorAccesoBDImpl) {
			ComprobadorAccesoBDImpl comprobadorBD = (ComprobadorAccesoBDImpl)tester;
			comprobadorBD.setTestingStatement(TREWA_TESTING_STATEMENT);
		}
	}

	@Override
	public void establecerParametros(Map<String,String> params){
	    super.establecerParametros(params);
	    // Unlike the other keys, a missing profile is not passed to warnNull; it simply stores
	    // null.
	    this.perfil = params.get(ConstantesHeramientas.PARAM_PERFIL);
	}

	public String getPerfil() {
		return perfil;
	}

	public void setPerfil(String perfil) {
		this.perfil = perfil;
	}
}
