package priritec.gui.component.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;

import org.junit.Test;

/**
 * The help viewer's Previous and Next buttons go through the pages in the order visited; a new
 * page drops the pages ahead.
 */
public class NavigationHistoryTest {

    @Test
    public void previousAndNextFollowTheVisitedPages() throws Exception {
        URL a = new URL("file:/a.html");
        URL b = new URL("file:/b.html");
        URL c = new URL("file:/c.html");
        NavigationHistory history = new NavigationHistory();
        history.add(a);
        assertFalse(history.hasPrevious());
        history.add(b);
        history.add(c);

        assertEquals(b, history.previousUrl(true));
        assertEquals(a, history.previousUrl(false));
        assertEquals(a, history.previousUrl(true));
        assertNull(history.previousUrl(true));
        assertEquals(b, history.nextUrl(true));
        assertTrue(history.hasNext());

        history.add(a);
        assertFalse(history.hasNext());
        assertEquals(b, history.previousUrl(true));
        assertEquals(a, history.nextUrl(true));
    }
}
