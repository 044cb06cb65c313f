package jpdf.report.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.printer.DefaultTableColumnResizer;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ReportStandardizer;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.ReportDecorationBuilder;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.FormattedCellRenderer;
import jpdf.report.table.renderer.HtmlCellRenderer;
import jpdf.report.table.renderer.TableCellCustomizer;
import jpdf.report.table.renderer.WrappedRenderer;
import jpdf.report.table.renderer.WrappedTextCellRenderer;

/**
 * A set of instructions that define the content and structure of the <i>standard section</i> built from a {@linkplain
 * TableData table data source}.
 */
public class TableSectionOptions extends AbstractSectionOptions {
  /**
   * The <i>table data source</i> used to generate the component in the report section represented by this {@code
   * TableSectionOptions} object.
   */
  public final TableData TABLE_DATA;
  private ReportDecorationBuilder tableFooterBuilder = null;
  private ReportDecorationBuilder tableHeaderBuilder = null;
  /**
   * Both renderer arrays are created lazily, sized to the data source column count at that moment
   * and indexed by data source column. A null entry keeps the table's default renderer for that
   * column.
   */
  private TableCellRenderer[] columnRenderers = null;
  private TableCellRenderer[] headerRenderers = null;
  private TableCustomizer tableCustomizer = null;
  private TableCellCustomizer tableCellCustomizer = null;
  private boolean rowHeightToFit = false;
  /**
   * null means no resize weights. It is only replaced through storeColumnResizeWeights, which
   * validates before storing.
   */
  private float[] columnResizeWeights = null;
  /**
   * null until a maximum width is set. Once it exists, setMaxColumnWidth and the
   * setMaxColumnWidths methods keep its length equal to the column count.
   */
  private int[] maxColumnWidths = null;
  private int tableBottomMargin = 0;

  /**
   * Initializes a newly created {@code TableSectionOptions} object with the specified <i>printer attribute set</i>,
   * <i>table data source</i>, and <i>table footer builder</i>.
   *
   * @param printerAttributes A <i>printer attribute set</i> that stores an assortment of parameters that control a
   *                          print job.
   * @param tableData         The <i>table data source</i> used to generate the component in the report section.
   * @param footerBuilder     Specifies the optional <i>table footer builder</i> that generates a decoration added
   *                          after the table in the report section represented by this {@code TableSectionOptions}
   *                          object.
   */
  public TableSectionOptions(PrintRequestAttributeSet printerAttributes, TableData tableData,
      ReportDecorationBuilder footerBuilder) {
    super(printerAttributes);
    TABLE_DATA = tableData;
    tableFooterBuilder = footerBuilder;
  }

  @Override
  public int addSectionComponents(ArrayList bodyPanelComponents) {
    // A new ReportTable is built on every call, so each call adds a separate table to the body
    // components.
    return addSectionComponents(bodyPanelComponents, new ReportTable(this));
  }

  /**
   * Returns a newly created array containing the <i>maximum column widths</i> for a report section. This method creates
   * an {@code int} array of the specified <i>column count</i> and fills the array with the specified <i>maximum column
   * width</i> using the {@link Arrays#fill(int[], int) Arrays.fill(int[], int)} method.
   *
   * @param maxColumnWidth The maximum width of every column in the <i>report table</i>.
   * @param columnCount    The number of columns in the <i>report table</i>.
   * @return The <i>maximum column widths</i> array for a report section.
   */
  public static int[] buildMaxColumnWidthsArray(int maxColumnWidth, int columnCount) {
    // A column count of 0 gives an empty array. A negative count throws
    // NegativeArraySizeException.
    int[] catchMaxColumnWidths = new int[columnCount];
    Arrays.fill(catchMaxColumnWidths, maxColumnWidth);
    return catchMaxColumnWidths;
  }

