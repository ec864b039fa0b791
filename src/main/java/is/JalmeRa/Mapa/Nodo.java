/*
 * A map point at a fixed position that knows which map tramos leave it. Mapa fills that list, and
 * it lets a new tramo find one that already joins the same pair.
 */
package is.JalmeRa.Mapa;

import java.util.ArrayList;

public class Nodo
{
	private Posicion pos;
	// Tramos del mapa que salen de este nodo; los mantiene Mapa al insertar y eliminar
	ArrayList <Tramo> tramosSalientes = new ArrayList<Tramo>();

	public Nodo(Posicion pos) {
		this.pos = pos;
	}

	public Posicion getPos() {
		return pos;
	}

	// Devuelve el tramo del mapa que va de este nodo a destino, o null si no hay
	public Tramo devuelveTramoDirigidoA(Nodo destino) {
		// Nodes are compared by identity, not by position, and the first match in insertion order
		// is returned.
		for (Tramo tramo : tramosSalientes) {
			if (tramo.getDestino() == destino) {
				return tramo;
			}
		}
		return null;
	}
}
