package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Locale;

import javax.print.PrintService;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.ComponentActions;

/**
 * A panel containing a {@link javax.print.PrintService} list presented in a combo box.
 */
public class PrinterSelectionPanel extends AbstractPrintServiceSelectorPanel
{
    /**
     * Wraps a service so that the combo box shows its display name through toString while keeping
     * the service for selection.
     */
    private static class PrintServiceItem
    {
        protected final PrintService service;

        protected PrintServiceItem(PrintService service)
        {
            this.service = service;
        }

        @Override
        public String toString()
        {
            return getDisplayName(service);
        }
    }

    private class PrintServiceSelectionComboBox extends JComboBox implements ActionListener
    {
        private PrintServiceSelectionComboBox()
        {
            addActionListener(this);
        }

        @Override
        public void actionPerformed(ActionEvent aev)
        {
            JComboBox srcCB = getPrinterSelectionComboBox();
            PrintServiceItem psi = (PrintServiceItem) srcCB.getSelectedItem();

            // Calls the superclass setter directly. The override calls selectItem, whose
            // setSelectedIndex fires this listener again, so using it here would loop.
            PrinterSelectionPanel.super.setSelectedPrintService(psi.service);
        }

        /**
         * Linear search by equals. Returns false and leaves the current selection unchanged when
         * the service is not in the list.
         */
        private boolean selectItem(PrintService ps)
        {
            int count;
            boolean flag;

            count = getItemCount();
            flag = false;
            for(int i = 0; i < count; i++)
            {
                if(((PrintServiceItem) getItemAt(i)).service.equals(ps))
                {
                    // Fires an action event that reaches actionPerformed, which stores the same
                    // service again through the superclass.
                    setSelectedIndex(i);
                    flag = true;
                    break;
                }
            }
            return flag;
        }
    }

    /**
     * A printer selection panel showing the labeled combo box in a first row
     * and the properties button, if any, in a second row.
     */
    public static class TwoRowLayout extends PrinterSelectionPanel
    {
        /**
         * Constructs a new instance of this panel using a default label.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public TwoRowLayout(int hgh)
        {
            this(null, "Printer", hgh);
        }

        /**
         * Constructs a new instance of this panel using a default label.
         * @param cloc A locale to use for text elements.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public TwoRowLayout(Locale cloc, int hgh)
        {
            this(cloc, ResourceAdministrator.getLocalizedString("printService"), hgh);
        }

        /**
         * Constructs a new instance of this panel.
         * @param labelText The label's text to use.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public TwoRowLayout(String labelText, int hgh)
        {
            this(null, labelText, hgh);
        }

        /**
         * Constructs a new instance of this panel.
         * @param cloc A locale to use for text elements.
         * @param labelText The label's text to use.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public TwoRowLayout(Locale cloc, String labelText, int hgh)
        {
            super(cloc, labelText);

            arrangeRows(labelText, hgh);
        }

        /**
         * Creates the properties button panel to be used by this panel.
         */
        protected JPanel createPropertiesButtonPanel()
        {
            // Right-aligned with no gaps, so the button lines up with the right edge of the combo
            // box row.
            JPanel pbp = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

            pbp.add(getPropertiesButton());

            return pbp;
        }

        /**
         * The combo box row goes to NORTH. The properties button row is added only when a button
         * exists; otherwise there is no second row.
         */
        private void arrangeRows(String labelText, int hgh)
        {
            final JButton pButton = getPropertiesButton();

            setLayout(new BorderLayout(5, 5));

            add(createLabeledComponentPanel(labelText, hgh, getPrinterSelectionComboBox()), BorderLayout.NORTH);
            if(pButton != null)
            {
                add(createPropertiesButtonPanel(), BorderLayout.CENTER);
            }
        }
    }

    /**
     * A printer selection panel showing the label, the combo box
     * and the properties button, if any, in one row.
     */
    public static class OneRowLayout extends PrinterSelectionPanel
    {
        /**
         * Constructs a new instance of this panel using a default label.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public OneRowLayout(int hgh)
        {
            this(null, "Printer", hgh);
        }

        /**
         * Constructs a new instance of this panel using a default label.
         * @param cloc A locale to use for text elements.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public OneRowLayout(Locale cloc, int hgh)
        {
            this(cloc, ResourceAdministrator.getLocalizedString("printService"), hgh);
        }

        /**
         * Constructs a new instance of this panel.
         * @param labelText The label's text to use.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public OneRowLayout(String labelText, int hgh)
        {
            this(null, labelText, hgh);
        }

        /**
         * Constructs a new instance of this panel.
         * @param cloc A locale to use for text elements.
         * @param labelText The label's text to use.
         * @param hgh The gap to use between the label and the panel inside this panel.
         */
        public OneRowLayout(Locale cloc, String labelText, int hgh)
        {
            super(cloc, labelText);

            JButton pButton = getPropertiesButton();

            // Without a properties button, only the label and combo box are arranged in the row.
            if(pButton == null)
            {
                PrintComponentFactory.arrangeLabeledComponentContents(this, labelText, hgh, getPrinterSelectionComboBox(), 4);
            }
            else
            {
                PrintComponentFactory.arrangeLabeledComponentContents(this, labelText, hgh, getPrinterSelectionComboBox(), pButton, 4);
            }
        }
    }

    private PrintServiceSelectionComboBox printerSelectionComboBox = null;

    /**
     * @param cloc A locale to use for text elements.
     * @param labelText The label's text to use.
     */
    private PrinterSelectionPanel(Locale cloc, String labelText)
    {
        super(cloc, labelText);
    }

    /**
     * Call this method if keys should be removed from the panel's controls.
     * This might be necessary to provide proper paging using keys.
     */
    public void disablePageKeys()
    {
        ComponentActions.removePageKeys(getPrinterSelectionComboBox());
    }

    /**
     * Initializes the selection list with the given print services.
     * @param psList The print services to use for the combo box.
     */
    public void initializeSelectionList(PrintService[] psList)
    {
        // The passed array itself is sorted in place, so the caller sees the new order. An empty
        // array leaves an empty combo box.
        PrintServiceItem value;
        PrintServiceItem[] model;
        JComboBox jcb = getPrinterSelectionComboBox();

        //ascending sorting
        Arrays.sort(psList, displayNameComparator);

        model = new PrintServiceItem[psList.length];
        for(int i = 0; i < psList.length; i++)
        {
            value = new PrintServiceItem(psList[i]);
            model[i] = value;
        }
        jcb.setModel(new DefaultComboBoxModel(model));

        // Re-applies the current selection so the new model shows it. The superclass may
        // substitute another service, and that one is selected.
        setSelectedPrintService(getSelectedPrintService());
    }

    /**
     * Sets the selected print service and selects it in the combo box.
     * @param ps The print service to try to set.
     * @return The print service set - possibly different from
     *         the given print service.
     */
    @Override
    public PrintService setSelectedPrintService(PrintService ps)
    {
        // The service actually set may differ from ps; the combo box is synchronised to the
        // returned value, not to the argument.
        PrintService usedPS = super.setSelectedPrintService(ps);

        getPrinterSelectionComboBox().selectItem(usedPS);

        return usedPS;
    }

    /**
     * Created lazily because subclass constructors need the combo box while the superclass
     * constructor chain is still completing.
     */
    protected PrintServiceSelectionComboBox getPrinterSelectionComboBox()
    {
        if(printerSelectionComboBox == null)
        {
            printerSelectionComboBox = new PrintServiceSelectionComboBox();
        }
        return printerSelectionComboBox;
    }
}
