/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.exception;

/**
 * Error de acceso a Trew@.
 */
public class TrException extends Exception {

	private static final long serialVersionUID = 1L;

	public TrException(String mensaje) {
		super(mensaje);
	}

	public TrException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
