/*
 * Builds the XML element for one certificate type linked to a procedure, with the type id as an
 * attribute and a nested container holding one element per profile that the profiles facade
 * returns for that link. Each profile element carries only the profile id. fachadaPerf must be set
 * before crearTipoCertificado is called.
 */
package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IPerfilesFacade;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.util.BigUtil;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * <b>Label:</b><br>
 * <p>
 * Implementación de la interfaz ITiposCertificadosExportacion.
 */
public class TiposCertificadosExportacionImpl implements
		ITiposCertificadosExportacion {

/**
 * Fachada con los metodos para acceso a los Perfiles
 */
private IPerfilesFacade fachadaPerf;

/**
 * @param fachadaPerf
 *            the fachadaPerf to set
 */
public final void setFachadaPerf(final IPerfilesFacade fachadaPerf) {
	this.fachadaPerf = fachadaPerf;
}

/**
 * {@inheritDoc}
 * 
 * @throws MoadException
 */
@Override
public Element crearTipoCertificado(
		final TipoCertProcedimiento tipoCertProc)
		throws MoadException {
	Element elementoTipoCert = new Element(ConstantesExportacionProcedimiento.TIPOCERTIFICADO);
	// The id attribute is left out when the certificate type id is null.
	if (tipoCertProc.getIdTipoCertificado() != null) {
		elementoTipoCert.setAttribute(ConstantesExportacionProcedimiento.ID_TIPOS_CERTIFICADO,
				BigUtil.toString(tipoCertProc.getIdTipoCertificado()));
	}
	/* obtenemos los Perfiles */
	List<PerfilImpl> listaPerf = fachadaPerf
			.obtenerPerfilesPorTipoCertificadoProcedimiento(tipoCertProc);
	// The profiles container is always added, so a type with no profiles still gets an empty
	// container.
	Element perfilesTC = crearPerfiles(listaPerf);
	elementoTipoCert.addContent(perfilesTC);
	return elementoTipoCert;
}

/* Método privado para crear las distintos Perfiles */
private Element crearPerfiles(final List<PerfilImpl> listaPerf) {
	Element perfiles = new Element(ConstantesExportacionProcedimiento.PERFILESTC);
	Iterator<PerfilImpl> iterator = null;
	PerfilImpl perfil = null;
	Element perf = null;
	// Null profiles are skipped and the rest keep the facade's order; a null or empty list returns
	// the empty container.
	if (listaPerf != null && !listaPerf.isEmpty()) {
		iterator = listaPerf.iterator();
		while (iterator.hasNext()) {
			perfil = iterator.next();
			if (perfil != null) {
				perf = crearPerfil(perfil);
				perfiles.addContent(perf);
			}
		}
		return perfiles;
	} else {
		return perfiles;
	}

}

/* Método privado para crear lo Perfil */
private Element crearPerfil(final PerfilImpl perfil) {
	Element elementoPerfil = new Element(ConstantesExportacionProcedimiento.PERFILTC);
	// A profile with a null id yields an element with no attributes.
	if (perfil.getId() != null) {
		elementoPerfil.setAttribute(ConstantesExportacionProcedimiento.ID_PERFILES, BigUtil
				.toString(perfil.getId()));
	}
	return elementoPerfil;
}
}
