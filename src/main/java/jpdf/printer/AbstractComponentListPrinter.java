/*
 * Paginates an ordered list of component printers into one document, stacking each component below
 * the previous one on a shared page or starting it on a fresh page. computePageCount walks the
 * printers in order, decides at each boundary whether the next one appends or starts a new page,
 * and records each printer's top empty space and document page offset in a PrinterControlInfo.
 * print and printPreview map a document page back to the first printer on it, print that printer
 * and every later one whose offset equals the page, and let optional GapPainters draw into the
 * gaps. Page decorations come only from the primary printer's attribute set. print and
 * printPreview compute the page count first whenever it is still -1.
 */
package jpdf.printer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.ContentAlignable;
import jpdf.ability.FitScalabilityCoded;
import jpdf.ability.PrintGapGettable;
import jpdf.ability.Selector;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.FitToPages;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.WrapToFitPage;
import jpdf.gui.controller.SplitColumnsPanel;
import jpdf.gui.controller.WrapToFitPagePanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PrintDialog;
import jpdf.gui.dialog.PrintDialogCustomizer;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.utility.AttributeClassifier;
import jpdf.utility.PageDecorationPainter;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

import priritec.gui.constant.Fonts;
import priritec.gui.layout.ColLayout;
import priritec.gui.utility.PopupPositionUtils;
import priritec.system.utility.SystemUtility;

/**
 * An Abstract Printer for lists of Components, where each List element
 * is represented by an {@link AbstractComponentPrinter}.
 */
