/*
 * An immutable pair of latitude and longitude in degrees, which Representacion turns into pixels.
 */
package is.JalmeRa.Mapa;

public class Posicion
{
	private double lat;
	private double lon;

	public Posicion(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}
}
