package jpdf.utility;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.PrinterGraphics;

import javax.print.attribute.AttributeSet;
import javax.swing.SwingConstants;

import jpdf.attribute.OffsetBottom;
import jpdf.attribute.OffsetLeft;
import jpdf.attribute.OffsetRight;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageFooterLine;
import jpdf.attribute.PageFooterOnFirstPage;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeaderLine;
import jpdf.attribute.PageHeaderOnFirstPage;
import jpdf.manage.PrintParameterHolder;

import priritec.gui.constant.Fonts;
import priritec.gui.constant.Strokes;

/**
 * Class that provides utility methods for the handling and computing of painters page decorations such as frames,
 * head lines and foot lines.
 *
 */
public class PageDecorationUtility implements SwingConstants
{
    public static final Font DEFAULT_DECORATION_FONT = Fonts.SYSTEM_PLAIN_10;
    /**
     * Gap in 1/72 inch between the imageable edge and the frame. Fills, lines and the clip derive
     * their insets from it.
     */
    public static final int FRAME_OFFSET = 2;

    /**
     * Horizontal gap between the imageable edges and left- or right-aligned notes.
     */
    private static int noteXOffsetLeft = 4;
    private static int noteXOffsetRight = 6;
    /**
     * Shared by all pages: a setter affects every later decoration call.
     */
    private static Color headerLineColor = Color.LIGHT_GRAY;
    private static Color footerLineColor = Color.LIGHT_GRAY;
    /**
     * The strokes are dereferenced for their width in computeBodyHeight and printLine, so they
     * must not be set to null.
     */
    private static BasicStroke headerLineStroke = Strokes.SOLID_1;
    private static BasicStroke footerLineStroke = Strokes.SOLID_1;


    /**
     * Per-page state shared between the space computations, the decoration printing and the
     * clipping. offsets and pageContentRectangle are outputs written by this class. minimumOffsets
     * is added to each offset taken from the attributes.
     */
    public static class DecorationOptions
    {
        public Rectangle pageContentRectangle = new Rectangle();
        public Insets minimumOffsets = new Insets(2, 2, 2, 2);
        public Insets offsets = new Insets(0, 0, 0, 0);
        public Color footNoteColor = Color.BLACK;
        public Color headNoteColor = Color.BLACK;
        public Font footNoteFont = DEFAULT_DECORATION_FONT;
        public Font headNoteFont = DEFAULT_DECORATION_FONT;
        public boolean footLinePrinted = true;
        public boolean headLinePrinted = true;
        public boolean framePrinted = true;
        /**
         * -99 matches no zero-based page, so the first decoration call always computes the
         * offsets.
         */
        public int pageIndex = -99;
        public PageDecorationPainter pageSubheaderPainter = null;
        /**
         * Written only by computeEffectiveOffsets and read only by the space computations.
         */
        private Insets effectiveOffsets = new Insets(0, 0, 0, 0);
    }

    /**
     * Constructor in order to prevent initialization of this class
     */
    private PageDecorationUtility()
    {
    }


    /**
     * Computes and returns the height of the page area that is left over for the page content after the page
     * header(s) and page footer(s) have been rendered on the page.
     * @param format page format to use.
     * @param attributes page attributes that are applied to the print or preview page.
     * @param options decoration options for the page to use.
     * @param jobInfo page info with information about the page to print.
     * @return page height that is available for a page content painter
     */
    public static int computeAvailablePageHeight(PageFormat format, AttributeSet attributes,
            DecorationOptions options, PrintParameterHolder jobInfo)
    {
        PageHeaderAttribute headAttr = null;
        PageFooterAttribute footAttr = null;
        boolean headLinePrinted = false;
        boolean footLinePrinted = false;
        int frameWidth = 0;
        int headHeight = 0;
        int footHeight = 0;
        // The job's page number is one-based; header and footer rules are queried with a
        // zero-based index.
        int pageNo = jobInfo.pageNo - 1;
        int pageWidth = (int) (0.5 + format.getImageableWidth());

        // Fills options.effectiveOffsets, which computeBodyHeight reads below.
        computeEffectiveOffsets(attributes, options);

        frameWidth = pageWidth - 4;

        headAttr = (PageHeaderAttribute)attributes.get(PageHeaderAttribute.class);
        if (headAttr != null && isHeaderOnPage(attributes, pageNo))
        {
            headHeight = headAttr.getRequiredHeight(frameWidth, jobInfo);
            headLinePrinted = PageHeaderLine.isToPrintLine(attributes);
        }

        footAttr = (PageFooterAttribute)attributes.get(PageFooterAttribute.class);
        if (footAttr != null && isFooterOnPage(attributes, pageNo))
        {
            footHeight = footAttr.getRequiredHeight(frameWidth, jobInfo);
			footLinePrinted = PageFooterLine.isToPrintLine(attributes);
        }

        // The subheader height counts as header height, so it is subtracted from the body together
        // with the header.
        if (options.pageSubheaderPainter != null)
            headHeight += options.pageSubheaderPainter.getRequiredHeight(frameWidth, jobInfo);

        return computeBodyHeight(format, options.effectiveOffsets, headHeight, footHeight,
                headLinePrinted, footLinePrinted, PageFrame.isToPrintFrame(attributes));
    }


