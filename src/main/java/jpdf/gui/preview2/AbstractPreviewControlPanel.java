package jpdf.gui.preview2;

import java.awt.LayoutManager;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.PrintInfoHolder;

/**
 * Base of the preview control panels: a print options panel with a title
 * that keeps the print info of the previewed material.
 */
public abstract class AbstractPreviewControlPanel extends AbstractPrintOptionsPanel {

    private PrintInfoHolder printInfoHolder = null;

    /**
     * @param title  the name of the panel
     * @param layout the layout manager, or null for one set later
     */
    protected AbstractPreviewControlPanel(String title, LayoutManager layout) {
        super(title);
        setLayout(layout);
    }

    public PrintInfoHolder getPrintInfoHolder() {
        return printInfoHolder;
    }

    /**
     * Takes the print info of the dialog that shows this panel.
     */
    public void initializePrintOptions(PrintInfoHolder printInfo) {
        setPrintInfoHolder(printInfo);
    }

    public void setPrintInfoHolder(PrintInfoHolder printInfo) {
        printInfoHolder = printInfo;
    }

    /**
     * The preview changes the attribute set it shows directly, so there is nothing left to
     * write back.
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfo) {
        return true;
    }
}