  /**
   * Customizes a {@link ReportTable} object with the renderers, customizers, names and widths defined in this {@code
   * TableSectionOptions} object.
   *
   * @param customTable The table object to be customized.
   */
  public void customizeReportTable(ReportTable customTable) {
    // Offset and header index are both 0, so table columns map one to one onto option indexes and
    // the cell customizer is always applied.
    configureTable(customTable, true, isRowHeightToFit(), 0, 0);
  }

  /**
   * Returns the <b>table column resize weights</b> that were established.
   *
   * @return The <b>table column resize weights</b> for the standard report section represented by this {@code
   *         TableSectionOptions} object, or {@code null} if none have been defined.
   */
  public float[] getColumnResizeWeights() {
    // Returns the stored array itself, so a caller that edits it changes these options.
    return columnResizeWeights;
  }

  /**
   * Returns the array of <i>maximum column widths</i> for the <i>report table</i>.
   *
   * @return The <i>maximum column widths</i> array for the <i>report table</i>, or {@code null} if a <i>maximum column
   *         width</i> value is not assigned.
   */
  public int[] getMaxColumnWidths() {
    return maxColumnWidths;
  }

  /**
   * Returns the <i>table bottom margin</i> value. The <i>table bottom margin</i> specifies the number of points of
   * <i>white space</i> that is to be included below the table.
   *
   * @return The <i>table bottom margin</i> value.
   */
  public int getTableBottomMargin() {
    return tableBottomMargin;
  }

  /**
   * Returns the object that was assigned to customize each cell of the table.
   *
   * @return The non-global object that was assigned to customize each cell of the table, or {@code null} if none was
   *         assigned.
   */
  public TableCellCustomizer getTableCellCustomizer() {
    return tableCellCustomizer;
  }

  /**
   * Returns the number of columns in the <i>report table</i> defined in this {@code TableSectionOptions}.
   *
   * @return The number of columns in the <i>report table</i> defined in this {@code TableSectionOptions}.
   */
  public int getTableColumnCount() {
    return TABLE_DATA.getColumnCount();
  }

  /**
   * Returns the object that was assigned to customize the table component in the report section represented by this
   * {@code TableSectionOptions} object.
   *
   * @return The object that was assigned to customize the table in the report section represented by this {@code
   *         TableSectionOptions} object.
   */
  public TableCustomizer getTableCustomizer() {
    return tableCustomizer;
  }

  /**
   * Returns the <i>table footer builder</i> that generates a decoration added after the table.
   *
   * @return The <i>table footer builder</i>, or {@code null} if there is no <i>table footer builder</i>.
   */
  public ReportDecorationBuilder getTableFooterBuilder() {
    return tableFooterBuilder;
  }

  /**
   * Returns the object that was assigned to create the <i>table header decoration</i> added before the table.
   *
   * @return The <i>table header builder</i>, or {@code null} if a <i>table header builder</i> was not assigned.
   */
  public ReportDecorationBuilder getTableHeaderBuilder() {
    return tableHeaderBuilder;
  }

  /**
   * Returns a {@code boolean} value indicating whether or not the row heights of the table are adjusted to fit their
   * contents.
   */
  public boolean isRowHeightToFit() {
    return rowHeightToFit;
  }

  /**
   * Assigns a {@link FormattedCellRenderer} object to display the values of a column in the table with the specified
   * {@link Format}. This method calls the {@link #setColumnRenderer(int, javax.swing.table.TableCellRenderer)
   * setColumnRenderer} method to assign the renderer to the column.
   *
   * @param columnIndex The index of the column whose <i>body cells</i> will be rendered with the specified format.
   * @param cellFormat  A {@code Format} object employed to convert the data object for display.
   */
  public void setColumnFormat(int columnIndex, Format cellFormat) {
    setColumnRenderer(columnIndex, new FormattedCellRenderer(cellFormat));
  }

