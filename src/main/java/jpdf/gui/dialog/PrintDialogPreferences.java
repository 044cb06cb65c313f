package jpdf.gui.dialog;

import jpdf.gui.controller.AbstractPrintServiceSelectorPanel;
import jpdf.manage.PrintServiceRegistry;

/**
 *  Global customization preferences for the JPDF Print Dialog objects.
 *
 *  The static methods within this Preferences class are used
 *  to set global options for JPDF Print Dialog objects derived
 *  from the {@link AbstractPrintDialog} class.
 *  <P>
 *
 *  The main options controlled by this class include:
 *  <UL>
 *    <LI>Display of an optional Banner Page option.</LI>
 *    <LI>Display of print service icons instead of a simple text-only selection menu or list for selection  of a print engine (printer).</LI>
 *  </UL>
 *
 */
public class PrintDialogPreferences {

	/**
	 * All settings are static, so every print dialog in the process shares them. A change applies
	 * to dialogs and Options objects created after it, not to ones that already exist.
	 */
	private static boolean toAllowReverseOrientations = false;

	private static boolean toUsePrintServiceSelectionIcons = false;
	private static boolean toUseTextPaneHeadersFooters = false;
	private static boolean toIncludeBannerPageController = true;
	private static boolean toDisplayPrintServiceInTitleBar = false;
	private static boolean toDisplayPrintServicePropertiesButton = true;

	/**
	 * This threshold is compared with ">=" against the current print service count. With the
	 * default of 7, seven or more services give small icons and six or fewer give large ones.
	 */
	private static int smallIconPrintServiceCount = 7;

