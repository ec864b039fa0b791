/*
 * Forwards each tool that the view builds to the model's map, so a tool is the only path by which
 * view actions change the map.
 */
package is.JalmeRa;

import is.JalmeRa.Herramientas.Herramienta;

// Controlador: ejecuta sobre el mapa del modelo las herramientas que le pasa la vista
public class Controlador implements IControlador
{
	private IModelo modelo;

	/**
	 * The controller keeps the model it gets here and asks it for the map on every call, so it
	 * always works on that model's current map.
	 */
	public Controlador(IModelo modelo) {
		this.modelo = modelo;
	}

	public void herramienta(Herramienta herramienta) {
		herramienta.ejecutar(modelo.getMapa());
	}
}
