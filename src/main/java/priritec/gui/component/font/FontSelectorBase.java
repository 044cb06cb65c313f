/*
 * Abstract panel for choosing a font family, bold and italic flags, and a size. Subclasses call
 * the create methods to build the controls, which store each control in a field for the getters.
 * Every combo or checkbox action and every spinner change calls the subclass's notifyChange(true).
 * createOptionsPanel must run before addComponent, setContentLayout or getPanel are used, because
 * it creates the outer panel whose first child receives extra components. initialize applies a
 * starting font and decides whether the events fired at start-up reach the observer.
 */
package priritec.gui.component.font;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.component.spinner.DeltaSpinner;
import priritec.gui.layout.ColLayout;
import priritec.gui.utility.ComponentActions;
import priritec.system.manage.BasicLocalizationManager;

/**
 * Provides the basis for specifying a font and its properties (i.e. style and size).
 */
public abstract class FontSelectorBase extends JPanel implements ActionListener, ChangeListener
{
	/**
	 * Settings for the size spinner. createSizeSpinner reads italic as the choice between a
	 * DeltaSpinner (true) and a BorderedSpinner (false), and SampleFontChooser passes bold on as
	 * the flag for listing every font family.
	 */
	public static class OptionsHolder
	{
		public boolean bold = false;
		public boolean italic = true;
		public int size = 8;
		public int maxSize = 99;
		public int minSize = 1;

		public OptionsHolder()
		{
		}

		public OptionsHolder(boolean bold, boolean italic, int size, int maxSize, int minSize)
		{
			this.bold = bold;
			this.italic = italic;
			this.size = size;
			this.maxSize = maxSize;
			this.minSize = minSize;
		}
	}

	public static interface SelectionObserver
	{
		public void onFontSelected(Font font);
	}

	/**
	 * Receives fonts through notifyObserver; while it is null, notifications are dropped.
	 */
	private SelectionObserver observer = null;
	private JComboBox fontCombo = null;
	private JCheckBox boldBox = null;
	private JCheckBox italicBox = null;
	private JSpinner sizeSpinner = null;
	/**
	 * Outer ColLayout panel built by createOptionsPanel; its first child is the options panel
	 * itself.
	 */
	private JPanel panel = null;

	public FontSelectorBase()
	{
	}

	public FontSelectorBase(LayoutManager mgr)
	{
		super(mgr);
	}

	public void actionPerformed(ActionEvent evt)
	{
		notifyChange(true);
		return;
	}

	public void addComponent(JComponent com)
	{
		addComponent(com, false);
		return;
	}

	/**
	 * With bottom, the component goes below the options panel in the outer column; otherwise it
	 * joins the options panel itself. Both paths need createOptionsPanel to have run.
	 */
	public void addComponent(JComponent com, boolean bottom)
	{
		JPanel panel = getPanel();
		JPanel cpanel = null;

		if (bottom)
			panel.add(com);
		else
		{
			cpanel = (JPanel) panel.getComponent(0);
			cpanel.add(com);
		}

		return;
	}

	/**
	 * With all false, only families whose font can display 'A' are kept, in order; the font is
	 * created at size 0 just to test glyph coverage.
	 */
	public static String[] getFontFamilies(boolean all)
	{
		String[] names;
		names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

		if (!all)
		{
			Vector v;
			String name;
			Font font;
			char ch = 'A';

			v = new Vector(names.length);

			for (int i = 0; i < names.length; ++i)
			{
				name = names[i];
				font = new Font(name, Font.PLAIN, 0);
				if (font.canDisplay(ch)) v.add(names[i]);
			}

			names = (String[]) v.toArray(new String[0]);
		}

		return (names);
	}

	/**
	 * Filters like getFontFamilies(boolean), but the family names come localized for the given
	 * locale.
	 */
	public static String[] getFontFamilies(Locale locale, boolean all)
	{
		String[] names;
		names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(locale);

		if (!all)
		{
			Vector v;
			String name;
			Font font;
			char ch = 'A';

			v = new Vector(names.length);

			for (int i = 0; i < names.length; ++i)
			{
				name = names[i];
				font = new Font(name, Font.PLAIN, 0);
				if (font.canDisplay(ch)) v.add(names[i]);
			}

			names = (String[]) v.toArray(new String[0]);
		}

		return (names);
	}

	public abstract Font getSelectedFont();

