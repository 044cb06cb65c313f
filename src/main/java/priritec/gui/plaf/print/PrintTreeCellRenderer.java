/*
 * Tree cell renderer for printing. For each cell it lets a DefaultTreeCellRenderer configure
 * itself, then copies its text, icons, font, colors, border and size onto this non-opaque label.
 * The background comes from the delegate's selected or non-selected color, and paintComponent
 * fills it only behind the text, to the right of the icon.
 */
package priritec.gui.plaf.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;
import javax.swing.tree.DefaultTreeCellRenderer;

import jpdf.printer.swing.PrintCellRenderer;
import jpdf.printer.swing.TreeCellPrintRenderer;

public class PrintTreeCellRenderer extends PrintCellRenderer implements TreeCellPrintRenderer {

  private final DefaultTreeCellRenderer delegate;
  /**
   * Set on every renderer call. It becomes false when the chosen background color is null, which
   * switches off the background fill.
   */
  private boolean hasBackground = true;

  public PrintTreeCellRenderer(DefaultTreeCellRenderer delegate) {
    this.delegate = delegate;
    setOpaque(false);
  }

  public Dimension getPreferredSize() {
    Dimension rect = super.getPreferredSize();
    // Adds 4 pixels of width unless a preferred size was set explicitly, so a computed 80 becomes
    // 84.
    if (isPreferredSizeSet() == false)
      rect.width += 4;
    return rect;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
      int row, boolean hasFocus) {

    String text = null;
    Color color = null;

    Component component = delegate.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    // Any component other than a DefaultTreeCellRenderer is returned directly, without the print
    // styling.
    if (component instanceof DefaultTreeCellRenderer == false)
      return component;

    DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) component;

    setForeground(renderer.getForeground());
    setBorder(renderer.getBorder());
    setEnabled(renderer.isEnabled());
    setDisabledIcon(renderer.getDisabledIcon());

    setIcon(renderer.getIcon());
    setComponentOrientation(renderer.getComponentOrientation());
    setIconTextGap(renderer.getIconTextGap());
    setFont(renderer.getFont());

    text = renderer.getText();
    setText(text);

    if (sel)
      color = renderer.getBackgroundSelectionColor();
    else
      color = renderer.getBackgroundNonSelectionColor();
    hasBackground = color != null;
    setBackground(color);

    if (renderer.isPreferredSizeSet())
      setPreferredSize(renderer.getPreferredSize());
    else
      setPreferredSize(null);

    // Takes the delegate's current size. If the text is HTML, its view is resized as well, so it
    // lays out at that same size.
    int width = renderer.getWidth();
    int height = renderer.getHeight();
    setSize(width, height);

    View view = (View) getClientProperty(BasicHTML.propertyKey);
    if (view != null)
      view.setSize(width, height);

    return this;
  }

  public void setPrintParameters(int pageIndex, float scale) {
  }

  protected void paintComponent(Graphics g) {
    Icon icon = getIcon();
    Color color = getBackground();
    int left = 0;
    int width = getWidth();

    if (hasBackground) {
      // The fill starts after the icon and gap, minus one pixel. For example, an icon of 16 and a
      // gap of 4 give left = 19.
      if (icon != null)
        left = icon.getIconWidth() + getIconTextGap() - 1;
      g.setColor(color);
      g.fillRect(left, 0, width - left, getHeight());
    }
    super.paintComponent(g);
  }

}