public abstract class AbstractComponentListPrinter
                extends  AbstractPrinter
                implements FullyNavigableAttributeSetPrintable,
                           ResetablePrintable,
                           PrintDialogCustomizer,
                           ContentAlignable,
                           FitScalabilityCoded
{
  //======================================================== public data ===
  /**
   * A Code used as an argument to {@link #setStartNewPageHeight(int)}
   * and {@link #setStartNewPageHeight(int, int)} to indicate that the
   * Printer should always start a new page for the given Component.
   */
  public static final int START_NEW_PAGE = -1;

  /**
   * A Code used as an argument to {@link #setStartNewPageHeight(int)}
   * and {@link #setStartNewPageHeight(int, int)} to indicate the
   * Printer should start a new page for the given Component if it
   * will not entirely fit on the current page.
   */
  public static final int START_NEW_PAGE_IF_NOT_FIT = -91;

  //====================================================== private data ===
  /**
   * A {@link FitToPages} attribute value shared among
   * instances of AbstractComponentListPrinter.
   */
  private static final FitToPages defaultFitToPages = new FitToPages(1, 999);

  /**
   * Printers in print order; index i here matches controlInfos[i] and the constructor's attribute
   * set and gap arrays.
   */
  private final AbstractComponentPrinter[]  printers;

  /**
   * Per-printer layout state, the same length as printers, filled by initControlInfo and updated
   * by computePageCount and the setters.
   */
  private final PrinterControlInfo[]  controlInfos;

  /**
   * True when at least one constructor attribute set is a different instance from the first.
   * Controls whether setAttributeSet updates only the primary printer or all of them, and whether
   * computePageCount copies decoration attributes into the other sets.
   */
  private final boolean              usingIndependentAttributeSets;

  /**
   * Index of the printer whose attribute set, page format, background color and scale factor stand
   * for the whole list; the constructor rejects values outside 0..printers.length-1.
   */
  private final int                  primaryIndex;

  /**
   * Set through setPageSubheaderPainter and copied back into DECORATION_OPTIONS before each page's
   * decorations are printed.
   */
  private PageDecorationPainter     pageSubheaderPainter = null;

  /**
   * -1 means not computed; reset() restores -1, and getPrinterIndexForPage throws while it is -1.
   */
  private int                       pageCount       = -1;

  /**
   * Last page index that print finished with PAGE_EXISTS, or -1 after reset.
   */
  private int                       printedPageIndex        = -1;

  /**
   * Held as fields and reused on every preview call; findVerticalOffsetInfo resets each one before
   * filling it, so neither keeps values from an earlier call.
   */
  private VerticalOffsetInfo        startOffsetInfo = new VerticalOffsetInfo();

  private VerticalOffsetInfo        endOffsetInfo   = new VerticalOffsetInfo();

  //======================================================= constructors ===
  /**
   * Constructor
   * @param printers       The Printers that will print individual Components,
   *                       in the order in which they will be printed.
   */
  public AbstractComponentListPrinter( AbstractComponentPrinter[]  printers,
                                       PrintRequestAttributeSet   attribSet,
                                       String                     title,
                                       int                        gapHeight,
                                       final int                  PRIMARY_INDEX )
  {
    // The one attribute set is repeated for every slot, so allSameAttributeSet sees a shared set
    // and the list does not use independent sets; every component also gets the same gap height.
    this( printers,
          buildAttributeSetArray( attribSet, printers.length ),
          title,
          buildGapArray( gapHeight, printers.length ),
          PRIMARY_INDEX );
  }


  /**
   * Constructor
   * @param printers       The Printers that will print individual Components,
   *                       in the order in which they will be printed.
   */
  public AbstractComponentListPrinter( final AbstractComponentPrinter[]  printers,
                                       PrintRequestAttributeSet          attribSet,
                                       String                            title,
                                       int[]                             gapHeights,
                                       final int                         PRIMARY_INDEX )
  {
    // Same as above, except each component keeps its own gap height from the array.
    this( printers,
          buildAttributeSetArray( attribSet, printers.length ),
          title,
          gapHeights,
          PRIMARY_INDEX );
  }


  /**
   * Constructor
   * @param printerList    The Printers that will print individual Components,
   *                       in the order in which they will be printed.
   */
  public AbstractComponentListPrinter( AbstractComponentPrinter[]  printerList,
                                       PrintRequestAttributeSet[]  attribSets,
                                       String                      title,
                                       int[]                       gapHeights,
                                       final int                   PRIMARY_INDEX )
  {
    // Passing null here means AbstractPrinter may call setAttributeSet before printers is
    // assigned, which is why the override checks for printers == null.
    super( title, null );

    if ( printerList == null )
    {
      throw new IllegalArgumentException( "The Printer List cannot be null." );
    }
    if ( printerList.length == 0 )
    {
      throw new IllegalArgumentException( "The Printer List must contain at " +
                                          "least one Printer." );
    }
    if (     PRIMARY_INDEX < 0
          || PRIMARY_INDEX >= printerList.length )
    {
      throw new IllegalArgumentException(
                         "Invalid Primary Printer Index: " + PRIMARY_INDEX );
    }
    
    // gapHeights is not length-checked; initControlInfo copies only as many entries as exist and
    // leaves the remaining gap heights at 0.
    if ( attribSets.length != printerList.length )
    {
      throw new IllegalArgumentException( "The Attribute Set List must have " +
                                          "the same length as the Printer List." );
    }
      
    controlInfos                     = new PrinterControlInfo[printerList.length];
    printers                         = printerList;
    primaryIndex                     = PRIMARY_INDEX;
    // Uses reference comparison, so two distinct but equal attribute sets still count as
    // independent.
    usingIndependentAttributeSets    = ! allSameAttributeSet( attribSets );
    
    // Must run after controlInfos is allocated and printers assigned, because computeGapFlags
    // reads printers.length and this call fills controlInfos.
    initControlInfo( attribSets,
                     title,
                     gapHeights,
                     !isUsingIndependentAttributeSets() );

    PageFormat refPageFormat = null;
    
    // Every printer is prepared against the primary printer's page format, so all components share
    // the page size and margins while each keeps its own attribute set.
    refPageFormat = PrintUtility.createPageFormat( attribSets[primaryIndex] );

    for ( int i = 0;  i < printers.length;  i++ )
    {
      printers[i].setAttributeSet( attribSets[i] );
      printers[i].prepareForPrinting( refPageFormat, attribSets[i] );
      printers[i].initializePrintState( 0 );
    }
    
    // Lays out all of the Components together in a hidden panel
    new ComponentListHostPanel( printerList );
  }


  //===================================== implemented Printable methods ====
  public int computePageCount()
  {
    // Builds the page format from getAttributeSet(), which this class overrides to return the
    // primary printer's set.
    return computePageCount( PrintUtility.createPageFormat(getAttributeSet()) );
  }


  /**
   * Example: printer A has 3 pages and printer B 2. B's offset starts as 0 + 3 = 3. If B appends,
   * its offset drops to 2 and the total is 3 - 1 + 2 = 4, so page index 2 holds both A's last page
   * and B's first page.
   */
  public int computePageCount( PageFormat pgFormat )
  {
    // Each Printer after the first either starts on a new page or is
    // appended below the previous one, in which case an empty area at the
    // top of its first page is set and its page offset is adjusted.

    int                                           pageCount           = 0;

    int                                           pIndex              = 0;

    int                                           nextPrinterTopPos   = 0;

    // Offsets are rebuilt from scratch, so the list's count, printed index and every printer's own
    // state are cleared first.
    reset();
    
    final PrintRequestAttributeSet attribSet = 
                                    getPrimaryPrinter().getAttributeSet();

    // Date and time styles are taken from the primary printer's set into the shared
    // PRINT_PARAM_HOLDER, which the page decorations read.
    PRINT_PARAM_HOLDER.setDateStyle( HeaderFooterDateFormat.getDateStyle(attribSet) );

    PRINT_PARAM_HOLDER.setTimeStyle( HeaderFooterTimeFormat.getTimeStyle(attribSet) );

    if ( isUsingIndependentAttributeSets() )
    {
      // Runs before any printer counts its pages, so each independent set carries the primary's
      // decoration attributes while paginating.
      shareDecorationAttributes();
    }

    // Observers are given the primary printer's set, not their own.
    updateAttributeSetObservers( attribSet );

    // Page count of the first Printer...
    pageCount = printers[0].computePageCount( pgFormat );

    // ...then the Page Offsets of subsequent Printers are adjusted based
    // on whether each one starts on a new page or below the previous one.
    //
    for ( int i = 1;  i < printers.length;  i++ )
    {
      // pIndex is the printer just above printer i; its page count and last-page usage decide
      // where i begins.
      pIndex = i - 1;

      // Initially set Page Offset according to the previous Printer,
      // reduced below if this Printer appends on the same page.
      //
      controlInfos[i].pageOffset =   controlInfos[pIndex].pageOffset
                                   + printers[pIndex].getPageCount();

      // The decision uses the previous printer's remaining space and the next printer's
      // start-new-page height; see isToStartNewPage.
      if ( isToStartNewPage(pIndex) )
      {
        nextPrinterTopPos = 0;

        printers[i].setEmptySpaceAtFirstPageTop( nextPrinterTopPos );
      }
      else
      {
        // Example: the previous printer used 400 units of its last page with a gap of 20, so this
        // printer's first page starts 421 units from the top.
        nextPrinterTopPos =   printers[pIndex].getLastPageHeightUsed()
                            + getGapHeight(pIndex)
                            + 1;
        printers[i].setEmptySpaceAtFirstPageTop( nextPrinterTopPos );

        // Adjust overall page count and current printer's Page Offset
        // by subtracting out the shared page
        pageCount--;
        // The shared page is counted by both printers, so one is removed from the total and from
        // this printer's offset.
        controlInfos[i].pageOffset--;
      }

      // Makes this printer's displayed page numbers continue from the document's page offset.
      printers[i].setDisplayPageNumberOffset( controlInfos[i].pageOffset );

      // The top space was set just above, so this count is computed with that space already in
      // place.
      pageCount += printers[i].computePageCount( pgFormat );
    }

    setPageCount( pageCount );

    return pageCount;
  }


  /**
   * The first pass totals the row counts of the selected table printers and finds the first one.
   * The second pass gives each a running start offset and the grand total. Example: tables with
   * 10, 5 and 7 rows get offsets 0, 10 and 15, each with total 22. With zero or one selected table
   * nothing changes.
   */
  public void configureForContinuousTableRowNumbering( Selector selector )
  {
    TableComponentPrinter   tableControl = null;
    JTable                  table        = null;

    int                     rowCount     = 0;
    int                     firstIndex   = -1;
    int                     offsetA      = 0;
    int                     tableCount   = 0;

    for ( int i = 0;  i < printers.length;  i++ )
    {
      if (    printers[i] instanceof TableComponentPrinter
          && selector.isSelected(printers[i]) )
      {
        table     = (JTable)printers[i].getTargetComponent();
        rowCount += table.getRowCount();
        tableCount++;

        if ( firstIndex < 0 )
        {
          firstIndex = i;
        }
      }
    }

    // Not worth processing if only one table.
    if ( tableCount <= 1 )
    {
      return;
    }

    // Second pass
    for ( int i = firstIndex;  i < printers.length;  i++ )
    {
      if (    printers[i] instanceof TableComponentPrinter
           && selector.isSelected(printers[i]) )
      {
        tableControl = (TableComponentPrinter)printers[i];
        table        = (JTable)printers[i].getTargetComponent();

        // The offset is the number of rows in the selected tables printed before this one.
        tableControl.setRowNumberOffset( offsetA, rowCount );
        offsetA += table.getRowCount();
      }
    }
    return;
  }


  //===== implemented PrintDialogCustomizer methods ==
  /**
   * Performs appropriate customization of the given
   * PrintDialog.
   */
  public void customizePrintDialog( AbstractPrintDialog dialog )
  {
    // Only dialogs other than PrintDialog are changed. Wrap-to-fit is turned off because
    // applyBaseAttributes always forces WrapToFitPage.TRUE. Split columns is turned off under the
    // same test applyBaseAttributes uses to force SplitColumns.TRUE: a gap next to the primary
    // component or a set shared by more than one printer.
    if ( dialog instanceof PrintDialog )
    {
      return;
    }
    
    dialog.setControllerEnabled( WrapToFitPagePanel.class, false );

    if (    hasGapAround( primaryIndex )
         || hasSharedAttributeSet(getAttributeSet()) )
    {
      dialog.setControllerEnabled( SplitColumnsPanel.class, false );
    }
  }


  //============================= implemented FullyNavigableAttributePrintable methods ===
  @Override
  public PrintRequestAttributeSet getAttributeSet()
  {
    // The list has no attribute set of its own after construction; every query goes to the primary
    // printer's set.
    return getPrimaryPrinter().getAttributeSet();
  }


  //===================================== other public methods =============
  public int getComponentCount()
  {
    return printers.length;
  }


  /**
   * The target component must be a JComponent or the cast throws ClassCastException.
   */
  public JComponent getComponent( final int INDEX )
  {
    return (JComponent)printers[INDEX].getTargetComponent();
  }


  /**
   * Matches by reference and returns the first match, or -1 when the component is not in the list.
   */
  public int getComponentIndex( JComponent c )
  {
    int  index = -1;

    for ( int i = 0;  i < printers.length;  i++ )
    {
      if ( printers[i].getTargetComponent() == c )
      {
        index = i;
        break;
      }
    }
    return index;
  }


  public AbstractComponentPrinter getComponentPrinter( final int INDEX )
  {
    return printers[INDEX];
  }


  /**
   * Returns null rather than throwing when the component is not one of the targets.
   */
  public AbstractComponentPrinter getComponentPrinter( JComponent c )
  {
    int  index = getComponentIndex( c );

    if ( index < 0 )
    {
      return null;
    }

    return printers[index];
  }


  // implement FitScalingSupportCode
  public int getFitScalingSupportCode()
  {
    // The primary printer's codes 1, 2 and 3 all become 2 for the list, and every other code
    // becomes 0.
    int     code = getPrimaryPrinter().getFitScalingSupportCode();

    switch ( code )
    {
      case 1 :
      case 2 :
      case 3 :
        return 2;

      default  : return 0;
    }
  }


  /**
   * The constructor does not range-check gap heights, so this value can be negative.
   * computeGapFlags and hasGapAround treat a negative value as no gap.
   */
  public int getGapHeight( final int INDEX )
  {
    return controlInfos[INDEX].gapHeight;
  }


  /**
   * -1 until computePageCount has run and again after reset.
   */
  @Override
  public int getPageCount()
  {
    return pageCount;
  }


  public Color getPageBackgroundColor()
  {
    return getPrimaryPrinter().getPageBackgroundColor();
  }


  public JComponent getPrimaryComponent()
  {
    return (JComponent)getPrimaryPrinter().getTargetComponent();
  }


  public int getPrimaryComponentIndex()
  {
    return primaryIndex;
  }


  public AbstractComponentPrinter getPrimaryPrinter()
  {
    return printers[primaryIndex];
  }


  public int getPrintedPageIndex()
  {
    return printedPageIndex;
  }


  /**
   * Read from the primary printer's scale-factor holder; the other printers' factors are not
   * consulted.
   */
  public float getScaleFactor()
  {
    return getPrimaryPrinter().SCALE_FACTOR_INFO_HOLDER.scaleFactor;
  }


  /**
   * Defaults to 72 from PrinterControlInfo unless a setter changed it.
   */
  public int getStartNewPageHeight( final int INDEX )
  {
    return controlInfos[INDEX].startNewPageHeight;
  }


  public boolean isHorizontallyAlignable()
  {
    return true;
  }


  /**
   * Vertical alignment is not offered, and applyBaseAttributes removes AlignmentFactorVertical
   * from every set it touches.
   */
  public boolean isVerticallyAlignable()
  {
    return false;
  }


  public boolean isUsingIndependentAttributeSets()
  {
    return usingIndependentAttributeSets;
  }

  /**
   * Attempts to print the List on the given Graphics
   * object, for the given Page Format, and at the
   * given Page Index.
   * <p>Code values that may be returned:
   * <ul>
   * <li>Printable.PAGE_EXISTS - OK</li>
   * <li>Printable.NO_SUCH_PAGE - No page at the given index</li>
   * </ul>
   * @param g         The Graphics object to print on.
   * @param pgFormat  The page format to print for.
   * @param pageIndex The index of the page to print.
   * @return The code indicating printing status of the page.
   */
  public int print( Graphics  g,
                    PageFormat  pgFormat,
                    int          pageIndex )
  {
    // The original transform and clip are captured before the customizer and decorations run; each
    // component is later printed against them.
    PrintCustomizer     customizer         = getPrintCustomizer();
    Graphics2D          graphics2D          = (Graphics2D)g;
    AffineTransform     oPrintTransform    = graphics2D.getTransform();

    Rectangle           displayClip         = graphics2D.getClipBounds();
    Rectangle           pageClip            = null;
    AffineTransform     pageTransform       = null;

    boolean                       isContinuousPrinting = true;
    boolean                       lastPageToPrint      = false;

    int             stPrIndex           = 0;
    int             pageCount           = getPageCount();
    int             printerPageIndex    = 0;
    int             returnCode          = 0;

    // A page count of -1 means it has not been computed yet; the method waits 200 ms and then
    // computes it with the format passed in.
    if ( pageCount == -1 )
    {
      // Pause briefly before computing the page count
      SystemUtility.sleepMillis( 200 );
      pageCount = computePageCount( pgFormat );
    }

    // Must follow the page-count computation, because getPrinterIndexForPage throws while the
    // count is -1.
    stPrIndex = getPrinterIndexForPage( pageIndex );
   
    if ( pageIndex >= pageCount )
    {
      return Printable.NO_SUCH_PAGE;
    }

    // The customizer may return a different Graphics2D, which is then used for decorations and the
    // later state checks.
    if ( customizer != null )
    {
      graphics2D =
        customizer.customizePrint( graphics2D,
                                   pgFormat,
                                   pageIndex,
                                   this,
                                   getPrimaryPrinter().getAttributeSet(),
                                   PRINT_PARAM_HOLDER );
    }

    // Print the PageDecorations, which take up space on the page.
    printPageDecorations( graphics2D,
                          pgFormat,
                          pageIndex,
                          getDisplayPageCount() );

    // Read only after printPageDecorations, which hands DECORATION_OPTIONS to
    // printStandardPageDecorations; its y gives the top of the page content area.
    Rectangle pageContentClip = DECORATION_OPTIONS.pageContentRectangle;
    
    pageClip = null;
  
    // For anything other than transparent image rendering, the clip and transform left by
    // decorations are saved here and restored at the end.
    isContinuousPrinting = !isTransparentImageGraphics( graphics2D );
    
    if ( isContinuousPrinting )
    {
      pageClip = graphics2D.getClipBounds();
      pageTransform = graphics2D.getTransform();
    }
    
    // Transparent image rendering prints just one Component and never the gaps. That Component is
    // chosen by the clip top within the page content and is asked for its own page at this index.
    if ( isTransparentImageGraphics( graphics2D ) )
    {
      int compIndex   = findPrinterIndexAtOffset( pageIndex, displayClip.y, pageContentClip.y );
      // Converts the document page into the chosen printer's own page. For example, page 2 with an
      // offset of 2 gives that printer's page 0.
      int compPgIndex = pageIndex - controlInfos[compIndex].pageOffset;
      return printComponent( g,
                             pgFormat,
                             compPgIndex,
                             compIndex,
                             "transparent image" );
    }

    // Page index within the first printer on this page
    printerPageIndex = pageIndex - controlInfos[stPrIndex].pageOffset;
    
    // Offset of the page content top from the original clip top
    int  adjustBY = pageContentClip.y - displayClip.y;

    // Resets to the original transform and clip so the component prints in the page's raw
    // coordinates, not in those left by the customizer or the decorations.
    graphics2D.setTransform( oPrintTransform );
    graphics2D.setClip( displayClip );

    // The first printer on the page may have begun on an earlier page, so its page index here can
    // be greater than 0.
    returnCode = printComponent( g,
                                 pgFormat,
                                 printerPageIndex,
                                 stPrIndex,
                                 null );

    if ( returnCode == Printable.PAGE_EXISTS )
    {
      // True when this page is the printer's final page, which is the only case in which a bottom
      // gap below it is drawn.
      lastPageToPrint = ( printers[stPrIndex].getPageCount() == printerPageIndex + 1 )
                        ?
                        true
                        :
                        false;

      // Print the subsequent components that start on this same page
      while ( stPrIndex < printers.length - 1 )
      {
        // Any later printer that appends on this page has a pageOffset equal to pageIndex, because
        // computePageCount decrements the offset for appended printers.
        stPrIndex++;
        
        if ( controlInfos[stPrIndex].pageOffset != pageIndex )
        {
          // After the step back, stPrIndex names the last printer printed on this page, which the
          // bottom-gap call below depends on.
          stPrIndex--;  // does not start on this page...go back
          break;
        }
        
        // Paint the gap of the component preceding this one
        // on the same page.
        graphics2D.setTransform( oPrintTransform );
        graphics2D.setClip( displayClip );
        // Paints the gap that belongs to the previous printer, positioned just above the printer
        // about to be drawn.
        paintGap( stPrIndex - 1, graphics2D, pgFormat, adjustBY, false, 0 );
  
        // A printer that starts on this page is always at its own page 0.
        returnCode = printComponent( g,
                                     pgFormat,
                                     0,
                                     stPrIndex,
                                     null );
  
        // A printer that starts on this page also ends on it only if it has exactly one page.
        lastPageToPrint = printers[stPrIndex].getPageCount() == 1;
        
        printerPageIndex = 0;
      }
      
      // Paint the gap below the last component if it ends on this page
      if ( lastPageToPrint == true )
      {
        graphics2D.setTransform( oPrintTransform );
        graphics2D.setClip( displayClip );
        // paintGap does nothing here unless the gap painter asks to paint at the page bottom;
        // printerPageIndex is the printer's own page index, used to measure its height on that
        // page.
        paintGap( stPrIndex, graphics2D, pgFormat, adjustBY, true, printerPageIndex );
      }
      
      // Set the printed page index
      setPrintedPageIndex( pageIndex );
    }

    // Restore original transform and clip
    if ( isContinuousPrinting )
    {
      // Restores the state saved after decorations, not the original state captured at entry.
      AbstractComponentPrinter.restoreGraphicsState( graphics2D, pageTransform, pageClip );
    }
    
    return returnCode;
  }


  /**
   * Afterwards the page count is -1, so the next print or preview recomputes the layout.
   */
  public void reset()
  {
    setPageCount( -1 );
    setPrintedPageIndex( -1 );

    for ( int i = 0;  i < printers.length;  i++ )
    {
      printers[i].reset();
    }
  }


  /**
   * With independent sets, only the primary printer receives the new set, and split columns is
   * forced only if the primary has a gap next to it. With a shared set, every printer receives the
   * same instance and split columns is always forced.
   */
  @Override
  public void setAttributeSet( PrintRequestAttributeSet attrSet )
  {
    // Check needed because constructor makes a call to super constructor
    if ( printers == null )
    {
      super.setAttributeSet( attrSet );
    }
    else
    {
      if ( isUsingIndependentAttributeSets() )
      {
        applyBaseAttributes( attrSet, hasGapAround(primaryIndex) );
        getPrimaryPrinter().setAttributeSet( attrSet );
      }
      else
      {
        applyBaseAttributes( attrSet, true );
        for ( int  i = 0; i < printers.length;  i++ )
        {
          printers[i].setAttributeSet( attrSet );
        }
      }
    }
  }


  /**
   * Sets a common Gap Height for all Components.
   */
  public void setGapHeight( final int GAP_HEIGHT )
  {
    // Accepts only 0 to 999 inclusive; for example, 1000 throws.
    if ( GAP_HEIGHT < 0 )
    {
      throw new IllegalArgumentException(
                                 "Invalid Gap Height: " + GAP_HEIGHT
                                     + ".  Must be zero or greater." );
    }
    if ( GAP_HEIGHT > 999 )
    {
      throw new IllegalArgumentException(
                                 "Invalid Gap Height: " + GAP_HEIGHT
                                     + ".  Must not exceed 999." );
    }

    // Also sets the last entry; LineGapPainter reads it when centering a bottom gap line for the
    // last component.
    for ( int i = 0;  i < controlInfos.length;  i++ )
    {
      controlInfos[i].gapHeight = GAP_HEIGHT;
    }
  }


  /**
   * Sets the Gap Height for the Component at the given Index.
   */
  public void setGapHeight( final int INDEX,
                            final int GAP_HEIGHT )
  {
    if ( GAP_HEIGHT < 0 )
    {
      throw new IllegalArgumentException(
                                 "Invalid Gap Height: " + GAP_HEIGHT
                                     + ".  Must be zero or greater." );
    }
    if ( GAP_HEIGHT > 999 )
    {
      throw new IllegalArgumentException(
                                 "Invalid Gap Height: " + GAP_HEIGHT
                                     + ".  Must not exceed 999." );
    }

    controlInfos[INDEX].gapHeight = GAP_HEIGHT;
  }


  /**
   * Sets a common GapPainter for all Components.
   */
  public void setGapPainter( final GapPainter GAP_PAINTER )
  {
    // A null painter turns gap painting off, because paintGap returns early for null.
    for ( int i = 0;  i < controlInfos.length;  i++ )
    {
      controlInfos[i].gapPainter = GAP_PAINTER;
    }
  }
  
  
  public void setGapPainter( final int INDEX,
                              final GapPainter GAP_PAINTER )
  {
    controlInfos[INDEX].gapPainter = GAP_PAINTER;
  }


  /**
   * Sets the Background color of the pages the
   * List will be printed on.
   */
  public void setPageBackgroundColor( Color  color )
  {
    getPrimaryPrinter().setPageBackgroundColor( color );
  }


  /**
   * Sets the Start New Page Height for all Components.
   */
  public void setStartNewPageHeight( final int HEIGHT )
  {
    // Takes START_NEW_PAGE, START_NEW_PAGE_IF_NOT_FIT or a minimum amount of space, which
    // isToStartNewPage compares with the space left on the page.
    for ( int i = 0;  i < controlInfos.length;  i++ )
    {
      controlInfos[i].startNewPageHeight = HEIGHT;
    }
  }


  /**
   * Sets the Start New Page Height for the Component at
   * the given Index.
   */
  public void setStartNewPageHeight( final int INDEX,
                                     final int HEIGHT )
  {
    // Negative values are accepted only when they equal one of the two start-new-page codes.
    if (    HEIGHT < 0
         && ! (    HEIGHT == START_NEW_PAGE
                || HEIGHT == START_NEW_PAGE_IF_NOT_FIT ) )
    {
      throw new IllegalArgumentException(
                                 "Invalid Start New Page Height: "
                                 + HEIGHT + ".  Must be zero or greater." );
    }

    controlInfos[INDEX].startNewPageHeight = HEIGHT;
  }


  //============================================= static methods ===========
  protected static PrintRequestAttributeSet[] buildAttributeSetArray(
                                         final PrintRequestAttributeSet ATTR_SET,
                                         final int COUNT )
  {
    // Each slot holds the same reference, so allSameAttributeSet treats the result as shared.
    PrintRequestAttributeSet[] attrSets = new PrintRequestAttributeSet[COUNT];

    for ( int i = 0;  i < COUNT;  i++ )
    {
      attrSets[i] = ATTR_SET;
    }
    return attrSets;
  }


  /**
   * A component that implements PrintGapGettable supplies its own gap below; every other component
   * gets DEFAULT_HEIGHT.
   */
  protected static int[] buildGapArray( final JComponent[] ALL_COMP, final int DEFAULT_HEIGHT )
  {
    int[] gapHeights = new int[ALL_COMP.length];

    for ( int i = 0;  i < ALL_COMP.length;  i++ )
    {
      if ( ALL_COMP[i] instanceof PrintGapGettable )
      {
        gapHeights[i] = ((PrintGapGettable)ALL_COMP[i]).getPrintGapBelow();
      }
      else
      {
        gapHeights[i] = DEFAULT_HEIGHT;
      }
    }
    return gapHeights;
  }


  protected static int[] buildGapArray( final int GAP_HEIGHT, final int COUNT )
  {
    int[] gapHeights = new int[COUNT];

    for ( int i = 0;  i < COUNT;  i++ )
    {
      gapHeights[i] = GAP_HEIGHT;
    }
    return gapHeights;
  }


  //========================================== protected methods ===========
  /**
   * Returns the Printer that controls printing for
   * the Page at the given index.
   */
  protected AbstractComponentPrinter getPrinterForPage( final int PAGE_INDEX )
  {
    return printers[ getPrinterIndexForPage(PAGE_INDEX) ];
  }


  /**
   * Returns the first printer whose pages reach past PAGE_INDEX, which is the first printer on
   * that page. Example: offsets 0 and 2 with counts 3 and 2. Page 2 gives 0, since 0 + 3 > 2. Page
   * 4 matches neither and falls back to the last index, 1.
   */
  protected int getPrinterIndexForPage( final int PAGE_INDEX )
  {
    int   result = printers.length - 1;

    if ( getPageCount() == -1 )
    {
      throw new IllegalStateException( "The Page Count must be computed " +
                                       "before this method can be invoked." );
    }


    for ( int i = 0;  i < controlInfos.length;  i++ )
    {
      if (    controlInfos[i].pageOffset
            + printers[i].getPageCount() > PAGE_INDEX )
      {
        result = i;
        break;
      }
    }
    return result;
  }


  /**
   * Returns true if the Component at the next index
   * should start on the next page.
   */
  protected boolean isToStartNewPage( final int INDEX )
  {
    // The previous printer's gap is subtracted from the empty space below it on its last page, and
    // the result is tested against the next printer's setting.
    final int GAP         = controlInfos[INDEX].gapHeight;
    final int NEXT_TP_MIN = getStartNewPageHeight( INDEX + 1 );

    int        spaceUsedAtBottom = 0;
    int        spaceLeftOnPage = 0;

    if ( NEXT_TP_MIN == START_NEW_PAGE )
    {
      return true;
    }
    else
    {
      spaceUsedAtBottom = printers[INDEX].getEmptySpaceAtLastPageBottom();

      spaceLeftOnPage = spaceUsedAtBottom - GAP;

      if ( NEXT_TP_MIN == START_NEW_PAGE_IF_NOT_FIT )
      {
        // Example: 300 units empty with a gap of 20 leaves 280; a next component 350 units high
        // starts a new page.
        return printers[INDEX+1].getTargetComponentPrintSize().height > spaceLeftOnPage;
      }
      else
      {
        // Otherwise a numeric threshold applies. With 280 left and the default of 72, 280 <= 72 is
        // false, so the component appends.
        return spaceLeftOnPage <= NEXT_TP_MIN;
      }
    }
  }


  /**
   * Prints the page decorations on the given Graphics2D
   * object for the Page at the specified index.
   */
  protected void printPageDecorations( final Graphics2D   G,
                                       final PageFormat   PG_FORMAT,
                                       final int          PAGE_INDEX,
                                       final int          PAGE_COUNT )
  {
    // Decorations and the background use only the primary printer's set and color, whichever
    // printers actually appear on the page.
    AbstractComponentPrinter      primaryPrinter = getPrimaryPrinter();
    PrintRequestAttributeSet      attribSet       = primaryPrinter.getAttributeSet();

    Color                         backgroundColor =  primaryPrinter.getPageBackgroundColor();

    Graphics2D                    g               = G;

    boolean                       toPrint               = isToPrintPageDecorations();

    float                         scaleFactor           = primaryPrinter.SCALE_FACTOR_INFO_HOLDER.scaleFactor;
    
    // Fill the page background if a non-white background
    // color is to be shown on the page.
    if (    toPrint
         && primaryPrinter.isBackgroundColorSupported()
         && ! backgroundColor.equals(Color.WHITE) )
    {
      if ( BackgroundColorOnPage.isBackgroundColorOnPage( attribSet ) )
      {
        PageDecorationUtility.fillBackground( g, PG_FORMAT, backgroundColor );
      }
    }

    // Copied back on every page, so a value changed elsewhere in DECORATION_OPTIONS is replaced
    // before printing.
    DECORATION_OPTIONS.pageSubheaderPainter = getPageSubheaderPainter();

    if ( ! toPrint )
    {
      // With decorations off, the decoration call below still runs, but against the wrapper
      // instead of the real graphics.
      g = new NoDrawGraphics2DWrapper( g );
    }

    // Page numbers are 1-based plus the display offset; page index 0 with offset 0 shows as page
    // 1.
    PRINT_PARAM_HOLDER.pageNo      = PAGE_INDEX + 1 + getDisplayPageNumberOffset();
    PRINT_PARAM_HOLDER.pageCount   = PAGE_COUNT;
    PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;
    PRINT_PARAM_HOLDER.pageGridWidth = 1;

    PageDecorationUtility.printStandardPageDecorations( g,
                                                        attribSet,
                                                        PG_FORMAT,
                                                        DECORATION_OPTIONS,
                                                        PRINT_PARAM_HOLDER );
    return;
  }


  protected void setPageSubheaderPainter( PageDecorationPainter  painter )
  {
    // Stored in the list, in its decoration options and in each printer's options, so all of them
    // hold the same painter.
    pageSubheaderPainter = painter;
    DECORATION_OPTIONS.pageSubheaderPainter = painter;
    for ( int i = 0;  i < printers.length;  i++ )
    {
      printers[i].DECORATION_OPTIONS.pageSubheaderPainter = painter;
    }
  }


  /**
   * Computes, for each component printer, whether a gap lies
   * above or below it, based on the non-negative gap heights.
   */
  private boolean[]  computeGapFlags( int[]  gapHeights )
  {
    // A printer's flag is true when the gap below it (gapHeights[i]) or above it (gapHeights[i-1])
    // is non-negative. The first printer looks only below, the last only above. Example: gaps {-1,
    // 10, -1} for three printers give false, true, true.
    final int LAST_INDEX   = printers.length - 1;

    boolean[]  gapFlags = new boolean[printers.length];

    // A single-entry gap array leaves every flag false.
    if ( gapHeights.length == 1 )
    {
      gapFlags[0] = false;
    }
    else
    {
      gapFlags[0] = gapHeights[0] >= 0;
      gapFlags[LAST_INDEX] = gapHeights[LAST_INDEX-1] >= 0;

      for ( int i = 1;  i < LAST_INDEX;  i++ )
      {
        gapFlags[i] =    gapHeights[i] >= 0
                      || gapHeights[i-1] >= 0;
      }
    }
    return gapFlags;
  }


  private PageDecorationPainter getPageSubheaderPainter()
  {
    return pageSubheaderPainter;
  }


  /**
   * Skips printers that end before PAGE_INDEX. From the first printer on the page it adds heights
   * and gaps to PAGES_TOP until the running bottom reaches CLIP_TOP. Example: top 50, heights 200
   * and 100, gap 10, clip 300. The first ends at 250 < 300, so the next starts at 260, ends at 360
   * >= 300 and is returned.
   */
  private int findPrinterIndexAtOffset( final int PAGE_INDEX,
                                        final int CLIP_TOP,
                                        final int PAGES_TOP )
  {
    int endY              = PAGES_TOP;
    int endYNextComp;

    final int LAST_INDEX  = printers.length - 1;

    for ( int i = 0;  i < controlInfos.length;  i++ )
    {
      if (      controlInfos[i].pageOffset
              + printers[i].getPageCount() <= PAGE_INDEX )
      {
        continue;   // Keep looking for the first printer on the page
      }
      for ( int j = i;  j < controlInfos.length;  j++ )
      {
        endYNextComp =

                endY
              +  printers[j].getComponentHeightOnPage(PAGE_INDEX);

        if ( endYNextComp >= CLIP_TOP )
        {
          return j;
        }
        endY = endYNextComp + getGapHeight( j );
      }
      // Should never get to this code
      PrintManager.handleException( new Exception("Should not ever get to this code."),
                                    false,
                                    false );
      assert false : "Should not ever get to this code.";
      break;
    }
    return LAST_INDEX;
  }


  private void updateAttributeSetObservers( final AttributeSet ATTR_SET )
  {
    AttributeSetUpdateObserver  observer = null;

    for ( int i = 0;  i < printers.length;  i++ )
    {
      if ( printers[i] instanceof AttributeSetUpdateObserver )
      {
        observer = (AttributeSetUpdateObserver)printers[i];
        // Each observer is given this list as the source of the update.
        observer.updatedAttributeSet( ATTR_SET, this );
      }
    }
  }


  private void initControlInfo( PrintRequestAttributeSet[] attribSets,
                                String                     title,
                                int[]                      gapHeights,
                                boolean                    isShared )
  {
    // Gap flags control whether split columns is forced per set and which printers get gap mode 1.
    boolean[]  gapFlags = computeGapFlags( gapHeights );
    
    if ( isShared )
    {
      // With a shared set, a single call covers every printer and always forces split columns.
      applyBaseAttributes( attribSets[0], true );
    }
    else
    {
      for ( int i = 0;  i < attribSets.length;  i++ )
      {
        applyBaseAttributes( attribSets[i], gapFlags[i] );
      }
    }
    
    for ( int i = 0;  i < printers.length;  i++ )
    {
      controlInfos[i] = new PrinterControlInfo();
      // Each printer's own decorations are turned off, because the list draws them once per page
      // in printPageDecorations.
      printers[i].setToPrintPageDecorations( false );
      
      if( gapFlags[i] )
      {
        printers[i].setGapMode( 1 );
      }
    }

    // Copy the gap heights for as many printers as have one
    
    int  lastIndex = printers.length;

    // Copies min(printers.length, gapHeights.length) entries; any printer beyond that keeps a gap
    // height of 0.
    if ( gapHeights.length < lastIndex )
    {
      lastIndex = gapHeights.length;
    }
      
    for ( int i = 0;  i < lastIndex;  i++ )
    {
      controlInfos[i].gapHeight = gapHeights[i];
    }      
  }


  /**
   * Compares by reference and returns true once two printers hold A_SET; a single holder gives
   * false.
   */
  private boolean hasSharedAttributeSet( final AttributeSet A_SET )
  {
    int  sharedCount = 0;

    for ( int i = 0;  i < printers.length;  i++ )
    {
      if ( A_SET == printers[i].getAttributeSet() )
      {
        sharedCount++;

        if ( sharedCount > 1 )
        {
          return true;
        }
      }
    }
    return false;
  }


  /**
   * Returns true if a neighboring Gap of the Component at the
   * given Index has a non-negative Gap Height.
   */
  private boolean hasGapAround( final int INDEX )
  {
    // Uses the same rule as computeGapFlags but reads the current controlInfos heights, so it
    // reflects later setGapHeight calls.
    final int LAST_INDEX = printers.length - 1;

    if ( INDEX == 0 )
    {
      return getGapHeight( 0 ) >= 0;
    }
    else if ( INDEX == LAST_INDEX )
    {
      return getGapHeight( LAST_INDEX-1 ) >= 0;
    }
    return    getGapHeight( INDEX ) >= 0
           || getGapHeight( INDEX-1 ) >= 0;
  }


  /**
   * Reference comparison; an array of length 0 or 1 counts as all the same.
   */
  private static boolean allSameAttributeSet( PrintRequestAttributeSet[]  attribSets )
  {
    for ( int i = 1;  i < attribSets.length;  i++ )
    {
      if ( attribSets[i] != attribSets[0] )
      {
        return false;
      }
    }
    return true;
  }
  

  /**
   * Changes the caller's set in place, and a shared set changes for every printer that holds it.
   * FitToPages uses the single shared defaultFitToPages instance.
   */
  private void applyBaseAttributes( final AttributeSet  A_SET,
                                    final boolean       IS_NON_LOCAL )
  {
    A_SET.remove( AlignmentFactorVertical.class );
    A_SET.add( defaultFitToPages );
    A_SET.add( WrapToFitPage.TRUE );

    // Split columns is forced for non-local sets or sets held by more than one printer; an
    // independent set with no neighboring gap keeps whatever it had.
    if ( IS_NON_LOCAL || hasSharedAttributeSet(A_SET) )
    {
      A_SET.add( SplitColumns.TRUE );
    }
  }


  /**
   * TOP_OFFSET is the content-area shift computed by the caller, and PAGE_INDEX is the printer's
   * own page index, used only for a bottom gap.
   */
  private void paintGap( final int       INDEX,
                         final Graphics2D  G,
                         final PageFormat  PG_FORMAT,
                         final int         TOP_OFFSET,
                         final boolean     IS_LAST_GAP,
                         final int        PAGE_INDEX )
  {
    final GapPainter  PAINTER = controlInfos[INDEX].gapPainter;

    int dy1 = 0;
    int dy2 = 0;

    if ( PAINTER == null )
    {
      return;
    }

    if ( IS_LAST_GAP )
    {
      if ( PAINTER.isToPaintAtPageBottom() == false )
      {
        return;
      }
      // A bottom gap starts just below the component: its top space plus its height on this page.
      dy1 =    printers[INDEX].getEmptySpaceAtFirstPageTop()
            + printers[INDEX].getComponentHeightOnPage( PAGE_INDEX );
      dy2 = (int) PG_FORMAT.getImageableY() + TOP_OFFSET + dy1;
    }
    else
    {
      // A between-gap sits directly above the next component. Example: imageableY 36, offset 20,
      // next top 421, gap 20 gives y = 36 + 20 + 421 - 20 = 457.
      dy1 = printers[INDEX+1].getEmptySpaceAtFirstPageTop();
      dy2 =   (int) PG_FORMAT.getImageableY() + TOP_OFFSET
              + dy1 - this.getGapHeight( INDEX );
    }

    PAINTER.paintGapContents( this, INDEX, G, PG_FORMAT, dy2 );
    return;
  }


  /**
   * Utility.  Prints the component at the given index,
   * returning the result of the resulting call on the
   * component printer.
   */
  private int printComponent( Graphics       g,
                              PageFormat      pgFormat,
                              final int       PAGE_INDEX,
                              final int       PRINTER_INDEX,
                              String          componentName )
  {
    AbstractComponentPrinter   printer = null;

    // Status messages are sent only when debug printing is on; a null name is reported as
    // "component".
    final boolean DEBUG = isToDebugPrinting();

    int              returnCode        = -1;

    if ( DEBUG )
    {
      if ( componentName == null )
      {
        componentName = "component";
      }
      updatePrintJobStatus( getClass().getName() + " printing "
                            + componentName
                            + " at index "
                            + PRINTER_INDEX );
    }

    printer = printers[PRINTER_INDEX];

    // The printer's return code is passed back unchanged.
    returnCode = printer.print( g, pgFormat, PAGE_INDEX );

    if ( DEBUG )
    {
      if ( componentName == null )
      {
        componentName = "component";
      }
      updatePrintJobStatus( "Return Code: "
                            + (returnCode == Printable.NO_SUCH_PAGE ?
                                             "NO_SUCH_PAGE"
                                            :
                                             "PAGE_EXISTS") );
    }
    return returnCode;
  }


  private void setPageCount( final int PAGE_COUNT )
  {
    pageCount = PAGE_COUNT;
  }


  private void setPrintedPageIndex( final int PAGE_INDEX )
  {
    printedPageIndex = PAGE_INDEX;
  }


  private void shareDecorationAttributes()
  {
    // Copies the primary's page-decoration attributes, except OffsetLeft and OffsetRight, into
    // every other printer's set, so each printer keeps its own horizontal offsets.
    final AttributeSet          MASTER_SET      = getPrimaryPrinter().getAttributeSet();
    final AttributeSet          SHARED_SET      = new HashAttributeSet();

    AttributeSet                attribSet       = null;

    Attribute                   attrib          = null;

    Class[]                     attrClasses     = null;

    attrClasses = AttributeClassifier.getPageDecorationAttributeClasses();

    // skip attributes with the horizontal offset classes
    for ( int i = 0;  i < attrClasses.length;  i++ )
    {
      if (    attrClasses[i] != OffsetLeft.class
           && attrClasses[i] != OffsetRight.class )
      {
        attrib = MASTER_SET.get( attrClasses[i] );

        if ( attrib != null )
        {
          SHARED_SET.add( attrib );
        }
      }
    }

    // Place the shared decorations into the other printers' sets
    for ( int i = 0;  i < printers.length;  i++ )
    {
      if ( i != primaryIndex )
      {
        attribSet = printers[i].getAttributeSet();

        // A set that is the same instance as the primary's already holds these attributes and is
        // skipped.
        if ( attribSet != MASTER_SET )
        {
          // AttributeSet.addAll replaces any attribute already present in the same category.
          attribSet.addAll( SHARED_SET );
        }
      }
    }
    return;
  }


  /**
   * Works like print but draws only the components that fall inside the visible view rectangle,
   * and does not pause before computing a missing page count.
   */
  public int printPreview( Graphics2D  g,
                           PageFormat  pgFormat,
                           int         pageIndex,
                           Point       viewOrigin,
                           Rectangle   viewRect,
                           float       scale )
  {
    AffineTransform     oPrintTransform    = g.getTransform();
    PrintCustomizer     customizer         = getPrintCustomizer();
    Rectangle           displayClip        = g.getClipBounds();

    int                 pageCount          = getPageCount();

    if ( pageCount == -1 )
    {
      pageCount = computePageCount( pgFormat );
    }

    if ( pageIndex >= pageCount )
    {
      return Printable.NO_SUCH_PAGE;
    }

    if ( customizer != null )
    {
      g = customizer.customizePrint( g,
                                     pgFormat,
                                     pageIndex,
                                     this,
                                     getPrimaryPrinter().getAttributeSet(),
                                     PRINT_PARAM_HOLDER );
    }

    printPageDecorations( g,
                          pgFormat,
                          pageIndex,
                          getDisplayPageCount() );

    Rectangle       pageContentClip = DECORATION_OPTIONS.pageContentRectangle;

    Rectangle       pageClip        = g.getClipBounds();
    AffineTransform pageTransform   = g.getTransform();

    int returnCode = printPreviewComponents( g,
                                             pgFormat,
                                             pageIndex,
                                             viewOrigin,
                                             viewRect,
                                             scale,
                                             oPrintTransform,
                                             displayClip,
                                             pageContentClip );

    // printPreviewComponents returns PAGE_EXISTS on every path, so the state saved after
    // decorations is always restored here.
    if ( returnCode == Printable.PAGE_EXISTS )
    {
      AbstractComponentPrinter.restoreGraphicsState( g, pageTransform, pageClip );
    }
    return returnCode;
  }


  /**
   * Prints only those components of the page that lie within
   * the visible view rectangle.
   */
  private int printPreviewComponents( Graphics2D       g,
                                      PageFormat       pgFormat,
                                      int              pageIndex,
                                      Point            viewOrigin,
                                      Rectangle        viewRect,
                                      float            scale,
                                      AffineTransform  oPrintTransform,
                                      Rectangle        displayClip,
                                      Rectangle        pageContentClip )
  {
    // The view rectangle is converted to unscaled page coordinates. Example: viewRect.y 500,
    // origin y 100 and scale 2 give viewTop 400 and pageTop 200.
    int stPrIndex   = getPrinterIndexForPage( pageIndex );
    int adjustBY    = pageContentClip.y - displayClip.y;
    int viewTop     = viewRect.y - viewOrigin.y;
    int viewBottom  = viewRect.y + viewRect.height - 1 - viewOrigin.y;
    int pageTop     = (int)(viewTop / scale);
    int pageBottom  = (int)(viewBottom / scale);

    // If the visible bottom is more than 2 units above the content top, only decorations are
    // visible and nothing more is drawn.
    if ( pageBottom < pageContentClip.y - 2 )
    {
      return Printable.PAGE_EXISTS;
    }

    // Both offsets are measured from the content top, which is the origin findVerticalOffsetInfo
    // uses.
    int topOffset    = pageTop - pageContentClip.y;
    int bottomOffset = pageBottom - pageContentClip.y;

    // The pageIndex field of these holders is filled with an index into printers.
    findVerticalOffsetInfo( pageIndex, stPrIndex, topOffset, false, startOffsetInfo );

    // The top of the view lies below the last component on this page, so there is nothing to draw.
    if ( startOffsetInfo.beyondEnd )
    {
      return Printable.PAGE_EXISTS;
    }

    findVerticalOffsetInfo( pageIndex, stPrIndex, bottomOffset, true, endOffsetInfo );

    if ( endOffsetInfo.beyondEnd )
    {
      return Printable.PAGE_EXISTS;
    }

    // The view starts inside a gap. If it also ends in that same printer's area, nothing is drawn;
    // otherwise drawing begins with the next printer.
    if ( startOffsetInfo.startInGap )
    {
      if ( startOffsetInfo.pageIndex == endOffsetInfo.pageIndex )
      {
        return Printable.PAGE_EXISTS;
      }
      startOffsetInfo.pageIndex++;
    }

    // The view starts above the first component on the page, so drawing begins with it.
    if ( startOffsetInfo.beforeFirst )
    {
      startOffsetInfo.pageIndex = stPrIndex;
    }

    // -1 means the end search set no index, so the range is a single printer.
    if ( endOffsetInfo.pageIndex < 0 )
    {
      endOffsetInfo.pageIndex = startOffsetInfo.pageIndex;
    }

    for ( int i = startOffsetInfo.pageIndex;  i <= endOffsetInfo.pageIndex;  i++ )
    {
      int printerPageIndex = pageIndex - controlInfos[i].pageOffset;

      printers[i].print( g, pgFormat, printerPageIndex );

      g.setTransform( oPrintTransform );
      g.setClip( displayClip );
      // The gap is treated as a bottom gap when the printer is last overall or the next printer
      // starts on a later page.
      paintGap( i,
                g,
                pgFormat,
                adjustBY,
                i == printers.length - 1 || controlInfos[i+1].pageOffset > pageIndex,
                printerPageIndex );
    }
    return Printable.PAGE_EXISTS;
  }


  /**
   * Determines which printer lies at the given vertical offset
   * of the page, starting the search at the given printer index.
   */
  private void findVerticalOffsetInfo( final int           PAGE_INDEX,
                                       final int           START_INDEX,
                                       final int           OFFSET,
                                       final boolean       IS_END,
                                       VerticalOffsetInfo  info )
  {
    // compTop comes from the printer's top space only on the printer's first page; otherwise it
    // keeps its previous value, starting at 0. compBottom adds the height on the page, 3 units,
    // the continuation header on later pages, and the gap when a painter is set and the printer is
    // not last.
    int  compTop    = 0;
    int  lastIndex  = controlInfos.length - 1;

    info.reset();

    for ( int i = START_INDEX;  i <= lastIndex;  i++ )
    {
      // A printer starting on a later page ends the search. The end result is the previous
      // printer, and a start search reports beyondEnd.
      if ( controlInfos[i].pageOffset > PAGE_INDEX )
      {
        if ( IS_END )
        {
          info.pageIndex = i - 1;
        }
        else
        {
          info.beyondEnd = true;
        }
        return;
      }

      int printerPageIndex = PAGE_INDEX - controlInfos[i].pageOffset;

      if ( printerPageIndex == 0 )
      {
        compTop = printers[i].getEmptySpaceAtFirstPageTop() - 2;
      }

      int compBottom = compTop + printers[i].getComponentHeightOnPage( printerPageIndex ) + 3;

      if ( printerPageIndex > 0 )
      {
        compBottom += printers[i].getContinuationHeaderHeight( 1.0F );
      }

      if ( i < lastIndex && controlInfos[i].gapPainter != null )
      {
        compBottom += controlInfos[i].gapHeight;
      }

      // An offset more than 2 units above compTop lies before this printer: before the first one,
      // or in the gap after the previous one.
      if ( OFFSET < compTop - 2 )
      {
        if ( i == START_INDEX )
        {
          info.beforeFirst = true;
          return;
        }
        info.pageIndex = i - 1;
        if ( ! IS_END )
        {
          info.startInGap = true;
        }
        return;
      }

      if ( OFFSET < compBottom )
      {
        info.pageIndex = i;
        return;
      }
    }

    // Past every printer, the end maps to the last printer and the start is beyond the end.
    if ( IS_END )
    {
      info.pageIndex = controlInfos.length - 1;
    }
    else
    {
      info.beyondEnd = true;
    }
  }


  /**
   * The result of one vertical search. pageIndex holds an index into printers and is -1 after
   * reset.
   */
  private static class VerticalOffsetInfo
  {
    boolean beforeFirst = false;
    boolean beyondEnd   = false;
    boolean startInGap  = false;
    int     pageIndex   = 0;


    void reset()
    {
      beforeFirst = false;
      beyondEnd   = false;
      startInGap  = false;
      pageIndex   = -1;
    }
  }


  private static class ComponentListHostPanel
                       extends  JPanel
  {
    public ComponentListHostPanel( AbstractComponentPrinter[]  printers )
    {
      // All target components are placed in one panel so they are laid out together, one below
      // another.
      super( new ColLayout(1,2,0,false) );
      addPrinters( printers );
    }


    private void addComponent( final JComponent C )
    {
      JScrollPane  scrollP = null;

      // A JTable is added through its enclosing scroll pane when it has one; otherwise it is added
      // on its own.
      if ( C instanceof JTable )
      {
        scrollP = PopupPositionUtils.getEnclosingScrollPane( (Component)C );

        if ( scrollP != null )
        {
          add( scrollP );
          scrollP.invalidate();
        }
        else
        {
          add( C );
        }
      }
      else
      {
        add( C );
      }
      C.invalidate();
    }


    private void addPrinters( AbstractComponentPrinter[]  printers )
    {
      for ( int i = 0;  i < printers.length;  i++ )
      {
        addComponent( (JComponent)printers[i].getTargetComponent() );
      }
      setDoubleBuffered( false );
      // addNotify makes the hidden panel displayable, so validate lays out its children.
      addNotify();
      validate();
    }
  }


  //=================================================== static inner class ===
  static class PrinterControlInfo
  {
    //================================================ package data ===
    private GapPainter     gapPainter = null;
    /**
     * A negative value marks the gap as absent for computeGapFlags and hasGapAround; 0 is a gap of
     * zero height.
     */
    private int            gapHeight  = 0;
    /**
     * The document page index on which this printer's first page falls; computePageCount sets it.
     */
    private int            pageOffset = 0;
    /**
     * The minimum space that must remain below the previous printer for this one to append, or one
     * of the two start-new-page codes.
     */
    private int            startNewPageHeight = 72; // 1 inch by default
  }


  /**
   * A GapPainter that paints a String at a given
   * horizontal offset in the given font.
   */
  public static class StringGapPainter
                      implements  GapPainter
  {
    //================================================= private data =======
    private final String   text;
    private final Color    color;
    private final Font     font;
    private final int      baselineOffset;
    private final int      xOffset;
    private final int      alignment;

    private boolean        paintAtPageBottom = false;

    //================================================= constructors ========
    public StringGapPainter( final String TEXT )
    {
      // Defaults to black, Fonts.SYSTEM_BOLD_14, no offsets and left alignment.
      this( TEXT, Color.BLACK, Fonts.SYSTEM_BOLD_14, 0, 0, SwingConstants.LEFT );
    }


    public StringGapPainter( final String TEXT,
                             final int    X_OFFSET )
    {
      this( TEXT,
            Color.BLACK,
            Fonts.SYSTEM_BOLD_14,
            X_OFFSET,
            0,
            SwingConstants.LEFT );
    }


    public StringGapPainter( final String TEXT,
                             final int    X_OFFSET,
                             final int    ALIGNMENT )
    {
      this( TEXT,
            Color.BLACK,
            Fonts.SYSTEM_BOLD_14,
            X_OFFSET,
            0,
            ALIGNMENT );
    }


    public StringGapPainter( final String TEXT,
                             final int    X_OFFSET,
                             final int    BASELINE_OFFSET,
                             final int    ALIGNMENT )
    {
      this( TEXT,
            Color.BLACK,
            Fonts.SYSTEM_BOLD_14,
            X_OFFSET,
            BASELINE_OFFSET,
            ALIGNMENT );
    }


    public StringGapPainter( final String  TEXT,
                             final Color   COLOR,
                             final Font    FONT,
                             final int     X_OFFSET,
                             final int     BASELINE_OFFSET,
                             final int     ALIGNMENT )
    {
      // Only LEFT, CENTER and RIGHT are accepted; any other SwingConstants value throws.
      if (    ALIGNMENT != SwingConstants.LEFT
           && ALIGNMENT != SwingConstants.CENTER
           && ALIGNMENT != SwingConstants.RIGHT )
      {
        throw new IllegalArgumentException( "Invalid Horizontal Alignment.  Must be "
                                             + "SwingConstants.LEFT, SwingConstants.CENTER, "
                                             + "or SwingConstants.RIGHT." );
      }

      text     = TEXT;
      color    = COLOR;
      font     = FONT;
      xOffset       = X_OFFSET;
      baselineOffset = BASELINE_OFFSET;
      alignment = ALIGNMENT;
    }


    //================================================= implement GapPainter methods ===========
    public boolean isToPaintAtPageBottom()
    {
      return paintAtPageBottom;
    }


    public void paintGapContents( final AbstractComponentListPrinter  LIST,
                                  final int                           PRINTER_INDEX,
                                  final Graphics2D                      G,
                                  final PageFormat                    PG_FORMAT,
                                  final int                           Y_DIFF )
    {
      // Example with imageableX 72, width 468 and a 100-wide string. Left gives 72 + 2 = 74,
      // center gives 72 + 184 = 256, right gives 72 + 468 - 100 - 4 = 436. xOffset is added
      // afterwards.
      final FontMetrics  FM           = G.getFontMetrics( font );
      final int          FIXED_GAP    = 2;
      final int          IMAGEABLE_X  = (int)PG_FORMAT.getImageableX();
      final int          IMAGEABLE_W  = (int)PG_FORMAT.getImageableWidth();
      final int          STRING_WIDTH = FM.stringWidth( text );

      int  drawX = 0;
      int  drawY = 0;

      if ( alignment == SwingConstants.LEFT )
      {
        drawX = IMAGEABLE_X + FIXED_GAP;
      }
      else if ( alignment == SwingConstants.CENTER )
      {
        drawX = IMAGEABLE_X + (IMAGEABLE_W - STRING_WIDTH) / 2;
      }
      else  // right
      {
        drawX = IMAGEABLE_X + IMAGEABLE_W - STRING_WIDTH - FIXED_GAP * 2;
      }
      drawX += xOffset;
      // Adding the ascent puts the top of the text at the gap's top edge; baselineOffset moves it
      // down from there.
      drawY = Y_DIFF + FM.getAscent() + baselineOffset;
      
      G.setColor( color );
      G.setFont( font );
      G.drawString( text, drawX, drawY );
      
      return;
    }


    //================================================== other public methods =========
    public void setToPaintAtPageBottom( final boolean TO_PAINT_AT_BOTTOM )
    {
      // Defaults to false, so text under the last component on a page is drawn only after this is
      // set to true.
      paintAtPageBottom = TO_PAINT_AT_BOTTOM;
    }
  }


  public static class LineGapPainter
                      implements GapPainter
  {
    //================================================= private data =======
    private final Color         color;
    private final BasicStroke   stroke;
    private final int           lineLength;
    private final int           lineOffset;

    private       boolean       paintAtPageBottom = false;

    //================================================= constructors ========
    public LineGapPainter()
    {
      // Uses the footer line color and stroke, a line length of 10, and offset -1, which centers
      // the line in the gap.
      this( PageDecorationUtility.getFooterLineColor(),
            PageDecorationUtility.getFooterLineStroke(),
            10,
            -1 );
    }


    public LineGapPainter( final int  LINE_OFFSET )
    {
      this( PageDecorationUtility.getFooterLineColor(),
            PageDecorationUtility.getFooterLineStroke(),
            10,
            LINE_OFFSET );
     }


     public LineGapPainter( final Color COLOR,
                            final int   LINE_OFFSET )
     {
       this( COLOR,
             PageDecorationUtility.getFooterLineStroke(),
             10,
             LINE_OFFSET );
     }


     public LineGapPainter( final Color COLOR, final float WIDTH,
                            final int    LINE_LENGTH,
                            final int    LINE_OFFSET )
     {
       this( COLOR,
             new BasicStroke( WIDTH ),
             LINE_LENGTH,
             LINE_OFFSET );
     }


    public LineGapPainter( final Color        COLOR,
                           final BasicStroke  STROKE,
                           final int         LINE_LENGTH,
                           final int         LINE_OFFSET )
    {
      color          = COLOR;
      stroke         = STROKE;
      lineLength    = LINE_LENGTH;
      lineOffset  = LINE_OFFSET;
    }


    public boolean isToPaintAtPageBottom()
    {
      return paintAtPageBottom;
    }


    public void paintGapContents( final AbstractComponentListPrinter  LIST,
                                  final int                            PRINTER_INDEX,
                                  final Graphics2D                      G,
                                  final PageFormat                    PG_FORMAT,
                                  final int                           Y_DIFF )
    {
      int y = Y_DIFF;

      // A non-negative offset is measured from the gap top. A negative one centers the line: a gap
      // of 20 gives y + 9.
      if ( lineOffset >= 0 )
      {
        y += lineOffset;
      }
      else
      {
        y += (LIST.getGapHeight( PRINTER_INDEX ) / 2) - 1;
      }
      PageDecorationUtility.printHorizontalLineAt( G, PG_FORMAT, color, stroke, y, lineLength );
      return;
    }

    public void setToPaintAtPageBottom( final boolean TO_PAINT_AT_BOTTOM )
    {
      // Defaults to false, so the line is not drawn below the last component on a page unless
      // enabled.
      paintAtPageBottom = TO_PAINT_AT_BOTTOM;
    }
  }
}
