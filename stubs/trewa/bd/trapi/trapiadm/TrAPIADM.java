/** Sustituto de la librer&iacute;a cliente de Trew@, hecho a partir de su uso y no de su c&oacute;digo. */
package trewa.bd.trapi.trapiadm;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import trewa.bd.sql.ClausulaOrderBy;
import trewa.bd.sql.ClausulaWhere;
import trewa.bd.trapi.tpo.TrEmpleado;
import trewa.bd.trapi.tpo.TrPerfilUsuario;
import trewa.bd.trapi.tpo.TrPuestoTrabajo;
import trewa.bd.trapi.tpo.TrSistema;
import trewa.bd.trapi.tpo.TrTipoExpediente;
import trewa.bd.trapi.tpo.TrUsuario;
import trewa.bd.trapi.tpo.TrUsuarioPerfilUsuario;
import trewa.bd.trapi.tpo.TrVersion;
import trewa.exception.TrException;

/** Sesi&oacute;n de administraci&oacute;n de Trew@ sobre una conexi&oacute;n JDBC. */
public class TrAPIADM {
	private static final Logger log = LoggerFactory.getLogger(TrAPIADM.class);

	/** Tablas de Trew@, creadas al abrir la primera sesi&oacute;n. */
	private static final String[] TABLAS = {
		"CREATE TABLE TR_SISTEMAS (CODSTMA VARCHAR2(30) PRIMARY KEY, DESCRIPCION VARCHAR2(255))",
		"CREATE TABLE TR_TIPOS_EXPEDIENTE (REFTIPOEXP NUMBER PRIMARY KEY, CODTIPOEXP VARCHAR2(30) NOT NULL UNIQUE,"
			+ " CODSTMA VARCHAR2(30) NOT NULL REFERENCES TR_SISTEMAS, DESCRIPCION VARCHAR2(255))",
		"CREATE TABLE TR_VERSIONES (REFTIPOEXP NUMBER NOT NULL REFERENCES TR_TIPOS_EXPEDIENTE,"
			+ " CODPROC VARCHAR2(30) NOT NULL, DESCRIPCION VARCHAR2(255), PRIMARY KEY (REFTIPOEXP, CODPROC))",
		"CREATE TABLE TR_USUARIOS (CODUSUARIO VARCHAR2(30) PRIMARY KEY, TIPOIDENT CHAR(1), IDENTIFICADOR VARCHAR2(30),"
			+ " NOMBRE VARCHAR2(100), APELLIDO1 VARCHAR2(100), APELLIDO2 VARCHAR2(100), SEXO VARCHAR2(10),"
			+ " EMAIL VARCHAR2(255), ANAGRAMAFISCAL VARCHAR2(30), FECHAALTA TIMESTAMP, FECHABAJA TIMESTAMP,"
			+ " TR_R_USUARIO CHAR(1) DEFAULT 'N' NOT NULL)",
		"CREATE TABLE TR_PERFILES_USUARIO (REFPERFILUSU NUMBER PRIMARY KEY, NOMBRE VARCHAR2(60) NOT NULL,"
			+ " CODSTMA VARCHAR2(30) NOT NULL REFERENCES TR_SISTEMAS, UNIQUE (CODSTMA, NOMBRE))",
		"CREATE TABLE TR_USUARIOS_PERFILES_USUARIO (CODUSUARIO VARCHAR2(30) NOT NULL,"
			+ " REFPERFILUSU NUMBER NOT NULL REFERENCES TR_PERFILES_USUARIO, PRIMARY KEY (CODUSUARIO, REFPERFILUSU))",
		"CREATE TABLE TR_PUESTOS_TRABAJO (IDUO NUMBER NOT NULL, CODPUESTO VARCHAR2(30) NOT NULL,"
			+ " DESCRIPCION VARCHAR2(255), PRIMARY KEY (IDUO, CODPUESTO))",
		"CREATE TABLE TR_EMPLEADOS (CODUSUARIO VARCHAR2(30) NOT NULL, IDUO NUMBER NOT NULL,"
			+ " CODPUESTO VARCHAR2(30) NOT NULL, FECHACESE TIMESTAMP, PRIMARY KEY (CODUSUARIO, IDUO, CODPUESTO))",
		"CREATE TABLE TR_EXPEDIENTES (REFEXP NUMBER PRIMARY KEY, REFTIPOEXP NUMBER)"
	};

