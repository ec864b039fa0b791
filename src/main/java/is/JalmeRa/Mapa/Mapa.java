/*
 * Holds the map's nodes, tramos and vías in insertion order, plus the current selection. Inserting
 * or removing a tramo also updates the outgoing list of the tramo's origin node. Other code can
 * change the map only through these methods.
 */
package is.JalmeRa.Mapa;

import java.util.ArrayList;

// Mapa: nodos, tramos y vías, y la selección actual
public class Mapa
{
	private ArrayList <Nodo> nodos = new ArrayList<Nodo>();
	private ArrayList <Tramo> tramos = new ArrayList<Tramo>();
	private ArrayList <Via> vias = new ArrayList<Via>();
	/**
	 * limpiaSeleccion replaces this object. Code that keeps the old Seleccion therefore stops
	 * seeing the map's current one.
	 */
	private Seleccion seleccion = new Seleccion();

	public ArrayList<Nodo> getNodos() {
		return nodos;
	}

	public ArrayList<Tramo> getTramos() {
		return tramos;
	}

	public ArrayList<Via> getVias() {
		return vias;
	}

	public Seleccion getSeleccion() {
		return seleccion;
	}

	public void limpiaSeleccion() {
		seleccion = new Seleccion();
	}

	public void insertar(Nodo nodo) {
		nodos.add(nodo);
	}

	public void insertar(Tramo tramo) {
		tramos.add(tramo);
		// Keeps Nodo.tramosSalientes in step with the map, so that devuelveTramoDirigidoA finds
		// only the tramos that are on the map now.
		tramo.getOrigen().tramosSalientes.add(tramo);
	}

	public void insertar(Via via) {
		vias.add(via);
	}

	public void eliminar(Tramo tramo) {
		tramos.remove(tramo);
		// A removed tramo also leaves its origin's list. Inserting it again restores both lists.
		tramo.getOrigen().tramosSalientes.remove(tramo);
	}
}
