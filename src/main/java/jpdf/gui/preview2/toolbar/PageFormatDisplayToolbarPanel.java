/*
 * Shows a label with the media size and orientation of the preview's print attribute set. The
 * label is filled once at construction from the control panel's current set, and filled again each
 * time handleAttributeSetChange gets a set.
 */
package jpdf.gui.preview2.toolbar;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JLabel;

import jpdf.gui.preview.AbstractViewControlPanel;
import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;

/**
 * Toolbar section that shows the media size and orientation of the
 * previewed attribute set.
 */
public class PageFormatDisplayToolbarPanel extends AbstractPreviewToolbarPanel
implements AttributeSetChangeObserver {

    private final JLabel pageFormatLabel = new JLabel();

    public PageFormatDisplayToolbarPanel(PreviewPrintableControlPanel previewControlPanel, Locale locale) {
        super(previewControlPanel);
        add(pageFormatLabel);
        // Called directly so that the label has text before the first change notification arrives.
        handleAttributeSetChange(previewControlPanel.getPrintAttributeSet());
    }

    public void handleAttributeSetChange(PrintRequestAttributeSet attributeSet) {
        pageFormatLabel.setText(AbstractViewControlPanel.computeMediaSizeString(attributeSet));
    }
}
