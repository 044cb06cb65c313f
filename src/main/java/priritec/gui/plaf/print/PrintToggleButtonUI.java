/*
 * Singleton toggle button UI for printing. It paints a frame through PrintButtonUI, then lets a
 * basic toggle button UI paint the contents; the inherited Windows painting is never called.
 */
package priritec.gui.plaf.print;

import com.sun.java.swing.plaf.windows.WindowsToggleButtonUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

class PrintToggleButtonUI extends WindowsToggleButtonUI {

  private PrintToggleButtonUI() {
  }

  final static PrintToggleButtonUI INSTANCE = new PrintToggleButtonUI();

  public void paint(Graphics g, JComponent c) {

    /*
     * Paint the button frame first, then the contents of the button.
     */
    PrintButtonUI.paintButtonFrame(g, (JToggleButton) c);

    ComponentUI toggleButtonUI = BasicToggleButtonUI.createUI(c);
    toggleButtonUI.paint(g, c);
  }
}
