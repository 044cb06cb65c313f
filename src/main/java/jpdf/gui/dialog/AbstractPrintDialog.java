package jpdf.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Fidelity;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Unscalable;
import jpdf.attribute.CloneableValueAttribute;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintServiceSelector;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.PrintableAreaUpdateObserver;
import jpdf.gui.PrintableViewer;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.preview.ViewWindow;
import jpdf.help.HelpButtonFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.PrintUtility;

import priritec.gui.constant.ButtonSizes;
import priritec.gui.dialog.ButtonDialog;
import priritec.gui.layout.HelpRowLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.utility.MnemonicAssigner;
import priritec.gui.utility.PopupPositionUtils;
import priritec.gui.utility.UnitScale;
import priritec.gui.utility.WindowUtility;
import priritec.system.constant.PlatformConstants;

/**
 * This is base class for creating a dialog interface that contains panels for
 * setting print options and selecting a print service.  An action button and
 * a cancel button are used for applying or canceling a print request.  When
 * the attribute set holds <CODE>Fidelity.FIDELITY_TRUE</CODE>, attributes not
 * supported by the selected print service and document flavor are removed.
 *
 * <p>The dialog is built around a <i>print options container panel</i>,
 * which may contain a printable viewer and a print service setter.</p>
 */
public abstract class AbstractPrintDialog
extends ButtonDialog {
/*
 * Class
 */
public static class DialogState {
	/**
	 * 0 means initializing, 1 awaiting input, 2 processing input and 3 dismissed. The outer class
	 * moves the state: 1 on open, 2 while inputs are applied, back to 1, and 3 on close.
	 */
	private int state;


	/*
	 * Constructor
	 */
	public DialogState() {
		state = 0;
	}

	public boolean isInitilizing() {
		return (state == 0);
	}

	public boolean isAwaitingInput() {
		return (state == 1);
	}

	public boolean isProcessingInput() {
		return (state == 2);
	}

	public boolean isDismissed() {
		return (state == 3);
	}

	private void setState(int state) {
		this.state = state;
	}
}


/**
 * The dialog's button panel
 */
public static class ButtonPanel
extends JPanel
{}


protected class ActionButton
extends DialogButton
implements ActionListener
{
protected ActionButton(String label) {
	super(label);
}

public void actionPerformed(final ActionEvent ev) {
	try {
		performButtonAction(true);
	} catch (Throwable t) {
		PrintManager.handleException(t);
	}
}
}


protected class ApplyButton
extends DialogButton
implements ActionListener
{
private final ActionListener l;


protected ApplyButton(String label, ActionListener al) {
	super(label);

	this.l = al;
}

public void actionPerformed(final ActionEvent ev) {
	try {
		// The dialog stays open. The extra listener runs after performButtonAction returns, and
		// any throwable from either goes to the print manager.
		performButtonAction(false);

		if (l != null) { l.actionPerformed(ev); }
	} catch (Throwable t) {
		PrintManager.handleException(t);
	}
}
}


protected class CancelButton
extends DialogButton
implements ActionListener
{
protected CancelButton(String label) {
	super(label);
}

public void actionPerformed(final ActionEvent ev) {
	try {
		// The dialog is dismissed without applying any inputs.
		AbstractPrintDialog.this.remove();
	} catch (Throwable t) {
		PrintManager.handleException(t);
	}
}
}


private class DialogButton
extends JButton
{
protected DialogButton(String label) {
	super(label);

	setPreferredSize(DEFAULT_BUTTON_SIZE);

	// ActionButton, ApplyButton and CancelButton each implement ActionListener, so each of them
	// handles its own clicks.
	if (this instanceof ActionListener) {
		addActionListener((ActionListener) this);
	}
}

protected DialogButton(String label, ActionListener al) {
	super(label);

	setPreferredSize(DEFAULT_BUTTON_SIZE);
	addActionListener(al);
}
}


private class PreviewPageDownAction
extends AbstractAction
{
public void actionPerformed(final ActionEvent ev) {
	Window owner = getOwner();

	// The owner is checked again when the action runs; with any other owner the key does nothing.
	if (owner instanceof ViewWindow) {
		((ViewWindow) owner).navigateToNext();
	}
}
}


private class PreviewPageUpAction
extends AbstractAction
{
public void actionPerformed(final ActionEvent ev) {
	Window owner = getOwner();

	if (owner instanceof ViewWindow) {
		((ViewWindow) owner).navigateToPrevious();
	}
}
}


private static class DialogStateListener
extends WindowAdapter
{
public void windowOpened(WindowEvent ev) {
	AbstractPrintDialog apd = (AbstractPrintDialog) ev.getSource();

	// initializeDisplay runs while the state still reads as initializing; the state switches to
	// awaiting input only afterwards.
	if (apd instanceof InitializableDisplay) {
		((InitializableDisplay) apd).initializeDisplay();
	}

	apd.dialogState.setState(1);
}

public void windowClosed(WindowEvent ev) {
	AbstractPrintDialog apd = (AbstractPrintDialog) ev.getSource();
	Printable p = apd.getViewPrintable();

	// The state is marked dismissed before the viewed printable is reset.
	apd.dialogState.setState(3);

	if (p instanceof ResetablePrintable) {
		((ResetablePrintable) p).reset();
	}
}
}


private class PrintServiceTitleSetter
implements PrintServiceSelectionObserver
{
private final String title;


private PrintServiceTitleSetter() {
	String pName = ResourceAdministrator.getLocalizedString("printTo");
	// The base title is captured once here. Each later update appends to this captured base, so
	// service names never accumulate in the title.
	this.title = (getTitle() + ' ' + pName + ' ');
	// The title is set right away for the current selection. An observer is notified only on later
	// changes.
	updateTitle(getPrintServiceSetter().getSelectedPrintService());
}

public void selectedPrintService(PrintInfoHolder pih) {
	updateTitle(pih.getSelectedPrintService());
}

private void updateTitle(PrintService ps) {
	setTitle(title + ps.getName());
}
}


/*
 * Static variables
 */
private static final Dimension DEFAULT_BUTTON_SIZE;
/**
 * This is shared by all dialogs; one registration observes every dialog's apply.
 */
private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;
private static int buttonAlignment = 0;
private static boolean toDisplayHelpButton = false;
private static boolean toCenterOnScreen = false;

static {
	// On Mac OS X the size is null, so setPreferredSize(null) lets the look and feel size the
	// buttons. Elsewhere the width is 90 horizontal units, truncated; for example, a unit of 1.25
	// gives 112.
	if (!PlatformConstants.isMacOsX) {
		DEFAULT_BUTTON_SIZE = new Dimension();
		DEFAULT_BUTTON_SIZE.width =
		  (int) (UnitScale.horizontalUnit * 90.0F);
		DEFAULT_BUTTON_SIZE.height =
		  (int) (UnitScale.verticalUnit * ButtonSizes.BUTTON_HEIGHT);
	} else {
		DEFAULT_BUTTON_SIZE = null;
	}
}


/*
 * Instance variables
 */

/** The dialog's locale */
protected final Locale DIALOG_LOCALE;

/** Holds the attribute set, document flavor and print service selection */
private final PrintInfoHolder printInfoHolder;

/** Observer that the new print area was changed in the preview window */
private final PrintableAreaUpdateObserver printableAreaObserver;

private final DialogState dialogState = new DialogState();

/** The attribute set that reflects the dialog's selections */
private PrintRequestAttributeSet requestAttributeSet = null;

/** Panel having GUI elements for changing print attributes */
private AbstractPrintOptionsContainerPanel printOptionsContainerPanel = null;

/** Should the default print service be updated when attributes are changed */
private boolean toUpdateDefaultPrintService = true;

/** Has the selected print service title been set in the dialog's title bar */
private boolean titleBarServiceDisplayed = false;

/** Has the help button been added to the button panel */
private boolean helpButtonAdded = false;


/*
 * Constructors
 */

/**
 * Constructor specifying the parent frame, the printable to view and the
 * print options panel.  The printable's attribute set, the default locale
 * and the default print service are used.
 *
 * @param parent The parent frame for this dialog box
 *
 * @param title The title of the dialog
 *
 * @param vp The printable shown in the dialog's viewer
 *
 * @param ops Panel that has all the print options-data components in it
 */
public AbstractPrintDialog(Frame parent, String title, AttributeSetPrintable vp, AbstractPrintOptionsContainerPanel ops) {
	this(parent, title, null, Locale.getDefault(), vp.getAttributeSet(),
	  PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, ops, null);

	// This is called only after full construction, so the viewer's printable receives the print
	// info holder's attribute set, not the caller's.
	setViewPrintable(vp);
}

/**
 *
 * @param parent The parent frame for this dialog box
 *
 * @param title The title of the dialog
 *
 * @param dim Determines the default size of this dialog box.
 *
 * @param dialogLocale The dialog's locale
 *
 * @param pras Values to be used to initialize the UI components.
 *             When <code>null</code> passed, a default attribute
 *             set is created.
 *
 * @param ps Used by UI components to load values
 *           Let it be the default if passed <code>null</code>.
 *
 * @param cmd The document flavor being printed.
 *
 * @param ops The panel having all the print options-data panels
 *            in it.
 *
 * @param helpBrowser Passed on to the dialog's print info holder.
 */
public AbstractPrintDialog(Frame parent, String title, Dimension dim,
  Locale dialogLocale, PrintRequestAttributeSet pras, PrintService ps,
  DocFlavor cmd, AbstractPrintOptionsContainerPanel ops, Object helpBrowser) {
	super(parent, title, dim, true);

	this.printInfoHolder = new PrintInfoHolder(helpBrowser, dialogState);
	this.DIALOG_LOCALE = dialogLocale;
	this.printableAreaObserver = (PrintableAreaUpdateObserver)
	  ops.getPrintOptionsController(PrintableAreaUpdateObserver.class);

	// The media preload is awaited before any attribute set or option panel is initialized.
	PrintManager.waitForMediaPreload();

	// The order matters. initializeAttributeSet stores the container panel and fills the print
	// info holder, and both the display initialization and setViewPrintable read them.
	initializeAttributeSet(pras, ps, cmd, ops);
	initializeDialogContents(dialogLocale, ops);
	initializeDialogDisplay();
}

/**
 * Constructor specifying the parent <tt>Dialog</tt>, the printable to view
 * and the print options panel.  The printable's attribute set, the default
 * locale and the default print service are used.
 *
 * @param parent The parent Dialog for this dialog box
 *
 * @param title The title of the dialog
 *
 * @param vp The printable shown in the dialog's viewer
 *
 * @param ops Panel that has all the print options-data components in it
 */
public AbstractPrintDialog(Dialog parent, String title, AttributeSetPrintable vp,
  AbstractPrintOptionsContainerPanel ops) {
	this(parent, title, null, Locale.getDefault(), vp.getAttributeSet(),
	  PrintManager.getDefaultPrintService(), DocFlavor.SERVICE_FORMATTED.PRINTABLE, ops, null);

	setViewPrintable(vp);
}

/**
 *
 * @param parent The parent Dialog for this dialog box
 *
 * @param title The title of the dialog
 *
 * @param dim Determines the default size of this dialog box.
 *
 * @param dialogLocale The dialog's locale
 *
 * @param pras Values to be used to initialize the UI components.
 *             When <code>null</code> passed, a default attribute
 *             set is created.
 *
 * @param ps Used by UI components to load values
 *           Let it be the default if passed <code>null</code>.
 *
 * @param cmd The document flavor being printed.
 *
 * @param ops The panel having all the print options-data panels
 *            in it.
 *
 * @param helpBrowser Passed on to the dialog's print info holder.
 */
public AbstractPrintDialog(Dialog parent, String title, Dimension dim,
  Locale dialogLocale, PrintRequestAttributeSet pras, PrintService ps,
  DocFlavor cmd, AbstractPrintOptionsContainerPanel ops, Object helpBrowser) {
	super(parent, title, dim, true);

	this.printInfoHolder = new PrintInfoHolder(helpBrowser, dialogState);
	this.DIALOG_LOCALE = dialogLocale;
	this.printableAreaObserver = (PrintableAreaUpdateObserver)
	  ops.getPrintOptionsController(PrintableAreaUpdateObserver.class);

	PrintManager.waitForMediaPreload();

	initializeAttributeSet(pras, ps, cmd, ops);
	initializeDialogContents(dialogLocale, ops);
	initializeDialogDisplay();
}


/*
 * Interface methods
 */

/**
 * Adds an apply button to the dialog bottom panel
 *
 * @param label The apply button's label
 *
 * @param al Action taken when this button is pressed
 *
 * @return Button added to the dialog
 */
public JButton addApplyButton(String label, ActionListener al) {
	ButtonPanel bp = getButtonPanel();
	ApplyButton b = null;

	// Returns null when the dialog has no button panel.
	if (bp != null) {
		b = new ApplyButton(label, al);
		bp.add(b);
	}

	return b;
}

/**
 * Adds a component to the bottom of the panel holding
 * the dialog's print options.
 *
 * @param con JComponent to be added to the bottom of this dialog
 */
public void addBottomComponent(JComponent con) {
	((JComponent) getContentPane().getComponent(0)).add(con, BorderLayout.SOUTH);
}

/**
 * Adds a button to the dialog's button panel.
 *
 * @param label The button's label
 *
 * @param defaultAction Action taken when this button is pressed
 *
 * @param gap The horizontal gap set on the button panel's layout.
 *            Negative values indicates no change.
 *
 * @return Button added to the dialog
 */
public JButton addButton(String label, ActionListener defaultAction,
  int gap) {
	ButtonPanel bp = getButtonPanel();
	DialogButton b = null;

	if (bp != null) {
		b = new DialogButton(label, defaultAction);
		bp.add(b);

		// A negative gap leaves the layout unchanged. The cast expects the panel's layout to be a
		// RowLayout.
		if (gap >= 0) {
			((RowLayout) bp.getLayout()).setHorizontalGap(gap);
		}
	}

	return b;
}

/**
 * Allows the adding of components to a dialog button panel.
 *
 * @param b Button to be added to dialog
 *
 * @param first Whether to insert button before others.
 */
public void addButton(JButton b, boolean first) {
	ButtonPanel bp = getButtonPanel();

	if (bp != null) {
		if (first) {
			bp.add(b, 0);
		} else {
			bp.add(b);
		}
	}
}

/**
 * Add actions to traverse back and forth in a preview window.
 */
public void addPreviewNavigationActions() {
	JRootPane rp = getRootPane();
	InputMap im = rp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	ActionMap am = rp.getActionMap();
	String key = null;

	// The keys are bound only when the owner is a ViewWindow. The bindings sit on the root pane
	// for WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Alt+PageDown and Alt+PageUp work wherever focus
	// is in the dialog.
	if (getOwner() instanceof ViewWindow) {
		key = "previewPageDown";
		im.put(
		  KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.ALT_MASK),
		  key);
		am.put(key, new PreviewPageDownAction());

		key = "previewPageUp";
		im.put(
		  KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK),
		  key);
		am.put(key, new PreviewPageUpAction());
	}
}

