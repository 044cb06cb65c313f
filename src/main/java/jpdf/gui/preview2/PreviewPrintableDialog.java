/*
 * Builds a print-preview window around a FullyNavigableAttributeSetPrintable and lets the user
 * page through it, set up the page and print it. The constructor resolves a print service and
 * attribute set into a PrintInfoHolder, wraps the printable in a PreviewPrintableControlPanel,
 * sizes the window from static defaults and then adds a series of toolbars to that panel. Static
 * fields hold settings shared by every instance: default size and location, close-after-print,
 * help button, audible navigation and one initial PreviewState. Instances read these during
 * construction or show(), and write some of them back in show() or when the window closes.
 * Printing runs through performPrintAction, which can show a print dialog from the dialog factory,
 * update the selected service and dispose the window before handing the printable to PrintManager.
 * Sub-dialogs receive Alt+PageUp/PageDown/Home/End bindings so the preview can still be paged
 * while they are open.
 */
package jpdf.gui.preview2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Titled;
import jpdf.ability.Unscalable;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.ContentDialogAdministrator;
import jpdf.gui.dialog.factory.AbstractSetupPrintDialogFactory;
import jpdf.gui.dialog.factory.SetupPrintDialogFactory;
import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;
import jpdf.gui.preview2.toolbar.DialogControlToolbarPanel;
import jpdf.gui.preview2.toolbar.DialogFactoryToolbarPanel;
import jpdf.gui.preview2.toolbar.PageLayoutToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageOrientationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageSetupToolbarPanel;
import jpdf.gui.preview2.toolbar.ScaleFactorToolbarPanel;
import jpdf.gui.preview2.toolbar.SizeToolbarPanel;
import jpdf.gui.preview2.toolbar.ZoomFactorToolbarPanel;
import jpdf.help.HelpButtonFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.TextPrinter;
import jpdf.report.ReportPrinter;

import priritec.gui.dialog.BaseDialog;
import priritec.gui.utility.PopupPositionUtils;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

/**
 * A preview window whose behaviour is steered partly by per-instance flags and partly by static
 * settings that affect every dialog built afterwards.
 */
public class PreviewPrintableDialog extends BaseDialog {

    // CLASS VARIABLES
    private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;
    /**
     * Shared default window size, read by initializeWindow; a negative width or height means
     * screen size minus that amount, and the stored Dimension is rewritten in place both there and
     * by storeWindowSize.
     */
    private static Dimension defaultDisplaySize = null;
    /**
     * Shared default window location; when null, initializeWindow positions the window through
     * WindowUtility relative to the frame.
     */
    private static Point defaultDisplayLocation = null;
    /**
     * When true, every closed dialog saves its size and location into the two defaults above for
     * the next dialog.
     */
    private static boolean usePreviousSizeLocation = false;
    /**
     * When true, show() copies the panel's preview state back into initialPreviewState after the
     * dialog has been shown.
     */
    private static boolean usePreviousState = true;
    /**
     * Read by performPrintAction to decide whether to dispose the preview before printing and
     * whether to detach selection observers.
     */
    private static boolean toCloseAfterPrint = true;
    /**
     * Passed to each new PageNavigationToolbarPanel.
     */
    private static boolean pageNavigationAudible = false;
    /**
     * Checked in show(); the help toolbar is built lazily rather than in addToolBars.
     */
    private static boolean toDisplayHelpButton = false;
    /**
     * Passed to each new PreviewPrintableControlPanel in the constructor.
     */
    private static boolean toAllowToolBarAutohide = true;

    /**
     * One mutable PreviewState shared by all dialogs: the setInitial* methods edit it, each
     * constructor applies it, and show() may overwrite it with the last dialog's state.
     */
    private final static PreviewPrintableControlPanel.PreviewState initialPreviewState = new PreviewPrintableControlPanel.PreviewState(1.0f);

    private final PreviewPrintableControlPanel previewControlPanel;
    private final PrintInfoHolder printInfoHolder;
    private final Locale locale;
    /**
     * The observer list obtained from the holder's PrintServiceSetter at the end of construction;
     * removeSelectionObservers detaches each of its entries from that setter.
     */
    private final ArrayList selectionObservers;

