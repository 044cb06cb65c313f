package priritec.gui.component.table;

import javax.swing.table.TableModel;

/**
 * A table model that shows rows of another (target) table model and can tell which target row
 * each of its rows is.
 */
public interface MappedRowTableModel extends TableModel {

  /**
   * Returns the index in the target model of the given row of this model.
   */
  public int getMappedRowIndex(int row);

  public TableModel getTargetTableModel();
}
