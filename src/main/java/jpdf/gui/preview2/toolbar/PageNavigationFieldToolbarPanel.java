/*
 * Shows a "Page:" label, an editable page-number field and a page-count label in a left-aligned
 * row. The controls are kept in step with the preview through handlePageNavigation. Scroll
 * position has no effect on this panel.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.FlowLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

public class PageNavigationFieldToolbarPanel extends AbstractPageNavigationToolbarPanel
  {
    protected final JLabel PAGE_LABEL = new JLabel(ResourceAdministrator.getLocalizedString("page") + ": ");

    public PageNavigationFieldToolbarPanel(PreviewPrintableControlPanel previewPane, boolean preferEnglish)
      {
        this(previewPane, null, preferEnglish);
      }

    public PageNavigationFieldToolbarPanel(PreviewPrintableControlPanel previewPane, Locale locale, boolean preferEnglish)
      {
        super(previewPane, locale, preferEnglish);
        addControls();
        // Starts by showing the first page of the preview's current page count.
        handlePageNavigation(0, previewPane.getPageCount());
      }

    public void handlePageNavigation(int currPageIndex, int pageCount)
      {
        //
        // Set text for the text field
        //
        PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(currPageIndex + 1));

        //
        // Set text for the page count
        //
        PAGE_COUNT_LABEL.setText(formatPageCount(pageCount));

        // This rewrites the field that was just set. For a negative index, such as -1, the field
        // first gets "0" and is then cleared to empty.
        updatePageNumberField(currPageIndex, pageCount);
        // The field's digit limit comes from countDigits applied to the page count, so a page
        // number can't be typed longer than the count allows.
        PAGE_NUMBER_INPUT_FIELD.setMaxDigits(countDigits(pageCount));
      }

    public void handleScrollAtTopBottom(boolean top, boolean bottom, int currPageIndex, int pageCount)
      {
        // do nothing -- scroll position doesn't affect this panel.
      }

    protected void addControls()
      {
        JPanel navWrapper = null;

        navWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        navWrapper.setOpaque(false);
        navWrapper.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        navWrapper.add(PAGE_LABEL);
        navWrapper.add(PAGE_NUMBER_INPUT_FIELD);
        navWrapper.add(PAGE_COUNT_LABEL);
        add(navWrapper);
      }

    private void updatePageNumberField(int currPageIndex, int pageCount)
      {
        // update the page number field
        if (currPageIndex >= 0)
          {
            PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(currPageIndex + 1));
          }
        else
          {
            PAGE_NUMBER_INPUT_FIELD.setText("");
          }

        // disable the page number field if necessary
        PAGE_NUMBER_INPUT_FIELD.setEnabled(pageCount > 1);
      }
  }
