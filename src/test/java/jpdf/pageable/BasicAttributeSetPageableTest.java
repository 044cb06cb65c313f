package jpdf.pageable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.attribute.standard.OrientationRequested;

import org.junit.Test;

import bellator.pageable.HelloPageable;

/**
 * The demo's "Hello" pageable: one page per printable, each with its own page format.
 */
public class BasicAttributeSetPageableTest {

    @Test
    public void pagesFollowThePrintablesAndTheirAttributeSets() {
        HelloPageable pageable = new HelloPageable("Hello", 3);
        assertEquals(3, pageable.getNumberOfPages());
        assertEquals("Hello", pageable.getTitle());

        Printable second = pageable.getPrintable(1);
        assertEquals(1, pageable.getFirstPageIndex(second));
        assertEquals(1, pageable.getLastPageIndex(second));
        assertEquals(PageFormat.LANDSCAPE, pageable.getPageFormat(1).getOrientation());

        // A page's attribute set is its printable's: a change shows in its page format.
        pageable.getPageAttributeSet(1).add(OrientationRequested.PORTRAIT);
        pageable.updatedPageAttributeSet(pageable.getPageAttributeSet(1));
        assertEquals(PageFormat.PORTRAIT, pageable.getPageFormat(1).getOrientation());
        assertSame(pageable.getPrintable(2), pageable.getPrintable(2));
    }
}
