/*
 * Builds a toolbar section of three buttons that act on the given preview dialog: one sizes the
 * dialog to fit, one maximizes it, and one disposes it. The section's control panel is the
 * dialog's own preview control panel. Each inner button class reads the outer dialog field when it
 * is clicked. Tool tips come from the localized resources, or are English when the locale is null.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarButton;

/**
 * Toolbar section with the window operations of a preview dialog: size to
 * fit, maximize and close.
 */
public class DialogControlToolbarPanel extends AbstractPreviewToolbarPanel {

    private final PreviewPrintableDialog dialog;

    /**
     * @param locale the locale for the tool tips; null for English
     */
    public DialogControlToolbarPanel(PreviewPrintableDialog dialog, Locale locale) {
        super(dialog.getPreviewControlPanel());
        this.dialog = dialog;

        add(new SizeToFitButton(locale));
        add(new MaximizeButton(locale));
        add(new CloseButton(locale));
    }

    /**
     * With a null locale the English text is used. Otherwise the key is looked up, and the locale
     * itself is not passed on, so only whether it is null matters.
     */
    private static String text(Locale locale, String key, String englishText) {
        return (locale == null) ? englishText : ResourceAdministrator.getLocalizedString(key);
    }

    private class SizeToFitButton extends ToolbarButton {
        private SizeToFitButton(Locale locale) {
            super("preview/windowRestore.png", text(locale, "sizeToFit", "Size To Fit"));
        }

        public void actionPerformed(ActionEvent event) {
            dialog.sizeToFit();
        }
    }

    private class MaximizeButton extends ToolbarButton {
        private MaximizeButton(Locale locale) {
            super("preview/windowMaximize.png", text(locale, "maximize", "Maximize"));
        }

        public void actionPerformed(ActionEvent event) {
            dialog.maximize();
        }
    }

    private class CloseButton extends ToolbarButton {
        private CloseButton(Locale locale) {
            super("remove.gif", text(locale, "close", "Close"));
        }

        public void actionPerformed(ActionEvent event) {
            dialog.dispose();
        }
    }
}
