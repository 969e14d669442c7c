/*
 * Builds an XML export of one order. generarXMLOrden loads the order through the procedures
 * facade, and crearOrden turns it into a JDOM tree. That tree becomes a document whose DOCTYPE
 * embeds the order DTD read from the classpath, serialized with pretty formatting. The tree nests
 * order, then a container of calls, each with a container of profiles, each with a container of
 * identification types. Each level follows the same pattern: create the element, add the non-null
 * text attributes plus the boolean flags, then append a container that may be empty. The facade is
 * the only shared state, and it must be injected before export.
 */
package es.ja.cice.pct.moad.exportacion;

import es.ja.cice.pct.moad.ConstantesExportacionProcedimiento;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConvocatoriaImpl;
import es.ja.cice.pct.moad.model.OrdenImpl;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.TipoIdentificacion;
import es.ja.cice.pct.moad.util.BigUtil;
import es.ja.cice.pct.moad.util.DateConverter;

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

/**
 * Implementacion de la Interface IOrdenesExportacion
 */
public class OrdenesExportacionImpl implements IOrdenesExportacion{

	/** SLF4J Logging */
	private static final Logger log = LoggerFactory.getLogger(OrdenesExportacionImpl.class);

	/** Fachada de procedimientos */
	private IProcedimientosFacade fachadaProc;

