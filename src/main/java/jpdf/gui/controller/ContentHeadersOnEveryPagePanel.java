/*
 * Keeps one check box in step with the ContentHeadersOnEveryPage print attribute.
 * initializePrintOptions sets the box from the holder's attribute set when the attribute is
 * present. updatePrintOptions writes the box back as ContentHeadersOnEveryPage.TRUE or
 * ContentHeadersOnEveryPage.FALSE. Each method ends by passing the holder to the base class's
 * updatable-container hooks.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ContentHeadersOnEveryPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class ContentHeadersOnEveryPagePanel extends AbstractImmediateUpdateCheckBoxPanel
{    
    public ContentHeadersOnEveryPagePanel(boolean forPortable)
    {
        this("Headers On Every Page", forPortable, BorderLayout.CENTER);
    }

    public ContentHeadersOnEveryPagePanel(Locale locale, boolean forPortable)
    {
        this(ResourceAdministrator.getLocalizedString("headersOnEveryPage"), forPortable, BorderLayout.CENTER);
    }

    public ContentHeadersOnEveryPagePanel(String title, boolean forPortable)
    {
        this(title, forPortable, BorderLayout.CENTER);
    }

    /**
     * The shorter constructors delegate here with BorderLayout.CENTER. The check box starts at
     * ContentHeadersOnEveryPage.getDefaultValue().
     */
    public ContentHeadersOnEveryPagePanel(String title, boolean forPortable, String modelPos)
    {
        super(title);

        buildHeadersOnEveryPageLayout(title, forPortable, modelPos);
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats   = pih.getAttributeSet();
        ContentHeadersOnEveryPage choepc = null;

        setPrintInfoHolder(pih);

        choepc = (ContentHeadersOnEveryPage) prats.get(ContentHeadersOnEveryPage.class);

        // An absent attribute leaves the box as it is, so on first use it shows the default from
        // construction.
        if (choepc != null)
        {
            getControlCheckBox().setSelected(choepc.equals(ContentHeadersOnEveryPage.TRUE));
        }

        initializeUpdatableContainer(pih);
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        boolean repeatHeadersFlag      = getControlCheckBox().isSelected();

        // The attribute set replaces any earlier value of this category instead of storing a
        // second entry, so the result is the same whether the attribute was there before or not.
        prats.add(repeatHeadersFlag ? ContentHeadersOnEveryPage.TRUE : ContentHeadersOnEveryPage.FALSE);

        updateUpdatableContainer(pih);

        return true;
    }

    private void buildHeadersOnEveryPageLayout(String title, boolean forPortable, String modelPos)
    {
        setLayout(new BorderLayout(7, 7));
        add(createControlCheckBox(title, forPortable, ContentHeadersOnEveryPage.getDefaultValue()), modelPos);
    }
}
