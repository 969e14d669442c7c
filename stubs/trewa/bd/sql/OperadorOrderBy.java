/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.sql;

/**
 * Sentidos de ordenación de una ClausulaOrderBy. Los nulos se colocan como en Oracle: al final en
 * orden ascendente y al principio en orden descendente.
 */
public enum OperadorOrderBy {
	ASCENDENTE("ASC NULLS LAST"),
	DESCENDENTE("DESC NULLS FIRST");

	private final String sql;

	private OperadorOrderBy(String sql) {
		this.sql = sql;
	}

	public String getSQL() {
		return sql;
	}
}
