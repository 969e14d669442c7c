package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.DatosPrueba;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.UsuarioImpl;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Alta de usuarios de prueba con NIF y c&oacute;digo &uacute;nicos (la base de datos de pruebas es
 * compartida).
 */
final class UsuariosPrueba {

	static final String CONTRASENA = "clave1234";

	/**
	 * The seed comes from nanoTime, so runs against the shared database start at different points.
	 * The AtomicLong keeps concurrent calls in one JVM from getting the same value.
	 */
	private static final AtomicLong SECUENCIA = new AtomicLong(System.nanoTime() % 90000000L);

	private UsuariosPrueba() {
	}

	static String nuevoNif() {
		// Keeps the number at eight digits, 10000000 to 99999999. For example, sequence 5 gives
		// 10000005. Values repeat after 90,000,000 calls.
		long numero = 10000000L + SECUENCIA.incrementAndGet() % 90000000L;
		// The letter is picked by numero % 23. For example, 10000005 % 23 = 19, which gives 'L'
		// and the NIF "10000005L".
		return numero + String.valueOf("TRWAGMYFPDXBNJZSQVHLCKE".charAt((int) (numero % 23)));
	}

	/** Da de alta un usuario con la contrase&ntilde;a CONTRASENA; su c&oacute;digo es "u" + NIF. */
	static UsuarioImpl alta(IUsuariosManager manager) throws MoadException {
		String nif = nuevoNif();
		UsuarioImpl usuario = new UsuarioImpl();
		// The code is unique because the NIF is. The letter is lowercased, so 10000005L gives
		// "u10000005l".
		usuario.setCodigo("u" + nif.toLowerCase());
		usuario.setNombre("Nombre" + nif);
		usuario.setApellido1("Apellido" + nif);
		usuario.setApellido2("Segundo");
		usuario.setDni(nif);
		usuario.setSexo("M");
		usuario.setEmail(nif + "@correo.es");
		usuario.setContrasena(CONTRASENA);
		manager.insertarUsuarioTx(usuario);
		return usuario;
	}

	/** Nombre del usuario en la base de datos de Trew@ de prueba (null si no est&aacute; de alta). */
	static String nombreEnTrewa(String cdUsuario) throws Exception {
		try (Connection con = DriverManager.getConnection(DatosPrueba.TREWA_URL, DatosPrueba.TREWA_USUARIO,
				DatosPrueba.TREWA_PASSWORD);
				PreparedStatement ps = con.prepareStatement(
						"select NOMBRE from TR_USUARIOS where CODUSUARIO = ? and FECHABAJA is null")) {
			ps.setString(1, cdUsuario);
			try (ResultSet rs = ps.executeQuery()) {
				// Only users without FECHABAJA count, so a user who has been deregistered gives
				// null. If several rows match, only the first name is returned.
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}
}
