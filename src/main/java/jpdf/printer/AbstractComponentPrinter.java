package jpdf.printer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.border.Border;

import jpdf.ability.FitScalabilityCoded;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentBorder;
import jpdf.attribute.ContentFrame;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.attribute.UseBackgroundColor;
import jpdf.printable.PageGridPrintable;
import jpdf.printable.ResetablePrintable;
import jpdf.printer.swing.SwingPropertyCopier;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PageDecorationUtility;

import priritec.system.constant.PlatformConstants;

/**
 * Base class of the printers that print one Swing component.  The component is laid out on a grid of
 * pages: the subclass computes the grid and the page breaks ({@link #computePageGridSize}) and prints the
 * part of the component that belongs to one page of the grid ({@link #printTargetComponent}).  This class
 * computes the scale factor from the attributes, prints the page decorations and continuation strings and
 * applies the content border, background and frame attributes.
 * <p>Pages are numbered across the grid row by row: page index = row * columns + column.</p>
 */
public abstract class AbstractComponentPrinter extends AbstractPrinter implements PageGridPrintable,
        ResetablePrintable, FitScalabilityCoded
{
    /**
     * Scale factor of the printed component, as computed by {@link #computeScaleFactor}.
     */
    public static class ScaleFactorInfoHolder
    {
        public float scaleFactor = 1f;

        /**
         * Sets a scale factor that does not depend on the page.
         */
        public void setToFixedScaleFactor(float scaleFactor)
        {
            this.scaleFactor = scaleFactor;
        }
    }

    /**
     * Paints the continuation string on the pages of a component after its first page, at the top of the
     * component's part of the page.
     */
    protected class ContinuationStringPainter
    {
        private final String text;
        private final Color color;
        private final Font font = new Font("Dialog", Font.ITALIC, 10);

        private ContinuationStringPainter(String text, Color color)
        {
            this.text = text;
            this.color = color;
        }

        /**
         * Returns the page height the string takes at <code>scaleFactor</code>, including a gap of 2 below.
         */
        public int measureHeight(float scaleFactor)
        {
            LineMetrics metrics = font.getLineMetrics(text, new FontRenderContext(null, true, true));

            return (int) Math.ceil((metrics.getAscent() + metrics.getDescent() + metrics.getLeading()) * scaleFactor) + 2;
        }

        /**
         * Draws the string at the top of <code>bounds</code> and moves the top of <code>bounds</code> below
         * it.
         */
        public void paint(Graphics2D g, Rectangle bounds, float scaleFactor)
        {
            Font scaledFont = font.deriveFont(font.getSize2D() * scaleFactor);
            int height = measureHeight(scaleFactor);

            g.setFont(scaledFont);
            g.setColor(color);
            g.drawString(text, bounds.x + 1, bounds.y + g.getFontMetrics().getAscent());

            bounds.y += height;
            bounds.height -= height;
        }
    }

    /**
     * True when running on a 1.4 virtual machine.
     */
    protected static final boolean RUNNING_VM_1_4 = PlatformConstants.isJava14;

    /**
     * The component that is printed.
     */
    protected final Component TARGET_COMPONENT;

    /**
     * Columns (width) and rows (height) of the page grid, as last computed.
     */
    protected final Dimension PAGE_GRID_SIZE = new Dimension(1, 1);

    /**
     * Page space left over beside (width) and below (height) the printed component.
     */
    protected final Dimension EXTRA_SPACE = new Dimension(0, 0);

    protected final ScaleFactorInfoHolder SCALE_FACTOR_INFO_HOLDER = new ScaleFactorInfoHolder();

    private final Color targetComponentBackgroundColor;
    private final Border targetComponentBorder;
    private Color pageBackgroundColor;
    private ContinuationStringPainter continuationStringPainter = null;
    private PrintWithImageOptions printWithImageOptions = null;
    /**
     * 1 keeps the component one page wide, as the pages of a component list need.
     */
    private int gapMode = 0;
    private int emptySpaceAtFirstPageTop = 0;
    private int pageCount = -1;
    private int printedPageIndex = -1;

    /**
     * Constructs a printer for <code>targetComponent</code>.
     *
     * @param targetComponent   the component to print
     * @param jobName           title of the printer
     * @param useDefaultAttrSet <code>true</code> to start with a copy of the default attribute set,
     *                          <code>false</code> to start with an empty one
     */
    public AbstractComponentPrinter(Component targetComponent, String jobName, boolean useDefaultAttrSet)
    {
        this(targetComponent, jobName, useDefaultAttrSet
                ? AttributeSetFactory.buildFromDefaultAttributeSet(false)
                : new HashPrintRequestAttributeSet(), useDefaultAttrSet);
    }

    /**
     * Constructs a printer for <code>targetComponent</code> that prints with a copy of
     * <code>attributeSet</code>.
     */
    public AbstractComponentPrinter(Component targetComponent, String jobName, AttributeSet attributeSet,
            boolean useDefaultAttrSet)
    {
        super(jobName, attributeSet);
        TARGET_COMPONENT = targetComponent;
        targetComponentBackgroundColor = targetComponent.getBackground() == null
                ? Color.WHITE
                : targetComponent.getBackground();
        pageBackgroundColor = targetComponentBackgroundColor;
        targetComponentBorder = targetComponent instanceof JComponent
                ? ((JComponent) targetComponent).getBorder()
                : null;
    }

    /**
     * Returns a graphics context for components that are not displayable.
     */
    public static Graphics getDefaultGraphics()
    {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
    }

    /**
     * Returns a title for <code>component</code>: its name, the title of its window, or its class name.
     */
    public static String getTitleForComponent(Component component)
    {
        if (component.getName() != null)
            return component.getName();
        if (component instanceof Frame)
            return ((Frame) component).getTitle();
        if (component instanceof Dialog)
            return ((Dialog) component).getTitle();
        return component.getClass().getName().substring(component.getClass().getName().lastIndexOf('.') + 1);
    }

    /**
     * Restores the transform and clip of <code>graphics</code>.
     */
    public static void restoreGraphicsState(Graphics2D graphics, AffineTransform transform, Rectangle clip)
    {
        graphics.setTransform(transform);
        graphics.setClip(clip);
    }

    /**
     * Copies the visible properties that every component has from <code>source</code> to its clone
     * <code>target</code>.
     *
     * @param copySize <code>true</code> to give the clone the size of <code>source</code>
     */
    public static void setComponentCloneProperties(JComponent source, JComponent target, boolean copySize)
    {
        SwingPropertyCopier.copyComponentVisibleProperties(source, target);
        target.setName(source.getName());
        if (copySize)
            target.setSize(source.getSize());
    }

    /**
     * Computes the page grid for <code>pageFormat</code> and returns the page count.
     */
    @Override
    public int computePageCount(PageFormat pageFormat)
    {
        computePageGridSize(pageFormat);
        pageCount = PAGE_GRID_SIZE.width * PAGE_GRID_SIZE.height;
        return pageCount;
    }

    /**
     * Prepares the component for printing and computes the page grid for <code>pageFormat</code>.
     *
     * @return columns (width) and rows (height) of the page grid
     */
    public Dimension computePageGridSize(PageFormat pageFormat)
    {
        final PrintRequestAttributeSet attributeSet = getAttributeSet();

        prepareForPrinting(pageFormat, attributeSet);
        computePageGridSize(pageFormat, attributeSet, PAGE_GRID_SIZE);
        return PAGE_GRID_SIZE;
    }

    /**
     * Returns the height of the continuation string printed on the pages after the first, or 0.
     */
    public int getContinuationHeaderHeight(float scaleFactor)
    {
        return continuationStringPainter == null
                ? 0
                : continuationStringPainter.measureHeight(scaleFactor);
    }

    /**
     * Returns the free page height below the component on its last page.
     */
    public abstract int getEmptySpaceAtLastPageBottom();

    /**
     * Returns the page height kept free above the component on its first page.
     */
    public int getEmptySpaceAtFirstPageTop()
    {
        return emptySpaceAtFirstPageTop;
    }

    /**
     * Returns 1 (fit to page and to page width), 2 (fit to page width by scaling), 3 (fit to page width,
     * page breaks adjusted) or 0 (no fit scaling).
     */
    public int getFitScalingSupportCode()
    {
        return 1;
    }

    /**
     * Returns the page height the component takes on its last page, including the space above it.
     */
    public int getLastPageHeightUsed()
    {
        final int lastRow = PAGE_GRID_SIZE.height - 1;

        return getComponentHeightOnPage(lastRow) + (lastRow == 0
                ? getEmptySpaceAtFirstPageTop()
                : getContinuationHeaderHeight(SCALE_FACTOR_INFO_HOLDER.scaleFactor));
    }

    @Override
    public int getPageCount()
    {
        return pageCount;
    }

    /**
     * Returns the color the page is filled with when the attributes ask for a background on the page.
     */
    public Color getPageBackgroundColor()
    {
        return pageBackgroundColor;
    }

    /**
     * Returns the index of the page printed last, or -1.
     */
    public int getPrintedPageIndex()
    {
        return printedPageIndex;
    }

    public PrintWithImageOptions getPrintWithImageOptions()
    {
        return printWithImageOptions;
    }

    public float getScaleFactor()
    {
        return SCALE_FACTOR_INFO_HOLDER.scaleFactor;
    }

    public Component getTargetComponent()
    {
        return TARGET_COMPONENT;
    }

    /**
     * Returns the background color the component had when this printer was built.
     */
    public Color getTargetComponentBackgroundColor()
    {
        return targetComponentBackgroundColor;
    }

    /**
     * Returns the size of the component as printed at scale 1.
     */
    public Dimension getTargetComponentPrintSize()
    {
        return TARGET_COMPONENT.getSize();
    }

    /**
     * Starts the print state at <code>pageIndex</code>: no page has been printed yet.
     */
    public void initializePrintState(int pageIndex)
    {
        printedPageIndex = pageIndex - 1;
    }

    /**
     * Returns whether the content border attribute applies: the printer supports it and the component has
     * a border.
     */
    public boolean isBorderControlAllowed()
    {
        return isBorderSupported() && targetComponentBorder != null;
    }

    /**
     * Returns whether the background attributes apply to this printer's component.
     */
    public boolean isBackgroundColorSupported()
    {
        return true;
    }

    public boolean isToPrintWithImage()
    {
        return printWithImageOptions != null;
    }

    /**
     * Prints the page at <code>pageIndex</code> of the page grid.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
    {
        final PrintRequestAttributeSet attributeSet = getAttributeSet();
        final PrintCustomizer customizer = getPrintCustomizer();
        Graphics2D g = (Graphics2D) graphics;
        final AffineTransform transform = g.getTransform();
        final Rectangle clip = g.getClipBounds();

        // The grid is computed on the first print and after a reset only, so the pages printed
        // are the pages counted (a component list counts the pages of its printers itself).
        if (pageCount < 0)
            computePageCount(pageFormat);

        if (pageIndex < 0 || pageIndex >= pageCount)
            return Printable.NO_SUCH_PAGE;

        if (customizer != null)
            g = customizer.customizePrint(g, pageFormat, pageIndex, this, attributeSet, PRINT_PARAM_HOLDER);

        if (isToPrintPageDecorations() && isBackgroundColorSupported()
                && !Color.WHITE.equals(getPageBackgroundColor())
                && BackgroundColorOnPage.isBackgroundColorOnPage(attributeSet))
            PageDecorationUtility.fillBackground(g, pageFormat, getPageBackgroundColor());

        PRINT_PARAM_HOLDER.pageGridWidth = PAGE_GRID_SIZE.width;
        printPageDecorations(g, pageFormat, pageIndex, getDisplayPageCount(), SCALE_FACTOR_INFO_HOLDER.scaleFactor);

        printTargetComponent(g, pageIndex / PAGE_GRID_SIZE.width, pageIndex % PAGE_GRID_SIZE.width, attributeSet,
                SCALE_FACTOR_INFO_HOLDER.scaleFactor);

        restoreGraphicsState(g, transform, clip);
        printedPageIndex = pageIndex;
        return Printable.PAGE_EXISTS;
    }

    /**
     * Makes the next print call compute the page grid again.
     */
    public void reset()
    {
        pageCount = -1;
    }

    /**
     * Sets the continuation string printed at the top of the pages after the first.  Each
     * {@link #NAME_MARKER} in <code>text</code> is replaced by the title of this printer; a
     * <code>null</code> text prints none.
     */
    public void setContinuationText(String text, Color color)
    {
        continuationStringPainter = text == null
                ? null
                : new ContinuationStringPainter(replaceNameMarker(text, getTitle()), color);
    }

    /**
     * Sets the page height kept free above the component on its first page.
     */
    public void setEmptySpaceAtFirstPageTop(int height)
    {
        emptySpaceAtFirstPageTop = height;
    }

    /**
     * Sets the layout mode for a component in a list: 1 keeps the component one page wide.
     */
    public void setGapMode(int mode)
    {
        gapMode = mode;
    }

    public void setPageBackgroundColor(Color color)
    {
        pageBackgroundColor = color;
    }

    public void setPrintWithImageOptions(PrintWithImageOptions options)
    {
        printWithImageOptions = options;
    }

    /**
     * Computes the number of columns (width) and rows (height) of the page grid and the page breaks for
     * <code>pageFormat</code>.
     */
    protected abstract void computePageGridSize(PageFormat pageFormat, AttributeSet attributeSet,
            Dimension gridSize);

    /**
     * Returns the page height the component takes on page row <code>pageNo</code>, or 0 outside the grid.
     */
    protected abstract int getComponentHeightOnPage(int pageNo);

    /**
     * Returns whether the content border attribute applies to the component.
     */
    protected boolean isBorderSupported()
    {
        return true;
    }

    /**
     * Prints the part of the component on the page at <code>pageRow</code> and <code>pageCol</code> of the
     * grid into <code>DECORATION_OPTIONS.pageContentRectangle</code>.
     */
    protected abstract void printTargetComponent(Graphics2D graphics, int pageRow, int pageCol,
            AttributeSet attributeSet, float scaleFactor);

    /**
     * Grows <code>offsets</code> for a content of <code>totalSize</code> of which <code>currentOffset</code>
     * is paginated, keeping its values.
     */
    protected static int[] growOffsetArray(int[] offsets, int totalSize, int currentOffset)
    {
        int length = offsets.length * 2;

        // Estimate the pages still needed from the progress so far.
        if (currentOffset > 0)
            length = Math.max(length, (int) ((long) offsets.length * totalSize / currentOffset) + 2);

        return expandOffsetArray(offsets, length - offsets.length);
    }

    /**
     * Returns a copy of <code>offsets</code> with <code>count</code> more entries.
     */
    protected static int[] expandOffsetArray(int[] offsets, int count)
    {
        return Arrays.copyOf(offsets, offsets.length + count);
    }

    /**
     * Adds the bottom inset of the component to its last page, as far as the empty space there allows
     * while keeping <code>minimumEmptySpace</code> free.
     *
     * @return the index of the last page
     */
    protected static int updateYOffsetArray_BottomInset(int[] pageYOffsets, int lastPageIndex, int emptySpace,
            int bottomInset, int minimumEmptySpace)
    {
        pageYOffsets[lastPageIndex] += Math.max(0, Math.min(bottomInset, emptySpace - minimumEmptySpace));
        return lastPageIndex;
    }

    /**
     * Computes the scale factor for printing on <code>pageFormat</code> and stores it in
     * <code>holder</code>.  With fit to pages selected, the component is scaled to fit the number of pages
     * the {@link FitToPages} attribute gives, within the minimum and maximum scale factors; otherwise the
     * {@link ScaleFactor} attribute applies.
     */
    protected float computeScaleFactor(PageFormat pageFormat, AttributeSet attributeSet, ScaleFactorInfoHolder holder)
    {
        final int fitCode = getFitScalingSupportCode();
        final Dimension printSize = getTargetComponentPrintSize();
        FitToPages fitToPages;
        float scaleFactor;
        float heightScale;
        int pagesWide = 1;
        int pagesHigh = 1;

        if (fitCode != 0 && FitToPagesSelected.isFitSelected(attributeSet) && printSize.width > 0
                && printSize.height > 0)
        {
            fitToPages = (FitToPages) attributeSet.get(FitToPages.class);
            if (fitToPages != null)
            {
                pagesWide = fitToPages.getWidth();
                pagesHigh = fitToPages.getHeight();
            }

            PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset() + 1;
            scaleFactor = (float) (PageDecorationUtility.computeAvailablePageWidth(pageFormat, attributeSet,
                    DECORATION_OPTIONS, 0) * pagesWide) / printSize.width;

            // Only full fit support also fits the height; the others fit the width.
            if (fitCode == 1)
            {
                heightScale = (float) (PageDecorationUtility.computeAvailablePageHeight(pageFormat, attributeSet,
                        DECORATION_OPTIONS, PRINT_PARAM_HOLDER) * pagesHigh - getEmptySpaceAtFirstPageTop())
                        / printSize.height;
                if (heightScale < scaleFactor)
                    scaleFactor = heightScale;
            }

            scaleFactor = Math.max(ScaleFactorMin.getScaleFactorMin(attributeSet, 0.01f),
                    Math.min(ScaleFactorMax.getScaleFactorMax(attributeSet, 99f), scaleFactor));
        }
        else
            scaleFactor = ScaleFactor.getScaleFactor(attributeSet, 1f);

        holder.scaleFactor = scaleFactor;
        return scaleFactor;
    }

    /**
     * Draws a frame around the component, in the component's coordinates.
     */
    protected void drawContentFrame(Graphics2D graphics, Color color)
    {
        final Dimension size = getTargetComponentPrintSize();

        graphics.setColor(color);
        graphics.drawRect(0, 0, size.width - 1, size.height - 1);
    }

    /**
     * Draws a frame around the part of the page the component is printed in: the current clip.
     */
    protected void drawPageContentFrame(Graphics2D graphics, Color color)
    {
        final Rectangle area = graphics.getClipBounds();

        if (area != null)
        {
            graphics.setColor(color);
            graphics.drawRect(area.x, area.y, area.width - 1, area.height - 1);
        }
    }

    protected ContinuationStringPainter getContinuationStringPainter()
    {
        return continuationStringPainter;
    }

    /**
     * Returns the layout mode set by {@link #setGapMode(int)}.
     */
    protected int getGapMode()
    {
        return gapMode;
    }

    protected boolean isToPrintContentFrame()
    {
        return ContentFrame.isToPrintFrame(getAttributeSet());
    }

    protected boolean isToPrintPageContentFrame()
    {
        return PageContentFrame.isToPrintFrame(getAttributeSet());
    }

    /**
     * Paints the component for printing.
     */
    protected void paintTargetComponent(Graphics2D graphics)
    {
        TARGET_COMPONENT.printAll(graphics);
    }

    /**
     * On pages after the first, prints the continuation string at the top of <code>bounds</code> and moves
     * the top of <code>bounds</code> below it.
     */
    protected void paintContinuationString(Graphics2D graphics, Rectangle bounds, float scaleFactor)
    {
        if (continuationStringPainter != null)
            continuationStringPainter.paint(graphics, bounds, scaleFactor);
    }

    /**
     * Applies the content border and background attributes to the component.
     */
    @Override
    protected void prepareForPrinting(PageFormat pageFormat, AttributeSet attributeSet)
    {
        super.prepareForPrinting(pageFormat, attributeSet);

        if (isBorderControlAllowed())
            ((JComponent) TARGET_COMPONENT).setBorder(ContentBorder.isToPrintBorder(attributeSet)
                    ? targetComponentBorder
                    : null);
        if (isBackgroundColorSupported())
            TARGET_COMPONENT.setBackground(UseBackgroundColor.isToUseBackgroundColor(attributeSet)
                    ? targetComponentBackgroundColor
                    : Color.WHITE);
    }
}
