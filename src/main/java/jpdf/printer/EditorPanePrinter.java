package jpdf.printer;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTMLDocument;

import jpdf.ability.CloneableViewEditorPane;
import jpdf.printer.text.PrintEditorKit;
import jpdf.printer.text.PrintPlainTextEditorKit;
import jpdf.printer.text.PrintStyledTextEditorKit;
import jpdf.printer.text.html.HtmlViewUtility;
import jpdf.printer.text.html.PrintHtmlEditorKit;

/**
 * Prints a <code>JEditorPane</code> with HTML, styled or plain content.  The pane is laid out at the page
 * width and broken into pages between its text lines; for HTML content the page breaks can be moved to
 * the tops of headings, tables and other blocks ({@link #setToAdjustPageBreaks()}).
 */
public class EditorPanePrinter extends AbstractTextComponentPrinter
{
    private boolean toAdjustPageBreaks = false;

    /**
     * Constructs a printer that prints a clone of <code>editorPane</code>.
     */
    public EditorPanePrinter(JEditorPane editorPane, String title)
    {
        this(editorPane, cloneEditorPaneView(editorPane), title);
    }

    /**
     * Constructs a printer that prints <code>editorPaneClone</code>, a clone of <code>editorPane</code>,
     * configured for printing here.
     */
    public EditorPanePrinter(JEditorPane editorPane, JEditorPane editorPaneClone, String title)
    {
        super(editorPaneClone, title);
        configureCloneForPrinting(editorPane, editorPaneClone);
        setComponentSize(editorPaneClone.getSize());
    }

    /**
     * Constructs a printer for <code>editorPane</code>.
     *
     * @param cloneView            <code>true</code> to print a clone of the pane
     * @param configureForPrinting <code>true</code> to configure the pane itself for printing when it is
     *                             not cloned
     */
    public EditorPanePrinter(JEditorPane editorPane, String title, boolean cloneView, boolean configureForPrinting)
    {
        super(cloneView
                ? cloneEditorPaneView(editorPane)
                : editorPane, title);
        if (cloneView)
            configureCloneForPrinting(editorPane, (JEditorPane) TARGET_COMPONENT);
        else if (configureForPrinting)
            configureForPrinting(editorPane, false);
        setComponentSize(TARGET_COMPONENT.getSize());
    }

    /**
     * Creates a clone of <code>editorPane</code> that shares its document.  A
     * {@link CloneableViewEditorPane} clones itself.
     */
    public static JEditorPane cloneEditorPaneView(JEditorPane editorPane)
    {
        JEditorPane clone;

        if (editorPane instanceof CloneableViewEditorPane)
            clone = ((CloneableViewEditorPane) editorPane).cloneView();
        else
        {
            clone = new JEditorPane();
            clone.setContentType(editorPane.getContentType());
            clone.setDocument(editorPane.getDocument());
            setTextComponentCloneProperties(editorPane, clone);
        }

        clone.setSize(editorPane.getSize());
        clone.setSelectionEnd(editorPane.getSelectionEnd());
        clone.setSelectionStart(editorPane.getSelectionStart());
        return clone;
    }

    /**
     * Configures <code>editorPane</code> for printing: unless it is to be printed unscaled, its editor kit
     * is replaced by a print editor kit for its content, keeping its document and selection.
     */
    public static void configureForPrinting(JEditorPane editorPane, boolean unscalable)
    {
        final EditorKit kit = editorPane.getUI().getEditorKit(editorPane);
        final Document document = editorPane.getDocument();
        final int selectionStart = editorPane.getSelectionStart();
        final int selectionEnd = editorPane.getSelectionEnd();
        EditorKit printKit;

        if (!unscalable && !(kit instanceof PrintEditorKit))
        {
            if (document instanceof HTMLDocument)
                printKit = new PrintHtmlEditorKit(isToUseGlyphDrawing(), isToForceShapesForGlyphPrinting());
            else if (document instanceof StyledDocument)
                printKit = new PrintStyledTextEditorKit(isToUseGlyphDrawing(), isToForceShapesForGlyphPrinting());
            else
                printKit = new PrintPlainTextEditorKit(true);

            editorPane.setEditorKit(printKit);
            editorPane.setDocument(document);
            editorPane.setSelectionEnd(selectionEnd);
            editorPane.setSelectionStart(selectionStart);
        }
        editorPane.setDoubleBuffered(false);
    }

    /**
     * Returns 2: the pane can be scaled to fit the page width.
     */
    @Override
    public int getFitScalingSupportCode()
    {
        return 2;
    }

    /**
     * Returns whether the printed pane holds an HTML document.
     */
    public boolean isEditorPaneContentHtml()
    {
        return ((JEditorPane) TARGET_COMPONENT).getDocument() instanceof HTMLDocument;
    }

    /**
     * Moves the page breaks of HTML content to the tops of the blocks near them, see
     * {@link HtmlViewUtility#adjustCandidatePageBreak(JTextComponent, int, int, int)}.
     */
    public void setToAdjustPageBreaks()
    {
        toAdjustPageBreaks = true;
    }

    /**
     * Moves the candidate page break of HTML content as {@link HtmlViewUtility} suggests, if asked to by
     * {@link #setToAdjustPageBreaks()}.
     */
    @Override
    protected int adjustCandidatePageBreak(JTextComponent textComponent, int pageNo, int nextTopBoundary,
            int nextBottomBoundary, int pageBottomSpace)
    {
        if (toAdjustPageBreaks && isEditorPaneContentHtml())
            return HtmlViewUtility.adjustCandidatePageBreak(textComponent, nextTopBoundary, nextBottomBoundary,
                    pageBottomSpace);
        return nextBottomBoundary;
    }

    /**
     * Configures the clone <code>editorPaneClone</code> of <code>editorPane</code> for printing.
     */
    protected void configureCloneForPrinting(JEditorPane editorPane, JEditorPane editorPaneClone)
    {
        configureForPrinting(editorPaneClone, false);
    }
}
