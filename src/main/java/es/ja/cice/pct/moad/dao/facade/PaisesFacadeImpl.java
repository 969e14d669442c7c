/*
 * Reads countries and country groupings through the inherited JdbcTemplate. Each country query is
 * built from a shared select, an optional grouping filter, an optional validity-date filter and a
 * fixed ordering by description then id.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.AgrupacionPais;
import es.ja.cice.pct.moad.model.Pais;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a datos de los pa&iacute;ses y sus agrupaciones (tablas PAISES y AGRUPACIONES_PAIS).
 */
public class PaisesFacadeImpl extends JdbcDaoSupport implements IPaisesFacade {

	private static final String SELECT_PAISES = "select * from PAISES";

	/**
	 * Validity window with open ends: a null start or end date counts as unbounded. Both
	 * placeholders take the same date, so a country valid from some date with no end is returned
	 * for any later date.
	 */
	private static final String VIGENTE = " (FECHA_INICIO_VIGENCIA is null or FECHA_INICIO_VIGENCIA <= ?)"
			+ " and (FECHA_FIN_VIGENCIA is null or FECHA_FIN_VIGENCIA >= ?)";

	private static final String ORDEN = " order by DESCRIPCION, ID";

	private static final BeanPropertyRowMapper<Pais> MAPPER_PAIS = new BeanPropertyRowMapper<>(Pais.class);

	@Override
	public List<Pais> obtenerPaises() throws MoadException {
		return getJdbcTemplate().query(SELECT_PAISES + ORDEN, MAPPER_PAIS);
	}

	@Override
	public List<Pais> obtenerPaisesPorAgrupacion(String codigoAgrupacion) throws MoadException {
		return getJdbcTemplate().query(SELECT_PAISES + " where CODIGO_AGRUPACION = ?" + ORDEN, MAPPER_PAIS,
				codigoAgrupacion);
	}

	@Override
	public List<Pais> obtenerPaisesVigentes(Calendar fechaVigencia) throws MoadException {
		// Converts the Calendar to a Timestamp from its epoch millis, so the comparison keeps the
		// time of day. A null Calendar throws before the query runs.
		Timestamp fecha = new Timestamp(fechaVigencia.getTimeInMillis());
		return getJdbcTemplate().query(SELECT_PAISES + " where" + VIGENTE + ORDEN, MAPPER_PAIS, fecha, fecha);
	}

	@Override
	public List<Pais> obtenerPaisesVigentesPorAgrupacion(Calendar fechaVigencia, String codigoAgrupacion)
			throws MoadException {
		Timestamp fecha = new Timestamp(fechaVigencia.getTimeInMillis());
		// Parameters follow the order of the SQL: the grouping code first, then the date twice for
		// the two bounds.
		return getJdbcTemplate().query(SELECT_PAISES + " where CODIGO_AGRUPACION = ? and" + VIGENTE + ORDEN,
				MAPPER_PAIS, codigoAgrupacion, fecha, fecha);
	}

	@Override
	public List<AgrupacionPais> obtenerTiposAgrupacionesPaises() throws MoadException {
		return getJdbcTemplate().query("select * from AGRUPACIONES_PAIS order by DESCRIPCION, ID",
				new BeanPropertyRowMapper<>(AgrupacionPais.class));
	}
}