    /**
     * Supplies the print and page-setup dialogs; a null print dialog from it means printing
     * proceeds without asking the user.
     */
    private AbstractSetupPrintDialogFactory dialogFactory;
    /**
     * Set to true only in performPrintAction, just before the preview is disposed for printing, so
     * callers can tell a print close from a cancel.
     */
    private boolean closedDueToPrintRequest;
    /**
     * Handed on as toProcessFurther, both to the print dialog and to PrintManager.
     */
    private boolean savingPrintDefaults;
    /**
     * When false, the print action only chooses a service and does not print the previewed
     * printable.
     */
    private boolean toPrintDisplayedMaterial;
    /**
     * Ensures repeated show() calls add the help toolbar only once.
     */
    private boolean helpToolBarAdded;


    /**
     * Shows both the page-setup and the dialog-factory controls.
     */
    public PreviewPrintableDialog(JFrame frame, FullyNavigableAttributeSetPrintable preview) {
        this(frame, preview, true, true);
    }


    /**
     * Uses the default locale, the PrintManager default service and a title derived from the
     * preview.
     */
    public PreviewPrintableDialog(JFrame frame, FullyNavigableAttributeSetPrintable preview, boolean toIncludePageSetupButton, boolean toIncludeDialogFactoryButton) {
        this(frame, preview, buildPreviewTitle(preview), Locale.getDefault(), PrintManager.getDefaultPrintService(), toIncludePageSetupButton, toIncludeDialogFactoryButton);
    }

    /**
     * Like the previous constructor, but the caller picks the starting print service; a null
     * service is replaced in buildPrintInfoHolder.
     */
    public PreviewPrintableDialog(JFrame frame, FullyNavigableAttributeSetPrintable preview, PrintService initialPrintService, boolean toIncludePageSetupButton, boolean toIncludeDialogFactoryButton) {
        this(frame, preview, buildPreviewTitle(preview), Locale.getDefault(), initialPrintService, toIncludePageSetupButton, toIncludeDialogFactoryButton);
    }

    /**
     * The order of steps matters: the holder must exist before the control panel that takes it,
     * and the panel must exist before initializeWindow adds it to the content pane and addToolBars
     * installs toolbars on it.
     */
    public PreviewPrintableDialog(JFrame frame, FullyNavigableAttributeSetPrintable preview, String title, Locale locale, PrintService initialPrintService, boolean toIncludePageSetupButton, boolean toIncludeDialogFactoryButton) {
        // A null frame falls back to getActiveFrame() for the owner, but initializeWindow still
        // receives the original, possibly null, frame.
        super(frame !=null ? frame : getActiveFrame(), title, null, true, 2);

        // Replacing null keeps preview.getAttributeSet() and the panel from receiving null.
        if (preview == null)
            preview = new NothingPrintable();

        closedDueToPrintRequest = false;
        dialogFactory = new SetupPrintDialogFactory();
        savingPrintDefaults = true;
        toPrintDisplayedMaterial = true;
        this.locale = locale;

        // buildPrintInfoHolder supplies an empty attribute set or the default service when either
        // is missing.
        printInfoHolder = buildPrintInfoHolder(preview.getAttributeSet(), initialPrintService, DocFlavor.SERVICE_FORMATTED.PRINTABLE);
        previewControlPanel = new PreviewPrintableControlPanel("Preview2", preview, printInfoHolder, getAttributeSetUpdateObserver(), isToAllowToolBarAutohide());

        // initializeWindow reads the previewControlPanel field, so it must run after the previous
        // line.
        initializeWindow(frame, preview);

        addToolBars(toIncludePageSetupButton, toIncludeDialogFactoryButton);
        // Applied after the toolbars exist; the zoom and layout values come from the shared static
        // state.
        previewControlPanel.setPreviewState(initialPreviewState);

        selectionObservers = printInfoHolder.getPrintServiceSetter().getSelectionObserverList();
    }


    // PUBLIC METHODS

    public void displayPageSetupDialog() {
        // Opens the page-setup dialog and applies its settings only if the action button was
        // pressed; its Apply button can also apply settings earlier through the listener set up in
        // createPageSetupDialog.
        AbstractPrintDialog dialog = null;
        // The wait cursor covers only dialog construction and is reset before the dialog is shown.
        setWaitCursor();
        dialog = createPageSetupDialog();
        setDefaultCursor();
        dialog.show();
        if (dialog.isActionButtonPressed())
            applyDialogSettings(dialog);
    }

    public static AttributeSetUpdateObserver getAttributeSetUpdateObserver() {
        return attributeSetUpdateObserver;
    }

    public static Point getDefaultDisplayLocation() {
        return defaultDisplayLocation;
    }

    public static Dimension getDefaultDisplaySize() {
        return defaultDisplaySize;
    }