    /**
     * Computes and returns the space on the current page that is available for a future output. In customizable areas
     * this method regards the offsets out of the provided PageAtoribute object, if not <code>null</code>. Hereby the
     * headers, footers and page sub headers are regarded incl their lines.
     * @param format page format that is applied to the print or preview job.
     * @param attributes page atributes that are applied to the print or preview job.
     * @param options decoartion options for the current page.
     * @param jobInfo print information that is needed to compute the print output area.
     * @return page space that is available for a page content painter
     */
    public static Dimension computeAvailablePageSpace(PageFormat format, AttributeSet attributes,
            DecorationOptions options, PrintParameterHolder jobInfo)
    {
        PageHeaderAttribute headAttr = null;
        PageFooterAttribute footAttr = null;
        boolean headLinePrinted = false;
		boolean footLinePrinted = false;
        int headHeight = 0;
        int pageNo = 0;
        int footHeight = 0;
        int width = 0;
        int height = 0;

        computeEffectiveOffsets(attributes, options);

        // Without attributes no header or footer is counted. Header and footer are counted
        // whenever present, independent of the page.
        if (attributes != null)
        {
            width = (int) (0.5 + format.getImageableWidth()) - 4;

            headAttr = (PageHeaderAttribute)attributes.get(PageHeaderAttribute.class);
            if (headAttr != null)
            {
                headHeight = headAttr.getRequiredHeight(width, jobInfo);
                headLinePrinted = PageHeaderLine.isToPrintLine(attributes);
            }

            footAttr = (PageFooterAttribute)attributes.get(PageFooterAttribute.class);
            if (footAttr != null)
            {
                footHeight = footAttr.getRequiredHeight(width, jobInfo);
                footLinePrinted = PageFooterLine.isToPrintLine(attributes);
            }
        }

        if (options.pageSubheaderPainter != null)
            headHeight += options.pageSubheaderPainter.getRequiredHeight((int) (0.5 + format.getImageableWidth()) - 4, jobInfo);

        // Replaces the width used above for measuring the header and footer with the body width
        // after offsets and frame.
        width = computeAvailablePageWidth(format, attributes, options, pageNo);

        height = computeBodyHeight(format, options.effectiveOffsets, headHeight, footHeight,
                headLinePrinted, footLinePrinted, PageFrame.isToPrintFrame(attributes));

        return new Dimension(width, height);
    }


    /**
     * Computes and returns the horizontal space at the curretn page that is free for a content. This method considers
     * the horizontal offsets out of the current page atributes.
     * @param format page format that is applied to the print or preview job.
     * @param attributes page atributes that are applied to the print or preview job.
     * @param options decoration options for the current page.
     * @param pageNo page number.
     * @return page space that is available for a page content painter
     */
    public static int computeAvailablePageWidth(PageFormat format, AttributeSet attributes,
            DecorationOptions options, int pageNo)
    {
        computeEffectiveOffsets(attributes, options);

        return computeBodyWidth(format, options.effectiveOffsets, PageFrame.isToPrintFrame(attributes));
    }


    /**
     * This method fills the background of a page with the specified color.
     * @param gr Graphics object for the page where the background would be filled.
     * @param format PageFormat for the page that is to be painted.
     * @param bgColor background color to be used.
     */
    public static void fillBackground(Graphics2D gr, PageFormat format, Color bgColor)
    {
        Color color = null;

        color = gr.getColor();
        gr.setColor(bgColor);

        // offset the rectangle so that the borders do not overlap with a darker color
        gr.fillRect((int) (format.getImageableX() + FRAME_OFFSET), (int) (format.getImageableY() + FRAME_OFFSET),
                (int) (format.getImageableWidth() - 2 * FRAME_OFFSET - 1), (int) (format.getImageableHeight() - 2
                * FRAME_OFFSET - 1));

        gr.setColor(color);
    }


    /**
     * Getter for the Footer line color to paint.
     * @return <code>Color</code> the Footer line color.
     */
    public static Color getFooterLineColor()
    {
        return footerLineColor;
    }


    /**
     * Getter for the Footer line stroke to use.
     * @return <code>BasicStroke</code> the Footer line stroke that defines the thickness and line style.
     */
    public static BasicStroke getFooterLineStroke()
    {
        return footerLineStroke;
    }


    /**
     * Getter for the Header line color to paint.
     * @return <code>Color</code> the Header line color.
     */
    public static Color getHeaderLineColor()
    {
        return headerLineColor;
    }


    /**
     * Getter for the Header line stroke to use.
     * @return <code>BasicStroke</code> the Header line stroke that defines the thickness and line style.
     */
    public static BasicStroke getHeaderLineStroke()
    {
        return headerLineStroke;
    }


    /**
     * Getter for the left head and foot note offset.
     * @return <code>int</code> the left head and foot note offset.
     */
    public static int getNoteXOffsetLeft()
    {
        return noteXOffsetLeft;
    }