	private static final String[] DATOS = {
		"INSERT INTO TR_SISTEMAS VALUES ('STMA_PRUEBA', 'Sistema de prueba')",
		"INSERT INTO TR_TIPOS_EXPEDIENTE VALUES (1, 'TEXP_PRUEBA_1', 'STMA_PRUEBA', 'Tipo de expediente de prueba 1')",
		"INSERT INTO TR_TIPOS_EXPEDIENTE VALUES (2, 'TEXP_PRUEBA_2', 'STMA_PRUEBA', 'Tipo de expediente de prueba 2')",
		"INSERT INTO TR_VERSIONES VALUES (1, 'PROC_PRUEBA_1', 'Versión 1 del tipo de expediente 1')",
		"INSERT INTO TR_VERSIONES VALUES (2, 'PROC_PRUEBA_2', 'Versión 1 del tipo de expediente 2')",
		"INSERT INTO TR_PERFILES_USUARIO VALUES (1, 'TRAMITADOR', 'STMA_PRUEBA')",
		"INSERT INTO TR_PERFILES_USUARIO VALUES (2, 'CONSULTA', 'STMA_PRUEBA')",
		"INSERT INTO TR_PUESTOS_TRABAJO VALUES (1, 'PUESTO_1', 'Puesto de trabajo 1')",
		"INSERT INTO TR_PUESTOS_TRABAJO VALUES (1, 'PUESTO_2', 'Puesto de trabajo 2')"
	};

	private static final String VISTA_USUARIOS_PERFILES = "(SELECT G.CODUSUARIO, G.REFPERFILUSU, P.NOMBRE, P.CODSTMA"
		+ " FROM TR_USUARIOS_PERFILES_USUARIO G JOIN TR_PERFILES_USUARIO P ON P.REFPERFILUSU = G.REFPERFILUSU) V";

	private Connection conexion;

	TrAPIADM(Connection conexion) throws SQLException {
		this.conexion = conexion;
		try {
			crearTablas();
		} catch (SQLException e) {
			cerrarSesion();
			throw e;
		}
	}

	private void crearTablas() throws SQLException {
		synchronized (TrAPIADM.class) {
			try (Statement st = conexion.createStatement()) {
				try {
					st.executeQuery("SELECT COUNT(*) FROM TR_SISTEMAS").close();
					return;
				} catch (SQLException e) {
					log.info("Creando las tablas de Trew@: " + e.getMessage());
				}
				for (String sql : TABLAS) {
					st.executeUpdate(sql);
				}
				for (String sql : DATOS) {
					st.executeUpdate(sql);
				}
				if (!conexion.getAutoCommit()) {
					conexion.commit();
				}
			}
		}
	}

	// ---------------------------------------------------------------- sesión

	public boolean hayConexion() {
		try {
			return conexion != null && !conexion.isClosed();
		} catch (SQLException e) {
			return false;
		}
	}

	public void setAutoCommit(boolean autoCommit) {
		try {
			if (hayConexion()) {
				conexion.setAutoCommit(autoCommit);
			}
		} catch (SQLException e) {
			log.error("Error al establecer el autocommit", e);
		}
	}

	public boolean commit() {
		try {
			if (!hayConexion()) {
				return false;
			}
			if (!conexion.getAutoCommit()) {
				conexion.commit();
			}
			return true;
		} catch (SQLException e) {
			log.error("Error al hacer commit", e);
			return false;
		}
	}

	public boolean rollback() {
		try {
			if (!hayConexion() || conexion.getAutoCommit()) {
				return false;
			}
			conexion.rollback();
			return true;
		} catch (SQLException e) {
			log.error("Error al hacer rollback", e);
			return false;
		}
	}

	public void cerrarSesion() {
		if (conexion != null) {
			try {
				conexion.close();
			} catch (SQLException e) {
				log.error("Error al cerrar la sesión", e);
			} finally {
				conexion = null;
			}
		}
	}

	// ---------------------------------------------------------------- sistemas y tipos de expediente

