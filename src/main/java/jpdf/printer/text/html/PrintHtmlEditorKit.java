package jpdf.printer.text.html;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.InlineView;

import jpdf.printer.text.PrintEditorKit;
import jpdf.printer.text.PrintGlyphForceShapesPainter;
import jpdf.printer.text.PrintGlyphPainter;

import priritec.system.constant.PlatformConstants;

/**
 * PrintHtmlEditorKit is an HTML editor kit whose view factory creates views
 * suited for printing: inline text is painted by a print glyph painter and
 * block and image views are limited to the available page width.
 */
public class PrintHtmlEditorKit extends HTMLEditorKit implements
    PrintEditorKit
{
    /**
     * PrintHtmlInlineView is an inline view whose text is painted by the
     * glyph painter it is given.
     */
    private static class PrintHtmlInlineView extends InlineView
    {
        /**
         * Creates a new view that represents a styled inline element.
         *
         * @param elem the element to create a view for
         * @param glyphPainter a glyph painter to be assigned to the view
         */
        public PrintHtmlInlineView(
                Element elem,
                PrintGlyphPainter glyphPainter)
        {
            super(elem);
            // All inline views of one kit share this single painter instance.
            setGlyphPainter(glyphPainter);
        }
    }   // PrintHtmlInlineView

    /**
     * The view factory creates custom views for {@code HTML.Tag.CONTENT},
     * {@code HTML.Tag.IMPLIED}, {@code HTML.Tag.P}, {@code HTML.Tag.H1}
     * {@code HTML.Tag.H2}, {@code HTML.Tag.H3}, {@code HTML.Tag.H4}
     * {@code HTML.Tag.H5}, {@code HTML.Tag.H6}, {@code HTML.Tag.LI}
     * {@code HTML.Tag.CENTER}, {@code HTML.Tag.DL}, {@code HTML.Tag.DT}
     * {@code HTML.Tag.DD}, {@code HTML.Tag.DIV}, {@code HTML.Tag.BLOCKQUOTE},
     * {@code HTML.Tag.PRE}, {@code HTML.Tag.FORM}, {@code HTML.Tag.HTML} and
     * {@code HTML.Tag.IMG} elements or delegates to its parent class to
     * perform the actual work.
     */
    protected static class PrintViewFactory extends HTMLEditorKit.HTMLFactory
    {
        /**
         * The editor kit the created views refer to.
         */
        private PrintHtmlEditorKit editorKit = null;

        /**
         * Creates custom views for {@code HTML.Tag.CONTENT}, {@code HTML.Tag.P}
         * {@code HTML.Tag.IMPLIED}, {@code HTML.Tag.H1}, {@code HTML.Tag.H2},
         * {@code HTML.Tag.H3}, {@code HTML.Tag.H4}, {@code HTML.Tag.H5},
         * {@code HTML.Tag.H6}, {@code HTML.Tag.DT}, {@code HTML.Tag.LI}
         * {@code HTML.Tag.CENTER}, {@code HTML.Tag.DL},
         * {@code HTML.Tag.DD}, {@code HTML.Tag.DIV}, {@code HTML.Tag.BLOCKQUOTE},
         * {@code HTML.Tag.PRE}, {@code HTML.Tag.FORM}, {@code HTML.Tag.HTML}
         * and {@code HTML.Tag.IMG} elements or delegates to its parent class
         * to perform the actual work.
         *
         * @param elem
         *          element representing an HTML logical style the custom view
         *          is created for
         * @return
         *          view representing the provided element
         */
        public View create(Element elem)
        {
            PrintHtmlEditorKit editorKit = getEditorKit();
            AttributeSet attrs = elem.getAttributes();
            Object elementName = attrs.getAttribute(StyleConstants.NameAttribute);
            Object o = null;

            // Handle the CONTENT specially
            if (elementName == HTML.Tag.CONTENT) {
                // Element names are HTML.Tag constants compared by identity. Content elements get
                // the kit's shared glyph painter.
                return new PrintHtmlInlineView(elem, editorKit.glyphPainter);
            }

            /**
             * Handle the implied paragraph elements in the same way as the P
             * element, unless they hold preformatted text.
             */
            if (elementName == HTML.Tag.IMPLIED) {
                o = attrs.getAttribute(CSS.Attribute.WHITE_SPACE);
                // HTML.Tag.PRE's name is "pre", so an implied paragraph with white-space pre gets
                // a line view. Any other implied paragraph is treated like P.
                if (o != null && o.toString().equals(HTML.Tag.PRE.toString())) {
                    return new PrintHtmlPreLineView(elem);
                }
                else {
                    return new PrintHtmlParagraphView(elem, editorKit);
                }
            }
            if (elementName == HTML.Tag.P || elementName == HTML.Tag.H1 ||
              elementName == HTML.Tag.H2 || elementName == HTML.Tag.H3 ||
              elementName == HTML.Tag.H4 || elementName == HTML.Tag.H5 ||
              elementName == HTML.Tag.H6 || elementName == HTML.Tag.DT) {
                return new PrintHtmlParagraphView(elem, editorKit);
            }
            /**
             * Handle lists and other block elements with block views.
             */
            if (
              elementName == HTML.Tag.LI ||
              elementName == HTML.Tag.CENTER ||
              elementName == HTML.Tag.DL ||
              elementName == HTML.Tag.DD ||
              elementName == HTML.Tag.DIV ||
              elementName == HTML.Tag.BLOCKQUOTE ||
              elementName == HTML.Tag.PRE ||
              elementName == HTML.Tag.FORM) {
                // Block views cap their width at the kit's available page width. Elements not
                // listed here, such as tables, fall to the superclass.
                return new PrintHtmlBlockView(elem, View.Y_AXIS, editorKit);
            }
            if (elementName == HTML.Tag.HTML) {
                // useHtmlBlockView selects the view that invalidates its layout on every size
                // change.
                if (editorKit.useHtmlBlockView) {
                    return new PrintHtmlHtmlBlockView(elem, View.Y_AXIS, editorKit);
                }
                else {
                    return new PrintHtmlBlockView(elem, View.Y_AXIS, editorKit);
                }
            }
            if (elementName == HTML.Tag.IMG) {
                // Image views load synchronously and cap their width like block views.
                return new PrintHtmlImageView(elem, editorKit);
            }

            /**
             * Defer handling of all other elements to the superclass.
             */
            View retValue = super.create(elem);
            return retValue;
        }   // create()

        /**
         * Gets the editor kit the factory is provided with.
         *
         * @return
         *          the retained reference to the editor kit to which a view
         *          instance is being created
         */
        protected PrintHtmlEditorKit getEditorKit()
        {
            return editorKit;
        }   // getEditorKit()

        /**
         * Sets the editor kit the factory is provided with.
         *
         * @param theEditorKit
         *          reference to the editor kit to which a view instance is
         *          being created
         */
        private void setEditorKit(PrintHtmlEditorKit theEditorKit)
        {
            editorKit = theEditorKit;
        }   // setEditorKit()
    }   // PrintViewFactory

    /**
     * The glyph painter assigned to inline views.
     */
    private final PrintGlyphPainter glyphPainter;

    /**
     * The view factory.
     */
    private final PrintViewFactory viewFactory;

    /**
     * If <code>true</code>, the view factory represents the HTML element with
     * a {@code PrintHtmlHtmlBlockView} instance. If <code>false</code>, it
     * uses a {@code PrintHtmlBlockView} instance.
     */
    private final boolean useHtmlBlockView;
    
    /**
     * Intended width of the page on which the text component may appear.
     * Typically set to the drawable width of the page. This value is used
     * to constrain block and image views to this page width.
     */
    private int availablePageWidth = Integer.MAX_VALUE;

    public PrintHtmlEditorKit(boolean useGlyphVector, boolean forceShapes)
    {
        // Defaults to the html view that invalidates its layout on size changes.
        this(useGlyphVector, forceShapes, true, new PrintViewFactory());
    }   // PrintHtmlEditorKit()

    public PrintHtmlEditorKit(boolean useGlyphVector, boolean forceShapes, boolean useHtmlBlockView)
    {
        this(useGlyphVector, forceShapes, useHtmlBlockView, new PrintViewFactory());
    }   // PrintHtmlEditorKit()

    protected PrintHtmlEditorKit(
            boolean useGlyphVector,
            boolean forceShapes,
            boolean useHtmlBlockView,
            PrintViewFactory viewFactory)
    {
        this.viewFactory = viewFactory;
        // setEditorKit overwrites the factory's kit, so a factory passed to several kits points at
        // the last one. Each kit needs its own factory for its views to read its page width.
        this.viewFactory.setEditorKit(this);
        // Forced shapes apply only when PlatformConstants.isJava14 is false. Otherwise the plain
        // painter is used and forceShapes is ignored.
        if (forceShapes && !PlatformConstants.isJava14) {
            glyphPainter = new PrintGlyphForceShapesPainter();
        }
        else {
            glyphPainter = new PrintGlyphPainter(useGlyphVector);
        }
        this.useHtmlBlockView = useHtmlBlockView;
    }   // PrintHtmlEditorKit()

    /**
     * Create an uninitialized text storage model (a document) to match the
     * editor kit's policy; the document is loaded synchronously.
     *
     * @return
     *          the created document an <code>HTMLDocument</code>
     */
    public Document createDefaultDocument()
    {
        HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();
        // A negative priority makes HTMLDocument load synchronously, so the whole content is in
        // the model when reading returns.
        doc.setAsynchronousLoadPriority(-1);
        return doc;
    }   // createDefaultDocument()

    /**
     * Returns page width the text component may appear on.
     *
     * @return
     *              the page width the text component may appear on
     */
    public int getAvailablePageWidth()
    {
        return availablePageWidth;
    }   // getAvailablePageWidth()

    /**
     * Fetch the factory to use for making views of elements in the model
     * represented by this editor kit.
     *
     * @return
     *          the factory
     */
    public ViewFactory getViewFactory()
    {
        return viewFactory;
    }   // getViewFactory()

    /**
     * Sets a width of the page on which a text component using this kit may
     * appear. Typically set to the drawable width of the page. This value is
     * used to limit the horizontal spans of block and image views.
     *
     * @param pageWidth
     *              the page width
     */
    public void setAvailablePageWidth(int pageWidth)
    {
        // The width is not validated. Views pick it up on their next span query.
        availablePageWidth = pageWidth;
    }   // setAvailablePageWidth()
}
