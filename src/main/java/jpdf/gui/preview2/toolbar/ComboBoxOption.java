package jpdf.gui.preview2.toolbar;

import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A choice of a toolbar combo box: the label it shows and the attributes
 * that choosing it puts into the previewed attribute set.
 */
public class ComboBoxOption {

    private final String label;
    private final PrintRequestAttributeSet attributeSet;

    public ComboBoxOption(String label, PrintRequestAttributeSet attributeSet) {
        this.label = label;
        this.attributeSet = attributeSet;
    }

    public PrintRequestAttributeSet getAttributeSet() {
        return attributeSet;
    }

    @Override
    public String toString() {
        return label;
    }
}
