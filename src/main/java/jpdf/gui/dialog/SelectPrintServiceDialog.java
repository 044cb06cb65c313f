package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.assembly.PrinterIconSelectionAssemblyPanel;
import jpdf.gui.container.assembly.PrinterSelectionAssemblyPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;
import priritec.gui.manage.MessageDisplay;

/**
  JPDF print options dialog (allowing the selection of a {@link PrintService }).
  <P>

  <B>Alternative Constructors</b>
  <BR>
  This class can be initialized with appropriate Java <I>java.awt.Frame</I> or
  <I>java.awt.Dialog</I> parameters; a Locale, PrintRequestAttributeSet,
			javax.print.PrintService and  javax.print.DocFlavor may also be specified.
  <P>

  @see AbstractPrintDialog

*/

public class SelectPrintServiceDialog
						extends AbstractPrintDialog {

/**
* Options configuration class for JPDF print service selection dialogs.
*/
	public static class Options {
		/**
		 * These fields are public and mutable. Callers may change them after construction, which
		 * is why createOptionsPanel validates the small icon counts again.
		 */
		public boolean useIcons = false;
		public boolean useSmallIcons = false;
		/**
		 * The counts are copied from the class defaults when each Options object is built.
		 * Changing the defaults later does not affect Options instances that already exist.
		 */
		public int smallIconColCount = getDefaultSmallIconColCount();
		public int smallIconRowCount = getDefaultSmallIconRowCount();

/**
* Default constructor.
*/
		public Options() {
			// Both preferences are read once, here. The small icon decision reflects the print
			// service count at this moment, not when the dialog is shown.
			this(PrintDialogPreferences.isToUsePrintServiceSelectionIcons(),
				PrintDialogPreferences.isToUseSmallPrintServiceIcons());
		}

/**
*
* @param pUseIcons Whether to display icons when opening a PrintService dialog.
							Whether small icons are used depends on the number of services
							being displayed.   See {@link PrintDialogPreferences#setSmallIconPrintServiceCount
		}
							for further information on its usage with small icons.
*/
		public Options(final boolean pUseIcons) {
			this(pUseIcons, PrintDialogPreferences.isToUseSmallPrintServiceIcons());
		}

/**
*
* @param pUseIcons Whether to display icons when opening a PrintService dialog.
* @param pUseSmallIcons Whether to use "small" icons.
*/
		public Options(final boolean pUseIcons, final boolean pUseSmallIcons) {
			this.useIcons = pUseIcons;
			this.useSmallIcons = pUseSmallIcons;
		}
	}

	/**
	 * These defaults are separate from the counts held in PrintDialogPreferences and must stay
	 * inside 1 to 3 columns and 3 to 8 rows.
	 */
	private static int defaultSmallIconColCount = 3;
	private static int defaultSmallIconRowCount = 4;

/**
  Print Service dialog constructor using the default locale, print attributes, print service and flavor.

  <P>
  @param pFrame Parent frame for this print dialog (if any).
*/
	public SelectPrintServiceDialog(final Frame pFrame) {
		this(pFrame, Locale.getDefault(), PrintManager.getDefaultPrintAttributes(),
			PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
	}

/**
  Print Service dialog constructor using the default locale, print attributes, print service and flavor.

  <P>
  @param pFrame Parent frame for this print dialog (if any).
  @param pOptions				Options configuration for print service selection.
*/
	public SelectPrintServiceDialog(final Frame pFrame, final Options pOptions) {
		this(pFrame, ResourceAdministrator.getLocalizedString("selectPrintService"),
			Locale.getDefault(), PrintManager.getDefaultPrintAttributes(),
			PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, pOptions);
	}

/**
  Print Service dialog constructor.

  <P>
  @param pFrame Parent frame for this print dialog (if any).
  @param pLocale Current Locale being used by client.
  @param pPrintAttributes	The print request attributes for this dialog.
  @param pPrintService The PrintService (Destination Print server) to be used.
  @param pDocFlavor The DocFlavor being handled by this print engine.
*/
	public SelectPrintServiceDialog(final Frame pFrame,
																final Locale pLocale,
																final PrintRequestAttributeSet
																	pPrintAttributes,
																final PrintService pPrintService,
																final DocFlavor pDocFlavor)  {
		this(pFrame, ResourceAdministrator.getLocalizedString("selectPrintService"),
			pLocale, pPrintAttributes, pPrintService, pDocFlavor, new Options());
	}

/**
  Print Service dialog constructor.
  <P>

  This version of the constructor allows
  for the specification of a display name for this dialog.
  <P>

  @param pFrame Parent frame for this print dialog (if any).
  @param pDialogName Name of this Dialog Frame to be shown in the title bar.
  @param pLocale Current Locale being used by client.
  @param pPrintAttributes	The print request attributes for this dialog.
  @param pPrintService The PrintService (Destination Print server) to be used.
  @param pDocFlavor The DocFlavor being handled by this print engine.
*/
	public SelectPrintServiceDialog(final Frame pFrame,
																final String pDialogName,
																final Locale pLocale,
																final PrintRequestAttributeSet
																	pPrintAttributes,
																final PrintService pPrintService,
																final DocFlavor pDocFlavor)  {
		this(pFrame, pDialogName, pLocale,
			pPrintAttributes, pPrintService, pDocFlavor, new Options());
	}

/**
  Print Service dialog constructor.
  <P>

  This version of the constructor allows
  for the specification of a display name and options for this dialog.
  <P>

  @param pFrame Parent frame for this print dialog (if any).
  @param pDialogName Name of this Dialog Frame to be shown in the title bar.
  @param pLocale Current Locale being used by client.
  @param pPrintAttributes	The print request attributes for this dialog.
  @param pPrintService The PrintService (Destination Print server) to be used.
  @param pDocFlavor The DocFlavor being handled by this print engine.
  @param pOptions				Options configuration for print service selection.
*/
	public SelectPrintServiceDialog(final Frame pFrame,
																 final String pDialogName,
																 final Locale pLocale,
																 final PrintRequestAttributeSet
																	pPrintAttributes,
																 final PrintService pPrintService,
																 final DocFlavor pDocFlavor,
																 final Options pOptions)  {
		// The options panel must exist before the superclass constructor runs, so it is built by a
		// static method. pOptions is dereferenced there, so it must not be null, and invalid small
		// icon counts throw before any dialog is created.
		super(pFrame, pDialogName, null, pLocale, pPrintAttributes,
			pPrintService, pDocFlavor,
				createOptionsPanel(pLocale, pPrintService, pOptions), null);
	}

/**
  Print Service dialog constructor using the default locale, print attributes, print service and flavor.
  <P>

  @param pDialog Parent dialog for this dialog (if any).
*/
	public SelectPrintServiceDialog(final Dialog pDialog) {
		this(pDialog, Locale.getDefault(), PrintManager.getDefaultPrintAttributes(),
			PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE);
	}

/**
  Print Service dialog constructor using the default locale, print attributes, print service and flavor.
  <P>

  @param pDialog Parent dialog for this dialog (if any).
  @param pOptions				Options configuration for print service selection.
*/
	public SelectPrintServiceDialog(final Dialog pDialog, final Options pOptions) {
		this(pDialog, ResourceAdministrator.getLocalizedString("selectPrintService"),
			Locale.getDefault(), PrintManager.getDefaultPrintAttributes(),
			PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, pOptions);
	}

/**
  Print Service dialog constructor.
  <P>

  @param pDialog Parent dialog for this dialog (if any).
  @param pLocale Current Locale being used by client.
  @param pPrintAttributes	The print request attributes for this dialog.
  @param pPrintService The PrintService (Destination Print server) to be used.
  @param pDocFlavor The DocFlavor being handled by this print engine.
*/
	public SelectPrintServiceDialog(final Dialog pDialog,
																final Locale pLocale,
																final PrintRequestAttributeSet
																	pPrintAttributes,
																final PrintService pPrintService,
																final DocFlavor pDocFlavor) {
		this(pDialog, ResourceAdministrator.getLocalizedString("selectPrintService"),
			pLocale, pPrintAttributes, pPrintService, pDocFlavor, new Options());
	}

/**
  Print Service dialog constructor.
  <P>

  This version of the constructor allows
  for the specification of a display name for this dialog.
  <P>

  @param pDialog Parent dialog for this dialog (if any).
  @param pDialogName Name of this Dialog Frame to be shown in the title bar.
  @param pLocale Current Locale being used by client.
  @param pPrintAttributes	The print request attributes for this dialog.
  @param pPrintService The PrintService (Destination Print server) to be used.
  @param pDocFlavor The DocFlavor being handled by this print engine.
*/
	public SelectPrintServiceDialog(final Dialog pDialog,
																final String pDialogName,
																final Locale pLocale,
																final PrintRequestAttributeSet
																	pPrintAttributes,
																final PrintService pPrintService,
																final DocFlavor pDocFlavor)  {
		this(pDialog, pDialogName, pLocale,
			pPrintAttributes, pPrintService, pDocFlavor, new Options());
	}

/**
  Print Service dialog constructor.
  <P>

  This version of the constructor allows
  for the specification of a display name and options for this dialog.
  <P>

  @param pDialog Parent dialog for this dialog (if any).
  @param pDialogName Name of this Dialog Frame to be shown in the title bar.
  @param pLocale Current Locale being used by client.
  @param pPrintAttributes	The print request attributes for this dialog.
  @param pPrintService The PrintService (Destination Print server) to be used.
  @param pDocFlavor The DocFlavor being handled by this print engine.
  @param pOptions				Options configuration for print service selection.
*/
	public SelectPrintServiceDialog(final Dialog pDialog,
																final String pDialogName,
																final Locale pLocale,
																final PrintRequestAttributeSet
																	pPrintAttributes,
																final PrintService pPrintService,
																final DocFlavor pDocFlavor,
																final Options pOptions)  {
		// This constructor follows the same rules as the Frame version: the options panel is built
		// statically before super, and pOptions must be non-null.
		super(pDialog, pDialogName, null, pLocale,
			pPrintAttributes, pPrintService, pDocFlavor,
				createOptionsPanel(pLocale, pPrintService, pOptions), null);
	}

/**
  Create a button that is associated with this dialog and which triggers a print service
  selection dialog for the parent dialog. After a selection is made,
  the parent dialog's selected PrintService is updated.

  This method should only be used within an {@link AbstractPrintDialog},
  where the <I>Action Listener</I> can access the containing dialog components.

  The button label is "Print Service..." (localized when a locale is given).

  @param pLocale Current Locale being used by client.

  @return a button initialized for triggering print service selection.
  <P>

*/
	public static JButton createDialogDisplayButton(final Locale pLocale) {
		String descriptionLabel = null;
		// A null locale gives a fixed English label instead of a resource lookup.
		if (pLocale == null) {
			descriptionLabel = "Print Service...";
		}
		else {
			descriptionLabel = ResourceAdministrator.getLocalizedString("printService") +
																		"...";
		}

		return createDialogDisplayButton(pLocale, descriptionLabel);
	}

/**
  Create a button that is associated with this dialog and which triggers a print service
  selection dialog for the parent dialog. After a selection is made,
  the parent dialog's selected PrintService is updated.

  This method should only be used within an {@link AbstractPrintDialog},
  where the <I>Action Listener</I> can access the containing dialog components.

  @param pLocale Current Locale being used by client.
  @param action the button label

  @return a button initialized for triggering alternate selected print service.
  <P>

*/
	public static JButton createDialogDisplayButton(final Locale pLocale,
																						 final String action) {
		// The locale is captured by the listener below and reused for every dialog it opens.
		final Locale dialogLocale = pLocale;

		JButton serviceSelectionButton = new JButton(action);
		serviceSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent ae) {
				SelectPrintServiceDialog newDialog = null;
				PrintService selectedService = null;

				PrintInfoHolder parentInfo = null;
				PrintService origServiceSelection = null;
				PrintRequestAttributeSet attributes = null;
				DocFlavor docFlavor = null;

				// The cast requires that the event source is a JButton. The owning window is
				// looked up on each click, so the button works wherever it is added at that time.
				Window parentWindow = SwingUtilities.windowForComponent((JButton)
																									ae.getSource());

				AbstractPrintDialog parentDialog = null;
				// The nested dialog needs the parent's print info, so other windows get a message
				// instead of a dialog.
				if (parentWindow instanceof AbstractPrintDialog) {
					parentDialog = (AbstractPrintDialog)parentWindow;

					parentInfo = parentDialog.getPrintInfoHolder();

					origServiceSelection = parentInfo.getSelectedPrintService();
					attributes = parentInfo.getAttributeSet();
					docFlavor = parentInfo.getDocFlavor();

					newDialog = new SelectPrintServiceDialog(parentDialog,
																							dialogLocale,
																							attributes,
																							origServiceSelection,
																							docFlavor);

					// The nested selection must update only the parent dialog's chosen service,
					// not the default print service.
					newDialog.setToUpdateDefaultPrintService(false);
					newDialog.show();
					// The result is read from the nested dialog right after show returns.
					selectedService = newDialog.getSelectedPrintService();

					// A null result leaves the parent's current selection untouched.
					if (selectedService != null) {
						parentInfo.setSelectedPrintService(selectedService);
					}
				}
				else {
					String warningMessage =
						"This button must be displayed within an Abstract Print Service Dialog.\n" +
						"The containing window is not an Abstract Print Service Dialog: \n" +
						"     " + parentWindow.getClass().getName();
					// The exception is only a carrier for the message shown to the user; it is
					// never thrown.
					Exception ex = new Exception(warningMessage);
					MessageDisplay.showExceptionDetails(ex);
				}
			}
		});

		return serviceSelectionButton;
	}

