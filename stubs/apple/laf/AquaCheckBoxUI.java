/*
 * Stand-in for the Mac OS X Aqua look and feel's check box UI, which exists only in Apple's JDKs.
 * It is the plain javax.swing.plaf.basic check box UI under the Aqua name; drawNativeIcon paints
 * the basic look and feel's check box icon where Aqua would paint its native one.
 */
package apple.laf;

import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicCheckBoxUI;

import sun.java2d.SunGraphics2D;

public class AquaCheckBoxUI extends BasicCheckBoxUI {

    public void drawNativeIcon(SunGraphics2D g, Rectangle bounds, ButtonModel model, boolean enabled,
            boolean selected, boolean outlined, boolean iconFireEffect) {
        JCheckBox box = new JCheckBox();
        box.setModel(model);
        box.setEnabled(enabled);
        box.setSize(bounds.width, bounds.height);
        UIManager.getIcon("CheckBox.icon").paintIcon(box, g, bounds.x, bounds.y);
    }
}
