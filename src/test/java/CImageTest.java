/*
 * Tests the static image store CImage through its public calls: loading a PNG into a slot, reading
 * channels, clamped channel writes, refusal of bad slot numbers and sizes, and the clamping of the
 * shown slot reported in the frame title. Slots are shared static state, so the tests write only
 * to distinct slots 3, 4 and 5.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.function.IntBinaryOperator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CImageTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test(timeout = 20000)
    public void loadedSlotGivesTheFilesChannels() throws Exception {
        // Operator precedence gives (x*40)<<16 | (y*50)<<8 | (x+y)*20; at most 160, 150 and 140 on
        // a 5x4 image, so the three channels never overlap, e.g. (2,1) gives red 80, green 50,
        // blue 60.
        IntBinaryOperator rgb = (x, y) -> x * 40 << 16 | y * 50 << 8 | (x + y) * 20;
        assertTrue(CImage.ChargeImage(3, TestSupport.png(tmp.getRoot(), 5, 4, rgb)));
        assertEquals(5, CImage.DonneTailleXImage(3));
        assertEquals(4, CImage.DonneTailleYImage(3));
        for (int x = 0; x < 5; x++)
            for (int y = 0; y < 4; y++) {
                int c = rgb.applyAsInt(x, y);
                // No channel exceeds 255 and the value is positive, so the shift alone isolates
                // red.
                assertEquals(c >> 16, CImage.DonneRougeImageXY(3, x, y));
                assertEquals(c >> 8 & 255, CImage.DonneVertImageXY(3, x, y));
                assertEquals(c & 255, CImage.DonneBleuImageXY(3, x, y));
            }

        // A file that cannot be decoded is refused and the slot goes back to 1x1 black.
        String text = Files.write(tmp.newFile("texte.png").toPath(), "pas une image".getBytes()).toString();
        assertFalse(CImage.ChargeImage(3, text));
        assertEquals(1, CImage.DonneTailleXImage(3));
    }

    @Test
    public void changesAreClampedAndPointsOutsideIgnored() {
        CImage.VideImage(4, 3, 3);
        // Blue 77 lies inside 0..255 and must read back unchanged, unlike 300 and -5.
        CImage.ChangeRougeImageXY(4, 1, 1, 300);
        CImage.ChangeVertImageXY(4, 1, 1, -5);
        CImage.ChangeBleuImageXY(4, 1, 1, 77);
        assertEquals(255, CImage.DonneRougeImageXY(4, 1, 1));
        assertEquals(0, CImage.DonneVertImageXY(4, 1, 1));
        assertEquals(77, CImage.DonneBleuImageXY(4, 1, 1));
        // Points outside the 3x3 image would throw if they were not ignored.
        CImage.ChangeRougeImageXY(4, 3, 0, 9);
        // Each call probes one edge: x equal to the width, y below zero, y equal to the height.
        CImage.ChangeVertImageXY(4, 0, -1, 9);
        CImage.ChangeBleuImageXY(4, 0, 3, 9);
    }

    @Test
    public void slotOutsideOneToEightOrSizeBelowOneIsRefused() {
        // Slots 0, 9 and -1 fall outside one to eight, so every reader answers -1.
        assertEquals(-1, CImage.DonneTailleXImage(9));
        assertEquals(-1, CImage.DonneTailleYImage(0));
        assertEquals(-1, CImage.DonneRougeImageXY(0, 0, 0));
        assertEquals(-1, CImage.DonneVertImageXY(9, 0, 0));
        assertEquals(-1, CImage.DonneBleuImageXY(-1, 0, 0));
        assertFalse(CImage.ChargeImage(9, "absent.png"));
        CImage.VideImage(5, 2, 2);
        // A width of 0 is refused, so slot 5 keeps the 2x2 size from the line before.
        CImage.VideImage(5, 0, 7);
        assertEquals(2, CImage.DonneTailleXImage(5));
        assertEquals(2, CImage.DonneTailleYImage(5));
    }

    @Test
    public void shownSlotIsKeptWithinOneToEight() {
        // Redessine writes the shown slot into the title of CImage.mb, so a frame must be set
        // first.
        CImage.mb = new Frame1();
        // Graphics from an off-screen image lets Redessine run with no window on screen.
        Graphics g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
        CImage.ImageAAfficher(12);
        CImage.Redessine(g);
        assertEquals("Affichage Image : 8", CImage.mb.getTitle());
        CImage.ImageAAfficher(0);
        CImage.Redessine(g);
        assertEquals("Affichage Image : 1", CImage.mb.getTitle());
    }
}