	public static void populateFontCombo(JComboBox combo, Locale locale, boolean all)
	{
		String[] families;

		families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(locale);
		populateFontCombo(combo, families, all);
		return;
	}

	/**
	 * Appends to the combo without clearing it first, so a second call adds duplicate entries.
	 */
	public static void populateFontCombo(JComboBox combo, String[] families, boolean all)
	{
		char ch = 'A';
		String name;
		int i;

		if (all)
			for (i = 0; i < families.length; ++i)
				combo.addItem(families[i]);
		else
			for (i = 0; i < families.length; ++i)
			{
				name = families[i];

				if (new Font(name, Font.PLAIN, 0).canDisplay(ch)) combo.addItem(families[i]);
			}

		return;
	}

	public abstract boolean applyFont(Font font);

	/**
	 * Replaces the layout of the options panel, the outer panel's first child.
	 */
	public void setContentLayout(LayoutManager mgr)
	{
		JPanel panel = getPanel();
		JPanel cpanel = null;

		cpanel = (JPanel) panel.getComponent(0);
		cpanel.setLayout(mgr);
		return;
	}

	public void stateChanged(ChangeEvent evt)
	{
		notifyChange(true);
		return;
	}

	/**
	 * With no locale, an English label is used; otherwise the text comes from the "bold" key of
	 * BasicLocalizationManager. Clicks go to actionPerformed.
	 */
	protected JCheckBox createBoldBox(Locale locale)
	{
		String text = null;

		if (locale == null)
			text = "Bold";
		else
			text = BasicLocalizationManager.getLocalizedString("bold");

		boldBox = new JCheckBox(text);
		boldBox.addActionListener(this);
		return (boldBox);
	}

