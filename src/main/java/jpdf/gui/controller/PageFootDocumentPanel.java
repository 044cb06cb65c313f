package jpdf.gui.controller;

import java.awt.Dimension;
import java.util.Locale;

import javax.print.PrintException;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.text.DefaultStyledDocument;

import jpdf.attribute.PageFootDocument;
import jpdf.attribute.PageFooterAttribute;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.text.TextEditorPanel;

/**
 * A class for adding the print attribute <CODE>PageFootDocument</CODE>
 * into the attribute set of the <CODE>PrintInfoHolder</CODE>.
 */
public
class PageFootDocumentPanel
        extends AbstractPageDocumentPanel {
    // *** Constructors ************** //

    public PageFootDocumentPanel(boolean confirmationCheckBoxRequested,
            boolean loadDialogRequested, boolean pack) {
        // When pack is set, no fixed size goes to the superclass, and applyCompactToolBar sets the
        // height instead.
        super(null, "Foot Notes", confirmationCheckBoxRequested,
                loadDialogRequested, pack ? null : DEFAULT_SIZE);
        // Must run after super(...) because it uses the editor panel the superclass builds.
        applyCompactToolBar(pack);
    }

    public PageFootDocumentPanel(Locale locale,
            boolean confirmationCheckBoxRequested,
                                 boolean loadDialogRequested, boolean pack) {
        super(locale, ResourceAdministrator.getLocalizedString("footnote"),
                confirmationCheckBoxRequested, loadDialogRequested, pack ? null : DEFAULT_SIZE);
        applyCompactToolBar(pack);
    }

    public PageFootDocumentPanel(String title,
            boolean confirmationCheckBoxRequested,
                                 boolean loadDialogRequested, boolean pack) {
        super(null, title, confirmationCheckBoxRequested,
                loadDialogRequested, pack ? null : DEFAULT_SIZE);
        applyCompactToolBar(pack);
    }

    public PageFootDocumentPanel(Locale locale,
            String title,
                                 boolean confirmationCheckBoxRequested,
                                 boolean loadDialogRequested, boolean pack) {
        super(locale, title, confirmationCheckBoxRequested,
                loadDialogRequested, pack ? null : DEFAULT_SIZE);
        applyCompactToolBar(pack);
    }

    // *** Methods ***************************************************** //

    /**
     * A method to init this panel's print attribute options by looking into
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public void initializePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        PageFootDocument footDocAttr = null;

        // *** get the foot document's print attribute

        PageFooterAttribute pfAttr =
                (PageFooterAttribute) printAttrSet.get(PageFooterAttribute.class);
        // The footer lookup is by PageFooterAttribute, which PageFootNotes also uses. A stored
        // PageFootNotes is ignored here, and the editor keeps its content.
        if (pfAttr instanceof PageFootDocument)
            footDocAttr = (PageFootDocument) pfAttr;

        // *** update the text area

        if (footDocAttr != null) {
            // The cast requires getDocumentClone to return a DefaultStyledDocument.
            setDocument((DefaultStyledDocument) footDocAttr.getDocumentClone());
        }

        // *** update page options panel

        initializeUpdatableContainer(holder);
    }

    /**
     * A method to read out the print attribute options and update
     * the attribute set of the <CODE>PrintInfoHolder</CODE>.
     */
    public boolean updatePrintOptions(PrintInfoHolder holder) {
        PrintRequestAttributeSet printAttrSet = holder.getAttributeSet();
        TextEditorPanel tep = getEditorPanel();
        DefaultStyledDocument content = null;
        PrintException pe = null;

        // The set changes only if the text was edited since the last reset. An untouched editor
        // leaves any stored footer as it is, including foot notes.
        if (tep.isEditedFlagSet()) {
            // *** determine the value of the text area

            content = tep.getStyledDocument();

            // *** compare the current set doc to the content of the
            //     text area, update if necessary

            if (PageFootDocument.isContainingOnlyWhitespace(content)) {
                // Removal is by category, so whitespace-only text also clears a PageFootNotes
                // footer.
                printAttrSet.remove(PageFooterAttribute.class);
            } else {
                // Adding replaces whatever footer of the same category is stored.
                printAttrSet.add(new PageFootDocument(content));
            }

            // *** reset the edit flag

            tep.resetEditedFlag();
        }

        // *** update page options

        updateUpdatableContainer(holder);

        return true;
    }

    // *** non-public Utility Methods ******************************** //

    private void applyCompactToolBar(boolean pack) {
        // Without pack, the preferred size is left as the superclass set it.
        if (pack) {
            getEditorPanel().layoutToolBarSingleRow();
            Dimension prefSize = getPreferredSize();
            // The single-row toolbar gets a fixed preferred height of 80 pixels; the width stays
            // as computed.
            prefSize.height = 80;
            setPreferredSize(prefSize);
        }
    }
}
