package priritec.gui.manage;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import priritec.gui.utility.YesNoCancelResult;
import priritec.system.manage.BasicResourceManager;

/**
 * Static helpers that build JOptionPane dialogs directly, so the caller chooses the parent window,
 * the title and the modality. The class is never instantiated.
 */
public final class BasicOptionPaneManager
{
	private BasicOptionPaneManager()
	{
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// public methods [displayInputDialog]
	///////////////////////////////////////////////////////////////////////////////////////////////
	public static String displayInputDialog(	Window parent,
							String windowTitle,
							String message)
	{
		// Starts with no initial text, trims the input and returns null for blank input.
		return displayInputDialog(parent,
					  windowTitle,
					  message,
					  null,
					  true,
					  true);
	}

	/**
	 * Returns null when the dialog is cancelled or closed without OK, or when the input is blank
	 * and useNullForEmptyInput is true. Otherwise it returns the text, trimmed only if asked.
	 */
	public static String displayInputDialog(	Window parent,
							String windowTitle,
							String message,
							String initialValue,
							boolean useNullForEmptyInput,
							boolean trimWhiteSpaceFromInput)
	{
		JOptionPane pane = null;
		String input = null;

		// Load an Input Pane using the given Message and Initial Value.
		pane = createInputPane(	message,
					initialValue);

		// Display the Input Pane as an Input Dialog.
		showPaneDialog(	parent,
				windowTitle,
				pane,
				true);

		// If the OK Button was pressed on the Input Pane, then read the input.
		if(isPaneOptionValue(pane,
				     JOptionPane.OK_OPTION))
		{
			// Read the input.
			input = (String)pane.getInputValue();

			// The emptiness test trims again on its own. With trimming off, a string of only
			// spaces still becomes null when useNullForEmptyInput is true, while " a " comes back
			// with its spaces kept.
			if(input != null)
			{
				// If we should trim the input and strip out any white space.
				if(trimWhiteSpaceFromInput)
				{
					// Trim the input and strip out any white space.
					input = input.trim();
				}

				/**
				* If useNullForEmptyInput is true and input is an empty string
				* set the input to null.
				*/
				if(useNullForEmptyInput && input.trim().equals(""))
					input = null;
			}
		}

		return(input);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// public methods [displayMessageDialog]
	///////////////////////////////////////////////////////////////////////////////////////////////
	public static void displayMessageDialog(	Window parent,
							java.lang.String windowTitle,
							java.lang.String message)
	{
		// Uses the information icon, no beep, and a modal dialog.
		displayMessageDialog(	parent,
					windowTitle,
					message,
					JOptionPane.INFORMATION_MESSAGE,
					false,
					true);
	}

	public static void displayMessageDialog(	Window parent,
							java.lang.String windowTitle,
							java.lang.String message,
							boolean beep)
	{
		displayMessageDialog(	parent,
					windowTitle,
					message,
					JOptionPane.INFORMATION_MESSAGE,
					beep,
					true);
	}

	public static void displayMessageDialog(	Window parent,
							java.lang.String windowTitle,
							java.lang.String message,
							boolean beep,
							boolean displayModal)
	{
		displayMessageDialog(	parent,
					windowTitle,
					message,
					JOptionPane.INFORMATION_MESSAGE,
					beep,
					displayModal);
	}

	public static void displayMessageDialog(	Window parent,
							java.lang.String windowTitle,
							java.lang.String message,
							int messageType,
							boolean beep)
	{
		displayMessageDialog(	parent,
					windowTitle,
					message,
					messageType,
					beep,
					true);
	}

	/**
	 * The beep sounds before the dialog opens, so with a modal dialog it comes before the call
	 * blocks. With displayModal false the call returns as soon as the dialog is shown.
	 */
	public static void displayMessageDialog(	Window parent,
							java.lang.String windowTitle,
							java.lang.String message,
							int messageType,
							boolean beep,
							boolean displayModal)
	{
		JOptionPane pane = null;

		// If the beep flag was set to true, then beep.
		if(beep)
		{
			// Beep.
			BasicResourceManager.beep();
		}

		// Create a JOptionPane.
		pane = new javax.swing.JOptionPane(message,
						   messageType);

		// Display the pane as a dialog.
		showPaneDialog(	parent,
				windowTitle,
				pane,
				displayModal);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// public methods [displayXXXDialog]
	///////////////////////////////////////////////////////////////////////////////////////////////
	public static YesNoCancelResult displayYesNoCancelDialog(	Component parent,
								String title,
								String message,
								boolean displayErrorIcon)
	{
		Object value = null;

		value = showOptionPane(	parent,
					title,
					message,
					true,
					false,
					displayErrorIcon);

		// A cancel or a closed window matches neither option, so both flags are false.
		return(new YesNoCancelResult(	isOptionValue(	value,
								JOptionPane.YES_OPTION),
						isOptionValue(	value,
								JOptionPane.NO_OPTION)));
	}

	public static boolean displayYesNoDialog(	Component parent,
							String title,
							String message,
							boolean displayErrorIcon)
	{
		Object value = null;

		value = showOptionPane(	parent,
					title,
					message,
					false,
					false,
					displayErrorIcon);

		// Anything but Yes, including closing the window, returns false.
		return(isOptionValue(	value,
					JOptionPane.YES_OPTION));

	}

	public static boolean displayYesNoErrorDialog(	Component parent,
							String title,
							String message)
	{
		Object value = null;

		value = showOptionPane(	parent,
					title,
					message,
					false,
					true,
					false);

		return(isOptionValue(	value,
					JOptionPane.YES_OPTION));
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	// private methods [integral]
	///////////////////////////////////////////////////////////////////////////////////////////////
	private static JOptionPane createInputPane(	String message,
							String initialValue)
	{
		// The initial value is set as both the input value and the initial selection, so the text
		// field opens with that text already in it.
		JOptionPane pane = null;

		// Create a Pane for displaying an Input Dialog.
		pane = new JOptionPane(	message,
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.OK_CANCEL_OPTION);

		// Indicate that the Pane wants Input.
		pane.setWantsInput(true);

		// Set the initial value.
		pane.setInputValue(initialValue);

		// Highlight the initial value.
		pane.setInitialSelectionValue(initialValue);

		return(pane);
	}

	private static void showPaneDialog(	Component parent,
						String title,
						JOptionPane pane,
						boolean modal)
	{
		// setModal must come before setVisible. A modal setVisible blocks until the dialog closes,
		// and the callers read the pane value only after that.
		JDialog dialog = null;

		// Create a dialog.
		dialog = pane.createDialog(	parent,
						title);

		// Set the modality of the dialog.
		dialog.setModal(modal);

		// Release the dialog once it has been closed.
		dialog.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentHidden(ComponentEvent e)
			{
				((Window)e.getComponent()).dispose();
			}
		});

		// Display the dialog.
		dialog.setVisible(true);
	}

	private static Object showOptionPane( Component parent,
					       String title,
				 	       String message,
						boolean yesNoCancel,
						boolean error,
						boolean displayErrorIcon)
	{
		// The error flag takes precedence: error shows the error icon, displayErrorIcon alone
		// shows the warning icon, and either one beeps. The dialog is always modal, so the value
		// below is read only after the user answers.
		int optionType = javax.swing.JOptionPane.YES_NO_OPTION;
		JOptionPane pane = null;
		int messageType = javax.swing.JOptionPane.QUESTION_MESSAGE;

		// If we are to display an error icon.
		if(displayErrorIcon || error)
		{
			// Beep.
			BasicResourceManager.beep();

			// Set the message type to error or warning.
			messageType = error
				      ? javax.swing.JOptionPane.ERROR_MESSAGE
				      : javax.swing.JOptionPane.WARNING_MESSAGE;
		}

		// If we are displaying three options.
		if(yesNoCancel)
		{
			// Set the type to Yes, No, Cancel.
			optionType = javax.swing.JOptionPane.YES_NO_CANCEL_OPTION;
		}

		// Load an Option Pane with details.
		pane = new JOptionPane(	message,
					messageType,
					optionType);

		// Show the Option Pane.
		showPaneDialog(parent,
			       title,
			       pane,
			       true);

		// This is an Integer option when a button was pressed and a non-Integer value when the
		// window was closed without one. isOptionValue treats such values as no match.
		return(pane.getValue());
	}

	private static boolean isOptionValue(Object value, int option)
	{
		// A null or non-Integer value never matches any option.
		boolean optionValue = true;

		// If we have a null pointer.
		if(value == null)
		{
			// The value isn't valid.
			optionValue = false;
		}
		else if(!(value instanceof java.lang.Integer))
		{
			// The value isn't valid.
			optionValue = false;
		}
		else
		{
			// Determine if this is the given option.
			optionValue = ((Integer)value).intValue() == option;
		}

		return(optionValue);
	}

	private static boolean isPaneOptionValue(JOptionPane pane, int option)
	{
		boolean optionValue = true;
		Object value = null;

		// Retrieve the value associated with the option.
		value = pane.getValue();

		// Determine the validity of the option.
		optionValue = isOptionValue(value, option);

		return(optionValue);
	}
}
