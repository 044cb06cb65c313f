/*
 * Replaces Metal tree icons with hand-drawn ones in SteelPlaf colors when the Ocean theme is not
 * active, and makes table headers slightly taller. Expand and collapse controls are swapped on the
 * tree's BasicTreeUI. Leaf and folder icons are swapped by wrapping a DefaultTreeCellRenderer in a
 * ReplaceIconsTreeCellRendererWrapper. Each swap happens only when the current icon's class is
 * exactly the Metal one, and every icon paints at fixed pixel positions after translating the
 * graphics to the icon origin.
 */
package priritec.gui.plaf.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import jpdf.wrap.ReplaceIconsTreeCellRendererWrapper;
import priritec.gui.plaf.SteelPlaf;

public class PrintTreeIconUI extends DefaultPrintConfigurator {

  /**
   * class for expanded or collapsed icon
   */
  private static class TreeNodeControlIcon implements Icon {

    /**
     * Fixed per instance: true draws the stub to the right of the knob, false draws it downward.
     */
    private final boolean expanded;

    protected TreeNodeControlIcon(boolean expanded) {
      this.expanded = expanded;
    }

    public void paintIcon(Component c, Graphics g, int xishOffset, int yVishOffset) {
      // Translating back restores the caller's origin, so later painting with the same Graphics is
      // not offset.
      g.translate(xishOffset, yVishOffset);
      paintControl(g, expanded);
      g.translate(-xishOffset, -yVishOffset);
    }

    public int getIconWidth() {
      return 18;
    }

    public int getIconHeight() {
      return 18;
    }

    /**
     * Draws a round knob from a filled oval, an outline, dark and light arcs, an inner ring and a
     * 2 x 2 black center. It then adds a two-pixel-wide stub: to the right (x 11 to 15) when
     * isExpanded is true, or downward (y 12 to 16) otherwise.
     */
    private void paintControl(Graphics g, boolean isExpanded) {

      g.setColor(SteelPlaf.shadowColor);
      g.fillOval(4, 5, 7, 7);

      g.setColor(SteelPlaf.infoColor);
      g.drawOval(4, 5, 7, 7);

      g.setColor(SteelPlaf.darkShadowColor);
      g.drawArc(5, 6, 5, 5, 80, 110);

      g.setColor(SteelPlaf.highlightColor);
      g.drawArc(5, 6, 5, 5, 260, 90);

      g.setColor(SteelPlaf.controlColor);
      g.drawOval(6, 7, 3, 3);

      g.setColor(Color.BLACK);
      g.drawLine(7, 8, 8, 8);
      g.drawLine(7, 9, 8, 9);

      if (isExpanded) {
        g.drawLine(11, 8, 15, 8);
        g.drawLine(11, 9, 15, 9);
      } else {
        g.drawLine(7, 12, 7, 16);
        g.drawLine(8, 12, 8, 16);
      }
    }

  }

  /**
   * Passes false, so this icon draws the downward stub.
   */
  private static class TreeNodeExpandedIcon extends TreeNodeControlIcon {

    public TreeNodeExpandedIcon() {
      super(false);
    }

  }

  /**
   * Passes true, so this icon draws the stub to the right.
   */
  private static class TreeNodeCollapsedIcon extends TreeNodeControlIcon {

    public TreeNodeCollapsedIcon() {
      super(true);
    }

  }

  /**
   * Folder drawing with a reported size of 16 x 18. In configureTree one instance fills both the
   * open and the closed slot.
   */
  private static class TreeFolderIcon implements Icon {

    public TreeFolderIcon() {
    }

    public void paintIcon(Component component, Graphics g, int xishOffset, int yVishOffset) {
      // Moves the drawing up one pixel. Only the local parameter changes, so the caller's value is
      // unaffected.
      yVishOffset--;
      g.translate(xishOffset, yVishOffset);
      paintFolder(g);
      g.translate(-xishOffset, -yVishOffset);
    }

    public int getIconWidth() {
      return 16;
    }

    public int getIconHeight() {
      return 18;
    }

    private void paintFolder(Graphics g) {

      g.setColor(SteelPlaf.darkShadowColor);
      g.drawLine(10, 3, 15, 3);
      g.drawLine(9, 4, 15, 4);
      g.setColor(SteelPlaf.shadowColor);
      g.drawLine(9, 5, 15, 5);

      g.setColor(SteelPlaf.controlColor);
      g.fillRect(2, 7, 13, 8);

      g.setColor(SteelPlaf.infoColor);
      g.drawLine(0, 5, 0, 15);
      g.drawLine(0, 5, 9, 5);
      g.drawLine(9, 6, 15, 6);
      g.drawLine(15, 4, 15, 15);
      g.drawLine(0, 15, 15, 15);

      g.setColor(SteelPlaf.highlightColor);
      g.drawLine(1, 6, 1, 14);
      g.drawLine(1, 6, 8, 6);
      g.drawLine(9, 7, 14, 7);
    }

  }

