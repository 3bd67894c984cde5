/*
 * Scroll pane whose painting is handed wholly to ImageProcessor.paintImage, which draws the shared
 * static image.
 */
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JScrollPane;

public class ImagePane extends JScrollPane {

    public ImagePane() {
        // 430x270 inside the insets fits 86x54 image pixels at paintImage's scale of 5.
        Insets insets = getInsets();
        setSize(insets.left + insets.right + 430, insets.top + insets.bottom + 270);
    }

    /**
     * super.paint is not called, so this method draws no border or children of the pane.
     */
    public final void paint(Graphics g) {
        ImageProcessor.paintImage(g);
    }

}
