package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

import jpdf.ability.Unscalable;

/**
 * Renders <code>JEditorPane</code> and its subclasses at a fixed scale
 * factor of 1.  For HTML content, the clone's editor kit is replaced
 * with one that loads images synchronously.
 **/
public class UnscalableEditorPanePrinter
        extends EditorPanePrinter
        implements Unscalable {
    /**
     * This factory creates regular views except for image views, which
     * it sets to be synchronous.
     **/
    private static class SynchronousHtmlViewFactory
            extends HTMLEditorKit.HTMLFactory {
        @Override
        public View create(Element elem) {
            View view = super.create(elem);

            // Synchronous loading means images are present when the page is painted.
            if(view instanceof ImageView) {
                ((ImageView)view)
                        .setLoadsSynchronously(true);
            }

            return view;
        }
    }

    /**
     * This editor kit uses synchronous image loading.
     **/
    private static class SynchronousEditorKit
            extends HTMLEditorKit {
        @Override
        public ViewFactory getViewFactory() {
            return new SynchronousHtmlViewFactory();
        }
    }

    public UnscalableEditorPanePrinter(JEditorPane epane, String jobName) {
        super(epane, UnscalableEditorPanePrinter.cloneEditorPaneView(
            epane), jobName);
    }

    public UnscalableEditorPanePrinter(JEditorPane epane, JEditorPane jep,
            String jobName) {
        super(epane, jep, jobName);
    }

    @Override
    protected float computeScaleFactor(PageFormat pf, AttributeSet asuite,
            ScaleFactorInfoHolder holder) {
        // The holder is told the factor is fixed, so fit and percentage scaling do not change it.
        holder.setToFixedScaleFactor(1.0f);
        return 1.0f;
    }

    @Override
    protected void configureCloneForPrinting(JEditorPane source,
            JEditorPane clone) {
        EditorKit kit = clone.getUI().getEditorKit(clone);
        Document  doc = null;

        // On a 1.4 VM this defers to the superclass unless Swing rendering is requested, and the
        // double-buffering change below is skipped.
        if(RUNNING_VM_1_4 && !isToUseSwingRenderingForJ4Unscalables()) {
            super.configureCloneForPrinting(source, clone);
            return;

        } else if((kit instanceof HTMLEditorKit) &&
                !(kit instanceof SynchronousEditorKit)) {
            // Replace the editor kit so that images load synchronously.
            doc = clone.getDocument();
            clone.setEditorKit(new SynchronousEditorKit());
            clone.setDocument(doc);

            // Restore the text selection, if any.
            clone.setSelectionEnd(source.getSelectionEnd());
            clone.setSelectionStart(source.getSelectionStart());
        }

        clone.setDoubleBuffered(false);
    }
}
