/*
 * Shows a confirmation dialog over a frame, with two buttons and three labels placed at fixed
 * pixel positions and texts fetched from StringTable by numeric key. The constructor connects a
 * window listener and one shared action listener, which call back into the package-private
 * handlers. The yes path hides and disposes the owner frame, disposes the dialog and ends the JVM
 * with status 0. The no path and the window-close path only dispose the dialog.
 */
import I.StringTable;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class QuitDialog extends Dialog
{

	boolean notifiedOnce;
	Frame owner;
	Button yesButton;
	Button noButton;
	Label questionLabel;
	Label messageLabel;
	Label titleLabel;

	// Grows the dialog by its insets once and shifts the components below the decorations
	public final void addNotify()
	{
		// The size is read before the peer exists, so it is the 337x135 content size set in the
		// constructor; the insets are only known after super.addNotify.
		Dimension size = getSize();
		super.addNotify();
		// Without this guard, a second addNotify after dispose would enlarge the dialog and shift
		// the components again.
		if(notifiedOnce)
			return;
		// Example: with insets left 4, right 4, top 23, bottom 4, the size 337x135 becomes
		// 345x162.
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		Component components[] = getComponents();
		for(int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			point.translate(getInsets().left, getInsets().top);
			components[i].setLocation(point);
		}

		notifiedOnce = true;
	}

	public QuitDialog(Frame frame, boolean modal)
	{
		super(frame, modal);
		notifiedOnce = false;
		yesButton = new Button();
		noButton = new Button();
		questionLabel = new Label();
		messageLabel = new Label();
		titleLabel = new Label();
		owner = frame;
		// With no layout manager, the setBounds calls below are final, which is why addNotify must
		// offset them past the decorations.
		setLayout(null);
		setSize(337, 135);
		setVisible(false);
		yesButton.setLabel(StringTable.getString(358));
		add(yesButton);
		yesButton.setFont(new Font(StringTable.getString(364), Font.BOLD, 12));
		yesButton.setBounds(72, 104, 79, 22);
		noButton.setLabel(StringTable.getString(371));
		add(noButton);
		noButton.setFont(new Font(StringTable.getString(364), Font.BOLD, 12));
		noButton.setBounds(185, 104, 79, 22);
		questionLabel.setText(StringTable.getString(379));
		questionLabel.setAlignment(Label.CENTER);
		add(questionLabel);
		questionLabel.setBounds(78, 69, 180, 23);
		messageLabel.setText(StringTable.getString(410));
		add(messageLabel);
		messageLabel.setBounds(96, 36, 156, 24);
		titleLabel.setText(StringTable.getString(437));
		add(titleLabel);
		titleLabel.setBounds(12, 0, 204, 24);
		setTitle(StringTable.getString(472));
		addWindowListener(new QuitDialogWindowListener(this));
		// One listener instance serves both buttons and tells them apart by event source.
		QuitDialogActionListener quitdialogactionlistener = new QuitDialogActionListener(this);
		noButton.addActionListener(quitdialogactionlistener);
		yesButton.addActionListener(quitdialogactionlistener);
	}

	public QuitDialog(Frame frame, String title, boolean modal)
	{
		this(frame, modal);
		// Replaces the title taken from StringTable in the other constructor.
		setTitle(title);
	}

	// Centers the dialog over its parent and beeps when it is shown
	public final void setVisible(boolean visible)
	{
		if(visible)
		{
			Rectangle parentBounds = getParent().getBounds();
			Rectangle bounds = getBounds();
			// Integer centering, for example a parent at x=100 with width 800 and a 345-wide
			// dialog gives x = 100 + 455/2 = 327.
			setLocation(parentBounds.x + (parentBounds.width - bounds.width) / 2, parentBounds.y + (parentBounds.height - bounds.height) / 2);
			Toolkit.getDefaultToolkit().beep();
		}
		// Runs after positioning, so the dialog appears at the centered place.
		super.setVisible(visible);
	}

	final void handleYes(ActionEvent actionevent)
	{
		quitApplication(actionevent);
	}

	private final void quitApplication(ActionEvent actionevent)
	{
		try
		{
			owner.setVisible(false);
			owner.dispose();
			dispose();
			// Reached only if the calls above throw nothing; the catch below swallows any
			// exception.
			System.exit(0);
		}
		catch(Exception exception) { }
	}

	final void handleNo(ActionEvent actionevent)
	{
		closeFromAction(actionevent);
	}

	private final void closeFromAction(ActionEvent actionevent)
	{
		try
		{
			dispose();
		}
		catch(Exception exception) { }
	}

	final void handleWindowClosing(WindowEvent windowevent)
	{
		closeFromWindow(windowevent);
	}

	private final void closeFromWindow(WindowEvent windowevent)
	{
		try
		{
			dispose();
		}
		catch(Exception exception) { }
	}
}
