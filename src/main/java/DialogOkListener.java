/*
 * Passes action events to the dialog's onOkClicked only when their source is that dialog's
 * okButton.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {

    private final AboutDialog dialog;

    DialogOkListener(AboutDialog l_Target) {
        dialog = l_Target;
    }

    public final void actionPerformed(ActionEvent oSource) {
        if (oSource.getSource() == dialog.okButton)
            dialog.onOkClicked(oSource);
    }

}