    public AbstractSetupPrintDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public PreviewPrintableControlPanel getPreviewControlPanel() {
        return previewControlPanel;
    }

    /**
     * The printable is held by the control panel, not by this dialog, so this reflects the panel's
     * current printable.
     */
    public FullyNavigableAttributeSetPrintable getPrintable() {
        return previewControlPanel.getPreviewPrintable();
    }

    public PrintInfoHolder getPrintInfoHolder() {
        return printInfoHolder;
    }

    public boolean isClosedDueToPrintRequest() {
        return closedDueToPrintRequest;
    }

    public static boolean isPageNavigationAudible() {
        return pageNavigationAudible;
    }

    public boolean isSavingPrintDefaults() {
        return savingPrintDefaults;
    }

    public static boolean isToAllowToolBarAutohide() {
        return toAllowToolBarAutohide;
    }

    public static boolean isToCloseAfterPrint() {
        return toCloseAfterPrint;
    }

    public static boolean isToDisplayHelpButton() {
        return toDisplayHelpButton;
    }

    public boolean isToPrintDisplayedMaterial() {
        return toPrintDisplayedMaterial;
    }

    public static boolean isToUsePreviousSizeLocation() {
        return usePreviousSizeLocation;
    }

    public static boolean isToUsePreviousState() {
        return usePreviousState;
    }

    /**
     * Fills the whole screen from the top-left corner; validate() lays out the children again at
     * the new size.
     */
    public void maximize() {
        Dimension preferredSize = PopupPositionUtils.getScreenSize();
        setSize(preferredSize);
        setLocation(0, 0);
        validate();
    }

    public void performPrintAction() {
        AbstractPrintDialog dialog = null;
        // Starts from the holder's current service; a built dialog may replace it with the user's
        // choice.
        PrintService printService = printInfoHolder.getSelectedPrintService();
        // Uses the JVM default locale, not the locale given to the constructor.
        Locale dialogLocale = Locale.getDefault();
        boolean toPrint = true;
        // A single flag drives three things: the dialog's default-service update, the fallback
        // setDefaultPrintService call and PrintManager's further processing.
        boolean toProcessFurther = isSavingPrintDefaults();
        boolean dialogBuilt;

        setWaitCursor();
        // When the factory returns null, toPrint stays true, so printing goes ahead with the
        // holder's current service and no user prompt.
        dialog = getDialogFactory().buildPrintDialog(this, dialogLocale, printInfoHolder.getAttributeSet(), printService, printInfoHolder.getDocFlavor());
        dialogBuilt = (dialog != null);
        if (dialogBuilt) {
            dialog.setToUpdateDefaultPrintService(toProcessFurther);
            dialog.addPreviewNavigationActions();
            // Lets Alt+PageUp/PageDown/Home/End page the preview while the print dialog is open.
            bindPreviewKeyActions(dialog);
            dialog.show();
            toPrint = dialog.isActionButtonPressed();
        }

        if (toPrint) {

            if (dialogBuilt) {
                printService = dialog.getSelectedPrintService();
                // Observers are detached only when the preview is about to close, so they are not
                // notified of this last service change.
                updateSelectedPrintService(printService, isToCloseAfterPrint());
            }

            // The flag is set before dispose() so that windowClosed handlers and later callers see
            // a print-triggered close.
            if (isToCloseAfterPrint()) {
                setClosedDueToPrintRequest(true);
                dispose();
            }

            // The service is set again on the holder because, when no dialog was built,
            // updateSelectedPrintService was never called.
            if (isToPrintDisplayedMaterial()) {
                printInfoHolder.setSelectedPrintService(printService);
                printDisplayedMaterial(toProcessFurther);
            } else if (!dialogBuilt && toProcessFurther)
                PrintManager.setDefaultPrintService(printService);
        }
        // Runs even after dispose(), and also on cancel.
        setDefaultCursor();
    }


    /**
     * Read only in the constructor, so only dialogs built after this call use the new observer.
     */
    public static void setAttributeSetUpdateObserver(AttributeSetUpdateObserver observer) {
        attributeSetUpdateObserver = observer;
    }

    /**
     * The Point is stored by reference; storeWindowLocation later changes its x and y in place.
     */
    public static void setDefaultDisplayLocation(Point displayLocation) {
        defaultDisplayLocation = displayLocation;
    }

    public static void setDefaultDisplayLocation(int xLocation, int yLocation) {
        setDefaultDisplayLocation(new Point(xLocation, yLocation));
    }

