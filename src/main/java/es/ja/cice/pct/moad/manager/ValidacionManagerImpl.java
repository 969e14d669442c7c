package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.common.security.model.Autorizacion;
import es.ja.cice.pct.common.security.model.Certificado;
import es.ja.cice.pct.common.security.model.FiltroAutorizacion;
import es.ja.cice.pct.common.security.model.Ticket;
import es.ja.cice.pct.moad.dao.facade.IProcedimientosFacade;
import es.ja.cice.pct.moad.dao.facade.ITicketsFacade;
import es.ja.cice.pct.moad.dao.facade.IUsuariosFacade;
import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.PerfilImpl;
import es.ja.cice.pct.moad.model.ProcedimientoImpl;
import es.ja.cice.pct.moad.model.UsuarioImpl;
import es.ja.cice.pct.moad.security.ICryptoHelper;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;

/**
 * Implementaci&oacute;n del manager para autenticar usuarios.
 */
public class ValidacionManagerImpl implements IValidacionManager {
	
	private static final Logger log = LoggerFactory.getLogger(ValidacionManagerImpl.class);
	
	/** Fuente de aleatoriedad para que la clave del ticket no sea predecible */
	private static final SecureRandom RANDOM = new SecureRandom();
	
	/** Encargado de Encriptar el ticket y la autorizaci&oacute;n */
	private ICryptoHelper cryptoHelper = null;

	private static final String PARAM_USUARIO="username";
	private static final String PARAM_DNI="dni";
	private static final String PARAM_CDUSUARIO="cdUsuario";
	private static final String PARAM_CERTIFICADO="certificado";
	private static final String PARAM_FILTROAUTORIZACION="filtro";
	
	// E injectar la fachada de usuarios
	private IUsuariosFacade fachadaUsuarios;
	// E injectar la fachada de procedimientos
	private IProcedimientosFacade fachadaProcedimientos;
	// E injectar la fachada de tickets
	private ITicketsFacade fachadaTickets;
	// E injectar la fachada de Trewa
	private IGeneralTrewaManager managerTrewa;
	
    public final void setManagerTrewa(IGeneralTrewaManager managerTrewa) {
		this.managerTrewa = managerTrewa;
	}
	
	/**
	 * Inyectar dependencia con el DAO
	 * @param fachada lugar donde fue inyectada
	 */
	public void setFachadaUsuarios(IUsuariosFacade fachada) {
		this.fachadaUsuarios = fachada;		
	}

	/**
	 * Inyectar dependencia con el DAO
	 * @param fachada lugar donde fue inyectada
	 */
	public void setFachadaProcedimientos(IProcedimientosFacade fachada) {
		this.fachadaProcedimientos = fachada;		
	}

	/**
	 * Inyectar dependencia con el DAO
	 * @param fachada lugar donde fue inyectada
	 */
	public void setFachadaTickets(ITicketsFacade fachada) {
		this.fachadaTickets = fachada;		
	}

	/**
     * Realiza la conexi&oacute;n con FWAG
     * @param id identificador de conexion (ticket u otro dato dependiendo del tipo)
     * @param auxValor otro dato de conexin
     * @param tipo tipo de autenticaci&oacute;n
     * @return el objeto autorizaci&oacute;n
     * @throws MoadException error de acceso
     */
	@Override
	public Autorizacion conectar(String id, Object auxValor, String tipo) throws MoadException {
		// validar runs first and throws TIPO_AUT_NO_VALIDO for an unknown type, so a ticket is
		// only registered once the credentials have been accepted.
		Autorizacion aut = null;
		boolean conexionValida = validar(id, auxValor, tipo);
		if(conexionValida){
			aut = registrarTicketAcceso(id, auxValor, tipo);			
			return aut;
		}else{
			// The error key depends on the type. Only "fw" and "lp" can make validar return false.
			if("fw".equals(tipo)){
				throw ExceptionUtil.crearMoadException("USUARIOS_ERROR_CONEXION_TICKET_NO_VALIDO");
			}else if("lp".equals(tipo)){
				throw ExceptionUtil.crearMoadException("USUARIOS_ERROR_CONEXION_AUTENTICACION_FALLIDA");
			}else{
				throw ExceptionUtil.crearMoadException("USUARIOS_ERROR_CONEXION_NO_VALIDA");
			}
		}
		
	}
	
