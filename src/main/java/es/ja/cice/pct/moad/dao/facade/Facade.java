package es.ja.cice.pct.moad.dao.facade;

import java.io.Serializable;
import java.util.List;

/**
 * Acceso gen&eacute;rico a datos por clase del modelo y clave primaria.
 */
@SuppressWarnings("rawtypes")
public interface Facade {

	/** Objeto de la clase con esa clave, o null. */
	Object getObject(Class clazz, Serializable id);

	/** Todos los objetos de la clase. */
	List getObjects(Class clazz);

	/** Elimina el objeto de la clase con esa clave. */
	void removeObject(Class clazz, Serializable id);

	/** Inserta el objeto si no tiene clave y, si la tiene, lo actualiza. */
	void saveObject(Object object);
}
