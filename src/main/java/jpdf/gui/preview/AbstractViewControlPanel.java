package jpdf.gui.preview;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.AttributeSetPrintable;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicResourceManager;

/**
 * Base of the control panels of the view windows: a print options panel that
 * shows printed material in a page image display panel, with a media label
 * and, in subclasses, a tool bar of view controls.
 *
 * @see ViewWindow
 */
public abstract class AbstractViewControlPanel extends AbstractPrintOptionsPanel
                                               implements InitializableDisplay, UpdatableDisplay {

  /**
   * The tool bar of a view control panel. Components added through
   * addToolBarComponent go into it.
   */
  protected static class ToolBarPanel extends JPanel {

    public ToolBarPanel () { }

    public ToolBarPanel (LayoutManager layoutManager) {
      super(layoutManager);
    }
  }

  private PrintInfoHolder printInfoHolder = null;
  private JLabel mediaLabel = null;
  private JScrollPane displayScrollPane = null;
  private boolean pageNavigationAudible = true;

  public AbstractViewControlPanel (String title) {
    super(title);
  }

  /**
   * The media size name, its size and the orientation the attributes ask for, such as
   * "Letter (8.5 x 11 in), Portrait".
   */
  public static String computeMediaSizeString (PrintRequestAttributeSet attributeSet) {
    Object orientation = attributeSet.get(OrientationRequested.class);
    boolean landscape = (orientation == OrientationRequested.LANDSCAPE)
                        || (orientation == OrientationRequested.REVERSE_LANDSCAPE);

    return ResourceAdministrator.getMediaSizeName(PrintUtility.getMediaSizeName(attributeSet), true, true) + ", "
           + ResourceAdministrator.getLocalizedString(landscape ? "orientation.landscape" : "orientation.portrait");
  }

  /**
   * Adds the component to the tool bar, at its start or at its end, with a separator between it
   * and the other components if asked. Without a tool bar nothing is added.
   */
  public void addToolBarComponent (JComponent component, boolean isToAnchorAtStart, boolean isToSeparate) {
    ToolBarPanel toolBar = findToolBarPanel();

    if (toolBar == null) {
      return;
    }

    if (isToAnchorAtStart) {
      if (isToSeparate) {
        toolBar.add(new JSeparator(SwingConstants.HORIZONTAL), 0);
      }
      toolBar.add(component, 0);
    }
    else {
      if (isToSeparate) {
        toolBar.add(new JSeparator(SwingConstants.HORIZONTAL));
      }
      toolBar.add(component);
    }
    toolBar.revalidate();
  }

  /**
   * Shows the material for the first time; the print options are set before.
   */
  public void initializeDisplay () {
    updateDisplay();
  }

  /**
   * Takes the print service and attributes of the viewed material.
   */
  public void initializePrintOptions (PrintInfoHolder printInfo) {
    setPrintInfoHolder(printInfo);
  }

  public boolean isPageNavigationAudible () {
    return pageNavigationAudible;
  }

  public void setPageNavigationAudible (boolean isAudible) {
    pageNavigationAudible = isAudible;
  }

  /**
   * A view changes no options.
   */
  public boolean updatePrintOptions (PrintInfoHolder printInfo) {
    return true;
  }

  /**
   * Adds a small space at the end of a tool bar row.
   */
  protected void addToolBarSeparator (JPanel panel) {
    panel.add(Box.createRigidArea(new Dimension(6, 6)));
  }

  /**
   * Creates the scroll pane of the page image display.
   */
  protected JScrollPane createDisplayScrollPane (JComponent displayPanel) {
    displayScrollPane = new JScrollPane(displayPanel);
    displayScrollPane.getVerticalScrollBar().setUnitIncrement(10);
    displayScrollPane.getHorizontalScrollBar().setUnitIncrement(10);
    return displayScrollPane;
  }

  /**
   * Creates the label that shows the media of the shown page.
   *
   * @param alignment the horizontal alignment, a SwingConstants value
   */
  protected JLabel createMediaLabel (int alignment) {
    mediaLabel = new JLabel(" ", alignment);
    return mediaLabel;
  }

  protected JScrollPane getDisplayScrollPane () {
    return displayScrollPane;
  }

  protected JLabel getMediaLabel () {
    return mediaLabel;
  }

  /**
   * The attributes of a page: those of its printable, if it carries a set, or a new set, with
   * media, orientation and printable area taken from the page format.
   */
  protected PrintRequestAttributeSet getPageFormatAttributeSet (Printable printable, PageFormat pageFormat) {
    PrintRequestAttributeSet attributeSet = null;

    if (printable instanceof AttributeSetPrintable) {
      attributeSet = ((AttributeSetPrintable) printable).getAttributeSet();
    }
    if (attributeSet == null) {
      attributeSet = new HashPrintRequestAttributeSet();
    }

    PrintUtility.updateAttributeSet(pageFormat, attributeSet, false);
    return attributeSet;
  }

  /**
   * Returns the panel that shows the page images.
   */
  protected abstract AbstractPageImageDisplayPanel getPageImageDisplayPanel ();

  @Override
  public PrintInfoHolder getPrintInfoHolder () {
    return printInfoHolder;
  }

  /**
   * Returns the printable of the shown page, for dialogs about it.
   */
  protected abstract Printable getTargetPrintable ();

  /**
   * Reports a page change, with the page turn sound if navigation is audible.
   */
  protected void navigatedPage () {
    notifyPageNavigated(true);
  }

  /**
   * Shows the next page; a view without pages beeps.
   */
  protected void navigateToNext () {
    BasicResourceManager.beep();
  }

  /**
   * Shows the previous page; a view without pages beeps.
   */
  protected void navigateToPrevious () {
    BasicResourceManager.beep();
  }

  /**
   * Sounds the page turn for a page change if navigation is audible.
   */
  protected void notifyPageNavigated (boolean isPageChanged) {
    if (isPageChanged && isPageNavigationAudible()) {
      BasicResourceManager.playPageTurn();
    }
  }

  protected void setPrintInfoHolder (PrintInfoHolder printInfo) {
    printInfoHolder = printInfo;
  }

  /**
   * Shows the media of the attributes in the media label.
   */
  protected void updateMediaLabel (PrintRequestAttributeSet attributeSet) {
    if (mediaLabel != null) {
      mediaLabel.setText(computeMediaSizeString(attributeSet));
    }
  }

  private ToolBarPanel findToolBarPanel () {
    Component[] components = getComponents();

    for (int i = 0; i < components.length; i++) {
      if (components[i] instanceof ToolBarPanel) {
        return (ToolBarPanel) components[i];
      }
    }
    return null;
  }
}
