package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import jpdf.ability.ContentAlignable;
import jpdf.ability.PageBreakAdjuster;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.manage.PrintCustomizationFacade;
import jpdf.manage.PrintManager;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PageDecorationUtility;
import jpdf.wrap.EllipsisEliminatorGraphics2DWrapper;

import priritec.gui.utility.PopupPositionUtils;

/**
 * Generic Swing component printer class.  JPDF <code>GenericComponentPrinter</code> can print any Swing <code>Component</code>.
 * <p>The printed content can be split over a grid of pages and aligned inside the extra space.  When the target
 * component is a decorated {@link JFrame} or {@link JDialog}, its window decoration is printed as well.</p>
 */
public class GenericComponentPrinter extends AbstractComponentPrinter implements ContentAlignable
{
    /**
     * Print mode: the component is rendered into an image which is drawn on the page.
     *
     * @see #setDefaultPrintMode(int)
     */
    public static final int USE_IMAGE = 0;

    /**
     * Print mode: the component is painted directly on the page.
     *
     * @see #setDefaultPrintMode(int)
     */
    public static final int DONT_USE_IMAGE = 1;

    /**
     * Print mode: the component is rendered into an image only if the content spans more than one page.
     *
     * @see #setDefaultPrintMode(int)
     */
    public static final int USE_IMAGE_IF_MULTIPAGE = 2;

    /**
     * Internal frame that stands in for the title bar and border of a decorated JFrame or JDialog.
     * It is never shown. It is sized to the window and painted on the page ahead of the target
     * component.
     */
    private class WindowDecorationInternalFrame extends JInternalFrame
    {
        /**
         * Dialogs get a closable frame without iconify or maximize buttons. The icon comes from
         * the nearest JFrame ancestor and is looked up only for resizable dialogs; otherwise the
         * frame icon is cleared.
         */
        private WindowDecorationInternalFrame(JDialog dialog)
        {
            super(dialog.getTitle(), dialog.isResizable(), true);

            Image iconImage = null;
            Object frame = null;
            if (dialog.isResizable())
            {
                JFrame ownerFrame = (JFrame) PopupPositionUtils.getAncestorOfType(dialog, JFrame.class);
                if (ownerFrame != null)
                    iconImage = ownerFrame.getIconImage();
            }
            initFromWindow(dialog, iconImage);
        }

        private WindowDecorationInternalFrame(JFrame frame)
        {
            super(frame.getTitle(), frame.isResizable(), true, true, true);
            initFromWindow(frame, frame.getIconImage());
        }

        /**
         * Always reporting selected makes the title bar paint in its active colours, whatever the
         * window's focus is at print time.
         */
        @Override
        public boolean isSelected()
        {
            return true;
        }

        /**
         * The UIManager look-and-feel is global, so the decoration look-and-feel is installed only
         * for the duration of super.paint. The original is restored only if the swap succeeded, so
         * a failed swap leaves the current look-and-feel untouched.
         */
        @Override
        public void paint(Graphics g)
        {
            boolean replaced = false;
            if (decorationLookAndFeel != null)
                replaced = applyLookAndFeelSafely(decorationLookAndFeel);

            super.paint(g);

            if (replaced)
                applyLookAndFeelSafely(originalLookAndFeel);
        }

        private void initFromWindow(Window window, Image iconImage)
        {
            setSize(window.getSize());
            if (iconImage == null)
                setFrameIcon(null);
            else setFrameIcon(new ImageIcon(iconImage));
            // addNotify makes the frame displayable without adding it to a visible hierarchy. The
            // invalidate and validate calls that follow then lay out the title pane and
            // contents, so paint finds sized children.
            addNotify();

            invalidate();
            validate();
        }
    }

    /**
     * Both statics are read when a printer is created, so changing them affects printers created
     * afterwards, not existing ones.
     */
    private static int defaultPrintMode = USE_IMAGE;
    private static boolean nativeWindowDecorations = false;
    /**
     * While a clip is set, getTargetComponentPrintSize hands out this Dimension itself, so a later
     * clip call changes a size returned earlier.
     */
    private final Dimension clipSize = new Dimension(0, 0);
    /**
     * An x of -1 means no clip, and every clip test in this class is clipOrigin.x >= 0.
     * clipTargetComponent always stores an origin of at least 0.
     */
    private final Point clipOrigin = new Point(-1, -1);
    private final int printMode;
    private final LookAndFeel decorationLookAndFeel;
    /**
     * Captured once per printer. Every temporary look-and-feel swap restores to this one, so a
     * look-and-feel installed by the application after construction is replaced on the next
     * decoration paint.
     */
    private final LookAndFeel originalLookAndFeel = UIManager.getLookAndFeel();

    /**
     * Internal frame used to paint the window decoration of a decorated {@link JFrame} or {@link JDialog} target
     * component, or {@code null}.
     */
    protected final JInternalFrame WINDOW_DECORATION_INTERNAL_FRAME;

