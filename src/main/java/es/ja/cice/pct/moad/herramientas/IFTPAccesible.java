/*
 * Getter and setter pairs for the server, port, user and password of an FTP connection;
 * HerramientasFTP fills them from its parameter map.
 */
package es.ja.cice.pct.moad.herramientas;

public interface IFTPAccesible {

    String getPasswordFTP();

    void setPasswordFTP(String passwordFTP);

    String getServidorFTP();

    void setServidorFTP(String servidorFTP);

    String getUsuarioFTP();

    void setUsuarioFTP(String usuarioFTP);

    String getPuertoFTP();

    void setPuertoFTP(String puertoFTP);

}