	/**
	 * Registra el ticket con la autorizaci&oacute;n para poder ser recuperado
	 * @param id identificador de conexi&oacute;n
	 * @param auxValor dato aixiliar para obtener la autorizacion
	 * @param tipo tipo de autenticaci&oacute;n
	 * @throws MoadException error de acceso tanto en la obtenci&oacute;n de la autorizacion como en su registro
	 * @return autorizaci&oacute;n registrada
	 */
	@Override
	public Autorizacion registrarTicketAcceso(String id, Object auxValor,
			String tipo) throws MoadException {
		// registrarAutorizacion stores the new ticket key on the same object, so the returned
		// authorization already carries its ticket.
		Autorizacion aut = obtenerAutorizacion(id, auxValor, tipo);
		registrarAutorizacion(aut);
		
		return aut;
	}
	
	/**
	 * Realiza la desconexi&oacute;n con FWAG
	 * @param ticket identificador de conexion (ticket)
	 * @throws MoadException error de acceso
	 */
	@Override
	public void desconectar(String ticket) throws MoadException {
		try{
			// Zero updated rows means no stored ticket matched the given value. Data access
			// failures are logged and re-thrown as MoadException with the same message.
			int rows = fachadaTickets.desconectar(ticket);
			if(rows == 0){
				throw ExceptionUtil.crearMoadException("TICKET_NOT_EXISTS");
			}
		}catch(DataAccessException daEx){
			log.error(daEx.getMessage());
			throw ExceptionUtil.crearMoadException(daEx.getMessage(),daEx);
		}
	}

	/**
	 * Obtener y devolver toda la datos de la autorización del ticket
	 * @param strTicket ticket de autorización
	 * @return devuelve la información de autorización
	 * @throws MoadException excepcion de acceso a datos
	 */
	@Override
	public Autorizacion obtenerAutorizacion(String strTicket)
			throws MoadException {
		// An unknown ticket gives null here, while the four-argument overload with "fw" throws
		// TICKET_NOT_EXISTS.
		Ticket ticket = fachadaTickets.obtenerTicket(strTicket);
		if(ticket != null)
			return ticket.getAutorizacion();
		else
			return null;
	}
	
	
	/**
	 * Builds the authorization for each type. For "an" or "cd" with an auxValue of the wrong class
	 * nothing is built and null is returned, and any other type throws TIPO_AUT_NO_EXISTE.
	 */
	@Override
	public Autorizacion obtenerAutorizacion(String id, Object auxValue, String tipo) throws MoadException{
		Autorizacion autorizacion = null;
		Map<String,Object> params = new HashMap<>();
		if("an".equals(tipo)){
			if(auxValue == null || auxValue instanceof FiltroAutorizacion){
				params.put(PARAM_CDUSUARIO,"");
				params.put(PARAM_FILTROAUTORIZACION, auxValue);
				List<ProcedimientoImpl> procs = obtenerAutorizaciones(params, true);
				// Casting null to FiltroAutorizacion is legal, so an anonymous request without a
				// filter gets an authorization with no filter.
				return new Autorizacion(null, procs, (FiltroAutorizacion)auxValue, null, tipo);
			}
		}else if ("cd".equals(tipo)){
			if(auxValue != null && auxValue instanceof Certificado){
				params.put(PARAM_DNI,id);
				params.put(PARAM_CERTIFICADO, auxValue);
				List<ProcedimientoImpl> procs = obtenerAutorizaciones(params, true);
				UsuarioImpl usuario = new UsuarioImpl();
				usuario.setDni(id);
				List<UsuarioImpl> usuarios = fachadaUsuarios.obtenerUsuarios(usuario);
				// The DNI must match at most one user. With no match, the object holding only the
				// DNI is kept, so the certificate still yields an authorization.
				if(usuarios.size()>1){
					throw ExceptionUtil.crearMoadException("USUARIOS_NO_UNICO_PARA_NIF");
				}else if(usuarios.size()==1){
					usuario = usuarios.get(0);
				}
				return new Autorizacion(usuario, procs, null, (Certificado)auxValue, tipo);				
			}
			
		}else if("lp".equals(tipo)){
			params.put(PARAM_USUARIO, id);
			List<ProcedimientoImpl> procs = obtenerAutorizaciones(params, true);
			UsuarioImpl usuario = fachadaUsuarios.obtenerUsuarioPorNombreUsuario(id);
			return new Autorizacion(usuario, procs, null, null, tipo);
		}else if("fw".equals(tipo)){
			Ticket ticket = fachadaTickets.obtenerTicket(id);
			if(ticket == null){
				throw ExceptionUtil.crearMoadException("TICKET_NOT_EXISTS");
			}
			autorizacion = ticket.getAutorizacion();
			// The stored authorization is reused and relabelled "fw", so the ticket registered
			// from it by conectar is recorded as "fw".
			autorizacion.setTipoAutenticacion("fw");

			// instanceof is false for null, so without a new filter the stored one is left as it
			// was.
			if(auxValue instanceof FiltroAutorizacion){
				autorizacion.setFiltro((FiltroAutorizacion)auxValue);
				autorizacion.aplicarFiltro();				
			}
			return autorizacion;			
		}else{
			throw ExceptionUtil.crearMoadException("TIPO_AUT_NO_EXISTE");
		}
		
		return autorizacion;
	}

