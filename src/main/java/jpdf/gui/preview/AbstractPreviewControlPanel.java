package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.Serializable;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import jpdf.gui.component.PageNavigationPanel;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.combo.ZoomComboBox;
import priritec.gui.layout.DividingFlowLayout;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicResourceManager;

/**
 ** Defines an abstract interface for a preview control panel.<BR>
 ** Provides displayPanel to zoom the contained image or to view it "zoomed to fit".<BR>
 ** Allows moving between the contained pages.
 **
 ** @see jpdf.gui.preview.PrintablePreviewPanel
 ** @see jpdf.gui.component.PageNavigationPanel
 **/
public abstract class AbstractPreviewControlPanel
                          extends AbstractViewControlPanel
                          implements PageNavigationPanel.PageNavigable
{
  /**
   * Serializable snapshot of the preview display options, filled by storeControlState and applied
   * by setControlState. The field defaults match the no-argument constructor, which
   * setControlState() uses to restore the defaults.
   */
  static public class ControlState
                                implements Serializable
  {
    private static final long serialVersionUID = 120L;

    //  Public Instance Variables
    //---------------------------
    public boolean zoomedToFit         =     true;
    public boolean highlightingMargins =    false;
    public boolean displayingSize      =    false;
    public boolean grayScaleImages     =    false;
    public float   zoomFactor          =     1.0f;


    //  Constructors
    //--------------
    /**
     ** Constructs a default control state object.\n
     ** Sets the following:
     ** <DL>
     **   <DT> isZoomedToFit         </DT> <DD> = TRUE  </DD>
     **   <DT> isHighlightingMargins </DT> <DD> = FALSE </DD>
     **   <DT> isDisplayingSize      </DT> <DD> = FALSE </DD>
     **   <DT> isGrayScaleImages     </DT> <DD> = FALSE </DD>
     **   <DT> ZoomFactor            </DT> <DD> = 1.00  </DD>
     ** </DL>
     **/
    public ControlState() { }

    /**
     ** Constructs a control state object with the given zoom factor.\n
     ** Also sets zoom toFit to FALSE,
     ** and does not change the highlightingMargins, displayingSize or grayScaleImages flags.
     **/
    public ControlState(float _zoomFactor)
    {
      // Clearing the fit flag is what makes the factor take effect, since setControlState only
      // applies zoomFactor when zoomedToFit is false.
      zoomFactor  = _zoomFactor;
      zoomedToFit = false;
     }

    public String toString()
    {
      return( "\n  zoomedToFit = "         + zoomedToFit         +
              "\n  highlightingMargins = " + highlightingMargins +
              "\n  displayingSize = "      + displayingSize      +
              "\n  grayScaleImages = "     + grayScaleImages     +
              "\n  zoomFactor = "          + zoomFactor
            );
    }

  }




  /**
   ** Tool bar panel for preview control panel with a fixed preferred width.
   **
   ** @see #getPreferredSize()
   **/
  protected static class PreviewToolBarPanel
                           extends ToolBarPanel
  {
    public PreviewToolBarPanel() { }

    public PreviewToolBarPanel(LayoutManager _layoutManager) { super(_layoutManager); }

    /**
     * Only the width is fixed at 100; the height still comes from the layout manager of the super
     * class.
     */
    public Dimension getPreferredSize()
    {
      Dimension size = super.getPreferredSize();

      size.width = 100;

      return(size);
     }

  }


  /**
   ** SHOW SIZE CHECKBOX
   **
   ** - Displays the size of the currently displayed page in the Media Label
   **/

  protected class ShowSizeCheckBox
                        extends    JCheckBox
                          implements ActionListener
  {
    private ShowSizeCheckBox()             { super("Size");  setSelected(true); addActionListener(this); }

    private ShowSizeCheckBox(Locale _locale)
    {
      super( ResourceAdministrator.getLocalizedString("size") ); setSelected(true); addActionListener(this);
     }

    public void actionPerformed(ActionEvent e)
    {
      // Called with a null event from initializeDisplay and setControlState, so the event must not
      // be read here. Hiding the media label changes the space left for the display, so the panel
      // is revalidated before any refit.
      getMediaLabel().setVisible(isSelected());

      AbstractPreviewControlPanel.this.validate();

      // In fit mode the page must be refitted to the display area resized by the validate above.
      if ( FIT_RADIO_BUTTON.isSelected() )
      {
        zoomDisplayToFit();
       }
     }

  }




  /**
   ** GRAYSCALE CHECKBOX
   **
   ** - Makes the displayPanel "paint" in grayscale
   **/

  protected class GrayScaleCheckBox
                        extends    JCheckBox
                          implements ActionListener
  {
    private GrayScaleCheckBox()            { super("Grayscale");  setSelected(false); addActionListener(this); }

    private GrayScaleCheckBox(Locale _locale)
    {
      super( ResourceAdministrator.getLocalizedString("grayScale") ); setSelected(false); addActionListener(this);
     }

    public void actionPerformed(ActionEvent e)
    {
      PrintablePreviewPanel displayPanel = getDisplayPanel();

      // The flag only takes effect at the next paint, hence the repaint that follows.
      displayPanel.setToUseGrayScaleImages( isSelected() );
      displayPanel.repaint();
    }

  }




  /**
   ** FIT RADIO BUTTON
   **
   ** - Zooms the display to fit the whole page
   **/

  protected class FitRadioBotton
                        extends    JRadioButton
                          implements ActionListener
  {
    private FitRadioBotton()            { super("Fit");  addActionListener(this); }

    private FitRadioBotton(Locale _locale)
    {
      super( ResourceAdministrator.getLocalizedString("fit") ); addActionListener(this);
     }

    public void actionPerformed(ActionEvent e)
    {
      // Disabled so the combo box cannot change the zoom while the page is fitted.
      // ZoomSelectionEventListener also ignores events in this mode.
      getZoomPercentageComboBox().setEnabled(false);

      zoomDisplayToFit();
    }

  }




  /**
   ** ZOOM RADIO BUTTON
   **
   ** - Enables Zooming function
   **/

  protected class ZoomRadioBotton
                        extends    JRadioButton
                          implements ActionListener
  {
    private ZoomRadioBotton()            { super("Zoom");  addActionListener(this); }

    private ZoomRadioBotton(Locale _locale)
    {
      super( ResourceAdministrator.getLocalizedString("zoom") ); addActionListener(this);
     }

    public void actionPerformed(ActionEvent e)
    {
      getZoomPercentageComboBox().setEnabled(true);

      updateDisplayPanelSize();  // Must update display.  Previous state may have been zoomed to fit
    }

  }




  /**
   ** SHOW MARGINS CHECKBOX
   **
   ** - Shows unprinted page margins
   **/

  protected class ShowMarginsCheckBox
                        extends    JCheckBox
                          implements ActionListener
  {
    private ShowMarginsCheckBox()        { super("Margins");  setSelected(true); addActionListener(this); }

    private ShowMarginsCheckBox(Locale _locale)
    {
      super( ResourceAdministrator.getLocalizedString("margins") ); setSelected(true); addActionListener(this);
     }

    public void actionPerformed(ActionEvent e)
    {
      PrintablePreviewPanel displayPanel = getDisplayPanel();

      displayPanel.setHighlightingMargins( isSelected() );
      displayPanel.repaint();
    }

  }




  /**
   ** Zoom combo box used by the preview control panel.
   **/
  protected class ZoomPercentageComboBox
                          extends ZoomComboBox
  {
    protected ZoomPercentageComboBox(Locale _locale)
    {
      super( AbstractPreviewControlPanel.DEFAULT_ZOOM_VALUE_LIST, "Zoom Percentage" );

      initialize(_locale);
    }


    //  Protected Methods
    //---------------------
    /**
     ** Reconfigures combo box for the given page format.
     **
     ** @see #initialize(Locale)
     **/
    protected void configureForPageFormat(PageFormat _pageFormat)
    {
      // Constants
      //===========
      final float MINIMUM_ZOOM_FACTOR =   0.10f;
      // Same values as the class constants of the same names. These local copies are the ones used
      // below.
      final float MAXIMUM_ZOOM_FACTOR =   4.00f;


      // Local Variables
      //=================
      float   initialLowerBound    = 0;
      // Every branch below sets a lowerBound of at least 0.05, so the change check always passes
      // and the combo box is reconfigured on every call.
      float   initialUpperBound    = 0;

      float   lowerBound           = 0;
      float   upperBound           = 0;

      float minimumZoomFactor      = MINIMUM_ZOOM_FACTOR;
      float maximumZoomFactor      = MAXIMUM_ZOOM_FACTOR;

      float pageWidth              = (float) _pageFormat.getWidth();
      float pageHeight             = (float) _pageFormat.getHeight();

      // Page sizes are in points, at 72 per inch. A US Letter page of 612 x 792 gives 792, which
      // is at most 864, so the full 0.10 to 4.00 range applies. A 24-inch side gives 1728, which
      // is at most 1800, so the range is capped at 2.00.
      float largestDimension       = (pageWidth > pageHeight) ? pageWidth : pageHeight;

      float largeFactorStopValue   = 2.00f;

      // The first two bands keep this list. It tops out at 2.0, which matches the 12 to 25 inch
      // cap.
      float[] floatValues          = AbstractPreviewControlPanel.DEFAULT_ZOOM_VALUE_LIST;

      float increment              = 0.10f;



      // Determine the extremes
      //========================
      if ( largestDimension <= ( 72.0f * 12.00f ) )                // 0 thru 12 inches (in points)
      {  // Default values and increments
         lowerBound = minimumZoomFactor;
         upperBound = maximumZoomFactor;
       }
      else
      if ( largestDimension <= ( 72.0f * 25.00f ) )                // 12 thru 25 inches
      {
         lowerBound = minimumZoomFactor;
         upperBound = largeFactorStopValue;
       }
      else
      if ( largestDimension <= ( 72.0f * 50.00f ) )                // 25 thru 50 inches
      {
         lowerBound = minimumZoomFactor;
         upperBound = 1.0f;

         floatValues = new float[] { 0.10f,
                                     0.25f,
                                     0.50f,
                                     0.75f,
                                     1.00f
                                   };
       }
      else
      if ( largestDimension <= ( 72.0f * 100.0f ) )                // 50 thru 100 inches
      {
         // Very large pages step by 0.05, and the lower bound drops to one step (0.05), below the
         // 0.10 used for smaller pages.
         increment = 0.05f;

         lowerBound  = increment;
         upperBound  = 0.50f;

         floatValues = new float[] { 0.10f,
                                     0.20f,
                                     0.30f,
                                     0.40f,
                                     0.50f
                                   };
       }
      else                                                         // More than 100 inches
      {
         increment = 0.05f;

         lowerBound  = increment;
         upperBound  = 0.25f;

         floatValues = new float[] { 0.05f,
                                     0.10f,
                                     0.15f,
                                     0.20f,
                                     0.25f
                                   };
       }



      // Check for a change
      //====================
      if ( (lowerBound != initialLowerBound) || (upperBound != initialUpperBound) )
      {
        // Read before setRange, since the new range may alter the value the combo box reports.
        float currentZoomFactor = getFloatValue();

       // Reconfigure the zoom values in combo box
       //=======================================
        setRange( lowerBound, upperBound );

        setValues(floatValues, true);

        setIncrement(increment);


       // Check the zoom factor of the display panel
       //============================================
        if ( currentZoomFactor < lowerBound )
        {
          AbstractPreviewControlPanel.this.getDisplayPanel().setZoomFactor(lowerBound);
        }
        else
        if ( currentZoomFactor > upperBound )
        {
          AbstractPreviewControlPanel.this.getDisplayPanel().setZoomFactor(upperBound);
        }
      }

    }

    /**
     * With a null locale the English title passed to the super constructor and the default pattern
     * are kept.
     */
    private void initialize(Locale _locale)
    {

     // Set preview combo box specific attributes
     //===========================================
      ZoomSelectionEventListener zoomSelectionEventListener = new ZoomSelectionEventListener();

      addActionListener(zoomSelectionEventListener);

      ZoomComboBoxMouseListener zoomComboBoxMouseListener = new ZoomComboBoxMouseListener();

      // The listener goes on the editor component, which receives the clicks on an editable combo
      // box.
      getEditor().getEditorComponent().addMouseListener(zoomComboBoxMouseListener);

      styleEditor();

      if ( _locale != null )
      {
        setEditorText( ResourceAdministrator.getLocalizedString("zoomPercentage") );

        setPattern     ( ResourceAdministrator.getLocalizedString("msg.invalidZoomPercentageRange") );
      }

    }

  }


  /**
   * Clicking the zoom field leaves fit mode. The field is enabled and its text selected so that
   * typing replaces the value. setSelected on the radio button fires no ActionEvent, so the
   * display keeps its fitted factor until a value is entered.
   */
  private class ZoomComboBoxMouseListener
                    extends MouseAdapter
  {
    public void mousePressed(MouseEvent _mouseEvent)
    {
      ZoomPercentageComboBox zoomPercentageComboBox = AbstractPreviewControlPanel.this.getZoomPercentageComboBox();

      zoomPercentageComboBox.setEnabled(true);

      zoomPercentageComboBox.requestFocus();

      zoomPercentageComboBox.getEditor().selectAll();

      AbstractPreviewControlPanel.this.ZOOM_RADIO_BUTTON.setSelected(true);
    }
  }


  /**
   * Applies a chosen zoom value to the display panel. While fit is selected events are ignored,
   * because zoomDisplayToFit itself sets the combo box to the fitted value.
   */
  private class ZoomSelectionEventListener
                   implements ActionListener
  {
    public void actionPerformed(ActionEvent _actionEvent)
    {
     // Local Variables
     //=================
      ZoomPercentageComboBox zoomPercentageComboBox = null;

      PrintablePreviewPanel  displayPanel           = null;

      Float                  newZoomFactor          = new Float(0.0);


      if ( ! AbstractPreviewControlPanel.this.FIT_RADIO_BUTTON.isSelected() )
      {
        zoomPercentageComboBox = AbstractPreviewControlPanel.this.getZoomPercentageComboBox();

        newZoomFactor          = new Float( zoomPercentageComboBox.getFloatValue() );

        // Resizing and repainting happen only when the factor really changes.
        if ( newZoomFactor.floatValue() != AbstractPreviewControlPanel.this.getDisplayPanel().getZoomFactor() )
        {
          displayPanel    = AbstractPreviewControlPanel.this.getDisplayPanel();

          displayPanel.setZoomFactorResize(newZoomFactor.floatValue(), true);

          displayPanel.repaint();
        }
      }
    }
  }




  /**
   * Only fit mode follows the panel size. A fixed zoom keeps its size and relies on the scroll
   * pane.
   */
  private class PanelResizeListener
                    extends ComponentAdapter
  {
    public void componentResized(ComponentEvent _componentEvent)
    {
      if ( AbstractPreviewControlPanel.this.FIT_RADIO_BUTTON.isSelected() )
      {
        AbstractPreviewControlPanel.this.zoomDisplayToFit();
      }
    }
  }




  //  Protected Class Constants
  //---------------------------
  static protected final float[] DEFAULT_ZOOM_VALUE_LIST =
                                   new float[]
                                   { 0.25f,  // 25%
                                     0.5f,   // 50%
                                     0.75f,  // 75%
                                     1.0f,   // 100%
                                     1.25f,  // 125%
                                     1.5f,   // 150%
                                     2.0f    // 200%
                                   };

  /**
   * Exclusive lower bound for setMaximumFitZoomFactor, also passed to buildPanel for the combo box
   * panel.
   */
  static protected final float MINIMUM_ZOOM_FACTOR = 0.10f;

  static protected final float MAXIMUM_ZOOM_FACTOR = 4.00f;


  //  Private Class Variables
  //-------------------------
                   private static float  maximumFitZoomFactor = MAXIMUM_ZOOM_FACTOR;


  //  Protected Instance Constants
  //------------------------------
    protected final     FitRadioBotton FIT_RADIO_BUTTON;
    /**
     * The controls are built in each constructor before initialize, because the create methods add
     * them to panels.
     */
    protected final    ZoomRadioBotton ZOOM_RADIO_BUTTON;
    protected final ShowMarginsCheckBox SHOW_MARGINS_CHECK_BOX;
    protected final    ShowSizeCheckBox SHOW_SIZE_CHECK_BOX;
    protected final   GrayScaleCheckBox GRAY_SCALE_CHECK_BOX;


  //  Private Instance Variables
  //----------------------------
  private PrintablePreviewPanel  displayPanel          = null;
  /**
   * Set in both branches of initialize, so it is never null after construction.
   */
  private ZoomPercentageComboBox zoomPercentageComboBox= null;
  /**
   * Created by either the tool bar or the status bar, whichever initialize builds.
   */
  private PageNavigationPanel    pageNavigationPanel   = null;




  //  Constructors
  //--------------
  /**
   ** Constructs an English control panel with the given properties.
   **
   ** @param hasToolBar flag to include an advanced viewer tool bar along the top
   **                   of the control panel.
   **/
  public AbstractPreviewControlPanel(boolean hasToolBar)
  {
    // Passes an English title and a null locale, so all labels stay untranslated.
    this("Preview", hasToolBar);
  }

  /**
   ** Constructs a Localized control panel using a Localized title and properties.
   **
   ** @param locale     the locale to use for the localized labels.
   ** @param hasToolBar flag to include an advanced viewer tool bar along the top
   **                   of the control panel.
   **/
  public AbstractPreviewControlPanel(Locale locale, boolean hasToolBar)
  {
    // The controls are built before initialize because initialize lays them out.
    super( ResourceAdministrator.getLocalizedString("preview") );

    FIT_RADIO_BUTTON       = new      FitRadioBotton(locale);
    ZOOM_RADIO_BUTTON      = new     ZoomRadioBotton(locale);
    SHOW_MARGINS_CHECK_BOX = new ShowMarginsCheckBox(locale);
    SHOW_SIZE_CHECK_BOX    = new    ShowSizeCheckBox(locale);
    GRAY_SCALE_CHECK_BOX   = new   GrayScaleCheckBox(locale);

    initialize(locale, hasToolBar);
  }

  /**
   ** Constructs a viewer control panel with the given properties.
   **
   ** @param title      the title to display at the top of the viewer.
   ** @param hasToolBar flag to include an advanced viewer tool bar along the top
   **                   of the control panel.
   **/
  public AbstractPreviewControlPanel(String title, boolean hasToolBar)
  {
    super(title);

    FIT_RADIO_BUTTON       = new      FitRadioBotton();
    ZOOM_RADIO_BUTTON      = new     ZoomRadioBotton();
    SHOW_MARGINS_CHECK_BOX = new ShowMarginsCheckBox();
    SHOW_SIZE_CHECK_BOX    = new    ShowSizeCheckBox();
    GRAY_SCALE_CHECK_BOX   = new   GrayScaleCheckBox();

    initialize(null, hasToolBar);
  }


  //  Public Methods
  //----------------
  /**
   ** Adds the given component to the display options panel of the tool bar,
   ** before its last component.
   **/
  public void addDisplayOptionToolBarComponent(JComponent component)
  {
    // Only valid when built with a tool bar; otherwise the check box is never added to a panel and
    // has no parent.
    JPanel parent = (JPanel) SHOW_MARGINS_CHECK_BOX.getParent();

    // Inserting at count - 1 keeps the panel's last component last, after the check boxes and any
    // earlier additions.
    parent.add(component, parent.getComponentCount() - 1);
  }


  /**
   ** Creates an image of the page at the given index.
   **/
  public BufferedImage createPageImage(int pageIndex)
  {
    return( getDisplayPanel().renderPage(pageIndex) );
  }


  /**
   ** Returns the upper bound of the zoom factor when fitting the content
   ** to the full viewable material area.\n
   ** <FONT COLOR="RED">NOTE: The zoom factor used in fitting the content to the
   **                       display panel will never exceed the default system maximum
   **                       value of 4.00.</FONT>
   **
   ** @see #zoomDisplayToFit()
   **/
  static public float getMaximumFitZoomFactor()
  {
    return(maximumFitZoomFactor);
  }


  /**
   * Order matters. The display is updated before fitting, and the fit and size actions run before
   * completeInitialization. The actions are called directly because the selection was set without
   * firing events.
   */
  public void initializeDisplay()
  {
    updateDisplay();

    if ( FIT_RADIO_BUTTON.isSelected() )
    {
      FIT_RADIO_BUTTON.actionPerformed(null);
    }

    if ( SHOW_SIZE_CHECK_BOX.isSelected() )
    {
      SHOW_SIZE_CHECK_BOX.actionPerformed(null);
    }

    getDisplayPanel().completeInitialization();
  }


  public void setControlState()
  {
    this.setControlState( new ControlState() );
  }

  public void setControlState(ControlState _controlState)
  {
   // Local Variables
   //=================
    ZoomPercentageComboBox zoomPercentageComboBox = null;



   // Set the display options
   //=========================
   SHOW_MARGINS_CHECK_BOX.setSelected( _controlState.highlightingMargins );
   // setSelected fires no ActionEvent, so each action is run by hand to push the state to the
   // display.
   SHOW_MARGINS_CHECK_BOX.actionPerformed(null);

   SHOW_SIZE_CHECK_BOX.setSelected( _controlState.displayingSize );
   SHOW_SIZE_CHECK_BOX.actionPerformed(null);

   GRAY_SCALE_CHECK_BOX.setSelected( _controlState.grayScaleImages );
   GRAY_SCALE_CHECK_BOX.actionPerformed(null);



   // Zooming related
   //=================
   if ( isZooomingEnabled() )
   {
     // A fitted state does not refit here. Fitting happens on initializeDisplay or the next
     // resize. In fit mode the combo box's enabled state is left unchanged.
     FIT_RADIO_BUTTON.setSelected   (   _controlState.zoomedToFit  );
     ZOOM_RADIO_BUTTON.setSelected  ( ! _controlState.zoomedToFit  );

     if ( _controlState.zoomedToFit == false)
     {
       zoomPercentageComboBox = getZoomPercentageComboBox();

       zoomPercentageComboBox.setEnabled   ( true  );

       zoomPercentageComboBox.setFloatValue( _controlState.zoomFactor );
     }
    }

  }




  /**
   ** Sets the upper bound of the zoom factor to use when fitting the content
   ** to the full viewable material area.\n
   ** The default maximum fit zoom factor is 4.00.\n
   ** A zoom factor not greater than MINIMUM_ZOOM_FACTOR and at most
   ** MAXIMUM_ZOOM_FACTOR is reported to PrintManager.handleException and ignored.
   **
   ** @see #zoomDisplayToFit()
   **/
  static public void setMaximumFitZoomFactor(float zoomFactor)
  {
    // Accepted range is (0.10, 4.00]. For example, 0.10 is rejected and 4.00 is accepted.
    if ( (zoomFactor >  MINIMUM_ZOOM_FACTOR) &&
         (zoomFactor <= MAXIMUM_ZOOM_FACTOR)
       )
    {
      maximumFitZoomFactor = zoomFactor;
    }
    else
    {
      StringBuilder exceptionMessage = new StringBuilder();

      exceptionMessage.append("Invalid Maximum Fit Zoom Factor: ");
      exceptionMessage.append(zoomFactor);
      exceptionMessage.append("\nMust be between "     );
      exceptionMessage.append(MINIMUM_ZOOM_FACTOR     );
      exceptionMessage.append(" and "                  );
      exceptionMessage.append(MAXIMUM_ZOOM_FACTOR     );
      exceptionMessage.append("."                      );

      // Invalid values are reported rather than thrown, and the previous maximum stays in effect.
      PrintManager.handleException( new Exception( exceptionMessage.toString() ) );
    }
  }


  /**
   * Mirror of setControlState. Zoom fields are left unchanged when zooming is disabled. In fit
   * mode the stored factor is the fitted value shown in the combo box.
   */
  public void storeControlState(ControlState _controlState)
  {
   // Store the display options
   //===========================
    _controlState.highlightingMargins = SHOW_MARGINS_CHECK_BOX.isSelected();
    _controlState.grayScaleImages     = GRAY_SCALE_CHECK_BOX.isSelected();
    _controlState.displayingSize      = SHOW_SIZE_CHECK_BOX.isSelected();


   // Store the Zoom information
   //============================
    if ( isZooomingEnabled() )
    {
      _controlState.zoomedToFit = FIT_RADIO_BUTTON.isSelected();

      _controlState.zoomFactor  = getZoomPercentageComboBox().getFloatValue();
     }

  }




  //  Protected Methods
  //-------------------
  /**
   ** Returns the display panel for the viewer.
   **/
  protected PrintablePreviewPanel getDisplayPanel()
  {
    return( this.displayPanel );
  }

  /**
   ** Returns the display panel for the viewer.
   **/
  protected AbstractPageImageDisplayPanel getPageImageDisplayPanel()
  {
    return( this.displayPanel );
  }

  /**
   ** Returns the page navigation panel for the viewer.
   **/
  protected PageNavigationPanel getPageNavigationPanel()
  {
    return( this.pageNavigationPanel );
  }

  /**
   ** Returns the zoom precentage panel for the viewer.
   **/
  protected ZoomPercentageComboBox getZoomPercentageComboBox()
  {
    return( this.zoomPercentageComboBox );
  }

  /**
   ** Returns true if the zoom controls are enabled.
   **/
  protected boolean isZooomingEnabled()
  {
    // The fit button's enabled state serves as the zooming flag, and setZooomingEnabled keeps it
    // in step.
    return( FIT_RADIO_BUTTON.isEnabled() );
  }


  protected void navigateToNext()
  {
    int currentPageIndex = getCurrentPageIndex();

    // Valid indices are 0 to pageCount - 1. At the last page, or when there are no pages, it only
    // beeps.
    if (currentPageIndex < (getPageCount() - 1) )
    {
      navigateToPage(currentPageIndex + 1);
    }
    else
    {
      BasicResourceManager.beep();
    }

   }




  protected void navigateToPrevious()
  {
    int currentPageIndex = getCurrentPageIndex();

    if ( currentPageIndex > 0 )
    {
      navigateToPage( currentPageIndex - 1 );
    }
    else
    {
      BasicResourceManager.beep();
    }

  }



  /**
   * Disabling zooming selects Zoom mode at 100%. These calls fire no button actions. Fractional
   * metrics follow the zooming flag.
   */
  protected void setZooomingEnabled( boolean enableZooming )
  {
   // Local Variables
   //=================
    ZoomPercentageComboBox zoomPercentageComboBox;


   // Initialize local variables
   //============================
    zoomPercentageComboBox = getZoomPercentageComboBox();


   //  Set to enable zooming?
   //========================
    zoomPercentageComboBox.setEnabled   (enableZooming);

    FIT_RADIO_BUTTON.setEnabled  (enableZooming);

    ZOOM_RADIO_BUTTON.setEnabled (enableZooming);

      if (enableZooming == false)
      {
        ZOOM_RADIO_BUTTON.setSelected(true);  // Reset option

        zoomPercentageComboBox.setFloatValue(1.0f);
      }


   getDisplayPanel().setToUseFractionalMetrics(enableZooming);

  }


  /**
   * Reapplies the current factor with resizing, used when leaving fit mode for a fixed zoom.
   */
  protected void updateDisplayPanelSize()
  {
   // Local Variables
   //=================
    PrintablePreviewPanel displayPanel = getDisplayPanel();


   //  Update display panel size
   //===========================
    displayPanel.setZoomFactorResize( displayPanel.getZoomFactor(),
                                      true);
  }


  /**
   ** Zooms the displayPanel so as to fit the whole page in the display area.
   **
   ** @see #updateDisplayPanelSize()
   **/
  protected void zoomDisplayToFit()
  {
   // Local Variables
   //=================
    ZoomPercentageComboBox zoomPercentageComboBox = null;

    PrintablePreviewPanel  displayPanel           = null;

    float       minimumComboZoomFactor            = 1.0f;
    float       maximumComboZoomFactor            = 1.0f;

    float       maximumFitZoomFactor              = 1.0f;

    float       fitZoomFactor                     = 1.0f;



    //  Initialize local variabes
    //===========================
    zoomPercentageComboBox       = getZoomPercentageComboBox();

    displayPanel                 = getDisplayPanel();

    minimumComboZoomFactor       = zoomPercentageComboBox.getMinimum();
    maximumComboZoomFactor       = zoomPercentageComboBox.getMaximum();

    maximumFitZoomFactor         = AbstractPreviewControlPanel.getMaximumFitZoomFactor();


    /*
       Whichever is least is used, the maximum fit zoom factor or the maximum
       value of the zoom combo box.
     */



   //  Set the value of the fit zoom factor
   //======================================
    if ( maximumComboZoomFactor < maximumFitZoomFactor)
    {  // Maximum combo zoom factor is smaller, use in place of fit max

       maximumFitZoomFactor = maximumComboZoomFactor;
     }


    // The combo box minimum and the computed cap bound the fitted factor.
    fitZoomFactor  = displayPanel.setZoomFactorToFit( minimumComboZoomFactor,
                                                      maximumFitZoomFactor
                                                    );

    displayPanel.repaint();



   // Show the fitted zoom factor in the zoom percentage combo box
    if (fitZoomFactor > 0.0f)
    {
      // This fires the combo box's action event, which ZoomSelectionEventListener ignores because
      // fit is selected.
      zoomPercentageComboBox.setSelectedItem( new Float(fitZoomFactor) );
    }


  }



  //  Private Methods
  //-----------------
  private JPanel createDisplayOptionsPanel(Locale locale)
  {
    // Holds the three option check boxes. addDisplayOptionToolBarComponent relies on this panel
    // being their parent.
    JPanel panel = new JPanel( new RowLayout(2, 2) );

    panel.add(SHOW_MARGINS_CHECK_BOX);
    panel.add(SHOW_SIZE_CHECK_BOX);
    panel.add(GRAY_SCALE_CHECK_BOX);

    addToolBarSeparator(panel);

    return( panel );
  }


  private PrintablePreviewPanel createDisplayPanel()
  {
    // Stored so getDisplayPanel works for the listeners and the controls built afterwards.
    displayPanel = new PrintablePreviewPanel();

    return( displayPanel );
  }


  private PageNavigationPanel createPageNavigationPanel(Locale locale)
  {
    pageNavigationPanel = new PageNavigationPanel(this, locale);

    return( pageNavigationPanel );
  }


  private ToolBarPanel createToolBarPanel(Locale locale)
  {
    PageNavigationPanel pageNavigationPanel = createPageNavigationPanel(locale);

    ToolBarPanel pageNavigationPanelContainer = null;


    // Top to bottom: zoom modes, display options, then page navigation, each followed by a
    // separator.
    pageNavigationPanelContainer = new PreviewToolBarPanel( new DividingFlowLayout(0, 0, 10) );

    pageNavigationPanelContainer.add( createZoomModePanel(locale) );
    pageNavigationPanelContainer.add( new JSeparator(SwingConstants.HORIZONTAL) );
    pageNavigationPanelContainer.add( createDisplayOptionsPanel(locale) );
    pageNavigationPanelContainer.add( new JSeparator(SwingConstants.HORIZONTAL) );

    if (pageNavigationPanel != null)
    {
      pageNavigationPanelContainer.add(pageNavigationPanel);

      pageNavigationPanelContainer.add( new JSeparator(SwingConstants.HORIZONTAL) );
    }

    return( pageNavigationPanelContainer );
  }


  private JPanel createZoomModePanel(Locale locale)
  {
    ButtonGroup zoomRadioButtonGroup = null;

    JPanel      zoomModePanel        = null;


    zoomRadioButtonGroup = new ButtonGroup();

    zoomModePanel        = new JPanel( new RowLayout(2, 2) );


    zoomRadioButtonGroup.add(FIT_RADIO_BUTTON);

    zoomModePanel.add(FIT_RADIO_BUTTON);


    zoomRadioButtonGroup.add(ZOOM_RADIO_BUTTON);

    zoomModePanel.add(ZOOM_RADIO_BUTTON);


    zoomModePanel.add( createZoomPercentageComboBox(locale)
                       .buildPanel (MINIMUM_ZOOM_FACTOR) );

    addToolBarSeparator(zoomModePanel);

    return( zoomModePanel );
  }

  private ZoomPercentageComboBox createZoomPercentageComboBox(Locale locale)
  {
    zoomPercentageComboBox = new ZoomPercentageComboBox(locale);

    return( zoomPercentageComboBox );
  }



  private JPanel createStatusBarPanel(Locale locale)
  {
    PageNavigationPanel pageNavigationPanel = createPageNavigationPanel(locale);

    JPanel pageNavigationPanelContainer = null;


    pageNavigationPanelContainer = new JPanel( new BorderLayout() );

    // The status bar shows the navigation controls with their buttons hidden.
    pageNavigationPanel.addPageNavigationControls();

    pageNavigationPanel.setPageNavigationButtonsVisible(false);


    pageNavigationPanelContainer.add( createMediaLabel(2), BorderLayout.WEST );
    pageNavigationPanelContainer.add( pageNavigationPanel, BorderLayout.EAST );

    return( pageNavigationPanelContainer );
  }


  private void initialize(Locale locale, boolean hasToolBar)
  {
    // The display panel is created first because the controls built afterwards reach it through
    // getDisplayPanel.
    JScrollPane displayScrollPane = createDisplayScrollPane( createDisplayPanel() );

    setLayout( new BorderLayout(7, 7) );

    setBorder(EMPTY_BORDER);

    if (hasToolBar)
    {
      add(createToolBarPanel(locale),         BorderLayout.NORTH);
      add(displayScrollPane,                  BorderLayout.CENTER);
      add(createMediaLabel(2),                BorderLayout.SOUTH);
     }
    else
    {
      // Without a tool bar the combo box is still created, though never added to a panel, so the
      // zoom methods still have one to read.
      createZoomPercentageComboBox(locale);

      add(displayScrollPane,                 BorderLayout.CENTER);
      add(createStatusBarPanel(locale),      BorderLayout.SOUTH);
     }

    // Added last, so refitting on resize only starts once every part exists.
    addComponentListener(new PanelResizeListener());

  }

}
