/*
 * Builds a tabbed print dialog with five tabs: general options, page setup, a content panel
 * supplied by the caller, notes, and a live preview of a Printable. The static factories build the
 * content panel with ContentDialogAdministrator, take a help suffix from its content type, and
 * pass both to a constructor. The constructor hands the five controllers to TabbedPrintDialog and
 * then sets up the preview. Every instance shares one static ControlState: each constructor loads
 * it into the preview panel, and show writes the panel's state back after super.show returns, so
 * preview settings carry over to the next dialog.
 */
package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.General_1_ContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_1_ContainerPanel;
import jpdf.gui.preview.AbstractPreviewControlPanel;
import jpdf.gui.preview.PreviewPrintableControlPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;

public class SetupContentPreviewPrintDialog extends TabbedPrintDialog
   implements InitializableDisplay {
    /**
     * Shared by all instances: configurePreview copies it into each new preview panel and show
     * stores that panel's state back, so it holds whatever the most recently shown dialog left
     * behind.
     */
    private static final AbstractPreviewControlPanel.ControlState controlState =
        new AbstractPreviewControlPanel.ControlState();

    private final String helpButtonSuffix;

    public SetupContentPreviewPrintDialog(Frame frame, Locale locale,
                                          PrintRequestAttributeSet attributeSet, PrintService printService,
                                          DocFlavor docFlavor, PrintOptionsController printOptionsController,
                                          String helpButtonSuffix, Printable previewPrintable) {
        this(frame, ResourceAdministrator.getLocalizedString("title.printDialog"),
             locale, attributeSet, printService, docFlavor,
             printOptionsController, helpButtonSuffix, previewPrintable);
    }

    public SetupContentPreviewPrintDialog(Frame frame, String dialogTitle,
                                          Locale locale, PrintRequestAttributeSet attributeSet,
                                          PrintService printService, DocFlavor docFlavor,
                                          PrintOptionsController printOptionsController,
                                          String helpButtonSuffix, Printable previewPrintable) {
        super(frame, dialogTitle, null, locale, attributeSet, printService, docFlavor,
              createPrintOptionsControllers(locale, attributeSet,
                                            printOptionsController), null);

	this.helpButtonSuffix = helpButtonSuffix;

        // Must follow the super call, because configurePreview reaches the preview panel through
        // getPrintOptionsController(4), which needs the controllers already passed to the
        // superclass.
        configurePreview(previewPrintable);
    }

    public SetupContentPreviewPrintDialog(Dialog dialog, Locale locale,
                                          PrintRequestAttributeSet attributeSet, PrintService printService,
                                          DocFlavor docFlavor, PrintOptionsController printOptionsController,
                                          String helpButtonSuffix, Printable previewPrintable) {
        this (dialog, ResourceAdministrator.getLocalizedString("title.printDialog"),
              locale, attributeSet, printService, docFlavor,
              printOptionsController, helpButtonSuffix, previewPrintable);
    }

    public SetupContentPreviewPrintDialog(Dialog dialog, String dialogTitle,
                                          Locale locale, PrintRequestAttributeSet attributeSet,
                                          PrintService printService, DocFlavor docFlavor,
                                          PrintOptionsController printOptionsController,
                                          String helpButtonSuffix, Printable previewPrintable) {
        super(dialog, dialogTitle, null, locale, attributeSet, printService, docFlavor,
              createPrintOptionsControllers(locale, attributeSet,
                                            printOptionsController), null);

	this.helpButtonSuffix = helpButtonSuffix;

        configurePreview(previewPrintable);
    }


    /**
     * Takes the attribute set from the printable itself and fills in the default locale, the
     * default print service and the service-formatted PRINTABLE flavor; the same object is both
     * the content being configured and the printable shown in the preview.
     */
    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Frame frame, AttributeSetPrintable attributeSetPrintable)
    {
	return createPrintableContentDialog(frame, Locale.getDefault(),
					    attributeSetPrintable.getAttributeSet(),
					    PrintManager.getDefaultPrintService(),
					    DocFlavor.SERVICE_FORMATTED.PRINTABLE,
					    attributeSetPrintable);
    }

    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Frame frame,
       Locale locale, PrintRequestAttributeSet attributeSet,
       PrintService printService, DocFlavor docFlavor, Printable printable) {
	// Passed as the simulate flag to createOptionsContainer; it is true for this previewing
	// dialog.
	final boolean SIMULATES = true;

       AbstractContentContainerPanel  optionsPanel = null;
       String                         helpButtonSuffix = null;
       SetupContentPreviewPrintDialog setupContentPreviewPrintDialog = null;

        optionsPanel = ContentDialogAdministrator.createOptionsContainer(locale,
                attributeSet, printable, SIMULATES,
                false);

	// The content type is wrapped in hyphens, so a content type of "Table" gives "-Table-"; the
	// char operands still concatenate as text because the middle operand is a String.
	helpButtonSuffix = '-' + optionsPanel.getContentType() + '-';

        // The printable is used twice: once to build the options panel above, and again as the
        // last argument, where configurePreview passes it to setViewPrintable.
        setupContentPreviewPrintDialog = new SetupContentPreviewPrintDialog(frame,
	    locale, attributeSet, printService, docFlavor, optionsPanel,
	    helpButtonSuffix, printable);

	return setupContentPreviewPrintDialog;
    }


    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Dialog dialog, AttributeSetPrintable attributeSetPrintable)
    {
	return createPrintableContentDialog(dialog, Locale.getDefault(),
					    attributeSetPrintable.getAttributeSet(),
					    PrintManager.getDefaultPrintService(),
					    DocFlavor.SERVICE_FORMATTED.PRINTABLE,
					    attributeSetPrintable);
    }

    public static SetupContentPreviewPrintDialog createPrintableContentDialog(Dialog dialog,
       Locale locale, PrintRequestAttributeSet attributeSet,
       PrintService printService, DocFlavor docFlavor, Printable printable) {
	final boolean SIMULATES = true;

       AbstractContentContainerPanel  optionsPanel = null;
       String                         helpButtonSuffix = null;
       SetupContentPreviewPrintDialog setupContentPreviewPrintDialog = null;

        optionsPanel = ContentDialogAdministrator.createOptionsContainer(locale,
                attributeSet, printable, SIMULATES,
                false);

	helpButtonSuffix = '-' + optionsPanel.getContentType() + '-';

        setupContentPreviewPrintDialog = new SetupContentPreviewPrintDialog(dialog,
	    locale, attributeSet, printService, docFlavor, optionsPanel,
	    helpButtonSuffix, printable);

	return setupContentPreviewPrintDialog;
    }


    /**
     * Index 3 holds the Notes panel and index 4 the preview panel in the array built by
     * createPrintOptionsControllers; if either does not implement InitializableDisplay, the cast
     * throws ClassCastException.
     */
    public void initializeDisplay()
    {
	((InitializableDisplay) getPrintOptionsController(3)).initializeDisplay();

	((InitializableDisplay) getPrintOptionsController(4)).initializeDisplay();
    }



    @Override
    public void show() {
        PreviewPrintableControlPanel previewControlPanel = getPreviewControlPanel();

        previewControlPanel.setPreferredSize(new Dimension(111, 111));

        setDefaultCursor();

        super.show();

        // Saves the preview settings into the shared state once super.show returns, so the next
        // dialog starts from them through configurePreview.
        previewControlPanel.storeControlState(controlState);
    }

    private static PrintOptionsController[] createPrintOptionsControllers(Locale locale,
								PrintRequestAttributeSet attributeSet,
								PrintOptionsController secondaryPrintOptionsController) {
	Notes_3_ContainerPanel.ConstructionOptions notesContainerOptions;

        int currentIndex = 0;

        // Always five controllers, in a fixed order: general, page setup, the caller's content
        // panel, notes, preview. initializeDisplay uses indices 3 and 4 and getPreviewControlPanel
        // uses index 4, so inserting or reordering entries means updating those indices too.
        PrintOptionsController[] printOptionsControllers = new PrintOptionsController[5];

	final boolean toAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

	notesContainerOptions = new Notes_3_ContainerPanel.ConstructionOptions( true);

        // A null locale selects the panel constructors that take no Locale argument; otherwise the
        // locale is passed through. The order of entries is the same in both branches.
        if (locale == null) {
            printOptionsControllers[currentIndex++] = new General_1_ContainerPanel( false);

            printOptionsControllers[currentIndex++] = new PageSetup_1_ContainerPanel(toAllowReverseOrientations);
            // The caller's controller is stored as given, so a null argument leaves slot 2 empty.
            printOptionsControllers[currentIndex++] = secondaryPrintOptionsController;
            printOptionsControllers[currentIndex++] = new Notes_3_ContainerPanel(attributeSet, notesContainerOptions);
            printOptionsControllers[currentIndex++] = new PreviewPrintableControlPanel( true);
        } else {
            printOptionsControllers[currentIndex++] = new General_1_ContainerPanel(locale, false);
            printOptionsControllers[currentIndex++] = new PageSetup_1_ContainerPanel(locale, toAllowReverseOrientations);
            printOptionsControllers[currentIndex++] = secondaryPrintOptionsController;
            printOptionsControllers[currentIndex++] = new Notes_3_ContainerPanel(attributeSet, locale, notesContainerOptions);
            printOptionsControllers[currentIndex++] = new PreviewPrintableControlPanel(locale,
                    true);
        }

        return printOptionsControllers;
    }

    private PreviewPrintableControlPanel getPreviewControlPanel() {
        return (PreviewPrintableControlPanel) getPrintOptionsController(4);
    }

    /**
     * Installs the shared control state before the dialog is shown and shows the print service in
     * the title bar only when PrintDialogPreferences asks for it. It then hands the printable to
     * setViewPrintable so the preview renders it.
     */
    private void configurePreview(Printable previewPrintable) {
        PreviewPrintableControlPanel previewControlPanel = getPreviewControlPanel();
        previewControlPanel.setControlState(controlState);

        if (PrintDialogPreferences.isToDisplayPrintServiceInTitleBar()) {
            displayPrintServiceInTitleBar();
        }

        setViewPrintable(previewPrintable);
    }
}
