/*
 * Describes one operation on the map, run by IControlador.herramienta with the model's current
 * map.
 */
package is.JalmeRa.Herramientas;

import is.JalmeRa.Mapa.Mapa;

// Operación sobre el mapa que el controlador ejecuta
public interface Herramienta
{
	public void ejecutar(Mapa mapa);
}
