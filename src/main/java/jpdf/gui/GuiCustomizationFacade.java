package jpdf.gui;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.preview.ViewWindowAdministrator;
import jpdf.gui.preview2.PreviewPrintableDialog;

import priritec.help.HelpDialogController;

/**
 * Governs the settings shared by all print dialogs and preview windows. Each setting is handed on
 * to the classes that read it when a dialog is built or shown.
 */
public class GuiCustomizationFacade {
	/**
	 * Static-only facade; the private constructor keeps it from being instantiated.
	 */
	private GuiCustomizationFacade() {
	}

	/**
	 * @param observer the object told whenever a dialog or preview window applies its attribute
	 *            set, or null for none
	 */
	public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver observer) {
		AbstractPrintDialog.setAttributeSetUpdateObserver(observer);
		PreviewPrintableDialog.setAttributeSetUpdateObserver(observer);
		ViewWindowAdministrator.setAttributeSetUpdateObserver(observer);
	}

	/**
	 * @param displayed whether dialogs and preview windows show a help button
	 */
	public static void setDialogHelpButtonDisplayed(boolean displayed) {
		AbstractPrintDialog.setToDisplayHelpButton(displayed);
		PreviewPrintableDialog.setToDisplayHelpButton(displayed);
		ViewWindowAdministrator.setToDisplayHelpButton(displayed);
	}

	/**
	 * @param urlPrefix the URL, ending with a separator, under which the help pages of the
	 *            dialogs are found
	 */
	public static void setDialogHelpUrlPrefix(String urlPrefix) {
		HelpDialogController.setBaseUrl(urlPrefix);
	}

	/**
	 * @param allowed whether the orientation choices of dialogs built later include the reverse
	 *            orientations
	 */
	public static void setDialogToAllowReverseOrientations(boolean allowed) {
		PrintDialogPreferences.setToAllowReverseOrientations(allowed);
	}

	/**
	 * @param reverse whether landscape is chosen as reverse landscape
	 */
	public static void setToUseReverseForLandscape(boolean reverse) {
		PageOrientationPanel.setToUseReverseForLandscape(reverse);
	}
}