    /**
     * Getter for the right head and foot note offset.
     * @return <code>int</code> the right head and foot note offset.
     */
    public static int getNoteXOffsetRight()
    {
        return noteXOffsetRight;
    }


    /**
     * This method prints a footer line. It is not checked if a footer line should be printed. Additionally this method
     * allows to set a footer line offset (spaces below the lowest line, i.e. footer line, head or foot note). The
     * height of the line is regarded in the return value.
     * @param gr painter to use in order to print the footer line.
     * @param format page format to use.
     * @param footerOffset footer offset to consider for the footer line.
     * @param framePrinted value that indiccates if the footer line has to be inset or not (if a frame is printed the
     *        line should have not touch the frame lines).
     * @return height of the printed footer line.
     */
    public static int printFooterLine(Graphics2D gr, PageFormat format, int footerOffset, boolean framePrinted)
    {
        return printLine(gr, format, getFooterLineColor(), getFooterLineStroke(), footerOffset, false, framePrinted);
    }


    /**
     * This method prints a footnote on a page.
     * @param gr painter to use in order to print the footnote.
     * @param format page format to use.
     * @param footNote footnote text to print.
     * @param font font to use.
     * @param orientation left, center or right (0-4).
     * @param footerLine to print or not.
     * @return heihgt of the printed portion (footnote and footer line).
     */
    public static int printFootNote(Graphics2D gr, PageFormat format, String footNote, Font font, int orientation,
            boolean footerLine)
    {
        FontMetrics metrics = null;
        int height = 0;
        int note_x = 0;
        int note_y = 0;

        // A null font keeps the current font of the graphics. A given font stays set on the
        // graphics after the call.
        if (font != null)
        {
            gr.setFont(font);
        }
        else
        {
            font = gr.getFont();
        }

        metrics = gr.getFontMetrics();
        height = metrics.getHeight();

        // compute horizontal start position of text
        note_x = computeNoteX(footNote, format, metrics, orientation);

        // compute vertical start position of text
        note_y += (int) (format.getImageableY() + format.getImageableHeight()) - 2 - height + metrics.getMaxAscent();
        if (font.getSize() >= 8)
            note_y--;

        // print the footer text line
        gr.drawString(footNote, note_x, note_y);

        // print footer line if to
        if (footerLine)
            height += printFooterLine(gr, format, height, true);

        return height;
    }


    /**
     * This method prints a frame inset by the FRAME_OFFSET from the paper borders.
     * @param gr <code>Graphics2D</code> painter to use.
     * @param format <code>PageFormat</code> object to use.
     * @param stroke <code>BasicStroke</code> stroke for the drawing of lines (mainly the frame lines).
     */
    public static void printFrame(Graphics2D gr, PageFormat format, BasicStroke stroke)
    {
        Rectangle clip = gr.getClipBounds();

        if (stroke != null)
            gr.setStroke(stroke);

		/* offset of 0.5 for lower right corner has to be subtracted
	     * in order to stay inside the page frame ensured by the
	     * clip bounds of the page.
	     */
        if (clip == null || gr instanceof PrinterGraphics)
            gr.drawRect((int) (format.getImageableX() + FRAME_OFFSET - 0.5), (int) (format.getImageableY()
                    + FRAME_OFFSET - 0.5), (int) (format.getImageableWidth() - 2 * FRAME_OFFSET - 0.5),
                    (int) (format.getImageableHeight() - 2 * FRAME_OFFSET - 0.5));
		else
            gr.drawRect(clip.x + FRAME_OFFSET, clip.y + FRAME_OFFSET, clip.width - (2 * FRAME_OFFSET + 1),
                    clip.height - (2 * FRAME_OFFSET + 1));
    }


    /**
     * This method prints a header line. It is not checked if a header line should be printed. Additionally this method
     * allows to set a heder offset (spaces above the upper line, i.e. header line, sub header). The height of the line
     * is regarded in the return value.
     * @param gr painter to use in order to print the header.
     * @param format page format to use.
     * @param headerOffset header offset to consider.
     * @param framePrinted value that indiccates if the header line has to be inset or not (if a frame is printed the
     *        line should have not touch the frame lines).
     * @return height of the printed header line.
     */
    public static int printHeaderLine(Graphics2D gr, PageFormat format, int headerOffset, boolean framePrinted)
    {
        return printLine(gr, format, getHeaderLineColor(), getHeaderLineStroke(), headerOffset, true, framePrinted);
    }


