/*
 * Compares the instances of one entity type held in MOAD with those held in Trew@ for a procedure,
 * and renders a report of the mismatches. calcularInforme turns the numeric entity code into a
 * name and uses that name to pick an ITrewaComparableLoader from the injected map. It then loads
 * both lists and pairs them in obtenerDiferencias. Each resulting Diferencia has only an origin
 * (MOAD only), only a destination (Trew@ only), or both (matched with differences).
 * numeroDiferencias counts the entries relevant to the report type, and the report factory is
 * called only when that count is above zero.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.integridad.ITrewaComparableLoader;
import es.ja.cice.pct.moad.model.ITrewaComparable;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.util.Diferencia;
import es.ja.cice.pct.moad.util.IGeneradorIntegridadInformes;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

/**
 * Manager para comprobar la integridad de las distintas entidades entre MOAD y
 * Trew@
 * 
 */
public class TrewaIntegridadManager implements ITrewaIntegridadManager,
		InitializingBean {

	/**
	 * Used only to read the procedure description that goes into the report properties.
	 */
	private IProcedimientosFacade fachadaProcedimientos = null;
	

	/**
	 * Constante de la entidad convocatorias.
	 */
	public final static String ENTIDAD_CONVOCATORIAS = "CONVOCATORIAS";

	/**
	 * Constante de la entidad perfiles.
	 */
	public final static String ENTIDAD_PERFILES = "PERFILES";

	/**
	 * Constante de la entidad usuarios.
	 */
	public final static String ENTIDAD_USUARIOS = "USUARIOS";

	/**
	 * Constante de la entidad procedimientos.
	 */
	public final static String ENTIDAD_PROCEDIMIENTOS = "PROCEDIMIENTOS";

	/**
	 * Constante de la entidad empleados.
	 */
	public final static String ENTIDAD_EMPLEADOS = "EMPLEADOS";

	/**
	 * Constante de la entidad ordenes.
	 */
	public final static String ENTIDAD_ORDENES = "ORDENES";

	/**
	 * Manager utilizado para obtener los datos de trewa
	 */
	private IGeneralTrewaManager trewaManager;

	/**
	 * Factoria para obtener los generadores de informes.
	 */
	private IGeneradorIntegridadInformes informesFactory;

	/**
	 * Mapa de loaders.
	 */
	private Map<String, ITrewaComparableLoader> loaders;

	/**
	 * @see es.ja.cice.pct.moad.manager.ITrewaIntegridadManager#calcularInforme
	 */
	public String calcularInforme(BigDecimal idProcedimiento, int tipoEntidad,
			int tipoInforme, boolean repetidos) throws MoadException {
		// Raw Map passed to the report generator. It always holds the entity-name key, and holds
		// the procedure description only when the procedure exists.
		Map properties = new HashMap();
		String nombre = obtenerNombre(tipoEntidad);
		properties.put(IGeneradorIntegridadInformes.KEY_PROPERTY_ENTIDAD, nombre);
		ProcedimientoImpl proc = fachadaProcedimientos.obtenerProcedimiento(idProcedimiento);
		if (proc!=null){
			properties.put(IGeneradorIntegridadInformes.KEY_PROPERTY_PROCEDIMIENTO, proc.getDescripcion());
		}
		// Keys of the loaders map must be the ENTIDAD_ names. An unknown entity code yields a null
		// name, which finds no loader unless the map has a null key, and a missing loader is
		// reported as a configuration error.
		ITrewaComparableLoader loader = this.loaders.get(nombre);
		if (loader == null) {
			throw ExceptionUtil
					.crearMoadException("COMPROBACION_INTEGRIDAD_ERROR_CONFIGURACION");
		}
		List<ITrewaComparable> moads = (List<ITrewaComparable>) loader
				.obtenerEntidadesMoad(idProcedimiento);
		List<ITrewaComparable> trewas = (List<ITrewaComparable>) loader.obtenerEntidadesTrewa(
				idProcedimiento, idProcedimiento);
		List<Diferencia<ITrewaComparable>> diferencias = this
				.obtenerDiferencias(moads, trewas, repetidos);

		// Returning null rather than an empty report tells the caller there is nothing to show for
		// this report type; this includes an unknown tipoInforme, which counts as 0.
		if (this.numeroDiferencias(diferencias, tipoInforme) == 0) {
			return null;
		}
		return this.informesFactory.generarInforme(diferencias, properties,
				tipoInforme);
	}

	private int numeroDiferencias(List<Diferencia<ITrewaComparable>> diferencias,
			int tipoInforme) {
		if (diferencias == null || diferencias.size() == 0) {
			return 0;
		}
		int nOrigen = 0;
		int nDestino = 0;
		int nComunes = 0;
		// Example: two pairs matched with differences, three MOAD-only entries and one Trew@-only
		// entry give 5 for the MOAD report, 3 for Trew@ and 6 for the complete report; identical
		// pairs never reach this list.
		for (Diferencia<ITrewaComparable> diferencia : diferencias) {
			if (diferencia.getOrigen() != null && diferencia.getDestino() != null) {
				nComunes++;
			} else if (diferencia.getOrigen() == null && diferencia.getDestino() != null) {
				nDestino++;
			} else {
				nOrigen++;
			}
		}
		// 1: comunes y solo MOAD, 2: comunes y solo Trew@, 3: todos
		switch (tipoInforme) {
		case IGeneradorIntegridadInformes.TIPO_INFORME_MOAD:
			return nComunes + nOrigen;
		case IGeneradorIntegridadInformes.TIPO_INFORME_TREWA:
			return nComunes + nDestino;
		case IGeneradorIntegridadInformes.TIPO_INFORME_COMPLETO:
			return nComunes + nOrigen + nDestino;
		default:
			return 0;
		}
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.ITrewaIntegridadManager#calcularInforme
	 */
	public String calcularInforme(BigDecimal idProcedimiento, int entidad,
			int tipoInforme) throws MoadException {
		// Without the repetidos flag, each Trew@ entity can match at most one MOAD entity.
		return this.calcularInforme(idProcedimiento, entidad, tipoInforme,
				false);
	}

	/**
	 * Maps the interface's TIPO_ENTIDAD_ codes to the names used both as loader keys and as the
	 * report's entity property.
	 */
	private String obtenerNombre(int entidad) {
		switch (entidad) {
		case TIPO_ENTIDAD_ORDEN:
			return ENTIDAD_ORDENES;
		case TIPO_ENTIDAD_CONVOCATORIA:
			return ENTIDAD_CONVOCATORIAS;
		case TIPO_ENTIDAD_PERFIL:
			return ENTIDAD_PERFILES;
		case TIPO_ENTIDAD_EMPLEADO:
			return ENTIDAD_EMPLEADOS;
		case TIPO_ENTIDAD_USUARIO:
			return ENTIDAD_USUARIOS;
		case TIPO_ENTIDAD_PROCEDIMIENTO:
			return ENTIDAD_PROCEDIMIENTOS;
		default:
			return null;
		}
	}

	private List<Diferencia<ITrewaComparable>> obtenerDiferencias(
			List<ITrewaComparable> listaOrigen,
			List<ITrewaComparable> listaDestino, boolean repetidos) {
		List<Diferencia<ITrewaComparable>> liDiferencias = new LinkedList<Diferencia<ITrewaComparable>>();
		// Destinos que se han correspondido con algún origen
		List<ITrewaComparable> liEmparejados = new LinkedList<ITrewaComparable>();
		if (listaOrigen != null && !listaOrigen.isEmpty()) {
			for (ITrewaComparable comparableOrigen : listaOrigen) {
				// 0: sin coincidencia, 1: identicos, 2: coinciden con diferencias
				byte resultado = 0;
				if (listaDestino != null && !listaDestino.isEmpty()) {
					for (ITrewaComparable comparableDestino : listaDestino) {
						// Each origin scans the destinations in order and stops at the first that
						// compares as 1 or 2. A 1 only marks the destination as matched; a 2 also
						// records the pair as a difference.
						resultado = comparableOrigen
								.compararIntegridad(comparableDestino);
						if (resultado == 1
								|| resultado == 2) {
							if (!repetidos) {
								// The removal from the list being iterated is followed at once by
								// break, so the for-each iterator is never advanced again. It also
								// shrinks the caller's list, so later origins cannot match the
								// same destination.
								listaDestino.remove(comparableDestino);
							}
							liEmparejados.add(comparableDestino);
							if (resultado == 2) {
								liDiferencias
										.add(new Diferencia<ITrewaComparable>(
												comparableOrigen,
												comparableDestino));
							}
							break;
						}
					}
				}
				// An origin is recorded alone when resultado is 0, which happens when there are no
				// destinations or when the last comparison returned 0.
				if (resultado == 0) {
					liDiferencias.add(new Diferencia<ITrewaComparable>(
							comparableOrigen, null));
				}
			}
		}
		// Con repetidos no se ha quitado nada: los destinos correspondidos no son solo de Trew@
		if (listaDestino != null && !listaDestino.isEmpty()) {
			for (ITrewaComparable comparableDestino : listaDestino) {
				// contains uses equals to skip matched destinations. Example: origins A and B with
				// destinations X and Y, where A is identical to X and B matches nothing, give
				// [B,null] and [null,Y].
				if (!liEmparejados.contains(comparableDestino)) {
					liDiferencias.add(new Diferencia<ITrewaComparable>(null,
							comparableDestino));
				}
			}
		}
		return liDiferencias;
	}

	public Map<String, ITrewaComparableLoader> getLoaders() {
		return loaders;
	}

	public void setLoaders(Map<String, ITrewaComparableLoader> loaders) {
		this.loaders = loaders;
	}

	/**
	 * Does no checking, so a missing loaders map, fachadaProcedimientos or informesFactory only
	 * surfaces as an error when calcularInforme runs.
	 */
	public void afterPropertiesSet() throws Exception {
		
	}

	/**
	 * 
	 * @return the informesFactory
	 */
	public IGeneradorIntegridadInformes getInformesFactory() {
		return informesFactory;
	}

	/**
	 * 
	 * @param informesFactory
	 *            the informesFactory to set
	 */
	public void setInformesFactory(IGeneradorIntegridadInformes informesFactory) {
		this.informesFactory = informesFactory;
	}

	/**
	 * 
	 * @return the trewaManager
	 */
	public IGeneralTrewaManager getTrewaManager() {
		return trewaManager;
	}

	/**
	 * 
	 * @param trewaManager
	 *            the trewaManager to set
	 */
	public void setTrewaManager(IGeneralTrewaManager trewaManager) {
		this.trewaManager = trewaManager;
	}

	/**
	 * @return the fachadaProcedimientos
	 */
	public IProcedimientosFacade getFachadaProcedimientos() {
		return fachadaProcedimientos;
	}

	/**
	 * @param fachadaProcedimientos the fachadaProcedimientos to set
	 */
	public void setFachadaProcedimientos(IProcedimientosFacade fachadaProcedimientos) {
		this.fachadaProcedimientos = fachadaProcedimientos;
	}
	
}
