package jpdf.gui.preview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Titled;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.controller.PageOrientationPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.help.HelpButtonFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.pageable.AttributeSetListPageable;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.popupmenu.PopupTriggerListener;
import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.utility.PopupPositionUtils;
import priritec.gui.utility.WindowUtility;

/**
 * The class <CODE>ViewWindowAdministrator</CODE> is a utility class that is
 * used to perform administrative tasks relating to a {@link ViewWindow view
 * window}.
 */
public class ViewWindowAdministrator {

  /**
   * A class for {@link ToolbarButton toolbar buttons} that will be displayed as
   * menu items in a popup menu.
   * 
   */
  private static class ToolBarButtonMenuItem extends JMenuItem {
    /**
     * Creates a menu item from the specified {@link ToolbarButton toolbar
     * button}.
     * 
     * @param button
     *          The non-null toolbar button.
     */
    private ToolBarButtonMenuItem (ToolbarButton button) {
      // The tool tip becomes the menu text and the button itself is the listener, so choosing the
      // item runs the same action as clicking the button.
      super(button.getToolTipText(), button.getIcon());

      this.addActionListener(button);
    }
  }
  // end class ToolBarButtonMenuItem

  /**
   * A class for close {@link ToolbarButton toolbar buttons}. Clicking on this
   * button closes the associated {@link ViewWindow view window}.
   * 
   */
  private static class CloseButton extends ToolbarButton {

    /**
     * The view window that this button is associated with.
     */
    private ViewWindow viewWindow;

    /**
     * Creates a close button associated with the specified {@link ViewWindow view
     * window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this close button.
     */
    protected CloseButton (ViewWindow viewWindow) {
      super("remove.gif", "Close");

      this.viewWindow = viewWindow;
    }
    // end CloseButton(ViewWindow)

    /**
     * Creates a close button associated with the specified {@link ViewWindow view
     * window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this close button.
     * @param locale
     *          The locale to use.
     */
    protected CloseButton (ViewWindow viewWindow, Locale locale) {
      super("remove.gif", ResourceAdministrator.getLocalizedString("close"));

      this.viewWindow = viewWindow;
    }
    // end CloseButton(ViewWindow, Locale)

    /**
     * Closes the associated {@link ViewWindow view window}.
     * 
     * @param event
     *          The action event triggered by this button.
     * @see ViewWindow#dispose()
     */
    public void actionPerformed (ActionEvent event) {
      this.viewWindow.dispose();
    }
    // end actionPerformed(ActionEvent)
  }
  // end class CloseButton

  /**
   * A class for maximize {@link ToolbarButton toolbar buttons}. Clicking on this
   * button maximizes the associated {@link ViewWindow view window}.
   * 
   */
  private static class MaximizeButton extends ToolbarButton {

    /**
     * The view window that this button is associated with.
     */
    private ViewWindow viewWindow;

    /**
     * Creates a maximize button associated with the specified {@link ViewWindow
     * view window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     */
    protected MaximizeButton (ViewWindow viewWindow) {
      super("preview/windowMaximize.png", "Maximize");

      this.viewWindow = viewWindow;
    }
    // end MaximizeButton(ViewWindow)

    /**
     * Creates a maximize button associated with the specified {@link ViewWindow
     * view window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     * @param locale
     *          The locale to use.
     */
    protected MaximizeButton (ViewWindow viewWindow, Locale locale) {
      super("preview/windowMaximize.png", ResourceAdministrator
          .getLocalizedString("maximize"));

      this.viewWindow = viewWindow;
    }
    // end MaximizeButton(ViewWindow, Locale)

    /**
     * Maximizes the associated {@link ViewWindow view window}.
     * 
     * @param event
     *          The action event triggered by this button.
     */
    public void actionPerformed (ActionEvent event) {
      this.viewWindow.maximize();
    }
    // end actionPerformed(ActionEvent)
  }
  // end class MaximizeButton

  /**
   * A class for size to fit {@link ToolbarButton toolbar buttons}. Clicking on
   * this button sets the dimensions of the associated {@link ViewWindow view
   * window} to fit the page image.
   * 
   */
  private static class SizeToFitButton extends ToolbarButton {

    /**
     * The view window that this button is associated with.
     */
    private ViewWindow viewWindow;

    /**
     * Creates a size to fit button associated with the specified {@link ViewWindow
     * view window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     */
    protected SizeToFitButton (ViewWindow viewWindow) {
      super("preview/windowRestore.png", "Size To Fit");

      this.viewWindow = viewWindow;
    }
    // end SizeToFitButton(ViewWindow)

    /**
     * Creates a size to fit button associated with the specified {@link ViewWindow
     * view window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     * @param locale
     *          The locale to use.
     */
    protected SizeToFitButton (ViewWindow viewWindow, Locale locale) {
      super("preview/windowRestore.png", ResourceAdministrator
          .getLocalizedString("sizeToFit"));

      this.viewWindow = viewWindow;
    }
    // end SizeToFitButton(ViewWindow, Locale)

