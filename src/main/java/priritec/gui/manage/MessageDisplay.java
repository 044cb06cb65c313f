package priritec.gui.manage;

import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JOptionPane;

import priritec.gui.dialog.exception.DetailedExceptionDialog;
import priritec.gui.dialog.exception.ExceptionDialog;
import priritec.system.manage.BasicResourceManager;
import priritec.system.utility.StringUtility;

/**
 * Static entry points for message, warning and exception dialogs. They are parented to the focused
 * window, or failing that to a showing frame.
 */
public class MessageDisplay
{
	//////////////////////////////////////////////////////////////////////////////////////////
	// members
	//////////////////////////////////////////////////////////////////////////////////////////
	// a flag for determining if beeps should be used 
	private static boolean useBeep = true;

	private MessageDisplay()
	{
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// static methods
	//////////////////////////////////////////////////////////////////////////////////////////

	/** Displays a message dialog with the specific title and message text. */
	public static void showMessage(final String title,
					final String text)
	{
		showMessage(title,
			    text,
			    false);
	}

	/** Displays a message dialog with the specific title and message text. */
	public static void showMessage(final String title,
					final String text,
					final boolean wrap)
	{
		// Wraps at 80 columns only when asked. The dialog always beeps and is always modal.
		String message = "";

		// Set the message to the text.
		message = text;

		// If we should word-wrap this string after 80 columns.
		if(wrap)
		{
			// Word-wrap this string after 80 columns.
			message = StringUtility.breakString(	text,
								80);
		}

		// Use standard Java Dialog interface to display message
		BasicOptionPaneManager.displayMessageDialog(	getFocusedOrActiveWindow(),
								title,
								message,
								JOptionPane.ERROR_MESSAGE,
								true);
	}

	/**
	 * Shows a message titled "Invalid Data Input" with the specific text. 
	 */
	public static void showInvalidDataInput(final String text)
	{
		// No word wrapping.
		showMessage("Invalid Data Input",
 			    text,
			    false);
	} 

	/************************************************************************************
	 * showExceptionDetails
	 ***********************************************************************************/
	public static void showExceptionDetails(java.lang.Throwable throwable)
	{
		// Load the Exception Dialog.
		new ExceptionDialog(getActiveFrame(),
				    throwable);
	}

	/************************************************************************************
	 * showExceptionMessage
	 ***********************************************************************************/
	public static void showExceptionMessage(java.lang.Throwable throwable)
	{
		// Load the Exception Detail Dialog.
		new DetailedExceptionDialog(getActiveFrame(),
					    throwable);
	}

	/** Displays a message dialog with the specific title and message text. */
	public static void showMessage(	String windowTitle,
					String message,
					boolean beep,
					boolean displayModal,
					boolean wordWrap)
	{
		// If we should word-wrap the message.
		if(wordWrap)
		{
			// Word-wrap this string after 80 columns.
			message = StringUtility.breakString(	message,
								80);
		}

		/**********************************************************************************
		* Display the message using the focused window, or the active frame, as parent.
		*********************************************************************************/
		BasicOptionPaneManager.displayMessageDialog(	getFocusedOrActiveWindow(),
								windowTitle,
								message,
								beep,
								displayModal);
	}

	/**
	 * Displays a warning dialog with the specific message text. 
	 */
	public static void showWarning(final String text)
	{
		// No word wrapping.
		showWarning(	text,
				false);
	}

	/**
	 * Displays a warning dialog with the specific message text. 
	 */
	public static void showWarning(	final String text,
					boolean wrap)
	{
		// Wraps at 80 columns only when asked. The title is always "Warning", and the dialog beeps
		// and is modal.
		String message = "";

		// Set the message to the text.
		message = text;

		// If we should word-wrap this string after 80 columns.
		if(wrap)
		{
			// Word-wrap this string after 80 columns.
			message = StringUtility.breakString(	text,
								80);
		}

		// Use standard Java Dialog interface to display message
		BasicOptionPaneManager.displayMessageDialog(	getFocusedOrActiveWindow(),
								"Warning",
								message,
								JOptionPane.WARNING_MESSAGE,
								true);
	} 

	/************************************************************************************
	 * isBeepEnabled
	 ***********************************************************************************/
	public static boolean isBeepEnabled()
	{
		// beepOrAlert reads this flag to choose between a beep and baap.
		return(useBeep);
	}

	/************************************************************************************
	 * beepOrAlert
	 ***********************************************************************************/
	public static void beepOrAlert()
	{
		// If we have beep enabled.
		if(isBeepEnabled())
		{
			// Issue a system beep.
			BasicResourceManager.beep();
		}
		else
		{
			// Display an alert.
			BasicResourceManager.baap();
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	// private
	//////////////////////////////////////////////////////////////////////////////
	private static Frame getActiveFrame()
	{
		// Returns the first showing frame that is active. If none is active, it returns the last
		// showing frame in Frame.getFrames order, and null when no frame is showing.
		Frame [] frames; // Frame array.
		Frame activeFrame; // Current active frame.  

		// Get Active Window of Class Frame
		activeFrame = null;

		// Get all frames
		frames = Frame.getFrames();

		for(int i = 0; i < frames.length; i++)
		{
			// Set active frame to current frame
			if(frames[i].isShowing())
			{
				activeFrame = frames[i];

				// If this frame is active.
				if(activeFrame.isActive())
				{
					break;
				}
			}
		}

		// Return active frame
		return(activeFrame);
	}

	private static Window getFocusedOrActiveWindow()
	{
		Window active = null;

		// The focused window can be a dialog as well as a frame, so focus is tried first. It is
		// null when no window of this application has the focus.
		active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();

		// If no window has the focus, use the active frame.
		if(active == null)
		{
			active = getActiveFrame();
		}

		// This can still be null when no frame is showing.
		return(active);
	}
}
