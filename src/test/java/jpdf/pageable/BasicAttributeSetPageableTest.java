package jpdf.pageable;

import static org.junit.Assert.assertEquals;

import java.awt.print.PageFormat;

import javax.print.attribute.standard.OrientationRequested;

import org.junit.Test;

import bellator.pageable.HelloPageable;

/**
 * The demo's "Hello" pageable: each page takes its format from its printable's attribute set.
 */
public class BasicAttributeSetPageableTest {

    @Test
    public void aChangedPageAttributeSetShowsInThatPagesFormat() {
        HelloPageable pageable = new HelloPageable("Hello", 3);
        assertEquals(PageFormat.LANDSCAPE, pageable.getPageFormat(1).getOrientation());

        // As the preview's page setup does for the page shown.
        pageable.getPageAttributeSet(1).add(OrientationRequested.PORTRAIT);
        pageable.updatedPageAttributeSet(pageable.getPageAttributeSet(1));
        assertEquals(PageFormat.PORTRAIT, pageable.getPageFormat(1).getOrientation());
    }
}
