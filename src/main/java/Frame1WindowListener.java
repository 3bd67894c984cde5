/*
 * Passes a closing event from the frame it was built for to Frame1.handleWindowClosing, which
 * opens the quit dialog.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Frame1WindowListener extends WindowAdapter {
    private final Frame1 frame;
    
    Frame1WindowListener(Frame1 frame) { this.frame = frame; }
    
    public final void windowClosing(WindowEvent event) {
	final Object object = event.getSource();
	if (object == frame)
	    frame.handleWindowClosing(event);
    }
}
