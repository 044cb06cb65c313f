/*
 * Checks that ReportFactory turns an array of section options into a ReportPrinter whose
 * components, page count and printed pages follow those sections. The first test builds a printer
 * from two panel sections. It then gives the second section a header and a forced page break,
 * rebuilds, and checks that a decoration now sits before that panel and the report grows from one
 * page to two. The second test combines an HTML section with a totals table and checks the page
 * count, the wrapped width of the text and where the table is placed.
 */
package jpdf.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;
import javax.swing.JViewport;

import org.junit.Test;

import jpdf.printer.AbstractComponentListPrinter;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.LastColumnsTotalsBuilder;
import jpdf.report.decoration.ReportDecoration;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.BasicReportCellRenderer;
import jpdf.report.text.HtmlSectionOptions;
import jpdf.utility.PrintUtility;

public class ReportFactoryTest {

    /**
     * Each panel asks for only 200 by 100 pixels, so two of them can share a single page, which
     * the one-page assertion relies on.
     */
    private static JPanel panel() {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(200, 100));
        return panel;
    }

    /**
     * Two small sections share one page; a section that starts a new page prints its title at the
     * top of the second page, before its content.
     */
    @Test
    public void sectionsPrintInOrderOnTheRightPages() throws Exception {
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        JPanel first = panel();
        JPanel second = panel();
        // Both sections use the same attribute set, which createPageFormat later reads, so
        // everything is measured against one page format.
        ComponentSectionOptions firstSection = new ComponentSectionOptions(attributes, first);
        ComponentSectionOptions secondSection = new ComponentSectionOptions(attributes, second);
        AbstractSectionOptions[] sections = {firstSection, secondSection};

        // With no header and no page break, the printer holds exactly the two panels in section
        // order, with nothing between them.
        ReportPrinter printer = ReportFactory.createReportPrinter("Two Sections", sections, 0);
        assertEquals(2, printer.getComponentCount());
        assertSame(first, printer.getComponent(0));
        assertSame(second, printer.getComponent(1));
        assertEquals(1, printer.computePageCount());

        // The header and page break are set on an options object that is already in the array, so
        // building again from the same array picks them up; the first printer is not reused.
        secondSection.setSectionHeaderBuilder(new BasicReportTitleBuilder(true, "Second",
                ReportStandardizer.getSectionHeaderTitleOptions()));
        secondSection.setSectionStartNewPageHeight(AbstractComponentListPrinter.START_NEW_PAGE);
        printer = ReportFactory.createReportPrinter("Two Sections", sections, 0);
        // Three components now: the first panel, the decoration made by the title builder, then
        // the second panel. The forced page break is why the count rises to two pages.
        assertEquals(3, printer.getComponentCount());
        assertSame(first, printer.getComponent(0));
        assertTrue(printer.getComponent(1) instanceof ReportDecoration);
        assertSame(second, printer.getComponent(2));
        assertEquals(2, printer.computePageCount());

        PageFormat format = PrintUtility.createPageFormat(attributes);
        // A 700 by 900 image gives print a graphics context whose clip covers the whole image.
        // Page indexes start at zero, so index 1 is the second page and must exist, while index 2
        // lies past the two computed pages.
        Graphics2D g = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB).createGraphics();
        g.setClip(0, 0, 700, 900);
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, format, 1));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, format, 2));
    }

    /**
     * An HTML section is wrapped to the width of its page, and a table with a totals footer prints
     * from a scroll pane, which the footer lines up with.
     */
    @Test
    public void contentIsPreparedForItsPrinters() {
        PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
        // The report attributes are added before any section is built, so both sections and the
        // page format see the same settings.
        ReportStandardizer.addReportAttributes(attributes, "Prepared",
                new ReportStandardizer.PageOptionsInches(false, 0.5f));
        // Sixty copies of a 26-character sentence make about 1,560 characters, far more than fits
        // across one page, so the text can only stay within the page by wrapping.
        StringBuilder html = new StringBuilder("<HTML>");
        for (int i = 0; i < 60; i++) {
            html.append("A long paragraph of news. ");
        }
        HtmlSectionOptions text = new HtmlSectionOptions(attributes, html + "</HTML>");
        TableData data = new TableData(new String[] {"Item", "Amount"},
                new Object[][] {{"a", new Float(1)}, {"b", new Float(2)}});
        TableSectionOptions table = new TableSectionOptions(attributes, data,
                new LastColumnsTotalsBuilder(false, "Total:", new BasicReportCellRenderer(),
                        new BasicReportCellRenderer(), 1, 20));

        ReportPrinter printer = ReportFactory.createReportPrinter("Prepared",
                new AbstractSectionOptions[] {text, table}, 0);
        PageFormat format = PrintUtility.createPageFormat(attributes);
        // This overload is given the format built from the attributes, and both sections must fit
        // on that one page.
        assertEquals(1, printer.computePageCount(format));

        // Component printer 0 belongs to the HTML section. Its target size must be taller than 30
        // pixels yet no wider than the imageable width, which shows the text was wrapped to the
        // page.
        Dimension textSize = printer.getComponentPrinter(0).getTargetComponentPrintSize();
        assertTrue(textSize.height > 30);
        assertTrue(textSize.width <= format.getImageableWidth());
        // Component 1 is the table itself. A JViewport parent shows the factory placed it inside a
        // scroll pane rather than printing it bare.
        assertTrue(printer.getComponent(1).getParent() instanceof JViewport);
    }
}