    /**
     * This method prints a headnote on a page.
     * @param gr painter to use in order to print the headnote.
     * @param format page format to use.
     * @param footNote headnote text to print.
     * @param font font to use.
     * @param orientation LEFT, CENTER or RIGHT.
     * @param headerLine value that indicates if to print a header line or not.
     * @return heihgt of the printed portion (headnote and header line).
     */
    public static int printHeadNote(Graphics2D gr, PageFormat format, String footNote, Font font, int orientation,
            boolean headerLine)
    {
        FontMetrics metrics = null;
        int height = 0;
        int note_x = 0;
        int note_y = 0;

        if (font != null)
        {
            gr.setFont(font);
        }
        else
        {
            font = gr.getFont();
        }

        metrics = gr.getFontMetrics();

        // The head note reports one unit less than the font height. The header line offset adds it
        // back, so the line starts one full font height below the top offset.
        height = metrics.getHeight() - 1;

        note_x = computeNoteX(footNote, format, metrics, orientation);

        // compute vertical start position of text
        note_y = (int) format.getImageableY() + 2 + metrics.getMaxAscent();
        if (font.getSize() >= 8)
            note_y--;

        // print the header text line
        gr.drawString(footNote, note_x, note_y);

        if (headerLine)
            height += printHeaderLine(gr, format, height + 1, true);

        return height;
    }


    /**
     * This method prints a horizontal colored block within the printable area of the page.
     * @param gr <code>Graphics2D</code> painter to use.
     * @param format <code>PageFormat</code> object to use.
     * @param color <code>Color</code> for the color of the block.
     * @param offset <code>int</code> vertical offset for the y value of the horizontal line. If the value is negative
     *        the line is printed at the lower printable border plus the negative offset.
     * @param heigth <code>int</code> height of the block.
     */
    public static void printHorizontalBlock(Graphics2D gr, PageFormat format, Color color, int offset, int heigth)
    {
        int y = 0;

        y = (int) format.getImageableY();

        // A negative offset places the block's bottom edge that far above the imageable bottom.
        // Example: y 36, height 720, offset -10 and block height 5 give 36 + 720 - 10 - 5 = 741.
        if (offset >= 0)
            y += offset;
        else
            y += (int) format.getImageableHeight() + offset - heigth;

        printHorizontalBlockAt(gr, format, color, y, heigth);
    }


    /**
     * This method prints a horizontal colored block at the given vertical position.
     * @param gr painter to use in order to print the block.
     * @param format page format to use.
     * @param color <code>Color</code> to use.
     * @param y value where the block should begin.
     * @param heigt <code>int</code> height of the block.
     */
    public static void printHorizontalBlockAt(Graphics2D gr, PageFormat format, Color color, int y, int heigt)
    {
        int x_offset = 0;
        int width = 0;

        // The 2-unit inset on each side equals FRAME_OFFSET, keeping the block inside the frame.
        x_offset = (int) format.getImageableX() + 2;
        width = (int) format.getImageableWidth() - 4;

        if (color != null)
            gr.setColor(color);
        gr.fillRect(x_offset, y, width, heigt);
    }


    /**
     * This method prints a horizontal line with a given stroke and color.
     * @param gr <code>Graphics2D</code> painter to use.
     * @param format <code>PageFormat</code> object to use.
     * @param color <code>Color</code> for the color of the line.
     * @param stroke <code>BasicStroke</code> stroke for the line.
     * @param offset <code>int</code> vertical offset for the y value of the horizontal line. If the value is negative
     *        the line is printed at the lower printable border plus the negative offset.
     */
    public static void printHorizontalLine(Graphics2D gr, PageFormat format, Color color, BasicStroke stroke, int offset)
    {
        int y = 0;

        y = (int) format.getImageableY();

        // A negative offset is counted up from the imageable bottom; the line is drawn with an
        // inset of 2.
        if (offset >= 0)
            y += offset;
        else
            y += (int) format.getImageableHeight() + offset;

        printHorizontalLineAt(gr, format, color, stroke, y, 2);
    }


    /**
     * This method prints a horizontal line with a given stroke and color specified by offset.
     * @param gr painter to use in order to print the line.
     * @param format page format to use.
     * @param color <code>Color</code> to use.
     * @param stroke <code>BasicStroke</code> stroke for the line.
     * @param offset <code>int</code> vertical offset for the y value of the horizontal line.
     */
    public static void printHorizontalLineAt(Graphics2D gr, PageFormat format, Color color, BasicStroke stroke,
            int offset)
    {
        printHorizontalLineAt(gr, format, color, stroke, offset, 2);
    }


    /**
     * This method prints a simple horizontal line. If the values of either color or stroke are null the default
     * settings for the used option are left unchanged.
     * @param gr painter to use in order to print the block.
     * @param format page format to use.
     * @param color <code>Color</code> to use.
     * @param stroke <code>BasicStroke</code> stroke for the line.
     * @param offset <code>int</code> vertical offset.
     * @param inset <code>int</code> horizontal offset.
     */
    public static void printHorizontalLineAt(Graphics2D gr, PageFormat format, Color color, BasicStroke stroke,
            int offset, int inset)
    {
        int right = 0;
        int left = 0;

        // Example: imageable x 36, width 500 and inset 2 give a line from 37 to 37 + 500 - 4 - 1 =
        // 532.
        left = (int) format.getImageableX() + inset - 1;
        right = left + (int) format.getImageableWidth() - 2 * inset - 1;

        if (stroke != null)
            gr.setStroke(stroke);
        if (color != null)
            gr.setColor(color);

        gr.drawLine(left, offset, right, offset);
    }


