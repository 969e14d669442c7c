package es.ja.cice.pct.moad.dao.facade;

public class ConfiguracionesFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IConfiguracionesFacade {

	@Override
	public void actualizarConfiguracion(es.ja.cice.pct.moad.model.ConfiguracionImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarHerramienta(es.ja.cice.pct.moad.model.HerramientaImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarInstHerram(es.ja.cice.pct.moad.model.InstHerramientaImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarInstParam(es.ja.cice.pct.moad.model.InstParametroImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarParametro(es.ja.cice.pct.moad.model.ParametroImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void eliminarConfiguracion(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void eliminarHerramienta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void eliminarInstHerramienta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void eliminarParametro(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarConfiguracionTx(es.ja.cice.pct.moad.model.ConfiguracionImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarHerramientaTx(es.ja.cice.pct.moad.model.HerramientaImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarInstHerramTx(es.ja.cice.pct.moad.model.InstHerramientaImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarInstParamConValor(es.ja.cice.pct.moad.model.InstParametroImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarInstParamTx(es.ja.cice.pct.moad.model.InstParametroImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarParametroTx(es.ja.cice.pct.moad.model.ParametroImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ClaveCifradoImpl obtenerClaveCifradoPorIdHerramienta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ClaveCifradoImpl obtenerClaveCifradoPorIdProcedimiento(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionImpl obtenerConfiguracion(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionImpl obtenerConfiguracion(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionImpl obtenerConfiguracionActiva(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionImpl obtenerConfiguracionActivaPorSistema(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionImpl> obtenerConfiguraciones(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionImpl> obtenerConfiguracionesActivas(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ConfiguracionImpl> obtenerConfiguracionesEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionImpl obtenerConfiguracionEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ConfiguracionImpl obtenerDatosBasicosConfiguracion(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.HerramientaImpl obtenerHerramienta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.HerramientaImpl obtenerHerramienta(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.HerramientaImpl> obtenerHerramientas() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.HerramientaImpl> obtenerHerramientasPorTipoHerramienta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.InstHerramientaImpl obtenerInstHerramienta(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.InstHerramientaImpl obtenerInstHerramientaEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.InstHerramientaImpl obtenerInstHerramientas(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.InstHerramientaImpl> obtenerInstHerramientas(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.InstParametroImpl obtenerInstParametros(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.InstParametroImpl> obtenerInstParametrosByIdParametro(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.InstParametroImpl> obtenerInstParametrosCifradosPorIdProcedimiento(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.InstParametroImpl> obtenerInstParametrosEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.InstParametroImpl> obtenerInstParamPorHerrEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ParametroImpl obtenerParametro(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.ParametroImpl obtenerParametro(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.ParametroImpl> obtenerParametros(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.TipoHerramientaImpl obtenerTipoHerramienta(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.TipoHerramientaImpl> obtenerTiposHerramienta() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
