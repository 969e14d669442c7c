package es.ja.cice.pct.moad;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IConfiguracionTrewaManager;
import es.ja.cice.pct.moad.manager.IConfiguracionesManager;
import es.ja.cice.pct.moad.manager.IPoolManager;
import es.ja.cice.pct.moad.manager.IProcedimientosManager;
import es.ja.cice.pct.moad.manager.IServicioCriptografico;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.ConfiguracionTrewa;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

import java.math.BigDecimal;

import org.springframework.context.ApplicationContext;

/**
 * Datos de prueba compartidos por los tests: procedimientos con una configuración activa que lleva
 * una herramienta Trew@ y configuraciones Trew@, todos sobre la base de datos de Trew@ de prueba.
 */
public final class DatosPrueba {

	/** Base de datos de Trew@ de prueba (la del sustituto de Trew@). */
	public static final String TREWA_URL = "jdbc:h2:mem:trewa;DB_CLOSE_DELAY=-1;MODE=Oracle";
	/**
	 * These credentials belong to the in-memory database in TREWA_URL.
	 */
	public static final String TREWA_USUARIO = "trewa";
	public static final String TREWA_PASSWORD = "trewa";
	/** Sistema Trew@ de ejemplo del sustituto de Trew@. */
	public static final String SISTEMA_TREWA = "STMA_PRUEBA";
	/** Herramienta de tipo Trew@ (2) compartida por los procedimientos de prueba. */
	public static final String HERRAMIENTA_TREWA = "TREWA_PRUEBA";
	/**
	 * Type 2 marks a Trew@ tool. insertarHerramienta does not set it, so herramientaTrewa applies
	 * it with a separate update.
	 */
	public static final BigDecimal TIPO_TREWA = new BigDecimal(2);

	/**
	 * procedimientoConTrewa matches these names, and any name other than the first three gets the
	 * JNDI pool name.
	 */
	private static final String[] PARAMETROS_TREWA = {"USERNAME", "PASSWORD", "CADENA_CONEXION_BD", "PERFILCONEXION"};

	private DatosPrueba() {
	}

	/**
	 * Crea un procedimiento (a través de IProcedimientosManager) con el sistema Trew@
	 * {@link #SISTEMA_TREWA}.
	 * @return id del procedimiento
	 */
	public static BigDecimal procedimiento(ApplicationContext ctx, String nombre) throws MoadException {
		return procedimiento(ctx, nombre, SISTEMA_TREWA);
	}

	/**
	 * Crea un procedimiento con el sistema Trew@ indicado.
	 * @return id del procedimiento
	 */
	public static BigDecimal procedimiento(ApplicationContext ctx, String nombre, String cdSistemaTrewa) throws MoadException {
		ProcedimientoImpl proc = new ProcedimientoImpl();
		proc.setNombre(nombre);
		proc.setDescripcion(nombre);
		proc.setCdSistemaTrewa(cdSistemaTrewa);
		return ctx.getBean(IProcedimientosManager.class).insertarProcedimiento(proc);
	}

