/*
 * Shows one page-setup panel, a PageSetup_3_ContainerPanel, with OK and Cancel buttons; the dialog
 * can be owned by a Frame or a Dialog. Every constructor leads to one of two root constructors,
 * which build the panel from the locale and an includesMockup flag. The shorter overloads fill in
 * the default locale, the default print service, the service-formatted PRINTABLE flavor, the
 * localized setup title and the static mockup default. show assigns mnemonics and packs the dialog
 * before displaying it.
 */
package jpdf.gui.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.container.PageSetup_3_ContainerPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

/**
 * A dialog for choosing page setup settings for a
 * print service.
 *
 */
public class SetupDialog extends AbstractPrintDialog
{
    /**
     * Read only when a constructor without an includesMockup argument runs, so changing it affects
     * dialogs built afterwards and not ones that already exist.
     */
    private static boolean mockupIncludedByDefault = true;

    /**
     * Chains through the Locale overload, which adds the localized "title.setupDialog" title
     * before reaching the root constructor.
     */
    public SetupDialog(Frame frame, PrintRequestAttributeSet attributeSet) {
        this(frame, Locale.getDefault(), attributeSet,
             PrintManager.getDefaultPrintService(),
             DocFlavor.SERVICE_FORMATTED.PRINTABLE,
             mockupIncludedByDefault);
    }

    public SetupDialog(Frame frame, Locale locale,
                       PrintRequestAttributeSet attributeSet,
                       PrintService printService, DocFlavor docFlavor) {
        this(frame, ResourceAdministrator.getLocalizedString("title.setupDialog"),
             locale, attributeSet, printService, docFlavor,
             mockupIncludedByDefault);
    }

    public SetupDialog(Frame frame, PrintRequestAttributeSet attributeSet,
                       boolean includesMockup) {
        this(frame, Locale.getDefault(), attributeSet,
             PrintManager.getDefaultPrintService(),
             DocFlavor.SERVICE_FORMATTED.PRINTABLE, includesMockup);
    }

    public SetupDialog(Frame frame, Locale locale,
                       PrintRequestAttributeSet attributeSet,
                       PrintService printService, DocFlavor docFlavor,
                       boolean includesMockup) {
        this(frame, ResourceAdministrator.getLocalizedString("title.setupDialog"),
             locale, attributeSet, printService, docFlavor, includesMockup);
    }

    public SetupDialog(Frame frame, String dialogTitle, Locale locale,
                       PrintRequestAttributeSet attributeSet,
                       PrintService printService, DocFlavor docFlavor,
                       boolean includesMockup) {
        // The panel comes from a static helper because an argument to super must be computed
        // before the instance exists.
        super(frame, dialogTitle, null, locale, attributeSet, printService,
              docFlavor, createPrintOptionsPanel(locale, includesMockup),
              null);
    }

    public SetupDialog(Dialog dialog, PrintRequestAttributeSet attributeSet) {
        this(dialog, Locale.getDefault(), attributeSet,
             PrintManager.getDefaultPrintService(),
             DocFlavor.SERVICE_FORMATTED.PRINTABLE,
             mockupIncludedByDefault);
    }

    public SetupDialog(Dialog dialog, Locale locale,
                       PrintRequestAttributeSet attributeSet,
                       PrintService printService, DocFlavor docFlavor) {
        this(dialog, ResourceAdministrator.getLocalizedString("title.setupDialog"),
             locale, attributeSet, printService, docFlavor,
             mockupIncludedByDefault);
    }

    public SetupDialog(Dialog dialog, PrintRequestAttributeSet attributeSet,
                       boolean includesMockup) {
        this(dialog, Locale.getDefault(), attributeSet,
             PrintManager.getDefaultPrintService(),
             DocFlavor.SERVICE_FORMATTED.PRINTABLE, includesMockup);
    }

    public SetupDialog(Dialog dialog, Locale locale,
                       PrintRequestAttributeSet attributeSet,
                       PrintService printService, DocFlavor docFlavor,
                       boolean includesMockup) {
        this(dialog, ResourceAdministrator.getLocalizedString("title.setupDialog"),
             locale, attributeSet, printService, docFlavor, includesMockup);
    }

    public SetupDialog(Dialog dialog, String dialogTitle, Locale locale,
                       PrintRequestAttributeSet attributeSet,
                       PrintService printService, DocFlavor docFlavor,
                       boolean includesMockup) {
        super(dialog, dialogTitle, null, locale, attributeSet, printService,
              docFlavor, createPrintOptionsPanel(locale, includesMockup),
              null);
    }

    public static boolean isMockupIncludedByDefault() {
        return mockupIncludedByDefault;
    }

    public static void setMockupIncludedByDefault(boolean mockupIncludedByDefault) {
        SetupDialog.mockupIncludedByDefault = mockupIncludedByDefault;
    }

    @Override
    public void show() {
        // Mnemonics are assigned and the dialog packed on every show, so the window is resized to
        // its components' preferred sizes before super.show displays it.
        setUniqueMnemonics(25);

        pack();

        super.show();
    }

    @Override
    protected void initializeDialogContents(Locale locale,
                                            AbstractPrintOptionsContainerPanel printOptionsContainer) {
        // Fills the dialog with the options container and an OK/Cancel button panel for the given
        // locale.
        addDialogContents(printOptionsContainer,
                          createButtonPanelOkCancel(locale));
    }

    private static AbstractPrintOptionsContainerPanel createPrintOptionsPanel(Locale locale,
                                                                              boolean includesMockup)
    {
        PageSetup_3_ContainerPanel printOptionsContainerPanel;
	// The reverse-orientation preference is read when the panel is built, so a later change to it
	// applies only to dialogs created afterwards.
	final boolean toAllowReverseOrientations = PrintDialogPreferences.isToAllowReverseOrientations();

        // The two PageSetup_3_ContainerPanel constructors take their booleans in different orders:
        // (reverse orientations, mockup) without a locale, but (locale, mockup, reverse
        // orientations) with one. Swapping them would silently exchange the two options.
        if (locale == null) {
            printOptionsContainerPanel = new PageSetup_3_ContainerPanel(toAllowReverseOrientations, includesMockup);
        } else {
            printOptionsContainerPanel = new PageSetup_3_ContainerPanel(locale, includesMockup, toAllowReverseOrientations);
        }

        return printOptionsContainerPanel;
    }
}
