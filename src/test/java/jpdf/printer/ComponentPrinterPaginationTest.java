/*
 * Builds table, list, text and panel printers on a Letter attribute set, calls computePageCount
 * with a PageFormat made from that set, and checks page counts, per-page heights, empty space and
 * the scale factor. Several tests then print a page into a 612 x 792 image, one pixel per point,
 * and check what was drawn either through RecordingGraphics, which logs every string and its
 * baseline in page coordinates, or by scanning a region for dark pixels with darkPixelIn. Every
 * test that prints calls computePageCount first, so printing works from the layout that was
 * counted.
 */
package jpdf.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.text.Element;

import jpdf.attribute.ColumnHeaders;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.PageFootNotes;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeadHtml;
import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SplitColumns;
import jpdf.attribute.WrapToFitPage;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.PrintUtility;
import jpdf.wrap.Graphics2DWrapper;

import org.junit.Test;

import bellator.gui.sample.us_states.UsStatesTable;

/**
 * Pagination of the component printers on a Letter page with one-inch margins and no frame: the page
 * content area is 462 x 642 points.
 */
public class ComponentPrinterPaginationTest {

    /** Records the strings drawn on a page. */
    private static class RecordingGraphics extends Graphics2DWrapper {
        /**
         * Shared with every graphics made by create, so strings drawn through derived graphics
         * land in the same two lists.
         */
        final List<String> strings;
        final List<Float> baselines;

        RecordingGraphics(Graphics2D g, List<String> strings, List<Float> baselines) {
            super(g);
            this.strings = strings;
            this.baselines = baselines;
        }

        @Override
        public void drawString(String s, int x, int y) {
            // Forwards to the float variant so a string drawn with int coordinates is recorded
            // once, through the same path.
            drawString(s, (float) x, (float) y);
        }

        @Override
        public void drawString(String s, float x, float y) {
            strings.add(s);
            // Adds only the transform's vertical translation to y, which gives the page baseline
            // when the graphics is translated but not scaled.
            baselines.add((float) getTransform().getTranslateY() + y);
            super.drawString(s, x, y);
        }

        @Override
        public java.awt.Graphics create() {
            // Wraps a new graphics created from TARGET_GRAPHICS in another RecordingGraphics, so
            // drawing on the copy is still recorded.
            return new RecordingGraphics((Graphics2D) TARGET_GRAPHICS.create(), strings, baselines);
        }
    }

    /**
     * Frame, headers and fit-to-pages are all off, so only the component takes space and the page
     * counts below rest on the 462 x 642 area alone.
     */
    private static PrintRequestAttributeSet letter() {
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        attributes.add(MediaSizeName.NA_LETTER);
        attributes.add(new MediaPrintableArea(1, 1, 6.5f, 9, MediaPrintableArea.INCH));
        attributes.add(PageFrame.FALSE);
        attributes.add(ColumnHeaders.FALSE);
        attributes.add(RowHeaders.FALSE);
        attributes.add(FitToPagesSelected.FALSE);
        return attributes;
    }

    /** A table of the given size with rows 20 points high. */
    private static TableComponentPrinter tablePrinter(int rows, int columns, int columnWidth,
            PrintRequestAttributeSet attributes) {
        JTable table = new JTable(rows, columns);
        // Without AUTO_RESIZE_OFF the table would stretch or shrink its columns to its own width,
        // so the widths set below would not hold.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setRowHeight(20);
        for (int i = 0; i < columns; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(columnWidth);
            table.getColumnModel().getColumn(i).setWidth(columnWidth);
        }
        TableComponentPrinter printer = new TableComponentPrinter(table, "Table", false, false);
        printer.setAttributeSet(attributes);
        // Counts the pages here, so every printer this returns already has its page count and
        // layout.
        printer.computePageCount(PrintUtility.createPageFormat(attributes));
        return printer;
    }

    @Test
    public void tableRowsArePagedAtRowBoundaries() {
        TableComponentPrinter printer = tablePrinter(100, 3, 100, letter());

        // 32 rows of 20 fill 640 of the 642 points: 32 + 32 + 32 + 4 rows.
        assertEquals(4, printer.getPageCount());
        // 32 rows of 20 points.
        assertEquals(640, printer.getComponentHeightOnPage(0));
        assertEquals(80, printer.getComponentHeightOnPage(3));
        // The last page's 4 rows take 80 points, leaving 562 of the 642 empty.
        assertEquals(642 - 80, printer.getEmptySpaceAtLastPageBottom());
    }