	/**
	 * Inyección de fachadaProc
	 */
	public final void setFachadaProc(
			final IProcedimientosFacade fachada) {
		this.fachadaProc = fachada;
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.exportacion.IOrdenesExportacion#generarXMLOrden(java.math.BigDecimal)
	 */
	@Override
	public byte[] generarXMLOrden(BigDecimal idOrden) throws MoadException{
		byte[] result = null;
		DocType type = null;
		Document doc = null;
		// Holds a second, text serialization of the document, used only for the debug log.
		String xmlOrden = null;
		// Root element; it stays null when idOrden is null, because the lookup below is then
		// skipped.
		Element ordenElement  = null;
		OrdenImpl orden = null;

		// Obtiene la orden
		if (idOrden != null){
			// Conviert OrdenImpl a Element
			try {
				//get orden
				orden = fachadaProc.obtenerOrdenEXT(idOrden);
				// Of the two calls, only the facade declares MoadException, since crearOrden
				// declares none; such a failure is rewrapped under the orders export key.
				ordenElement = crearOrden(orden);

			} catch (MoadException e) {
				throw ExceptionUtil.crearMoadException("PROCESO_EXPORTACION_ORDENES",e);
			}

		}

		// The DOCTYPE name and the root element share the same constant, so the document's
		// declared root matches its actual root.
		type = new DocType(ConstantesExportacionProcedimiento.ORDEN);



		// Leer el fichero DTD
		InputStream is = this.getClass().getClassLoader().getResourceAsStream(ConstantesExportacionProcedimiento.ORDEN_DTD);
		// The order DTD becomes the internal subset, so the exported XML is self-describing.
		type.setInternalSubset(parseISToString(is));
		// Crear el documento
		doc = new Document(ordenElement, type);
		// XMLOutputter with the pretty format indents nested elements and writes UTF-8 unless the
		// format says otherwise.
		XMLOutputter out = new XMLOutputter( Format.getPrettyFormat() );
		try {
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
			out.output( doc,  output);
			result = output.toByteArray();
		} catch (IOException e) {
			throw ExceptionUtil.crearMoadException("PROCESO_EXPORTACION_ORDENES",e);
		}

		// This second pass serializes the same document to a String for logging; the returned
		// bytes come from the first pass above.
		xmlOrden = out.outputString( doc );
		log.debug("XML :" + xmlOrden);
		return result;
	}

	/* (non-Javadoc)
	 * @see es.ja.cice.pct.moad.exportacion.IOrdenesExportacion#crearOrden(es.ja.cice.pct.moad.model.OrdenImpl)
	 */
	@Override
	public Element crearOrden(OrdenImpl orden) {

		// The order gets its scalar attributes and then exactly one calls container, present even
		// when the order has no calls.
		Element elementoOrden = new Element(ConstantesExportacionProcedimiento.ORDEN);
		//Añade los atributos no relacionales a la orden
		elementoOrden = addAtributosOrden(elementoOrden,orden);
		//obtiene la lista de convocatorias y crea el elemento de convocatorias
		List<ConvocatoriaImpl> listaConv = orden.getConvocatorias();
		Element convocatorias = crearConvocatorias(listaConv);
		elementoOrden.addContent(convocatorias);

		return elementoOrden;
	}

	/**
	 * Crea el contenedor Convocatorias
	 * @param listaConv
	 * @return
	 */
	private Element crearConvocatorias(List<ConvocatoriaImpl> listaConv) {
		// The container is always returned, empty for a null or empty list; null calls are skipped
		// and the rest keep list order.
		Element convocatorias = new Element(ConstantesExportacionProcedimiento.CONVOCATORIAS);
		if (listaConv !=null && !listaConv.isEmpty()){
			Iterator iterator = listaConv.iterator();
			while ( iterator.hasNext() ){
				ConvocatoriaImpl convocatoria = (ConvocatoriaImpl) iterator.next();
				if (convocatoria != null){
					Element conv = crearConvocatoria(convocatoria);
					convocatorias.addContent(conv);
				}
			}
		}
		return convocatorias;
	}

	private Element crearConvocatoria(ConvocatoriaImpl convocatoria) {
		// Attributes first, then a single profiles container, matching the order-level layout one
		// level down.
		Element elementoConv = new Element(ConstantesExportacionProcedimiento.CONVOCATORIA);
		//Añade los atributos no relacionales a la convocatoria
		elementoConv = addAtributosConvocatoria(elementoConv,convocatoria);
		//obtiene la lista de perfiles y crea el elemento de perfiles
		List<PerfilImpl> listaPerf = convocatoria.getPerfiles();
		Element perfiles = crearPerfiles(listaPerf);
		elementoConv.addContent(perfiles);
		return elementoConv;
	}

	/**
	 * Crea el contenedor de Perfiles
	 * @param listaPerf
	 * @return
	 */
	private Element crearPerfiles(List<PerfilImpl> listaPerf) {
		// Same rule as crearConvocatorias: one child per non-null profile, empty container
		// otherwise.
		Element perfiles = new Element(ConstantesExportacionProcedimiento.PERFILES);
		if (listaPerf !=null && !listaPerf.isEmpty()){
			Iterator iterator = listaPerf.iterator();
			while ( iterator.hasNext() ){
				PerfilImpl perfil = (PerfilImpl) iterator.next();
				if (perfil != null){
					Element perf = crearPerfil(perfil);
					perfiles.addContent(perf);
				}
			}
		}
		return perfiles;
	}


	private Element crearPerfil(PerfilImpl perfil) {
		// Attributes first, then a single identification-types container, which is the deepest
		// level of the tree.
		Element elementoPerfil = new Element(ConstantesExportacionProcedimiento.PERFIL);
		//Añade los atributos no relacionales al perfil
		elementoPerfil = addAtributosPerfil(elementoPerfil,perfil);
		//obtiene la lista de tipos de identificación y crea su elemento
		List<TipoIdentificacion> listaTipoIdent = perfil.getTiposIdentificacion();
		Element tiposIdentifica = crearTiposIdentifica(listaTipoIdent);
		elementoPerfil.addContent(tiposIdentifica);
		return elementoPerfil;
	}


	private Element crearTiposIdentifica(List<TipoIdentificacion> listaTipoIdent) {
		// One child per non-null identification type; a profile without types still gets an empty
		// container.
		Element tiposIdentifica = new Element(ConstantesExportacionProcedimiento.TIPOSIDENTIFICACION);
		if (listaTipoIdent !=null && !listaTipoIdent.isEmpty()){
			Iterator iterator = listaTipoIdent.iterator();
			while ( iterator.hasNext() ){
				TipoIdentificacion tipoIdent = (TipoIdentificacion) iterator.next();
				if (tipoIdent != null){
					Element tipoIdentifica = crearTipoIdentifica(tipoIdent);
					tiposIdentifica.addContent(tipoIdentifica);
				}
			}
		}
		return tiposIdentifica;

	}

	private Element crearTipoIdentifica(TipoIdentificacion tipoIdent) {
		// Identification types carry only the id attribute and have no children.
		Element elementoTipoIdentifica = new Element(ConstantesExportacionProcedimiento.TIPOIDENTIFICACION);
		//Añade los atributos
		elementoTipoIdentifica = addAtributosTipoIdentifica(elementoTipoIdentifica,tipoIdent);
		return elementoTipoIdentifica;
	}

	/**
	 * Añade los atributos a TipoIdentificacion (IdTipoIdentificacion)
	 * @param elementoTipoIdentifica
	 * @param tipoIdent
	 * @return
	 */
	private Element addAtributosTipoIdentifica(
			Element elementoTipoIdentifica, TipoIdentificacion tipoIdent) {
		if (tipoIdent.getId()!= null){
			// The id is converted to text by BigUtil; a type without an id is still emitted, as an
			// element with no attributes.
			elementoTipoIdentifica.setAttribute(ConstantesExportacionProcedimiento.ID_TIPO_IDENTIFICACION,BigUtil.toString(tipoIdent.getId()));
		}
		return elementoTipoIdentifica;
	}

	/**
	 * Añade los atributos a Perfil(IdPerfiles,DsDescripcion,CdNombreTrewa,LgDefault,LgPublico)
	 * @param elementoPerfil
	 * @param perfil
	 * @return
	 */
	private Element addAtributosPerfil(Element elementoPerfil,
			PerfilImpl perfil) {
		if (perfil.getId()!= null){
			// Id and text attributes are set only when non-null, because JDOM rejects null
			// attribute values.
			elementoPerfil.setAttribute(ConstantesExportacionProcedimiento.ID_PERFILES,BigUtil.toString(perfil.getId()));
		}
		if (perfil.getDescripcion()!= null){
			elementoPerfil.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION,perfil.getDescripcion());
		}
		if (perfil.getCdNombreTrewa()!= null){
			elementoPerfil.setAttribute(ConstantesExportacionProcedimiento.CD_NOMBRE_TREWA,perfil.getCdNombreTrewa());
		}

		// Both flags are always written, as "true" or "false", so every profile element carries
		// them.
		elementoPerfil.setAttribute(ConstantesExportacionProcedimiento.DEFAULT,String.valueOf(perfil.isDefecto()));
		elementoPerfil.setAttribute(ConstantesExportacionProcedimiento.PUBLICO,String.valueOf(perfil.isPublico()));

		return elementoPerfil;
	}