/**
 * Adds controllers to the container panel and reinitializes the display
 *
 * @param controllers The set of controllers to incorporate
 */
public void addToControllerList(PrintOptionsController[] controllers) {
	getPrintOptionsContainerPanel().addToList(controllers);
	// The whole display is reinitialized, so selection observers are informed again, including the
	// title setter when one is registered.
	initializeDialogDisplay();
}

/**
 * Adds a component to the top of the panel holding
 * the dialog's print options.
 *
 * @param con JComponent to be added to the top of this dialog
 */
public void addTopComponent(JComponent con) {
	((JComponent) getContentPane().getComponent(0)).add(con, BorderLayout.NORTH);
}

/**
 * Apply the selected service and attributes.  When the attribute set
 * requests fidelity, unsupported attributes are removed from it.
 *
 * @return Whether dialog's values were applied successfully
 */
public boolean applyInputsToAttributeSet() {
	PrintRequestAttributeSet newPras =
	  printInfoHolder.getAttributeSet();
	PrintRequestAttributeSet oldPras =
	  getPrintRequestAttributeSet();
	boolean result = false;

	dialogState.setState(2);

	try {
		result = getPrintOptionsContainerPanel().updatePrintOptions(
		  printInfoHolder);
	} catch (InputDataException ide) {
		AbstractPrintOptionsPanel.handleInputDataException(ide);
	}

	if (result) {
		// The working copy is pruned before it is copied back, so with FIDELITY_TRUE the caller's
		// set never receives attributes the selected service cannot honor for this flavor.
		Fidelity f = (Fidelity) newPras.get(Fidelity.class);

		if (Fidelity.FIDELITY_TRUE.equals(f)) {
			PrintUtility.removeUnsupportedAttributes(
			  printInfoHolder.getSelectedPrintService(),
			  printInfoHolder.getDocFlavor(), newPras);
		}

		// The caller's own set is cleared and refilled rather than replaced, so every holder of
		// that instance, such as a printable built from it, sees the applied values. This happens
		// only when the update succeeded; on failure the caller's set is left unchanged.
		oldPras.clear();
		oldPras.addAll(newPras);

		if (isToUpdateDefaultPrintService()) {
			PrintManager.setDefaultPrintService(getPrintService());
		}
	}

	// The state returns to awaiting input whether the update succeeded, failed or raised an
	// InputDataException.
	dialogState.setState(1);

	// The observer is told even when nothing was applied, and it receives the caller's set rather
	// than the working copy.
	notifyAttributeSetUpdateObserver(oldPras);

    return result;
}

