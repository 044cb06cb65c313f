package priritec.system.utility;

import java.util.Comparator;
import java.util.Vector;

import priritec.system.manage.BasicApplicationManager;

/**
 * Provides convenient utility methods to manipulate strings and a method to
 * provide comparator objects.
 */
public class StringUtility {
	
	//Used for case insensitive string sorting.
	private static class CaseInsensitiveStringComparator implements Comparator {
		/**
		 * Compares toString values, so both arguments must be non-null.
		 */
		public int compare(Object obj1, Object obj2) {
			return (obj1.toString().compareToIgnoreCase(obj2.toString()));
		}
		
		/**
		 * Equality is by identity, and every call to the factory methods returns a new instance.
		 */
		public boolean equals(Object obj) {
			return (obj == this);
		}
	}
	
	//Used for case insensitive sorting by class name and string value.
	private static class ClassStringComparator implements Comparator {
		public int compare(Object obj1, Object obj2) {
			// The class name comes first, so items group by class and then sort by value within
			// each class.
			String str1 = obj1.getClass().getName() + obj1.toString();
			String str2 = obj2.getClass().getName() + obj2.toString();
			return (str1.compareToIgnoreCase(str2));
		}
		
		public boolean equals(Object obj) {
			return (obj == this);
		}
	}
	
	
	/* CONSTRUCTORS ************************************************* */
	private StringUtility() {}
	
	
	/* PUBLIC METHODS ***************************************** */
	/** 
	 * Creates a new string based on a break size parameter.  If the string being 
	 * passed in is greater in length than the break size minus one, then a new 
	 * line is created (i.e. carriage return character).
	 * 
	 * @param str The string to process.
	 * 
	 * @param breakSize The maximum size of a character line.
	 * 
	 * @return A string with carriage return/new line characters added.
	 */
	public static String breakString(String str, int breakSize) {
		return breakStringWithIndent(str, breakSize, "");
	}
	
	/** 
	 * Creates a new string based on a break size parameter.  If the string being 
	 * passed in is greater in length than the break size minus one, then a new 
	 * line is created (i.e. carriage return character).
	 * 
	 * @param str The string to process.
	 * 
	 * @param breakSize The maximum size of a character line.
	 * 
	 * @param lineWrapIndentStr A prefix string that is added to word wrapped lines
	 * that are not the first line of a paragraph.
	 * 
	 * @return A string with carriage return/new line characters added.
	 */
	public static String breakStringWithIndent(String str, int breakSize, String lineWrapIndentStr) {
		String message = null;
		String workingStr = str;
		String newStr = null;
		boolean wrapHappened = false;
		int lindex = 0;
		int cindex = 0;
		
		// Null input is returned unchanged.
		if(str == null) {
			return str;
		}
		
		// A break size below 2 is reported and the input is returned unwrapped.
		if(breakSize < 2) {
			BasicApplicationManager.displayDataErrorMessage(
				"ERROR: [StringUtility.breakString] The Break Size parameter value can not be less than 2.");
			return str;
		}
		
		//It might add a few more bytes...
		StringBuffer buf = new StringBuffer(str.length() + 8);
		while (true) {
			
			//Maximum length check.
			if(workingStr.length() <= breakSize) {
				buf.append(workingStr);
				break;
			}
			
			//Try to keep the existing carriage returns, but break on those
			//lines that are too long.
			lindex = workingStr.indexOf('\n');
			if(lindex < 0) {
				lindex = workingStr.length();
			}
			// Only a line that reaches breakSize is wrapped. A shorter line is copied through its
			// own '\n', and no indent is added after that newline.
			if(lindex >= breakSize) {
				
				//Walk backwards, we want to break at a blank space, if we
				//can find one, to be nice.
				wrapHappened = true;
				// The break falls after the last space within the first breakSize characters, so
				// the space stays at the end of the line. With no space, the line is cut at
				// exactly breakSize characters.
				lindex = breakSize - 1;
				for(cindex = lindex; cindex >= 0; --cindex) {
					if(workingStr.charAt(cindex) == ' ') {
						lindex = cindex;
						break;
					}
				}
				
				//Hard break.
				if(lindex >= breakSize) {
					lindex = breakSize - 1;
				}
			}
			
			//Append the broken lines.
			newStr = workingStr.substring(0, lindex + 1);
			buf.append(newStr);
			if(wrapHappened) {
				// The indent is not counted toward breakSize. Example: "hello world foo" with size
				// 8 gives "hello \nworld \nfoo", with the indent after each "\n".
				buf.append("\n" + lineWrapIndentStr);
			}
			workingStr = workingStr.substring(lindex + 1);
			wrapHappened = false;
		}
		
		return buf.toString();
	}
	
