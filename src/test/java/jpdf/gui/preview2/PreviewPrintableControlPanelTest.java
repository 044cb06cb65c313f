/*
 * Tests PreviewPrintableControlPanel with a synthetic printable whose page count follows from the
 * page format, so changes of orientation or margins show up in the count and in the rendered
 * pages. Each test gets a fresh printable, holder and panel, shown in a 700 by 600 frame that is
 * built and disposed on the event dispatch thread. Every test body also runs there, through
 * invokeAndWait. Toolbar panels are added to the preview and driven by finding their widgets in
 * the Swing tree by type, label text or tool tip.
 */
package jpdf.gui.preview2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.lang.reflect.Field;

import javax.print.DocFlavor;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jpdf.ability.FitScalabilityCoded;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.preview2.toolbar.PageMarginsToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageOrientationToolbarPanel;
import jpdf.gui.preview2.toolbar.ScaleFactorToolbarPanel;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.utility.PrintUtility;

import priritec.gui.component.combo.FloatComboBox;
import priritec.gui.component.popup.PopupPanel;

/**
 * The preview panel of the preview dialog: page count and navigation, toolbar changes of the
 * attribute set and fitting the zoom to the view.
 */
public class PreviewPrintableControlPanelTest {

    /**
     * A document 2000 points tall, cut into pages as tall as the printable area. Each page
     * marks the top left corner of its printable area.
     */
    private static class TallPrintable implements FullyNavigableAttributeSetPrintable {
        /**
         * Holds the page format attributes that the holder and the preview read and change.
         */
        private PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
        /**
         * Stays -1 until computePageCount first runs.
         */
        private int pageCount = -1;

        public int computePageCount(PageFormat pageFormat) {
            // Pages are as tall as the imageable height, rounded up. For an imageable height of
            // 700 points, 2000 / 700 ≈ 2.86, which gives 3 pages.
            pageCount = (int) Math.ceil(2000 / pageFormat.getImageableHeight());
            return pageCount;
        }

        public PrintRequestAttributeSet getAttributeSet() { return attributeSet; }

        public int getPageCount() { return pageCount; }

        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
            // The count is recomputed from the format passed in, so a format changed by a toolbar
            // takes effect on the next page printed.
            if (pageIndex >= computePageCount(pageFormat))
                return NO_SUCH_PAGE;
            // A 20-point square at the imageable origin is the only ink, so moving a margin moves
            // the square and changes the rendered page.
            graphics.fillRect((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(), 20, 20);
            return PAGE_EXISTS;
        }

        public void setAttributeSet(PrintRequestAttributeSet attributeSet) { this.attributeSet = attributeSet; }
    }

    /**
     * Supports Fit Page and Fit Width, and prints at 80 %.
     */
    private static class FitScaledPrintable extends TallPrintable implements FitScalabilityCoded {
        public int getFitScalingSupportCode() { return 1; }

        /**
         * 0.8 is the scale the fit test expects the toolbar combo to show.
         */
        public float getScaleFactor() { return 0.8f; }
    }

    private TallPrintable printable;
    private PrintInfoHolder printInfo;
    private PreviewPrintableControlPanel panel;
    private JFrame frame;

