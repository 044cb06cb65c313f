/*
 * Editable combo box of float values with a numeric editor, optional whole-number rendering, and
 * an optional spinner whose up and down clicks nudge the value by a fixed step. The public
 * constructor drops values outside the min–max range, chooses the renderer and sizes the editor's
 * columns from the maximum; init then installs them and loads the model. buildPanel may be called
 * only once: it creates the spinner, matches heights and borders, and returns a panel holding
 * both. After that, setEnabled and setIncrement also reach the spinner. Values are read back
 * through the editor, which the range, clear and getter methods cast to NumericCombo.
 */
package priritec.gui.component.combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import priritec.gui.component.spinner.CompactSpinner;
import priritec.gui.plaf.WindowsPlaf;
import priritec.gui.utility.ComponentActions;
import priritec.system.constant.PlatformConstants;

/**
 * Represents a ComboBox that includes floating point numbers, while attempting to help with rounding while displaying numeric values.
 */

public class FloatComboBox extends PopupComboBox
{
	/**
	 * Shows numeric list entries as whole numbers, e.g. 2.5f is rendered as "3" because Math.round
	 * rounds half up; non-numeric entries keep the default text.
	 */
	private static class RoundingCellRenderer extends DefaultListCellRenderer
	{
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// The superclass call sets colors, border and default text first, so only the text
			// needs overriding below.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value instanceof Number)
			{
				setText(Integer.toString(Math.round(((Number) value).floatValue())));
			}

