package jpdf.gui.controller;

import java.awt.Color;

import jpdf.gui.PrintInfoHolder;

/**
 * Superclass for all PrintOptionsControllerPanels that display
 * interactive color settings (color selectors, color choosers, etc.).
 *
 * @see #getPrintInfoHolder()
 */
public abstract class AbstractColorPanel extends AbstractPrintOptionsControllerPanel
{
// Default list of selectable foreground colors.
public static final Color[] DEFAULT_FOREGROUND_COLOR_LIST = {Color.BLACK,
    Color.DARK_GRAY, Color.GRAY, Color.BLUE, Color.RED, Color.MAGENTA, new Color(0x008000)};
/**
 * The index into <tt>AbstractColorPanel.</tt><b><i><font color="#FF0000">
 * DEFAULT_FOREGROUND_COLOR_LIST</font></i></b> representing the default
 * foreground color.
 *
 * @see #AbstractColorPanel
 */
protected static final int DEFAULT_FOREGROUND_COLOR_INDEX = 0;
/**
 * The reference to the <i>PrintInforHolder</i> needed for various
 * update operations.
 *
 * @see #getPrintInfoHolder
 * @see #setPrintInfoHolder
 */
private PrintInfoHolder printInfoHolder = null;
/**
 * Constructs an <tt>AbstractColorPanel</tt>, which is the superclass
 * for all <tt>AbstractPrintOptionsControllerPanels</tt> that manage
 * the interactive setting of colors.
 * <p>This class should not be instantiated directly, but should be
 * extended and used instead.
 *
 * @see PrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel
 * @see AbstractPrintOptionsControllerPanel#AbstractPrintOptionsControllerPanel(java.lang.String)
 */
public AbstractColorPanel(String title)
{
// The PrintInfoHolder reference starts as null. It stays null until a subclass calls
// setPrintInfoHolder, so nothing here can use it during construction.
super(title);

return;
}
/**
 * @return A reference to the <i>PrintInforHolder</i> needed for various
 *         update operations.
 *
 * @see #setPrintInfoHolder
 */
protected PrintInfoHolder getPrintInfoHolder()
{
// This returns null until setPrintInfoHolder has been called. Callers that run before that point
// must allow for a null result.
return(printInfoHolder);
}
/**
 * Sets this <tt>AbstractColorPanel</tt>'s reference to the
 * <i>PrintInforHolder</i> needed for various update operations.
 *
 * @see #getPrintInfoHolder
 */
protected void setPrintInfoHolder(PrintInfoHolder printInfoHolder)
{
// There is no null check, so passing null clears the stored reference.
this.printInfoHolder = printInfoHolder;

return;
}
}
