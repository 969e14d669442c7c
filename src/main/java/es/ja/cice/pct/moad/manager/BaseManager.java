/*
 * Base business manager whose generic get, list, save and remove operations all forward to the
 * injected Facade, adding no logic of their own.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.Facade;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestor de negocio base.
 * Proporciona acceso a la fachada
 */
public class BaseManager implements Manager {
    private static final Logger log = LoggerFactory.getLogger(BaseManager.class);

    /**
     * Null until setFacade is called. Every operation dereferences it, so calling one before that
     * throws NullPointerException.
     */
    protected Facade facade = null;

    @Override
    public void setFacade(Facade facade) {
        this.facade = facade;
    }

    @Override
    public Object getObject(Class clazz, Serializable id) {
        return this.facade.getObject(clazz, id);
    }

    @Override
    public List getObjects(Class clazz)
    {
        return this.facade.getObjects(clazz);
    }

    @Override
    public void removeObject(Class clazz, Serializable id) {
        this.facade.removeObject(clazz, id);
    }

    @Override
    public void saveObject(Object o) {
        this.facade.saveObject(o);
    }
}
