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
        if (source == lab.openItem)
            lab.I(oSource);
        if (source == lab.exitItem)
            lab.Z(oSource);
        else
            if (source == lab.aboutItem)
                lab.C(oSource);
        if (source == lab.reloadButton)
            lab.B(oSource);
        else
            if (source == lab.applyFilterButton)
                lab.D(oSource);
        if (source == lab.centerOfGravityButton)
            lab.F(oSource);
        else
            if (source == lab.operatorsButton)
                lab.J(oSource);
    }

}