    @Test
    public void wideTableIsSlicedAtColumnsOnlyWhenAsked() {
        PrintRequestAttributeSet attributes = letter();

        // 7 columns of 130: three whole columns (390) fit the 462 wide page, so 390 + 390 + 130.
        attributes.add(SplitColumns.TRUE);
        assertEquals(3, tablePrinter(10, 7, 130, attributes).getPageCount());

        // Cut at the page width instead: 462 + 448.
        attributes.add(SplitColumns.FALSE);
        // The seven columns are 910 wide in all, so the first cut takes 462 and the second the
        // other 448.
        assertEquals(2, tablePrinter(10, 7, 130, attributes).getPageCount());
    }

    @Test
    public void sliceAfterACutColumnEndsAtAColumnBoundary() {
        PrintRequestAttributeSet attributes = letter();
        attributes.add(SplitColumns.TRUE);
        JTable table = new JTable(10, 4);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // 1200 points in all; only the 600 wide column is wider than the 462 point page.
        int[] widths = { 100, 600, 400, 100 };
        for (int i = 0; i < widths.length; i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            table.getColumnModel().getColumn(i).setWidth(widths[i]);
        }
        TableComponentPrinter printer = new TableComponentPrinter(table, "Table", false, false);
        printer.setAttributeSet(attributes);
        printer.computePageCount(PrintUtility.createPageFormat(attributes));

        // 0-100, the 600 wide column cut at 562 and ending at 700, then 700-1100 and 1100-1200.
        assertEquals(5, printer.getPageCount());
    }

    @Test
    public void fitToPageWidthScalesTheTableToThePageWidth() {
        PrintRequestAttributeSet attributes = letter();
        attributes.add(FitToPagesSelected.TRUE);
        attributes.add(new FitToPages(1, 999));

        TableComponentPrinter printer = tablePrinter(10, 7, 130, attributes);

        // 7 columns of 130 are 910 wide, so the scale is 462 / 910, about 0.508; the 10 rows of
        // 200 points then take about 102 points, so one page.
        assertEquals(462f / 910, printer.getScaleFactor(), 0.0001f);
        assertEquals(1, printer.getPageCount());
    }

    @Test
    public void listAppendsTheNextTableBelowThePreviousOne() {
        PrintRequestAttributeSet attributes = letter();
        JTable first = new JTable(20, 2);
        JTable second = new JTable(20, 2);
        first.setRowHeight(20);
        second.setRowHeight(20);
        ComponentListPrinter list = new ComponentListPrinter(new JComponent[] { first, second }, 0, "List",
                new PrintRequestAttributeSet[] { attributes, attributes }, 0);

        // The first table takes 400 of 642; the second starts 1 below it and has 12 rows on that page.
        assertEquals(2, list.computePageCount(PrintUtility.createPageFormat(attributes)));
        // 20 rows of 20 take 400 points; the second table starts one point lower, at 401.
        assertEquals(401, list.getComponentPrinter(1).getEmptySpaceAtFirstPageTop());
        // 241 points remain on the first page, so 12 rows (240) go there and the other 8 rows, 160
        // points, on the second.
        assertEquals(160, list.getComponentPrinter(1).getComponentHeightOnPage(1));
    }

