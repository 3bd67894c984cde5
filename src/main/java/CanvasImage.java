import java.awt.Canvas;
import java.awt.Graphics;

/**
 * Every repaint draws whichever slot CImage currently has selected.
 */
public class CanvasImage extends Canvas {
	/* Canevas (zone) où vont être redessinées */
 	/* les images. */
    public final void paint(Graphics g) {
	CImage.Redessine(g);
    }
}
