/*
 * Binds a check box to the CoverPage print attribute. initializePrintOptions reads the attribute
 * from the holder's attribute set, and updatePrintOptions writes CoverPage.TRUE or CoverPage.FALSE
 * back. Unlike the other check-box panels in this package, it takes no forPortable argument, and
 * neither method passes the holder to the updatable-container hooks.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.CoverPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class CoverPagePanel extends AbstractImmediateUpdateCheckBoxPanel
{
    public CoverPagePanel()
    {
        this("Cover Page", BorderLayout.CENTER);
    }

    public CoverPagePanel(Locale locale)
    {
        this(ResourceAdministrator.getLocalizedString("coverPage"), BorderLayout.CENTER);
    }

    public CoverPagePanel(String title)
    {
        this(title, BorderLayout.CENTER);
    }

    /**
     * The check box is always built with forPortable set to false, whichever constructor is used.
     */
    public CoverPagePanel(String title, String modelPos)
    {
        super(title);

        buildCoverPageLayout(title, false, modelPos);
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats   = pih.getAttributeSet();
        CoverPage                  cover = null;

        setPrintInfoHolder(pih);

        cover = (CoverPage) prats.get(CoverPage.class);

        // If the set has no CoverPage entry, the box keeps its current state, starting from
        // CoverPage.getDefaultValue().
        if (cover != null)
        {
            getControlCheckBox().setSelected(cover.equals(CoverPage.TRUE));
        }
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        boolean isCoverOn              = getControlCheckBox().isSelected();

        // Adding a value replaces any CoverPage already in the set, so the set holds one
        // cover-page entry.
        prats.add(isCoverOn ? CoverPage.TRUE : CoverPage.FALSE);

        return true;
    }

    private void buildCoverPageLayout(String title, boolean forPortable, String modelPos)
    {
        setLayout(new BorderLayout(7, 7));
        add(createControlCheckBox(title, forPortable, CoverPage.getDefaultValue()), modelPos);
    }
}