    /**
     * Sets the dimensions of the associated {@link ViewWindow view window} to fit
     * the page image.
     * 
     * @param event
     *          The action event triggered by this button.
     */
    public void actionPerformed (ActionEvent event) {
      this.viewWindow.sizeToFit();
    }
    // end actionPerformed(ActionEvent)
  }
  // end class SizeToFitButton

  /**
   * A class for page setup {@link ToolbarButton toolbar buttons}. Clicking on
   * this button displays the page setup dialog of the associated
   * {@link ViewWindow view window}.
   * 
   */
  private static class PageSetupButton extends ToolbarButton {

    /**
     * The view window that this button is associated with.
     */
    private ViewWindow viewWindow;

    /**
     * Creates a page setup button associated with the specified
     * {@link ViewWindow view window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     */
    protected PageSetupButton (ViewWindow viewWindow) {
      super("preview/pageSetup.png", "Page Setup...");

      this.viewWindow = viewWindow;
    }
    // end PageSetupButton(ViewWindow)

    /**
     * Creates a page setup button associated with the specified
     * {@link ViewWindow view window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     * @param locale
     *          The locale to use.
     */
    protected PageSetupButton (ViewWindow viewWindow, Locale locale) {
      super("preview/pageSetup.png", ResourceAdministrator
          .getLocalizedString("pageSetup")
          + "...");

      this.viewWindow = viewWindow;
    }
    // end PageSetupButton(ViewWindow, Locale)

    /**
     * Displays the page setup dialog of the associated view window.
     * 
     * @param event
     *          The action event triggered by this button.
     */
    public void actionPerformed (ActionEvent event) {
      this.viewWindow.displayPageSetupDialog();
    }
    // end actionPerformed(ActionEvent)
  }
  // end class PageSetupButton

  /**
   * A class for print {@link ToolbarButton toolbar buttons}. Clicking on this
   * button performs the print action of the associated
   * {@link ViewWindow view window}.
   * 
   */
  private static class PrintButton extends ToolbarButton {

    /**
     * The view window that this button is associated with.
     */
    private ViewWindow viewWindow;

    /**
     * Creates a print button associated with the specified {@link ViewWindow view
     * window}.
     * 
     * @param viewWindow
     *          The non-null view window associated with this button.
     * @param title
     *          The non-null text to use as a tool tip.
     */
    protected PrintButton (ViewWindow viewWindow, String title) {
      super("preview/print.png", title);

      this.viewWindow = viewWindow;
    }
    // end PrintButton(ViewWindow, String)

    /**
     * Performs the print action of the associated view window.
     * 
     * @param event
     *          The action event triggered by this button.
     */
    public void actionPerformed (ActionEvent event) {

      this.viewWindow.performPrintAction();
    }
    // end actionPerformed(ActionEvent)
  }
  // end class PrintButton

  /**
   * A class that selects the {@link javax.print.attribute.standard.OrientationRequested orientation} for
   * a {@link jpdf.gui.preview.ViewWindow view window}.
   */
  protected static class OrientationSelectionPanel extends JPanel implements UpdatableDisplay {

    /**
     * The associated view window.
     */
    private ViewWindow viewWindow;

    /**
     * Creates a panel that contains a single orientation panel for the specific view window and text displaying locale.
     *
     * @param viewWindow
     *          The non-null view window used for configuring the orientation.
     * @param locale
     *          The locale to use for displaying text.
     * @param isHorizontalElseVerticalLayout
     *          true if the underlying panel should have a horizontal layout, otherwise a vertical
     *          layout.
     */
    protected OrientationSelectionPanel (ViewWindow viewWindow, Locale locale, boolean isHorizontalElseVerticalLayout) {
      // Left-aligned with no gaps, so the single orientation panel sits flush with the edges.
      super(new FlowLayout(FlowLayout.LEFT, 0, 0));

      this.viewWindow = viewWindow;
      this.addOrientationPanel(locale, isHorizontalElseVerticalLayout);
    }
    // end OrientationSelectionPanel(ViewWindow, Locale, boolean)

    /**
     * Updates the control panel of the view window and notifies the attribute
     * set update observer.
     */
    public void updateDisplay () {
      PrintRequestAttributeSet attributeSet = this.viewWindow.getPrintInfoHolder().getAttributeSet();
      // The cursor changes only for windows that implement WaitCursorable.
      boolean isWaitCursorable = this.viewWindow instanceof WaitCursorable;

      if (isWaitCursorable) {
        ((WaitCursorable) this.viewWindow).setWaitCursor();
      }

      // The control panel is refreshed before the observer is told of the change, so the observer
      // sees the updated display.
      this.viewWindow.getViewControlPanel().updateDisplay();

      notifyAttributeSetUpdated(attributeSet, this.viewWindow);

      if (isWaitCursorable) {
        ((WaitCursorable) this.viewWindow).setDefaultCursor();
      }
    }
    // end updateDisplay()

