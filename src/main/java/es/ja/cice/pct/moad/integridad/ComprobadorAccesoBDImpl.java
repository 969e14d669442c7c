/*
 * Checks database access by opening a JDBC connection with the tool's URL and credentials and
 * running the configured test statement. The statement comes from the constructor or the setter
 * and must be set before verificar is called. Exceptions are reported in the returned result
 * instead of thrown.
 */
package es.ja.cice.pct.moad.integridad;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.herramientas.AbstractHerramientaBase;
import es.ja.cice.pct.moad.herramientas.HerramientaBaseDeDatos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ComprobadorAccesoBDImpl implements IComprobadorIntegridad {
	private String testingStatement = null;

	public ComprobadorAccesoBDImpl(String statement) {
		this.testingStatement = statement;
	}
	
	public ResultadoIntegridad verificar(AbstractHerramientaBase herr, String nivel) {
		
		String strError = "";
		ResultadoIntegridad result = new ResultadoIntegridad();
		Connection con = null;
		PreparedStatement statement = null;
		
		
		try {
			// A tool of another type is reported as a failure and returns at once, before any
			// connection is opened.
			if (! (herr instanceof HerramientaBaseDeDatos)) {
				result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
				result.addMensaje(ExceptionUtil.getMessage("ERROR_TESTEADOR_ERRONEO"));
				return result;
			}
			
			HerramientaBaseDeDatos herrBDDatos = (HerramientaBaseDeDatos) herr;
			
			String url = herrBDDatos.getUrl();
			String user = herrBDDatos.getUsername();
			String password = herrBDDatos.getPassword();
			
			// The inner finally closes the statement and then the connection whether or not the
			// query succeeds; an exception from closing reaches the catches below.
			try {
				con = DriverManager.getConnection(url, user, password );
				
				statement = con.prepareStatement(testingStatement);
				// Only that the query executes matters; its result set is not read.
				statement.executeQuery();
			
				result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_EXITO);
				result.addMensaje(ConstantesIntegridad.MENSAJE_CONEXION_CON_EXITO);
			
			} finally {
				if (statement != null) statement.close();
				if (con != null && !con.isClosed()) con.close();
			}
			
		} catch (SQLException sqlEx) {
			strError = ExceptionUtil.getMessage("ERROR_EJECUCION_SENTENCIA_SQL");
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError + ":" + sqlEx.getMessage());
		} catch (Exception ex) {
			strError = ExceptionUtil.getMessage("ERROR_GENERICO_INTEGRACION_BBDD");
			result.setExitoOperacion(ConstantesIntegridad.RESULTADO_CON_FALLO);
			result.addMensaje(strError + ":" + ex.getMessage());
		}
		
		return result;
	}
	
	
	public void setTestingStatement(String testingStatement) {
		this.testingStatement = testingStatement;
	}
}
