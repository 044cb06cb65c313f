package jpdf.printer.text;

import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A styled text editor kit for printing: the views of the text content are
 * painted by a print glyph painter, the other views are those of the
 * styled editor kit.
 */
public class PrintStyledTextEditorKit extends StyledEditorKit implements
    PrintEditorKit
{
    /**
     * The view factory creates a label view with the kit's glyph painter
     * for content elements and delegates all other elements to the styled
     * editor kit's factory.
     */
    private class PrintStyledViewFactory implements ViewFactory
    {
        private final ViewFactory styledFactory = PrintStyledTextEditorKit.super.getViewFactory();

        public View create(Element elem)
        {
            View view;

            if (AbstractDocument.ContentElementName.equals(elem.getName())) {
                view = new LabelView(elem);
                ((LabelView)view).setGlyphPainter(glyphPainter);
            }
            else {
                view = styledFactory.create(elem);
            }
            return view;
        }
    }   // PrintStyledViewFactory

    /**
     * The glyph painter assigned to the content views; shared by all of
     * them.
     */
    private final PrintGlyphPainter glyphPainter;

    private final ViewFactory viewFactory;

    /**
     * Creates a kit whose text is painted as glyph vectors or as
     * characters, and optionally as shape outlines.
     *
     * @param useGlyphVector
     *          <code>true</code> to draw text as glyph vectors
     * @param forceShapes
     *          <code>true</code> to draw text as filled shape outlines
     */
    public PrintStyledTextEditorKit(boolean useGlyphVector, boolean forceShapes)
    {
        glyphPainter = forceShapes
            ? new PrintGlyphForceShapesPainter()
            : new PrintGlyphPainter(useGlyphVector);
        viewFactory = new PrintStyledViewFactory();
    }   // PrintStyledTextEditorKit()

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
}
