/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * Condiciones de una consulta, unidas con AND. Los valores se pasan siempre como parámetros.
 */
public class ClausulaWhere {

	private final List<String> condiciones = new ArrayList<String>();
	private final List<Object> valores = new ArrayList<Object>();

	/**
	 * Añade la condición "campo operador valor". El campo es un nombre de columna (constantes
	 * CAMPO_* de los objetos Tr*).
	 */
	public void addExpresion(String campo, OperadorWhere operador, Object valor) {
		if (valor == null && operador == OperadorWhere.OP_IGUAL) {
			condiciones.add(campo + " IS NULL");
		} else {
			condiciones.add(operador.getSQL(campo));
			valores.add(valor);
		}
	}

	public boolean esVacia() {
		return condiciones.isEmpty();
	}

	/**
	 * Devuelve las condiciones unidas con AND (sin la palabra WHERE) y añade sus valores, en orden,
	 * a la lista de parámetros.
	 */
	public String getSQL(List<Object> parametros) {
		parametros.addAll(valores);
		return String.join(" AND ", condiciones);
	}
}
