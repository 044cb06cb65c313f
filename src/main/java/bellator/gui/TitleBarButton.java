package bellator.gui;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;

import priritec.gui.constant.ButtonSizes;
import priritec.gui.plaf.PlafBase;

/**
 *  This class provides the appropriate button
 *  for use in a dialog title area.<p>
 *
 *  The standard "soft" border is replaced in
 *  a PLAF-specific manner if the default preferred 
 *  size for the <code>TitleBarButton</code> is
 *  substantially overridden.
 */
public class TitleBarButton extends JButton {
    //== class constants ==
    private static final Dimension  buttonSize;
    
    static {
        //== create a normal (undistorted) preferred size ==
        int     extraXDimension = 0;
        int     extraYDimension = 0;
        
        // Padding is added to the base 18 x 19 only when both axes are at most 6. Padding 4 and 2
        // gives 22 x 21, while 8 and 2 keeps 18 x 19 and setBorder swaps in a bevel instead.
        if (ButtonSizes.BUTTON_PADDING_X <= 6 && ButtonSizes.BUTTON_PADDING_Y <= 6) {
            extraXDimension = ButtonSizes.BUTTON_PADDING_X;
            extraYDimension = ButtonSizes.BUTTON_PADDING_Y;
        }//if
        buttonSize =  new Dimension(18 + extraXDimension, 19 + extraYDimension);
    }//static
    
    public TitleBarButton(Icon buttonIcon) {
        super(buttonIcon);
    }//constructor
    
    public Dimension getPreferredSize() {
        // One shared Dimension is returned for every button, so callers must not modify it.
        return (buttonSize);
    }//getPreferredSize
    
    /**
     * Returning true makes layouts treat the fixed size as explicitly set.
     */
    public boolean isPreferredSizeSet() {
        return (true);
    }//isPreferredSizeSet
    
    /**
     *  Override the set border method so that if excessive
     *  padding is specified, the border is modified 
     *  appropriately as the standard dialog looks and 
     *  feels have a very tight border.<p>
     *
     *  In the case of this override, this should only occur
     *  if the user has overridden the dialog button "em"
     *  settings, forcing an excessive amount of padding.
     *
     *  @see    priritec.gui.constant.ButtonSizes
     *  @param  newBorder   the new border for this component
     */
    public void setBorder(Border newBorder) {
        // Only look-and-feel borders are replaced, and borders set in code pass through. The bevel
        // is itself a UIResource, so a look-and-feel change replaces it again.
        if (newBorder instanceof UIResource) {
            if (ButtonSizes.BUTTON_PADDING_X > 6 ||
                ButtonSizes.BUTTON_PADDING_Y > 6) {
                //== use a slightly thicker border ==
                newBorder = new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED, PlafBase.getInstance().colors.highlight, PlafBase.getInstance().colors.shadow);
            }//if
        }//if
        
        super.setBorder(newBorder);
    }//setBorder
}//TitleBarButton