/**
 * Display the selected printer in the dialog's title bar.
 */
public void displayPrintServiceInTitleBar() {
	// The guard keeps a second setter from capturing a title that already holds a service name,
	// which would otherwise print the name twice.
	if (!isTitleBarServiceDisplayed()) {
		getPrintServiceSetter().addSelectionObserver(
		  new PrintServiceTitleSetter());
		titleBarServiceDisplayed = true;
	}
}

/**
 * @return The object notified when a dialog's attribute set is updated
 */
public static AttributeSetUpdateObserver getAttributeSetUpdateObserver() {
	return attributeSetUpdateObserver;
}

public DialogState getDialogState() {
	return dialogState;
}

/**
 * @return The object holding the dialog's print information
 */
public PrintInfoHolder getPrintInfoHolder() {
	return printInfoHolder;
}

/**
 * @param clazz Controller's class to find in the container
 *
 * @return Panel added that manages print data for a given class
 */
public PrintOptionsController getPrintOptionsController(Class clazz) {
	return getPrintOptionsContainerPanel().getPrintOptionsController(clazz);
}

/**
 * @return Attribute set indirectly set by the user
 */
public PrintRequestAttributeSet getPrintRequestAttributeSet() {
	return requestAttributeSet;
}

/**
 * @return The print service associated to this dialog
 */
