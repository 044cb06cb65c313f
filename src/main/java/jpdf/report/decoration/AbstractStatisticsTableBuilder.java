package jpdf.report.decoration;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTable;

import jpdf.report.table.renderer.BasicReportCellRenderer;

/**
 * Builder that creates an AbstractStatisticsTableBuilder.
 *
 * 
 */
public abstract class AbstractStatisticsTableBuilder extends AbstractReportDecorationBuilder {


    /**
     * The title is TITLE_TEXT followed by the source table's row count at build time, for example
     * "Rows: " + 25 gives "Rows: 25".
     */
    public static class RowCountBuilder extends AbstractStatisticsTableBuilder.TitleBuilder {

        /**
         * Constructor
         *
         * @param header    true - header, false - footer
         * @param titleText the title that should be displayed at the top of the StatisticsTable.
         * @param options   the TitleOptions object that describes how this StatisticsTable should look.
         * @param flags     specifies how to render the values in the table.
         * @see AbstractStatisticsTableBuilder.TitleBuilder
         */
        public RowCountBuilder(boolean header, String titleText, TitleOptions options, int flags) {
            super(header, titleText, options, flags);
        }

        @Override
        protected String getTitleText(JTable table) {
            // getRowCount counts rows in view order, so filtered-out rows are not counted.
            return TITLE_TEXT + table.getRowCount();
        }

    }

    /**
     * Builder that builds a StatisticsTable that puts aTitle above the entire
     * table, spanning all columns.
     *
     * 
     */
    public static class TitleBuilder extends AbstractStatisticsTableBuilder {

        public final String TITLE_TEXT;
        private final TitleOptions options;
        private final int rendererFlags;

        /**
         * Constructor
         *
         * @param header    true - header, false - footer
         * @param titleText the title that should be displayed at the top of the StatisticsTable.
         * @param options   the TitleOptions object that describes how this StatisticsTable should look.
         * @param flags     specifies how to render the values in the table.
         */
        public TitleBuilder(boolean header, String titleText, TitleOptions options, int flags) {
            super(header);
            this.TITLE_TEXT = titleText;
            this.options = options;
            rendererFlags = flags;
        }

        public JComponent buildDecorationComponent(
                ArrayList records, JComponent table) {
            StatisticsTable lbl = null;
            // The component passed in must be a JTable, or this cast throws ClassCastException.
            JTable tempTable = (JTable) table;
            BasicReportCellRenderer renderer = null;

            // A single-column table whose only cell holds the title; model id 0 is passed on to
            // the StatisticsTable.
            lbl = buildStatisticsTable(tempTable, 1, new int[] {0});

            renderer = new BasicReportCellRenderer(options, rendererFlags);
            // Registered for Object.class so it renders the title cell whatever type getTitleText
            // yields.
            lbl.setDefaultRenderer(Object.class, renderer);

            // The row height fits the title font and the insets
            lbl.setRowHeight(options.getFont().getSize() + options.getTopInset() + options.getBottomInset());

            // Set the text for the total table
            lbl.setCellValue(0, 0, getTitleText(tempTable));

            // Title text is computed on every build, so subclasses can reflect the current state
            // of the table.
            return lbl;
        }

        /**
         * Subclasses override this to derive the title from the table; here it is the fixed
         * constructor text.
         */
        protected String getTitleText(JTable table) {
            return TITLE_TEXT;
        }
    }

    /**
     * Creates a basic builder.
     */
    public AbstractStatisticsTableBuilder() {
        // A builder made with no arguments builds a footer.
        this(false);
    }

    /**
     * Creates a builder that will build a header or footer.
     *
     * @param header true - header, false - footer
     */
    public AbstractStatisticsTableBuilder(boolean header) {
        super(header);
    }

    /**
     * Creates and returns a StatisticsTable for the given JTable.
     *
     * @param table   The table that this summary is made for
     * @param columns the number of columns
     */
    public StatisticsTable buildStatisticsTable(JTable table, int columns) {

        StatisticsTable statsTable;
        
        statsTable = new StatisticsTable(HEADER_BUILDER, table, columns);
        applyBackground(statsTable);

        // Set the height of space between this table and the table following it
        statsTable.setPrintGapBelow(getBottomMargin());

        return statsTable;
    }

    /**
     * Creates and returns a StatisticsTable for the given JTable.
     *
     * @param table            The table that this summary is made for
     * @param columns          the number of columns
     * @param modelIdsToExpand the model ids passed on to the StatisticsTable.
     */
    public StatisticsTable buildStatisticsTable(JTable table, int columns, int[] modelIdsToExpand) {

        StatisticsTable statisticsTable;
        statisticsTable = new StatisticsTable(HEADER_BUILDER, table, columns, modelIdsToExpand);
        applyBackground(statisticsTable);

        // Set the height of space between this table and the table following it
        statisticsTable.setPrintGapBelow(getBottomMargin());

        return statisticsTable;
    }

    /**
     * A null background color leaves the table transparent so whatever lies underneath shows
     * through. Otherwise the table is made opaque and filled with that color.
     */
    private void applyBackground(StatisticsTable statsTable) {
        Color backgroundColor = getBackgroundColor();
        if (backgroundColor == null) {
            statsTable.setOpaque(false);
        } else {
            statsTable.setOpaque(true);
            statsTable.setBackground(backgroundColor);
        }
    }

}
