package jpdf.gui.controller;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;

import jpdf.manage.ResourceAdministrator;
import jpdf.printer.swing.DoNotPrintConfigure;

import priritec.gui.ability.InputFocusable;
import priritec.gui.layout.RowLayout;
import priritec.gui.plaf.PlafBase;
import priritec.gui.utility.PopupPositionUtils;
import priritec.system.utility.ImageFilterUtility;

/**
 * A panel containing icons for showing and selecting print services.
 */
public abstract class AbstractPrinterIconSelectionPanel extends AbstractPrintServiceSelectorPanel
                                                        implements FocusListener, InputFocusable
{
  /**
   * A JPanel for managing rows of Printer icons.
   *
   */
  private static class ContainingPanel extends JPanel
  {
    /**
     * Wraps the icon panel so clicks on its blank surroundings still focus it. The background is
     * copied so both areas match.
     */
    private ContainingPanel(AbstractPrinterIconSelectionPanel iconPanel)
    {
      super(new RowLayout(2, 1, 0));

      setOpaque(true);
      setBackground(iconPanel.getBackground());

      addMouseListener(iconPanel.mousePressListener);
      add(iconPanel);
    }
  }


  /**
   * Runs once. It removes itself so later resizes do not pull the view back to the selection.
   */
  private class ComponentSizedListener extends ComponentAdapter
  {
    @Override
    public void componentResized(ComponentEvent ce)
    {
      // Scroll to the selected icon once, after the panel is first sized
      int selectedIndex = getSelectedIndex();

      if (selectedIndex >= 0)
        scrollToIndex(true, selectedIndex);

      removeComponentListener(this);
    }
  }

  /**
   * Responds to key events to navigate a print service selection, and to select a
   * printer icon.
   *
   */
  private class IconNavigationKeyListener extends KeyAdapter
  {
    @Override
    public void keyPressed(KeyEvent keyEvent)
    {
      int keyCode = keyEvent.getKeyCode();

      if (keyCode == KeyEvent.VK_LEFT)
      {
        moveSelection(-1);
        // Consumed so ancestor key bindings, such as the scroll pane's arrow-key scrolling, do not
        // act on it too.
        keyEvent.consume();
      }
      else if (keyCode == KeyEvent.VK_RIGHT)
      {
        moveSelection(1);
        keyEvent.consume();
      }
      else if (keyCode == KeyEvent.VK_DOWN)
      {
        // In the row-major grid a step of one column count lands in the same column one row down.
        // With 4 columns, index 5 goes to 9. Out-of-range targets are ignored by moveSelection.
        moveSelection(getColumnCount());
        keyEvent.consume();
      }
      else if (keyCode == KeyEvent.VK_UP)
      {
        moveSelection(-(getColumnCount()));
        keyEvent.consume();
      }
    }
  }

  /**
   * Responds to mouse-press events to focus this panel.
   *
   */
  private class MousePressListener extends MouseAdapter
  {
    @Override
    public void mousePressed(MouseEvent mouseEvent)
    {
      // Focuses the panel so the arrow keys work after a click.
      AbstractPrinterIconSelectionPanel.this.requestFocus();
    }
  }

  /**
   * Responds to icon selection events, selecting the icon with the current
   * focus.
   */
  private class IconSelectionListener extends MouseAdapter
  {
    @Override
    public void mouseEntered(MouseEvent mouseEvent)
    {
      // This listener must only be attached to AbstractPrinterIconLabel instances.
      AbstractPrinterIconLabel iconLabel = (AbstractPrinterIconLabel)mouseEvent.getSource();

      // Both borders are 1 pixel wide, so the swap does not shift the label.
      iconLabel.setBorder(iconLabel.ROLLOVER_BORDER);
    }

    @Override
    public void mouseExited(MouseEvent mouseEvent)
    {
      AbstractPrinterIconLabel iconLabel = (AbstractPrinterIconLabel)mouseEvent.getSource();

      iconLabel.setBorder(iconLabel.DEFAULT_BORDER);
    }

    @Override
    public void mousePressed(MouseEvent mouseEvent)
    {
      AbstractPrinterIconLabel iconLabel = (AbstractPrinterIconLabel)mouseEvent.getSource();

      requestFocus();

      // Clicking the already-selected icon does not re-notify observers.
      if (!iconLabel.isSelected())
        selectLabel(iconLabel);
    }
  }


  /**
   * Represents an icon showing a print service.
   *
   */
  protected static abstract  class AbstractPrinterIconLabel extends JLabel implements DoNotPrintConfigure
  {
    /** The print service associated with the icon */
    protected final PrintService PRINT_SERVICE;

    /** The border Painted around this label when the mouse rolls over it */
    protected final Border ROLLOVER_BORDER = BorderFactory.createLineBorder(PlafBase.getInstance().colors.selectionBackground, 1);

    /** The border painted around this label when the mouse is not over it */
    protected final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

    /** <code>true</code> if the Print Service is the default */
    protected final boolean DEFAULT;


    /**
     * Creates a label displaying the given icon, associated with the given Print Service.
     *
     * @param iconPanel    the icons panel with which this label is associated
     * @param printService the Print Service of this icon
     * @param icon         the icon to display
     * @param label        the label's text, which is the Display Name
     */
    protected AbstractPrinterIconLabel(AbstractPrinterIconSelectionPanel iconPanel,
                                       PrintService printService, ImageIcon icon, String label)
    {
      super(label, icon, JLabel.CENTER);

      PRINT_SERVICE = printService;
      // Labels are built from loadPrinterIcons, after the panel's default service is assigned. A
      // null default matches no label.
      DEFAULT       = printService.equals(iconPanel.DEFAULT_PRINT_SERVICE);

      // configureLabel clears opacity, which is the selection flag. The default must therefore be
      // selected after it, not before.
      configureLabel(iconPanel, printService, icon);

      if (DEFAULT)
        setSelected(false, true);
    }

    /**
     * Returns <code>true</code> if this icon represents the Default Print Service.
     *
     * @return the setting
     */
    protected boolean isDefault()
    {
      return DEFAULT;
    }

    /**
     * Returns <code>true</code> if this icon is selected.
     *
     * @return the setting
     */
    protected boolean isSelected()
    {
      // Selection is stored as opacity: a selected label paints its background as the highlight,
      // an unselected one stays transparent. Any other setOpaque call changes selection.
      return isOpaque();
    }

    /**
     * Paints a red circle with a white check-mark in it.
     *
     * @param graphics the graphics context to paint to
     * @param diameter the diameter of the red halo circle
     * @param x        the x-coord.
     * @param y        the y-coord.
     */
    protected void paintCheckCircle(Graphics graphics, int diameter, int x, int y)
    {
      // Worked numbers for diameter 12 at (0,0). The radius is 6. The short stroke runs
      // (2,7)-(4,10) and (3,7)-(5,10). The tall stroke runs (9,3)-(6,10) and (8,3)-(5,10). Each
      // stroke is drawn twice, one pixel apart, for a 2-pixel line.
      int radius     = diameter / 2;
      int x2         = 0;
      int y2         = 0;

      // draw the red circle
      graphics.setColor(Color.RED);
      graphics.fillOval(x, y, diameter, diameter);

      // draw the check-mark
      graphics.setColor(Color.WHITE);
      x += 2;
      y += radius + 1;

      // Draw the left-side of the checkmark (short side)
      x2 = x + radius - 4;
      y2 = y + radius - 3;
      graphics.drawLine(x, y, x2, y2);
      x++;
      x2++;
      graphics.drawLine(x, y, x2, y2);

      // Draw the right-side of the checkmark (tall side)
      x += radius;
      y -= radius - 2;
      x2++;
      graphics.drawLine(x, y, x2, y2);
      graphics.drawLine(x - 1, y, x2 - 1, y2);
    }

    /**
     * Selects or deselects this icon.
     *
     * @param focused  <code>true</code> if this icon should be highlighted
     * @param selected <code>true</code> if this icon should be seen as selected
     */
    protected void setSelected(boolean focused, boolean selected)
    {
      setOpaque(selected);

      // The selection foreground is used only when both focused and selected. Otherwise the text
      // is black.
      if (focused)
        setForeground(selected ? PlafBase.getInstance().colors.selectionForeground : Color.BLACK);
      else
        setForeground(Color.BLACK);

      repaint();
    }

    /**
     * Configures this icon label to display the attributes specified by the given Print Service.
     *
     * @param iconPanel   the icons panel with which this label is associated
     * @param printService the Print Service of this icon
     * @param icon         the icon to display
     */
    private void configureLabel(AbstractPrinterIconSelectionPanel iconPanel,
                                PrintService                      printService,
                                ImageIcon                         icon)
    {
      // May be null when the service does not report this attribute.
      PrinterIsAcceptingJobs acceptingJobs = printService.getAttribute(PrinterIsAcceptingJobs.class);

      // The label starts unselected. The constructor reselects it if it is the default.
      setOpaque(false);
      setBorder(DEFAULT_BORDER);

      if ((acceptingJobs != null) && (acceptingJobs == PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS))
      {
        setToolTipText(ResourceAdministrator.getLocalizedString(acceptingJobs.toString()));
        setIcon(ImageFilterUtility.setAlpha(icon, 128));
      }

      // Added here once. setEnabled later removes and re-adds this listener.
      addMouseListener(iconPanel.SELECTION_LISTENER);
    }
  }

  /**
   * A container for printer icons and descriptions, managed by an icon panel.
   *
   * Each panel contains a single icon control.
   */
  protected static class PrinterIconPanel extends JPanel
  {
    /**
     * Constructs a new icon panel for the given panel.
     *
     * @param iconLabel the forwarding icon label
     * @param centered  <code>true</code> if the icon is to be drawn centered; otherwise it is
     *                  left-justified
     */
    protected PrinterIconPanel(AbstractPrinterIconLabel iconLabel, boolean centered)
    {
      super(new FlowLayout(centered ? FlowLayout.CENTER : FlowLayout.LEFT, 0, 0));

      setOpaque(false);
      add(iconLabel);
    }

    /**
     * Returns the icon control this panel contains.
     *
     * @return the icon
     */
    protected AbstractPrinterIconLabel getIconLabel()
    {
      // Each panel holds exactly one component, its label. Every accessor relies on index 0.
      return (AbstractPrinterIconLabel)getComponent(0);
    }

    /**
     * Returns the Print Service associated with this panel's Printer Icon.
     *
     * @return the Print Service
     */
    protected PrintService getPrintService()
    {
      return ((AbstractPrinterIconLabel)getComponent(0)).PRINT_SERVICE;
    }

    /**
     * Returns <code>true</code> if this icon represents the Default Print Service.
     *
     * @return the setting
     */
    protected boolean isDefault()
    {
      return ((AbstractPrinterIconLabel)getComponent(0)).isDefault();
    }

    /**
     * Returns <code>true</code> if this icon is selected.
     *
     * @return the setting
     */
    protected boolean isSelected()
    {
      return ((AbstractPrinterIconLabel)getComponent(0)).isSelected();
    }

    /**
     * Sets the background color associated with this panel's Printer Icon.
     *
     * @param bgColor the <code>Color</code>
     */
    protected void setIconBackground(Color bgColor)
    {
      ((AbstractPrinterIconLabel)getComponent(0)).setBackground(bgColor);
    }

    /**
     * Sets the foreground color associated with this panel's Printer Icon.
     *
     * @param fgColor the <code>Color</code>
     */
    protected void setIconForeground(Color fgColor)
    {
      ((AbstractPrinterIconLabel)getComponent(0)).setForeground(fgColor);
    }

    /**
     * Selects or deselects this panel's icon.
     *
     * @param focused  <code>true</code> if this icon should be highlighted
     * @param selected <code>true</code> if this icon should be seen as selected
     */
    protected void setSelected(boolean focused, boolean selected)
    {
      ((AbstractPrinterIconLabel)getComponent(0)).setSelected(focused, selected);
    }
  }


  /** Mouse listeners responds to print service selection */
  protected final IconSelectionListener SELECTION_LISTENER = new IconSelectionListener();

  /** Mouse Listener assigned to this panel */
  private final MousePressListener mousePressListener = new MousePressListener();

  /** The empty border painted around this panel */
  private final Border panelBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);

  /** The default Print Service */
  protected final PrintService DEFAULT_PRINT_SERVICE;

  /** The preferred number of rows of icons to display */
  private final int preferredRowCount;


  /**
   * Creates a new printer Icon selection panel, selecting the given default Print Service.
   *
   * @param locale              the Locale to use for Localization
   * @param name                the name to give to the panel
   * @param defaultPrintService the Print Service to be selected initially
   * @param iconAlignment       the initial number of columns of icons
   * @param rowCount            the preferred number of rows of icons to display
   */
  public AbstractPrinterIconSelectionPanel(Locale locale, String name, PrintService defaultPrintService,
                                           int iconAlignment, int rowCount)
  {
    super(locale, name);

    // Must be set before any icons load, since each label compares itself against it.
    this.DEFAULT_PRINT_SERVICE = defaultPrintService;
    this.preferredRowCount     = rowCount;

    initLayout(iconAlignment);
  }


  /**
   * Creates the ScrollPane containing this panel.  This ScrollPane and its ScrollBars
   * are not focusable.
   *
   * @return the new scroll pane
   */
  public JScrollPane createContainingScrollPane()
  {
    JPanel             containingPanel = new ContainingPanel(this);
    JScrollPane        scrollPane      = null;
    JScrollBar         scrollBar       = null;
    Dimension          dim             = null;

    // Wrap the Print Services panel within a scroll pane
    scrollPane = new JScrollPane(containingPanel);
    scrollPane.setFocusable(false);

    scrollBar = scrollPane.getVerticalScrollBar();
    scrollBar.setFocusable(false);
    // Scrolls 3 pixels per unit step.
    scrollBar.setUnitIncrement(3);

    scrollBar = scrollPane.getHorizontalScrollBar();
    scrollBar.setFocusable(false);
    scrollBar.setUnitIncrement(3);

    return scrollPane;
  }

  /**
   * Updates the color of this icon when it gains focus.
   *
   * @param focusEvent the focus event generated
   */
  public void focusGained(FocusEvent focusEvent)
  {
    updateIconColors(true);
  }

  /**
   * Updates the color of this icon when it loses focus.
   *
   * @param focusEvent the focus event generated
   */
  public void focusLost(FocusEvent focusEvent)
  {
    updateIconColors(false);
  }

  /**
   * Initializes this panel's selection list based on the list of Print Services provided.
   *
   * @param printServices the services to display
   */
  public void initializeSelectionList(PrintService[] printServices)
  {
    int                   defaultIndex   = -1;
    JScrollPane           encloseScrlPn  = null;
    int                   rowCount       = preferredRowCount;
    int                   height         = 0;
    int                   panelRowCount  = 0;

    // Sorts the caller's array in place. Icon order, and so every index, follows display-name
    // order.
    Arrays.sort(printServices, displayNameComparator);

    removeAll();
    // removeAll first, so icons from an earlier load do not remain.
    defaultIndex = loadPrinterIcons(printServices, DEFAULT_PRINT_SERVICE);

    // A negative index means the default is not in the list. No selection is applied and the
    // previous stored service is kept.
    if (defaultIndex >= 0)
    {
      /* at this point we can safely set the Print Service, since it will
       *   be properly displayed by the selection panel. */
      super.setSelectedPrintService(DEFAULT_PRINT_SERVICE);
    }

    // Limit the preferred row count to the rows present, but not below the minimum.
    panelRowCount = getRowCount();

    if (rowCount > panelRowCount)
    {
      int minRowCount = getMinRowCount();

      // Example: a preferred count of 5 with 3 rows present gives 3. A preferred count below the
      // rows present is kept, and the rest scroll.
      rowCount = (panelRowCount < minRowCount) ? minRowCount : panelRowCount;
    }

    // Size the enclosing scroll-pane to show that number of rows
    encloseScrlPn = PopupPositionUtils.getEnclosingScrollPane(this);

    if (encloseScrlPn != null)
    {
      Insets insets = encloseScrlPn.getInsets();
      Dimension dim = encloseScrlPn.getPreferredSize();

      // 6 = top & bottom border of this panel
      height  = rowCount * getRowHeight();
      // Example: 3 rows of 39, insets 1 and 1, gives 117 + 6 + 2 = 125.
      height += 6 + (insets.top + insets.bottom);

      // Only the height is replaced; the preferred width is kept.
      dim.height = height;
      encloseScrlPn.setPreferredSize(dim);
    }
  }

  /**
   * Sets the number of columns in this grid so the icons fit the parent's width.
   */
  public void setColCountToFit()
  {
    // Requires at least one component and a parent. The + 3 is the grid's horizontal gap. Example:
    // icon 80, parent 250, gives 250 / 83 = 3 columns, never fewer than 1.
    Component component = getComponent(0);
    GridLayout layout = (GridLayout)getLayout();
    Dimension prefSize = null;
    int width = 0;
    int height = 0;
    int cols = 0;

    width   = component.getSize().width + 3;
    cols    = getParent().getWidth() / width;
    cols    = (cols < 1) ? 1 : cols;

    layout.setColumns(cols);
  }

  /**
   * Enables or disables this panel, adding or removing the mouse listeners
   * used to select icons.
   */
  @Override
  public void setEnabled(boolean enabled)
  {
    Component[] components = getComponents();
    Container parentCnt   = null;

    // Acts only on a change. addMouseListener does not skip duplicates, so repeated enabling would
    // stack listeners.
    if (enabled != this.isEnabled())
    {
      super.setEnabled(enabled);

      parentCnt = getParent();

      if (enabled)
      {
        setOpaque(true);
        this.addMouseListener(mousePressListener);

        if (parentCnt instanceof ContainingPanel)
        {
          parentCnt.addMouseListener(mousePressListener);
          ((ContainingPanel)parentCnt).setOpaque(true);
        }

        for (int i = 0; i < components.length; i++)
        {
          if (components[i] instanceof PrinterIconPanel)
            ((PrinterIconPanel)components[i]).getIconLabel().addMouseListener(SELECTION_LISTENER);
        }
      }
      else
      {
        setOpaque(false);
        this.removeMouseListener(mousePressListener);

        if (parentCnt instanceof ContainingPanel)
        {
          parentCnt.removeMouseListener(mousePressListener);
           ((ContainingPanel)parentCnt).setOpaque(false);
        }

        for (int i = 0; i < components.length; i++)
        {
          if (components[i] instanceof PrinterIconPanel)
            ((PrinterIconPanel)components[i]).getIconLabel().removeMouseListener(SELECTION_LISTENER);
        }
      }
    }
  }

  /**
   * Sets the currently selected Print Service, and highlights its Printer Icon.
   *
   * @param printService the Print Service to select
   */
  @Override
  public PrintService setSelectedPrintService(PrintService printService)
  {
    // Icons are matched against the argument as given, so null deselects all. The argument is
    // returned unchanged, not the service the superclass resolves.
    applySelectedService(printService);
    return printService;
  }


  // -- Protected Class Methods -- //

  /**
   * Returns the number of columns in this panel's grid.
   *
   * @return the col. cnt.
   */
  protected int getColumnCount()
  {
    return ((GridLayout)getLayout()).getColumns();
  }

  /**
   * Returns the number of rows in this panel's grid.
   *
   * @return the row cnt.
   */
  protected int getRowCount()
  {
    // Ceiling division: 7 icons in 3 columns give 3 rows, and 6 give 2. An empty grid still counts
    // as 1 row.
    return (int)((float)(getComponentCount() - 1) / (float)getColumnCount()) + 1;
  }

  /**
   * Returns the height of a row in this panel's grid.
   *
   * @return the row height
   */
  protected int getRowHeight()
  {
    int        rowCount  = getRowCount();

    // Removes the 6-pixel border. The + 1 adds back the missing last 1-pixel vertical gap, so the
    // result is the row pitch. Example: 3 rows of 38 give a preferred height of 122, and (116 + 1)
    // / 3 = 39.
    int rowHeight = ((getPreferredSize().height - 6) + 1);  // 6 == panel top/bottom insets

    if (rowCount == 0)
      return 0;
    else
      return rowHeight / rowCount;
  }

  /**
   * Paints pseudo-images of each Print Service for the given list of Print Services.
   *
   * @param printServices  the services to display
   * @param defaultService the default Print Service
   * @return               the index of the default service's icon, negative if none
   */
  protected abstract int loadPrinterIcons(PrintService[] printServices, PrintService defaultService);


  // -- Non-Public Class Methods -- //

  /**
   * Returns minimum number of allowed rows of icons in this panel.
   *
   * @return the minimum row count
   */
  int getMinRowCount()
  {
    return 1;
  }


  // -- Non-Public Class Methods -- //

  /**
   * Returns the selected panel containing an icon, where the icon's index
   * is from 0 to <var>N</var>-1.
   *
   * @return the selected panel's index, -1 if none selected
   */
  private int getSelectedIndex()
  {
    // The index counts every child, including ones that are not icon panels. The first selected
    // panel wins.
    Component[] components    = getComponents();
    int        selectedIndex = -1;

    for (int i = 0; i < components.length; i++)
    {
      if (!(components[i] instanceof PrinterIconPanel))
        continue;

      if (((PrinterIconPanel)components[i]).isSelected())
      {
        selectedIndex = i;
        break;
      }
    }

    return selectedIndex;
  }

  /**
   * Initializes this panel's properties and layout.
   *
   * @param alignment the initial number of columns in the grid
   */
  private void initLayout(int alignment)
  {
    // Rows 0 means as many rows as needed. alignment is the column count and must not be 0, or
    // GridLayout throws. The gaps are 3 horizontal and 1 vertical.
    setLayout(new GridLayout(0, alignment, 3, 1));
    setBackground(Color.WHITE);
    setOpaque(true);
    setBorder(panelBorder);

    setFocusable(true);
    setRequestFocusEnabled(true);
    addFocusListener(this);
    addKeyListener(new IconNavigationKeyListener());
    addMouseListener(mousePressListener);
    addComponentListener(new ComponentSizedListener());
  }

  /**
   * Scrolls the containing scroll pane, if necessary, so that the given icon
   * is visible.
   *
   * @param isDefault     <code>true</code> to scroll the icon's row to the top of the viewport
   * @param componentIdx the component to show, if necessary
   */
  private void scrollToIndex(boolean isDefault, int componentIdx)
  {
    JScrollPane enclosingScrlPn = PopupPositionUtils.getEnclosingScrollPane(this);
    JViewport   viewPort        = null;
    Point       point           = null;
    int         yPos            = 0;
    int         panelHeight     = 0;
    int         rowIdx          = 0;

    // Does nothing unless the panel sits in a scroll pane that is currently scrolling vertically.
    if ((enclosingScrlPn != null) && enclosingScrlPn.getVerticalScrollBar().isVisible())
    {
      // Example: index 7 in 3 columns is row 2. At a pitch of 40 that gives yPos 80.
      rowIdx      = componentIdx / getColumnCount();
      panelHeight = getRowHeight();
      yPos        = (panelHeight * rowIdx);
      viewPort    = enclosingScrlPn.getViewport();
      point       = viewPort.getViewPosition();

      if (yPos < point.y)
        point.y = yPos;
      else if ((yPos + panelHeight) > (point.y + viewPort.getHeight()))
      {
        if (isDefault || (viewPort.getHeight() < (panelHeight * 2)))
          point.y = yPos;  // scroll to to the selected icon at the top of the viewport
        else
          point.y = (yPos - viewPort.getHeight()) + panelHeight + 2; // scroll to enclose the selected icon
      }

      // Horizontal scroll is always reset to 0.
      viewPort.setViewPosition(new Point(0, point.y));
    }
  }

  /**
   * Selects the icon at the given offset from the currently selected icon.  If there is
   * no icon at that position, the selection is not changed.
   *
   * @param indexOffset the offset of the icon to select
   */
  private void moveSelection(int indexOffset)
  {
    Component[] components    = getComponents();
    int         oldIndex      = getSelectedIndex();
    // With no selection, oldIndex is -1. Right then selects index 0, and Left is ignored.
    int         selectedIndex = oldIndex + indexOffset;

    if ((selectedIndex >= 0) && (selectedIndex < components.length))
    {
      // Assumes every child is a PrinterIconPanel, unlike the loops that skip other children.
      selectLabel(((PrinterIconPanel)components[selectedIndex]).getIconLabel());

      // Scrolls only when the row changes, detected by comparing y positions.
      if ((oldIndex < 0) || (components[selectedIndex].getY() != components[oldIndex].getY()))
        scrollToIndex(false, selectedIndex);
    }
  }

  /**
   * Updates the color of this panel's icons, based on whether this panel has focus.
   *
   * @param hasFocus <code>true</code> if this panel has focus
   */
  private void updateIconColors(boolean hasFocus)
  {
    Component[] components    = getComponents();
    Color       selcForeColor = null;
    Color       nonSelForeClr = Color.BLACK;
    Color       bkgndColor    = null;

    if (hasFocus)
    {
      selcForeColor = PlafBase.getInstance().colors.selectionForeground;
      bkgndColor    = PlafBase.getInstance().colors.selectionBackground;
    }
    else // focus lost
    {
      selcForeColor = Color.BLACK;
      bkgndColor    = PlafBase.getInstance().colors.inactiveSelectionBackground;
    }

    for (int i = 0; i < components.length; i++)
    {
      if (!(components[i] instanceof PrinterIconPanel))
        continue;

      PrinterIconPanel iconPanel  = (PrinterIconPanel)components[i];

      if (iconPanel.isSelected())
        iconPanel.setIconForeground(selcForeColor);
      else
        iconPanel.setIconForeground(nonSelForeClr);

      // The background is set on every label, but only the selected, opaque one shows it.
      iconPanel.setIconBackground(bkgndColor);
    }
  }

  /**
   * Selects the icon panel of the given Print Service, deselecting all others.
   *
   * @param printService  the Print Service whose icon is to be selected.
   */
  private void applySelectedService(PrintService printService)
  {
    Component[] components     = getComponents();
    boolean     focused        = isFocusOwner();
    PrintService currentPrintService = null;

    for (int i = 0; i < components.length; i++)
    {
      if (!(components[i] instanceof PrinterIconPanel))
        continue;

      PrinterIconPanel iconPanel = (PrinterIconPanel)components[i];

      // Focus is read once, so every icon is styled against the same state.
      iconPanel.setSelected(focused, iconPanel.getPrintService().equals(printService));
    }

    // Records the service and notifies observers after the icons are restyled.
    super.setSelectedPrintService(printService);
  }

  /**
   * Selects the given label and its Print Service, deselecting all other icons.
   *
   * @param labelToSelect  the icon label to appear highlighted
   */
  private void selectLabel(AbstractPrinterIconLabel labelToSelect)
  {
    Component[]       components = getComponents();
    boolean           focused    = isFocusOwner();
    PrinterIconPanel  iconPanel  = null;

    for (int i = 0; i < components.length; i++)
    {
      if (!(components[i] instanceof PrinterIconPanel))
        continue;

      iconPanel = (PrinterIconPanel)components[i];
      // Clears every icon first, so exactly one stays selected.
      iconPanel.setSelected(focused, false);
    }

    labelToSelect.setSelected(focused, true);
    super.setSelectedPrintService(labelToSelect.PRINT_SERVICE);

    // Draws the new highlight synchronously instead of waiting for the queued repaints.
    paintImmediately(0, 0, getWidth(), getHeight());
  }

}
