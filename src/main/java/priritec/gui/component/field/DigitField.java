/*
 * Text field whose document rejects any insertion that contains a non-digit or would push the text
 * past an optional maximum length. Two document variants differ only in the feedback for a
 * rejected insertion: a beep, or a message shown through MessageDisplay. The constructor picks the
 * variant and the limit via createDocument, and setMaxDigits later changes the limit on that same
 * document.
 */
package priritec.gui.component.field;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import priritec.gui.manage.MessageDisplay;
import priritec.system.manage.BasicResourceManager;

/**
 * Restricts text fields to accept only digits (0-9).
 */
public class DigitField extends TextEntryField
{
	/**
	 * Holds the digit limit; zero or a negative value means no limit.
	 */
	private static class DigitDocument extends PlainDocument
	{
		private int maxLength = 0;

		protected DigitDocument(int maxLength)
		{

			setMaxLength(maxLength);
		}

		protected int getMaxLength()
		{
			return (maxLength);
		}

		protected void setMaxLength(int value)
		{
			this.maxLength = value;
			return;
		}
	}

	private static class BeepDigitDocument extends DigitDocument
	{
		private BeepDigitDocument(int maxLength)
		{
			super(maxLength);
		}

		/**
		 * Rejects the whole insertion if any character is outside 0–9, so pasting "12a" inserts
		 * nothing; a null string is ignored.
		 */
		public void insertString(int offset, String str, AttributeSet attrs) throws BadLocationException
		{
			int limit;
			char[] data = null;
			char ch;

			limit = getMaxLength();

			if (str == null) return;

			data = str.toCharArray();

			for (int i = 0; i < data.length; ++i)
			{
				ch = data[i];
				if (ch < '0' || ch > '9')
				{
					BasicResourceManager.beep();
					return;
				}
			}

			// The end position's offset is the document length plus one, so this compares the
			// length after insertion with the limit. Example: with limit 4 and "123" present,
			// inserting "45" gives 4 + 2 - 1 = 5, and the insertion is refused.
			if (limit > 0 && getEndPosition().getOffset() + data.length - 1 > limit)
			{
				BasicResourceManager.beep();
				return;
			}

			super.insertString(offset, str, attrs);
			return;
		}
	}

	private static class ErrorDigitDocument extends DigitDocument
	{
		private ErrorDigitDocument(int maxLength)
		{
			super(maxLength);
		}

		/**
		 * Applies the same checks as the beeping variant, but each rejection shows a message
		 * naming the rule.
		 */
		public void insertString(int offset, String str, AttributeSet attrs) throws BadLocationException
		{
			int limit;
			char[] data = null;
			char ch;
			String message;

			limit = getMaxLength();

			if (str == null) return;

			data = str.toCharArray();

			for (int i = 0; i < data.length; ++i)
			{
				ch = data[i];
				if (ch < '0' || ch > '9')
				{
					message = "You can only enter digits (0 - 9) into this field.";
					MessageDisplay.showInvalidDataInput(message);
					return;
				}
			}

			if (limit > 0 && getEndPosition().getOffset() + data.length - 1 > limit)
			{
				message = "You can enter at most " + limit + " digits into this field.";
				MessageDisplay.showInvalidDataInput(message);
				return;
			}

			super.insertString(offset, str, attrs);
			return;
		}
	}

	public DigitField(int cols)
	{
		this(cols, false, true);
	}

	/**
	 * The field gets at least 2 columns. enforceLength makes the column count the digit limit too,
	 * and showErrors chooses messages over beeps.
	 */
	public DigitField(int cols, boolean enforceLength, boolean showErrors)
	{
		super(cols < 2 ? 2 : cols, createDocument(cols, enforceLength, showErrors));
	}

	/**
	 * Text already longer than a new positive limit is cleared entirely, not truncated; a value of
	 * 0 or less removes the limit for later insertions.
	 */
	public void setMaxDigits(int value)
	{
		DigitDocument doc = (DigitDocument) getDocument();
		String text = getText();

		doc.setMaxLength(value);

		if (value > 0 && text.length() > value) setText("");

		setColumns(value < 2 ? 2 : value);
		return;
	}

	private static Document createDocument(int cols, boolean enforceLength, boolean showErrors)
	{
		DigitDocument doc = null;
		// The limit stays -1 (unlimited) unless enforceLength sets it to the raw cols value, taken
		// before the 2-column minimum; e.g. cols 1 gives a limit of 1 but 2 columns.
		int limit = -1;

		if (enforceLength) limit = cols;

		if (showErrors)
			doc = new ErrorDigitDocument(limit);
		else
			doc = new BeepDigitDocument(limit);

		return (doc);
	}
}
