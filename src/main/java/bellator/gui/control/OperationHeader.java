package bellator.gui.control;

import javax.swing.JLabel;

/**
 * Titled group at the head of a dialog page's button row. It names the operation the display
 * button next to it performs, and its height sets the height of the dialog toolbar.
 */
public class OperationHeader extends RadioGroupPanel
{
  public OperationHeader()
  {
    super("Dialog");
    add(new JLabel("Display:"));
  } // c'tor

} // class OperationHeader
