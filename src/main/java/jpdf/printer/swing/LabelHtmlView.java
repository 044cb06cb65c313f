package jpdf.printer.swing;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Root view of the HTML text of a {@link PrintLabel}. It hosts the view tree of the label's HTML
 * document, reports the label as its container and lays the tree out at the size it is given or
 * painted in.
 */
class LabelHtmlView extends View {

  private final JComponent host;
  private final ViewFactory factory;
  private final View view;
  private int width = 0;

  /**
   * @param host the label showing the HTML text
   * @param factory the factory that created <code>view</code>
   * @param view the view of the document's root element
   */
  LabelHtmlView(final JComponent host, final ViewFactory factory, final View view) {
    super(null);
    this.host = host;
    this.factory = factory;
    this.view = view;
    view.setParent(this);
    // Lay the view out at its preferred width until the label gets a size.
    setSize(view.getPreferredSpan(X_AXIS), view.getPreferredSpan(Y_AXIS));
  }

  @Override
  public AttributeSet getAttributes() {
    return null;
  }

  @Override
  public Container getContainer() {
    return host;
  }

  @Override
  public Document getDocument() {
    return view.getDocument();
  }

  @Override
  public Element getElement() {
    return view.getElement();
  }

  @Override
  public int getEndOffset() {
    return view.getEndOffset();
  }

  @Override
  public float getMaximumSpan(final int axis) {
    return Integer.MAX_VALUE;
  }

  @Override
  public float getMinimumSpan(final int axis) {
    return view.getMinimumSpan(axis);
  }

  @Override
  public float getPreferredSpan(final int axis) {
    // The height follows the width the view is laid out at.
    if (axis == X_AXIS) {
      return width;
    }
    return view.getPreferredSpan(axis);
  }

  @Override
  public int getStartOffset() {
    return view.getStartOffset();
  }

  @Override
  public View getView(final int n) {
    return view;
  }

  @Override
  public int getViewCount() {
    return 1;
  }

  @Override
  public ViewFactory getViewFactory() {
    return factory;
  }

  @Override
  public Shape modelToView(final int pos, final Shape a, final Position.Bias b) throws BadLocationException {
    return view.modelToView(pos, a, b);
  }

  @Override
  public void paint(final Graphics g, final Shape allocation) {
    final Rectangle alloc = allocation.getBounds();

    setSize(alloc.width, alloc.height);
    view.paint(g, allocation);
  }

  @Override
  public void preferenceChanged(final View child, final boolean widthPreferenceChanged,
          final boolean heightPreferenceChanged) {
    host.revalidate();
    host.repaint();
  }

  @Override
  public void setSize(final float newWidth, final float newHeight) {
    width = (int) newWidth;
    view.setSize(newWidth, newHeight);
  }

  @Override
  public int viewToModel(final float x, final float y, final Shape a, final Position.Bias[] bias) {
    return view.viewToModel(x, y, a, bias);
  }
}
