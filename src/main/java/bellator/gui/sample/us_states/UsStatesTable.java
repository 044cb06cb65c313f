/*
 * Shows the fifty US states as a read-only four-column table whose motto column is drawn by a
 * word-wrapping text-area renderer, so row heights must follow the text. The public constructor
 * builds the screen table and attaches a resize listener that re-fits row heights whenever the
 * component changes size. For printing, buildPrinter wraps the table in a TableComponentPrinter
 * that uses one static attribute set, and cloneView builds a second instance over the same model
 * through the private constructor, whose renderer is set up for printing. Both constructors style
 * the table before configuring columns, because the renderer copies the table's font and selection
 * colors when it is built.
 */
package bellator.gui.sample.us_states;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import jpdf.ability.CloneableViewTable;
import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.OffsetTop;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.PageReportHeader;
import jpdf.attribute.RowHeaders;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.UseBackgroundColor;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.DefaultTableColumnResizer;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.TableRowResizer;
import jpdf.printer.swing.PrintTableUtility;

import priritec.gui.component.table.TableCellRendererWrapper;
import priritec.gui.plaf.PlafBase;

import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.sample.PrinterProvider;
import bellator.gui.sample.SelectionGrid;

/*
 * US States table with long, wrapping data in one column. Table can be resized,
 * in which case the column data re-wraps and rows resize to fit.
 */
