package jpdf.wrap;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 *  Wraps a Graphics2D for easier, and exposed, subclassing. Provides concrete,
 *  specialized implementations of Graphics2D methods that (1) delegate internally to the
 *  Graphics2D, and (2) log information about the wrapped Graphics2D. This class applies
 *  the Decorator pattern.
 *
 * @see  Graphics2DWrapper
 */
public class DebugGraphics2DWrapper extends Graphics2DWrapper {
	// Reference to the log stream, initialized according to the doc for 'getLogStream()'
	private PrintStream logStream;
	
	// Stream opened by this instance from a file name, closed in dispose(); null otherwise
	private PrintStream ownedStream;
	
	// Values for these variables controls the kind of data logged by DebugGraphics2DWrapper instances
	private static boolean logDrawData = false;
	/**
	 * Every flag is static, so changing one affects all wrappers at once, including children
	 * returned by create(). By default only text drawing and context creation are logged.
	 */
	private static boolean logDrawText = true;
	private static boolean logDrawGeometry = false;
	private static boolean logDrawImage = false;
	private static boolean logFillGeometry = false;
	private static boolean logCreateGraphics = true;
	private static boolean logFontSetting = false;
	private static boolean logColorSetting = false;
	private static boolean logClipping = false;
	private static boolean logTransforms = false;
	private static boolean logMiscellaneousOps = false;
	
	// If true, includes the trace in each log item
	private static boolean includeTrace = false;
	
	// This is the maximum depth of the trace included in each log item, each item will include the
	// exact number of items specified, unless the end of the trace is reached before the max depth
	private static int maxTraceDepth = 9;
	
/* ************************************************************************************************
 * CONSTRUCTORS
 * ************************************************************************************************/
	
	/**
	 * Creates a DebugGraphics2DWrapper wrapping a named Graphics2D and setting the logstream to
	 * System.out.
	 * 
	 * @param targetGraphics The Graphics2D this instance will wrap and log about
	 */
	public DebugGraphics2DWrapper(Graphics2D targetGraphics) {
		super(targetGraphics);
		// The stream is never null after construction; log() and logWithTrace() print to it
		// without checking.
		logStream = System.out;
	}
	
	/**
	 * Creates a DebugGraphics2DWrapper wrapping a named Graphics2D and setting the named log file
	 * in overwrite mode.
	 * 
	 * @param targetGraphics The Graphics2D this instance will wrap and log about
	 * @param filename The name of the logfile (shadows ok)
	 */
	public DebugGraphics2DWrapper(Graphics2D targetGraphics, String filename) {
		// Overwrite mode truncates an existing file of that name when the stream opens.
		this(targetGraphics, filename, false);
	}
	
	/**
	 * Creates a DebugGraphics2DWrapper wrapping a named Graphics2D and setting the named log file
	 * in overwrite|append mode.
	 * 
	 * @param targetGraphics The Graphics2D this instance will wrap and log about
	 * @param filename The name of the logfile (shadows ok)
	 * @param appendMode True for append mode, false for overwrite
	 */
	public DebugGraphics2DWrapper(Graphics2D targetGraphics, String filename, boolean appendMode) {
		super(targetGraphics);
		// createLogStream() returns null on any failure, including a null or unopenable filename.
		// setLogStream() then falls back to System.out, so a bad file name silently sends the log
		// to the console.
		ownedStream = createLogStream(filename, appendMode);
		setLogStream(ownedStream);
	}
	
	/**
	 * Private use.  Helper constructor uses existing parent DebugGraphics2DWrapper to init the
	 * child instance.
	 * 
	 * @param targetGraphics Target Graphics2D
	 * @param parent Parent DebugGraphics2DWrapper
	 */
	private DebugGraphics2DWrapper(Graphics2D targetGraphics, DebugGraphics2DWrapper parent) {
		super(targetGraphics);
		// The child takes the parent's stream object at creation time. A later setLogStream() on
		// either instance does not change the other. It reads through getLogStream(), which never
		// returns null.
		this.logStream = parent.getLogStream();
	}
	
/* ************************************************************************************************
 * ACCESSOR METHODS
 * ************************************************************************************************/

	/**
	 * Returns the current max trace depth. If isToIncludeTrace() is true traces to this depth will
	 * be included in each logged item. Otherwise, this value is ignored.
	 * 
	 * @return Current max trace depth
	 */
	public int getMaxTraceDepth() {
		// Returns the value shared by all wrappers, set through setMaxTraceDepth().
		return maxTraceDepth;
	}
	
	/**
	 * Returns the log stream for this instance
	 * 
	 * @return Current log stream
	 */
	public PrintStream getLogStream() {
		return logStream;
	}
	
/* ************************************************************************************************
 * PREDICATE METHODS
 * ************************************************************************************************/
	
	/**
	 * Returns true if call traces will be included with each item logged
	 * 
	 * @return True to include trace
	 */
	public static boolean isToIncludeTrace() {
		return includeTrace;
	}

	/**
	 * Returns true for all instances of DebugGraphics2D if logging clip changes
	 * 
	 * @return True if logging clip changes
	 */
	public static boolean isToLogClipping() {
		return logClipping;
	}

	/**
	 * Returns true for all instances of DebugGraphics2D if logging color changes
	 * 
	 * @return True if logging color changes
	 */
	public static boolean isToLogColorSetting() {
		return logColorSetting;
	}
	
	/**
	 * Returns true for all instances of DebugGraphics2D if logging Graphics2D creation
	 * 
	 * @return True if logging Graphics2D creation
	 */
	public static boolean isToLogCreateGraphics() {
		return logCreateGraphics;
	}
	
	/**
	 * Returns true for all instances of DebugGraphics2D if logging data drawn
	 * 
	 * @return True if logging data drawn
	 */
	public static boolean isToLogDrawData() {
		return logDrawData;
	}
	
	/**
	 * Returns true for all instances of DebugGraphics2D if logging geometry drawn
	 * 
	 * @return True if logging geometry drawn
	 */
	public static boolean isToLogDrawGeometry() {
		return logDrawGeometry;
	}
	
	/**
	 * Returns true for all instances of DebugGraphics2D if logging images drawn
	 * 
	 * @return True if logging images drawn
	 */
	public static boolean isToLogDrawImage() {
		return logDrawImage;
	}

	/**
	 * Returns true for all instances of DebugGraphics2D if logging text drawn
	 * 
	 * @return True if logging text drawn
	 */
	public static boolean isToLogDrawText() {
		return logDrawText;
	}
	
	/**
	 * Returns true for all instances of DebugGraphics2D if logging geometry filled
	 * 
	 * @return True if logging geometry filled
	 */
	public static boolean isToLogFillGeometry() {
		return logFillGeometry;
	}