    /**
     * pageBreaks[r] is the bottom edge of page row r in scaled page units, measured from the top
     * of the content. The entry for the last row equals the scaled content height.
     */
    private int[] pageBreaks = new int[10];
    private int emptySpaceAtLastPageBottom = 0;

    /**
     * Constructs a component printer to print {@link Component} with the specified print title, using the default
     * print mode.
     *
     * @param targetComponent    target Component object to be printed
     * @param jobName            name of print job
     */
    public GenericComponentPrinter(Component targetComponent, String jobName)
    {
        this(targetComponent, jobName, getDefaultPrintMode());
    }

    /**
     * Constructs a component printer to print {@link Component} with the specified attribute set and print title,
     * using the default print mode.
     *
     * @param targetComponent    target Component object to be printed
     * @param jobName            name of print job
     * @param attributeSet       attribute set used on initialization
     */
    public GenericComponentPrinter(Component targetComponent, String jobName, AttributeSet attributeSet)
    {
        this(targetComponent, jobName, getDefaultPrintMode(), attributeSet);
    }

    /**
     * Constructs a component printer to print {@link Component} with the specified print mode and print title.
     *
     * @param targetComponent    target Component object to be printed
     * @param jobName            name of print job
     * @param printMode          {@link #USE_IMAGE}, {@link #DONT_USE_IMAGE}, or {@link #USE_IMAGE_IF_MULTIPAGE}
     */
    public GenericComponentPrinter(Component targetComponent, String jobName, int printMode)
    {
        super(targetComponent, jobName, false);
        this.printMode = printMode;
        // decorationLookAndFeel has to be assigned before createWindowDecoration, which reads it
        // to build the internal frame under that look-and-feel. Non-window targets get no
        // decoration.
        if (targetComponent instanceof Window)
        {
            decorationLookAndFeel = isToUseNativeWindowDecorations()
                    ? loadNativeLookAndFeel()
                    : null;
            WINDOW_DECORATION_INTERNAL_FRAME = createWindowDecoration(targetComponent);
        }
        else
        {
            decorationLookAndFeel = null;
            WINDOW_DECORATION_INTERNAL_FRAME = null;
        }
    }

    /**
     * Constructs a component printer to print {@link Component} with the specified print mode, print title, and
     * attribute set.
     *
     * @param targetComponent    target Component object to be printed
     * @param jobName            name of print job
     * @param printMode          {@link #USE_IMAGE}, {@link #DONT_USE_IMAGE}, or {@link #USE_IMAGE_IF_MULTIPAGE}
     * @param attributeSet       attribute set used on initialization
     */
    public GenericComponentPrinter(Component targetComponent, String jobName, int printMode, AttributeSet attributeSet)
    {
        super(targetComponent, jobName, attributeSet, false);
        this.printMode = printMode;
        if (targetComponent instanceof Window)
        {
            decorationLookAndFeel = isToUseNativeWindowDecorations()
                    ? loadNativeLookAndFeel()
                    : null;
            WINDOW_DECORATION_INTERNAL_FRAME = createWindowDecoration(targetComponent);
        }
        else
        {
            decorationLookAndFeel = null;
            WINDOW_DECORATION_INTERNAL_FRAME = null;
        }
    }

    GenericComponentPrinter(Component targetComponent, String jobName, int printMode, boolean useDefaultAttrSet)
    {
        super(targetComponent, jobName, useDefaultAttrSet);
        this.printMode = printMode;
        if (targetComponent instanceof Window)
        {
            decorationLookAndFeel = isToUseNativeWindowDecorations()
                    ? loadNativeLookAndFeel()
                    : null;
            WINDOW_DECORATION_INTERNAL_FRAME = createWindowDecoration(targetComponent);
        }
        else
        {
            decorationLookAndFeel = null;
            WINDOW_DECORATION_INTERNAL_FRAME = null;
        }
    }

    /**
     * Clips the target component at rectangle determined by origin at left-top (0, 0) and specified width
     * <code>clipWidth</code> and height <code>clipHeight</code>.
     *
     * @see #clipTargetComponent(int, int, int, int)
     */
    public void clipTargetComponent(int clipWidth, int clipHeight)
    {
        clipTargetComponent(clipWidth, clipHeight, 0, 0);
    }

    /**
     * Clips the target component at rectangle determined by origin at left-top
     * <code>(clipX, clipY)</code> and specified width <code>clipWidth</code> and height <code>clipHeight</code>.
     * <p>Negative origins are set to zero and the clip is limited to the current size of the target component.</p>
     *
     * @see #clipTargetComponent(int, int)
     * @see #clipTargetComponentToActualSize()
     * @see #clipTargetComponentToPreferredSize()
     */
    public void clipTargetComponent(int clipWidth, int clipHeight, int clipX, int clipY)
    {
        // Example on a 300 x 300 component: clipTargetComponent(500, 400, -20, 50) stores origin
        // (0, 50) and size 300 x 250. The limit uses the size at call time and is not updated if
        // the component is resized later.
        int srcWidth = TARGET_COMPONENT.getWidth();
        int srcHeight = TARGET_COMPONENT.getHeight();
        if (clipX < 0)
            clipX = 0;
        if (clipY < 0)
            clipY = 0;
        if (clipX + clipWidth > srcWidth)
            clipWidth = srcWidth - clipX;
        if (clipY + clipHeight > srcHeight)
            clipHeight = srcHeight - clipY;
        clipSize.width = clipWidth;
        clipSize.height = clipHeight;
        clipOrigin.x = clipX;
        clipOrigin.y = clipY;
    }

