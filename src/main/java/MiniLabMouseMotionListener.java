import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Relays mouse moves to lab.handleSidePanelMouseMoved, ignoring every source other than
 * lab.sidePanel.
 */
class MiniLabMouseMotionListener extends MouseMotionAdapter {

    private final minilab lab;

    MiniLabMouseMotionListener(minilab l_Origin) {
        lab = l_Origin;
    }

    public final void mouseMoved(MouseEvent oSource) {
        if (oSource.getSource() == lab.sidePanel)
            lab.handleSidePanelMouseMoved(oSource);
    }

}