    /**
     * Updates the print orientation selection.
     */
    protected void updateSelection () {
      PrintRequestAttributeSet attributeSet = this.viewWindow.getPrintInfoHolder().getAttributeSet();
      PageOrientationPanel orientation_panel = null;
      int index = 0;

      // Relies on the orientation panel being the first child, as added by addOrientationPanel.
      // Any other component at index 0 fails the cast.
      orientation_panel = (PageOrientationPanel) this.getComponent(index);

      // The reverse-landscape flag is held statically by PageOrientationPanel, so it is refreshed
      // from this window's attribute set before the radio button is selected.
      PageOrientationPanel.setToUseReverseForLandscape(PageOrientationPanel.isReverse(attributeSet));
      orientation_panel.selectRadioButton(attributeSet);
    }
    // end updateSelection()

    /**
     * Adds a page orientation panel to this panel.
     *
     * @param locale
     *          The locale to use.
     * @param isHorizontalElseVerticalLayout
     *          Indicates whether the radio buttons in the panel should be arranged
     *          horizontally or vertically.
     */
    private void addOrientationPanel (Locale locale, boolean isHorizontalElseVerticalLayout) {
      PrintInfoHolder info_holder = this.viewWindow.getPrintInfoHolder();
      PrintRequestAttributeSet attributeSet = info_holder.getAttributeSet();
      PageOrientationPanel orientation_panel = null;
      FlowLayout layout_manager = null;
      // Read before the panel is built, because building it may change the shared setting.
      boolean isToUseReverseForLandscape = PageOrientationPanel.isReverse(attributeSet);

      // For a vertical layout the layout manager stays null, and null is what PageOrientationPanel
      // receives.
      if (isHorizontalElseVerticalLayout) {
        layout_manager = new FlowLayout(FlowLayout.LEFT, 0, 0);
      }

      orientation_panel = new PageOrientationPanel(locale, "Orientation", false, 20, false, layout_manager);
      this.add(orientation_panel);

      // Restore the reverse setting read before the panel was created
      PageOrientationPanel.setToUseReverseForLandscape(isToUseReverseForLandscape);

      // Options are initialized only after the reverse setting is restored.
      orientation_panel.initializePrintOptions(info_holder);
    }
    // end addOrientationPanel(Locale, boolean)
  }
  // end class OrientationSelectionPanel

  /**
   * Holds the singular attribute set update observer, which is notified when an
   * attribute set has been updated.
   * 
   */
  private static AttributeSetUpdateObserver attributeSetUpdateObserver = null;

  /**
   * Indicates whether the help button should be displayed.
   * 
   */
  private static boolean toDisplayHelpButton = false;

  /**
   * Creates a close button for the specified {@link ViewWindow view window}.
   * 
   * @param viewWindow
   *          The associated view window.
   * @return The button, which when pressed will close the view window.
   */
  public static ToolbarButton createCloseButton (ViewWindow viewWindow) {
    ToolbarButton button = new CloseButton(viewWindow);

    return button;
  }
  // end createCloseButton(ViewWindow)

  /**
   * Creates a close button for the specified {@link ViewWindow view window}.
   * 
   * @param viewWindow
   *          The associated view window.
   * @param locale
   *          The locale to use.
   * @return The button, which when pressed will close the view window.
   */
  public static ToolbarButton createCloseButton (ViewWindow viewWindow,
      Locale locale) {
    ToolbarButton button = new CloseButton(viewWindow, locale);

    return button;
  }
  // end createCloseButton(ViewWindow, Locale)

  /**
   * Creates a maximize button for the specified {@link ViewWindow view window}.
   * 
   * @param viewWindow
   *          The associated view window.
   * @return The button, which when pressed will maximize the view window.
   */
  public static ToolbarButton createMaximizeButton (ViewWindow viewWindow) {
    ToolbarButton button = new MaximizeButton(viewWindow);

    return button;
  }
  // end createMaximizeButton(ViewWindow)

  /**
   * Creates a maximize button for the specified {@link ViewWindow view window}.
   * 
   * @param viewWindow
   *          The associated view window.
   * @param locale
   *          The locale to use.
   * @return The button, which when pressed will maximize the view window.
   */
  public static ToolbarButton createMaximizeButton (ViewWindow viewWindow,
      Locale locale) {
    ToolbarButton button = new MaximizeButton(viewWindow, locale);

    return button;
  }
  // end createMaximizeButton(ViewWindow, Locale)

