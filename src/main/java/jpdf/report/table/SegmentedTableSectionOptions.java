package jpdf.report.table;

import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.attribute.OffsetLeft;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.decoration.TitleOptions;
import jpdf.report.table.data.TableData;

/**
 * Defines the various settings and appearance options that are to be applied to
 * a segmented ReportTable.  The table is segmented on its leftmost
 * SEGMENTATION_COLUMNS columns, each of which defines one level of
 * segmentation.
 * <p>
 * Every segmentation level has its own header and footer builders and an
 * optional StartNewPageHeight.  Levels deeper than the first are indented
 * by the segment indent and their headers carry a continuation string.
 *
 * @see jpdf.report.table.SegmentedReportTable
 * @see ReportTable
 */
public class SegmentedTableSectionOptions extends TableSectionOptions {

/**
 * Fixed at construction to a value from 1 to the table's column count minus one. It sizes every
 * per-level array, and segmentation levels run from 1 to this value.
 */
public final int SEGMENTATION_COLUMNS;  // The number of columns to segment the table on

/**
 * Indexed by [level - 1][0 for tables and other components, 1 for decoration panels]. Stays null
 * when there is only one segmentation column, because getPrintAttributeSet returns before using it
 * for level 1.
 */
private final PrintRequestAttributeSet[][] printAttributeCache;
/**
 * Boxed level numbers 1..SEGMENTATION_COLUMNS, attached to decorations as "JPDF_SegLevel" so
 * getPrintAttributeSet can read the level back.
 */
private final Integer[] segmentLevelNumbers;
/**
 * Indexed by level - 1. A null entry means that level has no StartNewPageHeight.
 */
private final Integer[] segmentStartNewPageHeights;
private final ReportDecorationBuilder[] segmentFooterBuilders;
private final ReportDecorationBuilder[] segmentHeaderBuilders;

/**
 * The default of 0.25 gives getSegmentIndent() = 18 points. Zero switches indenting off.
 */
private float segmentIndentRatio = 0.25f;  // In inches
/**
 * This constructor assigns an external PrintRequestAttributeSet to the
 * SectionOptions, and then passes the data to be displayed in the table
 * section and the number of segmentation columns on for initialization.
 * @param attrs     The Set of print attributes that describes the target
 *                  printer, pages and page format.
 * @param tableData A TableData object that encapsulates the data that is to
 *                  be displayed in this table section.
 * @param segmentationColumns The number of leading columns the table is
 *                  segmented on; must be at least 1 and less than the number
 *                  of columns in the table.
 */
public SegmentedTableSectionOptions(
                    PrintRequestAttributeSet attrs,
                    TableData tableData,  int segmentationColumns) {
    this( attrs, tableData, null, segmentationColumns );
}  // End Constructor

/**
 * This constructor assigns an external PrintRequestAttributeSet to the
 * SectionOptions, and then passes the data to be displayed in the table
 * section, a decoration builder and the number of segmentation columns on
 * for initialization.
 * @param attrs     The Set of print attributes that describes the target
 *                  printer, pages and page format.
 * @param tableData A TableData object that encapsulates the data that is to
 *                  be displayed in this table section.
 * @param headerBuilder The decoration builder handed to the superclass.
 * @param segmentationColumns The number of leading columns the table is
 *                  segmented on; must be at least 1 and less than the number
 *                  of columns in the table.
 */
public SegmentedTableSectionOptions(
                    PrintRequestAttributeSet attrs, TableData tableData,
                    ReportDecorationBuilder headerBuilder,
                    int segmentationColumns) {
    // Must run first: the footer builder read below comes from the superclass state set up here.
    super( attrs, tableData, headerBuilder );

    if (segmentationColumns < 1) {        // Assure that int is >= 1
        String msg = "The number of Segmentation Columns must be greater than zero.";
        throw new IllegalArgumentException( msg );
    }
    // At least one column must stay outside the segmentation. For example, a 4-column table
    // accepts 1 to 3.
    if (segmentationColumns >= tableData.getColumnCount()) {
        String msg = "The number of Segmentation Columns must be less than the number of columns in the table";
        throw new IllegalArgumentException( msg );
    }
    SEGMENTATION_COLUMNS = segmentationColumns;  // Anything >= 1 and < column count is valid

    // Index i holds level i + 1, matching the 1-based level arguments of the accessors.
    segmentLevelNumbers = new Integer[SEGMENTATION_COLUMNS];
    for (int i = 0; i < segmentLevelNumbers.length; i++) {
        segmentLevelNumbers[i] = Integer.valueOf( i + 1 );
    }  // End Building Level Number Objects
    segmentStartNewPageHeights  = new Integer[SEGMENTATION_COLUMNS];
    segmentHeaderBuilders = new ReportDecorationBuilder[SEGMENTATION_COLUMNS];
    segmentFooterBuilders = new ReportDecorationBuilder[SEGMENTATION_COLUMNS];

/* Segmentation Level 1 is the base table, above any segmentation             */
    segmentHeaderBuilders[0] = createSegmentTitleBuilder(segmentationColumns, 1);
    // The level 1 header replaces the superclass table header builder, so both refer to the same
    // object.
    super.setTableHeaderBuilder( segmentHeaderBuilders[0] );
    // Level 1 takes whatever table footer the superclass holds after construction, which may be
    // null.
    segmentFooterBuilders[0] = getTableFooterBuilder();

/* Deeper segment levels get their own title builders and share the level 1
 * footer builder.                                                           */
    for (int i = 1; i < segmentationColumns; i++) {
        segmentHeaderBuilders[i] = createSegmentTitleBuilder(segmentationColumns, i+1);
        // Deeper levels share the level 1 footer object. A later setTableFooterBuilder replaces
        // only entry 0, so deeper levels keep this original builder unless set one by one.
        segmentFooterBuilders[i] = segmentFooterBuilders[0];
    }  // end setting header and footer decoration objects for all segments
    // The cache is only reachable for levels deeper than 1.
    if (segmentationColumns > 1) {
        printAttributeCache = new PrintRequestAttributeSet[SEGMENTATION_COLUMNS][2];
    }  // End building Attribute Cache
    else printAttributeCache = null;

}  // End Constructor

//+public methods ============================================================

/**
 * This method returns the number of components that were added to the provided
 * ArrayList structure.
 * @param dest A ArrayList structure to which the updated or generated
 *                  JComponent is added.
 * @return The number of Components added to the ArrayList.
 */
@Override
public int addSectionComponents(ArrayList dest) {
    ReportDecorationBuilder c;
    SegmentedReportTable t;

    // Section header and footer are placed around everything the table adds after this index.
    int start = dest.size();                      // Remember how big the Array is now with sub table
    int added = 0;

    t = new SegmentedReportTable( this );         // Build a 'prepared' (ready to print) segmented table
    t.addSegmentedTableComponents( this, dest, SEGMENTATION_COLUMNS ); // Add the table components to dest

    // Inserting at start puts the section header ahead of all table components. A null table is
    // passed because it belongs to no single segment.
    if ( (c = getSectionHeaderBuilder()) != null )  dest.add( start, c.buildDecorationComponent(dest, (ReportTable) null) );
    if ( (c = getSectionFooterBuilder()) != null )  dest.add(        c.buildDecorationComponent(dest, (ReportTable) null) );

    // The count covers table components plus any section header and footer.
    return (dest.size() - start);
}  // End addSectionComponents

public ReportDecorationBuilder getSegmentFooterBuilder(int segmentLevel) {
    // segmentLevel is 1-based. Zero or a value above SEGMENTATION_COLUMNS throws
    // ArrayIndexOutOfBoundsException.
    return segmentFooterBuilders[segmentLevel - 1];
}

public ReportDecorationBuilder getSegmentHeaderBuilder(int segmentLevel) {
    return segmentHeaderBuilders[segmentLevel - 1];
}

/**
 * Returns the amount of indent, in units of 1/72 of an inch, added to the
 * OffsetLeft print attribute for each level of segmentation.
 * @return The indenting value in points.
 */
public int getSegmentIndent() {
    // Converts inches to points and truncates. The default of 0.25 gives 18.
    return ((int) (segmentIndentRatio * 72f));
}  // End getIndent

public Integer getSegmentStartNewPageHeight(int segLevel) {
    // Returns null when no height was set for this 1-based level.
    return segmentStartNewPageHeights[segLevel-1];
}

@Override
public void setColumnResizeable(int index) {
    // For example, 6 table columns with 2 segmentation columns leaves 3.
    int resizeableColumns = TABLE_DATA.getColumnCount() - 1 - SEGMENTATION_COLUMNS;
    setResizeWeightForColumn( index, resizeableColumns );
}  // End setColumnResizeable

/**
 * Sets the weights (ratios of the column's width to that of the table's width)
 * to be used when the ReportTable, created from this data, is initialized.
 * @param weights A float array of the weights to be applied to columns of the
 *                table.  The array must have one element less than the
 *                number of table columns not used for segmentation, or an
 *                IllegalArgumentException is thrown.
 */
@Override
public void setColumnResizeWeights(float[] weights) {
    int columnCount = TABLE_DATA.getColumnCount() - 1 - SEGMENTATION_COLUMNS;
    // For example, 6 table columns with 2 segmentation columns requires exactly 3 weights.
    if (weights.length != columnCount) {
        String msg = new StringBuilder("The number of Resize Weights (")
                    .append(weights.length).append(") must be the same ")
                    .append("as the number of table columns (")
                    .append(columnCount).append(").").toString();
        throw new IllegalArgumentException( msg );
    }    // End if the number of weights does not match
    storeColumnResizeWeights( weights );
}  // End setColumnResizeWeights

/**
 * Assigns the components that are to be displayed at the bottom of the
 * specified table segment.
 * <p><B>SPECIAL NOTE:</B> Provision of a new ReportDecorationBuilder for the
 * component with segmentLevel 1 is equivalent to calling setTableFooterBuilder
 * with the ReportDecorationBuilder object.
 * @param segmentLevel The segmentation level, starting at 1.
 * @param footerBuilder A reference to an object that will build
 *             and initialize the template Component to be added to the report.
 */
public void setSegmentFooterBuilder(int segmentLevel, ReportDecorationBuilder footerBuilder) {
    // Level 1 goes through the override so the superclass footer and entry 0 stay the same object.
    if (segmentLevel == 1)  setTableFooterBuilder( footerBuilder );
    else  segmentFooterBuilders[segmentLevel - 1] = footerBuilder;
}  // End setSegmentFooterBuilder

/**
 * Assigns the components that are to be displayed at the top of the
 * specified table segment.
 * <p><B>SPECIAL NOTE:</B> Provision of a new ReportDecorationBuilder for the
 * component with segmentLevel 1 is equivalent to calling setTableHeaderBuilder
 * with the ReportDecorationBuilder object.
 * @param segmentLevel The segmentation level, starting at 1.
 * @param headerBuilder A reference to an object that will build
 *             and initialize the template Component to be added to the report.
 */
public void setSegmentHeaderBuilder(int segmentLevel, ReportDecorationBuilder headerBuilder) {
    if (segmentLevel == 1) setTableHeaderBuilder( headerBuilder );
    else  segmentHeaderBuilders[segmentLevel - 1] = headerBuilder;
}  // End setSegmentHeaderBuilder

/**
 * Alters the amount of indent (in units of 1/72 of an inch) that is added to
 * OffsetLeft at each level of segmentation.  The internal value is computed
 * as (indent / 72).  The default value indents by one quarter of an inch for
 * each level of segmentation.  Zero and negative indent values switch the
 * indenting off.
 */
public void setSegmentIndent(int indent) {
    // With a ratio of 0, getPrintAttributeSet returns the superclass attributes unchanged.
    if (indent <= 0)  segmentIndentRatio = 0f;
    else   segmentIndentRatio = indent / 72f;
}  // End setIndent

public void setSegmentStartNewPageHeight(int segLevel, int snph) {
    // Autoboxed and stored at level - 1. getSegmentStartNewPageHeight then returns it instead of
    // null.
    segmentStartNewPageHeights[segLevel-1] = snph;
}  // End setStartNewPageHeight

@Override
public void setTableFooterBuilder(ReportDecorationBuilder footerBuilder) {
    super.setTableFooterBuilder( footerBuilder );
    // Keeps level 1 in step with the superclass footer. Deeper levels that shared the old footer
    // keep it.
    segmentFooterBuilders[0] = footerBuilder;
}  // End setFooterBuilder

@Override
public void setTableHeaderBuilder(ReportDecorationBuilder headerBuilder) {
    super.setTableHeaderBuilder( headerBuilder );
    // Keeps level 1 in step with the superclass header.
    segmentHeaderBuilders[0] = headerBuilder;
}  // End setHeaderBuilder

/**
 * Adds the defined footer component for the current level, if it exists.
 * @param dest The ArrayList structure of Components for the report.
 * @param table The segmented report table fragment that the component is
 *             being added to.
 */
protected void addSegmentFooterComponent(ArrayList dest, SegmentedReportTable table) {
    ReportDecorationBuilder fb = getTableFooterBuilder();
    JComponent footer = null;
    int level = table.getSegmentationLevel();

    fb = getSegmentFooterBuilder( level );
    // A null builder for this level means no footer is added.
    if ( fb == null )  return;   // If there is no table footer for this segment level, return.

    footer = fb.buildDecorationComponent(dest, table);
    dest.add(footer);
    // The level tag lets getPrintAttributeSet indent this footer like its table.
    footer.putClientProperty("JPDF_SegLevel", segmentLevelNumbers[level-1]);
}  // End addSegmentFooterComponent

protected void addSegmentHeaderComponent(ArrayList dest, SegmentedReportTable table) {
    JComponent header = null;
    ReportDecorationBuilder hb;
    Integer snph;
    int level = table.getSegmentationLevel();

    // Fetched before the builder check because, without a header, the height is attached to the
    // table itself.
    snph = getSegmentStartNewPageHeight( level );  // Get this now, to determine presence/absence of header
    hb = getSegmentHeaderBuilder( level );
    if ( hb == null ) {
        // With no header, the table carries the StartNewPageHeight.
        if (snph != null)  table.putClientProperty("JPDF_SNPH", snph);
        return;  // If there are no segment headers, simply return.
    }

    header = hb.buildDecorationComponent(dest, table);
    dest.add(header);
    if (snph != null)  header.putClientProperty("JPDF_SNPH", snph);
    // Continuation strings are set only when several levels exist. Level 1 gets a fixed marker,
    // and deeper levels get the segment path text.
    if (SEGMENTATION_COLUMNS > 1 ) {
        if ( level == 1 )  header.putClientProperty("JPDF_ContinuationString", "[-none-]");
        else  header.putClientProperty("JPDF_ContinuationString", table.getSegmentPathText());
    }    // Set a continuation string for all continued table segments
    // The level tag lets getPrintAttributeSet indent this header.
    header.putClientProperty("JPDF_SegLevel", segmentLevelNumbers[level-1]);
}  // End addSegmentHeaderComponent

/**
 * Indicates the PrintRequestAttributeSet that the indicated component is
 * printed with.  Components of segmentation levels deeper than the first
 * get a cached set whose OffsetLeft is indented for their level.
 * @param comp The JComponent that will have its print attribute values applied
 *             to it during printing.
 * @return The attribute set for the component.
 */
@Override
protected PrintRequestAttributeSet getPrintAttributeSet(JComponent comp) {
    PrintRequestAttributeSet attrSet = null;
    Object prop;
    int level = -1;
    int offsetLeftIndex = 0;  // Indicates non-decoration, overridden
    int offsetLeftValue = 0;

    // Tables report their own level, and segment decorations carry it as a client property. Any
    // other component keeps -1 and gets the superclass attributes.
    if (comp instanceof SegmentedReportTable) {                  // The easy one-everything is better than not sure
        level = ((SegmentedReportTable) comp).getSegmentationLevel();
    } else if ((prop = comp.getClientProperty( "JPDF_SegLevel")) instanceof Integer) {
        level = (Integer) prop;
    }   /* End Obtaining the segmentation level, which may be either a table
         * (always) or Segmented table decoration component, or some other
         * synthetic ReportDecoration generation component.               */

    if ( level <= 1)         return super.getPrintAttributeSet( comp );
    // Indenting switched off means no level needs its own attribute set.
    if (getSegmentIndent() == 0)  return super.getPrintAttributeSet( comp );

/* handle the offsetLeft value adjustments for this Segmentation level       */
    level--;  // changes level to index of the printAttributeCache[][]
    // Decoration panels are cached apart from tables because their superclass attribute sets are
    // built separately.
    if ( isDecorationPanel(comp) )  offsetLeftIndex = 1;
    // Each set is built once per level and kind. A later non-zero indent change does not alter
    // sets already cached.
    attrSet = printAttributeCache[level][offsetLeftIndex];
    if (attrSet == null) {

        // Takes the 1-based level again, since the offset is computed from it.
        attrSet = buildSegmentPrintAttributes(comp, level+1);
        printAttributeCache[level][offsetLeftIndex] =  attrSet;

    }  // End attribute set creation
    return attrSet;
}  // End getPrintAttributeSet

//+private methods ===========================================================

// The segmentLevel must be > 1 or cache should not be used!
private PrintRequestAttributeSet buildSegmentPrintAttributes(JComponent comp, int segmentLevel) {
    // The indent is added on top of the offset this component would get unsegmented.
    PrintRequestAttributeSet baseAttrs = super.getPrintAttributeSet( comp );
    HashPrintRequestAttributeSet segAttrs;
    OffsetLeft offsetAttr;
    float startOffsetLeft = 0f;

    // A copy, so the superclass set is not changed by the added offset.
    segAttrs = new HashPrintRequestAttributeSet( baseAttrs );

    startOffsetLeft = OffsetLeft.getOffset(segAttrs, 25400, 0f); // Current offset in inches, zero if absent
    // For example, a base offset of 0.5 inch at level 3 with the default 0.25 ratio gives 0.5 +
    // 0.25 * 2 = 1.0 inch. Level 2 is indented once.
    offsetAttr = new OffsetLeft(startOffsetLeft + getSegmentIndentRatio()*(segmentLevel - 1), true);
    segAttrs.add( offsetAttr );   // Replaces old offset value with new one
    return segAttrs;
}  // End buildSegmentPrintAttributes

private ReportDecorationBuilder createSegmentTitleBuilder(int segmentationColumns, int level) {
    TitleOptions opts = null;

    // With several levels, level 1 uses section header options and deeper levels use subsection
    // ones. A single level uses subsection options.
    if ( segmentationColumns > 1) {
        if (level == 1)  opts = ReportStandardizer.getSectionHeaderTitleOptions();
        else             opts = ReportStandardizer.getSubsectionHeaderTitleOptions();
    }    // end using title for section header if there are sub-segments
    else opts = ReportStandardizer.getSubsectionHeaderTitleOptions();  // End handling header for unsegmented tables

    return new SegmentedReportTable.SegmentTitleBuilder( opts );
}  // End createSegmentTitleBuilder

private float getSegmentIndentRatio() {

    return segmentIndentRatio;
}  // End getSegmentIndentRatio

}  // End SegmentedTableSectionOptions class
