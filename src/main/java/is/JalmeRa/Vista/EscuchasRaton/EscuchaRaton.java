/*
 * The common part of the map tools' mouse listeners. It holds the model, the controller and the
 * map panel, and it hit-tests map nodes at screen coordinates through the panel's Representacion.
 * Principal adds a subclass to the panel as both mouse and motion listener, and desactivar takes
 * it off again.
 */
package is.JalmeRa.Vista.EscuchasRaton;

import is.JalmeRa.IControlador;
import is.JalmeRa.IModelo;
import is.JalmeRa.Mapa.Nodo;
import is.JalmeRa.Vista.PanelMapa;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// Base de las escuchas de ratón de las herramientas del panel del mapa
public abstract class EscuchaRaton implements MouseListener, MouseMotionListener
{
	protected IModelo modelo;
	protected IControlador controlador;
	protected PanelMapa panel;

	public EscuchaRaton(IModelo modelo, IControlador controlador, PanelMapa panel) {
		this.modelo = modelo;
		this.controlador = controlador;
		this.panel = panel;
	}

	// Devuelve el primer nodo del mapa a 3 píxeles o menos en cada eje de (posX, posY), o null
	public Nodo buscarNodo(int posX, int posY) {
		// The hit box is a square of 3 pixels each way. A node drawn at (100,100) matches clicks
		// at x 97..103 and y 97..103, and the first node in map order wins.
		double error = 3;
		for (Nodo nodo : modelo.getMapa().getNodos()) {
			int nodox = panel.getRepresentacion().x_MapaARep(nodo.getPos().getLon());
			int nodoy = panel.getRepresentacion().y_MapaARep(nodo.getPos().getLat());
			if (nodoy - error <= posY && nodoy + error >= posY && nodox - error <= posX && nodox + error >= posX) {
				return nodo;
			}
		}
		return null;
	}

	// Quita la escucha del panel y la marca del nodo sugerido
	public void desactivar() {
		// Both kinds of listener must be removed, because Principal registers this object as both.
		panel.removeMouseListener(this);
		panel.removeMouseMotionListener(this);
		// Clearing the suggestion stops the blue marker from staying on screen after the tool is
		// turned off.
		panel.sugerir(null);
	}

	public abstract String getAyuda();
}