  /**
   * Creates a page setup button for the specified {@link ViewWindow view window}
   * .
   * 
   * @param viewWindow
   *          The view window to be associating the page setup button with.
   * @return The button, which when pressed will display the page setup dialog
   *         of the view window.
   */
  public static ToolbarButton createPageSetupButton (ViewWindow viewWindow) {
    ToolbarButton button = new PageSetupButton(viewWindow);

    return button;
  }
  // end createPageSetupButton(ViewWindow)

  /**
   * Creates a page setup button for the specified {@link ViewWindow view window}
   * .
   * 
   * @param viewWindow
   *          The view window to be associating the page setup button with.
   * @param locale
   *          The locale to use.
   * @return The button, which when pressed will display the page setup dialog
   *         of the view window.
   */
  public static ToolbarButton createPageSetupButton (ViewWindow viewWindow,
      Locale locale) {
    ToolbarButton button = new PageSetupButton(viewWindow, locale);

    return button;
  }
  // end createPageSetupButton(ViewWindow, Locale)

  /**
   * Creates a print button for the specified {@link ViewWindow view window}.
   * 
   * @param viewWindow
   *          The view window to be associating the print button with.
   * @param title
   *          The non-null title to use as the tool tip text.
   * @return The button, which when pressed will perform the print action of the
   *         view window.
   */
  public static ToolbarButton createPrintButton (ViewWindow viewWindow,
      String title) {
    ToolbarButton button = new PrintButton(viewWindow, title);

    return button;
  }
  // end createPrintButton(ViewWindow, String)

  /**
   * Creates a size to fit button for the specified {@link ViewWindow view
   * window}.
   * 
   * @param viewWindow
   *          The associated view window.
   * @return The button, which when pressed will size to fit the view window.
   */
  public static ToolbarButton createSizeToFitButton (ViewWindow viewWindow) {
    ToolbarButton button = new SizeToFitButton(viewWindow);

    return button;
  }
  // end createSizeToFitButton(ViewWindow)

  /**
   * Creates a size to fit button for the specified {@link ViewWindow view
   * window}.
   * 
   * @param viewWindow
   *          The associated view window.
   * @param locale
   *          The locale to use.
   * @return The button, which when pressed will size to fit the view window.
   */
  public static ToolbarButton createSizeToFitButton (ViewWindow viewWindow,
      Locale locale) {
    ToolbarButton button = new SizeToFitButton(viewWindow, locale);

    return button;
  }
  // end createSizeToFitButton(ViewWindow, Locale)

  /**
   * Returns the singular attribute set update observer, which is notified when
   * an attribute set has been updated.
   * 
   * @return The null or non-null attribute set update observer.
   */
  public static AttributeSetUpdateObserver getAttributeSetUpdateObserver () {
    return ViewWindowAdministrator.attributeSetUpdateObserver;
  }
  // end getAttributeSetUpdateObserver()

  /**
   * Returns whether the help button should be added to each view window.
   * 
   * @return true if the help button should be added to each view window.
   */
  public static boolean isToDisplayHelpButton () {
    return ViewWindowAdministrator.toDisplayHelpButton;
  }
  // end isToDisplayHelpButton()

  /**
   * Sets the singular attribute set update observer, which is notified when an
   * attribute set has been updated.
   * 
   * @param observer
   *          The null or non-null attribute set update observer.
   */
  public static void setAttributeSetUpdateObserver (
      AttributeSetUpdateObserver observer) {
    ViewWindowAdministrator.attributeSetUpdateObserver = observer;
  }
  // end setAttributeSetUpdateObserver(AttributeSetUpdateObserver)

  /**
   * Sets whether the help button should be added to each view window.
   * 
   * @param isToDisplayHelpButton
   *          true if the help button should be added to each view window.
   */
  public static void setToDisplayHelpButton (boolean isToDisplayHelpButton) {
    ViewWindowAdministrator.toDisplayHelpButton = isToDisplayHelpButton;
  }
  // end setToDisplayHelpButton(boolean)

