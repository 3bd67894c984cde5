/*
 * Tests the minilab window against the static state of ImageProcessor: opening a file, reading a
 * pixel with a mouse press, the 3x3 filter, per-channel operators, the centre of gravity, reload,
 * the about and closing dialogs, warnings on bad input, and the colour key that limits which
 * pixels change. Images are PNGs built from IntBinaryOperator rules, buttons are pressed by
 * calling their listeners directly, and expected pixels are computed from the same rules, so each
 * assertion compares the whole width, height and every packed RGB value.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.util.function.IntBinaryOperator;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MiniLabTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each channel mixes x and y differently modulo 256 so neighbouring pixels differ; at (4,3)
     * red is 148+33=181, green 52+87=139, blue 28+159=187.
     */
    static final IntBinaryOperator GRADIENT = (x, y) ->
            (x * 37 + y * 11) % 256 << 16 | (x * 13 + y * 29) % 256 << 8 | (x * 7 + y * 53) % 256;

    // Red 90 to 110 lies within 10 of the key (100,100,100) picked at (2,1); 89 and 111 do not.
    static final int[] RED = {89, 90, 100, 110, 111, 100};
    /**
     * Green and blue stay at 100, so only red decides whether a pixel lies within the tolerance;
     * RED[2]=100 is the key read at (2,1).
     */
    static final IntBinaryOperator KEYED = (x, y) -> RED[x] << 16 | 100 << 8 | 100;

    final minilab lab = new minilab();

    /** The call Ouvrir makes with the chosen file. */
    void open(int w, int h, IntBinaryOperator rgb) throws Exception {
        // Loads straight through ImageProcessor, skipping the file chooser.
        assertTrue(ImageProcessor.loadImage(TestSupport.png(tmp.getRoot(), w, h, rgb)));
    }

    static void press(Button button) {
        TestSupport.fire(button, button.getActionListeners());
    }

    /** A press on the 5x enlarged image, inside the block of pixel (x,y). */
    void pick(int x, int y) {
        // The image is shown five times enlarged; 5*x+2 falls in the middle of the pixel's block,
        // so pick(4,3) presses at (22,17).
        MouseEvent e = new MouseEvent(lab.imageScroll, MouseEvent.MOUSE_PRESSED, 0, 0, 5 * x + 2, 5 * y + 2, 1, false);
        // Listeners are called directly, so the press takes effect before the next line with no
        // event queue involved.
        for (MouseListener l : lab.imageScroll.getMouseListeners())
            l.mousePressed(e);
    }

    void kernel(String value) {
        for (TextField f : new TextField[] {lab.filter0, lab.filter1, lab.filter2, lab.filter3, lab.filter4,
                lab.filter5, lab.filter6, lab.filter7, lab.filter8})
            f.setText(value);
    }

    /**
     * Sums the 3x3 neighbourhood per channel and divides each sum by 9 with integer truncation;
     * (x,y) must be interior, since x-1 to x+1 and y-1 to y+1 are all evaluated.
     */
    static int mean(IntBinaryOperator rgb, int x, int y) {
        int r = 0, v = 0, b = 0;
        for (int i = -1; i <= 1; i++)
            for (int j = -1; j <= 1; j++) {
                int c = rgb.applyAsInt(x + i, y + j);
                r += c >> 16;
                v += c >> 8 & 255;
                b += c & 255;
            }
        return r / 9 << 16 | v / 9 << 8 | b / 9;
    }

    static void assertPixels(int w, int h, IntBinaryOperator expected) {
        assertEquals(w, ImageProcessor.width);
        assertEquals(h, ImageProcessor.height);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++) {
                CRVB p = ImageProcessor.pixels[x][y];
                // Packs the CRVB channels the same way as the expected rule so one int comparison
                // covers all three.
                assertEquals("pixel " + x + "," + y, expected.applyAsInt(x, y), p.r << 16 | p.v << 8 | p.b);
            }
    }

    @Test(timeout = 20000)
    public void openLoadsTheFilesSizeAndPixels() throws Exception {
        open(6, 5, GRADIENT);
        assertPixels(6, 5, GRADIENT);

        // A file that cannot be decoded is refused and leaves no image, as at start.
        String text = Files.write(tmp.newFile("texte.png").toPath(), "pas une image".getBytes()).toString();
        assertFalse(ImageProcessor.loadImage(text));
        // A failed load leaves no pixel array and a width of 0.
        assertNull(ImageProcessor.pixels);
        assertEquals(0, ImageProcessor.width);
    }

    @Test
    public void pressOnTheImageShowsThePixelsColourAndBlackOutsideIt() throws Exception {
        open(6, 5, GRADIENT);
        int c = GRADIENT.applyAsInt(4, 3);
        pick(4, 3);
        assertEquals("r=" + (c >> 16) + " v=" + (c >> 8 & 255) + " b=" + (c & 255), lab.rgbInfoField.getText());
        assertEquals(new Color(c), lab.colorSwatch.getBackground());
        // x=40 lies far beyond the width of 6, so the reading is black.
        pick(40, 2);
        assertEquals("r=0 v=0 b=0", lab.rgbInfoField.getText());
    }

    @Test
    public void filterDividesByTheKernelTotalOrOneInsideAndKeepsTheBorder() throws Exception {
        open(6, 5, GRADIENT);
        kernel("1");
        press(lab.applyFilterButton);
        // The outer rows and columns keep the file's value; inside, nine coefficients of 1 total
        // 9, giving the truncated mean.
        assertPixels(6, 5, (x, y) -> x == 0 || y == 0 || x == 5 || y == 4 ? GRADIENT.applyAsInt(x, y) : mean(GRADIENT, x, y));

        // The kernel -1 1 on the middle row totals 0: each channel less its left neighbour.
        press(lab.reloadButton);
        kernel("0");
        lab.filter3.setText("-1");
        lab.filter4.setText("1");
        press(lab.applyFilterButton);
        assertPixels(6, 5, (x, y) -> {
            int c = GRADIENT.applyAsInt(x, y);
            if (x == 0 || y == 0 || x == 5 || y == 4)
                return c;
            int l = GRADIENT.applyAsInt(x - 1, y);
            // A channel lower than its left neighbour would go negative, and the result is clamped
            // to 0.
            return Math.max(0, (c >> 16) - (l >> 16)) << 16 | Math.max(0, (c >> 8 & 255) - (l >> 8 & 255)) << 8
                    | Math.max(0, (c & 255) - (l & 255));
        });
    }

    @Test
    public void operatorsApplyEachChannelsRuleClamped() throws Exception {
        open(6, 5, GRADIENT);
        lab.rCombo.setSelectedIndex(2); // R+Constante
        lab.constantField4.setText("100");
        lab.vCombo.setSelectedIndex(0); // Constante
        lab.constantField5.setText("300");
        lab.bCombo.setSelectedIndex(6); // Constante-B
        lab.constantField6.setText("150");
        press(lab.operatorsButton);
        assertPixels(6, 5, (x, y) -> {
            int c = GRADIENT.applyAsInt(x, y);
            // Green 300 is clamped to 255 and 150 minus blue is floored at 0, e.g. blue 187 at
            // (4,3) becomes 0.
            return Math.min(255, (c >> 16) + 100) << 16 | 255 << 8 | Math.max(0, 150 - (c & 255));
        });

        // Dividing or taking the remainder by 0 keeps the channel.
        press(lab.reloadButton);
        lab.rCombo.setSelectedIndex(3); // R/Constante
        lab.constantField4.setText("0");
        lab.vCombo.setSelectedIndex(5); // V%Constante
        lab.constantField5.setText("0");
        lab.bCombo.setSelectedIndex(0); // Constante
        lab.constantField6.setText("7");
        press(lab.operatorsButton);
        // The mask keeps red and green as loaded and replaces blue with the constant 7.
        assertPixels(6, 5, (x, y) -> GRADIENT.applyAsInt(x, y) & 0xFFFF00 | 7);
    }

    @Test
    public void centreOfGravityIsTheTruncatedMeanOfInteriorPixelsWithNoZeroChannel() throws Exception {
        // Interior pixels with (x+2y)%3 equal to 0 get blue 0 and must be left out of the mean;
        // the border pixels all have nonzero channels yet are still excluded.
        IntBinaryOperator rgb = (x, y) -> x > 0 && y > 0 && (x + 2 * y) % 3 == 0 ? 0x506000 : 0x506070;
        open(7, 6, rgb);
        press(lab.centerOfGravityButton);
        int sumX = 0, sumY = 0, count = 0;
        // The ranges 1..5 and 1..4 cover only the interior of the 7x6 image.
        for (int x = 1; x < 6; x++)
            for (int y = 1; y < 5; y++)
                if ((rgb.applyAsInt(x, y) & 255) > 0) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
        assertEquals(sumX / count, ImageProcessor.centerX);
        assertEquals(sumY / count, ImageProcessor.centerY);
    }

    @Test
    public void reloadBringsBackTheFilesPixels() throws Exception {
        open(6, 5, GRADIENT);
        // With the default selections every channel becomes the constant 0.
        press(lab.operatorsButton); // every channel set to the constant 0
        assertPixels(6, 5, (x, y) -> 0);
        press(lab.reloadButton);
        assertPixels(6, 5, GRADIENT);
    }

    @Test
    public void aboutOpensFromTheMenuAndOkHidesIt() throws Exception {
        // The about dialog blocks its caller, so the click runs on its own thread.
        Thread shown = TestSupport.start(() -> lab.aboutItem.doClick());
        AboutDialog about = TestSupport.await(AboutDialog.class);
        about.okButton.doClick();
        shown.join(10000);
        assertFalse(shown.isAlive());
        assertFalse(about.isVisible());
    }

    @Test
    public void closingAnsweredNoKeepsTheWindow() throws Exception {
        lab.setVisible(true);
        try {
            Thread closing = TestSupport.start(() -> lab.dispatchEvent(new WindowEvent(lab, WindowEvent.WINDOW_CLOSING)));
            // The option pane is the first component of the JDialog's content pane.
            JOptionPane question = (JOptionPane) TestSupport.await(JDialog.class).getContentPane().getComponent(0);
            // Setting the value on the event thread answers the question as if No were clicked.
            SwingUtilities.invokeAndWait(() -> question.setValue(JOptionPane.NO_OPTION));
            closing.join(10000);
            assertFalse(closing.isAlive());
            assertTrue(lab.isVisible());
        } finally {
            lab.dispose();
        }
    }

    @Test
    public void badCoefficientOrParameterWarnsAndChangesNoPixel() throws Exception {
        open(6, 5, GRADIENT);
        kernel("1");
        // An empty coefficient must raise the warning in the title and leave every pixel as
        // loaded.
        lab.filter4.setText("");
        press(lab.applyFilterButton);
        assertEquals("Attention aux coef du filtre", lab.getTitle());
        assertPixels(6, 5, GRADIENT);

        lab.filter4.setText("1");
        // constantField1 is the tolerance also used by the colour key.
        lab.constantField1.setText("x");
        press(lab.applyFilterButton);
        assertEquals("Erreur dans les parametres", lab.getTitle());
        assertPixels(6, 5, GRADIENT);
    }

    @Test
    public void colourKeyLimitsOperatorsAndFilterToPixelsWithinTheTolerance() throws Exception {
        open(6, 3, KEYED);
        lab.selectionCheckBox.setState(true);
        lab.constantField1.setText("10");
        // Reads the key (100,100,100) at (2,1); with tolerance 10, red 90 to 110 qualifies.
        pick(2, 1);
        press(lab.operatorsButton); // every channel set to the constant 0
        // Columns 0 and 4, with red 89 and 111, lie outside the tolerance and keep their colour;
        // all others become black.
        assertPixels(6, 3, (x, y) -> x == 0 || x == 4 ? KEYED.applyAsInt(x, y) : 0);

        press(lab.reloadButton);
        kernel("1");
        press(lab.applyFilterButton);
        // Only interior pixels within the tolerance are filtered: row 1 at x 1 to 3, since x=4 has
        // red 111; the border rows keep the file's values.
        assertPixels(6, 3, (x, y) -> y == 1 && x >= 1 && x <= 3 ? mean(KEYED, x, y) : KEYED.applyAsInt(x, y));
    }
}
