package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel to display various printer information. 
 */
public class PrinterInformationPanel extends AbstractPrintOptionsControllerPanel implements PrintServiceSelectionObserver
{
    private JLabel statusLabel = null;
    private JLabel typeLabel = null;
    private JLabel infoLabel = null;


    /**
     * Constructs a new instance of this panel.
     * @param lgh The horizontal gap to use between label and content components.
     * @param vgh The vertical gap to use between components of this panel.
     */
    public PrinterInformationPanel(int lgh, int vgh)
    {
        this(null, lgh, vgh);
    }

    /**
     * Constructs a new instance of this panel.
     * @param cloc The locale to use for superposed text components.
     * @param lgh The horizontal gap to use between label and content components.
     * @param vgh The vertical gap to use between components of this panel.
     */
    public PrinterInformationPanel(Locale cloc, int lgh, int vgh)
    {
        super("PrinterInfo");
        initLayout(cloc, lgh, vgh);
    }

    /**
     * Gets the preferred width of the panel's labels
     * if they were to be all using the same (widest) width. 
     * @return The preferred width of the panel's labels.
     */
    @Override
    public int getLabelPreferredWidth()
    {
        // Relies on the layout built by initLayout: child 0 is the only child and holds the rows,
        // and each row's first component is its label.
        Component[] horGaps = ((JPanel) getComponent(0)).getComponents();
        JLabel curLabel;
        int width;
        int maxWidth = -1;
        int index = 0;
        
        for(int i = 0; i < horGaps.length; i++)
        {
            curLabel = (JLabel) ((JPanel) horGaps[i]).getComponent(0);
            width = curLabel.getPreferredSize().width;
            if(width > maxWidth)
            {
                maxWidth = width;
            }
        }
        // Two pixels are added to the widest label; for example, a widest preferred width of 48
        // gives 50.
        return maxWidth + 2;
    }

    /**
     * Registers this panel as a print service selection observer.
     */
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        pih.getPrintServiceSetter().addSelectionObserver(this);
    }

    /**
     * Handles {@link PrintServiceSelectionObserver#selectedPrintService}.
     */
    public void selectedPrintService(PrintInfoHolder pih)
    {
        // Assumes a service is selected. The service is read without a null check.
        PrintService ps = null;

        // sets the printer information
        ps = pih.getSelectedPrintService();

        PrintServiceAttribute psa;
        // A missing attribute sets the label to an empty string, so text from the previously
        // selected printer does not remain.
        psa = ps.getAttribute(PrinterMakeAndModel.class);
        getTypeLabel().setText(psa == null ? "" : psa.toString());

        psa = ps.getAttribute(PrinterIsAcceptingJobs.class);
        // The accepting-jobs value's string is used as a resource key and shown translated.
        // Make/model and info are shown as returned.
        getStatusLabel().setText(psa == null ? "" : ResourceAdministrator.getLocalizedString(psa.toString()));

        psa = ps.getAttribute(PrinterInfo.class);
        getInfoLabel().setText(psa == null ? "" : psa.toString());

    }

    /**
     * Sets the preferred width of the panel's labels
     * if they were to be all using the same width. 
     * @param maxWidth The preferred width of all labels.
     */
    @Override
    public void setLabelPreferredWidth(int maxWidth)
    {
        Component[] horGaps = ((JPanel) getComponent(0)).getComponents();
        JLabel curLabel;
        Dimension dim = null;
        
        for(int i = 0; i < horGaps.length; i++)
        {
            curLabel = (JLabel) ((JPanel) horGaps[i]).getComponent(0);
            dim = curLabel.getPreferredSize();
            // Only the width is replaced; the label keeps its own preferred height.
            dim.width = maxWidth;
            curLabel.setPreferredSize(dim);
        }
    }

    /**
     * Handles {@link PrintOptionsController#updatePrintOptions}.
     */
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        // This panel only displays information and writes nothing into the attribute set, so it
        // always accepts.
        return true;
    }

    private JPanel createPanel(Locale cloc, int lgh, int vgh)
    {
        // One row each for status, type and info, separated vertically by vgh.
        JPanel panel = new JPanel(new GridLayout(3, 1, 0, vgh));

        // Without a locale, fixed English captions are used. With any locale, the captions are
        // looked up by resource key.
        if(cloc == null)
        {
            panel.add(createLabeledComponentPanel("Status:", lgh, getStatusLabel()));
            panel.add(createLabeledComponentPanel("Type:", lgh, getTypeLabel()));
            panel.add(createLabeledComponentPanel("Info:", lgh, getInfoLabel()));
        }
        else
        {
            panel.add(createLabeledComponentPanel(ResourceAdministrator.getLocalizedString("label.status"), lgh, getStatusLabel()));
            panel.add(createLabeledComponentPanel(ResourceAdministrator.getLocalizedString("label.pstype"), lgh, getTypeLabel()));
            panel.add(createLabeledComponentPanel(ResourceAdministrator.getLocalizedString("label.info"), lgh, getInfoLabel()));
        }
        return panel;
    }

    /**
     * Created lazily so that createPanel and selectedPrintService work on the same label instance.
     */
    private JLabel getInfoLabel()
    {
        if(infoLabel == null)
        {
            infoLabel = new JLabel();
        }
        return infoLabel;
    }

    private JLabel getStatusLabel()
    {
        if(statusLabel == null)
        {
            statusLabel = new JLabel();
        }
        return statusLabel;
    }

    private JLabel getTypeLabel()
    {
        if(typeLabel == null)
        {
            typeLabel = new JLabel();
        }
        return typeLabel;
    }

    private void initLayout(Locale cloc, int lgh, int vgh)
    {
        setLayout(new BorderLayout());
        // This must stay the panel's first child, because the label-width methods read
        // getComponent(0).
        add(createPanel(cloc, lgh, vgh));
    }

}
