package bellator.gui.report.form;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static bellator.DemoTestSupport.*;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.report.ReportPrinter;

import bellator.gui.report.data.LibraryData;

/**
 * The MARLS participation form of the Sample: Form tab (G6); the other forms' pages are printed by
 * bellator.DemoWindowTest.
 */
public class FormJobsTest {

    @BeforeClass
    public static void openWindow() throws Exception {
        openDemoWindow();
    }

    /**
     * The preview opens on the hint, without a form. The Library combo then shows the chosen
     * library's form, drops its "<< SELECT >>" entry, and "<< ALL >>" prints each library on a page
     * of its own.
     */
    @Test
    public void libraryComboShowsTheChosenLibraries() throws Exception {
        ParticipationFormPanel form = new ParticipationFormPanel();
        PreviewPrintableDialog dialog = form.createPreviewDialog();
        JComboBox libraries = combo(dialog, "<< SELECT >>");
        String[] names = LibraryData.getLibraryNames();

        assertFalse(dialog.getPrintable() instanceof ReportPrinter);
        libraries.setSelectedItem(names[1]);
        assertEquals(names[0], libraries.getItemAt(0));
        assertEquals(1, printPages(dialog.getPrintable()).size());
        assertTrue(shows((ReportPrinter) dialog.getPrintable(), names[1]));

        libraries.setSelectedItem("<< ALL >>");
        ReportPrinter all = (ReportPrinter) dialog.getPrintable();
        List<BufferedImage> pages = printPages(all);
        assertEquals(names.length, pages.size());
        int[] head = pages.get(0).getRGB(0, 0, 842, 130, null, 0, 842);
        for (BufferedImage page : pages) {
            // Every page starts with the whole head of the form, down to its first field.
            assertArrayEquals(head, page.getRGB(0, 0, 842, 130, null, 0, 842));
        }
        assertTrue(shows(all, names[names.length - 1]));
        dialog.dispose();
    }

    /** True when the printed form has a field showing the library's name. */
    private static boolean shows(ReportPrinter printer, String library) {
        for (Component field : ((FormValuesHolder) printer.getComponent(0)).getComponents()) {
            if (field instanceof JLabel && ((JLabel) field).getText().contains(library)) {
                return true;
            }
        }
        return false;
    }
}
