/*
 * Data access for procedure configurations and the tree beneath them. A configuration holds tool
 * instances, each instance points to a tool and holds parameter values, and each value is tied to
 * a parameter definition of that tool. Flat reads return single rows or lists; the EXT reads and a
 * few others call cargarHerramientas, which adds one query for the instances plus two per instance
 * for its tool and its values. Deletes remove child rows before their parents. Inserts take keys
 * from SEQ_MOAD and write them back into the passed objects.
 */
package es.ja.cice.pct.moad.dao.facade;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ClaveCifradoImpl;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.TipoHerramientaImpl;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Acceso a las configuraciones, herramientas, instancias de herramienta, parámetros y sus valores
 * (tablas de sql/03-configuraciones.sql). Los valores de los parámetros se guardan tal como llegan:
 * el cifrado y descifrado lo hacen los gestores.
 */
public class ConfiguracionesFacadeImpl extends JdbcDaoSupport implements IConfiguracionesFacade {

	/**
	 * The left join keeps configurations whose procedure has no key, with TX_CLAVE_VALOR null. The
	 * alias lets BeanPropertyRowMapper fill a txClaveValor property. The join yields one row per
	 * matching CLAVES_CIFRADO row for the procedure.
	 */
	private static final String SELECT_CONFIGURACION = "select c.ID, c.ID_PROCEDIMIENTO, c.NOMBRE, c.DESCRIPCION, c.HABILITADA, "
			+ "k.CLAVE_CIFRADO as TX_CLAVE_VALOR from CONFIGURACIONES c left join CLAVES_CIFRADO k on k.ID_PROCEDIMIENTO = c.ID_PROCEDIMIENTO ";

	/**
	 * The inner join adds the tool's type, used by obtenerInstHerramienta to filter by type;
	 * instances whose tool row is missing are not returned.
	 */
	private static final String SELECT_INST_HERRAMIENTA = "select ih.ID, ih.ID_CONFIGURACION, ih.ID_HERRAMIENTA, h.ID_TIPO_HERRAMIENTA, "
			+ "ih.NOMBRE, ih.DESCRIPCION from INST_HERRAMIENTAS ih join HERRAMIENTAS h on h.ID = ih.ID_HERRAMIENTA ";

	/**
	 * NOMBRE, DESCRIPCION and the other unprefixed names come from PARAMETROS, not from the
	 * instance; MAPPER_INST_PARAMETRO reads them by these exact labels.
	 */
	private static final String SELECT_INST_PARAMETRO = "select ip.ID, ip.ID_INST_HERRAMIENTA, ip.ID_PARAMETRO, ip.VALOR, p.ID_HERRAMIENTA, "
			+ "p.NOMBRE, p.DESCRIPCION, p.DESCRIPCION_CORTA, p.TIPO, p.OBLIGATORIO, p.TIPO_CIFRADO "
			+ "from INST_PARAMETROS ip join PARAMETROS p on p.ID = ip.ID_PARAMETRO ";

	/**
	 * Starts from a tool instance and walks to its configuration, key and procedure. The left
	 * joins give nulls rather than no row when the key or procedure is missing, and the aliases
	 * keep the two NOMBRE columns apart.
	 */
	private static final String SELECT_CLAVE = "select c.ID_PROCEDIMIENTO, k.CLAVE_CIFRADO, c.NOMBRE as NOMBRE_CONFIGURACION, "
			+ "p.NOMBRE as NOMBRE_PROCEDIMIENTO from INST_HERRAMIENTAS ih join CONFIGURACIONES c on c.ID = ih.ID_CONFIGURACION "
			+ "left join CLAVES_CIFRADO k on k.ID_PROCEDIMIENTO = c.ID_PROCEDIMIENTO left join PROCEDIMIENTOS p on p.ID = c.ID_PROCEDIMIENTO ";

	private static final RowMapper<ConfiguracionImpl> MAPPER_CONFIGURACION = new BeanPropertyRowMapper<>(ConfiguracionImpl.class);
	private static final RowMapper<HerramientaImpl> MAPPER_HERRAMIENTA = new BeanPropertyRowMapper<>(HerramientaImpl.class);
	private static final RowMapper<InstHerramientaImpl> MAPPER_INST_HERRAMIENTA = new BeanPropertyRowMapper<>(InstHerramientaImpl.class);
	private static final RowMapper<ParametroImpl> MAPPER_PARAMETRO = new BeanPropertyRowMapper<>(ParametroImpl.class);
	private static final RowMapper<TipoHerramientaImpl> MAPPER_TIPO = new BeanPropertyRowMapper<>(TipoHerramientaImpl.class);
	private static final RowMapper<ClaveCifradoImpl> MAPPER_CLAVE = new BeanPropertyRowMapper<>(ClaveCifradoImpl.class);

