package jpdf.gui.container.assembly;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.AbstractPrinterIconSelectionPanel;
import jpdf.gui.controller.PrinterIconSelectionPanel;
import jpdf.gui.controller.PrinterInformationPanel;
import jpdf.gui.controller.PrinterSmallIconSelectionPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.RowLayout;

/**
 * This class shows a print service icon list area in the center with the
 * printer information panel at the bottom.
 *
 * The bottom panel contains the optional printer properties button
 * and the optional print to file panel next to the printer information panel.
 *
 * The list of printer icons may be shown as small icons or large icons.
 */
public class PrinterIconSelectionAssemblyPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Set up a printer icon selection assembly panel with the default English locale.
     *
     * @param printService the print service passed to the icon selection panel.
     *
     * @param buttonColCount the number of columns to display the printer icons in.
     *
     * @param paddingExtent the padding value passed to the icon selection panel.
     *
     * @param useSmallIcons true if small printer icons are requested or false
     *                      if large icons are requested.
     *
     * @param showPrintToFileController true if the print to file panel is desired.
     */
    public PrinterIconSelectionAssemblyPanel(final PrintService printService,
                                             final int buttonColCount,
                                             final int paddingExtent,
                                             final boolean useSmallIcons,
                                             final boolean showPrintToFileController) {
        // The container name is fixed; the border text is chosen in buildIconLayout.
        super("PrinterIconSelectionAssemblyPanel",
              createIconControllers(printService, buttonColCount, paddingExtent,
                                    useSmallIcons, showPrintToFileController) );

        buildIconLayout((Locale)null);
    }

    /**
     * Set up a printer icon selection assembly panel with the specified locale.
     *
     * @param locale the locale for localizing the GUI controls (labels and
     *               tooltips) or null for the default English locale.
     *
     * @param printService the print service passed to the icon selection panel.
     *
     * @param buttonColCount the number of columns to display the printer icons in.
     *
     * @param paddingExtent the padding value passed to the icon selection panel.
     *
     * @param useSmallIcons true if small printer icons are requested or false
     *                      if large icons are requested.
     *
     * @param showPrintToFileController true if the print to file panel is desired.
     */
    public PrinterIconSelectionAssemblyPanel(final Locale locale,
                                             final PrintService printService,
                                             final int buttonColCount,
                                             final int paddingExtent,
                                             final boolean useSmallIcons,
                                             final boolean showPrintToFileController) {

        super("PrinterIconSelectionAssemblyPanel",
              createLocalizedIconControllers(locale, printService, buttonColCount, paddingExtent,
                                             useSmallIcons, showPrintToFileController) );

        buildIconLayout(locale);
    }

    /* Method to set the number of columns in the icon list to fit */
    public void setPrinterIconColCountToFit() {

        final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

        final AbstractPrinterIconSelectionPanel iconSelectionPanel
            = (AbstractPrinterIconSelectionPanel)controllerList[0];

        // The cast relies on slot 0 always being one of the two icon selection panels created
        // below.
        iconSelectionPanel.setColCountToFit();
    }

    /* Method to create the default English controller list for the main panel */
    private static PrintOptionsController[] createIconControllers(final PrintService printService,
                                                                 final int buttonColCount,
                                                                 final int paddingExtent,
                                                                 final boolean useSmallIcons,
                                                                 final boolean showPrintToFileController) {
        // Slot 0 is icon selection, slot 1 printer information, and slot 2 the print to file panel
        // or null.
        final PrintOptionsController controllerList[] = new PrintOptionsController[3];

        if(useSmallIcons) {
            // Both icon variants get the fixed label "Printer", in the localized factory as well.
            controllerList[0] = new PrinterSmallIconSelectionPanel("Printer",
                                                                    printService,
                                                                    paddingExtent,
                                                                    buttonColCount);
        } else {
            controllerList[0] = new PrinterIconSelectionPanel("Printer",
                                                               printService,
                                                               paddingExtent,
                                                               buttonColCount);
        }
        controllerList[1] = new PrinterInformationPanel(-1, 0);

        if(showPrintToFileController) {
            // The print to file panel is itself a controller here and is stacked vertically.
            controllerList[2] = new PrintToFileAssemblyPanel(true); /* true == vertical */
        }

        return(controllerList);
    }

    /* Method to create the localized controller list for the main panel */
    private static PrintOptionsController[] createLocalizedIconControllers(final Locale locale,
                                                                          final PrintService printService,
                                                                          final int buttonColCount,
                                                                          final int paddingExtent,
                                                                          final boolean useSmallIcons,
                                                                          final boolean showPrintToFileController) {
        final PrintOptionsController controllerList[] = new PrintOptionsController[3];

        if(useSmallIcons) {
            controllerList[0] = new PrinterSmallIconSelectionPanel(locale,
                                                                    "Printer",
                                                                    printService,
                                                                    paddingExtent,
                                                                    buttonColCount);
        } else {
            controllerList[0] = new PrinterIconSelectionPanel(locale,
                                                               "Printer",
                                                               printService,
                                                               paddingExtent,
                                                               buttonColCount);
        }
        controllerList[1] = new PrinterInformationPanel(locale, -1, 0);

        if(showPrintToFileController) {
            controllerList[2] = new PrintToFileAssemblyPanel(locale, true); /* true == vertical */
        }

        return(controllerList);
    }

    private JPanel createBottomRow(final PrintOptionsController printerSelectionController,
                                   final PrintOptionsController printToFileController,
                                   final PrintOptionsController printerInformationController) {

        final AbstractPrinterIconSelectionPanel rowPanel
            = (AbstractPrinterIconSelectionPanel)printerSelectionController;

        JPanel printToFilePanel;

        final JPanel bottomPanel;

        // The properties button may be null, and so may the print to file controller.
        final JButton printerPropertiesButton = rowPanel.getPropertiesButton();

        bottomPanel = new JPanel(new BorderLayout(7,0));

        printToFilePanel = null;
        // The east panel is built only when at least one optional part exists. Otherwise the
        // information panel fills the row alone.
        if((printerPropertiesButton != null) || (printToFileController != null)) {

            printToFilePanel = new JPanel(new RowLayout(2, 1, 7));
            if(printToFileController != null) {
                // Print to file is added before the properties button, so it comes first in the
                // row.
                printToFilePanel.add(printToFileController.getDisplayComponent());
            }
            if(printerPropertiesButton != null) {
                printToFilePanel.add(printerPropertiesButton);
            }
        }

        bottomPanel.add(printerInformationController.getDisplayComponent(), BorderLayout.CENTER);
        if(printToFilePanel != null) {
            bottomPanel.add(printToFilePanel, BorderLayout.EAST);
        }

        return(bottomPanel);
    }

    /* Method to put the main panel controllers in a border layout */
    private void buildIconLayout(final Locale locale) {

        AbstractPrinterIconSelectionPanel rowPanel;

        final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

        final PrintOptionsController printerSelectionController;

        final String borderLabel;

        if(locale == null) {
            borderLabel   = "Printer"; /* default English */
        } else {
            borderLabel   = ResourceAdministrator.getLocalizedString("printService");
        }

        /* Set the border for the panel */
        setLayout(new BorderLayout(7,7));
        setBorder(BorderFactory.createTitledBorder(borderLabel));

        /* Align the information panel label */
        alignInformationLabel(controllerList);

        // Slot 0 is used as the selection controller and must be an
        // AbstractPrinterIconSelectionPanel.
        printerSelectionController = controllerList[0];
        rowPanel = (AbstractPrinterIconSelectionPanel)printerSelectionController;


        // The icon panel goes in through its own scroll pane, not its display component, so the
        // center region can scroll the icons.
        add(rowPanel.createContainingScrollPane(), BorderLayout.CENTER);

        // The argument order is selection, print to file (slot 2, may be null), then information
        // (slot 1), which differs from slot order.
        add(createBottomRow(printerSelectionController,
                            controllerList[2],
                            controllerList[1]), BorderLayout.SOUTH);
    }

    /* Method to reapply the preferred width of the information panel label */
    private static void alignInformationLabel(final PrintOptionsController[] controllerList) {
        // This reads slot 1's preferred label width and sets the same value back; slot 1 must be
        // an AbstractPrintOptionsPanel.
        final int labelWidth1 = ((AbstractPrintOptionsPanel)controllerList[1]).getLabelPreferredWidth();

        ((AbstractPrintOptionsPanel)controllerList[1]).setLabelPreferredWidth(labelWidth1);
    }
}
