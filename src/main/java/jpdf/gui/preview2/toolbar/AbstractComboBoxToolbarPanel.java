package jpdf.gui.preview2.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;

/**
 * Toolbar section with a label and a combo box of options. Choosing an
 * option adds its attributes to the previewed attribute set and updates the
 * preview; subclasses select the option that matches a changed set.
 */
public abstract class AbstractComboBoxToolbarPanel extends AbstractPreviewToolbarPanel
implements AttributeSetChangeObserver, ActionListener {

    /**
     * The combo box with the options of buildComboBoxOptionList.
     */
    protected final JComboBox COMBO_BOX;

    public AbstractComboBoxToolbarPanel(PreviewPrintableControlPanel previewControlPanel, String label) {
        this(previewControlPanel, label, null);
    }

    /**
     * @param locale the locale for the option labels; null for English
     */
    public AbstractComboBoxToolbarPanel(PreviewPrintableControlPanel previewControlPanel, String label,
            Locale locale) {
        super(previewControlPanel);

        COMBO_BOX = new JComboBox(buildComboBoxOptionList(locale));
        COMBO_BOX.setOpaque(false);

        add(new JLabel(label));
        add(COMBO_BOX);

        handleAttributeSetChange(previewControlPanel.getPrintAttributeSet());
        COMBO_BOX.addActionListener(this);
    }

    /**
     * Applies the chosen option to the previewed attribute set. A selection that the set
     * already holds, as when it follows an attribute set change, changes nothing.
     */
    public void actionPerformed(ActionEvent event) {
        final ComboBoxOption option = (ComboBoxOption) COMBO_BOX.getSelectedItem();
        final PrintRequestAttributeSet attributeSet = previewControlPanel.getPrintAttributeSet();

        if (option == null || attributeSet.addAll(option.getAttributeSet()) == false)
            return;

        previewControlPanel.handleAttributeSetUpdate(this);
    }

    /**
     * The options of the combo box, in display order.
     */
    protected abstract ComboBoxOption[] buildComboBoxOptionList(Locale locale);
}
