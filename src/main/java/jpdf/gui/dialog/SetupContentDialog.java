package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.Notes_3_ContainerPanel;
import jpdf.gui.container.PageSetup_2_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 * A dialog for choosing setup settings for a print service,
 * for table components, text components, tree components,
 * fonts, printables, and other components.
 *
 */
public class SetupContentDialog extends TabbedPrintDialog
   implements InitializableDisplay
{
    /**
     * Specifies whether the dialog is created with
     * a <i>Notes</i> panel.
     */
    private static boolean toCreateWithNotesTab = true;

    /**
     * Suffix returned by getHelpButtonSuffix. The factories set it to "-Printable-",
     * "-Component-", "-Font-", "-Table-", "-Text-" or "-Tree-", or build it from the options
     * panel's content type.
     */
    private final String helpButtonSuffix;

    public SetupContentDialog(Frame frame, Locale locale,
                              PrintRequestAttributeSet attributeSet,
                              PrintService printService, DocFlavor docFlavor,
                              PrintOptionsController secondaryPrintOptionsController,
                              String helpButtonSuffix) {
        // Convenience form that uses the localized "title.setupDialog" string as the title and
        // otherwise delegates unchanged.
        this(frame, ResourceAdministrator.getLocalizedString("title.setupDialog"), locale,
             attributeSet, printService, docFlavor,
             secondaryPrintOptionsController, helpButtonSuffix);
    }

    public SetupContentDialog(Frame frame, String dialogTitle, Locale locale,
                              PrintRequestAttributeSet attributeSet,
                              PrintService printService, DocFlavor docFlavor,
                              PrintOptionsController secondaryPrintOptionsController,
                              String helpButtonSuffix) {
        // The controller array is built by a static helper because instance methods cannot be
        // called before super() returns. Its layout depends on toCreateWithNotesTab as it stands
        // at this moment.
        super(frame, dialogTitle, null, locale, attributeSet, printService, docFlavor,
              createPrintOptionsControllers(locale, attributeSet,
                                            secondaryPrintOptionsController),
              null);

        // Assigned only after super() has run, so the superclass constructor sees no value in this
        // field yet.
        this.helpButtonSuffix = helpButtonSuffix;
    }

    public SetupContentDialog(Dialog dialogOwner, Locale locale,
                              PrintRequestAttributeSet attributeSet,
                              PrintService printService, DocFlavor docFlavor,
                              PrintOptionsController secondaryPrintOptionsController,
                              String helpButtonSuffix) {
        // Same as the frame-owned form, but owned by a dialog. The title again comes from
        // "title.setupDialog".
        this(dialogOwner, ResourceAdministrator.getLocalizedString("title.setupDialog"),
             locale, attributeSet, printService, docFlavor,
             secondaryPrintOptionsController, helpButtonSuffix);
    }

    public SetupContentDialog(Dialog dialogOwner, String dialogTitle, Locale locale,
                              PrintRequestAttributeSet attributeSet,
                              PrintService printService, DocFlavor docFlavor,
                              PrintOptionsController secondaryPrintOptionsController,
                              String helpButtonSuffix) {
        // Mirrors the frame-owned constructor. The controller array follows the same rules, so
        // both owner types produce the same tab layout.
        super(dialogOwner, dialogTitle, null, locale, attributeSet, printService, docFlavor,
              createPrintOptionsControllers(locale, attributeSet,
                                            secondaryPrintOptionsController),
              null);

        this.helpButtonSuffix = helpButtonSuffix;
    }

    /**
     * Method createBasicPrintableContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for the <CODE>BasicPrintable</CODE> custom printable.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @param printable the <CODE>Printable</CODE> to configure.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createBasicPrintableContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Printable printable) {
        // Named local used only to label the boolean argument below. The other literal false
        // passed next to it carries no name here.
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        // The options container becomes the secondary controller at index 1, between the page
        // setup panel and the optional Notes panel.
        SetupContentDialog setupContentDialog = new SetupContentDialog(frame,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createBasicPrintableOptionsContainer(locale,
                false, printable,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Printable-");

        return setupContentDialog;
    }

    /**
     * Method createBasicPrintableContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for the <CODE>BasicPrintable</CODE> custom printable.<p>
     *
     * @param dialog the dialog that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @param printable the <CODE>Printable</CODE> to configure.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createBasicPrintableContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Printable printable) {
        // Same as the frame-owned overload. Keep the two in step when changing arguments.
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(dialog,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createBasicPrintableOptionsContainer(locale,
                false, printable,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Printable-");

        return setupContentDialog;
    }

    /**
     * Method createComponentContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for a non-descript <CODE>Component</CODE>.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createComponentContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        // Delegates with a null printable. The null is handed on to
        // createComponentOptionsContainer unchanged.
        return createComponentContentDialog(frame, locale, attributeSet,
            printService, docFlavor, null);
    }

    public static SetupContentDialog createComponentContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        // Dialog-owned variant of the overload above, also passing a null printable.
        return createComponentContentDialog(dialog, locale, attributeSet,
            printService, docFlavor, null);
    }

    /**
     * Method createComponentContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for a non-descript <CODE>Component</CODE>.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @param printable the <CODE>Printable</CODE> to configure.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createComponentContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Printable printable) {
        // Only the content container and the help suffix differ between these factories. The
        // locale, the attribute set and the false flags are passed the same way.
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(frame,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createComponentOptionsContainer(locale,
                false, printable,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Component-");

        return setupContentDialog;
    }

    public static SetupContentDialog createComponentContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Printable printable) {
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(dialog,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createComponentOptionsContainer(locale,
                false, printable,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Component-");

        return setupContentDialog;
    }

    /**
     * Method createFontContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for printing a font.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @param font the font to configure.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createFontContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Font font) {
        // The font is passed to createFontOptionsContainer, and the help suffix is "-Font-".
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(frame,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createFontOptionsContainer(locale,
                false, font,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Font-");

        return setupContentDialog;
    }

    public static SetupContentDialog createFontContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Font font) {
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(dialog,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createFontOptionsContainer(locale,
                false, font,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Font-");

        return setupContentDialog;
    }

    public static SetupContentDialog createTableComponentContentDialog(Frame frame,
        PrintRequestAttributeSet attributeSet) {
        // The short overloads fill in the platform default locale, the default print service and
        // the PRINTABLE service-formatted flavor.
        DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        return createTableComponentContentDialog(frame, Locale.getDefault(),
            attributeSet, PrintManager.getDefaultPrintService(), docFlavor);
    }

    public static SetupContentDialog createTableComponentContentDialog(Dialog dialog,
        PrintRequestAttributeSet attributeSet) {
        DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        return createTableComponentContentDialog(dialog, Locale.getDefault(),
            attributeSet, PrintManager.getDefaultPrintService(), docFlavor);
    }

    /**
     * Method createTableComponentContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for printing a table element.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createTableComponentContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        // Unlike the printable and font factories, the table container takes no content object,
        // only the locale and the two flags.
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(frame,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createTableOptionsContainer(locale,
                false,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Table-");

        return setupContentDialog;
    }

    public static SetupContentDialog createTableComponentContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(dialog,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createTableOptionsContainer(locale,
                false,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Table-");

        return setupContentDialog;
    }

    public static SetupContentDialog createTextComponentContentDialog(Frame frame,
        PrintRequestAttributeSet attributeSet) {
        DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        return createTextComponentContentDialog(frame, Locale.getDefault(),
            attributeSet, PrintManager.getDefaultPrintService(), docFlavor);
    }

    public static SetupContentDialog createTextComponentContentDialog(Dialog dialog,
        PrintRequestAttributeSet attributeSet) {
        DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        return createTextComponentContentDialog(dialog, Locale.getDefault(),
            attributeSet, PrintManager.getDefaultPrintService(), docFlavor);
    }

    /**
     * Method createTextComponentContentDialog<p>
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for printing a text element.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createTextComponentContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        // Same argument pattern as the table factory, with the text container and the "-Text-"
        // suffix.
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(frame,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createTextOptionsContainer(locale,
                false,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Text-");

        return setupContentDialog;
    }

    public static SetupContentDialog createTextComponentContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(dialog,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createTextOptionsContainer(locale,
                false,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Text-");

        return setupContentDialog;
    }

    public static SetupContentDialog createTreeComponentContentDialog(Frame frame,
        PrintRequestAttributeSet attributeSet) {
        DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        return createTreeComponentContentDialog(frame, Locale.getDefault(),
            attributeSet, PrintManager.getDefaultPrintService(), docFlavor);
    }

    public static SetupContentDialog createTreeComponentContentDialog(Dialog dialog,
        PrintRequestAttributeSet attributeSet) {
        DocFlavor docFlavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;

        return createTreeComponentContentDialog(dialog, Locale.getDefault(),
            attributeSet, PrintManager.getDefaultPrintService(), docFlavor);
    }

    /**
     * Method createTreeComponentContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for printing a tree element.<p>
     *
     * @param frame the frame that owns this dialog.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createTreeComponentContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        // Same argument pattern as the table factory, with the tree container and the "-Tree-"
        // suffix.
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(frame,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createTreeOptionsContainer(locale,
                false,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Tree-");

        return setupContentDialog;
    }

    public static SetupContentDialog createTreeComponentContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor) {
        final boolean INITIALIZES_CHARACTERS_ACROSS_LINE = false;

        SetupContentDialog setupContentDialog = new SetupContentDialog(dialog,
            locale, attributeSet, printService, docFlavor,
            ContentDialogAdministrator.createTreeOptionsContainer(locale,
                false,
                INITIALIZES_CHARACTERS_ACROSS_LINE), "-Tree-");

        return setupContentDialog;
    }

    /**
     * Method createPrintableContentDialog<p>
     *
     * Creates and returns a new <CODE>SetupContentDialog</CODE> with
     * options customized for the printable.<p>
     *
     * @param frame the frame that owns this component.
     * @param locale the locale with which to display text.
     * @param attributeSet the set of printing attributes.
     * @param printService the printer service.
     * @param docFlavor the document flavor.
     * @param printable the main printable.
     * @return an instance of <CODE>SetupContentDialog</CODE>.
     */
    public static SetupContentDialog createPrintableContentDialog(Frame frame,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Printable printable) {
        // SIMULATES is false for this setup dialog. The preview print dialog passes true to the
        // same call.
        final boolean SIMULATES = false;

        // The panel is created before the dialog because its content type is needed for the help
        // suffix.
        AbstractContentContainerPanel optionsPanel = ContentDialogAdministrator.createOptionsContainer(locale,
                attributeSet, printable, SIMULATES,
                false);

        SetupContentDialog setupContentDialog = new SetupContentDialog(
            frame, locale, attributeSet, printService, docFlavor,
            optionsPanel, '-' + optionsPanel.getContentType() + '-');

        // Customization runs only after the dialog is fully constructed, so the printable sees the
        // finished dialog. Printables that do not implement PrintDialogCustomizer get the dialog
        // unchanged.
        if (printable instanceof PrintDialogCustomizer) {
            ((PrintDialogCustomizer) printable).customizePrintDialog(setupContentDialog);
        }

        return setupContentDialog;
    }

    public static SetupContentDialog createPrintableContentDialog(Dialog dialog,
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintService printService, DocFlavor docFlavor, Printable printable) {
        // Same flag values as the frame-owned overload, so both owner types configure the panel
        // the same way.
        final boolean SIMULATES = false;

        AbstractContentContainerPanel optionsPanel = ContentDialogAdministrator.createOptionsContainer(locale,
                attributeSet, printable, SIMULATES,
                false);

        SetupContentDialog setupContentDialog = new SetupContentDialog(
            dialog, locale, attributeSet, printService, docFlavor,
            optionsPanel, '-' + optionsPanel.getContentType() + '-');

        // Same customization hook as the frame-owned overload, again applied after construction.
        if (printable instanceof PrintDialogCustomizer) {
            ((PrintDialogCustomizer) printable).customizePrintDialog(setupContentDialog);
        }

        return setupContentDialog;
    }

    /**
     * Method initializeDisplay<p>
     *
     * Initializes the display of the <i>Notes</i> panel,
     * if the dialog was created with one.<p>
     *
     * @see jpdf.gui.InitializableDisplay#initializeDisplay
     */
    public void initializeDisplay() {
        // In the array from createPrintOptionsControllers, index 2 holds the Notes panel, which
        // exists only when the array has three entries.
        PrintOptionsController optionsController;
        PrintOptionsController[] optionsControllerList = getPrintOptionsContainerPanel()
                                                             .getPrintOptionsControllerList();

        // Tests the array length rather than the static flag. A dialog built before
        // setToCreateWithNotesTab changed still matches its own layout.
        if (optionsControllerList.length > 2) {
            // The cast throws ClassCastException if the controller at index 2 does not implement
            // InitializableDisplay.
            optionsController = optionsControllerList[2];

            ((InitializableDisplay) optionsController).initializeDisplay();
        }
    }

    /**
     * Shared by all instances. It is read only while a dialog is being constructed.
     */
    public static boolean isToCreateWithNotesTab() {
        return toCreateWithNotesTab;
    }

    /**
     * Affects only dialogs created after the call. Existing dialogs keep the tab layout they were
     * built with.
     */
    public static void setToCreateWithNotesTab(boolean toCreateWithNotesTab) {
        SetupContentDialog.toCreateWithNotesTab = toCreateWithNotesTab;
    }

    @Override
    protected String getHelpButtonSuffix() {
        // Returns the value given at construction, which may be null for direct constructor
        // callers.
        return helpButtonSuffix;
    }

    @Override
    protected void initializeDialogContents(Locale locale,
        AbstractPrintOptionsContainerPanel printOptionsContainer) {
        // This dialog offers only OK and Cancel buttons.
        addDialogContents(printOptionsContainer,
            createButtonPanelOkCancel(locale));
    }

    /**
     * Method createPrintOptionsControllers<p>
     *
     * Creates and returns an array containing the specified PrintOptionsController
     * in addition to a PageSetup_2_ContainerPanel and optionally a Notes_3_ContainerPanel
     * panel according to {@link #isToCreateWithNotesTab()}.<p>
     *
     * @param locale the Locale with which to display text .
     * @param attributeSet the set of print attributes
     * @param secondaryPrintOptionsController the PrintOptionsController specific to the current printable.
     * @return an array of PrintOptionsController.
     */
    private static PrintOptionsController[] createPrintOptionsControllers(
        Locale locale, PrintRequestAttributeSet attributeSet,
        PrintOptionsController secondaryPrintOptionsController) {
        // Order is fixed: page setup at index 0, the caller's controller at 1, and Notes at 2 when
        // enabled. initializeDisplay relies on index 2.
        Notes_3_ContainerPanel.ConstructionOptions notesContainerOptions;
        int currentIndex = 0;
        PrintOptionsController[] printOptionsControllers = null;
        // The preference is read once per dialog, and the same value is used by both page setup
        // constructors below.
        final boolean toAllowReverseOrientations = PrintDialogPreferences
            .isToAllowReverseOrientations();

        // The Notes options are built with false here. The preview print dialog builds them with
        // true.
        notesContainerOptions = new Notes_3_ContainerPanel.ConstructionOptions(
            false);

        // Array length is 3 with Notes and 2 without, so each slot is filled with no trailing
        // null.
        if (toCreateWithNotesTab) {
            printOptionsControllers = new PrintOptionsController[3];
        } else {
            printOptionsControllers = new PrintOptionsController[2];
        }

        // A null locale selects the constructors that take no locale. The panels are otherwise
        // given the same arguments.
        if (locale == null) {
            printOptionsControllers[currentIndex++] = new PageSetup_2_ContainerPanel(toAllowReverseOrientations, true);
            // Stored as given. A null secondary controller is placed in the array without a check.
            printOptionsControllers[currentIndex++] = secondaryPrintOptionsController;

            if (toCreateWithNotesTab) {
                printOptionsControllers[currentIndex++] = new Notes_3_ContainerPanel(attributeSet, notesContainerOptions);
            }
        } else {
            // Here the locale comes before the orientation flag. The no-locale form starts with
            // the flag.
            printOptionsControllers[currentIndex++] = new PageSetup_2_ContainerPanel(locale, toAllowReverseOrientations, true);
            printOptionsControllers[currentIndex++] = secondaryPrintOptionsController;

            if (toCreateWithNotesTab) {
                printOptionsControllers[currentIndex++] = new Notes_3_ContainerPanel(attributeSet, locale, notesContainerOptions);
            }
        }

        return printOptionsControllers;
    }
}
