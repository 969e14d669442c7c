package es.ja.cice.pct.moad.importacion;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.manager.IGeneralTrewaManager;
import es.ja.cice.pct.moad.manager.IProcedimientosManager;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;

import java.math.BigDecimal;

import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Sistema Trew@ propio de un test en la base de datos del sustituto de Trew@ (los procedimientos de
 * DatosPrueba comparten STMA_PRUEBA, y la importación de procedimientos exige que el sistema no
 * esté asignado a otro procedimiento): S&lt;id&gt; con los tipos de expediente T&lt;id&gt;_1 y
 * T&lt;id&gt;_2, cuyas versiones son P&lt;id&gt;_1 y P&lt;id&gt;_2.
 */
final class SistemaTrewaPrueba {

	private SistemaTrewaPrueba() {
	}

	/** Crea el sistema a partir del id del procedimiento (con herramienta Trew@) y se lo asigna. */
	static String crear(ApplicationContext ctx, BigDecimal idProc) throws MoadException {
		// La primera sesión de Trew@ crea sus tablas
		ctx.getBean(IGeneralTrewaManager.class).obtenerSistemas(idProc);
		// This connects directly to the in-memory database of TREWA_URL. DB_CLOSE_DELAY=-1 keeps
		// it alive between connections.
		JdbcTemplate trewa = new JdbcTemplate(new DriverManagerDataSource(DatosPrueba.TREWA_URL,
				DatosPrueba.TREWA_USUARIO, DatosPrueba.TREWA_PASSWORD));
		// The system name comes from the procedure id, for example S42 for procedure 42.
		String sistema = "S" + idProc;
		// The inserts list no columns, so the values follow each table's column order.
		trewa.update("insert into TR_SISTEMAS values (?, ?)", sistema, sistema);
		for (int i = 1; i <= 2; i++) {
			// The row key is idProc*10+i, so procedure 42 gives 421 and 422, and different
			// procedures never collide.
			BigDecimal ref = idProc.multiply(BigDecimal.TEN).add(new BigDecimal(i));
			trewa.update("insert into TR_TIPOS_EXPEDIENTE values (?, ?, ?, ?)", ref, "T" + idProc + "_" + i, sistema, sistema);
			trewa.update("insert into TR_VERSIONES values (?, ?, ?)", ref, "P" + idProc + "_" + i, sistema);
		}
		asignar(ctx, idProc, sistema);
		return sistema;
	}

	/** Asigna (o quita, con null) el sistema Trew@ al procedimiento. */
	static void asignar(ApplicationContext ctx, BigDecimal idProc, String sistema) throws MoadException {
		IProcedimientosManager procs = ctx.getBean(IProcedimientosManager.class);
		ProcedimientoImpl proc = procs.obtenerProcedimiento(idProc);
		// A null value removes the assigned system.
		proc.setCdSistemaTrewa(sistema);
		procs.actualizarProcedimiento(proc);
	}
}
