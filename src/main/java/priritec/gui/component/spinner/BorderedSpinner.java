/*
 * A JSpinner whose editor text field gets a fixed preferred size and whose setup and painting also
 * go through the shared PlafBase instance. The spinner listens for focus on its own text field and
 * repaints on each focus change, so paint can draw the focused-state pass only while the field
 * owns focus. updateUI reapplies the text color, read-only opaque field and spinner font after
 * every look-and-feel update.
 */
package priritec.gui.component.spinner;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;

import priritec.gui.plaf.PlafBase;

public class BorderedSpinner extends JSpinner implements FocusListener {

  public BorderedSpinner(SpinnerModel model) {
    // Defaults to centered text and a two-column field.
    this(model, JTextField.CENTER, 2);
  }

  public BorderedSpinner(SpinnerModel model, int alignment, int cols) {
    super(model);
    configureField(alignment, cols);
    PlafBase.getInstance().configureSpinner(this);
  }

  /**
   * PlafBase paints first, then the standard spinner and its children on top; the background pass
   * runs last, and only while the text field has focus.
   */
  public void paint(Graphics g) {
    PlafBase plaf = PlafBase.getInstance();
    plaf.paintSpinner(g, this);
    super.paint(g);
    if (getTextField().isFocusOwner()) {
      plaf.paintSpinnerBackground(g, this);
    }
  }

  public void focusGained(FocusEvent e) {
    repaint();
  }

  public void focusLost(FocusEvent e) {
    repaint();
  }

  public JFormattedTextField getTextField() {
    return ((JSpinner.DefaultEditor)getEditor()).getTextField();
  }

  public void updateUI() {
    // The field is read before the UI update and restyled after it, so these settings override
    // whatever the update installed.
    JTextField textField = getTextField();
    super.updateUI();
    // Building a plain Color from the RGB value gives an opaque color that is not a UIResource, so
    // a later look-and-feel install keeps it.
    setForeground(new Color(PlafBase.getInstance().colors.text.getRGB()));
    textField.setDisabledTextColor(Color.BLACK);
    textField.setEditable(false);
    textField.setOpaque(true);
    textField.setFont(UIManager.getFont("Spinner.font"));
  }

  public void setEnabled(boolean enabled) {
    if (!enabled) {
      getTextField().setDisabledTextColor(Color.BLACK);
    }
    super.setEnabled(enabled);
  }

  /**
   * Measures the field at cols columns, adds 4 pixels, then resets columns to 0 so the fixed
   * preferred size is used; e.g. cols 2 gives the two-column width plus 4.
   */
  private void configureField(int alignment, int cols) {
    JTextField field = getTextField();
    Dimension d = null;

    field.setHorizontalAlignment(alignment);
    field.setColumns(cols);
      d = field.getPreferredSize();
      d.width += 4;
    field.setColumns(0);
    field.setPreferredSize(d);
    field.addFocusListener(this);
  }

}