    /**
     * Removes the clip so that the actual size of the target component is printed.
     */
    public void clipTargetComponentToActualSize()
    {
        clipSize.width = 0;
        clipSize.height = 0;
        clipOrigin.x = -1;
        clipOrigin.y = -1;
    }

    /**
     * Clips the target component to its preferred size.
     */
    public void clipTargetComponentToPreferredSize()
    {
        // Because this goes through clipTargetComponent, a preferred size larger than the current
        // size is cut down to the current size.
        Dimension size = TARGET_COMPONENT.getPreferredSize();
        clipTargetComponent(size.width, size.height);
    }

    /**
     * Gets the print mode used by printers constructed without an explicit print mode.
     *
     * @return default print mode
     * @see #setDefaultPrintMode(int)
     */
    public static int getDefaultPrintMode()
    {
        return defaultPrintMode;
    }

    /**
     * {@inheritDoc}
     * <p>The value is computed by {@link #computePageGridSize(PageFormat, AttributeSet, Dimension)}.</p>
     */
    @Override
    public int getEmptySpaceAtLastPageBottom()
    {
        return emptySpaceAtLastPageBottom;
    }

    @Override
    public int getFitScalingSupportCode()
    {
        return TARGET_COMPONENT instanceof PageBreakAdjuster
                ? 3
                : 1;
    }

    public int getTargetComponentClipStartX()
    {
        return clipOrigin.x;
    }

    public int getTargetComponentClipStartY()
    {
        return clipOrigin.y;
    }

    public int getTargetComponentClipToHeight()
    {
        return clipSize.height;
    }

    public int getTargetComponentClipToWidth()
    {
        return clipSize.width;
    }

    /**
     * {@inheritDoc}
     * <p>Returns the clip size if a clip is set, otherwise the current size of the target component.</p>
     */
    @Override
    public Dimension getTargetComponentPrintSize()
    {
        return clipOrigin.x >= 0
                ? clipSize
                : TARGET_COMPONENT.getSize();
    }

    @Override
    public boolean isBackgroundColorSupported()
    {
        return false;
    }

    public boolean isHorizontallyAlignable()
    {
        return true;
    }

    @Override
    public boolean isToPrintWithImage()
    {
        return printMode == USE_IMAGE || printMode == USE_IMAGE_IF_MULTIPAGE
                ? true
                : super.isToPrintWithImage();
    }

    /**
     * Gets whether the window decoration is painted with the system look-and-feel.
     *
     * @return {@code true} if the system look-and-feel is used for the window decoration
     * @see #setToUseNativeWindowDecorations(boolean)
     */
    public static boolean isToUseNativeWindowDecorations()
    {
        return nativeWindowDecorations;
    }

    /**
     * {@inheritDoc}
     * <p>Returns {@code true} if <code>{@link #TARGET_COMPONENT targetComponent}</code> is not a {@link
     * PageBreakAdjuster}.</p>
     */
    public boolean isVerticallyAlignable()
    {
        return !(TARGET_COMPONENT instanceof PageBreakAdjuster);
    }

