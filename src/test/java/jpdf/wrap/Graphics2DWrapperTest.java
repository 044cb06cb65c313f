package jpdf.wrap;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * A wrapper of the page graphics can be collected while the page is still drawn to.
 */
public class Graphics2DWrapperTest {

    @Test
    public void collectedWrapperLeavesItsTargetUsable() {
        BufferedImage page = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D target = page.createGraphics();

        // What the finalizer thread calls on a collected wrapper.
        new EllipsisEliminatorGraphics2DWrapper(target).finalize();
        target.setColor(Color.WHITE);
        target.fillRect(0, 0, 10, 10);

        assertEquals(Color.WHITE.getRGB(), page.getRGB(5, 5));
    }
}
