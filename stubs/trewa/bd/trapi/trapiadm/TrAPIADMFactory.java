/*
 * Stand-in for the Trew@ client library, written from its callers in this project, not from the
 * real library.
 */
package trewa.bd.trapi.trapiadm;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Crea las sesiones de administración de Trew@ sobre los DataSource registrados en JNDI.
 */
public class TrAPIADMFactory {
	private static final Logger log = LoggerFactory.getLogger(TrAPIADMFactory.class);

	private TrAPIADMFactory() {
	}

	/**
	 * Abre una sesión sobre el DataSource registrado en JNDI con el nombre {@code perfil} (por
	 * ejemplo "jdbc/trewa/BBDD5_2" o "jdbc/conf_trewa/BBDD3").
	 * @param perfil nombre JNDI del DataSource.
	 * @return la sesión abierta, o {@code null} si no se ha podido abrir.
	 */
	public static TrAPIADM crearAPIADM(String perfil) {
		try {
			DataSource ds = (DataSource) new InitialContext().lookup(perfil);
			return new TrAPIADM(ds.getConnection());
		} catch (Exception e) {
			log.error("No se ha podido abrir la sesión Trew@ con el perfil [" + perfil + "]", e);
			return null;
		}
	}
}
