/*
 * A number spinner with a beeping formatted editor that can be wrapped in a panel beside a field
 * for its step size. createDeltaPanel places the spinner in the center of a BorderLayout panel and
 * puts a DeltaField showing the current step on the east side. That field stays unfocusable until
 * it is clicked; when it loses focus, its text becomes the model's new step size and it becomes
 * unfocusable again. setEnabled forwards the enabled state to the delta field once one exists.
 */
package priritec.gui.component.spinner;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

import priritec.gui.component.field.DigitField;
import priritec.gui.plaf.WindowsPlaf;
import priritec.system.constant.PlatformConstants;

public class DeltaSpinner extends ValueSpinner {

  /**
   * Replaces the NumberEditor's default field with a BeepField copy and registers the editor as
   * its property listener, so value changes typed there still reach the spinner.
   */
  public static class NumberBeepEditor extends javax.swing.JSpinner.NumberEditor {

    public NumberBeepEditor(javax.swing.JSpinner spinner) {
      super(spinner);
      JFormattedTextField defaultField = getTextField();
      JFormattedTextField field = new ValueSpinner.BeepField(defaultField);
      field.addPropertyChangeListener(this);
      remove(defaultField);
      add(field);
    }
  }

  // Private members
  private class DeltaField extends DigitField {
    private DeltaField(int columns, Integer delta, boolean isBordered) {
      super(columns, true, false);
      configure(delta, isBordered);
    }
    private void configure(Integer delta, boolean isBordered) {
      if (!isBordered) {
        setBorder(null);
      }
      setText(delta.toString());
      setHorizontalAlignment(JTextField.CENTER);
      setFocusable(false);
      setFont(getTextField().getFont());

      // The size is measured at the given columns, widened by 2 pixels, then columns are reset to
      // 0 so this fixed size is kept.
      Dimension d = getPreferredSize();
      d.width += 2;
      setPreferredSize(d);
      setColumns(0);

      addFocusListener(
        new FocusAdapter() {
          // Text that is not a valid integer makes new Integer throw NumberFormatException before
          // focusability is reset.
          public void focusLost(FocusEvent e) {
            BoundedNumberModel model = (BoundedNumberModel)DeltaSpinner.this.getModel();
            model.setStepSize(new Integer(getText()));
            setFocusable(false);
          }
        }
      );

      addMouseListener(
        new MouseAdapter() {
          // Because the field is normally unfocusable, focus traversal skips it; only a mouse
          // press lets it take focus for editing.
          public void mousePressed(MouseEvent e) {
            setFocusable(true);
            requestFocus();
          }
        }
      );
    }
  }

  /**
   * Stays null until createDeltaPanel runs.
   */
  private DigitField deltaField = null;

  public DeltaSpinner(int initialValue, int minValue, int maxValue, int delta) {
    this(new BoundedNumberModel(initialValue, minValue, maxValue, delta));
  }

  public DeltaSpinner(float initialValue, float minValue, float maxValue, float delta) {
    this(new BoundedNumberModel(initialValue, minValue, maxValue, delta));
  }

  public DeltaSpinner(BoundedNumberModel model) {
    super(model);
    init();
  }

  public JPanel createDeltaPanel(int columns) {
    BoundedNumberModel model = (BoundedNumberModel)getModel();
    JPanel panel = new JPanel(new BorderLayout());

    javax.swing.JTextField delta = null;
    Number stepSize = model.getStepSize();
    int height = 0;
    int width = 0;
    boolean xpStyle = PlatformConstants.isJava16 && WindowsPlaf.isXpStyle();

    // The panel adopts the spinner as its child, so this must be called before the spinner is
    // added anywhere else.
    if (getParent() != null) {
      throw new IllegalStateException(
        "This spinner already has a parent.  A Containing Spinner Delta Panel cannot be created."
      );
    }
    // The delta field shows and parses whole numbers, so only Integer models are accepted.
    if (stepSize.getClass() != Integer.class) {
      throw new IllegalStateException(
        "This spinner does not contain Integer values.  A Containing Spinner Delta Panel cannot be created."
      );
    }
    // Outside XP style the panel takes over the spinner's border, and the delta field is
    // unbordered except on Mac OS X.
    if (!xpStyle) {
      panel.setBorder(getBorder());
      setBorder(null);
    }
    panel.add(this, BorderLayout.CENTER);
    // Mac OS X always requires the 3D border
    panel.add(
      createDeltaField(columns, (Integer)stepSize, xpStyle || PlatformConstants.isMacOsX),
      BorderLayout.EAST
    );
    return panel;
  }

  public float getStepSize() {
    return ((BoundedNumberModel)getModel()).getStepSize().floatValue();
  }

  public float getFloatValue() {
    return ((Number)getValue()).floatValue();
  }

  public void setEnabled(boolean enabled) {
    // setEnabled also runs during construction, before any delta field exists, hence the null
    // check.
    DigitField delta = getDeltaField();
    super.setEnabled(enabled);
    if (delta != null) delta.setEnabled(enabled);
  }

  private DigitField createDeltaField(
                       int columns, Integer delta, boolean isBordered) {
    deltaField = new DeltaField(columns, delta, isBordered);
    return deltaField;
  }

  private DigitField getDeltaField() {
    return deltaField;
  }

  private void init() {
    // setEnabled(true) runs again so ValueSpinner's disabled-state handling applies to the new
    // editor field.
    setEditor(new NumberBeepEditor(this));
    setEnabled(true);
  }
}