	/**
	 * Gets the comparator to use for case insensitive string sorting.
	 */
	public static Comparator caseInsensitiveComparator() {
		// A new instance is returned on each call.
		return (new CaseInsensitiveStringComparator());
	}
	
	/**
	 * Gets the comparator to use for case insensitive sorting by class name and
	 * string value.
	 */
	public static Comparator classStringComparator() {
		return (new ClassStringComparator());
	}

	/**
	 * Initial string parsing.  This is not designed to work with strings that
	 * have tab characters nor with strings that are primarily composed of line
	 * feed/carriage return characters.
	 */
	public static String[] splitLines(String msg) {
		String[] lines = null;
		int msgLen = -1;
		int head = 0;
		int tail = -1;
		int maxLine = 0;
		int lindex = 0;
		String word = null;
		Vector v = null;
		
		// Null gives an empty array, and "" gives one empty line.
		if(msg == null) {
			lines = new String[0];
			return lines;
		}
		
		msgLen = msg.length();
		if(msg.length() == 0) {
			lines = new String[1];
			lines[0] = msg;
			return lines;
		}
		
		maxLine = msgLen - 1;
		v = new Vector();
		while (true) {
			// Only '\n' splits, so a "\r\n" ending leaves '\r' at the end of the line. A trailing
			// '\n' adds no empty last element: "a\n\nb" gives ["a","","b"] and "a\n" gives ["a"].
			tail = msg.indexOf('\n', head);
			if(tail < 0) {
				if(head <= maxLine) {
					word = msg.substring(head);
					v.add(word);
				}
				break;
			}
			
			//Must have found a CR.
			word = msg.substring(head, tail);
			v.add(word);
			head = tail + 1;
			continue;
		}
		
		//Add the strings to the STRING array.
		lines = (String[])v.toArray(new String[v.size()]);
		return lines;
	}
	
	/**
	 * Initial string parsing.
	 */
	public static String[] splitLinesReplacingTabs(String msg, String tabReplacement) {
		String[] lines = null;
		int msgLen = -1;
		int head = 0;
		int tail = -1;
		int maxLine = 0;
		int lindex = 0;
		String word = null;
		Vector v = null;
		
		if(msg == null) {
			lines = new String[0];
			return lines;
		}
		
		msgLen = msg.length();
		if(msg.length() == 0) {
			lines = new String[1];
			lines[0] = msg;
			return lines;
		}
		
		maxLine = msgLen - 1;
		v = new Vector();
		while (true) {
			tail = msg.indexOf('\n', head);
			if(tail < 0) {
				if(head <= maxLine) {
					// tabReplacement is a regex replacement string, so '$' and '\' in it are
					// treated as special characters.
					word = msg.substring(head).replaceAll("\t", tabReplacement);
					v.add(word);
				}
				break;
			}
			
			//Must have found a CR.
			word = msg.substring(head, tail).replaceAll("\t", tabReplacement);
			v.add(word);
			head = tail + 1;
			continue;
		}
		
		//Add the strings to the STRING array.
		lines = (String[])v.toArray(new String[v.size()]);
		return lines;
	}
	
	/**
	 * Initial string parsing.
	 */
	public static char[][] splitLinesToChars(String msg) {
		char[][] lines = null;
		int msgLen = -1;
		int head = 0;
		int tail = -1;
		int maxLine = 0;
		int lindex = 0;
		String word = null;
		Vector v = null;
		
		if(msg == null) {
			return (new char[0][0]);
		}
		
		msgLen = msg.length();
		if(msg.length() == 0) {
			// Unlike splitLines, "" gives zero rows here, not one empty row.
			return (new char[0][0]);
		}
		
		maxLine = msgLen - 1;
		v = new Vector();
		while (true) {
			tail = msg.indexOf('\n', head);
			if(tail < 0) {
				if(head <= maxLine) {
					word = msg.substring(head);
					v.add(word.toCharArray());
				}
				break;
			}
			
			//Must have found a CR.
			word = msg.substring(head, tail);
			v.add(word.toCharArray());
			head = tail + 1;
			continue;
		}
		
		//Add the strings to the STRING array.
		lines = (char[][])v.toArray(new char[0][0]);
		return lines;
	}

