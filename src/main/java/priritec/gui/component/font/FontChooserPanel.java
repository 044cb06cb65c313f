package priritec.gui.component.font;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.LayoutManager;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import priritec.gui.layout.RowLayout;

/**
 * Component for Browsing and Selecting a Font. 
 * <P>
 * Shows the font name row together with the size and style options
 * in a reusable, localized panel.
 */
public class FontChooserPanel extends FontSelectorBase {

	private Font font = null;

	/**
	 * Builds the panel from the locale, optional border title, initial font,
	 * selection observer and display options.
	 */
	public FontChooserPanel(final Locale locale, 
							final String borderTitle, 
							final Font font, 
							final SelectionObserver selectionObserver, 
							final boolean notifyOnInit,
							final OptionsHolder options,
							final boolean useRowLayout) { 
		// Builds the name row and option controls first, so that initialize has controls to load
		// the initial font into.
		initLayout(locale, borderTitle, options, useRowLayout);
		initialize(font, selectionObserver, notifyOnInit);
	}

	/**
	 * Holds the font that notifyChange last read from the controls.
	 */
	public Font getSelectedFont() {
		return font;
	}

	/**
	 * Apply the font characteristics to the current selections.
	 * Returns the result of selecting the font's family.
	 */
	public boolean applyFont(final Font font) {
		// The size is clamped before it reaches the spinner, so a font outside the allowed range
		// is adjusted rather than set as is.
		final int adjustedFontSize = clampSize(font.getSize());
		getSizeSpinner().setValue(new Integer(adjustedFontSize));
		getBoldBox().setSelected(font.isBold());
		getItalicBox().setSelected(font.isItalic());
		// Family selection runs last, and its result is the method's return value.
		return selectFamily(font);
	}

	/**
	 * The cached font is refreshed even when the observer is not told, so getSelectedFont always
	 * matches the controls after a change.
	 */
	protected void notifyChange(final boolean toNotifyObserver) {
		final Font fontRead = readFont();
		setSelectedFont(fontRead);
		if (toNotifyObserver) {
			notifyObserver(fontRead);
		}
	}

	private JPanel createContentPanel(final Locale locale,
									  final OptionsHolder options,
		   							  final boolean					useRowLayout) {
		final LayoutManager layoutManager = null;
		final LayoutManager fixedRowLayout = null;
		JPanel contentPanel;
		if(useRowLayout) {
			contentPanel = new JPanel(new RowLayout(2, 5));
		} else {
			contentPanel = new JPanel(new BorderLayout());
		}
		final JPanel optionsPanel = createOptionsPanel(locale, new FlowLayout(), true, true, options);
		// The name row goes on top and the options below it. The same constraints are passed
		// whichever layout was chosen.
		contentPanel.add(createNameRow(locale, options.bold), BorderLayout.NORTH);
		contentPanel.add(optionsPanel, BorderLayout.SOUTH);
		return contentPanel;
	}

	/**
	 * Generate a new Font object based upon the current
	 * selections of font name, size and style.
	 */
	private Font readFont() {
		final String selectedFontName = (String)getFontCombo().getSelectedItem();
		// Styles are bit flags, so bold and italic together give BOLD | ITALIC.
		int fontStyle = Font.PLAIN;
		final int fontSize = ((Integer)getSizeSpinner().getValue()).intValue();
		if (getItalicBox().isSelected()) {
			fontStyle |= Font.ITALIC;
		}
		if (getBoldBox().isSelected()) {
			fontStyle |= Font.BOLD;
		}
		return new Font(selectedFontName, fontStyle, fontSize);
	}

	private void initLayout(final Locale  locale,
							final String  borderTitle,
						    final OptionsHolder options,
			 				final boolean useRowLayout) {
		setLayout(new BorderLayout());
		if (borderTitle != null) {
			setBorder(BorderFactory.createTitledBorder(borderTitle));
		}
		add(createContentPanel(locale, options, useRowLayout), BorderLayout.NORTH);
	}

	private void setSelectedFont(Font font) {
		this.font = font;
	}
}
