package es.ja.cice.pct.moad.util;

/**
 * Diferencia encontrada en la comprobación de integridad entre un elemento de origen (MOAD) y
 * uno de destino (Trew@). Con los dos, el elemento existe en ambos lados con datos distintos;
 * con solo el origen, existe solo en MOAD; con solo el destino, existe solo en Trew@.
 * @param <T> tipo de los elementos comparados
 */
public class Diferencia<T> {

	private final T origen;

	private final T destino;

	/**
	 * @param origen elemento de MOAD (puede ser null)
	 * @param destino elemento de Trew@ (puede ser null)
	 */
	public Diferencia(T origen, T destino) {
		// Either side may be null, and which one is null tells the kind of difference, so the pair
		// is kept exactly as the caller gives it.
		this.origen = origen;
		this.destino = destino;
	}

	/**
	 * @return el elemento de MOAD, o null si solo existe en Trew@
	 */
	public T getOrigen() {
		return origen;
	}

	/**
	 * @return el elemento de Trew@, o null si solo existe en MOAD
	 */
	public T getDestino() {
		return destino;
	}
}