	/** Instancia de parámetro con su definición (getParametro()) rellena. */
	private static final RowMapper<InstParametroImpl> MAPPER_INST_PARAMETRO = (rs, n) -> {
		ParametroImpl p = new ParametroImpl();
		p.setId(rs.getBigDecimal("ID_PARAMETRO"));
		p.setIdHerramienta(rs.getBigDecimal("ID_HERRAMIENTA"));
		p.setNombre(rs.getString("NOMBRE"));
		p.setDescripcion(rs.getString("DESCRIPCION"));
		p.setDescripcionCorta(rs.getString("DESCRIPCION_CORTA"));
		p.setTipo(rs.getString("TIPO"));
		p.setObligatorio(rs.getBoolean("OBLIGATORIO"));
		p.setTipoCifrado(rs.getString("TIPO_CIFRADO"));
		InstParametroImpl ip = new InstParametroImpl();
		ip.setId(rs.getBigDecimal("ID"));
		ip.setIdInstHerramienta(rs.getBigDecimal("ID_INST_HERRAMIENTA"));
		ip.setIdParametro(p.getId());
		ip.setValor(rs.getString("VALOR"));
		ip.setParametro(p);
		return ip;
	};

	/**
	 * Shared sequence, so keys are unique across every table written here.
	 */
	private BigDecimal nuevoId() {
		return getJdbcTemplate().queryForObject("select SEQ_MOAD.nextval from dual", BigDecimal.class);
	}

	/**
	 * Returns the first row or null. Where the query orders by ID, the lowest key wins when
	 * several rows match.
	 */
	private static <T> T primero(List<T> lista) {
		return lista.isEmpty() ? null : lista.get(0);
	}

	/** Carga en la configuración sus instancias de herramienta, cada una con su herramienta y sus parámetros. */
	private ConfiguracionImpl cargarHerramientas(ConfiguracionImpl conf) {
		// A null configuration passes straight through, so callers can hand it the result of
		// primero without checking.
		if (conf != null) {
			List<InstHerramientaImpl> lista = getJdbcTemplate().query(SELECT_INST_HERRAMIENTA + "where ih.ID_CONFIGURACION = ? order by ih.ID",
					MAPPER_INST_HERRAMIENTA, conf.getId());
			for (InstHerramientaImpl inst : lista) {
				// Two queries per instance: its tool, then its parameter values with their
				// definitions.
				inst.setHerramienta(obtenerHerramienta(inst.getIdHerramienta()));
				inst.setInstParametros(obtenerInstParametrosEXT(inst.getId()));
			}
			conf.setListaHerr(lista);
		}
		return conf;
	}

	@Override
	public void actualizarConfiguracion(ConfiguracionImpl conf) throws MoadException {
		getJdbcTemplate().update("update CONFIGURACIONES set ID_PROCEDIMIENTO = ?, NOMBRE = ?, DESCRIPCION = ?, HABILITADA = ? where ID = ?",
				conf.getIdProcedimiento(), conf.getNombre(), conf.getDescripcion(), conf.isHabilitada(), conf.getId());
	}

	@Override
	public void actualizarHerramienta(HerramientaImpl herr) throws MoadException {
		getJdbcTemplate().update("update HERRAMIENTAS set NOMBRE = ?, DESCRIPCION = ?, ID_TIPO_HERRAMIENTA = ? where ID = ?",
				herr.getNombre(), herr.getDescripcion(), herr.getIdTipoHerramienta(), herr.getId());
	}

	@Override
	public void actualizarInstHerram(InstHerramientaImpl instHerr) throws MoadException {
		getJdbcTemplate().update("update INST_HERRAMIENTAS set ID_CONFIGURACION = ?, ID_HERRAMIENTA = ?, NOMBRE = ?, DESCRIPCION = ? where ID = ?",
				instHerr.getIdConfiguracion(), instHerr.getIdHerramienta(), instHerr.getNombre(), instHerr.getDescripcion(),
				instHerr.getId());
	}