public PrintService getPrintService() {
	return printInfoHolder.getSelectedPrintService();
}

/**
 * Get the selected print service.  This will return the print service the
 * user selected.  If the action button was not pressed, this will return
 * <code>null</code>.
 *
 * @return PrintService selected by the user or <code>null</code>.
 */
public PrintService getSelectedPrintService() {
	PrintService ps = null;

	// This returns null unless isActionButtonPressed is true, even when the setter holds a
	// selection.
	if (isActionButtonPressed()) {
		PrintServiceSetter psc = getPrintServiceSetter();

		if (psc != null) {
			ps = psc.getSelectedPrintService();
		}
	}

	return ps;
}

/**
 * Get the <code>Printable</code> shown in the dialog's viewer.  This will
 * return <tt>null</tt> if the dialog has no viewer.
 *
 * @return the viewed Printable object.
 */
public Printable getViewPrintable() {
	Printable prn = null;
	PrintableViewer pv =
	  getPrintOptionsContainerPanel().getPrintableViewer();

	if (pv != null) {
		prn = pv.getPrintable();
	}

	return prn;
}

/**
 * Inform the observer of the dialog's new print area
 */
public void informPrintableAreaUpdateObserver() {
	// This is null when the container panel has no PrintableAreaUpdateObserver controller.
	if(printableAreaObserver != null) {
		printableAreaObserver.updatedPrintableArea(printInfoHolder);
	}
}

