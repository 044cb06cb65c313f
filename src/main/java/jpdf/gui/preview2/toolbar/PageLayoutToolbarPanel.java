package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.ButtonGroup;

import jpdf.gui.preview2.PageLayout;
import jpdf.gui.preview2.PageLayoutObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarToggleButton;
import priritec.system.manage.BasicResourceManager;

/**
 * Toolbar section with one toggle button for each page layout of the
 * preview: single page, single column, single row and full grid.
 */
public class PageLayoutToolbarPanel extends AbstractPreviewToolbarPanel implements PageLayoutObserver {

    private final LayoutButton[] layoutButtons;

    /**
     * @param locale the locale for the tool tips; null for English
     */
    public PageLayoutToolbarPanel(PreviewPrintableControlPanel previewControlPanel, Locale locale) {
        super(previewControlPanel);

        final ButtonGroup buttonGroup = new ButtonGroup();

        layoutButtons = new LayoutButton[] {
            new LayoutButton(PageLayout.SINGLE_PAGE, "pageLayoutSinglePage", "Single Page", locale),
            new LayoutButton(PageLayout.SINGLE_COL, "pageLayoutSingleColumn", "Single Column", locale),
            new LayoutButton(PageLayout.SINGLE_ROW, "pageLayoutSingleRow", "Single Row", locale),
            new LayoutButton(PageLayout.FULL_GRID, "pageLayoutFullGrid", "Full Grid", locale)
        };

        for (int i = 0; i < layoutButtons.length; i++) {
            buttonGroup.add(layoutButtons[i]);
            add(layoutButtons[i]);
        }

        handlePageLayoutChange(previewControlPanel.getPageLayout());
    }

    /**
     * Selects the button of the layout.
     */
    public void handlePageLayoutChange(PageLayout pageLayout) {
        for (int i = 0; i < layoutButtons.length; i++) {
            if (layoutButtons[i].pageLayout.equals(pageLayout))
                layoutButtons[i].setSelected(true);
        }
    }

    /**
     * A toggle button that switches the preview to its page layout.
     */
    private class LayoutButton extends ToolbarToggleButton {
        private final PageLayout pageLayout;

        /**
         * The icon is preview/&lt;name&gt;.png and the localized tool tip has the key &lt;name&gt;.
         */
        private LayoutButton(PageLayout pageLayout, String name, String englishText, Locale locale) {
            super(BasicResourceManager.getIconResource("preview/" + name + ".png"),
                (locale == null) ? englishText : ResourceAdministrator.getLocalizedString(name, englishText));
            this.pageLayout = pageLayout;
        }

        public void actionPerformed(ActionEvent event) {
            previewControlPanel.setPageLayout(PageLayoutToolbarPanel.this, pageLayout);

            // Chosen from the popup menu, the button has not been pressed itself.
            if (event.getSource() != this)
                setSelected(true);
        }
    }
}