    /**
     * The Dimension is stored by reference; initializeWindow and storeWindowSize can change its
     * fields in place.
     */
    public static void setDefaultDisplaySize(Dimension displaySize) {
        defaultDisplaySize = displaySize;
    }

    public static void setDefaultDisplaySize(int xSize, int ySize) {
        setDefaultDisplaySize(new Dimension(xSize, ySize));
    }

    /**
     * Refreshes the tooltip because its text depends on whether the new factory builds a print
     * dialog.
     */
    public void setDialogFactory(AbstractSetupPrintDialogFactory factory) {
        dialogFactory = factory;
        setPrintButtonToolTipText(buildPrintButtonText(locale));
    }

    public static void setInitialPageLayout(PageLayout pageLayout) {
        // Changes the shared initial state, which takes effect for dialogs constructed afterwards.
        initialPreviewState.pageLayout = pageLayout;
    }

    public static void setInitialZoomFactor(float factor) {
        // Leaves the fit-width and fit-page flags as they are.
        initialPreviewState.zoomFactor = factor;
    }

    public static void setInitialZoomFitPage() {
        // The fit-page and fit-width flags are set in pairs so that only one is selected.
        initialPreviewState.fitWidthZoomSelected = false;
        initialPreviewState.fitPageZoomSelected = true;
    }

    public static void setInitialZoomFitWidth() {
        initialPreviewState.fitWidthZoomSelected = true;
        initialPreviewState.fitPageZoomSelected = false;
    }

    public static void setPageNavigationAudible(boolean toMakeAudible) {
        pageNavigationAudible = toMakeAudible;
    }

    public void setPrintButtonToolTipText(String text) {
        DialogFactoryToolbarPanel dialogFactoryToolbar = null;
        // Returns null when no DialogFactoryToolbarPanel was added, for example when both include
        // flags were false.
        dialogFactoryToolbar = (DialogFactoryToolbarPanel)getPreviewControlPanel().getToolBarComponent(DialogFactoryToolbarPanel.class);
        if (dialogFactoryToolbar != null)
            dialogFactoryToolbar.setPrintButtonToolTipText(text);
    }

    public void setSavingPrintDefaults(boolean toUpdate) {
        savingPrintDefaults = toUpdate;
    }

    public static void setToAllowToolBarAutohide(boolean toAllow) {
        toAllowToolBarAutohide = toAllow;
    }

    public static void setToCloseAfterPrint(boolean toClose) {
        toCloseAfterPrint = toClose;
    }

    public static void setToDisplayHelpButton(boolean display) {
        toDisplayHelpButton = display;
    }

    public static void setToUsePreviousSizeLocation(boolean toUse) {
        // Turning reuse off also clears both defaults, so the next dialog opens at full screen
        // size.
        usePreviousSizeLocation = toUse;
        if (!toUse) {
            setDefaultDisplaySize(null);
            setDefaultDisplayLocation(null);
        }
    }

    public static void setToUsePreviousState(boolean toUse) {
        usePreviousState = toUse;
    }

    public void setToPrintDisplayedMaterial(boolean toPrint) {
        toPrintDisplayedMaterial = toPrint;
    }

    /**
     * On first display, adds the help toolbar if requested. After super.show() returns, it saves
     * the panel's preview state into the shared initial state so the next dialog starts where this
     * one left off.
     */
    @Override
    public void show() {
        PreviewPrintableControlPanel controlPanel = null;
        // The help toolbar is added on the first call to show() only.
        if (isToDisplayHelpButton() && !helpToolBarAdded) {
            HelpToolBarPanel helpToolBar = new HelpToolBarPanel(this);
            controlPanel = getPreviewControlPanel();
            controlPanel.addToolBarComponent(helpToolBar, false);
            helpToolBarAdded = true;
        }

        super.show();

        if (isToUsePreviousState())
            previewControlPanel.storePreviewState(initialPreviewState);
    }