/**
 * @return Whether the entire dialog should be center on the screen
 */
public static boolean isToCenterOnScreen() {
	return toCenterOnScreen;
}

/**
 * @return Whether the dialog should display its help button
 */
public static boolean isToDisplayHelpButton() {
	return toDisplayHelpButton;
}

/**
 * @return True indicates that applying the dialog's inputs also
 *         sets the application's default print service.  Default
 *         behavior is to update the global print service.
 */
public boolean isToUpdateDefaultPrintService() {
	return toUpdateDefaultPrintService;
}

/**
 * Replaces the display of a controller with that of a new controller
 *
 * @param clazz Controller's class to replace if found
 *
 * @param newController New controller
 *
 * @return Whether replacement of controller was successful
 */
public boolean replaceController(Class clazz,
  PrintOptionsController newController) {
	Container parent = null;
	JComponent oldDisplay = null;
	JComponent newDisplay = null;
	boolean replaced = false;
	PrintOptionsController controller = getPrintOptionsController(clazz);

	// An unknown class or a failed repositioning returns false and leaves the controller list
	// unchanged.
	if (controller != null) {
		oldDisplay = controller.getDisplayComponent();
		parent = oldDisplay.getParent();
		newDisplay = newController.getDisplayComponent();

		// Put the new display component in place of the old one
		replaced =
		  PopupPositionUtils.repositionComponent(parent, oldDisplay, newDisplay);

		if (replaced) {
			// The new controller is added only after its display took the old one's place.
			addToControllerList(new PrintOptionsController[]{newController});
		}
	}

	return replaced;
}

/**
 * Change the default button's name
 *
 * @param buttonName For the default button
 */
public void setActionButtonText(String buttonName) {
	ActionButton b = getActionButton();

	if (b != null) {
		b.setText(buttonName);
	}
}

/**
 * Set the enable value for all the controllers in the dialog
 *
 * @param enabled The enable value of all the controllers
 */
public void setAllControllersEnabled(boolean enabled) {
	getPrintOptionsContainerPanel().setAllControllersEnabled(enabled, false);
}

/**
 * Set the observer of attribute set updates of all
 * the dialog objects.  Passing in <code>null</code>
 * will unregister the current observer object.
 *
 * @param aso Object to register with this dialog 
 */
public static void setAttributeSetUpdateObserver(
  AttributeSetUpdateObserver aso) {
	attributeSetUpdateObserver = aso;
}

/**
 * Set the alignment for the button panel
 * of dialogs created afterwards.
 *
 * @param align The way to align the dialog's bottom button panel.
 */
public static void setButtonAlignment(int align) {
	// Only 4 and 2 are kept; any other value becomes 0. The value is static and read when a button
	// panel is built, so it affects only dialogs built afterwards, in every subclass.
	if (align == 4) {
		buttonAlignment = 4;
	} else if (align == 2) {
		buttonAlignment = 2;
	} else {
		buttonAlignment = 0;
	}
}

/**
 * Set the enable state of a controller among the dialog's controllers
 *
 * @param clazz Class of the controller to search for
 *
 * @param b Enable state of this controller
 */
public void setControllerEnabled(Class clazz, boolean b) {
	Component con = null;
	PrintOptionsController controller = getPrintOptionsController(clazz);

	if (controller != null) {
		// Controllers found here must themselves be Components, or this cast fails.
		con = (Component) controller;
		con.setEnabled(b);
	}
}

/**
 * Set the visibility of a controller among the dialog's controllers
 *
 * @param clazz Class of the controller to search for
 *
 * @param b Visibility state of this controller
 */
public void setControllerVisible(Class clazz, boolean b) {
	Component con = null;
	PrintOptionsController controller = getPrintOptionsController(clazz);

	if (controller != null) {
		con = (Component) controller;
		con.setVisible(b);
	}
}

/**
 * Set the scale controller's visibility in the interface.
 *
 * @param b Whether the scale controller is displayed
 */
