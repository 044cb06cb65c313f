package priritec.system.manage;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import priritec.system.utility.SystemUtility;

/**
 * Print stream to catch uncaught exceptions.
 */
public class UncaughtExceptionPrintStream extends PrintStream {
	
	/**
	 * Sink used when no log path is given. Every write is dropped, and the zero-size buffer never
	 * grows.
	 */
	private static class NoWriteOutputStream extends ByteArrayOutputStream {
		public NoWriteOutputStream() {
			super(0);
		}
		
		public void write(int b) {
			//No op.
		}
		
		public void write(byte[] b) {
			//No op.
		}
		
		public void write(byte[] b, int off, int len) {
			//No op.
		}
	}

	/**
	 * No argument constructor.
	 */
	public UncaughtExceptionPrintStream() {
		// Autoflush is on, so each println reaches System.out at once.
		super((OutputStream)System.out, true);
	}
	
	/**
	 * Constructor that lets the sub class define a different log file path.  In most 
	 * cases, not opening a log file is a viable option, so this implementation allows that.
	 * @param logFilePath The exception log file path.  If NULL, then no stack traces are 
	 * written to a file. 
	 */
	public UncaughtExceptionPrintStream(String logFilePath) throws FileNotFoundException {
		super(openOutput(logFilePath), true);
	}
	
	/**
	 * Prints a string through the base class implementation.
	 */
	public void printExceptionString(String msg) {
		// super.println goes straight to the base class, so the no-op override below does not
		// swallow it.
		super.println(msg);
	}
	
	/**
	 * Overridden so that the base implementation STRING handler in never executed.
	 */
	public void println(String msg) {
		//Do nothing.
	}
	
	/**
	 * Intercept any throwable objects and process them.
	 */
	public void println(Object obj) {
		Throwable error = null;
		if(obj instanceof Throwable) {
			error = (Throwable)obj;
			// Throwables are written with up to 9999 stack lines per cause level, then passed on
			// to handleUncaughtError.
			super.println("\n*** UNCAUGHT EXCEPTION: " + error.getMessage() + "\n================================================= ");
			super.println(SystemUtility.formatExceptionWithCause(error, 9999));
			BasicApplicationManager.handleUncaughtError(error);
			
		} else {
			super.println(obj);
		}
	}
	
	//Open the error log, if any.
	private static OutputStream openOutput(String path) throws FileNotFoundException {
		// A null path yields the discarding sink, so no log file is created.
		if(path == null) {
			return new NoWriteOutputStream();
		}
		return new FileOutputStream(path);
	}
}