    /**
     * Packs twice, calling updatePreferredSize(0, false) and then (0, true), and takes the size
     * from the second pack. The result is clamped to at least 400x300 and at most the screen less
     * 80 pixels; a 1500x250 pack on a 1366x768 screen becomes 1286x300.
     */
    public void sizeToFit() {
        PreviewPrintableControlPanel previewPanel = getPreviewControlPanel();
        Dimension screenSize = PopupPositionUtils.getScreenSize();
        Dimension bestSize = null;
        Point windowLocation = null;
        // The current page is saved first because the resizing steps may change it; the last line
        // of the method returns to it.
        int savePageIndex = previewPanel.getCurrentPageIndex();

        previewPanel.updatePreferredSize(0, false);
        pack();
        previewPanel.updatePreferredSize(0, true);
        pack();
        bestSize = getSize();
        if (bestSize.width < 400)
            bestSize.width = 400;
        if (bestSize.height < 300)
            bestSize.height = 300;
        if (bestSize.width > (screenSize.width - 80))
            bestSize.width = (screenSize.width - 80);
        if (bestSize.height > (screenSize.height - 80))
            bestSize.height = (screenSize.height - 80);
        setSize(bestSize);
        // The location is computed after the final size is set.
        windowLocation = WindowUtility.computeNewWindowLocation(this);
        setLocation(windowLocation);
        previewPanel.navigateToPage(null, savePageIndex);
    }

    /**
     * Writes the page as JPEG or PNG and returns false when the panel produces no image; otherwise
     * it returns whatever ImageIO.write reports, which is false when no writer handles the format.
     */
    public boolean writePageImageFile(File imageFile, int pageNumber, boolean toUseJPEG, boolean toIncludeMargins) throws IOException {
        String format = (toUseJPEG) ? "jpg" : "png";
        PreviewPrintableControlPanel previewPanel = getPreviewControlPanel();
        int imageType = 0;
        BufferedImage image = previewPanel.createPageImage(pageNumber, toIncludeMargins);
        return (image != null) ? ImageIO.write(image, format, imageFile) : false;
    }


    // PROTECTED METHODS

    protected int addToolBars(boolean toIncludePageSetup, boolean toIncludeDialogFactory) {
        // Counts only the toolbars that were actually added; any create method can return null to
        // skip its toolbar.
        int toolBarCount = 0;
        PreviewPrintableControlPanel previewControlPanel = getPreviewControlPanel();
        FullyNavigableAttributeSetPrintable preview = previewControlPanel.getPreviewPrintable();
        AbstractPreviewToolbarPanel toolBar = null;
        DialogFactoryToolbarPanel dialogFactoryToolBar = null;
        // An Unscalable preview gets neither the zoom toolbar nor the scale-factor toolbar.
        boolean isScalable = !(preview instanceof Unscalable);

        // Page navigation toolbar
        toolBar = createPageNavigationToolBar(previewControlPanel);
        if (toolBar != null) {
            previewControlPanel.addToolBarComponent(toolBar, false);
            toolBarCount++;
        }

        // Page layout toolbar
        toolBar = createPageLayoutToolBar(previewControlPanel);
        if (toolBar != null) {
            previewControlPanel.addToolBarComponent(toolBar, true);
            toolBarCount++;
        }

        // Zoom factor toolbar
        if (isScalable) {
            toolBar = createZoomFactorToolBar(previewControlPanel);
            if (toolBar != null) {
                previewControlPanel.addToolBarComponent(toolBar, true);
                toolBarCount++;
            }
        }

        // Page setup toolbar
        if (toIncludePageSetup) {
            toolBar = createPageSetupToolBar(previewControlPanel);
            if (toolBar != null) {
                previewControlPanel.addToolBarComponent(toolBar, false);
                toolBarCount++;
            }
        }

        // Size toolbar or scale factor toolbar
        if (toIncludePageSetup && !(preview instanceof ReportPrinter)) {
            // Choice for non-report previews: the size toolbar when ContentDialogAdministrator
            // asks for sizing controls, otherwise the scale toolbar if the preview is scalable and
            // not a TextPrinter, otherwise none.
            toolBar = null;
            if (ContentDialogAdministrator.isToIncludeSizingControls(preview))
                toolBar = createSizeToolBar(previewControlPanel);
            else if (isScalable && !(preview instanceof TextPrinter))
                toolBar = createScaleFactorToolBar(previewControlPanel);
            if (toolBar != null) {
                previewControlPanel.addToolBarComponent(toolBar, false);
                toolBarCount++;
            }
        }

        // Dialog factory toolbar
        if (toIncludePageSetup || toIncludeDialogFactory) {
            // Added when either page setup or the dialog factory was requested; the panel itself
            // receives both flags.
            dialogFactoryToolBar = createDialogFactoryToolBar(toIncludePageSetup, toIncludeDialogFactory);
            if (dialogFactoryToolBar != null) {
                previewControlPanel.addToolBarComponent(dialogFactoryToolBar, true);
                toolBarCount++;
            }
        }

        // Dialog Control toolbar
        DialogControlToolbarPanel dialogToolBar = createDialogControlToolBar();
        // Added in every case unless an override of createDialogControlToolBar returns null.
        if (dialogToolBar != null) {
            previewControlPanel.addToolBarComponent(dialogToolBar, true);
            toolBarCount++;
        }

        return toolBarCount;
    }

