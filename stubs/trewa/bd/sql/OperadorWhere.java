/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.sql;

/**
 * Operadores de comparación de una ClausulaWhere. Con valor null, OP_IGUAL compara con IS NULL.
 */
public enum OperadorWhere {
	OP_IGUAL("%s = ?"),
	OP_LIKE_IGNORE_CASE("UPPER(%s) LIKE UPPER(?)");

	private final String plantilla;

	private OperadorWhere(String plantilla) {
		this.plantilla = plantilla;
	}

	/**
	 * Condición SQL sobre la columna, con un parámetro "?" para el valor.
	 */
	public String getSQL(String campo) {
		return String.format(plantilla, campo);
	}
}
