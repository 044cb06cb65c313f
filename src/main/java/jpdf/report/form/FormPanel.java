package jpdf.report.form;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jpdf.report.form.text.HtmlFormEditorPane;

/**
 * Panel for building forms. It is transparent unless a background color is
 * given, and provides builders for common form parts.
 */
public class FormPanel extends JPanel
{
    // ==========================================
    // Constructors
    // ==========================================

    /**
     * @param layout the layout manager; null for none.
     */
    public FormPanel(final LayoutManager layout)
    {
        this(layout, null, null);
    }

    public FormPanel(final LayoutManager layout, final Border border)
    {
        this(layout, border, null);
    }

    public FormPanel(final LayoutManager layout, final Color background)
    {
        this(layout, null, background);
    }

    /**
     * @param layout the layout manager; null for none.
     * @param border the border; null for none.
     * @param background the background color; null leaves the panel
     * transparent.
     */
    public FormPanel(final LayoutManager layout,
                     final Border border,
                     final Color background)
    {
        super(layout);

        setBorder(border);
        setOpaque(background != null);
        if (background != null) setBackground(background);
    }

    // ==========================================
    // protected methods
    // ==========================================

    /**
     * Builds an HTML pane showing the page at the URL, or an error message
     * when the page can't be read.
     *
     * @param url the page.
     * @param border the border of the pane; null for none.
     * @param font the default font of the page.
     */
    protected static HtmlFormEditorPane buildHtmlEditorPane(final URL url,
                                                            final Border border,
                                                            final Font font)
    {
        final HtmlFormEditorPane pane = HtmlFormEditorPane.createInstance(url, font);

        pane.setBorder(border);
        return pane;
    }

    /**
     * Builds a panel showing two components side by side in columns of the
     * same width.
     *
     * @param left the component of the left column.
     * @param right the component of the right column.
     * @param border the border of the panel; null for none.
     * @param innerSpace the space between the columns.
     */
    protected static FormPanel buildTwoColumnDisplayPanel(final JComponent left,
                                                          final JComponent right,
                                                          final Border border,
                                                          final int innerSpace)
    {
        final FormPanel panel = new FormPanel(new GridLayout(1, 2, innerSpace, 0), border);

        panel.add(left);
        panel.add(right);
        return panel;
    }

    /**
     * Builds a table panel of the given total width. Columns given a width of
     * 0 share the width the other columns leave; the grid lines are included
     * in the total.
     *
     * @param columnWidths the column widths; 0 for a column that fills.
     * @param rowHeights the row heights.
     * @param totalWidth the width of the table with its grid lines.
     */
    protected static TablePanel buildTablePanel(final int[] columnWidths,
                                                final int[] rowHeights,
                                                final int totalWidth)
    {
        final int[] widths = columnWidths.clone();
        // The table needs one pixel more than its columns, and the caller adds one for the last
        // line.
        int remaining = totalWidth - 2 - TablePanel.computeTotal(widths);
        int fillCount = 0;

        for (int i = 0; i < widths.length; i++)
            if (widths[i] == 0) fillCount++;

        for (int i = 0; i < widths.length; i++)
        {
            if (widths[i] == 0)
            {
                // The last filling column takes what the division leaves over.
                widths[i] = remaining / fillCount;
                remaining -= widths[i];
                fillCount--;
            }
        }
        return new TablePanel(widths, rowHeights);
    }

// End of FormPanel ===========================================================
}