    @Before
    public void setUp() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                printable = new TallPrintable();
                // The default page format attributes must be in the set before the holder and
                // panel are built, because page count and images are derived from that set.
                PrintUtility.addDefaultPageFormatAttributes(printable.getAttributeSet());
                printInfo = new PrintInfoHolder(printable.getAttributeSet(), DocFlavor.SERVICE_FORMATTED.PRINTABLE,
                    null, PrintManager.getDefaultPrintService());
                panel = new PreviewPrintableControlPanel("Preview", printable, printInfo, null, false);
                frame = new JFrame();
                frame.getContentPane().add(panel);
                // A fixed frame size gives the fit-zoom test a known viewport to measure against.
                frame.setSize(700, 600);
                frame.setVisible(true);
                frame.validate();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { frame.dispose(); }
        });
    }

    @Test
    public void showsPageCountAndNavigatesWithinTheDocument() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The expected count comes from the same attribute set the panel uses, so it
                // matches whatever default paper that set holds.
                final int pageCount = printable.computePageCount(PrintUtility.createPageFormat(printable.getAttributeSet()));
                final PageNavigationToolbarPanel toolbar = new PageNavigationToolbarPanel(panel, false);

                panel.addToolBarComponent(toolbar);
                assertEquals(pageCount, panel.getPageCount());
                // The navigation toolbar shows the total as a label reading " of N".
                assertNotNull(findLabel(toolbar, " of " + pageCount));

                // At the first page, going back fails and the index stays 0, while going forward
                // succeeds. At the last page, Next fails and the index stays at pageCount - 1.
                assertFalse(panel.navigateToPagePrevious(null));
                assertEquals(0, panel.getCurrentPageIndex());
                assertTrue(panel.navigateToPageNext(null));
                assertEquals(1, panel.getCurrentPageIndex());
                panel.navigateToPageLast(null);
                assertEquals(pageCount - 1, panel.getCurrentPageIndex());
                assertFalse(panel.navigateToPageNext(null));
                assertEquals(pageCount - 1, panel.getCurrentPageIndex());
            }
        });
    }

    @Test
    public void landscapeFromTheToolbarChangesAttributesAndPages() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final PageOrientationToolbarPanel toolbar = new PageOrientationToolbarPanel(panel);
                final int portraitPageCount = panel.getPageCount();
                BufferedImage page;

                panel.addToolBarComponent(toolbar);
                // The Landscape button is found by its tool tip text.
                findButton(toolbar, "Landscape").doClick();

                assertEquals(OrientationRequested.LANDSCAPE, panel.getPrintAttributeSet().get(OrientationRequested.class));
                page = panel.createPageImage(0, true);
                // The rendered first page must be wider than tall, and the 2000-point document is
                // expected to need more pages than in portrait.
                assertTrue(page.getWidth() > page.getHeight());
                assertTrue(panel.getPageCount() > portraitPageCount);
            }
        });
    }

    @Test
    public void marginsFromTheToolbarChangeAttributesAndPages() throws Exception {
        // The margin spinners are reached through PopupPanel's private field content, made
        // accessible here before the test body runs.
        final Field content = PopupPanel.class.getDeclaredField("content");

        content.setAccessible(true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final PageMarginsToolbarPanel toolbar = new PageMarginsToolbarPanel(printInfo, panel);
                final MediaPrintableArea oldArea = (MediaPrintableArea) panel.getPrintAttributeSet().get(MediaPrintableArea.class);
                // The old printable area and old first page are captured before the toolbar is
                // added, so the later comparisons see only the spinner's effect.
                final PopupPanel popup = (PopupPanel) find(toolbar, PopupPanel.class, null);
                final BufferedImage oldPage = panel.createPageImage(0, true);
                JSpinner topMargin;

                panel.addToolBarComponent(toolbar);
                try {
                    // The first spinner inside the popup content is taken as the top margin.
                    topMargin = (JSpinner) find((Container) content.get(popup), JSpinner.class, null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                // Raising it by 1 must change the MediaPrintableArea in the set and move the
                // marked corner, so the new first page differs in at least one pixel.
                topMargin.setValue(Float.valueOf(((Number) topMargin.getValue()).floatValue() + 1f));

                assertFalse(oldArea.equals(panel.getPrintAttributeSet().get(MediaPrintableArea.class)));
                assertFalse(sameRgb(oldPage, panel.createPageImage(0, true)));
            }
        });
    }

    @Test
    public void fitZoomsShowThePageInTheView() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final PageFormat pageFormat = PrintUtility.createPageFormat(printable.getAttributeSet());
                Rectangle view;
                float zoom;

                // Fit Page returns the zoom it applied. validate lays the frame out again so the
                // viewport rectangle read next reflects the new view.
                zoom = panel.setZoomFactorFitPage(null);
                frame.validate();
                // The panel's second child is expected to be the scroll pane holding the page;
                // otherwise view stays null and fails the next check.
                view = panel.getComponent(1) instanceof javax.swing.JScrollPane
                    ? ((javax.swing.JScrollPane) panel.getComponent(1)).getViewport().getViewRect() : null;
                assertNotNull(view);
                // The zoomed page height must fit inside the view height and fill it to within 40
                // pixels. For example, an 842-point page in a 500-pixel view needs a zoom near 500
                // / 842 ≈ 0.59.
                assertTrue(zoom * pageFormat.getHeight() <= view.height);
                assertTrue(zoom * pageFormat.getHeight() > view.height - 40);
                assertTrue(panel.isFitPageZoomSelected());

                // Fit Width is checked against the same view width the same way, and the zoom it
                // returns must also become the panel's current zoom factor.
                zoom = panel.setZoomFactorFitWidth(null);
                assertTrue(zoom * pageFormat.getWidth() <= view.width);
                assertTrue(zoom * pageFormat.getWidth() > view.width - 40);
                assertEquals(zoom, panel.getZoomFactor(), 0.0001f);
            }
        });
    }

    @Test
    public void fitPageScaleInsideTheComboRangeIsShownAsItIs() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final FitScaledPrintable fitPrintable = new FitScaledPrintable();
                final PrintRequestAttributeSet attributes = fitPrintable.getAttributeSet();
                final ScaleFactorToolbarPanel toolbar;

                PrintUtility.addDefaultPageFormatAttributes(attributes);
                // Fitting to 1 by 1 pages is requested and selected, and the toolbar is expected
                // to show the printable's own 0.8 scale.
                attributes.add(new FitToPages(1, 1));
                attributes.add(FitToPagesSelected.TRUE);
                toolbar = new ScaleFactorToolbarPanel(new PreviewPrintableControlPanel("Preview", fitPrintable,
                    new PrintInfoHolder(attributes, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null,
                        PrintManager.getDefaultPrintService()), null, false));

                // The combo's range is 25 % to 200 %, so 80 % needs no clamping.
                assertEquals(0.8f, ((FloatComboBox) find(toolbar, FloatComboBox.class, null)).getFloatValue(), 0.0001f);
            }
        });
    }

    @Test
    public void aSecondToolbarBottomComponentReplacesTheFirst() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final JLabel first = new JLabel("first");

                panel.setToolBarBottomComponent(first, true);
                panel.setToolBarBottomComponent(new JLabel("second"), false);

                // The first label still has its direct parent, but that wrapper is no longer
                // attached, and no label reading "first" remains in the panel.
                assertNull(first.getParent().getParent());
                assertNull(findLabel(panel, "first"));
            }
        });
    }

    private static JLabel findLabel(Container container, String text) {
        return (JLabel) find(container, JLabel.class, text);
    }

    private static AbstractButton findButton(Container container, String toolTip) {
        return (AbstractButton) find(container, AbstractButton.class, toolTip);
    }

    /**
     * The first component of the class in the tree; with a text, the label text or button
     * tool tip must equal it.
     */
    private static Component find(Container container, Class type, String text) {
        // Search is depth-first and checks each component before its children, so an outer match
        // wins over one nested inside it.
        final Component[] components = container.getComponents();
        Component found;

        for (int i = 0; i < components.length; i++) {
            // With a text, a label matches on its text and a button on its tool tip; any other
            // component of the type matches only when text is null.
            if (type.isInstance(components[i]) && (text == null
                    || (components[i] instanceof JLabel && text.equals(((JLabel) components[i]).getText()))
                    || (components[i] instanceof AbstractButton && text.equals(((AbstractButton) components[i]).getToolTipText()))))
                return components[i];
            if (components[i] instanceof Container) {
                found = find((Container) components[i], type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static boolean sameRgb(BufferedImage image, BufferedImage other) {
        // Images of different size count as different without comparing pixels.
        if (image.getWidth() != other.getWidth() || image.getHeight() != other.getHeight())
            return false;
        // Every pixel is compared row by row, and the first difference ends the scan.
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if (image.getRGB(x, y) != other.getRGB(x, y))
                    return false;
        return true;
    }
}
