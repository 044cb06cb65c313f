package jpdf.gui.container.assembly;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.FileDestinationTypePanel;
import jpdf.gui.controller.FileOutputPanel;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;

/**
 * This class shows the print output file panel followed by the
 * file destination type panel.
 *
 * This panel may be aligned in either a row or column format.
 *
 * The file destination type panel notifies the file output panel
 * of selection changes.
 */
public class PrintToFileAssemblyPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Set up a print to file assembly panel with the default English locale.
     *
     * @param isVerticalLayout true if a vertical column layout is required or
     *                         false if a horizontal row layout is required.
     */
    public PrintToFileAssemblyPanel(final boolean isVerticalLayout) {
        // The container name is this fixed string whatever the locale.
        super("PrintToFileAssembly", createFileControllers());

        buildFileLayout(isVerticalLayout);
    }

    /**
     * Set up a print to file assembly panel with the specified locale.
     *
     * @param locale the locale for localizing the GUI controls (labels and
     *               tooltips) or null for the default English locale.
     *
     * @param isVerticalLayout true if a vertical column layout is required or
     *                         false if a horizontal row layout is required.
     */
    public PrintToFileAssemblyPanel(final Locale locale,
                                    final boolean isVerticalLayout) {
        super("PrintToFileAssembly", createLocalizedFileControllers(locale));

        buildFileLayout(isVerticalLayout);
    }

    /* Method to create the default English controller list for the panel */
    private static PrintOptionsController[] createFileControllers() {
        // Slot 0 is the output panel and slot 1 the destination type; buildFileLayout casts by
        // these indices.
        final PrintOptionsController controllerList[] = new PrintOptionsController[2];

        controllerList[0] = new FileOutputPanel(BorderLayout.SOUTH);
        controllerList[1] = new FileDestinationTypePanel();

        return(controllerList);
    }

    /* Method to create the localized controller list for the panel */
    private static PrintOptionsController[] createLocalizedFileControllers(final Locale locale) {
        final PrintOptionsController controllerList[] = new PrintOptionsController[2];

        controllerList[0] = new FileOutputPanel(locale, BorderLayout.SOUTH);
        controllerList[1] = new FileDestinationTypePanel(locale);

        return(controllerList);
    }

    /* Method to layout the print output file panels and link the destination type to the output panel */
    private void buildFileLayout(final boolean isVerticalLayout) {

        final PrintOptionsController controllerList[] = getPrintOptionsControllerList();
        final FileDestinationTypePanel fileDestinationTypeController;
        final FileOutputPanel fileOutputController;

        if(isVerticalLayout) {
            /* Vertical column layout */
            setLayout(new ColLayout());
        } else {
            /* Horizontal row layout */
            setLayout(new RowLayout());
        }

        fileDestinationTypeController = (FileDestinationTypePanel)controllerList[1];
        fileOutputController = (FileOutputPanel)controllerList[0];
        // Linking happens in buildFileLayout so that both constructors make the destination type
        // report selection changes to the output panel.
        fileDestinationTypeController.setSelectionObserver(fileOutputController);

        // The controllers themselves are added, output panel first, then destination type.
        add(fileOutputController);
        add(fileDestinationTypeController);
    }
}
