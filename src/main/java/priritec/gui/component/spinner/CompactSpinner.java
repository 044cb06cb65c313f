/*
 * Reduces a JSpinner to its arrow area by hiding the editor. The preferred width is the first
 * child's width plus the border insets, or that width alone with the border removed. The preferred
 * height is kept.
 */
package priritec.gui.component.spinner;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JSpinner;

import priritec.system.constant.PlatformConstants;

public class CompactSpinner extends JSpinner {

  public CompactSpinner(boolean isSized) {
    sizeToContent(isSized);
  }

  private void sizeToContent(boolean isSized) {
    // Both sizes are read while the editor is still visible, before it is hidden below.
    Dimension textFieldSize = getComponent(0).getPreferredSize();
    Dimension spinnerSize = getPreferredSize();
    Insets insets = null;

    // Mac OS X arrow button sizing
    if (PlatformConstants.isMacOsX) textFieldSize.width = 15;

    getEditor().setVisible(false);
    if (isSized) {
      insets = getInsets();
      spinnerSize.width   = textFieldSize.width + insets.left + insets.right;
    } else {
      setBorder(null);
      spinnerSize.width   = textFieldSize.width;
    }
    setPreferredSize(spinnerSize);
  }
}
