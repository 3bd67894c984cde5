/*
 * Builds and runs a Swing/AWT window for interactive image processing, with a scrollable image
 * area on the left and a side panel of absolutely positioned controls for a 3x3 filter,
 * per-channel operators and pixel inspection. The constructor lays out every widget, fills the
 * menus and operator combos, attaches the listener objects and calls ImageProcessor.init with this
 * frame. User actions reach package-private handle methods, which parse the text fields into int
 * arrays, pass them to ImageProcessor's static methods and then repaint. The RGB of the last
 * pressed image pixel is kept in the frame and sent as the first three operator parameters,
 * staying 0 until a press.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class minilab extends JFrame {
    /**
     * Set by the first addNotify so that the frame is enlarged for its insets and menu bar only
     * once, even if addNotify runs again.
     */
    boolean layoutDone = false;

    // Dialogue
    FileDialog fileDialog = new FileDialog(this);

    // Panneaux principaux
    JPanel northPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    /**
     * Holds every control at fixed pixel bounds because its layout is null, so moving or resizing
     * a control means editing its setBounds call.
     */
    JPanel sidePanel = new JPanel();

    // Interface de filtre convolution (3x3)
    TextField filter0 = new TextField();
    /**
     * The nine filter fields form a row-major 3x3 grid (x 12/72/132, y 116/152/188), and
     * handleApplyFilter reads filter0 to filter8 into indices 0 to 8 in that same order.
     */
    TextField filter1 = new TextField();
    TextField filter2 = new TextField();
    TextField filter3 = new TextField();
    TextField filter4 = new TextField();
    TextField filter5 = new TextField();
    TextField filter6 = new TextField();
    TextField filter7 = new TextField();
    TextField filter8 = new TextField();
    
    // Boutons de l'interface
    Button applyFilterButton = new Button();
    Button reloadButton = new Button();
    TextField rgbInfoField = new TextField();
    Label colorSwatch = new Label();

    // Controles RGB + boutons operations
    TextField constantField1 = new TextField();
    /**
     * constantField1 to constantField3 sit on the "Var rvb" row and feed operator slots 3 to 5,
     * while constantField4 to constantField6 sit beside the R, V and B combos and feed slots 6 to
     * 8.
     */
    TextField constantField2 = new TextField();
    TextField constantField3 = new TextField();
    Label varLabel = new Label();
    Button centerOfGravityButton = new Button();
    JLabel labelR = new JLabel();
    JLabel labelV = new JLabel();
    JLabel labelB = new JLabel();
    Button operatorsButton = new Button();
    JComboBox rCombo = new JComboBox();
    JComboBox vCombo = new JComboBox();
    JComboBox bCombo = new JComboBox();
    TextField constantField4 = new TextField();
    TextField constantField5 = new TextField();
    TextField constantField6 = new TextField();
    Checkbox selectionCheckBox = new Checkbox();

    // Composants scrollable
    ImagePane imageScroll = new ImagePane();

    // Menus
    JMenuBar menuBar = new JMenuBar();
    JMenu imageMenu = new JMenu();
    JMenuItem newImageItem = new JMenuItem();
    JMenuItem openItem = new JMenuItem();
    JSeparator separator = new JSeparator();
    JMenuItem exitItem = new JMenuItem();
    JMenu helpMenu = new JMenu();
    JMenuItem aboutItem = new JMenuItem();

    // valeur pixel sélectionné dans l'image
    private int pixelR = 0;
    /**
     * Channels of the last pressed pixel, written only by handleImagePressed and read by
     * sendOperatorParameters.
     */
    private int pixelV = 0;
    private int pixelB = 0;

    /**
     * Construction de la fenêtre
     */
    public minilab() {
        // Menu bar
        setJMenuBar(menuBar);

        // Fenetre principale
        setTitle("Mini Lab - IMN UBS Vannes-");
        setResizable(true);
        // Closing the window does nothing by itself; the window listener routes the close to
        // confirmExit, so the frame stays open unless the user answers yes.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new BorderLayout(0, 0));
        // This is the requested client size; addNotify later grows it by the frame insets and the
        // menu bar height.
        setSize(674, 486);
        setVisible(false);

        // File dialog
        fileDialog.setMode(FileDialog.LOAD);
        fileDialog.setTitle("Open");

        // Zone du haut
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        getContentPane().add("North", northPanel);

        // Zone du centre
        centerPanel.setLayout(null);
        getContentPane().add("Center", centerPanel);

        // Panneau des controles
        sidePanel.setLayout(null);
        centerPanel.add(sidePanel);
        sidePanel.setBackground(Color.lightGray);
        sidePanel.setForeground(Color.black);
        // At x 480 and 180 wide, the panel fills the area to the right of the 456-wide image
        // scroll placed at x 12.
        sidePanel.setBounds(480, 9, 180, 444);

        filter0.setText("0");
        sidePanel.add(filter0);
        filter0.setBounds(12, 116, 36, 27);
        filter1.setText("0");
        sidePanel.add(filter1);
        filter1.setBounds(72, 116, 36, 27);
        filter2.setText("0");
        sidePanel.add(filter2);
        filter2.setBounds(132, 116, 36, 27);
        filter3.setText("0");
        sidePanel.add(filter3);
        filter3.setBounds(12, 152, 35, 25);
        // The default kernel has 1 at the centre and 0 elsewhere, so applying it untouched passes
        // a kernel of all zeros except index 4.
        filter4.setText("1");
        sidePanel.add(filter4);
        filter4.setBounds(72, 152, 36, 26);
        filter5.setText("0");
        sidePanel.add(filter5);
        filter5.setBounds(132, 152, 36, 27);
        filter6.setText("0");
        sidePanel.add(filter6);
        filter6.setBounds(12, 188, 35, 29);
        filter7.setText("0");
        sidePanel.add(filter7);
        filter7.setBounds(72, 188, 35, 27);
        filter8.setText("0");
        sidePanel.add(filter8);
        filter8.setBounds(132, 188, 35, 26);
        
        applyFilterButton.setLabel("Appliquer le filtre");
        sidePanel.add(applyFilterButton);
        applyFilterButton.setBounds(12, 224, 160, 24);
        reloadButton.setLabel("Recharger image");
        sidePanel.add(reloadButton);
        reloadButton.setBounds(12, 8, 159, 24);
        // Read-only display of the pressed pixel's channels, filled by handleImagePressed.
        rgbInfoField.setEditable(false);
        sidePanel.add(rgbInfoField);
        rgbInfoField.setBounds(48, 56, 120, 22);
        colorSwatch.setText("      ");
        sidePanel.add(colorSwatch);
        colorSwatch.setBounds(12, 56, 24, 28);
        constantField1.setText("0");
        sidePanel.add(constantField1);
        constantField1.setBounds(60, 80, 34, 25);
        constantField2.setText("0");
        sidePanel.add(constantField2);
        constantField2.setBounds(96, 80, 34, 25);
        constantField3.setText("0");
        sidePanel.add(constantField3);
        constantField3.setBounds(132, 80, 34, 25);
        varLabel.setText("Var rvb");
        sidePanel.add(varLabel);
        varLabel.setBounds(12, 80, 63, 32);
        centerOfGravityButton.setLabel("Centre de gravité");
        sidePanel.add(centerOfGravityButton);
        centerOfGravityButton.setBounds(12, 260, 158, 26);
        labelR.setText("R= ");
        sidePanel.add(labelR);
        labelR.setForeground(Color.red);
        labelR.setBounds(12, 332, 24, 36);
        labelV.setText("V= ");
        sidePanel.add(labelV);
        labelV.setForeground(Color.green);
        labelV.setBounds(12, 362, 24, 48);
        labelB.setText("B= ");
        sidePanel.add(labelB);
        labelB.setForeground(Color.cyan);
        labelB.setBounds(12, 404, 24, 35);
        operatorsButton.setLabel("Appliquer opérateurs");
        sidePanel.add(operatorsButton);
        operatorsButton.setBounds(12, 300, 158, 24);
        rCombo.setAutoscrolls(true);
        sidePanel.add(rCombo);
        rCombo.setBounds(24, 332, 108, 28);
        vCombo.setAutoscrolls(true);
        sidePanel.add(vCombo);
        vCombo.setBounds(24, 368, 108, 28);
        bCombo.setAutoscrolls(true);
        sidePanel.add(bCombo);
        bCombo.setBounds(24, 404, 108, 28);
        constantField4.setText("0");
        sidePanel.add(constantField4);
        constantField4.setBounds(132, 332, 37, 25);
        constantField5.setText("0");
        sidePanel.add(constantField5);
        constantField5.setBounds(132, 368, 37, 25);
        constantField6.setText("0");
        sidePanel.add(constantField6);
        constantField6.setBounds(132, 406, 38, 26);
        selectionCheckBox.setLabel("selection des pixels");
        sidePanel.add(selectionCheckBox);
        selectionCheckBox.setBounds(12, 34, 156, 24);
        imageScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        imageScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        imageScroll.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        centerPanel.add(imageScroll);
        // The image scroll and the side panel both start at y 9 with height 444, so they line up
        // vertically.
        imageScroll.setBounds(12, 9, 456, 444);

 
        imageMenu.setText("Image");
        imageMenu.setActionCommand("File");
        imageMenu.setMnemonic('F');
        menuBar.add(imageMenu);

        newImageItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        newImageItem.setText("Nouvelle Image");
        newImageItem.setActionCommand("New");
        // Ctrl+N is bound to this item, but no action listener is attached to it below.
        newImageItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
        newImageItem.setMnemonic('N');
        imageMenu.add(newImageItem);

        openItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        openItem.setText("Ouvrir ...");
        openItem.setActionCommand("Open...");
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Event.CTRL_MASK));
        openItem.setMnemonic('O');
        imageMenu.add(openItem);
 
        imageMenu.add(separator);

        exitItem.setText("Exit");
        exitItem.setActionCommand("Exit");
        exitItem.setMnemonic('X');
        imageMenu.add(exitItem);

        helpMenu.setText("Help");
        helpMenu.setActionCommand("Help");
        helpMenu.setMnemonic('H');
        menuBar.add(helpMenu);

        aboutItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        aboutItem.setText("A Propos ...");
        aboutItem.setActionCommand("About...");
        aboutItem.setMnemonic('A');
        helpMenu.add(aboutItem);

        // Connexion de la fermeture de la fenetre
        addWindowListener(new MiniLabWindowListener(this));

        // Raccourcis des evenements de controle
        MiniLabActionListener actionListener = new MiniLabActionListener(this);
        openItem.addActionListener(actionListener);
        exitItem.addActionListener(actionListener);
        aboutItem.addActionListener(actionListener);
        reloadButton.addActionListener(actionListener);
        applyFilterButton.addActionListener(actionListener);
        centerOfGravityButton.addActionListener(actionListener);
        // The motion listener goes on the side panel only, not on the image scroll.
        MiniLabMouseMotionListener motionHandler = new MiniLabMouseMotionListener(this);
		sidePanel.addMouseMotionListener(motionHandler);
		
		// Événements souris : click sur zone image + scroll 
		MiniLabMouseListener mouseHandler = new MiniLabMouseListener(this);
		sidePanel.addMouseListener(mouseHandler);
		// The same mouse listener serves both the side panel and the image scroll, so its code has
		// to tell the two sources apart.
		imageScroll.addMouseListener(mouseHandler);
		operatorsButton.addActionListener(actionListener);
		
		// Initialisation du traitement d'image
		ImageProcessor.init(this);
		
        // Combo operateurs
        rCombo.addItem("Constante");
        rCombo.addItem("R*Constante");
        rCombo.addItem("R+Constante");
        rCombo.addItem("R/Constante");
        rCombo.addItem("R-Constante");
        rCombo.addItem("R%Constante");
        rCombo.addItem("Constante-R");
        vCombo.addItem("Constante");
        vCombo.addItem("V*Constante");
        vCombo.addItem("V+Constante");
        vCombo.addItem("V/Constante");
        vCombo.addItem("V-Constante");
        vCombo.addItem("V%Constante");
        vCombo.addItem("Constante-V");
        bCombo.addItem("Constante");
        bCombo.addItem("B*Constante");
        bCombo.addItem("B+Constante");
        bCombo.addItem("B/Constante");
        bCombo.addItem("B-Constante");
        bCombo.addItem("B%Constante");
        bCombo.addItem("Constante-B");
    }

    /**
     * Programme principal
     */
    public static final void main(String args[]) {
        try {
            // Any failure while building the window is printed and ends the process with status 1.
            minilab lab = new minilab();
			lab.setVisible(true);
        }
        catch(Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
    }

    public final void addNotify() {
        // The size must be read before super.addNotify creates the native peer, because it is the
        // requested client size the adjustment starts from.
        Dimension d = getSize();
        super.addNotify();
        if(layoutDone) {
			return;
		}

        layoutDone = true;

        // Add the insets and the menu bar height to the requested size
        JComponent menuBar = getRootPane().getJMenuBar();
        // Obtaining the menu bar height
	    int menuBarHeight = 0;
        if(menuBar != null) {
			menuBarHeight = menuBar.getPreferredSize().height;
		}

        Insets insets = getInsets();
        // For example, with the requested 674x486, insets of 8 left, 8 right, 31 top and 8 bottom,
        // and a 23-pixel menu bar, the frame becomes 690 wide and 548 high.
        setSize(insets.left + insets.right + d.width,
                insets.top + insets.bottom + d.height + menuBarHeight);
    }

    //
    // Uniquement fermeture de l'application
    //
    private final void confirmExit() {
        try {
            // Beeps, then asks; only YES_OPTION disposes the frame and exits with status 0, while
            // NO or dismissing the dialog leaves the application running.
            Toolkit.getDefaultToolkit().beep();
            int answer = JOptionPane.showConfirmDialog(this,"Quitter le programme ?","Mini Lab - Quitter",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            if(answer == JOptionPane.YES_OPTION) {
                setVisible(false);
                dispose();
                System.exit(0);
            }
        }
        catch(Exception e) {}
    }

    final void handleWindowClosing(WindowEvent e) {
        // The window listener calls this; it forwards to the same confirmation as the Exit menu
        // item.
        onWindowClosing(e);
    }

    private final void onWindowClosing(WindowEvent e) {
        try {
            confirmExit();
        }
        catch(Exception ex) {}
    }

    //
    // Ouverture d'une nouvelle image
    //
    final void handleOpen(ActionEvent e) {
        openImage(e);
    }

    private final void openImage(ActionEvent e) {
        try {
            // The FileDialog is modal in LOAD mode, so this call blocks until the user picks a
            // file or cancels.
            fileDialog.setVisible(true);
            String directory = fileDialog.getDirectory();
            String file = fileDialog.getFile();
            // getFile is null on cancel, in which case nothing is loaded; otherwise the directory
            // and name are joined directly into one path.
            if(file != null) {
                ImageProcessor.loadImage(directory + file);
                repaint();
            }
        }
        catch(Exception ex) {}
    }

    //
    // Quitter l'application
    //
    final void handleExit(ActionEvent e) {
        confirmExitFromAction(e);
    }

    private final void confirmExitFromAction(ActionEvent e) {
        try {
            confirmExit();
        }
        catch(Exception ex) {}
    }

    //
    // Boite de dialogue à propos
    //
    final void handleAbout(ActionEvent e) {
        showAbout(e);
    }

    private final void showAbout(ActionEvent e) {
        try {
            Dialog aboutDialog = new AboutDialog(this);
            // modal : l'affichage bloque jusqu'a la fermeture
            aboutDialog.setModal(true);
            // Because the dialog is modal, this call returns only once the About box is closed.
            aboutDialog.show();
        }
        catch(Exception ex) {}
    }

    //
    // Bouton recharger image
    //
    final void handleReload(ActionEvent e) {
        // Calls ImageProcessor.reload() and then repaints to display the result.
        ImageProcessor.reload();
        repaint();
    }

    //
    // Bouton appliquer le filtre
    //
    final void handleApplyFilter(ActionEvent e) {
        // Récupération des constantes
        int values[] = new int[9];

        // Any unparsable coefficient, blank included, cancels the filter and shows the warning in
        // the title bar instead of a dialog.
        boolean ok = true;
        try {
            values[0] = Integer.parseInt(filter0.getText());
            values[1] = Integer.parseInt(filter1.getText());
            values[2] = Integer.parseInt(filter2.getText());
            values[3] = Integer.parseInt(filter3.getText());
            values[4] = Integer.parseInt(filter4.getText());
            values[5] = Integer.parseInt(filter5.getText());
            values[6] = Integer.parseInt(filter6.getText());
            values[7] = Integer.parseInt(filter7.getText());
            values[8] = Integer.parseInt(filter8.getText());
        }
        catch(NumberFormatException ex) {
            ok = false;
            setTitle("Attention aux coef du filtre");
        }
        if(ok) {
			// The operator fields are also validated and sent before filtering, so a bad constant
			// there blocks the filter too and replaces the title with "Erreur dans les
			// parametres".
			if(sendOperatorParameters()) {
				ImageProcessor.applyFilter(values);
				repaint();
			}
		}
    }

    final void handleCenterOfGravity(ActionEvent e) {
        // Calls ImageProcessor.computeCenter() and then repaints to display the result.
        ImageProcessor.computeCenter();
        // Repaints after computeCenter so that its effect is shown.
        repaint();
    }

    /**
     * Lors de la selection d'un pixel dans la vue scrollable
     */
    final void handleSidePanelMouseMoved(MouseEvent e) {
    }
    final void handleSidePanelClicked(MouseEvent e) {
    }
    final void handleImagePressed(MouseEvent e) {
        // Conversion coordonnée par rapport à la zone image ; /5 car image zoomée*5
        CRVB pixel = ImageProcessor.getPixel(e.getX()/5,e.getY()/5);
        rgbInfoField.setText("r="+pixel.r+" v="+pixel.v+" b="+pixel.b);
        // new Color(int, int, int) throws IllegalArgumentException for channels outside 0 to 255,
        // so getPixel must return values in that range.
        colorSwatch.setBackground(new Color(pixel.r, pixel.v, pixel.b));
        // Saved so that the next sendOperatorParameters call places them in slots 0 to 2.
        pixelR = pixel.r;
        pixelV = pixel.v;
        pixelB = pixel.b;
    }
    
    /**
     * Packs the operator parameters into 13 slots: 0-2 hold the last clicked pixel's r, v and b,
     * 3-8 hold the six constant fields, 9-11 hold the combo indices, and 12 is 1 when pixel
     * selection is checked. If any field fails to parse, ImageProcessor.setParameters(values) is
     * never called and false is returned.
     */
    public final boolean sendOperatorParameters() {
        // Recupération des constantes et combo
        int values[] = new int[13];
        // The pixel slots are filled before the try block, so they are set even when parsing
        // fails; the array is then discarded without being sent.
        boolean ok = true;
        values[0] = pixelR;
        values[1] = pixelV;
        values[2] = pixelB;
        try {
            values[3] = Integer.parseInt(constantField1.getText());
            values[4] = Integer.parseInt(constantField2.getText());
            values[5] = Integer.parseInt(constantField3.getText());
            values[6] = Integer.parseInt(constantField4.getText());
            values[7] = Integer.parseInt(constantField5.getText());
            values[8] = Integer.parseInt(constantField6.getText());
            // getSelectedIndex returns -1 only when nothing is selected; here each combo has items
            // from construction on, so it normally returns 0 to 6.
            values[9] = rCombo.getSelectedIndex();
            values[10] = vCombo.getSelectedIndex();
            values[11] = bCombo.getSelectedIndex();
            // Slot 12 holds the checkbox state as 1 or 0 because the array can carry only ints.
            values[12] = selectionCheckBox.getState() ? 1 : 0; 
        }
        catch(NumberFormatException ex) {
            ok = false;
            // The title bar is the only error feedback, and it is not reset by a later successful
            // call.
            setTitle("Erreur dans les parametres");
        }
        if(ok) {
			ImageProcessor.setParameters(values);
		}
        // Callers use the result to decide whether to run the processing step and repaint.
        return(ok);
    }

    //
    // Bouton appliquer les operateurs
    //
    final void handleApplyOperators(ActionEvent e) {
        // ImageProcessor.applyOperations() runs only after the operator parameters have been accepted.
        if(sendOperatorParameters()) {
			// Runs on the parameters just sent, including the last pressed pixel's RGB.
			ImageProcessor.applyOperations();
			repaint();
		}
    }
}