	@Override
	public void actualizarInstParam(InstParametroImpl instParam) throws MoadException {
		getJdbcTemplate().update("update INST_PARAMETROS set ID_INST_HERRAMIENTA = ?, ID_PARAMETRO = ?, VALOR = ? where ID = ?",
				instParam.getIdInstHerramienta(), instParam.getIdParametro(), instParam.getValor(), instParam.getId());
	}

	@Override
	public void actualizarParametro(ParametroImpl param) throws MoadException {
		getJdbcTemplate().update("update PARAMETROS set ID_HERRAMIENTA = ?, NOMBRE = ?, DESCRIPCION = ?, DESCRIPCION_CORTA = ?, TIPO = ?, "
				+ "OBLIGATORIO = ?, TIPO_CIFRADO = ? where ID = ?", param.getIdHerramienta(), param.getNombre(), param.getDescripcion(),
				param.getDescripcionCorta(), param.getTipo(), param.isObligatorio(), param.getTipoCifrado(), param.getId());
	}

	@Override
	public void eliminarConfiguracion(BigDecimal idConf) throws MoadException {
		// Instances and their values go first, so the configuration row is deleted after the rows
		// that refer to it.
		eliminarInstHerramienta(idConf);
		getJdbcTemplate().update("delete from CONFIGURACIONES where ID = ?", idConf);
	}

	@Override
	public void eliminarHerramienta(BigDecimal idHerr) throws MoadException {
		// Parameter definitions of the tool are deleted before the tool row itself.
		getJdbcTemplate().update("delete from PARAMETROS where ID_HERRAMIENTA = ?", idHerr);
		getJdbcTemplate().update("delete from HERRAMIENTAS where ID = ?", idHerr);
	}

	@Override
	public void eliminarInstHerramienta(BigDecimal idConf) throws MoadException {
		// Takes a configuration id. The subquery removes the values of all its instances before
		// the instances themselves, since values refer to instances.
		getJdbcTemplate().update("delete from INST_PARAMETROS where ID_INST_HERRAMIENTA in "
				+ "(select ID from INST_HERRAMIENTAS where ID_CONFIGURACION = ?)", idConf);
		getJdbcTemplate().update("delete from INST_HERRAMIENTAS where ID_CONFIGURACION = ?", idConf);
	}

	@Override
	public void eliminarParametro(BigDecimal idParam) throws MoadException {
		// Values that use this definition go before the definition.
		getJdbcTemplate().update("delete from INST_PARAMETROS where ID_PARAMETRO = ?", idParam);
		getJdbcTemplate().update("delete from PARAMETROS where ID = ?", idParam);
	}

