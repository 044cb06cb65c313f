/*
 * Stand-in for the Windows look and feel's toggle button UI, which the Linux JDK does not have.
 * It is the plain javax.swing.plaf.basic toggle button UI under the Windows name, so the project's
 * print UIs that extend it compile and run everywhere.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicToggleButtonUI;

public class WindowsToggleButtonUI extends BasicToggleButtonUI {
}
