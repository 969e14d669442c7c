package es.ja.cice.pct.moad.dao.facade;

public class UnidadesOrganicasFacadeImpl extends org.springframework.jdbc.core.support.JdbcDaoSupport implements IUnidadesOrganicasFacade {

	@Override
	public void actualizarEmpleado(es.ja.cice.pct.moad.model.EmpleadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void actualizarEmpleadoSinIdentificadores(es.ja.cice.pct.moad.model.EmpleadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int actualizarOficinaRegistro(es.ja.cice.pct.moad.model.OficinaRegistro arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int borrarOficinaRegistro(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void eliminarEmpleado(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int eliminarEmpleadosByUsuario(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void insertarEmpleado(es.ja.cice.pct.moad.model.EmpleadoImpl arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal insertarOficinaRegistro(es.ja.cice.pct.moad.model.OficinaRegistro arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.view.UnidadOrganicaArbol> obtenerArbol() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.EmpleadoImpl obtenerEmpleadoPorId(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleadoPorUnidad(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleadoPorUsuario(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleadoPorUsuarioEXT(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.EmpleadoImpl obtenerEmpleadoPorUsuarioPuestoUnidad(java.lang.String arg0, java.lang.String arg1, java.math.BigDecimal arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleadoPorUsuConfTrewaEXT(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleados() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.OficinaRegistro obtenerOficinaRegistro(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.OficinaRegistro> obtenerOficinasRegistro() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.OficinaRegistro> obtenerOficinasRegistroPorUO(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PuestoTrabajoImpl> obtenerPuestosTrabajo(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.UnidadOrganicaImpl> obtenerUnidadesOrganicasNivelRaiz() throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.view.PuestoTrabajoUO> obtenerUnidadPuestoPorUsuario(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.view.PuestoTrabajoUO> obtenerUnidadPuestoPorUsuConfTrewa(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.UnidadOrganicaImpl> obtenerUniOrgDependientes(java.math.BigDecimal arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.UnidadOrganicaImpl obtenerUniOrgPorCodigo(java.lang.String arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