  /**
   * Adds an apply button to the specified dialog.
   * 
   * @param printDialog
   *          The non-null print dialog.
   * @param overviewPanel
   *          The non-null overview panel.
   * @param pageable
   *          The non-null overview pageable.
   */
  static void addApplyButton (final AbstractPrintDialog printDialog,
      final OverviewPageableControlPanel overviewPanel,
      final AttributeSetListPageable pageable) {
    ActionListener listener = null;

    listener = new ActionListener() {
      public void actionPerformed (ActionEvent event) {
        PrintRequestAttributeSet dialogAttributeSet = null;
        PrintRequestAttributeSet pageAttributeSet = null;
        int count = 0;
        int pageNumber = 0;

        // Dialog inputs are written into the dialog's attribute set first; otherwise the pages
        // would receive the previous values.
        printDialog.applyInputsToAttributeSet();
        dialogAttributeSet = printDialog.getPrintRequestAttributeSet();
        count = pageable.getNumberOfPages();
        // The page count is read again on every pass because updating a page's attributes may
        // change the number of pages. An empty pageable skips the loop, but the overview is still
        // refreshed.
        for (pageNumber = 0; pageNumber < count; count = pageable
            .getNumberOfPages(), pageNumber++) {
          pageAttributeSet = pageable.getPageAttributeSet(pageNumber);
          // addAll replaces any attribute of the same category, so dialog values override the
          // page's own values while the page's other attributes stay.
          pageAttributeSet.addAll(dialogAttributeSet);
          // Each page is reported separately, right after its merge.
          pageable.updatedPageAttributeSet(pageAttributeSet);
        }
        // end for
        overviewPanel.updateDisplay();
      }
      // end actionPerformed(ActionEvent)
    };
    // end actionListener
    printDialog.addButton(ResourceAdministrator.getLocalizedString("apply")
        + " *", listener, 6);
  }
  // end addApplyButton(AbstractPrintDialog, OverviewPageableControlPanel,
  // AttributeSetListPageable)

  /**
   * Adds a help button that displays help documentation based off the class the
   * associated view window was created from.
   * 
   * @param viewWindow
   *          The view window where the help button should be anchored.
   * @param locale
   *          The null or non-null locale to use.
   * @param isToAnchorOnLeft
   *          true if the help button should be anchored on the left, otherwise
   *          anchored on the right.
   */
  static void addHelpButton (ViewWindow viewWindow, Locale locale,
      boolean isToAnchorOnLeft) {
    JButton help_button = null;
    String title = null;

    // Without a locale, a fixed English suffix is used instead of a resource lookup. Either way
    // the window title comes first.
    if (locale == null) {
      title = viewWindow.getTitle() + " - " + "Help Information";
    }
    else {
      title = viewWindow.getTitle() + " - "
          + ResourceAdministrator.getLocalizedString("help");
    }
    // end if

    help_button = HelpButtonFactory.buildHelpButton(viewWindow.getClass(), null, locale, title, false);
    // The help content is chosen by the window's class, not by the title.
    viewWindow.getViewControlPanel().addToolBarComponent(help_button, isToAnchorOnLeft, false);
  }

  /**
   * Attaches a popup menu to the display panel showing all of the toolbar
   * buttons in the tool bar panel.
   * 
   * @param panel
   *          The non-null button panel to associate with the menu.
   * @param toolBarPanel
   *          The non-null tool panel whose components will be used for building
   *          the popup menu.
   */
  static void attachToolBarPopupMenu (AbstractViewControlPanel panel,
      JPanel toolBarPanel) {
    JPopupMenu popup_menu = null;
    Component toolbar_component = null;
    Component[] components = null;
    int index = 0;
    boolean isToInstall = false;

    popup_menu = new JPopupMenu();
    components = toolBarPanel.getComponents();
    for (index = 0; index < components.length; index++) {
      // Only ToolbarButton components become menu items. Other toolbar components are skipped.
      if (components[index] instanceof ToolbarButton) {
        toolbar_component = components[index];
        popup_menu.add(new ToolBarButtonMenuItem((ToolbarButton) toolbar_component));
        isToInstall = true;
      }
    }
    // end for

    if (isToInstall) {
      // The popup is installed only when at least one button was found, so a toolbar without
      // buttons yields no popup menu.
      PopupTriggerListener.install(panel.getPageImageDisplayPanel(), popup_menu);
    }
  }
  // end attachToolBarPopupMenu(AbstractViewControlPanel, JPanel)

  /**
   * Builds the title to use for a print button based off a specified print
   * service, whether to use the default button title, and the current locale, if
   * any.
   * 
   * @param locale
   *          The optional locale to use.
   * @param isUsingDefaultButtonTitle
   *          <CODE>true</CODE> if the default button title should be used,
   *          otherwise it also displays the name of the printer.
   * @param printerName
   *          The print service whose name is only used if
   *          <CODE>isUsingDefaultButtonTitle</CODE> is <CODE>false</CODE>.
   * @return The non-null title to use.
   */
  static String buildPrintTitle (Locale locale,
      boolean isUsingDefaultButtonTitle, PrintService printerName) {
    String buttonName = null;

    // printerName is read only when the default title is not used, so it may be null only in that
    // case. For example, a service named "Lab" gives "Print (Lab)" when there is no locale.
    if (locale == null) {
      if (isUsingDefaultButtonTitle) {
        buttonName = "Print...";
      }
      else {
        buttonName = "Print (" + printerName.getName() + ")";
      }
    }
    else {
      if (isUsingDefaultButtonTitle) {
        buttonName = ResourceAdministrator.getLocalizedString("print") + "...";
      }
      else {
        buttonName = ResourceAdministrator.getLocalizedString("print") + " ("
            + printerName.getName() + ")";
      }
    }
    // end if
    return buttonName;
  }
  // end buildPrintTitle(Locale, boolean, PrintService)

