package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.controller.PageSourcePanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.manage.ResourceAdministrator;

/**
 *  This container panel shows the page orientation, page size, page source and
 *  page margins choices, for dialogs that select the print service elsewhere.
 *
 *  <p>Its subclasses add a printer selection and arrange the controllers their
 *  own way.
 */

public class PageSetup_1_ContainerPanel extends AbstractPrintOptionsContainerPanel {
    //  Instance Constructors
    //  =====================

    /**
     *  Creates a page setup container panel with the default title of "Page Setup" and no locale.
     * @param  orientationChoices  whether the reverse orientations are offered.
     */
    public PageSetup_1_ContainerPanel(boolean orientationChoices) {
        this("Page Setup", createControllers(null, orientationChoices, false));
        initLayout(null);
    }

    /**
     *  Creates a page setup container panel localized for the given locale.
     * @param  locale  the locale for which to localize this panel's labeling.
     * @param  orientationChoices  whether the reverse orientations are offered.
     */
    public PageSetup_1_ContainerPanel(Locale locale, boolean orientationChoices) {
        this(ResourceAdministrator.getLocalizedString("tab.pagesetup"), createControllers(locale, orientationChoices, false));
        initLayout(locale);
    }

    /**
     *  Creates the container with an empty border layout; initLayout then places the controllers.
     * @param  title  the name for this page setup editor instance.
     * @param  controllers  the controllers built by createControllers.
     */
    protected PageSetup_1_ContainerPanel(String title, PrintOptionsController[] controllers) {
        super(title, controllers);
        setLayout(new BorderLayout(7, 7));
        setBorder(EMPTY_BORDER);
    }

    //  Instance Helper Methods
    //  =======================

    /**
     *  Builds the controllers. Slot layout: 0 orientation, 1 size, 2 source, 3 margins and,
     *  only when the printer selection is included, 4 printer selection.
     */
    protected static PrintOptionsController[] createControllers(Locale locale, boolean orientationChoices, boolean printServiceIncluded) {
        PrintOptionsController[] controllers = new PrintOptionsController[printServiceIncluded ? 5 : 4];
        // A null locale selects the unlocalized controllers, with English labels.
        if (locale == null) {
            controllers[0] = new PageOrientationPanel(orientationChoices, 25);
            controllers[1] = new PageSizePanel(-1);
            controllers[2] = new PageSourcePanel(-1);
            controllers[3] = new PageMarginsPanel();
            if (printServiceIncluded)
                controllers[4] = new PrinterSelectionPanel.TwoRowLayout("Name", -1);
        } else {
            controllers[0] = new PageOrientationPanel(locale, orientationChoices, 25);
            controllers[1] = new PageSizePanel(locale, -1);
            controllers[2] = new PageSourcePanel(locale, -1);
            controllers[3] = new PageMarginsPanel(locale);
            if (printServiceIncluded)
                controllers[4] = new PrinterSelectionPanel.TwoRowLayout(locale, ResourceAdministrator.getLocalizedString("label.psname"), -1);
        }

        return controllers;
    }

    /**
     * The paper choices below the printer selection, when there is one, with their labels given
     * the width of the widest one plus 4 pixels, so their inputs line up.
     */
    protected JPanel createSettingsPanel(Locale locale) {
        PrintOptionsController[] controllers = getPrintOptionsControllerList();
        JPanel settingsPanel = new JPanel(new BorderLayout(7, 7));
        JPanel mediaPanel = new JPanel(new GridLayout(2, 1, 0, 7));
        int maxWidth = 0;

        for (int i = 1; i < controllers.length; i++) {
            if (i != 3)
                maxWidth = Math.max(maxWidth, ((AbstractPrintOptionsPanel) controllers[i]).getLabelPreferredWidth());
        }
        maxWidth += 4;
        for (int i = 1; i < controllers.length; i++) {
            if (i != 3)
                ((AbstractPrintOptionsPanel) controllers[i]).setLabelPreferredWidth(maxWidth);
        }
        if (controllers.length > 4) {
            JPanel printServicePanel = new JPanel(new BorderLayout());
            printServicePanel.setBorder(BorderFactory.createTitledBorder((locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService")));
            printServicePanel.add(controllers[4].getDisplayComponent(), BorderLayout.NORTH);
            settingsPanel.add(printServicePanel, BorderLayout.NORTH);
        }
        // Page size sits above page source in a two-row grid, under a titled border.
        mediaPanel.setBorder(BorderFactory.createTitledBorder((locale == null) ? "Paper" : ResourceAdministrator.getLocalizedString("media")));
        mediaPanel.add(controllers[1].getDisplayComponent());
        mediaPanel.add(controllers[2].getDisplayComponent());
        settingsPanel.add(mediaPanel, BorderLayout.CENTER);

        return settingsPanel;
    }

    /**
     * Orientation and margins sit side by side below the settings panel.
     */
    protected void initLayout(Locale locale) {
        PrintOptionsController[] controllers = getPrintOptionsControllerList();
        JPanel pageOptionsPanel = new JPanel(new GridLayout(1, 2, 7, 0));
        pageOptionsPanel.add(controllers[0].getDisplayComponent());
        pageOptionsPanel.add(controllers[3].getDisplayComponent());

        add(createSettingsPanel(locale), BorderLayout.NORTH);
        add(pageOptionsPanel, BorderLayout.CENTER);
    }
}
