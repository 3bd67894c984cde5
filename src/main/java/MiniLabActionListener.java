/*
 * Routes each action event from lab's menu items and buttons to the matching handle method on lab,
 * passing the event along unchanged. The lab reference is the only state, fixed at construction.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MiniLabActionListener implements ActionListener {

    /**
     * The component fields are read from lab at each event rather than cached here, so a component
     * assigned later is still matched.
     */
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
            lab.handleOpen(oSource);
        if (source == lab.exitItem)
            lab.handleExit(oSource);
        else
            if (source == lab.aboutItem)
                lab.handleAbout(oSource);
        if (source == lab.reloadButton)
            lab.handleReload(oSource);
        else
            if (source == lab.applyFilterButton)
                lab.handleApplyFilter(oSource);
        if (source == lab.centerOfGravityButton)
            lab.handleCenterOfGravity(oSource);
        else
            if (source == lab.operatorsButton)
                lab.handleApplyOperators(oSource);
    }

}
