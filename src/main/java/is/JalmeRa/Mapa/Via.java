/*
 * A named and typed road made of tramos in the order they were drawn. The tramos are kept here
 * only; putting them on the map is done separately.
 */
package is.JalmeRa.Mapa;

import is.JalmeRa.Mapa.TipoElemento.TipoViaHighway;

import java.util.ArrayList;

public class Via
{
	private ArrayList <Tramo> tramos = new ArrayList<Tramo>();
	/**
	 * Name and type are null until the via dialog's Accept sets them, and the name can stay null.
	 */
	private String nombre;
	private TipoViaHighway tipo;

	public void addTramo(Tramo tramo) {
		tramos.add(tramo);
	}

	public ArrayList<Tramo> getTramos() {
		return tramos;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public TipoViaHighway getTipo() {
		return tipo;
	}

	public void setTipo(TipoViaHighway tipo) {
		this.tipo = tipo;
	}
}
