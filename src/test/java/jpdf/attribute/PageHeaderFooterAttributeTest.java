/*
 * Exercises the page header and footer print attributes through a standard
 * PrintRequestAttributeSet, composite headers built from other headers, label padding in the
 * report header, and marker replacement by PrintParameterHolder. The set keeps one entry per
 * category, so the first test relies on attributes of one category replacing each other. The
 * composite tests compare the heights and clones of headers made from shared parts. Each test
 * builds its own objects, so no state or call order ties the tests together.
 */
package jpdf.attribute;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Date;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.text.PlainDocument;

import jpdf.manage.PrintParameterHolder;

import org.junit.Test;

/**
 * The page header and footer attributes are print request attributes of one category each, and
 * their values decide what prints on which page.
 */
public class PageHeaderFooterAttributeTest {

    @Test
    public void headersShareOneCategoryInAPrintRequestAttributeSet() {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PageHeadLine line = new PageHeadLine(Color.RED, 2);
        set.add(new PageHeadNotes("[-T-]", null, "[-p-]"));
        set.add(line);
        set.add(new PageFootNotes("left", "center", "right"));
        assertSame(line, set.get(PageHeaderAttribute.class));
        // Three header attributes were added but only two entries remain. The notes and the line
        // share the PageHeaderAttribute category, so the line replaced the notes, and the footer
        // notes sit in a category of their own.
        assertEquals(2, set.size());

        set.add(PageHeaderOnFirstPage.FALSE);
        // Page indexes count from 0. FALSE leaves the header off index 0 and keeps it on index 1.
        assertFalse(PageHeaderOnFirstPage.isHeaderIncludedOnPage(set, 0));
        assertTrue(PageHeaderOnFirstPage.isHeaderIncludedOnPage(set, 1));
        // Both header-inclusion attributes share one category, so the second replaces the first.
        set.add(PageHeaderOnFirst2LastPages.FIRST_PAGE_ONLY);
        assertSame(PageHeaderOnFirst2LastPages.FIRST_PAGE_ONLY, set.get(PageHeaderIncludedAttribute.class));
        // FIRST_PAGE_ONLY now decides inclusion, the reverse of the FALSE case: the header prints
        // on index 0 and not on index 1.
        assertTrue(PageHeaderOnFirst2LastPages.isHeaderIncludedOnPage(set, 0));
        assertFalse(PageHeaderOnFirst2LastPages.isHeaderIncludedOnPage(set, 1));
        // The footer constant is asked directly rather than through a set, and NO_PAGES leaves out
        // even the first page.
        assertFalse(PageFooterOnFirst2LastPages.NO_PAGES.isFooterIncludedOnPage(0));
    }

    @Test
    public void compositeHeadersAddUpAndCloneTheirParts() {
        PrintParameterHolder page = new PrintParameterHolder();
        PageHeadNotes notes = new PageHeadNotes("a", "b", "c");
        PageHeadLine line = new PageHeadLine(Color.BLUE, 3);
        PageHeadTwin twin = new PageHeadTwin(notes, line);
        // The twin stacks its two parts, so its required height for 500 must equal the sum of the
        // parts' heights, with the same parameter holder passed to each.
        assertEquals(notes.getRequiredHeight(500, page) + line.getRequiredHeight(500, page),
                     twin.getRequiredHeight(500, page));

        PageHeadFirst2Last first2Last = new PageHeadFirst2Last(twin, notes);
        // cloneAttribute must return a distinct but equal object that still reports the header
        // category.
        Object clone = first2Last.cloneAttribute();
        assertNotSame(first2Last, clone);
        assertEquals(first2Last, clone);
        assertEquals(PageHeaderAttribute.class, ((PageHeadFirst2Last) clone).getCategory());

        IndexedPageHeaderFooterAttribute indexed = first2Last;
        // Category 0, the first-page header, starts at page number 1, and category 1, pages 2 to
        // last, starts at page number 2. These page numbers are 1-based, unlike the 0-based
        // indexes above.
        assertEquals(1, indexed.getFirstPageNoForCategory(0));
        assertEquals(2, indexed.getFirstPageNoForCategory(1));
        assertArrayEquals(new String[] {"First", "2 to Last"}, indexed.getPageCategoryTitles(null));
    }

    /** A value shown without a caption: an empty label is padded like the others. */
    @Test
    public void reportHeaderTakesAnEmptyLabel() {
        // The constructor pads the caller's own array in place: each label gains a trailing space,
        // so "Date:" becomes "Date: " and the empty label becomes a single space.
        String[] leftLabels = {"Date:", ""};
        new PageReportHeader("Report", leftLabels, new String[] {"[-d-]", "[-t-]"},
                             new String[] {"Page:"}, new String[] {"[-p-]"}, 14, 12);
        assertArrayEquals(new String[] {"Date: ", " "}, leftLabels);
    }

    @Test
    public void everyPageNumberMarkerOfAHeaderDocumentIsReplaced() throws Exception {
        PrintParameterHolder page = new PrintParameterHolder();
        page.date = new Date();
        page.pageNo = 3;
        PlainDocument header = new PlainDocument();
        header.insertString(0, "[-p-] [-p-]", null);

        // replaceMarkers rewrites the document in place, and both page-number markers must become
        // 3, not just the first.
        page.replaceMarkers(header);
        assertEquals("3 3", header.getText(0, header.getLength()));
    }
}
