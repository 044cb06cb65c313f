package priritec.system.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Utilities to support object serialization. 
 */
public class SerializationUtility {
	
	/**
	 * Does a deep copy using serialization.
	 * 
	 * @param originalObject The object to copy. This object must implement the 
	 * SERIALIZABLE interface.
	 * 
	 * @return The copy of the object.
	 */
	public static Object deepCopy(Serializable originalObject)
	throws Exception {
		// The buffer starts at 256 bytes and grows as needed. Every object reachable from the
		// original must be serializable.
		ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream(256);
		ObjectOutputStream oOut = null;
		ObjectInputStream oIn = null;
		Object newObject = null;
		
		oOut = new ObjectOutputStream(byteOutStream);
		oOut.writeObject(originalObject);
		ByteArrayInputStream byteInStream =	new ByteArrayInputStream(byteOutStream.toByteArray());
		oIn = new ObjectInputStream(byteInStream);
		newObject = oIn.readObject();
		
		//Close the streams.
		byteOutStream.close();
		byteInStream.close();
		oOut.close();
		oIn.close();
		
		// The copy shares no references with the original. Transient fields come back with their
		// default values.
		return newObject;
	}
}