	/**
	 * The label is linked to the combo with setLabelFor; overrideMacRestriction is passed on as
	 * the flag that lists all families unfiltered.
	 */
	protected JPanel createNameRow(Locale locale, boolean overrideMacRestriction)
	{
		JComboBox combo = null;
		JPanel panel = null;
		JLabel label = null;
		String text = null;

		combo = createFontCombo(locale, overrideMacRestriction);
		panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));

		if (locale == null)
			text = "Name:";
		else
		{
			text = BasicLocalizationManager.getLocalizedString("name");
			text = text + ":";
		}

		label = new JLabel(text);
		panel.add(label);
		panel.add(combo);
		label.setLabelFor(combo);
		return (panel);
	}

	protected JComboBox createFontCombo(Locale locale, boolean overrideMacRestriction)
	{
		fontCombo = new JComboBox();
		fontCombo.setOpaque(false);
		populateFontCombo(fontCombo, locale, overrideMacRestriction);
		ComponentActions.configureComboBox(fontCombo);
		fontCombo.addActionListener(this);
		return (fontCombo);
	}

	/**
	 * Builds the options panel with the given layout, the size row first and then the bold and
	 * italic boxes, and wraps it in the outer column panel stored in the field; opts affects only
	 * the size spinner.
	 */
	protected JPanel createOptionsPanel(Locale locale, LayoutManager mgr, boolean showSize, boolean showStyle, OptionsHolder opts)
	{
		JPanel arg = null;

		arg = new JPanel(mgr);

		panel = new JPanel(new ColLayout(0, 0, 0));

		if (showSize) arg.add(createSizeRow(locale, opts));

		if (showStyle)
		{
			arg.add(createBoldBox(locale));
			arg.add(createItalicBox(locale));
		}

		panel.add(arg);
		return (panel);
	}

	protected JPanel createSizeRow(Locale locale, OptionsHolder opts)
	{
		JSpinner spinner = createSizeSpinner(opts, new Dimension(50, 25));
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
		JLabel label = null;
		String text = null;

		if (locale == null)
			text = "Size:";
		else
		{
			text = BasicLocalizationManager.getLocalizedString("size");
			text = text + ":";
		}

		label = new JLabel(text);
		panel.add(label);
		panel.add(spinner);
		// The label points at the spinner's text field, which requires the editor to be a
		// JSpinner.DefaultEditor.
		label.setLabelFor(((JSpinner.DefaultEditor) spinner.getEditor()).getTextField());
		return (panel);
	}

	protected JSpinner createSizeSpinner(OptionsHolder opts, Dimension size)
	{
		return (createSpinner(opts.size, opts.minSize, opts.maxSize, 1, size, opts.italic));
	}

	/**
	 * extended picks a DeltaSpinner that also notifies when it loses focus; otherwise a
	 * BorderedSpinner over a SpinnerNumberModel is used. Either way the spinner becomes
	 * sizeSpinner and reports changes to stateChanged.
	 */
	protected JSpinner createSpinner(int value, int min, int max, int increment, Dimension size, boolean extended)
	{
		DeltaSpinner spinner2 = null;
		SpinnerNumberModel model = null;

		if (extended)
		{
			spinner2 = new DeltaSpinner(value, min, max, increment);

			spinner2.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent event)
				{
					notifyChange(true);
					return;
				}
			});

			sizeSpinner = spinner2;
		}
		else
		{
			BorderedSpinner spinner = null;

			model = new SpinnerNumberModel(value, min, max, increment);
			spinner = new BorderedSpinner(model);
			sizeSpinner = spinner;
		}

		sizeSpinner.setOpaque(false);

		if (size != null) sizeSpinner.setPreferredSize(size);

		sizeSpinner.addChangeListener(this);
		return (sizeSpinner);
	}

	protected JCheckBox createItalicBox(Locale locale)
	{
		String text = null;

		if (locale == null)
			text = "Italic";
		else
			text = BasicLocalizationManager.getLocalizedString("italic");

		italicBox = new JCheckBox(text);
		italicBox.addActionListener(this);
		return (italicBox);
	}

	protected JCheckBox getBoldBox()
	{
		return (boldBox);
	}

	protected JComboBox getFontCombo()
	{
		return (fontCombo);
	}

	protected JSpinner getSizeSpinner()
	{
		return (sizeSpinner);
	}

	protected JCheckBox getItalicBox()
	{
		return (italicBox);
	}

	/**
	 * Expects the spinner model to be a SpinnerNumberModel with Integer bounds. Example: with
	 * bounds 1–128, 200 becomes 128 and 0 becomes 1.
	 */
	protected int clampSize(int size)
	{
		JSpinner spinner = getSizeSpinner();
		SpinnerNumberModel model = (SpinnerNumberModel) spinner.getModel();
		Integer min = (Integer) model.getMinimum();
		Integer max = (Integer) model.getMaximum();

		if (size < min.intValue())
			size = min.intValue();
		else if (max != null && size > max.intValue()) size = max.intValue();

		return (size);
	}

	protected SelectionObserver getObserver()
	{
		return (observer);
	}

	protected abstract void notifyChange(boolean notifyObserver);

	/**
	 * Does nothing when no observer is set.
	 */
	protected void notifyObserver(Font font)
	{
		SelectionObserver ob = getObserver();
		if (ob != null) ob.onFontSelected(font);
		return;
	}

	/**
	 * With observe true, the observer is set first, so events fired while applying the font, or by
	 * notifyChange, reach it. With observe false, it stays unset until the end, so those start-up
	 * events are not forwarded. The final assignment lets later user changes reach the observer in
	 * both cases.
	 */
	protected void initialize(Font font, SelectionObserver observer, boolean observe)
	{
		if (observe) setObserver(observer);
		if (font != null)
			applyFont(font);
		else
			notifyChange(observe);

		setObserver(observer);
		return;
	}

	/**
	 * First tries an exact, case-sensitive match, which leaves the selection unchanged in this
	 * non-editable combo when the family is absent. Failing that, it picks the first entry whose
	 * upper-cased name starts with the upper-cased family; e.g. "Arial" picks "Arial Narrow" when
	 * plain "Arial" is missing. Returns false when nothing matches.
	 */
	protected boolean selectFamily(Font font)
	{
		JComboBox combo = getFontCombo();
		String family;
		int count;
		String opt;
		String expected;
		boolean result = false;

		family = font.getFamily();
		result = false;

		combo.setSelectedItem(family);

		if (family.equals(combo.getSelectedItem()))
			result = true;
		else
		{
			expected = family.toUpperCase();
			count = combo.getItemCount();

			for (int i = 0; i < count; ++i)
			{
				opt = combo.getItemAt(i).toString();
				if (opt.toUpperCase().startsWith(expected))
				{
					combo.setSelectedIndex(i);
					result = true;
					break;
				}
			}
		}

		return (result);
	}

	protected void setObserver(SelectionObserver ob)
	{
		observer = ob;
		return;
	}

	JPanel getPanel()
	{
		return (panel);
	}
}
