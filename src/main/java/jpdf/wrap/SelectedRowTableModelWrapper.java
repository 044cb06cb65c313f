package jpdf.wrap;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import priritec.gui.component.table.MappedRowTableModel;

/**
 * Shows only the rows selected when it was built, as a fixed snapshot; later selection changes are
 * not reflected.
 */
public class SelectedRowTableModelWrapper extends TableModelWrapper implements MappedRowTableModel {
	private int[] selectedRows;
	//
	public SelectedRowTableModelWrapper(JTable table) {
		super(table.getModel());
		// Example: rows 1 and 4 selected gives selectedRows {1, 4}, and wrapper row 1 maps to
		// table row 4.
		this.selectedRows = new int[table.getSelectedRowCount()];
		//
		// Add selectedRows that are selected to our int array
		int row = 0;
		int lastRow = table.getRowCount() - 1;
		int numSelectedRows = 0;
		for (row = 0; row <= lastRow; row++) {
			// When selected add the model row index to selectedRows.
			if (table.isRowSelected(row)) {
				this.selectedRows[numSelectedRows] = table.convertRowIndexToModel(row);
				// Stops scanning once the array is full, so rows after the last selected one are
				// not visited.
				numSelectedRows++;
				//
				if (numSelectedRows >= this.selectedRows.length)
					break;
			}
		}
	}
	@Override
	public int getMappedRowIndex(int row) {
		// Returns the underlying row index by choosing the selected row index from the selected rows array.
		return this.selectedRows[row];
	}
	
	@Override
	public TableModel getTargetTableModel() {
		return this.TARGET_TABLE_MODEL;
	}
	
	@Override
	public int getRowCount() {
		// Row indices outside 0..length-1 make the methods below throw
		// ArrayIndexOutOfBoundsException.
		return this.selectedRows.length;
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		return this.TARGET_TABLE_MODEL.getValueAt(this.selectedRows[row], col);
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		return this.TARGET_TABLE_MODEL.isCellEditable(this.selectedRows[row], col);
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		this.TARGET_TABLE_MODEL.setValueAt(value, this.selectedRows[row], col);
	}
}
