package es.ja.cice.pct.moad.model;

/**
 * Entidad que puede compararse con su correspondiente en Trew@ para la
 * comprobaci&oacute;n de integridad entre MOAD y Trew@.
 * 
 */
public interface ITrewaComparable {

	/**
	 * Las entidades no se corresponden.
	 */
	byte SIN_CORRESPONDENCIA = 0;

	/**
	 * Las entidades se corresponden y sus datos son iguales.
	 */
	byte IDENTICAS = 1;

	/**
	 * Las entidades se corresponden pero sus datos difieren.
	 */
	byte CON_DIFERENCIAS = 2;

	/**
	 * Compara esta entidad con otra (la de Trew@).
	 * 
	 * @param otro
	 *            entidad con la que comparar.
	 * @return 0 si no son la misma entidad, 1 si son la misma entidad y sus
	 *         datos coinciden, 2 si son la misma entidad con datos distintos.
	 */
	byte compararIntegridad(ITrewaComparable otro);

	/**
	 * Texto que identifica la entidad en el informe de integridad.
	 * 
	 * @return descriptor de la entidad.
	 */
	String getDescriptorUnico();
}
