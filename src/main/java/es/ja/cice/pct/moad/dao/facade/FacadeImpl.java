/*
 * Maps each supported model class to its table, key column and base read query, and builds generic
 * JDBC statements from that entry. Reads run the base query under the alias t, filtered or ordered
 * by the key, and BeanPropertyRowMapper turns each row into a bean by matching column names to
 * property names. saveObject chooses between insert and update by whether the key property is
 * null, takes a new key from a sequence for inserts, and reads the table's column list from
 * metadata to decide which properties to write. The static map is filled once when the class loads
 * and is only read after that.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.TipoHerramientaImpl;
import es.ja.cice.pct.moad.model.relation.UsuarioConfTrewa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

/**
 * Acceso genérico por clase y clave primaria para las clases del modelo con tabla propia: cada
 * clase se asocia a su tabla y a su columna clave; las columnas de la tabla se corresponden con las
 * propiedades del mismo nombre (ID_TIPO_HERRAMIENTA = idTipoHerramienta).
 */
@SuppressWarnings("rawtypes")
public class FacadeImpl extends JdbcDaoSupport implements Facade {

	/** Clase del modelo: {tabla, columna clave, consulta de lectura}. */
	private static final Map<Class, String[]> TABLAS = new HashMap<>();

	static {
		mapear(ConfiguracionImpl.class, "CONFIGURACIONES", "ID", null);
		mapear(TipoHerramientaImpl.class, "TIPOS_HERRAMIENTA", "ID", null);
		mapear(HerramientaImpl.class, "HERRAMIENTAS", "ID", null);
		mapear(ParametroImpl.class, "PARAMETROS", "ID", null);
		// el tipo de una instancia de herramienta es el de su herramienta
		mapear(InstHerramientaImpl.class, "INST_HERRAMIENTAS", "ID",
				"select t.*, h.ID_TIPO_HERRAMIENTA from INST_HERRAMIENTAS t join HERRAMIENTAS h on h.ID = t.ID_HERRAMIENTA");
		mapear(InstParametroImpl.class, "INST_PARAMETROS", "ID", null);
		// The key column here is not ID, so saveObject reads and writes the property idConfTrewa
		// instead of id.
		mapear(ConfiguracionTrewa.class, "CONF_TREWA", "ID_CONF_TREWA", null);
		mapear(UsuarioConfTrewa.class, "USUARIOS_CONF_TREWA", "ID", null);
	}

	/**
	 * Array slots are 0 for the table, 1 for the key column and 2 for the read query; a null
	 * select becomes "select t.* from TABLE t", so every read query exposes the alias t that the
	 * other methods add to.
	 */
	private static void mapear(Class clase, String tabla, String clave, String select) {
		TABLAS.put(clase, new String[] {tabla, clave, select != null ? select : "select t.* from " + tabla + " t"});
	}

	/**
	 * Lookup is by exact class, so an unmapped class, including a subclass of a mapped one, fails
	 * here before any SQL runs.
	 */
	private static String[] tabla(Class clase) {
		String[] tabla = TABLAS.get(clase);
		if (tabla == null) {
			throw new InvalidDataAccessApiUsageException("Clase sin tabla asociada: " + clase.getName());
		}
		return tabla;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object getObject(Class clazz, Serializable id) {
		String[] t = tabla(clazz);
		// Appends the key filter to the base query; for InstHerramientaImpl this gives "... on
		// h.ID = t.ID_HERRAMIENTA where t.ID = ?". Returns the first row, or null when there are
		// none.
		List lista = getJdbcTemplate().query(t[2] + " where t." + t[1] + " = ?", new BeanPropertyRowMapper(clazz), id);
		return lista.isEmpty() ? null : lista.get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List getObjects(Class clazz) {
		String[] t = tabla(clazz);
		return getJdbcTemplate().query(t[2] + " order by t." + t[1], new BeanPropertyRowMapper(clazz));
	}

	@Override
	public void removeObject(Class clazz, Serializable id) {
		String[] t = tabla(clazz);
		// Uses the bare table rather than the read query, so the join never applies here; a
		// missing key deletes nothing and raises no error.
		getJdbcTemplate().update("delete from " + t[0] + " where " + t[1] + " = ?", id);
	}

	/** Inserta el objeto (con un id nuevo, que se le asigna) cuando su id es nulo y si no lo actualiza. */
	@Override
	public void saveObject(Object object) {
		// Uses the object's runtime class, so a null object throws NullPointerException here.
		String[] t = tabla(object.getClass());
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(object);
		String propiedadClave = JdbcUtils.convertUnderscoreNameToPropertyName(t[1]);
		// A null key means a new row; for example, a HerramientaImpl with a null id gets the next
		// SEQ_MOAD value before the columns are gathered, so the insert carries it.
		boolean nuevo = bean.getPropertyValue(propiedadClave) == null;
		if (nuevo) {
			bean.setPropertyValue(propiedadClave,
					getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class));
		}
		// "where 1 = 0" returns no rows but still gives the table's columns through the metadata.
		SqlRowSetMetaData meta = getJdbcTemplate().queryForRowSet("select * from " + t[0] + " where 1 = 0").getMetaData();
		List<String> columnas = new ArrayList<>();
		List<Object> valores = new ArrayList<>();
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			String columna = meta.getColumnName(i);
			String propiedad = JdbcUtils.convertUnderscoreNameToPropertyName(columna);
			// The key column is skipped so it can go last, and columns with no readable property
			// are left out of the statement.
			if (!columna.equalsIgnoreCase(t[1]) && bean.isReadableProperty(propiedad)) {
				columnas.add(columna);
				valores.add(bean.getPropertyValue(propiedad));
			}
		}
		// The key value goes last so it matches the trailing key column of the insert or the
		// "where KEY = ?" of the update.
		valores.add(bean.getPropertyValue(propiedadClave));
		if (nuevo) {
			columnas.add(t[1]);
			// With non-key columns A and B, this gives "insert into T (A, B, ID) values (?, ?,
			// ?)".
			getJdbcTemplate().update("insert into " + t[0] + " (" + String.join(", ", columnas) + ") values ("
					+ String.join(", ", Collections.nCopies(columnas.size(), "?")) + ")", valores.toArray());
		} else {
			// With non-key columns A and B, this gives "update T set A = ?, B = ? where ID = ?".
			getJdbcTemplate().update("update " + t[0] + " set " + String.join(" = ?, ", columnas) + " = ? where " + t[1] + " = ?",
					valores.toArray());
		}
	}
}
