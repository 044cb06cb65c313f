/*
 * Links one check box to the ContentBorder print attribute. The box is read from the holder's
 * attribute set in initializePrintOptions and written back in updatePrintOptions as
 * ContentBorder.TRUE or ContentBorder.FALSE. After each transfer the holder goes to the base
 * class's updatable-container hooks.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ContentBorder;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class ContentBorderPanel extends AbstractImmediateUpdateCheckBoxPanel
{
    public ContentBorderPanel(boolean forPortable)
    {
        this("Border", forPortable, BorderLayout.CENTER);
    }

    public ContentBorderPanel(Locale locale, boolean forPortable)
    {
        this(ResourceAdministrator.getLocalizedString("border"), forPortable, BorderLayout.CENTER);
    }

    public ContentBorderPanel(String title, boolean forPortable)
    {
        this(title, forPortable, BorderLayout.CENTER);
    }

    /**
     * Target of the other constructors. It builds the check box with
     * ContentBorder.getDefaultValue() as its initial state and adds it at the BorderLayout
     * position modelPos.
     */
    public ContentBorderPanel(String title, boolean forPortable, String modelPos)
    {
        super(title);

        buildContentBorderLayout(title, forPortable, modelPos);
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        ContentBorder                cb = null;

        setPrintInfoHolder(pih);

        cb = (ContentBorder) prats.get(ContentBorder.class);

        // With no ContentBorder in the set, the check box is left as it is, so the default from
        // construction stays in force.
        if (cb != null)
        {
            getControlCheckBox().setSelected(cb.equals(ContentBorder.TRUE));
        }

        initializeUpdatableContainer(pih);
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        boolean isBorderOn             = getControlCheckBox().isSelected();

        // The attribute set replaces an existing value of the ContentBorder category rather than
        // adding a second one, so one entry remains.
        prats.add(isBorderOn ? ContentBorder.TRUE : ContentBorder.FALSE);

        updateUpdatableContainer(pih);

        return true;
    }

    private void buildContentBorderLayout(String title, boolean forPortable, String modelPos)
    {
        setLayout(new BorderLayout(7, 7));
        add(createControlCheckBox(title, forPortable, ContentBorder.getDefaultValue()), modelPos);
    }
}
