package priritec.system.utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.URL;
import java.util.Vector;

/**
 * Collection of text file utilities to work with flat files.
 */
public class TextFileUtility {

	/** CONSTRUCTORS ******************************************** */
	/**
	 * Constructor.
	 */
	private TextFileUtility() { }
	
	/**
	 * Gets the contents of a text file.
	 * 
	 * @param pathname The fully-qualified file name.
	 * 
	 * @return The text file contents as a STRING object.
	 */
	public static String readTextFileByName(String pathname)
		throws Exception {
		return readTextFile(new File(pathname));
	}
	
	/**
	 * Gets the contents of a text file.
	 * 
	 * @param sourceFile The file object.
	 * 
	 * @return The text file contents as a STRING object.
	 */
	public static String readTextFile(File sourceFile) throws Exception {
		InputStream inStream = null;
		
		//Check the input file.
		if(sourceFile.exists() == false) {
			// Existence and directory are checked first so that the error names the reason.
			throw new Exception("The specified input file does not exist: " 
				+ sourceFile);
		}
		else if(sourceFile.isDirectory()) {
			throw new Exception("The input file cannot be a directory: " 
				+ sourceFile);
		}
		
		//Get the file contents.
		inStream = new BufferedInputStream(new FileInputStream(sourceFile));
		// The file length only sizes the buffer. Reading always continues to the end of the
		// stream.
		return readStream(inStream, (int)sourceFile.length(), true);
	}
	
	
	//Method to read stream data back to a string object.
	public static String readStream(InputStream inStream, int bytesToRead,
		boolean closeStream) throws Exception {
		StringBuffer sBuf = null;
		int dataRead = 0;
		int storageSize = bytesToRead;
		//Use a minimum initial capacity.
		if(storageSize<128) storageSize=128;
		sBuf = new StringBuffer(storageSize);
		
		// Each byte becomes one char with no charset decoding, so only single-byte text comes
		// through as written.
		try {
			while ((dataRead = inStream.read()) >= 0) {
				sBuf.append((char)dataRead);
			}
		}
		finally {
			// The stream is closed here when closeStream is TRUE, even if a read fails.
			if(closeStream) {
				inStream.close();
			}
		}
		return sBuf.toString();
	}
	
	/**
	 * Reads the local file into the application.
	 * 
	 * @param filePath The file to read.
	 * 
	 * @return The file lines, stored in a String array.
	 */
	public static String[] readLinesFromPath(String filePath)
	throws IOException {
		FileReader fReader = null;
		
		// FileReader decodes with the platform default charset.
		fReader = new FileReader(filePath);
		return readLinesFromReader(fReader);
	}
	
	/**
	 * Reads a text file into local memory.
	 * 
	 * @param url The file to read.
	 * 
	 * @return The file lines, stored in a String array.
	 */
	public static String[] readLinesFromUrl(URL url)
	throws IOException {
		InputStreamReader inReader = null;
		
		inReader = new InputStreamReader(url.openStream());
		return readLinesFromReader(inReader);
	}
	
	/**
	 * Reads a text file into local memory.
	 * 
	 * @param inReader The reader to use.
	 * 
	 * @return The file lines, stored in a String array.
	 */
	public static String[] readLinesFromReader(Reader inReader)
	throws IOException {
		LineNumberReader lNumReader = null;
		String lineStr = null;
		String[] lineStrArray = new String[0];
		Vector lineVector = new Vector(60);
		
		try {
			// readLine strips '\n', '\r' and "\r\n". An empty source gives a zero-length array.
			lNumReader = new LineNumberReader(inReader);
			while ((lineStr = lNumReader.readLine()) != null) {
				lineVector.add(lineStr);
			}
			
			//Convert the vector to a string array.
			lineStrArray = (String[])lineVector.toArray(lineStrArray);
		}
		finally {
			// The given reader is closed through the wrapper, even on failure, and close errors
			// are ignored.
			if(lNumReader != null) {
				try { lNumReader.close(); } catch(IOException ioe) { }				
			}
		}
		
		return lineStrArray;
	}
	
	/**
	 * Reads a text file into local memory.
	 * 
	 * @param reader The reader to read.
	 * 
	 * @return The lines, stored in character arrays.
	 */
	public static char[][] readCharLines(Reader reader)
	throws IOException {
		LineNumberReader lNumReader = null;
		String lineStr = null;
		char charLines[][] = null;
		Vector lineVector = new Vector(60);
		
		try {
			lNumReader = new LineNumberReader(reader);
			while ((lineStr = lNumReader.readLine()) != null) {
				// Line terminators are stripped, and each line becomes its own char array.
				lineVector.add(lineStr.toCharArray());
			}
			
			//Convert the vector to a character array.
			charLines = (char[][])lineVector.toArray(new char[0][0]);
		}
		finally {
			// The given reader is closed through the wrapper, even on failure, and close errors
			// are ignored.
			if(lNumReader != null) {
				try { lNumReader.close(); } catch(IOException ioe) { }				
			}
		}
		
		return charLines;
	}
}