public void setScaleControlsVisible(boolean b) {
	Class c = ScaleFactorPanel.class;
	JComponent jc = null;
	PrintOptionsController pv = getPrintOptionsController(c);
	Container testedPanel = null;

	if (pv == null) {
		return;
	}

	testedPanel = ((Container) pv).getParent();

	// Hide the nearest enclosing panel that has a titled border
	while (testedPanel != null) {
		jc = (JComponent) testedPanel;

		if (jc.getBorder() instanceof TitledBorder) {
			testedPanel.setVisible(b);
			break;
		}

		testedPanel = testedPanel.getParent();
	}
}

/**
 * @param b Whether the entire dialog should be center on the screen
 */
public static void setToCenterOnScreen(boolean b) {
	toCenterOnScreen = b;
}

/**
 * @param b Should the dialog display its help button
 */
public static void setToDisplayHelpButton(boolean b) {
	toDisplayHelpButton = b;
}

/**
 * If this is set to true then applying the dialog's
 * inputs also sets the default print service for
 * the entire application to the selected one.
 *
 * @param b Whether the default print service should be changed
 */
public void setToUpdateDefaultPrintService(boolean b) {
	toUpdateDefaultPrintService = b;
}

/**
 * Sets the printable shown in the dialog's viewer, if there
 * is one.  An <code>AttributeSetPrintable</code> is given the
 * dialog's attribute set, and an <code>Unscalable</code> one
 * hides the scale controls.
 *
 * @param printable Object that will be shown in the viewer
 */
public void setViewPrintable(Printable printable) {
	PrintableViewer pv =
	  getPrintOptionsContainerPanel().getPrintableViewer();

	if (pv != null) {
		if (printable instanceof AttributeSetPrintable) {
			((AttributeSetPrintable) printable).setAttributeSet(
			  getPrintRequestAttributeSetClone());
		}

		pv.setPrintable(printable);

		// Unscalable printables hide the scale controls. This method never shows them again.
		if (printable instanceof Unscalable) {
			setScaleControlsVisible(false);
		}
	}
}

public void show() {
	if (isToDisplayHelpButton() && !helpButtonAdded) {
		addHelpButton();
		helpButtonAdded = true;
	}

	// The dialog is centered on screen or placed relative to its owner. showInPlace skips this
	// step.
	if (isToCenterOnScreen()) {
		WindowUtility.setNewWindowLocation(this);
	} else {
		WindowUtility.setNewWindowLocation(getOwner(), this);
	}

	super.show();
}

/**
 * Shows the dialog without changing its location.
 */
public void showInPlace() {
	if (isToDisplayHelpButton() && !helpButtonAdded) {
		addHelpButton();
		helpButtonAdded = true;
	}

	super.show();
}


/*
 * Protected methods
 */

/**
 * Places the print options component in the center of the dialog
 * and the button panel below it.
 *
 * @param ops Component that enters all the print options into
 *            the dialog's attribute set
 *
 * @param buttonPanel Buttons used to change the dialog's state
 */
protected void addDialogContents(JComponent ops, ButtonPanel buttonPanel) {
	Container con = getContentPane();
	JPanel contentPanel = new JPanel(new BorderLayout(7, 7));

	// The options panel's border moves to the wrapping panel, so components added at the top or
	// bottom sit inside that same border. Both gaps are 7 pixels.
	contentPanel.add(ops, BorderLayout.CENTER);
	contentPanel.setBorder(ops.getBorder());
	ops.setBorder(null);
	con.add(contentPanel, BorderLayout.CENTER);

	// Without a button panel, getButtonPanel returns null and the button-adding methods do
	// nothing.
	if (buttonPanel != null) {
		con.add(buttonPanel, BorderLayout.SOUTH);
	}
}

/**
 * Adds a help button for this dialog window to the button panel.
 */
protected void addHelpButton() {
	String c = getTitle();
	String helpTitle = null;
	// The help viewer is suppressed when the dialog belongs to a preview window.
	boolean showHelpViewer = !(getOwner() instanceof ViewWindow);

	// Title of the help window
	if (DIALOG_LOCALE == null) {
		helpTitle = c + " - Help Information";
	} else {
		helpTitle = c + " - " + ResourceAdministrator.getLocalizedString("help");
	}

	JButton help = HelpButtonFactory.buildHelpButton(
	  getClass(), getHelpButtonSuffix(), DIALOG_LOCALE, helpTitle,
	  showHelpViewer);

	addButton(help, false);
}

/**
 * Creates a button bar with an action button and a cancel button.
 *
 * @param actionName Default button for this dialog
 *
 * @param cancelName The cancel button for this dialog
 */
protected ButtonPanel createButtonPanel(String actionName, String cancelName) {
	return buildButtonPanel(actionName, cancelName, getButtonAlignment());
}

/**
 * Creates a button bar with <code>OK</code> and <code>Cancel</code> buttons.
 *
 * @param locale The dialog's locale
 */
