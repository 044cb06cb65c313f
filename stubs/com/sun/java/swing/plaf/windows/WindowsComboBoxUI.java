/*
 * Stand-in for the Windows look and feel's combo box UI, which the Linux JDK does not have.
 * It is the plain javax.swing.plaf.basic combo box UI under the Windows name, so the project's
 * print UIs that extend it compile and run everywhere.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class WindowsComboBoxUI extends BasicComboBoxUI {
}
