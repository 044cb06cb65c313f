package jpdf.printer;

import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;
import java.util.Date;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.ability.Titled;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.manage.PrintParameterHolder;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.AttributeSetFactory;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;
import jpdf.wrap.NoDrawGraphics2DWrapper;

/**
 * Base class of all JPDF printers.  A printer holds the print request attribute set it prints with, a
 * title that becomes the job name, an optional {@link PrintCustomizer}, and prints the page decorations
 * (headers, footers, frames) that the attribute set asks for.
 */
public abstract class AbstractPrinter implements FullyNavigableAttributeSetPrintable, Titled
{
    /**
     * Marker replaced by a name in job and continuation texts, e.g. "The '[-N-]' Print Job failed."
     */
    public static final String NAME_MARKER = "[-N-]";

    /**
     * Whether printers report each printed component through {@link #updatePrintJobStatus(String)}.
     */
    private static boolean debugPrinting = false;

    /**
     * Values the page decorations replace their markers with; refreshed for every page.
     */
    protected final PrintParameterHolder PRINT_PARAM_HOLDER = new PrintParameterHolder();

    /**
     * Decoration state of the page; after the decorations are printed its
     * <code>pageContentRectangle</code> holds the page area left for the content.
     */
    protected final PageDecorationUtility.DecorationOptions DECORATION_OPTIONS = new PageDecorationUtility.DecorationOptions();

    private final String title;
    private PrintRequestAttributeSet attributeSet = null;
    private PrintCustomizer printCustomizer = null;
    private boolean toPrintPageDecorations = true;
    /**
     * Page count shown in the decorations; -1 shows the printer's own page count.
     */
    private int displayPageCount = -1;
    /**
     * Added to the page numbers shown in the decorations.
     */
    private int displayPageNumberOffset = 0;

    /**
     * Constructs a printer that prints with a copy of the default attribute set.
     *
     * @param jobName title of the printer, used as print job name
     */
    public AbstractPrinter(String jobName)
    {
        this(jobName, AttributeSetFactory.buildFromDefaultAttributeSet(false));
    }

    /**
     * Constructs a printer that prints with a copy of <code>attributeSet</code>.  A <code>null</code> set
     * leaves the attribute set to the subclass.
     *
     * @param jobName      title of the printer, used as print job name
     * @param attributeSet attributes copied into the printer's attribute set, or <code>null</code>
     */
    public AbstractPrinter(String jobName, AttributeSet attributeSet)
    {
        PrintRequestAttributeSet copy = new HashPrintRequestAttributeSet();

        title = jobName;
        PRINT_PARAM_HOLDER.title = jobName == null
                ? ""
                : jobName;
        PRINT_PARAM_HOLDER.date = new Date();
        if (attributeSet != null)
        {
            copy.addAll(attributeSet);
            setAttributeSet(copy);
        }
    }

    /**
     * Returns the point at which content of the given size starts so that it is aligned in the page
     * content area as the alignment attributes ask.  The content area is the clip that the page
     * decorations left on <code>graphics</code>, in its current user space.
     *
     * @param graphics    graphics clipped to the page content area
     * @param width       content width in user space
     * @param height      content height in user space
     * @param attributes  attributes holding the alignment factors
     * @param scaleFactor scale of the user space (the clip is already in scaled units)
     * @return the top left corner of the content
     */
    protected static Point computeAlignedContentStartPoint(Graphics2D graphics, int width, int height,
            AttributeSet attributes, float scaleFactor)
    {
        Rectangle area = graphics.getClipBounds();
        Point start = new Point(area.x, area.y);

        // Example: an area 400 wide, content 300 wide and a factor of 0.5 start 50 units in.
        if (area.width > width)
            start.x += (int) ((area.width - width) * AlignmentFactorHorizontal.getAlignmentFactor(attributes));
        if (area.height > height)
            start.y += (int) ((area.height - height) * AlignmentFactorVertical.getAlignmentFactor(attributes));

        return start;
    }

    /**
     * Returns whether printers report their progress through {@link #updatePrintJobStatus(String)}.
     */
    public static boolean isToDebugPrinting()
    {
        return debugPrinting;
    }

    /**
     * Replaces each {@link #NAME_MARKER} in <code>text</code> with <code>name</code>.
     */
    public static String replaceNameMarker(String text, String name)
    {
        return PrintParameterHolder.replaceAll(text, NAME_MARKER, name);
    }

    /**
     * Sets whether printers report their progress through {@link #updatePrintJobStatus(String)}.
     */
    public static void setToDebugPrinting(boolean debug)
    {
        debugPrinting = debug;
    }

    /**
     * Computes the page count for the page format the attribute set describes.
     */
    public int computePageCount()
    {
        return computePageCount(PrintUtility.createPageFormat(getAttributeSet()));
    }

