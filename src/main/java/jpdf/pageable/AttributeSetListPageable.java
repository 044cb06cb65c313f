package jpdf.pageable;

import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A {@link Pageable} made of a list of printables, each printing one or more
 * consecutive pages with its own print attribute set.
 */
public interface AttributeSetListPageable
    extends Pageable {

    /**
     * Gets the index of the first page printed by a printable of this
     * {@code Pageable}.
     *
     * @param printable  A printable answered by {@link #getPrintable(int)}.
     * @return  The zero-based index of the first page of the printable.
     */
    int getFirstPageIndex(Printable printable);

    /**
     * Gets the index of the last page printed by a printable of this
     * {@code Pageable}.
     *
     * @param printable  A printable answered by {@link #getPrintable(int)}.
     * @return  The zero-based index of the last page of the printable.
     */
    int getLastPageIndex(Printable printable);

    /**
     * Gets the print attribute set of a page.  Changes to it change the
     * printing of all pages of the same printable.
     *
     * @param pageIndex  The zero-based index of the page.
     * @return  The print attribute set of the page.
     */
    PrintRequestAttributeSet getPageAttributeSet(int pageIndex);

    /**
     * Tells this {@code Pageable} that a page attribute set has been updated,
     * so that its pages are laid out again.
     *
     * @param attributeSet  The updated print attribute set.
     */
    void updatedPageAttributeSet(PrintRequestAttributeSet attributeSet);
}
