package es.ja.cice.pct.moad.manager;

public class ComprobadorConfiguracionesImpl implements IComprobadorConfiguraciones {

	private IConfiguracionesManager configuracionesManager;

	private es.ja.cice.pct.moad.herramientas.HerramientasFactory herrFactory;

	public void setConfiguracionesManager(IConfiguracionesManager configuracionesManager) {
		this.configuracionesManager = configuracionesManager;
	}

	public void setHerrFactory(es.ja.cice.pct.moad.herramientas.HerramientasFactory herrFactory) {
		this.herrFactory = herrFactory;
	}

	@Override
	public es.ja.cice.pct.moad.integridad.ResultadoIntegridad comprobar(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
