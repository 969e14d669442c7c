/*
 * Declares generic data access through a Facade: objects are listed, fetched, saved and removed by
 * Class and Serializable id, using raw types.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.Facade;

import java.io.Serializable;
import java.util.List;

public interface Manager {
	
	public void setFacade(Facade facade);

    @SuppressWarnings("rawtypes")
	public List getObjects(Class objclass);

    public Object getObject(final Class objclass, final Serializable id);

    public void saveObject(final Object object);

    public void removeObject(final Class objclass, final Serializable id);

}
