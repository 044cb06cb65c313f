/*
 * A SpinnerNumberModel for Integer or Float values that steps to the nearest bound instead of
 * returning null when a step would pass it. When the value already sits on that bound, the current
 * look and feel gives error feedback.
 */
package priritec.gui.component.spinner;

import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class BoundedNumberModel extends SpinnerNumberModel {

  public BoundedNumberModel(int initialValue, int min, int max, int step) {
    super(new Integer(initialValue), new Integer(min), new Integer(max), new Integer(step));
  }

  public BoundedNumberModel(float initialValue, float min, float max, float step) {
    super(new Float(initialValue), new Float(min), new Float(max), new Float(step));
  }

  public Object getPreviousValue() {
    Object prev = super.getPreviousValue();

    // The superclass returns null past the bound; e.g. value 3, min 0, step 5 returns 0, and a
    // second step from 0 also returns 0 but beeps.
    if (prev == null) {
      prev = getMinimum();
      if (prev.equals(getValue())) {
        UIManager.getLookAndFeel().provideErrorFeedback(null);
      }
    }
    return prev;
  }

  public Object getNextValue() {
    Object next = super.getNextValue();

    if (next == null) {
      next = getMaximum();
      if (next.equals(getValue())) {
        UIManager.getLookAndFeel().provideErrorFeedback(null);
      }
    }
    return next;
  }

  public String toString() {
    return getClass().getName() +
           " [min=" + getMinimum() +
           ", max=" + getMaximum() +
           ", cur=" + getValue() +
           ", step=" + getStepSize() + "]";
  }
}
