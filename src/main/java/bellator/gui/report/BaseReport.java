/*
 * Supplies the shared formatting, styling and preview behavior for the demo's PDF reports, which
 * subclasses customize by providing a printer and print attributes. When the class loads, it
 * builds the US number formats and the bold label font, and installs a centered header renderer on
 * the global table customizer, so every report table shares those settings. Each instance creates
 * its own transient attribute set and, by default, lets the subclass fill it from inside the
 * constructor through configureAttributes. showPreview asks createPreviewDialog for a dialog,
 * which calls createPrinter and reads the includesPageToolbar and includesPrintLayoutTab hooks.
 * Protected helpers add standard page, table and footer attributes to a given set.
 */
package bellator.gui.report;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import jpdf.attribute.PageFootHtml;
import jpdf.attribute.PageFooterOnFirst2LastPages;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.report.ReportPrinter;
import jpdf.report.ReportStandardizer;
import jpdf.report.table.GlobalTableCustomizer;
import jpdf.report.table.renderer.FormattedCellRenderer;

import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.DemoDriverFrame;

/**
 * Abstract base class defining standards for JPDF reports created by the demo application.
 *
 */
public abstract class BaseReport {

// PUBLIC/PROTECTED STATIC FINAL FIELDS ---------------------------------------

    public static final NumberFormat integerFormat;
    /**
     * Default US currency format with cents, so 1234.5 formats as $1,234.50.
     */
    public static final NumberFormat currencyFormat;
    /**
     * Currency with no fractional digits: 1234.56 formats as $1,235 under the default half-even
     * rounding.
     */
    public static final NumberFormat wholeDollarFormat;
    /**
     * Currency pinned to exactly two decimals by the static block, so 5 formats as $5.00.
     */
    public static final NumberFormat centsFormat;
    public static final Color grayBackground = new Color(222,222,211);
    public static final Color titleColor = new Color(0,0,99);
    /**
     * Bold label font two points larger than the look and feel's label font, built in the static
     * block.
     */
    public static final Font labelFont;

// STATIC INITIALIZATION ------------------------------------------------------

    static {
        // Each format is a single shared instance, so a caller that changes its settings changes
        // the formatting of every report that uses it.
        integerFormat = NumberFormat.getIntegerInstance(Locale.US);
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        wholeDollarFormat = NumberFormat.getCurrencyInstance(Locale.US);
        // Setting both bounds to zero drops the cents from whole dollar amounts.
        wholeDollarFormat.setMinimumFractionDigits(0);
        wholeDollarFormat.setMaximumFractionDigits(0);
        centsFormat = NumberFormat.getCurrencyInstance(Locale.US);
        centsFormat.setMinimumFractionDigits(2);
        centsFormat.setMaximumFractionDigits(2);
        // Runs once when the class loads, so the centered header renderer is in place before any
        // report builds a table.
        applyGlobalTableStyle();
        // Requires the current look and feel to define Label.font; if it returns null, class
        // initialization fails. For example, a 12 point label font yields a 14 point bold
        // labelFont.
        Font currentFont = UIManager.getFont("Label.font");
        final int fontStyle = Font.BOLD;
        final int fontSize = currentFont.getSize() + 2;
        labelFont = currentFont.deriveFont(fontStyle, fontSize);
    }

// INSTANCE FIELDS ------------------------------------------------------------

    public final String title;
    /**
     * Created per instance, so reports never share print settings; subclasses add to it in
     * configureAttributes and later while building printers.
     */
    protected final PrintRequestAttributeSet attributes;

// CONSTRUCTORS ---------------------------------------------------------------

    public BaseReport(final String title) {
        // Delegates with configuration turned on, so the subclass hook fills the attribute set
        // during construction.
        this(title,true);
    }