    /**
     * Computes the page count for <code>pageFormat</code>.  This printer does not know its page count in
     * advance, so it answers {@link #getPageCount()}; counting subclasses override it.
     */
    public int computePageCount(PageFormat pageFormat)
    {
        return getPageCount();
    }

    public PrintRequestAttributeSet getAttributeSet()
    {
        return attributeSet;
    }

    /**
     * Returns the page count shown in the page decorations: the one set by {@link #setDisplayPageCount(int)},
     * otherwise the printer's page count.
     */
    public int getDisplayPageCount()
    {
        return displayPageCount >= 0
                ? displayPageCount
                : getPageCount();
    }

    /**
     * Returns the number added to the page numbers shown in the page decorations.
     */
    public int getDisplayPageNumberOffset()
    {
        return displayPageNumberOffset;
    }

    /**
     * Returns the page count, or -1 while it is not known.
     */
    public int getPageCount()
    {
        return -1;
    }

    public PrintCustomizer getPrintCustomizer()
    {
        return printCustomizer;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isToPrintPageDecorations()
    {
        return toPrintPageDecorations;
    }

    /**
     * Sets the attribute set this printer prints with.  The set is used, not copied.
     */
    public void setAttributeSet(PrintRequestAttributeSet attributeSet)
    {
        this.attributeSet = attributeSet;
    }

    /**
     * Sets the minimum gap between the page content and each edge of the page's imageable area, added to
     * the offset attributes.
     */
    public void setMinimumOffsets(int offset)
    {
        DECORATION_OPTIONS.minimumOffsets = new Insets(offset, offset, offset, offset);
    }

    /**
     * Sets the page count shown in the page decorations; -1 shows the printer's own page count.
     */
    public void setDisplayPageCount(int pageCount)
    {
        displayPageCount = pageCount;
    }

    /**
     * Sets the number added to the page numbers shown in the page decorations, e.g. the pages printed
     * before this printer's first page.
     */
    public void setDisplayPageNumberOffset(int offset)
    {
        displayPageNumberOffset = offset;
    }

    /**
     * Sets the customizer called before each page is printed, or <code>null</code>.
     */
    public void setPrintCustomizer(PrintCustomizer customizer)
    {
        printCustomizer = customizer;
    }

    /**
     * Sets whether this printer draws the page decorations.  Without them the page content area is still
     * computed as if they were drawn.
     */
    public void setToPrintPageDecorations(boolean toPrint)
    {
        toPrintPageDecorations = toPrint;
    }

    /**
     * Returns whether <code>graphics</code> paints into an image with an alpha channel rather than on a
     * page or the screen.
     */
    protected boolean isTransparentImageGraphics(Graphics2D graphics)
    {
        return !(graphics instanceof PrinterGraphics)
                && graphics.getDeviceConfiguration().getDevice().getType() == GraphicsDevice.TYPE_IMAGE_BUFFER
                && graphics.getDeviceConfiguration().getColorModel().hasAlpha();
    }

    /**
     * Prepares the print parameters (date, date and time styles) for printing with
     * <code>attributeSet</code>.
     */
    protected void prepareForPrinting(PageFormat pageFormat, AttributeSet attributeSet)
    {
        PRINT_PARAM_HOLDER.date = new Date();
        PRINT_PARAM_HOLDER.setDateStyle(HeaderFooterDateFormat.getDateStyle(attributeSet));
        PRINT_PARAM_HOLDER.setTimeStyle(HeaderFooterTimeFormat.getTimeStyle(attributeSet));
        // Makes the next decoration call recompute the offsets from this attribute set.
        DECORATION_OPTIONS.pageIndex = -99;
    }

    /**
     * Prints the page header, footer and frame of the page at <code>pageIndex</code> and clips
     * <code>graphics</code> to the area left for the content, which is then found in
     * <code>DECORATION_OPTIONS.pageContentRectangle</code>.  When this printer does not print page
     * decorations, only the content area is computed.
     */
    protected void printPageDecorations(Graphics2D graphics, PageFormat pageFormat, int pageIndex, int pageCount,
            float scaleFactor)
    {
        Graphics2D g = isToPrintPageDecorations()
                ? graphics
                : new NoDrawGraphics2DWrapper(graphics);

        // Page numbers are shown 1-based and shifted by the display offset.
        PRINT_PARAM_HOLDER.pageNo = pageIndex + 1 + getDisplayPageNumberOffset();
        PRINT_PARAM_HOLDER.pageCount = pageCount;
        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;

        PageDecorationUtility.printStandardPageDecorations(g, getAttributeSet(), pageFormat, DECORATION_OPTIONS,
                PRINT_PARAM_HOLDER);
    }

    /**
     * Reports <code>message</code> about the job in progress on standard output.
     */
    protected void updatePrintJobStatus(String message)
    {
        System.out.println(getTitle() + ": " + message);
    }
}
