/*
 * Plain text field with fixed-height minimum and maximum sizes, plus an optional look-and-feel
 * flag, read once from UIManager, that makes the field transparent while disabled and keeps
 * disabled text black. The constructors go through applySizes, and setEnabled switches opacity to
 * match.
 */
package priritec.gui.component.field;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * Represents a basic text entry field.
 */
public class TextEntryField extends JTextField
{
	/**
	 * Only an explicit Boolean.TRUE under this key turns the behavior on; the value is fixed when
	 * the class loads, so later UIManager changes are not seen.
	 */
	private static final boolean transparentWhenDisabled = Boolean.TRUE.equals(UIManager.get("TextEntryField.disabledTransparent"));

	public TextEntryField()
	{
		this(new Dimension(20, 25), new Dimension(500, 25));
	}

	public TextEntryField(Dimension min, Dimension max)
	{
		applySizes(min, max);
	}

	public TextEntryField(int columns)
	{
		this(columns, null, 25);
	}

	public TextEntryField(int columns, Document doc)
	{
		this(columns, doc, 25);
	}

	/**
	 * Width may range from 20 to 500 pixels while the height stays at the given value; a null doc
	 * lets JTextField create its default document.
	 */
	public TextEntryField(int columns, Document doc, int height)
	{
		super(doc, "", columns);
		applySizes(new Dimension(20, height), new Dimension(500, height));
	}

	public void setEnabled(boolean state)
	{
		super.setEnabled(state);
		// Opaque when enabled, transparent when disabled.
		if (transparentWhenDisabled) setOpaque(state);
		return;
	}

	private void applySizes(Dimension min, Dimension max)
	{
		if (min != null) setMinimumSize(min);
		if (max != null) setMaximumSize(max);
		if (transparentWhenDisabled) setDisabledTextColor(Color.BLACK);
		return;
	}
}