    /**
     * This method prints standard decorations like frames, headnotes and footnotes. It considers the page format and
     * regards the horizontal and vertical offsets. In addition it restricts the clipping bounds of the graphics in
     * order to prevent the inked area overlapping the real printable area.<br>
     * <b>Warning:</b> This method destroys the origin state of the provided printer graphics. <br>
     * As well as possible it uses the default font to create the decorations. In addition it uses the default stroke.
     * The foreground will be set to black.
     * @param gr painter engine to use for printing.
     * @param options decoration options for the page where the decorations are printed in order to print orientation
     *        and spacings.
     * @param headNotes array with three head notes applied to left, center and right.
     * @param footNotes array with three foot notes applied to left, center and right.
     */
    public static void printStandardPageDecorations(Graphics2D gr, PageFormat format, DecorationOptions options,
            String[] headNotes, String[] footNotes)
    {
        int footerHeight = 0;
        int headerHeight = 0;

        // Each non-null array must hold at least three strings; indices 0, 1 and 2 are drawn left,
        // centre and right. drawString and stringWidth do not accept a null string, so use an
        // empty string for an empty slot.
        if (headNotes != null)
        {
            gr.setColor(options.headNoteColor);
            printHeadNote(gr, format, headNotes[0], options.headNoteFont, LEFT, false);
            printHeadNote(gr, format, headNotes[1], options.headNoteFont, CENTER, false);
            // the third head note should trigger the printing of the header line if supported
            headerHeight = printHeadNote(gr, format, headNotes[2], options.headNoteFont, RIGHT, options.headLinePrinted);
        }

        if (footNotes != null)
        {
            gr.setColor(options.footNoteColor);
            // The footnote colour is set once and used for all three notes; the footer line then
            // sets its own colour.
            printFootNote(gr, format, footNotes[0], options.footNoteFont, LEFT, false);
            printFootNote(gr, format, footNotes[1], options.footNoteFont, CENTER, false);
            // the third footnote should trigger the printing of the footer line if supported
            footerHeight = printFootNote(gr, format, footNotes[2], options.footNoteFont, RIGHT, options.footLinePrinted);
        }

        /* If the frame should be printed set the matching stroke and color
         * for the frame.
         */
        if (options.framePrinted)
        {
            gr.setColor(Color.BLACK);
            printFrame(gr, format, Strokes.SOLID_1);
        }
        else
        {
            // The content painter always starts with black and the 1-unit solid stroke, whether or
            // not a frame is drawn.
            gr.setColor(Color.BLACK);
            gr.setStroke(Strokes.SOLID_1);
        }

        clipPageContent(gr, format, options.offsets, headerHeight, footerHeight, options);
    }


    /**
     * This method prints standard decorations like frames, headnotes and footnotes. It considers the page format and
     * regards the horizontal and vertical offsets and the written page format - that may be changed interactive - as
     * well. In addition it restricts the clipping bounds of the graphics in order to prevent the inked area overlapping
     * the real printable area.<br>
     * <b>Warning:</b> This method destroys the origin state of the provided printer graphics. <br>
     * As well as possible it uses the default font to create the decorations. In addition it uses the default stroke.
     * The foreground will be set to black. This method supports header and footer attributes.
     * @param gr painter engine to use for printing.
     * @param attributes page attributes to examine for footer content.
     * @param options decoration options for the page where the decorations are printed in order to print orientation
     *        and spacings.
     * @param jobInfo print information that is needed to evalaute the content.
     */
    public static void printStandardPageDecorations(Graphics2D gr, AttributeSet attributes, PageFormat format,
            DecorationOptions options, PrintParameterHolder jobInfo)
    {
        PageFooterAttribute footAttr = null;
        PageHeaderAttribute headAttr = null;
        int frameWidth = 0;
        int headHeight = 0;
        int footHeight = 0;
        int pageNo = jobInfo.pageNo - 1;
        // Integer division groups the pages of one grid row into one record. Example: with
        // pageGridWidth 3, pages 0 to 2 give record 0 and page 3 gives record 1. pageGridWidth
        // must be positive or this throws ArithmeticException.
        int recordIndex = (pageNo / jobInfo.pageGridWidth);
        int x_offset = (int) format.getImageableX();
        int y_offset = (int) format.getImageableY() + 2;

        // compute page decoration info only if not printing or the page has changed
        if (!(gr instanceof PrinterGraphics) || options.pageIndex != pageNo)
        {
            options.framePrinted = PageFrame.isToPrintFrame(attributes);
            options.pageIndex = pageNo;
            computeOffsets(attributes, options);
        }

        frameWidth = computeFramedWidth(format);

        // print header
        headAttr = (PageHeaderAttribute)attributes.get(PageHeaderAttribute.class);
        // The header must be printed before the subheader, since the subheader is placed below the
        // header height.
        if (headAttr != null && isHeaderOnPage(attributes, recordIndex))
        {
            y_offset = (int) format.getImageableY() + 2;
            headHeight = headAttr.print(gr, frameWidth, x_offset, y_offset, jobInfo);

            if (PageHeaderLine.isToPrintLine(attributes))
                headHeight += printHeaderLine(gr, format, headHeight, options.framePrinted);
        }

        // print the page subheader if any
        if (options.pageSubheaderPainter != null)
        {
            headHeight += options.pageSubheaderPainter.print(gr, frameWidth, x_offset, y_offset + headHeight, jobInfo);
        }

        // print footer
        footAttr = (PageFooterAttribute)attributes.get(PageFooterAttribute.class);
        if (footAttr != null && isFooterOnPage(attributes, recordIndex))
        {
            // The footer is anchored 4 units above the imageable bottom and returns the height it
            // used.
            y_offset = (int) (format.getImageableY() + format.getImageableHeight()) - 4;
            footHeight = footAttr.print(gr, frameWidth, x_offset, y_offset, jobInfo);

            if (PageFooterLine.isToPrintLine(attributes))
                footHeight += printFooterLine(gr, format, footHeight, options.framePrinted);
        }

        /* If the frame should be printed set the matching stroke and color
         * for the frame.
         */
        if (options.framePrinted)
        {
            gr.setColor(Color.BLACK);
            printFrame(gr, format, Strokes.SOLID_1);
        }
        else
        {
            gr.setColor(Color.BLACK);
            gr.setStroke(Strokes.SOLID_1);
        }

        clipPageContent(gr, format, options.offsets, headHeight, footHeight, options);
    }