  /**
   * Assigns a {@link TableCellRenderer} object to a particular <i>table header</i> column. If a renderer is not
   * assigned to a column, the default renderer is used.
   *
   * @param columnIndex    The index of the column whose <i>table header</i> will be rendered with the specified {@code
   *                       headerRenderer}.
   * @param headerRenderer The object that will be used to render the <i>table header</i> for the specified column.
   * @see javax.swing.table.TableColumn#setHeaderRenderer(TableCellRenderer)
   */
  public void setColumnHeaderRenderer(int columnIndex, TableCellRenderer headerRenderer) {
    // An index outside 0 to column count minus 1 throws ArrayIndexOutOfBoundsException.
    getHeaderRenderers()[columnIndex] = headerRenderer;
  }

  /**
   * Assigns a {@link TableCellRenderer} object to a particular column. A renderer assigned to a column in the <i>report
   * table</i> will cause the <i>body cells</i> in that column to be rendered with the assigned object. If a renderer is
   * not assigned to a <i>report table</i> column, the default renderer is used.
   *
   * @param columnIndex  The index of the column whose <i>body cells</i> will be rendered with the specified {@code
   *                     cellRenderer}.
   * @param cellRenderer The object to be assigned to the column.
   * @see javax.swing.table.TableColumn#setCellRenderer(TableCellRenderer)
   */
  public void setColumnRenderer(int columnIndex, TableCellRenderer cellRenderer) {
    // An index outside 0 to column count minus 1 throws ArrayIndexOutOfBoundsException.
    getColumnRenderers()[columnIndex] = cellRenderer;
  }

  /**
   * Assigns an {@link HtmlCellRenderer} object to display HTML in a <i>report table</i> column, assigns the column the
   * specified maximum width, and sets the row heights of the table to fit their contents.
   *
   * @param columnIndex The index of the column whose <i>body cells</i> will be rendered using the {@link
   *                    HtmlCellRenderer} object.
   * @param maxWidth    The maximum width of the column.
   */
  public void setColumnRendererForHtml(int columnIndex, int maxWidth) {
    HtmlCellRenderer renderer = new HtmlCellRenderer();
    TableCellRenderer[] catchColumnRenderers = getColumnRenderers();
    catchColumnRenderers[columnIndex] = renderer;
    // Creates the maximum widths array if it does not exist yet, so this column's limit is
    // recorded alongside the renderer.
    setMaxColumnWidth(columnIndex, maxWidth);
    setRowHeightToFit(true);
  }

  /**
   * Makes a table column the only resizeable table column.
   * <p>
   * <b>WARNING</b>: This method erases all existing resize weights and sets the weight of the specified column to 1.0
   * (100%).
   *
   * @param columnIndex The zero based index of the column to be set resizeable.
   * @throws IllegalArgumentException If the column index is not a valid column of the table.
   */
  public void setColumnResizeable(int columnIndex) {
    // Passes the last valid index, not the count. For 4 columns it passes 3, and indexes 0 to 3
    // are accepted.
    setResizeWeightForColumn(columnIndex, TABLE_DATA.getColumnCount() - 1);
  }

  /**
   * Defines the <b>table column resize weights</b> for the table on the report section represented by this {@code
   * TableSectionOptions} object. The weights are validated by {@link DefaultTableColumnResizer}.
   *
   * @param resizeWeights An array of {@code float} values that specify the relative width adjustment of each column.
   * @throws IllegalArgumentException If the number of resize weights does not match the number of table columns.
   */
  public void setColumnResizeWeights(float[] resizeWeights) {
    // The length check runs before the resizer's validation, so a wrong count is reported with
    // both numbers.
    if (resizeWeights.length != TABLE_DATA.getColumnCount()) {
      String message = "The number of Resize Weights (" + resizeWeights.length
          + ") must be the same as the number of table columns ("
          + TABLE_DATA.getColumnCount() + ").";
      throw new IllegalArgumentException(message);
    }
    storeColumnResizeWeights(resizeWeights);
  }

