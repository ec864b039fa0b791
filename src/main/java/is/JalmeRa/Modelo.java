/*
 * Owns the one map that the application edits for its whole life.
 */
package is.JalmeRa;

import is.JalmeRa.Mapa.Mapa;

// Modelo de la aplicación: guarda el mapa que se edita
public class Modelo implements IModelo
{
	private Mapa mapa = new Mapa();

	public Mapa getMapa() {
		return mapa;
	}
}
