/*
 * Gives the view and the controller the single map they both read and change.
 */
package is.JalmeRa;

import is.JalmeRa.Mapa.Mapa;

public interface IModelo
{
	public Mapa getMapa();
}