  /**
   * Assigns a {@link WrappedTextCellRenderer} using the global table font to a table column, assigns the column the
   * specified maximum width, and sets the row heights of the table to fit their contents.
   *
   * @param columnIndex  The zero based index of the column to contain <i>wrapping</i> text.
   * @param maxTextWidth The maximum width of the column.
   */
  public void setColumnToWrap(int columnIndex, int maxTextWidth) {
    TableCellRenderer[] catchColumnRenderers = getColumnRenderers();
    Font catchTableFont = null;
    // The global table font is read when this method runs, not when the table is configured.
    catchTableFont = ReportStandardizer.getGlobalTableCustomizer().getTableFont();
    catchColumnRenderers[columnIndex] = new WrappedTextCellRenderer(catchTableFont);
    setMaxColumnWidth(columnIndex, maxTextWidth);
    setRowHeightToFit(true);
  }

  /**
   * Sets the maximum width of the specified column in the table. If the specified column does not exist, an {@code
   * ArrayIndexOutOfBoundsException} is thrown.
   *
   * @param columnIndex     The column index whose maximum width is to be set.
   * @param columnMaxWidths The maximum width of the column.
   * @see #setMaxColumnWidths(int)
   */
  public void setMaxColumnWidth(int columnIndex, int columnMaxWidths) {
    if (maxColumnWidths == null) {
      // The other columns start at 9999 so that only this column is limited. For 3 columns,
      // setMaxColumnWidth(1, 150) gives {9999, 150, 9999}.
      maxColumnWidths = TableSectionOptions.buildMaxColumnWidthsArray(9999, getTableColumnCount());
    }
    maxColumnWidths[columnIndex] = columnMaxWidths;
  }

  /**
   * Sets the maximum width of every column in the <i>report table</i> defined in this {@code TableSectionOptions}.
   *
   * @param maxColumnWidth The maximum width of every column in the <i>report table</i>.
   */
  public void setMaxColumnWidths(int maxColumnWidth) {
    int columnCount = getTableColumnCount();
    if (maxColumnWidths == null) {
      maxColumnWidths = TableSectionOptions.buildMaxColumnWidthsArray(maxColumnWidth, columnCount);
    } else {
      // An existing array keeps its length, and every entry is overwritten.
      for (int col = 0; col < maxColumnWidths.length; col++) {
        maxColumnWidths[col] = maxColumnWidth;
      }
    }
  }

  /**
   * Sets the maximum widths in the {@code int} array to be the maximum column widths of the table.
   *
   * @param columnMaxWidths The maximum widths of all the table columns.
   * @throws IllegalArgumentException If the number of specified maximum column widths does not match the number of
   *                                  columns in the table.
   */
  public void setMaxColumnWidths(int[] columnMaxWidths) {
    int columnCount = getTableColumnCount();
    if (columnMaxWidths.length != columnCount) {
      String message = "The number of Max Width values (" + columnMaxWidths.length
          + ") does not match the number of columns in the table (" + columnCount + ").";
      throw new IllegalArgumentException(message);
    }
    // The caller's array is stored without a copy, so later edits by the caller take effect here.
    maxColumnWidths = columnMaxWidths;
  }

  /**
   * Defines if the row heights of the table will be adjusted to fit their contents.
   *
   * @param rowHeightToFit Defines if the row heights should be made to fit the cells.
   */
  public void setRowHeightToFit(boolean rowHeightToFit) {
    this.rowHeightToFit = rowHeightToFit;
  }

  /**
   * Specifies the number of points of <i>white space</i> to include below the table.
   *
   * @param newTableBottomMargin The <i>table bottom margin</i> value.
   */
  public void setTableBottomMargin(int newTableBottomMargin) {
    tableBottomMargin = newTableBottomMargin;
  }

  /**
   * Assigns the {@link TableCellCustomizer} object that is to customize the appearance of the cells of the table.
   *
   * @param cellCustomizer The non-global object that is to be assigned to customize each cell of the table.
   */
  public void setTableCellCustomizer(TableCellCustomizer cellCustomizer) {
    tableCellCustomizer = cellCustomizer;
  }

