/*
 * A Swing caret that blinks every 500 ms and recolors its text component's selection when it is
 * shown or hidden. DefaultCaret calls setSelectionVisible when focus is gained or lost. When
 * shown, the look-and-feel selection colors are applied. When hidden, the two inactive colors
 * given at construction are applied instead, and the selection stays painted in both cases.
 */
package priritec.gui.component.text;

import java.awt.Color;

import javax.swing.text.DefaultCaret;
import javax.swing.text.JTextComponent;

import priritec.gui.plaf.PlafBase;

public class ColoredCaret extends DefaultCaret
{
    private final Color inactiveTextColor;
    private final Color inactiveSelectionColor;

    public ColoredCaret() {
        // new Color(int) drops the alpha bits, so the copied shadow color is opaque.
        this(Color.BLACK,
                new Color(PlafBase.getInstance().colors.shadow.getRGB()));
    }

    /**
     * Uses the same opaque copy of the look-and-feel shadow color as the no-argument constructor
     * for the inactive selection background.
     */
    public ColoredCaret(Color inactiveTextColor) {
        this(inactiveTextColor,
                new Color(PlafBase.getInstance().colors.shadow.getRGB()));
    }

    public ColoredCaret(Color inactiveTextColor, Color inactiveSelectionColor) {
        this.inactiveTextColor = inactiveTextColor;
        this.inactiveSelectionColor = inactiveSelectionColor;

        //Toggle the caret every 500 ms
        setBlinkRate(500);
    }

    @Override
    public void setSelectionVisible(boolean shown) {
        JTextComponent component = getComponent();

        // Always passes true, so the selection highlight is never hidden; the shown flag only
        // picks which pair of colors is applied below.
        super.setSelectionVisible(true);

        // getComponent stays null until the caret is installed on a component, so until then only
        // the superclass state changes.
        if (component != null) {
            if (shown) {
                component.setSelectionColor(PlafBase.getInstance().colors.selectionBackground);
                component.setSelectedTextColor(PlafBase.getInstance().colors.selectionForeground);
            } else {
                component.setSelectionColor(inactiveSelectionColor);
                component.setSelectedTextColor(inactiveTextColor);
            }
            component.repaint();
        }
    }
}
