package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPanel;

import jpdf.attribute.PageFootNotes;
import jpdf.attribute.PageFooterAttribute;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A class for adding the print attribute <CODE>PageFootNotes</CODE>
 * into the attribute set of the <CODE>PrintInfoHolder</CODE>.
 */
public class PageFootNotesPanel
        extends AbstractPageNotesPanel {

    // *** Constructors **************************************** //

    public PageFootNotesPanel(boolean confirmationCheckBoxRequested,
            boolean loadDialogRequested, boolean pack) {
        // A null locale is passed on to createContentPanel.
        this(null, "Foot Notes", confirmationCheckBoxRequested,
                loadDialogRequested, pack);
    }

    public PageFootNotesPanel(Locale locale, boolean confirmationCheckBoxRequested,
            boolean loadDialogRequested, boolean pack) {
        // Uses the same "footnote" title key as PageFootDocumentPanel.
        this(locale, ResourceAdministrator.getLocalizedString("footnote"),
                confirmationCheckBoxRequested, loadDialogRequested, pack);
    }

    public PageFootNotesPanel(String title,
            boolean confirmationCheckBoxRequested,
                              boolean loadDialogRequested, boolean pack) {
        this(null, title, confirmationCheckBoxRequested,
                loadDialogRequested, pack);
    }

    public PageFootNotesPanel(Locale locale,
            String title,
                              boolean confirmationCheckBoxRequested,
                              boolean loadDialogRequested, boolean pack) {
        // The content panel is built only after super(...) and then placed under the title.
        super(title, confirmationCheckBoxRequested);

        JPanel contentPanel =
                createContentPanel(locale, loadDialogRequested, pack);
        initializeBorderLayoutContents(contentPanel, title);
    }

    // *** Initialize And Update Methods ***************************** //

    /**
     * A method to init this panel's print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        PageFootNotes notesAttr = null;
        setPrintInfoHolder(holder);

        // *** get the foot notes print attribute

        PageFooterAttribute pfAttr =
                (PageFooterAttribute) printAttrSet.get(PageFooterAttribute.class);
        // A stored PageFootDocument shares the lookup key but is not notes. In that case notesAttr
        // stays null, and initializeControls receives null.
        if (pfAttr instanceof PageFootNotes)
            notesAttr = (PageFootNotes) pfAttr;

        // *** init the content area

        initializeControls(notesAttr);

        // *** init page options panel

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        PageFooterAttribute oldValue = null;

        // *** determine the string array of the notes

        String[] input = getInputNotesArray();

        // *** compare the current set attribute to the new one, and update
        //     if necessary

        oldValue = (PageFooterAttribute) printAttrSet.get(PageFooterAttribute.class);
        // The stored footer is removed even when it is a PageFootDocument, so empty notes clear a
        // document footer too.
        if (PageFootNotes.isContainingOnlyWhitespace(input)) {
            if (oldValue != null)
                printAttrSet.remove(oldValue);
        } else {
            // Requires input to hold at least three entries; indices 0 to 2 are passed in order.
            // This runs on every update, with no edited-flag check, and replaces any stored
            // footer.
            printAttrSet.add(new PageFootNotes(input[0], input[1], input[2],
                                               getColorSelectionPanel().getSelectedColor(),
                                               getFontSelectionPanel().getSelectedFont()));

        }

        // *** update page options

        updateUpdatableContainer(holder);

        // Always true; no input is rejected here.
        return true;
    }
}
