package jpdf.help;

import java.util.Locale;

import priritec.help.HelpButton;

/**
 * JButton which utilizes a HelpDialogWindowFactory to create a JDialog which
 * contains the contents of a HTML page.
 * <P>
 * 
 */
public class PrintableHelpDisplayButton extends HelpButton {

	/**
	 * No locale is passed. showPrintPreview controls whether the dialog gets a Print Preview
	 * button.
	 */
	public PrintableHelpDisplayButton(final String containerClassName, final String title, boolean showPrintPreview) {
		super(new HelpDialogWindowFactory(containerClassName, null, title, showPrintPreview), null);
	}

	/**
	 * Constructs a PrintableHelpDisplayButton.
	 * <P>
	 * 
	 * @param containerClassName The class name.
	 * @param languageLocale The Locale.
	 * @param showPrintPreview True if the Print Preview button is to be shown.
	 */
	public PrintableHelpDisplayButton(final String containerClassName, final Locale languageLocale, boolean showPrintPreview) {
		// The title passed on is always null.
		super(new HelpDialogWindowFactory(containerClassName, languageLocale, null, showPrintPreview), null);
	}

	/**
	 * Each button owns its own factory, which creates the dialog when the button is pressed.
	 */
	public PrintableHelpDisplayButton(final String containerClassName, final Locale languageLocale, final String title, boolean showPrintPreview) {
		super(new HelpDialogWindowFactory(containerClassName, languageLocale, title, showPrintPreview), null);
	}

}