	/**
	 * Añade los atributos a convocatoria(FhFechaComienzo,DsTitulo,CdProcTrewa,CdTipoExpTrewa,LgVisible,DsDescripcion,FhFechaFin,FhFechaInicioPres,FhFechaFinPres)
	 * @param elementoConv
	 * @param convocatoria
	 * @return
	 */
	private Element addAtributosConvocatoria(Element elementoConv, ConvocatoriaImpl convocatoria) {
		// One converter and one string variable are reused for all four dates; each date becomes
		// text through DateConverter's conversion to String.
		DateConverter dc = new DateConverter();
		String stringDate = null;
		if (convocatoria.getFechaComienzo() != null){
			stringDate = (String) dc.convert(String.class,convocatoria.getFechaComienzo());
			elementoConv.setAttribute(ConstantesExportacionProcedimiento.FECHA_COMIENZO,stringDate);
		}
		if (convocatoria.getTitulo()!= null){
			elementoConv.setAttribute(ConstantesExportacionProcedimiento.TITULO,convocatoria.getTitulo());
		}
		if (convocatoria.getCdProcTrewa()!= null){
			elementoConv.setAttribute(ConstantesExportacionProcedimiento.CD_PROC_TREWA,convocatoria.getCdProcTrewa());
		}
		if (convocatoria.getCdTipoExpTrewa()!= null){
			elementoConv.setAttribute(ConstantesExportacionProcedimiento.CD_TIPO_EXP_TREWA,convocatoria.getCdTipoExpTrewa());
		}
		// The visible flag is always written; the other attributes of the call depend on their
		// values being non-null.
		elementoConv.setAttribute(ConstantesExportacionProcedimiento.VISIBLE,String.valueOf(convocatoria.isVisible()));

		if (convocatoria.getDescripcion() != null){
			elementoConv.setAttribute(ConstantesExportacionProcedimiento.DESCRIPCION, convocatoria.getDescripcion());
		}
		//FechaFin
		if (convocatoria.getFechaFin() != null){
			stringDate = (String) dc.convert(String.class,convocatoria.getFechaFin());
			elementoConv.setAttribute(ConstantesExportacionProcedimiento.FECHA_FIN,stringDate);
		}

		//FechaInicioPres
		if (convocatoria.getFechaPresentacion() != null){
			// The presentation period is optional as a whole and in each bound, so a period with
			// only a start date writes just the start attribute.
			if (convocatoria.getFechaPresentacion().getFechaInicio() != null){
				stringDate = (String) dc.convert(String.class,convocatoria.getFechaPresentacion().getFechaInicio());
				elementoConv.setAttribute(ConstantesExportacionProcedimiento.FECHA_INICIO_PRES,stringDate);
			}
			//FechaFinPres
			if (convocatoria.getFechaPresentacion().getFechaFin() != null){
				stringDate = (String) dc.convert(String.class,convocatoria.getFechaPresentacion().getFechaFin());
				elementoConv.setAttribute(ConstantesExportacionProcedimiento.FECHA_FIN_PRES,stringDate);
			}
		}

		return elementoConv;
	}


