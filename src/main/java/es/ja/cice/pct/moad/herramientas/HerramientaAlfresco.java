/*
 * Holds a user and a password on top of the web-service settings that the base class handles. The
 * constructor picks the service and namespace names for the connection test. establecerParametros
 * lets the base class read its own keys first, then reads the two credentials.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Map;

public class HerramientaAlfresco extends AbstractHerramientaWSAccesible {
      /**
       * Both fields start as empty strings, but establecerParametros replaces them with whatever
       * the map holds, so a missing key leaves null.
       */
      private String usuarioAlfresco = "";
      private String passwordAlfresco = "";

	public HerramientaAlfresco(BigDecimal tipo, BigDecimal idProcedimiento) {
		super(tipo, idProcedimiento);
		serviceTestName = ConstantesHeramientas.SERVICE_TESTER_NAME_ALFRESCO;
		nameSpaceTestName = ConstantesHeramientas.NAMESPACE_TESTER_NAME_ALFRESCO;
	}

	@Override
	public void establecerParametros(Map<String,String> params){
	    super.establecerParametros(params);
	    usuarioAlfresco = params.get(ConstantesHeramientas.PARAM_USUARIO_ALFRESCO);
          warnNull(ConstantesHeramientas.PARAM_USUARIO_ALFRESCO, usuarioAlfresco);
          passwordAlfresco = params.get(ConstantesHeramientas.PARAM_PASSWORD_ALFRESCO);
          warnNull(ConstantesHeramientas.PARAM_PASSWORD_ALFRESCO, passwordAlfresco);
	}

	public String getPasswordAlfresco() {
		return passwordAlfresco;
	}
	
	public void setPasswordAlfresco(String passwordAlfresco) {
		this.passwordAlfresco = passwordAlfresco;
	}

	public String getUsuarioAlfresco() {
		return usuarioAlfresco;
	}
	
	public void setUsuarioAlfresco(String usuarioAlfresco) {
		this.usuarioAlfresco = usuarioAlfresco;
	}
}