    /**
     * configureAttributes is called here, before the subclass constructor body runs. Overrides
     * must not rely on subclass fields assigned in that body, because those fields are still null
     * or zero at this point. Passing false leaves the set empty.
     */
    public BaseReport(final String title,
                      final boolean configureAttributes                          ) {
        this.title = title;
        attributes = SynchronizedPrintAttributes.createTransientAttributeSet();
        if (configureAttributes) {
            configureAttributes(attributes);
        }
    }

// ABSTRACT METHODS -----------------------------------------------------------

    public abstract ReportPrinter createPrinter();
    protected abstract void configureAttributes(final PrintRequestAttributeSet attributeSet);

// PREVIEW METHODS ------------------------------------------------------------

    public void showPreview() {
        PreviewPrintableDialog dialog = null;
        // The wait cursor covers only dialog creation, which also builds the printer. The finally
        // block restores the default cursor even when creation throws; in that case the exception
        // propagates and no dialog is shown.
        final DemoDriverFrame driverFrame = DemoDriverFrame.getInstance();
        driverFrame.setWaitCursor();
        try {
            dialog = createPreviewDialog();
        } finally {
            driverFrame.setDefaultCursor();
        }
        // The dialog is shown only after the cursor has been reset.
        dialog.setVisible(true);
    }

    /**
     * Builds the report's printer first, then the dialog. The third constructor argument comes
     * from the includesPageToolbar hook, and the print layout tab setting comes from
     * includesPrintLayoutTab. The wait cursor set here is reset by the finally block in
     * showPreview.
     */
    protected PreviewPrintableDialog createPreviewDialog() {
        final ReportPrinter defaultPrinter = createPrinter();
        final DemoDriverFrame driverFrame = DemoDriverFrame.getInstance();
        driverFrame.setWaitCursor();
        final PreviewPrintableDialog previewDialog =
                                              new PreviewPrintableDialog(driverFrame,
                                                                         defaultPrinter,
                                                                         includesPageToolbar(),
                                                                         true);
        previewDialog.getDialogFactory().setToIncludePrintLayoutTab(includesPrintLayoutTab());
        return previewDialog;
    }

    /**
     * Hook read by createPreviewDialog; MailingLabelsReport returns false to leave out the page
     * toolbar.
     */
    protected boolean includesPageToolbar() {
        return true;
    }

    /**
     * Hook read by createPreviewDialog; subclasses return false to omit the print layout tab.
     */
    protected boolean includesPrintLayoutTab() {
        return true;
    }

// SHARED METHODS -------------------------------------------------------------

    protected static FormattedCellRenderer buildNumberRenderer(final NumberFormat format,
                                                               final Border border,
                                                               final int digitWidth,
                                                               final int cellWidthPadding) {
        // A null border selects the factory overload without a border, and the cell width padding
        // is applied in both cases. IncomeStatementReport, for example, passes no border, digit
        // width 22 and padding 20.
        FormattedCellRenderer renderer = null;
        if (border == null) {
            renderer = FormattedCellRenderer.buildNumberFormatInstance(format, digitWidth);
        } else {
            renderer = FormattedCellRenderer.buildNumberFormatInstance(format,
                                                                       border,
                                                                       digitWidth);
        }
        renderer.setCellWidthPadding(cellWidthPadding);
        return renderer;
    }

    /**
     * Called from the static initializer; calling it again installs a fresh centered header
     * renderer in place of the current one on the global customizer.
     */
    public static void applyGlobalTableStyle() {
        final JTable appliedToTable = null;
        final GlobalTableCustomizer customizer = ReportStandardizer.getGlobalTableCustomizer();
        final TableCellRenderer renderer = null;
        customizer.setTableHeaderCellRenderer(
                new GlobalTableCustomizer.DefaultTableHeaderCellRenderer(SwingConstants.CENTER));
    }

    /**
     * Gives labels the shared labelFont and titleColor, as for the Fiscal Year label in the income
     * statement preview toolbar.
     */
    protected static JLabel createLabel(final String text) {
        final JLabel label = new JLabel(text);
        label.setFont(labelFont);
        label.setForeground(titleColor);
        return label;
    }

