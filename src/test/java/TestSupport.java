import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

/**
 * Writes the small PNGs the tests load, fires action events through registered listeners and
 * finds the modal windows the tests answer.
 */
class TestSupport {

    static String png(File dir, int w, int h, IntBinaryOperator rgb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++)
            for (int y = 0; y < h; y++)
                image.setRGB(x, y, rgb.applyAsInt(x, y));
        File file = File.createTempFile("image", ".png", dir);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    static void fire(Object source, ActionListener... listeners) {
        for (ActionListener l : listeners)
            l.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
    }

    /** Runs an action that blocks on a modal dialog in its own thread. */
    static Thread start(Runnable action) {
        Thread thread = new Thread(action);
        thread.start();
        return thread;
    }

    static <T extends Window> T await(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isVisible())
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " shown");
    }
}