	public TrSistema[] obtenerSistema(String codStma, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return consultar("TR_SISTEMAS", "CODSTMA", where, orderBy, rs -> {
			TrSistema s = sistema(rs.getString("CODSTMA"));
			s.setDESCRIPCION(rs.getString("DESCRIPCION"));
			return s;
		}, "CODSTMA", codStma).toArray(new TrSistema[0]);
	}

	public TrTipoExpediente[] obtenerTipoExpediente(BigDecimal refTipoExp, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return consultar("TR_TIPOS_EXPEDIENTE", "REFTIPOEXP", where, orderBy, rs -> {
			TrTipoExpediente t = new TrTipoExpediente();
			t.setREFTIPOEXP(rs.getBigDecimal("REFTIPOEXP"));
			t.setCODTIPOEXP(rs.getString("CODTIPOEXP"));
			t.setSTMA(sistema(rs.getString("CODSTMA")));
			t.setDESCRIPCION(rs.getString("DESCRIPCION"));
			return t;
		}, "REFTIPOEXP", refTipoExp).toArray(new TrTipoExpediente[0]);
	}

	public TrVersion[] obtenerVersion(BigDecimal refTipoExp, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return consultar("TR_VERSIONES", "REFTIPOEXP, CODPROC", where, orderBy, rs -> {
			TrVersion v = new TrVersion();
			v.setREFTIPOEXP(rs.getBigDecimal("REFTIPOEXP"));
			v.setCODPROC(rs.getString("CODPROC"));
			v.setDESCRIPCION(rs.getString("DESCRIPCION"));
			return v;
		}, "REFTIPOEXP", refTipoExp).toArray(new TrVersion[0]);
	}

	// ---------------------------------------------------------------- usuarios

	public TrUsuario[] obtenerUsuario(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return consultar("TR_USUARIOS", "CODUSUARIO", where, orderBy, rs -> {
			TrUsuario u = new TrUsuario();
			u.setCODUSUARIO(rs.getString("CODUSUARIO"));
			u.setTIPOIDENT(rs.getString("TIPOIDENT"));
			u.setIDENTIFICADOR(rs.getString("IDENTIFICADOR"));
			u.setNOMBRE(rs.getString("NOMBRE"));
			u.setAPELLIDO1(rs.getString("APELLIDO1"));
			u.setAPELLIDO2(rs.getString("APELLIDO2"));
			u.setSEXO(rs.getString("SEXO"));
			u.setEMAIL(rs.getString("EMAIL"));
			u.setANAGRAMAFISCAL(rs.getString("ANAGRAMAFISCAL"));
			u.setFECHAALTA(rs.getTimestamp("FECHAALTA"));
			u.setFECHABAJA(rs.getTimestamp("FECHABAJA"));
			return u;
		}, "CODUSUARIO", codUsuario).toArray(new TrUsuario[0]);
	}

	public String insertarUsuario(TrUsuario usuario) throws TrException {
		actualizar("INSERT INTO TR_USUARIOS (CODUSUARIO, TIPOIDENT, IDENTIFICADOR, NOMBRE, APELLIDO1, APELLIDO2,"
				+ " SEXO, EMAIL, ANAGRAMAFISCAL, FECHAALTA, FECHABAJA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				usuario.getCODUSUARIO(), usuario.getTIPOIDENT(), usuario.getIDENTIFICADOR(), usuario.getNOMBRE(),
				usuario.getAPELLIDO1(), usuario.getAPELLIDO2(), usuario.getSEXO(), usuario.getEMAIL(),
				usuario.getANAGRAMAFISCAL(), usuario.getFECHAALTA(), usuario.getFECHABAJA());
		return usuario.getCODUSUARIO();
	}