	/**
	 * Returns true for all instances of DebugGraphics2D if logging font changes
	 * 
	 * @return True if logging font changes
	 */
	public static boolean isToLogFontSetting() {
		return logFontSetting;
	}

	/**
	 * Returns true for all instances of DebugGraphics2D if logging miscellaneous operations
	 * 
	 * @return True if logging miscellaneous operations
	 */
	public static boolean isToLogMiscellaneousOps() {
		return logMiscellaneousOps;
	}

	/**
	 * Returns true for all instances of DebugGraphics2D if logging transforms
	 * 
	 * @return True if logging transforms
	 */
	public static boolean isToLogTransforms() {
		return logTransforms;
	}
	
	/*************************************************************************************************
	 * MUTATOR METHODS
	 ************************************************************************************************/

	/**
	 * Sets the log stream for this instance
	 * 
	 * @param strm New log stream (System.out is used if null)
	 */
	public void setLogStream(PrintStream strm) {
		// Keeps the invariant that the log stream is never null.
		if (strm == null) {
			strm = System.out;
		}
		logStream = strm;
	}
	
	/**
	 * Sets maximum trace depth for each logged item. If isToIncludeTrace() is true, each logged item
	 * will have this fixed number of entries (less if the end of the trace is reached).
	 * 
	 * @param depth New maximum depth
	 */
	public static void setMaxTraceDepth(int depth) {
		// No range check is applied. Zero or a negative depth logs the item line with no trace.
		// The value is shared by all wrappers.
		maxTraceDepth = depth;
	}