    @Test
    public void textIsPagedBetweenItsLines() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++)
            text.append("Line ").append(i).append('\n');
        JTextArea area = new JTextArea(text.toString());
        area.setFont(new Font("Monospaced", Font.PLAIN, 12));
        PrintRequestAttributeSet attributes = letter();
        attributes.add(WrapToFitPage.TRUE);
        TextAreaPrinter printer = new TextAreaPrinter(area, "Text", false, true);
        printer.setAttributeSet(attributes);

        int pages = printer.computePageCount(PrintUtility.createPageFormat(attributes));

        // Geometry is read from the component the printer lays out, since the page ends returned
        // below refer to it.
        JTextArea printed = (JTextArea) printer.getTargetComponent();
        int[] pageEnds = printer.getTextEndYOffsetArray();
        // The first line's height stands for every line, which holds for one monospaced font.
        int lineHeight = printed.modelToView(0).height;
        // Integer ceiling of the text height over 642, allowing one page either way; with a line
        // height of 15, for example, 2250 points give 4 pages.
        assertEquals((150 * lineHeight + 641) / 642, pages, 1);
        Element root = printed.getDocument().getDefaultRootElement();
        // The last page is skipped, since its end need not fall between lines.
        for (int page = 0; page < pages - 1; page++) {
            assertTrue("page fits", printer.getComponentHeightOnPage(page) <= 642);
            for (int line = 0; line < root.getElementCount(); line++) {
                Rectangle r = printed.modelToView(root.getElement(line).getStartOffset());
                // A break cuts a line only if it falls strictly inside the line's rectangle; the
                // -1 lets a break fall on the line's last pixel row.
                assertFalse("line " + line + " cut by the break at " + pageEnds[page],
                        r.y < pageEnds[page] && pageEnds[page] < r.y + r.height - 1);
            }
        }
    }

    @Test
    public void listPrintsThePagesItCountedWhateverTheJobsPageFormat() {
        PrintRequestAttributeSet attributes = letter();
        JTable table = new JTable(96, 2);
        table.setRowHeight(20);
        ComponentListPrinter list = new ComponentListPrinter(new JComponent[] { table }, 0, "List",
                new PrintRequestAttributeSet[] { attributes }, 0);
        // 96 rows of 20 are 1920 points, exactly three pages of 32 rows.
        assertEquals(3, list.computePageCount(PrintUtility.createPageFormat(attributes)));

        // A print job may hand over a page format of another imageable area than the one counted.
        PageFormat jobFormat = PrintUtility.createPageFormat(attributes);
        Paper paper = jobFormat.getPaper();
        // A smaller imageable area than the counted one; printing page 1 with it must leave the
        // counted total at 3.
        paper.setImageableArea(90, 90, 432, 612);
        jobFormat.setPaper(paper);
        Graphics2D g = newPage().createGraphics();
        g.setClip(0, 0, 612, 792);
        list.print(g, jobFormat, 1);
        assertEquals(3, list.getComponentPrinter(0).getPageCount());
    }

    @Test
    public void emptyComponentPrintsOnePage() {
        JPanel empty = new JPanel();
        // Zero height, so there is no content to page; the printer must still report one page, not
        // zero.
        empty.setPreferredSize(new java.awt.Dimension(200, 0));
        CloneableGenericComponentPrinter printer = new CloneableGenericComponentPrinter(empty, "Empty",
                GenericComponentPrinter.DONT_USE_IMAGE, false, true);
        printer.setAttributeSet(letter());

        assertEquals(1, printer.computePageCount(PrintUtility.createPageFormat(letter())));
    }

    @Test
    public void tableHeaderIsTheColumnHeaderViewOfItsScrollPane() {
        PrintRequestAttributeSet attributes = letter();
        attributes.add(ColumnHeaders.TRUE);
        JTable table = new JTable(3, 2);
        JScrollPane scrollPane = new JScrollPane(table);
        // addNotify makes the table install its header as the scroll pane's column header; the
        // next lines then replace it with a panel that carries a title above that header.
        scrollPane.addNotify();
        JPanel titled = new JPanel(new BorderLayout());
        titled.add(new JLabel("Table 2. Energy Use"), BorderLayout.NORTH);
        titled.add(table.getTableHeader(), BorderLayout.SOUTH);
        scrollPane.setColumnHeaderView(titled);
        TableComponentPrinter printer = new TableComponentPrinter(table, "Table", false, false);
        printer.setAttributeSet(attributes);
        PageFormat format = PrintUtility.createPageFormat(attributes);
        printer.computePageCount(format);
        RecordingGraphics g = new RecordingGraphics(newPage().createGraphics(), new ArrayList<String>(),
                new ArrayList<Float>());

        assertEquals(Printable.PAGE_EXISTS, printer.print(g, format, 0));
        // "A" is the default name of the table's first column, so the header row was drawn along
        // with the title.
        assertTrue(g.strings.toString(), g.strings.contains("Table 2. Energy Use") && g.strings.contains("A"));
    }

    @Test
    public void htmlHeaderKeepsItsLayoutOnLaterPages() {
        PrintRequestAttributeSet attributes = letter();
        // [-p-] is replaced by the page number, as the header and footer test below shows.
        attributes.add(new PageHeadHtml("<table width='100%'><tr><td>Left</td>"
                + "<td align='right'>Page [-p-]</td></tr></table>"));
        TableComponentPrinter printer = tablePrinter(100, 3, 100, attributes);
        PageFormat format = PrintUtility.createPageFormat(attributes);

        // The page number is right-aligned at the right margin (540) on every page.
        for (int index = 0; index < 2; index++) {
            BufferedImage page = newPage();
            assertEquals(Printable.PAGE_EXISTS, printer.print(page.createGraphics(), format, index));
            // The region 480 to 540 ends at the right margin, 612 - 72 = 540, where the
            // right-aligned page number must sit.
            assertTrue("page " + index, darkPixelIn(page, 480, 72, 60, 20));
            // The middle of the header row stays blank, which fails if the table is laid out
            // narrower and the cells move together.
            assertFalse("page " + index, darkPixelIn(page, 200, 72, 200, 20));
        }
    }

    @Test
    public void printedPageCarriesHeaderAndFooter() {
        PrintRequestAttributeSet attributes = letter();
        attributes.add(new PageHeadNotes("Head [-p-] of [-n-]", "", ""));
        attributes.add(new PageFootNotes("", "Foot", ""));
        TableComponentPrinter printer = tablePrinter(100, 3, 100, attributes);
        PageFormat format = PrintUtility.createPageFormat(attributes);
        BufferedImage page = newPage();
        RecordingGraphics g = new RecordingGraphics(page.createGraphics(), new ArrayList<String>(), new ArrayList<Float>());

        assertEquals(Printable.PAGE_EXISTS, printer.print(g, format, 0));

        // The header is expected with [-p-] as 1 and [-n-] as the counted page total.
        int head = g.strings.indexOf("Head 1 of " + printer.getPageCount());
        int foot = g.strings.indexOf("Foot");
        assertTrue(g.strings.toString(), head >= 0 && foot >= 0);
        // Within 30 points below the one-inch top margin at 72.
        assertTrue("header at the top", g.baselines.get(head) < 72 + 30);
        // 720 is the page height 792 less the one-inch bottom margin.
        assertTrue("footer at the bottom", g.baselines.get(foot) > 720 - 30);
        // Scans from 8 points above the baseline down to 2 below it, where glyph bodies are drawn,
        // to show the text reached the pixels and not only the recording.
        assertTrue("header text drawn", darkPixelIn(page, 72, g.baselines.get(head).intValue() - 8, 200, 10));
        assertTrue("footer text drawn", darkPixelIn(page, 250, g.baselines.get(foot).intValue() - 8, 112, 10));
    }

    @Test
    public void clonedTableIsPrintedWithTheColumnWidthsItShows() throws Exception {
        UsStatesTable table = new UsStatesTable();
        table.setSize(table.getPreferredSize());
        // Sizing and laying out the table first gives its columns the widths they show on screen,
        // which the printer built next must keep.
        table.doLayout();
        FullyNavigableAttributeSetPrintable printer = table.buildPrinter();
        PageFormat format = PrintUtility.createPageFormat(printer.getAttributeSet());
        printer.computePageCount(format);
        RecordingGraphics g = new RecordingGraphics(newPage().createGraphics(), new ArrayList<String>(), new ArrayList<Float>());

        assertEquals(Printable.PAGE_EXISTS, printer.print(g, format, 0));
        // Cut to "Dec. 14, ..." and "Montgom..." in columns narrower than the 110 shown.
        assertTrue(g.strings.toString(), g.strings.contains("Dec. 14, 1819") && g.strings.contains("Montgomery"));
    }

    /** A white Letter page. */
    private static BufferedImage newPage() {
        // 612 x 792 pixels, one per point of a Letter page.
        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        g.dispose();
        return page;
    }

    private static boolean darkPixelIn(BufferedImage image, int x, int y, int width, int height) {
        for (int i = x; i < x + width; i++)
            for (int j = y; j < y + height; j++)
                if ((image.getRGB(i, j) & 0xff) < 128)
                    return true;
        return false;
    }
}
