/*
 * Drives the Add-via tool from mouse events on the map panel. mouseClicked turns left clicks into
 * the nodes and tramos of a via in progress. It keeps them in ListaNodos, via and
 * tramosModificados while the map selection highlights the path. Clicking a node of that via
 * closes the via and opens the data dialog built in crear_panel_datos. The dialog's Accept fills
 * lanes, speed, name and type and passes an HCrearVia to the controller, and that is the only
 * point where new nodes and tramos enter the map. Cancel, closing the window and reiniciarEscucha
 * put the replaced tramos back.
 */
package is.JalmeRa.Vista.EscuchasRaton;

import is.JalmeRa.Herramientas.HCrearVia;
import is.JalmeRa.IControlador;
import is.JalmeRa.IModelo;
import is.JalmeRa.Mapa.Nodo;
import is.JalmeRa.Mapa.Posicion;
import is.JalmeRa.Mapa.TipoElemento.TipoViaHighway;
import is.JalmeRa.Mapa.Tramo;
import is.JalmeRa.Mapa.Via;
import is.JalmeRa.Messages;
import is.JalmeRa.Vista.PanelMapa;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**************************************************************************************
 * MEDIADOR DE LA ESCUCHA DE RATON PARA LA HERRAMIENTA AÑADIR VÍA				      
 * 		       															      
 * Esta escucha se activa cada vez que se ha elegido la herramienta Añadir vía.   
 * Se controla el click izquierdo: si no se ha pinchado en ningún nodo se crea    
 * uno nuevo en esa posición.                                                     
 * Hay dos estados en este movimiento: 							      
 * 		cero: No se está dibujando ninguna vía; el nodo pinchado es el inicio de   
 * 			  una nueva vía y se pasa al estado uno.                                 
 * 		uno: Ya se está dibujando la vía; cada nodo pinchado crea un nuevo tramo   
 * 			 desde el nodo anterior (si el tramo ya existía, se elimina del mapa).   
 * 			 Si se pincha en un nodo de la propia vía se finaliza el dibujo, se     
 * 			 muestra el panel para rellenar los datos de la vía y se vuelve al      
 * 			 estado cero.                                                           
 *    	  															      
 **************************************************************************************/
public class MLAñadirVia extends EscuchaRaton
{

	/**
	 * The state is 0 while no via is being drawn and 1 while one is being drawn.
	 */
	private int estado=0;
	/**
	 * The last node of the via being drawn. Each new tramo starts from it. It is null in state 0.
	 */
	private Nodo nodo;
	/**
	 * The via being built. Its tramos exist only here and in the selection until Accept.
	 */
	private Via via=new Via();
	/**
	 * Nodes in click order, both new nodes and nodes already on the map. The closing node is
	 * appended again when it is not the current end, so a closed loop lists its first node twice.
	 * buscarNodoVia searches this list, and HCrearVia inserts from it.
	 */
	private ArrayList <Nodo> ListaNodos = new ArrayList<Nodo>();
	/**
	 * Map tramos that were removed because the new via draws over the same directed pair. They
	 * stay off the map after Accept and are reinserted on Cancel or on a reset during drawing.
	 */
	private ArrayList <Tramo> tramosModificados = new ArrayList<Tramo>();
	/**
	 * Map nodes that were clicked while drawing, one entry per click. The list is handed to
	 * HCrearVia and cleared on every reset.
	 */
	private ArrayList <Nodo> nodosUsados=new ArrayList<Nodo>();
	
	/**
	 * Stays null until the first via is closed. It is replaced by a new frame each time
	 * crear_panel_datos runs, and mouseClicked checks it to ignore clicks while it is showing.
	 */
	private JFrame ventana_datos;
	private JTextField casilla_nombre;
	private JComboBox combo_tipo;
	private JRadioButton radioUnidireccional;
	private JRadioButton radioBidireccional;
	private JRadioButton radioSentido1;
	private JRadioButton radioSentido2;
	/**
	 * The dialog reads the two lane spinners and the speed spinner when Accept is pressed, not
	 * when they change.
	 */
	private JSpinner campoCarril1Numero;
	private JSpinner campoCarril2Numero;
	private JSpinner campoVelocidad;

