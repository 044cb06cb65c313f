package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTable;

import jpdf.attribute.SizeToFitPageWidth;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.OffsetsAssemblyPanel;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.CenterHorizontallyPanel;
import jpdf.gui.controller.ColumnHeadersPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.ContentHeadersOnEveryPagePanel;
import jpdf.gui.controller.FitFixedOrScalePanel;
import jpdf.gui.controller.HighlightSelectionsPanel;
import jpdf.gui.controller.PageContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.RowHeadersPanel;
import jpdf.gui.controller.ScaleFactorPanel;
import jpdf.gui.controller.SelectedRowsPanel;
import jpdf.gui.controller.SizeColumnsToFitDataPanel;
import jpdf.gui.controller.SplitColumnsPanel;
import jpdf.gui.controller.TableGridHorizontalPanel;
import jpdf.gui.controller.TableGridVerticalPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.TableComponentPrinter;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullHeightRowLayout;

/**
 ** ContentTableContainerPanel is a container for several panels of controls used
 ** for configuring table printing options.
 ** <br><br>
 ** This includes options for:
 ** <ul>
 **   <li>Fit to one page wide or scale</li>
 **   <li>Center horizontally</li>
 **   <li>Position the content in the printed area (x and y offsets)</li>
 **   <li>Draw a frame around the content printed area</li>
 **   <li>Select a background color</li>
 **   <li>Use the background color on the page</li>
 **   <li>Draw a frame around the page printing area</li>
 **   <li>Draw a grid along columns and rows.</li>
 **   <li>Print row and column headers and repeat headers on every page.</li>
 **   <li>Split columns.</li>
 **   <li>Highlight selections.</li>
 **   <li>Print only selected rows.</li>
 **   <li>Size columns to fit data.</li>
 ** </ul>
 ** 
 ** @see ContentSizingContainerPanel
 **/
