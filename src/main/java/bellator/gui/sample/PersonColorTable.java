/*
 * Builds an editable five-column table of people with a favourite colour, a number and a yes/no
 * flag, on top of SelectionGrid's renderers. The colour column edits through a combo of shared
 * ColorSelection instances and paints each cell in its colour. The number column is painted red or
 * black by value. The model reads column classes from row 0, so JTable picks its default editors
 * and renderers from those values.
 */
package bellator.gui.sample;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
* A table of data.
*/
public class PersonColorTable
extends SelectionGrid {

	/**
	 * Pairs a display name with a colour and its per-channel inverse, e.g. red (255, 0, 0) gives
	 * (0, 255, 255).
	 */
	public static class ColorSelection {
		public final String name;
		public final Color color;
		public final Color contrastColor;

		public ColorSelection(String n, Color c) {
			name = n;
			color = c;
			contrastColor = new Color(255 - color.getRed(), 255 - color.getGreen(), 255 - color.getBlue());
		}



		/**
		 * The combo editor shows this name, and so does the label text in the cells.
		 */
		public String toString() {
			return name;
		}
	}

	/**
	 * Paints a colour cell in its own colour with inverse-coloured bold text.
	 */
	public static class FavoriteColorCellRenderer extends LeftAlignedCellRenderer {
		/**
		 * Derived once from the renderer's font when the renderer is built.
		 */
		private final Font boldFont = getFont().deriveFont(Font.BOLD);

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			ColorSelection cs = (ColorSelection) value;
			
			JLabel label =
			(JLabel) super.getTableCellRendererComponent( table, value,
			isSelected, hasFocus, row, column);

			// Selected cells keep the table's selection colours, because the superclass call
			// resets colours and font for every cell.
			if (! isSelected) {
				label.setBackground(cs.color);
				label.setForeground(cs.contrastColor);
				label.setFont(boldFont);
			}

			return label;
		}
	}

	private static final ColorSelection redSelection = new ColorSelection("Red", Color.RED);
	private static final ColorSelection orangeSelection = new ColorSelection("Orange", Color.ORANGE);
	private static final ColorSelection yellowSelection = new ColorSelection("Yellow", Color.YELLOW);
	private static final ColorSelection greenSelection = new ColorSelection("Green", Color.GREEN);
	private static final ColorSelection blueSelection = new ColorSelection("Blue", Color.BLUE);
	private static final ColorSelection indigoSelection = new ColorSelection("Indigo", new Color(120, 0, 120));
	private static final ColorSelection violetSelection = new ColorSelection("Violet", new Color(155, 155, 255));
	private static final ColorSelection blackSelection = new ColorSelection("Black", Color.BLACK);
	



	public PersonColorTable() {
		super(createTableModel());

		// Preferred widths stay as set, and the table grows sideways instead of squeezing columns.
		setAutoResizeMode ( JTable.AUTO_RESIZE_OFF );
		setRowHeight( getRowHeight() + 4 );


		//Set up the editor for the favorite color cells.
		JComboBox favoriteColorEditor = new JComboBox();
		// The rows hold these same static instances, so the combo can select a cell's current
		// value by identity.
		favoriteColorEditor.addItem( redSelection );
		favoriteColorEditor.addItem( orangeSelection );
		favoriteColorEditor.addItem( yellowSelection );
		favoriteColorEditor.addItem( greenSelection );
		favoriteColorEditor.addItem( blueSelection );
		favoriteColorEditor.addItem( indigoSelection );
		favoriteColorEditor.addItem( violetSelection );
		favoriteColorEditor.addItem( blackSelection );


		TableColumn tc;
		// Looked up by header text, so these strings must match columnNames() exactly, or
		// getColumn throws.
		tc = getColumn( "Favorite Color" );
		tc.setCellEditor( new DefaultCellEditor(favoriteColorEditor) );
		FavoriteColorCellRenderer fccr = new FavoriteColorCellRenderer();
		fccr.setToolTipText ( "Click for combo box" );

		tc.setCellRenderer( fccr );
		tc.setPreferredWidth(110);
		
		tc = getColumn( "Vegetarian" );
		tc.setPreferredWidth(100);
		
		//Set up the renderer for the favorite number cells: values above 30 in black, others in red.
		tc = getColumn( "Favorite Number" );
		tc.setCellRenderer (
			new RightAlignedCellRenderer() {
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column);
					if (! isSelected) {
						// A non-number counts as 0 and so shows red; 30 shows red and 31 black.
						Number n = (value instanceof Number ? (Number) value : 0);
						setForeground ( n.intValue() > 30 ? Color.BLACK : Color.RED );
					}
					return this;
				}
			}
		);
		tc.setPreferredWidth(110);
	}
	
	
	private static String[] columnNames() {
		return new String[] {
			"First Name",
			"Last Name",
			"Favorite Color",
			"Favorite Number",
			"Vegetarian"
		};
	}
	
	/**
	 * A fresh array on each call; the model captures one, and edits change that array.
	 */
	private static Object[][] rowData() {
		return new Object[][] {
			{"Nora", "Ashby", 
				redSelection, new Integer(2), Boolean.TRUE },
			{"Owen", "Birch", 
				blueSelection, new Integer(99), Boolean.TRUE },
			{"Lena", "Crowe", 
				greenSelection, new Integer(838), Boolean.TRUE},
			{"Paul", "Dorsey", 
				orangeSelection, new Integer(8), Boolean.TRUE },
			{"Ruth", "Fenwick", 
				yellowSelection, new Integer(3), Boolean.FALSE },
			{"Victor", "Gale", 
				greenSelection, new Integer(0), Boolean.FALSE },
			{"Iris", "Grant", 
				redSelection, new Integer(21), Boolean.FALSE },
			{"Simon", "Keller", 
				redSelection, new Integer(1), Boolean.FALSE },
			{"Gregor", "Knapp", 
				yellowSelection, new Integer(14), Boolean.FALSE },
			{"Felix", "Kemp", 
				indigoSelection, new Integer(12), Boolean.FALSE },
			{"Oscar", "Mayfield", 
				indigoSelection, new Integer(3), Boolean.FALSE },
			{"Gregor", "Marsh", 
				greenSelection, new Integer(88), Boolean.FALSE },
			{"Ivan", "Merritt", 
				orangeSelection, new Integer(5), Boolean.TRUE },
			{"Carl", "Lindqvist", 
				blueSelection, new Integer(2), Boolean.FALSE },
			{"Hugo", "Pelham", 
				blueSelection, new Integer(22), Boolean.FALSE },
			{"Milo", "Rusk", 
				orangeSelection, new Integer(0), Boolean.FALSE },
			{"Edgar", "Rowe", 
				violetSelection, new Integer(77), Boolean.FALSE },
			{"Jonas", "Sterling", 
				redSelection, new Integer(4), Boolean.FALSE },
			{"Bruno", "Wade", 
				orangeSelection, new Integer(4), Boolean.FALSE },
			{"Greta", "Winslow", 
				blueSelection, new Integer(8), Boolean.FALSE },
			{"Lionel", "Wexford", 
				blackSelection, new Integer(44), Boolean.FALSE }
		};
	}
	
	
	private static TableModel createTableModel() {
		final Object[][] rowData = rowData();
		final String[] columnNames = columnNames();
		return new AbstractTableModel() {
			public int getColumnCount() { return columnNames.length; }
			public int getRowCount() { return rowData.length;}
			public Object getValueAt(int row, int col) {return rowData[row][col];}
			public String getColumnName(int column) {return columnNames[column];}
			// Read from row 0 (String, ColorSelection, Integer, Boolean), so JTable shows a check
			// box for Boolean and falls back to the Object renderer for String.
			public Class getColumnClass(int c) {
				return getValueAt(0, c).getClass();
			}
			// Every cell, including the names, can be edited. Each edit is written straight into
			// the captured array, except a null in row 0, whose values give the column classes.
			public boolean isCellEditable(int row, int col) {return true;}
			public void setValueAt(Object aValue, int row, int column) {
				if (aValue == null && row == 0) {
					return;
				}
				rowData[row][column] = aValue;
			}
		};		
	}
	
	
}
