package es.ja.cice.pct.moad.dao.facade;

import java.io.Serializable;
import java.util.List;

/**
 * Generic data access by entity class and primary key.
 */
@SuppressWarnings("rawtypes")
public interface Facade {

	/** Generic load of one entity by class + primary key (Hibernate-style get); result returned as Object; null when absent. */
	Object getObject(Class clazz, Serializable id);

	/** All rows of the given entity class; raw List. */
	List getObjects(Class clazz);

	/** Delete the entity of that class with that id. (void). */
	void removeObject(Class clazz, Serializable id);

	/** Insert-or-update of any mapped object (saveOrUpdate). (void). */
	void saveObject(Object object);
}
