package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.print.PrintService;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarButton;

/**
 * Toolbar section with the buttons that open the dialogs of the preview
 * dialog's dialog factory: page setup, and print, which prints the previewed
 * material with the attributes shown.
 */
public class DialogFactoryToolbarPanel extends AbstractPreviewToolbarPanel {

    private final PreviewPrintableDialog dialog;
    private final ToolbarButton printButton;

    /**
     * @param locale                the locale for the tool tips; null for English
     * @param toIncludePageSetup    whether to offer the page setup dialog
     * @param toIncludeDialogFactory whether to offer printing through the factory's print dialog
     */
    public DialogFactoryToolbarPanel(PreviewPrintableDialog dialog, Locale locale,
            boolean toIncludePageSetup, boolean toIncludeDialogFactory) {
        super(dialog.getPreviewControlPanel());
        this.dialog = dialog;

        if (toIncludePageSetup)
            add(new PageSetupButton(locale));

        if (toIncludeDialogFactory) {
            printButton = new PrintButton(buildPrintButtonText(locale));
            add(printButton);
        } else {
            printButton = null;
        }
    }

    public void setPrintButtonToolTipText(String text) {
        if (printButton != null)
            printButton.setToolTipText(text);
    }

    /**
     * "Print..." when the factory builds a print dialog, otherwise the name of the printer
     * used directly.
     */
    private String buildPrintButtonText(Locale locale) {
        final PrintService printService = dialog.getPrintInfoHolder().getSelectedPrintService();
        final String print = (locale == null) ? "Print" : ResourceAdministrator.getLocalizedString("print");

        return dialog.getDialogFactory().isPrintDialogBuilt() ? print + "..."
            : print + " (" + printService.getName() + ")";
    }

    private class PageSetupButton extends ToolbarButton {
        private PageSetupButton(Locale locale) {
            super("preview/pageSetup.png",
                ((locale == null) ? "Page Setup" : ResourceAdministrator.getLocalizedString("pageSetup")) + "...");
        }

        public void actionPerformed(ActionEvent event) {
            dialog.displayPageSetupDialog();
        }
    }

    private class PrintButton extends ToolbarButton {
        private PrintButton(String text) {
            super("preview/print.png", text);
        }

        public void actionPerformed(ActionEvent event) {
            dialog.performPrintAction();
        }
    }
}
