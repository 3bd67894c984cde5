import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards a closing event to lab.handleWindowClosing only when the window closing is lab
 * itself.
 */
class MiniLabWindowListener extends WindowAdapter {

    private final minilab lab;

    MiniLabWindowListener(minilab l_Origin) {
        lab = l_Origin;
    }

    public final void windowClosing(WindowEvent oSource) {
        if (oSource.getSource() == lab)
            lab.handleWindowClosing(oSource);
    }

}
