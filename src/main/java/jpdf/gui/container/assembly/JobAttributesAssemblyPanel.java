package jpdf.gui.container.assembly;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.BannerPagePanel;
import jpdf.gui.controller.CoverPagePanel;
import jpdf.gui.controller.JobNameInputPanel;
import jpdf.gui.controller.JobPriorityPanel;
import jpdf.gui.controller.UserNameInputPanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.FullColLayout;

/**
 * This class shows the basic job attribute controllers in a box.
 *
 * An optional banner page controller, the job priority controller and an
 * optional cover page controller are shown in the top row.
 *
 * The job name and user name are shown below them in a full column layout.
 */
public class JobAttributesAssemblyPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * Set up a job attributes assembly panel with the default English locale.
     */
    public JobAttributesAssemblyPanel() {
        // The title text only names the container; the border still reads "Job Attributes" because
        // buildLayout gets a null locale.
        this("Job Attributes");
    }

    /**
     * Set up a job attributes assembly panel with the specified locale.
     *
     * @param locale the locale for localizing the GUI controls (labels and
     *               tooltips) or null for the default English locale.
     */
    public JobAttributesAssemblyPanel(final Locale locale) {
        // The container name comes from the "jobOptions" resource, while buildLayout takes the
        // border text from "jobAttributes".
        super(ResourceAdministrator.getLocalizedString("jobOptions"),
              createLocalizedControllers(locale));

        buildLayout(locale);
    }

    /**
     * Set up a job attributes assembly panel with the specified name text.
     * The border shows the default English text "Job Attributes".
     *
     * @param titleText the name text for the container panel.
     */
    public JobAttributesAssemblyPanel(final String titleText) {
        super(titleText, createControllers());

        buildLayout((Locale)null);
    }

    /* Method to create the default English controller list for the panel */
    private static PrintOptionsController[] createControllers() {
        // The slots are fixed: 0 is job name, 1 is user name, 2 is banner page, 3 is priority and
        // 4 is cover page. buildLayout and createControlsPanel read these indices, so both factory
        // methods must keep this order.
        final PrintOptionsController controllerList[] = new PrintOptionsController[5];

        controllerList[0] = new JobNameInputPanel(-1);
        controllerList[1] = new UserNameInputPanel(-1);
        // Slot 2 stays null when preferences leave out the banner page, and createControlsPanel
        // checks that null to choose a layout.
        if(PrintDialogPreferences.isToIncludeBannerPageController()) {
            controllerList[2] = new BannerPagePanel(BorderLayout.WEST);
        }
        controllerList[3] = new JobPriorityPanel(false, BorderLayout.EAST);
        // Slot 4 is filled only when a cover page printable factory is set, otherwise it stays
        // null.
        if(PrintCustomizationFacade.getCoverPagePrintableFactory() != null) {
            controllerList[4] = new CoverPagePanel();
        }

        return(controllerList);
    }

    /* Method to create the localized controller list for the panel */
    private static PrintOptionsController[] createLocalizedControllers(final Locale locale) {
        final PrintOptionsController controllerList[] = new PrintOptionsController[5];

        controllerList[0] = new JobNameInputPanel(locale, -1);
        controllerList[1] = new UserNameInputPanel(locale, -1);
        if(PrintDialogPreferences.isToIncludeBannerPageController()) {
            controllerList[2] = new BannerPagePanel(locale, BorderLayout.WEST);
        }
        controllerList[3] = new JobPriorityPanel(locale, false, BorderLayout.EAST);
        if(PrintCustomizationFacade.getCoverPagePrintableFactory() != null) {
            controllerList[4] = new CoverPagePanel(locale);
        }

        return(controllerList);
    }

    /* Create a controls panel with the job priority controller and the optional
     * controllers: banner page and cover page.
     */
    private JPanel createControlsPanel(final PrintOptionsController controllerList[], final int alignedWidth) {

        final JPanel controlsPanel;

        // A null slot means that controller is absent. Three layouts follow: both optional
        // controllers, exactly one of them, or neither.
        final boolean isBannerPageControllerEnabled = (controllerList[2] != null);
        final boolean isCoverPageControllerEnabled  = (controllerList[4] != null);

        // GridLayout(2,2) with three components puts banner and priority on the top row and cover
        // page alone on the bottom left.
        if(isBannerPageControllerEnabled && isCoverPageControllerEnabled) {
            /* Banner page and cover page controllers are enabled */
            controlsPanel = new JPanel(new GridLayout(2,2));
            controlsPanel.add(controllerList[2].getDisplayComponent());
            controlsPanel.add(controllerList[3].getDisplayComponent());
            controlsPanel.add(controllerList[4].getDisplayComponent());
        } else if(isBannerPageControllerEnabled || isCoverPageControllerEnabled) {
            /* Banner page or cover page controller is enabled */
            controlsPanel = new JPanel(new BorderLayout(7,0));
            // With one optional controller, it takes the west side and priority always takes the
            // east.
            if(isBannerPageControllerEnabled) {
                controlsPanel.add(controllerList[2].getDisplayComponent(), BorderLayout.WEST);
            } else {
                controlsPanel.add(controllerList[4].getDisplayComponent(), BorderLayout.WEST);
            }
            controlsPanel.add(controllerList[3].getDisplayComponent(), BorderLayout.EAST);
        } else {
            /* No banner page or cover page controllers are enabled */
            controlsPanel = (JPanel)controllerList[3]; /* hack to re-layout the panel */
            controlsPanel.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
            ((AbstractPrintOptionsPanel)controlsPanel).setLabelPreferredWidth(alignedWidth);
        }

        return(controlsPanel);
    }

    /* Method to put the panel controllers in a rows of columns layout */
    private void buildLayout(final Locale locale) {

        final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

        final JPanel inputPanel = new JPanel(new FullColLayout(7));

        final String borderLabel;

        /* Align the job name and user name labels */
        final int alignedWidth = alignLabelWidths(controllerList);

        if(locale == null) {
            borderLabel   = "Job Attributes"; /* default English */
        } else {
            borderLabel   = ResourceAdministrator.getLocalizedString("jobAttributes");
        }

        /* Set the border for the panel */
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(borderLabel));

        inputPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));

        // This must come after alignLabelWidths, which supplies alignedWidth. The add order is the
        // display order: the controls row first, then job name, then user name.
        inputPanel.add(createControlsPanel(controllerList, alignedWidth));

        inputPanel.add(controllerList[0].getDisplayComponent());
        inputPanel.add(controllerList[1].getDisplayComponent());

        add(inputPanel, BorderLayout.NORTH);
    }

    /* Method to align the label width for the job name and user name controllers */
    private static int alignLabelWidths(final PrintOptionsController[] controllerList) {
        // Both labels get the larger preferred width, so 60 and 85 give 85 to each. Starting from
        // 0 keeps the result at 0 or more. Slots 0 and 1 must be AbstractPrintOptionsPanel.
        int widthValue = 0;

        final int labelWidth1 = ((AbstractPrintOptionsPanel)controllerList[0]).getLabelPreferredWidth();
	    if(labelWidth1 > widthValue) {
            widthValue = labelWidth1;
        }
        final int labelWidth2 = ((AbstractPrintOptionsPanel)controllerList[1]).getLabelPreferredWidth();
	    if(labelWidth2 > widthValue) {
            widthValue = labelWidth2;
        }

        ((AbstractPrintOptionsPanel)controllerList[0]).setLabelPreferredWidth(widthValue);
        ((AbstractPrintOptionsPanel)controllerList[1]).setLabelPreferredWidth(widthValue);

        return(widthValue);
    }

}
