/*
 * Builds the preview toolbar's page navigation row: First and Previous buttons, the page-number
 * field with the page count, then Next and Last buttons. handlePageNavigation and
 * handleScrollAtTopBottom receive the current page index, the page count and whether the preview
 * is scrolled to the top or bottom. They enable or disable the buttons in pairs from that. Button
 * clicks move focus to the page field and then call the inherited navigation methods. The icons
 * are static and replaceable, and they are read when the buttons are created.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.system.manage.IconRetriever;

public class PageNavigationToolbarPanel extends AbstractPageNavigationToolbarPanel
  {
    /**
     * These icons are shared by every instance. Each button reads its icon in its constructor, so
     * a setter affects only panels built after it is called.
     */
    private static ImageIcon        nextButtonIcon     = IconRetriever.getArrowRightIcon();
    private static ImageIcon        previousButtonIcon = IconRetriever.getArrowLeftIcon();
    private static ImageIcon        firstButtonIcon    = IconRetriever.getArrowLeftStopIcon();
    private static ImageIcon        lastButtonIcon     = IconRetriever.getArrowRightStopIcon();

    protected final ToolbarButton NEXT_BUTTON;
    protected final ToolbarButton PREV_BUTTON;
    protected final ToolbarButton FIRST_BUTTON;
    protected final ToolbarButton LAST_BUTTON;

    public PageNavigationToolbarPanel(PreviewPrintableControlPanel pPane, boolean preferEnglish)
      {
        this(pPane, null, preferEnglish);
      }

    public PageNavigationToolbarPanel(PreviewPrintableControlPanel pPane, Locale locale, boolean preferEnglish)
      {
        super(pPane, locale, preferEnglish);
        // Only whether locale is null matters here. Without a locale the buttons get fixed English
        // captions. With one they get captions from ResourceAdministrator, and the locale value
        // itself is not passed on.
        if (locale == null)
          {
            NEXT_BUTTON = new NextButton();
            PREV_BUTTON = new PrevButton();
            FIRST_BUTTON = new FirstButton();
            LAST_BUTTON = new LastButton();
          }
        else
          {
            NEXT_BUTTON = new NextButton(locale);
            PREV_BUTTON = new PrevButton(locale);
            FIRST_BUTTON = new FirstButton(locale);
            LAST_BUTTON = new LastButton(locale);
          }
        addControls();
        // The buttons are created disabled. This first call sets their real state for page index
        // 0.
        handlePageNavigation(0, pPane.getPageCount());
      }

    public static ImageIcon getFirstButtonIcon()
      {
        return firstButtonIcon;
      }

    public static ImageIcon getLastButtonIcon()
      {
        return lastButtonIcon;
      }

    public static ImageIcon getNextButtonIcon()
      {
        return nextButtonIcon;
      }

    public static ImageIcon getPreviousButtonIcon()
      {
        return previousButtonIcon;
      }

    @Override
    public void handlePageNavigation(int currPageIndex, int pageCount)
      {
        // The scroll state is read from the preview itself, because this method's arguments do not
        // include it.
        boolean scrolledToBottom = previewControlPanel.isScrolledToBottom();
        boolean scrolledToTop = previewControlPanel.isScrolledToTop();

        //
        // Set text for the text field
        //
        PAGE_NUMBER_INPUT_FIELD.setText(Integer.toString(currPageIndex + 1));

        //
        // Set text for the page count
        //
        PAGE_COUNT_LABEL.setText(formatPageCount(pageCount));

        updateButtonStates(scrolledToTop, scrolledToBottom, currPageIndex, pageCount);
        PAGE_NUMBER_INPUT_FIELD.setMaxDigits(countDigits(pageCount));

      }

    @Override
    public void handleScrollAtTopBottom(boolean top, boolean bottom, int currPageIndex, int pageCount)
      {
        updateButtonStates(top, bottom, currPageIndex, pageCount);
      }

    public static void setFirstButtonIcon(ImageIcon firstButtonIcon)
      {
        PageNavigationToolbarPanel.firstButtonIcon = firstButtonIcon;
      }

    public static void setLastButtonIcon(ImageIcon lastButtonIcon)
      {
        PageNavigationToolbarPanel.lastButtonIcon = lastButtonIcon;
      }

    public static void setNextButtonIcon(ImageIcon nextButtonIcon)
      {
        PageNavigationToolbarPanel.nextButtonIcon = nextButtonIcon;
      }
    
    /**
     * Hides or shows all four buttons together with the page field and the count label.
     */
    @Override
    public void setPageNavigationControlsVisible(boolean visible)
      {
        NEXT_BUTTON.setVisible(visible);
        LAST_BUTTON.setVisible(visible);
        PREV_BUTTON.setVisible(visible);
        FIRST_BUTTON.setVisible(visible);
        PAGE_NUMBER_INPUT_FIELD.setVisible(visible);
        PAGE_COUNT_LABEL.setVisible(visible);
      }

    public static void setPreviousButtonIcon(ImageIcon previousButtonIcon)
      {
        PageNavigationToolbarPanel.previousButtonIcon = previousButtonIcon;
      }

    protected void addControls()
      {
        JPanel navWrapper = null;

        navWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        navWrapper.setOpaque(false);
        navWrapper.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        navWrapper.add(PAGE_NUMBER_INPUT_FIELD);
        navWrapper.add(PAGE_COUNT_LABEL);

        // The order of these add calls is the order on screen from left to right: First, Previous,
        // the field and count, Next, Last.
        add(FIRST_BUTTON);
        add(PREV_BUTTON);

        add(navWrapper);
        add(NEXT_BUTTON);
        add(LAST_BUTTON);
      }

    private void updateButtonStates(boolean top, boolean bottom, int currPageIndex, int pageCount)
      {
        int totalPages = 0;
        int pageNumber = 0;

        // Next and Last share the forward result, and Previous and First share the backward
        // result. The rules come from the inherited canNavigateForward and canNavigateBackward,
        // which also take the bottom and top scroll flags into account.
        boolean forwardEnabled = canNavigateForward(currPageIndex, pageCount, bottom);
        boolean backwardsEnabled = canNavigateBackward(currPageIndex, top);

        NEXT_BUTTON.setEnabled(forwardEnabled);
        LAST_BUTTON.setEnabled(forwardEnabled);
        PREV_BUTTON.setEnabled(backwardsEnabled);
        FIRST_BUTTON.setEnabled(backwardsEnabled);

        // Here the field is enabled for any non-zero page count, including a single page.
        PAGE_NUMBER_INPUT_FIELD.setEnabled(pageCount > 0);
      }

    private class NextButton extends ToolbarButton
      {
        public NextButton()
          {
            super(getNextButtonIcon(), "Next");
            setEnabled(false);
          }

        public NextButton(Locale locale)
          {
            super(getNextButtonIcon(), 
          ResourceAdministrator.getLocalizedString("navitageToPage.next"));
            setEnabled(false);
          }

        public void actionPerformed(ActionEvent e)
          {
            // Focus moves to the page field before navigating, so the field has focus once the
            // page number updates.
            PAGE_NUMBER_INPUT_FIELD.requestFocus();
            navigateToPageNext();
          }
      }

    private class PrevButton extends ToolbarButton
      {
        public PrevButton()
          {
            super(getPreviousButtonIcon(), "Previous");
            setEnabled(false);
          }

        public PrevButton(Locale locale)
          {
            super(getPreviousButtonIcon(), 
          ResourceAdministrator.getLocalizedString("navitageToPage.previous"));
            setEnabled(false);
          }

        public void actionPerformed(ActionEvent e)
          {
            PAGE_NUMBER_INPUT_FIELD.requestFocus();
            navigateToPagePrevious();
          }
      }

    private class FirstButton extends ToolbarButton
      {
        public FirstButton()
          {
            super(getFirstButtonIcon(), "First");
            setEnabled(false);
          }

        public FirstButton(Locale locale)
          {
            super(getFirstButtonIcon(), 
          ResourceAdministrator.getLocalizedString("navitageToPage.first"));
            setEnabled(false);
          }

        public void actionPerformed(ActionEvent e)
          {
            PAGE_NUMBER_INPUT_FIELD.requestFocus();
            // Page indexes start at zero, so index 0 is the first page.
            navigateToPage(0);
          }
      }

    private class LastButton extends ToolbarButton
      {
        public LastButton()
          {
            super(getLastButtonIcon(), "Last");
            setEnabled(false);
          }

        public LastButton(Locale locale)
          {
            super(getLastButtonIcon(), 
          ResourceAdministrator.getLocalizedString("navitageToPage.last"));
            setEnabled(false);
          }
        public void actionPerformed(ActionEvent e)
          {
            PAGE_NUMBER_INPUT_FIELD.requestFocus();
            navigateToPageLast();
          }
      }
  }
