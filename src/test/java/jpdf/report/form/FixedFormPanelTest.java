/*
 * Paints form components into white images and checks, pixel by pixel, where ink lands. One test
 * places a FormLabel at an explicit rectangle and checks its bounds, the form's preferred size,
 * and pixels just inside and just outside that rectangle. Another checks that a bold HTML label
 * keeps its text near the top of a tall region. A third checks that wrapped text containing a line
 * of spaces still lays out and paints.
 */
package jpdf.report.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

import org.junit.Test;

import jpdf.report.form.label.FormLabel;
import jpdf.report.form.label.HtmlFormLabel;
import jpdf.report.form.text.FormWrappedTextPanel;

public class FixedFormPanelTest {

    /**
     * A label added with its rectangle is placed and painted there, and the form is as large as
     * its content.
     */
    @Test
    public void formLabelLandsAtItsPosition() {
        FixedFormPanel form = new FixedFormPanel();
        FormLabel label = new FormLabel("Name", new Font("Sans Serif", Font.PLAIN, 10),
                Color.RED, SwingConstants.LEFT);
        // The rectangle ends at x 30+60=90 and y 40+20=60, which is why the form's preferred size
        // is 90 by 60: it reaches the far edges of its content, measured from the origin.
        form.add(label, new Rectangle(30, 40, 60, 20));

        assertEquals(new Rectangle(30, 40, 60, 20), label.getBounds());
        assertEquals(new Dimension(90, 60), form.getPreferredSize());

        // The form is sized by hand before painting because it is never shown in a window, so
        // nothing else would lay it out.
        form.setSize(form.getPreferredSize());
        BufferedImage image = new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 60);
        form.paint(g);
        g.dispose();
        // The label covers x 30..89 and y 40..59. Red at (87,41) and (31,58) lies just inside
        // opposite corners, while white at (28,45) is just left of the label and (60,38) is just
        // above it.
        assertEquals(Color.RED.getRGB(), image.getRGB(87, 41));
        assertEquals(Color.RED.getRGB(), image.getRGB(31, 58));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(28, 45));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(60, 38));
    }

    /**
     * A label's text starts at the top of its region, however tall the region is.
     */
    @Test
    public void formLabelTextStartsAtTheTopOfItsRegion() {
        FixedFormPanel form = new FixedFormPanel();
        form.add(new HtmlFormLabel("<B>Item</B>"), new Rectangle(0, 0, 60, 100));
        form.setSize(60, 100);
        BufferedImage image = new BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 60, 100);
        form.paint(g);
        g.dispose();

        // Every later row that has ink overwrites lowestInk, so it ends as the lowest inked row,
        // or -1 if nothing was painted. A value below 20 keeps all ink within the top fifth of the
        // 100-pixel region.
        int lowestInk = -1;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 60; x++) {
                if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
                    lowestInk = y;
                }
            }
        }
        assertTrue(lowestInk >= 0 && lowestInk < 20);
    }

    /**
     * Wrapped text with a line of spaces only is laid out and painted.
     */
    @Test
    public void wrappedTextWithALineOfSpacesPaints() {
        // The middle line holds only three spaces.
        FormWrappedTextPanel text = new FormWrappedTextPanel("First line\n   \nThird line",
                new Font("Sans Serif", Font.PLAIN, 10));
        text.setSize(100, 40);
        // doLayout runs by hand because the panel has no window to trigger layout before paint.
        text.doLayout();
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        text.paint(g);
        g.dispose();

        boolean inked = false;
        // Rows 20 to 39 are the lower half of the 40-pixel panel. Ink there shows that text below
        // the first line was painted despite the line of spaces.
        for (int y = 20; y < 40; y++) {
            for (int x = 0; x < 100; x++) {
                inked |= image.getRGB(x, y) != Color.WHITE.getRGB();
            }
        }
        assertTrue(inked);
    }
}
