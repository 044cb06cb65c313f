/*
 * Builds a Swing control panel that sits west of an overview display panel and drives it. The
 * panel offers fit or fixed zoom, margin, size and grayscale options, fit or fixed column counts,
 * and a page selection grid with an all or first-N button. The panel observes the grid, and each
 * selected page range is passed to the display panel as zero-based indexes, with either a fixed
 * zoom or a 0.05 to 2.0 fit range. A zoomFactor above 0 means fixed zoom, and displayInitialized
 * makes refreshes, resizes and fit zooming do nothing until initializeDisplay runs. Callers
 * construct the panel, may apply a ControlState, then call initializeDisplay, which replays the
 * selected controls and selects the initial pages.
 */
package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.Serializable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.scroll.ScrollablePanel;
import priritec.gui.component.select.RangeSelectionGrid;
import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.utility.ComponentActions;

/**
 * Declares a control panel intended for use with instances of <code> AbstractOverviewPanel </code> for managing
 * the appearance and page selections of a such a display.
 */

public abstract class AbstractOverviewControlPanel extends AbstractViewControlPanel
  implements RangeSelectionGrid.SelectionObserver
  {
  /** Specifies that the first page of a document is initially selected. **/
  public static final int INITIAL_SELECT_FIRST_PAGE = 0;
  /** Specifies that the entire first row of pages initially is selected. **/
  public static final int INITIAL_SELECT_FIRST_ROW = 1;
  /** Specifies that the maximum allowable pages, up to the entire set of pages, initially is selected. **/
  public static final int INITIAL_SELECT_ALL_OR_MAX = 2;
  /**
   * Specifies that the default selection mode should be used. In this mode, if the full layout has no more than
   * three rows and no more than four cells, then all pages (up to the maximum allowable) will be selected; otherwise
   * the entire first row is selected. This is the default initial mode.
   **/
  public static final int INITIAL_SELECT_DEFAULT = 3;

  /** Initial page selection mode for new *AbstractOverviewControlPanel* instances. **/
  private static int initialSelectionMode = jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_DEFAULT;

  /**
   * Serializable snapshot of the option check boxes, the column and zoom radio buttons and the
   * column count. storeControlState fills it and setControlState applies it. The fields are public
   * and are read and written directly.
   */
  public static class ControlState implements Serializable {
    /**
     * fitColumns only takes effect together with fixedZoomFactor; setControlState turns fitColumns
     * under fit zoom into fixed columns.
     */
    public boolean highlightingMargins, displayingSize, grayScaleImages, fixedZoomFactor, fitColumns;
    public int fixedColumnCount;

    /**
     * A count of 2 corresponds to combo box index 1, since the combo lists counts 1 to 5.
     */
    public final static int DEFAULT_COLUMN_COUNT = 2;
    /**
     * The explicit serialVersionUID makes stream compatibility depend on this value rather than on
     * a computed one.
     */
    private static final long serialVersionUID = 120;

    /**
     * Starts with every option off and a fixed column count of 2.
     */
    public ControlState () {
      highlightingMargins = displayingSize = grayScaleImages = fixedZoomFactor = fitColumns = false;
      fixedColumnCount = DEFAULT_COLUMN_COUNT;
    }

    /**
     * Puts each field on its own line after a leading newline, for debugging dumps.
     */
    public String toString () {
      // Dump a listing of the current settings. /
      return ("\n  highlightingMargins = " + highlightingMargins + "\n" + "  displayingSize = " + displayingSize + "\n" +
              "  grayScaleImages = " + grayScaleImages + "\n" + "  fixedZoomFactor = " + fixedZoomFactor + "\n" +
              "  fitColumns = " + fitColumns + "\n" + "  fixedColumnCount = " + fixedColumnCount);
    }
  }


  /**
   * Shows or hides the media label. The label is laid out at the south edge, so toggling it
   * changes the space left for the display. Starts selected.
   */
  protected class ShowSizeCheckBox extends JCheckBox implements ActionListener {
    private ShowSizeCheckBox() {
      super("Size");
      setSelected (true);
      addActionListener (this);
    }

    /**
     * The Locale argument only chooses the localized label; its value is not otherwise read.
     */
    private ShowSizeCheckBox (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("size"));
      setSelected (true);
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      getMediaLabel().setVisible (isSelected());
      // Relays out first, so that a following fit zoom measures the display area with the label's
      // new visibility.
      AbstractOverviewControlPanel.this.validate();

      // A fixed zoom is left as it is; only fit mode recomputes the zoom for the changed area.
      if (!isUsingFixedZoomFactor())
        zoomDisplayToFit();
    }
  }


  /**
   * Starts selected and pushes its state straight to the display panel, which is then repainted.
   */
  protected class ShowMarginsCheckBox extends JCheckBox implements ActionListener {
    private ShowMarginsCheckBox() {
      super("Margins");
      setSelected (true);
      addActionListener (this);
    }

    private ShowMarginsCheckBox (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("margins"));
      setSelected (true);
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      AbstractOverviewPanel displayPanel = getDisplayPanel();

      displayPanel.setHighlightingMargins (isSelected());
      displayPanel.repaint();
    }
  }


  /**
   * Starts unselected; it switches the display panel's page images to grayscale and repaints.
   */
  protected class GrayScaleCheckBox extends JCheckBox implements ActionListener {
    private GrayScaleCheckBox() {
      super("Grayscale");
      setSelected (false);
      addActionListener (this);
    }

    private GrayScaleCheckBox (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("grayScale"));
      setSelected (false);
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      AbstractOverviewPanel displayPanel = getDisplayPanel();

      displayPanel.setToUseGrayScaleImages (isSelected());
      displayPanel.repaint();
    }
  }


  /**
   * Selects fitting columns to the width. It disables the count combo and requests a count of 0,
   * which is what this class passes for fit columns.
   */
  protected class FitColumnsRadioButton extends JRadioButton implements ActionListener {
    private FitColumnsRadioButton() {
      super("Fit");
      addActionListener (this);
    }

    private FitColumnsRadioButton (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("fit"));
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      AbstractOverviewPanel displayPanel = getDisplayPanel();

      FIXED_COLS_COMBO_BOX.setEnabled (false);
      displayPanel.requestFixedColumnCount (0);

      // refreshControlledDisplay returns at once before initialization, so before then this only
      // records the request.
      refreshControlledDisplay();
    }
  }


  /**
   * Enables the count combo only while this button is itself enabled, then replays the combo's
   * action so the chosen count is applied.
   */
  protected class FixedColumnsRadioButton extends JRadioButton implements ActionListener {
    private FixedColumnsRadioButton() {
      super("Fixed");
      addActionListener (this);
    }

    private FixedColumnsRadioButton (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("fixed"));
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      if (isEnabled())
        FIXED_COLS_COMBO_BOX.setEnabled (true);

      // The combo's handler ignores its event argument, so null is passed.
      FIXED_COLS_COMBO_BOX.actionPerformed (null);
    }
  }


  /**
   * Lists column counts 1 to 5 as Integer items, so a count's index is count minus 1.
   */
  protected class FixedColumnsComboBox extends JComboBox implements ActionListener {
    private FixedColumnsComboBox() {
      super (new Integer[] {1, 2, 3, 4, 5});
      ComponentActions.disableFocus (this);
      addActionListener (this);
    }

    /**
     * Acts only while Fixed columns is selected. Before initialization it only stores the
     * requested count on the display panel; afterwards it applies the count and refreshes the
     * layout.
     */
    public void actionPerformed (ActionEvent ev) {
      if (FIXED_COLS_RADIO_BUTTON.isSelected()) {
        if (isDisplayInitialized()) {
          getDisplayPanel().requestFixedColumnCount (getColumnCount());
          refreshControlledDisplay();
        }
        else
          getDisplayPanel().setRequestedFixedColumnCount (getColumnCount());
      }
    }

    /**
     * Unboxes the selected Integer item.
     */
    public int getColumnCount () {
      Integer colCount = (Integer) getSelectedItem();

      return colCount;
    }

    /**
     * Ignores counts outside 1 to the item count; for example, 3 selects index 2, while 0 or 7
     * leave the selection unchanged.
     */
    public void selectColumnCount (int columnCount) {
      if (columnCount > 0 && columnCount <= getItemCount())
        setSelectedIndex (columnCount - 1);
    }
  }


  /**
   * Fit zoom sets both current zoom factors to 0, which isUsingFixedZoomFactor reads as fit mode.
   * Fit columns is then disabled and Fixed columns forced, since fitting columns is only offered
   * with a fixed zoom.
   */
  protected class FitZoomRadioButton extends JRadioButton implements ActionListener {
    private FitZoomRadioButton() {
      super("Fit");
      addActionListener (this);
    }

    private FitZoomRadioButton (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("fit"));
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      setZoomFactor (0);
      setSinglePageZoomFactor (0);
      FIT_COLS_RADIO_BUTTON.setEnabled (false);
      FIXED_COLS_RADIO_BUTTON.setSelected (true);
      // Replays the Fixed columns action so the combo is enabled and its count is applied before
      // the zoom is fitted.
      FIXED_COLS_RADIO_BUTTON.actionPerformed (null);
      zoomDisplayToFit();
    }
  }


  /**
   * Copies the stored fixed zooms into the current factors. Fit columns is re-enabled only while
   * Fixed columns is enabled, so a column choice disabled through setColumnsSelectionEnabled stays
   * off.
   */
  protected class FixedZoomRadioButton extends JRadioButton implements ActionListener {
    private FixedZoomRadioButton() {
      super("Fixed");
      addActionListener (this);
    }

    private FixedZoomRadioButton (Locale alt) {
      super(ResourceAdministrator.getLocalizedString("fixed"));
      addActionListener (this);
    }

    public void actionPerformed (ActionEvent ev) {
      setZoomFactor (getMultiPageFixedZoom());
      setSinglePageZoomFactor (getSinglePageFixedZoom());

      if (FIXED_COLS_RADIO_BUTTON.isEnabled())
        FIT_COLS_RADIO_BUTTON.setEnabled (true);

      updateDisplayPanelSize();
    }
  }


  /**
   * Sends every resize of this panel to handlePanelResize.
   */
  private class PanelResizeListener extends ComponentAdapter {
    public void componentResized (ComponentEvent ev) {
      handlePanelResize();
    }
  }


  /**
   * Holds the page selection grid inside its scroll pane; selectedValueRange scrolls it to the
   * selected rows, and handlePanelResize checks its revalidate-on-resize setting.
   */
  private final ScrollablePanel scrollContainer;
  protected final ShowMarginsCheckBox SHOW_MARGINS_CHECK_BOX;
  protected final ShowSizeCheckBox SHOW_SIZE_CHECK_BOX;
  protected final GrayScaleCheckBox GRAY_SCALE_CHECK_BOX;
  protected final FitColumnsRadioButton FIT_COLS_RADIO_BUTTON;
  protected final FixedColumnsRadioButton FIXED_COLS_RADIO_BUTTON;
  /**
   * Created at declaration because, unlike the other controls, it has no localized variant.
   */
  protected final FixedColumnsComboBox FIXED_COLS_COMBO_BOX = new FixedColumnsComboBox();
  protected final FitZoomRadioButton FIT_ZOOM_RADIO_BUTTON;
  protected final FixedZoomRadioButton FIXED_ZOOM_RADIO_BUTTON;

  private AbstractOverviewPanel displayPanel = null;
  private RangeSelectionGrid pageSelectionGrid = null;
  private JLabel zoomLabel = new JLabel();
  private JPanel columnsPanel = null;
  /**
   * Set by initializeDisplay; until then, refreshes, fit zooming, grid rearranging and resize
   * handling return early.
   */
  private boolean displayInitialized = false;
  /**
   * zoomFactor of 0 means fit zoom. The fixed zoom button copies the fixed values in here.
   */
  private float zoomFactor = 0, singlePageZoomFactor = 0;
  private float multiPageFixedZoom = 0, singlePageFixedZoom;
  /**
   * Maximum number of pages the grid lets the user select: 10 normally, 4 while zooming is
   * disabled.
   */
  private int pageSelectionCount = 10;


  /**
   * The title is used only when alt is null; otherwise the localized "overview" string is used. A
   * multi-page zoom above 1.0 is rejected, while 0 or less becomes 0.33 and values below 0.05
   * become 0.05. A single-page zoom of 0 or less becomes 1, below 0.05 becomes 0.05, and above 1
   * becomes 1; for example, 0.02 gives 0.05.
   */
  protected AbstractOverviewControlPanel (String title, Locale alt, AbstractOverviewPanel displayPanel, float multiPageZoom,
                                          float singlePageZoom) {
    super(alt == null ? title : ResourceAdministrator.getLocalizedString("overview"));

    if (multiPageZoom > 1.0) {
      throw new IllegalArgumentException ("The Fixed Zoom Factor cannot be greater than 1.0.\n" +
                                          "Invalid value: " + multiPageZoom);
    }

    // Must exist before initializeLayout, because building the page selection scroll pane adds the
    // grid to it.
    scrollContainer = new ScrollablePanel (new BorderLayout (0, 0), 0);

    // A null Locale gives English labels; any other Locale gives localized labels for all seven
    // controls.
    if (alt == null) {
      SHOW_MARGINS_CHECK_BOX = new ShowMarginsCheckBox();
      SHOW_SIZE_CHECK_BOX = new ShowSizeCheckBox();
      GRAY_SCALE_CHECK_BOX = new GrayScaleCheckBox();
      FIT_COLS_RADIO_BUTTON = new FitColumnsRadioButton();
      FIXED_COLS_RADIO_BUTTON = new FixedColumnsRadioButton();
      FIT_ZOOM_RADIO_BUTTON = new FitZoomRadioButton();
      FIXED_ZOOM_RADIO_BUTTON = new FixedZoomRadioButton();
    }
    else {
      SHOW_MARGINS_CHECK_BOX = new ShowMarginsCheckBox (alt);
      SHOW_SIZE_CHECK_BOX = new ShowSizeCheckBox (alt);
      GRAY_SCALE_CHECK_BOX = new GrayScaleCheckBox (alt);
      FIT_COLS_RADIO_BUTTON = new FitColumnsRadioButton (alt);
      FIXED_COLS_RADIO_BUTTON = new FixedColumnsRadioButton (alt);
      FIT_ZOOM_RADIO_BUTTON = new FitZoomRadioButton (alt);
      FIXED_ZOOM_RADIO_BUTTON = new FixedZoomRadioButton (alt);
    }

    if (multiPageZoom <= 0.0)
      multiPageZoom = 0.33f;
    else if (multiPageZoom < 0.05f)
      multiPageZoom = 0.05f;
    else if (multiPageZoom > 1.0)
      multiPageZoom = 1f;

    setMultiPageFixedZoom (multiPageZoom);

    if (singlePageZoom <= 0.0)
      singlePageZoom = 1f;
    else if (singlePageZoom < 0.05f)
      singlePageZoom = 0.05f;
    else if (singlePageZoom > 1.0)
      singlePageZoom = 1f;

    setSinglePageFixedZoom (singlePageZoom);
    this.displayPanel = displayPanel;
    initializeLayout (alt, displayPanel);
  }


  public static int getInitialSelectionMode () {
    return initialSelectionMode;
  }


  /**
   * Captures the fixed-columns choice and count before updateDisplay and reapplies them
   * afterwards, so the column choice from before the call is the one replayed below.
   */
  public void initializeDisplay () {
    boolean useFixedColumns = FIXED_COLS_RADIO_BUTTON.isSelected();
    int columnCount = FIXED_COLS_COMBO_BOX.getColumnCount();

    // Replays the size action so the media label's visibility is applied. The fit zoom inside it
    // returns early, because the display is not yet marked initialized.
    if (SHOW_SIZE_CHECK_BOX.isSelected())
      SHOW_SIZE_CHECK_BOX.actionPerformed (null);

    updateDisplay();
    FIXED_COLS_COMBO_BOX.selectColumnCount (columnCount);

    if (useFixedColumns)
      FIXED_COLS_RADIO_BUTTON.setSelected (true);
    else
      FIT_COLS_RADIO_BUTTON.setSelected (true);

    // The flag is set before the replayed actions below, because the combo action,
    // refreshControlledDisplay and zoomDisplayToFit only take full effect once it is true.
    setDisplayInitialized (true);
    FIT_COLS_RADIO_BUTTON.setEnabled (isUsingFixedZoomFactor());

    // Neither zoom button is selected when built, so fit zoom is used unless setControlState or
    // setZooomingEnabled chose the fixed one.
    if (FIXED_ZOOM_RADIO_BUTTON.isSelected())
      FIXED_ZOOM_RADIO_BUTTON.actionPerformed (null);
    else
      FIT_ZOOM_RADIO_BUTTON.actionPerformed (null);

    if (useFixedColumns)
      FIXED_COLS_RADIO_BUTTON.actionPerformed (null);
    else {
      // In fit-columns mode, the display panel is told to track its container's size before the
      // fit columns action runs.
      getDisplayPanel().configureToTrackContainerSize();
      FIT_COLS_RADIO_BUTTON.actionPerformed (null);
    }

    refreshControlledDisplay();

    getDisplayPanel().completeInitialization();

    // Initial pages are selected last, once the grid arrangement and display layout are settled.
    selectInitialPages();
  }


  /**
   * A single page is handled as a range from that page to itself.
   */
  public void selectedValue (int pageNum) {
    selectedValueRange (pageNum, pageNum);
  }


  /**
   * Callback from the grid for a selected range of one-based page numbers. The grid is scrolled so
   * the rows are visible. The range is then sent to the display panel at either the fixed zoom or
   * a fit zoom between 0.05 and 2.0, and the zoom label shows the resulting factor.
   */
  public void selectedValueRange (int fromPageNum, int toPageNum) {
    RangeSelectionGrid pageSelectionGrid = getPageSelectionGridPanel();
    AbstractOverviewPanel displayPanel = getDisplayPanel();
    boolean dirtyModel = false;
    float minZoom = 0.05f, maxZoom = 2.0f;
    boolean singlePageSelected = (fromPageNum == toPageNum);
    int rowY = 0, bandHeight = 0;

    rowY = pageSelectionGrid.valueToRowY (fromPageNum);
    // The band spans from the top of the first page's row to the bottom of the last page's row. For
    // rows at y 40 and 80 with a row height of 40, 80 pixels from y 40 are made visible.
    bandHeight = pageSelectionGrid.valueToRowY (toPageNum) - rowY + pageSelectionGrid.getRowHeight();
    scrollContainer.ensureVisible (rowY, bandHeight);

    // Arguments to display panel's setPageIndexRange() assume zero-based numbering. /
    if (isUsingFixedZoomFactor()) {
      // One page uses the single-page fixed zoom and several use the multi-page one; for pages 3
      // to 5, indexes 2 to 4 are sent at the multi-page zoom.
      float targetZoom = singlePageSelected ? getSinglePageFixedZoom() : getMultiPageFixedZoom();

      dirtyModel = displayPanel.setPageIndexRange (fromPageNum - 1, toPageNum - 1, targetZoom);

      // After a multi-page change in fixed zoom, the grid's columns are recomputed from the
      // display's full layout.
      if (!singlePageSelected)
        updatePageSelectionGridArrangement();
    }
    else
      dirtyModel = displayPanel.setPageIndexRange (fromPageNum - 1, toPageNum - 1, minZoom, maxZoom);

    updateZoomLabel (displayPanel.getZoomFactor());
    displayPanel.repaint();

    // Signal any control links. /
    if (dirtyModel)
      navigatedPage();
  }


  /**
   * Applies a stored state. When zooming is disabled, fixedZoomFactor in the passed object is
   * forced to true. Fit columns is chosen only if fitColumns and fixedZoomFactor are both true.
   * The check boxes' actions run at once, but the radio buttons are only selected, and
   * initializeDisplay replays their actions.
   */
  public void setControlState (ControlState controlState) {
    boolean useFixedColumnCount;

    if (!isZooomingEnabled())
      controlState.fixedZoomFactor = true;

    useFixedColumnCount = !(controlState.fitColumns && controlState.fixedZoomFactor);

    SHOW_MARGINS_CHECK_BOX.setSelected (controlState.highlightingMargins);
    SHOW_MARGINS_CHECK_BOX.actionPerformed (null);
    SHOW_SIZE_CHECK_BOX.setSelected (controlState.displayingSize);
    SHOW_SIZE_CHECK_BOX.actionPerformed (null);
    GRAY_SCALE_CHECK_BOX.setSelected (controlState.grayScaleImages);
    GRAY_SCALE_CHECK_BOX.actionPerformed (null);
    FIT_COLS_RADIO_BUTTON.setSelected (!useFixedColumnCount);
    FIXED_COLS_RADIO_BUTTON.setSelected (useFixedColumnCount);
    FIXED_COLS_COMBO_BOX.selectColumnCount (controlState.fixedColumnCount);
    FIT_ZOOM_RADIO_BUTTON.setSelected (!controlState.fixedZoomFactor);
    FIXED_ZOOM_RADIO_BUTTON.setSelected (controlState.fixedZoomFactor);
  }


  /**
   * Accepts only modes 0 to 2; any other value, for example 7, stores INITIAL_SELECT_DEFAULT. The
   * static value is read by every panel when it selects its initial pages.
   */
  public static void setInitialSelectionMode (int selectionMode) {
    if (selectionMode == jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_FIRST_PAGE ||
        selectionMode == jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_FIRST_ROW ||
        selectionMode == jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_ALL_OR_MAX)
      jpdf.gui.preview.AbstractOverviewControlPanel.initialSelectionMode = selectionMode;
    else
      jpdf.gui.preview.AbstractOverviewControlPanel.initialSelectionMode = jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_DEFAULT;
  }


  /**
   * Copies the current selections into the given object. A state stored with fit columns is
   * restored as fixed columns if fixedZoomFactor is false.
   */
  public void storeControlState (ControlState controlState) {
    controlState.highlightingMargins = SHOW_MARGINS_CHECK_BOX.isSelected();
    controlState.grayScaleImages = GRAY_SCALE_CHECK_BOX.isSelected();
    controlState.displayingSize = SHOW_SIZE_CHECK_BOX.isSelected();
    controlState.fitColumns = FIT_COLS_RADIO_BUTTON.isSelected();
    controlState.fixedColumnCount = FIXED_COLS_COMBO_BOX.getColumnCount();
    controlState.fixedZoomFactor = FIXED_ZOOM_RADIO_BUTTON.isSelected();
  }


  public void unselectedAllValues (int fromPageNum, int toPageNum) {
    // The overview panel does not require any handling for this method. /
  }


  protected JPanel getColumnsPanel () {
    return columnsPanel;
  }


  protected AbstractOverviewPanel getDisplayPanel () {
    return displayPanel;
  }


  /**
   * Returns the same display panel, typed as the base page image panel.
   */
  protected AbstractPageImageDisplayPanel getPageImageDisplayPanel () {
    return displayPanel;
  }


  protected RangeSelectionGrid getPageSelectionGridPanel () {
    return pageSelectionGrid;
  }


  protected float getSinglePageZoomFactor () {
    return singlePageZoomFactor;
  }


  protected float getZoomFactor () {
    return zoomFactor;
  }


  /**
   * Before initialization nothing happens. In fixed zoom, the grid is reset to the page count and
   * layout width only when the display panel reports that the resize changed its layout. In fit
   * mode, the zoom is refitted instead.
   */
  protected void handlePanelResize () {
    AbstractOverviewPanel displayPanel;
    RangeSelectionGrid pageSelectionGrid = getPageSelectionGridPanel();
    Dimension displaySize = null;

    if (!isDisplayInitialized())
      return;

    if (isUsingFixedZoomFactor()) {
      displayPanel = getDisplayPanel();

      if (displayPanel.handleContainerResize()) {
        displaySize = displayPanel.computeFullLayoutSize();
        pageSelectionGrid.setCountAndColumns (displayPanel.getFullPageCount(), displaySize.width);
        displayPanel.invalidate();
      }
    }
    else
      zoomDisplayToFit();

    if (scrollContainer.isRevalidateOnResize())
      pageSelectionGrid.invalidate();

    validate();
    repaint();
  }


  protected boolean isDisplayInitialized () {
    return displayInitialized;
  }


  /**
   * True only after the fixed zoom action copied a positive fixed zoom in, or after zooming was
   * disabled; fit zoom sets it to 0.
   */
  protected boolean isUsingFixedZoomFactor () {
    return zoomFactor > 0;
  }


  /**
   * Tied to the Fit zoom button's enabled state, which setZooomingEnabled sets.
   */
  protected boolean isZooomingEnabled () {
    return FIT_ZOOM_RADIO_BUTTON.isEnabled();
  }


  protected void navigateToNext () {
    getPageSelectionGridPanel().selectNextPage (true);
  }


  protected void navigateToPrevious () {
    getPageSelectionGridPanel().selectPreviousPage (true);
  }


  /**
   * After initialization, updates the media label from the print attributes, rearranges the grid,
   * then applies either the fixed size or a fit zoom.
   */
  protected void refreshControlledDisplay () {
    AbstractOverviewPanel displayPanel = getDisplayPanel();
    PrintRequestAttributeSet attrSet = getPrintInfoHolder().getAttributeSet();

    // Refresh the media label. /
    if (!isDisplayInitialized())
      return;

    updateMediaLabel (attrSet);
    updatePageSelectionGridArrangement();

    if (isUsingFixedZoomFactor())
      updateDisplayPanelSize();
    else
      zoomDisplayToFit();

    displayPanel.repaint();
  }


  /**
   * Navigation notification is muted while the initial selection is made and then restored, so
   * this selection does not signal control links. In the default mode, a layout 2 pages wide and 2
   * high (height 2, 4 cells) selects all pages. One 3 wide and 2 high (6 cells) or 1 wide and 4
   * high (height 4) selects the first row.
   */
  protected void selectInitialPages () {
    boolean notifyingEnabled = isPageNavigationAudible();

    setPageNavigationAudible (false);

    switch (getInitialSelectionMode()) {
      case jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_FIRST_PAGE : {
        getPageSelectionGridPanel().selectValue (1, true);
        break;
      }

      case jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_FIRST_ROW : {
        getPageSelectionGridPanel().selectFirstRow (true);
        break;
      }

      case jpdf.gui.preview.AbstractOverviewControlPanel.INITIAL_SELECT_ALL_OR_MAX : {
        getPageSelectionGridPanel().selectAll (true);
        break;
      }

      default : {
        Dimension layoutSize = getDisplayPanel().getFullLayoutSize();

        if (layoutSize.height <= 3 && layoutSize.height * layoutSize.width <= 4)
          getPageSelectionGridPanel().selectAll (true);
        else
          getPageSelectionGridPanel().selectFirstRow (true);

        break;
      }
    }

    setPageNavigationAudible (notifyingEnabled);
  }


  /**
   * A positive count forces Fixed columns with that count; for example, 3 selects Fixed and count
   * 3, while 8 selects Fixed but keeps the combo's count. Fit columns is enabled only when enabled
   * is true and fixed zoom is selected. Selecting does not fire the buttons' actions.
   */
  protected void setColumnsSelectionEnabled (boolean enabled, int columnCount) {
    boolean useColumnCount = (columnCount > 0);

    FIXED_COLS_RADIO_BUTTON.setEnabled (enabled);
    FIXED_COLS_COMBO_BOX.setEnabled (enabled && useColumnCount);
    FIT_COLS_RADIO_BUTTON.setEnabled (enabled && FIXED_ZOOM_RADIO_BUTTON.isSelected());

    if (useColumnCount) {
      FIXED_COLS_RADIO_BUTTON.setSelected (true);
      FIXED_COLS_COMBO_BOX.selectColumnCount (columnCount);
    }
  }


  protected void setDisplayInitialized (boolean state) {
    displayInitialized = state;
  }


  /**
   * Climbs past every ancestor holding one component or fewer and shows or hides the first one
   * holding more. It expects such an ancestor to exist.
   */
  protected void setPageSelectionGridPanelVisible (boolean state) {
    Container parent;

    parent = getPageSelectionGridPanel().getParent();

    while (parent.getComponentCount() <= 1)
      parent = parent.getParent();
    parent.setVisible (state);
  }


  /**
   * Disabling zoom forces fixed zoom at 100% for both single and multiple pages and limits
   * selection to 4 pages. Enabling it restores the 10-page limit but leaves the zoom factors and
   * selected button unchanged. The grid must already exist.
   */
  protected void setZooomingEnabled (boolean state) {
    FIT_ZOOM_RADIO_BUTTON.setEnabled (state);
    FIXED_ZOOM_RADIO_BUTTON.setEnabled (state);

    if (!state) {
      FIXED_ZOOM_RADIO_BUTTON.setSelected (true);
      setSinglePageZoomFactor (1);
      setZoomFactor (1);
      setSinglePageFixedZoom (1);
      setMultiPageFixedZoom (1);
      setPageSelectionCount (4);
    }
    else
      setPageSelectionCount (10);

    getDisplayPanel().setToUseFractionalMetrics (state);
  }


  /**
   * Picks the single-page or multi-page fixed zoom by what the display panel currently shows,
   * resizes the panel to it and shows it; for example, 0.33 shows "33%".
   */
  protected void updateDisplayPanelSize () {
    AbstractOverviewPanel displayPanel = getDisplayPanel();
    float zoomFactor = 0;

    zoomFactor = displayPanel.isSinglePageDisplay() ? getSinglePageFixedZoom() : getMultiPageFixedZoom();
    displayPanel.setZoomFactorResize (zoomFactor, true);
    updateZoomLabel (zoomFactor);
  }


  /**
   * The grid gets the display's full page count and layout width. It is reset and relaid out only
   * when matchesGridState reports a difference, and only then does this return true.
   */
  protected boolean updatePageSelectionGridArrangement () {
    Dimension layoutSize;
    RangeSelectionGrid pageSelectionGrid = getPageSelectionGridPanel();
    AbstractOverviewPanel displayPanel = getDisplayPanel();
    int requiredColCount = 0;
    boolean layoutChanged = false;

    if (!isDisplayInitialized())
      return false;

    // Compute the column count to fit the current assigned scroll width and refresh the panel's cell grid accordingly. /
    layoutSize = displayPanel.computeFullLayoutSize();
    requiredColCount = displayPanel.getFullPageCount();

    if (!pageSelectionGrid.matchesGridState (requiredColCount, layoutSize.width)) {
      pageSelectionGrid.setCountAndColumns (requiredColCount, layoutSize.width);
      layoutChanged = true;
      displayPanel.invalidate();
      validate();
      repaint();
    }

    return layoutChanged;
  }


  /**
   * Fits the zoom between 0.05 and 2.0. The label is updated only when the returned level is at
   * least 0.05, so a return of 0 leaves it unchanged.
   */
  protected void zoomDisplayToFit () {
    AbstractOverviewPanel displayPanel = getDisplayPanel();
    float zoomLevel = 0;
    float minimumLevel = 0.05f, maximumLevel = 2.0f;

    if (!isDisplayInitialized())
      return;

    zoomLevel = displayPanel.setZoomFactorToFit (minimumLevel, maximumLevel);
    displayPanel.repaint();

    if (zoomLevel >= minimumLevel)
      updateZoomLabel (zoomLevel);
  }


  /**
   * Builds the select-all button's two labels; for example, a maximum of 10 gives "All" and "First
   * 10" when alt is null. setPageSelectionCount passes the default Locale, so relabeling there
   * takes the localized branch.
   */
  private String[] buildPageSelectionLabels (Locale alt, int maxSelection) {
    String[] labels = new String[2];

    if (alt == null) {
      labels[0] = "All";
      labels[1] = "First " + maxSelection;
    }
    else {
      labels[0] = ResourceAdministrator.getLocalizedString("page.all");
      labels[1] = ResourceAdministrator.getLocalizedString("page.firstPlural") + " " + maxSelection;
    }

    return labels;
  }


  /**
   * Fit columns starts selected, with both column buttons in one group. The panel is also stored
   * in a field for getColumnsPanel.
   */
  private JPanel createColumnsPanel (Locale alt) {
    ButtonGroup buttonGroup = new ButtonGroup();
    JPanel sublabelPanel = new JPanel (new RowLayout (2, 0));
    String labelText = null;

    columnsPanel = new JPanel (new ColLayout (0, 0));

    if (alt == null)
      labelText = "Columns";
    else
      labelText = ResourceAdministrator.getLocalizedString("columns");

    columnsPanel.add (new JLabel (labelText));

    FIT_COLS_RADIO_BUTTON.setSelected (true);
    buttonGroup.add (FIT_COLS_RADIO_BUTTON);
    columnsPanel.add (FIT_COLS_RADIO_BUTTON);
    buttonGroup.add (FIXED_COLS_RADIO_BUTTON);
    sublabelPanel.add (FIXED_COLS_RADIO_BUTTON);
    sublabelPanel.add (FIXED_COLS_COMBO_BOX);
    columnsPanel.add (sublabelPanel);

    return columnsPanel;
  }


  /**
   * The scroll pane is made unfocusable and its ancestor key bindings are removed, so its own
   * scrolling keys do not act while a child holds focus.
   */
  private JScrollPane createPageSelectionScrollPane (RangeSelectionGrid pageSelectionGrid) {
    JScrollPane scroll;

    scroll = scrollContainer.createScrollPane (true);
    scrollContainer.add (pageSelectionGrid);

    scroll.setFocusable (false);
    scroll.setInputMap (JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
    scrollContainer.addChildResizeListener (this);

    return scroll;
  }


  private JPanel createDisplayOptionsPanel (Locale alt) {
    JPanel displayOptionsPanel = new JPanel (new ColLayout (1, 2));

    displayOptionsPanel.add (SHOW_MARGINS_CHECK_BOX);
    displayOptionsPanel.add (SHOW_SIZE_CHECK_BOX);
    displayOptionsPanel.add (GRAY_SCALE_CHECK_BOX);
    return displayOptionsPanel;
  }


  /**
   * The scroll pane is the layout's shrinking component, so the grid gives up space first. The
   * button below it uses the all and first-N labels for the current selection limit.
   */
  private JPanel createPageSelectionPanel (Locale alt) {
    RangeSelectionGrid pageSelectionGrid = createPageSelectionGridPanel();
    ColLayout layout = new ColLayout (1, 0, 3);
    JPanel pageSelectionPanel = new JPanel (layout);
    JPanel buttonPanel = new JPanel (new FlowLayout (FlowLayout.CENTER, 8, 0));
    JScrollPane scroll = createPageSelectionScrollPane (pageSelectionGrid);
    String[] buttonLabels = buildPageSelectionLabels (alt, getPageSelectionCount());

    layout.setShrinkingComponent (scroll);
    buttonPanel.add (pageSelectionGrid.createSelectAllButton (buttonLabels[0], buttonLabels[1], null));
    pageSelectionPanel.add (scroll);
    pageSelectionPanel.add (buttonPanel);

    return pageSelectionPanel;
  }


  /**
   * Creates the grid with this panel as its selection observer, stores it in the field and limits
   * selection to the current page selection count.
   */
  private RangeSelectionGrid createPageSelectionGridPanel () {
    pageSelectionGrid = new RangeSelectionGrid (this, 2);

    pageSelectionGrid.bindPagingKeys (2);
    pageSelectionGrid.setMaxSelection (getPageSelectionCount());

    return pageSelectionGrid;
  }


  /**
   * Stacks zoom, display options, columns and page selection with separators between them and glue
   * at the bottom; only the page selection panel shrinks.
   */
  private AbstractViewControlPanel.ToolBarPanel createToolBarPanel (Locale alt) {
    ColLayout layout = new ColLayout (1, 2);
    AbstractViewControlPanel.ToolBarPanel toolBarPanel = new AbstractViewControlPanel.ToolBarPanel (layout);
    JPanel zoomPanel, displayOptionsPanel, columnsPanel, pageSelectionPanel;

    pageSelectionPanel = createPageSelectionPanel (alt);
    layout.setShrinkingComponent (pageSelectionPanel);
    zoomPanel = createZoomPanel (alt);
    displayOptionsPanel = createDisplayOptionsPanel (alt);
    columnsPanel = createColumnsPanel (alt);
    toolBarPanel.add (zoomPanel);
    toolBarPanel.add (new JSeparator (SwingConstants.HORIZONTAL));
    toolBarPanel.add (displayOptionsPanel);
    toolBarPanel.add (new JSeparator (SwingConstants.HORIZONTAL));
    toolBarPanel.add (columnsPanel);
    toolBarPanel.add (new JSeparator (SwingConstants.HORIZONTAL));
    toolBarPanel.add (pageSelectionPanel);
    toolBarPanel.add (new JSeparator (SwingConstants.HORIZONTAL));
    toolBarPanel.add (Box.createGlue());

    return toolBarPanel;
  }


  /**
   * Groups the two zoom buttons without selecting either, which makes initializeDisplay fall back
   * to fit zoom.
   */
  private JPanel createZoomPanel (Locale alt) {
    ButtonGroup buttonGroup = new ButtonGroup();
    JPanel zoomPanel = new JPanel (new ColLayout (1, 0));
    JPanel sublabelPanel = new JPanel (new RowLayout (2, 2));
    String labelText = null;

    if (alt == null)
      labelText = "Zoom: ";
    else
      labelText = ResourceAdministrator.getLocalizedString("zoom") + ": ";

    sublabelPanel.add (new JLabel (labelText));
    sublabelPanel.add (getZoomLabel());

    buttonGroup.add (FIT_ZOOM_RADIO_BUTTON);
    buttonGroup.add (FIXED_ZOOM_RADIO_BUTTON);

    zoomPanel.add (sublabelPanel);
    zoomPanel.add (FIT_ZOOM_RADIO_BUTTON);
    zoomPanel.add (FIXED_ZOOM_RADIO_BUTTON);
    return zoomPanel;
  }


  private float getMultiPageFixedZoom () {
    return multiPageFixedZoom;
  }


  private int getPageSelectionCount () {
    return pageSelectionCount;
  }


  private float getSinglePageFixedZoom () {
    return singlePageFixedZoom;
  }


  private JLabel getZoomLabel () {
    return zoomLabel;
  }


  /**
   * Puts the tool bar west, the display scroll pane in the center and the media label south, then
   * listens for this panel's resizes.
   */
  private void initializeLayout (Locale alt, AbstractOverviewPanel displayPanel) {
    setLayout (new BorderLayout (7, 7));
    setBorder (EMPTY_BORDER);

    add (createToolBarPanel (alt), BorderLayout.WEST);
    add (createDisplayScrollPane (displayPanel), BorderLayout.CENTER);
    add (createMediaLabel (JLabel.LEFT), BorderLayout.SOUTH);
    addComponentListener (new PanelResizeListener());
  }


  private void setMultiPageFixedZoom (float multiPageFixedZoom) {
    this.multiPageFixedZoom = multiPageFixedZoom;
  }


  /**
   * Updates the stored limit, the grid's maximum selection and the button labels together; the
   * grid must already exist.
   */
  private void setPageSelectionCount (int maxSelection) {
    RangeSelectionGrid pageSelectionGrid = getPageSelectionGridPanel();
    String[] buttonLabels = null;

    pageSelectionCount = maxSelection;
    buttonLabels = buildPageSelectionLabels (Locale.getDefault(), maxSelection);
    pageSelectionGrid.setMaxSelection (maxSelection);
    pageSelectionGrid.setSelectAllLabels (buttonLabels[0], buttonLabels[1]);
  }


  private void setSinglePageFixedZoom (float singlePageFixedZoom) {
    this.singlePageFixedZoom = singlePageFixedZoom;
  }


  private void setSinglePageZoomFactor (float singlePageZoomFactor) {
    this.singlePageZoomFactor = singlePageZoomFactor;
  }


  private void setZoomFactor (float zoomFactor) {
    this.zoomFactor = zoomFactor;
  }


  /**
   * Shows the factor as a rounded percentage; for example, 0.333 gives round(33.3) = 33, shown as
   * "33%", and 1.0 gives "100%".
   */
  private void updateZoomLabel (float zoomFactor) {
    JLabel zoomLabel = getZoomLabel();

    zoomLabel.setText (Integer.toString (Math.round (zoomFactor * 100)) + "%");
  }
  }
