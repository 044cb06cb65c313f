/*
 * Checks that clicking the radio buttons of a HeadFootNotesPanel replaces the header and footer
 * attributes in PrintManager's shared default print attribute set, and switches the static
 * text-pane header/footer preference on or off. The test changes those shared defaults in place,
 * so any later code reading them sees the last style clicked.
 */
package bellator.gui.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JRadioButton;

import org.junit.Test;

import jpdf.attribute.PageFootHtml;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeadDocument;
import jpdf.attribute.PageHeadFirst2Last;
import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintManager;

/**
 * The Head/Foot Notes radios install the chosen style's header and footer in the default
 * attributes, and a style left keeps the pair it had for a later return.
 */
public class HeadFootNotesPanelTest {

    @Test
    public void eachStyleInstallsItsPairAndGetsItBack() {
        PrintRequestAttributeSet defaults = PrintManager.getDefaultPrintAttributes();
        // A distinct instance, so the final assertSame can tell it apart from any equal header
        // built anew.
        PageHeadNotes mine = new PageHeadNotes("", "mine", "");
        defaults.add(mine);
        // The panel is made only after mine is in the defaults, which the final return to style 0
        // depends on.
        HeadFootNotesPanel panel = new HeadFootNotesPanel();

        ((JRadioButton) panel.getComponent(1)).doClick();
        // The radios are reached by child index, so this assumes their order 0, 1, 2 in the panel.
        assertTrue(defaults.get(PageHeaderAttribute.class) instanceof PageHeadDocument);
        assertTrue(PrintDialogPreferences.isToUseTextPaneHeadersFooters());

        ((JRadioButton) panel.getComponent(2)).doClick();
        assertTrue(defaults.get(PageHeaderAttribute.class) instanceof PageHeadFirst2Last);
        assertTrue(defaults.get(PageFooterAttribute.class) instanceof PageFootHtml);
        // The third style turns the preference back off, showing it follows the style rather than
        // sticking once set.
        assertFalse(PrintDialogPreferences.isToUseTextPaneHeadersFooters());

        ((JRadioButton) panel.getComponent(0)).doClick();
        // Identity, not equality: the header must be the very object stored before, not a rebuilt
        // copy.
        assertSame(mine, defaults.get(PageHeaderAttribute.class));
    }
}
