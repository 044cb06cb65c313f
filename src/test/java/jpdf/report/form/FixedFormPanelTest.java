package jpdf.report.form;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.SwingConstants;

import org.junit.Test;

import jpdf.report.form.label.FormLabel;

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
        form.add(label, new Rectangle(30, 40, 60, 20));

        assertEquals(new Rectangle(30, 40, 60, 20), label.getBounds());
        assertEquals(new Dimension(90, 60), form.getPreferredSize());

        form.setSize(form.getPreferredSize());
        BufferedImage image = new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 90, 60);
        form.paint(g);
        g.dispose();
        assertEquals(Color.RED.getRGB(), image.getRGB(87, 41));
        assertEquals(Color.RED.getRGB(), image.getRGB(31, 58));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(28, 45));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(60, 38));
    }
}
