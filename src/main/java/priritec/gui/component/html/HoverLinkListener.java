package priritec.gui.component.html;

import java.awt.Color;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * This Listener enhance <tt>Swing JEditor</tt> mouse hover capabilities
 * associated to Hyperlinks.  This implementation changes link color to RED
 * if the cursor enters into a hyperlink and back to BLUE when it leaves.
 * When the hyperlink is activated the activation is called.
 */
public abstract class HoverLinkListener implements HyperlinkListener {

	/**
	 * The attribute sets are static and shared by every listener: red while the cursor is over a
	 * link, blue otherwise.
	 */
	private static final SimpleAttributeSet enteredAttrs = new SimpleAttributeSet();
	private static final SimpleAttributeSet exitedAttrs  = new SimpleAttributeSet();
	static {
		StyleConstants.setForeground(enteredAttrs, Color.RED);
		StyleConstants.setForeground(exitedAttrs, Color.BLUE);
	}

	public void hyperlinkUpdate(final HyperlinkEvent event) {
		final JEditorPane htmlPane = null;
		final HyperlinkEvent.EventType eventType = event.getEventType();
		URL  theUrl = null;
		DefaultStyledDocument stylesTxt = null;
		int theOffset = 0;
		int theLength = 0;
		// The cast assumes the source element is an AbstractElement.
		final AbstractDocument.AbstractElement element = (AbstractDocument.AbstractElement)event.getSourceElement();
		if (eventType == HyperlinkEvent.EventType.ACTIVATED) {
			theUrl = event.getURL();
			onLinkActivated(theUrl);
		} else {
			stylesTxt = (DefaultStyledDocument)element.getDocument();
			theOffset = element.getStartOffset();
			// This spans exactly the element, as the end offset is exclusive. For example, start 10
			// and end 15 give a length of 5.
			theLength = element.getEndOffset() - theOffset;
			// With replace set to false, the colour is merged into the existing attributes and the
			// other character styles are kept.
			stylesTxt.setCharacterAttributes(theOffset, theLength,
								(eventType == HyperlinkEvent.EventType.ENTERED) ? enteredAttrs
								: exitedAttrs,
								false);
		}
	}

	protected abstract void onLinkActivated(final URL anchorUrl);
}
