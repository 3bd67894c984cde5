/*
 * Builds the main window: an AWT frame holding a CanvasImage and one menu whose first eight
 * entries run CApplication actions and then repaint. The quit entry and the close box both open a
 * QuitDialog. The two listener classes route events back to the handle methods here. main must set
 * CImage.mb before showing the frame, since each canvas paint goes through CImage.Redessine, which
 * sets this frame's title.
 */
import I.StringTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class Frame1 extends Frame {
    /**
     * Set once addNotify has grown the frame by its insets, so a later addNotify does not grow it
     * again.
     */
    boolean laidOut = false;
    CanvasImage canvas;
    MenuBar menuBar = new MenuBar();
    Menu menu = new Menu();
    MenuItem menuItem1 = new MenuItem();
    MenuItem menuItem2 = new MenuItem();
    MenuItem menuItem3 = new MenuItem();
    MenuItem menuItem4 = new MenuItem();
    MenuItem menuItem5 = new MenuItem();
    MenuItem menuItem6 = new MenuItem();
    MenuItem menuItem7 = new MenuItem();
    MenuItem menuItem8 = new MenuItem();
    MenuItem menuItem9 = new MenuItem();
    MenuItem quitItem = new MenuItem();

    public Frame1() {
	canvas = new CanvasImage();

	menu.setLabel(StringTable.getString(215));
	menu.add(menuItem1);
	menuItem1.setLabel(StringTable.getString(225));
	menu.add(menuItem2);
	menuItem2.setLabel(StringTable.getString(237));
	menu.add(menuItem3);
	menuItem3.setLabel(StringTable.getString(249));
	menu.add(menuItem4);
	menuItem4.setLabel(StringTable.getString(261));
	menu.add(menuItem5);
	menuItem5.setLabel(StringTable.getString(273));
	menu.add(menuItem6);
	menuItem6.setLabel(StringTable.getString(285));
	menu.add(menuItem7);
	menuItem7.setLabel(StringTable.getString(297));
	menu.add(menuItem8);
	menuItem8.setLabel(StringTable.getString(309));
	menu.add(menuItem9);
	menuItem9.setLabel(StringTable.getString(321));
	menu.add(quitItem);
	quitItem.setLabel(StringTable.getString(323));
	menuBar.add(menu);
	setMenuBar(menuBar);

	//{{REGISTER_LISTENERS
	Frame1WindowListener aSymWindow = new Frame1WindowListener(this);
	addWindowListener(aSymWindow);
	// One listener instance serves every menu item and tells them apart by event source. Only
	// quitItem and menuItem1 to menuItem8 are registered, so menuItem9 reaches none of these
	// handlers.
	Frame1ActionListener lSymAction = new Frame1ActionListener(this);
	quitItem.addActionListener(lSymAction);
	menuItem1.addActionListener(lSymAction);
	menuItem2.addActionListener(lSymAction);
	menuItem3.addActionListener(lSymAction);
	menuItem4.addActionListener(lSymAction);
	menuItem5.addActionListener(lSymAction);
	menuItem6.addActionListener(lSymAction);
	menuItem7.addActionListener(lSymAction);
	menuItem8.addActionListener(lSymAction);
	//}}

	setLayout(new BorderLayout(0, 0));
	// 405x305 is the client area; addNotify later adds the insets to it.
	setSize(405, 305);
	setVisible(false);
	add(canvas);
	// CImage.Redessine replaces this title on each canvas paint.
	setTitle(StringTable.getString(331));
	
	// Only items 1 to 8 are relabelled here. menuItem9 keeps its StringTable label.
	menuItem1.setLabel(CApplication.DonneNomMenu(1));
	menuItem2.setLabel(CApplication.DonneNomMenu(2));
	menuItem3.setLabel(CApplication.DonneNomMenu(3));
	menuItem4.setLabel(CApplication.DonneNomMenu(4));
	menuItem5.setLabel(CApplication.DonneNomMenu(5));
	menuItem6.setLabel(CApplication.DonneNomMenu(6));
	menuItem7.setLabel(CApplication.DonneNomMenu(7));
	menuItem8.setLabel(CApplication.DonneNomMenu(8));
    }

    public Frame1(String title) {
	this();
	setTitle(title);
    }

    public static final void main(String args[]) {
	try {
	    Frame1 frame = new Frame1();
	    // Must come before setVisible, because the first paint calls CImage.Redessine, which calls
	    // mb.setTitle and would throw on a null mb.
	    CImage.mb=frame;
	    frame.setVisible(true);
	} catch (Throwable t) {
	    System.err.println(t);
	    t.printStackTrace();
	    //Ensure the application exits with an error condition.
	    System.exit(1);
	}

    }

    public final void addNotify() {
	// Read before super.addNotify, while it still holds the constructor's size; insets are only
	// known once the peer exists.
	Dimension size = getSize();

	super.addNotify();

	if (laidOut) return;

	// For example, insets of 4 left, 4 right, 23 top and 4 bottom turn 405x305 into 413x332.
	setSize(getInsets().left + getInsets().right + size.width,
		    getInsets().top + getInsets().bottom + size.height);

	Component components[] = getComponents();


	for (int i = 0; i < components.length; i++) {
	    Point p = components[i].getLocation();

	    // Moves each child by the top-left inset so it clears the title bar and border.
	    p.translate(getInsets().left, getInsets().top);
	    components[i].setLocation(p);
	}
	laidOut = true;
    }

    final void handleWindowClosing(WindowEvent event) {
	showQuitDialog(event);
    }

    /**
     * Any exception from creating or showing the dialog is discarded.
     */
    private final void showQuitDialog(WindowEvent event) {
		// On gère en effet un message
		// de fermeture. Ainsi on peut
		// aperçevoir directement dans
		// le code (dans cette classe)
		// la définition de ce que fait
		// la ligne de menu "Quit".
		// Après on peut remarquer ceci
		// si on comprend les sources
		// du code.
	try {new QuitDialog(this,true).setVisible(true);}
	catch(Exception ex) {};
    }

    final void handleQuitAction(ActionEvent event) {
	showQuitDialog(event);
    }

    private final void showQuitDialog(ActionEvent event) {
	try {new QuitDialog(this,true).setVisible(true);}
	catch(Exception ex) {};
    }

    /* On traite nos 8 menus ici. */
    final void handleMenu1(ActionEvent actionEvent) {
	// Each handler runs its CApplication action first, then redessine, so the canvas shows what
	// the action changed.
	CApplication.ExecMenu1();
	redessine();
    }

    final void handleMenu2(ActionEvent actionEvent) {
	CApplication.ExecMenu2();
	redessine();
    }

    final void handleMenu3(ActionEvent actionEvent) {
	CApplication.ExecMenu3();
	redessine();
    }

    final void handleMenu4(ActionEvent actionEvent) {
	CApplication.ExecMenu4();
	redessine();
    }

    final void handleMenu5(ActionEvent actionEvent) {
	CApplication.ExecMenu5();
	redessine();
    }

    final void handleMenu6(ActionEvent actionEvent) {
	CApplication.ExecMenu6();
	redessine();
    }

    final void handleMenu7(ActionEvent actionEvent) {
	CApplication.ExecMenu7();
	redessine();
    }

    final void handleMenu8(ActionEvent actionEvent) {
	CApplication.ExecMenu8();
	redessine();
    }

    /**
     * The canvas repaint goes through CImage.Redessine, which draws the image last chosen.
     */
    public final void redessine() {
	canvas.invalidate();
	canvas.repaint();
	invalidate();
	repaint();
    }
     
}
