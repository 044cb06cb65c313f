/*
 * Edits the standard Copies and SheetCollate print attributes with a spinner limited to 1–99 and a
 * Collate check box. The check box is created disabled and is enabled by a spinner listener only
 * while the count is above 1. In portable mode, icons and a label show the collate state and are
 * refreshed on each change. Two nested subclasses arrange the same shared controls differently:
 * BasicLayout in a row with a side label, and TitledLayout in a column under a titled border.
 * updatePrintOptions writes an attribute only when its value differs from the one already in the
 * set.
 */
package jpdf.gui.controller;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;
import priritec.system.utility.ImageFilterUtility;

public class CopySpecificationPanel extends AbstractPrintOptionsControllerPanel
{
    /**
     * Loaded only in portable mode. Otherwise both icons are null, and updateCollateIcon then sets
     * a null icon.
     */
    private final ImageIcon collateOnIcon;
    private final ImageIcon collateOffIcon;

    private JSpinner   copiesSpinner = null;
    private JCheckBox  collateCheckBox = null;
    private JLabel     collateIconLabel = null;

    /**
     * Private, so instances come only from the nested BasicLayout and TitledLayout subclasses.
     */
    private CopySpecificationPanel(String title, boolean forPortable)
    {
        super(title);

        if (forPortable)
        {
            collateOnIcon  = ResourceAdministrator.getPrintIconResource("collateOn.gif");
            collateOffIcon = ResourceAdministrator.getPrintIconResource("collateOff.gif");
        }
        else
        {
            collateOnIcon  = null;
            collateOffIcon = null;
        }
    }

    public static class BasicLayout extends CopySpecificationPanel
    {
        public BasicLayout(int labelWidth, boolean forPortable)
        {
            this(null, "Number of copies", labelWidth, forPortable);
        }

        public BasicLayout(Locale locale, int labelWidth, boolean forPortable)
        {
            this(locale, ResourceAdministrator.getLocalizedString("copies.numcopies"), labelWidth, forPortable);
        }

        public BasicLayout(String title, int labelWidth, boolean forPortable)
        {
            this(null, title, labelWidth, forPortable);
        }

        public BasicLayout(Locale locale, String title, int labelWidth, boolean forPortable)
        {
            super(title, forPortable);

            layoutBasicControls(locale, title, labelWidth, forPortable);
        }

        /**
         * The order spinner, check box, icon label sets the row order. The label is tied to the
         * spinner's text field last, once the spinner exists.
         */
        private void layoutBasicControls(Locale locale, String title, int labelWidth, boolean forPortable)
        {
            JLabel l = null;

            setLayout(new RowLayout(2, 4));

            l = PrintComponentFactory.buildStandardLabel(title, labelWidth);

            add(l);
            add(getCopiesSpinner());
            add(createCollateCheckBox(locale, forPortable));

            if (forPortable)
            {
                add(createCollateIconLabel());
            }

            // The cast assumes the spinner's editor is a JSpinner.DefaultEditor, which holds for
            // the numeric spinner built in getCopiesSpinner.
            l.setLabelFor( ((JSpinner.DefaultEditor) getCopiesSpinner().getEditor()).getTextField() );
        }
    }

    public static class TitledLayout extends CopySpecificationPanel
    {
        public TitledLayout(boolean forPortable)
        {
            this(null, "Copies", forPortable);
        }

        public TitledLayout(Locale locale, boolean forPortable)
        {
            this(locale, ResourceAdministrator.getLocalizedString("copies.title"), forPortable);
        }

        public TitledLayout(String title, boolean forPortable)
        {
            this(null, title, forPortable);
        }

        public TitledLayout(Locale locale, String title, boolean forPortable)
        {
            super(title, forPortable);

            layoutTitledControls(locale, title, forPortable);
        }

        /**
         * A null locale selects the fixed English label. Any other locale uses the localized
         * resource string.
         */
        protected JPanel createCopiesPanel(Locale locale)
        {
            JPanel     copiesPanel = null;
            String     labelString = null;
            JLabel     label       = null;
            FlowLayout fl          = null;

            fl = new FlowLayout(FlowLayout.CENTER, 4, 0);
            copiesPanel = new JPanel(fl);

            if (locale == null)
            {
                labelString = "Number of copies:";
            }
            else
            {
                labelString = ResourceAdministrator.getLocalizedString("copies.numcopies");
            }

            label = new JLabel(labelString);

            copiesPanel.add(label);
            copiesPanel.add(getCopiesSpinner());

            // Associate the 'label' with the text field of the 'copies' spinner...
            label.setLabelFor( ((JSpinner.DefaultEditor) getCopiesSpinner().getEditor()).getTextField() );

            return copiesPanel;
        }

        private void layoutTitledControls(Locale locale, String title, boolean forPortable)
        {

            // The copies row, the check box and, in portable mode, the icon label are stacked in
            // one column.
            setLayout(new ColLayout(1, 0, 2));
            setBorder(BorderFactory.createTitledBorder(title));

            add(createCopiesPanel(locale));
            add(createCollateCheckBox(locale, forPortable));

            if (forPortable)
            {
                add(createCollateIconLabel());
            }
        }
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();

        // getCopies reads 1 when the set has no Copies entry, and isCollated reads false when it
        // has no SheetCollate entry.
        int noc = getCopies(prats);
        boolean isCollate = isCollated(prats);

        // The spinner is set only for counts other than 1. For example, Copies 3 calls
        // setValue(3), which fires the change listener and enables Collate. A count of 1 matches
        // the spinner's start value, so the box keeps whatever enabled state it already has.
        if (noc != 1)
        {
            getCopiesSpinner().setValue(noc);
        }

