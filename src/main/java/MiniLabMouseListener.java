import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes presses on lab.imageScroll to lab.handleImagePressed and clicks on lab.sidePanel to
 * lab.handleSidePanelClicked, ignoring all other sources.
 */
class MiniLabMouseListener extends MouseAdapter {

    private final minilab lab;

    MiniLabMouseListener(minilab l_Origin) {
        lab = l_Origin;
    }

    public final void mousePressed(MouseEvent oSource) {
        if (oSource.getSource() == lab.imageScroll)
            lab.handleImagePressed(oSource);
    }

    public final void mouseClicked(MouseEvent oSource) {
        if (oSource.getSource() == lab.sidePanel)
            lab.handleSidePanelClicked(oSource);
    }

}
