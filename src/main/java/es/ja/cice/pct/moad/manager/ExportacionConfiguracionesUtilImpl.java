/*
 * Converts a procedure's configurations between database records, reached through the
 * configuration facade, and a JDOM XML tree nested as Configuracion > InstHerramientas >
 * Herramientas > Parametros > InstParam. Export reads a configuration, its tool instances, each
 * instance's tool and its parameter values, and turns their fields into attributes. Import parses
 * a stream and walks the same levels for each Configuracion under the root. At each level it
 * matches a record by name or by parent keys, then updates or inserts it and passes the resulting
 * key down to the next level. The field tipoHerramienta carries the type found in the tool step
 * over to the instance step, so those two calls must keep that order.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.dao.facade.IConfiguracionesFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.ConfiguracionImpl;
import es.ja.cice.pct.moad.model.HerramientaImpl;
import es.ja.cice.pct.moad.model.InstHerramientaImpl;
import es.ja.cice.pct.moad.model.InstParametroImpl;
import es.ja.cice.pct.moad.model.ParametroImpl;
import es.ja.cice.pct.moad.util.ConstantesHeramientas;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportacionConfiguracionesUtilImpl implements IExportacionConfiguracionesUtil {
	private static final Logger log = LoggerFactory.getLogger(ExportacionConfiguracionesUtilImpl.class);
	
	/**
	 * Used by every export and import step; it is null until setFachada is called.
	 */
	private IConfiguracionesFacade fachada; 
	/**
	 * Written by creaDatosElementoHerramientas and read by creaDatosElementoInstHerramientas;
	 * nothing resets it, so it keeps its value across instances and across imports.
	 */
	private BigDecimal tipoHerramienta=null;
	public void setFachada(IConfiguracionesFacade fachada) { 
		this.fachada = fachada; 
	} 

	
/**
 * Genera el elemento XML de una configuraci&oacute;n con sus instancias de herramientas.
 */
	@Override
	public Element exportarConfiguracion(BigDecimal adConf) throws MoadException{
		//Element para el XML
		Element eConfiguracion = new Element("Configuracion");
		// Every Exception, including runtime ones, is rethrown as ERROR_EXPORTANDO_XML.
		try{
			//Obtengo el Bean(POJO)
			ConfiguracionImpl lmc= this.fachada.obtenerConfiguracion(adConf);
			// When no configuration exists for adConf, the bare Configuracion element is returned
			// with no attributes or children.
			if(lmc!=null){
				log.debug("entra en if lmc");

				//Creo el elemento para el XML
				eConfiguracion= construirElementoConfiguracion(eConfiguracion,lmc);
				//listado Instancia Herramienta por id de configuracion
				List<InstHerramientaImpl> lmih=this.fachada.obtenerInstHerramientas(lmc.getId());
				if(lmih!=null && lmih.size()>=0){

					// Instance elements are appended to eConfiguracion itself, and the same
					// element comes back.
					eConfiguracion=generaElementosInstHerramientas(lmih, eConfiguracion);

				}
			}
		}
		catch(Exception  e){
			throw  ExceptionUtil.crearMoadException("ERROR_EXPORTANDO_XML",e);
		}
		return eConfiguracion;	
	}
