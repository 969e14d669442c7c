/*
 * Declares create, update, delete and lookup of Plantilla, Anexo and VersionPresenta records, plus
 * linking a convocation to a version. Each insertar method returns a BigDecimal, while the
 * actualizar, borrar and revocar methods return an int. Plantilla and Anexo lists are fetched by a
 * version identifier and VersionPresenta lists by a procedure identifier.
 */
package es.ja.cice.pct.moad.manager;

import es.ja.cice.pct.moad.exception.MoadException;
import es.ja.cice.pct.moad.model.Anexo;
import es.ja.cice.pct.moad.model.Plantilla;
import es.ja.cice.pct.moad.model.VersionPresenta;

import java.math.BigDecimal;
import java.util.List;

public interface IPresentaManager {
	
	BigDecimal insertarPlantilla(Plantilla plantilla) throws MoadException;
	
	int actualizarPlantilla(Plantilla plantilla) throws MoadException;
	
	int borrarPlantilla(BigDecimal idPlantilla) throws MoadException;
	
	Plantilla obtenerPlantilla(BigDecimal idPlantilla) throws MoadException;
	
	List<Plantilla> obtenerPlantillas(BigDecimal idVersionPresenta) throws MoadException;
	
	BigDecimal insertarAnexo(Anexo anexo) throws MoadException;
	
	int actualizarAnexo(Anexo anexo) throws MoadException;
	
	int borrarAnexo(BigDecimal idAnexo) throws MoadException;
	
	Anexo obtenerAnexo(BigDecimal idAnexo) throws MoadException;
	
	List<Anexo> obtenerAnexos(BigDecimal idVersionPresenta) throws MoadException;
	
	BigDecimal insertarVersionPresenta(VersionPresenta vers) throws MoadException;
	
	int actualizarVersionPresenta(VersionPresenta vers) throws MoadException;
	
	int borrarVersionPresenta(BigDecimal idVersion) throws MoadException;
	
	VersionPresenta obtenerVersionPresenta(BigDecimal idVersion) throws MoadException;
	
	List<VersionPresenta> obtenerVersionesPresenta(BigDecimal idProcedimiento) throws MoadException;
	
	/**
	 * Takes a String titulo in addition to the two identifiers and returns a BigDecimal; the
	 * matching revocarConvocatoriaVersionPresenta takes only the two identifiers, in the same
	 * order.
	 */
	BigDecimal asignarConvocatoriaVersionPresenta(BigDecimal idConv,BigDecimal idVers, String titulo) throws MoadException;
	
	int revocarConvocatoriaVersionPresenta(BigDecimal idConv,BigDecimal idVers) throws MoadException;
	
	/**
	 * borrarPlantillaAdjunto, borrarPlantillaImp and borrarPlantillaAnon take the same single
	 * BigDecimal as borrarPlantilla, so only the name selects which deletion is requested.
	 */
	int borrarPlantillaAdjunto(BigDecimal idPlantilla) throws MoadException;
	
	int borrarPlantillaImp(BigDecimal idPlantilla) throws MoadException;
	
	int borrarPlantillaAnon(BigDecimal idPlantilla) throws MoadException;
	
	/**
	 * The only deletion here keyed by a file identifier rather than a template, annex or version.
	 */
	int borrarFichero(BigDecimal idFichero) throws MoadException;
	
}