	public int modificarUsuario(TrUsuario usuario) throws TrException {
		return actualizar("UPDATE TR_USUARIOS SET TIPOIDENT = ?, IDENTIFICADOR = ?, NOMBRE = ?, APELLIDO1 = ?,"
				+ " APELLIDO2 = ?, SEXO = ?, EMAIL = ?, ANAGRAMAFISCAL = ?, FECHAALTA = ?, FECHABAJA = ?"
				+ " WHERE CODUSUARIO = ?",
				usuario.getTIPOIDENT(), usuario.getIDENTIFICADOR(), usuario.getNOMBRE(), usuario.getAPELLIDO1(),
				usuario.getAPELLIDO2(), usuario.getSEXO(), usuario.getEMAIL(), usuario.getANAGRAMAFISCAL(),
				usuario.getFECHAALTA(), usuario.getFECHABAJA(), usuario.getCODUSUARIO());
	}

	/** Borra el usuario, pero no sus perfiles ni sus empleos. */
	public int eliminarUsuario(String codUsuario) throws TrException {
		return actualizar("DELETE FROM TR_USUARIOS WHERE CODUSUARIO = ?", codUsuario);
	}

	public int concederAccesoUsuario(String codUsuario) throws TrException {
		return actualizar("UPDATE TR_USUARIOS SET TR_R_USUARIO = 'S' WHERE CODUSUARIO = ?", codUsuario);
	}

	public int revocarAccesoUsuario(String codUsuario) throws TrException {
		return actualizar("UPDATE TR_USUARIOS SET TR_R_USUARIO = 'N' WHERE CODUSUARIO = ?", codUsuario);
	}

	// ---------------------------------------------------------------- perfiles

	public TrPerfilUsuario[] obtenerPerfilUsuario(BigDecimal refPerfilUsu, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return consultar("TR_PERFILES_USUARIO", "REFPERFILUSU", where, orderBy, TrAPIADM::perfil,
				"REFPERFILUSU", refPerfilUsu).toArray(new TrPerfilUsuario[0]);
	}