    /**
     * Replaces the spaces between the words of a string with &#38;nbsp; so that the
     * resulting HTML text is not wrapped at those spaces.
     *
     * @param text the text to filter
     *
     * @return the filtered text
     */
    public static String htmlNonBreaking(final String text) {
        String resultText = text;
        // Filtering happens only when the first space is after index 0. Text whose first character
        // is a space, such as " a b", is returned unchanged, and a null text throws
        // NullPointerException.
        if (text.indexOf(" ") > 0) {
            final StringBuffer buffer = new StringBuffer(text.length() + 20);
            // split drops trailing empty strings, so "a b " becomes "a&nbsp;b". A double space
            // keeps an empty entry and yields two &nbsp;. Example: "Fiscal Year 2009" becomes
            // "Fiscal&nbsp;Year&nbsp;2009".
            final String[] textLines = text.split(" ");
            // Every piece except the last is followed by &nbsp;, so n pieces give n-1 entities.
            final int last = textLines.length - 1;
            for (int i=0; i<last; i++) {
                buffer.append(textLines[i]).append("&nbsp;");
            }
            buffer.append(textLines[last]);
            resultText = buffer.toString();
        }
        return resultText;
    }


// UTILITY METHODS ------------------------------------------------------------

    protected void addPageAttributes(final PrintRequestAttributeSet attributes,
                                     final String title,
                                     final boolean centerAlignedContent,
                                     final float overallTopMarginInInches                             ) {
        // Combines the center flag and the overall top margin into page options, then adds the
        // standardized report attributes under the given title.
        final ReportStandardizer.PageOptionsInches options =
                new ReportStandardizer.PageOptionsInches(centerAlignedContent, overallTopMarginInInches);
        ReportStandardizer.addReportAttributes(attributes, title, options);
    }

    /**
     * Convenience overload that always shows column headers; CustomerOrderReport uses it with
     * vertical grid lines only.
     */
    protected void addTableAttributes(final PrintRequestAttributeSet attributes,
                                      final String title,
                                      final boolean centerAlignedContent,
                                      final float overallTopMarginInInches,
                                      final boolean verticalGridLines,
                                      final boolean horizontalGridLines                               ) {
        addTableAttributes(attributes,
                           title,
                           centerAlignedContent,
                           overallTopMarginInInches,
                           verticalGridLines,
                           horizontalGridLines,
                           true
                          );
    }

    /**
     * Page attributes are added first, then the table attributes.
     */
    protected void addTableAttributes(final PrintRequestAttributeSet attributes,
                                      final String title,
                                      final boolean centerAlignedContent,
                                      final float overallTopMarginInInches,
                                      final boolean verticalGridLines,
                                      final boolean horizontalGridLines,
                                      final boolean colHeaders) {
        addPageAttributes(attributes,
                          title,
                          centerAlignedContent,
                          overallTopMarginInInches
                         );
        final ReportStandardizer.TableOptions options =
                new ReportStandardizer.TableOptions(verticalGridLines,horizontalGridLines);
        // Set after construction because the TableOptions constructor takes only the two grid line
        // flags.
        options.colHeaders = colHeaders;
        ReportStandardizer.addReportTableAttributes(attributes, options);
    }

    /**
     * The attributes parameter shadows the instance field, so the footer goes to whichever set the
     * caller passes.
     */
    protected void addPageFooter(final PrintRequestAttributeSet attributes,
                                 final String footerText,
                                 final boolean firstPageOnly                 ) {
        attributes.add(new PageFootHtml(footerText));
        // When false, no page restriction attribute is added and the set's footer attributes stay
        // as they were apart from the new footer text.
        if (firstPageOnly) {
            attributes.add(PageFooterOnFirst2LastPages.FIRST_PAGE_ONLY);
        }
    }
}
