/*
 * Routes every menu action of a Frame1 to its handler by comparing the event source with the
 * frame's item fields by identity.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1ActionListener implements ActionListener {
    private final Frame1 frame;

    /**
     * Keeps the frame to compare sources against its items and to call back its handlers.
     */
    Frame1ActionListener(Frame1 frame) { this.frame = frame; }

    /**
     * The branches are exclusive; a source matching none of them has no effect.
     */
    public final void actionPerformed(ActionEvent event) {
	final Object object = event.getSource();
	if (event.getSource() == frame.quitItem) {
	    frame.handleQuitAction(event);
	} else if (object == frame.menuItem1) {
	    frame.handleMenu1(event);
	} else if (object == frame.menuItem2) {
	    frame.handleMenu2(event);
	} else if (object == frame.menuItem3) {
	    frame.handleMenu3(event);
	} else if (object == frame.menuItem4) {
	    frame.handleMenu4(event);
	} else if (object == frame.menuItem5) {
	    frame.handleMenu5(event);
	} else if (object == frame.menuItem6) {
	    frame.handleMenu6(event);
	} else if (object == frame.menuItem7) {
	    frame.handleMenu7(event);
	} else if (object == frame.menuItem8) {
	    frame.handleMenu8(event);
	}
    }
}