    /**
     * The protected create methods are hooks: subclasses can return a different panel, or null to
     * leave one out.
     */
    protected DialogControlToolbarPanel createDialogControlToolBar() {
        return new DialogControlToolbarPanel(this, locale);
    }

    protected DialogFactoryToolbarPanel createDialogFactoryToolBar(boolean toIncludePageSetup, boolean toIncludeDialogFactory) {
        return new DialogFactoryToolbarPanel(this, locale, toIncludePageSetup, toIncludeDialogFactory);
    }

    protected PageLayoutToolbarPanel createPageLayoutToolBar(PreviewPrintableControlPanel previewPanel) {
        return new PageLayoutToolbarPanel(previewPanel, locale);
    }

    protected PageNavigationToolbarPanel createPageNavigationToolBar(PreviewPrintableControlPanel previewControlPanel) {
        // The audible setting is read at creation time, so later changes do not affect existing
        // toolbars.
        return new PageNavigationToolbarPanel(previewControlPanel, locale, isPageNavigationAudible());
    }

    protected PageOrientationToolbarPanel createPageOrientationToolBar(PreviewPrintableControlPanel previewPanel) {
        return new PageOrientationToolbarPanel(previewPanel, locale);
    }

    protected PageSetupToolbarPanel createPageSetupToolBar(PreviewPrintableControlPanel previewPanel) {
        return new PageSetupToolbarPanel(printInfoHolder, previewPanel, locale);
    }

    protected ScaleFactorToolbarPanel createScaleFactorToolBar(PreviewPrintableControlPanel previewPanel) {
        return new ScaleFactorToolbarPanel(previewPanel, locale);
    }

    protected SizeToolbarPanel createSizeToolBar(PreviewPrintableControlPanel previewPanel) {
        return new SizeToolbarPanel(previewPanel, locale);
    }

    protected ZoomFactorToolbarPanel createZoomFactorToolBar(PreviewPrintableControlPanel previewPanel) {
        return new ZoomFactorToolbarPanel(previewPanel, locale);
    }

    protected void printDisplayedMaterial(boolean toProcessFurther) {
        // The printable comes from the control panel, so it is the one being displayed.
        PrintManager.printPrintable(getPreviewControlPanel().getPreviewPrintable(), printInfoHolder, toProcessFurther);
    }


    // PRIVATE METHODS

    private void bindPreviewKeyActions(AbstractPrintDialog dialog) {
        // Binds on the sub-dialog's root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys
        // work whichever control inside the sub-dialog has focus.
        JRootPane rootPane = dialog.getRootPane();
        InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = rootPane.getActionMap();
        KeyStroke stroke = null;
        String actionName = null;

        actionName = "previewPageDown";
        // The Alt modifier keeps these keys separate from plain PageUp/PageDown inside the
        // sub-dialog's own controls.
        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.ALT_MASK);
        inputMap.put(stroke, actionName);
        actionMap.put(actionName, new PreviewPageDownAction());

