package jpdf.report.table;

import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.data.TableData;

/**
 * Defines the various settings and appearance options that are to be applied to
 * sliced report tables.  The table is "sliced" by a TableSlicer into as many
 * SlicedReportTable pieces as required to display the table.
 * <p>
 * Each slice may get a header built from the text the TableSlicer computes
 * for it, an optional StartNewPageHeight for its slice level, a continuation
 * string and the table footer.
 *
 * @see jpdf.report.table.SlicedReportTable
 * @see jpdf.report.table.TableSlicer
 * @see jpdf.report.table.ReportTable
 *
 */
public class SlicedTableSectionOptions extends TableSectionOptions {

/**
 * Supplies each slice's row range, level, names and header text.
 */
public final TableSlicer TABLE_SLICER;             // The slicer used to slice the table

/**
 * Sized by the slicer's level count and indexed by level - 1. A null entry means no
 * StartNewPageHeight.
 */
private final Integer[] sliceStartNewPageHeights;  // StartNewPageHeight attribute for each slice level

//+public constructors ========================================================

/**
 * This constructor assigns a DefaultTableSlicer and a PrintRequestAttributeSet
 * to the SectionOptions.  A default table header builder is assigned during
 * the construction of the object.
 *
 * @param attrs     The Set of print attributes that describes the target
 *                  printer, pages and page format that will be used to print
 *                  the layout.
 * @param tableData An object containing the complete set of data for a ReportTable
 *                  whose data will be rendered to the target printer.
 * @param levelCount The number of slice levels handed to the DefaultTableSlicer.
 *
 * @see DefaultTableSlicer
 * @see TableSlicer
 */
public SlicedTableSectionOptions(PrintRequestAttributeSet attrs, TableData tableData, int levelCount) {

    this( attrs, tableData, (ReportDecorationBuilder) null, new DefaultTableSlicer(tableData, levelCount) );
}  // End Constructor, three arguments

/**
 * This constructor assigns a DefaultTableSlicer, a PrintRequestAttributeSet
 * and a decoration builder to the SectionOptions.
 *
 * @param attrs     The Set of print attributes that describes the target
 *                  printer, pages and page format that will be used to print
 *                  the layout.
 * @param data      An object containing the complete set of data for a ReportTable
 *                  whose data will be rendered to the target printer.
 * @param headerBuilder The decoration builder handed to the superclass.
 * @param levelCount The number of slice levels handed to the DefaultTableSlicer.
 *
 * @see DefaultTableSlicer
 * @see TableSlicer
 */
public SlicedTableSectionOptions(PrintRequestAttributeSet attrs, TableData data,
                                ReportDecorationBuilder headerBuilder, int levelCount) {

    this( attrs, data, headerBuilder, new DefaultTableSlicer(data, levelCount) );
}  // End Constructor, Four arguments

/**
 * This constructor assigns an external TableSlicer object and a
 * PrintRequestAttributeSet to the SectionOptions.
 *
 * @param attrs     The Set of print attributes that describes the target
 *                  printer, pages and page format that will be used to print
 *                  the layout.
 * @param data      An object containing the complete set of data for a ReportTable
 *                  whose data will be rendered to the target printer.
 * @param tableSlicer The TableSlicer used to compute the slices of the table.
 *
 * @see DefaultTableSlicer
 * @see TableSlicer
 */
public SlicedTableSectionOptions(PrintRequestAttributeSet attrs,
                                 TableData data, TableSlicer tableSlicer) {

    this( attrs, data, (ReportDecorationBuilder) null, tableSlicer );
}  // End Constructor, 3 arguments

/**
 * This constructor assigns an external PrintRequestAttributeSet, the
 * TableSlicer object to use to slice the table and a decoration builder to
 * the SectionOptions.  A default BasicReportTitleBuilder is assigned as the
 * table header builder.
 *
 * @param attrs     The Set of print attributes that describes the target
 *                  printer, pages and page format that will be used to print
 *                  the layout.
 * @param tableData An object containing the complete set of data for a ReportTable
 *                  whose data will be rendered to the target printer.
 * @param headerBuilder The decoration builder handed to the superclass.
 * @param tableSlicer The TableSlicer used to compute the slices of the table.
 *
 * @see DefaultTableSlicer
 * @see TableSlicer
 */
public SlicedTableSectionOptions(PrintRequestAttributeSet attrs, TableData tableData,
                                 ReportDecorationBuilder headerBuilder, TableSlicer tableSlicer) {
    super( attrs, tableData, headerBuilder );

    TABLE_SLICER = tableSlicer;
    // The array length is fixed here, so later slicer levels must lie between 1 and this count.
    sliceStartNewPageHeights  = new Integer[TABLE_SLICER.getLevelCount()];
    TitleOptions opts = ReportStandardizer.getSubsectionHeaderTitleOptions();
    // Replaces any header builder given to the superclass. The title text is reset for each slice
    // in addTableComponents.
    setTableHeaderBuilder( new BasicReportTitleBuilder(true, "Slice Header", opts) );
}  // End Constructor, Four Arguments

//+public methods ============================================================

/**
 * This method returns the number of components that were added to the provided
 * ArrayList structure.
 *
 * @param dest An ArrayList to hold the "report section" components of the
 *                  ArrayList of JComponents that make up the report when
 *                  printed.
 * @return The number of Components added to the ArrayList.
 */
@Override
public int addSectionComponents(ArrayList dest) {
    ReportDecorationBuilder c;
    SlicedReportTable t;

    int start = dest.size();                      // Remember how big the Array is now with sub table
    int added = 0;

    t = new SlicedReportTable( this );              // Build a prepared (ready to print) full table
    t.addSlicedTableComponents( this, dest );      // Add all of the table's components to dest list

    // Inserted at start so the section header precedes every slice.
    if ( (c = getSectionHeaderBuilder()) != null )
        dest.add( start, c.buildDecorationComponent(dest, (ReportTable) null) );
    if ( (c = getSectionFooterBuilder()) != null )
        dest.add(        c.buildDecorationComponent(dest, (ReportTable) null) );

    // Runs only after all slices and decorations are in dest.
    TABLE_SLICER.prepareDataForPrinting();

    return (dest.size() - start);
}  // End addSectionComponents

public Integer getSliceStartNewPageHeight(int sliceLevel) {
    // sliceLevel is 1-based. Zero or a level above the slicer's count throws
    // ArrayIndexOutOfBoundsException.
    return sliceStartNewPageHeights[sliceLevel - 1];
}  // End getSliceStartNewPageHeight

public void setSliceStartNewPageHeight(int sliceLevel, int height) {
    // Autoboxed and stored at sliceLevel - 1.
    sliceStartNewPageHeights[sliceLevel - 1] = height;
}  // End setStartNewPageHeight

/**
 * Assigns the components that are to be displayed at the top of the
 * specified table slice.
 * <P>
 * The builder must be a BasicReportTitleBuilder, otherwise an
 * IllegalArgumentException is thrown.
 *
 * @param decorationBuilder A reference to an object that will build
 *             and initialize the template Component to be added to the report.
 */
@Override
public void setTableHeaderBuilder(ReportDecorationBuilder decorationBuilder) {
    // Null is rejected as well, because addTableComponents casts this builder and resets its title
    // text for each slice.
    if ( !(decorationBuilder instanceof BasicReportTitleBuilder) ) {
        String msg = "The Sliced Table Header Builder must be an instance of jpdf.report.decoration.BasicReportTitleBuilder";
        throw new IllegalArgumentException( msg );
    }
    super.setTableHeaderBuilder( decorationBuilder );
}  // End setTableHeaderBuilder

//+protected methods =========================================================

/**
 * Special purpose method that adds all of the JComponents that comprise the
 * table slice to the indicated ArrayList structure.
 * This structure is usually that holding all of the components for the report.
 * @param pageContents An ArrayList of JComponents containing the components
 *             that will be saved and later printed (after any required layout)
 *             as the report source.
 * @param table A SlicedReportTable slice whose table has been initialized for
 *             this report.
 * @return The number of Components added to the ArrayList.
 */
@Override
int addTableComponents(ArrayList pageContents, ReportTable table) {
    SlicedReportTable sliceTable = (SlicedReportTable) table;
    JComponent component = null;
    ReportDecorationBuilder tc;
    int start = pageContents.size();
    int stop  = 0;
    int tableLevel = sliceTable.getSliceLevel();
    String headerTxt;
    String continuationString;
    Integer startNewPageHeight;

    // A null text means this slice gets no header.
    headerTxt = TABLE_SLICER.computeSliceHeaderText( sliceTable );
    if (headerTxt != null) {
        // One shared builder: its text is overwritten for each slice, so every header must be
        // built before the next slice changes it.
        BasicReportTitleBuilder headerBuilder = (BasicReportTitleBuilder) getTableHeaderBuilder();
        headerBuilder.setTitleText( headerTxt );
        component = headerBuilder.buildDecorationComponent( pageContents, table );
        pageContents.add( component );
    }  // End header processing

/* Assigning a Slice's StartNewPageHeight */
    startNewPageHeight = getSliceStartNewPageHeight( tableLevel );
    // Also throws if the slicer returns a level outside 1 to the level count.
    if (startNewPageHeight != null) {
        // The height goes on the slice's first component: the header if built, otherwise the
        // table.
        if (component != null)      component.putClientProperty( "JPDF_SNPH", startNewPageHeight);
        else      table.putClientProperty( "JPDF_SNPH", startNewPageHeight );
    }  // End StartNewPageHeight assignment

/* Assigning a Slice's "in-progress" string                                  */
    continuationString = sliceTable.getSliceStartDivisionName();
    if (continuationString != null) {
        // Like the height, the string goes on the header when there is one, otherwise on the
        // table.
        if (component != null)  component.putClientProperty( "JPDF_ContinuationString", continuationString );
        else        table.putClientProperty( "JPDF_ContinuationString", continuationString );
    }
    // Order per slice is header, table, then footer.
    pageContents.add( table );

    tc = getTableFooterBuilder();
    // Every slice gets its own footer component.
    if (tc != null)      pageContents.add( tc.buildDecorationComponent(pageContents, table) );

    // The count covers header, table and footer for this slice only.
    return (pageContents.size() - start);
}  // End addTableComponents

}  // End SlicedTableSectionOptions class
