/*
 * A read-only JEditorPane for HTML whose text size is a base font size from 1 to 7, set on each
 * document's style sheet. Content arrives through loadHtml for a string or loadPage for a URL, and
 * a size change calls reload, which shows the current page or text again so the new base size
 * applies. The editor kit is kept as an HTMLEditorKit, falling back to createEditorKit for any
 * other kit, and vertical scrolling steps by one line at the current size. When a PageLoadObserver
 * is given, it receives each new URL from the "page" property.
 */
package priritec.gui.component.html;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import priritec.gui.constant.Borders;

@SuppressWarnings("serial")
public class ScalableHtmlPane extends JEditorPane {

	public interface PageLoadObserver {
		public void loadedHtmlPage(URL url);
	}
	
	private class PageLoadListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName() == "page") {
				observer.loadedHtmlPage((URL)evt.getNewValue());
			}
		}
	}
	
	private final PageLoadObserver observer;
	private int fontSize = 4;
	
	public ScalableHtmlPane() {
		this(false, null);
	}
	
	public ScalableHtmlPane(boolean displayHyperlinkTips, PageLoadObserver pageLoadObserver) {
		this(displayHyperlinkTips, pageLoadObserver, 4);
	}
	
	public ScalableHtmlPane(boolean displayHyperlinkTips, PageLoadObserver pageLoadObserver, int initialFontSize) {
		super();
		observer = pageLoadObserver;
		// Clamped by setFontSize, so 0 becomes 1 and 9 becomes 7.
		setFontSize(initialFontSize);
		setEditable(false);
		setEnabled(displayHyperlinkTips);
		setOpaque(true);
		// This goes through the overridden setEditorKit, so a subclass's createEditorKit supplies
		// the kit.
		setEditorKit(createEditorKit());
		if (observer != null) {
			addPropertyChangeListener(new PageLoadListener());
		}
	}
	
	public void addStyleRule(String rule) {
		((HTMLEditorKit)this.getEditorKit()).getStyleSheet().addRule(rule);
	}
	
	public JPanel createScrollPanel() {
		JPanel newPanel = null;
		
		newPanel = new JPanel(new BorderLayout());
		newPanel.setBorder(Borders.ETCHED_BORDER);
		newPanel.add(new JScrollPane(this), BorderLayout.CENTER );
		return newPanel;
	}
	
	/**
	 * Returns whether a further decrease is possible: at 2 the size drops to 1, reloads and
	 * returns false; at 1 nothing reloads and false is returned.
	 */
	public boolean decreaseFontSize() throws IOException {
		if (fontSize > 1) {
			fontSize -= 1;
			reload();
		}
		return fontSize > 1;
	}
	
	public int getFontSize() {
		return fontSize;
	}
	 
	public void loadHtml(String htmlContent) {
		HTMLDocument newDoc = null;
		
		// A fresh document gets the base size on its style sheet before setText parses the
		// content.
		newDoc = (HTMLDocument)this.getEditorKit().createDefaultDocument();
		this.setDocument(newDoc);
		newDoc.getStyleSheet().setBaseFontSize(fontSize);
		this.setText(htmlContent);
	}
	
	public void loadPage(URL htmlPage) throws IOException {
		this.setPage(htmlPage);
		((HTMLDocument)getDocument()).getStyleSheet().setBaseFontSize(fontSize);
	}
	
	public boolean increaseFontSize() throws IOException {
		if (fontSize < 7) {
			fontSize += 1;
			reload();
		}
		return fontSize < 7;
	}
	
	/**
	 * For a URL, loadHtml("") first swaps in an empty document that carries no loaded page, so
	 * setPage loads the URL again instead of treating it as already shown.
	 */
	public void reload() throws IOException {
		URL url = this.getPage();
		if (url != null) {
			loadHtml("");
			loadPage(url);
		}
		else {
			// getText serialises the current document back to HTML, which is parsed again into a
			// new document with the current size.
			loadHtml(getText());
		}
	}
	
	public void setFontSize(int newSize) {
		if (newSize < 1) {
			fontSize = 1;
		}
		else if (newSize > 7) {
			fontSize = 7;
		}
		else {
			fontSize = newSize;
		}
	}
	
	@Override
	public void setEditorKit(EditorKit kit) {
		if (!(kit instanceof HTMLEditorKit)) {
			kit = createEditorKit();
		}
		super.setEditorKit(kit);
	}
	
	@Override
	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		StyleSheet sheet = null;
		int delta = 0;
		
		if (orientation == SwingConstants.VERTICAL) {
			sheet = ((HTMLDocument)getDocument()).getStyleSheet();
			// One step is the point size for the current base size plus 4; if size 4 maps to 14
			// points, each vertical step scrolls 18 pixels.
			delta = (int)sheet.getPointSize(fontSize) + 4;
		}
		else {
			delta = super.getScrollableUnitIncrement(visibleRect, orientation, direction);
		}
		return delta;
	}
	
	protected HTMLEditorKit createEditorKit() {
		return new HTMLEditorKit();
	}
	
}
