package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * An OvalButton uses a 2D elliptical circle for its shape and mouse event interaction.
 */
public class OvalButton extends JButton {

    private Shape clipShape = null;

    /**
     * Create a new OvalButton with the specified normal and pressed Icon instances.
     */
    public OvalButton(ImageIcon icon, ImageIcon pressedIcon) {
        super(icon);
        // Not opaque, so the corners outside the ellipse show the parent's background.
        setOpaque(false);
        setPressedIcon(pressedIcon);
        int width = icon.getIconWidth();
        int height = icon.getIconHeight();
        // An icon that is still loading can report no size. In that case no preferred size is set,
        // and the button becomes the image's observer.
        if (width > 0 && height > 0) setPreferredSize(new Dimension(width, height));
        else icon.setImageObserver(this);
    }

    /**
     * Check whether the point lies in the elliptical shape, creating the shape
     * once the icon has a size.
     */
    public boolean contains(int x, int y) {
        boolean contains = false;
        // The ellipse is built once from the button's bounds at that moment and is not rebuilt on
        // resize. Until the icon has a size, no point counts as inside.
        if (clipShape == null) {
            Icon icon = getIcon();
            int width = icon.getIconWidth();
            int height = icon.getIconHeight();
            if (width > 0 && height > 0)
                clipShape = new Ellipse2D.Float(0, 0, getWidth(), getHeight());
        }
        if (clipShape != null) contains = clipShape.contains(x, y);
        return contains;
    }

    /**
     * Paints the pressed icon while the button is armed, otherwise the normal icon.
     */
    protected void paintComponent(Graphics graphic) {
        (getModel().isArmed() ? getPressedIcon() : getIcon()).paintIcon(this, graphic, 0, 0);
    }

    /**
     * The border is not painted.
     */
    protected void paintBorder(Graphics graphic) {
    }
}