	public MLAñadirVia(IModelo modelo, IControlador controlador,
			PanelMapa panel) {
		super(modelo, controlador, panel);
	}

	@Override
	public void mouseClicked(MouseEvent evento) {
		// Mientras la ventana de datos está abierta, los clics no tocan la vía que espera sus datos
		if (ventana_datos!=null && ventana_datos.isVisible())
			return;
		//Boton Izquierdo
		if (evento.getButton()==MouseEvent.BUTTON1)
		{				
			// The click is turned into map degrees before any node is looked up. With the fixed
			// origin, pixel (100,100) becomes latitude 40.44 and longitude -3.74.
			double lon = panel.lon_RepAMapa(evento.getX());
			double lat = panel.lat_RepAMapa(evento.getY());
			//Busca si se ha pinchado en algún nodo						
			Nodo seleccionado =buscarNodo(evento.getX(), evento.getY());
			// nodoVia is checked before seleccionado is used, so a click on a via node closes the
			// via even when it also hits a map node.
			Nodo nodoVia = null;
			if (seleccionado==null){
				// A new node takes the clicked position: latitude from the y coordinate and
				// longitude from the x coordinate.
				seleccionado = new Nodo(new Posicion(lat,lon));
			}
			else{
				// Only nodes already on the map are recorded here. Nodes made just above appear
				// only in ListaNodos. A node clicked more than once is recorded each time.
				nodosUsados.add(seleccionado);
			}			
			// A click near a node already in this via takes priority and closes the drawing.
			// ListaNodos holds the nodes in click order, so clicking the current end node also
			// closes it.
			nodoVia=buscarNodoVia(evento.getX(), evento.getY());
			// The click is not on a node of this via, so the path grows or starts here.
			if(nodoVia==null){
				// seleccionado is never null at this point, because a missing node was replaced by
				// a new one above.
				if(seleccionado!=null){
					// Every clicked point is added to the map selection so that the path in
					// progress is highlighted. The selection is cleared when the via is closed.
					modelo.getMapa().getSeleccion().añadirNodo(seleccionado);
					// recrearMapa redraws the cached map image, and repaint then paints the
					// selection in red over it.
					panel.recrearMapa();
					panel.repaint();	
					if(estado==0)
					{
						// In state 0 the clicked node only starts the via. No tramo exists yet.
						estado=1;
						nodo=seleccionado;
						ListaNodos.add(seleccionado);
						// Each drawing starts a new Via. Tramos added from here on belong to it.
						via=new Via();
					}
					else
					{

						// An existing tramo from nodo to seleccionado is taken off the map and
						// remembered, so that AccionCancelar can put it back.
						Tramo existente = nodo.devuelveTramoDirigidoA(seleccionado);
						if (existente!=null)
						{
							// The removed tramo is recorded before it leaves the map, so every
							// removal can be undone. A second pass over the same pair finds
							// nothing, because the tramo is no longer in the origin's list.
							tramosModificados.add(existente);
							modelo.getMapa().eliminar(existente);
						}
						// The new tramo goes into the selection and the via, not into the map.
						// Mapa.insertar is only called for it by HCrearVia on Accept.
						Tramo tramo = new Tramo(nodo,seleccionado);
						tramo.setVia(via);
						modelo.getMapa().getSeleccion().añadirTramo(tramo);
						via.addTramo(tramo);
						ListaNodos.add(seleccionado);
						// The node just reached becomes the origin of the next tramo.
						nodo=seleccionado;
					}
				}
			}else{
				// The via's own node replaces whatever was found or made above. A node created for
				// this click is dropped.
				seleccionado=nodoVia;				
				// In state 0 nothing happens here, so the dialog only opens for a via that is
				// being drawn.
				if(estado!=0){
					// Positions are compared by exact double equality. Closing on the current end
					// node therefore adds no tramo of zero length; any other via node gets a
					// closing tramo first.
					if(seleccionado.getPos().getLat()!=nodo.getPos().getLat() || seleccionado.getPos().getLon()!=nodo.getPos().getLon()){
						Tramo tramo = new Tramo(nodo,seleccionado);
						tramo.setVia(via);
						modelo.getMapa().getSeleccion().añadirTramo(tramo);
						via.addTramo(tramo);
						ListaNodos.add(seleccionado);
					}					
					// The dialog only opens here. State and selection are reset straight away, but
					// via, ListaNodos, nodosUsados and tramosModificados are kept, because the
					// dialog's buttons read them as they stand when pressed; each button then resets them.
					crear_panel_datos();
					// After this, estado 0 with non-empty lists marks a via that is waiting for
					// the dialog. reiniciarEscucha then skips reinsertion, so AccionCancelar must
					// reinsert the tramos itself.
					nodo=null;
					estado=0;
					// The red path disappears at once. The new tramos are still shown only after
					// Accept puts them on the map.
					modelo.getMapa().limpiaSeleccion();
				}
			}						
		}
		
	}
	
