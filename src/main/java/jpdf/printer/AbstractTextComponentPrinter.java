package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.View;

import jpdf.ability.Unscalable;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintManager;
import jpdf.printer.text.ViewUtility;
import jpdf.utility.PageDecorationUtility;

/**
 * Abstract superclass for text component printers which compute page breaks by
 * finding whitespace between text lines and clip individual pages at those
 * breaks.
 */
public abstract class AbstractTextComponentPrinter
        extends AbstractComponentPrinter
{


    //-------------------------------------------------
    // Inner Classes
    //-------------------------------------------------

    /**
     * Internal helper data container for page break creation method.
     */
    static class PageBreakInfoHolder
        {
        /**
         * area is the text line rectangle found at a probe point, and charOffset is the document
         * offset of the character that rectangle belongs to.
         */
        Rectangle area = new Rectangle();
        int charOffset = 0;


        /**
         * This is the last pixel row inside the area, inclusive. For example, y=100 with height=14
         * gives 113.
         */
        public int getBottom()
        {
            return(area.y + area.height - 1);
        }


        /**
         * The rectangle is copied, so later changes to the source holder's area cannot alter the
         * best result kept by findPageBreak.
         */
        public void copyFrom(PageBreakInfoHolder orig)
        {
            area = new Rectangle(orig.area);
            charOffset = orig.charOffset;
        }


        @Override
        public String toString()
        {
            return(area + ", CharOffset=" + charOffset);
        }
        }


    //-------------------------------------------------
    // Class Fields
    //-------------------------------------------------

    /**
     * Flag denoting whether to use Swing rendering hints for unscalable
     * text printers when running on a 1.4 VM.  Defaults to false.
     */
    private static boolean useSwingRenderingForJ4Unscalables = false;

    /**
     * Flag denoting whether to force using shape outlines for glyph
     * printing.  Defaults to false.
     */
    private static boolean forceShapesForGlyphPrinting = false;

    /**
     * Global flag to disable GlyphVector drawing and force decomposition to
     * atomic characters in case of problems.
     */
    private static boolean useGlyphDrawing = true;

    /**
     * The component size captured at construction time, used when fit
     * scaling is selected and when text is not wrapped to the page.
     */
    private Dimension componentSize = null;

    /**
     * The bottom [y] offsets of the text on each page, computed during
     * page breaking and used in the printing stage.
     */
    private int[] textEndYOffsets = new int[10];

    /**
     * The maximum number of pixels you are willing to have included at the
     * bottom of a text page in order to not cross a text line.  Default is:
     * {@code (2 inches * 72 pixels/inch)}.
     */
    private int maxEmptySpaceAtPageBottom = (2*72);

    /**
     * Field for the amount of empty space at the bottom of the last page of
     * output.
     *
     * @see #getEmptySpaceAtLastPageBottom
     */
    private int emptySpaceAtLastPageBottom = 0;



    //-------------------------------------------------
    // Class Methods
    //-------------------------------------------------

    /**
     * Main constructor.
     * <p>
     * @param  textComponent  the text component which will be printed.
     * @param  title  optional title string for UI identification.
     */
    public AbstractTextComponentPrinter(JTextComponent textComponent,
                        String title)
        {
        super(textComponent, title, true);
        // The size is captured before page breaking resizes the component. It is the fixed size
        // under fit scaling and the width used when text is not wrapped.
        setComponentSize(textComponent.getSize());
        }


    //-------------------------------------------------
    // Inquiry Methods
    //-------------------------------------------------

    /**
     * The number of empty vertical pixels at the bottom of the last page.
     *<p>
     * @return The number of empty pixels available at the bottom of
     *      the last page.
     */
    @Override
    public int getEmptySpaceAtLastPageBottom()
        { return(emptySpaceAtLastPageBottom); }


    /**
     * Returns whether to force using shape outlines for glyph printing.
     * By default, this is false.
     *
     * @see  #setToForceShapesForGlyphPrinting
     */
    public static boolean isToForceShapesForGlyphPrinting()
        { return(forceShapesForGlyphPrinting); }


    /**
     * Returns whether to use GlyphVector drawing instead of decomposed
     * character rendering.
     *
     * @see  #setToUseGlyphDrawing(boolean)
     */
    public static boolean isToUseGlyphDrawing()
        { return(useGlyphDrawing); }


    /**
     * Returns whether to use Swing rendering hints for unscalable text
     * printers when running on a 1.4 VM.  By default, this is false.
     *
     * @see  #setToUseSwingRenderingForJ4Unscalables
     */
    public static boolean isToUseSwingRenderingForJ4Unscalables()
        { return(useSwingRenderingForJ4Unscalables); }


    //-------------------------------------------------

    /**
     * Sets the margin that defines the space between the border and the area
     * where the text is drawn.  This is equivalent to simply using the
     * {@code setMargin(Insets)} method on the underlying text component.
     */
    public void setMargin(Insets margin)
        { ((JTextComponent)TARGET_COMPONENT).setMargin(margin); }


    /**
     * Returns the current number of pixels permitted to remain empty at the
     * bottom of a page to avoid crossing a text line.
     *
     * @see  #setMaxEmptySpaceAtPageBottom
     */
    public int getMaxEmptySpaceAtPageBottom()
        { return(maxEmptySpaceAtPageBottom); }


    /**
     * Sets the maximum number of text line pixels which will be omitted in
     * order to keep a single line of text from crossing a page break.
     * Default is: (2 inches * 72 pixels/inch).
     *
     * @see  #getMaxEmptySpaceAtPageBottom
     */
    public void setMaxEmptySpaceAtPageBottom(int pixels)
        { maxEmptySpaceAtPageBottom = pixels; }


    /**
     * Sets the properties common to all JTextComponents.
     * <p>
     * @param source  a JTextComponent.
     * @param target  another JTextComponent where relevant properties will
     *      be set from {@code source}.
     */
    public static void setTextComponentCloneProperties(
                        JTextComponent source, JTextComponent target)
        {
        // The text-specific properties are copied first, then the properties shared by all
        // component printers.
        target.setMargin(source.getMargin());
        target.setEditable(source.isEditable());
        target.setSelectedTextColor(source.getSelectedTextColor());
        target.setSelectionColor(source.getSelectionColor());
        target.setDisabledTextColor(source.getDisabledTextColor());
        setComponentCloneProperties(source, target, false);
        }


    /**
     * Sets whether to force using shape outlines for glyph printing.
     * The flag is only changed when not running on a 1.4 VM.
     *
     * @param   forceShapes  Whether to render text using the shapes that
     *                       describe each character.
     * @see  #isToForceShapesForGlyphPrinting()
     */
    public static void setToForceShapesForGlyphPrinting(boolean forceShapes)
        {
        // On a 1.4 VM the call is ignored, so the flag keeps its previous value.
        if(!RUNNING_VM_1_4)
            { forceShapesForGlyphPrinting = forceShapes; }
        }


    /**
     * Sets whether to use GlyphVector drawing instead of decomposed
     * character rendering.
     *
     * @param   useGlyph        Whether to use glyph drawing for
     *                          text rendering.
     * @see  #isToUseGlyphDrawing()
     */
    public static void setToUseGlyphDrawing(boolean useGlyph)
        { useGlyphDrawing = useGlyph; }


    /**
     * Sets whether to use Swing rendering hints for unscalable text
     * printers when running on a 1.4 VM.
     *
     * @see  #isToUseSwingRenderingForJ4Unscalables
     */
    public static void setToUseSwingRenderingForJ4Unscalables(
                                        boolean useSwingRendering)
        { useSwingRenderingForJ4Unscalables = useSwingRendering; }


    /**
     * Utility method for sizing text components based on width rather than
     * height.  The component is given the scaled width and then sized
     * vertically to hold the content it contains.
     *
     * @param  textComponent  A JTextComponent instance.
     * @param  margin  Insets added to the computed content height.
     * @param  width  the width the text component should be sized to.
     * @param  scaleFactor  the factor by which the width is divided.
     *<p>
     * @return the sized height of the text component.
     */
    public static int sizeComponentToWidth(JTextComponent textComponent,
                                    Insets margin, int width, float scaleFactor)
        {
        Rectangle lastCharPos = null;
        int lastCharPosition = textComponent.getDocument().getLength();
        // Width is in component pixels. A 540-pixel page at scale 1.5 gives a 360-pixel-wide
        // component, which fills the page once scaled back up.
        int scaledPageWidth = (int)((float)width / scaleFactor);
        int bottomWhitespace = 0;
        int lastChildBottom = 0;

        // For an empty document the width is still applied with height 0, and no character
        // position is queried, since length - 1 would be -1.
        if(lastCharPosition == 0)
            {
            textComponent.setSize(scaledPageWidth, 0);
            return(0);
            }

        //  First, set the width with a small provisional height so the
        //  text is laid out at that width.

        textComponent.setSize(scaledPageWidth, 22);

        // The last character's position is queried after the width is set, so it reflects the
        // layout at that width.
        try
            { lastCharPos = textComponent.modelToView(lastCharPosition - 1); }
        catch(Throwable thr)
            { PrintManager.handleException(thr); }

        // The bottom of the last child view takes precedence. A result of 0 or -1 means there is
        // none, and the last character's rectangle is used instead.
        lastChildBottom = getLastChildBottom(textComponent);

        bottomWhitespace = lastChildBottom <= 0
                ?   lastCharPos.y + lastCharPos.height
                :   lastChildBottom;

        // Both margins are added to the content height. A content bottom of 400 with margins of 5
        // and 5 gives 410.
        bottomWhitespace += margin.bottom + margin.top;

        // This final height fixes the [y] position of every line that page breaking relies on.
        textComponent.setSize(scaledPageWidth, bottomWhitespace);
        return(bottomWhitespace);
        }


    //-------------------------------------------------
    // Protected Methods
    //-------------------------------------------------

    /**
     * Subclass hook method for adjusting a candidate page break during page
     * grid creation.  By default, no adjustments are performed.
     * <p>
     * A returned value which is not above {@code nextTopBoundary} or which
     * lies below {@code pageBottomSpace} is replaced by
     * {@code pageBottomSpace}.
     *<p>
     * @param   textComponent  The JTextComponent being clipped onto pages.
     * @param   pageNo  The (0-based) index of the current page being split.
     * @param   nextTopBoundary  Y-Coordinate of the top of the current page.
     * @param   nextBottomBoundary  The candidate page break.
     * @param   pageBottomSpace  Y-Coordinate of the ideal bottom of the page.
     * @return  The page break to use as the bottom of the current page.
     *          The default implementation returns
     *          {@code nextBottomBoundary} unchanged.
     * @see  #computePageGridSize
     */
    protected int adjustCandidatePageBreak(JTextComponent textComponent,
                                        int pageNo,
                                        int nextTopBoundary,
                                        int nextBottomBoundary,
                                        int pageBottomSpace)
        {
        return(nextBottomBoundary);
        }


    /**
     * Computes the page grid for the text component, placing page breaks in
     * the whitespace between text lines closest to the ideal page
     * boundaries.
     *<p>
     * @param  pageFormat  The page format for the document.
     * @param  printProperties  The print attributes.
     * @param  pageGridSize  Container receiving the number of pages across
     *      and down.
     * @see #adjustCandidatePageBreak
     * @see #computeNextPageBreak
     * @see #findPageBreak
     */
    @Override
    protected void computePageGridSize(PageFormat pageFormat,
                                        AttributeSet printProperties,
                                        Dimension pageGridSize)
        {
        // This may be null. When present, its height is taken from every page after the first.
        ContinuationStringPainter continuationStringHandler
                        = getContinuationStringPainter();

        JTextComponent target = (JTextComponent)TARGET_COMPONENT;
        Insets margins = target.getInsets();
        Document document = target.getDocument();

        Dimension preferredSize = null;

        boolean wrap = WrapToFitPage.isToWrap(printProperties);

        float scaleFactor = 0;
        int topRegionOffset = 0;
        int paintBoxHeight = 0;
        int maxEmptySpaceAtPageBottom = getMaxEmptySpaceAtPageBottom();
        int pageClipHeight = 0;
        int availablePageWidth = 0;

        int pageWidthToComponentWidthRatio = 1;

        int srcPage = -1;
        int homePage = 0;

        boolean emptyBorder = target.getBorder() instanceof EmptyBorder;
        boolean fitScaling = false;

        preferredSize = getComponentSize();


        // Fit scaling applies only when fit-to-pages is requested and the printer reports support
        // code 2.
        if(FitToPagesSelected.isFitSelected(printProperties) &&
                                            getFitScalingSupportCode() == 2)
            {
            fitScaling = true;
            }


        //  Apply the stored component size to the text component so that
        //  page breaks are computed at that size.

        if(fitScaling)
            {
            preferredSize = new Dimension(preferredSize);
            target.setSize(preferredSize);
            target.setPreferredSize(preferredSize);
            }


        // The scale factor is computed after any fit-scaling size is applied and before the
        // empty-document exit.
        scaleFactor = computeScaleFactor(pageFormat,
                                        printProperties,
                                        SCALE_FACTOR_INFO_HOLDER);


        //  Get out early if the JTextComponent is empty.

        if(document.getLength() == 0)
            {
            // An empty document still yields a single page, with the component collapsed to zero
            // size.
            pageGridSize.width = 1;
            pageGridSize.height = 1;
            TARGET_COMPONENT.setSize(0, 0);
            return;
            }

        availablePageWidth = PageDecorationUtility.computeAvailablePageWidth(
                                        pageFormat,
                                        printProperties,
                                        DECORATION_OPTIONS,
                                        0);

        // Layout preference 1 always wraps, regardless of the wrap attribute.
        if(getGapMode() == 1)
            {
            wrap = true;
            }

        // Without a usable stored size there is no width to print unwrapped at, so wrapping is
        // forced.
        if(wrap == false &&
            (preferredSize.width == 0 ||
            preferredSize.height == 0))
            { wrap = true; }



        //  Size the component to the page width when wrapping, otherwise
        //  to its own width, so the [y] positions of the text are fixed
        //  before page breaks are computed.
        if(fitScaling == false)
            {
            // Wrapped text takes the page width divided by the scale factor. Unwrapped text keeps
            // its stored width at scale 1.
            if(wrap)
                {
                sizeComponentToWidth(target, margins,
                                        availablePageWidth,
                                        scaleFactor);
                }

            else
                {
                sizeComponentToWidth(target, margins,
                                        preferredSize.width, 1f);
                }

            // The sized result becomes the height that pages are cut from.
            preferredSize = target.getSize();
            target.setPreferredSize(preferredSize);
            }


        // With a look-and-feel border, the bottom margin, converted to component pixels, is
        // excluded from the height that pages are cut from.
        if(target.getBorder() instanceof UIResource)
            { preferredSize.height -= (int)(margins.bottom/scaleFactor); }

        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;
        // pageNo starts at the display offset and is incremented at the top of each pass, so the
        // first page is offset + 1.
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();

        // Each pass fixes the bottom of page srcPage. The loop ends once the remaining text fits
        // on the current page.
        for(;;)
            {
            srcPage++;
            PRINT_PARAM_HOLDER.pageNo++;

            // The available height receives the page number, so it is recomputed on every pass.
            paintBoxHeight
                            = PageDecorationUtility.computeAvailablePageHeight(
                                        pageFormat,
                                        printProperties,
                                        DECORATION_OPTIONS,
                                        PRINT_PARAM_HOLDER);

            // The first page loses the reserved top space. Later pages lose the continuation
            // string height instead.
            if(srcPage == 0)
                { paintBoxHeight -= getEmptySpaceAtFirstPageTop(); }

            else if(continuationStringHandler != null)
                { paintBoxHeight -= continuationStringHandler
                                        .measureHeight(scaleFactor); }

            // Page height is converted to component pixels with rounding. For example, 700 at
            // scale 1.5 gives 467.
            pageClipHeight = (int)((float)paintBoxHeight/scaleFactor + 0.5f);

            // This is the text left below this page's ideal bottom. A value of 1 pixel or less
            // makes this the last page.
            int remainingSize = preferredSize.height
                                        - (topRegionOffset + pageClipHeight);

            if(remainingSize <= 1)
                { break; }

            // With an empty border, a remainder smaller than the bottom margin is only margin, so
            // no further page is started for it.
            if(emptyBorder && remainingSize < margins.bottom)
                { break; }

            //  topRegionOffset now holds the ideal bottom of this page.
            topRegionOffset += pageClipHeight;

            // The page top is one pixel below the previous page's recorded end, or 0 on the first
            // page.
            homePage = srcPage > 0 ? (textEndYOffsets[srcPage - 1] + 1) : 0;

            int nextPageBreak = findPageBreak(target,
                                    maxEmptySpaceAtPageBottom,
                                    pageClipHeight,
                                    scaleFactor,
                                    homePage,
                                    topRegionOffset,
                                    srcPage);


            // A break at or above the page top would make no progress, so the ideal bottom is
            // used.
            if(nextPageBreak <= homePage)
                { nextPageBreak = topRegionOffset; }

            nextPageBreak = adjustCandidatePageBreak(target,
                                    srcPage,
                                    homePage,
                                    nextPageBreak,
                                    topRegionOffset);

            // The hook result is clamped the same way and never exceeds the ideal bottom, so no
            // page is taller than its clip height.
            if(nextPageBreak <= homePage
                || nextPageBreak > topRegionOffset)
                { nextPageBreak = topRegionOffset; }

            if(srcPage >= textEndYOffsets.length)
                {
                textEndYOffsets = growOffsetArray(
                                            textEndYOffsets,
                                            preferredSize.height,
                                            nextPageBreak);
                }

            // Page ends are stored before the next pass reads them as that page's homePage.
            textEndYOffsets[srcPage] = nextPageBreak;
            // The next page is measured from the chosen break, not the ideal one, so lines moved
            // down are still counted.
            topRegionOffset = textEndYOffsets[srcPage];
            }

        // The last page always ends at the full component height.
        if(srcPage >= textEndYOffsets.length)
            { textEndYOffsets = expandOffsetArray(textEndYOffsets, 1); }

        textEndYOffsets[srcPage] = preferredSize.height;

        int emptySpace = textEndYOffsets[srcPage];

        if(srcPage > 0)
            { emptySpace -= textEndYOffsets[srcPage-1]; }

        // The empty space is in page pixels. A 700-pixel page holding a 300-pixel slice at scale
        // 1.5 leaves 700 - 450 = 250.
        setEmptySpaceAtLastPageBottom(paintBoxHeight
            - (int)(emptySpace * scaleFactor + 0.5f));


        // Unwrapped text wider than the page is split into columns, rounding up. A width of 1000
        // over a 400-pixel page gives 3.
        if(!wrap)
            {
            int scaledPageWidth = (int)((float)availablePageWidth/scaleFactor);

            if(preferredSize.width > scaledPageWidth)
                {
                pageWidthToComponentWidthRatio
                            = (int)(((float)preferredSize.width
                                        /(float)scaledPageWidth) + 0.999f);
                }
            }

        pageGridSize.width = pageWidthToComponentWidthRatio;
        // There is one row per page. srcPage is the 0-based index of the last page.
        pageGridSize.height = srcPage + 1;
        }


    /**
     * {@inheritDoc}.<p>
     * The value returned is the height of the text slice on the given page,
     * scaled by the current scale factor, or 0 if the page is outside the
     * page grid.
     */
    @Override
    protected int getComponentHeightOnPage(int pageOffset)
        {
        int pixelHeight = 0;
        int pageNo = pageOffset;

        // Pages outside the grid report height 0.
        if  (
            pageNo < 0 || pageNo >= PAGE_GRID_SIZE.height
            )
            { return(0); }

        if(pageNo == 0)
            { pixelHeight = textEndYOffsets[0]; }

        else
            {
            // The slice height is the difference of consecutive ends. Ends of 466 and 930 give 464
            // on page 1.
            pixelHeight = textEndYOffsets[pageNo] - textEndYOffsets[pageNo-1];
            }

        // The result is converted to page pixels with rounding.
        return((int)(pixelHeight * SCALE_FACTOR_INFO_HOLDER.scaleFactor + 0.5f));
        }


    protected int[] getTextEndYOffsetArray()
        { return(textEndYOffsets); }


    /**
     * Overridden method which makes the selection visible in the printed
     * output only when highlighting of selections is requested.
     *
     * @param  pageFormat  Standard page format parameter.
     * @param  printProperties  Set of print attributes.
     */
    @Override
    protected void prepareForPrinting(PageFormat pageFormat,
                                        AttributeSet printProperties)
        {
        JTextComponent component = (JTextComponent)TARGET_COMPONENT;
        boolean highlight = HighlightSelections.isToHighlightSelections(
                                        printProperties);

        super.prepareForPrinting(pageFormat, printProperties);

        // Selections are hidden unless highlighting is requested by the attributes.
        component.getCaret().setSelectionVisible(highlight);
        }


    /**
     * Draws the slice of the text component belonging to a specific page.
     *
     * @param   g2d  The graphics destination.<p>
     * @param   pageNoOffset  Zero-based page index in the page grid
     *          for this page.<p>
     * @param   subPageNo  Zero-based column position in the page grid
     *          of the current page.<p>
     * @param   pageScaleFactor  Ratio by which the text is scaled.
     */
    @Override
    protected void printTargetComponent(Graphics2D g2d,
                                        int pageNoOffset,
                                        int subPageNo,
                                        AttributeSet printProperties,
                                        float pageScaleFactor)
        {
        //  Set the clip area just big enough to hold a portion of the
        //  component and paint the target component into it.

        Rectangle boundingBox = DECORATION_OPTIONS.pageContentRectangle;

        int[] textEndYOffsets = getTextEndYOffsetArray();
        // This is read before boundingBox.height is overwritten below. boundingBox is the
        // DECORATION_OPTIONS rectangle itself, not a copy.
        int maxHeight = boundingBox.height + 2;

        // Fractional metrics are turned on only for Unscalable printers on a 1.4 VM, and only when
        // the flag is set.
        if(RUNNING_VM_1_4)
            {
            boolean unscalableComponent = this instanceof Unscalable;

            if(unscalableComponent && isToUseSwingRenderingForJ4Unscalables())
                {
                g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                            RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                }
            }


        // The continuation string is drawn while boundingBox still spans the whole content area.
        if(pageNoOffset > 0)
            { paintContinuationString(g2d, boundingBox, pageScaleFactor); }

        // Slice height is in component pixels: +1 on the first page, -1 on later pages. Ends of
        // 466 and 930 give 467 and 463.
        boundingBox.height = textEndYOffsets[pageNoOffset];

        if(pageNoOffset > 0)
            {
            boundingBox.height = boundingBox.height
                        - textEndYOffsets[pageNoOffset-1] - 1;
            }

        else
            { ++boundingBox.height; }

        if(pageScaleFactor != 1)
            {
            //  On continuation pages the scaled height is rounded up
            //  slightly so the clip reaches the last pixel of the text.

            if(pageNoOffset > 0)
                {
                boundingBox.height
                            = (int)(boundingBox.height * pageScaleFactor + 0.8f);
                }

            else
                { boundingBox.height = (int)(boundingBox.height * pageScaleFactor); }
            }

        // The clip never exceeds the content rectangle height plus 2.
        if(boundingBox.height > maxHeight)
            { boundingBox.height = maxHeight; }

        // Only the first page is shifted down by the reserved top space, matching the height
        // removed from it during page breaking.
        if(pageNoOffset == 0)
            { boundingBox.y += getEmptySpaceAtFirstPageTop(); }


        g2d.setClip(boundingBox);

        // Columns shift left by one content width per subPageNo. Later pages shift up by the
        // previous page's end in page pixels, plus 1.5.
        g2d.translate(
                        boundingBox.x - (boundingBox.width * subPageNo),
                        pageNoOffset > 0
                            ? boundingBox.y - 1.5
                                - (textEndYOffsets[pageNoOffset-1]
                                        * pageScaleFactor)
                            : boundingBox.y);


        // The scale is applied after the translation, so the translation stays in page pixels.
        if(pageScaleFactor != 1)
            { g2d.scale(pageScaleFactor, pageScaleFactor); }

        paintTargetComponent(g2d);

        // Frames are drawn after the component, in the same translated and scaled space.
        if(isToPrintPageContentFrame())
            { drawPageContentFrame(g2d, Color.BLACK); }

        if(isToPrintContentFrame())
            { drawContentFrame(g2d, Color.BLACK); }
        }



    //-------------------------------------------------
    // Package-Private Methods
    //-------------------------------------------------

    /**
     * Decides upon the vertical coordinate of the next page break from the
     * text line area found around the ideal page boundary.
     * <p>
     * @param   wsRect  The area of the text line found at the ideal page
     *          boundary.
     * @param   maxLineResidue  The maximum number of pixels of a line above
     *          the ideal boundary which may be moved to the next page.
     * @param   pageHeight  The height of a page.
     * @param   nextY  The ideal page bottom boundary.
     * @return  The vertical coordinate of the next page boundary.
     * @see  #findPageBreak(JTextComponent, int, int, float, int, int, int)
     * @see  #computePageGridSize
     */
    int computeNextPageBreak(
                                    Rectangle wsRect,
                                    int maxLineResidue,
                                    int pageHeight, int nextY)
        {
        // The rules apply in order. A line taller than pageHeight - 20, or one crossing the
        // boundary with more than maxLineResidue pixels above it, is cut at nextY. A line ending
        // at or above nextY breaks 2 below its bottom. A line starting below nextY breaks at nextY
        // + 2. Otherwise the break goes just above the line. For example, boundary 500 with line
        // y=490, height 14 gives 489.
        int nextPageBreak = 0;
        // This is the line's last pixel row, inclusive.
        int wsBottom = wsRect.y + wsRect.height - 1;

        //  Don't even try to separate lines if they are too tall to fit
        //  on a page.
        if(wsRect.height > pageHeight - 20)
            { nextPageBreak = nextY; }

        else if(wsBottom > nextY
                    && (nextY - wsRect.y) > maxLineResidue)
            { nextPageBreak = nextY; }

        else if(nextY >= wsBottom)
            { nextPageBreak = wsBottom + 2; }

        else if(wsRect.y > nextY)
            { nextPageBreak = nextY + 2; }

        else
            { nextPageBreak = wsRect.y - 1; }

        // Results above nextY are clamped back to it by computePageGridSize.
        return(nextPageBreak);
        }


    /**
     * Computes the vertical page boundary for the page ending near
     * {@code nextPageBoundary}.
     * <p>
     * The text is probed along the ideal page boundary every 72 pixels,
     * starting just inside the left inset, and the lowest text line area
     * found is passed to {@code computeNextPageBreak}.
     *
     * @param   textComponent  JTextComponent instance being paginated.
     * @param   maxLineResidue  The maximum number of pixels of a line above
     *          the ideal boundary which may be moved to the next page.
     * @param   pageHeight  The height of a page, for reference.
     * @param   scaleFactor  The scale factor of the printed output.
     * @param   previousEnd  The previous page end position.
     * @param   nextPageBoundary  The Y coordinate at the bottom of the desired
     *          page.
     * @param   pageNo  The zero-based index of the current page.
     * @return the vertical pixel offset for the bottom page boundary.
     * @see  #computePageGridSize
     */
    int findPageBreak(JTextComponent textComponent,
                                int maxLineResidue,
                                int pageHeight,
                                float scaleFactor,
                                int previousEnd,
                                int nextPageBoundary,
                                int pageNo)
        {
        PageBreakInfoHolder bestInfo = new PageBreakInfoHolder();
        PageBreakInfoHolder nextInfo = new PageBreakInfoHolder();
        // The probe point runs along the ideal boundary row.
        Point POT = new Point(0, nextPageBoundary);
        // The start value lies below any real bottom row, so the first probe that finds a line is
        // kept.
        int maxWSBB = -1;

        int width = textComponent.getWidth();
        // Probes are 72 pixels (one inch) apart across the component width.
        int xDelta = 72;

        // The first probe is one pixel inside the left inset.
        POT.x = textComponent.getInsets().left + 1;



        //  Probe along the page boundary and keep the text line area with
        //  the lowest bottom, stopping once a line reaching close to the
        //  boundary is found.

        for(; POT.x < width; POT.x += xDelta)
            {
            fillPageBreakInfo(textComponent, POT, nextInfo);

            int wsBottom = nextInfo.getBottom();

            if(wsBottom > maxWSBB)
                {
                maxWSBB = wsBottom;
                bestInfo.copyFrom(nextInfo);

                // A best bottom no more than 4 pixels above the boundary, or any lower, ends the
                // probing.
                if(wsBottom + 5 > POT.y)
                    { break; }
                }
            }

        // If no probe ran or found a line, bestInfo.area is still the empty rectangle at 0,0.
        return(computeNextPageBreak(
                                        bestInfo.area,
                                        maxLineResidue, pageHeight, POT.y));
        }


    /**
     * Returns the component size captured at construction time.
     * @return The stored component size.
     */
    Dimension getComponentSize()
        { return(componentSize); }


    /**
     * Sets the stored component size.
     * @param size The component size.
     */
    void setComponentSize(Dimension size)
        { componentSize = size; }


    //-------------------------------------------------
    // Private Methods
    //-------------------------------------------------

    /**
     * Fills the holder with the text line area and character offset found
     * at the given point, comparing the character at the point with the
     * lowest character among the preceding characters.
     */
    private static void fillPageBreakInfo(
                                JTextComponent textComponent,
                                Point POT,
                                PageBreakInfoHolder dh)
        {
        Rectangle charArea = null;
        Rectangle wsRect = null;

        int offset = 0;
        int cpInset = 0;
        int lowestOffset = 0;
        int wsBottom = 0;
        int charBottom = 0;

        boolean overline = false;
        boolean underline = false;

        // This is the model offset nearest the probe point.
        offset = textComponent.viewToModel(POT);

        // If any lookup throws, the exception is reported and dh keeps its previous contents.
        // Because the holder is reused, those may come from an earlier probe.
        try
            {
            wsRect = textComponent.modelToView(offset);
            wsBottom = wsRect.y + wsRect.height - 1;

            // The search looks back up to 20 characters before the probe offset for the character
            // that reaches lowest.
            cpInset = 20;

            lowestOffset = ViewUtility.getLowestBottomCharOffset(
                                            textComponent,
                                            offset - cpInset, offset - 1);

            charArea = textComponent.modelToView(lowestOffset);
            charBottom = charArea.y + charArea.height - 1;

            // overline means the lowest preceding character covers the boundary row. underline
            // means the character at the probe covers it.
            overline = charArea.y <= POT.y
                            && charBottom >= POT.y;


            underline = wsRect.y <= POT.y && wsBottom >= POT.y;

            // When both or neither cover the row, the area takes the higher top and the taller
            // height, and the offset belongs to whichever character reaches lower.
            if(overline && underline
                        || (!overline && !underline))
                {
                charArea.y = Math.min(charArea.y, wsRect.y);
                charArea.height = Math.max(charArea.height,
                                            wsRect.height);

                dh.area = charArea;

                if(wsBottom >= charBottom)
                    { dh.charOffset = offset; }

                else
                    { dh.charOffset = lowestOffset; }
                }

            else if(overline)
                {
                dh.area = charArea;
                dh.charOffset = lowestOffset;
                }

            else
                {
                dh.area = wsRect;
                dh.charOffset = offset;
                }

            }

        catch(BadLocationException ble)
            { PrintManager.handleException(ble); }
        }


    private static int getLastChildBottom(JTextComponent textComponent)
        {
        // Precondition: the component's UI is a BasicTextUI.
        View view = ((BasicTextUI)
                    textComponent.getUI()).getRootView(textComponent);

        int lastChildBottom = 0;
        int lim = 0;

        // The allocation of the last child under the root's first view gives the bottom of the
        // laid-out content.
        view = view.getView(0);
        lim = view.getViewCount();

        if(lim > 0)
            {
            Rectangle lastCharPos = (Rectangle)view.getChildAllocation(
                                            lim - 1, new Rectangle());

            // The result is -1 for a null allocation and 0 when there are no children. The caller
            // treats both as absent.
            lastChildBottom = lastCharPos == null
                    ? -1 : lastCharPos.y + lastCharPos.height;
            }

        return(lastChildBottom);
        }


    private void setEmptySpaceAtLastPageBottom(int emptySpace)
        { emptySpaceAtLastPageBottom = emptySpace; }

    }
