/*
 * Puts a finished via into the map in a fixed order: first its new nodes, then its tramos, then
 * the via itself. The nodes come in click order.
 */
package is.JalmeRa.Herramientas;

import is.JalmeRa.Mapa.Mapa;
import is.JalmeRa.Mapa.Nodo;
import is.JalmeRa.Mapa.Tramo;
import is.JalmeRa.Mapa.Via;

import java.util.ArrayList;

// Añade al mapa una vía dibujada con sus nodos nuevos y sus tramos.
// Los tramos sustituidos ya se quitaron del mapa al dibujar.
public class HCrearVia implements Herramienta
{
	private ArrayList <Nodo> nodos;
	private Via via;

	public HCrearVia(ArrayList<Nodo> nodos, ArrayList<Nodo> nodosUsados, ArrayList<Tramo> tramosModificados, Via via) {
		this.nodos = nodos;
		this.via = via;
	}

	public void ejecutar(Mapa mapa) {
		// Nodes must be inserted before the tramos that join them, because the panel draws map
		// tramos from the positions of the map's nodes.
		for (Nodo nodo : nodos) {
			// Un nodo puede estar dos veces en la lista (vía cerrada) o estar ya en el mapa
			if (!mapa.getNodos().contains(nodo)) {
				mapa.insertar(nodo);
			}
		}
		// Each Mapa.insertar(Tramo) also registers the tramo with its origin node, so a later via
		// that draws the same pair finds it through devuelveTramoDirigidoA.
		for (Tramo tramo : via.getTramos()) {
			mapa.insertar(tramo);
		}
		mapa.insertar(via);
	}
}