	/**
	 * The defaults 2 and 4 sit inside the ranges the setters enforce: columns 1 to 3, rows 3 to 8.
	 */
	private static int smallIconColCount = 2;
	private static int smallIconRowCount = 4;

/**
* Return the number of icon columns to be used for displaying the print services.
* <P>
*
* This method is related to {@link #getSmallIconRowCount }.
* <P>
*
* @return The number of print service icon/image columns.
* @see #setSmallIconColCount
* @see #setSmallIconRowCount
* @see #setSmallIconPrintServiceCount
* @see #getSmallIconRowCount
*/
	public static int getSmallIconColCount() {
		return smallIconColCount;
	}

/**
* Return the threshold number of available print services
*  required for selecting the small icon options for print services. See {@link #setSmallIconPrintServiceCount
* } for further details on its uses.
* <P>
*
* @return The number of print services required before small print icons will be used.
* @see #setSmallIconPrintServiceCount
*/
	public static int getSmallIconPrintServiceCount() {
		return smallIconPrintServiceCount;
	}

/**
* Return the number of icon rows to be used for displaying the print services.
* <P>
*
* This method is related to {@link #getSmallIconColCount }.
* <P>
*
* @return The number of print service icon/image rows.
* @see #setSmallIconRowCount
* @see #setSmallIconColCount
* @see #setSmallIconPrintServiceCount
* @see #getSmallIconColCount
*/
	public static int getSmallIconRowCount() {
		return smallIconRowCount;
	}

/**
  Access whether the maintenance of landscape reversal print request attribute orientation should be included within print dialogs
  (if supported by the PrintService being used).
  <P>

  <B>Note:</B> The current default value is False.
  <P>

  @see #setToAllowReverseOrientations

  @return the current "enable reverse orientation supported" setting.
*/
	public static boolean isToAllowReverseOrientations() {
		return toAllowReverseOrientations;
	}

/**
  Access whether the current print service destination in JPDF print dialogs should be displayed within
  the print dialog window title bar string.  By default, the print service is not displayed.
  <P>

  @see #setToDisplayPrintServiceInTitleBar

  @return the current "display print service within title bar" setting.
*/
	public static boolean isToDisplayPrintServiceInTitleBar() {
		return toDisplayPrintServiceInTitleBar;
	}

/**
* Access whether a Properties button is to be displayed for operating system printers supporting a platform-specific
*  print service properties dialog/panel.  The default property value is True.
* <P>
*
* @see #setToDisplayPrintServicePropertiesButton
*
* @return The boolean value of the current to display printer properties setting.
*/
	public static boolean isToDisplayPrintServicePropertiesButton() {
		return toDisplayPrintServicePropertiesButton;
	}

/**
  Access whether an option for including a banner page is to be displayed within print dialogs (if that option is supported
  by the PrintService being used).
  <P>

  The current default value is True.
  <P>

  @see #setToIncludeBannerPageController

  @return the current banner page controller display setting.
*/
	public static boolean isToIncludeBannerPageController() {
		return toIncludeBannerPageController;
	}

/**
  Access whether the default settings for JPDF print dialogs should be shown with buttons displaying the print service
  (destination) icons/images.  By default, print icons are set to inactive.
  <P>

  @see #setToUsePrintServiceSelectionIcons

  @return the current default print icons setting.
*/
	public static boolean isToUsePrintServiceSelectionIcons() {
		return toUsePrintServiceSelectionIcons;
	}

/**
  Access whether JPDF print dialogs should be shown with small or standard sized print service (destination) icons/images.
  Small icons are used when the number of print services is at least the small icon print service count.

  @see #setToUsePrintServiceSelectionIcons
  @see #isToUsePrintServiceSelectionIcons
  @see #setSmallIconPrintServiceCount
  @see #getSmallIconPrintServiceCount
  @see PrintServiceRegistry#getPrintServiceCount

  @return whether small print service (destination) icons/images should be used.
*/
	public static boolean isToUseSmallPrintServiceIcons() {
		// This is evaluated on every call against the registry's current count, so the answer can
		// change as services are added or removed. A threshold of zero or less makes it true for
		// any non-negative count.
		return PrintServiceRegistry.getPrintServiceCount() >= PrintDialogPreferences.
												getSmallIconPrintServiceCount();
	}

/**
  Access whether print dialogs should be shown with built in TextPanes used as default header/footer panels.
  <P>

  @see #setToUseTextPaneHeadersFooters

  @return the current default text pane headers/footers setting.
*/
	public static boolean isToUseTextPaneHeadersFooters() {
		return toUseTextPaneHeadersFooters;
	}

/**
* Set the number of icon columns to be used for displaying the print services.
* <P>
*
* This method is related to {@link #setSmallIconRowCount }.
* <P>
*
* @param pVal The number of print service icon/image columns.
* @throws IllegalArgumentException if the specified column count is not valid (between 1 and 3, inclusive).
* @see #getSmallIconColCount
* @see #setSmallIconRowCount
* @see #setSmallIconPrintServiceCount
*/
	public static void setSmallIconColCount(final int pVal) {
		// These bounds must match SelectPrintServiceDialog.validateSmallIconColCount. If they
		// differ, a value accepted here could be rejected when a dialog is built, or the reverse.
		if (pVal < 1 || pVal > 3) {
			String message =
				"Invalid Column Count: " + pVal +
				".  Must be between 1 and 3 (inclusive).";
			throw new IllegalArgumentException(message);
		}
		// This is reached only after the range check, so a rejected value leaves the previous
		// column count in place.
		smallIconColCount = pVal;
	}

/**
* Set the threshold number of available print services
*  required for indicating that the small icon options for print services should be used.
*  <P>
*  The default value is 7.
*  <P>
*
*  If this threshold value is zero or negative, small print service icons will always be used.   If it is larger
*  than the number of print services available, large print service icons will be used.
*  <P>
*
* @param pVal The number of print services required before small print icons will be used.
* @see #getSmallIconPrintServiceCount
*/
	public static void setSmallIconPrintServiceCount(final int pVal) {
		// Any int is accepted here, with no range check. Negative values are allowed and simply
		// make small icons always apply.
		smallIconPrintServiceCount = pVal;
	}

/**
* Set the number of icon rows to be used for displaying the print services.
* <P>
*
* This method is related to {@link #setSmallIconColCount }.
* <P>
*
* @param pVal The number of print service icon/image rows.
* @throws IllegalArgumentException if the specified row count is not valid (between 3 and 8, inclusive).
* @see #getSmallIconRowCount
* @see #setSmallIconColCount
* @see #setSmallIconPrintServiceCount
* @see #getSmallIconColCount
*/
	public static void setSmallIconRowCount(final int pVal) {
		// These bounds must match SelectPrintServiceDialog.validateSmallIconRowCount.
		if (pVal < 3 || pVal > 8) {
			String message =
				"Invalid Row Count: " + pVal +
				".  Must be between 3 and 8 (inclusive).";
			throw new IllegalArgumentException(message);
		}
		// This is reached only after the range check, so a rejected value leaves the previous row
		// count in place.
		smallIconRowCount = pVal;
	}

/**
  Set whether the maintenance of landscape reversal print request attribute orientation should be included within print dialogs
  (if supported by the PrintService being used).
  <P>

  @see #isToAllowReverseOrientations

  @param pVal     The desired "allow reverse orientation" option setting.

*/
	public static void setToAllowReverseOrientations(final boolean pVal) {
		toAllowReverseOrientations = pVal;
	}

/**
  Set whether the current print service destination in JPDF print dialogs should be displayed within
  the print dialog window title bar string.  By default, the print service is not displayed.
  <P>

  @see #isToDisplayPrintServiceInTitleBar

  @param pVal     The desired default display print service within title bar setting.
*/
	public static void setToDisplayPrintServiceInTitleBar(final boolean pVal) {
		toDisplayPrintServiceInTitleBar = pVal;
	}

/**
* Set whether a "Properties" button should be displayed for operating system printers supporting a platform-specific
*  print service properties dialog/panel.
* <P>
*
* @see #isToDisplayPrintServicePropertiesButton
*
* @param toDisplay If true, Properties buttons are displayed when appropriate.
*/
	public static void setToDisplayPrintServicePropertiesButton(final boolean toDisplay) {
		toDisplayPrintServicePropertiesButton = toDisplay;
	}

/**
  Set whether an option for including a banner page is to be displayed within JPDF print dialogs (if that option is supported
  by the PrintService being used).
  <P>

  @see #isToIncludeBannerPageController

  @param pVal     The desired default banner controller display setting.

*/
	public static void setToIncludeBannerPageController(final boolean pVal) {
		toIncludeBannerPageController = pVal;
	}

/**
* Set whether a native printer properties dialog is to be shown.
* The setting is passed on to {@link AbstractPrintServiceSelectorPanel }.
* <P>
*
* @param pVal The desired default Show Native Properties Dialog value.
*/
	public static void setToShowNativePrinterPropertiesDialog(final boolean pVal) {
		// Nothing is stored in this class for this setting; it lives only in
		// AbstractPrintServiceSelectorPanel, which is why there is no matching getter here.
		AbstractPrintServiceSelectorPanel.setToShowNativePropertiesDialog(pVal);
	}

/**
  Set whether the default settings for JPDF print dialogs should be shown with buttons displaying the print service
  (destination) icons/images.  By default, print icons are set to inactive.
  <P>

  @see #isToUsePrintServiceSelectionIcons

  @param pVal     The desired default icons in print dialogs setting.

*/
	public static void setToUsePrintServiceSelectionIcons(final boolean pVal) {
		toUsePrintServiceSelectionIcons = pVal;
	}

/**
  Set whether print dialogs should be shown with built in TextPanes used as default header/footer panels.
  <P>

  @see #isToUseTextPaneHeadersFooters

  @param pVal     The desired default text pane headers/footers setting.

*/
	public static void setToUseTextPaneHeadersFooters(final boolean pVal) {
		toUseTextPaneHeadersFooters = pVal;
	}

/**
* Strip any "printer name prefix" identified within the printer names to be displayed in the
* Print Dialogs in this JPDF library, using the default delimiter character ('\\').
* <P>
*
* @see AbstractPrintServiceSelectorPanel#setPrefixDelimiterCharacter
* @see #stripPrinterNamePrefix(Character)
*/
	public static void stripPrinterNamePrefix() {
		// The char literal is boxed to Character to reach the overload below.
		stripPrinterNamePrefix('\\');
	}

/**
* Strip any "printer name prefix" identified within the printer names to be displayed in the
* Print Dialogs in this JPDF library.
* <P>
*
* The character is passed on to {@link AbstractPrintServiceSelectorPanel#setPrefixDelimiterCharacter }.
* <P>
*
* @see #stripPrinterNamePrefix()
*
* @param pCharVal The prefix ending character to remove.
*/
	public static void stripPrinterNamePrefix(final Character pCharVal) {
		// The delimiter is kept by AbstractPrintServiceSelectorPanel, not by this class. Calling
		// this again replaces the previous delimiter rather than adding a second one.
		AbstractPrintServiceSelectorPanel.setPrefixDelimiterCharacter(pCharVal);
	}

}
