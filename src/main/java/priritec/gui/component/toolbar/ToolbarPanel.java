package priritec.gui.component.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

import priritec.gui.plaf.PlafBase;

/**
 * Panel laid out by ToolbarLayout in rows of uniform height; when the components wrap onto more
 * than one row it paints a separator in the vertical gap between each pair of rows.
 */
public class ToolbarPanel extends JPanel {

	public static final Color BORDER_COLOR = new Color(99,99,99);
	public static final Border DEFAULT_BORDER = BorderFactory.createMatteBorder(0,0,3,0,BORDER_COLOR);
	
	private final JSeparator separator = new JSeparator();
	
	public ToolbarPanel() {
		this(DEFAULT_BORDER);
	}
	
	public ToolbarPanel(Color borderColor) {
		this(BorderFactory.createMatteBorder(0,0,3,0,borderColor),0,4);
	}
	
	public ToolbarPanel(Border border) {
		this(border,0,4);
	}
	
	public ToolbarPanel(Border border,int hgap,int vgap) {
		ToolbarLayout toolbarLayout = new ToolbarLayout(FlowLayout.LEFT,hgap,vgap);
		toolbarLayout.setUniformHeight(true);
		setLayout(toolbarLayout);
		setBorder(border);
		
		// Configure this component appropriately
		PlafBase.getInstance().configureComponent(this);
	}

	/**
	 * Returns the number of rows for this panel.
	 * 
	 * Note: This value is updated by this components associated layout manager.
	 * It will be zero (0) before any components are added to this panel.
	 * 
	 * @return the number of rows for this panel
	 */
	public int getRowCount() {
		// The layout stores this as a client property on the panel. Until it has laid out at least
		// once, the property is absent and the count reads as 0.
		Integer rowCount = (Integer) getClientProperty("ToolbarLayout.rowCount");

		return rowCount == null ? 0 : rowCount.intValue();
	}

	/**
	 * Returns the row heights for this panel.
	 * 
	 * Note: This value is updated by this components associated layout manager.
	 * It will contain no elements (hence an empty array) before any components
	 * are added to this panel.
	 * 
	 * @return the row heights for this panel
	 */
	public int[] getRowHeights() {
		int[] rowHeights = (int[]) getClientProperty("ToolbarLayout.rowHeights");

		return rowHeights == null ? new int[0] : rowHeights;
	}

	/**
	 * Reads the gap from the layout, so it always matches the spacing the layout actually used
	 * between rows.
	 */
	public int getVgap() {
		return ((ToolbarLayout) getLayout()).getVgap();
	}

	@Override
	public void paint(Graphics g) {
		Insets insets = getInsets();
		
		// These are read before super.paint, so they come from the last completed layout pass.
		int[] rowHeights = getRowHeights();
		int rowsMinusOne = getRowCount() - 1;
		int width = getWidth() - (insets.left + insets.right);
		int vgap = getVgap();
		
		super.paint(g);
		

		// One row has nothing to separate. With zero rows the loop below runs no times.
		if (rowsMinusOne == 0) {
			return;
		}
		
		// The separator is never added to the panel. It is sized by hand to fill one gap and
		// painted straight onto this Graphics.
		separator.setBounds(0,0,width,vgap);
		g.translate(0,insets.top);

		// Translations add up: move past row i, paint in the gap, then move past the gap. With
		// rows 30 and 28 high and vgap 4, separators land at insets.top+30 and insets.top+62.
		for (int i = 0; i < rowsMinusOne; ++i) {
			g.translate(0, rowHeights[i]);
			separator.paint(g);
			g.translate(0, vgap);
		}
	}
	
	public void addComponent(Component component) {
		((ToolbarLayout) getLayout()).setRightAlignedComponent(component);		
	}

	public void setVgap(int vgap) {
		((ToolbarLayout) getLayout()).setVgap(vgap);
	}

	public void setFillRows(boolean fillRows) {
		((ToolbarLayout) getLayout()).setUniformHeight(fillRows);
	}

	public void setHgap(int hgap) {
		((ToolbarLayout)getLayout()).setHgap(hgap);
	}
}
