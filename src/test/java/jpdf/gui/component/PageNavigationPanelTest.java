package jpdf.gui.component;

import static org.junit.Assert.assertEquals;

import java.awt.Component;

import org.junit.Test;

/**
 * The navigation buttons of the old preview windows: forward while pages follow, back while
 * pages precede.
 */
public class PageNavigationPanelTest {

    /** Which of Prev, Next, First and Last are enabled, as "PNFL" with '-' for disabled. */
    private static String enabled(PageNavigationPanel panel) {
        String result = "";
        for (int i = 0; i < 4; i++) {
            Component button = panel.getComponent(i);
            result += button.isEnabled() ? "PNFL".charAt(i) : '-';
        }
        return result;
    }

    @Test
    public void buttonsFollowThePagePosition() {
        PageNavigationPanel panel = new PageNavigationPanel(null);
        panel.addPageNavigationControls();

        panel.updatePageNavigationControls(0, 2);
        assertEquals("-N-L", enabled(panel));
        panel.updatePageNavigationControls(1, 2);
        assertEquals("P-F-", enabled(panel));
        panel.updatePageNavigationControls(0, 1);
        assertEquals("----", enabled(panel));
    }
}
