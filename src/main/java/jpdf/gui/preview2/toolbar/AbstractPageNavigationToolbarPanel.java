package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;

import jpdf.gui.preview2.PageNavigationObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.field.DigitField;

/**
 * Base of the page navigation toolbar sections: an editable page number
 * field, a page count label and the navigation operations. Entering a page
 * number navigates to that page; a page change can sound a page turn.
 */
public abstract class AbstractPageNavigationToolbarPanel extends AbstractPreviewToolbarPanel
implements PageNavigationObserver {

    /**
     * Shows the current page number, counted from 1.
     */
    protected final DigitField PAGE_NUMBER_INPUT_FIELD = new DigitField(3, true, false);

    /**
     * Shows the page count.
     */
    protected final JLabel PAGE_COUNT_LABEL = new JLabel();

    private final String ofText;
    private final boolean pageTurnAudible;

    /**
     * @param locale          the locale for the texts; null for English
     * @param pageTurnAudible whether a page change sounds a page turn
     */
    protected AbstractPageNavigationToolbarPanel(PreviewPrintableControlPanel previewControlPanel,
            Locale locale, boolean pageTurnAudible) {
        super(previewControlPanel);
        this.pageTurnAudible = pageTurnAudible;
        ofText = (locale == null) ? " of " : " " + ResourceAdministrator.getLocalizedString("of") + " ";

        PAGE_NUMBER_INPUT_FIELD.setHorizontalAlignment(DigitField.RIGHT);
        PAGE_NUMBER_INPUT_FIELD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                navigateToTypedPage();
            }
        });
    }

    /**
     * Hides or shows the page number field and the page count.
     */
    public void setPageNavigationControlsVisible(boolean visible) {
        PAGE_NUMBER_INPUT_FIELD.setVisible(visible);
        PAGE_COUNT_LABEL.setVisible(visible);
    }

    /**
     * Forward is possible before the last page, or on it while its bottom is not shown.
     */
    protected boolean canNavigateForward(int currPageIndex, int pageCount, boolean scrolledToBottom) {
        return currPageIndex < pageCount - 1 || (pageCount > 0 && !scrolledToBottom);
    }

    /**
     * Backward is possible after the first page, or on it while its top is not shown.
     */
    protected boolean canNavigateBackward(int currPageIndex, boolean scrolledToTop) {
        return currPageIndex > 0 || !scrolledToTop;
    }

    /**
     * The number of decimal digits of the count, at least 1.
     */
    protected int countDigits(int count) {
        return Integer.toString(Math.max(1, count)).length();
    }

    /**
     * For 12 pages this gives " of 12".
     */
    protected String formatPageCount(int pageCount) {
        return ofText + pageCount;
    }

    protected void navigateToPage(int pageIndex) {
        navigated(previewControlPanel.navigateToPage(this, pageIndex));
    }

    protected void navigateToPageLast() {
        navigated(previewControlPanel.navigateToPageLast(this));
    }

    protected void navigateToPageNext() {
        navigated(previewControlPanel.navigateToPageNext(this));
    }

    protected void navigateToPagePrevious() {
        navigated(previewControlPanel.navigateToPagePrevious(this));
    }

    /**
     * The preview does not notify the section that navigated, so it updates itself here.
     */
    private void navigated(boolean isPageChange) {
        if (isPageChange && pageTurnAudible)
            previewControlPanel.playPageTurn();

        handlePageNavigation(previewControlPanel.getCurrentPageIndex(), previewControlPanel.getPageCount());
    }

    /**
     * Numbers outside the document go to its first or last page; an empty field shows the
     * current page again.
     */
    private void navigateToTypedPage() {
        final String text = PAGE_NUMBER_INPUT_FIELD.getText().trim();
        final int pageCount = previewControlPanel.getPageCount();

        if (text.length() == 0 || pageCount == 0) {
            handlePageNavigation(previewControlPanel.getCurrentPageIndex(), pageCount);
            return;
        }

        navigateToPage(Math.max(0, Math.min(pageCount - 1, Integer.parseInt(text) - 1)));
    }
}
