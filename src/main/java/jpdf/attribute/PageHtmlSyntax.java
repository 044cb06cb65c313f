package jpdf.attribute;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.text.EditorKit;

import jpdf.manage.PrintManager;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.text.html.PrintHtmlEditorKit;

import priritec.system.constant.PlatformConstants;

/**
 * Abstract page attribute that prints an HTML string by means of a
 * <CODE>JEditorPane</CODE>.
 * <P>
 * By default the print scaling is 1.0. The scaling can be specified as a
 * scale factor with the constructor that has two arguments, one argument
 * of the HTML string and the other the scale factor defining how to scale
 * the text for printing.
 */
public abstract class PageHtmlSyntax extends PageComponentSyntax {
	private static final long serialVersionUID = 120L;

	/**
	 * The HTML String that represents the document that this prints.
	 */
	protected final String HTML_STRING;

	/**
	 * Scale factor by which the text is scaled for printing, 1.0 unless
     * a different scale factor was given when the object was created.
	 */
	final float scaleFactor;
	
	/**
	 * Constructs a HTML component which is printed unscaled.
	 * 
	 * @param htmlStr the HTML that is printed with this object, note
     *     that at print time markers may be replaced using a replace
     *     markers algorigthm.
	 */
	public PageHtmlSyntax(String htmlStr) {
		this(htmlStr, 1.0f);
	}

	/**
	 * Constructs an HTML component where you specify how the 
     * HTML is scaled for printing.
	 * 
	 * @param htmlStr  The HTML that is printed with this object, note
     *     that at print time markers may be replaced using a replace
     *     markers algorigthm.
	 * @param scaleFactor  The scaling to be automatically performed
	 *     by the print engine, between 0.2 and 2.0.
	 */
	public PageHtmlSyntax(String htmlStr, float scaleFactor) {
		// The pane is built first, so a null HTML string fails before the scale factor is checked.
		super(createEditorPane(htmlStr));
		// Both bounds are inclusive: exactly 0.2 and exactly 2.0 are accepted.
		if (scaleFactor < 0.2f || scaleFactor > 2.0f) {
			throw new IllegalArgumentException("The Scale Factor must be between 0.2 and 2.0.");
		}
		this.HTML_STRING = htmlStr;
	    this.scaleFactor = scaleFactor;
	}

	/**
	 * Compute the exact height needed to print the HTML text for the 
	 * specified width.
	 * 
	 * @param maxWidth  Maximum width passed to the print method
	 * 
	 * @return The number of pixels of vertical space needed to print the
	 *    HTML, scaled by the scale factor.
	 */
	public int getRequiredHeight(int maxWidth, PrintParameterHolder ppHolder) {
		JEditorPane htmlPane = (JEditorPane) component;
		EditorKit paneFactory = htmlPane.getUI().getEditorKit(htmlPane);
		int height = 0;

         // The pane is laid out at the unscaled width so that it fills maxWidth after scaling. For
         // example, 400 at scale 0.5 is laid out at 800.
         maxWidth = (int) (maxWidth / scaleFactor);
		{
			((PrintHtmlEditorKit) paneFactory).setAvailablePageWidth(maxWidth);
			// The cast above requires the pane's editor kit to be a PrintHtmlEditorKit.
			height = computeHeight(htmlPane, maxWidth);
            // The height is converted back to printed size, e.g. 300 at scale 0.5 gives 150,
            // truncated toward zero.
            height = (int) (height * scaleFactor);
			component.validate();
			// The extra point keeps the result above the exact scaled height that the cast
			// truncated.
			height += 1;
			// The component keeps its width and takes the scaled height.
			component.setSize(component.getWidth(), height);
		}
		return height;
	}

	/**
	 * Returns the scale factor by which the HTML is scaled for printing.
	 * 
	 * @return  The scale factor currently in effect for printing.
	 */
    public float getScaleFactor() {
        return scaleFactor;
    }