	/** Concesiones de perfiles a usuarios, con los datos del perfil. */
	public TrUsuarioPerfilUsuario[] obtenerUsuarioPerfilUsuario(BigDecimal refPerfilUsu, String codUsuario,
			ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException {
		return consultar(VISTA_USUARIOS_PERFILES, "CODUSUARIO, REFPERFILUSU", where, orderBy, rs -> {
			TrUsuarioPerfilUsuario c = new TrUsuarioPerfilUsuario();
			c.setCODUSUARIO(rs.getString("CODUSUARIO"));
			c.setPERFILUSU(perfil(rs));
			return c;
		}, "REFPERFILUSU", refPerfilUsu, "CODUSUARIO", codUsuario).toArray(new TrUsuarioPerfilUsuario[0]);
	}

	public int insertarUsuarioPerfilUsuario(TrUsuarioPerfilUsuario concesion) throws TrException {
		return actualizar("INSERT INTO TR_USUARIOS_PERFILES_USUARIO (CODUSUARIO, REFPERFILUSU) VALUES (?, ?)",
				concesion.getCODUSUARIO(), concesion.getPERFILUSU().getREFPERFILUSU());
	}

	public int eliminarUsuarioPerfilUsuario(String codUsuario, BigDecimal refPerfilUsu) throws TrException {
		return actualizar("DELETE FROM TR_USUARIOS_PERFILES_USUARIO WHERE CODUSUARIO = ? AND REFPERFILUSU = ?",
				codUsuario, refPerfilUsu);
	}

	// ---------------------------------------------------------------- puestos de trabajo y empleados

	public TrPuestoTrabajo[] obtenerPuestoTrabajo(BigDecimal idUO, String codPuesto, ClausulaWhere where,
			ClausulaOrderBy orderBy) throws TrException {
		return consultar("TR_PUESTOS_TRABAJO", "IDUO, CODPUESTO", where, orderBy, rs -> {
			TrPuestoTrabajo p = new TrPuestoTrabajo();
			p.setIDUO(rs.getBigDecimal("IDUO"));
			p.setCODPUESTO(rs.getString("CODPUESTO"));
			p.setDESCRIPCION(rs.getString("DESCRIPCION"));
			return p;
		}, "IDUO", idUO, "CODPUESTO", codPuesto).toArray(new TrPuestoTrabajo[0]);
	}

	public TrEmpleado[] obtenerEmpleado(String codUsuario, ClausulaWhere where, ClausulaOrderBy orderBy)
			throws TrException {
		return consultar("TR_EMPLEADOS", "CODUSUARIO, IDUO, CODPUESTO", where, orderBy, rs -> {
			TrEmpleado e = new TrEmpleado();
			e.setCODUSUARIO(rs.getString("CODUSUARIO"));
			e.setIDUO(rs.getBigDecimal("IDUO"));
			e.setCODPUESTO(rs.getString("CODPUESTO"));
			e.setFECHACESE(rs.getTimestamp("FECHACESE"));
			return e;
		}, "CODUSUARIO", codUsuario).toArray(new TrEmpleado[0]);
	}

	public int insertarEmpleado(TrEmpleado empleado) throws TrException {
		return actualizar("INSERT INTO TR_EMPLEADOS (CODUSUARIO, IDUO, CODPUESTO, FECHACESE) VALUES (?, ?, ?, ?)",
				empleado.getCODUSUARIO(), empleado.getIDUO(), empleado.getCODPUESTO(), empleado.getFECHACESE());
	}

	public int modificarEmpleado(TrEmpleado empleado) throws TrException {
		return actualizar("UPDATE TR_EMPLEADOS SET FECHACESE = ? WHERE CODUSUARIO = ? AND IDUO = ? AND CODPUESTO = ?",
				empleado.getFECHACESE(), empleado.getCODUSUARIO(), empleado.getIDUO(), empleado.getCODPUESTO());
	}

	public int eliminarEmpleado(TrEmpleado empleado) throws TrException {
		return actualizar("DELETE FROM TR_EMPLEADOS WHERE CODUSUARIO = ? AND IDUO = ? AND CODPUESTO = ?",
				empleado.getCODUSUARIO(), empleado.getIDUO(), empleado.getCODPUESTO());
	}

	// ---------------------------------------------------------------- JDBC

	private interface Lector<T> {
		T leer(ResultSet rs) throws SQLException;
	}

	private static TrSistema sistema(String codStma) {
		TrSistema s = new TrSistema();
		s.setCODSTMA(codStma);
		return s;
	}

	private static TrPerfilUsuario perfil(ResultSet rs) throws SQLException {
		TrPerfilUsuario p = new TrPerfilUsuario();
		p.setREFPERFILUSU(rs.getBigDecimal("REFPERFILUSU"));
		p.setNOMBRE(rs.getString("NOMBRE"));
		p.setSTMA(sistema(rs.getString("CODSTMA")));
		return p;
	}

	/** Consulta la tabla filtrada por las claves (pares columna, valor) y la cl&aacute;usula where. */
	private <T> List<T> consultar(String tabla, String ordenDefecto, ClausulaWhere where, ClausulaOrderBy orderBy,
			Lector<T> lector, Object... claves) throws TrException {
		List<Object> parametros = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tabla).append(" WHERE 1 = 1");
		for (int i = 0; i < claves.length; i += 2) {
			if (claves[i + 1] != null) {
				sql.append(" AND ").append(claves[i]).append(" = ?");
				parametros.add(claves[i + 1]);
			}
		}
		if (where != null && !where.esVacia()) {
			sql.append(" AND ").append(where.getSQL(parametros));
		}
		sql.append(" ORDER BY ").append(orderBy != null && !orderBy.esVacia() ? orderBy.getSQL() : ordenDefecto);

		List<T> lista = new ArrayList<T>();
		try (PreparedStatement ps = preparar(sql.toString(), parametros.toArray());
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				lista.add(lector.leer(rs));
			}
		} catch (SQLException e) {
			throw new TrException("Error al consultar Trew@: " + e.getMessage(), e);
		}
		return lista;
	}

	private int actualizar(String sql, Object... parametros) throws TrException {
		try (PreparedStatement ps = preparar(sql, parametros)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new TrException("Error al actualizar Trew@: " + e.getMessage(), e);
		}
	}

	private PreparedStatement preparar(String sql, Object[] parametros) throws SQLException, TrException {
		if (!hayConexion()) {
			throw new TrException("No hay una sesión abierta con Trew@");
		}
		PreparedStatement ps = conexion.prepareStatement(sql);
		for (int i = 0; i < parametros.length; i++) {
			ps.setObject(i + 1, parametros[i]);
		}
		return ps;
	}
}