  /**
   * Leaf drawing with a reported size of 16 x 20.
   */
  private static class TreeLeafIcon implements Icon {

    public void paintIcon(Component c, Graphics g, int xishOffset, int yVishOffset) {
      // Moves the drawing down two pixels within the 20-pixel height.
      yVishOffset += 2;
      g.translate(xishOffset, yVishOffset);
      paintLeaf(g);
      g.translate(-xishOffset, -yVishOffset);
    }

    public int getIconWidth() {
      return 16;
    }

    public int getIconHeight() {
      return 20;
    }

    private void paintLeaf(Graphics g) {

      g.setColor(Color.WHITE);
      g.fillRect(4, 2, 9, 12);

      g.setColor(SteelPlaf.infoColor);
      g.drawLine(2, 0, 2, 15);
      g.drawLine(2, 0, 11, 0);
      g.drawLine(2, 15, 14, 15);
      g.drawLine(14, 6, 14, 15);
      g.drawLine(11, 0, 9, 3);
      g.drawLine(9, 3, 14, 6);
      g.setColor(SteelPlaf.infoColor);
      g.drawLine(12, 0, 12, 1);
      g.drawLine(13, 2, 13, 3);
      g.drawLine(14, 4, 14, 5);

      g.setColor(SteelPlaf.controlColor);
      g.drawLine(3, 1, 3, 14);
      g.drawLine(3, 1, 9, 1);
      g.drawLine(3, 14, 13, 14);
      g.drawLine(13, 6, 13, 14);
      g.drawLine(8, 3, 13, 6);
    }

  }

  public PrintTreeIconUI() {
  }

  /**
   * After the inherited table setup, a header with no explicit preferred size grows 1 pixel, or 2
   * if one pixel still leaves it under 17. So 15 becomes 17, 16 becomes 17 and 20 becomes 21, and
   * the result is stored as the preferred size.
   */
  @Override
  public void configureTable(JTable table) {
    Dimension dimension;
    JTableHeader tableHeader;

    tableHeader = table.getTableHeader();
    dimension = null;

    super.configureTable(table);

    if (tableHeader != null) {
      if (tableHeader.isPreferredSizeSet() == false) {
        dimension = tableHeader.getPreferredSize();
        if (++dimension.height < 17)
          dimension.height++;
        tableHeader.setPreferredSize(dimension);
      }
    }

  }

  /**
   * Does not run the inherited tree setup. Under the Ocean theme it returns without any change.
   */
  @Override
  public void configureTree(JTree tree) {
    TreeCellRenderer renderer;
    BasicTreeUI ui;
    Icon icon;
    DefaultTreeCellRenderer dftRenderer;
    TreeFolderIcon folderIcon;
    TreeFolderIcon openIcon;
    TreeFolderIcon closedIcon;
    TreeLeafIcon leafIcon;
    boolean hasChanged;

    renderer = tree.getCellRenderer();
    // The cast runs before the Ocean check, so the tree's UI must be a BasicTreeUI in every case.
    ui = (BasicTreeUI) tree.getUI();
    icon = null;
    dftRenderer = null;
    openIcon = null;
    closedIcon = null;
    leafIcon = null;
    hasChanged = false;

    if (SteelPlaf.isOceanTheme())
      return;

    // change control buttons icons
    icon = ui.getExpandedIcon();
    // Exact class comparison, so subclasses of Metal's TreeControlIcon are left in place.
    if (icon != null)
      if (icon.getClass() == MetalIconFactory.TreeControlIcon.class)
        ui.setExpandedIcon(new TreeNodeExpandedIcon());
    icon = ui.getCollapsedIcon();
    if (icon != null)
      if (icon.getClass() == MetalIconFactory.TreeControlIcon.class)
        ui.setCollapsedIcon(new TreeNodeCollapsedIcon());

    // change leaf and folder icons
    if (renderer instanceof DefaultTreeCellRenderer) {
      dftRenderer = (DefaultTreeCellRenderer) renderer;
      // A single folder icon is shared by the open and closed slots.
      folderIcon = new TreeFolderIcon();

      icon = dftRenderer.getLeafIcon();
      if (icon != null)
        if (icon.getClass() == MetalIconFactory.TreeLeafIcon.class) {
          leafIcon = new TreeLeafIcon();
          hasChanged = true;
        }

      icon = dftRenderer.getOpenIcon();
      if (icon != null)
        if (icon.getClass() == MetalIconFactory.TreeFolderIcon.class) {
          openIcon = folderIcon;
          hasChanged = true;
        }

      icon = dftRenderer.getClosedIcon();
      if (icon != null)
        if (icon.getClass() == MetalIconFactory.TreeFolderIcon.class) {
          closedIcon = folderIcon;
          hasChanged = true;
        }

      // The wrapper is installed only when at least one icon matched; slots that did not match are
      // passed as null.
      if (hasChanged)
        tree.setCellRenderer(new ReplaceIconsTreeCellRendererWrapper(dftRenderer, leafIcon, openIcon, closedIcon));
    }
  }

}
