import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MiniLabActionListener implements ActionListener {

    private final minilab lab;

    MiniLabActionListener(minilab l_Origin) {
        lab = l_Origin;
    }

    /**
     * Compares the source by identity against lab's components. Each if/else pair is tested
     * separately from the others.
     */
    public final void actionPerformed(ActionEvent oSource) {
        Object source = oSource.getSource();
        if (source == lab.S)
            lab.I(oSource);
        if (source == lab.A)
            lab.Z(oSource);
        else
            if (source == lab.E)
                lab.C(oSource);
        if (source == lab.B)
            lab.B(oSource);
        else
            if (source == lab.C)
                lab.D(oSource);
        if (source == lab.D)
            lab.F(oSource);
        else
            if (source == lab.F)
                lab.J(oSource);
    }

}
