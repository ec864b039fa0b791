/*
 * A directed segment from an origin node to a destination node that belongs to one via. It also
 * holds the lane count for each direction and a speed limit.
 */
package is.JalmeRa.Mapa;

public class Tramo
{
	private Nodo origen;
	private Nodo destino;
	private Via via;
	/**
	 * The lane counts and the speed start at 0. Only the Accept action of the via dialog sets
	 * them, and one-way vías keep 0 lanes in the unused direction.
	 */
	private int numCarrilesDir1;
	private int numCarrilesDir2;
	private int velMax;

	/**
	 * The constructor only stores the ends. The tramo appears on the map only when
	 * Mapa.insertar(Tramo) is called.
	 */
	public Tramo(Nodo origen, Nodo destino) {
		this.origen = origen;
		this.destino = destino;
	}

	public Nodo getOrigen() {
		return origen;
	}

	public Nodo getDestino() {
		return destino;
	}

	public void setVia(Via via) {
		this.via = via;
	}

	public int getNumCarrilesDir1() {
		return numCarrilesDir1;
	}

	public void setNumCarrilesDir1(int numCarrilesDir1) {
		this.numCarrilesDir1 = numCarrilesDir1;
	}

	public int getNumCarrilesDir2() {
		return numCarrilesDir2;
	}

	public void setNumCarrilesDir2(int numCarrilesDir2) {
		this.numCarrilesDir2 = numCarrilesDir2;
	}

	public int getVelMax() {
		return velMax;
	}

	public void setVelMax(int velMax) {
		this.velMax = velMax;
	}
}
