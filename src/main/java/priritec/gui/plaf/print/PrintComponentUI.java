/*
 * Adjusts tables, row-number tables, trees and check boxes for printing, on top of the behavior
 * inherited from DefaultPrintConfigurator. Look-and-feel header renderers are swapped for a flat
 * renderer that copies the original label's look and paints its own gray header background and
 * border. Tree expand and collapse icons are read from the UI the tree had before the inherited
 * configuration ran, then wrapped and installed on the UI present afterwards. Check boxes without
 * their own icon share one static UI and one static icon, which paint the native Aqua box on a
 * white background.
 */
package priritec.gui.plaf.print;

import apple.laf.AquaCheckBoxUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jpdf.printer.swing.PrintCellRenderer;
import jpdf.printer.swing.SwingPropertyCopier;

import priritec.gui.component.table.RowNumberTable;
import priritec.gui.component.table.TableCellRendererWrapper;
import priritec.gui.plaf.AquaPlaf;

import sun.java2d.SunGraphics2D;

public class PrintComponentUI extends DefaultPrintConfigurator {

  /**
   * Header renderer for printing. It takes its font and colors once, from a look-and-feel
   * renderer, and afterwards changes only the text, returning the same instance for every header
   * cell.
   */
  private static class PrintTableHeaderRenderer extends PrintCellRenderer implements TableCellRenderer {


    /**
     * The header's default renderer must be a DefaultTableCellRenderer, or the cast throws
     * ClassCastException.
     */
    protected PrintTableHeaderRenderer(JTable table, JTableHeader tableHeader) {
      this(table, (DefaultTableCellRenderer) tableHeader.getDefaultRenderer());
    }

    /**
     * Precondition: defaultRenderer must be a JLabel, or the property copy below fails its cast.
     */
    protected PrintTableHeaderRenderer(JTable table, TableCellRenderer defaultRenderer) {
      // Asking for a component at row 0, column 0 lets the renderer apply its table-dependent
      // settings to itself before they are copied; the three spaces only serve as text.
      defaultRenderer.getTableCellRendererComponent(table, "   ", false, false, 0, 0);
      SwingPropertyCopier.copyLabelVisibleProperties((JLabel) defaultRenderer, this);
      // Kept non-opaque so the label painting does not fill over the background that
      // paintComponent draws first.
      setOpaque(false);
      setBorder(BorderFactory.createLineBorder(AquaPlaf.mediumGray));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        boolean cellHasFocus, int row, int column) {
      // Only the text changes per cell. Selection, focus, row and column are ignored, and null
      // becomes an empty string.
      setText(value == null ? "" : value.toString());
      return this;
    }

    public void paintComponent(Graphics g) {
      // The background is drawn first so that the label text lands on top of it.
      paintHeaderBackground(g);
      super.paintComponent(g);
    }

    /**
     * Paints a light gray fill from y = 2 down and a two-pixel border-gray stripe at y = 3 and 4.
     * It adds one-pixel vertical lines at x = 0 (from y = 1) and x = 1 (from y = 2), all sized
     * from the current component size.
     */
    private void paintHeaderBackground(Graphics g) {
      int heigth;
      Dimension size;

      heigth = 0;

      size = getSize();
      g.setColor(AquaPlaf.lightGray);
      g.fillRect(0, 2, size.width, size.height);
      g.setColor(AquaPlaf.borderGray);
      g.fillRect(0, 3, size.width, 2);
      g.fillRect(0, 1, 1, size.height);
      g.fillRect(1, 2, 1, size.height);
    }

  }

  /**
   * Icon that paints into its own 15 x 16 RGB image, then copies that image to the target. A
   * single instance is shared, so each paint overwrites the same pixels.
   */
  private static class CheckboxIcon extends BufferedImage implements Icon {

    public CheckboxIcon() {
      super(15, 16, TYPE_INT_RGB);
    }

    public void paintIcon(Component c, Graphics g, int xpos, int ypos) {
      Graphics2D gr;
      JCheckBox button;
      AquaCheckBoxUI ui;

      // Preconditions: the image graphics must be a SunGraphics2D, and the component a JCheckBox
      // whose UI is an AquaCheckBoxUI, or the casts throw ClassCastException.
      gr = (Graphics2D) getGraphics();
      button = (JCheckBox) c;
      ui = (AquaCheckBoxUI) button.getUI();

      /*
       * The rect is drawn with an antialiasing. The transparent areas must be
       * repainted with a white color.
       */
      gr.setColor(Color.WHITE);
      gr.fillRect(0, 0, 15, 16);

      boolean enabled = button.isEnabled();
      // The check box model is passed through as is. Selected is fixed to false, and outlined is
      // set only when the box is disabled.
      ui.drawNativeIcon((SunGraphics2D) gr, new Rectangle(0, 0, 15, 16), button.getModel(), enabled, false, !enabled,
          false);
      // Copies the finished image to the caller's graphics at the requested position, then
      // releases the image's graphics context.
      g.drawImage(this, xpos, ypos, null);
      gr.dispose();
    }

    public int getIconWidth() {
      return 15;
    }

    public int getIconHeight() {
      return 16;
    }

  }

  /**
   * Check box UI that renders the native Aqua icon into an off-screen image with a white
   * background, so the printed result keeps no transparent areas.
   */
  private static class PlafCheckBoxUI extends AquaCheckBoxUI {

