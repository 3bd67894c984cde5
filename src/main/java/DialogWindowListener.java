/*
 * Calls the dialog's onWindowClosing only when the closing window is that dialog itself, ignoring
 * other sources.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {

    private final AboutDialog dialog;

    DialogWindowListener(AboutDialog l_Target) {
        dialog = l_Target;
    }

    public final void windowClosing(WindowEvent oSource) {
        if (oSource.getSource() == dialog)
            dialog.onWindowClosing(oSource);
    }

}
