/*
 * Base table for the samples, with left- and right-aligned cell renderers, number formatting and
 * padding borders. Every grid draws on a white background. Any column whose class has no more
 * specific renderer uses one shared left-aligned renderer, registered for Object.
 */
package bellator.gui.sample;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import priritec.system.manage.BasicLocalizationManager;

/**
* A table of data.
*/
public class SelectionGrid
extends JTable {
	
	public static class AlignedRenderer
	extends DefaultTableCellRenderer {
		/**
		 * The alignment is set once here; later calls do not change it.
		 */
		public AlignedRenderer(int alignment) {
			super();
			setHorizontalAlignment(alignment);
		}		
	}
	
	public static class NumericFormatRenderer
	extends AlignedRenderer {
		protected final NumberFormat numberFormat;
		
		public NumericFormatRenderer() {
			super(JLabel.RIGHT);
			// A copy of the shared format, so that precision changes in FloatFormatRenderer affect
			// only this renderer.
			numberFormat = (NumberFormat) BasicLocalizationManager.getNumberFormat().clone();
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label =
			(JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			label.setBorder(rightPadBorder);
			return label;
		}
	}

	public static class IntegerFormatRenderer
	extends NumericFormatRenderer {
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component label =
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
			// Expects Integer values; the text set by the superclass is replaced with the
			// formatted number.
			final int iVal = ((Integer) value).intValue();
			((JLabel) label).setText(numberFormat.format(iVal));
			return label;
		}
	}

	public static class FloatFormatRenderer
	extends NumericFormatRenderer {
		
		public FloatFormatRenderer() { super(); }
		public FloatFormatRenderer(int precision) {
			super();
			// e.g. precision 2 shows 3.5f with two fraction digits, as 3.50 in a format that uses
			// a period.
			numberFormat.setMinimumFractionDigits(precision);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component label =
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
			final float fVal = ((Float) value).floatValue();
			((JLabel) label).setText(numberFormat.format(fVal));
			return label;
		}
	}

	public static class RightAlignedCellRenderer
	extends AlignedRenderer {
		
		public RightAlignedCellRenderer() {
			super(JLabel.RIGHT);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label =
			(JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Replaces the border the superclass set with a 5-pixel right pad.
			label.setBorder(rightPadBorder);
			return label;
		}
	}

	public static class LeftAlignedCellRenderer
	extends AlignedRenderer {
		private final Border border;
		
		public LeftAlignedCellRenderer() {
			this(leftPadBorder);
		}
		
		public LeftAlignedCellRenderer(Border border) {
			super(JLabel.LEFT);
			this.border = border;
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label =
			(JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			label.setBorder(border);
			return label;
		}
	}

	public static class RightAlignedNoFocusCellRenderer
	extends AlignedRenderer {
		
		public RightAlignedNoFocusCellRenderer() {
			super(JLabel.RIGHT);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label =
			(JLabel) super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			label.setBorder(rightPadBorder);
			return label;
		}
	}

	public static class LeftAlignedNoFocusCellRenderer
	extends AlignedRenderer {
		
		public LeftAlignedNoFocusCellRenderer() {
			super(JLabel.LEFT);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			JLabel label =
			(JLabel) super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			label.setBorder(leftPadBorder);
			return label;
		}
	}

	/**
	 * Empty padding only: 5 pixels on the right for right-aligned cells, 2 on the left for
	 * left-aligned ones.
	 */
	public final static Border rightPadBorder = BorderFactory.createEmptyBorder(0, 0, 0, 5);
	public final static Border leftPadBorder = BorderFactory.createEmptyBorder(0, 2, 0, 0);
	
	/**
	 * One instance shared by every grid; it is registered for Object, so String and other columns
	 * without their own renderer use it.
	 */
	final static TableCellRenderer defaultRenderer = new LeftAlignedCellRenderer();
	
	public SelectionGrid(Object[][] data, String[] columnNames) {
		super( data, columnNames );

		setBackground( Color.white );
		// Object is the last class JTable looks up for a renderer, so subclasses can still
		// register more specific ones.
		setDefaultRenderer( Object.class, defaultRenderer );
	}
	
	public SelectionGrid(TableModel tm) {
		super(tm);

		setBackground( Color.white );
		setDefaultRenderer( Object.class, defaultRenderer );
	}
}