public class ContentTableContainerPanel
  extends AbstractContentContainerPanel
{
  /**
   * Both include flags default to true, and the constructors only turn them off from what the
   * table or printer reports.
   */
  static public class ExtendedConstructionOptions
    extends AbstractContentContainerPanel.ConstructionOptions
  {
    /** Whether or not to allow the options for printing selected rows only.  Default is true. */
    public boolean selectedRowsIncluded = true;
    
    /** Whether or not to allow the option for sizing the columns to fit the data.  Default is true. */
    public boolean sizeColsToFitDataIncluded = true;
    
    /**
     * No table or printer is consulted, so the selected rows and size columns to fit data options
     * both stay included.
     */
    public ExtendedConstructionOptions(float minScaleFactor, float maxScaleFactor, boolean toMinimizeHeight, boolean updatedImmediately)
    { super(minScaleFactor, maxScaleFactor, toMinimizeHeight, updatedImmediately);
    }
    
    public ExtendedConstructionOptions(TableComponentPrinter tablePrintable, float minScaleFactor, float maxScaleFactor, boolean toMinimizeHeight, boolean updatedImmediately)
    { super(tablePrintable, minScaleFactor, maxScaleFactor, toMinimizeHeight, updatedImmediately);
      // The printer is dereferenced, so this constructor, and the createInstance overload that
      // uses it, need a non-null printer.
      this.selectedRowsIncluded = tablePrintable.isSelectedRowsAllowed();
      
      /**************************************************
       ** The size columns option is left out when "size to fit page width" is set.
       **/
      this.sizeColsToFitDataIncluded = !SizeToFitPageWidth.isToSizeToFitWidth(tablePrintable.getAttributeSet());
    }

    public ExtendedConstructionOptions(JTable table, float minScaleFactor, float maxScaleFactor, boolean toMinimizeHeight, boolean updatedImmediately)
    { super(table, minScaleFactor, maxScaleFactor, toMinimizeHeight, updatedImmediately);
      
      // A null table keeps selectedRowsIncluded at its default of true. This constructor never
      // turns off size columns to fit data.
      if(table != null)
      { this.selectedRowsIncluded = TableComponentPrinter.isSelectedRowsAllowed(table);
      }
    }

    
  }//end ExtendedConstructionOptions   
  
// Constructor

  /*********************************************************
   ** Constructs the panel with the default title.
   **/
  public ContentTableContainerPanel(ExtendedConstructionOptions options)
  { 
    // The fixed title and the null locale passed on make every label use the built-in default
    // text. The content type is always "Table" in this class.
    this("Content", options);
  }
  
  /*********************************************************
   ** Constructs the panel with localized title and controllers.
   **/
  public ContentTableContainerPanel(Locale locale, ExtendedConstructionOptions options)
  { super(ResourceAdministrator.getLocalizedString("content"), createLocalizedControllers(locale, options), "Table");
    
    // The controllers were already built from these options during the super call, so the flags
    // read by the layout must be the same ones that built them.
    buildLayout(locale, options);
    
  }//end ContentTableContainerPanel(Locale, ConstructionOptions)
  
  /***********************************************************************
   ** Constructs the panel with the option to provide a custom title.
   **/
  public ContentTableContainerPanel(String title, ExtendedConstructionOptions options)
  {
    /**************************************************
     ** Call the super class with create controllers.
     **/
    super(title, createControllers(options), "Table");
    
    /**************************************************
     ** Complete layout.
     **/
    buildLayout(null, options);
    
  }//end ContentTableContainerPanel(String, ConstructionOptions)

// Static Factory Methods
  
  /*************************************************************
   ** Creates a panel for the given table.
   **/
  static public ContentTableContainerPanel createInstance(JTable table, Locale locale, float minScaleFactor, float maxScaleFactor, boolean toMinimizeHeight, boolean updatedImmediately)
  { ContentTableContainerPanel.ExtendedConstructionOptions options = null;
    // A null locale selects the unlocalized constructor and default labels; any other locale
    // selects the localized controllers.
    options = new ExtendedConstructionOptions(table, minScaleFactor, maxScaleFactor, toMinimizeHeight, updatedImmediately);
    
    if(locale == null)
    { return new ContentTableContainerPanel(options);
    }
    else
    { return new ContentTableContainerPanel(locale, options);
    }
  }//end createInstance(JTable, Locale, float, float, boolean, boolean)
  
  /*************************************************************
   ** Creates a panel for the given table printer.
   **/
  static public ContentTableContainerPanel createInstance(TableComponentPrinter tablePrinter, Locale locale, float minScaleFactor, float maxScaleFactor, boolean toMinimizeHeight, boolean updatedImmediately)
  { ContentTableContainerPanel.ExtendedConstructionOptions options = null;
    // tablePrinter must be non-null, because the options constructor reads its settings.
    options = new ExtendedConstructionOptions(tablePrinter, minScaleFactor, maxScaleFactor, toMinimizeHeight, updatedImmediately);
    
    if(locale == null)
    { return new ContentTableContainerPanel(options);
    }
    else
    { return new ContentTableContainerPanel(locale, options);
    }
  }//end createInstance(TableComponentPrinter, Locale, float, float, boolean, boolean)

// Helper Methods 
  
  /***********************************************************************
   ** Generates the controllers for this GUI with the default labels.
   **
   ** @return PrintOptionsController[] for respective widget types.
   **/
  static private PrintOptionsController[] createControllers(ExtendedConstructionOptions options)
  { PrintOptionsController[] controllerList = new PrintOptionsController[18];

    // This slot layout is shared with createLocalizedControllers and read by index in the layout
    // code: 0 page frame, 1 scale factor, 2 offsets, 3 horizontal grid, 4 vertical grid, 5
    // highlight selections, 6 headers on every page, 7 split columns, 8 background in area, 9
    // background on page, 10 content frame, 11 page content frame, 12 center horizontally, 13 fit
    // width with scale, 14 row headers, 15 column headers, 16 selected rows, 17 size columns to
    // fit data. Only slots 8, 9, 16 and 17 can be null.
    FitFixedOrScalePanel.TwoRowLayout fitContentWidthPanel = null;

    String fitWidthPanelTitle = "Fit To 1 Page Wide";
    String centerHorizontallyPanelTitle = "Center Horizontally";
    
    // The scale bounds from the options are used only by this controller.
    ScaleFactorPanel scaleFactorController = new ScaleFactorPanel(options.minScaleFactor, options.maxScaleFactor, options.updatedImmediately, true, options.toMinimizeHeight);
    
    /**************************************************
     ** Stacks the fit to one page wide option above the scale factor.
     **/
    fitContentWidthPanel = new FitFixedOrScalePanel.TwoRowLayout(fitWidthPanelTitle, scaleFactorController, options.updatedImmediately);
    
    /**************************************************
     ** Print control frame from the panel.
     **/
    controllerList[0] = new PageFramePanel(options.updatedImmediately);
    
    controllerList[10] = new ContentFramePanel(options.updatedImmediately);
    
    controllerList[11] = new PageContentFramePanel(options.updatedImmediately);
    /**************************************************
     ** The scale factor controller is part of the two row panel, but also
     ** kept on its own.
     **/
    controllerList[13] = fitContentWidthPanel;
    // The layout code of this class never places slot 1 directly; its display is reached through
    // the two-row panel in slot 13.
    controllerList[1] = scaleFactorController;
    
    controllerList[2] = new OffsetsAssemblyPanel.DiamondLayout(options.updatedImmediately, 1, true);

    controllerList[3] = new TableGridHorizontalPanel(options.updatedImmediately);
    controllerList[4] = new TableGridVerticalPanel(options.updatedImmediately);
    controllerList[5] = new HighlightSelectionsPanel(options.updatedImmediately);
    controllerList[6] = new ContentHeadersOnEveryPagePanel(options.updatedImmediately);
    controllerList[7] = new SplitColumnsPanel(options.updatedImmediately);
    controllerList[12] = new CenterHorizontallyPanel(centerHorizontallyPanelTitle, options.updatedImmediately);
    controllerList[14] = new RowHeadersPanel(options.updatedImmediately);
    controllerList[15] = new ColumnHeadersPanel(options.updatedImmediately);

    // The layout checks this same flag before reading slot 17, so the slot is only read when it
    // has been filled.
    if(options.sizeColsToFitDataIncluded)
    { controllerList[17] = new SizeColumnsToFitDataPanel(options.updatedImmediately);
    }
    
    if(options.useBackgroundOptionIncluded)
    { controllerList[8] = new UseBackgroundColorPanel(options.updatedImmediately);
    }
    if(options.backgroundOnPageOptionIncluded)
    { controllerList[9] = new BackgroundColorOnPagePanel(options.updatedImmediately);
    }
    
    /**************************************************
     ** Selected rows option only when it is allowed.
     **/
    if(options.selectedRowsIncluded)
    { controllerList[16] = new SelectedRowsPanel(options.updatedImmediately);
    }
  
    return controllerList;
  }//end createControllers(ConstructionOptions)
    
  /***********************************************************************
   ** Generates the controllers for this GUI localized for the given locale.
   ** 
   ** @return PrintOptionsController[] for respective widget types.
   **/
  static private PrintOptionsController[] createLocalizedControllers(Locale locale, ExtendedConstructionOptions options)
  { PrintOptionsController[] controllerList = new PrintOptionsController[18];
    // This must fill the same slots under the same flags as createControllers, because the layout
    // reads the array the same way for both.
    FitFixedOrScalePanel.TwoRowLayout fitContentWidthPanel = null;

    String fitWidthPanelTitle = ResourceAdministrator.getLocalizedString("fitOnePageWide");
    String centerHorizontallyPanelTitle = ResourceAdministrator.getLocalizedString("centerHorizontally");
    ScaleFactorPanel scaleFactorController = new ScaleFactorPanel(locale, options.minScaleFactor, options.maxScaleFactor, options.updatedImmediately, true, options.toMinimizeHeight);
    
    /**************************************************
     ** Stacks the fit to one page wide option above the scale factor.
     **/
    fitContentWidthPanel = new FitFixedOrScalePanel.TwoRowLayout(locale, fitWidthPanelTitle, scaleFactorController, options.updatedImmediately);
    
    /**************************************************
     ** Print control frame from the panel.
     **/
    controllerList[0] = new PageFramePanel(locale, options.updatedImmediately);
    
    controllerList[10] = new ContentFramePanel(locale, options.updatedImmediately);
    
    controllerList[11] = new PageContentFramePanel(locale, options.updatedImmediately);
    
    /**************************************************
     ** The scale factor controller is part of the two row panel, but also
     ** kept on its own.
     **/
    controllerList[13] = fitContentWidthPanel;
    controllerList[1] = scaleFactorController;
    
    controllerList[2] = new OffsetsAssemblyPanel.DiamondLayout(locale, options.updatedImmediately, 1, true);

    controllerList[3] = new TableGridHorizontalPanel(locale, options.updatedImmediately);
    controllerList[4] = new TableGridVerticalPanel(locale, options.updatedImmediately);
    controllerList[5] = new HighlightSelectionsPanel(locale, options.updatedImmediately);
    controllerList[6] = new ContentHeadersOnEveryPagePanel(locale, options.updatedImmediately);
    controllerList[7] = new SplitColumnsPanel(locale, options.updatedImmediately);
    // The title is already localized from its resource key, so the title constructor without a
    // locale is used.
    controllerList[12] = new CenterHorizontallyPanel(centerHorizontallyPanelTitle, options.updatedImmediately);
    
    controllerList[14] = new RowHeadersPanel(locale, options.updatedImmediately);
    controllerList[15] = new ColumnHeadersPanel(locale, options.updatedImmediately);

    if(options.sizeColsToFitDataIncluded)
    { controllerList[17] = new SizeColumnsToFitDataPanel(locale, options.updatedImmediately);
    }
    
    if(options.useBackgroundOptionIncluded)
    { controllerList[8] = new UseBackgroundColorPanel(locale, options.updatedImmediately);
    }
    if(options.backgroundOnPageOptionIncluded)
    { controllerList[9] = new BackgroundColorOnPagePanel(locale, options.updatedImmediately);
    }
    
    /**************************************************
     ** Selected rows option only when it is allowed.
     **/
    if(options.selectedRowsIncluded)
    { controllerList[16] = new SelectedRowsPanel(locale, options.updatedImmediately);
    }
  
    return controllerList;
  }//end createLocalizedControllers(Locale, ConstructionOptions)
  
  /*************************************************************
   ** Stacks the fit to page width panel above the offsets panel.
   **/
  private JPanel createHeaderGridPanel(Locale locale, PrintOptionsController[] controllerList)
  { JPanel headerPanel = new JPanel(new BorderLayout(7,7));
        
    /**************************************************
     ** Fit to page width and scale options.
     **/
    headerPanel.add(controllerList[13].getDisplayComponent(), BorderLayout.NORTH);
      
    /**************************************************
     ** Offsets.
     **/
    headerPanel.add(controllerList[2].getDisplayComponent(), BorderLayout.CENTER);
      
    return headerPanel;
  }//end createHeaderGridPanel(Locale,PrintOptionsController[])
  
  /*************************************************************
   ** Arrange all of the panels used for configuring the underlying table printing.
   **/
  private JPanel createTableOptionsPanel(Locale locale, PrintOptionsController[] controllerList, ExtendedConstructionOptions options)
  { JPanel buttonGroupPanel = null;
    
    /**************************************************
     ** When both background color options are included, the highlight selections
     ** option goes to the left column, otherwise to the right one.
     **/
    boolean noDrawingBackground = false;
    
    Insets newMargins = null;
    
    // Slot 0 must hold a PageFramePanel for this cast. Its checkbox insets seed the margins: left
    // and right are kept, and top and bottom are set to 3 below.
    newMargins = ((PageFramePanel)controllerList[0]).getControlCheckBox().getInsets();

    if(options.toMinimizeHeight)
    { 
      // This is true unless both background options are included, and it moves the highlight row
      // from the framing column to the table column. With both background options, size columns
      // and selected rows, the framing column has 7 rows and the table column 8. With neither
      // background option, the framing column has 6 rows and the table column 7.
      noDrawingBackground = !options.useBackgroundOptionIncluded || !options.backgroundOnPageOptionIncluded;
      
      // The bordered panel uses a BorderLayout, so the framing column takes the center and the
      // table column keeps its preferred width on the east side.
      buttonGroupPanel = createOptionsPanel(new BorderLayout(), locale);
      /**************************************************
       ** Group the framing options in two column panels within the bordered panel.
       **/
      JPanel framingOptionsPanel = new JPanel(new ColLayout(1));
      
      framingOptionsPanel.add(controllerList[12].getDisplayComponent());
      framingOptionsPanel.add(controllerList[0].getDisplayComponent());
      framingOptionsPanel.add(controllerList[11].getDisplayComponent());
      framingOptionsPanel.add(controllerList[10].getDisplayComponent());
      
      framingOptionsPanel.add(controllerList[3].getDisplayComponent());
      framingOptionsPanel.add(controllerList[4].getDisplayComponent());
      
      if(!noDrawingBackground)
      { framingOptionsPanel.add(controllerList[5].getDisplayComponent());
      }
      buttonGroupPanel.add(framingOptionsPanel, BorderLayout.CENTER);
      
      // The same Insets object is reused for the table column below, so that column also gets a
      // top and bottom of 3.
      newMargins.top = 3;
      newMargins.bottom = 3;
      // Applied once the framing column holds all its rows.
      setOptionCheckboxMargins(framingOptionsPanel, newMargins);

      /**************************************************
       ** Group the headers and other table options panel options in two column panels within the bordered panel.
       **/
      JPanel tableOptionsPanel = new JPanel(new ColLayout(1));
      
      if(noDrawingBackground)
      { tableOptionsPanel.add(controllerList[5].getDisplayComponent());    
      }
      tableOptionsPanel.add(controllerList[6].getDisplayComponent());
      tableOptionsPanel.add(controllerList[15].getDisplayComponent());
      tableOptionsPanel.add(controllerList[14].getDisplayComponent());
      
      tableOptionsPanel.add(controllerList[7].getDisplayComponent());

      if(options.sizeColsToFitDataIncluded)
      { tableOptionsPanel.add(controllerList[17].getDisplayComponent());
      }

      // Slots 8, 9 and 16 are read only under the flags that created them, because they are null
      // when their flag is off.
      if(options.useBackgroundOptionIncluded)
      { tableOptionsPanel.add(controllerList[8].getDisplayComponent());
      }
      if(options.backgroundOnPageOptionIncluded)
      { tableOptionsPanel.add(controllerList[9].getDisplayComponent());
      }
      
      if(options.selectedRowsIncluded)
      { tableOptionsPanel.add(controllerList[16].getDisplayComponent());
      }
      
      buttonGroupPanel.add(tableOptionsPanel, BorderLayout.EAST);
      
      setOptionCheckboxMargins(tableOptionsPanel, newMargins);
    }//end if(options.toMinimizeHeight)
    else
    { buttonGroupPanel = createOptionsPanel(locale);

      /**************************************************
       ** Center horizontally.
       **/
      buttonGroupPanel.add(controllerList[12].getDisplayComponent());

      /**************************************************
       ** Framing options.
       **/
      buttonGroupPanel.add(controllerList[0].getDisplayComponent());
      buttonGroupPanel.add(controllerList[11].getDisplayComponent());
      buttonGroupPanel.add(controllerList[10].getDisplayComponent());

      /**************************************************
       ** Include the options for the table printing.
       */
      buttonGroupPanel.add(controllerList[3].getDisplayComponent());
      buttonGroupPanel.add(controllerList[4].getDisplayComponent());
      // In the single-column layout the highlight row always sits with the grid rows, whatever the
      // background options.
      buttonGroupPanel.add(controllerList[5].getDisplayComponent());

      /**************************************************
       ** Table headers
       */
      buttonGroupPanel.add(controllerList[6].getDisplayComponent());
      buttonGroupPanel.add(controllerList[15].getDisplayComponent());
      buttonGroupPanel.add(controllerList[14].getDisplayComponent());
      
      buttonGroupPanel.add(controllerList[7].getDisplayComponent());

      if(options.sizeColsToFitDataIncluded)
      { buttonGroupPanel.add(controllerList[17].getDisplayComponent());
      }

      if(options.useBackgroundOptionIncluded)
      { buttonGroupPanel.add(controllerList[8].getDisplayComponent());
      }
      if(options.backgroundOnPageOptionIncluded)
      { buttonGroupPanel.add(controllerList[9].getDisplayComponent());
      }
      
      if(options.selectedRowsIncluded)
      { buttonGroupPanel.add(controllerList[16].getDisplayComponent());
      }
      
      // The margins are applied once, after every row has been added to the panel.
      newMargins.top = 3;
      newMargins.bottom = 3;
      setOptionCheckboxMargins(buttonGroupPanel, newMargins);
    }//end else. !options.toMinimizeHeight
        
    return buttonGroupPanel;
  }//end createTableOptionsPanel(Locale,PrintOptionsController[])

  /***********************************************************************
   ** Common layout shared by both constructors.
   **/
  private void buildLayout(Locale locale, ExtendedConstructionOptions options)
  { PrintOptionsController[] controllerList = getPrintOptionsControllerList();

    this.setBorder(EMPTY_BORDER);
    
    // When minimized, the fit/scale panel, the offsets and the options panel become three
    // full-height rows. Otherwise the options panel goes to the east side and the fit/scale panel
    // stacks above the offsets in the center.
    if(options.toMinimizeHeight)
    { 
      /**************************************************
       ** When minimizing the height, the options are
       ** laid out as full-height rows.
       **/
      this.setLayout(new FullHeightRowLayout(2, 7));
  
      /**************************************************
       ** Fit to page width and scale options.
       **/
      this.add(controllerList[13].getDisplayComponent());
      
      /**************************************************
       ** Offsets.
       **/
      this.add(controllerList[2].getDisplayComponent());

      this.add(createTableOptionsPanel(locale, controllerList, options));
    }//end if(options.toMinimizeHeight)
    else
    {
      // BorderLayout gives the east options panel its preferred width and leaves the remaining
      // width to the center panel.
      this.setLayout(new BorderLayout(7, 7));
      /**************************************************
       ** Table Options grouped customizations in the right-most panel.
       **/
      this.add(createTableOptionsPanel(locale, controllerList, options), BorderLayout.EAST);
      
      /**************************************************
       ** Fit to page width and offsets.
       **/
      this.add(createHeaderGridPanel(locale, controllerList), BorderLayout.CENTER);
    }
  }//end buildLayout(Locale, ConstructionOptions)

}//end ContentTableContainerPanel
