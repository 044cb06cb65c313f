package jpdf.report.form.label;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

import javax.swing.border.Border;

/**
 * <CODE>HtmlFormLabel</CODE> is the same as <CODE>FormLabel</CODE>
 * except that it also allows scaling of its text.
 * <BR><BR>
 * <BR>The scale factor must be within the range: 0.2 &lt;= scaleFactor &lt;= 2.0.
 * <BR><BR><CODE>HtmlFormLabel</CODE> allows use of simple HTML mark 
 * up such as changing the font (e.g. bold,etc.) within the label, 
 * see <A HREF="http://www.w3.org/TR/REC-html40/">http://www.w3.org/TR/REC-html40/</A>.
 * <BR>The text passed to the constructors is enclosed by &lt;HTML&gt;  ... &lt;/HTML&gt; elements.
 *
 *
 * <BR>Sample Code:<CODE>
 * <BR>HtmlFormLabel l = new HtmlFormLabel("A&lt;B&gt;b&lt;/B&gt;C.");
 * <BR>l.setScaleFactor(2);	// double the default size
 * </CODE>
 *
 * @see  		HtmlFormLabel
 * @see  		FormRuler
 *
 */

public class HtmlFormLabel extends FormLabel
{
	/**
	 * Kept within 0.2 to 2.0 inclusive by setScaleFactor. At exactly 1.0 the text is painted
	 * unscaled.
	 */
	private float scaleFactor = 1.0f;			// magnification factor

	/**
	 * Construct a <CODE>HtmlFormLabel</CODE> containing the specified text. 
	 * @param text			the text for the label.
	 */
	public HtmlFormLabel(String text)
	{
		// Every constructor wraps the caller's text in <HTML> ... </HTML>, so callers pass only
		// the body, without these tags.
		super("<HTML>" + text + "</HTML>");
	}
	/**
	 * Construct a <CODE>HtmlFormLabel</CODE> containing the specified text.
	 * @param text			the text for the label.
	 * @param horizontalAlignment	LEFT, CENTER , RIGHT justification.
	 */
	public HtmlFormLabel(String text , int horizontalAlignment)
	{
		super("<HTML>" + text + "</HTML>",horizontalAlignment);
	}
	/**
	 * Construct a <CODE>HtmlFormLabel</CODE> containing the specified text, and border.
	 * @param text			the text for the label.
	 * @param border		the border for the label.
	 */
	public HtmlFormLabel(String text , Border border)
	{
		super("<HTML>" + text + "</HTML>",border);
	}
	/**
	 * Construct a <CODE>HtmlFormLabel</CODE> containing the specified text and title color.
	 * @param text			the text for the label.
	 * @param color			the color of the text.
	 */
	public HtmlFormLabel(String text , Color color)
	{
		super("<HTML>" + text + "</HTML>",color);
	}
	/**
	 * Construct a <CODE>HtmlFormLabel</CODE> containing the specified text, border, and title color.
	 * @param text			the text for the label.
	 * @param border		the border for the label.
	 * @param color			the color of the text.
	 */
	public HtmlFormLabel(String text , Border border , Color color)
	{
		super("<HTML>" + text + "</HTML>",border,color);
	}
	/**
	 * Construct a <CODE>HtmlFormLabel</CODE> containing the specified text and font.
	 * @param text			the text for the label.
	 * @param font 			the font for the label.
	 */
	public HtmlFormLabel(String text , Font font)
	{
		super("<HTML>" + text + "</HTML>",font);
	}
	/**
	 * Get the label's scale factor.  All text in the label will be enlarged/reduced by this amount.
	 * The default scale factor is: 1.0.
	 * See method: <CODE>setScaleFactor</CODE>.
	 */
	public float getScaleFactor()
	{
		return scaleFactor;
	}
	/**
	 * Set the label's scale factor.  All text in the label will be enlarged/reduced by this amount.
	 * The default scale factor is: 1.0, which does NOT change the font size.
	 * <BR>Note: the label's bounds should be increased (if sclaing up) or reduced (if scaling down)
	 * by this factor to properly center the text within the label.
	 * <BR><B>Level: ADVANCED</B>
	 * @param scaleFactor		the multiplier applied to the label's text font size.
	 */
	public void setScaleFactor(float scaleFactor)
	{
		// Both bounds are inclusive, so 0.2 and 2.0 are accepted and 0.19 or 2.01 throws.
		if (scaleFactor < 0.2f || scaleFactor > 2) throw new IllegalArgumentException("The Scale Factor must be between 0.2 and 2.0.");
		this.scaleFactor = scaleFactor;
	}
	/**  
	 * Called by the paint method to perform the actual painting of the label, with
	 * its scale factor applied.
	 * @param g 	the graphics context.
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		// Requires a Graphics2D context; any other Graphics type fails the cast with a
		// ClassCastException.
		Graphics2D		g2d = (Graphics2D) g;
		AffineTransform transform;
		float		s  = getScaleFactor();

		transform = g2d.getTransform();												// save prior transform
		// An exact 1.0 skips the transform work entirely.
		if (s == 1.0)
			super.paintComponent(g);
		else
		{
			transform = g2d.getTransform();											// save prior transform			
			// Scaling is about the component's origin, so the text grows right and down. For
			// example, s = 2 draws a 10-point font at the size of a 20-point one.
			g2d.scale(s,s);															// perform scaling
			super.paintComponent(g);												// paint label w/ scaled font
			// Restoring the saved transform keeps anything painted later with g from being scaled.
			g2d.setTransform(transform);											// restore prior transform
		}
	}
}