protected ButtonPanel createButtonPanelOkCancel(Locale locale) {
	String defaultName = null;
	String cancelName = null;

	// A null locale gives fixed English labels; any other locale uses the resource strings.
	if (locale == null) {
		defaultName = "OK";
		cancelName = "Cancel";
	} else {
		defaultName = ResourceAdministrator.getLocalizedString("button.ok");
		cancelName  = ResourceAdministrator.getLocalizedString("button.cancel");
	}

	return buildButtonPanel(defaultName, cancelName, getButtonAlignment());
}

/**
 * Creates a button bar with a <code>Print</code> and
 * <code>Cancel</code> buttons.
 *
 * @param locale The dialog's locale
 */
protected ButtonPanel createButtonPanelPrintCancel(Locale locale) {
	String defaultName = null;
	String cancelName = null;

	if (locale == null) {
		defaultName = "Print";
		cancelName  = "Cancel";
	} else {
		defaultName = ResourceAdministrator.getLocalizedString("button.print");
		cancelName  = ResourceAdministrator.getLocalizedString("button.cancel");
	}

	return buildButtonPanel(defaultName, cancelName, getButtonAlignment());
}

/**
 * Called in the constructor to create the default set when none
 * was given.  This implementation returns an empty set.
 *
 * @param ps PrintService whose attributes will be used by this dialog
 *
 * @return The default attribute set
 */
protected PrintRequestAttributeSet createDefaultAttributeSet(PrintService ps) {
    return new HashPrintRequestAttributeSet();
}

/**
 * Get the dialog's action button
 *
 * @return The first action button in the button panel
 *         or <code>null</code>
 */
protected ActionButton getActionButton() {
	ButtonPanel buttonPanel = getButtonPanel();
	ActionButton result = null;

	if (buttonPanel != null) {
		Component[] comp = buttonPanel.getComponents();

		// Components are scanned in panel order, and the first ActionButton wins. Apply, help and
		// plain buttons are skipped.
		for (int i = 0; i < comp.length; i++) {
			if (comp[i] instanceof ActionButton) {
				result = (ActionButton) comp[i];
				break;
			}
		}
	}

	return result;
}

/**
 * @return Panel containing dialog's default buttons
 */
protected ButtonPanel getButtonPanel() {
	Component[] comp = getContentPane().getComponents();
	ButtonPanel result = null;

	// Only direct children of the content pane are searched. The result is null when no
	// ButtonPanel was added.
	for (int i = 0; i < comp.length; i++) {
		if (comp[i] instanceof ButtonPanel) {
			result = (ButtonPanel) comp[i];
			break;
		}
	}

	return result;
}

/**
 * @return Suffix passed to the help button factory,
 *         <code>null</code> by default
 */
protected String getHelpButtonSuffix() {
	return null;
}

/**
 * @return Panel having subpanels for modifying print attributes.
 */
protected AbstractPrintOptionsContainerPanel getPrintOptionsContainerPanel() {
	return printOptionsContainerPanel;
}

/**
 * Get a controller from the container's controller list
 *
 * @param pos Position in the dialog controller list
 *
 * @return Controller at <code>pos</code>
 */
protected PrintOptionsController getPrintOptionsController(int pos) {
	// An index outside the controller list throws ArrayIndexOutOfBoundsException.
	return getPrintOptionsContainerPanel().getPrintOptionsControllerList()[pos];
}

/**
 * @return Clone of the attribute set indirectly
 *         set by the user.
 */
protected PrintRequestAttributeSet getPrintRequestAttributeSetClone() {
	// This returns the holder's attribute set, which was built by cloneAttributeSet at
	// construction. It is not the caller's set.
	return printInfoHolder.getAttributeSet();
}

/**
 * @return The object that determines the selected print service.
 */
protected PrintServiceSetter getPrintServiceSetter() {
	return printInfoHolder.getPrintServiceSetter();
}

/**
 * Performed when the dialog's button is pressed
 *
 * @return Whether dialog's desired action was carried out 
 */
protected boolean handleActionButtonPress() {
    // A failed apply leaves the dialog open so the inputs can be corrected. The dialog is removed
    // only when the apply succeeded and isActionButtonPressed is true.
    boolean buttonAction = applyInputsToAttributeSet();

	if(buttonAction && isActionButtonPressed()) { 
		remove();
	}
    return buttonAction;
}

/**
 * Creates the dialog's contents.
 *
 * @param locale The dialog's locale, used for the button labels
 *
 * @param ops The <code>PrintOptionsContainerPanel</code> that will be added
 *            to the dialog's content pane
 */
protected void initializeDialogContents(Locale locale,
  AbstractPrintOptionsContainerPanel ops) {
	addDialogContents(ops, createButtonPanelPrintCancel(locale));
}

/**
 * Initializes the print service selection and the print options
 * and informs the selection observers.
 */