	/**
	 * Determines if the string is empty or NULL.
	 * 
	 * @param value The string to check.
	 * 
	 * @return TRUE means it is empty or NULL.
	 */
	public static boolean isBlank(String value) {
		if(value == null) {
			return true;
		}
		
		// trim drops all characters up to and including space, so whitespace-only strings count as
		// blank.
		if(value.trim().equals("")) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Splits the line.
	 * 
	 * @param inputLine The line to split.
	 * @param delimiterChar The character that separates the cells.
	 * @param keepEmptyCells If TRUE, empty cells are included in the result.
	 * 
	 * @return The trimmed cells, or NULL if the line is blank.
	 */
	public static String[] splitOnChar(String inputLine, char delimiterChar,
		boolean keepEmptyCells) {
		
		String[] outputStr = null;
		int cindex = 0;
		int bindex = 0;
		Vector<String> cellVector = new Vector<String>(5);
		String lineCell = null;
		
		// A blank line returns null, not an empty array.
		if(StringUtility.isBlank(inputLine)) {
			return outputStr;
		}
		
		//Tokenize the string.
		while (true) {
			cindex = bindex;
			bindex = inputLine.indexOf(delimiterChar, cindex);
			if(bindex < 0) {
				lineCell = inputLine.substring(cindex).trim();
			}
			else {
				lineCell = inputLine.substring(cindex, bindex).trim();
			}
			// Example: "a, ,b," with ',' gives ["a","b"], or ["a","","b",""] when keepEmptyCells
			// is TRUE.
			if(keepEmptyCells || lineCell.length() > 0) {
				cellVector.addElement(lineCell);
			}
			if(bindex < 0) {
				break;
			}
			bindex = bindex + 1;
		}
		
		//Convert the vector to a string array.  
		outputStr = cellVector.toArray(new String[cellVector.size()]);
		return outputStr;
	}
	
	/**
	 * Provides functionality similar to the new String.replaceAll, but
	 * with a high level of efficiency.
	 * 
	 * @param originalBuf The buffer with contents to modify.  Note: This buffer
	 * is returned to the caller, this method does not create a new one.
	 * 
	 * @param searchValue The value in the original buffer to search for
	 * and replace.
	 * 
	 * @param replaceValue The replacement value.
	 * 
	 * @return The buffer that was passed in is the return value, this method
	 * does not create a new buffer.
	 */
	public static StringBuffer replaceAllIn(StringBuffer originalBuf, String searchValue, 
	                                        String replaceValue) {
		
		int index = originalBuf.indexOf(searchValue);
		final int replaceLen = searchValue.length();
		
		while (index >= 0) {
			originalBuf.replace(index, index+replaceLen, replaceValue);
	    index = originalBuf.indexOf(searchValue, index+replaceValue.length());
		}
		return originalBuf;
	}
	
	/**
	 * Converts hex data to a string.
	 * 
	 * @param hexStr The HEX string representation of the data to convert.
	 * 
	 * @return The string parsed from the hex data.
	 */
	public static String hexToString(String hexStr) {
		StringBuffer sb = new StringBuffer();
		char asciiChar = ' ';
		String hexStrLine = null;
		int hexIndex = -1;
		int dataLen = hexStr.length();
		
		hexIndex = 0;
		while(hexIndex < dataLen) {
			// Every two hex digits become one char in 0..255, and an odd length throws. Example:
			// "4869" gives "Hi".
			hexStrLine = hexStr.substring(hexIndex, hexIndex + 2);
	    asciiChar = (char)(Integer.parseInt(hexStrLine, 16));
	    sb.append(asciiChar);
	    hexIndex += 2;
		}
		return sb.toString();
	}
}
