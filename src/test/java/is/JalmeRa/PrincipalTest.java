/*
 * Drives the editor exactly as Principal builds it, sending mouse events straight to the map panel
 * and pressing the dialog's buttons or calling its actions. Each test starts with a new window and
 * the Add-via tool on, and it closes every window afterwards. The screen coordinates are pixels,
 * so with the fixed Representacion each click at the same point hits the node created there.
 */
package is.JalmeRa;

import static org.junit.Assert.*;

import is.JalmeRa.Mapa.Mapa;
import is.JalmeRa.Mapa.Nodo;
import is.JalmeRa.Mapa.Tramo;
import is.JalmeRa.Mapa.Via;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Prueba el editor tal como lo monta Principal, con la herramienta Añadir vía pulsada
public class PrincipalTest
{
	private Principal principal;
	private Mapa mapa;

	@Before
	public void iniciar() {
		principal = new Principal();
		// Pressing the toggle button registers the listener and resets it, as a user's press
		// would.
		principal.botonVia.doClick();
		mapa = principal.modelo.getMapa();
	}

	@After
	public void cerrar() {
		// All windows are disposed, including a data dialog that a test left open, so the next
		// test's ventanaDatos cannot find an old dialog.
		for (Window ventana : Window.getWindows()) {
			ventana.dispose();
		}
	}

	private void raton(int tipo, int... puntos) {
		for (int i = 0; i < puntos.length; i += 2) {
			// Each event is a BUTTON1 event with one click, passed to the panel's listeners
			// without a real mouse.
			principal.panel.dispatchEvent(new MouseEvent(principal.panel, tipo, 0, 0, puntos[i], puntos[i + 1], 1, false, MouseEvent.BUTTON1));
		}
	}

	private void clics(int... puntos) {
		raton(MouseEvent.MOUSE_CLICKED, puntos);
	}

	private static Component buscar(Container contenedor, String texto) {
		for (Component hijo : contenedor.getComponents()) {
			if (hijo instanceof AbstractButton && texto.equals(((AbstractButton) hijo).getText())) {
				return hijo;
			}
			Component encontrado = hijo instanceof Container ? buscar((Container) hijo, texto) : null;
			if (encontrado != null) {
				return encontrado;
			}
		}
		return null;
	}

	private static Frame ventanaDatos() {
		for (Frame ventana : Frame.getFrames()) {
			// The dialog is found by the name crear_panel_datos gives it. isDisplayable skips
			// frames that were already disposed.
			if (ventana.isDisplayable() && Messages.getString("MLAñadirVia.31").equals(ventana.getName())) {
				return ventana;
			}
		}
		return null;
	}

	private static void assertCarriles(Via via, int dir1, int dir2) {
		for (Tramo tramo : via.getTramos()) {
			assertEquals(dir1, tramo.getNumCarrilesDir1());
			assertEquals(dir2, tramo.getNumCarrilesDir2());
			assertEquals(60, tramo.getVelMax());
		}
	}

	@Test
	public void aceptarConLosValoresIniciales() {
		// The clicks make A and then B, C and tramos A-B and B-C. The repeated (200,200) hits C in
		// ListaNodos, has the same position and so closes the via without another tramo.
		clics(100, 100, 200, 100, 200, 200, 200, 200);
		// Un clic en el mapa con la ventana de datos abierta no cambia la vía
		clics(400, 400);
		principal.escucha.AccionAceptar();
		// The node created by the closing click is dropped, so only the three via nodes reach the
		// map.
		assertEquals(3, mapa.getNodos().size());
		assertEquals(2, mapa.getTramos().size());
		Via via = mapa.getVias().get(0);
		assertEquals(mapa.getTramos(), via.getTramos());
		assertNull(via.getNombre());
		assertEquals("motorway", via.getTipo().getValor());
		assertCarriles(via, 2, 0);
	}

	@Test
	public void cerrarEnUnNodoAnteriorDeLaVia() {
		// Clicking A again after C adds a closing tramo C-A, and ListaNodos lists A twice.
		// HCrearVia still inserts A only once.
		clics(100, 100, 200, 100, 200, 200, 100, 100);
		principal.escucha.AccionAceptar();
		assertEquals(3, mapa.getNodos().size());
		assertEquals(3, mapa.getTramos().size());
		assertSame(mapa.getNodos().get(0), mapa.getTramos().get(2).getDestino());
	}