/**
 * Lee las configuraciones del XML y las inserta o actualiza para el procedimiento indicado.
 */
	@Override
	public void importarConfiguracion(InputStream asXmlConf,BigDecimal idProcedimiento) throws MoadException{
		ConfiguracionImpl lmc=null;
		ConfiguracionImpl configuracionBD=null;
		BigDecimal iConfiguracionPK =null;
		//Comienzo proceso para pasar de XML a POJO
		try{
			//Parseo el fichero de entrada.
			SAXBuilder builder = new SAXBuilder();
			//Sin resolver entidades externas
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A read failure raises IOException and malformed XML raises JDOMException; each is
			// mapped to its own error code below.
			Document doc = builder.build(asXmlConf);

			//Obtengo el elemento raiz.
			Element raiz = doc.getRootElement();

				// Only direct children named Configuracion are read, and the root's own name is
				// not checked; with no such children nothing is written.
				List configuracion= raiz.getChildren("Configuracion");
				Iterator c= configuracion.iterator();

				while(c.hasNext()){
					Element eConfi=(Element)c.next();
					log.debug("primero bucle");
					lmc=leerElementoConfiguracion(eConfi);
					lmc.setIdProcedimiento(idProcedimiento);
					// The match is by procedure and DsNombre, so importing the same file twice
					// updates the rows written the first time.
					configuracionBD=this.fachada.obtenerConfiguracion(idProcedimiento,lmc.getNombre());
					if(configuracionBD!=null){
						// Reusing the stored id makes the update hit the existing row instead of
						// creating a new one.
						lmc.setId(configuracionBD.getId());
						// El fichero no indica si está habilitada: se conserva
						lmc.setHabilitada(configuracionBD.isHabilitada());
						fachada.actualizarConfiguracion(lmc);
						iConfiguracionPK=configuracionBD.getId();
						log.debug("update configuracion");
					}else{
						// The key generated by the insert is what links the instances below to
						// this configuration.
						iConfiguracionPK=fachada.insertarConfiguracionTx(lmc);
						log.debug("despues de insertar");
					}
					log.debug("iConfiguracionPK"+iConfiguracionPK);
						List instHerramientas= eConfi.getChildren("InstHerramientas");
						Iterator i= instHerramientas.iterator();
						log.debug("se va al siguiente bucle");
						// This configuration's instances, tools and parameters are all written
						// before the loop moves to the next Configuracion.
						creaDatosElementoInstHerramientas (i,iConfiguracionPK);
				}
				

		}


		catch (IOException e){
			throw ExceptionUtil.crearMoadException("FICHERO_NO_ENCONTRADO",e);
		}
		catch (org.jdom.JDOMException jde){ 
			throw ExceptionUtil.crearMoadException("ERROR_XML_MAL_FORMADO_O_INCORRECTO",jde);
		}
		catch (MoadException me){
			// Helper failures arrive already wrapped as ERROR_LEER_XML and are wrapped again.
			// Runtime errors, such as NumberFormatException from a non-numeric type attribute, are
			// not caught here.
			throw ExceptionUtil.crearMoadException("ERROR_LEER_XML",me);
		}

	}
	
	/**
	 * Builds one InstHerramientas element per instance and appends each one to eConfiguracion.
	 */
	private Element generaElementosInstHerramientas(List<InstHerramientaImpl> lmih,Element eConfiguracion) throws MoadException{
		Element eInstHerramientas;
		InstHerramientaImpl instHerr;
		HerramientaImpl lmh;

		// A null list raises INSTHERRAMIENTA_LISTA_VACIA; an empty list adds nothing.
		if (lmih==null){
			throw ExceptionUtil.crearMoadException("INSTHERRAMIENTA_LISTA_VACIA");
		}
		Iterator iListaInstHerr=lmih.iterator();
		while(iListaInstHerr.hasNext()){
			log.debug("entra en for lmih");
			eInstHerramientas= new Element("InstHerramientas");
			instHerr= (InstHerramientaImpl)iListaInstHerr.next();
			eInstHerramientas=construirElementoInstHerramientas(eInstHerramientas, instHerr);
			// If no tool is found for the instance, the instance is exported without a
			// Herramientas child, and import later skips such an instance.
			lmh=this.fachada.obtenerHerramienta(instHerr.getIdHerramienta());
			if(lmh!=null){

				eInstHerramientas.addContent(generaElementosHerramientas(lmh,instHerr));
			}
			if(eInstHerramientas!=null){
				eConfiguracion.addContent(eInstHerramientas);
			}
		}
		return eConfiguracion;
	}

	private Element generaElementosHerramientas(HerramientaImpl lmh,InstHerramientaImpl lmih) throws MoadException{
		Element eHerramientas;
		log.debug("entra en for lmh");
		eHerramientas = new Element("Herramientas");
		eHerramientas=construirElementoHerramientas(eHerramientas, lmh);
		try{
			eHerramientas=generaElementosParametros(lmih, eHerramientas);
		
		}catch(MoadException e){
			// The exception is logged here and rethrown unchanged.
			log.error("Error al generar los elementos de herramientas. ",e);
			throw e;
		}
		return eHerramientas;
	}

	/**
	 * Each parameter value yields one Parametros element that describes its definition, with a
	 * single InstParam child holding the value; a definition with two values therefore appears
	 * twice.
	 */
	private Element generaElementosParametros(InstHerramientaImpl lmih, Element eHerramientas) throws MoadException{
		List<InstParametroImpl> lmip;
		Element eParametros;
		Element eInstParam;
		InstParametroImpl instParam=null;
		ParametroImpl parametro=null;
		log.debug("instancia de herramienta= "+lmih.getId());
		// Each returned value carries its definition, which is read through getParametro.
		lmip = fachada.obtenerInstParametrosEXT(lmih.getId());
		if (lmip!=null && lmip.size()>=0){
			Iterator<InstParametroImpl> iListaInstParam = lmip.iterator();
			while(iListaInstParam.hasNext()){
				instParam= iListaInstParam.next();
				parametro=instParam.getParametro();
				log.debug("parametro= "+parametro.toString());
				eParametros= new Element("Parametros");
				eParametros=construirElementoParametros(eParametros, parametro);
				if(eParametros!=null){
					eHerramientas.addContent(eParametros);
					eInstParam= new Element("InstParam");
					eInstParam=construirElementoInstParam(eInstParam, instParam);
					log.debug("Instancia de parametro= "+instParam.toString());
					if(eInstParam!=null){
						eParametros.addContent(eInstParam);
					}
				}
			}
		
		return eHerramientas;
		}
		else {
			return eHerramientas;
		}

		}
		


