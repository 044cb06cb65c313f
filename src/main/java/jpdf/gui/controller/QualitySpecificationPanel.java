package jpdf.gui.controller;

import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrintQuality;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel to show print quality (draft, normal, high) to select,
 * out of the print qualities supported by the active print service.
 */
public class QualitySpecificationPanel extends AbstractRadioButtonPanel implements PrintServiceSelectionObserver
{
    /**
     * Constructs a new instance of this panel.
     */
    public QualitySpecificationPanel()
    {
        this(null, "Quality", true);
    }

    /**
     * Constructs a new instance of this panel.
     * @param cloc The locale to use for superposed text components.
     */
    public QualitySpecificationPanel(Locale cloc)
    {
        this(cloc, ResourceAdministrator.getLocalizedString("quality.title"), true);
    }

    /**
     * Constructs a new instance of this panel.
     * @param panelName The name that should be shown in a border panel.
     */
    public QualitySpecificationPanel(String panelName)
    {
        this(null, panelName, true);
    }

    /**
     * Constructs a new instance of this panel.
     * @param cloc The locale to use for superposed text components.
     * @param panelName The name that should be shown in a border panel.
     */
    public QualitySpecificationPanel(Locale cloc, String panelName)
    {
        this(cloc, panelName, true);
    }

    /**
     * Constructs a new instance of this panel.
     * @param cloc The locale to use for superposed text components.
     * @param panelName The name that should be shown in a border panel.
     * @param vertically Whether or not the radio buttons should
     *        be arranged vertically or horizontally (in a row).
     */
    public QualitySpecificationPanel(Locale cloc, String panelName, boolean vertically)
    {
        super(panelName);

        initializeBorderLayoutContents(createButtonsPanel(cloc, vertically), panelName);
    }

    /**
     * Selects the print quality of the attribute set or of the print service's default
     * and registers this panel as a print service selection observer.
     */
    public void initializePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
        PrintQuality prvPQ;
        JRadioButton[] buttons;

        // A quality already in the request attribute set takes precedence; the service's default
        // is only a fallback.
        prvPQ = (PrintQuality) attributeSet.get(PrintQuality.class);
        if(prvPQ == null)
        {
            PrintService ps = pih.getSelectedPrintService();
            prvPQ = (PrintQuality) ps.getDefaultAttributeValue(PrintQuality.class);
        }

        if(prvPQ != null)
        {
            buttons = getButtonList();

            // Identity checks against the three constants. Any other value, or none at all, keeps
            // the preselected Normal button.
            if(prvPQ == PrintQuality.DRAFT)
            {
                buttons[0].setSelected(true);
            }
            else
            if(prvPQ == PrintQuality.NORMAL)
            {
                buttons[1].setSelected(true);
            }
            else
            if(prvPQ == PrintQuality.HIGH)
            {
                buttons[2].setSelected(true);
            }
        }