	@Test
	public void cancelarDevuelveElTramoSustituido() {
		// These clicks build and accept a one-tramo via A-B. The loop then redraws A-B three
		// times, which removes the old tramo each time and leaves it the same way three times.
		clics(100, 100, 200, 100, 200, 100);
		principal.escucha.AccionAceptar();
		Tramo viejo = mapa.getTramos().get(0);
		// Se deja la vía apagando y encendiendo la herramienta, cerrando la ventana de datos o con Cancelar
		for (int i = 0; i < 3; i++) {
			clics(100, 100, 200, 100);
			assertFalse(mapa.getTramos().contains(viejo));
			if (i == 0) {
				// Turning off clears only ListaNodos. Turning on calls reiniciarEscucha while
				// estado is still 1, and that reinserts the old tramo.
				principal.botonVia.doClick();
				principal.botonVia.doClick();
			} else {
				clics(200, 100);
				if (i == 1) {
					// Closing the dialog runs AccionCancelar through the window listener.
					ventanaDatos().dispatchEvent(new WindowEvent(ventanaDatos(), WindowEvent.WINDOW_CLOSING));
				} else {
					principal.escucha.AccionCancelar();
				}
			}
			// Reinsertion also puts the tramo back in A's outgoing list, so the next pass removes
			// it again.
			assertEquals(Arrays.asList(viejo), mapa.getTramos());
		}
		assertEquals(2, mapa.getNodos().size());
		assertEquals(1, mapa.getVias().size());
	}

	@Test
	public void nuevaViaDesdeElUltimoNodoDeOtra() {
		clics(100, 100, 200, 100, 200, 100);
		principal.escucha.AccionAceptar();
		Nodo ultimo = mapa.getNodos().get(1);
		// Clicking B, which is already on the map, starts the new via there because ListaNodos was
		// reset. B is not inserted a second time.
		clics(200, 100, 300, 100, 300, 100);
		principal.escucha.AccionAceptar();
		assertEquals(3, mapa.getNodos().size());
		Via nueva = mapa.getVias().get(1);
		assertEquals(1, nueva.getTramos().size());
		assertSame(ultimo, nueva.getTramos().get(0).getOrigen());
	}

	@Test
	public void bidireccionalDaCarrilesEnLosDosSentidos() {
		clics(100, 100, 200, 100, 200, 100);
		((AbstractButton) buscar(ventanaDatos(), Messages.getString("MLAñadirVia.20"))).doClick();
		// The two-way button's listener enabled the second spinner, so both directions get its
		// starting value of 2.
		principal.escucha.AccionAceptar();
		assertCarriles(mapa.getVias().get(0), 2, 2);
	}

	@Test
	public void pasarCercaDeUnNodoLoMarca() {
		clics(100, 100, 200, 100, 200, 100);
		principal.escucha.AccionAceptar();
		BufferedImage imagen = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		// (102,98) falls within 3 pixels of A at (100,100), so A is suggested and its blue square
		// has its corner at (95,95).
		raton(MouseEvent.MOUSE_MOVED, 102, 98);
		principal.panel.paint(imagen.getGraphics());
		assertEquals(Color.BLUE.getRGB(), imagen.getRGB(95, 95));
		// With no node near (400,400) the suggestion is cleared, and (95,95) shows the white
		// background again.
		raton(MouseEvent.MOUSE_MOVED, 400, 400);
		principal.panel.paint(imagen.getGraphics());
		assertEquals(Color.WHITE.getRGB(), imagen.getRGB(95, 95));
	}

	@Test
	public void elBotonActivaYQuitaLaHerramienta() {
		assertEquals(principal.escucha.getAyuda(), principal.ayuda.getText());
		// A leading "!" would mean the help key was missing from the messages bundle.
		assertFalse(principal.ayuda.getText().startsWith("!"));
		assertTrue(Arrays.asList(principal.panel.getMouseListeners()).contains(principal.escucha));
		// Turning the tool off must remove both the mouse listener and the motion listener, and
		// clear the help line.
		principal.botonVia.doClick();
		assertFalse(Arrays.asList(principal.panel.getMouseListeners()).contains(principal.escucha));
		assertFalse(Arrays.asList(principal.panel.getMouseMotionListeners()).contains(principal.escucha));
		assertEquals(" ", principal.ayuda.getText());
	}
}
