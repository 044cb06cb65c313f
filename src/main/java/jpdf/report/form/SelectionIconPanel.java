package jpdf.report.form;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.Icon;

import jpdf.report.form.label.FormLabel;

/**
 * Shows choices as labels with an icon: the selected icon for the chosen
 * ones and the other icon for the rest, as on a paper form with check boxes.
 */
public class SelectionIconPanel extends FormPanel
{
    // ==========================================
    // Constructors
    // ==========================================

    /**
     * A single choice with the given icon.
     *
     * @param label the text of the choice.
     * @param icon the icon shown before the text.
     * @param font the font of the text.
     */
    public SelectionIconPanel(final String label, final Icon icon, final Font font)
    {
        super(new GridLayout(1, 1));

        add(createChoice(label, icon, font));
    }

    /**
     * The choices one below the other.
     *
     * @param labels the texts of the choices.
     * @param selections which choices are selected, by index of the labels.
     * @param selectedIcon the icon of the selected choices.
     * @param unselectedIcon the icon of the other choices.
     * @param font the font of the texts.
     */
    public SelectionIconPanel(final String[] labels,
                              final boolean[] selections,
                              final Icon selectedIcon,
                              final Icon unselectedIcon,
                              final Font font)
    {
        super(new GridLayout(labels.length, 1));

        addChoices(labels, selections, selectedIcon, unselectedIcon, font);
    }

    /**
     * The choices side by side on one line.
     *
     * @param gap the space between two choices.
     */
    public SelectionIconPanel(final String[] labels,
                              final boolean[] selections,
                              final Icon selectedIcon,
                              final Icon unselectedIcon,
                              final Font font,
                              final int gap)
    {
        super(new FlowLayout(FlowLayout.LEFT, gap, 0));

        addChoices(labels, selections, selectedIcon, unselectedIcon, font);
    }

    // ==========================================
    // private methods
    // ==========================================

    private void addChoices(final String[] labels,
                            final boolean[] selections,
                            final Icon selectedIcon,
                            final Icon unselectedIcon,
                            final Font font)
    {
        for (int i = 0; i < labels.length; i++)
            add(createChoice(labels[i], selections[i] ? selectedIcon : unselectedIcon, font));
    }

    private static FormLabel createChoice(final String label, final Icon icon, final Font font)
    {
        final FormLabel choice = new FormLabel(label, icon);

        choice.setFont(font);
        return choice;
    }

// End of SelectionIconPanel ==================================================
}