  /**
   * Builds the title for the overview dialog box based off the specified pageable.
   * 
   * @param pageable The pageable for which to build the title.
   * @return The non-null title to use.
   */
  static String buildOverviewTitle (Pageable pageable) {
    String title = null;

    // The result is the localized text, followed by " - " and the item title when the pageable is
    // Titled.
    title = ResourceAdministrator.getLocalizedString("printOverview");
    title = appendTitle(title, pageable);
    return title;
  }

  /**
   * Builds the title for the overview dialog box based off the specified printable.
   * 
   * @param printable The printable for which to build the title.
   * @return The non-null title to use.
   */
  static String buildOverviewTitle (Printable printable) {
    String title = null;

    title = ResourceAdministrator.getLocalizedString("printOverview");
    title = appendTitle(title, printable);
    return title;
  }

  /**
   * Builds the title for the preview dialog box based off the specified
   * pageable.
   * 
   * @param pageable
   *          The pageable for which to build the title.
   * @return The non-null title to use.
   */
  static String buildPreviewTitle (Pageable pageable) {
    String title = null;

    title = ResourceAdministrator.getLocalizedString("printPreview");
    title = appendTitle(title, pageable);
    return title;
  }

  /**
   * Builds the title for the preview dialog box based off the specified
   * printable.
   *
   * @param printable
   * The printable for which to build the title.
   * @return The non-null title to use.
   */
  static String buildPreviewTitle (Printable printable) {
    String title = null;

    title = ResourceAdministrator.getLocalizedString("printPreview");
    title = appendTitle(title, printable);
    return title;
  }

  /**
   * Creates a print info holder for the specified print request attribute set and
   * doc flavor.
   *
   * @param attributeSet
   *          The null or non-null attributes set for controlling printing.
   * @param service
   *          The null or non-null print service to use for printing.
   * @param documentFlavor
   *          The null or non-null doc flavor for controlling printing.
   * @return The non-null print info holder.
   */
  static PrintInfoHolder createPrintInfoHolder (PrintRequestAttributeSet attributeSet, PrintService service,
      DocFlavor documentFlavor) {
    // A null service falls back to the default print service, and a null attribute set becomes a
    // new empty set. The flavor is passed on as given, even when null.
    if (service == null) {
      service = PrintManager.getDefaultPrintService();
    }
    if (attributeSet == null) {
      attributeSet = new HashPrintRequestAttributeSet();
    }
    return new PrintInfoHolder(attributeSet, documentFlavor,
        null, service);
  }

  /**
   * Creates the overview panel using the specified locale, pageable, width and
   * height.
   *
   * @param locale
   *          The null or non-null locale to use.
   * @param pageable
   *          The non-null pageable.
   * @param width
   * The width of a thumbnail image for the overview panel.
   * @param height
   * The height of a thumbnail image for the overview panel.
   * @return The non-null overview panel.
   */
  static OverviewPageableControlPanel createOverviewPageablePanel (Locale locale, Pageable pageable,
      float width, float height) {
    OverviewPageableControlPanel overviewPanel = null;

    // Without a locale, the non-localized constructor is used.
    if (locale == null) {
      overviewPanel = new OverviewPageableControlPanel(pageable, width, height);
    }
    else {
      overviewPanel = new OverviewPageableControlPanel(locale, pageable, width, height);
    }
    return overviewPanel;
  }
  // end createOverviewPageablePanel(Locale, Pageable, float, float)

  /**
   * Creates the overview panel using the specified locale, width and height.
   *
   * @param locale
   * The null or non-null locale to use.
   * @param width
   * The width of a thumbnail image for the overview panel.
   * @param height
   * The height of a thumbnail image for the overview panel.
   * @return The non-null overview panel.
   */
  static OverviewPrintableControlPanel createOverviewPrintablePanel (Locale locale, float width, float height) {
    OverviewPrintableControlPanel overviewPanel = null;

    if (locale == null) {
      // The fixed "Overview" label applies only when there is no locale.
      overviewPanel = new OverviewPrintableControlPanel("Overview", width, height);
    }
    else {
      overviewPanel = new OverviewPrintableControlPanel(locale, width, height);
    }
    return overviewPanel;
  }
  // end createOverviewPrintablePanel(Locale, float, float)

  /**
   * Creates the preview panel that contains a page image panel using the specified
   * locale and pageable.
   *
   * @param locale
   *          The null or non-null locale to use.
   * @param pageable
   *          The non-null pageable.
   * @return The non-null panel for previewing the pageable.
   */
  static PreviewPageableControlPanel createPreviewPageablePanel (Locale locale, Pageable pageable) {
    PreviewPageableControlPanel previewPanel = null;

    if (locale == null) {
      previewPanel = new PreviewPageableControlPanel(pageable);
    }
    else {
      previewPanel = new PreviewPageableControlPanel(locale, pageable);
    }
    return previewPanel;
  }
  // end createPreviewPageablePanel(Locale, Pageable)