/**
* Return the default number of small icon columns to be used for displaying the print services.
* <P>
*
* @return The default number of print service icon/image columns.
* @see #setDefaultSmallIconColCount
* @see #getDefaultSmallIconRowCount
*/
	public static int getDefaultSmallIconColCount() {
		return defaultSmallIconColCount;
	}

/**
* Return the default number of small icon rows to be used for displaying the print services.
* <P>
*
* @return The default number of print service icon/image rows.
* @see #setDefaultSmallIconRowCount
* @see #getDefaultSmallIconColCount
*/
	public static int getDefaultSmallIconRowCount() {
		return defaultSmallIconRowCount;
	}

/**
* Set the default number of small icon columns to be used for displaying the print services.
* <P>
*
* @param pVal The default number of print service icon/image columns.
* @throws IllegalArgumentException if the specified column count is not valid (between 1 and 3, inclusive).
* @see #getDefaultSmallIconColCount
* @see #setDefaultSmallIconRowCount
* @see #getDefaultSmallIconRowCount
*/
	public static void setDefaultSmallIconColCount(final int pVal) {
		// The value is validated before assignment, so a rejected value keeps the old default.
		validateSmallIconColCount(pVal);
		defaultSmallIconColCount = pVal;
	}

/**
* Set the default number of small icon rows to be used for displaying the print services.
* <P>
*
* @param pVal The default number of print service icon rows.
* @throws IllegalArgumentException if the specified row count is not valid (between 3 and 8, inclusive).
* @see #getDefaultSmallIconRowCount
* @see #getDefaultSmallIconColCount
*/
	public static void setDefaultSmallIconRowCount(final int pVal) {
		// The value is validated before assignment, so a rejected value keeps the old default.
		validateSmallIconRowCount(pVal);
		defaultSmallIconRowCount = pVal;
	}

