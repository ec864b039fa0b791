/*
 * Receives the tools that the view builds and runs them on the model's map.
 */
package is.JalmeRa;

import is.JalmeRa.Herramientas.Herramienta;

public interface IControlador
{
	public void herramienta(Herramienta herramienta);
}