protected void initializeDialogDisplay() {
	// Invoke selection observers               
	PrintServiceSetter pss = getPrintServiceSetter();

	// The service list is filled for the document flavor before the options are initialized.
	// Selection observers are informed last, so they see initialized options.
	if (pss instanceof PrintServiceSelector) {
		PrintServiceSelector sps = (PrintServiceSelector) pss;

		sps.initializeSelectionList(printInfoHolder.getDocFlavor());
	}

	getPrintOptionsContainerPanel().initializePrintOptions(printInfoHolder);

	// This expects a non-null service setter from the container panel.
	pss.informSelectionObservers();
}

/**
 * Assigns unique mnemonics to the button panel and the
 * print options container panel.
 *
 * @param r Value passed to the mnemonic assigner
 */
protected void setUniqueMnemonics(int r) {
	MnemonicAssigner ma = new MnemonicAssigner(r);

	// One assigner covers both panels, so mnemonics stay unique across the buttons and the print
	// options together.
	ma.assignMnemonics(getButtonPanel());
	ma.assignMnemonics(getPrintOptionsContainerPanel());
}


/*
 * Private methods
 */

/**
 * Create a copy of the argument attribute set that contains
 * a clone of each of its cloneable attributes.
 *
 * @param pras The attribute set to copy
 *
 * @return A copy of <code>pras</code> where the attributes
 *         of <code>pras</code> are cloned if they extend
 *         <code>CloneableValueAttribute</code>.  All other
 *         attributes are added reference-style.
 */
private PrintRequestAttributeSet cloneAttributeSet(
  PrintService ps, PrintRequestAttributeSet pras) {
	PrintRequestAttributeSet clone = new HashPrintRequestAttributeSet();
	Attribute[] attArray = pras.toArray();

	for (int i = 0; i < attArray.length; i++) {
		// Only CloneableValueAttribute values get their own copies; all other attributes are
		// shared with the source set. An empty source yields an empty set.
		if (attArray[i] instanceof CloneableValueAttribute) {
			attArray[i] = ((CloneableValueAttribute) attArray[i]).cloneAttribute();
		}

		clone.add(attArray[i]);
	}

	return clone;
}

/**
 * Create the panel used by the dialog to interact with the user.
 *
 * @param actionName Default button for this dialog
 *
 * @param cancelName The cancel button for this dialog
 *
 * @param alignment Alignment passed to the button panel's layout
 */
private ButtonPanel buildButtonPanel(final String actionName, final String cancelName, final int alignment) {
	ButtonPanel bp;

	bp = new ButtonPanel();
	bp.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
	bp.setLayout(new HelpRowLayout(alignment, 12));

	// The action button is added first, so getActionButton finds it before any button added later.
	// The layout gap is 12 and the border is 0 on top and 5 on the other sides.
	bp.add(new ActionButton(actionName));
	bp.add(new CancelButton(cancelName));
    return bp;
}

/**
 * @return The way to align the dialog's bottom button panel.
 */
private static int getButtonAlignment() {
	return buttonAlignment;
}

/**
 * Informs the registered attribute set update observer, if any.
 *
 * @param attSet The updated attribute set
 */
private void notifyAttributeSetUpdateObserver(AttributeSet attSet) {
	AttributeSetUpdateObserver aso = getAttributeSetUpdateObserver();

	if (aso != null) {
		aso.updatedAttributeSet(attSet, this);
	}
}

/**
 * Called by the constructor to initialize and cache the user-selected print attributes.
 *
 * @param pras Values to be used to initialize the UI components.
 *             When <code>null</code> passed, a default attribute
 *             set is created.
 *
 * @param ps Used by UI components to load values
 *           Let it be the default if passed <code>null</code>.
 *
 * @param cmd The document flavor being printed.
 *
 * @param ops The panel having all the print options-data panels
 *            in it.
 */
private void initializeAttributeSet(PrintRequestAttributeSet pras, PrintService ps,
  DocFlavor cmd, AbstractPrintOptionsContainerPanel ops) {
	PrintRequestAttributeSet clone;

    // A null service falls back to the application default before the default attribute set is
    // built for it.
    if (ps == null) {
		ps = PrintManager.getDefaultPrintService();
    }
    if (pras == null) {
		// This override point runs during superclass construction, before any subclass field
		// initializers, so overrides must not rely on subclass fields.
		pras = createDefaultAttributeSet(ps);
    }

	// The caller's instance is kept, not copied. It changes only when inputs are applied, where it
	// is cleared and refilled.
	this.requestAttributeSet = pras;
	this.printOptionsContainerPanel = ops;
	// The holder works on a separate copy, so edits in the option panels stay out of the caller's
	// set until they are applied.
	clone = cloneAttributeSet(ps, pras);
    printInfoHolder.setValues(clone, cmd, ops.getPrintServiceSetter(), ps);

	// DialogState value now depends on the window's open and closed states
	this.addWindowListener(new DialogStateListener());
}

private boolean isTitleBarServiceDisplayed() {
	return titleBarServiceDisplayed;
}
}
