/*
 * Carries the outcome of an integrity check as an integer status code plus a lazily created list
 * of message keys.
 */
package es.ja.cice.pct.moad.integridad;

import java.util.ArrayList;

public class ResultadoIntegridad
{
	/* bExitoOperacion
	 *      3 - NO SOPORTADO */

	int bExitoOperacion;
	ArrayList<String> lsMensajes;

    /**
     * Builds a result with status RESULTADO_SIN_COMPROBACION_POSIBLE and the single message
     * HERRAMIENTA_NO_SOPORTADA.
     */
    public static ResultadoIntegridad getDefaultError()
    {
        ResultadoIntegridad resultado=new ResultadoIntegridad();

        resultado.setExitoOperacion(ConstantesIntegridad.RESULTADO_SIN_COMPROBACION_POSIBLE);
        resultado.addMensaje("HERRAMIENTA_NO_SOPORTADA");

        return resultado;
    }

	public void setExitoOperacion(int abExito)
	{
		bExitoOperacion=abExito;
	}

	public int getExitoOperacion()
	{
		return bExitoOperacion;
	}

	public void setMensaje(ArrayList<String> listaMensajes)
	{
		lsMensajes=listaMensajes;
	}

	/**
	 * Returns the stored list itself, not a copy. When none exists it returns a fresh empty list
	 * that is not kept, so adding to it does not change this result; addMensaje is the way to add.
	 */
	public ArrayList<String> getMensajes()
    {
		ArrayList<String> resultado=null;

		if (lsMensajes != null)
		{
			resultado=lsMensajes;
		}
		else
		{
			resultado=new ArrayList<String>();
		}

		return resultado;
	}

	public void addMensaje(String mensaje)
	{
		if (lsMensajes==null) lsMensajes=new ArrayList<String>();

		lsMensajes.add(mensaje);
	}
}
