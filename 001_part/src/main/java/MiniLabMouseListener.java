import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Routes presses on lab.J to lab.C and clicks on lab.Z to lab.Z, ignoring all other sources.
 */
class MiniLabMouseListener extends MouseAdapter {

    private final minilab lab;

    MiniLabMouseListener(minilab l_Origin) {
        lab = l_Origin;
    }

    public final void mousePressed(MouseEvent oSource) {
        if (oSource.getSource() == lab.J)
            lab.C(oSource);
    }

    public final void mouseClicked(MouseEvent oSource) {
        if (oSource.getSource() == lab.Z)
            lab.Z(oSource);
    }

}
