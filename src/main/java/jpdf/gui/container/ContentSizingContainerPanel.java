package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.print.Printable;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.ability.ContentAlignable;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.assembly.OffsetsAssemblyPanel;
import jpdf.gui.controller.BackgroundColorOnPagePanel;
import jpdf.gui.controller.CenterHorizontallyPanel;
import jpdf.gui.controller.CenterVerticallyPanel;
import jpdf.gui.controller.ContentBorderPanel;
import jpdf.gui.controller.ContentFramePanel;
import jpdf.gui.controller.PageFramePanel;
import jpdf.gui.controller.SizeToFitPageHeightPanel;
import jpdf.gui.controller.SizeToFitPageWidthPanel;
import jpdf.gui.controller.UseBackgroundColorPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.AbstractComponentPrinter;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullHeightRowLayout;
import priritec.gui.layout.QuadrantLayout;

/**
 ** ContentSizingContainerPanel is a container for several panels of controls used
 ** for configuring printing options.
 ** <br><br>
 ** This includes options for:
 ** <ul>
 **   <li>Size to fit page, width and/or height</li>
 **   <li>Center horizontally and vertically</li>
 **   <li>Position the content in the printed area (x and y offsets)</li>
 **   <li>Draw a frame around the content printed area</li>
 **   <li>Select a background color</li>
 **   <li>Use the background color on the page</li>
 **   <li>Draw a frame around the page printing area</li>
 **   <li>Content border options</li>
 ** </ul>
 ** 
 ** @see ContentTableContainerPanel
 **/
