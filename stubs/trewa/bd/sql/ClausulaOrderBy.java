/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * Criterios de ordenación de una consulta, aplicados en el orden en que se añaden.
 */
public class ClausulaOrderBy {

	private final List<String> expresiones = new ArrayList<String>();

	public void addExpresion(String campo, OperadorOrderBy operador) {
		expresiones.add(campo + " " + operador.getSQL());
	}

	public boolean esVacia() {
		return expresiones.isEmpty();
	}

	/**
	 * Devuelve los criterios separados por comas (sin la palabra ORDER BY).
	 */
	public String getSQL() {
		return String.join(", ", expresiones);
	}
}
