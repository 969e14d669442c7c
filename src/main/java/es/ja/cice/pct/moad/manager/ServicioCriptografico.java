/*
 * AES encryption and decryption of strings, using either one of three configured keys
 * (applications, registry offices, Trew@ configuration) or a key passed by the caller;
 * AESCryptoHelper does the cipher work. The keys and the expected key length in bits are injected
 * through setters as strings. init then checks the length setting, checks each key's length
 * against it and encrypts a test message with each key, turning any failure into one
 * MoadException. The encrypt and decrypt methods do no checks of their own and rely on that
 * earlier validation. Each maps an InvalidKeyException to a policy, key-length or
 * operation-specific MoadException by comparing its message with the two constants, and maps any
 * other exception to the operation-specific code.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.ExceptionUtil;
import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.security.AESCryptoHelper;

import java.security.InvalidKeyException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servicio de cifrado y descifrado AES de claves y mensajes.
 * 
 */
public class ServicioCriptografico implements IServicioCriptografico {

	/**
	 * Logger de la clase.
	 */
	private static final Logger log = LoggerFactory.getLogger(ServicioCriptografico.class);
	
	/**
	 * Error de políticas de cifrado.
	 */
	public static final String ERROR_POLITICAS = "Illegal key size or default parameters"; 
	
	/**
	 * Error de longitud de clave.
	 */
	public static final String ERROR_LONGITUD_CLAVE = "Key length not 128/192/256 bits.";
	
	/**
	 * Clave para cifrado de la información de aplicaciones.
	 */
	private String claveCifradoAplicaciones;
	
	/**
	 * Clave para cifrado de la información de oficinas de registro.
	 */
	private String claveCifradoOficinas;
	
	/**
	 * Clave para cifrado de la configuración Trew@.
	 */
	private String claveCifradoConfTrewa;


	/**
	 * Longitud de la clave de cifrado.
	 */
	private String longitudClave;
	
