/*
 * Carries a list of error texts inside an exception whose message is fixed; toString appends that
 * list, or "[]" when the list is null.
 */
package es.ja.cice.pct.moad.integridad;

import java.util.ArrayList;

public class AriesException extends Exception {

	private static final long serialVersionUID = -9180784282821491451L;
	
	public ArrayList<String> errorList = null;

	public AriesException(ArrayList<String> errores) {
		super("Excepción @ries");
		errorList = errores;
	}
	
	public String toString() {
		String retorno =  "AriesException";
		
		if (errorList != null) {
			retorno += errorList.toString();
		} else {
			retorno += "[]";
		}
		
		return retorno;
	}
}
