package jpdf.gui.component;

import java.awt.Color;

import javax.swing.JEditorPane;

import jpdf.ability.CloneableViewEditorPane;
import jpdf.printer.AbstractTextComponentPrinter;

import priritec.gui.component.html.ScalableHtmlPane;
import priritec.gui.component.html.ViewerHtmlPane;

public class CloneableHtmlViewer extends ViewerHtmlPane implements CloneableViewEditorPane {

    private final int leftPadding;


    public CloneableHtmlViewer(boolean highQuality) {
		this(highQuality, null, 0);
	}

	/**
	 * @param observer An observer to be notified upon a document load (may be <code>null</code>).
	 */
	public CloneableHtmlViewer(boolean highQuality, ScalableHtmlPane.PageLoadObserver observer) {
        this(highQuality, observer, 0);
    }

    /**
     * @param observer An observer to be notified upon a document load (may be <code>null</code>).
     * @param leftPadding left padding of the document body; no padding rule is added unless it is positive.
     */
    public CloneableHtmlViewer(boolean highQuality, ScalableHtmlPane.PageLoadObserver observer, int leftPadding) {
		super(highQuality, observer);
        this.leftPadding = leftPadding;
        if(leftPadding > 0) {
			// With leftPadding 12 this adds the rule "BODY {padding-left : 12}".
			final String leftPad = "BODY {padding-left : " + leftPadding + "}";
			addStyleRule(leftPad);
		}
	}

	public JEditorPane cloneView() {
		// The clone uses highQuality false and has no load observer. It also gets no left-padding
		// rule, whatever this viewer was built with.
		CloneableHtmlViewer clone = new CloneableHtmlViewer(false, null);
        // The source's background is captured here. It is applied to the clone only when non-null,
        // after the clone's own background is reset.
        Color backgroundColor = getBackgroundColor();
        clone.setDocument(copyDocument());
		AbstractTextComponentPrinter.setTextComponentCloneProperties(this, clone);
		if(backgroundColor != null) {
            clone.resetBackgroundColor();
            clone.setBackground(backgroundColor);
        }
        // Opaque so the copied background is actually painted.
        clone.setOpaque(true);
        return clone;
	}

	
}
