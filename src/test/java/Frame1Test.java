/*
 * Tests the frame's menu and title, the first menu operation's effect on slot one and on the
 * painted canvas, and the quit dialog answered Non. Events are fired straight into the registered
 * listeners, and the modal quit dialog is answered from the test thread while another thread
 * blocks on it.
 */
import static org.junit.Assert.*;

import java.awt.Menu;
import java.awt.image.BufferedImage;

import org.junit.Test;

import I.StringTable;

public class Frame1Test {
    final Frame1 frame = new Frame1();

    {
        // As Frame1.main does, before the first paint.
        CImage.mb = frame;
    }

    @Test
    public void menuListsTheEightOperationsThenSeparatorAndQuitter() {
        Menu menu = frame.getMenuBar().getMenu(0);
        // Ten entries: eight operations, one separator and Quitter.
        assertEquals(10, menu.getItemCount());
        for (int i = 0; i < 8; i++)
            assertEquals(CApplication.DonneNomMenu(i + 1), menu.getItem(i).getLabel());
        assertEquals("-", menu.getItem(8).getLabel());
        assertEquals("Quitter", menu.getItem(9).getLabel());
        assertEquals(StringTable.getString(331), frame.getTitle());
    }

    @Test
    public void firstOperationFillsSlotOneGreenAndShowsIt() {
        // Showing slot 2 first makes the later title of slot 1 prove that the operation changed
        // the shown slot.
        CImage.ImageAAfficher(2);
        TestSupport.fire(frame.menuItem1, frame.menuItem1.getActionListeners());
        assertEquals(100, CImage.DonneTailleXImage(1));
        assertEquals(100, CImage.DonneTailleYImage(1));
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++) {
                assertEquals(0, CImage.DonneRougeImageXY(1, x, y));
                assertEquals(255, CImage.DonneVertImageXY(1, x, y));
                assertEquals(0, CImage.DonneBleuImageXY(1, x, y));
            }
        BufferedImage shown = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        // Painting into a 100x100 off-screen image checks the drawn result without a visible
        // window.
        frame.canvas.paint(shown.getGraphics());
        // The mask drops the alpha byte so only red, green and blue are compared.
        assertEquals(0x00FF00, shown.getRGB(99, 99) & 0xFFFFFF);
        assertEquals("Affichage Image : 1", frame.getTitle());
    }

    @Test
    public void quitterAnsweredNonClosesOnlyTheDialog() throws Exception {
        frame.setVisible(true);
        try {
            // The quit dialog is modal, so firing Quitter blocks; it runs on its own thread while
            // await polls for the dialog.
            Thread asking = TestSupport.start(() -> TestSupport.fire(frame.quitItem, frame.quitItem.getActionListeners()));
            QuitDialog dialog = TestSupport.await(QuitDialog.class);
            assertEquals("Oui", dialog.yesButton.getLabel());
            assertEquals("Non", dialog.noButton.getLabel());
            TestSupport.fire(dialog.noButton, dialog.noButton.getActionListeners());
            // The asking thread can end only after Non has closed the dialog.
            asking.join(10000);
            assertFalse(asking.isAlive());
            assertFalse(dialog.isDisplayable());
            assertTrue(frame.isVisible());
        } finally {
            frame.dispose();
        }
    }
}
