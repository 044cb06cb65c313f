/*
 * Offers five mutually exclusive content-type radio buttons, with "Generic" selected at start.
 * Each query scans the panel's buttons for the selected one and compares its label.
 */
package bellator.gui.control;

import java.awt.Component;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ContentTypePanel extends RadioGroupPanel
{
  public ContentTypePanel()
  {
    super("Content Type");
    addButtons();
  } // c'tor

  public boolean isGenericSelected() {
    return getSelectedButton().getText() == "Generic";
  } // isGenericSelected()

   public boolean isTableSelected() {
    return getSelectedButton().getText() == "Table";
  } // isTableSelected()

  public boolean isTextSelected() {
    return getSelectedButton().getText() == "Text";
  } // isTextSelected()

   /**
    * No query covers "Font", so when it is selected all four queries return false.
    */
   public boolean isTreeSelected() {
    return getSelectedButton().getText() == "Tree";
  } // isTreeSelected()

  /**
   * Returns the selected button, or the last button if none is selected.
   */
  private JRadioButton getSelectedButton() {
    // Every component is cast to JRadioButton, so this panel must hold nothing but radio buttons.
    // With no components the result is null.
    Component[] components = getComponents();
    int numComponents = components.length;
    JRadioButton nextButton = null;

    for (int i = 0; i < numComponents; i++) {
      nextButton = (JRadioButton)components[i];
      if (nextButton.isSelected()) {
        break;
      }
    } // for

    return nextButton;
  } // getSelectedButton()

  private void addButtons()
  {
    ButtonGroup bg = new ButtonGroup();

    addRadioButton(bg, "Generic", true);
    addRadioButton(bg, "Table");
    addRadioButton(bg, "Text");
    addRadioButton(bg, "Tree");
    // Buttons are added in this order, so "Font" is the last component, which is what the scan
    // falls back to.
    addRadioButton(bg, "Font");
  } // addButtons()

} // class ContentTypePanel
