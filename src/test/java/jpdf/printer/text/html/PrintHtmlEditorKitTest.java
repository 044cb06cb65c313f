/*
 * Compares HTML panes set up by EditorPanePrinter.configureForPrinting with plain screen panes
 * holding the same HTML at the same width. Preferred height depends on where the text wraps, so
 * equal heights show that both panes break their lines alike.
 */
package jpdf.printer.text.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;

import jpdf.printer.EditorPanePrinter;

import org.junit.Test;

/**
 * HTML panes configured for printing get the print kit, which must lay out their text as the
 * screen kit does.
 */
public class PrintHtmlEditorKitTest {

    private static JEditorPane printPane(String html) {
        JEditorPane pane = new JEditorPane("text/html", html);
        // The pane is configured right after creation, so every size query below goes through the
        // print kit's layout.
        EditorPanePrinter.configureForPrinting(pane, false);
        return pane;
    }

    @Test
    public void paneSizedToAWidthOnlyPrefersTheHeightOfItsText() {
        JEditorPane pane = printPane("<b>Title of This Work:</b>");

        // BorderLayout gives a pane at the top its width before it asks for its preferred height.
        pane.setSize(135, 0);

        // The preferred height must be larger than the insets plus 5 points, that is, room for the
        // line of text and not an empty pane.
        assertTrue(pane.getPreferredSize().height > pane.getInsets().top + pane.getInsets().bottom + 5);
    }

    @Test
    public void tableColumnsKeepTheirWordsWhole() {
        String html = "<table><tr><td><b>Employee ID:</b></td><td>0001 and a value long enough to be "
                + "wrapped to the width of the pane, so that the table has to share out its width</td></tr></table>";
        JEditorPane screenPane = new JEditorPane("text/html", html);
        JEditorPane pane = printPane(html);
        screenPane.setSize(300, 1000);
        pane.setSize(300, 1000);

        // At 300 points wide, equal heights mean the table shared out its width into the same
        // number of wrapped lines in both panes.
        assertEquals(screenPane.getPreferredSize().height, pane.getPreferredSize().height);
    }

    @Test
    public void linesBreakWhereTheScreenBreaksThem() {
        String html = "<b>Title of This Work:</b> <i>The Sun</i> and more";
        // New panes for each width, so the layout from one width does not carry over into the
        // next.
        for (int width : new int[] {90, 115, 152}) {
            JEditorPane screenPane = new JEditorPane("text/html", html);
            JEditorPane pane = printPane(html);
            screenPane.setSize(width, 1000);
            pane.setSize(width, 1000);

            assertEquals("width " + width, screenPane.getPreferredSize().height, pane.getPreferredSize().height);
        }
    }
}
