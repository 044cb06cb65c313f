package jpdf.gui.container.assembly;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 * This class shows the print service selection panel at the top with the
 * printer information panel below it.
 *
 * An optional print to file panel may be added to the right of the
 * printer information panel if desired.
 */
public class PrinterSelectionAssemblyPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Set up a printer selection assembly panel with the default English locale.
     *
     * @param showPrintToFileController true if print to file output is desired.
     *                                  The print to file panel is right of the printer information panel.
     */
    public PrinterSelectionAssemblyPanel(final boolean showPrintToFileController) {
        // The container name is fixed; the border text is chosen in buildSelectionLayout.
        super("PrinterSelectionAssemblyPanel",
              createSelectionControllers(showPrintToFileController) );

        buildSelectionLayout(null);
    }

    /**
     * Set up a printer selection assembly panel with the specified locale.
     *
     * @param locale the locale for localizing the GUI controls (labels and
     *               tooltips) or null for the default English locale.
     *
     * @param showPrintToFileController true if print to file output is desired.
     *                                  The print to file panel is right of the printer information panel.
     */
    public PrinterSelectionAssemblyPanel(final Locale locale,
                                         final boolean showPrintToFileController) {

        super("PrinterSelectionAssemblyPanel",
              createLocalizedSelectionControllers(locale, showPrintToFileController) );

        buildSelectionLayout(locale);
    }

    /* Method to create the default English controller list for the main panel */
    private static PrintOptionsController[] createSelectionControllers(final boolean showPrintToFileController) {
        // Slot 0 is printer selection, slot 1 printer information, and slot 2 print to file or
        // null. buildSelectionLayout reads these indices.
        final PrintOptionsController controllerList[] = new PrintOptionsController[3];

        final String nameLabelString = "Name";

        // The English factory uses the fixed label "Name"; the localized factory uses the
        // "label.psname" resource.
        controllerList[0] = new PrinterSelectionPanel.OneRowLayout(nameLabelString, -1);
        controllerList[1] = new PrinterInformationPanel(-1, 0);

        if(showPrintToFileController) {
            controllerList[2] = new PrintToFileAssemblyPanel(true); /* true == vertical */
        }

        return(controllerList);
    }

    /* Method to create the localized controller list for the main panel */
    private static PrintOptionsController[] createLocalizedSelectionControllers(final Locale locale,
                                                                               final boolean showPrintToFileController) {
        final PrintOptionsController controllerList[] = new PrintOptionsController[3];

        final String nameLabelString
            = ResourceAdministrator.getLocalizedString("label.psname");

        controllerList[0] = new PrinterSelectionPanel.OneRowLayout(locale, nameLabelString, -1);
        controllerList[1] = new PrinterInformationPanel(locale, -1, 0);

        if(showPrintToFileController) {
            controllerList[2] = new PrintToFileAssemblyPanel(locale, true); /* true == vertical */
        }

        return(controllerList);
    }

    /* Create the row containing the printer information panel
     * and the print-to-file controller.
     */
    private JPanel createSelectionRow(final PrintOptionsController filePrintOptionsController,
                                      final PrintOptionsController printerInfoController) {

        // The information panel takes the center and grows, while print to file keeps its
        // preferred width at the east.
        final JPanel selectionRowPanel = new JPanel(new BorderLayout(7,0));

        selectionRowPanel.add(printerInfoController.getDisplayComponent(), BorderLayout.CENTER);
        // The file controller must not be null; buildSelectionLayout calls this method only when
        // slot 2 is filled.
        selectionRowPanel.add(filePrintOptionsController.getDisplayComponent(), BorderLayout.EAST);

        return(selectionRowPanel);
    }

    /* Method to put the main panel controllers in a border layout */
    private void buildSelectionLayout(final Locale locale) {

        // Labels are aligned before any panel is added, so the selection and information labels
        // share one width.
        final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

        final JPanel printToFileRow;

        final String printServiceBorderString;

        if(locale == null) {
            printServiceBorderString = "Printer"; /* default English */
        } else {
            printServiceBorderString
            	= ResourceAdministrator.getLocalizedString("printService");
        }

        /* Set the border for the panel */
        setLayout(new BorderLayout(7,7));
        setBorder(BorderFactory.createTitledBorder(printServiceBorderString));

        /* Align the selection and information panel labels */
        alignSelectionLabels(controllerList[0], controllerList[1]);

        /* Layout the printer selection panel.. */
        add(controllerList[0].getDisplayComponent(), BorderLayout.NORTH);

        /* ..followed by the printer information panel
         * and the optional print-to-file panel.
         */
        if(controllerList[2] != null) {
            // With print to file, the information panel and print to file share one row.
            printToFileRow = createSelectionRow(controllerList[2], controllerList[1]);
        } else {
            // Without print to file, the information panel's display component is placed directly,
            // which requires it to be a JPanel.
            printToFileRow = (JPanel)controllerList[1].getDisplayComponent();
        }

        add(printToFileRow, BorderLayout.CENTER);
    }

    /* Method to align the width of the selection and information controller labels */
    private static void alignSelectionLabels(final PrintOptionsController nameController,
                                             final PrintOptionsController infoController) {
        // Both labels get the larger preferred width, so 40 and 72 give 72 to each. Both
        // controllers must be AbstractPrintOptionsPanel.
        int widthValue = 0;

        final int labelWidth1 = ((AbstractPrintOptionsPanel)nameController).getLabelPreferredWidth();
	    if(labelWidth1 > widthValue) {
            widthValue = labelWidth1;
        }
        final int labelWidth2 = ((AbstractPrintOptionsPanel)infoController).getLabelPreferredWidth();
	    if(labelWidth2 > widthValue) {
            widthValue = labelWidth2;
        }

        ((AbstractPrintOptionsPanel)nameController).setLabelPreferredWidth(widthValue);
        ((AbstractPrintOptionsPanel)infoController).setLabelPreferredWidth(widthValue);
    }
}
