/*
 * Nodes and tramos of a via being drawn that PanelMapa paints in red over the map. Lists can hold
 * the same node twice.
 */
package is.JalmeRa.Mapa;

import java.util.ArrayList;

// Elementos seleccionados del mapa, que la vista resalta
public class Seleccion
{
	/**
	 * These are plain lists. Adding an element does not also add it to the map.
	 */
	private ArrayList <Nodo> nodos = new ArrayList<Nodo>();
	private ArrayList <Tramo> tramos = new ArrayList<Tramo>();

	public void añadirNodo(Nodo nodo) {
		nodos.add(nodo);
	}

	public void añadirTramo(Tramo tramo) {
		tramos.add(tramo);
	}

	public ArrayList<Nodo> getNodos() {
		return nodos;
	}

	public ArrayList<Tramo> getTramos() {
		return tramos;
	}
}
