/*
 * Draws the map in a panel. Tramos and nodes of the model's map are drawn in black into a cached
 * 800x600 image. Each paint copies that image and then draws the selection in red and a blue
 * square on the suggested node. Callers must call recrearMapa after changing the map's nodes or
 * tramos; a plain repaint only refreshes the selection and the marker.
 */
package is.JalmeRa.Vista;

import is.JalmeRa.IModelo;
import is.JalmeRa.Mapa.Nodo;
import is.JalmeRa.Mapa.Tramo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JPanel;

// Panel que dibuja el mapa; la selección y el nodo sugerido se pintan encima
public class PanelMapa extends JPanel
{
	private IModelo modelo;
	/**
	 * Every point is placed through this one Representacion, so the drawing and the hit tests in
	 * the mouse listeners agree.
	 */
	private Representacion representacion = new Representacion();
	/**
	 * The image has a fixed size. Points mapped outside 0..799 by 0..599 are not visible.
	 */
	private BufferedImage imagen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
	private Nodo sugerido;

	public PanelMapa(IModelo modelo) {
		this.modelo = modelo;
		setPreferredSize(new Dimension(imagen.getWidth(), imagen.getHeight()));
		// The first render happens in the constructor, so the panel shows the current map before
		// anything changes.
		recrearMapa();
	}

	public Representacion getRepresentacion() {
		return representacion;
	}

	public double lon_RepAMapa(int x) {
		return representacion.lon_RepAMapa(x);
	}

	public double lat_RepAMapa(int y) {
		return representacion.lat_RepAMapa(y);
	}

	// Marca el nodo que está bajo el ratón (null: ninguno)
	public void sugerir(Nodo nodo) {
		sugerido = nodo;
		// repaint is enough here, because the marker is painted over the cached image on every
		// paint.
		repaint();
	}

	// Vuelve a dibujar los tramos y nodos del mapa en la imagen
	public void recrearMapa() {
		// The image is cleared to white before drawing. Tramos removed from the map disappear only
		// when this runs again.
		Graphics g = imagen.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, imagen.getWidth(), imagen.getHeight());
		dibujar(g, Color.BLACK, modelo.getMapa().getTramos(), modelo.getMapa().getNodos());
		g.dispose();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(imagen, 0, 0, null);
		// The selection is read at paint time. A Seleccion replaced by limpiaSeleccion stops being
		// drawn straight away.
		dibujar(g, Color.RED, modelo.getMapa().getSeleccion().getTramos(), modelo.getMapa().getSeleccion().getNodos());
		if (sugerido != null) {
			g.setColor(Color.BLUE);
			// The marker is a 10-pixel square from x-5 to x+5. For a node at (100,100) its corner
			// is at (95,95).
			g.drawRect(x(sugerido) - 5, y(sugerido) - 5, 10, 10);
		}
	}

	private void dibujar(Graphics g, Color color, List<Tramo> tramos, List<Nodo> nodos) {
		g.setColor(color);
		// Tramos are drawn before nodes, so the node squares cover the line ends.
		for (Tramo tramo : tramos) {
			g.drawLine(x(tramo.getOrigen()), y(tramo.getOrigen()), x(tramo.getDestino()), y(tramo.getDestino()));
		}
		for (Nodo nodo : nodos) {
			// Each node is a 5x5 square centred on its pixel. A node at (100,100) covers 98..102
			// on both axes.
			g.fillRect(x(nodo) - 2, y(nodo) - 2, 5, 5);
		}
	}

	private int x(Nodo nodo) {
		return representacion.x_MapaARep(nodo.getPos().getLon());
	}

	private int y(Nodo nodo) {
		return representacion.y_MapaARep(nodo.getPos().getLat());
	}
}
