package jpdf.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;

import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractContentContainerPanel;
import jpdf.gui.container.ContentSizingContainerPanel;
import jpdf.gui.container.ContentTableContainerPanel;
import jpdf.gui.container.ContentTextContainerPanel;
import jpdf.gui.container.ContentTreeContainerPanel;
import jpdf.gui.controller.ContentFontPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.printer.GenericComponentPrinter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.TreeComponentPrinter;

/**
 * Builds the content container panel of the setup dialogs, the one that suits the kind of content
 * printed: a table, a text component, a tree, a font or any other component or printable.
 *
 * <p>In every factory method <code>updatedImmediately</code> tells whether the controllers
 * write each change to the attribute set at once, as a dialog with a preview needs, and
 * <code>toMinimizeHeight</code> whether they are laid out to take little height. All content
 * panels take these two flags in this order, which the table and sizing panels' factories hand
 * on to their options unchanged, although they name them the other way round.
 */
public class ContentDialogAdministrator
{
    /** Scale factor bounds used when the attribute set has none. */
    private static final float DEFAULT_MIN_SCALE_FACTOR = 0.25f;
    private static final float DEFAULT_MAX_SCALE_FACTOR = 2.0f;

    /**
     * Content panel for a font: the font chooser above the text options.
     */
    private static class FontContentContainerPanel extends AbstractContentContainerPanel
    {
        private FontContentContainerPanel(String title, PrintOptionsController[] controllers)
        {
            super(title, controllers, "Font");

            setLayout(new BorderLayout(7, 7));
            setBorder(EMPTY_BORDER);
            add(controllers[0].getDisplayComponent(), BorderLayout.NORTH);
            add(controllers[1].getDisplayComponent(), BorderLayout.CENTER);
        }
    }

    /**
     * Static-only class; the private constructor keeps it from being instantiated.
     */
    private ContentDialogAdministrator()
    {
    }

    public static AbstractContentContainerPanel createBasicPrintableOptionsContainer(Locale locale,
        boolean updatedImmediately, Printable printable, boolean toMinimizeHeight)
    {
        return createComponentOptionsContainer(locale, updatedImmediately, printable, toMinimizeHeight);
    }

    /**
     * The sizing panel reads what the printable supports and leaves out what it does not.
     */
    public static AbstractContentContainerPanel createComponentOptionsContainer(Locale locale,
        boolean updatedImmediately, Printable printable, boolean toMinimizeHeight)
    {
        return ContentSizingContainerPanel.createInstanceForComponentPrintable(printable, locale,
            updatedImmediately, toMinimizeHeight);
    }

    public static AbstractContentContainerPanel createFontOptionsContainer(Locale locale,
        boolean updatedImmediately, Font font, boolean toMinimizeHeight)
    {
        PrintOptionsController[] controllers = new PrintOptionsController[2];

        controllers[0] = (locale == null) ? new ContentFontPanel(font, updatedImmediately)
                                          : new ContentFontPanel(locale, font, updatedImmediately);
        controllers[1] = createTextOptionsContainer(locale, updatedImmediately, toMinimizeHeight);

        return new FontContentContainerPanel((locale == null) ? "Content"
            : ResourceAdministrator.getLocalizedString("content"), controllers);
    }

    /**
     * Builds the content panel that suits the printable: the table, text or tree panel for those
     * printers, the sizing panel for any other printable. The scale factor bounds come from the
     * attribute set.
     */
    public static AbstractContentContainerPanel createOptionsContainer(Locale locale,
        PrintRequestAttributeSet attributeSet, Printable printable, boolean updatedImmediately,
        boolean toMinimizeHeight)
    {
        float min = getMinScaleFactor(attributeSet);
        float max = getMaxScaleFactor(attributeSet);

        if (printable instanceof TableComponentPrinter) {
            return ContentTableContainerPanel.createInstance((TableComponentPrinter) printable,
                locale, min, max, updatedImmediately, toMinimizeHeight);
        }
        if (printable instanceof AbstractTextComponentPrinter) {
            return ContentTextContainerPanel.createInstance((AbstractTextComponentPrinter) printable,
                locale, min, max, updatedImmediately, toMinimizeHeight);
        }
        if (printable instanceof TreeComponentPrinter) {
            return ContentTreeContainerPanel.createInstance((TreeComponentPrinter) printable,
                locale, min, max, updatedImmediately, toMinimizeHeight);
        }
        return ContentSizingContainerPanel.createInstanceForComponentPrintable(printable, locale,
            updatedImmediately, toMinimizeHeight);
    }

    public static AbstractContentContainerPanel createTableOptionsContainer(Locale locale,
        boolean updatedImmediately, boolean toMinimizeHeight)
    {
        return ContentTableContainerPanel.createInstance((JTable) null, locale,
            DEFAULT_MIN_SCALE_FACTOR, DEFAULT_MAX_SCALE_FACTOR, updatedImmediately, toMinimizeHeight);
    }

    public static AbstractContentContainerPanel createTextOptionsContainer(Locale locale,
        boolean updatedImmediately, boolean toMinimizeHeight)
    {
        return ContentTextContainerPanel.createInstance((JTextComponent) null, locale,
            DEFAULT_MIN_SCALE_FACTOR, DEFAULT_MAX_SCALE_FACTOR, updatedImmediately, toMinimizeHeight);
    }

    public static AbstractContentContainerPanel createTreeOptionsContainer(Locale locale,
        boolean updatedImmediately, boolean toMinimizeHeight)
    {
        return ContentTreeContainerPanel.createInstance((JTree) null, locale,
            DEFAULT_MIN_SCALE_FACTOR, DEFAULT_MAX_SCALE_FACTOR, updatedImmediately, toMinimizeHeight);
    }

    /**
     * @return the ScaleFactorMax of the set, or the default maximum without one
     */
    public static float getMaxScaleFactor(PrintRequestAttributeSet attributeSet)
    {
        return ScaleFactorMax.getScaleFactorMax(attributeSet, DEFAULT_MAX_SCALE_FACTOR);
    }

    /**
     * @return the ScaleFactorMin of the set, or the default minimum without one
     */
    public static float getMinScaleFactor(PrintRequestAttributeSet attributeSet)
    {
        return ScaleFactorMin.getScaleFactorMin(attributeSet, DEFAULT_MIN_SCALE_FACTOR);
    }

    /**
     * Whether the printable gets the sizing controls (fit to page width or height) rather than a
     * scale factor: true for the generic component printers, which size their component to the
     * page.
     */
    public static boolean isToIncludeSizingControls(Printable printable)
    {
        return (printable instanceof GenericComponentPrinter);
    }
}
