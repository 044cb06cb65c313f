/*
 * Measures the pixel width a JTextArea needs to show its widest line: each line's text is measured
 * with the area's font, the largest width is kept, and the left and right insets are added.
 */
package jpdf.printer.swing;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

import jpdf.printer.text.PrintTextUtility;

///////////////////////////////////////////////////////////////////////////////////////////
/**
 * Width utilities for text components.
**/
public final class PrintTextComponentUtility {
	///////////////////////////////////////////////////////////////////////////////////////////
	public static int computeRequiredWidth(final JTextArea T) throws BadLocationException {
		final Insets INSETS = T.getInsets();
		final Font FONT = T.getFont();
		int start = 0;
		int end = 0;
		final int COUNT = T.getLineCount();
		String str = null;  int width = 0;		int maxWidth = 0;

		// For each line
		for (int line = 0; line < COUNT; line++) {
			// Get the actual string and its pixel width
			start = T.getLineStartOffset(line);
			end = T.getLineEndOffset(line);
			// The end offset is exclusive, so end - start is the line's length, which includes the
			// trailing newline on every line but the last.
			str = T.getText(start, end - start);
			width = PrintTextUtility.computeWidth(FONT, str, true);
			if (width > maxWidth) maxWidth = width;
		}

		// Insets are added once, after the maximum is found; a widest line of 120 with insets of 2
		// and 3 gives 125.
		return maxWidth + INSETS.left + INSETS.right;
	}
}