  /**
   * Assigns the {@link TableCustomizer} object to customize the table component in the report section represented by
   * this {@code TableSectionOptions} object.
   *
   * @param customizer The object to be assigned to customize the table in the section.
   */
  public void setTableCustomizer(TableCustomizer customizer) {
    tableCustomizer = customizer;
  }

  /**
   * Defines the <i>table footer builder</i> that generates a decoration added after the table.
   *
   * @param footerBuilder The object to be assigned to create the <i>table footer decoration</i>.
   */
  public void setTableFooterBuilder(ReportDecorationBuilder footerBuilder) {
    tableFooterBuilder = footerBuilder;
  }

  /**
   * Assigns a {@code ReportDecorationBuilder} object that generates a <b>decoration</b> added before the table.
   *
   * @param headerBuilder The object to be assigned to create the <i>table header decoration</i> added before the
   *                      <i>report table</i>.
   */
  public void setTableHeaderBuilder(ReportDecorationBuilder headerBuilder) {
    tableHeaderBuilder = headerBuilder;
  }


  /**
   * Adds the <i>standard section</i> components generated from a {@linkplain TableData table data source} to the
   * <i>body component array</i>. The section header decoration is inserted before the table components and the section
   * footer decoration is appended after them.
   *
   * @param bodyPanelComponents The component list to which the section components are added.
   * @param standardTable       The {@link ReportTable} object added to the section.
   * @return The number of <i>body panel components</i> added to the <i>body panel</i> component array.
   * @see ReportTable
   */
  protected int addSectionComponents(ArrayList bodyPanelComponents, ReportTable standardTable) {
    Component headerDecoration = null;
    Component footerDecoration = null;

    // This section's components begin at this index, and the section header is inserted here.
    int compCount = bodyPanelComponents.size();
    int tableRowCount = 0;
    // The table components are added before the section decorations are built, so the section
    // builders receive a list that already holds them.
    addTableComponents(bodyPanelComponents, standardTable);

    ReportDecorationBuilder sectionHeaderBuilder = getSectionHeaderBuilder();
    if (sectionHeaderBuilder != null) {
      headerDecoration = sectionHeaderBuilder.buildDecorationComponent(bodyPanelComponents, standardTable);
      // Inserting at compCount places the section header ahead of the table header decoration and
      // the table.
      bodyPanelComponents.add(compCount, headerDecoration);
    }

    ReportDecorationBuilder sectionFooterBuilder = getSectionFooterBuilder();
    if (sectionFooterBuilder != null) {
      footerDecoration = sectionFooterBuilder.buildDecorationComponent(bodyPanelComponents, standardTable);
      bodyPanelComponents.add(footerDecoration);
    }
    // This counts table and section components together. For example, a header, table and footer
    // plus a section header and footer return 5.
    return bodyPanelComponents.size() - compCount;
  }

  /**
   * Appends the table header decoration, the table and the table footer decoration, in that order,
   * and returns how many were added (1 to 3). The header builder sees the list before the table is
   * added, and the footer builder sees it after.
   */
  int addTableComponents(ArrayList bodyPanelComponents, ReportTable standardTable) {
    Component headerDecoration = null;
    Component footerDecoration = null;

    int compCount = bodyPanelComponents.size();
    int tableRowCount = 0;
    ReportDecorationBuilder tableHeaderBuilder = getTableHeaderBuilder();
    if (tableHeaderBuilder != null) {
      headerDecoration = tableHeaderBuilder.buildDecorationComponent(bodyPanelComponents, standardTable);
      bodyPanelComponents.add(headerDecoration);
    }
    bodyPanelComponents.add(standardTable);

    ReportDecorationBuilder tableFooterBuilder = getTableFooterBuilder();
    if (tableFooterBuilder != null) {
      footerDecoration = tableFooterBuilder.buildDecorationComponent(bodyPanelComponents, standardTable);
      bodyPanelComponents.add(footerDecoration);
    }
    return bodyPanelComponents.size() - compCount;
  }