        pih.getPrintServiceSetter().addSelectionObserver(this);
    }

    /**
     * Handles {@link PrintServiceSelectionObserver#selectedPrintService}.
     */
    public void selectedPrintService(PrintInfoHolder pih)
    {
        DocFlavor df = pih.getDocFlavor();
        PrintQuality[] supportedPQ = null;
        JRadioButton[] buttons;
        PrintService ps;

        buttons = getButtonList();
        ps = pih.getSelectedPrintService();

        // All buttons are disabled first, so only qualities the service reports stay enabled. A
        // null result from the service leaves all three disabled.
        for(int i = 0; i < buttons.length; i++)
        {
            buttons[i].setEnabled(false);
        }

        // Asked for the document flavour in use with no attribute set. The result is cast to a
        // PrintQuality array.
        supportedPQ = (PrintQuality[]) ps.getSupportedAttributeValues(PrintQuality.class, df, null);

        if(supportedPQ != null)
        {
            for(int i = 0; i < supportedPQ.length; i++)
            {
                if(supportedPQ[i] == PrintQuality.DRAFT)
                {
                    buttons[0].setEnabled(true);
                }
                else
                if(supportedPQ[i] == PrintQuality.NORMAL)
                {
                    buttons[1].setEnabled(true);
                }
                else
                if(supportedPQ[i] == PrintQuality.HIGH)
                {
                    buttons[2].setEnabled(true);
                }
            }
        }

        // If the selected quality is unsupported, the selection falls back to Normal when Normal
        // is supported. Otherwise it stays on a disabled button.
        int index = getSelectedButtonIndex();

        if(index >= 0)
        {
            if(!buttons[index].isEnabled() && buttons[1].isEnabled())
            {
                buttons[1].setSelected(true);
            }
        }
    }

    /**
     * Handles {@link PrintOptionsController#updatePrintOptions}.
     */
    public boolean updatePrintOptions(PrintInfoHolder pih)
    {
        PrintRequestAttributeSet attributeSet = pih.getAttributeSet();
        JRadioButton[] buttons;
        PrintQuality pusv, psv;
        int index;

        buttons = getButtonList();
        index = getSelectedButtonIndex();

        // Assumes a selection exists, which createRadioButtons guarantees. A disabled selection
        // removes the attribute, so no quality is requested.
        if(!buttons[index].isEnabled())
        {
            attributeSet.remove(PrintQuality.class);
        }
        else
        {
            pusv = null;
            if(index == 0)
            {
                pusv = PrintQuality.DRAFT;
            }
            else
            if(index == 1)
            {
                pusv = PrintQuality.NORMAL;
            }
            else
            {
                pusv = PrintQuality.HIGH;
            }

            psv = (PrintQuality) attributeSet.get(PrintQuality.class);
            // equals(null) is false, so the value is also added when the set has none. Adding
            // replaces any existing PrintQuality value.
            if(!pusv.equals(psv))
            {
                attributeSet.add(pusv);
            }
        }

        return true;
    }

    private JPanel createButtonsPanel(Locale cloc, boolean vertically)
    {
        JRadioButton[] buttons = null;
        JPanel buttonsPanel = null;

        if(vertically)
        {
            buttons = createRadioButtons(cloc);
            buttonsPanel = createVerticalRadioButtonsPanel(buttons, 3);
        }
        else
        {
            buttons = createRadioButtons(cloc);
            buttonsPanel = createRowRadioButtonsPanel(buttons);
        }

        return buttonsPanel;
    }

    private JRadioButton[] createRadioButtons(Locale cloc)
    {
        JRadioButton[] buttons = new JRadioButton[3];
        ButtonGroup buttonGroup = getButtonGroup();
        JRadioButton draftButton, normButton, hiButton;

        if(cloc == null)
        {
            draftButton = new JRadioButton("Draft");
            normButton = new JRadioButton("Normal");
            hiButton = new JRadioButton("High");
        }
        else
        {
            String ts;
            ts = ResourceAdministrator.getLocalizedString("quality.draft");
            draftButton = new JRadioButton(ts);
            ts = ResourceAdministrator.getLocalizedString("quality.normal");
            normButton = new JRadioButton(ts);
            ts = ResourceAdministrator.getLocalizedString("quality.high");
            hiButton = new JRadioButton(ts);
        }

        // Index order 0 Draft, 1 Normal, 2 High is relied on by every method that maps between
        // buttons and PrintQuality.
        buttons[0] = draftButton;
        buttons[1] = normButton;
        buttons[2] = hiButton;

        for(int i = 0; i < buttons.length; i++)
        {
            buttonGroup.add(buttons[i]);
            // Buttons start disabled until a selected service enables the qualities it supports.
            buttons[i].setEnabled(false);
        }

        // Normal is preselected, so the group always has a selected index.
        buttons[1].setSelected(true);

        return buttons;
    }

}
