/*
 * Routes button clicks to the dialog's yes or no handler by comparing the event source with its
 * buttons; any other source is ignored.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class QuitDialogActionListener
	implements ActionListener
{
	private final QuitDialog dialog;

	QuitDialogActionListener(QuitDialog quitdialog)
	{
		dialog = quitdialog;
	}

	public final void actionPerformed(ActionEvent actionevent)
	{
		Object obj = actionevent.getSource();
		if(obj == dialog.yesButton)
			dialog.handleYes(actionevent);
		else
		if(obj == dialog.noButton)
			dialog.handleNo(actionevent);
	}
}