	/**
	 * Constructor de la clase.
	 */
	public ServicioCriptografico(){
		
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#getLongitudClave()
	 */
	public String getLongitudClave() {
		// Returned as the raw configured string; it is parsed to an int only inside the two
		// validation helpers.
		return longitudClave;
	}

	/**
	 * Establece la longitud de clave utilizada en el cifrado.
	 * @param longitudClave
	 * 					Longitud de la clave
	 */
	public void setLongitudClave(String longitudClave) {
		// Must hold the decimal number 128, 192 or 256 for init to pass. A non-numeric or null
		// value makes Integer.valueOf throw, and init reports that as invalid keys.
		this.longitudClave = longitudClave;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#getClaveCifradoAplicaciones()
	 */
	public String getClaveCifradoAplicaciones() {
		return claveCifradoAplicaciones;
	}

	/**
	 * Establece la clave de cifrado para las aplicaciones.
	 * @param claveCifradoAplicaciones
	 * 					Clave de cifrado de las aplicaciones
	 */
	public void setClaveCifradoAplicaciones(String claveCifradoAplicaciones) {
		// The key is used as a character string: its length in characters times 8 must equal
		// longitudClave, so a value of "128" needs a 16-character key.
		this.claveCifradoAplicaciones = claveCifradoAplicaciones;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#getClaveCifradoOficinas()
	 */
	public String getClaveCifradoOficinas() {
		return claveCifradoOficinas;
	}

	/**
	 * Establece la clave de cifrado para las oficinas de registro.
	 * @param claveCifradoOficinas
	 * 					Clave de cifrado de las oficinas de registro
	 */
	public void setClaveCifradoOficinas(String claveCifradoOficinas) {
		// Only stores the value; nothing is checked until init runs, and changing a key after init
		// is not validated again.
		this.claveCifradoOficinas = claveCifradoOficinas;
	}
	
	
	
	
	/**
	 * @return the claveCifradoConfTrewa
	 */
	public String getClaveCifradoConfTrewa() {
		return claveCifradoConfTrewa;
	}

	/**
	 * @param claveCifradoConfTrewa the claveCifradoConfTrewa to set
	 */
	public void setClaveCifradoConfTrewa(String claveCifradoConfTrewa) {
		this.claveCifradoConfTrewa = claveCifradoConfTrewa;
	}

	/**
	 * Inicialización del objeto.
	 * @throws MoadException
	 * 					Excepción producida
	 */
	public void init() throws MoadException {
		
		// Se realiza una encriptación mediante cada una de las claves para 
		// comprobar su validez
		log.debug("Validando las claves de cifrado.");
		
		// Every check throws a plain Exception so that the single catch below reports all problems
		// as COMPROBACION_CLAVES_NO_VALIDAS, including a NumberFormatException from parsing the
		// length, with the detailed message only in the log.
		try {
			
			// The length setting is checked first because validarLongitudClave parses it as well
			// and compares each key against it.
			if(!this.validarParametroLongitud()){
				throw new Exception("El parámetro de longitud de clave debe tener un valor de 128, 192 ó 256.");	
			}
			
			// For each key the null check comes before the length check, since
			// validarLongitudClave calls length() on the key and would fail with a
			// NullPointerException.
			if(claveCifradoAplicaciones == null){
				throw new Exception("No se encuentra definida la clave para las aplicaciones.");	
			}
			if(!this.validarLongitudClave(claveCifradoAplicaciones)){
				throw new Exception("La clave para las aplicaciones no tiene la longitud establecida de " + longitudClave + " bits.");	
			}
			
			if(claveCifradoConfTrewa == null){
				throw new Exception("No se encuentra definida la clave para la configuración Trew@.");	
			}
			if(!this.validarLongitudClave(claveCifradoConfTrewa)){
				throw new Exception("La clave para la configuración Trew@ no tiene la longitud establecida de " + longitudClave + " bits.");	
			}
			
			if(claveCifradoOficinas == null){
				throw new Exception("No se encuentra definida la clave para las oficinas de registro.");	
			}
			if(!this.validarLongitudClave(claveCifradoOficinas)){
				throw new Exception("La clave para las oficinas de registro no tiene la longitud establecida de " + longitudClave + " bits.");	
			}
			
			// Length checks alone do not show that the cipher accepts a key, so each key also
			// encrypts a fixed test message. The output is discarded; only a thrown exception
			// matters.
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			String mensaje = "Mensaje de prueba para encriptar";
			
			// Validación de la clave para aplicaciones.
			log.debug("Validando clave para cifrado de aplicaciones.");
			aesCrypto.encrypt(mensaje, claveCifradoAplicaciones, null);
			log.debug("Clave de cifrado de aplicaciones validada correctamente.");
			
			// Validación de la clave para oficinas de registro.
			log.debug("Validando clave para cifrado de oficinas de registro.");
			aesCrypto.encrypt(mensaje, claveCifradoOficinas, null);
			log.debug("Clave de cifrado de oficinas de regsitro validada correctamente.");
			
			// Validación de la clave para configuración Trew@.
			log.debug("Validando clave para cifrado de configuración Trew@.");
			aesCrypto.encrypt(mensaje, claveCifradoConfTrewa, null);
			log.debug("Clave de cifrado de configuración Trew@ validada correctamente.");
			
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			// The cause is logged above but not attached to the MoadException, so callers see only
			// the error code.
			throw ExceptionUtil.crearMoadException("COMPROBACION_CLAVES_NO_VALIDAS");
		}
		
		// Reached only when all three keys have passed, since any failure leaves through the throw
		// above.
		log.debug("Claves de cifrado validadas correctamente.");
	}
	
	/**
	 * Comprobación del valor establecido como parámetro de longitud.
	 * @return Indicador de validación
	 */
	private boolean validarParametroLongitud(){
		
		boolean result = false;
		
		// Integer.valueOf parses the text: "192" gives 192 and the method returns true, while
		// "100" returns false.
		int longClave = Integer.valueOf(longitudClave).intValue();
		
		if((256 == longClave) || (192 == longClave) || (128 == longClave)){
			result = true;
		}
		
		return result;
	}

	/**
	 * Validación de la clave de cifrado
	 * @param clave
	 * 					Clave para cifrado de datos
	 * @return Indicador de operación realizada con éxito
	 */
	private boolean validarLongitudClave(String clave){

		boolean result = false;
		
		// Obtenemos la longitud de la clave.
		if((clave.length()*8) == Integer.valueOf(longitudClave).intValue()){
			result = true;
		}
		
		return result;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#encriptarClaveAplicaciones(String)
	 */
	public String encriptarClaveAplicaciones(String mensaje)
			throws MoadException {
		
		// The empty string is never returned, because either encrypt assigns the result or an
		// exception leaves the method.
		String claveCifrada = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			claveCifrada = aesCrypto.encrypt(mensaje, claveCifradoAplicaciones, null);
		}catch (InvalidKeyException e) {
			log.error("Error encriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_ENC_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_ENC_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_APLICACIONES");
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_APLICACIONES");
		}
		
		return claveCifrada;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#desencriptarClaveAplicaciones(String)
	 */
	public String desencriptarClaveAplicaciones(String mensaje)
			throws MoadException {
		
		String claveDescifrada = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// Uses the same key as encriptarClaveAplicaciones, so only text encrypted by that
			// method under the same configured key decrypts here.
			claveDescifrada = aesCrypto.decrypt(mensaje, claveCifradoAplicaciones, null);
		}catch (InvalidKeyException e) {
			log.error("Error desencriptando mensaje: ",e);
			// Decryption maps the two InvalidKeyException messages to the ERROR_DES_ codes, the
			// counterparts of the ERROR_ENC_ codes used when encrypting.
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_DES_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_DES_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_APLICACIONES");
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_APLICACIONES");
		}
		
		return claveDescifrada;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#encriptarClaveOficinasRegistro(String)
	 */
	public String encriptarClaveOficinasRegistro(String mensaje)
			throws MoadException {
		
		String claveCifrada = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// Same flow as encriptarClaveAplicaciones, but with the offices key and
			// ERROR_CIFRANDO_OFICINAS as the fallback code.
			claveCifrada = aesCrypto.encrypt(mensaje, claveCifradoOficinas, null);
		}catch (InvalidKeyException e) {
			log.error("Error encriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_ENC_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_ENC_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_OFICINAS");
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_OFICINAS");
		}
		
		return claveCifrada;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#desencriptarClaveOficinasRegistro(String)
	 */
	public String desencriptarClaveOficinasRegistro(String mensaje)
			throws MoadException {
		
		String claveDescifrada = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// Decrypts with the offices key. The policy and key-length codes are shared with the
			// other decrypt methods; only the fallback code is specific.
			claveDescifrada = aesCrypto.decrypt(mensaje, claveCifradoOficinas, null);
		}catch (InvalidKeyException e) {
			log.error("Error desencriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_DES_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_DES_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_OFICINAS");
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_OFICINAS");
		}
		
		return claveDescifrada;
	}

	
	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#encriptarClaveConfTrewa(String)
	 */
	public String encriptarClaveConfTrewa(String mensaje)
			throws MoadException {
		
		String claveCifrada = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// Uses the Trew@ configuration key, which init validates along with the other two.
			claveCifrada = aesCrypto.encrypt(mensaje, claveCifradoConfTrewa, null);
		}catch (InvalidKeyException e) {
			log.error("Error encriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_ENC_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_ENC_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_CONF_TREWA");
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_CONF_TREWA");
		}
		
		return claveCifrada;
	}

	/**
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#desencriptarClaveConfTrewa(String)
	 */
	public String desencriptarClaveConfTrewa(String mensaje)
			throws MoadException {
		
		String claveDescifrada = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// Mirror of encriptarClaveConfTrewa with the same key and ERROR_DESCIFRANDO_CONF_TREWA
			// as the fallback.
			claveDescifrada = aesCrypto.decrypt(mensaje, claveCifradoConfTrewa, null);
		}catch (InvalidKeyException e) {
			log.error("Error desencriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_DES_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_DES_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_CONF_TREWA");
		} catch (Exception e) {
			log.error("Error al validar las claves de cifrado: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_CONF_TREWA");
		}
		
		return claveDescifrada;
	}

	
	/*
	 * (non-Javadoc)
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#encriptarMensaje(java.lang.String, java.lang.String)
	 */
	public String encriptarMensaje(String mensaje, String clave)
			throws MoadException {
		
		String mensajeEncriptado = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// The caller's key goes straight to the helper without the length checks init applies
			// to configured keys, so any problem with it shows up only as an exception from the
			// helper, mapped below.
			mensajeEncriptado = aesCrypto.encrypt(mensaje, clave, null);
		}catch (InvalidKeyException e) {
			log.error("Error encriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_ENC_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_ENC_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_MENSAJE");
		} catch (Exception e) {
			log.error("Error encriptando mensaje: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_CIFRANDO_MENSAJE");
		}
		
		return mensajeEncriptado;
	}