	@Override
	public void mousePressed(MouseEvent evento) {
		
	}

	@Override
	public void mouseReleased(MouseEvent evento) {		
	}

	@Override
	public void mouseEntered(MouseEvent evento) {		
	}

	@Override
	public void mouseExited(MouseEvent evento) {	
	}
	
	@Override
	public void mouseDragged(MouseEvent evento) {
	}
	
	/**
	 * Each move repaints the panel through sugerir, even when the suggested node stays the same.
	 */
	public void mouseMoved (MouseEvent e){
		// The suggestion looks at all map nodes, not only those of the via being drawn.
		Nodo nodoSugerir=buscarNodo(e.getX(), e.getY());
		panel.sugerir(nodoSugerir);			
	}
	
	//Método que reinicia el estado de la escucha y limpia la selección del mapa
	public void reiniciarEscucha()
	{
		// This returns to state 0 and forgets the nodes and tramos collected so far. A via still
		// being drawn is dropped, so the tramos it removed from the map are reinserted first.
		if(estado!=0){
			// The reinsert happens only in state 1. Once a via is closed, Accept or Cancel decides
			// what happens to these tramos.
			Iterator <Tramo> it=tramosModificados.iterator();
			while(it.hasNext())
				modelo.getMapa().insertar(it.next());
		}
		nodo=null;
		estado=0;
		ListaNodos=new ArrayList<Nodo>();
		tramosModificados=new ArrayList<Tramo>();
		nodosUsados=new ArrayList<Nodo>();
		// The selection is replaced, not emptied, so the red path of the dropped via vanishes.
		modelo.getMapa().limpiaSeleccion();
		ListaNodos = new ArrayList<Nodo>();
		// The map is redrawn because reinserted tramos change what the cached image must show.
		panel.recrearMapa();
		panel.repaint();
	}
	
