package bellator.gui.sample.us_states;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import priritec.gui.component.table.TableCellRendererWrapper;
import priritec.gui.plaf.PlafBase;
import priritec.system.manage.BasicResourceManager;

import bellator.DemoApplication;
import bellator.gui.sample.SelectionGrid;

/**
 * Read-only table of the US states, shown under the state form of the UsStatesPanel. Its Capital
 * header carries the capital star.
 */
public class StateTable extends SelectionGrid {

    /**
     * The star marking state capitals, also used by the UsStatesTable header.
     */
    public static final Icon capitalIcon = BasicResourceManager.getIconFromUrl(
            DemoApplication.getResourceUrl("sample/yellowStar.gif"));

    /**
     * Creates a table of the state data held by the UsStatesTable.
     */
    public StateTable() {
        this(new UsStatesTable().getModel());
    }

    /**
     * Creates a table over the given state model, e.g. the model of another StateTable when a
     * panel is cloned for printing.
     */
    public StateTable(TableModel model) {
        super(model);
        TableColumn capitalColumn = getColumn("Capital");
        TableCellRendererWrapper renderer = PlafBase.getInstance().createTableRenderer(this);
        renderer.setIcon(capitalIcon);
        renderer.setHorizontalTextPosition(SwingConstants.LEADING);
        capitalColumn.setHeaderRenderer(renderer);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
