package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.controller.PageSizePanel;
import jpdf.gui.controller.PageSourcePanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.gui.preview.PageSetupPreviewPanel;
import jpdf.gui.preview.PreviewPageSetupControlPanel;
import jpdf.manage.ResourceAdministrator;

/**
 *  This container panel shows several print option controller panels for
 *  customizing page setup attributes.
 *
 *  <p>This container panel shows page orientation, page size, page source,
 *  printer selection, and page margins choices.  Optionally, it shows a
 *  page setup preview controller.
 *
 *  <p>A call to <tt>updateDisplay()</tt> results in the call of the <tt>
 *  updateDisplay()</tt> of the preview controller, if present.
 */

public class PageSetup_3_ContainerPanel extends AbstractPrintOptionsContainerPanel implements UpdatableDisplay {
    //  Preview Controller Inner Classes
    //  --------------------------------

    private static class SetupControlPanel extends PreviewPageSetupControlPanel {
        /**
         * Passes the preferred size straight to the base preview controller.
         */
        public SetupControlPanel(Dimension size) {
            super(size);
        }
        public SetupControlPanel(Locale locale, Dimension size) {
            super(locale, size);
        }
        /**
         * Makes the preview use SetupDisplayPanel, so the page is placed by the centerInPanel rule
         * below instead of the inherited one.
         */
        @Override
        protected PageSetupPreviewPanel createDisplayPanel() {
            return new SetupDisplayPanel();
        }
    }

    //  Preview Display Panel Inner Classes
    //  -----------------------------------

    private static class SetupDisplayPanel extends PageSetupPreviewPanel {
        /**
         * Centres the page horizontally. Vertically, the page is centred only when the spare
         * height is 15 pixels or less. Above that, three quarters of the spare height goes above
         * the page. Example: panel 200 high, page 120 high gives diffHeight 80, so y is 60 with 20
         * left below. A page taller than the panel gives a negative diffHeight and a negative y.
         */
        @Override
        protected void centerInPanel() {
            Dimension size = getSize();
            float zoomFactor = getZoomFactor();
            // The casts truncate, so a fractional zoomed size rounds down.
            int pageWidth = (int) (PAGE_FORMAT.getWidth() * zoomFactor);
            int pageHeight = (int) (PAGE_FORMAT.getHeight() * zoomFactor);
            int diffHeight = size.height - pageHeight;
            // START_POINT is changed in place rather than replaced.
            START_POINT.x = (size.width - pageWidth) / 2;
            if (diffHeight > 15)
                START_POINT.y = (3 * diffHeight) / 4;
            else
                START_POINT.y = diffHeight / 2;
        }
    }

    //  Instance Constructors
    //  =====================

    /**
     *  Creates a page setup container panel with the default title of "Page Setup" and no locale.
     * @param  showSetupControl  whether or not to include setup preview controller.
     * @param  orientationChoices  orientation option passed to the page orientation panel.
     */
    public PageSetup_3_ContainerPanel(boolean showSetupControl, boolean orientationChoices) {
        // No locale is supplied, so initLayout gets null and the border titles use the English
        // fallbacks.
        this("Page Setup", showSetupControl, orientationChoices);
    }

    /**
     *  Creates a page setup container panel localized for the given locale.
     * @param  locale  the locale for which to localize this panel's labeling.
     * @param  showSetupControl  whether or not to include setup preview controller.
     * @param  orientationChoices  orientation option passed to the page orientation panel.
     */
    public PageSetup_3_ContainerPanel(Locale locale, boolean showSetupControl, boolean orientationChoices) {
        // The controllers are built by a static method because they must exist before the
        // superclass constructor runs. The title comes from the "tab.pagesetup" resource.
        super(ResourceAdministrator.getLocalizedString("tab.pagesetup"), createControllers(locale, showSetupControl, orientationChoices));
        // initLayout reads the controllers back from the superclass list, so it sees the array
        // built above.
        initLayout(locale, showSetupControl);
    }

