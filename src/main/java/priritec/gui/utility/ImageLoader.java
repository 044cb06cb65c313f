package priritec.gui.utility;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JPanel;

/**
 * Loads images fully before they are used.
 */
public class ImageLoader {

    private final MediaTracker tracker = new MediaTracker(new JPanel());

    /**
     * Waits until the image is loaded. Returns true when it loaded without error and its size is
     * known; false when loading failed or the wait was interrupted.
     */
    public boolean loadImage(Image image) {
        return waitForImage(tracker, image, 0);
    }

    /**
     * Waits for the image through the tracker, no longer than the given milliseconds (0 for no
     * limit).
     */
    static boolean waitForImage(MediaTracker tracker, Image image, long millis) {
        tracker.addImage(image, 0);
        boolean done = false;
        try {
            done = tracker.waitForID(0, millis);
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        }
        boolean loaded = done && !tracker.isErrorID(0) && (image.getWidth(null) >= 0) && (image.getHeight(null) >= 0);
        tracker.removeImage(image, 0);
        return loaded;
    }
}
