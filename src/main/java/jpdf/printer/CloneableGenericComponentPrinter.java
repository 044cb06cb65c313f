package jpdf.printer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.ability.BackgroundColorSettable;
import jpdf.ability.CloneableViewComponent;
import jpdf.attribute.SizeToFitPageHeight;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.manage.PrintManager;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.plaf.PlafBase;
import priritec.gui.utility.PopupPositionUtils;

/**
 * A specialization of the
 * {@code jpdf.printer.GenericComponentPrinter GenericComponent}
 * printer class which prints components implementing the
 * {@code CloneableViewComponent} interface, normally through a clone
 * of the component.
 */
public class CloneableGenericComponentPrinter extends GenericComponentPrinter
    {

    //-------------------------------------------------
    // Inner Classes
    //-------------------------------------------------

    /**
     * Panel hosting the clone so that it can be laid out and configured
     * for printing.
     */
    private static class CloneHostPanel extends JPanel
        {
        public CloneHostPanel(JComponent comp)
            {
            // A left-aligned flow layout with no gaps keeps the component at the panel origin.
            super(new FlowLayout(
                                FlowLayout.LEFT, 0, 0));

            add(comp);
            setDoubleBuffered(false);
            // This makes the panel displayable without a window, so the component can be validated
            // and laid out.
            addNotify();
            comp.invalidate();
            validate();
            }
        }


    //-------------------------------------------------
    // Instance Fields
    //-------------------------------------------------

    protected final Dimension ORIGINAL_PREFERRED_SIZE;


    /**
     * Whether sizing is preferred.
     */
    private boolean preferredSizing = false;


    //-------------------------------------------------
    // Class Methods
    //-------------------------------------------------

    /**
     * Constructor which clones the component, configures the clone for
     * printing and uses the component's title and layout code 1.
     *<p>
     * @param component  A component implementing CloneableViewComponent.
     */
    public CloneableGenericComponentPrinter(JComponent component)
        { this(component, getTitleForComponent(component), 1, true, true); }


    /**
     * Constructor which clones the component, configures the clone for
     * printing and uses layout code 1.
     *
     * @param component  A component implementing CloneableViewComponent.
     * @param title  The title of the printer.
     */
    public CloneableGenericComponentPrinter(JComponent component, String title)
        { this(component, title, 1, true, true); }


    /**
     * Constructor which clones the component and configures the clone for
     * printing.
     *
     * @param component  A component implementing CloneableViewComponent.
     * @param title  The title of the printer.
     * @param layoutPref  The layout code passed to the superclass.
     */
    public CloneableGenericComponentPrinter(JComponent component, String title,
                                    int layoutPref)
      { this(component, title, layoutPref, true, true); }


    /**
     * Constructor which clones the component and configures the clone for
     * printing.
     *<p>
     * @param component  A component implementing CloneableViewComponent.
     * @param title  The title of the printer.
     * @param preferHorzTiling  {@code true} selects layout code 0,
     *      {@code false} layout code 1.
     */
    public CloneableGenericComponentPrinter(JComponent component, String title,
                                    boolean preferHorzTiling)
      { this(component, title, preferHorzTiling ? 0 : 1, true, true); }


    /**
     * Constructor with control over cloning and configuration.
     *<p>
     * @param component  A component implementing CloneableViewComponent.
     * @param title  The title of the printer.
     * @param preferHorzTiling  {@code true} selects layout code 0,
     *      {@code false} layout code 1.
     * @param createClone  Whether to print a clone of the component.
     * @param configureForPrint  Whether to configure the original component
     *      for printing when no clone is created.
     */
    public CloneableGenericComponentPrinter(JComponent component, String title,
                                    boolean preferHorzTiling,
                                    boolean createClone,
                                    boolean configureForPrint)
      { this(component, title, preferHorzTiling ? 0 : 1, createClone, configureForPrint); }


    /**
     * Constructor with control over cloning and configuration.  When a
     * clone is created it is always configured for printing; otherwise
     * the original component is configured if {@code configureForPrint}
     * is set.
     */
    public CloneableGenericComponentPrinter(JComponent originalComponent,
                                    String title, int layoutPref,
                                    boolean createClone,
                                    boolean configureForPrint)
        {
        super(createClone ? cloneGenericComponent(originalComponent, true)
                            : originalComponent,
                            title, layoutPref, true);

        // A clone is always configured by cloneGenericComponent. The original is configured only
        // when it is not cloned and configuration is requested.
        if(
            createClone == false
            && configureForPrint
            )
            { configureForPrinting(originalComponent); }

        // This is captured after cloning and configuration. computePageGridSize restores it before
        // every resizing.
        ORIGINAL_PREFERRED_SIZE = getTargetComponent().getPreferredSize();
        }


    /**
     * Clones a component implementing CloneableViewComponent and sizes the
     * clone to its preferred size.
     *<p>
     * @param cloneableComponent  A component implementing the
     *      CloneableViewComponent interface.
     * @param configureForPrint  A boolean, which when true, indicates
     *      that the cloned component should be configured so that it
     *      is ready to print.
     * @see  #configureForPrinting(JComponent)
     */
    public static JComponent cloneGenericComponent(
                                    JComponent cloneableComponent,
                                    boolean configureForPrint)
        {
        JComponent theClone = null;
        IllegalArgumentException iae = null;

        // Precondition: only CloneableViewComponent instances are accepted. Any other component
        // throws IllegalArgumentException.
        if(! (cloneableComponent instanceof CloneableViewComponent))
            {
            iae = new IllegalArgumentException("The Cloneable Generic Component Printer can only be used to print components which implement the CloneableViewComponent interface.");

            throw(iae);
            }

            {
            try
                { theClone = ((CloneableViewComponent)
                                        cloneableComponent).cloneView(); }

            catch(Exception exc)
                {
                // The failure is reported, then thrown again as IllegalArgumentException with the
                // original exception as cause.
                PrintManager.handleException(exc);

                iae = new IllegalArgumentException(
                        "The attempt to clone this component failed: "
                        + cloneableComponent.getClass().getName());

                iae.initCause(exc);
                throw(iae);
                }
            }

        if(configureForPrint)
            { configureForPrinting(theClone); }

        // The clone is given its preferred size so that it has a size before paging starts.
        theClone.setSize(theClone.getPreferredSize());

        return(theClone);
        }


    /**
     * Configures a component for printing: places it in a host panel,
     * turns off double buffering and applies the print configuration of
     * the look and feel.
     */
    public static void configureForPrinting(JComponent theClone)
        {
        // This is null for a component that is not displayable, in which case default graphics are
        // used.
        Graphics graphics = theClone.getGraphics();
        Graphics ownGraphics = graphics;
        CloneHostPanel notificationProxy = new CloneHostPanel(theClone);

        if(graphics == null)
            { graphics = getDefaultGraphics(); }

        theClone.setDoubleBuffered(false);

        // The configurator receives the host panel, not the component itself.
        PlafBase.getInstance().getPrintConfigurator()
            .printContainer(notificationProxy, (Graphics2D)graphics);

        if(ownGraphics != null)
            { ownGraphics.dispose(); }
        }


    //-------------------------------------------------
    // Inquiry Methods
    //-------------------------------------------------

    /**
     * Indicates whether the printer component permits direct setting
     * of a background color.
     *<p>
     * Returns true if {@code TARGET_COMPONENT} is an instance of
     * {@code jpdf.ability.BackgroundColorSettable}.
     */
    @Override
    public boolean isBackgroundColorSupported()
        { return(TARGET_COMPONENT instanceof BackgroundColorSettable); }


    /**
     * Returns whether sizing is preferred.
     */
    public boolean isSizingPreferred()
        { return(preferredSizing); }


    /**
     * Sets whether sizing is preferred.
     */
    public void setSizingPreferred(boolean preferredSizing)
        { this.preferredSizing = preferredSizing; }


    /**
     * Fixes the component's height and sets its preferred width to the width
     * it requires at that height.
     */
    public static void sizeToHeight(JComponent component, int height)
        {
        int newWidth = 0;

        // Layout at width 9999 keeps width from being a limit. A required width above 9979, within
        // 20 pixels of that probe width, is replaced by the preferred width.
        component.setSize(9999, height);
        component.doLayout();

        newWidth = PopupPositionUtils.computeRequiredWidth(component);

        if (newWidth > 9979)
            { newWidth = component.getPreferredSize().width; }

        component.setPreferredSize(new Dimension(newWidth, height));

        Container parent = component.getParent();

        // With a parent, the parent revalidates to apply the new preferred size. Without one, the
        // component only lays out its own children.
        if (parent != null)
            {
            component.invalidate();
            parent.validate();
            }

        else
            { component.doLayout(); }
        }


    /**
     * Fixes the component's width and sets its preferred height to the
     * height it requires at that width.
     */
    public static void sizeToWidth(JComponent component, int width)
        {
        int newHeight = 0;

        // Layout at height 9999 keeps height from being a limit. A required height above 9979 is
        // replaced by the preferred height.
        component.setSize(width, 9999);
        component.doLayout();

        newHeight = PopupPositionUtils.computeRequiredHeight(component);

        if (newHeight > 9979)
            { newHeight = component.getPreferredSize().height; }

        component.setPreferredSize(new Dimension(width, newHeight));

        Container parent = component.getParent();

        if (parent != null)
            {
            component.invalidate();
            parent.validate();
            }

        else
            { component.doLayout(); }
        }


    /**
     * Sets the component's preferred size and lays it out again.
     */
    public static void sizeToWidthAndHeight(JComponent component, Dimension size)
        {
        // Only the preferred size is set here. The actual size follows from the layout below.
        component.setPreferredSize(size);

        Container parent = component.getParent();

        if (parent != null)
            {
            component.invalidate();
            parent.validate();
            }

        else
            { component.doLayout(); }
        }


    //-------------------------------------------------
    // Protected Methods
    //-------------------------------------------------

    /**
     * Sizes the component according to the size-to-fit attributes, then
     * lets the superclass compute the page grid.
     */
    @Override
    protected void computePageGridSize(PageFormat pageFormat,
                                                AttributeSet printProperties,
                                                Dimension pageGridSize)
        {
        JComponent paintBox = (JComponent)TARGET_COMPONENT;

        boolean sizeToFitWidth = SizeToFitPageWidth.isToSizeToFitWidth(
                                                            printProperties);

        boolean sizeToFitHeight = SizeToFitPageHeight.isToSizeToFitHeight(
                                                            printProperties);

        int paintBoxWidth = 0;
        int paintBoxHeight = 0;

        // Resetting to the constructed size first means repeated grid computations start from the
        // same size instead of from an earlier fit.
        paintBox.setPreferredSize(ORIGINAL_PREFERRED_SIZE);

        if(sizeToFitWidth && sizeToFitHeight)
            {
            // Available space is computed as for page 1 of 1 at scale 1.
            PRINT_PARAM_HOLDER.pageNo = 1;
            PRINT_PARAM_HOLDER.pageCount = 1;
            PRINT_PARAM_HOLDER.scaleFactor = 1.0f;

            Dimension paintSize = PageDecorationUtility.computeAvailablePageSpace(
                                    pageFormat,
                                    printProperties,
                                    DECORATION_OPTIONS,
                                    PRINT_PARAM_HOLDER);

            // One pixel is left spare in each dimension, and the height also gives up the first
            // page's reserved top space.
            paintSize.width--;
            paintSize.height -= getEmptySpaceAtFirstPageTop() + 1;

            setSizeToFitPage(paintBox, paintSize);
            }


        else if(sizeToFitWidth)
            {
            paintBoxWidth = PageDecorationUtility.computeAvailablePageWidth(
                                        pageFormat,
                                        printProperties,
                                        DECORATION_OPTIONS,
                                        0);


            // One pixel is left spare in the width.
            setSizeToFitPageWidth(paintBox, paintBoxWidth - 1);
            }


        else if(sizeToFitHeight)
            {
            PRINT_PARAM_HOLDER.pageNo = 1;
            PRINT_PARAM_HOLDER.pageCount = 1;
            PRINT_PARAM_HOLDER.scaleFactor = 1.0f;

            paintBoxHeight = PageDecorationUtility.computeAvailablePageHeight(
                                        pageFormat,
                                        printProperties,
                                        DECORATION_OPTIONS,
                                        PRINT_PARAM_HOLDER);

            // The height gives up the first page's reserved top space plus one spare pixel.
            setSizeToFitPageHeight(paintBox,
                        paintBoxHeight - (getEmptySpaceAtFirstPageTop() + 1));
            }


        else
            { sizeToWidthAndHeight(paintBox, ORIGINAL_PREFERRED_SIZE); }

        // The superclass computes the grid from the size just set.
        super.computePageGridSize(pageFormat, printProperties, pageGridSize);
        }


    @Override
    protected boolean isBorderSupported()
        { return(true); }


    /**
     * Turns on fractional font metrics for scalable printing.
     */
    @Override
    protected Graphics2D prepareScalableGraphics(Graphics2D g2d)
        {
        // Fractional metrics are turned on for all scalable output from this printer.
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                    RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        return(g2d);
        }


    protected void setSizeToFitPage(JComponent component, Dimension size)
        { sizeToWidthAndHeight(component, size); }


    protected void setSizeToFitPageHeight(JComponent component, int height)
        { sizeToHeight(component, height); }


    protected void setSizeToFitPageWidth(JComponent component, int width)
        { sizeToWidth(component, width); }
}