    /**
     *  Creates a page setup container panel with the given title and no locale.
     * @param  title  the name for this page setup editor instance.
     * @param  showSetupControl  whether or not to include setup preview controller.
     * @param  orientationChoices  orientation option passed to the page orientation panel.
     */
    public PageSetup_3_ContainerPanel(String title, boolean showSetupControl, boolean orientationChoices) {
        super(title, createControllers(showSetupControl, orientationChoices));
        // A null locale makes createMediaPanel and createPrintServicePanel use the fixed English
        // titles.
        initLayout(null, showSetupControl);
    }

    //  Instance Methods
    //  ================

    //  UpdatableDisplay Interface Methods
    //  ----------------------------------

    public void updateDisplay() {
        UpdatableDisplay pageUpdatable = null;
        // Slot 5 holds the preview controller only when showSetupControl was true. Otherwise it is
        // null and nothing is updated. This index must match the slot layout in createControllers.
        pageUpdatable = (UpdatableDisplay) (getPrintOptionsControllerList())[5];
        if (pageUpdatable != null)
            pageUpdatable.updateDisplay();
    }

    //  Instance Helper Methods
    //  =======================

    private static PrintOptionsController[] createControllers(boolean showSetupControl, boolean orientationChoices) {
        // Slot layout relied on by every method of this class: 0 orientation, 1 size, 2 source, 3
        // margins, 4 printer selection, 5 preview or null. The array always has 6 entries, even
        // without a preview.
        PrintOptionsController[] printOptionsControllers = new PrintOptionsController[6];
        // Preferred size handed to the preview controller when one is created.
        Dimension prefSize = new Dimension(150, 10);
        printOptionsControllers[4] = new PrinterSelectionPanel.TwoRowLayout("Name", -1);
        printOptionsControllers[0] = new PageOrientationPanel(orientationChoices, 25);
        printOptionsControllers[1] = new PageSizePanel(-1);
        printOptionsControllers[2] = new PageSourcePanel(-1);
        printOptionsControllers[3] = new PageMarginsPanel();
        if (showSetupControl)
            printOptionsControllers[5] = new SetupControlPanel(prefSize);

        return printOptionsControllers;    
    }

    private static PrintOptionsController[] createControllers(Locale locale, boolean showSetupControl, boolean orientationChoices) {
        // Same slot layout as the unlocalized variant; any change must be made in both. The
        // printer name label comes from "label.psname".
        PrintOptionsController[] printOptionsControllerList = new PrintOptionsController[6];
        Dimension prefSize = new Dimension(150, 10);
        String psNameTitle = ResourceAdministrator.getLocalizedString("label.psname");
        printOptionsControllerList[4] = new PrinterSelectionPanel.TwoRowLayout(locale, psNameTitle, -1);
        printOptionsControllerList[0] = new PageOrientationPanel(locale, orientationChoices, 25);
        printOptionsControllerList[1] = new PageSizePanel(locale, -1);
        printOptionsControllerList[2] = new PageSourcePanel(locale, -1);
        printOptionsControllerList[3] = new PageMarginsPanel(locale);
        if (showSetupControl)
            printOptionsControllerList[5] = new SetupControlPanel(locale, prefSize);

        return printOptionsControllerList;    
    }

    /**
     * Page size sits above page source in a two-row grid with a 7 pixel vertical gap.
     */
    private JPanel createMediaPanel(Locale locale, PrintOptionsController[] printOptionsControllerList) {
        JPanel mediaPanel = new JPanel(new GridLayout(2, 1, 0, 7));
        mediaPanel.setBorder(BorderFactory.createTitledBorder((locale == null) ? "Paper" : ResourceAdministrator.getLocalizedString("media")));
        mediaPanel.add(printOptionsControllerList[1].getDisplayComponent());
        mediaPanel.add(printOptionsControllerList[2].getDisplayComponent());

        return mediaPanel;
    }