	@Override
	public BigDecimal insertarConfiguracionTx(ConfiguracionImpl conf) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into CONFIGURACIONES (ID, ID_PROCEDIMIENTO, NOMBRE, DESCRIPCION, HABILITADA) values (?, ?, ?, ?, ?)",
				id, conf.getIdProcedimiento(), conf.getNombre(), conf.getDescripcion(), conf.isHabilitada());
		conf.setId(id);
		return id;
	}

	@Override
	public BigDecimal insertarHerramientaTx(HerramientaImpl herr) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into HERRAMIENTAS (ID, NOMBRE, DESCRIPCION, ID_TIPO_HERRAMIENTA) values (?, ?, ?, ?)",
				id, herr.getNombre(), herr.getDescripcion(), herr.getIdTipoHerramienta());
		herr.setId(id);
		return id;
	}

	@Override
	public BigDecimal insertarInstHerramTx(InstHerramientaImpl instHerr) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into INST_HERRAMIENTAS (ID, ID_CONFIGURACION, ID_HERRAMIENTA, NOMBRE, DESCRIPCION) values (?, ?, ?, ?, ?)",
				id, instHerr.getIdConfiguracion(), instHerr.getIdHerramienta(), instHerr.getNombre(), instHerr.getDescripcion());
		instHerr.setId(id);
		// Each value gets the new instance key before its own insert, replacing any instance id it
		// carried; with a null list only the instance row is written.
		if (instHerr.getInstParametros() != null) {
			for (InstParametroImpl instParam : instHerr.getInstParametros()) {
				instParam.setIdInstHerramienta(id);
				insertarInstParamTx(instParam);
			}
		}
		return id;
	}

	@Override
	public BigDecimal insertarInstParamConValor(InstParametroImpl instParam) throws MoadException {
		// Same insert as insertarInstParamTx; the value is stored exactly as passed.
		return insertarInstParamTx(instParam);
	}

	@Override
	public BigDecimal insertarInstParamTx(InstParametroImpl instParam) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into INST_PARAMETROS (ID, ID_INST_HERRAMIENTA, ID_PARAMETRO, VALOR) values (?, ?, ?, ?)",
				id, instParam.getIdInstHerramienta(), instParam.getIdParametro(), instParam.getValor());
		instParam.setId(id);
		return id;
	}

	@Override
	public BigDecimal insertarParametroTx(ParametroImpl param) throws MoadException {
		BigDecimal id = nuevoId();
		getJdbcTemplate().update("insert into PARAMETROS (ID, ID_HERRAMIENTA, NOMBRE, DESCRIPCION, DESCRIPCION_CORTA, TIPO, OBLIGATORIO, "
				+ "TIPO_CIFRADO) values (?, ?, ?, ?, ?, ?, ?, ?)", id, param.getIdHerramienta(), param.getNombre(), param.getDescripcion(),
				param.getDescripcionCorta(), param.getTipo(), param.isObligatorio(), param.getTipoCifrado());
		param.setId(id);
		return id;
	}

	@Override
	public ClaveCifradoImpl obtenerClaveCifradoPorIdHerramienta(BigDecimal idInstHerramienta) throws MoadException {
		// The argument is matched against the instance key ih.ID, and the key is reached through
		// that instance's configuration.
		return primero(getJdbcTemplate().query(SELECT_CLAVE + "where ih.ID = ?", MAPPER_CLAVE, idInstHerramienta));
	}

	@Override
	public ClaveCifradoImpl obtenerClaveCifradoPorIdProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// Reads CLAVES_CIFRADO directly, so a procedure without a key gives null.
		// NOMBRE_CONFIGURACION is not selected, so that property stays unset.
		return primero(getJdbcTemplate().query("select k.ID_PROCEDIMIENTO, k.CLAVE_CIFRADO, p.NOMBRE as NOMBRE_PROCEDIMIENTO "
				+ "from CLAVES_CIFRADO k left join PROCEDIMIENTOS p on p.ID = k.ID_PROCEDIMIENTO where k.ID_PROCEDIMIENTO = ?",
				MAPPER_CLAVE, idProcedimiento));
	}

	@Override
	public ConfiguracionImpl obtenerConfiguracion(BigDecimal idConf) throws MoadException {
		// Basic row only, with no tool instances loaded.
		return obtenerDatosBasicosConfiguracion(idConf);
	}

	@Override
	public ConfiguracionImpl obtenerConfiguracion(BigDecimal idProcedimiento, String nombre) throws MoadException {
		// When several configurations share the name, the one with the lowest ID is returned.
		return primero(getJdbcTemplate().query(SELECT_CONFIGURACION + "where c.ID_PROCEDIMIENTO = ? and c.NOMBRE = ? order by c.ID",
				MAPPER_CONFIGURACION, idProcedimiento, nombre));
	}

	@Override
	public ConfiguracionImpl obtenerConfiguracionActiva(BigDecimal idProcedimiento) throws MoadException {
		// Descending order makes primero pick the enabled configuration with the highest ID when
		// several are enabled; a procedure with none gives null.
		return primero(getJdbcTemplate().query(SELECT_CONFIGURACION + "where c.ID_PROCEDIMIENTO = ? and c.HABILITADA = TRUE order by c.ID desc",
				MAPPER_CONFIGURACION, idProcedimiento));
	}

	@Override
	public ConfiguracionImpl obtenerConfiguracionActivaPorSistema(String sistemaTrewa) throws MoadException {
		// Finds the procedure by CD_SISTEMA_TREWA, takes the enabled configuration with the
		// highest ID as above, then loads its full tree; null if none matches.
		return cargarHerramientas(primero(getJdbcTemplate().query(SELECT_CONFIGURACION
				+ "join PROCEDIMIENTOS p on p.ID = c.ID_PROCEDIMIENTO where p.CD_SISTEMA_TREWA = ? and c.HABILITADA = TRUE order by c.ID desc",
				MAPPER_CONFIGURACION, sistemaTrewa)));
	}

	@Override
	public List<ConfiguracionImpl> obtenerConfiguraciones(BigDecimal idProc) throws MoadException {
		return getJdbcTemplate().query(SELECT_CONFIGURACION + "where c.ID_PROCEDIMIENTO = ? order by c.ID", MAPPER_CONFIGURACION, idProc);
	}

	@Override
	public List<ConfiguracionImpl> obtenerConfiguracionesActivas(String cdAplicacion) throws MoadException {
		// Covers procedures linked to the application directly through
		// PROCEDIMIENTOS.ID_APLICACION and those linked through PROCEDIMIENTOS_APLICACIONES. UNION
		// drops duplicates, and the code is bound twice, once per placeholder.
		List<ConfiguracionImpl> lista = getJdbcTemplate().query(SELECT_CONFIGURACION + "where c.HABILITADA = TRUE and c.ID_PROCEDIMIENTO in "
				+ "(select p.ID from PROCEDIMIENTOS p join APLICACIONES a on a.ID = p.ID_APLICACION where a.CODIGO = ? "
				+ "union select pa.ID_PROCEDIMIENTO from PROCEDIMIENTOS_APLICACIONES pa join APLICACIONES a on a.ID = pa.ID_APLICACION "
				+ "where a.CODIGO = ?) order by c.ID", MAPPER_CONFIGURACION, cdAplicacion, cdAplicacion);
		for (ConfiguracionImpl conf : lista) {
			cargarHerramientas(conf);
		}
		return lista;
	}

	@Override
	public List<ConfiguracionImpl> obtenerConfiguracionesEXT(BigDecimal idProc) throws MoadException {
		// Query cost example: two configurations with three instances each take 1 + 2 + 2 × 3 × 2
		// = 15 queries.
		List<ConfiguracionImpl> lista = obtenerConfiguraciones(idProc);
		for (ConfiguracionImpl conf : lista) {
			cargarHerramientas(conf);
		}
		return lista;
	}

	@Override
	public ConfiguracionImpl obtenerConfiguracionEXT(BigDecimal idConf) throws MoadException {
		return cargarHerramientas(obtenerDatosBasicosConfiguracion(idConf));
	}

	@Override
	public ConfiguracionImpl obtenerDatosBasicosConfiguracion(BigDecimal idConfiguracion) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_CONFIGURACION + "where c.ID = ?", MAPPER_CONFIGURACION, idConfiguracion));
	}

	@Override
	public HerramientaImpl obtenerHerramienta(String nombre) throws MoadException {
		return primero(getJdbcTemplate().query("select * from HERRAMIENTAS where NOMBRE = ? order by ID", MAPPER_HERRAMIENTA, nombre));
	}

	@Override
	public HerramientaImpl obtenerHerramienta(BigDecimal idHerr) {
		return primero(getJdbcTemplate().query("select * from HERRAMIENTAS where ID = ?", MAPPER_HERRAMIENTA, idHerr));
	}

	@Override
	public List<HerramientaImpl> obtenerHerramientas() throws MoadException {
		return getJdbcTemplate().query("select * from HERRAMIENTAS order by NOMBRE", MAPPER_HERRAMIENTA);
	}

	@Override
	public List<HerramientaImpl> obtenerHerramientasPorTipoHerramienta(BigDecimal idTipoHerramienta) throws MoadException {
		return getJdbcTemplate().query("select * from HERRAMIENTAS where ID_TIPO_HERRAMIENTA = ? order by NOMBRE", MAPPER_HERRAMIENTA,
				idTipoHerramienta);
	}

	@Override
	public InstHerramientaImpl obtenerInstHerramienta(BigDecimal idConfiguracion, BigDecimal idTipoHerramienta) throws MoadException {
		// Filters on the joined tool's type; when several instances match, the lowest ih.ID wins.
		return primero(getJdbcTemplate().query(SELECT_INST_HERRAMIENTA + "where ih.ID_CONFIGURACION = ? and h.ID_TIPO_HERRAMIENTA = ? order by ih.ID",
				MAPPER_INST_HERRAMIENTA, idConfiguracion, idTipoHerramienta));
	}

	@Override
	public InstHerramientaImpl obtenerInstHerramientaEXT(BigDecimal idInstHerramienta) throws MoadException {
		// Fills in the tool but not the parameter values, unlike cargarHerramientas.
		InstHerramientaImpl inst = primero(getJdbcTemplate().query(SELECT_INST_HERRAMIENTA + "where ih.ID = ?", MAPPER_INST_HERRAMIENTA,
				idInstHerramienta));
		if (inst != null) {
			inst.setHerramienta(obtenerHerramienta(inst.getIdHerramienta()));
		}
		return inst;
	}

	@Override
	public List<InstHerramientaImpl> obtenerInstHerramientas(BigDecimal idConf) throws MoadException {
		return getJdbcTemplate().query(SELECT_INST_HERRAMIENTA + "where ih.ID_CONFIGURACION = ? order by ih.ID", MAPPER_INST_HERRAMIENTA, idConf);
	}

	@Override
	public InstHerramientaImpl obtenerInstHerramientas(BigDecimal idConfiguracion, String nombre) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_INST_HERRAMIENTA + "where ih.ID_CONFIGURACION = ? and ih.NOMBRE = ? order by ih.ID",
				MAPPER_INST_HERRAMIENTA, idConfiguracion, nombre));
	}

	@Override
	public InstParametroImpl obtenerInstParametros(BigDecimal idInstHerramienta, BigDecimal idParametro) throws MoadException {
		return primero(getJdbcTemplate().query(SELECT_INST_PARAMETRO + "where ip.ID_INST_HERRAMIENTA = ? and ip.ID_PARAMETRO = ? order by ip.ID",
				MAPPER_INST_PARAMETRO, idInstHerramienta, idParametro));
	}

	@Override
	public List<InstParametroImpl> obtenerInstParametrosByIdParametro(BigDecimal idParametro) throws MoadException {
		return getJdbcTemplate().query(SELECT_INST_PARAMETRO + "where ip.ID_PARAMETRO = ? order by ip.ID", MAPPER_INST_PARAMETRO, idParametro);
	}

	@Override
	public List<InstParametroImpl> obtenerInstParametrosCifradosPorIdProcedimiento(BigDecimal idProcedimiento) throws MoadException {
		// Spans every instance of every configuration of the procedure and keeps only values whose
		// definition has TIPO_CIFRADO 'S'.
		return getJdbcTemplate().query(SELECT_INST_PARAMETRO + "join INST_HERRAMIENTAS ih on ih.ID = ip.ID_INST_HERRAMIENTA "
				+ "join CONFIGURACIONES c on c.ID = ih.ID_CONFIGURACION where c.ID_PROCEDIMIENTO = ? and p.TIPO_CIFRADO = 'S' order by ip.ID",
				MAPPER_INST_PARAMETRO, idProcedimiento);
	}

	@Override
	public List<InstParametroImpl> obtenerInstParametrosEXT(BigDecimal idInstHerramienta) {
		return getJdbcTemplate().query(SELECT_INST_PARAMETRO + "where ip.ID_INST_HERRAMIENTA = ? order by ip.ID", MAPPER_INST_PARAMETRO,
				idInstHerramienta);
	}

	@Override
	public List<InstParametroImpl> obtenerInstParamPorHerrEXT(BigDecimal idInstHerramienta) throws MoadException {
		// Delegates unchanged; both names return the same list.
		return obtenerInstParametrosEXT(idInstHerramienta);
	}

	@Override
	public ParametroImpl obtenerParametro(BigDecimal idParam) throws MoadException {
		// BeanPropertyRowMapper fills the ParametroImpl properties whose names match the columns
		// of select *.
		return primero(getJdbcTemplate().query("select * from PARAMETROS where ID = ?", MAPPER_PARAMETRO, idParam));
	}

	@Override
	public ParametroImpl obtenerParametro(BigDecimal idHerramienta, String nombre) throws MoadException {
		return primero(getJdbcTemplate().query("select * from PARAMETROS where ID_HERRAMIENTA = ? and NOMBRE = ? order by ID", MAPPER_PARAMETRO,
				idHerramienta, nombre));
	}

	@Override
	public List<ParametroImpl> obtenerParametros(BigDecimal idHerramienta) throws MoadException {
		return getJdbcTemplate().query("select * from PARAMETROS where ID_HERRAMIENTA = ? order by ID", MAPPER_PARAMETRO, idHerramienta);
	}

	@Override
	public TipoHerramientaImpl obtenerTipoHerramienta(BigDecimal idTipoHerramienta) throws MoadException {
		// An unknown id gives null through primero.
		return primero(getJdbcTemplate().query("select * from TIPOS_HERRAMIENTA where ID = ?", MAPPER_TIPO, idTipoHerramienta));
	}

	@Override
	public List<TipoHerramientaImpl> obtenerTiposHerramienta() throws MoadException {
		return getJdbcTemplate().query("select * from TIPOS_HERRAMIENTA order by ID", MAPPER_TIPO);
	}
}
