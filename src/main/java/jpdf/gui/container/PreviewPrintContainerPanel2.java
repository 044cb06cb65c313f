/*
 * Builds a print panel that pairs printer, page range, odd/even, copies, print-to-file, job name
 * and user name controllers with an embedded print preview, plus banner page and cover page
 * controllers when enabled. A static createControllers method fills a ten-slot controller array,
 * which goes to the superclass constructor. initLayout then reads that array back through
 * getPrintOptionsControllerList and arranges it: printer selection on top, a left column of
 * settings, and the preview filling the centre. Every layout helper reads controllers by fixed
 * array index, and slots 7 and 9 may be null.
 */
package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.PrintToFileAssemblyPanel;
import jpdf.gui.controller.BannerPagePanel;
import jpdf.gui.controller.CopySpecificationPanel;
import jpdf.gui.controller.CoverPagePanel;
import jpdf.gui.controller.JobNameInputPanel;
import jpdf.gui.controller.PrintPageOddEvenPanel;
import jpdf.gui.controller.PrintPageRangePanel;
import jpdf.gui.controller.PrinterSelectionPanel;
import jpdf.gui.controller.UserNameInputPanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.FullColLayout;

/**
 *  This container panel shows several print option controller panels for
 *  customizing printer attributes.
 *
 *  <p>This container panel shows printer selection, print page range, odd/even
 *  pages, copy specification, print to file specification, job name, user name
 *  and preview control panels, and optionally banner page and cover page
 *  control panels.
 */


public class PreviewPrintContainerPanel2 extends AbstractPrintOptionsContainerPanel {
    //  Instance Constructors
    //  =====================
    
    /**
     *  Creates a container panel with the title "PreviewPrint" and no locale.
     */
    public PreviewPrintContainerPanel2() {
        // The controller array is built by a static method because it must exist before the
        // superclass constructor runs; initLayout can only read it back after that constructor
        // returns.
        super("PreviewPrint", createControllers());
        initLayout((Locale) null);
    }

    /**
     *  Creates a container panel with the title "PreviewPrint", localized for the given locale.
     */
    public PreviewPrintContainerPanel2(Locale locale) {
        // The panel title stays the fixed "PreviewPrint" even when a locale is given; only the
        // child controllers and the border titles are localized.
        super("PreviewPrint", createControllers(locale));
        initLayout(locale);
    }
    
    //  Instance Methods
    //  ================
    
    /**
     * @return  the embedded preview control panel.
     */
    public PreviewPrintableControlPanel getPreviewControlPanel() {
        // Both createControllers methods put the createPreviewControlPanel result in slot 6, so
        // this cast holds whichever constructor was used.
        return (PreviewPrintableControlPanel) (getPrintOptionsControllerList())[6];
    }

    //  Instance Helper Methods
    //  =======================

    private static PrintOptionsController[] createControllers() {
        final int VSEP = -1;
        // Slot meanings are fixed: 0 printer, 1 page range, 2 copies, 3 print to file, 4 job name,
        // 5 user name, 6 preview, 7 banner page, 8 odd/even, 9 cover page. The layout helpers
        // index these slots directly, so any reordering must be made there too.
        PrintOptionsController[] printOptionsControllers = new PrintOptionsController[10];

        printOptionsControllers[0] = new PrinterSelectionPanel.OneRowLayout("Printer", VSEP);
        printOptionsControllers[1] = new PrintPageRangePanel();
        printOptionsControllers[2] = new CopySpecificationPanel.TitledLayout(true);
        printOptionsControllers[3] = new PrintToFileAssemblyPanel(true);
        printOptionsControllers[4] = new JobNameInputPanel(VSEP, 14);
        printOptionsControllers[5] = new UserNameInputPanel(VSEP, 14);
        printOptionsControllers[6] = createPreviewControlPanel();
        // When the preference excludes the banner controller, slot 7 stays null, and
        // createJobAttributesPanel skips it.
        if (PrintDialogPreferences.isToIncludeBannerPageController())
            printOptionsControllers[7] = new BannerPagePanel("Center");
        printOptionsControllers[8] = new PrintPageOddEvenPanel();
        // Slot 9 is filled only when a cover page printable factory is set; otherwise it stays
        // null.
        if (PrintCustomizationFacade.getCoverPagePrintableFactory() != null)
            printOptionsControllers[9] = new CoverPagePanel();

        return printOptionsControllers;
    }

