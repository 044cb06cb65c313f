package jpdf.gui.preview2;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Observer interface for changes of the print attribute set shown in the
 * preview panel.
 */
public interface AttributeSetChangeObserver {

  /**
   * Called after the attribute set of the previewed printable changed.
   */
  void handleAttributeSetChange(PrintRequestAttributeSet attributeSet);

}
