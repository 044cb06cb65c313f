/*
 * Connects a check box to the ContentFrame print attribute. initializePrintOptions sets the box
 * from the holder's attribute set, and updatePrintOptions stores the box state as
 * ContentFrame.TRUE or ContentFrame.FALSE. The holder is then handed to the base class's
 * updatable-container hooks in both directions.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ContentFrame;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class ContentFramePanel extends AbstractImmediateUpdateCheckBoxPanel
{
    public ContentFramePanel(boolean forPortable)
    {
        this("Content Frame", forPortable, BorderLayout.CENTER);
    }

    public ContentFramePanel(Locale locale, boolean forPortable)
    {
        this(ResourceAdministrator.getLocalizedString("contentFrame"), forPortable, BorderLayout.CENTER);
    }

    public ContentFramePanel(String title, boolean forPortable)
    {
        this(title, forPortable, BorderLayout.CENTER);
    }

    /**
     * All constructors lead here. The box takes ContentFrame.getDefaultValue() as its starting
     * state and goes at the BorderLayout position modelPos.
     */
    public ContentFramePanel(String title, boolean forPortable, String modelPos)
    {
        super(title);

        buildContentFrameLayout(title, forPortable, modelPos);
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        ContentFrame               cf  = null;

        setPrintInfoHolder(pih);

        cf = (ContentFrame) prats.get(ContentFrame.class);

        // No ContentFrame in the set leaves the box unchanged, keeping the default it was built
        // with.
        if (cf != null)
        {
            getControlCheckBox().setSelected(cf.equals(ContentFrame.TRUE));
        }

        initializeUpdatableContainer(pih);
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        boolean isFrameOn              = getControlCheckBox().isSelected();

        // Because the attribute set replaces a value of the same category, the set never holds
        // both ContentFrame.TRUE and ContentFrame.FALSE.
        prats.add(isFrameOn ? ContentFrame.TRUE : ContentFrame.FALSE);

        updateUpdatableContainer(pih);

        return true;
    }

    private void buildContentFrameLayout(String title, boolean forPortable, String modelPos)
    {
        setLayout(new BorderLayout(7, 7));
        add(createControlCheckBox(title, forPortable, ContentFrame.getDefaultValue()), modelPos);
    }
}