    /**
     * Setter for the Footer line color to paint.
     * @param color <code>Color</code> defining the new Footer line color.
     */
    public static void setFooterLineColor(Color color)
    {
        footerLineColor = color;
    }


    /**
     * Setter for the Footer line stroke to use.
     * @param stroke <code>BasicStroke</code> defining the new Footer line stroke.
     */
    public static void setFooterLineStroke(BasicStroke stroke)
    {
        footerLineStroke = stroke;
    }


    /**
     * Setter for the Header line color to paint.
     * @param color <code>Color</code> defining the new Header line color.
     */
    public static void setHeaderLineColor(Color color)
    {
        headerLineColor = color;
    }


    /**
     * Setter for the Header line stroke to use.
     * @param stroke <code>BasicStroke</code> defining the new Header line stroke.
     */
    public static void setHeaderLineStroke(BasicStroke stroke)
    {
        headerLineStroke = stroke;
    }


    /**
     * Setter for the left head and foot note offset.
     * @param offsetPts <code>int</code> Define the left head and foot note offset.
     */
    public static void setNoteXOffsetLeft(int offsetPts)
    {
        noteXOffsetLeft = offsetPts;
    }


    /**
     * Setter for the right head and foot note offset.
     * @param offsetPts <code>int</code> Define the right head and foot note offset.
     */
    public static void setNoteXOffsetRight(int offsetPts)
    {
        noteXOffsetRight = offsetPts;
    }


    /**
     * Computes the real baody height of the page that is available for the body painter.
     * @param format page format to regard the size of the page.
     * @param pageInsets inset values (offsets) for the page. The unit must be 1/72 inch.
     * @param headerHeight height of the page header - including possible page header lines and offsets.
     * @param footerHeight height of the page footer - including possible page footer lines and offsets.
     * @param headerLinePrinted <code>boolean</code> that indicatesif the header lien is printed or not.
     * @param footerLinePrinted <code>boolean</code> that indicatesif the footer lien is printed or not.
     * @param framePrinted <code>boolean</code> that indicatesif the page has a frame around each page.
     * @return <code>int</code> height of the body painter on a page.
     */
    private static int computeBodyHeight(PageFormat format, Insets pageInsets, int headerHeight, int footerHeight,
            boolean headerLinePrinted, boolean footerLinePrinted, boolean framePrinted)
    {
        int height = 0;
        int pageHeight = 0;

        pageHeight = (int) (0.5 + format.getImageableHeight());

        // With a frame, header or footer, a 4-unit margin is kept at top and bottom; otherwise 1
        // unit. Example: imageable height 700.4 rounds to 700; insets 2 and 2, header 20, footer
        // 15 and a frame give 700 - 6 - 6 - 35 = 653. Two printed 1-unit lines then leave 651.
        if (framePrinted || headerHeight > 0 || footerHeight > 0)
            height = pageHeight - ((4 + pageInsets.top) + (4 + pageInsets.bottom)) - (headerHeight + footerHeight);
        else
            height = pageHeight - ((1 + pageInsets.top) + (1 + pageInsets.bottom)) - (headerHeight + footerHeight);

        // subtract line heights
        if (headerLinePrinted)
            height -= getHeaderLineStroke().getLineWidth();
        if (footerLinePrinted)
            height -= getFooterLineStroke().getLineWidth();

        return height;
    }