    private static PrintOptionsController[] createControllers(Locale locale) {
        final int VSEP = -1;
        PrintOptionsController[] printOptionsControllers = new PrintOptionsController[10];
        // The localized printer selection title comes from the "printService" key, whereas the
        // unlocalized version uses the literal "Printer".
        String psTitle = ResourceAdministrator.getLocalizedString("printService");
        printOptionsControllers[0] = new PrinterSelectionPanel.OneRowLayout(locale, psTitle, VSEP);
        printOptionsControllers[1] = new PrintPageRangePanel(locale);
        printOptionsControllers[2] = new CopySpecificationPanel.TitledLayout(locale, true);
        printOptionsControllers[3] = new PrintToFileAssemblyPanel(locale, true);
        printOptionsControllers[4] = new JobNameInputPanel(locale, VSEP, 14);
        printOptionsControllers[5] = new UserNameInputPanel(locale, VSEP, 14);
        // The preview control panel is created without the locale in both variants.
        printOptionsControllers[6] = createPreviewControlPanel();
        if (PrintDialogPreferences.isToIncludeBannerPageController())
            printOptionsControllers[7] = new BannerPagePanel(locale, "Center");
        printOptionsControllers[8] = new PrintPageOddEvenPanel(locale);
        if (PrintCustomizationFacade.getCoverPagePrintableFactory() != null)
            printOptionsControllers[9] = new CoverPagePanel(locale);

        return printOptionsControllers;    
    }

    private JPanel createJobAttributesPanel(Locale locale, PrintOptionsController[] printOptionsControllers) {
        final JPanel jobAttrsPanel = new JPanel(new BorderLayout());
        final JPanel componentsPanel = new JPanel();
        final int BANNER_DELAY = 0;
        final int RANGE_LINE_SEP = 3;

        String title = (locale == null) ? "Job Attributes" : ResourceAdministrator.getLocalizedString("jobAttributes");
        jobAttrsPanel.setBorder(BorderFactory.createTitledBorder(title));
        // The optional banner and cover page panels are added first, so they sit above the job and
        // user name fields.
        if (printOptionsControllers[7] != null)
            componentsPanel.add(printOptionsControllers[7].getDisplayComponent());
        if (printOptionsControllers[9] != null)
            componentsPanel.add(printOptionsControllers[9].getDisplayComponent());
        componentsPanel.add(printOptionsControllers[4].getDisplayComponent());
        componentsPanel.add(printOptionsControllers[5].getDisplayComponent());
        // The grid row count comes from the components actually added, so it runs from 2 to 4. For
        // example, with a banner but no cover page this gives 3 rows, one column and a 3-pixel
        // vertical gap.
        final int numAttrsComps = componentsPanel.getComponentCount();
        componentsPanel.setLayout(new GridLayout(numAttrsComps, 1, BANNER_DELAY, RANGE_LINE_SEP));
        jobAttrsPanel.add(componentsPanel, BorderLayout.NORTH);

        return jobAttrsPanel;
    }

