package jpdf.gui.controller;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.TreeExpansion;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.spinner.DeltaSpinner;
import priritec.gui.layout.RowLayout;

/**
 * A panel that controls whether the Tree Expansion attribute is set to a
 * Tree Expansion attribute value.
 *
 * @see jpdf.attribute.TreeExpansion
 */
public class TreeExpansionPanel extends AbstractRadioButtonPanel {
    // Class implements an action listener that is used to enable and disable
    // the level spinner component depending on whether "To Level" command is
    // selected or not.
    private class EnableLevelSpinnerActionListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            JRadioButton button = (JRadioButton) evt.getSource();
            // Only button 1, "To Level", enables the spinner, and clicking any other button
            // disables it. This depends on the button order built in createRadioButtons and on
            // setButtonList having run before any click.
            getLevelSpinner().setEnabled(button == getButtonList()[1]);
        }
    }
    
    /**
     * Kept here because getPrintInfoHolder is overridden to return this field.
     */
    private PrintInfoHolder printInfoHolder = null;
    private DeltaSpinner levelSpinner = null;

    /**
     * Create a Tree Expansion Panel with the given setting.
     */
    public TreeExpansionPanel(boolean allowImmediateUpdate) {
        // A null locale gives the English button labels built in createRadioButtons.
        this(null, "Tree Expansion", allowImmediateUpdate);
    }

    /**
     * Create a localized Tree Expansion Panel with the given setting.
     */
    public TreeExpansionPanel(Locale locale, boolean allowImmediateUpdate) {
        this(locale, ResourceAdministrator.getLocalizedString("treeExpansion"), allowImmediateUpdate);
    }

    /**
     * Create a Tree Expansion Panel with the given title and setting.
     */
    public TreeExpansionPanel(String title, boolean allowImmediateUpdate) {
        this(null, title, allowImmediateUpdate);
    }

    /**
     * Create a localized Tree Expansion Panel with the given title and setting.
     */
    public TreeExpansionPanel(Locale locale, String title, boolean allowImmediateUpdate) {
        super(title);

        initializeBorderLayoutContents(buildButtonPanel(locale, allowImmediateUpdate), title);
    }

    /**
     * @see AbstractRadioButtonPanel#initializePrintOptions(PrintInfoHolder)
     */
    public void initializePrintOptions(PrintInfoHolder printInfoHolder) {
        TreeExpansion expansion = null;
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        JRadioButton[] buttonList = null;
        DeltaSpinner levelSpinner = getLevelSpinner();
        int selectedIndex = 0;

        // Both steps run before the lookup so they still happen when the set holds no Tree
        // Expansion value and the method returns early.
        storePrintInfoHolder(printInfoHolder); // Store print info holder for later use
        initializeUpdatableContainer(printInfoHolder); // Initialize contained print panels
        
        expansion = (TreeExpansion) attributeSet.get(TreeExpansion.class);
        if (expansion == null) {
            return;
        }

        buttonList = getButtonList();
        selectedIndex = expansion.getType();
        // setSelected fires no action event, so the listener does not run and the spinner is
        // enabled or disabled here by hand. A type other than 0, 1 or 2 leaves the current
        // selection as it is.
        if (selectedIndex == 1) {
            buttonList[1].setSelected(true);
            levelSpinner.setEnabled(true);
        } else if (selectedIndex == 2) {
            buttonList[2].setSelected(true);
            levelSpinner.setEnabled(false);
        } else if (selectedIndex == 0) {
            buttonList[0].setSelected(true);
            levelSpinner.setEnabled(false);
        }
        // The stored level is copied into the spinner for every type, not only for To Level.
        levelSpinner.setValue(expansion.getLevel());
    }

    /**
     * @see AbstractRadioButtonPanel#updatePrintOptions(PrintInfoHolder)
     */
    public boolean updatePrintOptions(PrintInfoHolder printInfoHolder) {
        PrintRequestAttributeSet attributeSet = printInfoHolder.getAttributeSet();
        TreeExpansion currentValue = null;
        boolean isDifferentValue = true;
        int newSelectedIndex = getSelectedButtonIndex();
        int newType = 0;
        // The level is read even while the spinner is disabled, so a level is stored with every
        // type. The cast assumes the spinner yields Integer values.
        int newLevel = ((Integer) getLevelSpinner().getValue()).intValue();

        // Button index 1 maps to type 1 and index 2 to type 2. Current, or no selection, gives
        // type 0.
        if (newSelectedIndex == 1) {
            newType = 1;
        } else if (newSelectedIndex == 2) {
            newType = 2;
        }
                
        currentValue = (TreeExpansion) attributeSet.get(TreeExpansion.class);
        if (currentValue != null) {
            isDifferentValue =
                ((currentValue.getType() != newType) || (currentValue.getLevel() != newLevel));
        }

        // A value is added only when the set has none or the type or level changed. For example, a
        // stored (1, 3) with To Level chosen and 3 in the spinner leaves the set untouched.
        if (isDifferentValue) {
            attributeSet.add(new TreeExpansion(newType, newLevel));
        }

        updateUpdatableContainer(printInfoHolder);
        return true;
    }

    /**
     * Returns the storage location of the current print info holder.
     */
    @Override
    protected PrintInfoHolder getPrintInfoHolder() {
        return printInfoHolder;
    }

    // Support
    private JPanel buildButtonPanel(Locale locale, boolean allowImmediateUpdate) {
        JRadioButton[] buttonList = createRadioButtons(locale, allowImmediateUpdate);
        // There are three rows in one column. The middle row pairs the To Level button with its
        // spinner.
        JPanel buttonPanel = new JPanel(new GridLayout(buttonList.length, 1, 0, 0));
        JPanel row1Panel = new JPanel(new RowLayout(2));

        row1Panel.add(buttonList[1]);
        row1Panel.add(createLevelSpinner(allowImmediateUpdate));
        buttonPanel.add(buttonList[0]);
        buttonPanel.add(row1Panel);
        buttonPanel.add(buttonList[2]);
        setButtonList(buttonList);
        
        return buttonPanel;
    }

    // Support
    private DeltaSpinner createLevelSpinner(boolean allowImmediateUpdate) {
        levelSpinner = createNumericSpinner(1, 1, 999, 1,
                                            allowImmediateUpdate,
                                            new Dimension(45, 25));
        // The spinner starts disabled because Current is the button selected at construction.
        levelSpinner.setEnabled(false);        

        return levelSpinner;
    }

    // Support
    private JRadioButton[] createRadioButtons(Locale locale, boolean allowImmediateUpdate) {
        JRadioButton[] buttonList = new JRadioButton[3];
        ButtonGroup buttonGroup = getButtonGroup();
        ActionListener listener = null;
        String currentLabel = null;
        String toLevelLabel = null;
        String totalLabel = null;

        if (locale == null) {
            buttonList[0] = new JRadioButton("Current");
            buttonList[1] = new JRadioButton("To Level:");
            buttonList[2] = new JRadioButton("Total");
        } else {
            currentLabel = ResourceAdministrator.getLocalizedString("current");
            buttonList[0] = new JRadioButton(currentLabel);
            // A colon is appended so the localized label leads into the spinner beside it,
            // matching the English "To Level:".
            toLevelLabel = ResourceAdministrator.getLocalizedString("toLevel") + ":";
            buttonList[1] = new JRadioButton(toLevelLabel);
            totalLabel = ResourceAdministrator.getLocalizedString("total");
            buttonList[2] = new JRadioButton(totalLabel);
        }

        // Add to radio button group and add action listener.
        listener = new EnableLevelSpinnerActionListener();
        for (int index = 0; index < buttonList.length; index++) { 
            buttonList[index].addActionListener(listener);
            buttonGroup.add(buttonList[index]);
        }
        // The immediate-update listener is added to every button, in addition to the spinner
        // listener.
        if (allowImmediateUpdate) {
            listener = new AbstractPrintOptionsControllerPanel.ImmediateUpdateActionListener();
            for (int index = 0; index < buttonList.length; index++) { 
                buttonList[index].addActionListener(listener);
            }
        }        
        // Current is selected first, which matches the disabled spinner and type 0.
        buttonList[0].setSelected(true);
        
        return buttonList;
    }
    
    // Support
    private DeltaSpinner getLevelSpinner() {
        return levelSpinner;
    }

    // Support
    private void storePrintInfoHolder(PrintInfoHolder printInfoHolder) {
        this.printInfoHolder = printInfoHolder;
    }
}
