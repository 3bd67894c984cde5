import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Forwards closing events whose source is the dialog to its handler; other window events keep
 * WindowAdapter's empty defaults.
 */
class QuitDialogWindowListener extends WindowAdapter
{
	private final QuitDialog dialog;

	QuitDialogWindowListener(QuitDialog quitdialog)
	{
		dialog = quitdialog;
	}

	public final void windowClosing(WindowEvent windowevent)
	{
		if(windowevent.getSource() == dialog)
			dialog.handleWindowClosing(windowevent);
	}
}
