import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Relays mouse moves to lab.I, ignoring every source other than lab.Z.
 */
class MiniLabMouseMotionListener extends MouseMotionAdapter {

    private final minilab lab;

    MiniLabMouseMotionListener(minilab l_Origin) {
        lab = l_Origin;
    }

    public final void mouseMoved(MouseEvent oSource) {
        if (oSource.getSource() == lab.Z)
            lab.I(oSource);
    }

}
