/*
 * Stand-in for the shared security library of the platform (es.ja.cice.pct.common), written from
 * its callers in this project, not from the real library.
 */
package es.ja.cice.pct.common.security.model;

import java.io.Serializable;

/**
 * Certificado digital con el que se presenta el usuario en una autenticaci&oacute;n por
 * certificado ("cd").
 * 
 */
public class Certificado implements Serializable {

	private static final long serialVersionUID = 1L;
}