public class ContentSizingContainerPanel
  extends AbstractContentContainerPanel
{
  /**
   * Options are read once while the panel is built. They decide which controllers are created and
   * which are shown, so set the public fields before passing the object to a constructor and do
   * not change them afterwards.
   */
  static public class ExtendedConstructionOptions
    extends AbstractContentContainerPanel.ConstructionOptions
  {
    /** Whether or not to show the options for aligning the content.  Default is false. */
    public boolean alignmentIncluded = false;
    
    /** Whether or not to show the options for aligning the content horizontally.  Default is false. */
    public boolean horizontalAlignmentIncluded = false;
    
    /** Whether or not to show the options for aligning the content vertically.  Default is false. */
    public boolean verticalAlignmentIncluded = false;
    
    /** Whether or not to include a content frame option.  Default is false. */
    public boolean frameContentIncluded = false;
    
    /** The content type passed on to the container. Default is null. */
    public String contentType = null;
    
    /**
     * Only the content type is set here; every include flag declared in this class stays false.
     */
    public ExtendedConstructionOptions(String contentType)
    { super();
      this.contentType = contentType;
    }
    
    public ExtendedConstructionOptions(String contentType, boolean toMinimizeHeight, boolean updatedImmediately)
    { super(toMinimizeHeight, updatedImmediately);
      this.contentType = contentType;
    }
    
    /**
     * The scale bounds go to the base options only; no controller created in this class reads
     * them.
     */
    public ExtendedConstructionOptions(String contentType, float minScaleFactor, float maxScaleFactor, boolean toMinimizeHeight, boolean updatedImmediately)
    { super(minScaleFactor, maxScaleFactor, toMinimizeHeight, updatedImmediately);
      this.contentType = contentType;
    }
    
    /**
     * One argument drives several fields. alignmentIncluded switches both centering directions
     * together, and useBackgroundOptionIncluded switches both background options together.
     */
    public ExtendedConstructionOptions(boolean toMinimizeHeight, boolean updatedImmediately, boolean alignmentIncluded, boolean useBackgroundOptionIncluded, boolean frameContentIncluded, String contentType)
    { super(toMinimizeHeight, updatedImmediately);
      this.alignmentIncluded = alignmentIncluded;
      this.horizontalAlignmentIncluded = alignmentIncluded;
      this.verticalAlignmentIncluded = alignmentIncluded;
      this.useBackgroundOptionIncluded = useBackgroundOptionIncluded;
      this.backgroundOnPageOptionIncluded = useBackgroundOptionIncluded;
      this.frameContentIncluded = frameContentIncluded;
      this.contentType = contentType;
    }
    
  }//ExtendedConstructionOptions
  
  /*************************************************************
   ** Constructs the panel with the default title.
   **/
  public ContentSizingContainerPanel(ExtendedConstructionOptions options)
  {
    // The fixed title and the null locale passed on through this constructor chain make every
    // label use the built-in default text.
    this("Content", options); 
  }
  
  /*************************************************************
   ** Constructs the panel with localized title and controllers.
   **/
  public ContentSizingContainerPanel(Locale locale, ExtendedConstructionOptions options)
  { 
    /**************************************************
     ** Call the super class with create localized controllers.
     **/
    super(ResourceAdministrator.getLocalizedString("content"), createLocalizedControllers(locale, options), options.contentType);
    
    /**************************************************
     ** Complete layout.
     **/
    buildLayout(locale, options);
    
  }//end ContentSizingContainerPanel(Locale, ConstructionOptions)
  
  /***********************************************************************
   ** Constructs the panel with the option to provide a custom title.
   **/
  public ContentSizingContainerPanel(String title, ExtendedConstructionOptions options)
  { 
    /**************************************************
     ** Call the super class with create controllers.
     **/
    super(title, createControllers(options), options.contentType);
    
    /**************************************************
     ** Complete layout.
     **/
    buildLayout(null, options);
    
  }//end ContentSizingContainerPanel(String, ConstructionOptions)

// Static Factory Methods
  
  /*************************************************************
   ** Creates a panel with options suited to the given component printable.
   **/
  static public ContentSizingContainerPanel createInstanceForComponentPrintable(Printable printable, Locale locale, boolean toMinimizeHeight, boolean updatedImmediately)
  {
    /**************************************************
     ** Include general display options, except background color.
     **/
    ExtendedConstructionOptions options = new ExtendedConstructionOptions("Component", toMinimizeHeight, updatedImmediately);
    
    /**************************************************
     ** Set whether to allow horizontal, vertical, or both alignment options.
     **/
    if(printable instanceof ContentAlignable)
    { 
      // Each direction is taken from the printable separately, so a printable may get only the
      // horizontal or only the vertical centering control.
      options.horizontalAlignmentIncluded = ((ContentAlignable)printable).isHorizontallyAlignable();
      options.verticalAlignmentIncluded = ((ContentAlignable)printable).isVerticallyAlignable();
      
      // alignmentIncluded decides the layout. When the height is not minimized, true selects the
      // 2x2 quadrant; in the row layout it adds the alignment group. False leaves the group out
      // even if a direction controller was created.
      options.alignmentIncluded = options.horizontalAlignmentIncluded || options.verticalAlignmentIncluded;
    }
      
    /**************************************************
     ** The content frame option is always included.
     **/
    options.frameContentIncluded = true;
    
    /**************************************************
     ** Border and background color are excluded unless
     ** the component printer allows them.
     **/
    options.borderOptionsIncluded = false;
    // Set explicitly so that, when no component printer is found, neither background controller is
    // created, whatever the base options held.
    options.useBackgroundOptionIncluded = false;
    options.backgroundOnPageOptionIncluded = false;
    
    /**************************************************
     ** Get the component printable to determine if background color options should be included
     ** and to extract the preset colors for initial selection.
     **/
    AbstractComponentPrinter componentPrinter = findComponentPrinter(printable);
    // A printable that is neither a component printer nor a component list printer gives null
    // here, which leaves the border option and both background options off.
    if(componentPrinter != null)
    {
      // Without background support both background options stay false even if the colors differ
      // from white. Border control is decided separately below.
      if(componentPrinter.isBackgroundColorSupported())
      {
        /**************************************************
         ** Include the background color controllers only when there is an option
         ** other than the default.
         **/
        options.useBackgroundOptionIncluded = componentPrinter.getTargetComponentBackgroundColor().getRGB() != whiteRgb;
        // The test is on the full ARGB value from getRGB, so a white with a different alpha counts
        // as a non-default color. Both color getters must return non-null here.
        options.backgroundOnPageOptionIncluded = componentPrinter.getPageBackgroundColor().getRGB() != whiteRgb;
      }
      // Border control depends only on the printer's permission, not on background support.
      options.borderOptionsIncluded = componentPrinter.isBorderControlAllowed();
    }//end if(componentPrinter != null)
    
    /**************************************************
     ** Instantiate the content panel.
     **/
    if(locale == null)
    { return new ContentSizingContainerPanel(options);
    }
    else
    { return new ContentSizingContainerPanel(locale, options);
    }
  }//end createInstanceForComponentPrintable(Printable, Locale, boolean, boolean)

// Helper Methods 
  
  /*************************************************************
   ** Arranges the controllers in a 2x2 quadrant display when alignment
   ** is included, otherwise in a border layout.
   **/
  private void layoutBorderedPanels(Locale locale, ExtendedConstructionOptions options, PrintOptionsController[] controllerList)
  {
    // The alignment group fills the NE cell. Without it, the bordered layout puts size on top and
    // offsets with framing below, so no quadrant cell is left empty.
    if(options.alignmentIncluded)
    { this.setLayout(new QuadrantLayout(7, 7));
      /**************************************************
       ** Dimensions and scaling.
       **/
      this.add(createSizePanel(controllerList[1], controllerList[2], locale), "NW");
      
      /**************************************************
       ** Alignment options.
       **/
      this.add(createAlignmentPanel(locale, controllerList), "NE");
    
      /**************************************************
       ** Offsets.
       **/
      this.add(controllerList[5].getDisplayComponent(), "SW");
      
      /**************************************************
       ** Framing Options.
       **/
      this.add(createFramingOptionsPanel(locale, controllerList, options), "SE");
    }
    else
    { this.setLayout(new BorderLayout(7, 7));

      /**************************************************
       ** Dimensions and scaling.
       **/
      this.add(createSizePanel(controllerList[1], controllerList[2], locale), BorderLayout.NORTH);
 
      // Nested so that, under BorderLayout, the offsets take the remaining width while the framing
      // options keep their preferred width on the east side.
      JPanel centerPanel = new JPanel(new BorderLayout(7, 7));
      
      /**************************************************
       ** Offsets.
       **/
      centerPanel.add(controllerList[5].getDisplayComponent(), BorderLayout.CENTER);

      /**************************************************
       ** Framing options.
       **/
      centerPanel.add(createFramingOptionsPanel(locale, controllerList, options), BorderLayout.EAST);
      
      /**************************************************
       ** Center panel that holds the offsets and framing options.
       **/
      this.add(centerPanel, BorderLayout.CENTER);
    }
  }//end layoutBorderedPanels(Locale, ConstructionOptions, PrintOptionsController[])
  
  /*************************************************************
   ** Arranges the controllers as full-height rows.
   **/
  private void layoutFullHeightRows(Locale locale, ExtendedConstructionOptions options, PrintOptionsController[] controllerList)
  {
    // The row order here is size, offsets, optional alignment, then framing, which differs from
    // the quadrant order.
    this.setLayout(new FullHeightRowLayout(2, 7));

    /**************************************************
     ** Dimensions and scaling.
     **/
    this.add(createSizePanel(controllerList[1], controllerList[2], locale));

    /**************************************************
     ** Offsets.
     **/
    this.add(controllerList[5].getDisplayComponent());
    
    /**************************************************
     ** Alignment options only if they are available.
     **/
    if(options.alignmentIncluded)
    { this.add(createAlignmentPanel(locale, controllerList));
    }

    /**************************************************
     ** Framing Options.
     **/
    this.add(createFramingOptionsPanel(locale, controllerList, options));
  }//end layoutFullHeightRows(Locale, ConstructionOptions, PrintOptionsController[])
  
  /***********************************************************************
   ** Generates the controllers for this GUI with the default labels.
   **
   ** @return PrintOptionsController[] for respective widget types.
   **/
  private static PrintOptionsController[] createControllers(ExtendedConstructionOptions options)
  { PrintOptionsController[] controllerList = new PrintOptionsController[10];

    // This slot layout is shared with createLocalizedControllers and read by index in the layout
    // methods: 0 page frame, 1 fit width, 2 fit height, 3 center horizontally, 4 center
    // vertically, 5 offsets, 6 background in area, 7 background on page, 8 content frame, 9
    // border. Slots 3, 4, 6, 7 and 9 stay null when their flag is off.
    boolean updatedImmediately = options.updatedImmediately;
    
    controllerList[0] = new PageFramePanel(updatedImmediately);
    // The content frame controller is always created; frameContentIncluded only decides whether it
    // is shown.
    controllerList[8] = new ContentFramePanel(updatedImmediately);

    controllerList[1] = new SizeToFitPageWidthPanel(updatedImmediately);
    controllerList[2] = new SizeToFitPageHeightPanel(updatedImmediately);

    if(options.horizontalAlignmentIncluded)
    { controllerList[3] = new CenterHorizontallyPanel(updatedImmediately);
    }
    if(options.verticalAlignmentIncluded)
    { controllerList[4] = new CenterVerticallyPanel(updatedImmediately);
    }

    // Keep this at slot 5, because both layouts place slot 5 as the offsets panel.
    controllerList[5] = new OffsetsAssemblyPanel.DiamondLayout(updatedImmediately, 1, true);

    if(options.useBackgroundOptionIncluded)
    { controllerList[6] = new UseBackgroundColorPanel(updatedImmediately);
    }
    if(options.backgroundOnPageOptionIncluded)
    { controllerList[7] = new BackgroundColorOnPagePanel(updatedImmediately);
    }
    if(options.borderOptionsIncluded)
    { controllerList[9] = new ContentBorderPanel(updatedImmediately);
    }
  
    return controllerList;
  }//end createControllers(ConstructionOptions)
    
  /***********************************************************************
   ** Generates the controllers for this GUI localized for the given locale.
   ** 
   ** @return PrintOptionsController[] for respective widget types.
   **/
  private static PrintOptionsController[] createLocalizedControllers(Locale locale, ExtendedConstructionOptions options)
  { PrintOptionsController[] controllerList = new PrintOptionsController[10];

    // This must fill the same slots under the same flags as createControllers, because the layout
    // code reads the array the same way whichever variant built it.
    boolean updatedImmediately = options.updatedImmediately;
    
    /**************************************************
     ** Localized control framing controllers.
     **/
    controllerList[0] = new PageFramePanel(locale, updatedImmediately);
    controllerList[8] = new ContentFramePanel(locale, updatedImmediately);

    controllerList[1] = new SizeToFitPageWidthPanel(locale, updatedImmediately);
    controllerList[2] = new SizeToFitPageHeightPanel(locale, updatedImmediately);

    if(options.horizontalAlignmentIncluded)
    { controllerList[3] = new CenterHorizontallyPanel(locale, updatedImmediately);
    }
    if(options.verticalAlignmentIncluded)
    { controllerList[4] = new CenterVerticallyPanel(locale, updatedImmediately);
    }
    
    controllerList[5] = new OffsetsAssemblyPanel.DiamondLayout(locale, updatedImmediately, 1, true);

    if(options.useBackgroundOptionIncluded)
    { controllerList[6] = new UseBackgroundColorPanel(locale, updatedImmediately);
    }
    if(options.backgroundOnPageOptionIncluded)
    { controllerList[7] = new BackgroundColorOnPagePanel(locale, updatedImmediately);
    }
    if(options.borderOptionsIncluded)
    { controllerList[9] = new ContentBorderPanel(locale, updatedImmediately);
    }
  
    return controllerList;
  }//end createLocalizedControllers(Locale, ConstructionOptions)
  
  /*************************************************************
   ** Forms the grouped alignment options.
   **/
  private JPanel createAlignmentPanel(Locale locale, PrintOptionsController[] controllerList)
  { JPanel alignmentPanel = new JPanel(new ColLayout(1, 7));
    
    // With no locale the title is a fixed default word; otherwise it comes from the resource key,
    // and that lookup takes no locale argument.
    String centerString = null;
    
    if(locale == null)
    { centerString = "Center";
    }
    else
    { centerString = ResourceAdministrator.getLocalizedString("alignCenter");
    }
    
    alignmentPanel.setBorder(BorderFactory.createTitledBorder(centerString));
    /**************************************************
     ** Align Horizontally and Vertically if at least
     ** one is available.
     **/
    if(controllerList[3] != null)
    { alignmentPanel.add(controllerList[3].getDisplayComponent());
    }
    // The direction slots are tested for null rather than by flag. If the group is shown with
    // neither direction created, it is an empty titled box.
    if(controllerList[4] != null)
    { alignmentPanel.add(controllerList[4].getDisplayComponent());
    }
    return alignmentPanel;
  }//end createAlignmentPanel(Locale, PrintOptionsController[])
  
  /*************************************************************
   ** Forms the grouped options panel.
   **/
  private JPanel createFramingOptionsPanel(Locale locale, PrintOptionsController[] controllerList, ExtendedConstructionOptions options)
  { JPanel optionsPanel = createOptionsPanel(locale);
    
    /**************************************************
     ** Control Frame options.
     **/
    optionsPanel.add(controllerList[0].getDisplayComponent());
    
    // Slot 8 always exists, so only the flag is checked here. Slots 6, 7 and 9 are read under the
    // same flags that created them and would be null otherwise.
    if(options.frameContentIncluded)
    { optionsPanel.add(controllerList[8].getDisplayComponent());
    }
    
    /**************************************************
     ** Use Background Color in printing area.
     **/
    if(options.useBackgroundOptionIncluded)
    { optionsPanel.add(controllerList[6].getDisplayComponent());
    }
    
    /**************************************************
     ** Use Background Color on page.
     **/
    if(options.backgroundOnPageOptionIncluded)
    { optionsPanel.add(controllerList[7].getDisplayComponent());
    }
    
    /**************************************************
     ** Border color, style, width.
     **/
    if(options.borderOptionsIncluded)
    { optionsPanel.add(controllerList[9].getDisplayComponent());
    }
    return optionsPanel;
  }//end createFramingOptionsPanel(Locale, PrintOptionsController[], ConstructionOptions)
  
  /*************************************************************
   ** Finds a component printable from the specified instance.
   **/
  static private AbstractComponentPrinter findComponentPrinter(Printable printable)
  {
    AbstractComponentPrinter componentPrinter = null;
        // The printable is checked as a single printer first, then as a list printer whose primary
        // printer is used. Any other printable, including null, yields null.
        if(printable instanceof AbstractComponentPrinter)
        { componentPrinter = (AbstractComponentPrinter)printable;
        }
        else if(printable instanceof AbstractComponentListPrinter)
        { componentPrinter = ((AbstractComponentListPrinter)printable).getPrimaryPrinter();
        }
     return componentPrinter;
  }//end findComponentPrinter()
  
  /***********************************************************************
   ** Common layout shared by both constructors.
   **/
  private void buildLayout(Locale locale, ExtendedConstructionOptions options)
  { PrintOptionsController[] controllerList = getPrintOptionsControllerList();
    
    this.setBorder(EMPTY_BORDER);

    // toMinimizeHeight takes precedence over alignment; in the row layout, alignment only adds one
    // row.
    if(options.toMinimizeHeight)
    { /**************************************************
       ** When minimizing the height, the options are
       ** laid out as full-height rows.
       **/
      layoutFullHeightRows(locale, options, controllerList);
    }
    else
    { layoutBorderedPanels(locale, options, controllerList);
    }
    
  }//end buildLayout(Locale, ConstructionOptions)

}//end ContentSizingContainerPanel
