package priritec.gui.utility;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Dialogs open centered over their owner and stay on the screen.
 */
public class WindowUtilityTest {

    @Test
    public void dialogsAreCenteredOverTheOwnerAndKeptOnScreen() {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        JFrame owner = new JFrame();
        JFrame cornerOwner = new JFrame();
        JDialog dialog = new JDialog(owner);
        try {
            owner.setBounds(screen.x + 100, screen.y + 100, 400, 300);
            owner.setVisible(true);
            dialog.setSize(200, 100);

            WindowUtility.setNewWindowLocation(owner, dialog);
            assertEquals(new Point(screen.x + 200, screen.y + 200), dialog.getLocation());

            cornerOwner.setBounds(screen.x + screen.width - 100, screen.y + screen.height - 50, 400, 300);
            cornerOwner.setVisible(true);
            WindowUtility.setNewWindowLocation(cornerOwner, dialog);
            assertEquals(new Point(screen.x + screen.width - 200, screen.y + screen.height - 100), dialog.getLocation());

            WindowUtility.setNewWindowLocation(dialog);
            assertEquals(new Point(screen.x + (screen.width - 200) / 2, screen.y + (screen.height - 100) / 2),
                dialog.getLocation());
        } finally {
            dialog.dispose();
            cornerOwner.dispose();
            owner.dispose();
        }
    }
}