// Importar Configuracion


	private void creaDatosElementoInstParam(Iterator q, BigDecimal iInstHerramientasPk, BigDecimal iParametrosPk) throws MoadException{
	
		// Writes each InstParam as the value of one parameter within one tool instance.
		InstParametroImpl lmip=null;
		InstParametroImpl instparam=null;
		try{
			while(q.hasNext()){
				log.debug("quinto y final bucle");
				Element eInstParam=(Element)q.next();
				lmip=leerElementoInstParam(eInstParam);
				lmip.setIdInstHerramienta(iInstHerramientasPk);
				log.debug("iParametrosPk"+iParametrosPk);
				lmip.setIdParametro(iParametrosPk);
				
				lmip.setIdInstHerramienta(iInstHerramientasPk);
				// The lookup is keyed only by instance and parameter. If a Parametros element
				// holds two InstParam children, the second updates the row written by the first,
				// so the last value stays.
				instparam=this.fachada.obtenerInstParametros(iInstHerramientasPk,iParametrosPk);
				if(instparam!=null){
					lmip.setId(instparam.getId());
					this.fachada.actualizarInstParam(lmip);
				}
				else{
					this.fachada.insertarInstParamTx(lmip);
				}
				log.debug("sale de quinto bucle");
				
			}
		}catch(MoadException me){
			throw ExceptionUtil.crearMoadException("ERROR_LEER_XML",me);
		}
	}

	/**
	 * Writes each parameter definition under the tool key, then its values under the instance key.
	 */
	private void creaDatosElementoParametros(Iterator p, BigDecimal iHeramientasPk, BigDecimal iInstHerramientasPk) throws MoadException{
	
		ParametroImpl lmp=null;
		ParametroImpl parametrobd=null;
		
		try{
			while (p.hasNext()){
				log.debug("cuarto bucle");
				Element ePara=(Element)p.next();
				
				lmp=leerElementoParametros(ePara);
				lmp.setIdHerramienta(iHeramientasPk);
				// Definitions are matched by tool and DsNombreP.
				parametrobd=this.fachada.obtenerParametro( iHeramientasPk, lmp.getNombre());
				BigDecimal iParametrosPk;
				if(parametrobd!=null){
					lmp.setId(parametrobd.getId());
					// El fichero no lleva el tipo de cifrado ni la descripción corta: se conservan
					lmp.setTipoCifrado(parametrobd.getTipoCifrado());
					lmp.setDescripcionCorta(parametrobd.getDescripcionCorta());
					iParametrosPk=parametrobd.getId();
					this.fachada.actualizarParametro(lmp);
				}
				else{
					// The new key is what the values below are linked to.
					iParametrosPk=fachada.insertarParametroTx(lmp);

				}
				// Values of this definition are written with the instance key passed in and this
				// definition's key.
				List instParam= ePara.getChildren("InstParam");
				Iterator q= instParam.iterator();
				
				creaDatosElementoInstParam(q, iInstHerramientasPk, iParametrosPk);
				log.debug("sale de cuarto bucle");
				
			}
		}catch(MoadException me){
			throw ExceptionUtil.crearMoadException("ERROR_LEER_XML",me);
		}
	}