  /**
   * Table column col is configured from option index col + columnOffset. The table's column count
   * plus columnOffset must not exceed the option arrays' length.
   */
  void configureTable(ReportTable theTable, boolean columnsToFit, boolean rowsToFit, int columnOffset,
      int headerIndex) {
    TableCellRenderer renderer = null;
    int[] catchMaxColumnWidths = getMaxColumnWidths();

    // Set the name of the {@code ReportTable}.
    theTable.setName(getTableName(theTable));
    theTable.setPrintGapBelow(getTableBottomMargin());

    // The section's cell customizer is applied only when columnOffset equals headerIndex.
    if (columnOffset == headerIndex) {
      theTable.setCellCustomizer(getTableCellCustomizer());
    }

    // The global customizer runs first so that this section's renderers and its own customizer can
    // override what it sets.
    TableCustomizer globalTableCustomizer = ReportStandardizer.getGlobalTableCustomizer();
    if (globalTableCustomizer != null) {
      globalTableCustomizer.customizeTable(theTable);
    }

    applyColumnRenderers(theTable, columnOffset);

    // The non-global customizer runs after the column renderers, so it can still replace them.
    TableCustomizer nonGlobalCustomizer = getTableCustomizer();
    if (nonGlobalCustomizer != null) {
      nonGlobalCustomizer.customizeTable(theTable);
    }

    // Fitting widths runs first. Columns with a WrappedRenderer are then set to their maximum
    // width, overriding the fitted value.
    if (columnsToFit) {
      theTable.setColumnWidthsToFit(catchMaxColumnWidths);
    }

    applyWrappedColumnWidths(theTable, catchMaxColumnWidths, columnOffset);

    // Row heights are fitted last, after every column width has been set.
    if (rowsToFit) {
      theTable.setRowHeightsToFit();
    }
  }

  /**
   * tableColumnCount is the last valid index, not the count. With 3, indexes 0 to 3 are accepted
   * and a new array has length 4.
   */
  void setResizeWeightForColumn(int columnIndex, int tableColumnCount) {
    float[] resizeWeights = getColumnResizeWeights();
    if ((columnIndex < 0) || (columnIndex > tableColumnCount)) {
      String message = "Invalid Column Index (" + columnIndex + ")."
          + "  Must be between 0 and " + tableColumnCount + " inclusive.";
      throw new IllegalArgumentException(message);
    } else {
      if (resizeWeights == null) {
        resizeWeights = new float[tableColumnCount + 1];
      }
      // An existing weights array is reused and overwritten in place, including one supplied
      // through setColumnResizeWeights. Setting column 2 of 4 gives {0, 0, 1, 0}.
      Arrays.fill(resizeWeights, 0);
      resizeWeights[columnIndex] = 1.0f;
      storeColumnResizeWeights(resizeWeights);
    }
  }

  void storeColumnResizeWeights(float[] resizeWeights) {
    // Validation throws before the field is assigned.
    DefaultTableColumnResizer.validateResizeWeights(resizeWeights);
    columnResizeWeights = resizeWeights;
  }

  /**
   * The name is chosen in this order: a name already on the table, then the content name, then the
   * title of a BasicReportTitleBuilder used as table header, then one used as section header.
   * Otherwise null.
   */
  private String getTableName(ReportTable theTable) {
    String nonGlobalDecoratedTitleText = null;
    String sectionName = null;
    ReportDecorationBuilder nonGlobalDecorationBuilder = null;

    // A name already set on the table is kept and never replaced.
    nonGlobalDecoratedTitleText = theTable.getName();
    if (nonGlobalDecoratedTitleText != null) {
      return nonGlobalDecoratedTitleText;
    }
    sectionName = getContentName();
    if (sectionName != null) {
      return sectionName;
    }
    nonGlobalDecorationBuilder = getTableHeaderBuilder();
    if (nonGlobalDecorationBuilder instanceof BasicReportTitleBuilder) {
      BasicReportTitleBuilder titleBuilder = (BasicReportTitleBuilder) nonGlobalDecorationBuilder;
      return titleBuilder.getTitleText();
    }
    nonGlobalDecorationBuilder = getSectionHeaderBuilder();
    if (nonGlobalDecorationBuilder instanceof BasicReportTitleBuilder) {
      BasicReportTitleBuilder titleBuilder = (BasicReportTitleBuilder) nonGlobalDecorationBuilder;
      return titleBuilder.getTitleText();
    }
    return null;
  }

