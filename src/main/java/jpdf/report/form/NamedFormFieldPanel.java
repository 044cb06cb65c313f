package jpdf.report.form;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * A form field: a name component beside or above the component showing the
 * field's value, which takes the rest of the panel.
 */
public class NamedFormFieldPanel extends FormPanel
{
    // ==========================================
    // constant variables
    // ==========================================

    private final JComponent fieldNameComponent;
    private final JComponent fieldValueComponent;

    // ==========================================
    // variables
    // ==========================================

    private boolean toAlignBaselines = false;

    // ==========================================
    // Constructors
    // ==========================================

    /**
     * The name is placed above the value.
     *
     * @param nameComponent the component showing the field's name.
     * @param valueComponent the component showing the field's value.
     * @param border the border of the panel; null for none.
     * @param background the background color; null for transparent.
     */
    public NamedFormFieldPanel(final JComponent nameComponent,
                               final JComponent valueComponent,
                               final Border border,
                               final Color background)
    {
        this(nameComponent, valueComponent, border, background, BorderLayout.NORTH);
    }

    /**
     * @param namePosition where the name goes: a BorderLayout position other
     * than CENTER.
     */
    public NamedFormFieldPanel(final JComponent nameComponent,
                               final JComponent valueComponent,
                               final Border border,
                               final Color background,
                               final String namePosition)
    {
        super(new BorderLayout(), border, background);

        fieldNameComponent = nameComponent;
        fieldValueComponent = valueComponent;
        add(nameComponent, namePosition);
        add(valueComponent, BorderLayout.CENTER);
    }

    // ==========================================
    // public methods
    // ==========================================

    /**
     * Places the name and the value so that their texts share one baseline.
     */
    public void alignBaselines()
    {
        toAlignBaselines = true;
        revalidate();
    }

    /**
     * After the layout, moves the name or the value down until both
     * baselines meet.
     */
    public void doLayout()
    {
        super.doLayout();

        if (!toAlignBaselines) return;

        final Rectangle nameBounds = fieldNameComponent.getBounds();
        final Rectangle valueBounds = fieldValueComponent.getBounds();
        final int nameBaseline = fieldNameComponent.getBaseline(nameBounds.width, nameBounds.height);
        final int valueBaseline = fieldValueComponent.getBaseline(valueBounds.width, valueBounds.height);

        // A component without a baseline gives a negative value and is left in place.
        if (nameBaseline < 0 || valueBaseline < 0) return;

        final int shift = (nameBounds.y + nameBaseline) - (valueBounds.y + valueBaseline);

        if (shift > 0) fieldValueComponent.setLocation(valueBounds.x, valueBounds.y + shift);
        else if (shift < 0) fieldNameComponent.setLocation(nameBounds.x, nameBounds.y - shift);
    }

    public JComponent getFieldValueComponent()
    {
        return fieldValueComponent;
    }

// End of NamedFormFieldPanel =================================================
}