	/**
	 * Crea un procedimiento ({@link #procedimiento}) con una configuración habilitada que contiene
	 * una instancia de la herramienta Trew@ (tipo 2) cuyos parámetros USERNAME, PASSWORD (sin
	 * cifrar), CADENA_CONEXION_BD y PERFILCONEXION apuntan a {@link #TREWA_URL}, y registra su pool
	 * en JNDI (jdbc/trewa/BBDD&lt;id&gt;_2).
	 * @return id del procedimiento
	 */
	public static BigDecimal procedimientoConTrewa(ApplicationContext ctx, String nombre) throws MoadException {
		IConfiguracionesManager confManager = ctx.getBean(IConfiguracionesManager.class);
		// The procedure gets STMA_PRUEBA, which every procedure built here shares.
		BigDecimal idProc = procedimiento(ctx, nombre);

		ConfiguracionImpl conf = new ConfiguracionImpl();
		conf.setIdProcedimiento(idProc);
		conf.setNombre("Configuración " + nombre);
		conf.setDescripcion("Configuración de prueba");
		// The configuration is enabled so that it is the active one.
		conf.setHabilitada(true);
		BigDecimal idConf = confManager.insertarConfiguracion(conf);

		InstHerramientaImpl inst = new InstHerramientaImpl();
		inst.setIdConfiguracion(idConf);
		inst.setIdHerramienta(herramientaTrewa(ctx));
		inst.setNombre("Trew@ " + nombre);
		inst.setDescripcion("Trew@ de prueba");
		// The loop below expects the new instance to already list one parameter for each parameter
		// of the tool.
		BigDecimal idInst = confManager.insertarInstHerramTx(inst);

		for (InstParametroImpl ip : confManager.obtenerInstParametros(idInst)) {
			String nombreParam = ip.getParametro().getNombre();
			if ("USERNAME".equals(nombreParam)) {
				ip.setValor(TREWA_USUARIO);
			} else if ("PASSWORD".equals(nombreParam)) {
				ip.setValor(TREWA_PASSWORD);
			} else if ("CADENA_CONEXION_BD".equals(nombreParam)) {
				ip.setValor(TREWA_URL);
			} else {
				// This branch is PERFILCONEXION, the JNDI pool name. For example, procedure 42
				// gives jdbc/trewa/BBDD42_2.
				ip.setValor("jdbc/trewa/BBDD" + idProc + "_2");
			}
			confManager.actualizarInstParam(ip);
		}
		// The pool is registered only after all four values are stored, because it is built from
		// them.
		ctx.getBean(IPoolManager.class).refrescarPool(idProc);
		return idProc;
	}

	/**
	 * La herramienta {@link #HERRAMIENTA_TREWA} de tipo Trew@ (2) con sus cuatro parámetros sin
	 * cifrar; se crea la primera vez.
	 * @return id de la herramienta
	 */
	public static BigDecimal herramientaTrewa(ApplicationContext ctx) throws MoadException {
		IConfiguracionesManager confManager = ctx.getBean(IConfiguracionesManager.class);
		// The tool is looked up by name, so every test shares one tool and its four parameters are
		// inserted only once.
		HerramientaImpl herr = confManager.obtenerHerramienta(HERRAMIENTA_TREWA);
		if (herr != null) {
			return herr.getId();
		}
		herr = new HerramientaImpl();
		herr.setNombre(HERRAMIENTA_TREWA);
		herr.setDescripcion("Trew@ de prueba");
		BigDecimal idHerr = confManager.insertarHerramienta(herr);
		// insertarHerramienta crea siempre herramientas genéricas (tipo 1)
		herr.setIdTipoHerramienta(TIPO_TREWA);
		confManager.actualizarHerramienta(herr);
		for (String nombreParam : PARAMETROS_TREWA) {
			ParametroImpl param = new ParametroImpl();
			param.setIdHerramienta(idHerr);
			param.setNombre(nombreParam);
			param.setDescripcion(nombreParam);
			param.setTipo("TEXTO");
			param.setObligatorio(true);
			// N means unencrypted, which is why PASSWORD is written above as plain text.
			param.setTipoCifrado("N");
			confManager.insertarParametro(param);
		}
		return idHerr;
	}

	/**
	 * Crea una configuración Trew@ que apunta a {@link #TREWA_URL} (contraseña guardada cifrada con
	 * la clave de configuración Trew@) y registra su pool en JNDI.
	 * @return id de la configuración Trew@
	 */
	public static BigDecimal confTrewa(ApplicationContext ctx, String nombre) throws MoadException {
		ConfiguracionTrewa conf = new ConfiguracionTrewa();
		conf.setNombre(nombre);
		conf.setDescripcion("Configuración Trew@ de prueba");
		conf.setConexion(TREWA_URL);
		conf.setUsuario(TREWA_USUARIO);
		// Unlike the tool parameters, this password is stored encrypted with the Trew@
		// configuration key.
		conf.setPassword(ctx.getBean(IServicioCriptografico.class).encriptarClaveConfTrewa(TREWA_PASSWORD));
		BigDecimal id = ctx.getBean(IConfiguracionTrewaManager.class).insertarConfTrewa(conf);
		// The pool is refreshed after insertion because it needs the new id.
		ctx.getBean(IPoolManager.class).refrescarPoolConfTrewa(id);
		return id;
	}
}
