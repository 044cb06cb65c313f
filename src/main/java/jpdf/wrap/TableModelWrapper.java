/*
 * Passes each TableModel call unchanged to the model given at construction, so a subclass can
 * replace single calls and inherit the rest.
 */
package jpdf.wrap;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Forwards every call to the target table model. Subclasses override the calls they change, such
 * as to show only some of the target's rows.
 */
public class TableModelWrapper implements TableModel {
	protected final TableModel TARGET_TABLE_MODEL;
	//
	public TableModelWrapper(TableModel target) {
		this.TARGET_TABLE_MODEL = target;
	}
	
	@Override
	public void addTableModelListener(TableModelListener listener) {
		// The listener is added to the target, so it hears the target's own events with the
		// target's row numbers; this class fires no events of its own.
		this.TARGET_TABLE_MODEL.addTableModelListener(listener);
	}
	
	@Override
	public Class<?> getColumnClass(int col) {
		return this.TARGET_TABLE_MODEL.getColumnClass(col);
	}
	
	@Override
	public int getColumnCount() {
		return this.TARGET_TABLE_MODEL.getColumnCount();
	}
	
	@Override
	public String getColumnName(int col) {
		return this.TARGET_TABLE_MODEL.getColumnName(col);
	}
	
	/**
	 * A subclass that changes which rows are shown must override getRowCount, getValueAt,
	 * isCellEditable and setValueAt together, because all four use the same row numbering.
	 */
	@Override
	public int getRowCount() {
		return this.TARGET_TABLE_MODEL.getRowCount();
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		return this.TARGET_TABLE_MODEL.getValueAt(row, col);
	}
	
	@Override
	public boolean isCellEditable(int row, int col) {
		return this.TARGET_TABLE_MODEL.isCellEditable(row, col);
	}
	
	@Override
	public void removeTableModelListener(TableModelListener listener) {
		this.TARGET_TABLE_MODEL.removeTableModelListener(listener);
	}
	
	@Override
	public void setValueAt(Object value, int row, int col) {
		this.TARGET_TABLE_MODEL.setValueAt(value, row, col);
	}
}