	/**
	 * Global, controls whether traces are included with each logged item
	 * 
	 * @param tgl Set to toggle
	 */
	public static void setToIncludeTrace(boolean tgl) {
		// Shared by all wrappers. When true, every logged item captures a stack trace, which costs
		// an Exception allocation per item.
		includeTrace = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether clipping areas are
	 * loggged.
	 * 
	 * @param tgl Set to enable logging of clipping areas 
	 */
	public static void setToLogClipping(boolean tgl) {
		// Sets the shared flag read by isToLogClipping(), which controls logging in clipRect, both
		// setClip overloads and clip.
		logClipping = tgl;
	}
	
	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether color setting is loggged
	 * 
	 * @param tgl Set to enable logging of color settings 
	 */
	public static void setToLogColorSetting(boolean tgl){
		logColorSetting = tgl;
	}
	
	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether Graphics2D creation
	 * events are loggged
	 * 
	 * @param tgl Set to enable logging of new Graphics2D creation
	 */
	public static void setToLogCreateGraphics(boolean tgl){
		logCreateGraphics = tgl;
	}
	
	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether drawing non-text data
	 * to this DebugGraphics2DWrapper
	 * 
	 * @param tgl Set to enable logging of data drawing
	 */
	public static void setToLogDrawData(boolean tgl){
		logDrawData = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether drawing geometry to
	 * this Graphics2D
	 * 
	 * @param tgl Set to enable logging of geometry drawing
	 */
	public static void setToLogDrawGeometry(boolean tgl){
		logDrawGeometry = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether drawing images to
	 * this Graphics2D is loggged
	 * 
	 * @param tgl Set to enable logging of image drawing
	 */
	public static void setToLogDrawImage(boolean tgl){
		logDrawImage = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether drawing text to this
	 * Graphics2D is loggged
	 * 
	 * @param tgl Set to enable logging of text drawing
	 */
	public static void setToLogDrawText(boolean tgl){
		logDrawText = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether filling geometry is loggged
	 * 
	 * @param tgl Set to enable logging of geometry filling
	 */
	public static void setToLogFillGeometry(boolean tgl){
		logFillGeometry = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether font setting is loggged
	 * 
	 * @param tgl Set to enable logging of font settings
	 */
	public static void setToLogFontSetting(boolean tgl){
		logFontSetting = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether other, miscellaneous
	 * operations are loggged
	 * 
	 * @param tgl Set to enable logging of miscellaneous ops
	 */
	public static void setToLogMiscellaneousOps(boolean tgl){
		logMiscellaneousOps = tgl;
	}

	/**
	 * Global for all instances of DebugGraphics2DWrapper, controls whether transformations are
	 * loggged.
	 * 
	 * @param tgl Set to enable logging of transformations
	 */
	public static void setToLogTransforms(boolean tgl){
		logTransforms = tgl;
	}
	
	/**
	 * Disposes of this graphics context and closes the log file opened by this instance, if any
	 * 
	 * @see Graphics.dispose
	 */
	public void dispose() {
		super.dispose();
		if (ownedStream != null) {
			ownedStream.close();
			ownedStream = null;
		}
	}
	
	/**
	 * Clears a rectangle
	 * 
	 * @see Graphics.clearRect
	 * 
	 * @param x x-value of upper left pixel to be cleared
	 * @param y y-value of upper left pixel to be cleared
	 * @param width Width of the rectangle to be cleared
	 * @param height Height of the rectangle to be cleared
	 */
	public void clearRect(int x, int y, int width, int height) {
		// Logging happens before delegating, so the item appears even if the target throws.
		if (isToLogMiscellaneousOps()) {
			log(" Clearing rect: " + buildRectangleString(x, y, width, height));
		}
		TARGET_GRAPHICS.clearRect(x, y, width, height);
	}
	
	/**
	 * Applies an intersection to the current clip rectangle
	 * 
	 * @see Graphics.clipRect
	 * 
	 * @param x x-value of upper left pixel of rectangle
	 * @param y y-value of upper left pixel of rectangle
	 * @param width Width of the rectangle
	 * @param height Height of the rectangle
	 */
	public void clipRect(int x, int y, int width, int height) {
		// Delegates before logging, so getClip() reports the clip after the intersection. If the
		// target throws, nothing is logged.
		TARGET_GRAPHICS.clipRect(x, y, width, height);
		if (isToLogClipping()) {
			log(" Intersecting clipRect: " + buildRectangleString(x, y, width, height)
					+ " New clipRect: "  + TARGET_GRAPHICS.getClip());
		}
	}
	
	/**
	 * Copies an area
	 * 
	 * @see Graphics.copyArea
	 * 
	 * @param sourceX x-value of upper left pixel of rectangle
	 * @param sourceY y-value of upper left pixel of rectangle
	 * @param width Width of the rectangle
	 * @param height Height of the rectangle
	 * @param destX x-value to be copied to
	 * @param destY y-value to be copied to
	 */
	public void copyArea(int sourceX, int sourceY, int width, int height, int destX, int destY) {
		if (isToLogMiscellaneousOps()) {
			log(" Copying area from: " + buildRectangleString(sourceX, sourceY, width, height)
					+ " to: " + buildPointString(destX, destY));
		}
		TARGET_GRAPHICS.copyArea(sourceX, sourceY, width, height, destX, destY);
	}
	
	/**
	 * Creates a new Graphics2D graphics context based on this one
	 * 
	 * @see Graphics.create
	 * 
	 * @return A newly-constructed Graphics2D
	 */
	public Graphics create() {
		if (isToLogCreateGraphics()) {
			log(" Creating Graphics");
		}
		// Returns a debug wrapper rather than the raw context, so drawing done on created contexts
		// is logged too. The child shares this instance's log stream. The cast requires the
		// target's create() to return a Graphics2D; otherwise it throws ClassCastException.
		return new DebugGraphics2DWrapper((Graphics2D) TARGET_GRAPHICS.create(), this);
	}
	
	/**
	 * Creates a new clipped graphics context based on this one
	 * 
	 * @see Graphics.create
	 * 
	 * @param x x-value of upper left pixel of rectangle
	 * @param y y-value of upper left pixel of rectangle
	 * @param width Width of the rectangle
	 * @param height Height of the rectangle
	 * @return A newly-constructed Graphics
	 */
	public Graphics create(int x, int y, int width, int height) {
		if (isToLogCreateGraphics()) {
			log(" Creating Graphics: " + buildRectangleString(x, y, width, height));
		}
		// Same wrapping as create(), for a context translated and clipped to the given rectangle.
		// The cast has the same Graphics2D requirement.
		return new DebugGraphics2DWrapper(
				(Graphics2D) TARGET_GRAPHICS.create(x, y, width, height), this);
	}

	
	/**
	 * Draws an arc bounded by the specified rectangle
	 * 
	 * @see Graphics.drawArc
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of the rectangular arc to be drawn
	 * @param height Height of the rectangular arc to be drawn
	 * @param startAngle Starting angle of the arc
	 * @param arcAngle Angular extent of the arc, relative to startAngle
	 */
	public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (isToLogDrawGeometry()) {
			log(" Drawing arc: " + buildRectangleString(x, y, width, height)
					+ " startAngle: " + startAngle + " arcAngle: " + arcAngle);
		}
		TARGET_GRAPHICS.drawArc(x, y, width, height, startAngle, arcAngle);
	}
	
	/**
	 * Draws the text given by the specified byte array
	 * 
	 * @see Graphics.drawBytes
	 * 
	 * @param data The data to be drawn
	 * @param offset Start offset in the data
	 * @param length Number of bytes to be drawn
	 * @param x Origin x
	 * @param y Origin y
	 */
	public void drawBytes(byte[] data, int offset, int length, int x, int y) {
		// Only the position is logged. The byte array, offset and length are not read here and go
		// to the target unchanged.
		if (isToLogDrawData()) {
			log(" Drawing bytes at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawBytes(data, offset, length, x, y);
	}
	
	/**
	 * Draws the text given by the specified character array
	 * 
	 * @see Graphics.drawChars
	 * 
	 * @param data The data to be drawn
	 * @param offset Start offset in the data
	 * @param length Number of chars to be drawn
	 * @param x Origin x
	 * @param y Origin y
	 */
	public void drawChars(char[] data, int offset, int length, int x, int y) {
		// Only the position is logged. The char array is not read here.
		if (isToLogDrawData()) {
			log(" Drawing chars at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawChars(data, offset, length, x, y);
	}
	
	/**
	 * Draws as much of the specified image as is currently available, with its upper-left corner
	 * at the location specified by x, y
	 * 
	 * @see Graphics.drawImage
	 * 
	 * @param image Image to be dawn
	 * @param x x-value of upper left pixel to be drawn
	 * @param y y-value of upper left pixel to be drawn
	 * @param imageObserver Object waiting for updates
	 * @return True if image completely loaded
	 */
	public boolean drawImage(Image image, int x, int y, ImageObserver imageObserver) {
		// The image must be non-null while image logging is on, because its class name is read
		// before delegating. The number in parentheses, (1) to (8), tells the drawImage overloads
		// apart in the log.
		if (isToLogDrawImage()) {
			log(" Drawing image (1): " + image.getClass().getName() + "\n     at: "
					+ buildPointString(x, y));
		}
		return TARGET_GRAPHICS.drawImage(image, x, y, imageObserver);
	}
	
	/**
	 * Draws as much of the specified image as is currently available, scaled to fit the
	 * specified rectangle
	 * 
	 * @see Graphics.drawImage
	 * 
	 * @param image Image to be dawn
	 * @param x x-value of upper left pixel to draw to
	 * @param y y-value of upper left pixel to draw to
	 * @param width Specifies bounding rectangle of image (image my be scaled)
	 * @param height Specifies bounding rectangle of image (image my be scaled)
	 * @param imageObserver Object waiting for updates
	 * @return True if image completely loaded
	 */
	public boolean drawImage(Image image, int x, int y, int width, int height,
			ImageObserver imageObserver) {
		// Same non-null requirement on image when image logging is on. The logged rectangle is the
		// scaled destination.
		if (isToLogDrawImage()) {
			log(" Drawing image (2): " + image.getClass().getName() + "\n     at: "
					+ buildRectangleString(x, y, width, height));
		}
		return TARGET_GRAPHICS.drawImage(image, x, y, width, height, imageObserver);
	}
	
	/**
	 * Draws as much of the specified image has is currently available
	 * 
	 * @see Graphics.drawImage
	 * 
	 * @param image Image to be drawn
	 * @param x x-value of upper left corner to be drawn to
	 * @param y y-value of upper left corner to be drawn to
	 * @param backgroundColor Color to be drawn in the background
	 * @param imageObserver Object waiting for updates
	 * @return True if image completely loaded
	 */
	public boolean drawImage(Image image, int x, int y, Color backgroundColor,
			ImageObserver imageObserver) {
		// Both image and backgroundColor must be non-null while image logging is on, since
		// buildColorString() reads the color's components.
		if (isToLogDrawImage()) {
			log(" Drawing image (3): " + image.getClass().getName() + "\n     at: "
					+ buildPointString(x, y) + ", bgcolor: " + buildColorString(backgroundColor));
		}
		return TARGET_GRAPHICS.drawImage(image, x, y, backgroundColor, imageObserver);
	}
	
	/**
	 * Draws as much of the specified image has is currently available
	 * 
	 * @see Graphics.drawImage
	 * 
	 * @param image Image to be drawn
	 * @param x x-value of upper left corner of area drawn to
	 * @param y y-value of upper left corner of area drawn to
	 * @param width Width of the rectangle the image is scaled to
	 * @param height Height of the rectangle the image is scaled to
	 * @param backgroundColor Color to be drawn in the background
	 * @param imageObserver Object waiting for updates
	 * @return True if image completely loaded
	 */
	public boolean drawImage(Image image, int x, int y, int width, int height,
			Color backgroundColor, ImageObserver imageObserver) {
		// Same non-null requirements on image and backgroundColor as overload (3) while image
		// logging is on.
		if (isToLogDrawImage()) {
			log(" Drawing image (4): " + image.getClass().getName() + "\n     at: "
					+ buildRectangleString(x, y, width, height) + ", bgcolor: "
					+ buildColorString(backgroundColor));
		}
		return TARGET_GRAPHICS.drawImage(image, x, y, width, height, backgroundColor, imageObserver);
	}
	
	/**
	 * Draws as much of the specified area of the specified image has is currently available
	 * 
	 * @see Graphics.drawImage
	 * 
	 * @param image Image to be drawn
	 * @param dx1 x-value of upper left corner of destination rectangle
	 * @param dy1 y-value of upper left corner of destination rectangle
	 * @param dx2 x-value of lower right corner of destination rectangle
	 * @param dy2 y-value of lower right corner of destination rectangle
	 * @param sx1 x-value of upper left corner of source rectangle
	 * @param sy1 y-value of upper left corner of source rectangle
	 * @param sx2 x-value of lower right corner of source rectangle
	 * @param sy2 y-value of lower right corner of source rectangle
	 * @param imageObserver Object waiting for updates
	 * @return True if image completely loaded
	 */
	public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
			int sx2, int sy2, ImageObserver imageObserver) {
		if (isToLogDrawImage()) {
			// Destination and source are logged as corner pairs, matching the dx1..sy2 arguments
			// rather than width and height.
			log(" Drawing image (5): " + image.getClass().getName() + "\n     destination: "
					+ buildTwoPointString(dx1, dy1, dx2, dy2) + " source: "
					+ buildTwoPointString(sx1, sy1, sx2, sy2));
		}
		return TARGET_GRAPHICS.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, imageObserver);
	}
	
	/**
	 * Draws as much of the specified area of the specified image has is currently available
	 * 
	 * @see Graphics.drawImage
	 * 
	 * @param image Image to be drawn
	 * @param dx1 x-value of upper left corner of destination rectangle
	 * @param dy1 y-value of upper left corner of destination rectangle
	 * @param dx2 x-value of lower right corner of destination rectangle
	 * @param dy2 y-value of lower right corner of destination rectangle
	 * @param sx1 x-value of upper left corner of source rectangle
	 * @param sy1 y-value of upper left corner of source rectangle
	 * @param sx2 x-value of lower right corner of source rectangle
	 * @param sy2 y-value of lower right corner of source rectangle
	 * @param backgroundColor Color to be drawn in the background
	 * @param imageObserver Object waiting for updates
	 * @return True if image completely loaded
	 */
	public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1,
			int sx2, int sy2, Color backgroundColor, ImageObserver imageObserver) {
		if (isToLogDrawImage()) {
			// Same corner-pair format as overload (5); backgroundColor must be non-null while
			// image logging is on.
			log(" Drawing image (6): " + image.getClass().getName() + "\n     destination: "
					+ buildTwoPointString(dx1, dy1, dx2, dy2) + " source: "
					+ buildTwoPointString(sx1, sy1, sx2, sy2) + ", bgcolor: " + buildColorString(backgroundColor));
		}
		return TARGET_GRAPHICS.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, backgroundColor, imageObserver);
	}
	
	/**
	 * Draws a line
	 * 
	 * @see Graphics.drawLine
	 * 
	 * @param x1 x-value of origin
	 * @param y1 y-value of origin
	 * @param x2 x-value of destination
	 * @param y2 y-value of destination
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (isToLogDrawGeometry()) {
			log(" Drawing line: from " + buildPointString(x1, y1) + " to "
					+ buildPointString(x2, y2));
		}
		TARGET_GRAPHICS.drawLine(x1, y1, x2, y2);
	}
	
	/**
	 * Draws an oval
	 * 
	 * @see Graphics.drawOval
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of bounding rectangle
	 * @param height Height of bounding rectangle
	 */
	public void drawOval(int x, int y, int width, int height) {
		if (isToLogDrawGeometry()) {
			log(" Drawing oval: " + buildRectangleString(x, y, width, height));
		}
		TARGET_GRAPHICS.drawOval(x, y, width, height);
	}
	
	/**
	 * Draws a closed polygon with the arrays of the same size
	 * 
	 * @see Graphics.drawPolygon
	 * 
	 * @param xPoints Array of x coordinates
	 * @param yPoints Array of y coordinates
	 * @param nPoints Total number of points
	 */
	public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		if (isToLogDrawGeometry()) {
			// Only the point count is logged; the coordinate arrays are not read here.
			log(" Drawing polygon: nPoints: " + nPoints);
		}
		TARGET_GRAPHICS.drawPolygon(xPoints, yPoints, nPoints);
	}
	
	/**
	 * Draws a closed polygon defined by the specified Polygon object
	 * 
	 * @see Graphics.drawPolygon
	 * 
	 * @param polygon Polygon shape to be drawn
	 */
	public void drawPolygon(Polygon polygon) {
		if (isToLogDrawGeometry()) {
			// Logs the Polygon's toString(), not its vertices.
			log(" Drawing polygon: " + polygon);
		}
		TARGET_GRAPHICS.drawPolygon(polygon);
	}
	
	/**
	 * Draws a sequence of connected lines defined by arrays of the same size
	 * 
	 * @see Graphics.drawPolyline
	 * 
	 * @param xPoints Array of x coordinates
	 * @param yPoints Array of y coordinates
	 * @param nPoints Total number of points
	 */
	public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
		if (isToLogDrawGeometry()) {
			// Only the point count is logged; the coordinate arrays are not read here.
			log(" Drawing Polyline: nPoints: " + nPoints);
		}
		TARGET_GRAPHICS.drawPolyline(xPoints, yPoints, nPoints);
	}
	
	/**
	 * Draws a rectangle
	 * 
	 * @see Graphics.drawRect
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 */
	public void drawRect(int x, int y, int width, int height) {
		if (isToLogDrawGeometry()) {
			log(" Drawing rect: " + buildRectangleString(x, y, width, height));
		}
		TARGET_GRAPHICS.drawRect(x, y, width, height);
	}
	
	/**
	 * Draws an outlined round-cornered rectangle
	 * 
	 * @see Graphics.drawRoundRect
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 * @param arcWidth Horizontal diameter of arc at the four corners
	 * @param arcHeight Vertical diameter of arc at the four corners
	 */
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		if (isToLogDrawGeometry()) {
			log(" Drawing round rect: " + buildRectangleString(x, y, width, height)
					+ " arcWidth: " + arcWidth + " archHeight: " + arcHeight);
		}
		TARGET_GRAPHICS.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}
	
	/**
	 * Draws the text given by the specified iterator
	 * 
	 * @see Graphics.drawString
	 * 
	 * @param iterator Iterator to be drawn
	 * @param x x-value of start point
	 * @param y y-value of start point
	 */
	public void drawString(AttributedCharacterIterator iterator, int x, int y) {
		if (isToLogDrawText()) {
			// Prints the iterator's toString(), not the characters it iterates.
			log(" Drawing string: \"" + iterator + "\" at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawString(iterator, x, y);
	}
	
	/**
	 * Draws the text given by the specified string
	 * 
	 * @see Graphics.drawString
	 * 
	 * @param string The string to be drawn
	 * @param x Origin x
	 * @param y Origin y
	 */
	public void drawString(String string, int x, int y) {
		if (isToLogDrawText()) {
			log(" Drawing string: \"" + string + "\" at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawString(string, x, y);
	}
	
	/**
	 * Fills a circular or elliptical arc covering the specified rectangle
	 * 
	 * @see Graphics.fillArc
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 * @param startAngle Starting angle of the arc
	 * @param arcAngle Angular extent of the arc, relative to startAngle
	 */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		if (isToLogFillGeometry()) {
			log(" Filling arc: " + buildRectangleString(x, y, width, height)
					+ " startAngle: " + startAngle + " arcAngle: " + arcAngle);
		}
		TARGET_GRAPHICS.fillArc(x, y, width, height, startAngle, arcAngle);
	}
	
	/**
	 * Fills an oval bounded by the specified rectangle
	 * 
	 * @see Graphics.fillOval
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 */
	public void fillOval(int x, int y, int width, int height) {
		if (isToLogFillGeometry()) {
			log(" Filling oval: " + buildRectangleString(x, y, width, height));
		}
		TARGET_GRAPHICS.fillOval(x, y, width, height);
	}
	
	/**
	 * Fills a closed polygon defined by the arrays of the same size
	 * 
	 * @see Graphics.fillPolygon
	 * 
	 * @param xPoints Array of x coordinates
	 * @param yPoints Array of y coordinates
	 * @param nPoints Total number of points
	 */
	public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
		if (isToLogFillGeometry()) {
			log(" Filling polygon: nPoints: " + nPoints);
		}
		TARGET_GRAPHICS.fillPolygon(xPoints, yPoints, nPoints);
	}
	
	/**
	 * Fills the polygon defined by the specified Polygon object
	 * 
	 * @see Graphics.fillPolygon
	 * 
	 * @param polygon Polygon shape to be filled
	 */
	public void fillPolygon(Polygon polygon) {
		if (isToLogFillGeometry()) {
			log(" Filling polygon: " + polygon);
		}
		TARGET_GRAPHICS.fillPolygon(polygon);
	}
	
	/**
	 * Fills the specified rectangle
	 * 
	 * @see Graphics.fillRect
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 */
	public void fillRect(int x, int y, int width, int height) {
		if (isToLogFillGeometry()) {
			log(" Filling rect: " + buildRectangleString(x, y, width, height));
		}
		TARGET_GRAPHICS.fillRect(x, y, width, height);
	}
	
	/**
	 * Fills the specified rounded corner rectangle with the current color
	 * 
	 * @see Graphics.fillRoundRect
	 * 
	 * @param x x-value of upper left corner of bounding rectangle
	 * @param y y-value of upper left corner of bounding rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 * @param arcWidth Horizontal diameter of arc at the four corners
	 * @param archHeight Vertical diameter of arc at the four corners
	 */
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int archHeight) {
		if (isToLogFillGeometry()) {
			log(" Filling round rect: " + buildRectangleString(x, y, width, height)
					+ " arcWidth: " + arcWidth + " archHeight: " + archHeight);
		}
		TARGET_GRAPHICS.fillRoundRect(x, y, width, height, arcWidth, archHeight);
	}
	
	/**
	 * Sets the current clip to the specified shape
	 * 
	 * @see Graphics.setClip
	 * 
	 * @param shape New clip
	 */
	public void setClip(Shape shape) {
		// Delegates first so the logged clip is the one now in effect, as the target reports it.
		TARGET_GRAPHICS.setClip(shape);
		if (isToLogClipping()) {
			log(" Setting new clipRect: " + TARGET_GRAPHICS.getClip());
		}
	}
	
	/**
	 * Sets the current clip to the specified rectangle
	 * 
	 * @see Graphics.setClip
	 * 
	 * @param x x-value of upper left corner of clip rectangle
	 * @param y y-value of upper left corner of clip rectangle
	 * @param width Width of clip rectangle
	 * @param height Height of clip rectangle 
	 */
	public void setClip(int x, int y, int width, int height) {
		// Same order as setClip(Shape): the logged value is the resulting clip read back from the
		// target.
		TARGET_GRAPHICS.setClip(x, y, width, height);
		if (isToLogClipping()) {
			log(" Setting new clipRect: " + TARGET_GRAPHICS.getClip());
		}
	}
	
	/**
	 * Sets this graphics object's current color to the specified color
	 * 
	 * @see Graphics.setColor
	 * 
	 * @param color The new rendering color
	 */
	public void setColor(Color color) {
		if (isToLogColorSetting()) {
			// color must be non-null while color logging is on, because buildColorString() reads
			// its components.
			log(" Setting Color: " + buildColorString(color));
		}
		TARGET_GRAPHICS.setColor(color);
	}
	
	/**
	 * Sets this graphics context's font to the specified font
	 * 
	 * @see Graphics.setFont
	 * 
	 * @param font The new font
	 */
	public void setFont(Font font) {
		if (isToLogFontSetting()) {
			log(" Setting Font: " + font);
		}
		TARGET_GRAPHICS.setFont(font);
	}
	
	/**
	 * Sets the paint mode of this graphics context to overwrite the destination with this
	 * graphic's current color
	 * 
	 * @see Graphics.setPaintMode
	 */
	public void setPaintMode() {
		if (isToLogMiscellaneousOps()) {
			log(" Setting Paint Mode");
		}
		TARGET_GRAPHICS.setPaintMode();
	}
	
	/**
	 * Sets the paint mode of this graphics context to alternate between this graphics's current
	 * color and the new specified color
	 * 
	 * @see Graphics.setXORMode
	 * 
	 * @param color The new rendering color
	 */
	public void setXORMode(Color color) {
		if (isToLogMiscellaneousOps()) {
			// color must be non-null while miscellaneous logging is on, since its components are
			// read for the log line.
			log(" Setting XOR Mode: " + buildColorString(color));
		}
		TARGET_GRAPHICS.setXORMode(color);
	}
	
	/**
	 * Translates the origin of this graphics context to the point (x, y) in the current coordinate
	 * system
	 * 
	 * @see Graphics.translate
	 * 
	 * @param x x-value of point to translate by
	 * @param y y-value of point to translate by
	 */
	public void translate(int x, int y) {
		// This integer overload is gated by the miscellaneous-ops flag. translate(double, double)
		// is gated by the transforms flag.
		if (isToLogMiscellaneousOps()) {
			log(" Translating by: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.translate(x, y);
	}
	
	/**
	 * Adds the specified Map of hints
	 * 
	 * @see Graphics2D.addRenderingHints
	 * 
	 * @param hints The set of rendering hints that will augment the current set of rendering hints
	 */
	public void addRenderingHints(Map hints) {
		// Prints the map's toString(), so every added key and value appears in the log.
		if (isToLogMiscellaneousOps()) {
			log(" Adding Rendering Hints: " + hints);
		}
		TARGET_GRAPHICS.addRenderingHints(hints);
	}
	
	/**
	 * Intersects the current clip with the interior of the specified Shape and sets the clip to the
	 * resulting intersection
	 * 
	 * @see Graphics2D.clip
	 * 
	 * @param shape Shape to intersect with
	 */
	public void clip(Shape shape) {
		// Unlike clipRect and setClip, this logs before delegating. It prints the argument shape,
		// not the intersected clip that results.
		if (isToLogClipping()) {
			log(" Clipping: " + shape);
		}
		TARGET_GRAPHICS.clip(shape);
	}
	
	/**
	 * Strokes the outline of a Shape using the settings of the current Graphics2D
	 * 
	 * @see Graphics2D.draw
	 * 
	 * @param shape Shape to be rendered
	 */
	public void draw(Shape shape) {
		if (isToLogDrawGeometry()) {
			log(" Drawing Shape: " + shape);
		}
		TARGET_GRAPHICS.draw(shape);
	}
	
	/**
	 * Draws a 3D highlighted outline of the specified rectangle
	 * 
	 * @see Graphics2D.draw3DRect
	 * 
	 * @param x x-value of upper left corner of rectangle
	 * @param y y-value of upper left corner of rectangle
	 * @param width Width of rectangle
	 * @param height Height of rectangle
	 * @param raised True to make rectangle appear raised, false to make it appear lowered
	 */
	public void draw3DRect(int x, int y, int width, int height, boolean raised) {
		if (isToLogDrawGeometry()) {
			// No coordinates are logged for 3D rectangles, only the event.
			log(" Drawing 3D Rectangle");
		}
		TARGET_GRAPHICS.draw3DRect(x, y, width, height, raised);
	}
	
	/**
	 * Renders the text of the specified GlyphVector using the current of this Graphics2D
	 * 
	 * @see Graphics2D.drawGlyphVector
	 * 
	 * @param vector GlyphVector to be rendered
	 * @param x x-value of the position to render the GlyphVector
	 * @param y y-value of the position to render the GlyphVector
	 */
	public void drawGlyphVector(GlyphVector vector, float x, float y) {
		if (isToLogDrawText()) {
			// Logs only the float position; the glyphs themselves are not logged.
			log(" Drawing Glyph Vector at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawGlyphVector(vector, x, y);
	}
	
	/**
	 * Renders an image, applying a transformation from image space into user space before drawing
	 * 
	 * @see Graphics2D.drawImage
	 * 
	 * @param image Image to render
	 * @param xform Transformation from image space to user space
	 * @param observer Object waiting for the image to load
	 * @return True if image completely loaded and drawn
	 */
	public boolean drawImage(Image image, AffineTransform xform, ImageObserver observer) {
		if (isToLogDrawImage()) {
			// Only the image class is logged; the transform and observer are not.
			log(" Drawing image (7): " + image.getClass().getName());
		}
		return TARGET_GRAPHICS.drawImage(image, xform, observer);
	}
	
	/**
	 * Renders a BufferedImage that is filtered with a BufferedImageOp
	 * 
	 * @see Graphics2D.drawImage
	 * 
	 * @param image BufferedImage to render
	 * @param op BufferedImageOp to apply to the image
	 * @param x x-value of position to render filtered image
	 * @param y y-value of position to render filtered image
	 */
	public void drawImage(BufferedImage image, BufferedImageOp op, int x, int y) {
		if (isToLogDrawImage()) {
			// The filtering op is not logged, only the image class and position.
			log(" Drawing image (8): " + image.getClass().getName() + " at: "
					+ buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawImage(image, op, x, y);
	}
	
	/**
	 * Renders a RenderedImage, applying a transformation from image space into user space before
	 * drawing
	 * 
	 * @see Graphics2D.drawRenderedImage
	 * 
	 * @param image The RenderedImage to be rendered
	 * @param xform Transformation from image space into user space
	 */
	public void drawRenderedImage(RenderedImage image, AffineTransform xform) {
		if (isToLogDrawImage()) {
			// The image must be non-null while image logging is on; the transform is not logged.
			log(" Drawing rendered image: " + image.getClass().getName());
		}
		TARGET_GRAPHICS.drawRenderedImage(image, xform);
	}
	
	/**
	 * Renders a RenderableImage, applying a transformation from image space into user space before
	 * drawing
	 * 
	 * @see Graphics2D.drawRenderableImage
	 * 
	 * @param image The RenderableImage to be rendered
	 * @param xform Transformation from image space into user space
	 */
	public void drawRenderableImage(RenderableImage image, AffineTransform xform) {
		if (isToLogDrawImage()) {
			// The image must be non-null while image logging is on; the transform is not logged.
			log(" Drawing renderable image: " + image.getClass().getName());
		}
		TARGET_GRAPHICS.drawRenderableImage(image, xform);
	}
	
	/**
	 * Renders the text specified by the specified String, using the current text attribute state in
	 * the Graphics2D context
	 * 
	 * @see Graphics2D.drawString
	 * 
	 * @param string The String to be rendered
	 * @param x x-value of the location to render the String
	 * @param y y-value of the location to render the String
	 */
	public void drawString(String string, float x, float y) {
		if (isToLogDrawText()) {
			log(" Drawing string: \"" + string + "\" at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawString(string, x, y);
	}
	
	/**
	 * Renders the text of the specified iterator, using the Graphics2D context's current Paint
	 * 
	 * @see Graphics2D.drawString
	 * 
	 * @param iterator The iterator whose text is to be rendered
	 * @param x x-value of the position to render the text
	 * @param y y-value of the position to render the text
	 */
	public void drawString(AttributedCharacterIterator iterator, float x, float y) {
		if (isToLogDrawText()) {
			// As with the int overload, the iterator's toString() is logged rather than its text.
			log(" Drawing string: \"" + iterator + "\" at: " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.drawString(iterator, x, y);
	}
	
	/**
	 * Fills the interior of a Shape using the settings of the Graphics2D context
	 * 
	 * @see Graphics2D.fill
	 * 
	 * @param shape The Shape to be filled
	 */
	public void fill(Shape shape) {
		if (isToLogFillGeometry()) {
			log(" Filling Shape: " + shape);
		}
		TARGET_GRAPHICS.fill(shape);
	}
	
	/**
	 * Paints a 3D highlighted rectangle filled with the current color
	 * 
	 * @see Graphics2D.fill3DRect
	 * 
	 * @param x x-value of the origin rectangle to draw
	 * @param y y-value of the origin rectangle to draw
	 * @param width Width of rectangle to draw
	 * @param height Height of rectangle to draw
	 * @param raised True to make rectangle appear raised, false to make it appear lowered
	 */
	public void fill3DRect(int x, int y, int width, int height, boolean raised) {
		if (isToLogFillGeometry()) {
			// As with draw3DRect, only the event is logged, with no coordinates.
			log(" Filling 3D Rectangle");
		}
		TARGET_GRAPHICS.fill3DRect(x, y, width, height, raised);
	}
	
	/**
	 * Composes an AffineTransform object with the Transform in this Graphics2D
	 * 
	 * @see Graphics2D.rotate
	 * 
	 * @param theta Angle of rotation in radians
	 */
	public void rotate(double theta) {
		if (isToLogTransforms()) {
			log(" Rotating: " + theta);
		}
		TARGET_GRAPHICS.rotate(theta);
	}
	
	/**
	 * Composes an AffineTransform object with the Transform in this Graphics2D
	 * 
	 * @see Graphics2D.rotate
	 * 
	 * @param theta Angle of rotation in radians
	 * @param x x-value of origin of the rotation
	 * @param y y-value of origin of the rotation
	 */
	public void rotate(double theta, double x, double y) {
		if (isToLogTransforms()) {
			log(" Rotating: " + theta + " at " + buildPointString(x, y));
		}
		TARGET_GRAPHICS.rotate(theta, x, y);
	}
	
	/**
	 * Composes an AffineTransform object with the Transform in this Graphics2D
	 * 
	 * @see Graphics2D.scale
	 * 
	 * @param sx Multiplier for x coordinates
	 * @param sy Multiplier for y coordinates
	 */
	public void scale(double sx, double sy) {
		if (isToLogTransforms()) {
			log(" Scaling: " + sx + " x " + sy);
		}
		TARGET_GRAPHICS.scale(sx, sy);
	}
	
	/**
	 * Sets the background color for the Graphics2D context
	 * 
	 * @see Graphics2D.setBackground
	 * 
	 * @param color The background color
	 */
	public void setBackground(Color color) {
		// Background changes fall under the color-setting flag, not the miscellaneous-ops flag.
		// color must be non-null while it is on.
		if (isToLogColorSetting()) {
			log(" Setting Background: " + buildColorString(color));
		}
		TARGET_GRAPHICS.setBackground(color);
	}
	
	/**
	 * Sets the Composite for the Graphics2D context
	 * 
	 * @see Graphics2D.setComposite
	 * 
	 * @param composite The Composite object to be used for all subsequent rendering operations
	 */
	public void setComposite(Composite composite) {
		// Composite changes fall under the miscellaneous-ops flag.
		if (isToLogMiscellaneousOps()) {
			log(" Setting Composite: " + composite);
		}
		TARGET_GRAPHICS.setComposite(composite);
	}
	
	/**
	 * Sets the Paint attribute for the Graphics2D context
	 * 
	 * @see Graphics2D.setPaint
	 * 
	 * @param paint The Paint object to be used to generate color in the rendering process
	 */
	public void setPaint(Paint paint) {
		// Paint changes also fall under the color-setting flag and print the Paint's toString().
		if (isToLogColorSetting()) {
			log(" Setting Paint: " + paint);
		}
		TARGET_GRAPHICS.setPaint(paint);
	}
	
	/**
	 * Sets the value of a single preference for the rendering algorithms
	 * 
	 * @see Graphics2D.setRenderingHint
	 * 
	 * @param hintKey The key of the hint to be set
	 * @param hintValue The value indicating preferences for the specified hint category
	 */
	public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
		if (isToLogMiscellaneousOps()) {
			log(" Setting Rendering Hint: " + hintKey + " -> " + hintValue);
		}
		TARGET_GRAPHICS.setRenderingHint(hintKey, hintValue);
	}
	
	/**
	 * Replaces the values of all preferences for the rendering algorithms with the specified hints
	 * 
	 * @see Graphics2D.setRenderingHints
	 * 
	 * @param hints The rendering hints to be set
	 */
	public void setRenderingHints(Map hints) {
		if (isToLogMiscellaneousOps()) {
			// Unlike addRenderingHints, the hint values are not logged here.
			log(" Setting Rendering Hints");
		}
		TARGET_GRAPHICS.setRenderingHints(hints);
	}
	
	/**
	 * Sets the Stroke for the Graphics2D context
	 * 
	 * @see Graphics2D.setStroke
	 * 
	 * @param stroke The Stroke object to be used to stroke a shape during the rendering process
	 */
	public void setStroke(Stroke stroke) {
		if (isToLogMiscellaneousOps()) {
			log(" Setting Stroke: " + stroke);
		}
		TARGET_GRAPHICS.setStroke(stroke);
	}
	
	/**
	 * Overwrites the Transform in the Graphics2D context
	 * 
	 * @see Graphics2D.setTransform
	 * 
	 * @param transform The AffineTransform that must be assigned to the Graphics2D context
	 */
	public void setTransform(AffineTransform transform) {
		if (isToLogTransforms()) {
			log(" Setting Transform: " + transform);
		}
		TARGET_GRAPHICS.setTransform(transform);
	}
	
	/**
	 * Composes an AffineTransform object with the Transform in this Graphics2D
	 * 
	 * @see Graphics2D.shear
	 * 
	 * @param shx Multiplier by which coordinates are shifted in the direction of the positive x axis
	 * @param shy Multiplier by which coordinates are shifted in the direction of the positive y axis
	 */
	public void shear(double shx, double shy) {
		if (isToLogTransforms()) {
			log(" Shearing: " + shx + " x " + shy);
		}
		TARGET_GRAPHICS.shear(shx, shy);
	}
	
	/**
	 * Composes an AffineTransform object with the Transform in this Graphics2D
	 * 
	 * @see Graphics2D.transform
	 * 
	 * @param transform The AffineTransform object to be composed with the current Transform
	 */
	public void transform(AffineTransform transform) {
		if (isToLogTransforms()) {
			log(" Transforming: " + transform);
		}
		TARGET_GRAPHICS.transform(transform);
	}
	
	/**
	 * Translates the origin of this graphics context to the point (x, y) in the current coordinate
	 * system
	 * 
	 * @see Graphics2D.translate
	 * 
	 * @param tx Distance to translate along x-axis
	 * @param ty Distance to translate along y-axis
	 */
	public void translate(double tx, double ty) {
		// Gated by the transforms flag, unlike translate(int, int), which uses the
		// miscellaneous-ops flag.
		if (isToLogTransforms()) {
			log(" Translating: " + tx + " x " + ty);
		}
		TARGET_GRAPHICS.translate(tx, ty);
	}
	
	/**
	 * Builds and returns a representative String for a Color
	 * 
	 * @param color Color to build String for
	 * @return A color String
	 */
	protected String buildColorString(Color color) {
		// color must be non-null; its alpha and RGB components are read directly.
		String colorString = null;
		
		// As the builtin toString() does not reveal alpha, do it oneself
		int alpha = color.getAlpha();
		// Alpha runs from 0 to 255, and 255 is opaque. A translucent Color(255, 0, 0, 128) logs as
		// "java.awt.Color[r=255,g=0,b=0, alpha=128]". Opaque red logs as
		// "java.awt.Color[r=255,g=0,b=0]".
		if (alpha < 255) {
			colorString = color.getClass().getName() + "[r=" + color.getRed()+ ",g="
					+ color.getGreen() + ",b=" + color.getBlue() + ", alpha=" + alpha + "]";
		}
		else { // Ignore alpha
			colorString = color.getClass().getName() + "[r=" + color.getRed()
					+ ",g=" + color.getGreen() + ",b=" + color.getBlue() + "]";
		}
		
		return colorString;
	}
	
	/**
	 * Builds and returns a representative String for an integer point
	 * 
	 * @param x x-coordinate of a point
	 * @param y y-coordinate of a point
	 * @return A point String
	 */
	protected String buildPointString(int x, int y) {
		// For example, (10, 20) logs as "(x=10,y=20)".
		return "(x=" + x + ",y=" + y + ")";
	}
	
	/**
	 * Builds and returns a representative String for a float point
	 * 
	 * @param x x-coordinate of a point
	 * @param y y-coordinate of a point
	 * @return A point String
	 */
	protected String buildPointString(float x, float y) {
		// Floats use Java's default formatting, so (10f, 20.5f) logs as "(x=10.0,y=20.5)".
		return "(x=" + x + ",y=" + y + ")";
	}
	
	/**
	 * Builds and returns a representative String for a double point
	 * 
	 * @param x x-coordinate of a point
	 * @param y y-coordinate of a point
	 * @return A point String
	 */
	protected String buildPointString(double x, double y) {
		return "(x=" + x + ",y=" + y + ")";
	}
	
	/**
	 * Builds and returns a representative String for an integer rectangle
	 * 
	 * @param x x-coordinate of a point
	 * @param y y-coordinate of a point
	 * @param width Width of a rectangle
	 * @param height Height of a rectangle
	 * @return A rectangle String
	 */
	protected String buildRectangleString(int x, int y, int width, int height) {
		// For example, (5, 6, 100, 50) logs as "[x=5,y=6,width=100,height=50]".
		return "[x=" + x + ",y=" + y + ",width=" + width + ",height=" + height +"]";
	}
	
	/**
	 * Builds and returns a representative String for two integer points
	 * 
	 * @param x1 x-coordinate of the first point
	 * @param y1 y-coordinate of the first point
	 * @param x2 x-coordinate of the second point
	 * @param y2 y-coordinate of the second point
	 * @return A two-point String
	 */
	protected String buildTwoPointString(int x1, int y1, int x2, int y2) {
		// For example, (0, 0, 8, 4) logs as "[(x1=0,y1=0), (x2=8,y2=4)]".
		return "[(x1=" + x1 + ",y1=" + y1 + "), (x2=" + x2 + ",y2=" + y2 +")]";
	}
	
	/**
	 * Logs an item to the log stream, defined by getLogStream()
	 * 
	 * @param item Item to log
	 */
	protected void log(String item) {		
		// The 2 skips the frames of logWithTrace() and log(). The first traced line is then the
		// wrapper method (for example drawString), followed by its callers.
		if (isToIncludeTrace()) {
			logWithTrace(item, getMaxTraceDepth(), 2);
		}
		else {
			// Without a trace, each item is exactly one println on the shared stream.
			getLogStream().println(item);
		}
	}
	
	/**
	 * Logs an item with a trace to the log stream, defined by getLogStream()
	 * 
	 * @param item Item to log
	 * @param traceDepth Maximum number of lines of the trace above the caller to include
	 * @param ignoreRecentLevels Number of levels above the caller to ignore first
	 */
	protected void logWithTrace(String item, int traceDepth, int ignoreRecentLevels) {
		// The stack is captured by creating an Exception here. So trace[0] is this method,
		// trace[1] is log(), and trace[2] is the wrapper method that called log().
		StackTraceElement[] trace = null;
		// The log stream is never null, because every constructor and setLogStream() replace null
		// with System.out.
		PrintStream strm = getLogStream();
		
		// Compute the end element index
		int endIdx = ignoreRecentLevels + traceDepth;
		
		// Print the initial log item
		strm.println(item);
		
		// Get the trace, clamping the end index if it goes beyond the trace
		trace = new Exception().getStackTrace();
		// Clamps the end so short stacks do not index past the array. With the default depth 9 and
		// 2 skipped levels, endIdx is 11, so trace[2] to trace[10] print (9 lines). If the stack
		// holds only 6 frames, endIdx becomes 6 and only trace[2] to trace[5] print (4 lines).
		if (endIdx > trace.length) {
			endIdx = trace.length;
		}
		
		// Write the trace to the log
		for (int lcv = ignoreRecentLevels; lcv < endIdx; lcv++) {
			// Prints nothing when endIdx is at or below ignoreRecentLevels. That happens for a
			// depth of zero or less, and when ignoreRecentLevels reaches the stack length. A depth
			// near Integer.MAX_VALUE also wraps the sum negative and prints no trace lines.
			strm.println("   >" + trace[lcv]);
		}
	}
	
	/**
	 * Returns a PrintStream built around a FileOutputStream for the specified file in either
	 * append/shadow mode, or null if an error occurs (i.e., create failed)
	 * 
	 * @return PrintStream-wrapped FileOutputStream or null if malformed filename/create problem
	 */
	private static PrintStream createLogStream(String filename, boolean append) {
		// Stays null if opening fails. Any Exception from the FileOutputStream constructor, such
		// as a missing directory or a null name, is swallowed.
		PrintStream strm = null;
		
		// Create the stream and return
		try {
			// With append false, FileOutputStream truncates the file. With true, new items go
			// after the existing contents.
			strm = new PrintStream(new FileOutputStream(filename, append));
		} catch (Exception e) {}
		return strm;
	}
}
