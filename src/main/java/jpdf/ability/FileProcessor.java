package jpdf.ability;

import java.io.File;
import java.io.IOException;

/**
 *  An interface shared by file processor classes.
 */

public interface FileProcessor {

	/**
	 * Process the argument file.  How the file is handled depends on the class of the instance.
	 * 
	 * @param inputFile	The File to be processed.
	 * @return		A handle to the processed file.
	 * @throws IOException
	 */
	
	File	processFile(File inputFile) throws IOException;

} // End - FileProcessor
