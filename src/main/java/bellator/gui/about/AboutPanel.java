package bellator.gui.about;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.text.NumberFormat;

import javax.swing.JPanel;

import priritec.gui.constant.Fonts;
import priritec.system.manage.BasicResourceManager;

import bellator.DemoApplication;

/**
 * Panel that displays &quot;about&quot; information.
 *
 */
public class
AboutPanel
    extends JPanel
{

//----------------------------------------------------------------------

    private final boolean showDetails;

//----------------------------------------------------------------------

    /**
     * Panel that paints the herald image.  The panel has a fixed
     * preferred size.
     */
    private static class
    ImagePanel
        extends JPanel
    {

    //------------------------------------------------------------------

        final private Dimension preferredSize;
        final private Image     image;

    //------------------------------------------------------------------

        private
        ImagePanel()
        {
            super();

            // BorderLayout.NORTH stretches the panel to the container width, so only the height
            // matters. The 90-pixel band is where the image is drawn, and AboutPanel.paint starts
            // its first divider at y 93, just below it.
            this.preferredSize = new Dimension(1, 90);

            this.image =
                BasicResourceManager.getImageFromUrl(
                        DemoApplication.getResourceUrl("herald/jpdf_herald.png"));

            // Non-opaque, so the AboutPanel background shows around the image.
            setOpaque(false);
        }

    //------------------------------------------------------------------

        /**
         * Gets the panel preferred size.
         *
         * @return the fixed preferred size.
         */
        public Dimension
        getPreferredSize()
        {
            return this.preferredSize;
        }

        /**
         * Paints the herald image.
         */
        public void
        paint(Graphics g)
        {
            super.paint(g);
            // The panel is passed as image observer so it repaints once the image finishes
            // loading. The 2,2 offset keeps the image off the edge.
            g.drawImage(this.image, 2, 2, this);
        }

    //------------------------------------------------------------------

    } // AboutPanel.ImagePanel

    /**
     * Construct an AboutPanel with a default color scheme.
     * @param  width       the panel width; not used.
     * @param  showDetails if true, display additional information such
     *                     as memory statistics.
     */
    public
    AboutPanel(final int     width,
               final boolean showDetails)
    {
        // A null color passed to setBackground makes the panel take its parent's background.
        this(width, null, showDetails);
    }

    /**
     * Construct an AboutPanel with the given background color.
     * @param  width       the panel width; not used.
     * @param  color       the background color.
     * @param  showDetails if true, display additional information such
     *                     as memory statistics.
     */
    public
    AboutPanel
    (
        final int     width,
        final Color   color,
        final boolean showDetails
    )
    {
        super(new BorderLayout());

        this.showDetails = showDetails;

        initPanel(color);
    }

//----------------------------------------------------------------------

    /**
     * Display the about information on the panel.
     */
    public void
    paint(final      Graphics   g0)
    {
        final Graphics2D g     = (Graphics2D)g0;
        final FontMetrics fm    = null;
        final int         width = getWidth();

        // y is the running baseline. Without details the last line sits at 93+25+20+20+20 = 178.
        int y = 93;

        // Children, which here means the image panel, are painted first, so the text and lines
        // below are drawn over them.
        super.paint(g);

        // Divider
        g.setStroke(new BasicStroke(3.0f));
        // Ten-pixel margin on both sides.
        g.drawLine(10, y, width - 10, y);

        // Application description
        g.setFont(Fonts.ARIEL_PLAIN_12);
        y += 25;
        g.drawString("Java Print Dialog Framework Demo -- version 2.2.0", 10, y);
        y += 20;
        g.drawString("Copyright \u00a9 2003-2010 Example Vendor.", 10, y);
        y += 20;
        g.drawString("All rights reserved.  NOT FOR RESALE.", 10, y);

        // Website URL.
        g.setColor(Color.BLUE);
        g.setFont(Fonts.MONOSPACED_PLAIN_12);
        y += 20;
        g.drawString("www.vendor.example", 10, y);

        // With details, baselines run 193 (divider), 218, 238, 258, 276 and 294.
        if (this.showDetails)
        {
            // Get runtime memory statistics.
            final Runtime runtime = Runtime.getRuntime();

            // Divider line.
            g.setColor(Color.BLACK);
            y += 15;
            g.drawLine(10, y, width - 10, y);

            // System and memory statistics.
            y += 25;
            g.drawString("Operating System: " + System.getProperty("os.name") + " " +
                         System.getProperty("os.version"),
                         10, y);
            y += 20;
            g.drawString("Java Runtime: " + System.getProperty("java.vendor") + " " +
                         System.getProperty("java.version"),
                         10, y);

            y += 20;
            // The monospaced font set above is still active. Each prefix is 15 characters wide, so
            // the colons line up and the 11-wide padded values align on the right.
            g.drawString("Memory -- Free:" +
                         formatMemory(runtime.freeMemory(), 11), 10, y);

            y += 18;
            g.drawString("     Allocated:" +
                         formatMemory(runtime.totalMemory(), 11), 10, y);

            y += 18;
            g.drawString("       Maximum:" +
                         formatMemory(runtime.maxMemory(), 11), 10, y);
        }
    }

    /**
     * Format a memory size.
     * @param  memorySize the memory size to format.
     * @param  fieldWidth the width of the result string.
     * @return the result string.
     */
    private String
    formatMemory
    (
        final long memorySize,
        final int  fieldWidth
    )
    {
        final String value =
            NumberFormat.getIntegerInstance().format(memorySize);

        // Nineteen spaces of padding right-justify any value shorter than fieldWidth. fieldWidth
        // must not exceed the value length plus 19. For example, "1,048,576" (9 chars) at width 11
        // becomes "  1,048,576". Values of fieldWidth or more characters are returned as is.
        final String padded = "                   " + value;

        return
            (value.length() < fieldWidth)
            ?
            padded.substring(padded.length() - fieldWidth, padded.length())
            :
            value;
    }

//----------------------------------------------------------------------

    /**
     * Configure the panel and add the herald image.
     *
     * @param back the panel color.
     */
    private void
    initPanel(final Color back)
    {
        // back is null when the two-argument constructor is used.
        setBackground(back);
        setOpaque(true);

        // Herald image.
        add(new ImagePanel(), BorderLayout.NORTH);
    }

//----------------------------------------------------------------------

} // Class AboutPanel
