/*
 * Builds a titled radio-group panel holding an optional label and one combo box, filled in the
 * constructor from an items array. Subclasses reach the combo through getCombo, and a subclass
 * that implements ItemListener is registered on the combo automatically.
 */
package bellator.gui.control;

import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public abstract class ComboPanel extends RadioGroupPanel
{
  private JComboBox combo = null;

  public ComboPanel(String title, String comboLabel, Object[] items, int selectedIndex)
  {
    super(title);
    addComponents(comboLabel, items, selectedIndex);
  } // c'tor

  protected JComboBox getCombo() {
    return combo;
  } // getCombo()

  /**
   * Adds the items up to the first null entry.
   */
  private JComboBox createCombo(Object[] items, int selectedIndex)
  {
    combo = new JComboBox();
    int limit = items.length;

    for (int i = 0; i < limit; i++) {
      if (items[i] != null)
        combo.addItem(items[i]);
      else
        break;
    } // for

    // An index of 0, a negative index or one past the last added item leaves the first item
    // selected. Adding the first item to an empty combo already selects it.
    if (selectedIndex > 0 && selectedIndex < combo.getItemCount()) {
      combo.setSelectedIndex(selectedIndex);
    }

    // The listener is attached only after the initial selection, so building the panel sends no
    // item event to the subclass.
    if (this instanceof ItemListener)
      combo.addItemListener((ItemListener)this);

    return combo;
  } // createCombo()

  private void addComponents(String comboLabel, Object[] items, int selectedIndex)
  {
    if (comboLabel != null)
      add(new JLabel(comboLabel));

    add(createCombo(items, selectedIndex));
  } // addComponents()


} // class ComboPanel