	// Se crea y muestra el panel de datos de la vía
	public void crear_panel_datos()
	{
		// SE CREA EL PANEL
		ventana_datos = new JFrame();
		// Inside this method this local JPanel hides the map-panel field with the same name, so
		// panel here means the dialog's content.
		JPanel panel = new JPanel ();
		
		// SE CREAN LOS CAMPOS DEL PANEL
		JLabel etiquetaNombre = new JLabel(Messages.getString("MLAñadirVia.1")); 
		panel.add(etiquetaNombre);
		casilla_nombre = new JTextField (20);
		panel.add (casilla_nombre);
		JLabel etiquetaTipo= new JLabel(Messages.getString("MLAñadirVia.2")); 
		panel.add(etiquetaTipo);
		// The combo box lists the messages MLAñadirVia.3 to MLAñadirVia.18 in order. The first one
		// is preselected and becomes the default type, which the tests expect to read motorway.
		String [] tiposVia= {Messages.getString("MLAñadirVia.3"), Messages.getString("MLAñadirVia.4"), Messages.getString("MLAñadirVia.5"), Messages.getString("MLAñadirVia.6"), Messages.getString("MLAñadirVia.7"),Messages.getString("MLAñadirVia.8"), Messages.getString("MLAñadirVia.9"), Messages.getString("MLAñadirVia.10"), Messages.getString("MLAñadirVia.11"), Messages.getString("MLAñadirVia.12"), Messages.getString("MLAñadirVia.13"), Messages.getString("MLAñadirVia.14"), Messages.getString("MLAñadirVia.15"), Messages.getString("MLAñadirVia.16"), Messages.getString("MLAñadirVia.17"), Messages.getString("MLAñadirVia.18")};
		combo_tipo = new JComboBox (tiposVia);
		panel.add(combo_tipo);
		
		// CAMPOS PARA EL SENTIDO DE LA CALLE
		JPanel panelSentido=new JPanel();
		panelSentido.setLayout(new BorderLayout());
		JPanel panelRadio1=new JPanel();
		panelRadio1.setLayout(new FlowLayout(FlowLayout.CENTER,30,5));
		radioUnidireccional=new JRadioButton(Messages.getString("MLAñadirVia.19"));	
		radioBidireccional=new JRadioButton(Messages.getString("MLAñadirVia.20"));	
		// One-way and direction 1 are the starting choices, so only the first lane spinner is
		// enabled at first.
		radioUnidireccional.setSelected(true);
		ButtonGroup radioGrupo1 = new ButtonGroup();
		radioGrupo1.add(radioUnidireccional);
		radioGrupo1.add(radioBidireccional);
		panelRadio1.add(radioUnidireccional);
		panelRadio1.add(radioBidireccional);
		JPanel panelRadio2=new JPanel();
		panelRadio2.setLayout(new GridLayout(2,1));
		radioSentido1=new JRadioButton(Messages.getString("MLAñadirVia.21"));
		radioSentido2=new JRadioButton(Messages.getString("MLAñadirVia.22"));
		ButtonGroup radioGrupo2 = new ButtonGroup();
		radioGrupo2.add(radioSentido1);
		radioGrupo2.add(radioSentido2);
		radioSentido1.setSelected(true);
		panelRadio2.add(radioSentido1);
		panelRadio2.add(radioSentido2);
		JPanel aux=new JPanel();
		aux.setLayout(new FlowLayout(FlowLayout.LEFT,40,5));
		JPanel vacio=new JPanel();
		aux.add(vacio);
		aux.add(panelRadio2);
		// The direction options sit in one titled box, with the one-way and two-way choice above
		// the two direction buttons.
		panelSentido.setBorder(BorderFactory.createTitledBorder(Messages.getString("MLAñadirVia.23")));
		panelSentido.add(panelRadio1,BorderLayout.NORTH);
		panelSentido.add(aux,BorderLayout.SOUTH);
		
		//CAMPOS PARA EL NUMERO DE CARRILES
		JPanel panelNumCarriles=new JPanel();
		panelNumCarriles.setLayout(new BorderLayout());
		JPanel panelEtiquetasNumero=new JPanel();
		panelEtiquetasNumero.setLayout(new FlowLayout(FlowLayout.CENTER,50,5));
		JLabel etiquetaCarril1Numero= new JLabel(Messages.getString("MLAñadirVia.24"));
		JLabel etiquetaCarril2Numero= new JLabel(Messages.getString("MLAñadirVia.25"));
		panelEtiquetasNumero.add(etiquetaCarril1Numero);
		panelEtiquetasNumero.add(etiquetaCarril2Numero);
		JPanel panelCamposNumero=new JPanel();
		panelCamposNumero.setLayout(new FlowLayout(FlowLayout.CENTER,50,5));
		// Lane counts range from 1 to 4 in steps of 1, starting at 2.
		campoCarril1Numero= new JSpinner(new SpinnerNumberModel(2,1,4,1));
		campoCarril2Numero= new JSpinner(new SpinnerNumberModel(2,1,4,1));
		// The second spinner starts disabled because one-way is the initial choice.
		campoCarril2Numero.setEnabled(false);
		panelCamposNumero.add(campoCarril1Numero);
		panelCamposNumero.add(campoCarril2Numero);
		panelNumCarriles.setBorder(BorderFactory.createTitledBorder(Messages.getString("MLAñadirVia.26"))); 
		panelNumCarriles.add(panelEtiquetasNumero,BorderLayout.NORTH);
		panelNumCarriles.add(panelCamposNumero,BorderLayout.SOUTH);
		
		//CAMPOS DE LA VELOCIDAD MAXIMA
		JPanel panelCamposVelocidad=new JPanel();
		panelCamposVelocidad.setLayout(new FlowLayout(FlowLayout.CENTER,50,5));
		JLabel etiqVelocidad= new JLabel(Messages.getString("MLAñadirVia.27"));
		// Maximum speed ranges from 20 to 120 in steps of 10, starting at 60.
		campoVelocidad=new JSpinner(new SpinnerNumberModel(60,20,120,10));
		panelCamposVelocidad.add(etiqVelocidad);
		panelCamposVelocidad.add(campoVelocidad);
		
		// SE AÑADEN LOS PANELES
		panel.add(panelSentido);
		panel.add(panelNumCarriles);
		panel.add(panelCamposVelocidad);
	
		// SE CREAN LOS BOTONES DEL PANEL
		JPanel panel_botones= new JPanel();
		// The buttons go in the dialog's own panel. They get their actions only after the window
		// is shown.
		panel_botones.setLayout(new FlowLayout(FlowLayout.CENTER,80,28));
		JButton botonAceptar=new JButton (Messages.getString("MLAñadirVia.28"));
		panel_botones.add(botonAceptar);
		JButton botonCancelar= new JButton(Messages.getString("MLAñadirVia.29"));
		panel_botones.add(botonCancelar);
		panel.add(panel_botones);
		
		// SE MUESTRA EL PANEL
		ventana_datos.setTitle(Messages.getString("MLAñadirVia.30"));
		ventana_datos.setName(Messages.getString("MLAñadirVia.31"));
		ventana_datos.add(panel);
		ventana_datos.setSize(350, 420);
		// The dialog stays on top of the main window, which keeps taking clicks. mouseClicked
		// ignores those clicks while the dialog is visible.
		ventana_datos.setAlwaysOnTop(true);
		ventana_datos.setResizable (true);
		ventana_datos.setLocation(150, 150);
		ventana_datos.setVisible(true);
		// Accept, Cancel and closing the window are wired here. Each of them disposes the dialog
		// and resets the tool.
		crearAccionesBotones(botonAceptar,botonCancelar);
		// Two-way ignores the direction buttons and uses both lane counts.
		radioBidireccional.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				if(radioBidireccional.isSelected()){
					radioSentido1.setEnabled(false);
					radioSentido2.setEnabled(false);
					campoCarril1Numero.setEnabled(true);
					campoCarril2Numero.setEnabled(true);
					// The spinners' minimum is 1. Any value of 0 is raised to 1 before the count
					// is used.
					if((Integer)campoCarril1Numero.getValue()==0){
						campoCarril1Numero.setValue(1);
					}						
					if((Integer)campoCarril2Numero.getValue()==0){
						campoCarril2Numero.setValue(1);
					}
				}
			}
		});
		radioUnidireccional.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				if(radioUnidireccional.isSelected()){
					// Switching to one-way forces direction 1, which re-enables only the first
					// lane count.
					radioSentido1.setSelected(true);
					radioSentido1.setEnabled(true);
					if((Integer)campoCarril1Numero.getValue()==0){
						campoCarril1Numero.setValue(1);
					}	
					// Both direction buttons become enabled again after two-way mode disabled
					// them.
					radioSentido2.setEnabled(true);
					campoCarril1Numero.setEnabled(true);
					campoCarril2Numero.setEnabled(false);
				}
			}
		});
		// These handlers act only in one-way mode, where direction 1 uses the first spinner and
		// direction 2 the second.
		radioSentido1.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				if(radioUnidireccional.isSelected()){
					if(radioSentido1.isSelected()){
						campoCarril1Numero.setEnabled(true);
						campoCarril2Numero.setEnabled(false);
						if((Integer)campoCarril1Numero.getValue()==0){
							campoCarril1Numero.setValue(1);
						}	
					}
				}
			}
		});
		radioSentido2.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				if(radioUnidireccional.isSelected()){
					if(radioSentido2.isSelected()){
						campoCarril1Numero.setEnabled(false);
						campoCarril2Numero.setEnabled(true);
						if((Integer)campoCarril2Numero.getValue()==0){
							campoCarril2Numero.setValue(1);
						}
					}
				}
			}
		});
	}
	
	// Se crean las acciones de los botones
	public void crearAccionesBotones(JButton botonAceptar, JButton botonCancelar)
	{
		// ACCION  BOTON ACEPTAR
		botonAceptar.addActionListener(new ActionListener()
		{
			// Accept reads the dialog's fields and uses the via as it is when the button is
			// pressed.
			public void actionPerformed (ActionEvent e)
			{
			AccionAceptar();
			}
		});
		
		// ACCION  BOTON CANCELAR
		botonCancelar.addActionListener(new ActionListener()
		{
			public void actionPerformed (ActionEvent e)
			{
			AccionCancelar();
			}
		});
		
		// CERRAR LA VENTANA ES COMO CANCELAR
		ventana_datos.addWindowListener(new WindowAdapter()
		{
			// Closing the window through its frame runs the same code as Cancel, so the replaced
			// tramos go back on the map.
			public void windowClosing (WindowEvent e)
			{
			AccionCancelar();
			}
		});

	}
	
	// Acción del botón aceptar
	public void AccionAceptar()
	{
		// The name is read as typed and is not trimmed.
		String nombre=casilla_nombre.getText();
		// If the text equals the message MLAñadirVia.32, the via's name is left unset.
		if(!nombre.equals(Messages.getString("MLAñadirVia.32")))
		{
			via.setNombre(nombre);
		}
		// The selected item is one of the message strings listed in crear_panel_datos. Its text
		// becomes the highway value as it is.
		TipoViaHighway tipo= new TipoViaHighway((String)combo_tipo.getSelectedItem());
		via.setTipo(tipo);
		
		// Every tramo of the via gets the same lane counts and speed.
		Iterator <Tramo> tram=via.getTramos().iterator();
		int auxCarriles1=0;
		int auxCarriles2=0;
		// In one-way mode only one direction's count is set, and the other stays 0. With direction
		// 2 chosen and its spinner at 3, Dir1 is 0 and Dir2 is 3. The dialog opens with direction 1
		// chosen, so the defaults give Dir1 2 and Dir2 0.
		while(tram.hasNext()){
			Tramo tramoaux=tram.next();
			// With two-way chosen and the spinners at 3 and 1, each tramo gets Dir1 3 and Dir2 1.
			// The speed is the same in every mode, for example 60 by default.
			if(radioUnidireccional.isSelected()==true){
				if(radioSentido1.isSelected()==true){
					auxCarriles1=(Integer)campoCarril1Numero.getValue();
				}	
				else{
					auxCarriles2=(Integer)campoCarril2Numero.getValue();
				}
			}else{
				auxCarriles1=(Integer)campoCarril1Numero.getValue();
				auxCarriles2=(Integer)campoCarril2Numero.getValue();
			}
			tramoaux.setNumCarrilesDir1(auxCarriles1);
			tramoaux.setNumCarrilesDir2(auxCarriles2);
			tramoaux.setVelMax((Integer)campoVelocidad.getValue());
		}		
		// ListaNodos goes in click order, including repeated nodes. The tramos removed in mouseClicked
		// go too.
		HCrearVia nueva = new HCrearVia(ListaNodos,nodosUsados,tramosModificados,via);
		// This is the first time the via's new nodes and tramos reach the map. The controller runs
		// HCrearVia on the model's map.
		controlador.herramienta(nueva);
		ventana_datos.dispose();
		// estado is already 0, so this reset does not reinsert tramosModificados. Those replaced
		// tramos therefore stay off the map for good.
		reiniciarEscucha();
		// The map is redrawn after the reset, so the new tramos show in black and without the red
		// selection.
		panel.recrearMapa();
		panel.repaint();
	}
	
	// Acción del botón cancelar
	public void AccionCancelar()
	{
		// The dialog is disposed first. A later ventana_datos.isVisible() check then lets clicks
		// through again.
		ventana_datos.dispose();
		// The removed tramos are reinserted into the map, then the lists are emptied.
		ListaNodos = new ArrayList<Nodo>();
		// This reinsertion is needed because estado is already 0 here and reiniciarEscucha will
		// not do it. Each tramo also returns to its origin's outgoing list.
		Iterator <Tramo> it=tramosModificados.iterator();
		while(it.hasNext())
		{
			modelo.getMapa().insertar(it.next());
		}
		// The reset empties tramosModificados, so a second Cancel cannot reinsert the same tramos
		// twice.
		reiniciarEscucha();
		panel.recrearMapa();
		panel.repaint();
	}
	/*Busca entre los nodos de la vía en construcción el primero cercano a la posición
	 * (posX, posY) de la pantalla
	 * @param posX Coordenada x dentro de la pantalla 
	 * @param posY Coordenada y dentro de la pantalla 
	 * @return El nodo encontrado, en caso de que exista. Si no devolverá null*/
	public Nodo buscarNodoVia(int posX, int posY)
	{
		// The tolerance is in screen pixels and forms a square box. A node drawn at (100,50)
		// matches clicks with x 97..103 and y 47..53. The first match in ListaNodos order is
		// returned.
		double error=3;

		// Only nodes of the via in progress are searched. In state 0 the list is empty, so the
		// result is null.
		Iterator <Nodo> iter= ListaNodos.iterator();
		Nodo sel=null;
		boolean encontrado=false;
		while (encontrado==false && iter.hasNext())
		{
			Nodo next=iter.next();
			int nodox=panel.getRepresentacion().x_MapaARep(next.getPos().getLon());		
			int nodoy=panel.getRepresentacion().y_MapaARep(next.getPos().getLat());
			// The box check is the same one as in EscuchaRaton.buscarNodo, with an inclusive
			// 3-pixel margin on each side.
			if(nodoy-error<=posY && nodoy+error>=posY && nodox-error<=posX && nodox+error>=posX)
			{	 encontrado=true;
				 sel=next;
			}
		}
		if(encontrado==true)
		{
			return sel;
		}else{
			return null;
		}
	}	
	
	
	/**
	 * Principal calls this when the toolbar button is released. When the button is pressed again,
	 * reiniciarEscucha runs while estado may still be 1, and it reinserts the tramos replaced
	 * during drawing.
	 */
	public void desactivar() 
	{
		// Only ListaNodos is cleared here. The state and the other lists keep their values.
		super.desactivar();
		ListaNodos=new ArrayList<Nodo>();
	}

	/**
	 * Principal shows this text in its help line while the tool is on.
	 */
	@Override
	public String getAyuda() {
		
		return Messages.getString("MLAñadirVia.33");
	}
	
}