        getCollateCheckBox().setSelected(isCollate);
        // The icon is set here directly because setSelected does not fire the action listener that
        // refreshes it on clicks.
        updateCollateIcon(isCollate, isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        boolean isCollate = false;

        isCollate = getCollateCheckBox().isSelected();

        super.setEnabled(enabled);

        updateCollateIcon(isCollate, enabled);
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats         = pih.getAttributeSet();
        Copies numberOfCopies                  = null;
        SheetCollate sheetCollate              = null;
        SheetCollate previousSheetCollateValue = null;
        int copiesSpinnerValue                 = 1;

        copiesSpinnerValue = ((Integer) getCopiesSpinner().getValue()).intValue();

        // For example, with a spinner value of 1 and no Copies in the set, getCopies gives 1 and
        // nothing is added. A value of 4 adds Copies(4), which replaces any earlier Copies.
        if (copiesSpinnerValue != getCopies(prats))
        {
            numberOfCopies = new Copies(copiesSpinnerValue);
            prats.add(numberOfCopies);
        }

        sheetCollate = getCollateCheckBox().isSelected() ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED;
        // A missing SheetCollate counts as UNCOLLATED, so an unchecked box over a set without the
        // attribute adds nothing.
        previousSheetCollateValue = isCollated(prats) ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED;

        if (sheetCollate != previousSheetCollateValue)
        {
            prats.add(sheetCollate);
        }

        return true;
    }

    /**
     * Each call makes a new check box and stores it in collateCheckBox. The layouts call it once,
     * and getCollateCheckBox relies on that.
     */
    protected JCheckBox createCollateCheckBox(Locale locale, boolean forPortable)
    {
        String      format   = null;

        if (locale != null)
        {
            format = ResourceAdministrator.getLocalizedString("copies.collate");
            collateCheckBox = new JCheckBox(format);
        }
        else
        {
            collateCheckBox = new JCheckBox("Collate");
        }

        // Starts disabled. Only CopiesSpinnerChangeListener enables it, once the count rises above
        // 1.
        collateCheckBox.setEnabled(false);

        if (forPortable)
        {
            collateCheckBox.addActionListener(new CollateActionListener());
        }

        return collateCheckBox;
    }

    /**
     * Created lazily on first call so that both layouts and all the listeners share one spinner.
     * The model starts at 1 and allows 1 to 99 in steps of 1.
     */
    protected JSpinner getCopiesSpinner()
    {
        SpinnerNumberModel snm = null;

        if (copiesSpinner == null)
        {
            snm = new SpinnerNumberModel(1, 1, 99, 1);
            copiesSpinner = new JSpinner(snm);

            copiesSpinner.setPreferredSize(new Dimension(50, 25));
            copiesSpinner.addChangeListener(new CopiesSpinnerChangeListener());
        }

        return copiesSpinner;
    }

    /**
     * Called only in portable mode. Otherwise collateIconLabel stays null and updateCollateIcon
     * does nothing.
     */
    protected JLabel createCollateIconLabel()
    {
        collateIconLabel = new JLabel();

        return collateIconLabel;
    }

    private JCheckBox getCollateCheckBox()
    {
        return collateCheckBox;
    }

    private JLabel getCollateIconLabel()
    {
        return collateIconLabel;
    }

    /**
     * Returns 1 when the set holds no Copies attribute.
     */
    private int getCopies(PrintRequestAttributeSet prats)
    {
        Copies numberOfCopies = null;
        int temp = 1;

        numberOfCopies = (Copies) prats.get(Copies.class);

        if (numberOfCopies != null)
        {
            temp = numberOfCopies.getValue();
        }

        return temp;
    }

    private boolean isCollated(PrintRequestAttributeSet prats)
    {
        SheetCollate sheetCollate = null;
        boolean collate           = false;

        sheetCollate = (SheetCollate) prats.get(SheetCollate.class);

        if (sheetCollate != null)
        {
            // The comparison is by identity, which works because SheetCollate values are shared
            // constants.
            collate = (sheetCollate == SheetCollate.COLLATED);
        }

        return collate;
    }

    private void updateCollateIcon(boolean isCollate, boolean isEnabled)
    {
        JLabel  collateLabel = null;
        ImageIcon collateIcon = null;

        collateLabel = getCollateIconLabel();

        if (collateLabel != null)
        {
            collateIcon = (isCollate ? collateOnIcon : collateOffIcon);

            // When the panel is disabled, the chosen icon is passed through
            // ImageFilterUtility.incrementAlpha with a negative step. The null check skips this in
            // non-portable mode.
            if (!isEnabled && collateIcon != null)
            {
                collateIcon = ImageFilterUtility.incrementAlpha(collateIcon, -111);
            }

            collateLabel.setIcon(collateIcon);
        }
    }

    private class CopiesSpinnerChangeListener implements ChangeListener
    {
        public CopiesSpinnerChangeListener()
        {
        }

        @Override
        public void stateChanged(ChangeEvent ce)
        {
            // Enable collation options only when the number of copies is > 1 :
            boolean hasMultipleCopies = false;
            Integer spinnerValue = null;

            spinnerValue = ((Integer) getCopiesSpinner().getValue());
            hasMultipleCopies = (spinnerValue.intValue() > 1);

            // This also disables Collate again when the count drops back to 1. The checked state
            // is kept, so it is still written by updatePrintOptions.
            getCollateCheckBox().setEnabled(hasMultipleCopies);
        }
    }

    private class CollateActionListener implements ActionListener
    {
        public CollateActionListener()
        {
        }

        @Override
        public void actionPerformed(ActionEvent ae)
        {
            // Registered only in portable mode, where it refreshes the icon after each click.
            boolean isCollate = getCollateCheckBox().isSelected();

            updateCollateIcon(isCollate, isEnabled());
        }
    }
}
