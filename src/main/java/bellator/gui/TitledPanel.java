/*
 * Base panel that puts a bold, colored title label at the top of a BorderLayout and optionally a
 * horizontal separator at the bottom. Content a subclass adds without a constraint lands in the
 * center. Every constructor funnels into initialize, with defaults of no theme awareness, a zero
 * gap and black text. The static helpers give subclasses uniform check-box rows and right-aligned
 * fixed-width labels. The title font is a shared static that each new title label reads when it is
 * created.
 */
package bellator.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import priritec.gui.layout.ColLayout;

public class TitledPanel extends JPanel
{
  private static Font titleFont;

  /**
   * The title font is the default JLabel font made bold and 2 points larger; for example, a
   * 12-point font becomes 14-point bold.
   */
  static
  {
    Font font = (new JLabel()).getFont();
    titleFont = font.deriveFont(Font.BOLD, font.getSize2D() + 2);
  }

  public TitledPanel(String title) {
    this(title, false, 0, Color.black);
  }

  public TitledPanel(String title, boolean isThemeAware) {
    this(title, isThemeAware, 0, Color.black);
  }

  public TitledPanel(String title, Color color) {
    this(title, false, 0, color);
  }

  public TitledPanel(String title, boolean isThemeAware, int gap) {
    this(title, isThemeAware, gap, Color.black);
  }

  public TitledPanel(String title, boolean isThemeAware, int gap, Color color)
  {
    initialize(title, isThemeAware, gap, color);
  }

  public static Font getTitleFont() {
    return titleFont;
  }

  /**
   * Affects only title labels created afterwards; existing labels keep the font they were given.
   */
  public static void setTitleFont(Font font) {
    titleFont = font;
  }

  /**
   * The check box is wrapped in a one-column panel and then in a left-aligned FlowLayout panel, so
   * the outer layout keeps it at its preferred size at the left edge.
   */
  protected static JPanel createCheckBoxPanel(String caption, boolean isSelected,
      ActionListener listener) {

    JPanel checkBoxPanel = new JPanel(new ColLayout(1));

    JCheckBox checkBox = new JCheckBox(caption);
    checkBox.setSelected(isSelected);
    checkBox.addActionListener(listener);
    checkBoxPanel.add(checkBox);

    JPanel singleShotPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    singleShotPanel.add(checkBoxPanel);

    return singleShotPanel;
  }

  protected static JLabel createFixedWidthLabel(String text, int fixedWidth)
  {
    JLabel label = new JLabel(text);
    Dimension dim = label.getPreferredSize();
    // Only the width is forced and the preferred height is kept; right alignment pushes the text
    // against the control that follows.
    dim.width = fixedWidth;
    label.setPreferredSize(dim);
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    return label;
  }

  protected JLabel createColoredLabel(String text, Color color)
  {
    JLabel label = new JLabel(text);
    label.setFont(getTitleFont());
    label.setForeground(color);
    label.setOpaque(false);
    return label;
  }

  protected JPanel createTitlePanel(String title, Color color)
  {
    JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
    JLabel label = createColoredLabel(title, color);
    labelPanel.add(label);
    return labelPanel;
  }

  private void initialize(String title, boolean isThemeAware, int gap, Color color)
  {
    setLayout(new BorderLayout(0, gap));

    add(createTitlePanel(title, color), BorderLayout.NORTH);

    // Without theme awareness no separator is added, so nothing occupies SOUTH.
    if (isThemeAware)
    {
      JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
      add(separator, BorderLayout.SOUTH);
    }
  }
}