  /**
   * Creates the preview panel that contains a page image panel using the specified
   * locale.
   *
   * @param locale
   * The null or non-null locale to use.
   * @return The non-null panel for previewing the printable.
   */
  static PreviewPrintableControlPanel createPreviewPrintablePanel (Locale locale) {
    PreviewPrintableControlPanel previewPanel = null;

    if (locale == null) {
      // Without a locale, the non-localized constructor is used. Both branches pass true.
      previewPanel = new PreviewPrintableControlPanel(true);
    }
    else {
      previewPanel = new PreviewPrintableControlPanel(locale, true);
    }
    return previewPanel;
  }
  // end createPreviewPrintablePanel(Locale)

  /**
   * Resizes the {@link Window window} based off the control panel's page image
   * area, which is likely different from the content panel of the view window.
   * 
   * @param window
   *          The window to be resized.
   * @param controlPanel
   *          The page image control panel that is controlling the region to
   *          resize.
   */
  static void sizeWindowToContent (Window window, AbstractViewControlPanel controlPanel) {
    Dimension screenSize = PopupPositionUtils.getScreenSize();
    AbstractPageImageDisplayPanel imageDisplayPanel = controlPanel.getPageImageDisplayPanel();
    Dimension size = null;
    JScrollPane displayScrollPane = controlPanel.getDisplayScrollPane();
    boolean isAutoSizeEnabled = false;
    boolean isToAdjustForScrollBars = false;
    boolean isWidthAdjusted = false;
    boolean isHeightAdjusted = false;
    int screenMinimumWidth = 400;
    int screenMinimumHeight = 300;
    int horizontalPadding = 80;
    int verticalPadding = 80;
    // The scroll bar enlargement below adds 25 pixels per visible bar.
    int increment = 20 + 2 * 2 + 1;

    // Auto-sizing applies only when no preferred size has been set on the display panel.
    isAutoSizeEnabled = !imageDisplayPanel.isPreferredSizeSet();

    if (isAutoSizeEnabled) {
      // Re-applies the current zoom with resizing so the panel's preferred size matches the page
      // image before packing.
      imageDisplayPanel.setZoomFactorResize(imageDisplayPanel.getZoomFactor(), true);
    }
    // Determine the maximum extent of the view window.
    window.pack();
    // The size is read only after the second pack.
    window.pack();
    size = window.getSize();
    // Minimums are applied before the screen limits, so a small screen wins. For example, a
    // 450-wide screen gives a width of 370, below the 400 minimum.
    if (size.width < screenMinimumWidth) {
      size.width = screenMinimumWidth;
    }
    if (size.height < screenMinimumHeight) {
      size.height = screenMinimumHeight;
    }
    // For example, a 1280x1024 screen and a packed size of 1500x500 give 1200x500, and only the
    // width is marked as adjusted.
    if (size.width > (screenSize.width - horizontalPadding)) {
      size.width = screenSize.width - horizontalPadding;
      isWidthAdjusted = true;
    }
    if (size.height > (screenSize.height - verticalPadding)) {
      size.height = screenSize.height - verticalPadding;
      isHeightAdjusted = true;
    }

    if (isAutoSizeEnabled) {
      // Size tracking is switched on only after the preferred size has been used by pack.
      imageDisplayPanel.configureToTrackContainerSize();
    }
    window.setSize(size);
    // The location is computed after the size is set, so it reflects the final size.
    window.setLocation(WindowUtility.computeNewWindowLocation(window));
    PopupPositionUtils.invalidateTree(controlPanel);
    // Validated before the scroll bars are checked, because their visibility depends on the layout
    // at the new size.
    window.validate();

    // Enlarge the window for visible scroll bars.
    if (!isAutoSizeEnabled) {
      // A dimension already cut to the screen limit never grows here. Only unclamped dimensions
      // gain room for a visible bar.
      if (!isWidthAdjusted && displayScrollPane.getHorizontalScrollBar().isVisible()) {
        size.width += increment;
        isToAdjustForScrollBars = true;
      }

      if (!isHeightAdjusted && displayScrollPane.getVerticalScrollBar().isVisible()) {
        size.height += increment;
        isToAdjustForScrollBars = true;
      }

      // The window is resized and laid out a second time only if a scroll bar was visible.
      if (isToAdjustForScrollBars) {
        window.setSize(size);
        PopupPositionUtils.invalidateTree(controlPanel);
        window.validate();
      }
      // end if
    }
    // end if
  }
  // end sizeWindowToContent(Window, AbstractViewControlPanel)

