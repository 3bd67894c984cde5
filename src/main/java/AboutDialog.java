/*
 * Builds a modal dialog of fixed-position labels and an OK button, and hides it either when OK is
 * pressed or when the window is closing. The constructor places components on a null layout and
 * registers DialogOkListener and DialogWindowListener, which call back into onOkClicked and
 * onWindowClosing; both paths end in setVisible(false). setVisible(true) centers the dialog over
 * its parent, and addNotify enlarges it once by the frame insets, after the native peer exists and
 * the insets are known. Because the dialog is modal, setVisible(true) blocks its caller until the
 * dialog is hidden.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog {

    /**
     * Set after the first addNotify so that later calls, as when the dialog is made displayable
     * again, do not enlarge the window and shift the components a second time.
     */
    boolean insetsApplied = false;
    JButton okButton = new JButton();
    JLabel titleLabel = new JLabel();
    JLabel subtitleLabel = new JLabel();
    JLabel emailLabel = new JLabel();
    JLabel authorLabel = new JLabel();

    public AboutDialog(Frame parent) {
        super(parent);

        setTitle("Mini Lab");
        setModal(true);
        // With no layout manager, each component's setBounds is its final place, apart from the
        // inset shift that addNotify applies later.
        getContentPane().setLayout(null);
        // Size before insets; addNotify adds the frame insets around it.
        setSize(285, 146);
        // Goes through the override below; with false no centering runs, so the parent's bounds
        // are not read here.
        setVisible(false);
        okButton.setText("OK");
        okButton.setActionCommand("OK");
        okButton.setOpaque(false);
        okButton.setMnemonic('O');
        getContentPane().add(okButton);
        okButton.setBounds(116, 90, 51, 25);
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Mini lab Filtrage Image");
        getContentPane().add(titleLabel);
        titleLabel.setForeground(Color.black);
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
        titleLabel.setBounds(12, -12, 252, 60);
        subtitleLabel.setVerticalTextPosition(SwingConstants.TOP);
        subtitleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        subtitleLabel.setVerticalAlignment(SwingConstants.TOP);
        subtitleLabel.setText("Filtrage 3x3 en 8-Connexe");
        getContentPane().add(subtitleLabel);
        subtitleLabel.setBounds(60, 36, 156, 24);
        emailLabel.setVerticalTextPosition(SwingConstants.TOP);
        emailLabel.setHorizontalAlignment(SwingConstants.LEFT);
        emailLabel.setVerticalAlignment(SwingConstants.TOP);
        emailLabel.setText("auteur@labo.example");
        getContentPane().add(emailLabel);
        emailLabel.setBounds(60, 60, 192, 24);
        authorLabel.setVerticalTextPosition(SwingConstants.TOP);
        authorLabel.setHorizontalAlignment(SwingConstants.LEFT);
        authorLabel.setVerticalAlignment(SwingConstants.TOP);
        authorLabel.setText("Master IMN");
        getContentPane().add(authorLabel);
        authorLabel.setBounds(12, -12, 204, 24);

        // Both listeners keep a reference to this dialog and call back its package-private
        // handlers.
        DialogWindowListener winListener = new DialogWindowListener(this);
        addWindowListener(winListener);

        DialogOkListener okListener = new DialogOkListener(this);
        okButton.addActionListener(okListener);


    }

    /**
     * Centers on the parent's bounds before showing: a parent at (100, 100) sized 800x600 and a
     * 285x146 dialog give (357, 327), the halves truncated by integer division.
     */
    public final void setVisible(boolean b) {
        if (b) {
            Rectangle bounds = getParent().getBounds();
            Dimension size = getSize();
            setLocation(bounds.x + (bounds.width - size.width) / 2, bounds.y + (bounds.height - size.height) / 2);
        }
        super.setVisible(b);
    }

    public final void addNotify() {
        // The size is read before super.addNotify, while the insets below are taken only after it,
        // once the peer exists.
        Dimension size = getSize();
        super.addNotify();
        if (insetsApplied)
            return;
        Insets insets = getInsets();
        // Example: insets of 4 left and right, 23 top and 4 bottom turn 285x146 into 293x173, and
        // the loop moves the OK button from (116, 90) to (120, 113).
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component[] components = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point location = components[i].getLocation();
            location.translate(insets.left, insets.top);
            components[i].setLocation(location);
        }
        insetsApplied = true;
    }

    final void onWindowClosing(WindowEvent oSource) {
        hideDialog(oSource);
    }

    /**
     * Any Exception from hiding is caught and dropped, so the event handler returns normally.
     */
    private final void hideDialog(WindowEvent oSource) {
        try {
            setVisible(false);
        } catch (Exception exception) {
        }
    }

    /**
     * Called by DialogOkListener for the OK button; hiding the modal dialog lets the
     * setVisible(true) call that showed it return.
     */
    final void onOkClicked(ActionEvent oSource) {
        hideDialog(oSource);
    }

    private final void hideDialog(ActionEvent oSource) {
        try {
            setVisible(false);
        } catch (Exception exception) {
        }
    }

}
