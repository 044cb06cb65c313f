/*
 * Font chooser that shows its current choice on a sample label. The constructor builds the name
 * row, the style and size options and the sample panel, then calls initialize, which either
 * applies the given font or reads one from the controls. Every control change runs notifyChange,
 * which rebuilds a Font from the controls through readFont and puts it on the sample label; when
 * asked, it also passes the font to the observer. getSelectedFont simply returns the label's font.
 */
package priritec.gui.component.font;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import priritec.gui.constant.Borders;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicLocalizationManager;

/**
 * Represents a basic font selection control that is affected whenever text is selected.
 */
public class SampleFontChooser extends FontSelectorBase
{
	private JLabel sampleLabel = null;

	/**
	 * selectBold becomes opts.bold, which createControls passes on as the flag for listing every
	 * font family without the 'A' test; italic defaults to true, which selects a DeltaSpinner for
	 * the size.
	 */
	public SampleFontChooser(Locale locale, String title, Font defaultFont, SelectionObserver observer, boolean notifyOnInit, boolean selectBold)
	{
		this(locale, title, defaultFont, observer, notifyOnInit, createDefaultOptions(selectBold), false);
	}

	/**
	 * zap chooses a RowLayout for the controls instead of a BorderLayout; notifyOnInit decides
	 * whether the observer hears about the starting font.
	 */
	public SampleFontChooser(Locale locale, String title, Font defaultFont, SelectionObserver observer, boolean notifyOnInit, OptionsHolder opts, boolean zap)
	{
		buildLayout(locale, title, opts, zap);
		initialize(defaultFont, observer, notifyOnInit);
	}

	public Font getSelectedFont()
	{
		return (getSampleLabel().getFont());
	}

	/**
	 * The size is clamped to the spinner's bounds before it is set. Setting the spinner and
	 * selecting the family can fire change and action events, which refresh the sample through
	 * notifyChange. Returns whether a matching family was found.
	 */
	public boolean applyFont(Font font)
	{
		boolean found;
		int size;

		size = clampSize(font.getSize());

		getBoldBox().setSelected(font.isBold());
		getItalicBox().setSelected(font.isItalic());
		getSizeSpinner().setValue(new Integer(size));

		found = selectFamily(font);
		return (found);
	}

	public void setSampleBackground(Color c)
	{
		getSampleLabel().getParent().setBackground(c);
		return;
	}

	public void setSampleForeground(Color c)
	{
		getSampleLabel().setForeground(c);
		return;
	}

	/**
	 * The width comes from the options panel's preferred width; only the height comes from the
	 * argument.
	 */
	public void setSampleHeight(int height)
	{
		JPanel panel = (JPanel) getSampleLabel().getParent();
		Dimension size = getPanel().getPreferredSize();
		size.height = height;
		panel.setPreferredSize(size);
		return;
	}

	/**
	 * The sample is refreshed on every call; obj only decides whether the observer is told.
	 */
	protected void notifyChange(boolean obj)
	{
		Font font;

		font = readFont();

		if (obj) notifyObserver(font);

		return;
	}

	private JPanel createControls(Locale locale, OptionsHolder opts, boolean zap)
	{
		JPanel panel = null;
		JPanel min = null;
		JPanel olabel = null;

		if (zap)
			panel = new JPanel(new RowLayout(2, 5));
		else
			panel = new JPanel(new BorderLayout());

		min = createOptionsPanel(locale, new FlowLayout(), true, true, opts);
		olabel = createNameRow(locale, opts.bold);

		panel.add(olabel, BorderLayout.NORTH);
		panel.add(min, BorderLayout.SOUTH);
		return (panel);
	}

	/**
	 * Starting size 4 within bounds 1–128, with italic true.
	 */
	private static OptionsHolder createDefaultOptions(boolean bold)
	{
		OptionsHolder opts;

		opts = new OptionsHolder(bold, true, 4, 128, 1);
		return (opts);
	}

	private JLabel createSampleLabel(Locale locale)
	{
		String msg = null;

		if (locale == null)
			msg = "Here's a sample of this font.";
		else
			msg = BasicLocalizationManager.getLocalizedString("msg.fontSample");

		sampleLabel = new JLabel(msg);
		sampleLabel.setForeground(Color.BLACK);
		return (sampleLabel);
	}

	private JPanel createSamplePanel(Locale locale)
	{
		JPanel panel = null;
		JLabel label = null;
		Border padding = null;
		CompoundBorder border = null;

		panel = new JPanel(new BorderLayout());

		label = createSampleLabel(locale);
		padding = BorderFactory.createEmptyBorder(0, 5, 0, 0);
		border = BorderFactory.createCompoundBorder(Borders.ETCHED_BORDER, padding);

		// Initial sample background; setSampleBackground later replaces it on this same panel.
		panel.setBackground(new Color(222, 222, 222));
		panel.setBorder(border);

		panel.add(label, BorderLayout.CENTER);
		return (panel);
	}

	private JLabel getSampleLabel()
	{
		return (sampleLabel);
	}

	private void buildLayout(Locale locale, String title, OptionsHolder opts, boolean zap)
	{
		JPanel panel = null;
		JPanel label = null;

		setLayout(new BorderLayout());

		if (title != null) setBorder(BorderFactory.createTitledBorder(title));

		panel = createControls(locale, opts, zap);
		label = createSamplePanel(locale);

		add(panel, BorderLayout.NORTH);
		add(label, BorderLayout.CENTER);
		return;
	}

	/**
	 * Builds a Font.decode string of the form family-STYLE-size: "Serif", bold and italic, size 12
	 * gives "Serif-BOLDITALIC-12", and plain size 12 gives "Serif-12". The result is also put on
	 * the sample label, which is what getSelectedFont returns.
	 */
	private Font readFont()
	{
		boolean bold;
		boolean italic;
		StringBuffer sb = new StringBuffer(40);
		String str = null;
		Font font;

		bold = getBoldBox().isSelected();
		italic = getItalicBox().isSelected();

		// The combo's current selection supplies the family part, so a family must be selected.
		sb.append(getFontCombo().getSelectedItem().toString() + '-');

		if (bold || italic)
		{
			if (bold) sb.append("BOLD");
			if (italic) sb.append("ITALIC");
			sb.append('-');
		}

		sb.append(getSizeSpinner().getValue().toString().trim());
		str = sb.toString();
		font = Font.decode(str);

		getSampleLabel().setFont(font);
		return (font);
	}
}