    /**
     * Computes the real body width of the page that is available for a body painter.
     * @param format page format to use. The values for imageable width and height must have 1/72 inch as unit.
     * @param pageInsets inset values (offsets) for the page. The unit must be 1/72 inch.
     * @param framePrinted <code>boolean</code> that indicatesif the page has a frame around each page.
     * @return <code>int</code> the width of a page that is available for a painter.
     */
    private static int computeBodyWidth(PageFormat format, Insets pageInsets, boolean framePrinted)
    {
        int pageWidth = 0;
        int width = 0;

        pageWidth = (int) (0.5 + format.getImageableWidth());

        // Example: imageable width 500 with left and right insets of 2 gives 500 - 6 - 6 = 488
        // with a frame and 500 - 3 - 3 = 494 without.
        if (framePrinted)
            width = pageWidth - ((4 + pageInsets.left) + (4 + pageInsets.right));
        else
            width = pageWidth - ((1 + pageInsets.left) + (1 + pageInsets.right));

        return width;
    }


    /**
     * Method that computes the framed width of the page.
     * @param format page format object that defines the geometry of the page.
     * @return <b>int</b> width of the page.
     */
    private static int computeFramedWidth(PageFormat format)
    {
        int width = 0;

        width = (int) (0.5 + format.getImageableWidth());
        // 4 units are taken on each side, so 500 becomes 492. computeAvailablePageHeight passes
        // width - 4 to the header and footer attributes instead.
        width -= 8;

        return width;
    }


    /**
     * Computes the horizontal start position to use for printing the given note. The computation takes the orientation -
     * left, center or right - into account.
     * @param footNote note text to print.
     * @param format page format to use.
     * @param metrics font metrics for the used font and painter.
     * @param orientation value that indicates the orientation - left, center or right - of the note.
     * @return the horizontal start position to use for printing the given note.
     */
    private static int computeNoteX(String footNote, PageFormat format, FontMetrics metrics, int orientation)
    {
        int note_x = 0;

        // compute horizontal start position of text
        note_x = (int) format.getImageableX();
        // Only CENTER and RIGHT are handled; any other orientation value is treated as left. A
        // centred note wider than the imageable width starts left of the imageable x.
        if (orientation == CENTER)
            note_x += (int) ((format.getImageableWidth() - (metrics.stringWidth(footNote))) / 2.0);
        else if (orientation == RIGHT)
            note_x += (int) format.getImageableWidth() - metrics.stringWidth(footNote) - getNoteXOffsetRight();
        else
            note_x += getNoteXOffsetLeft();

        return note_x;
    }


    /**
     * Indicates if a footer attribute should be regarded when computing the page content space.
     * @param attributes set to examine.
     * @return <code>true</code> if a footer atribute attribute is part of attributes, <code>flase</true> elsewise.
     */
    private static boolean hasFooterAttribute(AttributeSet attributes)
    {
        boolean ret = false;

        // A null attribute set counts as having no footer.
        if (attributes != null && attributes.get(PageFooterAttribute.class) != null)
            ret = true;

        return ret;
    }


    /**
     * Indicates if some given page is regarded for the footer attribute.
     * @param pageNo page number to retrieve the footer info for.
     * @param attributes set to examine.
     * @return <code>true</code> if a footer atribute is part of attributes, <code>flase</true> elsewise.
     */
    private static boolean isFooterOnPage(AttributeSet attributes, int pageNo)
    {
        boolean ret = false;

        if (hasFooterAttribute(attributes))
            ret = PageFooterOnFirstPage.isFooterIncludedOnPage(attributes, pageNo);

        return ret;
    }


    /**
     * Indicates if a header attribute should be regarded when computing the page content space.
     * @param attributes set to examine.
     * @return <code>true</code> if a header atribute attribute is part of attributes, <code>flase</true> elsewise.
     */
    private static boolean hasHeaderAttribute(AttributeSet attributes)
    {
        boolean ret = false;

        // A null attribute set counts as having no header.
        if (attributes != null && attributes.get(PageHeaderAttribute.class) != null)
            ret = true;

        return ret;
    }


    /**
     * Indicates if some given page is regarded for the header attribute.
     * @param pageNo page number to retrieve the header info for.
     * @param attributes set to examine.
     * @return <code>true</code> if a header atribute is part of attributes, <code>flase</true> elsewise.
     */
    private static boolean isHeaderOnPage(AttributeSet attributes, int pageNo)
    {
        boolean ret = false;

        if (hasHeaderAttribute(attributes))
            ret = PageHeaderOnFirstPage.isHeaderIncludedOnPage(attributes, pageNo);

        return ret;
    }


