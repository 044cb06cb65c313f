/*
 * An HTMLDocument that can take a full copy of another HTML document's text and element tree, and
 * that reads or writes the body's bgcolor attribute as a Color. copyContentFrom inserts the source
 * text first and then rebuilds the element hierarchy through the recursive copyElement, all under
 * the write lock, so copied leaf offsets point at the same characters. The background methods find
 * the body as the root's second child and act only when that element is named body.
 * setBackgroundColor then fires a change event and an undoable-edit event so views and undo
 * listeners see the attribute edit.
 */
package priritec.gui.component.html;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import priritec.system.manage.BasicApplicationManager;
import priritec.system.utility.ColorUtility;

public class CopyableHtmlDocument extends HTMLDocument {

	public CopyableHtmlDocument(StyleSheet styles) {
		super(styles);
	}
	
	/**
	 * The text must be inserted before the elements are replaced, because copied leaves reuse the
	 * source's start and end offsets, which only point at the right characters once the same text
	 * sits at the same positions here; any error goes to handleError(t, false) instead of
	 * propagating, and the lock is released in finally.
	 */
	public void copyContentFrom(HTMLDocument doc) {
		HTMLDocument.BlockElement docRoot = (HTMLDocument.BlockElement)doc.getDefaultRootElement();
		AbstractDocument.BranchElement localRoot = (AbstractDocument.BranchElement)getDefaultRootElement();
		Element[] bodyNodes = new Element[docRoot.getChildCount()];
		
		try {
			this.writeLock();
			
			// copy the base URL
			this.setBase(doc.getBase());
			
			// copy the text content
			this.insertString(0, doc.getText(0, doc.getLength()), null);
			
			// copy the element structure
			for (int i = 0; i < bodyNodes.length; i++) {
				bodyNodes[i] = copyElement(localRoot, docRoot.getElement(i));
			}
			// Replacing every child of this root drops the structure that insertString built,
			// leaving only the copied tree.
			localRoot.replace(0, localRoot.getElementCount(), bodyNodes);
		}
		catch (Throwable t) {
			BasicApplicationManager.handleError(t, false);
		}
		finally {
			this.writeUnlock();
		}
	}
	
	protected Color getBackgroundColor() {
		Element docRoot = null;
		MutableAttributeSet docAtts = null;
		Color bgColor = null;
		String bgHex = null;
		
		docRoot = this.getBodyElement();
		// getBodyElement returns null when the root has fewer than two children, and the name
		// check skips a second child that is not body, so the result is then null.
		if (docRoot != null && docRoot.getName().equalsIgnoreCase(HTML.Tag.BODY.toString())) {
			docAtts = (MutableAttributeSet)docRoot.getAttributes();
			bgHex = (String)docAtts.getAttribute(HTML.Attribute.BGCOLOR);
			
			// only "#rrggbb" values are understood
			if (bgHex != null && bgHex.length() == 7 && bgHex.charAt(0) == '#') {
				bgColor = ColorUtility.fromHex(bgHex.substring(1));
			}
		}
		return bgColor;
	}
	
	protected void setBackgroundColor(Color backgroundColor) {
		Element docRoot = null;
		MutableAttributeSet docAtts = null;
		boolean writeLocked = false;
		
		try {
			docRoot = this.getBodyElement();
			if (docRoot != null && docRoot.getName().equalsIgnoreCase(HTML.Tag.BODY.toString())) {
				docAtts = (MutableAttributeSet)docRoot.getAttributes();
				// The lock is taken only after the body check succeeds, and writeLocked records it
				// so finally unlocks only a lock that was taken.
				writeLock();
				writeLocked = true;
				
				if (backgroundColor != null) {
					docAtts.addAttribute(HTML.Attribute.BGCOLOR, '#' + ColorUtility.toHex(backgroundColor));
				}
				else {
					docAtts.removeAttribute(HTML.Attribute.BGCOLOR);
				}
				fireElementChanged(docRoot);
			}
		}
		finally {
			if (writeLocked) {
				writeUnlock();
			}
		}
	}
	
	/**
	 * Leaves keep the original's attribute set and offsets; a branch is created empty, its
	 * children are copied depth-first with the new branch as parent, and all are added with one
	 * replace.
	 */
	private Element copyElement(Element parent, Element orig) {
		Element newElem = null;
		
		if (orig.isLeaf()) {
			newElem = this.createLeafElement(parent, orig.getAttributes(), orig.getStartOffset(), orig.getEndOffset());
		}
		else {
			newElem = this.createBranchElement(parent, orig.getAttributes());
			Element[] children = new Element[orig.getElementCount()];
			for (int i = 0; i < children.length; i++) {
				children[i] = copyElement(newElem, orig.getElement(i));
			}
			((AbstractDocument.BranchElement)newElem).replace(0, 0, children);
		}
		return newElem;
	}

	private void fireElementChanged(Element changed) {
		AbstractDocument.DefaultDocumentEvent de = null;
		// The event spans the whole element, with length end minus start; a body from offset 1 to
		// 40 gives offset 1 and length 39.
		int startOffset = changed.getStartOffset();
		int endOffset = changed.getEndOffset();
		
		de = new AbstractDocument.DefaultDocumentEvent(
			startOffset,
			endOffset - startOffset,
			DocumentEvent.EventType.CHANGE
		);
		fireChangedUpdate(de);
		fireUndoableEditUpdate(new UndoableEditEvent(this, de));
	}
	
	// the body is the second child of the root (after the head)
	private Element getBodyElement() {
		return getDefaultRootElement().getElement(1);
	}

}