public class UsStatesTable extends SelectionGrid
        implements TableRowResizer, CloneableViewTable, PrinterProvider {

    /**
     * Resizes the rows to fit their data whenever the table is resized.
     */
    private static class ResizeListener extends ComponentAdapter {
        /**
         * Registered only by the public constructor, so the event source is always a UsStatesTable
         * and the cast below holds; clones never get this listener.
         */
        @Override
        public void componentResized(ComponentEvent event) {
            // Delegates the height fitting to PrintTableUtility each time the size changes, for
            // example when a column is dragged wider.
            PrintTableUtility.setRowHeightsToFitData((UsStatesTable)event.getSource());
        }
    }


    /**
     * Built once when the class loads, and the same object is handed to every printer that
     * buildPrinter creates.
     */
    private static final PrintRequestAttributeSet printAttributes =
            createPrintAttributes();


    //----------------------------------
    // PUBLIC CONSTRUCTOR
    //----------------------------------
    /**
     * Creates a new instance.
     */
    public UsStatesTable() {
        // The column names must match the identifiers used in configureColumns, since
        // JTable.getColumn throws IllegalArgumentException for an unknown identifier.
        super(createStateData(), getColumnNames());
        applyTableStyle();
        // Passing false keeps the text area's normal preferred size for on-screen rendering.
        configureColumns(new WrappingTextCellRenderer(this, false));
        // Added after columns are configured, so the first resize already sees the wrapping motto
        // renderer.
        addComponentListener(new ResizeListener());
    }


    //----------------------------------
    // PRIVATE CONSTRUCTOR (FOR CLONING)
    //----------------------------------
    /**
     * Creates a new instance. Row heights are set to fit the data.
     */
    private UsStatesTable(TableModel clonedTableModel) {
        // cloneView passes its own model here, so the original and the clone display the same data
        // object.
        super(clonedTableModel);
        applyTableStyle();
        // Passing true lets TextAreaPrinter configure the text area and clears its preferred size
        // for the print view.
        configureColumns(new WrappingTextCellRenderer(this, true));
        // The clone has no resize listener, so its row heights are fitted once here instead.
        PrintTableUtility.setRowHeightsToFitData(this);
    }


    //----------------------------------
    // PRINTABLE CONTRACT METHODS
    //----------------------------------
    public FullyNavigableAttributeSetPrintable buildPrinter() {
        // The title string is the same one createPrintAttributes puts in the JobName.
        TableComponentPrinter printer = new TableComponentPrinter(this,
                        "US States Table", true, true);
        printer.setAttributeSet(printAttributes);
        printer.setColumnResizer(new DefaultTableColumnResizer(3));
        return printer;
    }


    //----------------------------------
    // CLONEABLE VIEW TABLE CONTRACT METHOD
    //----------------------------------
    /**
     * A view clone of this table.
     */
    public JTable cloneView() {
        // The private constructor reuses this model, so no data is copied.
        JTable clone = new UsStatesTable(getModel());
        // Sharing the selection model means the clone shows exactly the rows selected in the
        // original.
        clone.setSelectionModel(getSelectionModel());
        // Copied explicitly because applyTableStyle does not set a background, so the clone would
        // otherwise keep its default.
        clone.setBackground(getBackground());
        // The clone's columns are built in model order, so any reordering the user did by dragging
        // headers has to be copied over.
        PrintTableUtility.copyColumnOrder(this, clone);
        return clone;
    }


    //----------------------------------
    // TABLE CELL EDITABLE IMPLEMENTATION
    //----------------------------------
    /**
     * Cells are not editable.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Every cell is read-only, whatever row or column is asked about.
        return false;
    }


    //----------------------------------
    // TABLE ROW RESIZER IMPLEMENTATION
    //----------------------------------
    @Override
    public boolean resizeRows(JTable table) {
        // Ignores the table argument and always fits this table's own rows, then reports success.
        PrintTableUtility.setRowHeightsToFitData(this);
        return true;
    }


    //----------------------------------
    // HELPERS
    //----------------------------------
    private static PrintRequestAttributeSet createPrintAttributes() {
        // establish print attributes
        Font printFont = new Font("Sans Serif", Font.PLAIN, 12);
        PrintRequestAttributeSet attr =
                    SynchronizedPrintAttributes.createSynchronizedAttributeSet(true, .5f);
        attr.add(new JobName("US States Table", null));
        // The header fonts are derived from the 12-point plain print font created above.
        attr.add(createPageHeader(printFont));
        attr.add(new OffsetTop(.1f, true));
        attr.add(PageContentFrame.TRUE);
        attr.add(ContentHeadersOnEveryPage.TRUE);
        attr.add(HighlightSelections.FALSE);
        attr.add(OrientationRequested.PORTRAIT);
        attr.add(RowHeaders.FALSE);
        attr.add(UseBackgroundColor.FALSE);
        attr.add(BackgroundColorOnPage.FALSE);
        // Together with the flags above, the printout has no selection highlight, no row headers
        // and no background colors, and is scaled to the page width.
        attr.add(SizeToFitPageWidth.TRUE);
        return attr;
    }

    /**
     * State motto shows in custom cell renderer, set column widths,
     * and place non-default header icon.
     */
    private void configureColumns(TableCellRenderer wrappedTextRenderer) {
        // set normal column widths
        getColumn("Name").setPreferredWidth(110);
        // With Name, Statehood Date and Capital at 110 each and State Motto at 350, the preferred
        // total width is 680 pixels.
        getColumn("Statehood Date").setPreferredWidth(110);
        
        // give the capital column a header icon
        TableColumn capitalColumn = getColumn("Capital");
        capitalColumn.setPreferredWidth(110);
        // This renderer replaces the Capital column's header renderer only; the other headers keep
        // the default.
        TableCellRendererWrapper renderer = PlafBase.getInstance()
                    .createTableRenderer(this);
        renderer.setIcon(StateTable.capitalIcon);
        // LEADING places the header text before the icon, so in a left-to-right layout the icon
        // trails the word "Capital".
        renderer.setHorizontalTextPosition(SwingConstants.LEADING);
        capitalColumn.setHeaderRenderer(renderer);

        // set wrapping text column to custom renderer with fixed start width
        TableColumn mottoColumn = getColumn("State Motto");
        // Only the motto column gets the wrapping renderer; the other columns use the default
        // renderer tuned in applyTableStyle.
        mottoColumn.setCellRenderer(wrappedTextRenderer);
        // This is only the starting width, since the renderer wraps at the column's current width
        // less one pixel on every paint.
        mottoColumn.setPreferredWidth(350);
    }

    /**
     * Assign table style attributes.
     */
    private void applyTableStyle() {
        JTableHeader header = getTableHeader();
        Font screenFont = new Font("Sans Serif", Font.PLAIN, 12);
        setFont(screenFont);
        setForeground(Color.BLACK);
        setSelectionForeground(Color.BLACK);
        // The wrapping renderer keeps this exact Color object and compares colors by reference in
        // its setBounds, so it must be set before that renderer is created.
        setSelectionBackground(new Color(244, 244, 155));
        // With auto-resize off, the table's width is the sum of its column widths, so dragging a
        // column edge changes the component's size and triggers ResizeListener.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        header.setFont(screenFont);
        header.setForeground(Color.BLUE);
        // The cast relies on the default Object renderer being a JLabel, which
        // DefaultTableCellRenderer is.
        JLabel defaultRenderer = (JLabel)getDefaultRenderer(Object.class);
        // Top alignment keeps short values lined up with the first line of a wrapped motto when a
        // row grows tall.
        defaultRenderer.setVerticalAlignment(SwingConstants.TOP);
        defaultRenderer.setMinimumSize(new Dimension(50, 40));
    }

    private static String[] getColumnNames() {
        // The order here must match the value order in each row of createStateData.
        return new String[] {"Name", "Statehood Date", "Capital", "State Motto"};
    }

    /**
     * Create a page header with split subheader, date/time and page number.
     */
    private static PageReportHeader createPageHeader(Font printFont) {
        // The two rows pair up by index: "System:" goes with "UsInfoSys" and "Transaction:" goes
        // with "StateList".
        final String[][] subHeaderItems = new String[][] {
                                            {"System:", "Transaction:"},
                                            {"UsInfoSys", "StateList"}};
        final String[] footerLabels =
                                new String[] {"Date:", "Time:", "Page:"};
        // These pair by index with footerLabels, so "Page:" is followed by "[-p-] of [-n-]".
        final String[] footerItems =
                                new String[] {"[-d-]", "[-t-]", "[-p-] of [-n-]"};
        Color rackColor = Color.BLUE;
        Color reportHeaderBackground = new Color(222, 222, 255);
        Font headingFont = printFont.deriveFont(Font.BOLD, 16.0f);
        Font subHeadingFont = printFont.deriveFont(12.0f);
        Object texture = null;
        // The HTML heading puts the title on one line and a smaller bold subtitle below it, and
        // the bold 16-point and plain 12-point fonts and the two colors are passed along with it.
        return new PageReportHeader("<HTML><H2 style='margin: 0px; '>US States Table</H2>" +
                                "<B><FONT size='-1'>(With Motto)</FONT></B></HTML>",
                        subHeaderItems[0], subHeaderItems[1], footerLabels, footerItems,
                        headingFont, subHeadingFont, rackColor, reportHeaderBackground);
    }

    /**
     * One column has no line breaks but wraps based upon table width;
     * rows are sized automatically to fit changing data when resizing columns.
     *
     * @return data for the state table; the last column is unbroken text
     */
    private static Object[][] createStateData() {
        // Holds fifty rows of four values each. The mottos contain no line breaks, so all wrapping
        // comes from the renderer, and they must be Strings because the renderer casts each value
        // to String.
        return new Object[][] {
            {"Alabama", "Dec. 14, 1819", "Montgomery",
            "Audemus jura nostra defendere."},
            {"Alaska", "Jan. 3, 1959", "Juneau",
            "North to the future."},
            {"Arizona", "Feb. 14, 1912", "Phoenix",
            "Ditat Deus."},
            {"Arkansas", "June 15, 1836", "Little Rock",
            "Regnat populus."},
            { "California", "Sept. 9, 1850", "Sacramento",
            "Eureka."},
            {"Colorado", "Aug. 1, 1876", "Denver",
            "Nil sine numine."},
            {"Connecticut", "Jan. 9, 1788", "Hartford",
            "Qui transtulit sustinet."},
            {"Delaware", "Dec. 7, 1787", "Dover",
            "Liberty and independence."},
            {"Florida", "March 3, 1845", "Tallahassee",
            "In God we trust."},
            {"Georgia", "Jan. 2, 1788", "Atlanta",
            "Wisdom, justice, and moderation."},
            {"Hawaii", "Aug. 21, 1959", "Honolulu",
            "Ua mau ke ea o ka aina i ka pono."},
            { "Idaho", "July 3, 1890", "Boise",
            "Esto perpetua."},
            {"Illinois", "Dec. 3, 1818", "Springfield",
            "State sovereignty, national union."},
            {"Indiana", "Dec. 11, 1816", "Indianapolis",
            "The crossroads of America."},
            { "Iowa", "Dec. 28, 1846", "Des Moines",
            "Our liberties we prize and our rights we will maintain."},
            { "Kansas", "Jan. 29, 1861", "Topeka",
            "Ad astra per aspera."},
            {"Kentucky", "June 1, 1792", "Frankfort",
            "United we stand, divided we fall."},
            {"Louisiana", "April 30, 1812", "Baton Rouge",
            "Union, justice, and confidence."},
            {"Maine", "March 15, 1820", "Augusta",
            "Dirigo."},
            {"Maryland", "April 28, 1788", "Annapolis",
            "Fatti maschi, parole femmine."},
            {"Massachusetts", "Feb. 6, 1788", "Boston",
            "Ense petit placidam sub libertate quietem."},
            {"Michigan", "Jan. 26, 1837", "Lansing",
            "Si quaeris peninsulam amoenam, circumspice."},
            {"Minnesota", "May 11, 1858", "Saint Paul",
            "L'\u00e9toile du Nord."},
            {"Mississippi", "Dec. 10, 1817", "Jackson",
            "Virtute et armis."},
            {"Missouri", "Aug. 10, 1821", "Jefferson City",
            "Salus populi suprema lex esto."},
            { "Montana", "Nov. 8, 1889", "Helena",
            "Oro y plata."},
            {"Nebraska", "March 1, 1867", "Lincoln",
            "Equality before the law."},
            {"Nevada", "Oct. 31, 1864", "Carson City",
            "All for our country."},
            { "New Hampshire", "June 21, 1788", "Concord",
            "Live free or die."},
            {"New Jersey", "Dec. 18, 1787", "Trenton",
            "Liberty and prosperity."},
            {"New Mexico", "Jan. 6, 1912", "Santa Fe",
            "Crescit eundo."},
            {"New York", "July 26, 1788", "Albany",
            "Excelsior."},
            {"North Carolina", "Nov. 21, 1789", "Raleigh",
            "Esse quam videri."},
            {"North Dakota", "Nov. 2, 1889", "Bismarck",
            "Liberty and union, now and forever, one and inseparable."},
            { "Ohio", "March 1, 1803", "Columbus",
            "With God, all things are possible."},
            {"Oklahoma", "Nov. 16, 1907", "Oklahoma City",
            "Labor vincit omnia."},
            { "Oregon", "Feb. 14, 1859", "Salem",
            "Alis volat propiis."},
            { "Pennsylvania", "Dec. 12, 1787", "Harrisburg",
            "Virtue, liberty, and independence."},
            {"Rhode Island", "May 29, 1790", "Providence",
            "Hope."},
            {"South Carolina", "May 23, 1788", "Columbia",
            "Dum spiro, spero."},
            {"South Dakota", "Nov. 2, 1889", "Pierre",
            "Under God the people rule."},
            {"Tennessee", "June 1, 1796", "Nashville",
            "Agriculture and commerce."},
            {"Texas", "Dec. 29, 1845", "Austin",
            "Friendship."},
            {"Utah", "Jan. 4, 1896", "Salt Lake City",
            "Industry."},
            {"Vermont", "March 4, 1791", "Montpelier",
            "Freedom and unity."},
            {"Virginia", "June 25, 1788", "Richmond",
            "Sic semper tyrannis."},
            {"Washington", "Nov. 11, 1889", "Olympia",
            "Al-ki."},
            {"West Virginia", "June 20, 1863", "Charleston",
            "Montani semper liberi."},
            {"Wisconsin", "May 29, 1848", "Madison",
            "Forward."},
            {"Wyoming", "July 10, 1890", "Cheyenne",
            "Equal rights."}
        };
    }
}
