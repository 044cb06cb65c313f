/*
 * Serves as the base for the control panels: a transparent JPanel using
 * NavigationToolbar.buttonLayout, framed by a titled border drawn over a two-line rule. It also
 * provides helpers that create a radio button, put it in a ButtonGroup and add it to the panel, so
 * component order follows call order.
 */
package bellator.gui.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.BorderUIResource;

import bellator.gui.info.NavigationToolbar;

abstract class RadioGroupPanel extends JPanel
{
  static private class CustomTitledBorder extends TitledBorder {
    public CustomTitledBorder(String title) {
      super(compoundBorder, title);
    }

    /**
     * Moves the title 4 pixels up and drops the bottom inset so the panel sits tighter.
     */
    public Insets getBorderInsets(Component c) {
      Insets result = super.getBorderInsets(c);
      result.top -= 4;
      result.bottom = 0;
      return result;
    }
  } // class CustomTitledBorder

  static private final Border compoundBorder;

  static {
    Border topBorder, bottomBorder;
    // Needs "Panel.background" to be defined by the look and feel. The dark one-pixel line sits
    // above a light one.
    Color panelBackground = UIManager.getColor("Panel.background");

    topBorder = new BorderUIResource.MatteBorderUIResource(1, 0, 0, 0, panelBackground.darker());
    bottomBorder = new BorderUIResource.MatteBorderUIResource(1, 0, 0, 0, panelBackground.brighter());
    compoundBorder = new BorderUIResource.CompoundBorderUIResource(topBorder, bottomBorder);
  } // static

  public RadioGroupPanel(String title)
  {
    super(NavigationToolbar.buttonLayout);
    setBorder(new CustomTitledBorder(title));
    setOpaque(false);
  } // RadioGroupPanel()

  JRadioButton addRadioButton(ButtonGroup group, String label) {
    return addRadioButton(group, label, null, false);
  } // addRadioButton()

  JRadioButton addRadioButton(ButtonGroup group, String label, boolean selected) {
    return addRadioButton(group, label, null, selected);
  } // addRadioButton()

  JRadioButton addRadioButton(ButtonGroup group, String label, ActionListener al) {
    return addRadioButton(group, label, al, false);
  } // addRadioButton()

  /**
   * The button is added to both the group and the panel; subclasses rely on the panel order to
   * find buttons by index. The listener is attached only when one is given.
   */
  JRadioButton addRadioButton(ButtonGroup group, String label, ActionListener al, boolean selected) {
    JRadioButton result = new JRadioButton(label);
    result.setSelected(selected);
    result.setOpaque(false);
    if (al != null)
      result.addActionListener(al);
    group.add(result);
    add(result);
    return result;
  } // addRadioButton()

} // class RadioGroupPanel