	/**
	 * Registrar la autorización en la base de datos
	 * @param autorizacion objeto autorización
	 * @throws MoadException excepcion de acceso a datos
	 */
	private void registrarAutorizacion(Autorizacion autorizacion)
			throws MoadException {
		Ticket ticket = new Ticket();
		// The key is set on the authorization before it is attached, so the stored authorization
		// contains its own ticket. User and procedure ids are filled only when present.
		String clave = generarClaveTicket(autorizacion); 
		autorizacion.setTicket(clave);
		ticket.setAutorizacion(autorizacion);
		ticket.setTipoAutentica(autorizacion.getTipoAutenticacion());
		if(autorizacion.getUsuario() != null){
			ticket.setIdUsuario(autorizacion.getUsuario().getId());
		}
		if(autorizacion.getFiltro() != null){
			ticket.setIdProcedimiento(autorizacion.getFiltro().getIdProcedimientoActivo());
		}
		
		ticket.setTicket(clave);
		fachadaTickets.insertar(ticket);
	}
	
	/**
	 * Genera la clave del ticket. Debe ser IMPOSIBLE que coincida con el de otro usuario
	 * y que pueda repetirse si se desea acceder de nuevo
	 * @param autorizacion autorización del usuario
	 * @return clave encriptada
	 */
	private String generarClaveTicket(Autorizacion autorizacion){
		// The plaintext is type + DNI (or "anonimo") + epoch milliseconds + a random long, e.g.
		// "an" + "anonimo" + millis + "-73" gives "ananonimo<millis>-73". cryptoHelper must have
		// been injected, as the field starts null.
		StringBuffer bfClave = new StringBuffer();
		bfClave.append(autorizacion.getTipoAutenticacion());
		if(autorizacion.getUsuario() != null){
			bfClave.append(autorizacion.getUsuario().getDni());
		}else{
			bfClave.append("anonimo");
		}
		
		Calendar sysCal=Calendar.getInstance();
		//Ponemos los milisegundos para evitar que entre un login y otro se repita el ticket.
		bfClave.append(sysCal.getTimeInMillis());
		//Parte aleatoria para que la clave no pueda deducirse del DNI y la hora.
		bfClave.append(RANDOM.nextLong());
		return this.cryptoHelper.encrypt(bfClave.toString());
	}
	