  /**
   * Creates the panel of the operation buttons of a view window: page setup (if included),
   * print, size to fit, maximize and close.
   *
   * @param viewWindow
   *          The view window that the buttons operate.
   * @param locale
   *          The null or non-null locale to use.
   * @param layout
   *          The layout of the panel.
   * @param isPageSetupIncluded
   *          true if the page setup button is added.
   * @param isPrintDialogBuilt
   *          true if printing shows a print dialog, which the print button's title tells.
   * @return The non-null panel.
   */
  static JPanel createOperationsPanel (ViewWindow viewWindow, Locale locale, LayoutManager layout,
      boolean isPageSetupIncluded, boolean isPrintDialogBuilt) {
    JPanel panel = new JPanel(layout);

    if (isPageSetupIncluded) {
      panel.add((locale == null) ? createPageSetupButton(viewWindow) : createPageSetupButton(viewWindow, locale));
    }
    panel.add(createPrintButton(viewWindow, buildPrintTitle(locale, isPrintDialogBuilt,
        viewWindow.getPrintInfoHolder().getSelectedPrintService())));
    panel.add((locale == null) ? createSizeToFitButton(viewWindow) : createSizeToFitButton(viewWindow, locale));
    panel.add((locale == null) ? createMaximizeButton(viewWindow) : createMaximizeButton(viewWindow, locale));
    panel.add((locale == null) ? createCloseButton(viewWindow) : createCloseButton(viewWindow, locale));
    return panel;
  }

  /**
   * Updates the control panel of the view window after its attribute set
   * changed and notifies the attribute set update observer.
   *
   * @param viewWindow
   *          The view window whose attributes have been updated.
   */
  static void updateView (ViewWindow viewWindow) {
    viewWindow.getViewControlPanel().updateDisplay();
    notifyAttributeSetUpdated(viewWindow.getPrintInfoHolder().getAttributeSet(), viewWindow);
  }

  /**
   * Exports the rendered page to a graphics file using the ImageIO class,
   * either as JPEG or as PNG.
   *
   * @param controlPanel
   *          The non-null control panel that contains the pageable.
   * @param file
   *          The non-null file to export the graphics to.
   * @param renderedPageNumber
   *          The page number to render.
   * @param isHighResolution
   *          true if the image is written as JPEG, otherwise as PNG.
   * @return true if the output was saved as an image, otherwise false.
   * @throws IOException -
   *          if an error occurs writing the file.
   * @see javax.imageio.ImageIO#write(java.awt.image.RenderedImage, String, File)
   */
  static boolean exportPageImage (AbstractPreviewControlPanel controlPanel,
      File file, int renderedPageNumber, boolean isHighResolution)
      throws IOException {
    BufferedImage pageImage = null;
    String imageExtension = "";

    // High resolution selects JPEG; otherwise PNG is written.
    imageExtension = isHighResolution ? "jpg" : "png";
    pageImage = controlPanel.createPageImage(renderedPageNumber);
    // Nothing is written when the page cannot be rendered.
    if (pageImage == null) {
      return false;
    }

    // ImageIO.write also returns false when no writer handles the format, in which case nothing is
    // written.
    return ImageIO.write(pageImage, imageExtension, file);
  }
  // end exportPageImage(AbstractPreviewControlPanel, File, int, boolean)

  /**
   * Appends a suffix to the title containing title information for the component
   * object, if made available. The returned title is truncated for an object
   * title that is very long in length.
   *
   * @param title
   *          The non-null title to append text to.
   * @param component
   *          The object whose title is appended if it is {@link Titled}.
   * @return The resulting title.
   */
  private static String appendTitle (String title, Object component) {
    String resultTitle = null;
    String itemTitle = null;

    resultTitle = title;
    // A non-Titled object, including null, leaves the title unchanged.
    if (component instanceof Titled) {
      itemTitle = ((Titled) component).getTitle();
      // Titles over 40 characters keep their first 39 characters plus "...". For example, 50
      // characters become 42. Titles of 40 or fewer are unchanged.
      if (itemTitle.length() > 40) {
        itemTitle = itemTitle.substring(0, 39) + "...";
      }
      // end if
      resultTitle += " - " + itemTitle;
    }
    // end if
    return resultTitle;
  }

  /**
   * Notifies the singular attribute set update observer, if set, that an
   * attribute set has been updated.
   * 
   * @param attributeSet
   *          The attribute set that has been updated.
   * @param updatedObject
   *          The object that was used to update the
   *          <CODE>AttributeSet</CODE>.
   */
  private static void notifyAttributeSetUpdated (
      AttributeSet attributeSet, Object updatedObject) {
    AttributeSetUpdateObserver observer = ViewWindowAdministrator
        .getAttributeSetUpdateObserver();

    // When no observer is set, the update is not reported anywhere.
    if (observer != null) {
      observer.updatedAttributeSet(attributeSet, updatedObject);
    }
  }
  // end notifyAttributeSetUpdated(AttributeSet, Object)
}