/**
 * Inserta o actualiza las herramientas y devuelve la clave de la &uacute;ltima tratada.
 */
	private BigDecimal creaDatosElementoHerramientas (List herramientas) throws MoadException{
			
		// Tools are matched by DsNombreH alone, not scoped to any configuration.
		HerramientaImpl lmh=null;
		HerramientaImpl herrbd=null;
		BigDecimal iheramientapk=null;
		
		try{
			Iterator h=herramientas.iterator();
			
				while(h.hasNext()){
					Element eHerra=(Element)h.next();
					lmh=leerElementoHerramientas(eHerra);
					log.debug("lmh"+lmh.toString());
					herrbd= this.fachada.obtenerHerramienta(lmh.getNombre());
					if(herrbd!=null){
						lmh.setId(herrbd.getId());
						iheramientapk=herrbd.getId();
						// The type passed on to the instance step comes from the stored row, not
						// from the XML attribute.
						tipoHerramienta=herrbd.getIdTipoHerramienta();
						
						// lmh carries the XML type when the attribute is present, so the update
						// can change the stored type.
						this.fachada.actualizarHerramienta(lmh);
					}
					else{
						
						iheramientapk=fachada.insertarHerramientaTx(lmh);
						
						log.debug("inseta la herramienta");
						// A newly inserted tool passes on the generic tool type.
						tipoHerramienta= new BigDecimal(ConstantesHeramientas.TIPO_HERRAMIENTA_GENERICA);
		
					}
				
		
			}
			return iheramientapk;
	
		}catch(MoadException me){
			throw ExceptionUtil.crearMoadException("ERROR_LEER_XML",me);
		}
		
	}
	
	/**
	 * Writes each tool instance of one configuration, together with its tool and that tool's
	 * parameters.
	 */
	private void creaDatosElementoInstHerramientas (Iterator i, BigDecimal iConfiguracionPK) throws MoadException{
		
		InstHerramientaImpl lmih=null;
		InstHerramientaImpl linstherrbd=null;
		BigDecimal iinstherramientaspk=null;
		BigDecimal idherramientapk= null;
		try{
			while(i.hasNext()){
				
				Element einstherra=(Element)i.next();
				
				lmih=leerElementoInstHerramientas(einstherra);
	
				List herramientas= einstherra.getChildren("Herramientas");
				// Sin herramienta no se puede guardar la instancia
				if (herramientas.isEmpty()) continue;
				
				idherramientapk=creaDatosElementoHerramientas(herramientas);
				// Instances are matched within the configuration by DsNombreIH.
				linstherrbd=this.fachada.obtenerInstHerramientas(iConfiguracionPK,lmih.getNombre());
				
				lmih.setIdHerramienta(idherramientapk);
				lmih.setIdConfiguracion(iConfiguracionPK);
				// The XML type wins when present. Otherwise the type from the tool step is used:
				// for example, an existing tool whose stored type is 3 gives the instance type 3,
				// while a newly inserted tool gives the generic constant.
				if (lmih.getIdTipoHerramienta()==null && !(tipoHerramienta==null)){
					
					lmih.setIdTipoHerramienta(tipoHerramienta);
				}
				if(linstherrbd!=null){
					iinstherramientaspk=linstherrbd.getId();
					lmih.setId(linstherrbd.getId());
					this.fachada.actualizarInstHerram(lmih);
					log.debug("update de la herramienta");
				}else{
					iinstherramientaspk=fachada.insertarInstHerramTx(lmih);
					log.debug("inseta la herramienta");
				}
				
				Iterator h=herramientas.iterator();
				// There is at least one "Herramientas" child here. Only the first child's
				// parameters are imported.
				Element eHerra=(Element)h.next();
				List parametros= eHerra.getChildren("Parametros");
				Iterator p=parametros.iterator();

				// Definitions are keyed by the tool, and their values by this instance.
				creaDatosElementoParametros(p,idherramientapk,iinstherramientaspk);
				
			}
			
		}
		catch(MoadException e){
			throw ExceptionUtil.crearMoadException("ERROR_LEER_XML",e);
		}
	}
	
	///metodos de construir los elemntos////
		
		/**
		 * Rellena los atributos del elemento de configuraci&oacute;n.
		 * @param aeConf
		 * @param lmc
		 * @return
		 */

		private  Element construirElementoConfiguracion(Element aeConf, ConfiguracionImpl lmc) {
			// Null fields are left out as attributes, so import reads them back as null.
			if (lmc.getDescripcion()!=null){
				aeConf.setAttribute("DsDescripcion",lmc.getDescripcion());
					}
			if (lmc.getNombre()!=null){
				aeConf.setAttribute("DsNombre",lmc.getNombre());
					}
			
			return aeConf;
		}

		private  Element construirElementoInstHerramientas(Element aeiHerra, InstHerramientaImpl lmih){
			if (lmih.getDescripcion()!=null){
				aeiHerra.setAttribute("DsDescripcionIH",lmih.getDescripcion());
					}
			if (lmih.getNombre()!=null){
				aeiHerra.setAttribute("DsNombreIH",lmih.getNombre());
					}
			if (lmih.getIdTipoHerramienta()!=null){
					// The type is written with BigDecimal.toString, and
					// leerElementoInstHerramientas parses it back with new BigDecimal.
					aeiHerra.setAttribute("IdTiposHerramientasIH",lmih.getIdTipoHerramienta().toString());
					}

			return aeiHerra;

		}
		
		private  Element construirElementoHerramientas(Element aeHerra, HerramientaImpl lmh) {
			if (lmh.getDescripcion()!=null){
				aeHerra.setAttribute("DsDescripcionH",lmh.getDescripcion());
					}
			if (lmh.getNombre()!=null){
				aeHerra.setAttribute("DsNombreH",lmh.getNombre());
					}
			if (lmh.getIdTipoHerramienta()!=null){
					aeHerra.setAttribute("IdTiposHerramientas",lmh.getIdTipoHerramienta().toString());
					}
			return aeHerra;
		}
		
		private  Element construirElementoInstParam(Element aeiParam, InstParametroImpl lmip) {
			if (lmip.getValor()!=null){
				// Only the value is written; on import its instance and parameter keys come from
				// the enclosing elements.
				aeiParam.setAttribute("TxValor",lmip.getValor());
					}
		return aeiParam;		
		}
		
		private  Element construirElementoParametros(Element aeParam, ParametroImpl lmp) {
			if (lmp.getNombre()!=null){
				aeParam.setAttribute("DsNombreP", lmp.getNombre());
					}
			if (lmp.getDescripcion()!=null){
					aeParam.setAttribute("DsDescripcionP",lmp.getDescripcion());
					}
			// LgObligatorio is always written, as S or N.
			if (lmp.isObligatorio()){

					aeParam.setAttribute("LgObligatorio","S");
				}else{
					
					aeParam.setAttribute("LgObligatorio", "N");
				}
			if (lmp.getTipo()!=null){
					aeParam.setAttribute("TxTipo",lmp.getTipo());
					}
			return aeParam;	
		}
		
		/**
		 * 
		 * @param aeConf
		 * @return
		 */

		private  ConfiguracionImpl leerElementoConfiguracion( Element aeConf){

			// Id, procedure and enabled flag are not in the file; importarConfiguracion sets them.
			ConfiguracionImpl lmc= new ConfiguracionImpl();
			
			lmc.setDescripcion(aeConf.getAttributeValue("DsDescripcion"));
			lmc.setNombre(aeConf.getAttributeValue("DsNombre"));
			
			
			return lmc;
		}
		
		
		/**
		 * 
		 * @param aeiHerra
		 * @return
		 */

		private  InstHerramientaImpl leerElementoInstHerramientas( Element aeiHerra){

			InstHerramientaImpl lmih= new InstHerramientaImpl();
			
			lmih.setDescripcion(aeiHerra.getAttributeValue("DsDescripcionIH"));
			lmih.setNombre(aeiHerra.getAttributeValue("DsNombreIH"));
			// A missing attribute leaves the type null, so creaDatosElementoInstHerramientas can
			// fill it in; a non-numeric value throws NumberFormatException.
			if(aeiHerra.getAttributeValue("IdTiposHerramientasIH")!=null){
			lmih.setIdTipoHerramienta(new BigDecimal(aeiHerra.getAttributeValue("IdTiposHerramientasIH")));
			}
			
			return lmih;
		}

		

		private  HerramientaImpl leerElementoHerramientas( Element aeHerra){

			HerramientaImpl lmh= new HerramientaImpl();
			
			lmh.setDescripcion(aeHerra.getAttributeValue("DsDescripcionH"));
			lmh.setNombre(aeHerra.getAttributeValue("DsNombreH"));
			if(aeHerra.getAttributeValue("IdTiposHerramientas")!=null){
			// The type is parsed only when present; a non-numeric value throws
			// NumberFormatException.
			lmh.setIdTipoHerramienta(new BigDecimal(aeHerra.getAttributeValue("IdTiposHerramientas")));
			}
			
			return lmh;
		}
		
		
		private  InstParametroImpl leerElementoInstParam( Element aeiParam){

			InstParametroImpl lmip= new InstParametroImpl();
			
			// The instance and parameter keys are set by creaDatosElementoInstParam.
			lmip.setValor(aeiParam.getAttributeValue("TxValor"));
			
			
			return lmip;
		}
		
		
		private  ParametroImpl leerElementoParametros( Element aeParam){

			ParametroImpl lmp= new ParametroImpl();
			
			lmp.setNombre(aeParam.getAttributeValue("DsNombreP"));
			lmp.setDescripcion(aeParam.getAttributeValue("DsDescripcionP"));
			// La exportación escribe LgObligatorio como "S" o "N"
			lmp.setObligatorio("S".equals(aeParam.getAttributeValue("LgObligatorio")));

			// Encryption type and short description stay unset; creaDatosElementoParametros copies
			// them from the stored definition when one exists.
			lmp.setTipo(aeParam.getAttributeValue("TxTipo"));
		
			
			return lmp;
		}
		
}