  private TableCellRenderer[] getHeaderRenderers() {
    if (headerRenderers == null) {
      headerRenderers = new TableCellRenderer[getTableColumnCount()];
    }
    return headerRenderers;
  }

  private TableCellRenderer[] getColumnRenderers() {
    if (columnRenderers == null) {
      columnRenderers = new TableCellRenderer[getTableColumnCount()];
    }
    return columnRenderers;
  }

  /**
   * These checks test the fields directly, so asking does not allocate the arrays the getters
   * would create.
   */
  private boolean hasNoHeaderRenderers() {
    return headerRenderers == null;
  }

  private boolean hasNoColumnRenderers() {
    return columnRenderers == null;
  }

  /**
   * Only non-null entries are applied. Table column col takes the renderer at col + columnOffset.
   */
  private void applyColumnRenderers(ReportTable theTable, int columnOffset) {
    TableColumn column = null;
    TableColumnModel columnModel = null;
    TableCellRenderer renderer = null;
    TableCellRenderer[] catchRenderers = null;
    int realIndex = 0;
    int columnCount = theTable.getColumnCount();

    if (!hasNoColumnRenderers()) {
      catchRenderers = getColumnRenderers();
      columnModel = theTable.getColumnModel();
      for (int col = 0; col < columnCount; ++col) {
        realIndex = col + columnOffset;
        if (catchRenderers[realIndex] != null) {
          column = columnModel.getColumn(col);
          column.setCellRenderer(catchRenderers[realIndex]);
        }
      }
    }
    if (!hasNoHeaderRenderers()) {
      catchRenderers = getHeaderRenderers();
      columnModel = theTable.getColumnModel();
      for (int col = 0; col < columnCount; ++col) {
        realIndex = col + columnOffset;
        if (catchRenderers[realIndex] != null) {
          column = columnModel.getColumn(col);
          column.setHeaderRenderer(catchRenderers[realIndex]);
        }
      }
    }
  }

  private void applyWrappedColumnWidths(ReportTable theTable, int[] columnMaxWidths, int columnOffset) {
    Dimension theIntercellSpacing = null;
    TableColumn column = null;
    TableColumnModel columnModel = null;
    TableCellRenderer[] catchRenderers = null;
    int realIndex = 0;
    int columnWidth = 0;
    theIntercellSpacing = theTable.getIntercellSpacing();
    int colSpacing = theIntercellSpacing.width;
    int columnCount = theTable.getColumnCount();
    // With no column renderers there is no WrappedRenderer, so the widths set earlier are kept.
    if (hasNoColumnRenderers()) {
      return;
    }
    catchRenderers = getColumnRenderers();
    columnModel = theTable.getColumnModel();
    for (int col = 0; col < columnCount; ++col) {
      realIndex = col + columnOffset;
      // Columns with a WrappedRenderer read columnMaxWidths, so the maximum widths array must
      // exist whenever such a renderer is assigned.
      if (catchRenderers[realIndex] instanceof WrappedRenderer) {
        column = columnModel.getColumn(col);
        // The intercell spacing is subtracted from the maximum. A maximum of 200 with a spacing of
        // 1 gives 199.
        columnWidth = columnMaxWidths[realIndex] - colSpacing;
        column.setWidth(columnWidth);
        column.setPreferredWidth(columnWidth);
      }
    }
  }
}
