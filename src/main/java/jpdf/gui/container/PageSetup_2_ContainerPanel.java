package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.manage.ResourceAdministrator;

/**
 *  This container panel shows the page setup choices of its superclass below
 *  an optional printer selection, for setup dialogs that select the print
 *  service on their page setup tab.
 */

public class PageSetup_2_ContainerPanel extends PageSetup_1_ContainerPanel {
    //  Instance Constructors
    //  =====================

    /**
     *  Creates a page setup container panel with the default title of "Page Setup" and no locale.
     * @param  orientationChoices  whether the reverse orientations are offered.
     * @param  printServiceIncluded  whether the printer selection is shown.
     */
    public PageSetup_2_ContainerPanel(boolean orientationChoices, boolean printServiceIncluded) {
        this("Page Setup", orientationChoices, printServiceIncluded);
    }

    /**
     *  Creates a page setup container panel localized for the given locale.
     * @param  locale  the locale for which to localize this panel's labeling.
     * @param  orientationChoices  whether the reverse orientations are offered.
     * @param  printServiceIncluded  whether the printer selection is shown.
     */
    public PageSetup_2_ContainerPanel(Locale locale, boolean orientationChoices, boolean printServiceIncluded) {
        super(ResourceAdministrator.getLocalizedString("tab.pagesetup"), createControllers(locale, orientationChoices, printServiceIncluded));
        initLayout(locale);
    }

    /**
     *  Creates a page setup container panel with the given title and no locale.
     * @param  title  the name for this page setup editor instance.
     * @param  orientationChoices  whether the reverse orientations are offered.
     * @param  printServiceIncluded  whether the printer selection is shown.
     */
    public PageSetup_2_ContainerPanel(String title, boolean orientationChoices, boolean printServiceIncluded) {
        super(title, createControllers(null, orientationChoices, printServiceIncluded));
        initLayout(null);
    }

    //  Instance Helper Methods
    //  =======================

    private void initLayout(Locale locale) {
        PrintOptionsController[] controllers = getPrintOptionsControllerList();
        // Printer selection, if any, and paper choices stacked on top; orientation and margins
        // side by side below.
        JPanel settingsPanel = new JPanel(new BorderLayout(7, 7));
        JPanel pageOptionsPanel = new JPanel(new GridLayout(1, 2, 7, 0));
        pageOptionsPanel.add(controllers[0].getDisplayComponent());
        pageOptionsPanel.add(controllers[3].getDisplayComponent());

        alignLabelWidths();
        if (controllers.length > 4)
            settingsPanel.add(createPrintServicePanel(locale), BorderLayout.NORTH);
        settingsPanel.add(createMediaPanel(locale), BorderLayout.CENTER);
        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
        add(settingsPanel, BorderLayout.NORTH);
        add(pageOptionsPanel, BorderLayout.CENTER);
    }
}
