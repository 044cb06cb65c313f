/*
 * Ties one check box to the ColumnHeaders print attribute. initializePrintOptions copies the
 * attribute from the holder's attribute set into the box, and updatePrintOptions writes the box
 * state back as ColumnHeaders.TRUE or ColumnHeaders.FALSE. Both methods then pass the holder on to
 * the base class's updatable-container hooks.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ColumnHeaders;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class ColumnHeadersPanel extends AbstractImmediateUpdateCheckBoxPanel
{
    public ColumnHeadersPanel(boolean forPortable)
    {
        this("Column Headers", forPortable, BorderLayout.CENTER);
    }

    public ColumnHeadersPanel(Locale locale, boolean forPortable)
    {
        this(ResourceAdministrator.getLocalizedString("columnHeaders"), forPortable, BorderLayout.CENTER);
    }

    public ColumnHeadersPanel(String title, boolean forPortable)
    {
        this(title, forPortable, BorderLayout.CENTER);
    }

    /**
     * All the other constructors end here. The check box starts at ColumnHeaders.getDefaultValue()
     * and is placed at modelPos, a BorderLayout constraint that is CENTER unless the caller gives
     * another one.
     */
    public ColumnHeadersPanel(String title, boolean forPortable, String modelPos)
    {
        super(title);

        buildColumnHeadersLayout(title, forPortable, modelPos);
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        ColumnHeaders ch               = null;

        setPrintInfoHolder(pih);

        ch = (ColumnHeaders) prats.get(ColumnHeaders.class);

        // When the set has no ColumnHeaders entry, the box keeps its current state, which is the
        // construction default on first use.
        if (ch != null)
        {
            getControlCheckBox().setSelected(ch.equals(ColumnHeaders.TRUE));
        }

        initializeUpdatableContainer(pih);
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        boolean isHeadersOn            = getControlCheckBox().isSelected();

        // Adding to an attribute set replaces any value already held for the same category, so the
        // set keeps a single ColumnHeaders entry however often this runs.
        prats.add(isHeadersOn ? ColumnHeaders.TRUE : ColumnHeaders.FALSE);

        updateUpdatableContainer(pih);

        return true;
    }

    private void buildColumnHeadersLayout(String title, boolean forPortable, String modelPos)
    {
        setLayout(new BorderLayout(7, 7));
        add(createControlCheckBox(title, forPortable, ColumnHeaders.getDefaultValue()), modelPos);
    }
}