    /**
     * Prints the specified {@link Component} with the default attribute set and the default print mode.
     *
     * @param targetComponent   the component to print
     * @param jobName           the print job name
     * @see #printComponent(Component, String, PrintRequestAttributeSet)
     */
    public static void printComponent(Component targetComponent, String jobName)
    {
        printComponent(targetComponent, jobName, AttributeSetFactory.buildFromDefaultAttributeSet(true), getDefaultPrintMode(), false, PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
    }

    /**
     * Prints the specified {@link Component} with the default print mode, using the title of the component as job
     * name.
     *
     * @param targetComponent   the component to print
     * @param attributeSet      the print request attribute set, if not {@code null}
     * @see PrintManager#printPrintable
     */
    public static void printComponent(Component targetComponent, PrintRequestAttributeSet attributeSet)
    {
        printComponent(targetComponent, getTitleForComponent(targetComponent), attributeSet, getDefaultPrintMode(), false, PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
    }

    /**
     * Prints the specified {@link Component} with the default print mode.
     *
     * @param targetComponent   the component to print
     * @param jobName           the print job name
     * @param attributeSet      the print request attribute set, if not {@code null}
     * @see #printComponent(Component, String)
     */
    public static void printComponent(Component targetComponent, String jobName, PrintRequestAttributeSet attributeSet)
    {
        // Unlike the two shorter overloads, this one shows the printer dialog.
        printComponent(targetComponent, jobName, attributeSet, getDefaultPrintMode(), true, PrintCustomizationFacade.isStatusDisplayedByDefault(), false);
    }

    /**
     * Prints the specified {@link Component} with the specified print mode.  A {@link Printable} component is
     * printed by itself.
     *
     * @param targetComponent   the component to print
     * @param jobName           the print job name
     * @param attributeSet      the print request attribute set, if not {@code null}
     * @param printMode         {@link #USE_IMAGE}, {@link #DONT_USE_IMAGE}, or {@link #USE_IMAGE_IF_MULTIPAGE}
     * @param showProgressor    passed on to {@link PrintManager#printPrintable}
     * @param waitForTask       passed on to {@link PrintManager#printPrintable}
     */
    public static void printComponent(Component targetComponent, String jobName, PrintRequestAttributeSet attributeSet, int printMode, boolean showProgressor, boolean waitForTask)
    {
        printComponent(targetComponent, jobName, attributeSet, printMode, false, showProgressor, waitForTask);
    }

    /**
     * Prints the specified {@link Component} with the specified print mode.  A {@link Printable} component is
     * printed by itself.
     *
     * @param targetComponent   the component to print
     * @param jobName           the print job name
     * @param attributeSet      the print request attribute set, if not {@code null}
     * @param printMode         {@link #USE_IMAGE}, {@link #DONT_USE_IMAGE}, or {@link #USE_IMAGE_IF_MULTIPAGE}
     * @param showPrinterDialog passed on to {@link PrintManager#printPrintable}
     * @param showProgressor    passed on to {@link PrintManager#printPrintable}
     * @param waitForTask       passed on to {@link PrintManager#printPrintable}
     */
    public static void printComponent(Component targetComponent, String jobName, PrintRequestAttributeSet attributeSet, int printMode, boolean showPrinterDialog, boolean showProgressor, boolean waitForTask)
    {
        // A Printable target prints itself, so jobName and printMode are ignored for it. A null
        // attribute set leaves the printer with the attributes it got at construction.
        GenericComponentPrinter printer = null;
        if (targetComponent instanceof Printable)
            PrintManager.printPrintable((Printable) targetComponent, attributeSet, null, null, showPrinterDialog, showProgressor, waitForTask);
        else
        {
            printer = new GenericComponentPrinter(targetComponent, jobName, printMode);
            if (attributeSet != null)
                printer.setAttributeSet(attributeSet);
            PrintManager.printPrintable(printer, attributeSet, null, null, showPrinterDialog, showProgressor, waitForTask);
        }
    }

    /**
     * Sets the print mode used by printers constructed without an explicit print mode.
     *
     * @param printMode {@link #USE_IMAGE}, {@link #DONT_USE_IMAGE}, or {@link #USE_IMAGE_IF_MULTIPAGE}
     * @throws IllegalArgumentException if <code>printMode</code> is not one of these values
     */
    public static void setDefaultPrintMode(int printMode)
    {
        // Only this setter validates. Constructors take printMode as given, and any other value
        // prints without an image, like DONT_USE_IMAGE.
        if (printMode != USE_IMAGE && printMode != DONT_USE_IMAGE && printMode != USE_IMAGE_IF_MULTIPAGE)
            throw new IllegalArgumentException("Invalid Print Mode: " + printMode);
        defaultPrintMode = printMode;
    }

    /**
     * Sets whether the window decoration is painted with the system look-and-feel.
     *
     * @param toUse {@code true} to use the system look-and-feel for the window decoration
     *
     * @see #isToUseNativeWindowDecorations()
     */
    public static void setToUseNativeWindowDecorations(boolean toUse)
    {
        nativeWindowDecorations = toUse;
    }

    /**
     * The adjuster's offset is in unscaled component units and moves the break upward.
     * computePageGridSize scales it and applies only positive values. Targets that are not
     * adjusters keep the nominal break.
     */
    protected int adjustCandidatePageBreakOffset(Component targetComponent, int currentPage, int nominalPageBreak, float scaleFactor, int availableHeight)
    {
        int offset = 0;
        if (targetComponent instanceof PageBreakAdjuster)
            offset = ((PageBreakAdjuster) targetComponent).adjustCandidatePageBreakOffset(currentPage, nominalPageBreak, scaleFactor, availableHeight);
        return offset;
    }

    /**
     * {@inheritDoc}
     *
     * <p>The page-break lines are located in consideration of {@link
     * PageBreakAdjuster#adjustCandidatePageBreakOffset(int, int, float, int)} when
     * <code>{@link #TARGET_COMPONENT targetComponent}</code> is a {@link PageBreakAdjuster}.</p>
     *
     * @param pageSize actual printable area
     * @param attributeSet <code>AttributeSet</code> for the page size evaluation
     * @param gridSize pre-allocated <code>Dimension</code> object to store the number of columns and rows of page grid
     */
    @Override
    protected void computePageGridSize(PageFormat pageSize, AttributeSet attributeSet, Dimension gridSize)
    {
        final AbstractComponentPrinter.ContinuationStringPainter continuationStringPainter = getContinuationStringPainter();

        int availableWidth;
        int availableHeight = 0;
        int emptySpaceAtFirstTop;
        float scaleFactor;
        int pageFormatX;
        int top;
        int pageFormatY;
        int emptySpaceAtLastBottom;
        int columns = 1;
        int rows = -1;
        int translatedPageBreak;

        scaleFactor = computeScaleFactor(pageSize, attributeSet, SCALE_FACTOR_INFO_HOLDER);

        Dimension printAreaSize;
        printAreaSize = getTargetComponentPrintSize();

        // Rounded to nearest: 801 units at scale 0.5 give 401.
        pageFormatX = (int) (printAreaSize.width * scaleFactor + .5F);
        pageFormatY = (int) (printAreaSize.height * scaleFactor + .5F);   // Required to calculate page breaks

        availableWidth = PageDecorationUtility.computeAvailablePageWidth(pageSize, attributeSet, DECORATION_OPTIONS, 0);
        if (pageFormatX > availableWidth && getGapMode() != 1)
            columns = (int) ((float) pageFormatX / availableWidth + .999F);

        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;

        top = 0;
        // At least one page row, also for a component of height 0.
        boolean lastPage = false;

        // pageNo is incremented before each measurement, so PRINT_PARAM_HOLDER carries the number
        // of the page being measured.
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();
        while (!lastPage)
        {
            rows++;
            PRINT_PARAM_HOLDER.pageNo++;

            availableHeight = PageDecorationUtility.computeAvailablePageHeight(pageSize, attributeSet, DECORATION_OPTIONS, PRINT_PARAM_HOLDER);

            // Only the first row loses the empty space at its top. Later rows lose the
            // continuation string height instead, when a painter is set.
            if (rows == 0)
            {
                emptySpaceAtFirstTop = getEmptySpaceAtFirstPageTop();
                availableHeight -= emptySpaceAtFirstTop;
            }
            else if (continuationStringPainter != null)
                availableHeight -= continuationStringPainter.measureHeight(scaleFactor);

            // Worked example: at scale 0.5, content 2000 high gives pageFormatY 1000. With 700
            // available per page and a 20-high continuation string, row 0 ends at 700. Row 1 gets
            // 680 and reaches 1380, which ends the loop; the last break is then set to 1000.
            top += availableHeight;
            lastPage = top >= pageFormatY;

            if (!lastPage)
            {
                translatedPageBreak = adjustCandidatePageBreakOffset(TARGET_COMPONENT, rows, top, scaleFactor, availableHeight);
                if (translatedPageBreak > 0)
                {
                    // Keep at least 72 units of content on the page
                    int translatedPageBreak2 = (int) (scaleFactor * translatedPageBreak + .5f);
                    // Example: with 700 available, an offset scaling to 660 would leave only 40,
                    // so the break moves up just 628. The 72 minimum is not applied on the first
                    // page when it has empty space at its top.
                    if (availableHeight - translatedPageBreak2 < 72 && (rows > 0 || getEmptySpaceAtFirstPageTop() == 0))
                        translatedPageBreak2 = availableHeight <= 72
                                ? 0
                                : availableHeight - 72;
                    top -= translatedPageBreak2;
                }
            }
            // Grow before writing, since rows can exceed the ten initial entries.
            if (rows >= pageBreaks.length)
                pageBreaks = growOffsetArray(pageBreaks, pageFormatY, top);
            pageBreaks[rows] = top;
        }

        // The last page break is the bottom of the scaled content.
        pageBreaks[rows] = pageFormatY;

        // In the example above, the last page holds 1000 - 700 = 300, leaving 680 - 300 = 380
        // empty at its bottom.
        emptySpaceAtLastBottom = pageBreaks[rows];
        if (rows > 0)
            emptySpaceAtLastBottom -= pageBreaks[rows - 1];
        setEmptySpaceAtLastPageBottom(availableHeight - emptySpaceAtLastBottom);

        // Width left over across all columns. It is floored at 0, which matters when paging mode 1
        // keeps wide content in one column.
        EXTRA_SPACE.width = availableWidth * columns - pageFormatX;
        if (EXTRA_SPACE.width < 0)
            EXTRA_SPACE.width = 0;
        // Space past the content end on the last row. The loop only stops once top reaches
        // pageFormatY; in the example this is 380.
        EXTRA_SPACE.height = top - pageFormatY;

        gridSize.width = columns;
        // rows is a zero-based index, hence the + 1.
        gridSize.height = rows + 1;
    }

    protected Image createComponentImage(Graphics2D graphics, float scaleFactor, int pageRow, int pageCol, int regionX, int regionY, int regionWidth, int regionHeight, boolean toPrintContentFrame)
    {
        final GraphicsConfiguration gc = graphics.getDeviceConfiguration();
        Graphics2D imageGraphics = null;
        Dimension printAreaSize = getTargetComponentPrintSize();

        Image image = null;

        final boolean IS_PARTIALLY_CLIPPED = clipOrigin.x >= 0;
        final float printScale = getPrintImageScale();
        // The first column gets one extra pixel column; the image is widened by it and the content
        // is shifted right by it.
        final int INSETS_X = pageCol == 0 ? 1 : 0;

        // Fill the printed range with a white background.
        // To clearly show the content frame, add four pixels to each dimension.
        if (toPrintContentFrame)
        {
            regionWidth += 4;
            regionHeight += 4;
        }

        // The image is in device pixels and the region in page units. A 500 x 300 region on the
        // first column with printScale 2 gives a 1002 x 600 image. The scale call lets all later
        // drawing use page units.
        image = gc.createCompatibleImage((int) ((regionWidth + INSETS_X) * printScale), (int) (regionHeight * printScale));
        imageGraphics = (Graphics2D) image.getGraphics();
        if (printScale != 1f)
            imageGraphics.scale(printScale, printScale);
        imageGraphics.setColor(Color.WHITE);
        imageGraphics.fillRect(0, 0, regionWidth + INSETS_X, regionHeight);

        // The four-unit margin is kept out of the component's clip and only receives the frame
        // drawn at the end.
        if (toPrintContentFrame)
            imageGraphics.clipRect(0, 0, regionWidth - 4 + INSETS_X, regionHeight - 4);

        try
        {
            // The wrapper comes first so the scale and all painting go through it. Scaling
            // precedes every translate, so the clip and region offsets below are in component
            // units.
            imageGraphics = prepareScalableGraphics(imageGraphics);
            if (scaleFactor != 1.0f)
                imageGraphics.scale(scaleFactor, scaleFactor);
            if (WINDOW_DECORATION_INTERNAL_FRAME != null)
            {
                imageGraphics.translate(-regionX + INSETS_X, -regionY);
                WINDOW_DECORATION_INTERNAL_FRAME.paint(imageGraphics);
                imageGraphics.translate(regionX - INSETS_X, regionY);
            }
            if (IS_PARTIALLY_CLIPPED)
            {
                // After translating by minus the origin, clipping at the origin maps the clip area
                // onto (0, 0), so the clipped part starts at the image corner.
                imageGraphics.translate(-clipOrigin.x, -clipOrigin.y);
                imageGraphics.clipRect(clipOrigin.x, clipOrigin.y, clipSize.width, clipSize.height);
            }
            imageGraphics.translate(-regionX + INSETS_X, -regionY);
            paintTargetComponent(imageGraphics);
        }
        catch (Exception e)
        {
            // A failure while painting is reported, and the partly painted image is still returned
            // and drawn.
            PrintManager.handleException(e);
        }

        if (toPrintContentFrame)
        {
            // Clearing the clip lets the frame reach into the four-unit margin. It is drawn in the
            // already translated and scaled space.
            imageGraphics.setClip(null);
            imageGraphics.setColor(Color.BLACK);
            if (IS_PARTIALLY_CLIPPED)
                imageGraphics.drawRect(clipOrigin.x, clipOrigin.y, clipSize.width, clipSize.height);
            else
                imageGraphics.drawRect(0, 0, printAreaSize.width, printAreaSize.height);
        }

        imageGraphics.dispose();
        return image;
    }

    protected void drawComponentImage(Graphics2D graphics, Rectangle contentBounds, int printWidth, int printHeight, float scaleFactor, Dimension gridSize, int pageRow, int pageCol, float alignmentFactorX, float alignmentFactorY, boolean toPrintContentFrame)
    {
        final Dimension printAreaSize = getTargetComponentPrintSize();
        final float printScale = getPrintImageScale();

        Image image = null;
        int regionX;
        int regionY = 0;

        int destWidth, destHeight;
        int regionWidth, regionHeight;

        // Alignment shift in page units, truncated: 200 units of extra space at factor 0.5 give
        // 100.
        final int extraX = (int) (EXTRA_SPACE.width * alignmentFactorX);
        final int extraY = (int) (EXTRA_SPACE.height * alignmentFactorY);

        // Width still to print from this column on, rounded up when scaled.
        destWidth = printAreaSize.width;
        if (scaleFactor != 1f)
            destWidth = (int) (destWidth * scaleFactor + .99f);
        destWidth -= contentBounds.width * pageCol;

        destHeight = pageBreaks[pageRow];
        if (pageRow > 0)
            destHeight -= pageBreaks[pageRow - 1];

        // Leading extra space goes on the first column and row. Less content fits there when more
        // pages follow, and later pages take that much back.
        if (pageCol == 0)
        {
            if (pageCol < PAGE_GRID_SIZE.width - 1)
                destWidth -= extraX;
        }
        else
            destWidth += extraX;
        if (pageRow == 0)
        {
            if (pageRow < PAGE_GRID_SIZE.height - 1)
                destHeight -= extraY;
        }
        else
            destHeight += extraY;

        regionWidth = Math.min(destWidth, contentBounds.width);
        regionHeight = Math.min(destHeight, contentBounds.height);

        // The region origin is computed in page units, then divided by scaleFactor into component
        // units; the compound assignment truncates back to int. A break at 700 at scale 0.5 gives
        // regionY 1400.
        regionX = contentBounds.width * pageCol;
        if (pageRow > 0)
            regionY = pageBreaks[pageRow - 1];
        if (pageCol > 0)
            regionX -= extraX;
        if (pageRow > 0)
            regionY -= extraY;

        if (scaleFactor != 1f)
        {
            regionX /= scaleFactor;
            regionY /= scaleFactor;
        }

        image = createComponentImage(graphics, scaleFactor, pageRow, pageCol, regionX, regionY, regionWidth, regionHeight, toPrintContentFrame);
        // Only the first column and row are shifted, which places the leading extra space before
        // the content.
        if (pageCol == 0)
            graphics.translate(extraX, 0);
        if (pageRow == 0)
            graphics.translate(0, extraY);
        graphics.translate(contentBounds.x, contentBounds.y);

        // Undoes the image's oversampling: at printScale 2, a 1002-pixel-wide image covers 501
        // page units.
        if (printScale != 1f)
            graphics.scale(1f / printScale, 1f / printScale);
        graphics.drawImage(image, 0, 0, null);
    }

    @Override
    protected int getComponentHeightOnPage(int pageNo)
    {
        // Rows outside the grid have height 0. Row 0 is measured from the content top.
        if (pageNo >= 0 && pageNo < PAGE_GRID_SIZE.height)
            return pageNo == 0
                    ? pageBreaks[0]
                    : pageBreaks[pageNo] - pageBreaks[pageNo - 1];
        return 0;
    }

    @Override
    protected boolean isBorderSupported()
    {
        return false;
    }

    protected void paintComponent(Graphics2D graphics, Rectangle contentBounds, int printWidth, int printHeight, float scaleFactor, Dimension gridSize, int pageRow, int pageCol, float alignmentFactorX, float alignmentFactorY, boolean toPrintContentFrame)
    {
        int u, v;

        // Every row but the last gets a clip exactly as tall as its page-break span, and row 0
        // gets one unit more. With breaks at 700 and 1000, row 0 clips at 701 and row 1 keeps the
        // height it was given.
        if (pageRow < gridSize.height - 1)
        {
            contentBounds.height = pageBreaks[pageRow] + 1;
            if (pageRow > 0)
                contentBounds.height -= pageBreaks[pageRow - 1] + 1;
        }

        graphics.setClip(contentBounds);

        // Shifts left by the width of the preceding columns. An alignment factor of 0 gives a
        // one-unit inset instead of no shift.
        u = contentBounds.x - contentBounds.width * pageCol;
        u += alignmentFactorX == 0f
                ? 1
                : (int) (EXTRA_SPACE.width * alignmentFactorX);
        v = contentBounds.y;
        // Shifts up past the previous break plus one, matching the height computed above.
        if (pageRow > 0)
            v -= pageBreaks[pageRow - 1] + 1;
        v += alignmentFactorY == 0f
                ? 1
                : (int) (EXTRA_SPACE.height * alignmentFactorY);
        graphics.translate(u, v);
        // Scaling comes after the translate so u and v stay in page units.
        if (scaleFactor != 1.0f)
            graphics.scale(scaleFactor, scaleFactor);
        if (WINDOW_DECORATION_INTERNAL_FRAME != null)
            WINDOW_DECORATION_INTERNAL_FRAME.paint(graphics);
        if (clipOrigin.x >= 0)
        {
            graphics.translate(-clipOrigin.x, -clipOrigin.y);
            graphics.clipRect(clipOrigin.x, clipOrigin.y, clipSize.width, clipSize.height);
        }

        paintTargetComponent(graphics);
        // Undoes the clip translation so the content frame is drawn around the component origin.
        // The narrowed clip stays.
        if (clipOrigin.x >= 0)
            graphics.translate(clipOrigin.x, clipOrigin.y);

        if (toPrintContentFrame)
            drawContentFrame(graphics, Color.BLACK);
    }

    protected Graphics2D prepareScalableGraphics(Graphics2D graphics)
    {
        return new EllipsisEliminatorGraphics2DWrapper(graphics);
    }

    @Override
    protected void printTargetComponent(Graphics2D graphics, int pageRow, int pageCol, AttributeSet attributeSet, float scaleFactor)
    {
        // This is the shared page content rectangle itself, not a copy. The changes here and in
        // paintComponent go into DECORATION_OPTIONS.
        Rectangle clipBounds = DECORATION_OPTIONS.pageContentRectangle;
        float alignmentFactorX = 0;
        float alignmentFactorY = 0;

        // Shadows the USE_IMAGE constant within this method.
        final boolean USE_IMAGE = isImageModeApplicable(graphics, PAGE_GRID_SIZE);
        final boolean DIRECT_GRAPHICS = !(graphics instanceof PrinterGraphics);

        boolean toPrintContentFrame = isToPrintContentFrame();

        final int nominalPrintWidth;
        final int nominalPrintHeight;

        int adjustX;
        int excessHeightPage;

        Dimension printAreaSize;
        printAreaSize = getTargetComponentPrintSize();
        nominalPrintWidth = (int) (printAreaSize.width * scaleFactor + .5F);
        nominalPrintHeight = (int) (printAreaSize.height * scaleFactor + .5F);

        if (isHorizontallyAlignable())
            alignmentFactorX = AlignmentFactorHorizontal.getAlignmentFactor(attributeSet);
        if (isVerticallyAlignable())
            alignmentFactorY = AlignmentFactorVertical.getAlignmentFactor(attributeSet);

        // Only the first row is pushed down by the empty space at its top.
        if (pageRow == 0)
            clipBounds.y += getEmptySpaceAtFirstPageTop();
        else
            paintContinuationString(graphics, clipBounds, scaleFactor);

        // The image is only used when printing to printer graphics
        if (USE_IMAGE && !DIRECT_GRAPHICS)
            drawComponentImage(graphics, clipBounds, nominalPrintWidth, nominalPrintHeight, scaleFactor, PAGE_GRID_SIZE, pageRow, pageCol, alignmentFactorX, alignmentFactorY, toPrintContentFrame);
        else
            paintComponent(prepareScalableGraphics(graphics), clipBounds, nominalPrintWidth, nominalPrintHeight, scaleFactor, PAGE_GRID_SIZE, pageRow, pageCol, alignmentFactorX, alignmentFactorY, toPrintContentFrame);
    }

    float getPrintImageScale()
    {
        final PrintWithImageOptions options;
        float imageScale;

        imageScale = 1f;
        options = getPrintWithImageOptions();
        // Without print-with-image options the image is not oversampled.
        if (options != null)
            imageScale = options.getImageScaleFactor();

        return imageScale;
    }

    private JInternalFrame createWindowDecoration(Component targetComponent)
    {
        WindowDecorationInternalFrame windowInternal = null;
        boolean replaced = false;

        // The look-and-feel is swapped around construction so the internal frame gets its UI
        // delegate from the decoration look-and-feel.
        if (decorationLookAndFeel != null)
            replaced = applyLookAndFeelSafely(decorationLookAndFeel);

        // Undecorated windows, and windows that are neither JFrame nor JDialog, get no decoration
        // frame and print without one.
        if (targetComponent instanceof JFrame)
        {
            if (!((JFrame) targetComponent).isUndecorated())
                windowInternal = new WindowDecorationInternalFrame((JFrame) targetComponent);
        }
        else if (targetComponent instanceof JDialog)
        {
            if (!((JDialog) targetComponent).isUndecorated())
                windowInternal = new WindowDecorationInternalFrame((JDialog) targetComponent);
        }

        if (replaced)   // if land here then decorationLookAndFeel is available (non-null)
            applyLookAndFeelSafely(originalLookAndFeel);

        return windowInternal;
    }

    private static LookAndFeel loadNativeLookAndFeel()
    {
        LookAndFeel nativeLookAndFeel = UIManager.getLookAndFeel();
        LookAndFeel newLookAndFeel = null;
        Class newLookAndFeelClass = null;

        // Returns null when the current look-and-feel is already native, or when the system one
        // cannot be loaded or instantiated. Null leaves the decoration in the current
        // look-and-feel.
        if (!nativeLookAndFeel.isNativeLookAndFeel())
        {
            try
            {
                String sysLookAndFeelClassName = UIManager.getSystemLookAndFeelClassName();
                newLookAndFeelClass = GenericComponentPrinter.class.getClassLoader().loadClass(sysLookAndFeelClassName);
                newLookAndFeel = (LookAndFeel) newLookAndFeelClass.newInstance();
            }
            catch (Throwable e)
            {
                // Do nothing
            }
        }

        return newLookAndFeel;
    }

    private boolean isImageModeApplicable(Graphics2D graphics, Dimension pageGridSize)
    {
        // Multi-page means more than one page in the whole grid, counting columns as well as rows.
        if (printMode == USE_IMAGE_IF_MULTIPAGE)
            return (pageGridSize.width * pageGridSize.height) > 1;
        return printMode == USE_IMAGE;
    }

    /**
     * Stores the free space at the bottom of the last page.
     *
     * @param emptySpaceAtLastPageBottom free space at the bottom of the last page
     */
    private void setEmptySpaceAtLastPageBottom(int emptySpaceAtLastPageBottom)
    {
        this.emptySpaceAtLastPageBottom = emptySpaceAtLastPageBottom;
    }

    private static boolean applyLookAndFeelSafely(LookAndFeel laf)
    {
        boolean replaced = false;

        // A setLookAndFeel failure leaves the current look-and-feel in place and returns false.
        // Callers restore only after true.
        try
        {
            UIManager.setLookAndFeel(laf);
            replaced = true;
        }
        catch (Exception e)
        {
            // Do nothing
        }

        return replaced;
    }
}
