package jpdf.gui.container;

import java.util.Locale;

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
        super("Page Setup", createControllers(null, orientationChoices, printServiceIncluded));
        initLayout(null);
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
}
