package bellator.gui.sample.pie_charts;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import jpdf.ability.PageBreakAdjuster;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentBorder;
import jpdf.attribute.ContentFrame;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeadHtml;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.UseBackgroundColor;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.ComponentListPrinter;
import jpdf.printer.TableComponentPrinter;

import priritec.gui.component.scroll.ScrollablePanel2;
import priritec.gui.layout.FullColLayout;

import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.chart.PieChart;
import bellator.gui.sample.HeaderHtml;
import bellator.gui.sample.PrinterProvider;

/**
 * Implements a <i>JPDF</i> printable component that uses a scrollable panel as
 * its user interface.
 */
public class TradingVolumePanel extends ScrollablePanel2 implements
        PrinterProvider {
    /**
     * Embeds a number of fixed sized charts in a panel. The panel will
     * arrange the charts using a "flow" layout (left-to-right, adding rows as
     * necessary).
     */
    private static class ChartDisplayPanel extends JPanel implements
            PageBreakAdjuster {
        /**
         * One chart per entry in months. data needs at least months.length rows, each with an
         * Integer at indices 1 to companyCodes.length.
         */
        private ChartDisplayPanel(Object[][] data, boolean centered,
                boolean opaque) {
            super(new FlowLayout(centered ? FlowLayout.CENTER
                    : FlowLayout.LEFT, 5, 5));

            setOpaque(opaque);
            for (int j = 0; j < months.length; ++j) {
                add(createChart(j, data));
            }
        }

        /**
         * <p>
         * Adjust where the page should be broken. The parameters tell us where
         * the prospective page break will be, the document zoom factor, and the
         * break type.
         * </p>
         * 
         * <p>
         * Offsets of less than one chart height are kept as they are; otherwise
         * the offset is reduced to whole charts.
         * </p>
         * 
         * @param pageIndex
         *            the index of the page that the next printed data would go
         *            on
         * @param requestedOffset
         *            the tentative page break position
         * @param pageZoomFactor
         *            the scale factor in use
         * @param pageBreakType
         *            a HORIZONTAL or VERTICAL break designator
         * 
         * @return the adjusted page break offset
         */
        public int adjustCandidatePageBreakOffset(int pageIndex,
                int requestedOffset, float pageZoomFactor, int pageBreakType) {
            // Worked example: chart 200 high plus 5 margin is 205; at zoom 0.5 that is 102.5. An
            // offset of 90 is returned unchanged. An offset of 1000 covers 9 whole charts (922.5),
            // leaving 77.5; less 2 that is 75.5, divided by 0.5 is 151, and adding 0.5 before
            // truncation returns 151.
            float desiredPageContentHeight;
            int chartHeight, marginPixels;

            // Add a little extra room between charts for better aesthetics.
            marginPixels = 5;
            // Assumes at least one chart has been added and that all charts share its height. The
            // 5-pixel margin matches the FlowLayout vertical gap.
            chartHeight = getComponent(0).getHeight() + marginPixels;

            // Determine the height of a single chart at the current zoom.
            desiredPageContentHeight = chartHeight * pageZoomFactor;

            // Break as usual if less than one chart is covered.
            if (requestedOffset < desiredPageContentHeight) {
                return requestedOffset;
            }

            // Otherwise, keep only content with an integral number of charts
            // on the page. Round to the nearest integer.
            return (int) ((requestedOffset
                    - (int) (requestedOffset / desiredPageContentHeight)
                    * desiredPageContentHeight - 2.0f) / pageZoomFactor + 0.5);
        }

        /**
         * Returns the preferred size of the panel. The panel will "wrap" its
         * components. The panel is as wide as its container and tall enough to
         * hold all rows of charts that fit into that width.
         * 
         * @return the preferred size of the panel.
         */
        @Override
        public Dimension getPreferredSize() {
            Container container;
            Dimension dimension;
            Dimension preferredSize;
            int chartsPerRow, containerWidth, containerHeight, rowCount;

            containerWidth = 0;
            container = getParent();

            // When this method gets called, a parent container may not have
            // been assigned yet, i.e., be null. Get the width of the root
            // pane.
            if (container != null) {
                containerWidth = container.getWidth();
            }

            // A parent of width 0 is treated like no parent. The root pane width less 2 pixels on
            // each side is used instead.
            if (containerWidth == 0) {
                container = getRootPane();

                if (container != null) {
                    containerWidth = container.getWidth() - 2 * 2;
                }
            }

            // Determine the preferred height, but bound check the width.
            preferredSize = getComponent(0).getPreferredSize();
            // Without a usable width the wrapped layout cannot be computed, so FlowLayout's
            // single-row size is used.
            if (containerWidth <= 0 || preferredSize.width <= 0) {
                return super.getPreferredSize();
            }

            // Determine the max number of components we can fit in a row of the
            // determined container width.
            chartsPerRow = ((containerWidth - 2 * 5) / (preferredSize.width + 5));
            // Keep at least one chart per row even if a chart is wider than the container; this
            // also keeps the divisions below from dividing by zero. Example: width 800 and chart
            // width 200 give (800 - 10) / 205 = 3 charts per row.
            chartsPerRow = (chartsPerRow > 0 ? chartsPerRow : 1);

            // Calculate the number of rows required to fit all of the
            // components. Account for a partial row if the division leaves a
            // remainder.
            int componentCount = getComponentCount();
            // Ceiling division: 11 charts at 3 per row need 4 rows.
            rowCount = (componentCount / chartsPerRow);
            if (componentCount % chartsPerRow > 0) {
                ++rowCount;
            }

            // Each row adds the chart height plus a 5-pixel gap, plus one final gap: 4 rows of
            // 200-pixel charts give 825.
            containerHeight = (preferredSize.height + 5) * rowCount + 5;
            dimension = new Dimension(containerWidth, containerHeight);

            return dimension;
        }

        private PieChart createChart(int monthIndex, Object[][] data) {
            PieChart chart;
            String monthName;
            Border border;

            chart = null;
            border = null;
            monthName = null;
            monthName = months[monthIndex];
            chart = new PieChart(monthName, barColors, companyCodes,
                    extractValues(monthIndex, data), 60 + 36 + 60);

            // Add a border to separate each chart.
            border = BorderFactory.createEmptyBorder(4, 4, 4, 4);
            chart.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                    .createLineBorder(Color.BLACK, 1), border));
            chart.setBackground(Color.WHITE);

            return chart;
        }

        private int[] extractValues(int monthIndex, Object[][] data) {
            int[] trades;

            trades = null;
            trades = new int[companyCodes.length];
            for (int j = 0; j < companyCodes.length; ++j) {
                // Index j + 1 skips the month label. A non-Integer cell throws ClassCastException.
                trades[j] = ((Integer) data[monthIndex][j + 1]).intValue();
            }

            return trades;
        }
    }

    private static final PrintRequestAttributeSet printAttributes;

    private static final String[] months = { "Jan-05", "Feb-05", "Mar-05",
            "Apr-05", "May-05", "Jun-05", "Jul-05", "Aug-05", "Sep-05",
            "Oct-05", "Nov-05" };
    private static final String[] companyCodes = { "ARTG", "BORL", "MANU",
            "WEBM" };
    private static final Color[] barColors = { new Color(255, 255, 0x63),
            new Color(0x90, 0xf4, 0x90), new Color(0xbc, 0xbc, 0xff),
            Color.PINK };

    private static final Object[][] tableData;

    static {
        // Static initializers run in textual order. months is already set when createTableData
        // runs only because this block comes after the array declarations.
        printAttributes = createPrintAttributes();
        tableData = createTableData();
    }

    /**
     * Creates a panel for a pie chart report.
     */
    public TradingVolumePanel() {
        super(new FullColLayout(5), 5);
        buildLayout();
    }

    /**
     * Prints description, title, table and charts in that order, each with the attribute set at
     * the same index. Any exception is reported and null is returned.
     */
    public FullyNavigableAttributeSetPrintable buildPrinter() {
        ComponentListPrinter printer;
        JComponent[] components;
        PrintRequestAttributeSet[] attributeSets;
        PrintRequestAttributeSet userAttributes, framelessAttributes,
                chartAttributes;

        printer = null;
        userAttributes = printAttributes;
        attributeSets = null;
        components = null;

        try {
            components = new JComponent[4];

            // The text is taken from the on-screen description pane, which relies on it being
            // added first in buildLayout.
            components[0] = createHtmlPane(getDescriptionPane().getText());
            components[1] = createTitlePanel("Average Trading Volume by Month",
                    false);
            components[2] = TableComponentPrinter.cloneTableView(getTable(),
                    false);
            // Unlike the on-screen panel, the printed charts are not opaque.
            components[3] = new ChartDisplayPanel(tableData, false, false);

            // The description and title are printed left aligned without
            // frames or borders.
            framelessAttributes = new HashPrintRequestAttributeSet(
                    userAttributes);
            framelessAttributes.add(new AlignmentFactorHorizontal(0.0f));
            framelessAttributes.add(ContentFrame.FALSE);
            framelessAttributes.add(PageContentFrame.FALSE);
            framelessAttributes.add(FitToPagesSelected.FALSE);
            framelessAttributes.add(ContentBorder.FALSE);

            // The charts are printed left aligned, sized to the page width.
            chartAttributes = new HashPrintRequestAttributeSet(userAttributes);
            chartAttributes.add(new AlignmentFactorHorizontal(0.0f));
            chartAttributes.add(ContentFrame.FALSE);
            chartAttributes.add(PageContentFrame.FALSE);
            chartAttributes.add(FitToPagesSelected.FALSE);
            chartAttributes.add(SizeToFitPageWidth.TRUE);

            attributeSets = new PrintRequestAttributeSet[4];
            // The description and title share one attribute set.
            attributeSets[0] = framelessAttributes;
            attributeSets[1] = framelessAttributes;
            attributeSets[2] = userAttributes;
            attributeSets[3] = chartAttributes;

            // The table sits at index 2. The cast of getPrimaryPrinter below requires that printer
            // to be a TableComponentPrinter.
            printer = new ComponentListPrinter(components, 2,
                    "Trading Volume Data", attributeSets, 0);
            // At 72 points per inch this is 2 inches.
            printer.setStartNewPageHeight(2 * 72);
            printer.setStartNewPageHeight(2, 0);
            ((TableComponentPrinter) printer.getPrimaryPrinter())
                    .setSelectedRowsNotAllowed();
        } catch (Exception e) {
            PrintManager.handleException(e);
            // Callers must handle a null printer after a failure.
            printer = null;
        }

        return printer;
    }

    // / Scrollable Interface ///

    @Override
    public boolean getScrollableTracksViewportHeight() {
        // Not tracking the viewport height lets the panel grow taller than the view and scroll
        // vertically.
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // Tracking the viewport width gives the chart panel a parent width to wrap its charts to.
        return true;
    }

    private static PrintRequestAttributeSet createPrintAttributes() {
        PrintRequestAttributeSet attributeSet;

        attributeSet = null;
        // Created once in the static initializer and shared by every instance.
        attributeSet = SynchronizedPrintAttributes
                .createSynchronizedAttributeSet(false, (float) 0.4);

        attributeSet.add(new JobName("Average Trading Volume by Month", null));
        attributeSet.add(new PageHeadHtml(HeaderHtml.getHtml()));
        attributeSet.add(PageFrame.FALSE);
        attributeSet.add(PageContentFrame.TRUE);
        attributeSet.add(UseBackgroundColor.TRUE);
        attributeSet.add(BackgroundColorOnPage.FALSE);
        attributeSet.add(ContentHeadersOnEveryPage.TRUE);
        attributeSet.add(HighlightSelections.TRUE);
        attributeSet.add(RowHeaders.FALSE);

        return attributeSet;
    }

    private String getDescriptionHtml() {

        return "<HTML><BODY>" + "<CENTER>"
                + "<H1 style='margin: 0px; '>The Software Industry"
                + "</H1>" + "</CENTER>"
                + "Even in times of economic uncertainty, software remains a "
                + "significant component of the global economy, generating "
                + "annual revenues of approximately $75 billion. The drive for greater "
                + "efficiency and the increasing globalization of business markets "
                + "spurs much of the spending, as companies must continue to invest in "
                + "the hardware and software infrastructure that enables them to "
                + "operate in increasingly competitive markets."
                + "<P>"
                + "The following companies are representative of this vibrant and "
                + "diverse industry:"
                + "<UL>"
                + "<LI><B>Art Technology Group, Inc.</B> (ARTG) provides e-business "
                + "solutions covering customer lifecycle worldwide. The company "
                + "offers online marketing, sales, and self-service software "
                + "applications for consumer facing e-commerce sites.</LI>"
                + ""
                + "<LI><B>Borland Software Corporation</B> (BORL) provides "
                + "cross-platform software technology solutions to build, deploy, "
                + "and manage enterprise applications worldwide. The company offers "
                + "integrated development solutions designed to address various "
                + "dimensions of an application's lifecycle, including definition, "
                + "design, development, testing, and deployment.</LI>"
                + ""
                + "<LI><B>Manugistics Group, Inc.</B> (MANU) provides supply chain, "
                + "demand, and revenue management software products and services "
                + "worldwide. It offers demand management and pricing; supply "
                + "management; transportation and logistics management; collaboration "
                + "and visibility; contract materials resource planning, and "
                + "maintenance, repair, and overhaul; performance management; and "
                + "revenue management solutions.</LI>"
                + ""
                + "<LI><B>webMethods, Inc.</B> (WEBM) provides business integration "
                + "software worldwide. It offers webMethods Fabric, a business "
                + "integration product suite that enables organizations link their "
                + "enterprise software applications and databases, connect "
                + "electronically with their trading partners, automate the business "
                + "processes that span these systems and interfaces, and implement "
                + "software applications.</LI>" + "</UL>" + "</BODY></HTML>";
    }

    private static Object[][] createTableData() {
        Object[][] data;

        data = null;
        // One row per entry in months, in the same order. Each row holds the month label followed
        // by one Integer per entry in companyCodes, in that order.
        data = new Object[][] { { months[0], new Integer(1200360),
                new Integer(945452), new Integer(284166),
                new Integer(554523) },
                { months[1], new Integer(727431), new Integer(494976),
                        new Integer(271285), new Integer(482814) },
                { months[2], new Integer(879700), new Integer(736509),
                        new Integer(410409), new Integer(546857) },
                { months[3], new Integer(464285), new Integer(478147),
                        new Integer(320773), new Integer(541100) },
                { months[4], new Integer(379519), new Integer(764785),
                        new Integer(322535), new Integer(517040) },
                { months[5], new Integer(568036), new Integer(743036),
                        new Integer(614413), new Integer(403740) },
                { months[6], new Integer(659530), new Integer(1232228),
                        new Integer(514338), new Integer(522590) },
                { months[7], new Integer(647417), new Integer(1594414),
                        new Integer(754200), new Integer(556857) },
                { months[8], new Integer(646214), new Integer(572131),
                        new Integer(509186), new Integer(712990) },
                { months[9], new Integer(1020252), new Integer(855121),
                        new Integer(433026), new Integer(701363) },
                { months[10], new Integer(1577900), new Integer(1084180),
                        new Integer(649520), new Integer(560525) } };

        return data;
    }

    private JEditorPane createHtmlPane(String html) {
        JEditorPane editorPane;

        editorPane = null;
        editorPane = new JEditorPane("text/html", html);

        // Let the background of the containing panel show through.
        editorPane.setOpaque(false);

        return editorPane;
    }

    private JPanel createTitlePanel(String title, boolean isOpaque) {
        JLabel label;
        JPanel panel;

        panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        label = new JLabel(title);
        label.setFont(new Font("Sans Serif", Font.BOLD, 16));
        label.setForeground(Color.BLACK);
        panel.add(label);
        panel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        panel.setOpaque(isOpaque);

        return panel;
    }

    private JEditorPane getDescriptionPane() {
        // Relies on the description pane being the first component added in buildLayout.
        return (JEditorPane) getComponent(0);
    }

    private TradingVolumeTable getTable() {
        JScrollPane scrollPane;

        // Relies on the table's scroll pane being the third component added in buildLayout.
        scrollPane = (JScrollPane) getComponent(2);

        return (TradingVolumeTable) scrollPane.getViewport().getView();
    }

    private void buildLayout() {
        TradingVolumeTable table;

        // The table and the chart panel read the same static data array.
        table = new TradingVolumeTable(tableData, companyCodes);

        // Give the panel a little breathing room.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The order of these adds is fixed by getDescriptionPane and getTable, which look
        // components up by index.
        add(createHtmlPane(getDescriptionHtml()));
        add(createTitlePanel("Average Trading Volume by Month", true));
        // getTable expects the table to be the view of this scroll pane's viewport.
        add(new JScrollPane(table));
        add(new ChartDisplayPanel(tableData, false, true));
    }
}
