package es.ja.cice.pct.moad.exception;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Construye las MoadException a partir de un código de error, buscando el texto legible en el
 * catálogo de mensajes {@code es/ja/cice/pct/moad/exception/mensajes.properties} (UTF-8) del classpath.
 * Un código que no está en el catálogo se usa como texto tal cual.
 */
public final class ExceptionUtil {

	private static final Logger log = LoggerFactory.getLogger(ExceptionUtil.class);

	/**
	 * Recurso del classpath con los mensajes por código.
	 */
	private static final String FICHERO_MENSAJES = "es/ja/cice/pct/moad/exception/mensajes.properties";

	/**
	 * Mensajes cargados una sola vez; vacío si el recurso no se pudo leer.
	 */
	private static final Properties MENSAJES = cargarMensajes();

	private ExceptionUtil() {
	}

	/**
	 * Runs once, during class initialization. Any failure is logged and an empty catalogue is
	 * returned, so the class still loads and every code is then shown as its own text.
	 */
	private static Properties cargarMensajes() {
		Properties mensajes = new Properties();
		try (InputStream is = ExceptionUtil.class.getClassLoader().getResourceAsStream(FICHERO_MENSAJES)) {
			if (is == null) {
				log.error("No se encuentra el fichero de mensajes: " + FICHERO_MENSAJES);
			} else {
				// Read through a UTF-8 Reader because Properties.load(InputStream) would decode
				// the file as ISO-8859-1 and garble accented messages.
				try (Reader lector = new InputStreamReader(is, StandardCharsets.UTF_8)) {
					mensajes.load(lector);
				}
			}
		} catch (Exception e) {
			log.error("Error leyendo el fichero de mensajes: " + FICHERO_MENSAJES, e);
		}
		return mensajes;
	}

	/**
	 * Devuelve el texto legible de un código de error. Si el código no está en el catálogo,
	 * devuelve el propio código. Nunca lanza excepciones.
	 * @param codigo código del error
	 * @return el texto del mensaje, o el código si no hay texto para él
	 */
	public static String getMessage(String codigo) {
		// Properties rejects a null key with NullPointerException, so a null code returns null
		// here instead.
		if (codigo == null) {
			return null;
		}
		// For example, a code absent from the file, such as "X", returns "X".
		return MENSAJES.getProperty(codigo, codigo);
	}

	/**
	 * Crea (no lanza) una MoadException con el código y su texto legible.
	 * @param codigo código del error
	 * @return la excepción creada
	 */
	public static MoadException crearMoadException(String codigo) {
		return crearMoadException(codigo, null);
	}

	/**
	 * Crea (no lanza) una MoadException con el código, su texto legible y la causa.
	 * @param codigo código del error
	 * @param causa excepción original (puede ser null)
	 * @return la excepción creada
	 */
	public static MoadException crearMoadException(String codigo, Throwable causa) {
		// The code goes first, so this is the three-argument constructor, which keeps the code as
		// given, even if empty.
		return new MoadException(codigo, getMessage(codigo), causa);
	}
}