	/*
	 * (non-Javadoc)
	 * @see es.ja.cice.pct.moad.manager.IServicioCriptografico#desencriptarMensaje(java.lang.String, java.lang.String)
	 */
	public String desencriptarMensaje(String mensaje, String clave)
			throws MoadException {
		
		String mensajeDesencriptado = "";
		
		try {
			AESCryptoHelper aesCrypto = new AESCryptoHelper();
			// Needs the key that encriptarMensaje used; errors map to the ERROR_DES_ codes or to
			// ERROR_DESCIFRANDO_MENSAJE.
			mensajeDesencriptado = aesCrypto.decrypt(mensaje, clave, null);
		}catch (InvalidKeyException e) {
			log.error("Error desencriptando mensaje: ",e);
			if (ERROR_POLITICAS.equals(e.getMessage())){
				throw ExceptionUtil.crearMoadException("ERROR_DES_POLITICAS_ENCRIPT");
			} else if (ERROR_LONGITUD_CLAVE.equals(e.getMessage())) {
				throw ExceptionUtil.crearMoadException("ERROR_DES_LONGITUD_CLAVE");				
			}		
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_MENSAJE");
		} catch (Exception e) {
			log.error("Error desencriptando mensaje: ",e);
			throw ExceptionUtil.crearMoadException("ERROR_DESCIFRANDO_MENSAJE");
		}
		
		return mensajeDesencriptado;
	}
}
