/*
 * A ScalableHtmlPane whose editor kit creates CopyableHtmlDocument instances, so the shown
 * document can be duplicated and its body background read or cleared. Each default document gets
 * its own style sheet that links the kit's sheet, so rules added to one document's sheet stay out
 * of the kit's. copyDocumentWithSheet builds an empty document on a caller's sheet through the
 * same kit and copies the current content into it.
 */
package priritec.gui.component.html;

import java.awt.Color;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

@SuppressWarnings("serial")
public class ViewerHtmlPane extends ScalableHtmlPane {

	public static class ViewerEditorKit extends HTMLEditorKit {

		@Override
		public Document createDefaultDocument() {
			StyleSheet parentStyles = new StyleSheet();
			parentStyles.addStyleSheet(getStyleSheet());
			return createDocumentWithSheet(parentStyles);
		}
		
		public Document createDocumentWithSheet(StyleSheet parentStyleSheet) {
			CopyableHtmlDocument doc = null;
			
			doc = new CopyableHtmlDocument(parentStyleSheet);
			doc.setParser(getParser());
			// These settings control the priority of background loading and how many parsed tokens
			// are buffered before the element structure is updated.
			doc.setAsynchronousLoadPriority(4);
			doc.setTokenThreshold(100);
			return doc;
		}
		
	}
	
	public ViewerHtmlPane() {
		this(false, null);
	}
	
	public ViewerHtmlPane(boolean displayHyperlinkTips, ScalableHtmlPane.PageLoadObserver pageLoadObserver) {
		super(displayHyperlinkTips, pageLoadObserver);
	}
	
	public CopyableHtmlDocument copyDocument() {
		CopyableHtmlDocument origDoc = (CopyableHtmlDocument)this.getDocument();
		// The copy is built on the current document's own sheet object, not on a new one.
		return copyDocumentWithSheet(origDoc.getStyleSheet(), false);
	}
	
	public CopyableHtmlDocument copyDocumentWithSheet(StyleSheet mainDocSheet, boolean inheritPreviousSheet) {
		CopyableHtmlDocument origDoc = (CopyableHtmlDocument)this.getDocument();
		CopyableHtmlDocument newDoc = null;
		StyleSheet styleSheet = null;
		
		styleSheet = mainDocSheet;
		// addStyleSheet changes the caller's sheet in place, linking the old document's sheet into
		// it.
		if (inheritPreviousSheet) {
			styleSheet.addStyleSheet(origDoc.getStyleSheet());
		}
		// The casts here and above expect the shown document and the kit to be the viewer types;
		// any other document type fails with ClassCastException.
		newDoc = (CopyableHtmlDocument)getViewerEditorKit().createDocumentWithSheet(styleSheet);
		newDoc.copyContentFrom(origDoc);
		return newDoc;
	}
	
	public Color getBackgroundColor() {
		CopyableHtmlDocument thisDoc = (CopyableHtmlDocument)this.getDocument();
		return thisDoc.getBackgroundColor();
	}
	
	@Override
	protected HTMLEditorKit createEditorKit() {
		return new ViewerEditorKit();
	}
	
	protected void resetBackgroundColor() {
		CopyableHtmlDocument thisDoc = (CopyableHtmlDocument)this.getDocument();
		thisDoc.setBackgroundColor((Color)null);
	}
	
	private ViewerEditorKit getViewerEditorKit() {
		return (ViewerEditorKit)this.getEditorKit();
	}
	
}