    private JPanel createLeftColumn(Locale locale, PrintOptionsController[] printOptionsControllerList) {
        final int BORDER_SEP = 7;
        final int MARGIN = 7;
        final int GAP = 2;
        // The concrete type is needed for addComponentBelow. The range panel itself, rather than
        // its display component, goes into the column, with the odd/even choice attached beneath
        // it.
        PrintPageRangePanel rangePanel = (PrintPageRangePanel) printOptionsControllerList[1];
        JPanel leftColumnPanel = new JPanel(new FullColLayout(BORDER_SEP));
        JPanel oddEvenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, MARGIN, GAP));
        oddEvenPanel.add(printOptionsControllerList[8].getDisplayComponent());
        rangePanel.addComponentBelow(oddEvenPanel);
        // Components are added from top to bottom: print-to-file, page range with odd/even,
        // copies, then job attributes.
        leftColumnPanel.add(createFileOutputPanel(printOptionsControllerList));
        leftColumnPanel.add(rangePanel);
        leftColumnPanel.add(printOptionsControllerList[2].getDisplayComponent());
        leftColumnPanel.add(createJobAttributesPanel(locale, printOptionsControllerList));

        return leftColumnPanel;
    }

    private static PreviewPrintableControlPanel createPreviewControlPanel() {
        return PreviewPrintableControlPanel.createEmbeddableInstance(null, true); 
    }

    private JPanel createPreviewPanel(Locale locale, PrintOptionsController[] printOptionsControllerList) {
        String title = null;
        JPanel previewPanel = new JPanel(new BorderLayout());

        title = (locale == null) ? "Preview" : ResourceAdministrator.getLocalizedString("preview");
        previewPanel.setBorder(BorderFactory.createTitledBorder(title));
        // The 350 by 250 preferred size feeds the container's overall preferred size. Placed in
        // the BorderLayout centre, the preview still takes whatever space remains.
        previewPanel.setPreferredSize(new Dimension(350, 250));
        previewPanel.add(printOptionsControllerList[6].getDisplayComponent(), BorderLayout.CENTER);

        return previewPanel;
    }

    private JPanel createFileOutputPanel(PrintOptionsController[] printOptionsControllers) {
        // A centred FlowLayout with zero gaps keeps the print-to-file panel at its preferred
        // width, centred across the column.
        final JPanel fileOutputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        fileOutputPanel.add(printOptionsControllers[3].getDisplayComponent());

        return fileOutputPanel;
    }

    private void initLayout(Locale locale) {
        PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();
        ((PrinterSelectionPanel) printOptionsControllers[0]).disablePageKeys();
        // Label widths are made equal before any component is placed, so the job and user name
        // fields are laid out with matching label columns.
        alignLabelWidths(printOptionsControllers);
        setLayout(new BorderLayout(7, 7));
        setBorder(AbstractPrintOptionsPanel.EMPTY_BORDER);
        // Printer selection spans the top, the settings column sits on the left, and the preview
        // fills the remaining centre.
        add(printOptionsControllers[0].getDisplayComponent(), BorderLayout.NORTH);
        add(createLeftColumn(locale, printOptionsControllers), BorderLayout.WEST);
        add(createPreviewPanel(locale, printOptionsControllers), BorderLayout.CENTER);
    }

    /**
     * Only the job name and user name labels in slots 4 and 5 are equalized, both set to the
     * larger preferred width with no padding. For example, widths of 60 and 72 leave both at 72.
     */
    private static void alignLabelWidths(PrintOptionsController[] printOptionsControllers) {
        int maxWidth = 0;
        int testWidth = ((AbstractPrintOptionsPanel) printOptionsControllers[4]).getLabelPreferredWidth();
        if (testWidth > maxWidth)
            maxWidth = testWidth;

        testWidth = ((AbstractPrintOptionsPanel) printOptionsControllers[5]).getLabelPreferredWidth();
        if (testWidth > maxWidth)
            maxWidth = testWidth;

        ((AbstractPrintOptionsPanel) printOptionsControllers[4]).setLabelPreferredWidth(maxWidth);
        ((AbstractPrintOptionsPanel) printOptionsControllers[5]).setLabelPreferredWidth(maxWidth);

        return;
    }
}
