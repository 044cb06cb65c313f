/*
 * Presents print orientation as a group of radio buttons and keeps the OrientationRequested value
 * of a print request attribute set in step with them. Buttons sit in a fixed index order (0
 * portrait, 1 landscape, 2 reverse portrait, 3 reverse landscape). In the two-button form, index 1
 * maps to landscape or reverse landscape depending on a static flag shared by every instance.
 * initializePrintOptions seeds the attribute from the service default, selects the matching button
 * and registers the panel as a print service observer. selectedPrintService then enables only the
 * orientations the service supports. Each button click runs updatePrintOptions, which writes the
 * chosen orientation back and refreshes the printable area.
 */
package jpdf.gui.controller;

import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * A panel for changing the orientation of a print job.
 */
public class PageOrientationPanel
    extends AbstractRadioButtonPanel
    implements PrintServiceSelectionObserver {

    /* ---- Static vars ------------------------------------------------------------- */

    private static boolean toUseReverseForLandscape = false;

    /* ---- Instance vars ----------------------------------------------------------- */

    private PrintInfoHolder printInfoHolder = null;


    /* ---- Constructors ------------------------------------------------------------ */

    /**
     * creates a default orientation panel
     * @param includeReverse determines whether or not the reverse
     *                       orientations will be shown in this panel
     * @param spacing the amount of space in pixels between items
     */
    public PageOrientationPanel(boolean includeReverse, int spacing) {
        // A null locale makes createRadioButtons use the literal English labels instead of
        // resource lookups.
        this((Locale) null, "Orientation", includeReverse, spacing);
    }

    /**
     * creates an orientation panel with the specified locale
     * @param locale the locale in which the panel will be created
     * @param includeReverse determines whether or not the reverse
     *                       orientations will be shown in this panel
     * @param spacing the amount of space in pixels between items
     */
    public PageOrientationPanel(Locale locale, boolean includeReverse, int spacing) {
        // The title always comes from the resource key; the locale argument itself is only tested
        // against null when the button labels are built.
        this(locale, ResourceAdministrator.getLocalizedString("orientation.title"), includeReverse, spacing);
    }

    /**
     * creates a default orientation panel with a specific title
     * @param title the title of the panel
     * @param includeReverse determines whether or not the reverse
     *                       orientations will be shown in this panel
     * @param spacing the amount of space in pixels between items
     */
    public PageOrientationPanel(String title, boolean includeReverse, int spacing) {
        this((Locale) null, title, includeReverse, spacing);
    }

    /**
     * creates an orientation panel of the specified locale and title
     * @param locale the locale in which the panel will be created
     * @param title the title of the panel
     * @param includeReverse determines whether or not the reverse
     *                       orientations will be shown in this panel
     * @param spacing the amount of space in pixels between items
     */
    public PageOrientationPanel(Locale locale, String title, boolean includeReverse, int spacing) {
        // createButtonPanel stores the button array through setButtonList, so getButtonList
        // returns the 2 or 4 buttons once construction finishes.
        super(title);

        initializeBorderLayoutContents(createButtonPanel(locale, includeReverse, spacing, null), title);
    }

    /**
     * When showTitle is false, the layout receives a null title while the superclass still gets
     * the real one; a null layout falls back to a one-column grid.
     */
    public PageOrientationPanel(Locale locale, String title, boolean includeReverse, int spacing,
                                boolean showTitle, LayoutManager layout) {
        super(title);

        initializeBorderLayoutContents(createButtonPanel(locale, includeReverse, spacing, layout),
                                       (showTitle ? title : null));
    }

    /* ---- Overridden methods ------------------------------------------------------ */

    public void initializePrintOptions(PrintInfoHolder printInfo) {

        // Runs once with the shared print info; it stores the holder for the click listener before
        // touching any button.
        PrintRequestAttributeSet attr = printInfo.getAttributeSet();
        OrientationRequested orientRequested = null;
        PrintService printService = printInfo.getSelectedPrintService();

        boolean includeReverse = getButtonList().length > 2;

        setPrintInfoHolder(printInfo);

        // If the set has no orientation yet, the service default is copied into it, so later
        // readers such as isLandscape and the printable area see a value; with no default, nothing
        // is added and button 0 stays selected.
        if ((orientRequested = (OrientationRequested) attr.get(OrientationRequested.class)) ==
            null) {
            orientRequested = (OrientationRequested) printService
                              .getDefaultAttributeValue(OrientationRequested.class);

            if (orientRequested != null) {
                attr.add(orientRequested);
            }
        }

        if (orientRequested != null) {
            // selectRadioButton reads the attribute back from the set rather than using the local,
            // so both paths go through the same mapping.
            selectRadioButton(attr);
        }

        initializeUpdatableContainer(printInfo);

        // Called after the orientation is settled, so the printable area is built from the final
        // orientation value.
        initializePrintableArea(attr, printService);

        // Registered last; later service selections call selectedPrintService to enable or disable
        // buttons for that service.
        printInfo.getPrintServiceSetter().addSelectionObserver(this);
    }

    /**
     * A missing attribute yields false; REVERSE_LANDSCAPE counts as landscape here and also as
     * reverse in isReverse.
     */
    public static boolean isLandscape(AttributeSet attr) {
        OrientationRequested orientRequested = null;

        orientRequested = (OrientationRequested) attr.get(OrientationRequested.class);

        return (orientRequested == OrientationRequested.LANDSCAPE) ||
               (orientRequested == OrientationRequested.REVERSE_LANDSCAPE);
    }

    public static boolean isReverse(AttributeSet attr) {
        OrientationRequested orientRequested = null;

        orientRequested = (OrientationRequested) attr.get(OrientationRequested.class);

        return (orientRequested == OrientationRequested.REVERSE_PORTRAIT) ||
               (orientRequested == OrientationRequested.REVERSE_LANDSCAPE);
    }

    /**
     * The flag is static, so changing it affects every panel, and it only matters in the
     * two-button form.
     */
    public static boolean isToUseReverseForLandscape() {
        return toUseReverseForLandscape;
    }

    /**
     * Disables all buttons first so that only orientations the service lists for the current
     * DocFlavor end up enabled; a null list leaves every button disabled. Example in two-button
     * form where the service supports PORTRAIT and REVERSE_LANDSCAPE: with the flag set, buttons 0
     * and 1 are enabled; without it, only button 0.
     */
    public void selectedPrintService(PrintInfoHolder printInfo) {

        JRadioButton portrait        = null,
                     landscape       = null,
                     reversePortrait = null,
                     reverseLandscape = null;

        OrientationRequested[] supportedOrientations = null;
        PrintService printService = printInfo.getSelectedPrintService();
        DocFlavor docFlavor = printInfo.getDocFlavor();

        JRadioButton[] buttons = getButtonList();

        boolean includeReverse = (buttons.length > 2);

        int selectedBtnIndex = 0;

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(false);
        }

        supportedOrientations = (OrientationRequested[])
                                printService.getSupportedAttributeValues(OrientationRequested.class, docFlavor, null);

        if (supportedOrientations != null) {
            for (int i = 0; i < supportedOrientations.length; i++) {
                if (supportedOrientations[i] == OrientationRequested.PORTRAIT) {
                    buttons[0].setEnabled(true);
                }else if (supportedOrientations[i] == OrientationRequested.LANDSCAPE) {
                    if (includeReverse || !isToUseReverseForLandscape()) {
                        buttons[1].setEnabled(true);
                    }
                }else if (supportedOrientations[i] == OrientationRequested.REVERSE_PORTRAIT) {
                    if (includeReverse) {
                        buttons[2].setEnabled(true);
                    }
                }else if (supportedOrientations[i] ==
                          OrientationRequested.REVERSE_LANDSCAPE) {
                    if (includeReverse) {
                        buttons[3].setEnabled(true);
                    }else if (isToUseReverseForLandscape()) {
                        buttons[1].setEnabled(true);
                    }
                }
            }
        }

        // If the button that was selected is now disabled, the selection falls back to portrait.
        if ((selectedBtnIndex = getSelectedButtonIndex()) >= 0 &&
            !buttons[selectedBtnIndex].isEnabled()) {
            buttons[0].setSelected(true);
        }
    }

    /**
     * Maps the set's orientation to a button. A missing attribute leaves the selection unchanged.
     * In two-button form, REVERSE_PORTRAIT selects nothing and REVERSE_LANDSCAPE selects button 1
     * only when the flag is set, while LANDSCAPE selects button 1 regardless of the flag.
     */
    public void selectRadioButton(PrintRequestAttributeSet attr) {

        OrientationRequested orientRequested = null;
        JRadioButton[] buttons = getButtonList();
        boolean includeReverse = buttons.length > 2;

        if ((orientRequested = (OrientationRequested)
                               attr.get(OrientationRequested.class)) == null) {
            return;
        }

        if (orientRequested == OrientationRequested.PORTRAIT) {
            buttons[0].setSelected(true);
        }else if (orientRequested == OrientationRequested.LANDSCAPE) {
            buttons[1].setSelected(true);
        }else if (orientRequested == OrientationRequested.REVERSE_PORTRAIT) {
            if (includeReverse) {
                buttons[2].setSelected(true);
            }
        }else if (orientRequested == OrientationRequested.REVERSE_LANDSCAPE) {
            if (includeReverse) {
                buttons[3].setSelected(true);
            }else if (isToUseReverseForLandscape()) {
                buttons[1].setSelected(true);
            }
        }
    }


    /**
     * Only affects later calls; panels that already exist are not refreshed by this setter.
     */
    public static void setToUseReverseForLandscape(boolean reverse) {
        toUseReverseForLandscape = reverse;
    }

    /**
     * Does nothing but return true when the selected button is disabled. Margins are computed from
     * the set before the orientation changes, then handed to updatePrintableArea afterwards.
     */
    public boolean updatePrintOptions(final PrintInfoHolder printInfo) {

        PrintRequestAttributeSet attr = printInfo.getAttributeSet();
        AbstractPrintOptionsControllerPanel.MarginValuesHolder marginVals = null;
        OrientationRequested newOrientation = null;
        JRadioButton[] buttons = null;
        int selectedBtnIndex = 0;
        boolean includeReverse = (buttons = getButtonList()).length > 2;

        if (buttons[(selectedBtnIndex = getSelectedButtonIndex())].isEnabled()) {

            marginVals = computeMarginValues(attr, null);

            if (selectedBtnIndex == 0) {
                newOrientation = OrientationRequested.PORTRAIT;
            }else if (selectedBtnIndex == 1) {
                // Four buttons always give LANDSCAPE here. Two buttons give REVERSE_LANDSCAPE when
                // the flag is set, otherwise LANDSCAPE.
                newOrientation = includeReverse ?
                                 OrientationRequested.LANDSCAPE :
                                 isToUseReverseForLandscape() ?
                                 OrientationRequested.REVERSE_LANDSCAPE :
                                 OrientationRequested.LANDSCAPE;
            }else if (selectedBtnIndex == 2) {
                newOrientation = OrientationRequested.REVERSE_PORTRAIT;
            }else {
                newOrientation = OrientationRequested.REVERSE_LANDSCAPE;
            }

            // equals against a missing attribute is false, so an empty set still receives the
            // value; add replaces any earlier value of the same attribute category.
            if (!newOrientation.equals((OrientationRequested) attr
                                                              .get(OrientationRequested.class))) {
                attr.add(newOrientation);
            }

            updatePrintableArea(printInfo, marginVals, true, true);
        }

        return true;
    }

    /* ---- Instance methods -------------------------------------------------------- */

    @Override
    protected PrintInfoHolder getPrintInfoHolder() {
        return this.printInfoHolder;
    }

    /* ---- Private methods --------------------------------------------------------- */

    private JPanel createButtonPanel(final Locale locale, boolean includeReverse,
                                     int spacing, LayoutManager layout) {

        // Buttons and icons are built with the same length and index order so each icon pairs with
        // its button; the default grid has one row per button.
        JRadioButton[] buttons = createRadioButtons(locale, includeReverse);
        Icon[] icons = null;

        if (layout == null) {
            layout = new GridLayout(buttons.length, 1, 0, 0);
        }

        JPanel panel = new JPanel(layout);

        icons = createIcons(includeReverse);

        addIconPanels(panel, icons, buttons, spacing, 28);

        // Stored so every other method can reach a button by its fixed index.
        setButtonList(buttons);

        return panel;
    }

    private Icon[] createIcons(boolean includeReverse) {

        Icon[] icons = new Icon[(includeReverse ? 4 : 2)];

        icons[0] = ResourceAdministrator.getPrintIconResource("orientPortrait.gif");
        icons[1] = ResourceAdministrator.getPrintIconResource("orientLandscape.gif");

        if (includeReverse) {
            icons[2] = ResourceAdministrator.getPrintIconResource("orientRevPortrait.gif");
            icons[3] = ResourceAdministrator.getPrintIconResource("orientRevLandscape.gif");
        }

        return icons;
    }

    private JRadioButton[] createRadioButtons(final Locale locale, boolean includeReverse) {

        // One listener instance serves all buttons, and the shared button group keeps the
        // selection exclusive.
        OrientationSelectionActionListener selectionListener = new OrientationSelectionActionListener();
        JRadioButton[] buttons = new JRadioButton[(includeReverse ? 4 : 2)];
        ButtonGroup buttonGroup = getButtonGroup();
        String text = null;

        if (locale == null) {
            buttons[0] = new JRadioButton("Portrait");
            buttons[1] = new JRadioButton("Landscape");

            if (includeReverse) {
                buttons[2] = new JRadioButton("Reverse Portrait");
                buttons[3] = new JRadioButton("Reverse Landscape");
            }
        }else {
            text = ResourceAdministrator.getLocalizedString("orientation.portrait");

            buttons[0] = new JRadioButton(text);

            text = ResourceAdministrator.getLocalizedString("orientation.landscape");

            buttons[1] = new JRadioButton(text);

            if (includeReverse) {
                text = ResourceAdministrator.getLocalizedString("orientation.revportrait");

                buttons[2] = new JRadioButton(text);

                text = ResourceAdministrator.getLocalizedString("orientation.revlandscape");

                buttons[3] = new JRadioButton(text);
            }
        }

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(selectionListener);

            buttonGroup.add(buttons[i]);
        }

        // Preselecting portrait guarantees a selected index before any attribute has been read.
        buttons[0].setSelected(true);

        return buttons;
    }

    private void setPrintInfoHolder(final PrintInfoHolder printInfoHolder) {
        this.printInfoHolder = printInfoHolder;
    }


    /* ---- Private inner classes --------------------------------------------------- */

    private class OrientationSelectionActionListener
        implements ActionListener {

        /**
         * Every click pushes the current selection into the holder stored by
         * initializePrintOptions.
         */
        public void actionPerformed(final ActionEvent event) {
            updatePrintOptions(getPrintInfoHolder());
        }
    }

}
