/*
 * Builds the concrete tool for a stored tool instance. getInstance follows the instance to its
 * configuration for the procedure id, and to its tool record for the type id, then picks the class
 * from that type. It converts the instance's stored parameters into a name-to-value map and passes
 * it to establecerParametros. Web-service tools also receive the validation value of their tool
 * type. The manager must be injected through setManager before any call, since every lookup goes
 * through it.
 */
package es.ja.cice.pct.moad.herramientas;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IConfiguracionesManager;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.TipoHerramientaImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HerramientasFactory {
	private static final Logger log = LoggerFactory.getLogger(HerramientasFactory.class);
	private static final String CONTEXT_BBDD = "jdbc/bbdd";
	private static final String CONTEXT_TREWA = "jdbc/trewa";

	private IConfiguracionesManager manager;

	public IHerramientaBase getInstance(InstHerramientaImpl instHerramienta) throws MoadException {
		IHerramientaBase herr = null;
		BigDecimal tipo = null;
		BigDecimal idProcedimiento = null;

		// 1. Extraer información del procedimiento desde configuración
		BigDecimal idConf = instHerramienta.getIdConfiguracion();
		// This check comes before any manager call, so an instance without a configuration fails
		// without touching the manager.
		if (idConf == null) {
			throw ExceptionUtil
					.crearMoadException("HERRAMIENTAS_FACTORY_NO_ASOCIADA_A_CONFIGURACION");
		}
		ConfiguracionImpl conf = manager.obtenerConfiguracion(idConf);
		idProcedimiento = conf.getIdProcedimiento();

		// 2.Obtenemos tipo de conexión de herramienta
		HerramientaImpl herrTemp = manager.obtenerHerramienta(instHerramienta.getIdHerramienta());
		tipo = herrTemp.getIdTipoHerramienta();

		// intValue drops any fraction, so a type id of 3.0 selects the same case as 3. The TREWA
		// and TREWA_TDC types both build HerramientaTrewa on the jdbc/trewa context.
		switch (tipo.intValue()) {
		case ConstantesHeramientas.TIPO_HERRAMIENTA_GENERICA: // Herramienta genérica
			herr = new HerramientaGenerica(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_TREWA:
			herr = new HerramientaTrewa(CONTEXT_TREWA, tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_NOTIFICA:
			herr = new HerramientaNotifica(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_AFIRMA:
			herr = new HerramientaAFirma(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_ARIES_TELEMATICO:
			herr = new HerramientaAriesTelematico(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_ALFRESCO:
			herr = new HerramientaAlfresco(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_BD:
			herr = new HerramientaBaseDeDatos(CONTEXT_BBDD, tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_PORTAFIRMA:
			herr = new HerramientaPortafirma(tipo, idProcedimiento);
			break;
		// These two types are accepted by the switch but leave herr null. The check after the
		// switch turns that into the same not-existing-type exception as the default case.
		case ConstantesHeramientas.TIPO_HERRAMIENTA_AVISADOR:
		case ConstantesHeramientas.TIPO_HERRAMIENTA_SURNET:
			// Tipos sin herramienta asociada
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_ARIES_INTRANET:
			herr = new HerramientaAriesIntranet(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_FTP:
			herr = new HerramientasFTP(tipo, idProcedimiento);
			break;
		case ConstantesHeramientas.TIPO_HERRAMIENTA_TREWA_TDC:
			herr = new HerramientaTrewa(CONTEXT_TREWA, tipo, idProcedimiento);
			break;
		
		default:
			throw ExceptionUtil.crearMoadException("HERRAMIENTAS_FACTORY_TIPO_NO_EXISTENTE");
		}
		// Conversion runs before the null check, so it also happens for the two types that end in
		// an exception.
		Map<String,String> params = convertir(instHerramienta.getInstParametros());
		if (herr != null) {
			herr.establecerParametros(params);
			// This runs after establecerParametros, and the validation value comes from the tool
			// type, not from the instance's parameters.
			if (herr instanceof IWSAccesible) {
				IWSAccesible ws = (IWSAccesible)herr;
				TipoHerramientaImpl tipoHerr = manager.obtenerTipoHerramienta(tipo);
				ws.setNameSpaceTestValue(tipoHerr.getValorValidacion());
			}
		} else {
			throw ExceptionUtil.crearMoadException("HERRAMIENTAS_FACTORY_TIPO_NO_EXISTENTE");
		}
		return herr;
	}
	
	/**
	 * Returns a sorted map keyed by trimmed parameter name, and a null list gives an empty map.
	 * Entries without a parameter definition are skipped with a warning. Null names or values
	 * become empty strings. When two entries share a trimmed name, the later one wins, so a name "
	 * url " with value " x " ends up as url mapped to x.
	 */
	private Map<String, String> convertir(List<InstParametroImpl> lista) {
		Map<String, String> mapa = new TreeMap<String, String>();
		if (lista == null) {
			return mapa;
		}
		Iterator<InstParametroImpl> it = lista.iterator();
		String nombreTmp = "", valorTmp = "";
		while (it.hasNext()) {
			InstParametroImpl instancia = it.next();
			ParametroImpl parametro = instancia.getParametro();
			if (parametro == null) {
				log.warn(new StringBuilder(
						"No se ha encontrado el parámetro para la instancia:")
						.append(instancia.getValor()).toString());
				continue;
			}

			nombreTmp = parametro.getNombre() != null ? parametro.getNombre()
					.trim() : "";
			valorTmp = instancia.getValor() != null ? instancia.getValor()
					.trim() : "";
			mapa.put(nombreTmp, valorTmp);
		}
		return mapa;
	}

	public IConfiguracionesManager getManager() {
		return manager;
	}

	public void setManager(IConfiguracionesManager manager) {
		this.manager = manager;
	}

}
