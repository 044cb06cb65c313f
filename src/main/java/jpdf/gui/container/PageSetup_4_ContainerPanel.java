package jpdf.gui.container;

import java.awt.BorderLayout;
import java.util.Locale;

import jpdf.gui.PrintOptionsController;
import jpdf.manage.ResourceAdministrator;

/**
 *  This container panel shows the page setup choices of its superclass and an
 *  optional printer selection side by side in one low row, for dialogs that
 *  show it below a preview.
 */

public class PageSetup_4_ContainerPanel extends PageSetup_1_ContainerPanel {
    //  Instance Constructors
    //  =====================

    /**
     *  Creates a page setup container panel with the default title of "Page Setup" and no locale.
     * @param  orientationChoices  whether the reverse orientations are offered.
     * @param  printServiceIncluded  whether the printer selection is shown.
     */
    public PageSetup_4_ContainerPanel(boolean orientationChoices, boolean printServiceIncluded) {
        super("Page Setup", createControllers(null, orientationChoices, printServiceIncluded));
        initLayout(null);
    }

    /**
     *  Creates a page setup container panel localized for the given locale.
     * @param  locale  the locale for which to localize this panel's labeling.
     * @param  orientationChoices  whether the reverse orientations are offered.
     * @param  printServiceIncluded  whether the printer selection is shown.
     */
    public PageSetup_4_ContainerPanel(Locale locale, boolean orientationChoices, boolean printServiceIncluded) {
        super(ResourceAdministrator.getLocalizedString("tab.pagesetup"), createControllers(locale, orientationChoices, printServiceIncluded));
        initLayout(locale);
    }

    //  Instance Helper Methods
    //  =======================

    /**
     * Printer and paper stacked in the west column, orientation in the middle and margins in the
     * east, so the whole panel keeps the height of its tallest part.
     */
    @Override
    protected void initLayout(Locale locale) {
        PrintOptionsController[] controllers = getPrintOptionsControllerList();

        add(createSettingsPanel(locale), BorderLayout.WEST);
        add(controllers[0].getDisplayComponent(), BorderLayout.CENTER);
        add(controllers[3].getDisplayComponent(), BorderLayout.EAST);
    }
}