    /**
     * Orientation and margins sit side by side with a 7 pixel horizontal gap.
     */
    private JPanel createPageOptionsPanel(PrintOptionsController[] printOptionsControllerList) {
        JPanel pageOptionsPanel = new JPanel(new GridLayout(1, 2, 7, 0));
        pageOptionsPanel.add(printOptionsControllerList[0].getDisplayComponent());
        pageOptionsPanel.add(printOptionsControllerList[3].getDisplayComponent());

        return pageOptionsPanel;
    }

    private JPanel createPrintServicePanel(Locale locale, PrintOptionsController[] printOptionsControllerList) {
        JPanel printServicePanel = new JPanel(new BorderLayout());
        printServicePanel.setBorder(BorderFactory.createTitledBorder((locale == null) ? "Print Service" : ResourceAdministrator.getLocalizedString("printService")));
        // Placed NORTH so the printer selection keeps its preferred height instead of stretching.
        printServicePanel.add(printOptionsControllerList[4].getDisplayComponent(), BorderLayout.NORTH);

        return printServicePanel;
    }

    private JPanel createContentPanel(Locale locale, PrintOptionsController[] printOptionsControllerList, boolean showSetupControl) {
        final JPanel contentPanel = new JPanel(new BorderLayout(7, 7));
        contentPanel.add(createSettingsPanel(locale, printOptionsControllerList), BorderLayout.CENTER);
        // Guarded because slot 5 is null when no preview was requested; calling
        // getDisplayComponent on it would throw.
        if (showSetupControl)
            contentPanel.add(printOptionsControllerList[5].getDisplayComponent(), BorderLayout.EAST);

        return contentPanel;
    }

    private JPanel createSettingsPanel(Locale locale, PrintOptionsController[] printOptionsControllerList) {
        final JPanel filesJobAttrsPanel = new JPanel(new BorderLayout(7, 7));
        // Printer selection above, media choices below.
        filesJobAttrsPanel.add(createPrintServicePanel(locale, printOptionsControllerList), BorderLayout.NORTH);
        filesJobAttrsPanel.add(createMediaPanel(locale, printOptionsControllerList), BorderLayout.CENTER);

        return filesJobAttrsPanel;
    }

    private void initLayout(Locale locale, boolean showSetupControl) {
        PrintOptionsController[] controllers = getPrintOptionsControllerList();
        // Label widths are equalized before the panels are placed.
        alignLabelWidths(controllers);
        setLayout(new BorderLayout(7, 7));
        setBorder(AbstractPrintOptionsPanel.EMPTY_BORDER);
        // Settings and preview go NORTH at their preferred height, and page options in CENTER take
        // the remaining space.
        add(createContentPanel(locale, controllers, showSetupControl), BorderLayout.NORTH);
        add(createPageOptionsPanel(controllers), BorderLayout.CENTER);
    }

    /**
     * Gives the printer selection, page size and page source labels one common width, so their
     * inputs line up in the stacked column. The width is the widest label plus 4 pixels; for
     * example 60, 72 and 55 give 76. All three slots must hold AbstractPrintOptionsPanel
     * instances, or the casts fail.
     */
    private static void alignLabelWidths(PrintOptionsController[] printOptionsControllerList) {
        int maxWidth = 0;
        int testWidth = ((AbstractPrintOptionsPanel) printOptionsControllerList[4]).getLabelPreferredWidth();
        if (testWidth > maxWidth)
            maxWidth = testWidth;

        testWidth = ((AbstractPrintOptionsPanel)  printOptionsControllerList[1]).getLabelPreferredWidth();
        if (testWidth > maxWidth)
            maxWidth = testWidth;

        testWidth = ((AbstractPrintOptionsPanel)  printOptionsControllerList[2]).getLabelPreferredWidth();
        if (testWidth > maxWidth)
            maxWidth = testWidth;

        maxWidth += 4;
        ((AbstractPrintOptionsPanel)  printOptionsControllerList[4]).setLabelPreferredWidth(maxWidth);
        ((AbstractPrintOptionsPanel)  printOptionsControllerList[1]).setLabelPreferredWidth(maxWidth);
        ((AbstractPrintOptionsPanel)  printOptionsControllerList[2]).setLabelPreferredWidth(maxWidth);

        return;
    }
}
