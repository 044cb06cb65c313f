/*
 * A JSpinner base that reads a look-and-feel flag once, when the class loads. While the flag is
 * set, the editor field turns transparent when disabled and shows disabled text in black.
 * getValueText formats the current value with the field's own formatter, and focus requests go to
 * the editor field. BeepField copies another field's value, editability, formatter factory,
 * columns and font, and gives error feedback when a commit fails.
 */
package priritec.gui.component.spinner;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JFormattedTextField;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;

public class ValueSpinner extends javax.swing.JSpinner {

  /**
   * Only Boolean.TRUE enables it; a missing key or any other value gives false, and later
   * look-and-feel changes are not seen.
   */
  protected static final boolean disabledTransparent =
                                     Boolean.TRUE.equals(
                                       UIManager.get(
                                         "ValueSpinner.disabledTransparent"));

  public static class BeepField extends javax.swing.JFormattedTextField {
    public BeepField(javax.swing.JFormattedTextField textField) {
      setValue(textField.getValue());
      setEditable(textField.isEditable());
      setFormatterFactory(textField.getFormatterFactory());
      setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      setColumns(textField.getColumns());
      Font font = textField.getFont();
      setFont(font.deriveFont(font.getStyle()));
    }

    /**
     * Gives error feedback (a beep) when the commit fails.
     */
    public void commitEdit() throws java.text.ParseException {
      try {
        // The exception is rethrown after the feedback, so callers still see the failed commit.
        super.commitEdit();
      } catch (java.text.ParseException pe) {
        UIManager.getLookAndFeel().provideErrorFeedback(this);
        throw pe;
      }
    }
  }

  public ValueSpinner(SpinnerModel model) {
    super(model);
    init();
  }

  public JFormattedTextField getTextField() {
    return ((javax.swing.JSpinner.DefaultEditor)getEditor()).getTextField();
  }

  public String getValueText() {
    String text = null;
    JFormattedTextField.AbstractFormatter formatter = getTextField().getFormatter();
    try {
      text = formatter.valueToString(getValue());
    } catch (Exception e) {
      text = "";
    };
    return text;
  }

  public void requestFocus() {
    getTextField().requestFocus();
  }

  public void setEnabled(boolean enabled) {
    JFormattedTextField field = getTextField();
    // The black disabled color is set before disabling, so the first disabled repaint already uses
    // it; opacity then follows the enabled state.
    if (disabledTransparent && !enabled) field.setDisabledTextColor(Color.BLACK);
    super.setEnabled(enabled);
    if (disabledTransparent) field.setOpaque(enabled);
  }

  /**
   * Runs from the constructor, so the field starts opaque when the flag is set.
   */
  private void init() {
    JFormattedTextField field = getTextField();
    setEnabled(true);
    if (disabledTransparent) field.setDisabledTextColor(Color.BLACK);
  }

}