			return (this);
		}
	}

	/**
	 * Used only for its direction: the spinner's own integer value is ignored, and each change
	 * becomes a step of +step or -step on the combo's float value.
	 */
	private class IncrementSpinner extends CompactSpinner implements ChangeListener
	{
		private float step;
		/**
		 * Previous spinner value; comparing against it is how stateChanged tells an up click from
		 * a down click.
		 */
		private int lastValue;

		private IncrementSpinner(float step)
		{
			super(false);

			setStep(step);
			// Recorded before the listener is attached so the first change has a reference value.
			this.lastValue = ((Integer) getValue()).intValue();
			addChangeListener(this);
		}

		public void stateChanged(ChangeEvent ce)
		{
			float step = getStep();
			int value = ((Integer) getValue()).intValue();
			// Example with step 0.5: the spinner moving from 3 to 4 gives +0.5, and moving from 4
			// to 3 gives -0.5; an unchanged value also counts as downward.
			float diff = value > lastValue ? step : -step;
			FloatComboBox.this.adjustValue(diff);
			// Updated after the adjustment so the next event compares against this value.
			lastValue = value;

			// return focus to the combo box
			FloatComboBox.this.requestFocus();
		}

		protected float getStep()
		{
			return (step);
		}

		protected void setStep(float value)
		{
			step = value;
			return;
		}
	}

	/**
	 * Wraps the combo on Mac OS X with a 6-pixel left inset, and asks for 8 pixels less width than
	 * its border and contents need.
	 */
	private static class ClipPanel extends JPanel
	{
		private final int clipWidth = 8;

		private ClipPanel(JComponent com)
		{
			super(new FlowLayout(FlowLayout.CENTER, 0, 0));

			setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
			setOpaque(false);
			add(com);
		}

		public Dimension getPreferredSize()
		{
			Dimension size = super.getPreferredSize();
			size.width -= clipWidth;
			return (size);
		}
	}

	/**
	 * Stays null until buildPanel creates it, which is why setEnabled and setIncrement check for
	 * null.
	 */
	private IncrementSpinner incrementSpinner = null;

	/**
	 * Out-of-range values are removed before the model is built, and IllegalArgumentException is
	 * thrown when min >= max. With rounding, the whole-number renderer is used and the column
	 * count comes from the integer part of max.
	 */
	public FloatComboBox(float[] values, float min, float max, String rangeMessage, boolean rounding)
	{
		this(filterValues(values, min, max), rounding ? new RoundingCellRenderer() : null, new NumericCombo(computeColumns(max, rounding), min, max, rangeMessage, rounding));
	}

	/**
	 * Lets subclasses supply their own renderer and editor; a null renderer keeps the current one.
	 */
	protected FloatComboBox(float[] values, ListCellRenderer renderer, NumericCombo editor)
	{
		init(values, renderer, editor);
	}

	/**
	 * A second call throws, since createSpinner allows only one spinner. The combo's preferred
	 * height is forced to the spinner's height so the two line up in the row.
	 */
	public JPanel buildPanel(float increment)
	{
		IncrementSpinner spin = createSpinner(increment);
		Dimension size = getPreferredSize();
		Dimension spin_size = spin.getPreferredSize();
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

		size.height = spin_size.height;
		setPreferredSize(size);

		// Off Mac OS X, under Java 1.6 with Windows XP styling the combo gets a 1-pixel empty
		// border; otherwise its border moves to the surrounding panel, so the border encloses both
		// combo and spinner.
		if (!PlatformConstants.isMacOsX)
			if (PlatformConstants.isJava16 && WindowsPlaf.isXpStyle())
				this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			else
			{
				panel.setBorder(this.getBorder());
				this.setBorder(null);
			}

		// On Mac OS X the combo goes into a ClipPanel instead of directly into the row.
		if (PlatformConstants.isMacOsX)
			panel.add(new ClipPanel(this));
		else
			panel.add(this);

		panel.add(spin);

		// The panel and spinner copy the combo's opacity, and its background when it is opaque, so
		// the row reads as one control.
		if (isOpaque())
		{
			Color bg = getBackground();

			panel.setOpaque(true);
			spin.setOpaque(true);
			panel.setBackground(bg);
			spin.setBackground(bg);
		}
		else
		{
			panel.setOpaque(false);
			spin.setOpaque(false);
		}

		return (panel);
	}

	/**
	 * Applies the shared combo configuration, then removes two key bindings, given by key code,
	 * from the editor component.
	 */
	public void styleEditor()
	{
		JComponent comp = (JComponent) getEditor().getEditorComponent();
		ComponentActions.configureComboBox(this);
		ComponentActions.removeKeyBinding(comp, 36);
		ComponentActions.removeKeyBinding(comp, 35);
		return;
	}

	public float getMaximum()
	{
		return (((NumericCombo) getEditor()).getMaxValue());
	}

	public float getMinimum()
	{
		return (((NumericCombo) getEditor()).getMinValue());
	}

	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative number, so an empty editor
	 * reads as a value just above zero.
	 */
	public float getFloatValue()
	{
		return (getValueOrDefault(Float.MIN_VALUE));
	}

	/**
	 * The editor's item must be a Float or null; null yields defValue.
	 */
	public float getValueOrDefault(float defValue)
	{
		Float value = (Float) getEditor().getItem();

		if (value == null)
			defValue = defValue;
		else
			defValue = value.floatValue();

		return (defValue);
	}

	/**
	 * With an empty editor this starts from Float.MIN_VALUE, so adjusting by 1 yields about 1. The
	 * result is not clamped here.
	 */
	public void adjustValue(float diff)
	{
		setFloatValue(getFloatValue() + diff);
	}

	public boolean hasSelection()
	{
		return (getModel().getSelectedItem() != null);
	}

	/**
	 * Keeps values inside [min, max], bounds included, in their original order. When none are
	 * removed, the same array instance is returned rather than a copy. Example: {1, 5, 10} with
	 * range 2–8 counts two outliers and returns a new array {5}.
	 */
	public static float[] filterValues(float[] values, float min, float max)
	{
		float[] result = null;
		int count = 0;
		int i;
		int index = 0;
		String msg;

		// Equal bounds are rejected as well as reversed ones.
		if (min >= max)
		{
			msg = "Invalid  range: " + min + " - " + max;
			throw new IllegalArgumentException(msg);
		}

		for (i = 0; i < values.length; i += 1)
			if (values[i] < min || values[i] > max) ++count;

		if (count == 0)
			result = values;
		else
		{
			result = new float[values.length - count];

			for (i = 0; i < values.length; i += 1)
				if (values[i] >= min && values[i] <= max)
				{
					result[index] = values[i];
					index += 1;
				}
		}

		return (result);
	}

	/**
	 * Keeps the spinner's enabled state in step with the combo once buildPanel has created the
	 * spinner.
	 */
	public void setEnabled(boolean state)
	{
		IncrementSpinner spin = getSpinner();

		super.setEnabled(state);

		if (spin != null) spin.setEnabled(state);

		return;
	}

	/**
	 * Passes the message to the editor as its error title.
	 */
	public void setEditorText(String msg)
	{
		((NumericCombo) getEditor()).setErrorTitle(msg);
	}

	/**
	 * Passes the message to the editor as its range message.
	 */
	public void setPattern(String msg)
	{
		((NumericCombo) getEditor()).setRangeMessage(msg);
	}

	/**
	 * Because init makes the combo editable, the value is accepted even when it is not one of the
	 * list entries.
	 */
	public void setFloatValue(float value)
	{
		setSelectedItem(new Float(value));
		return;
	}

	/**
	 * With retainValue, the current value is read before the model is replaced and selected again
	 * afterwards. Without it, the new DefaultComboBoxModel selects its first entry, if there is
	 * one.
	 */
	public void setValues(float[] values, boolean retainValue)
	{
		Float[] model = new Float[values.length];
		float prior = 0;
		int i;

		if (retainValue)
			prior = getFloatValue();

		for (i = 0; i < values.length; i += 1)
			model[i] = new Float(values[i]);

		setModel(new DefaultComboBoxModel(model));

		if (retainValue)
			setFloatValue(prior);

		return;
	}

	/**
	 * Updates the editor's bounds, then clamps the current value into them. Example: a value of 12
	 * with range 0–10 becomes 10, and -1 with range 2–10 becomes 2. The list entries are not
	 * filtered again.
	 */
	public void setRange(float min, float max)
	{
		float val = getFloatValue();

		((NumericCombo) getEditor()).setRange(min, max);

		if (val < min)
			setFloatValue(min);
		else if (val > max)
			setFloatValue(max);

		return;
	}

	/**
	 * Clears both the model's selection and the editor's value.
	 */
	public void clear()
	{
		getModel().setSelectedItem(null);
		((NumericCombo) getEditor()).clearValue();
		return;
	}

	/**
	 * Has no effect until buildPanel has created the spinner.
	 */
	protected void setIncrement(float increment)
	{
		IncrementSpinner spin = getSpinner();

		if (spin != null) spin.setStep(increment);

		return;
	}

	/**
	 * Width hint for the editor: the length of max as text plus one, at least 4. With rounding,
	 * max 1000 gives "1000" and 5 columns. Without rounding, max 12.5 gives "12.5" and also 5.
	 * With rounding, max 9 gives 2, which is raised to 4. The (int) cast truncates.
	 */
	private static int computeColumns(float max, boolean rounding)
	{
		int columns = 0;

		if (rounding)
			columns = Integer.toString((int) max).length() + 1;
		else
			columns = Float.toString(max).length() + 1;

		if (columns < 4) columns = 4;

		return (columns);
	}

	private IncrementSpinner createSpinner(float increment)
	{
		if (incrementSpinner != null) throw new IllegalArgumentException("The Increment Spinner already exists.  It cannot be created again.");
		incrementSpinner = new IncrementSpinner(increment);
		return (incrementSpinner);
	}

	private IncrementSpinner getSpinner()
	{
		return (incrementSpinner);
	}

	/**
	 * A null renderer or editor leaves the current one in place. The combo is made editable before
	 * values are loaded, and this first load keeps no prior value.
	 */
	private void init(float[] values, ListCellRenderer renderer, ComboBoxEditor editor)
	{
		if (renderer != null) setRenderer(renderer);
		if (editor != null) setEditor(editor);
		setEditable(true);
		setValues(values, false);
		return;
	}
}
