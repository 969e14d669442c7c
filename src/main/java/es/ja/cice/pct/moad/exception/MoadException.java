package es.ja.cice.pct.moad.exception;

/**
 * Excepción propia de la aplicación. Lleva el texto legible del error (getMessage) y, cuando se
 * indica, el código del error del catálogo de mensajes.
 */
public class MoadException extends Exception {

	/**
	 * Changing it makes serialized instances from older builds unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Código del error; null si la excepción se creó solo con un mensaje.
	 */
	private final String codigo;

	/**
	 * Crea la excepción con un mensaje legible.
	 * @param mensaje texto del error
	 */
	public MoadException(String mensaje) {
		super(mensaje);
		this.codigo = null;
	}

	/**
	 * Crea la excepción con un mensaje legible y su causa.
	 * @param mensaje texto del error
	 * @param causa excepción original (puede ser null)
	 */
	public MoadException(String mensaje, Throwable causa) {
		super(mensaje, causa);
		this.codigo = null;
	}

	/**
	 * Crea la excepción con un mensaje legible y un código.
	 * El mensaje va primero, como lo usa ConfiguracionesManagerImpl ({@code new MoadException(mensaje, "")}).
	 * Un código vacío se guarda como null.
	 * @param mensaje texto del error
	 * @param codigo código del error
	 */
	public MoadException(String mensaje, String codigo) {
		// A call like new MoadException(texto, null) does not compile, since null fits both this
		// constructor and (String, Throwable). The null must be cast.
		super(mensaje);
		// An empty code becomes null, so getCodigo() treats "" and no code alike. The
		// three-argument constructor does not do this.
		this.codigo = (codigo == null || codigo.length() == 0) ? null : codigo;
	}

	/**
	 * Crea la excepción con código, mensaje legible y causa.
	 * @param codigo código del error
	 * @param mensaje texto del error
	 * @param causa excepción original (puede ser null)
	 */
	public MoadException(String codigo, String mensaje, Throwable causa) {
		super(mensaje, causa);
		this.codigo = codigo;
	}

	/**
	 * @return el código del error, o null si no se indicó
	 */
	public String getCodigo() {
		return codigo;
	}
}