/**
  Show this dialog, sized to at least 400 pixels wide.
*/
	@Override
	public void show() {
		int minDefaultWidth = 0;

		setUniqueMnemonics(20);

		// pack must run first so that getWidth returns the laid-out preferred width. For example,
		// a packed width of 320 becomes 350 and is then raised to 400, while a packed width of 450
		// becomes 480.
		pack();

		minDefaultWidth = getWidth() + 30;

		if (minDefaultWidth < 400) {
			minDefaultWidth = 400;
		}

		// Only the width is adjusted; the packed height is kept.
		this.setSize(minDefaultWidth, getHeight());

		super.show();
	}

	@Override
	protected void initializeDialogContents(final Locale pLocale,
																					final
																					AbstractPrintOptionsContainerPanel
																						mainPanel) {
		// Resizability follows the global preference, not the Options passed to the constructor. A
		// dialog built with icons enabled through Options stays non-resizable while the preference
		// is false.
		if (PrintDialogPreferences.isToUsePrintServiceSelectionIcons()) {
			this.setResizable(true);
		}

		addDialogContents(mainPanel, createButtonPanelOkCancel(pLocale));
	}

	private static AbstractPrintOptionsContainerPanel createOptionsPanel(
						final Locale pLocale,
						final PrintService pService,
						final Options pOptions) {
		int colCount;
		int rowCount = 2;
		AbstractPrintOptionsContainerPanel optPanel;
		int serviceCount;

		// The grid is 5 columns by 2 rows unless small icons or few services change it.
		colCount = 5;
		rowCount = 2;

		if (pOptions.useIcons) {
			if (pOptions.useSmallIcons) {
				colCount = pOptions.smallIconColCount;
				rowCount = pOptions.smallIconRowCount;
				// The public Options fields may hold any value, so they are checked here, and the
				// constructor throws IllegalArgumentException on a bad count.
				validateSmallIconColCount(colCount);
				validateSmallIconRowCount(rowCount);
			}
			else {
				// Large icons: a single row when there are fewer services than columns
				serviceCount = PrintServiceRegistry.getPrintServiceCount();
				// For example, with 4 services the grid becomes 4 columns by 1 row, and with 0 to
				// 2 services it becomes 3 columns by 1 row. With 5 or more services it stays 5
				// columns by 2 rows.
				if (serviceCount < colCount) {
					colCount = serviceCount;
					if (colCount < 3) {
						colCount = 3;
					}
					rowCount = 1;
				}
			}
		}

		// With a null locale, the constructors that take no locale are used.
		if (pLocale == null) {
			if (pOptions.useIcons) {
				optPanel =
					new PrinterIconSelectionAssemblyPanel(pService, rowCount, colCount,
						pOptions.useSmallIcons, false);
			}
			else {
				// The text selection panel takes no row or column counts, so the values computed
				// above apply only to icon panels.
				optPanel =
					new PrinterSelectionAssemblyPanel(false);
			}
		}
		else {
			if (pOptions.useIcons) {
				optPanel =
					new PrinterIconSelectionAssemblyPanel(pLocale, pService, rowCount, colCount,
						pOptions.useSmallIcons, false);
			}
			else {
				optPanel =
					new PrinterSelectionAssemblyPanel(pLocale, false);
			}
		}

		return optPanel;
	}

	/**
	 * These bounds must match PrintDialogPreferences.setSmallIconColCount.
	 */
	private static void validateSmallIconColCount(final int pVal) {
		if (pVal < 1 || pVal > 3) {
			final String message =
				"Invalid Column Count: " + pVal +
				".  Must be between 1 and 3 (inclusive).";
			throw new IllegalArgumentException(message);
		}
	}

	/**
	 * These bounds must match PrintDialogPreferences.setSmallIconRowCount.
	 */
	private static void validateSmallIconRowCount(final int pVal) {
		if (pVal < 3 || pVal > 8) {
			final String message =
				"Invalid Row Count: " + pVal +
				".  Must be between 3 and 8 (inclusive).";
			throw new IllegalArgumentException(message);
		}
	}

}
