package jpdf.printer.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

///////////////////////////////////////////////////////////////////////////////////////////
/**
* Contains static methods that help copy and manipulate parts of JTables and determine
* and set printing widths.
**/
public class PrintTableUtility {
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	* These are a class of static methods.
	**/
	private PrintTableUtility () {}

	///////////////////////////////////////////////////////////////////////////////////////////
	public static void copyColumnOrder(final JTable SRC, final JTable DST) {
		// Walks SRC's view columns left to right and moves the matching model column in DST into
		// the same slot. Slots before col already match, so dst_col is never left of col and a
		// move cannot disturb them. Both tables must show the same model columns, otherwise
		// convertColumnIndexToView gives -1 to the move.
		final int SRC_COLS = SRC.getColumnCount();
		final int DST_COLS = DST.getColumnCount();	int model_col = 0;	int dst_col = 0;

		if (SRC_COLS != DST_COLS)
			throw new IllegalArgumentException("These tables do not have equal column counts: " + SRC_COLS + " != " + DST_COLS);

		for (int col = 0; col < SRC_COLS; col++) {
			model_col = SRC.convertColumnIndexToModel(col);
			dst_col = DST.convertColumnIndexToView(model_col);

			if (dst_col != col) DST.moveColumn(dst_col, col);
		}
	}
	/**
	* Copies the column widths from the source table to the destination table.  This assumes that
	* both tables have the same number of columns.  The preferred width is also set.
	**/
	public static void copyColumnWidths(final JTable SRC, final JTable DST) {
		if (SRC.getColumnCount() != DST.getColumnCount())
			throw new IllegalArgumentException("These tables do not have equal column counts: " + SRC.getColumnCount() + " != " + DST.getColumnCount());
		
		copyColumnWidths(SRC.getColumnModel(), DST.getColumnModel());
	}
	/**
	* Copies the column widths from the source table to the destination table.  This assumes that
	* both tables have the same number of columns.  The preferred width is also set.
	**/
	public static void copyColumnWidths(final TableColumnModel SRC, final TableColumnModel DST) {
		TableColumn srcColumn = null;	TableColumn dstColumn = null;	int wd = 0;
		
		// set the number of columns
		final int SRC_COLS = SRC.getColumnCount();
		
		// if they don't match something is wrong
		if (SRC_COLS != DST.getColumnCount())
			throw new IllegalArgumentException("These models do not have equal column counts: " + SRC_COLS + " != " + DST.getColumnCount());
		
		// copy the column widths and preferred width
		for (int col = 0; col < SRC_COLS; col++) {
			// Copies by view position and takes the current width rather than the preferred one.
			// Setting the preferred width too keeps a later layout from going back to DST's old
			// preferred width.
			wd = SRC.getColumn(col).getWidth();
			dstColumn = DST.getColumn(col);

			dstColumn.setWidth(wd);
			dstColumn.setPreferredWidth(wd);
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Copies the row heights from the source table to the destination table.  This assumes that
	* both tables have the same number of rows.
	**/
	public static void copyRowHeights(final JTable SRC, final JTable DST) {
		final int SRC_ROWS = SRC.getRowCount();
		
		if (SRC_ROWS != DST.getRowCount())
			throw new IllegalArgumentException("These tables do not have equal row counts: " + SRC_ROWS + " != " + DST.getRowCount());
		
		// Rows are matched by view index.
		for (int row = 0; row < SRC_ROWS; row++)
			DST.setRowHeight(row, SRC.getRowHeight(row));
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Gets the maximum column widths as they appear in the model.
	* 
	* @param SOURCE The source table.
	*
	* @return The maximum column widths as they appear in the model.
	**/
	public static int[] getColumnMaxWidthsInModel(final JTable SOURCE) {
		int model_col = 0;
		final TableColumnModel MODEL = SOURCE.getColumnModel();
		final int COUNT = MODEL.getColumnCount();
		final int[] VALUES = new int[COUNT];
		
		// get the values from the model
		for (int col = 0; col < COUNT; col++) {
			// The result is indexed by model column. This assumes every shown column has a model
			// index below the count of shown columns. For example, view order of model columns [2,
			// 0, 1] with widths [30, 10, 20] returns [10, 20, 30].
			model_col = SOURCE.convertColumnIndexToModel(col);
			VALUES[model_col] = MODEL.getColumn(col).getMaxWidth();
		}

		return VALUES;
	}
	/**
	* Gets the minimum column widths as they appear in the model.
	* 
	* @param SOURCE The source table.
	*
	* @return The minimum column widths as they appear in the model.
	**/
	public static int[] getColumnMinWidthsInModel(final JTable SOURCE) {
		int model_col = 0;
		final TableColumnModel MODEL = SOURCE.getColumnModel();
		final int COUNT = MODEL.getColumnCount();
		final int[] VALUES = new int[COUNT];
		
		// get the values from the model
		for (int col = 0; col < COUNT; col++) {
			model_col = SOURCE.convertColumnIndexToModel(col);
			VALUES[model_col] = MODEL.getColumn(col).getMinWidth();
		}

		return VALUES;
	}
	/**
	* Gets the preferred column widths in view order.
	* 
	* @param SOURCE The source table.
	*
	* @return The preferred column widths in view order.
	**/
	public static int[] getColumnPreferredWidths(final JTable SOURCE) {
		final TableColumnModel MODEL = SOURCE.getColumnModel();
		final int COUNT = MODEL.getColumnCount();
		final int[] VALUES = new int[COUNT];
		
		// get the values from the model
		for (int col = 0; col < COUNT; col++)
			VALUES[col] = MODEL.getColumn(col).getPreferredWidth();

		return VALUES;
	}
	/**
	* Gets the preferred column widths as they appear in the model.
	* 
	* @param SOURCE The source table.
	*
	* @return The preferred column widths as they appear in the model.
	**/
	public static int[] getColumnPreferredWidthsInModel(final JTable SOURCE) {
		int model_col = 0;
		final TableColumnModel MODEL = SOURCE.getColumnModel();
		final int COUNT = MODEL.getColumnCount();
		final int[] VALUES = new int[COUNT];
		
		// get the values from the model
		for (int col = 0; col < COUNT; col++) {
			model_col = SOURCE.convertColumnIndexToModel(col);
			VALUES[model_col] = MODEL.getColumn(col).getPreferredWidth();
		}

		return VALUES;
	}
	/**
	* Gets the column widths in view order.
	* 
	* @param SOURCE The source table.
	*
	* @return The column widths in view order.
	**/
	public static int[] getColumnWidths(final JTable SOURCE) {
		final TableColumnModel MODEL = SOURCE.getColumnModel();
		final int COUNT = MODEL.getColumnCount();
		final int[] VALUES = new int[COUNT];
		
		// get the values from the model
		for (int col = 0; col < COUNT; col++)
			VALUES[col] = MODEL.getColumn(col).getWidth();

		return VALUES;
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Gets the Component used to render the Cell.
	* 
	* @param T The Table.
	* @param ROW The Row index.
	* @param COL The Column index.
	*
	* @return The Component used as a Cell Renderer.
	**/
	public static Component getRendererComponent(final JTable T, final int ROW, final int COL) {
		Component cInt = null;	TableCellRenderer cr = null;	Object value = null;
		
		// Get the value of the cell
		value = T.getValueAt(ROW, COL);
		
		// Get the Cell Renderer
		cr = T.getCellRenderer(ROW, COL);
		
		// Render it
		cInt = cr.getTableCellRendererComponent(T, value, false, false, ROW, COL);
		
		return cInt;
	}
	/**
	* Finds the index of the column with the tallest height for a given row.  Returns -1
	* if there are no columns.
	* 
	* @param T The Table.
	* @param ROW The Row index.
	*
	* @return The column with the tallest height.
	**/
	public static int getTallestColIndexForRow(final JTable T, final int ROW) {
		// Column Information
		final int COL_COUNT = T.getColumnCount();
		int max_col = -1;

		// Calculation Variables
		Dimension d = null;  int height = 0;  int max_height = -1;

		// For each column in the row
		for (int col = 0; (col < COL_COUNT); col++) {
			// Obtain the current Component's default Height.
			d = getRendererComponent(T, ROW, col).getPreferredSize();

			// Strict comparison keeps the leftmost column on equal heights.
			if ((height = d.height) > max_height) { max_col = col;  max_height = height; }
		}

		return max_col;
	}
	/**
	* Returns whether or not the table has a fixed row height, or multiple.
	* @param T The Table.
	* @return True if all the rows have the same value as the default.
	*/
	public static boolean isSingleRowHeightTable(final JTable T) {
		// Set the return value as true and get some information
		boolean returnVal = true;
		final int ROW_HEIGHT = T.getRowHeight();
		final int ROWS = T.getRowCount();

		// For tables with few rows, just check the values
		if (ROWS < 25) {
			for (int row = 0; row < ROWS; row++) {
				if (T.getRowHeight(row) != ROW_HEIGHT) {
					returnVal = false;
					break;
				}
			}
		} else {
			// For tables with lots of rows, just check the preferred size.
			returnVal = (T.getPreferredSize().height == (ROW_HEIGHT * ROWS));
		}

		return returnVal;
	}
	/**
	* Prints the column widths out for debugging.
	* @param T The Table.
	* @param MSG A message to place before the column widths.
	*/
	public static void printColumnWidths(final JTable T, final String MSG) {
		// Get the values
		final int[] VALUES = getColumnWidths(T);

		System.out.print(MSG);
		for (int col = 0; col < VALUES.length; col++)
			System.out.print("  [" + col + "]: " + VALUES[col]);
		System.out.println();
	}
	/**
	* Prints the row heights out for debugging.
	* @param T The Table.
	* @param MSG A message to place before the row heights.
	*/
	public static void printRowHeights(final JTable T, final String MSG) {
		final int COUNT = T.getRowCount();

		System.out.print(MSG);
		for (int row = 0; row < COUNT; row++)
			System.out.print("  [" + row + "]: " + T.getRowHeight(row));
		System.out.println();
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	/**
	* Sets the column widths for the given table and sets the preferred width as well.
	* 
	* @param SOURCE The source table.
	* @param VALUES The values to be set, in model order.
	**/
	public static void setColumnWidths(final JTable SOURCE, final int[] VALUES) {
		TableColumn col = null;
		final TableColumnModel MODEL = SOURCE.getColumnModel();
		// VALUES is in model order. Values beyond the column count are ignored, and so are columns
		// beyond VALUES.length.
		final int COUNT = Math.min(VALUES.length, MODEL.getColumnCount());
		
		// set the values from the model
		for (int modelIndex = 0; modelIndex < COUNT; modelIndex++) {
			col = MODEL.getColumn(SOURCE.convertColumnIndexToView(modelIndex));
			col.setPreferredWidth(VALUES[modelIndex]);
			col.setWidth(VALUES[modelIndex]);
		}
	}
	/**
	* Sets the column widths to the longest width of the header and the data rows.  <br />
	* This constrains column widths to the given parameters.
	* 
	* @param MIN_WIDTH The minimum width for each column.
	* @param MAX_WIDTH The maximum width of each column.
	* @param PADDING The amount of padding for inside the column.
	**/
	public static void setColumnWidthsToFitData(final JTable T, final int MIN_WIDTH, final int MAX_WIDTH, final int PADDING) {
		final int COL_COUNT = T.getColumnCount();
		final int COL_MAX_WIDTHS[] = new int[COL_COUNT];

		// One maximum is spread to every column so the array form's length check passes.
		Arrays.fill(COL_MAX_WIDTHS, MAX_WIDTH);

		setColumnWidthsToFitData(T, MIN_WIDTH, COL_MAX_WIDTHS, PADDING);
	}
	/**
	* Sets the column widths to the longest width of the header and the data rows.  <br />
	* This constrains column widths to the given parameters.
	* 
	* @param T The Table.
	* @param MIN_WIDTH The minimum width for each column.
	* @param COL_MAX_WIDTHS An array of Max Widths for each column.
	* @param PADDING The amount of padding for inside the column.
	**/
	public static void setColumnWidthsToFitData(final JTable T, final int MIN_WIDTH, final int[] COL_MAX_WIDTHS, final int PADDING) {
		final JTableHeader HEADER = T.getTableHeader();
		final TableColumnModel COLS = T.getColumnModel();
		final TableModel DATA = T.getModel();  int width = 0;
		TableCellRenderer renderer = null;
		Component comp = null;
		final int SPACE = COLS.getColumnMargin();
		final int ROWS = DATA.getRowCount();
		final int COL_COUNT = COLS.getColumnCount();

		// COL_MAX_WIDTHS is indexed by view position, not by model index.
		if (COL_MAX_WIDTHS.length != COL_COUNT)
			throw new IllegalArgumentException("The length of the Maximum Column Width array (" + COL_MAX_WIDTHS.length + ") is not the same " +
							   "as the number of columns in the table (" + COL_COUNT + ").");

		Object value = null;

		if (HEADER != null)
			renderer = HEADER.getDefaultRenderer();
		
		// Go through every column of the table
		for (int col = COL_COUNT - 1; col >= 0; col--) {
			final TableColumn COLUMN = COLS.getColumn(col);
			final int MODEL_INDEX = COLUMN.getModelIndex();
			width = -1;

			// A column's own header renderer wins over the header's default. Without either, only
			// the data rows count.
			TableCellRenderer hr = COLUMN.getHeaderRenderer();

			if (hr == null) 
				hr = renderer;
			
			if (hr != null) { 
				// Header Rendering
				comp = hr.getTableCellRendererComponent(T, COLUMN.getHeaderValue(), false, false, -1, col);
				width = comp.getPreferredSize().width;
			}

			// For all the rows
			for (int row = ROWS - 1; row >= 0; row--) {
				// Data is read from the model by MODEL_INDEX, but the renderer is asked with the
				// view column.
				value = DATA.getValueAt(row, MODEL_INDEX);
				comp = T.getCellRenderer(row, col).getTableCellRendererComponent(T, value, false, false, row, col);
				width = Math.max(width, comp.getPreferredSize().width);
			}

			// Adjust the width once all instances examined
			if (width >= 0) {
				// Padding and column margin are added before clamping. For example, 80 + 4 + 1
				// gives 85. The maximum is checked first, so the minimum applies only to widths
				// not over the maximum.
				width += ( PADDING + SPACE);
				if (width > COL_MAX_WIDTHS[col]) width = COL_MAX_WIDTHS[col];
				else if (width < MIN_WIDTH) width = MIN_WIDTH;
				// Preferred and current width are both set so layout keeps the fitted width.
				COLUMN.setPreferredWidth(width);
				COLUMN.setWidth(width);
			}
		}
	}
	/**
	* Sets the row heights depending on the tallest column in each row.
	* 
	* @param T The Table.
	**/
	public static void setRowHeightsToFitData(final JTable T) {
		// Row information
		final int ROW_HEIGHT = T.getRowHeight();
		final int ROW_SPACE = T.getIntercellSpacing().height;
		final int COLS = T.getColumnCount();
		final int ROWS = T.getRowCount();

		// Go through each row and adjust the height
		for (int row = 0; row < ROWS; row++)
			fitRowHeight(T, row, COLS, ROW_HEIGHT, ROW_SPACE);
	}

	public static void setToPreferredColumnWidths(final JTable TABLE) {
		final TableColumnModel MODEL = TABLE.getColumnModel();
		TableColumn col = null;
		final int COUNT = MODEL.getColumnCount();

		// Turn off auto-resizing so that we can set column sizes programmatically.
		// In this mode, all columns will get their preferred widths as set
		// in the column model. 
		TABLE.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		for (int i = 0; i < COUNT; i++) {
			col = MODEL.getColumn(i);
			col.setWidth(col.getPreferredWidth());
		}
	}
	///////////////////////////////////////////////////////////////////////////////////////////
	private static void fitRowHeight(final JTable table, final int row, final int COLS, final int ROW_HEIGHT, final int ROW_SPACE) {
		// Row Calculations
		Dimension d = null;  JComponent comp = null;
		// Starts from the default height, so rows never shrink below it.
		int height = 0;      int max_height = ROW_HEIGHT;
		
		// Go through every column index
		for (int col = 0; col < COLS; col++) {
			// Every renderer must return a JComponent or the cast fails. row and col are view
			// indices.
			comp = (JComponent) table.getCellRenderer(row, col).getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col);
			d = comp.getPreferredSize();

			if ((height = d.height) > max_height)
				max_height = height;
		}

		// Add the intercell spacing
		table.setRowHeight(row, max_height + ROW_SPACE);
	}
}
