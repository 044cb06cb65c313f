/*
 * Shared font and colors for the link components, picked up by implementing this interface, as
 * LinkLabel does.
 */
package renvoro.gui.component.link;

import java.awt.Color;
import java.awt.Font;

import priritec.gui.constant.Fonts;
import priritec.gui.plaf.PlafBase;

/**
 * Common constants for all link components.
 */
public interface LinkColors
{
   Font linkFont = Fonts.DIALOG_BOLD_12;
   Color enabledColor = Color.BLUE;
   Color hoverColor = Color.RED;
   Color disabledColor = Color.DARK_GRAY;
   /**
    * Interface fields are static final, so these copy the PlafBase text and background colors
    * once, when the interface initializes. Later changes to those colors do not reach them.
    */
   Color selectedColor = new Color(PlafBase.getInstance().colors.text.getRGB());
   Color backgroundColor = new Color(PlafBase.getInstance().colors.background.getRGB());
}
