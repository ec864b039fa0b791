/*
 * Builds the main window and connects a single model, map panel, controller and Add-via listener.
 * The toggle button turns the tool on and off.
 */
package is.JalmeRa;

import is.JalmeRa.Vista.PanelMapa;
import is.JalmeRa.Vista.EscuchasRaton.MLAñadirVia;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

// Ventana principal del editor de mapas: barra con la herramienta Añadir vía, mapa y línea de ayuda
public class Principal extends JFrame
{
	/**
	 * The test reads these package-private fields directly, so changing their access breaks it.
	 */
	IModelo modelo = new Modelo();
	PanelMapa panel = new PanelMapa(modelo);
	MLAñadirVia escucha = new MLAñadirVia(modelo, new Controlador(modelo), panel);
	JToggleButton botonVia = new JToggleButton(Messages.getString("Principal.1"));
	JLabel ayuda = new JLabel(" ");

	public Principal() {
		botonVia.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				if(botonVia.isSelected()){
					// Resetting before adding the listeners returns the tool to state 0. If a via
					// was left half drawn, the tramos it replaced go back on the map.
					escucha.reiniciarEscucha();
					panel.addMouseListener(escucha);
					panel.addMouseMotionListener(escucha);
					ayuda.setText(escucha.getAyuda());
				}else{
					// Turning the button off removes both listeners. Pressing it again adds them
					// once, so they are never registered twice.
					escucha.desactivar();
					ayuda.setText(" ");
				}
			}
		});
		JToolBar barra = new JToolBar();
		barra.add(botonVia);
		add(barra, BorderLayout.NORTH);
		add(panel, BorderLayout.CENTER);
		add(ayuda, BorderLayout.SOUTH);
		setTitle(Messages.getString("Principal.0"));
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	public static void main(String[] args) {
		new Principal().setVisible(true);
	}
}