	/**
	 * Obtiene las autorizaciones del sistema en funci&oacute;n de los parametros
	 * @param params parametros para obtener las autorizaciones
	 * @param externo si las autorizaciones son externas o no
	 * @return listado de procedimientos con las autorizaciones
	 * @throws MoadException excepcion de acceso a datos
	 */
	private List<ProcedimientoImpl> obtenerAutorizaciones(Map<String,Object> params, boolean externo) throws MoadException{
		return this.fachadaProcedimientos.obtenerProcedimientosAutorizacionEXT(params);
	}

	@Override
	public boolean validar(String id, Object auxValor, String tipo)
			throws MoadException {
		
		// "lp" checks the password and "fw" requires validarTicket to return an id. "cd" and "an"
		// pass on the class of auxValor alone, and every other case falls through to the exception
		// below instead of returning false.
		if("lp".equals(tipo)){
			if(auxValor != null && auxValor instanceof String){
				return fachadaUsuarios.validarUsuario(id,(String)auxValor);
			}
			return false;
		}else if("fw".equals(tipo)){
			if(auxValor == null || auxValor instanceof FiltroAutorizacion){
				BigDecimal ticketID = fachadaTickets.validarTicket(id);
				if(ticketID != null)
				return true;
				else return false;
			}
			return false;
		}else if("cd".equals(tipo)){
			if(auxValor != null && auxValor instanceof Certificado){
				return true;
			}
			
		}else if("an".equals(tipo)){
			if(auxValor == null || auxValor instanceof FiltroAutorizacion){
				return true;
			}
		}
		throw ExceptionUtil.crearMoadException("TIPO_AUT_NO_VALIDO");

	}
	/**
	 * Inyectar dependencia del componente de cifrado
	 * @param cryptoHelper el objeto definido en el bean
	 */
	public void setCryptoHelper(ICryptoHelper cryptoHelper) {
		this.cryptoHelper = cryptoHelper;
	}

	@Override
	public List<PerfilImpl> comprobarPerfilesTrewa(BigDecimal idProcedimiento,
			List<PerfilImpl> perfiles, String nif) throws MoadException {
		
		// Exactly one user must match the NIF, and that user's code is what the Trewa profile
		// lookup uses.
		List<UsuarioImpl> usuarios = fachadaUsuarios.obtenerUsuarios(nif);
		if(usuarios.size()>1){
			throw ExceptionUtil.crearMoadException("USUARIOS_NO_UNICO_PARA_NIF");
		}else if(usuarios.size()==0){
			throw ExceptionUtil.crearMoadException("USUARIO_NO_VALIDO");
		}
		UsuarioImpl usuario = usuarios.get(0);
		List<PerfilImpl> perfilesTrewa = managerTrewa.obtenerPerfilesUsuario(idProcedimiento, usuario.getCodigo());
		return this.similitudEntreListas(perfiles, perfilesTrewa);
	}

	/**
	 * Returns the Trewa profiles whose getCdNombreTrewa equals that of a requested profile, in
	 * requested order. A null requested list gives an empty result, and requested codes must be
	 * non-null.
	 */
	private List<PerfilImpl> similitudEntreListas(List<PerfilImpl> perfiles,
			List<PerfilImpl> perfilesTrewa) {
		List<PerfilImpl> lista = new ArrayList<PerfilImpl>();
		if(perfiles != null){
			boolean encontrado = false;
			Iterator<PerfilImpl> itPerfil1= perfiles.iterator();
			while(itPerfil1.hasNext()){
				PerfilImpl perfil1 = itPerfil1.next();
				// Each requested profile takes at most one Trewa profile, and the match is removed
				// from perfilesTrewa. With requested [A, A, B] and Trewa [A, B, C] the result is
				// [A, B] and the Trewa list is left as [C].
				Iterator<PerfilImpl> itPerfil2= perfilesTrewa.iterator();
				encontrado = false;
				while(!encontrado && itPerfil2.hasNext()){
					PerfilImpl perfil2 = itPerfil2.next();
					if(perfil1.getCdNombreTrewa().equals(perfil2.getCdNombreTrewa())){
						encontrado = true;
						lista.add(perfil2);
						itPerfil2.remove();
					}
				}
			}
		}
		return lista;
	}
}
