/*
 * Converts with a fixed top-left origin and a fixed number of degrees per pixel, with no zoom or
 * pan.
 */
package is.JalmeRa.Vista;

// Paso de coordenadas del mapa (grados) a píxeles de la pantalla y al revés,
// con origen (esquina superior izquierda) y escala fijos
public class Representacion
{
	private static final double LAT_ORIGEN = 40.45;
	private static final double LON_ORIGEN = -3.75;
	private static final double GRADOS_POR_PIXEL = 0.0001;

	public int x_MapaARep(double lon) {
		// Rounding brings back exact pixels despite floating-point error. Longitude -3.74 gives
		// (-3.74+3.75)/0.0001, which rounds to 100.
		return (int) Math.round((lon - LON_ORIGEN) / GRADOS_POR_PIXEL);
	}

	public int y_MapaARep(double lat) {
		// y grows downward while latitude grows northward. Latitude 40.44 gives
		// (40.45-40.44)/0.0001, which rounds to 100.
		return (int) Math.round((LAT_ORIGEN - lat) / GRADOS_POR_PIXEL);
	}

	public double lon_RepAMapa(int x) {
		// Pixel 100 gives about -3.74. x_MapaARep turns it back into exactly 100, so a node made
		// at a click is later hit at the same pixel.
		return LON_ORIGEN + x * GRADOS_POR_PIXEL;
	}

	public double lat_RepAMapa(int y) {
		return LAT_ORIGEN - y * GRADOS_POR_PIXEL;
	}
}
