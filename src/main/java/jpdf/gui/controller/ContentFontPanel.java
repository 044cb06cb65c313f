/*
 * Wraps a SampleFontChooser so that it edits the ContentFont print attribute.
 * initializePrintOptions stores the holder and loads any ContentFont from its attribute set into
 * the chooser. updatePrintOptions writes the selected font back only when it differs from the
 * stored one. In portable mode an inner observer calls updatePrintOptions each time a font is
 * picked, using the holder that was stored earlier. The holder is kept in a field of this class,
 * and getPrintInfoHolder is overridden to return that field.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.attribute.ContentFont;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.font.FontSelectorBase;
import priritec.gui.component.font.SampleFontChooser;

public class ContentFontPanel extends AbstractPrintOptionsControllerPanel
{
    private SampleFontChooser   fontPanel = null;
    /**
     * Set only by initializePrintOptions. The immediate-update observer reads it back through
     * getPrintInfoHolder.
     */
    private PrintInfoHolder printInfoHolder = null;

    public ContentFontPanel(Font initialValue, boolean forPortable)
    {
        this(null, "Font", initialValue, forPortable);
    }

    public ContentFontPanel(String title, Font initialValue, boolean forPortable)
    {
        this(null, title, initialValue, forPortable);
    }

    public ContentFontPanel(Locale locale, Font initialValue, boolean forPortable)
    {
        this(locale, ResourceAdministrator.getLocalizedString("font"), initialValue, forPortable);
    }

    /**
     * The other constructors delegate here. When locale is null, which the title-only constructors
     * pass, it goes to the chooser unchanged.
     */
    public ContentFontPanel(Locale locale, String title, Font initialValue, boolean forPortable)
    {
        super(title);

        buildLayout(locale, title, initialValue, forPortable);
    }

    /**
     * Extra controls are placed inside the font chooser itself, not in this panel.
     */
    public void addFontOptionsControl(JComponent control)
    {
        getFontPanel().addComponent(control);
    }

    @Override
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        ContentFont                  cf = null;

        storePrintInfoHolder(pih);

        cf = (ContentFont) prats.get(ContentFont.class);

        // Without a ContentFont attribute, the chooser keeps the initialValue given at
        // construction.
        if (cf != null)
        {
            getFontPanel().applyFont(cf.getValue());
        }

        initializeUpdatableContainer(pih);
    }

    public void setFontDisplayBackgroundColor(Color bg)
    {
        getFontPanel().setSampleBackground(bg);
    }

    public void setFontDisplayColor(Color color)
    {
        getFontPanel().setSampleForeground(color);
    }

    @Override
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet prats = pih.getAttributeSet();
        Font newFont                   = null;
        Font previousFont              = null;
        ContentFont container          = null;

        newFont = getFontPanel().getSelectedFont();

        container = (ContentFont) prats.get(ContentFont.class);

        // When the set holds no ContentFont, previousFont stays null. newFont.equals(null) is then
        // false, so a ContentFont is added. A font equal to the stored one adds nothing.
        if (container != null)
        {
            previousFont = container.getValue();
        }

        if (!newFont.equals(previousFont))
        //
        // ^-- Replace old font option with new font option:
        {
            prats.add(new ContentFont(newFont));
        }

        updateUpdatableContainer(pih);

        return true;
    }

    @Override
    protected PrintInfoHolder getPrintInfoHolder()
    {
        return printInfoHolder;
    }

    private SampleFontChooser createFontPanel(Locale locale, String title, Font initialValue, boolean forPortable)
    {
        FontSelectorBase.SelectionObserver observer = null;

        // When forPortable is false the observer stays null, so picking a font changes nothing
        // until updatePrintOptions is called from outside.
        if (forPortable)
        {
            observer = new ImmediateUpdateSelectionObserver();
        }

        // The chooser is kept in the fontPanel field. All the later get and apply calls go through
        // it.
        fontPanel = new SampleFontChooser(locale, title, initialValue, observer, false, false);

        return fontPanel;
    }

    private SampleFontChooser getFontPanel()
    {
        return fontPanel;
    }

    private void buildLayout(Locale locale, String title, Font initialValue, boolean forPortable)
    {
        setLayout(new BorderLayout());
        add(createFontPanel(locale, title, initialValue, forPortable), BorderLayout.CENTER);
    }

    private void storePrintInfoHolder(PrintInfoHolder pih)
    {
        this.printInfoHolder = pih;
    }

    private class ImmediateUpdateSelectionObserver implements FontSelectorBase.SelectionObserver
    {
        public ImmediateUpdateSelectionObserver()
        {
        }

        @Override
        public void onFontSelected(Font f)
        {
            // Uses the holder stored by initializePrintOptions, so the attribute set updates as
            // soon as the user picks a font.
            updatePrintOptions(getPrintInfoHolder());
        }
    }
}
