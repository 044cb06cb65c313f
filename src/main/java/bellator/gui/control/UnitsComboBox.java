/*
 * Offers a combo of three unit choices. Each selection switches ResourceAdministrator's media size
 * units and logs the choice. The items are set before the listener is added, so the initial
 * "Localized" selection triggers nothing.
 */
package bellator.gui.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import jpdf.manage.ResourceAdministrator;

import bellator.gui.DemoDriverFrame;

public class UnitsComboBox extends JComboBox implements ActionListener {
  public UnitsComboBox() {
    super(new String[] {"Localized", "Inches", "Millimeters"});
    addActionListener(this);
  } // UnitsComboBox()

  public void actionPerformed(ActionEvent ae) {
    String label = (String)((JComboBox)ae.getSource()).getSelectedItem();

    // Any label other than "Inches" or "Millimeters" falls through to localized units.
    if (label == "Inches") {
      ResourceAdministrator.setMediaSizeUnitsInches();
    } else if (label == "Millimeters") {
      ResourceAdministrator.setMediaSizeUnitsMillimeters();
    } else {
      ResourceAdministrator.setMediaSizeUnitsLocal();
    }
    DemoDriverFrame.logMessage("\n Units: " + label);
  } // actionPerformed()

  public String getSelectedUnit() {
    return (String)getSelectedItem();
  } // getSelectedUnit()

  /**
   * Exact match by equals. When nothing matches it returns false and leaves the selection
   * unchanged. A match fires actionPerformed, which applies the unit.
   */
  public boolean selectUnit(String targetUnit)
  {
    boolean result = false;
    int itemCount  = getItemCount();

    for (int i = 0; i < itemCount; i++)
    {
      if (getItemAt(i).equals(targetUnit))
      {
        setSelectedIndex(i);
        result = true;
        break;
      } // if
    } // for

    return result;
  } // selectUnit()

} // class UnitsComboBox
