/*
 * Serializes one procedure, looked up by its id, into a pretty-printed XML document and returns it
 * as bytes. The procedure's own fields become attributes of the root element. Three containers
 * follow for its configurations, its orders and its certificate types. The data comes from the two
 * injected facades, and the element for each entry is built by the three injected exporters. The
 * DTD is read from a classpath resource and embedded in the document, and all five collaborators
 * are set through setters and used only when the id is non-null.
 */
package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IConfiguracionesFacade;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.relation.TipoCertProcedimiento;
import es.ja.cice.pct.moad.util.BigUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcedimientosExportacionImpl implements
		IProcedimientosExportacion {

	private static final Logger log = LoggerFactory
			.getLogger(ProcedimientosExportacionImpl.class);

	/**
	 * Supplies the procedure itself, its orders and its certificate-type links.
	 */
	private IProcedimientosFacade fachadaProc;

	/**
	 * Supplies the procedure's configurations.
	 */
	private IConfiguracionesFacade fachadaConf;

	/**
	 * Builds one element per configuration, called from crearConfiguraciones.
	 */
	private IConfiguracionesExportacion exportacionConf;

	/**
	 * Builds one element per order, called from crearOrdenes.
	 */
	private IOrdenesExportacion exportacionOrden;
	
	/**
	 * Builds one element per certificate-type link, called from crearTiposCertificados.
	 */
	private ITiposCertificadosExportacion exportacionTipoCert;

	/**
	 * @param fachadaProc
	 *            the fachadaProc to set
	 */
	public final void setFachadaProc(final IProcedimientosFacade fachadaProc) {
		this.fachadaProc = fachadaProc;
	}

	/**
	 * @param fachadaConf
	 *            the fachadaConf to set
	 */
	public final void setFachadaConf(final IConfiguracionesFacade fachadaConf) {
		this.fachadaConf = fachadaConf;
	}

	/**
	 * @param exportacionConf
	 *            the exportacionConf to set
	 */
	public final void setExportacionConf(
			final IConfiguracionesExportacion exportacionConf) {
		this.exportacionConf = exportacionConf;
	}

	/**
	 * @param exportacionOrden
	 *            the exportacionOrden to set
	 */
	public final void setExportacionOrden(
			final IOrdenesExportacion exportacionOrden) {
		this.exportacionOrden = exportacionOrden;
	}

	/**
	 * @param exportacionTipoCert the exportacionTipoCert to set
	 */
	public final void setExportacionTipoCert(
			final ITiposCertificadosExportacion exportacionTipoCert) {
		this.exportacionTipoCert = exportacionTipoCert;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] generarXMLProcedimiento(final BigDecimal idProc)
			throws MoadException {
		byte[] result = null;
		DocType type = null;
		Document doc = null;
		String xmlProc = null;
		ProcedimientoImpl procedimiento = null;
		List<ConfiguracionImpl> listaConf = null;
		Element configuraciones = null;
		List<OrdenImpl> listaOrden = null;
		Element ordenes = null;
		List<TipoCertProcedimiento> listaTipoCertProc = null;
		Element tipoCert = null;

		// The root is always created, so a null id still yields a valid document: an empty root
		// element plus the embedded DTD.
		Element root = new Element(ConstantesExportacionProcedimiento.PROCEDIMIENTO);
		if (idProc != null) {
			try {
				procedimiento = fachadaProc.obtenerProcedimiento(idProc);
				// Attributes are set first, then the children are added as configurations, orders
				// and certificate types, which is the order they appear in the output.
				root = addAtributosProcedimiento(root, procedimiento);

				listaConf = fachadaConf.obtenerConfiguracionesEXT(idProc);
				configuraciones = crearConfiguraciones(listaConf);
				root.addContent(configuraciones);
				listaOrden = fachadaProc.obtenerOrdenesEXT(idProc);
				ordenes = crearOrdenes(listaOrden);
				root.addContent(ordenes);
				listaTipoCertProc = fachadaProc.obtenerTipoCertProc(idProc);
				tipoCert = crearTiposCertificados(listaTipoCertProc);
				root.addContent(tipoCert);
			} catch (MoadException e) {
				// Any MoadException from a facade or an element builder is rewrapped under the
				// export error key.
				throw ExceptionUtil.crearMoadException(
						"PROCESO_EXPORTACION_PROCEDIMIENTOS", e);
			}
		}
		type = new DocType(ConstantesExportacionProcedimiento.PROCEDIMIENTO);
		// The DTD resource is loaded through the class loader and its text, minus its first line,
		// becomes the internal subset, so the DTD travels inside the output instead of being
		// referenced.
		InputStream is = getClass().getClassLoader().getResourceAsStream(
				ConstantesExportacionProcedimiento.PROCEDIMIENTO_DTD);
		type.setInternalSubset(this.parseISToString(is));
		doc = new Document(root, type);

		XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			out.output(doc, output);
			result = output.toByteArray();
		} catch (IOException e) {
			throw ExceptionUtil.crearMoadException(
					"PROCESO_EXPORTACION_PROCEDIMIENTOS", e);
		}

		// The document is serialized a second time as a string only for the debug log; the
		// returned bytes come from the output above.
		xmlProc = out.outputString(doc);
		log.debug("XML :" + xmlProc);
		return result;

	}
	
	
	/* Método privado para crear los distintos Tipos de Certificado */
	private Element crearTiposCertificados(
			final List<TipoCertProcedimiento> listaTipoCertProc) throws MoadException {
		// The container is always returned, empty when the list is null or empty; null entries are
		// skipped, so a list of a, null, b yields two children in list order.
		Element tiposCertificados = new Element(ConstantesExportacionProcedimiento.TIPOSCERTIFICADOS);
		Iterator<TipoCertProcedimiento> iterator = null;
		TipoCertProcedimiento tCertProc = null;
		Element tipoCertificado = null;
		if (listaTipoCertProc != null && !listaTipoCertProc.isEmpty()) {
			iterator = listaTipoCertProc.iterator();
			while (iterator.hasNext()) {
				tCertProc = iterator.next();
				if (tCertProc != null) {
					tipoCertificado = exportacionTipoCert.crearTipoCertificado(tCertProc);
					tiposCertificados.addContent(tipoCertificado);
				}
			}
			return tiposCertificados;
		} else {
			return tiposCertificados;
		}
	}
	

	/* Método privado para crear los distintos Ordenes */
	private Element crearOrdenes(final List<OrdenImpl> listaOrden) {
		// Same handling as for certificate types: null or empty list gives an empty container and
		// null entries are skipped.
		Element ordenes = new Element(ConstantesExportacionProcedimiento.ORDENES);
		Iterator<OrdenImpl> iterator = null;
		OrdenImpl orden = null;
		Element ord = null;
		if (listaOrden != null && !listaOrden.isEmpty()) {
			iterator = listaOrden.iterator();
			while (iterator.hasNext()) {
				orden = iterator.next();
				if (orden != null) {
					ord = exportacionOrden.crearOrden(orden);
					ordenes.addContent(ord);
				}
			}
			return ordenes;
		} else {
			return ordenes;
		}

	}

	/* Método privado para añadir los atributos al Elemento Procedimiento */
	private Element addAtributosProcedimiento(final Element root,
			final ProcedimientoImpl procedimiento) {
		// Only non-null values become attributes, so a missing attribute means a null field; ids
		// are turned to text by BigUtil.toString. The element passed in is changed in place and
		// returned.
		if (procedimiento.getIdAplicacion() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.ID_APLICACIONES, BigUtil
					.toString(procedimiento.getIdAplicacion()));
		}
		if (procedimiento.getIdTipoProcedimiento() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.ID_TIPO_PROCEDIMIENTO, BigUtil
					.toString(procedimiento.getIdTipoProcedimiento()));
		}
		if (procedimiento.getNombre() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.NOMBRE, procedimiento
					.getNombre());
		}
		if (procedimiento.getDescripcion() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION, procedimiento
					.getDescripcion());
		}
		if (procedimiento.getUrl() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.URL, procedimiento.getUrl());
		}
		if (procedimiento.getCdSistemaTrewa() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.CD_SISTEMA_TREWA, procedimiento
					.getCdSistemaTrewa());
		}
		// The three flags are always written, as the text true or false from String.valueOf.
		root.setAttribute(ConstantesExportacionProcedimiento.ADMINISTRABLE, String
				.valueOf(procedimiento.isAdministrable()));
		root.setAttribute(ConstantesExportacionProcedimiento.VISIBLE, String
				.valueOf(procedimiento.isVisible()));
		if (procedimiento.getMensajeBienvenida() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.MENSAJE_BIENVENIDA, procedimiento
					.getMensajeBienvenida());
		}
		if (procedimiento.getAyudaAcceso() != null) {
			root.setAttribute(ConstantesExportacionProcedimiento.AYUDA_ACCESO, procedimiento
					.getAyudaAcceso());
		}
		root.setAttribute(ConstantesExportacionProcedimiento.PRESENTABLE, String
				.valueOf(procedimiento.isPresentable()));
		return root;
	}

	/* Método privado para crear las distintas Configuraciones */
	private Element crearConfiguraciones(
			final List<ConfiguracionImpl> listaConf) throws MoadException {
		// Entries are turned into elements by exportacionConf in list order, skipping nulls, and a
		// null or empty list leaves the container empty.
		Element configuraciones = new Element(
				ConstantesExportacionProcedimiento.CONFIGURACIONES);
		Iterator<ConfiguracionImpl> iterator = null;
		ConfiguracionImpl conf = null;
		Element configuracion = null;
		if (listaConf != null && !listaConf.isEmpty()) {
			iterator = listaConf.iterator();
			while (iterator.hasNext()) {
				conf = iterator.next();
				if (conf != null) {
					configuracion = exportacionConf.crearConfiguracion(conf);
					configuraciones.addContent(configuracion);
				}
			}
			return configuraciones;
		} else {
			return configuraciones;
		}

	}
	
	/* Método privado para parsear un InputStream en String */
	private String parseISToString(final InputStream is) throws MoadException {
		// InputStreamReader without a charset decodes with the platform default encoding.
		BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
		StringBuffer sb = new StringBuffer();
		String line = null;
		try {
			// li counts lines read so the first one is dropped: a resource with lines A, B, C
			// gives the text B, newline, C, newline.
			int li = 0;
			while ((line = buffer.readLine()) != null) {
				// Empezamos en la segunda línea, se omite la primera
				if (li != 0) {
					sb.append(line + '\n');
				}
				li = li + 1;
			}// while

		} catch (Exception ex) {
			// Lanzamos excepción
			throw ExceptionUtil
					.crearMoadException("FICHERO_NO_ENCONTRADO", ex);
		} finally {
			try {
				// The stream is closed whether reading succeeded or failed, and a failure while
				// closing is raised with the same key.
				is.close();
			} catch (Exception ex) {
				// Lanzamos excepción
				throw ExceptionUtil.crearMoadException(
						"FICHERO_NO_ENCONTRADO", ex);
			}
		}
		// An empty or one-line resource gives an empty string.
		return sb.toString();
	}

}
