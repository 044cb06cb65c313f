package priritec.gui.component.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.border.Border;

import priritec.gui.constant.ButtonSizes;
import priritec.gui.plaf.PlafBase;

/**
 * Class encapsulates a JButton whose border is replaced by another Border
 * instance if the button is armed.
 * <p/>
 */
public abstract class BorderSwapButton extends JButton {

    /**
     * The look and feel's button colours, read when the class loads.
     */
    public static final Color foregroundColor = UIManager.getColor("Button.foreground");
    public static final Color focusColor = UIManager.getColor("Button.focus");
    public static final Color disabledColor = UIManager.getColor("Button.disabledText");
    public static final Color disabledHighlightColor = UIManager.getColor("controlLtHighlight");

    private Border armedBorder = null;
    private Border normalBorder = null;

    /**
     * Default constructor.
     */
    public BorderSwapButton() {
        this(false);
    }

    /**
     * Initializes a newly created <code>BorderSwapButton</code> instance.
     */
    public BorderSwapButton(boolean shouldArmButton) {
        // Both borders start as the same current border, so paint does not swap anything until
        // setArmedBorder supplies a different one.
        initialize(getBorder(), getBorder(), shouldArmButton);
        // Runs after initialize, so anything it sets takes precedence over those defaults.
        PlafBase.getInstance().configureButton(this);
    }

    /**
     * The default focus indicator is never painted.
     */
    public boolean isFocusPainted() {
        return false;
    }

    /**
     * Swaps border in and out as necessary.
     */
    public void paint(Graphics graphics) {
        // This is a reference comparison: the swap is skipped when both fields hold the same
        // object.
        if (armedBorder != normalBorder) setBorder((getModel().isArmed()) ? armedBorder : normalBorder);
        super.paint(graphics);
        paintOverlay(graphics);

        // The focus background is drawn last, on top of the overlay.
        if (isFocusOwner()) PlafBase.getInstance().paintButtonBackground(graphics, this);
    }

    /**
     * Set the <i>armed</i> state border.
     */
    public void setArmedBorder(Border border) {
        armedBorder = border;
    }

    /**
     * Set the unarmed state border.
     */
    public void setNormalBorder(Border border) {
        normalBorder = border;
        setBorder(normalBorder);
    }

    /**
     * Paints additional content after the button itself has been painted.
     */
    protected abstract void paintOverlay(Graphics graphics);

    /**
     * Sets the preferred size from the button padding, the model and the borders.
     */
    private void initialize(Border armedBorder, Border normalBorder, boolean shouldArmButton) {
        int defaultdimension = Math.max(ButtonSizes.BUTTON_PADDING_X, ButtonSizes.BUTTON_PADDING_Y);
        // The button is square, 16 plus the larger of the two paddings; for example paddings of 4
        // and 6 give 22 by 22.
        setPreferredSize(new Dimension(16 + defaultdimension, 16 + defaultdimension));
        // The replacement model is installed only when requested; otherwise the default arming
        // behaviour stays.
        if (shouldArmButton) setModel(new StayArmedButtonModel());
        setArmedBorder(armedBorder);
        setNormalBorder(normalBorder);
        setRequestFocusEnabled(false);
    }

    /**
     * A class that retains an armed state throughout a user's mouse press.
     */
    private class StayArmedButtonModel extends DefaultButtonModel {

        /**
         * Prevent Unarm events if the button is pressed.
         */
        public void setArmed(boolean isArmed) {
            // Arming always goes through. Disarming is ignored while the button is pressed, so
            // dragging off the button keeps the armed border until release.
            if (isArmed || (!isPressed())) super.setArmed(isArmed);
        }
    }
}
