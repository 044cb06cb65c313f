/*
 * Stand-in for the Mac OS X Aqua look and feel's combo box UI, which exists only in Apple's JDKs.
 * It is the plain javax.swing.plaf.basic combo box UI under the Aqua name.
 */
package apple.laf;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class AquaComboBoxUI extends BasicComboBoxUI {
}
