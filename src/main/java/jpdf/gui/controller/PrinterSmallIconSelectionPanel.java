package jpdf.gui.controller;

import java.awt.Graphics;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.ImageIcon;

import priritec.system.manage.IconRetriever;

/**
 * Icon selection panel that shows each print service with the small printer icon and its display
 * name.
 */
public class PrinterSmallIconSelectionPanel extends AbstractPrinterIconSelectionPanel
{
    private static class PrinterIconLabel extends AbstractPrinterIconLabel
    {
        private PrinterIconLabel(PrinterSmallIconSelectionPanel parentPanel, PrintService ps, ImageIcon printIcon, boolean withAbbreviation)
        {
            super(parentPanel, ps, printIcon, abbreviateText(ps, withAbbreviation));
        }

        @Override
        public void paint(Graphics g)
        {
            // The check circle is placed 2 pixels left of the icon's right edge, at the top, with
            // size 10.
            int x = getIcon().getIconWidth() - 2;

            // The label is painted first so that the check circle is drawn on top of it.
            super.paint(g);

            if(DEFAULT)
            {
                paintCheckCircle(g, 10, x, 0);
            }
        }

        private static String abbreviateText(PrintService ps, boolean localAbbreviation)
        {
            String text = AbstractPrintServiceSelectorPanel.getDisplayName(ps);

            if(localAbbreviation)
            {
                // Names longer than 45 characters are cut to 42 and suffixed with "...", which
                // keeps them at 45. For example, a 50-character name becomes 42 characters plus
                // "...". Names of 45 characters or fewer are kept whole.
                if(text.length() > 45)
                {
                    text = text.substring(0, 42);
                    text = text + "...";
                }
            }

            return text;
        }

    }

    /**
     * Constructs a new instance of this panel using a column count of 3 and a minimum row count of 3.
     * @param labelText The label's text to use.
     * @param preselectPS The print service to preselect.
     */
    public PrinterSmallIconSelectionPanel(String labelText, PrintService preselectPS)
    {
        this(null, labelText, preselectPS, 3, 3);
    }

    /**
     * Constructs a new instance of this panel.
     * @param labelText The label's text to use.
     * @param preselectPS The print service to preselect.
     * @param columnCount The number of columns to show.
     * @param minRowCount The minimum number of rows to show.
     */
    public PrinterSmallIconSelectionPanel(String labelText, PrintService preselectPS, int columnCount, int minRowCount)
    {
        this(null, labelText, preselectPS, columnCount, minRowCount);
    }

    /**
     * Constructs a new instance of this panel using a column count of 3 and a minimum row count of 3.
     * @param cloc A locale to use for text elements.
     * @param labelText The label's text to use.
     * @param preselectPS The print service to preselect.
     */
    public PrinterSmallIconSelectionPanel(Locale cloc, String labelText, PrintService preselectPS)
    {
        this(cloc, labelText, preselectPS, 3, 3);
    }

    /**
     * Constructs a new instance of this panel using a minimum row count of 3.
     * @param cloc A locale to use for text elements.
     * @param labelText The label's text to use.
     * @param preselectPS The print service to preselect.
     * @param columnCount The number of columns to show.
     */
    public PrinterSmallIconSelectionPanel(Locale cloc, String labelText, PrintService preselectPS, int columnCount)
    {
        this(cloc, labelText, preselectPS, columnCount, 3);
    }

    /**
     * Constructs a new instance of this panel.
     * @param cloc A locale to use for text elements.
     * @param labelText The label's text to use.
     * @param preselectPS The print service to preselect.
     * @param columnCount The number of columns to show.
     * @param minRowCount The minimum number of rows to show.
     */
    public PrinterSmallIconSelectionPanel(Locale cloc, String labelText, PrintService preselectPS, int columnCount, int minRowCount)
    {
        super(cloc, labelText, preselectPS, columnCount, minRowCount);
    }

    @Override
    protected int loadPrinterIcons(PrintService[] psList, PrintService preselectPS)
    {
        PrinterIconLabel pil;
        ImageIcon printerIcon = null;
        int pos, defaultIndex;
        boolean withAbbreviation;

        pos = -1;
        defaultIndex = -1;

        printerIcon = IconRetriever.getPrinterSmallIcon();

        // Names are shortened only when several columns share the width; a single column shows
        // full names.
        withAbbreviation = getColumnCount() > 1;

        for(int i = 0; i < psList.length; i++)
        {
            pil = new PrinterIconLabel(this, psList[i], printerIcon, withAbbreviation);
            // Panels are added in psList order, so i matches the position of the panel among those
            // added here.
            add(new PrinterIconPanel(pil, false));

            // If several labels report default, the last one wins.
            if(pil.isDefault())
            {
                pos = i;
                defaultIndex = pos;
            }
        }
        // pos and defaultIndex are always set together, so this yields -1 when no label reports
        // default and the default's index otherwise.
        return pos < 0 ? -1 : defaultIndex;
    }

    /**
     * Gets the minimum row count of this type of printer icon selection panel (2).
     */
    @Override
    int getMinRowCount()
    {
        return 2;
    }
}
