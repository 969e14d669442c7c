/*
 * Bean for a user that also fulfils the ITrewaComparable contract. compararIntegridad first
 * matches two users by code, then checks whether the NIF, the name, both surnames and the email
 * agree, using normalizar so that null counts as empty and outer spaces are ignored.
 * getDescriptorUnico builds a readable label from the code and the same personal data. The other
 * fields hold identity, contact, status and address data as plain values with unchecked accessors.
 */
package es.ja.cice.pct.moad.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Usuario de MOAD. Los usuarios le&iacute;dos de Trew@ tambi&eacute;n se representan con esta
 * clase.
 * 
 */
public class UsuarioImpl implements ITrewaComparable, Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal id;

	/**
	 * C&oacute;digo (nombre de usuario), el mismo en MOAD y en Trew@.
	 */
	private String codigo;

	private String nombre;

	private String apellido1;

	private String apellido2;

	/**
	 * NIF o NIE del usuario.
	 */
	private String dni;

	/**
	 * Contrase&ntilde;a cifrada.
	 */
	private String contrasena;

	private Date fechaAlta;

	/**
	 * Anagrama fiscal calculado a partir del nombre y apellidos.
	 */
	private String anagramaFiscal;

	private String sexo;

	private String email;

	private String fax;

	private String movil;

	private String telefono;

	/**
	 * The state code and the state text are stored separately; setting one does not update the
	 * other.
	 */
	private String cdEstadoUsuario;

	private String estadoUsuario;

	/**
	 * The street-type code and its text are kept as two independent strings.
	 */
	private String cdTipoVia;

	private String tipoVia;

	private String nombreVia;

	private String numero;

	private String escalera;

	private String piso;

	private String puerta;

	private String letra;

	private String codigoPostal;

	private String cdMunicipio;

	private String cdProvincia;

	/**
	 * Dos usuarios se corresponden si tienen el mismo c&oacute;digo. Difieren si no coinciden el
	 * NIF, el nombre, los apellidos o el correo electr&oacute;nico (sin distinguir entre nulo y
	 * vac&iacute;o; el NIF y el correo sin distinguir may&uacute;sculas).
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#compararIntegridad(ITrewaComparable)
	 */
	@Override
	public byte compararIntegridad(ITrewaComparable otro) {
		// A null argument, any other type, or a null own code gives SIN_CORRESPONDENCIA. This is
		// because instanceof is false for null, and it means the equals call below never runs on a
		// null code.
		if (!(otro instanceof UsuarioImpl) || codigo == null) {
			return SIN_CORRESPONDENCIA;
		}
		UsuarioImpl usuario = (UsuarioImpl) otro;
		// Codes are compared exactly, with case and spaces counting, unlike the fields checked
		// next.
		if (!codigo.equals(usuario.getCodigo())) {
			return SIN_CORRESPONDENCIA;
		}
		// All five fields are trimmed, and null counts as empty. The NIF and the email ignore
		// case, but the name and surnames do not. For example, dni " ab1" against "AB1" matches,
		// while nombre "n" against "N" gives CON_DIFERENCIAS.
		if (normalizar(dni).equalsIgnoreCase(normalizar(usuario.getDni()))
				&& normalizar(nombre).equals(normalizar(usuario.getNombre()))
				&& normalizar(apellido1).equals(normalizar(usuario.getApellido1()))
				&& normalizar(apellido2).equals(normalizar(usuario.getApellido2()))
				&& normalizar(email).equalsIgnoreCase(normalizar(usuario.getEmail()))) {
			return IDENTICAS;
		}
		// Reached when the codes match but at least one of the five fields still differs after
		// normalizing.
		return CON_DIFERENCIAS;
	}

	/**
	 * Texto sin espacios a los lados; nulo se trata como vac&iacute;o.
	 */
	private static String normalizar(String texto) {
		// Mapping null to empty text lets the comparisons above skip null checks and treat null,
		// empty and blank values alike.
		if (texto == null) {
			return "";
		}
		return texto.trim();
	}

	/**
	 * C&oacute;digo, NIF, nombre y apellidos del usuario.
	 * 
	 * @see es.ja.cice.pct.moad.model.ITrewaComparable#getDescriptorUnico()
	 */
	@Override
	public String getDescriptorUnico() {
		// String.valueOf turns a null code into the text "null" instead of throwing, so the label
		// always starts with the code or with that word.
		StringBuffer descriptor = new StringBuffer(String.valueOf(codigo));
		StringBuffer datos = new StringBuffer();
		// The fields are taken in this fixed order, trimmed and joined by single spaces; any that
		// are null or blank are skipped.
		for (String dato : new String[] { dni, nombre, apellido1, apellido2 }) {
			if (dato != null && dato.trim().length() > 0) {
				if (datos.length() > 0) {
					datos.append(' ');
				}
				datos.append(dato.trim());
			}
		}
		// The parentheses are added only if some field had text. For example, code "u1", dni null,
		// nombre " n ", apellido1 "a1" and apellido2 "" give "u1 (n a1)"; with all four fields
		// blank the result is just "u1".
		if (datos.length() > 0) {
			descriptor.append(" (").append(datos).append(')');
		}
		return descriptor.toString();
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getApellido1() {
		return apellido1;
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	public String getDni() {
		return dni;
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

	public String getContrasena() {
		return contrasena;
	}

	/**
	 * Stores the value exactly as given; this setter does not encrypt it.
	 */
	public void setContrasena(String contrasena) {
		this.contrasena = contrasena;
	}

	public Date getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(Date fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public String getAnagramaFiscal() {
		return anagramaFiscal;
	}

	/**
	 * The stored value is kept as set and is not recalculated when the name or surnames change.
	 */
	public void setAnagramaFiscal(String anagramaFiscal) {
		this.anagramaFiscal = anagramaFiscal;
	}

	public String getSexo() {
		return sexo;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMovil() {
		return movil;
	}

	public void setMovil(String movil) {
		this.movil = movil;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public String getCdEstadoUsuario() {
		return cdEstadoUsuario;
	}

	public void setCdEstadoUsuario(String cdEstadoUsuario) {
		this.cdEstadoUsuario = cdEstadoUsuario;
	}

	public String getEstadoUsuario() {
		return estadoUsuario;
	}

	public void setEstadoUsuario(String estadoUsuario) {
		this.estadoUsuario = estadoUsuario;
	}

	public String getCdTipoVia() {
		return cdTipoVia;
	}

	public void setCdTipoVia(String cdTipoVia) {
		this.cdTipoVia = cdTipoVia;
	}

	public String getTipoVia() {
		return tipoVia;
	}

	public void setTipoVia(String tipoVia) {
		this.tipoVia = tipoVia;
	}

	public String getNombreVia() {
		return nombreVia;
	}

	public void setNombreVia(String nombreVia) {
		this.nombreVia = nombreVia;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getEscalera() {
		return escalera;
	}

	public void setEscalera(String escalera) {
		this.escalera = escalera;
	}

	public String getPiso() {
		return piso;
	}

	public void setPiso(String piso) {
		this.piso = piso;
	}

	public String getPuerta() {
		return puerta;
	}

	public void setPuerta(String puerta) {
		this.puerta = puerta;
	}

	public String getLetra() {
		return letra;
	}

	public void setLetra(String letra) {
		this.letra = letra;
	}

	public String getCodigoPostal() {
		return codigoPostal;
	}

	public void setCodigoPostal(String codigoPostal) {
		this.codigoPostal = codigoPostal;
	}

	public String getCdMunicipio() {
		return cdMunicipio;
	}

	public void setCdMunicipio(String cdMunicipio) {
		this.cdMunicipio = cdMunicipio;
	}

	public String getCdProvincia() {
		return cdProvincia;
	}

	public void setCdProvincia(String cdProvincia) {
		this.cdProvincia = cdProvincia;
	}
}
