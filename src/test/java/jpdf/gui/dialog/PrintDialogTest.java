/*
 * Opens a real PrintDialog on an attribute set and plays the user from inside the event loop. A
 * window listener waits for the dialog to open, sets the copies spinner and clicks one of the
 * dialog's buttons. The tests then check whether the set and the selected service reflect that
 * choice.
 */
package jpdf.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.swing.AbstractButton;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import jpdf.gui.controller.CopySpecificationPanel;

import org.junit.Test;

/**
 * A print dialog opened on an attribute set hands back the set changed by the user's choices
 * when its action button is pressed, and leaves it alone when it is cancelled.
 */
public class PrintDialogTest {

    /**
     * Depth-first search of the tree for the first component of the given type, or null when there
     * is none.
     */
    static <T> T find(Class<T> type, Container container) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) return type.cast(c);
            if (c instanceof Container) {
                T found = find(type, (Container) c);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the dialog, sets 3 copies and presses its button number buttonIndex (0 = Print). */
    static void chooseThreeCopies(final AbstractPrintDialog dialog, final int buttonIndex) {
        // The tests read results right after setVisible returns, so the choice is scripted in
        // advance in a listener that fires once the window opens. invokeLater runs it after the
        // open event has been handled.
        dialog.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                SwingUtilities.invokeLater(() -> {
                    Container copies = (Container) dialog.getPrintOptionsController(CopySpecificationPanel.class);
                    find(JSpinner.class, copies).setValue(3);
                    ((AbstractButton) find(AbstractPrintDialog.ButtonPanel.class, dialog.getContentPane())
                        .getComponent(buttonIndex)).doClick();
                });
            }
        });
        dialog.setVisible(true);
    }

    static PrintDialog printDialog(PrintRequestAttributeSet set, PrintService service) {
        return new PrintDialog((Frame) null, Locale.getDefault(), set, service,
                               DocFlavor.SERVICE_FORMATTED.PRINTABLE, true);
    }

    @Test
    public void printHandsBackTheChangedAttributeSet() {
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PrintDialog dialog = printDialog(set, service);

        chooseThreeCopies(dialog, 0);

        // Print is button 0: pressing it writes the 3 copies into the caller's own set and keeps
        // the service the dialog was opened with.
        assertTrue(dialog.isActionButtonPressed());
        assertEquals(new Copies(3), set.get(Copies.class));
        assertSame(service, dialog.getSelectedPrintService());
    }

    @Test
    public void cancelLeavesTheAttributeSetAlone() {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PrintDialog dialog = printDialog(set, PrintServiceLookup.lookupDefaultPrintService());

        chooseThreeCopies(dialog, 1);

        // Button 1 cancels: the set gets no Copies entry although the spinner showed 3, and no
        // service counts as selected.
        assertNull(set.get(Copies.class));
        assertNull(dialog.getSelectedPrintService());
    }
}