    public void drawNativeIcon(SunGraphics2D g, Rectangle bounds, ButtonModel model, boolean enabled, boolean selected,
        boolean outlined, boolean iconFireEffect) {

      /*
       * The icon is painted on a temporary image with a white background,
       * then the image is drawn at the requested place.
       */
      BufferedImage bf = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
      Graphics2D gr = (Graphics2D) bf.getGraphics();
      gr.setColor(Color.WHITE);
      gr.fillRect(0, 0, bounds.width, bounds.height);
      // The off-screen image starts at the origin, so this rectangle keeps only the width and
      // height of the requested bounds.
      Rectangle r = new Rectangle();
      r.width = bounds.width;
      r.height = bounds.height;
      super.drawNativeIcon((SunGraphics2D) gr, r, model, enabled, selected, outlined, iconFireEffect);
      gr.setColor(Color.RED);
      // Fills the target area with the target graphics' current color, then draws the off-screen
      // icon over it at the bounds' origin.
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
      g.drawImage(bf, bounds.x, bounds.y, null);
      gr.dispose();
    }

  }

  /**
   * Shared by every printed check box that has no icon of its own; both are created once, when the
   * class loads.
   */
  private final static PlafCheckBoxUI checkBoxUI = new PlafCheckBoxUI();
  private final static Icon checkboxIcon = new CheckboxIcon();

  public PrintComponentUI() {
  }

  /**
   * Replaces look-and-feel header renderers with PrintTableHeaderRenderer. The header's default
   * renderer is checked first, then each column whose header renderer is a
   * TableCellRendererWrapper.
   */
  @Override
  public void configureTable(JTable table) {
    JTableHeader tableHeader;
    TableColumnModel columnModel;
    TableColumn column;
    TableCellRenderer defaultRenderer;
    TableCellRenderer headerRenderer;
    int count;

    columnModel = table.getColumnModel();
    tableHeader = table.getTableHeader();
    column = null;
    headerRenderer = null;
    count = columnModel.getColumnCount();

    if (tableHeader != null) {
      /*
       * Header renderer can be defined either by class name JTableHeader an so
       * it is used by all columns or it is explicity set for a column.
       */
      defaultRenderer = tableHeader.getDefaultRenderer();
      // Matches by class name, and indexOf must be greater than 0, so the text has to appear after
      // the first character. For example, x.JTableHeader$UIResource gives 2 and is replaced.
      if (defaultRenderer.getClass().getName().indexOf("JTableHeader$UIResource") > 0)
        tableHeader.setDefaultRenderer(new PrintTableHeaderRenderer(table, tableHeader));
    }

    for (int i = 0; i < count; i++) {
      column = columnModel.getColumn(i);
      headerRenderer = column.getHeaderRenderer();
      // Columns with a null or unwrapped header renderer keep it; only wrappers are unwrapped and
      // their target checked.
      if (headerRenderer instanceof TableCellRendererWrapper) {
        defaultRenderer = ((TableCellRendererWrapper) headerRenderer).getTargetRenderer();
        // The replacement is built from the wrapper itself, not from its target, so the wrapper
        // must be a JLabel as well.
        if (defaultRenderer.getClass().getName().indexOf("JTableHeader$UIResource") > 0)
          column.setHeaderRenderer(new PrintTableHeaderRenderer(table, headerRenderer));
      }
    }

  }

  /**
   * Gives the row-number column the header look, using its existing cell renderer as the style
   * source. This needs at least one column and a JLabel renderer.
   */
  @Override
  public void configureRowNumbers(JTable table, RowNumberTable rowNumbers) {
    TableColumnModel columnModel;
    TableColumn column;
    TableCellRenderer renderer;

    columnModel = rowNumbers.getColumnModel();
    column = columnModel.getColumn(0);
    renderer = column.getCellRenderer();
    column.setCellRenderer(new PrintTableHeaderRenderer(rowNumbers, renderer));
  }

  /**
   * Expand and collapse icons are carried over only when their class name ends in IconUIResource;
   * any other icons stay as the new UI has them.
   */
  @Override
  public void configureTree(JTree tree) {
    /*
     * The control icons are taken from the UI the tree had before the default
     * configuration.
     */
    BasicTreeUI oldUI = null;
    BasicTreeUI ui = null;
    Icon icon;

    // The UI is read both before and after super.configureTree, so icons from the earlier UI reach
    // the one in place afterwards. Both must be BasicTreeUI instances.
    oldUI = (BasicTreeUI) tree.getUI();
    ui = null;
    super.configureTree(tree);
    ui = (BasicTreeUI) tree.getUI();
    icon = oldUI.getExpandedIcon();
    if (icon != null && icon.getClass().getName().endsWith("IconUIResource")) {
      ui.setExpandedIcon(new PrintComponentConfigurator.IconBufferedImageIcon(icon, 2, 0));
    }
    icon = oldUI.getCollapsedIcon();
    if (icon != null && icon.getClass().getName().endsWith("IconUIResource")) {
      ui.setCollapsedIcon(new PrintComponentConfigurator.IconBufferedImageIcon(icon, 2, 0));
    }
  }

  /**
   * Only check boxes without a custom icon are restyled. The same icon serves both the unselected
   * and selected states, and the box itself is returned, with g unused.
   */
  @Override
  protected JCheckBox printCheckBox(JCheckBox jcheckbox, Graphics2D g) {
    if (jcheckbox.getIcon() == null) {
      jcheckbox.setUI(checkBoxUI);
      jcheckbox.setIcon(checkboxIcon);
      jcheckbox.setSelectedIcon(checkboxIcon);
    }
    return jcheckbox;
  }

  /**
   * Returns the combo box unchanged and does not use g.
   */
  @Override
  protected JComboBox printComboBox(JComboBox jcombobox, Graphics2D g) {
    return jcombobox;
  }

}
