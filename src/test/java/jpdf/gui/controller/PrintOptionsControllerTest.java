/*
 * Drives print option panels against real attribute sets held by a PrintInfoHolder. Each panel
 * test keeps one order: initializePrintOptions reads the holder, then the test changes widgets
 * found by walking the Swing tree, then updatePrintOptions writes back or throws
 * InputDataException naming the bad field. Services are the default one, or dynamic proxies around
 * it that override only the media or resolution queries. The proxies let the service-change tests
 * see a panel reload its choices.
 */
package jpdf.gui.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.JTextField;

import jpdf.attribute.ScaleFactor;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;

import org.junit.Test;

/**
 * Controllers write the user's choice into the holder's attribute set, reject input the code
 * checks, and follow the print service selection.
 */
public class PrintOptionsControllerTest {

    /**
     * Every holder here uses the printable doc flavor and null as the third argument; only the set
     * and the service vary.
     */
    static PrintInfoHolder holder(PrintRequestAttributeSet set, PrintService service) {
        return new PrintInfoHolder(set, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null, service);
    }

    /** The first text field inside the container, searching depth first. */
    static JTextField field(Container container, int index) {
        // The remaining count sits in a one-element array so every recursive call decrements the
        // same counter. Index 1 therefore means the second text field in depth-first order across
        // the whole tree.
        int[] count = { index };
        return find(container, count);
    }