	/**
	 * Añádimos los atributos a la orden (CdTipoExpTrewa,DsTitulo,LgVIsible,FhFecha,TxConvocante,TxBeneficiario,TxReferenciaBoja)
	 * @param elementoOrden
	 * @param orden
	 * @return
	 */
	private Element addAtributosOrden(Element elementoOrden,OrdenImpl orden) {
		if (orden.getCdTipoExpTrewa() != null){
			elementoOrden.setAttribute(ConstantesExportacionProcedimiento.CD_TIPO_EXP_TREWA, orden.getCdTipoExpTrewa());
		}
		if (orden.getTitulo() != null){
			elementoOrden.setAttribute(ConstantesExportacionProcedimiento.TITULO, orden.getTitulo());
		}

		// The visible flag is written for every order, as "true" or "false".
		elementoOrden.setAttribute(ConstantesExportacionProcedimiento.VISIBLE, String.valueOf(orden.isVisible()));

		if (orden.getFecha() != null){
			// The converter is created only when the order has a date, and it formats that date
			// the same way as the call dates.
			DateConverter dc = new DateConverter();
			String stringDate = (String) dc.convert(String.class,orden.getFecha());
			elementoOrden.setAttribute(ConstantesExportacionProcedimiento.FECHA, stringDate);
		}
		if (orden.getConvocante() != null){
			elementoOrden.setAttribute(ConstantesExportacionProcedimiento.CONVOCANTE, orden.getConvocante());
		}
		if (orden.getBeneficiario() != null){
			elementoOrden.setAttribute(ConstantesExportacionProcedimiento.BENEFICIARIO, orden.getBeneficiario());
		}
		if (orden.getReferenciaBoja() != null){
			elementoOrden.setAttribute(ConstantesExportacionProcedimiento.REFERENCIA_BOJA, orden.getReferenciaBoja());
		}

		return elementoOrden;
	}

	/**
	 * Transforma un InputStream en un String, normalmente utilizado para el DTD.
	 * Se omite la primera línea.
	 * @param is
	 * @return
	 * @throws MoadException 
	 */
	private String parseISToString(InputStream is) throws MoadException{
		//construct out BufferedReader object
		BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
		// Decodes with the platform default charset and rejoins the lines with "\n"; a DTD
		// resource of lines A, B, C gives "B\nC\n".
		StringBuffer sb = new StringBuffer();
		String line = null;
		try
		{
			//read buffered all line
			int li=0;
			while ((line = buffer.readLine()) != null)
			{
				// The li counter drops only the first line, which keeps an XML declaration out of
				// the internal subset when the DTD file starts with one.
				if (li!=0) {
					sb.append(line).append("\n");
				}
				li++;
			}
		}
		catch (Exception ex)
		{
			// Read failures and close failures are both reported under the file-not-found key.
			throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", ex);
		}
		finally
		{
			//finaly closeout the InputStream
			try
			{
				// Closing in finally releases the classpath resource even when reading fails.
				is.close();
			}
			catch (Exception ex)
			{
				throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO", ex);
			}
		}
		return sb.toString();
	}

}
