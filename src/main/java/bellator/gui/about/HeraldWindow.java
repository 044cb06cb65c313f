/*
 * Shows a small undecorated window, 360 by 200 pixels, holding an AboutPanel without the memory
 * details over a light blue background, framed by a rounded border. Both constructors run
 * configure before setVisible, so size, position, border and content are in place before the
 * window appears. Unless the Java 1.4 platform flag is set, the window asks to stay above other
 * windows, and a mouse listener raises it whenever the pointer enters it or a button is pressed on
 * it.
 */
package bellator.gui.about;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

import priritec.gui.utility.WindowUtility;
import priritec.system.constant.PlatformConstants;

/**
 * This class displays an Herald window.
 */
public class
HeraldWindow
    extends JWindow
{

//----------------------------------------------------------------------

    private class
    MouseToFrontListener
        extends MouseAdapter
    {

        public
        MouseToFrontListener()
        {
            super();
        }

        /**
         * Handles mouse entry.
         */
        public void
        mouseEntered
        (
            final MouseEvent event
        )
        {
            // toFront is called on the enclosing HeraldWindow, so merely moving the pointer over
            // it brings the window forward.
            toFront();
        }

        /**
         * Handles mouse press.
         */
        public void
        mousePressed
        (
            final MouseEvent event
        )
        {
            toFront();
        }

    } // Class HeraldWindow.MouseToFrontListener

//----------------------------------------------------------------------

    /**
     * Background color.
     */
    static final private Color
      backgroundColor = new Color(225, 235, 255);

//----------------------------------------------------------------------

    /**
     * Construct a JWindow and display it.
     */
    public
    HeraldWindow()
    {
        configure(360, 200, backgroundColor);

        setVisible(true);
    }

    /**
     * Construct a JWindow associated with a JFrame and display it.
     * @param parent the associated JFrame.
     */
    public
    HeraldWindow
    (
        final JFrame parent
    )
    {
        // The frame becomes the owner of the window; the rest of the setup matches the no-argument
        // constructor.
        super(parent);

        configure(360, 200, backgroundColor);

        setVisible(true);
    }

//----------------------------------------------------------------------

    private void
    configure
    (
        final int    width,
        final int    height,
        final Color  backColor
    )
    {
        final JComponent contentPane = (JComponent)getContentPane();

        final Icon       icon   = null;
        // Dark blue outline six pixels thick; the final true rounds its corners.
        final LineBorder border = new LineBorder(new Color(0, 0, 128), 6, true);

        // Set window size.
        setSize(width, height);

        // Position the window.
        WindowUtility.setNewWindowLocation(this);

        // Set frame appearance.
        contentPane.setBorder(border);

        // Set above other windows.
        if (! PlatformConstants.isJava14)
        {
            // Any Throwable from setAlwaysOnTop is swallowed, so the window is still built and
            // shown, just without staying on top.
            try
            {
                setAlwaysOnTop(true);
            }
            catch (Throwable ex)
            {
            }
        }

        // Append herald content.
        contentPane.add(new AboutPanel(width, backColor, false),
                        BorderLayout.CENTER);

        // The listener is added to the window itself, after all content has been added.
        addMouseListener(new MouseToFrontListener());
    }

//----------------------------------------------------------------------

} // Class HeraldWindow