    private static JTextField find(Container container, int[] count) {
        for (Component c : container.getComponents()) {
            // The post-decrement tests the old value. With index 1, the first text field drops the
            // count to 0 and is passed over, and the second matches.
            if (c instanceof JTextField && count[0]-- == 0) return (JTextField) c;
            if (c instanceof Container) {
                JTextField f = find((Container) c, count);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The default service, offering only the given sizes. */
    static PrintService offering(final Media[] sizes) {
        final PrintService target = PrintServiceLookup.lookupDefaultPrintService();
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
            new Class[] { PrintService.class }, (proxy, method, args) -> {
                String name = method.getName();
                // equals and hashCode are answered by identity, so each proxy equals only itself
                // instead of forwarding the comparison to the wrapped service.
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                // Only the Media queries are faked: the supported values are the given sizes and
                // the default is the first of them. Every other call goes to the default service.
                if (name.equals("getSupportedAttributeValues") && args[0] == Media.class) return sizes;
                if (name.equals("getDefaultAttributeValue") && args[0] == Media.class) return sizes[0];
                return method.invoke(target, args);
            });
    }

    @Test
    public void pageRangeIsWrittenIntoTheAttributeSet() throws Exception {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PrintPageMultiRangePanel panel = new PrintPageMultiRangePanel(Locale.getDefault());
        PrintInfoHolder holder = holder(set, PrintServiceLookup.lookupDefaultPrintService());

        panel.initializePrintOptions(holder);
        // Button 1 selects the page-range choice; button 0, used below, is all pages.
        panel.getButtonList()[1].setSelected(true);
        field(panel, 0).setText("2-4,7");

        // The text is parsed into a PageRanges equal to one built from the same string.
        assertEquals(true, panel.updatePrintOptions(holder));
        assertEquals(new PageRanges("2-4,7"), set.get(PageRanges.class));

        // "All pages" takes the range out again.
        panel.getButtonList()[0].setSelected(true);
        panel.updatePrintOptions(holder);
        assertNull(set.get(PageRanges.class));
    }

    @Test
    public void badPageRangesAreRejectedWithTheirField() throws Exception {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PrintInfoHolder holder = holder(set, PrintServiceLookup.lookupDefaultPrintService());
        PrintPageMultiRangePanel multi = new PrintPageMultiRangePanel(Locale.getDefault());
        PrintPageRangePanel fromTo = new PrintPageRangePanel(Locale.getDefault());

        multi.initializePrintOptions(holder);
        multi.getButtonList()[1].setSelected(true);
        // "3-x" is not a valid range, so updatePrintOptions must throw, and the exception carries
        // the offending text field in INPUT_COMPONENT.
        field(multi, 0).setText("3-x");
        try {
            multi.updatePrintOptions(holder);
            fail("3-x accepted");
        } catch (InputDataException e) {
            assertSame(field(multi, 0), e.INPUT_COMPONENT);
        }

        fromTo.initializePrintOptions(holder);
        fromTo.getButtonList()[1].setSelected(true);
        // The from/to panel has the from-page field at index 0 and the to-page field at index 1.
        // An empty to-page must be rejected, naming field 1.
        field(fromTo, 0).setText("2");
        field(fromTo, 1).setText("");
        try {
            fromTo.updatePrintOptions(holder);
            fail("empty to-page accepted");
        } catch (InputDataException e) {
            assertSame(field(fromTo, 1), e.INPUT_COMPONENT);
        }
        // Neither rejected input may leave a PageRanges in the set.
        assertNull(set.get(PageRanges.class));
    }

    @Test
    public void choosingAnotherPrintServiceRefreshesThePaperSizes() {
        PrintService a4Only = offering(new Media[] { MediaSizeName.ISO_A4 });
        PrintService smallSizes = offering(new Media[] { MediaSizeName.ISO_A5, MediaSizeName.ISO_B5 });
        PrintInfoHolder holder = holder(new HashPrintRequestAttributeSet(), a4Only);
        PageSizePanel panel = new PageSizePanel(Locale.getDefault(), -1);

        panel.initializePrintOptions(holder);
        // Observers are told explicitly after initialization, so the panel loads the sizes of the
        // A4-only service, which is one item.
        holder.getPrintServiceSetter().informSelectionObservers();
        AbstractMediaSelectionPanel.MediaSelectionComboBox sizes = panel.getMediaSelectionComboBox();
        assertEquals(1, sizes.getItemCount());

        // Setting another service on the holder notifies the panel, which reloads the two sizes of
        // the new service.
        holder.setSelectedPrintService(smallSizes);
        assertEquals(2, sizes.getItemCount());
        // The A4 selection is gone, so the new service's default is selected.
        assertSame(MediaSizeName.ISO_A5, ((AbstractMediaSelectionPanel.MediaName) sizes.getSelectedItem()).MEDIA);
    }

    @Test
    public void aStoredScaleOf53PercentIsKept() {
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PrintInfoHolder holder = holder(set, PrintServiceLookup.lookupDefaultPrintService());
        // The scale range is 0.1 to 4.0, so a stored 0.53 lies inside and must come back exactly,
        // with zero tolerance.
        ScaleFactorPanel panel = new ScaleFactorPanel(0.1f, 4.0f, false, true, false);
        set.add(new ScaleFactor(0.53f));

        panel.initializePrintOptions(holder);
        panel.updatePrintOptions(holder);
        assertEquals(0.53f, ((ScaleFactor) set.get(ScaleFactor.class)).getValue(), 0f);
    }

    @Test
    public void aPrinterWithoutResolutionsGetsNone() {
        final PrintService target = PrintServiceLookup.lookupDefaultPrintService();
        PrintService noResolutions = (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
            new Class[] { PrintService.class }, (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                // This proxy reports null for supported resolutions, the case of a printer that
                // lists none; every other call goes to the default service.
                if (name.equals("getSupportedAttributeValues") && args[0] == PrinterResolution.class) return null;
                return method.invoke(target, args);
            });
        PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
        PrintInfoHolder holder = holder(set, noResolutions);
        ResolutionSpecificationPanel panel = new ResolutionSpecificationPanel(Locale.getDefault(), true);

        panel.initializePrintOptions(holder);
        holder.getPrintServiceSetter().informSelectionObservers();
        panel.updatePrintOptions(holder);
        // With no supported resolutions, updating must leave no PrinterResolution in the set.
        assertNull(set.get(PrinterResolution.class));
    }
}