        actionName = "previewPageUp";
        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK);
        inputMap.put(stroke, actionName);
        actionMap.put(actionName, new PreviewPageUpAction());

        actionName = "previewPageFirst";
        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.ALT_MASK);
        inputMap.put(stroke, actionName);
        actionMap.put(actionName, new PreviewPageFirstAction());

        actionName = "previewPageEnd";
        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.ALT_MASK);
        inputMap.put(stroke, actionName);
        actionMap.put(actionName, new PreviewPageLastAction());
    }

    /**
     * When the factory builds a print dialog, the text ends with "..."; otherwise it names the
     * service that will be used, such as "Print (Office)".
     */
    private String buildPrintButtonText(Locale locale) {
        String text = null;
        PrintService printService = printInfoHolder.getSelectedPrintService();
        boolean dialogBuilt = getDialogFactory().isPrintDialogBuilt();
        // A null locale gives fixed English text; otherwise the localized "print" string is used,
        // and the locale itself is not passed to the lookup.
        if (locale == null) {
            text = (dialogBuilt) ? "Print..." : "Print (" + printService.getName() + ")";
        } else {
            text = (dialogBuilt) ? ResourceAdministrator.getLocalizedString("print") + "..." : ResourceAdministrator.getLocalizedString("print") + " (" + printService.getName() + ")";
        }
        return text;
    }

    /**
     * Static because the constructor calls it before super(). A Titled preview whose title is
     * longer than 40 characters keeps its first 39 characters plus "...", so a 50-character title
     * becomes 42 characters; a title of exactly 40 characters is kept unchanged.
     */
    private static String buildPreviewTitle(FullyNavigableAttributeSetPrintable preview) {
        String previewString = ResourceAdministrator.getLocalizedString("printPreview");
        String title = null;
        String temp = null;
        int maxLength = 40;

        if (preview instanceof Titled) {
            title =((Titled)preview).getTitle();
            temp = (title.length() > maxLength) ? title.substring(0, maxLength - 1) + "..." : title;
            title = previewString + " - " + temp;
        } else title = previewString;

        return title;
    }

    private static PrintInfoHolder buildPrintInfoHolder(PrintRequestAttributeSet attributeSet, PrintService printService, DocFlavor docFlavor) {
        // Both fallbacks make sure the holder never starts with a null service request or a null
        // attribute set.
        printService = (printService != null) ? printService : PrintManager.getDefaultPrintService();
        attributeSet = (attributeSet != null) ? attributeSet : new HashPrintRequestAttributeSet();
        return new PrintInfoHolder(attributeSet, docFlavor, null, printService);
    }

    private void applyDialogSettings(AbstractPrintDialog dialog) {
        // The panel picks up the dialog's attribute changes first, and then the service is
        // switched; selection observers stay attached.
        getPreviewControlPanel().handleAttributeSetUpdate(dialog);
        updateSelectedPrintService(dialog.getPrintService(), false);
    }

    private void updateSelectedPrintService(PrintService newPrintService, boolean toRemoveSelectionObservers) {
        PrintService oldprintService = printInfoHolder.getSelectedPrintService();
        // A null new service is always stored; a non-null service equal to the current one is
        // ignored, so no change is made.
        if (newPrintService == null || !newPrintService.equals(oldprintService)) {
            if (toRemoveSelectionObservers)
                removeSelectionObservers();
            printInfoHolder.setSelectedPrintService(newPrintService);
        }
    }

    private void initializeWindow(JFrame frame, FullyNavigableAttributeSetPrintable preview) {
        Dimension displaySize = getDefaultDisplaySize();
        Dimension screenSize = PopupPositionUtils.getScreenSize();
        Point displayLocation = getDefaultDisplayLocation();

        // With no default, the window takes the full screen size, and the same screenSize object
        // is kept.
        if (displaySize == null) {
            displaySize = screenSize;
        } else {
            // Negative values are offsets from the screen size, such as -100 on a 1920-wide screen
            // giving 1820; the result is then raised to at least 200.
            if (displaySize.width < 0)
                displaySize.width = screenSize.width + displaySize.width;
            if (displaySize.height < 0)
                displaySize.height = screenSize.height + displaySize.height;
            if (displaySize.width < 200)
                displaySize.width = 200;
            if (displaySize.height < 200)
                displaySize.height = 200;
        }
        setSize(displaySize.width, displaySize.height);
        // An identity comparison: it is true only when a default size was given, so a full-screen
        // window gets no explicit location here.
        if (displaySize != screenSize) {
            if (displayLocation == null)
                WindowUtility.setNewWindowLocation(frame, this);
            else
                setLocation(displayLocation.x, displayLocation.y);
        }

        setResizable(true);
        // DISPOSE_ON_CLOSE ensures windowClosed fires, which is where size and location are saved.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().add(previewControlPanel, BorderLayout.CENTER);

        // The listener defers panel initialization until the window opens and saves geometry when
        // it closes.
        addWindowListener(new WindowOpenCloseListener());
    }

    private AbstractPrintDialog createPageSetupDialog() {
        // The dialog is final so the anonymous Apply listener below can refer to it.
        final AbstractPrintDialog dialog = getDialogFactory().buildPageSetupDialog(this, locale, printInfoHolder.getAttributeSet(), printInfoHolder.getSelectedPrintService(), printInfoHolder.getDocFlavor(), getPreviewControlPanel().getPreviewPrintable());
        PreviewPrintableControlPanel ppcp = getPreviewControlPanel();
        FullyNavigableAttributeSetPrintable fnasp = ppcp.getPreviewPrintable();
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                applyDialogSettings(dialog);
            }
        };
        // Apply pushes settings to the preview without closing the dialog, so the user can see the
        // effect immediately.
        dialog.addApplyButton(ResourceAdministrator.getLocalizedString("apply"), listener);
        bindPreviewKeyActions(dialog);
        // Scale controls are hidden for Unscalable previews, matching addToolBars, which omits
        // their scale toolbars.
        if (fnasp instanceof Unscalable)
            dialog.setScaleControlsVisible(false);
        return dialog;
    }

    private void removeSelectionObservers() {
        PrintServiceSetter setter = null;
        setter = printInfoHolder.getPrintServiceSetter();
        // Detaches every entry of the list captured in the constructor from the holder's current
        // setter.
        int size = selectionObservers.size();
        for (int index = 0; index < size; index++)
            setter.removeSelectionObserver((PrintServiceSelectionObserver)selectionObservers.get(index));
    }

    private void storeWindowLocation() {
        // The first save stores the window's own Point; later saves change the stored Point in
        // place, including one supplied by a caller.
        Point location = getDefaultDisplayLocation();
        if (location == null)
            setDefaultDisplayLocation(getLocation());
        else {
            location.x = getX();
            location.y = getY();
        }
    }

    private void storeWindowSize() {
        // The first save stores the window's Dimension; later saves overwrite the shared
        // Dimension's fields in place.
        Dimension size = getDefaultDisplaySize();
        if (size == null)
            setDefaultDisplaySize(getSize());
        else {
            size.width = getWidth();
            size.height = getHeight();
        }
    }

    private void setClosedDueToPrintRequest(boolean closed) {
        closedDueToPrintRequest = closed;
    }


    // INNER CLASSES

    private static class HelpToolBarPanel extends AbstractPreviewToolbarPanel {
        /**
         * Built only from show(), and only when the help button is enabled.
         */
        private HelpToolBarPanel(PreviewPrintableDialog parent) {
            super(parent.getPreviewControlPanel());
            // Four pixels of left padding set the help button apart from the toolbar before it.
            setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
            add(createHelpButton(parent));
        }

        private JButton createHelpButton(PreviewPrintableDialog parent) {
            String title = null;
            Locale locale = parent.locale;
            // Without a locale, the help title uses English text; otherwise it uses the localized
            // "help" string.
            if (locale == null)
                title = parent.getTitle() + " - Help Information";
            else
                title = parent.getTitle() + " - " + ResourceAdministrator.getLocalizedString("help");
            // Passing the runtime class means a subclass of this dialog gets its own help lookup
            // key.
            return HelpButtonFactory.buildHelpButton(parent.getClass(), null, locale, title, false);
        }

    }

    /**
     * Static and shared in form; each callback recovers its dialog from the event source.
     */
    private static class WindowOpenCloseListener extends WindowAdapter {
        @Override
        public void windowOpened(WindowEvent event) {
            PreviewPrintableDialog ppd = (PreviewPrintableDialog)event.getSource();
            // Display initialization waits until the window is open and has its real size.
            ppd.previewControlPanel.initializeDisplay();
        }

        @Override
        public void windowClosed(WindowEvent event) {
            PreviewPrintableDialog ppd = (PreviewPrintableDialog)event.getSource();
            // Geometry is saved only while reuse is on; otherwise the shared defaults stay as they
            // were.
            if (isToUsePreviousSizeLocation()) {
                ppd.storeWindowSize();
                ppd.storeWindowLocation();
            }
        }

    }

    /**
     * Moves one page forward in the preview; when the panel reports false, the user hears a beep
     * instead.
     */
    private class PreviewPageDownAction extends AbstractAction {
        public void actionPerformed(ActionEvent event) {
            if (!getPreviewControlPanel().navigateToPageNext(event.getSource()))
                BasicResourceManager.beep();
        }
    }

    /**
     * Moves one page back, with a beep when the panel reports false.
     */
    private class PreviewPageUpAction extends AbstractAction {
        public void actionPerformed(ActionEvent event) {
            if (!getPreviewControlPanel().navigateToPagePrevious(event.getSource()))
                BasicResourceManager.beep();
        }
    }

    /**
     * Jumps to page index 0, with a beep when the panel reports false.
     */
    private class PreviewPageFirstAction extends AbstractAction {
        public void actionPerformed(ActionEvent event) {
            if (!getPreviewControlPanel().navigateToPage(event.getSource(), 0))
                BasicResourceManager.beep();
        }
    }

    /**
     * Jumps to the last page, with a beep when the panel reports false.
     */
    private class PreviewPageLastAction extends AbstractAction {
        public void actionPerformed(ActionEvent event) {
            if (!getPreviewControlPanel().navigateToPageLast(event.getSource()))
                BasicResourceManager.beep();
        }
    }

}