    /**
     * Method to print a header or footer line specified by the provided parameters. The line y offset is computed
     * regarding the current pageformat an parameters that define the space between page border and header/footer line.
     * @param gr painter to use in order to print the footer line.
     * @param format page format to use.
     * @param color line color to use.
     * @param stroke line stroke to use.
     * @param offset footer line offset.
     * @param header boolean that determines if the used value for the line has to be from page top to down or from page
     *        down to top.
     * @param framePrinted value that indiccates if the footer line has to be inset or not (if a frame is printed the
     *        line should have not touch the frame lines).
     * @return height of the printed header/footer line.
     */
    private static int printLine(Graphics2D gr, PageFormat format, Color color, BasicStroke stroke, int offset,
            boolean header, boolean framePrinted)
    {
        int screenOffset = 0;
        float width = 0;
        int left = 0;
        int right = 0;
        int y = 0;

        // screen/printer difference
        screenOffset = (gr instanceof PrinterGraphics ? 0 : 1);

        // get the stroke width and x position and offset to use
        width = stroke.getLineWidth();
        y = (int) format.getImageableY();
        left = (int) format.getImageableX();
        right = left + (int) format.getImageableWidth();

        if (header)
            y += (FRAME_OFFSET + offset) + (int) (width / 2.0f);
        else
            y += (int) format.getImageableHeight() - (FRAME_OFFSET + offset) - 1 - (width == 1.0f ? 1
                    : (int) (width / 2.0f));

        // With a frame the line is kept off the frame's vertical edges.
        if (framePrinted)
        {
            left += 1;
            right -= 4;
        }

        if (screenOffset != 0)
        {
            left += 1;
            right += 1;
            y += 1;
        }

        // print the footer line
        gr.setStroke(stroke);
        gr.setColor(color);
        gr.drawLine(left, y, right, y);

        // Rounds the stroke width to whole units: 1.0 gives 1 and 1.5 gives 2. This is the height
        // callers add to their header or footer height.
        return (int) (width + 0.5f);
    }


    /**
     * Prepares the graphics of the page for printing and previewing. The clip area is restricted to the page content
     * rectangle that is stored in the decoration options.
     * @param gr painter to use in order to print the footnote.
     * @param format page format to use.
     * @param pageInsets inset values (offsets) for the page.
     * @param headerHeight height of the page header - including possible page header lines and offsets.
     * @param footerHeight height of the page footer - including possible page footer lines and offsets.
     */
    private static void clipPageContent(Graphics2D gr, PageFormat format, Insets pageInsets, int headerHeight,
            int footerHeight, DecorationOptions options)
    {
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        int pageHeight = 0;
        int pageWidth = 0;

        x = (int) Math.round(format.getImageableX());
        y = (int) Math.round(format.getImageableY());
        width = (int) Math.round(format.getImageableWidth());
        height = (int) Math.round(format.getImageableHeight());

        pageWidth = computeBodyWidth(format, pageInsets, options.framePrinted);
        // Line widths are passed as false because the header and footer heights handed in already
        // include the line heights returned by printHeaderLine and printFooterLine.
        pageHeight = computeBodyHeight(format, pageInsets, headerHeight, footerHeight, false, false, options.framePrinted);

        // clip to area inside the page frame
        if (options.framePrinted)
            x += FRAME_OFFSET + 2;
        else
            x += 1;
        x += pageInsets.left;

        // clip vertical start
        if (options.framePrinted || headerHeight > 0)
            y += FRAME_OFFSET + headerHeight + 2;
        else
            y += 1;
        y += pageInsets.top;

        options.pageContentRectangle.x = x;
        options.pageContentRectangle.y = y;
        options.pageContentRectangle.width = Math.min(width, pageWidth);
        options.pageContentRectangle.height = Math.min(height, pageHeight);

        // Graphics2D.clip intersects with the current clip, so the area can only shrink. It runs
        // after all decorations are drawn, since drawing them afterwards would clip them away.
        gr.clip(options.pageContentRectangle);
    }


    /**
     * Computes and stores the current decoartion offsets. Each offset is computed from the offset out of the page
     * attributes plus the minimum offset.
     * @param attributes page atributes to examine.
     * @param options decoration options that store the minimal offsets as well as the computed offsets.
     */
    private static void computeOffsets(AttributeSet attributes, DecorationOptions options)
    {
        // Multiplying by 72 turns the inch value into 1/72 inch units; 25400 is the micrometre
        // count of one inch, the javax.print factor for inches. The 0.5 rounds to the nearest unit
        // before truncation. Example: a left offset of 0.5 inch gives 36.5, truncated to 36, plus
        // the default minimum of 2 gives 38.
        options.offsets.left = (int) (OffsetLeft.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.left;
        options.offsets.right = (int) (OffsetRight.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.right;
        options.offsets.top = (int) (OffsetTop.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.top;
        options.offsets.bottom = (int) (OffsetBottom.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.bottom;
    }


    /**
     * Computes the effective decoartion offsets out of the specified page atributes and the minimum offsets.
     * @param attributes page atributes to examine.
     * @param options decoration options that store the minimal offsets.
     */
    private static void computeEffectiveOffsets(AttributeSet attributes, DecorationOptions options)
    {
        // Same formula as computeOffsets, but written to effectiveOffsets. The space-computing
        // methods use this copy, so measuring never changes the offsets that printing and clipping
        // read. The two formulas must stay identical or the measured body and the clipped body
        // will differ.
        options.effectiveOffsets.left = (int) (OffsetLeft.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.left;
        options.effectiveOffsets.right = (int) (OffsetRight.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.right;
        options.effectiveOffsets.top = (int) (OffsetTop.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.top;
        options.effectiveOffsets.bottom = (int) (OffsetBottom.getOffset(attributes, 25400, 0f) * 72f + 0.5f)
                + options.minimumOffsets.bottom;
    }
}