	/**
	 * Paint the HTML-based text to the specified graphics area at the
	 * specified X, Y position, applying the scale factor.
	 * 
	 * @param g2d  Graphics context to which the text is printed.
	 * @param maxWidth  The maximum width that the text will be printed in.
	 * @param topLeftX  The x-coordinate of the leftmost point of the area
	 *     where the HTML is printed.
	 * @param topLeftY  The y-coordinate of the top of the area in which
	 *     the HTML is printed.
	 * @param pageHolder  The print parameter holder for the page that 
	 *     contains the passed-in page context.
	 * 
	 * @return The actual number of pixels of the graphics area taken up 
	 *     for printing the HTML.
	 */
	public int print(Graphics2D g2d, int maxWidth, int topLeftX, 
	                 int topLeftY, PrintParameterHolder pageHolder) {
	    g2d.getTransform();
	    int height = 0;
	    
	    // At scale 1.0 the transform and coordinates are left untouched.
	    if (scaleFactor == 1.0f) {
	        return super.print(g2d, maxWidth, topLeftX, topLeftY, pageHolder);
	    }

	    AffineTransform originalTransform = g2d.getTransform();
        // The coordinates are divided because the scale applied next multiplies them back. For
        // example, y 100 at 0.5 becomes 200, which is drawn at 100. The compound assignment
        // truncates to int.
        topLeftX /= scaleFactor;
        topLeftY /= scaleFactor;
        g2d.scale(scaleFactor, scaleFactor);
        height = super.print(g2d, maxWidth, topLeftX, topLeftY, pageHolder);
        // The caller's transform is restored so that whatever is printed after this is not scaled.
        g2d.setTransform(originalTransform);
	    
		return height;
	}

	/**
	 * Replace markers of the HTML string with the marker values specified
	 * in the specified print parameter holder and set the result in the
	 * component.
	 * 
	 * @param pageHolder  The print-param holder that defines the markers
	 *     to be replaced.
	 */
    protected void replaceMarkers(PrintParameterHolder pageHolder) {
        ((JEditorPane)component).setText(pageHolder.replaceMarkers(
                                                HTML_STRING));
    }


    /**
     * Sets the original HTML string, with its markers, back in the component.
     */
    protected void restoreMarkers() {
        ((JEditorPane)component).setText(HTML_STRING);
    }


	/**
	 * A null string is rejected. The pane gets zero margins, is transparent, and is set up for
	 * printing before use.
	 */
	private static JComponent createEditorPane(String htmlString) {
		JEditorPane htmlComponent = null;
		JPanel containerPanel = null;
		
		if (htmlString == null) {
			throw new IllegalArgumentException("The HTML string must be specified.");
		}
		
		htmlComponent = new JEditorPane("text/html", htmlString);
		htmlComponent.setMargin(new Insets(0, 0, 0, 0));
		htmlComponent.setOpaque(false);
		EditorPanePrinter.configureForPrinting(htmlComponent, false);
		htmlComponent.setDoubleBuffered(false);
		htmlComponent.addNotify();
		// on this platform the pane is placed inside a panel
		if (PlatformConstants.isJava14) {
			containerPanel = new JPanel();
			containerPanel.add(htmlComponent);
		}
		return htmlComponent;
	}

	/**
	 * Clips the graphics context to the given height divided by the
	 * scale factor.
	 * 
	 * @param g2d  Graphics context to clip.
	 */
	void clipToComponentHeight(Graphics2D g2d, int componentHeight) {
		// The clip height is converted into scaled space and rounded up by adding 0.9 before
		// truncation. For example, 100 / 0.3 = 333.3 becomes 334.
		g2d.clipRect(0, 0, 9999, 
		             ((int)(componentHeight/scaleFactor + 0.9f)));
	}
	
	// Lays the pane out at the given width and returns the height the
	//   document needs, taken from the end of the text or the preferred size.
	private static int computeHeight(JEditorPane htmlPane, int widthAvailable) {
		Rectangle bottom = null;
		int height = 0;
		int length = htmlPane.getDocument().getLength();

		// An empty document has height 0, which also avoids calling modelToView with index -1.
		if (length == 0) {
			htmlPane.setSize(widthAvailable, 0);
			return 0;
		}
		// This gives a provisional size at the target width so the pane lays out before it is
		// measured. The final height is set below.
		htmlPane.setSize(widthAvailable, 111);

		try {
			// The bottom edge of the last character bounds the text height.
			bottom = htmlPane.modelToView(length-1);
		}
		catch (Exception e) {
			PrintManager.handleException(e);
		}
		// If the lookup failed, the height falls back to the preferred size alone.
		height = (bottom != null) ? bottom.y + bottom.height : 0;
		Dimension size = htmlPane.getPreferredSize();
		// The larger of the text bottom and the preferred height wins.
		if (size.height > height) {
			height = size.height;
		}
		htmlPane.setSize(widthAvailable, height);
		return height;
	}
}
