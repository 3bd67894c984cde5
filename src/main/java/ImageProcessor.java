/*
 * Holds one image at a time in static state, runs color-keyed point operations and 3x3 filters on
 * it, and draws it scaled by five. init must run first, since progress and status are written into
 * the title of the stored frame; loadImage then sets width and height and fills the pixels grid
 * through loadPixels and setPixel. setParameters sets the key, tolerances, values and operation
 * codes read by matchesKey and applyOperations, and applyFilter obeys the same key.
 * applyOperations and applyFilter build a new grid and swap it in, computeCenter places the cross
 * that paintImage draws, and reload rebuilds the grid from the stored path.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

import javax.swing.JFrame;

public class ImageProcessor {
    static String imagePath;

    /**
     * Grid indexed [x][y], column first; null until a load succeeds, which paintImage,
     * applyOperations and applyFilter check before working.
     */
    static CRVB[][] pixels;

    static int width;

    static int height;

    static JFrame frame;

    /**
     * Cross position in image pixels, set by computeCenter and reset to 0 by init.
     */
    static int centerX;

    static int centerY;

    /**
     * Per-channel half-widths of the key match; a channel matches when its distance to the key is
     * at most this value, inclusive.
     */
    static int toleranceR;

    static int toleranceG;

    static int toleranceB;

    static int keyR;

    static int keyG;

    static int keyB;

    /**
     * Operands of the per-channel operations in applyOperations.
     */
    static int valueR;

    static int valueG;

    static int valueB;

    /**
     * Operation codes per channel, read by the switches in applyOperations.
     */
    static int opR;

    static int opG;

    static int opB;

    /**
     * When false, matchesKey accepts every pixel, so operations and filters cover the whole image.
     */
    static boolean colorKeyEnabled = false;

    /**
     * Clears image state but keeps the given frame; loadImage also calls it after a failure, which
     * drops imagePath so reload then does nothing.
     */
    static final void init(JFrame f) {
        imagePath = null;
        pixels = null;
        centerX = 0;
        centerY = 0;
        width = 0;
        height = 0;
        frame = f;
    }

    public static final void setProgress(double progress) {
        // Shows the fraction as a truncated percent, so 0.257 displays as 25 %; frame must already
        // be set by init, or the call throws NullPointerException.
        frame.setTitle(" Calcul : " + Integer.toString((int) (progress * 100)) + " %");
    }

    public static final void setStatusOk() {
        frame.setTitle(" MiniLab ok");
    }

    /**
     * Expects at least 13 entries in fixed order: key RGB, tolerance RGB, value RGB, operation
     * codes RGB, then the enable flag, which is on only for exactly 1; a shorter array throws
     * ArrayIndexOutOfBoundsException after the fields before the missing index are set.
     */
    public static final void setParameters(int[] parameters) {
        keyR = parameters[0];
        keyG = parameters[1];
        keyB = parameters[2];

        toleranceR = parameters[3];
        toleranceG = parameters[4];
        toleranceB = parameters[5];

        valueR = parameters[6];
        valueG = parameters[7];
        valueB = parameters[8];

        opR = parameters[9];
        opG = parameters[10];
        opB = parameters[11];

        colorKeyEnabled = parameters[12] == 1;
    }

    public static final void setPixel(int i, int j, int rgb) {
        // Unpacks a packed ARGB int, dropping alpha: 0xFF336699 gives r 51, g 102, b 153. Green
        // goes in as the second constructor argument, and elsewhere the v field is read as green.
        int r = (rgb >> 16) & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int b = rgb & 0xFF;
        pixels[i][j] = new CRVB(r, g, b);
    }

    /**
     * Limits a channel to 0..255, so -20 becomes 0 and 300 becomes 255.
     */
    public static final int clamp(int val) {
        if (val < 0)
            return 0;
        else if (val > 255)
            return 255;
        return val;
    }

    /**
     * Returns false, with the grid left unfilled, when loading is interrupted or aborted.
     */
    public static final boolean loadPixels(Image img, int x, int y, int w, int h) {
        // Buffer for w*h packed pixels, stored row by row.
        int[] pixs = new int[w * h];

        // Offset 0 and scan width w place the pixel at (x+i, y+j) at index j*w+i, which the copy
        // loop below reads back.
        PixelGrabber pg = new PixelGrabber(img, x, y, w, h, pixs, 0, w);

        try {
            // Blocks until the pixels are delivered or loading fails.
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return false;
        }

        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("Pb de lecture d'image");
            return false;
        }

        // Writes at absolute grid coordinates, so pixels must already be allocated to at least x+w
        // by y+h.
        for (int j = 0; j < h; j++)
            for (int i = 0; i < w; i++)
                setPixel(x + i, y + j, pixs[j * w + i]);
        return true;
    }

    /**
     * All three channels must fall within their tolerances; with key red 100 and tolerance 10, red
     * values 90 to 110 pass.
     */
    public static final boolean matchesKey(int x, int y) {
        if (!colorKeyEnabled)
            return true;

        return
                ((Math.abs(pixels[x][y].r - keyR) <= toleranceR) &&
                        (Math.abs(pixels[x][y].v - keyG) <= toleranceG) &&
                        (Math.abs(pixels[x][y].b - keyB) <= toleranceB));
    }

    /**
     * Returns false when the toolkit gives back no image, or when the file cannot be read or
     * decoded; the image is then cleared as by init. Loading is asynchronous, so width and height
     * are polled until they stop being -1 or the toolkit reports an error.
     */
    public static final boolean loadImage(String path) {
        // The path is stored before loading so reload can repeat it; on failure init clears it
        // again.
        imagePath = path;
        Image sourceImage = Toolkit.getDefaultToolkit().getImage(path);
        if (sourceImage != null) {
            // Busy-waits while the width is still unknown (-1); an ERROR flag from checkImage ends
            // the wait with width left at -1.
            do
                width = sourceImage.getWidth(null);
            while (width == -1 && (Toolkit.getDefaultToolkit().checkImage(sourceImage, -1, -1, null)
                    & ImageObserver.ERROR) == 0);
            do
                height = sourceImage.getHeight(null);
            while (height == -1 && (Toolkit.getDefaultToolkit().checkImage(sourceImage, -1, -1, null)
                    & ImageObserver.ERROR) == 0);
            // Only with both sizes known is the grid allocated and filled; a failed grab falls
            // through to init.
            if (width != -1 && height != -1) {
                pixels = new CRVB[width][height];
                if (loadPixels(sourceImage, 0, 0, width, height))
                    return true;
            }
            init(frame);
        }
        return false;
    }

    /**
     * Out-of-range coordinates yield a new black pixel instead of throwing, so callers can read
     * past the edges.
     */
    public static final CRVB getPixel(int x, int y) {
        if (x >= 0 && x < width && y >= 0 && y < height)
            return pixels[x][y];
        return new CRVB(0, 0, 0);
    }

    /* Boucle d'affichage :
	 *     affiche tous les points (x,y) à l'écran;
	 *     puis affiche la croix en mode XOR
	 */
    public static final void paintImage(Graphics g) {
        // Nothing to draw before a successful load.
        if (pixels == null)
            return;
        Color col;
        // Each image pixel becomes a 5x5 block at (x*5, y*5); the title shows column progress
        // until setStatusOk replaces it at the end.
        for (int x = 0; x < width; x++) {
            setProgress((double) x / (double) width);
            for (int y = 0; y < height; y++) {
                col = new Color(pixels[x][y].r, pixels[x][y].v, pixels[x][y].b);
                g.setColor(col);
                g.fillRect(x * 5, y * 5, 5, 5);
            }
        }
        // The cross is drawn in XOR mode against white, each arm reaching 10 screen pixels either
        // side of (centerX*5+3, centerY*5+3); setPaintMode then restores normal drawing on g.
        g.setXORMode(new Color(255, 255, 255));
        g.drawLine(centerX * 5 - 10 + 3,
                centerY * 5 + 3,
                centerX * 5 + 10 + 3,
                centerY * 5 + 3);
        g.drawLine(centerX * 5 + 3,
                centerY * 5 - 10 + 3,
                centerX * 5 + 3,
                centerY * 5 + 10 + 3);
        g.setPaintMode();
        setStatusOk();
    }

    /* Zone d'Application de la Color-Key
	 * Si un pixel (x,y) matche la couleur keyR,keyG,keyB
	 *     dans une fourchette de +/-(toleranceR,toleranceG,toleranceB)
	 * On l'applique la couleur valueR,valueG,valueB suivant les opérations spécifiées par opR,opG,opB
	 */
    public static final void applyOperations() {
        if (pixels == null)
            return;
        // Results go into a fresh grid that replaces pixels only after the loop.
        CRVB[][] new_pixels = new CRVB[width][height];
        setProgress(0);
        for (int x = 0; x < width; x++) {
            setProgress((double) x / (double) width);
            for (int y = 0; y < height; y++) {
                // Each entry starts as a copy of the source pixel, so unmatched pixels and
                // channels whose code takes no branch keep their color.
                new_pixels[x][y] = new CRVB(0, 0, 0);
                new_pixels[x][y].r = pixels[x][y].r;
                new_pixels[x][y].v = pixels[x][y].v;
                new_pixels[x][y].b = pixels[x][y].b;
                if (matchesKey(x, y)) {
	                // Codes per channel are: -1 and 0 set the value, 1 multiply, 2 add, 3 divide,
	                // 4 subtract, 5 remainder, 6 value minus channel. Any other code, and 3 or 5
	                // with the value 0, keeps the copied channel. Results are clamped, so 200 with
	                // code 2 and value 100 gives 255.
	                switch(opR) {
	                case -1:
	                case 0: new_pixels[x][y].r = clamp(valueR); break;
	                case 1: new_pixels[x][y].r = clamp(pixels[x][y].r * valueR); break;
	                case 2: new_pixels[x][y].r = clamp(pixels[x][y].r + valueR); break;
	                // Integer division truncates: a channel of 100 with value 3 gives 33.
	                case 3: if (valueR != 0) new_pixels[x][y].r = clamp(pixels[x][y].r / valueR); break;
	                case 4: new_pixels[x][y].r = clamp(pixels[x][y].r - valueR); break;
	                // A channel of 100 with value 3 gives remainder 1.
	                case 5: if (valueR != 0) new_pixels[x][y].r = clamp(pixels[x][y].r % valueR); break;
	                // With value 255 this inverts the channel, so 200 becomes 55.
	                case 6: new_pixels[x][y].r = clamp(valueR - pixels[x][y].r); break;
	                }
	                switch(opG) {
	                case -1:
	                case 0: new_pixels[x][y].v = clamp(valueG); break;
	                case 1: new_pixels[x][y].v = clamp(pixels[x][y].v * valueG); break;
	                case 2: new_pixels[x][y].v = clamp(pixels[x][y].v + valueG); break;
	                case 3: if (valueG != 0) new_pixels[x][y].v = clamp(pixels[x][y].v / valueG); break;
	                case 4: new_pixels[x][y].v = clamp(pixels[x][y].v - valueG); break;
	                case 5: if (valueG != 0) new_pixels[x][y].v = clamp(pixels[x][y].v % valueG); break;
	                case 6: new_pixels[x][y].v = clamp(valueG - pixels[x][y].v); break;
	                }
	                switch(opB) {
	                case -1:
	                case 0: new_pixels[x][y].b = clamp(valueB); break;
	                case 1: new_pixels[x][y].b = clamp(pixels[x][y].b * valueB); break;
	                case 2: new_pixels[x][y].b = clamp(pixels[x][y].b + valueB); break;
	                case 3: if (valueB != 0) new_pixels[x][y].b = clamp(pixels[x][y].b / valueB); break;
	                case 4: new_pixels[x][y].b = clamp(pixels[x][y].b - valueB); break;
	                case 5: if (valueB != 0) new_pixels[x][y].b = clamp(pixels[x][y].b % valueB); break;
	                case 6: new_pixels[x][y].b = clamp(valueB - pixels[x][y].b); break;
	                }
                }
            }
        }
        // Every result above was computed from the original colors, since pixels is replaced only
        // here.
        pixels = new_pixels;
        setStatusOk();
    }

    /* Filtre l'image
         kernel doit etre du format
         kernel[0]  kernel[1]  kernel[2]
         kernel[3]  kernel[4]  kernel[5]
         kernel[6]  kernel[7]  kernel[8]
     */
    public static final void applyFilter(int[] kernel) {
        if (pixels == null)
            return;
        // Neighbours are always read from the unchanged pixels grid and results written to
        // new_pixels, so a pixel filtered earlier never feeds into its neighbours' sums.
        CRVB[][] new_pixels = new CRVB[width][height];
        // The weighted sum is divided by the kernel total, so an all-ones kernel gives the plain
        // 3x3 mean. A kernel whose total is 0, such as an edge detector, is divided by 1.
        double sum = 0.0;
        for (int i = 0; i < 9; i++)
            sum += (double) kernel[i];
        if (sum == 0.0)
            sum = 1.0;
        setProgress(0);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Starting from a copy means pixels that fail the key keep their colors.
                new_pixels[x][y] = new CRVB(pixels[x][y].r, pixels[x][y].v, pixels[x][y].b);
                if (matchesKey(x, y)) {
                    // Border pixels lack a full 3x3 neighbourhood and keep their colors; this test
                    // keeps x-1, x+1, y-1 and y+1 inside the grid.
                    if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                        new_pixels[x][y] = new CRVB(pixels[x][y].r, pixels[x][y].v, pixels[x][y].b);
                    } else {
                        // The integer weighted sum is divided by the double total and cast, which
                        // truncates toward zero: an all-ones kernel over eight 1s around a center
                        // of 10 gives 18 / 9 = 2.
                        new_pixels[x][y].r = (int)
                                ((
                                 kernel[0] * pixels[x - 1][y - 1].r +
                                         	kernel[1] * pixels[x][y - 1].r +
                                         	kernel[2] * pixels[x + 1][y - 1].r +
                                         	kernel[3] * pixels[x - 1][y].r +
                                         	kernel[4] * pixels[x][y].r +
                                         	kernel[5] * pixels[x + 1][y].r +
                                         	kernel[6] * pixels[x - 1][y + 1].r +
                                         	kernel[7] * pixels[x][y + 1].r +
                                         	kernel[8] * pixels[x + 1][y + 1].r
                                         ) / sum);
	                    // Clamped to 0..255 after the cast, so negative results from edge kernels
	                    // become 0.
	                    if (new_pixels[x][y].r < 0) new_pixels[x][y].r = 0;
	                    if (new_pixels[x][y].r > 255) new_pixels[x][y].r = 255;
	                    new_pixels[x][y].v = (int)
	                                         ((
                                             kernel[0] * pixels[x - 1][y - 1].v +
                                                     	kernel[1] * pixels[x][y - 1].v +
                                                     	kernel[2] * pixels[x + 1][y - 1].v +
                                                     	kernel[3] * pixels[x - 1][y].v +
                                                     	kernel[4] * pixels[x][y].v +
                                                     	kernel[5] * pixels[x + 1][y].v +
                                                     	kernel[6] * pixels[x - 1][y + 1].v +
                                                     	kernel[7] * pixels[x][y + 1].v +
                                                     	kernel[8] * pixels[x + 1][y + 1].v
                                                     ) / sum);
	                    if (new_pixels[x][y].v < 0) new_pixels[x][y].v = 0;
	                    if (new_pixels[x][y].v > 255) new_pixels[x][y].v = 255;
	                    new_pixels[x][y].b = (int)
	                                         ((
	                                          kernel[0] * pixels[x - 1][y - 1].b +
	                                                  	kernel[1] * pixels[x][y - 1].b +
	                                                  	kernel[2] * pixels[x + 1][y - 1].b +
	                                                  	kernel[3] * pixels[x - 1][y].b +
	                                                  	kernel[4] * pixels[x][y].b +
	                                                  	kernel[5] * pixels[x + 1][y].b +
	                                                  	kernel[6] * pixels[x - 1][y + 1].b +
	                                                  	kernel[7] * pixels[x][y + 1].b +
	                                                  	kernel[8] * pixels[x + 1][y + 1].b
	                                                  ) / sum);
	                    if (new_pixels[x][y].b < 0) new_pixels[x][y].b = 0;
	                    if (new_pixels[x][y].b > 255) new_pixels[x][y].b = 255;
                    }
                }
            }
            // Progress is reported after each column here, starting from the 0 set before the
            // loop.
            setProgress((double) x / (double) width);
        }
        pixels = new_pixels;
        setStatusOk();
    }

    /* calcule le barycentre des pixels dont les composantes r, v et b
	 * sont toutes non nulles (bords de l'image exclus)
	 */
    public static final void computeCenter() {
        // Averages the coordinates of interior pixels whose three channels are all above 0; with
        // qualifying x values 1 and 2, the mean 1.5 truncates to 1.
        centerX = 0;
        centerY = 0;
        int count = 0;
        // Starting at 1 and stopping before width-1 and height-1 skips the one-pixel border.
        for (int x = 1; x < width - 1; x++) {
            for (int y = 1; y < height - 1; y++) {
                if ((pixels[x][y].r > 0) && (pixels[x][y].v > 0) && (pixels[x][y].b > 0)) {
                    centerX += x;
                    centerY += y;
                    count++;
                }
            }
        }
        // With no qualifying pixel, count is 0, 0.0/0.0 is NaN and the cast gives 0, so the center
        // falls to (0, 0).
        centerX = (int) ((double) centerX / (double) count);
        centerY = (int) ((double) centerY / (double) count);
    }

    /**
     * Rebuilds the grid from the stored path, discarding applied operations and filters; does
     * nothing when no path is stored.
     */
    public static final void reload() {
        if (imagePath != null)
            loadImage(imagePath);
    }

}
