/*
 * Provides a compact font picker with only a size spinner and a font-name combo, which
 * buildControls creates before initialize receives the initial font and observer. notifyChange
 * rebuilds a plain-style Font from those two controls, stores it as the selected font and, when
 * asked, passes it to the observer. The stored font is the only state getSelectedFont returns, and
 * the constructor fills it from the controls if initialize left it null.
 */
package priritec.gui.component.font;

import java.awt.Font;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.layout.RowLayout;

/**
 * Component for Browsing and Selecting a Font.
 * <p>
 * Compact variant offering only the font size and font name.
 */
public class FontNameSizePanel extends FontSelectorBase {

    private Font font = null;

    /**
     * Simplified Constructor. Does not notify the observer on initialization.
     */
    public FontNameSizePanel(final Font font,
                             final SelectionObserver selectionObserver) {
        // Notification on initialization is off here, so the observer is not called while the
        // panel is being built.
        this(font, selectionObserver, false);
    }
    /**
     * Builds the panel from the initial font and the selection observer.
     */
    public FontNameSizePanel(final Font font,
                             final SelectionObserver selectionObserver,
                             final boolean notfyOnInit) {
        super(new RowLayout(0, 5));
        buildControls();
        // Runs after buildControls because readFont and applyFont read the spinner and combo,
        // which must already exist.
        initialize(font, selectionObserver, notfyOnInit);
        Font curFont = getSelectedFont();
        // If nothing was stored during initialize, a font is derived from the current control
        // values, so getSelectedFont returns a non-null font once construction ends.
        if(curFont == null) {
            curFont = readFont();
            setSelectedFont(curFont);
        }
    }

    public Font getSelectedFont() {
        return font;
    }

    public boolean applyFont(final Font font) {
        // Only size and family are applied; the font's bold and italic flags are ignored, and the
        // result is whatever selectFamily reports.
        getSizeSpinner().setValue(new Integer(font.getSize()));
        return selectFamily(font);
    }

    protected void notifyChange(final boolean toNotifyObserver) {
        final Font fontRead = readFont();
        setSelectedFont(fontRead);
        if (toNotifyObserver) {
            notifyObserver(fontRead);
        }
    }

    private Font readFont() {
        final String selectedFontName = (String)getFontCombo().getSelectedItem();
        // Style stays plain, so a bold or italic font passed to applyFont comes back plain from
        // readFont.
        int fontStyle = Font.PLAIN;
        final int fontSize = ((Integer)getSizeSpinner().getValue()).intValue();
        return new Font(selectedFontName, fontStyle, fontSize);
    }

    private void buildControls() {
        JPanel stdControl;
        stdControl = new JPanel(new RowLayout(0, 1));
        stdControl.setOpaque(false);
        stdControl.add(new JLabel(" Font Size:"));
        stdControl.add(createSpinner(14, 8, 99, 1, null, false));
        add(stdControl);
        stdControl = new JPanel(new RowLayout(0, 1));
        stdControl.setOpaque(false);
        stdControl.add(new JLabel(" Font Name:"));
        stdControl.add(createFontCombo((Locale)null, false));
        add(stdControl);
    }

    private void setSelectedFont(final Font font) {
        this.font = font;
    }
}
