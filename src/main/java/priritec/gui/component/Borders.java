package priritec.gui.component;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * A holder class for more readable ways to access the same Border API
 */
public class Borders {

    /**
     * Applies the same inset, in pixels, to all four sides; for example 5 gives a 5 pixel gap on
     * every side.
     */
    public static Border emptyBorder(int sameBorderAllround) {
        return BorderFactory.createEmptyBorder(sameBorderAllround, sameBorderAllround, sameBorderAllround, sameBorderAllround);
    }

    public static Border emptyBorder(int top, int left, int bottom, int right) {
        return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }
}
