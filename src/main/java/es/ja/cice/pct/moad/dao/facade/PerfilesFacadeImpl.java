package es.ja.cice.pct.moad.dao.facade;

public class PerfilesFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IPerfilesFacade {

	@Override
	public void borrarPerfil(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal concederPerfil(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal concederPerfil(java.math.BigDecimal arg0, java.math.BigDecimal arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int eliminarPerfilesByUsuario(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarPerfil(es.ja.cice.pct.moad.model.PerfilImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.PerfilImpl obtenerPerfil(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfiles(java.lang.String arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfiles(java.lang.String arg0, java.lang.String arg1, java.math.BigDecimal arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarPerfil(es.ja.cice.pct.moad.model.PerfilImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal asignarTipoIdentificacionPerfil(es.ja.cice.pct.moad.model.relation.TipoIdentificaPerfil arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesAsociablesPorTipoCertificadoProcedimiento(es.ja.cice.pct.moad.model.relation.TipoCertProcedimientoPerfil arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesDeUsuarioEXTPaginable(java.util.Map arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesDeUsuConfTrewaEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesPorConvocatoriaEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.PerfilImpl obtenerPerfilesPorConvocatoriaYNombreTrewa(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesPorNombreTrewa(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesPorOrdenEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesPorTipoCertificadoProcedimiento(es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.relation.UsuarioPerfil> obtenerPerfilesPorUsuConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesProcedimiento(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesUsuarioEXT(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.PerfilImpl obtenerPerfilPorCodigoTrewaProcedimiento(java.lang.String arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.TipoIdentificacion obtenerTipoIdentificacionPorClave(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.TipoIdentificacion> obtenerTiposIdentificacion() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.TipoIdentificacion> obtenerTiposIdentificacionAsignablesAPerfil(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.TipoIdentificacion> obtenerTiposIdentificacionAsignadosAPerfil(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.lang.String obtenerUsuarioPublicoRelacionado(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarPerfil(java.math.BigDecimal arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarPerfil(java.math.BigDecimal arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarTipoIdentificacionPerfil(es.ja.cice.pct.moad.model.relation.TipoIdentificaPerfil arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.relation.UsuarioPerfil> usuariosMismoPerfil(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
