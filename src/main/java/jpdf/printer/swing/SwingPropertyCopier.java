package jpdf.printer.swing;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

/**
 * Copies the properties that decide how a Swing component looks from the component to a print copy or
 * a clone of it.
 */
public final class SwingPropertyCopier {

  private SwingPropertyCopier() {
  }

  /**
   * Copies the visible properties of a button, toggle button, radio button or check box.
   */
  public static void copyButtonVisibleProperties(final AbstractButton source, final AbstractButton target) {
    copyComponentVisibleProperties(source, target);
    target.setText(source.getText());
    target.setIcon(source.getIcon());
    target.setDisabledIcon(source.getDisabledIcon());
    target.setSelectedIcon(source.getSelectedIcon());
    target.setSelected(source.isSelected());
    target.setMargin(source.getMargin());
    target.setBorderPainted(source.isBorderPainted());
    target.setContentAreaFilled(source.isContentAreaFilled());
    target.setFocusPainted(source.isFocusPainted());
    target.setHorizontalAlignment(source.getHorizontalAlignment());
    target.setVerticalAlignment(source.getVerticalAlignment());
    target.setHorizontalTextPosition(source.getHorizontalTextPosition());
    target.setVerticalTextPosition(source.getVerticalTextPosition());
    target.setIconTextGap(source.getIconTextGap());
  }

  /**
   * Copies the visible properties of a check box, including its flat border.
   */
  public static void copyCheckBoxVisibleProperties(final JCheckBox source, final JCheckBox target) {
    copyButtonVisibleProperties(source, target);
    target.setBorderPaintedFlat(source.isBorderPaintedFlat());
  }

  /**
   * Copies the visible properties of a container to its clone, including its size, and the visible
   * values of its children to the clone's children. Both trees must have been built by the same code,
   * so that children at the same index are of the same kind.
   */
  public static void copyContainerVisibleProperties(final JComponent source, final JComponent target) {
    copyComponentVisibleProperties(source, target);
    target.setSize(source.getSize());
    // Renderers added to a renderer pane while painting may make one tree longer than the other.
    final int count = Math.min(source.getComponentCount(), target.getComponentCount());
    for (int i = 0; i < count; i++) {
      if (!(source.getComponent(i) instanceof JComponent)) {
        continue;
      }
      final JComponent from = (JComponent) source.getComponent(i);
      final JComponent to = (JComponent) target.getComponent(i);
      to.setVisible(from.isVisible());
      if (from instanceof JTextComponent) {
        ((JTextComponent) to).setText(((JTextComponent) from).getText());
      } else if (from instanceof JComboBox) {
        ((JComboBox) to).setSelectedItem(((JComboBox) from).getSelectedItem());
      } else if (from instanceof JList) {
        ((JList) to).setSelectedIndices(((JList) from).getSelectedIndices());
      } else if (from instanceof JSpinner) {
        ((JSpinner) to).setValue(((JSpinner) from).getValue());
      } else if (from instanceof JCheckBox) {
        copyCheckBoxVisibleProperties((JCheckBox) from, (JCheckBox) to);
      } else if (from instanceof AbstractButton) {
        copyButtonVisibleProperties((AbstractButton) from, (AbstractButton) to);
      } else if (from instanceof JLabel) {
        copyLabelVisibleProperties((JLabel) from, (JLabel) to);
      } else {
        copyContainerVisibleProperties(from, to);
      }
    }
  }

  /**
   * Copies the visible properties of a label.
   */
  public static void copyLabelVisibleProperties(final JLabel source, final JLabel target) {
    copyComponentVisibleProperties(source, target);
    target.setText(source.getText());
    target.setIcon(source.getIcon());
    target.setDisabledIcon(source.getDisabledIcon());
    target.setHorizontalAlignment(source.getHorizontalAlignment());
    target.setVerticalAlignment(source.getVerticalAlignment());
    target.setHorizontalTextPosition(source.getHorizontalTextPosition());
    target.setVerticalTextPosition(source.getVerticalTextPosition());
    target.setIconTextGap(source.getIconTextGap());
  }

  /**
   * Copies the visible properties that every component has.
   */
  public static void copyComponentVisibleProperties(final JComponent source, final JComponent target) {
    target.setFont(source.getFont());
    target.setForeground(source.getForeground());
    target.setBackground(source.getBackground());
    target.setOpaque(source.isOpaque());
    target.setBorder(source.getBorder());
    target.setEnabled(source.isEnabled());
    target.setComponentOrientation(source.getComponentOrientation());
  }
}
