package es.ja.cice.pct.moad.tao.facade;

public class GeneralTrewaFacadeImpl implements IGeneralTrewaFacade {

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfiles(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int eliminarEmpleado(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.EmpleadoImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void insertarEmpleado(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.EmpleadoImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void insertarUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.UsuarioImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public es.ja.cice.pct.moad.model.UsuarioImpl obtenerUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.UsuarioImpl> obtenerUsuarios(trewa.bd.trapi.trapiadm.TrAPIADM arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int bajaEmpleado(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.EmpleadoImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void bajaUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.UsuarioImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void concederPerfilTrUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void concederPerfilUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void eliminarUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean existePerfil(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean existePuestoTrabajo(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.math.BigDecimal arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void insertarUsuarioPublico(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int modificarEmpleado(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.EmpleadoImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int modificarUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, es.ja.cice.pct.moad.model.UsuarioImpl arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.EmpleadoImpl> obtenerEmpleado(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.math.BigDecimal obtenerIdTipoExpediente(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.model.PerfilImpl> obtenerPerfilesUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.tao.model.TrewaSistema> obtenerSistemas(trewa.bd.trapi.trapiadm.TrAPIADM arg0) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.tao.model.TrewaTipoExpediente> obtenerTiposExpedientes(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public java.util.List<es.ja.cice.pct.moad.tao.model.TrewaVersion> obtenerVersiones(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.math.BigDecimal arg1) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void revocarPerfilTrUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}

	@Override
	public int revocarPerfilUsuario(trewa.bd.trapi.trapiadm.TrAPIADM arg0, java.lang.String arg1, java.lang.String arg2, java.lang.String arg3, java.lang.String arg4) throws es.ja.cice.pct.moad.exception.MoadException {
		throw new UnsupportedOperationException();
	}
}
